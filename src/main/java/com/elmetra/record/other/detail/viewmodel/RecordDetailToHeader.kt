/*
 * Contract for the record detail header: an implementation supplies its display texts, an avatar
 * URL with Glide bitmap transformations, panel rows as flag-text pairs and an in-room flag.
 */
package com.elmetra.record.other.detail.viewmodel

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import kotlin.Pair

interface RecordDetailToHeader {
    // 标题
    val title: CharSequence
    // 头像
    val userAvatarUrl: String?
    // 用户名
    fun getUserName(): String
    // 开始时间
    fun getStartTime(): String
    // 图片变换
    fun getImageTransformers(): Array<BitmapTransformation>
    // 运动Type
    fun getSportsType(): String
    // 数据面板
    fun getPanelData(): List<Pair<Boolean, CharSequence>>
    val isInRoom: Boolean
}
