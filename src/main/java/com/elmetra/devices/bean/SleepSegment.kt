/*
 * Pairs a time value with an integer sleep state.
 */
package com.elmetra.devices.bean

class SleepSegment(val time: Long, val state: Int)
