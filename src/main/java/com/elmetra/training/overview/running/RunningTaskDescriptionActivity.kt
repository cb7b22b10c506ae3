/*
 * Shows a fixed, four-step guide for completing a running task. The screen has a title bar with
 * back navigation and no action button, then a vertical list. In that list a large heading sits
 * above one row per step. The steps are built locally with numbered IndexDrawable badges and
 * loaded into RunningTaskDesAdapter. That adapter is then wrapped with the header view and
 * attached to the RecyclerView. initData is empty because all content is built in initView.
 */
package com.elmetra.training.overview.running

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.singleClick
import com.elmetra.training.R
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.withHeader

class RunningTaskDescriptionActivity : BaseActivity() {

    companion object {
        /**
         * The requestCode defaults to -1 and is handed with the explicit intent to the context's
         * open helper.
         */
        fun open(context: Context, requestCode: Int = -1) {
            context.open(Intent(context, RunningTaskDescriptionActivity::class.java), requestCode)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_running_task_description
    }

    override fun initView() {
        findViewById<ImageView>(R.id.imgLeftArrow).singleClick { onBackPressed() }
        findViewById<TextView>(R.id.txtTitle).text = "跑步任务说明"
        findViewById<TextView>(R.id.txtAction).visibility = View.GONE
        findViewById<FrameLayout>(R.id.titleBar)
            .background = ContextCompat.getDrawable(this, R.drawable.bg_title_bar_divider)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = RunningTaskDesAdapter()
        adapter.refresh(getStepForRunningTask(), null)
        // header view registered under view type -2
        recyclerView.adapter = adapter.withHeader(
            -2 to CacheViewHolder(TextView(this).apply {
                // RecyclerView.LayoutParams is needed because the heading becomes a direct child
                // of the RecyclerView as a header item.
                layoutParams = RecyclerView.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                textSize = 24f
                setPadding(16.dp2px(), 14.dp2px(), 16.dp2px(), 0)
                setTextColor(ContextCompat.getColor(context, R.color.rgb222222))
                text = "如何完成跑步任务？"
                setTextStrokeWidth(1f)
            })
        )
    }

    override fun initData() {
    }

    /**
     * Each step pairs a badge numbered 1 to 4 with a title, an optional description and an
     * optional image. Step 3 has no description and step 4 has no image, so the row layout must
     * cope with either being null.
     */
    private fun getStepForRunningTask(): List<RunningTaskStepBean> {
        return arrayListOf(
            RunningTaskStepBean(
                IndexDrawable(1),
                "装备和手机配对",
                "开启手机蓝牙和网络，进行智能手表配对绑定",
                ContextCompat.getDrawable(this, R.drawable.icon_running_step_1)
            ),
            RunningTaskStepBean(
                IndexDrawable(2),
                "手表操作开始运动",
                "先佩戴您的智能手表，跑步开始时在手表上选择运动类型，开始运动",
                ContextCompat.getDrawable(this, R.drawable.icon_running_step_2)
            ),
            RunningTaskStepBean(
                IndexDrawable(3),
                "手表操作结束运动",
                null,
                ContextCompat.getDrawable(this, R.drawable.icon_running_step_3)
            ),
            RunningTaskStepBean(
                IndexDrawable(4),
                "数据同步，完成任务",
                "保持手机蓝牙开启，打开APP，即可将手表上的跑步数据自动同步到APP上，完成跑步任务",
                null
            ),
        )
    }
}
