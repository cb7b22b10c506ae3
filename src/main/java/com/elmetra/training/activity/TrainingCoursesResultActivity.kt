/*
 * Lets the user rate how a finished training session felt on a four-level scale and saves that
 * rating to the stored fitness record for uuid. The level picked in the radio group is kept in the
 * shared level field. The confirm handler reads level when it is clicked. After the update stream
 * completes, the record's detail page opens and this screen closes.
 */
package com.elmetra.training.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.mvvm.BindActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.open
import com.elmetra.devices.model.database.SportDataModel
import com.elmetra.training.R
import com.elmetra.training.databinding.TrainingCoursesResultActivityMainBinding

class TrainingCoursesResultActivity : BindActivity<TrainingCoursesResultActivityMainBinding>() {
    companion object {
        fun startActivity(context: Context, uuid: String) {
            val i = Intent(context, TrainingCoursesResultActivity::class.java)
            i.putExtra("uuid", uuid)
            context.startActivity(i)
        }
    }

    val uuid by lazy {
        // A missing extra yields an empty string instead of null; it is passed unchanged to
        // updateFitness and to the detail route.
        intent.getStringExtra("uuid") ?: ""
    }

    override fun getLayoutId(): Int {
        return R.layout.training_courses_result_activity_main
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun initBinding(binding: TrainingCoursesResultActivityMainBinding) {

    }

    override fun initView() {

        binding.levelBtnGroup.setOnCheckedChangeListener { group, checkedId ->
            binding.sureBtn.setFillColor(0xff00bc71.toInt())
            binding.sureBtn.isEnabled = true

            // Each of the four button ids maps to levels 1 to 4; any other id leaves level
            // unchanged.
            if (checkedId == R.id.levelBtn1) {
                level = 1
            } else if (checkedId == R.id.levelBtn2) {
                level = 2
            } else if (checkedId == R.id.levelBtn3) {
                level = 3
            } else if (checkedId == R.id.levelBtn4) {
                level = 4
            }
        }

        binding.sureBtn.setOnClickListener(object : View.OnClickListener {

            override fun onClick(it: View) {
                // The lambda sets feeling from level as it stands at click time, so the latest
                // choice is saved.
                val completable = SportDataModel.updateFitness(uuid) {
                    it.feeling = level
                }.compose(CompletableSchedulersTransformer())
                autoDisposableDefault(completable, this@TrainingCoursesResultActivity).subscribe(completableSubscriber {
                    // The detail page receives the same uuid, so it opens the record that was just
                    // updated.
                    open(
                            this@TrainingCoursesResultActivity,
                            "/record/activity/detail/fitness",
                            Bundle().apply { putString("uuid", uuid) }
                    )
                    this@TrainingCoursesResultActivity.finish()
                })
            }
        })
    }

    /**
     * Stays 0 until a level button is checked; a click before any choice saves 0.
     */
    internal var level: Int = 0
    override fun initData() {}
}
