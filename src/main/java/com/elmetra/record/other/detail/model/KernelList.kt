/*
 * Presents a movable window over a list as a list of its own; slide sets the start and length, and
 * get maps window indices onto the underlying list.
 */
package com.elmetra.record.other.detail.model

import java.util.RandomAccess
import kotlin.collections.AbstractList

internal class KernelList<T>(
    private val list: List<T>
) : AbstractList<T>(), RandomAccess {
    // fromIndex 整数下标
    private var fromIndex: Int = 0

    // size 滑窗窗口大小
    private var _size: Int = 0


    fun slide(fromIndex: Int, toIndex: Int) {
        check(fromIndex < toIndex) { "fromIndex must be smaller than toIndex, $fromIndex, $toIndex" }
        this.fromIndex = fromIndex
        this._size = toIndex - fromIndex
    }

    override val size: Int
        get() = _size

    override fun get(index: Int): T {
        var idx = fromIndex + index
        val listSize = list.size

        /**
         * 溢出索引和下标的处理
         */
        when {
            // Wraps by one list length only, so the window must stay within one length of either
            // end, which fold1d's k ≤ size/2 ensures.
            idx < 0 -> idx += listSize
            idx >= listSize -> idx -= listSize
        }
        return list[idx]
    }
}
