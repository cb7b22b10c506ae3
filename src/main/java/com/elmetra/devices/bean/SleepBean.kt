/*
 * Holds a sleep record's start and end times and its SleepSegment list under snake_case Gson keys,
 * plus an EMPTY value and a fixed TEST sample.
 */
package com.elmetra.devices.bean

import com.google.gson.annotations.SerializedName

class SleepBean(@SerializedName("start_time") val startTime: Long ,
               @SerializedName("end_time") val endTime: Long ,
               @SerializedName("sleep_data") val segments: List<SleepSegment>) : DeviceDataBean()  {


    companion object{
        /**
         * EMPTY has zero times and an empty, mutable segment list.
         */
        val EMPTY = SleepBean(0L,0L, arrayListOf())
        val TEST : SleepBean
        init {
            val segments = arrayListOf<SleepSegment>()
            // The inclusive range with step 60 yields 571 segments. Their states, set by ascending
            // time thresholds, run 1, 2, 1, 0, 1.
            for (i in (1575813720..1575847920).step(60)){
                if (i<1575824400){
                    segments.add(SleepSegment(i.toLong(),1))
                }else if (i<1575830400){
                    segments.add(SleepSegment(i.toLong(),2))
                }else if(i<1575837600){
                    segments.add(SleepSegment(i.toLong(),1))
                }else if (i<1575840000){
                    segments.add(SleepSegment(i.toLong(),0))
                }else{
                    segments.add(SleepSegment(i.toLong(),1))
                }
            }
            TEST = SleepBean(1575813720,1575847920,segments)
        }
    }
}
