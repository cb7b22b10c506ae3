/*
 * Shows a fixed sample week on the census view, with seven x-axis slots and hard-coded entries.
 */
package com.elmetra.devices.band.heart

import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.devices.R
import com.elmetra.devices.widget.HeartCensusView.HeartEntry
import kotlinx.android.synthetic.main.activity_test.*

class TestActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_test
    }

    override fun initView() {
        censusView.xAxisMax = 7
        val label = arrayListOf("一", "二", "三", "四", "五", "六", "日")
        // The formatter gets a 1-based index, so index 1 maps to the first label; an index outside
        // 1 to 7 would throw.
        censusView.xLabelFormatter = { index -> label[index - 1] }
        // The sample has no entry with index 5.
        censusView.setHeartData(
                arrayListOf(
                        HeartEntry(1, "09.21", 68, 151, 89),
                        HeartEntry(2, "09.22", 68, 151, 89),
                        HeartEntry(3, "09.23", 90, 151, 101),
                        HeartEntry(4, "09.24", 66, 121, 89),
                        HeartEntry(6, "09.26", 72, 130, 81),
                        HeartEntry(7, "09.27", 65, 70, 72)
                )
        )
    }

    override fun initData() {

    }
}
