/*
 * Shows plan tasks in a RecyclerView as course cards, running cards, rest-day cards or a "plan
 * starts tomorrow" card. getItemViewType picks a layout and onBindViewHolder fills it, and the two
 * use the same branching: a task that is today with state 0 is checked before its type.
 * onCreateViewHolder wires each holder once, adding the click callback and rounded corners on the
 * cover images. Running-layout cards show progress toward targetValue only when the task is today
 * and runnable.
 */
package com.elmetra.training.home.panels

import android.graphics.Color
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.display
import com.elmetra.corelab.utils.visible
import com.elmetra.training.R
import com.elmetra.training.home.TaskBean
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import java.text.DecimalFormat
import kotlin.math.ceil

class HomePlanTaskAdapter(private val onItemClickListener: ((TaskBean, Int) -> Unit)?) :
    AutoRefreshAdapter<CacheViewHolder, TaskBean>() {

    /**
     * The layout resource id is returned as the view type, so onCreateViewHolder inflates viewType
     * directly. Types 0 and 2 share the course layout and 1 and 3 share the running layout. Type
     * 10 uses the rest layout, and any other type throws.
     */
    override fun getItemViewType(position: Int): Int {
        val task = get(position)
        // This condition must stay identical to the one in onBindViewHolder, so that the views
        // bound there exist in the layout chosen here.
        if (task.isToday && task.state == 0) {
            return R.layout.home_plan_rest_task_item
        }
        return when (task.type) {
            0 -> R.layout.home_plan_course_task_item
            1 -> R.layout.home_plan_running_task_item
            2 -> R.layout.home_plan_course_task_item
            3 -> R.layout.home_plan_running_task_item
            10 -> R.layout.home_plan_rest_task_item
            else -> throw IllegalStateException("task type ${task.type} is not support")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        return CacheViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
            .apply {
                // The listener is set once per holder, so the position is looked up at click time
                // rather than captured at creation.
                itemView.setOnClickListener {
                    // The cast assumes the parent passed to onCreateViewHolder is the RecyclerView
                    // itself.
                    val source = parent as RecyclerView
                    // adapterPosition is translated through the RecyclerView's adapter into a
                    // position for this adapter. A result outside 0 until itemCount ends the click
                    // without calling the listener.
                    val absPos =
                        source.requireAdapter().getWrappedPosition(this@HomePlanTaskAdapter, adapterPosition)
                            .takeIf { it in 0 until itemCount } ?: return@setOnClickListener

                    onItemClickListener?.invoke(get(absPos), absPos)
                }

                // Rounded corners for the cover images
                val outlineProvider = object : ViewOutlineProvider() {
                    // The corner radius is 2 dp converted to pixels. One provider instance is
                    // shared by both cover images.
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(view.left, view.top, view.right, view.bottom, 2.dp2pxF)
                    }
                }
                // The ?. skips layouts that lack this image. clipToOutline makes the image draw
                // inside the rounded outline.
                containerView.findViewById<ImageView>(R.id.imgRunningCover)?.apply {
                    this.outlineProvider = outlineProvider
                    clipToOutline = true
                }
                containerView.findViewById<ImageView>(R.id.imgVideoCover)?.apply {
                    this.outlineProvider = outlineProvider
                    clipToOutline = true
                }
            }
    }

    /**
     * Each branch sets every view it shows. A recycled holder keeps whatever the previous binding
     * left on views this binding does not touch.
     */
    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        val task = get(position)
        if (task.isToday && task.state == 0) {
            with(holder) {
                itemView.setBackgroundResource(R.drawable.bg_plan_status_prepare)
                // The preparation card says the plan starts tomorrow.
                containerView.findViewById<TextView>(R.id.txtCardTitle).text = "计划从明天开始"
                containerView.findViewById<TextView>(R.id.txtCardMsg).text = "请做好准备，开始运动吧～"
            }
            return
        }

        with(holder) {
            // Types outside this when never reach binding, because getItemViewType has already
            // thrown for them.
            when (task.type) {
                0 -> bindCourseTask(holder, task)
                1 -> bindRunningTask(holder, task)
                2 -> bindCourseTask(holder, task)
                3 -> bindRunningTask(holder, task)
                // Type 10 is a rest day, with its own background and a fixed motivational line.
                10 -> {
                    itemView.setBackgroundResource(R.drawable.bg_plan_status_rest)
                    containerView.findViewById<TextView>(R.id.txtCardTitle).text = "休息日"
                    containerView.findViewById<TextView>(R.id.txtCardMsg).text = "你只有非常努力，才能看起来毫不费力"
                }
            }
        }
    }

    /**
     * Binds types 0 and 2. If course is null, nothing is bound and the holder keeps its earlier
     * content.
     */
    private fun bindCourseTask(holder: CacheViewHolder, task: TaskBean) {
        holder.run {
            task.course?.let {
                containerView.findViewById<ImageView>(R.id.imgVideoCover).display(it.bigCovertUrl)
                // A black color filter darkens the cover: alpha 128 (about half) when locked, 64
                // (about a quarter) otherwise.
                containerView.findViewById<ImageView>(R.id.imgVideoCover)
                    .setColorFilter(
                        Color.argb(
                            if (task.isLocked) 128 else 64,
                            0, 0, 0
                        )
                    )

                containerView.findViewById<TextView>(R.id.txtVideoName).text = it.name
                containerView.findViewById<TextView>(R.id.txtVideoAttr).text = buildString {
                    // The duration is divided by 60 and truncated, then shown with the minutes
                    // suffix. For example, 150 becomes "2分钟", and level "初级" would add "·初级".
                    append("${it.duration.div(60).toInt()}分钟")
                    if (it.level.isNotEmpty()) {
                        append("·${it.level}")
                    }
                }

                // The state icon shows only for finished tasks. State 3 selects the complete icon;
                // every other state selects the uncomplete one.
                containerView.findViewById<ImageView>(R.id.imgVideoState)
                    .visible(task.isFinish)
                if (task.isFinish) {
                    containerView.findViewById<ImageView>(R.id.imgVideoState).setImageResource(
                        if (task.state == 3) R.drawable.icon_complete else R.drawable.icon_uncomplete
                    )
                }
                // The lock shows only when the task is both training and locked.
                containerView.findViewById<ImageView>(R.id.imgVideoLock)
                    .visible(task.isTraining && task.isLocked)
            }
        }
    }

    /**
     * Binds types 1 and 3. Type 1 treats targetValue as meters, and type 3 treats it as a step
     * count.
     */
    private fun bindRunningTask(holder: CacheViewHolder, task: TaskBean) {
        holder.run {
            task.course?.let {
                containerView.findViewById<ImageView>(R.id.imgRunningCover).display(it.bigCovertUrl)
                containerView.findViewById<ImageView>(R.id.imgRunningCover)
                    .setColorFilter(
                        Color.argb(
                            if (task.isLocked) 128 else 64,
                            0, 0, 0
                        )
                    )

                containerView.findViewById<TextView>(R.id.txtRunningName).text = it.name

                // For type 1, the target is divided by 1000 for kilometers, so 5000 shows "5.0公里".
                // Type 3 hides this attribute line.
                val target = task.targetValue
                if (task.type == 1) {
                    containerView.findViewById<TextView>(R.id.txtRunningAttr)
                        .text = buildString {
                        append("${(target / 1000f)}公里")
                        if (it.level.isNotEmpty()) {
                            append("·${it.level}")
                        }
                    }
                    containerView.findViewById<TextView>(R.id.txtRunningAttr)
                        .visible(true)
                } else {
                    containerView.findViewById<TextView>(R.id.txtRunningAttr)
                        .visible(false)
                }

                containerView.findViewById<ImageView>(R.id.imgRunningState)
                    .visible(task.isFinish)
                if (task.isFinish) {
                    containerView.findViewById<ImageView>(R.id.imgRunningState)
                        .setImageResource(if (task.state == 3) R.drawable.icon_complete else R.drawable.icon_uncomplete)
                }

                // Progress and the remaining amount show only for today's runnable tasks and are
                // hidden otherwise.
                if (!task.isToday || !task.isRunnable) {
                    containerView.findViewById<ProgressBar>(R.id.progressBar).visible(false)
                    containerView.findViewById<TextView>(R.id.txtTargetValue).visible(false)
                } else {
                    val value = task.currentValue
                    val diffValue = target - value
                    // Integer percent: value 2500 with target 5000 gives 50. The zero check
                    // prevents division by zero when target is 0.
                    val progress = if (value == 0 || target == 0) 0 else (value * 100) / target
                    containerView.findViewById<ProgressBar>(R.id.progressBar).progress =
                        progress
                    if (task.type == 1) {
                        // The remaining meters are rounded up to a tenth of a kilometer. For a
                        // difference of 1234, 1234/100 = 12.34, ceil gives 13, and 13/10 = 1.3,
                        // shown as "还差1.3公里完成".
                        containerView.findViewById<TextView>(R.id.txtTargetValue).text =
                            DecimalFormat("还差0.0公里完成").format(ceil(diffValue / 100f) / 10f)
                    } else {
                        // Type 3 shows the raw difference as steps remaining.
                        containerView.findViewById<TextView>(R.id.txtTargetValue).text =
                            "还差${diffValue}步完成"
                    }
                    // These views are made visible again because a recycled holder may have hidden
                    // them in the branch above.
                    containerView.findViewById<ProgressBar>(R.id.progressBar).visible(true)
                    containerView.findViewById<TextView>(R.id.txtTargetValue).visible(true)
                }

                containerView.findViewById<ImageView>(R.id.imgRunningLock)
                    .visible(task.isTraining && task.isLocked)
            }
        }
    }
}
