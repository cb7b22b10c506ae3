/*
 * Lets the user choose the weekdays a clock repeats on and hands the choice back as a bit mask.
 * initView unpacks the incoming "repeat" extra into checked rows of a multi-choice list, and
 * onBackPressed packs the checked rows into a new mask returned under the same key.
 */
package com.elmetra.devices.profile.subpage

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.utils.requireInt
import com.elmetra.corelab.utils.singleClick
import com.elmetra.devices.R
import com.inuker.bluetooth.library.channel.bitTo
import com.inuker.bluetooth.library.channel.getBit
import kotlinx.android.synthetic.main.activity_clock_repeat.*

class SetupRepeatActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_clock_repeat
    }

    override fun initData() {}

    override fun initView() {
        imgLeftArrow.singleClick {
            onBackPressed()
        }
        imgAction.visibility = View.GONE
        txtTitle.text = "重复"

        recyclerView.adapter = ArrayAdapter(this, R.layout.item_clock_repeat, arrayListOf(
                "每周日",
                "每周一",
                "每周二",
                "每周三",
                "每周四",
                "每周五",
                "每周六"
        ))
        recyclerView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        // bit i of the mask marks weekday i (Sunday first)
        val clockRepeat = intent.requireInt("repeat", 0b11111111)
        for (i in 0..6) {
            recyclerView.setItemChecked(i, clockRepeat.toShort().getBit(i) == 1)
        }

    }

    override fun onBackPressed() {
        var repeat: Short = 0
        // This sparse array can keep false entries for rows that were unchecked, so only true
        // values set a bit; Sunday and Monday checked give 0b11.
        val checked = recyclerView.checkedItemPositions
        for (i in 0 until checked.size()) {

            val position = checked.keyAt(i)
            if (checked.valueAt(i)) {
                repeat = repeat.bitTo(position, 1)
            }
        }
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // never receives it.
        setResult(Activity.RESULT_OK, Intent().putExtra("repeat", repeat.toInt()))
        super.onBackPressed()
    }
}
