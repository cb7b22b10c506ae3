package com.elmetra.sports2b.tim.push

import android.content.Context
import com.elmetra.corelab.utils.navigate
import com.elmetra.corelab.utils.toObject

/**
 * create(ext)?.navigate(context)
 * 创建推送后调用navigate方法，参考参数说明：
 * @param content 内容
 * @param path iOS对应路由path iOS跳转使用
 * @param args iOS对应参数列表
 * @param android_path Android对应路由path Android跳转使用
 * @param android_args Android对应路由参数列表
 * 无android_path或android_args优先取path，args
 *
 * 下面是个具体demo
 *      {
 *          "content":"普通消息测试一天三次"
 *          "data":{
 *              "path": "home",
 *              "args": {"p1": "1111", "p2": "2222"},
 *              "android_path": "home",
 *              "android_args": {"p1": "1111", "p2": "2222"}
 *          }
 *      }
 */
data class PushContentBean(
    val content: String,
    private val data: Map<String, Any>
) {

    /**
     * "android_path" takes precedence over "path". With neither present, this yields "" rather
     * than null.
     */
    val path: String
        get() = (data["android_path"] ?: data["path"])?.toString() ?: ""

    /**
     * Falls back from android_args to args, then to the whole data map. For example, data
     * {"path":"home","p1":"1"} gives args {"path":"home","p1":"1"}. A non-map value yields null.
     */
    val args: Map<String, Any>?
        get() = (data["android_args"] ?: data["args"] ?: data) as? Map<String, Any>

    fun navigate(context: Context) {
        navigate(
            context,
            path,
            args
        )
    }

    companion object {
        /**
         * A null ext yields null, so the caller navigates nowhere.
         */
        fun create(ext: String?): PushContentBean? =
            ext?.toObject(PushContentBean::class.java)
    }

}
