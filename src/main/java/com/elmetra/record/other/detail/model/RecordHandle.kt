/*
 * Turns one recorded GPS sport session into the set of analysis objects that its properties
 * expose. Each handle is built eagerly in the constructor from the same GpsSportBean through
 * private extension functions. Most of these only pass summary fields and sample lists through;
 * the heart-rate zones and the map points are computed here.
 */
package com.elmetra.record.other.detail.model

import com.amap.api.maps.model.LatLng
import com.elmetra.amap.LatLngBean
import com.elmetra.devices.bean.DeviceDataBean
import com.elmetra.devices.bean.GpsSportBean
import com.google.gson.internal.LinkedTreeMap

/**
 * Description 运动记录各种分析的处理
 *
 */
class RecordHandle(val recordDetailBean: GpsSportBean) {
    val heartRateHandle = recordDetailBean.toHeartRateHandle()
    val cadenceHandle = recordDetailBean.toCadenceHandle()
    val strideHandle = recordDetailBean.toStrideHandle()
    val elevationHandle = recordDetailBean.toElevationHandle()
    val latLngBeans = recordDetailBean.toLatLngInfo()
    val paceHandle = recordDetailBean.toPaceHandle()
}

private fun GpsSportBean.toHeartRateHandle(): HeartRateHandle {
    // The zone thresholds are the minHeart values of the first five configured ranges, so
    // heartRange must hold at least five entries.
    val heartRange = DeviceDataBean.heartRange
    val rangeArray = intArrayOf(heartRange[0].minHeart, heartRange[1].minHeart, heartRange[2].minHeart
            , heartRange[3].minHeart, heartRange[4].minHeart)
    // All six zones are inserted at zero first, so zones without samples still appear and keep
    // this insertion order.
    val rangeMap = LinkedTreeMap<String, Int>().apply {
        put("平静心率", 0)
        put("热身心率", 0)
        put("有氧燃脂", 0)
        put("有氧耐力", 0)
        put("无氧耐力", 0)
        put("极限心率", 0)
    }
    val rateInfo = heartRateBeen
    val duration = summaryInfo.duration
    // This counts samples, not time, per zone. For example, with thresholds 90, 110, 130, 150 and
    // 170, a rate of 125 falls in the third zone and anything from 170 up falls in the last.
    rateInfo.groupBy {
        when (it.rate) {
            in 0 until rangeArray[0] -> "平静心率"
            in rangeArray[0] until rangeArray[1] -> "热身心率"
            in rangeArray[1] until rangeArray[2] -> "有氧燃脂"
            in rangeArray[2] until rangeArray[3] -> "有氧耐力"
            in rangeArray[3] until rangeArray[4] -> "无氧耐力"
            else -> "极限心率"
        }
    }.forEach {
        rangeMap[it.key] = it.value.count()
    }
    return HeartRateHandle(rangeArray, rateInfo, duration, rangeMap)
}

private fun GpsSportBean.toCadenceHandle() = CadenceHandle(summaryInfo.distance, summaryInfo.sportType, summaryInfo.duration, stepCountBeen)

private fun GpsSportBean.toStrideHandle() = StrideHandle(summaryInfo.sportType, summaryInfo.duration, summaryInfo.distance, stepCountBeen)

private fun GpsSportBean.toElevationHandle() = ElevationHandle(gpsSegmentBeen)

private fun GpsSportBean.toLatLngInfo() = gpsSegmentBeen.map {
    // The second argument is deltaTime scaled by a million and divided by offset, while duration
    // and deltaTime are scaled by 1000 into Long values.
    LatLngBean.create(LatLng(it.lat, it.lng), (it.deltaTime * 1000L * 1000L / it.offset).toLong(), it.distance, it.offset, 1000L * it.duration, 1000L * it.deltaTime, it.deltaCalories, it.type)
}

private fun GpsSportBean.toPaceHandle() = PaceHandle(summaryInfo.distance, summaryInfo.duration, summaryInfo.halfMarathonTime, summaryInfo.marathonTime, perKmInfoBeen)
