/*
 * DiffUtil calls these methods with positions into the two lists given here. It first matches
 * items by day and then compares whole beans to decide which pages need a rebind.
 */
package com.elmetra.training.home.panels

import androidx.recyclerview.widget.DiffUtil
import com.elmetra.training.home.TaskBean

/**
 * Compares the tasks the adapter shows now with [newList]. A task is the same page when it is
 * for the same day; its content is unchanged when the whole bean is equal.
 */
internal class TaskDiffCallback(
    private val oldList: List<TaskBean>,
    private val newList: List<TaskBean>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Two tasks on the same day count as the same item even if their type differs, so DiffUtil
     * updates the page in place instead of removing and inserting it.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].day == newList[newItemPosition].day

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
