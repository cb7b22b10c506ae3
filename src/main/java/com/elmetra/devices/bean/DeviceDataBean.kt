/*
 * Abstract base for device data records that holds a record id, the owning user, the source
 * product id and local flags that subclasses inherit. Fields marked IgnoreGson carry that tag for
 * Gson handling, and productId is serialized as product_id.
 */
package com.elmetra.devices.bean

import com.elmetra.corelab.gson.IgnoreGson
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.devices.model.HeartRangeType
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * 通用设备数据基类
 * 用于保存哪个设备的数据，某个时间点的数据
 */
abstract class DeviceDataBean {

    /**
     * Each instance generates a fresh random id, and userId is likewise read from UserProvider
     * when the object is built.
     */
    var uuid: String = UUID.randomUUID().toString()
    // 是否已经上传
    @IgnoreGson
    var isUpload = false
    // 是否是本地删除的数据
    @IgnoreGson
    var isDelete: Boolean = false
    // 用户id
    @IgnoreGson
    var userId: String = UserProvider.userId
    // 设备的产品id
    @SerializedName("product_id")
    var productId: String = ""
    // 是否是无意义数据
    @IgnoreGson
    var isFraud = false
    // 跑步数据id
    @IgnoreGson
    var routeId: String? = ""

    companion object {
        /**
         * The five heart-rate zones, kept in index order 0 to 4.
         */
        val heartRange = arrayOf(
            HeartRangeType.HEART0,
            HeartRangeType.HEART1,
            HeartRangeType.HEART2,
            HeartRangeType.HEART3,
            HeartRangeType.HEART4
        )
    }

}
