/*
 * Holds one conversation-list row whose identity is peer plus conversation type, not every field.
 */
package com.elmetra.sports2b.tim.conversation

import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType

/**
 * 会话列表数据实体类
 */
data class ConversationBean(
    val peer: String,
    val name: String,
    val msg: CharSequence,
    val faceUrl: String,
    val time: String,
    val timeStamp: Long,
    var unreadCount: Int,
    val type: TIMConversationType,
    val conversation: TIMConversation
) : Comparable<ConversationBean> {

    /**
     * Sorts ascending by timeStamp in seconds: 1700 against 1600 gives 100, so the newer row sorts
     * after.
     */
    override fun compareTo(other: ConversationBean): Int {
        return (timeStamp - other.timeStamp).toInt()
    }

    /**
     * Name, message, time and unread count are ignored, so two snapshots of one conversation
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ConversationBean

        if (peer != other.peer) return false
        if (type != other.type) return false//群和个人的 peer和name都可能相同，所以要比较type

        return true
    }

    override fun hashCode(): Int {
        return 31 * peer.hashCode() + type.hashCode()
    }


}
