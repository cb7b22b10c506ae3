/*
 * Singleton RxJava Function that returns only the Boolean third element of a Triple, discarding
 * both Ints.
 */
package com.elmetra.devices.profile

import io.reactivex.functions.Function

/** 单例：抽取 Triple<Int,Int,Boolean> 的第三项（启用状态） */
internal object SleepEnableMapper : Function<Triple<Int, Int, Boolean>, Boolean> {
    override fun apply(it: Triple<Int, Int, Boolean>): Boolean = it.third
}
