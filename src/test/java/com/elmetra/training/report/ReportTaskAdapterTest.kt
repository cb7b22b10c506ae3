/*
 * Builds a seven-column RecyclerView grid under Robolectric and gives ReportTaskAdapter four task
 * beans. It lays the list out by hand so that every row is created and bound. It then reads each
 * row's views by adapter position to check what each kind of day shows. Finally it removes one
 * bean and lays out again to check that the row count follows.
 */
package com.elmetra.training.report

import com.elmetra.test.AppTest
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.training.R

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** One list through AutoRefreshAdapter: the plan report's month of task days. */
class ReportTaskAdapterTest : AppTest() {

    @Test
    fun eachKindOfDayShowsItsState() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = ReportTaskAdapter()
        val list = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, 7)
            // With no animator, the removed row is dropped on the next layout instead of staying
            // attached as a disappearing child, so the final child count is exact.
            itemAnimator = null
            this.adapter = adapter
        }
        val day = 1_700_000_000L
        adapter.addAll(
            listOf(
                TaskBean(taskType = -1),
                TaskBean(day, taskType = 10),
                TaskBean(day, isFinish = true, taskType = 1),
                TaskBean(day, isFinish = false, taskType = 1)
            )
        )
        // Nothing drives layout in a unit test, so measure and layout are called by hand; four
        // cells fill part of one seven-column row, so all of them are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        assertEquals(4, list.childCount)
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        // The padding cell keeps its grid slot but shows nothing.
        assertEquals(View.INVISIBLE, row(0).visibility)
        // A rest day shows its label and no status icon.
        assertEquals(View.VISIBLE, row(1).findViewById<View>(R.id.txtRestDay).visibility)
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.imgTaskStatus).visibility)
        // Task days show the status icon instead of the rest label.
        assertEquals(View.VISIBLE, row(2).findViewById<View>(R.id.imgTaskStatus).visibility)
        assertEquals(View.INVISIBLE, row(3).findViewById<View>(R.id.txtRestDay).visibility)

        // Removing a day through the list API updates the list.
        adapter.removeAt(0)
        // The removal reaches the children only on the next layout pass, so the list is laid out
        // again before counting.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(3, list.childCount)
    }
}
