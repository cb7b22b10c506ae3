/*
 * Builds conversation-list rows from IM SDK conversations and turns a message's first element into
 * preview text.
 */
package com.elmetra.sports2b.tim.conversation

import com.elmetra.corelab.utils.formatAsTime3
import com.elmetra.sports2b.tim.push.PushContentBean
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMSoundElem
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMUserProfile
import java.nio.charset.Charset
import java.util.Calendar

fun TIMConversation.toConversationBean(user: TIMUserProfile?): ConversationBean {

    // The SDK timestamp is in seconds, or 0 with no last message; it is scaled to milliseconds
    // only for formatAsTime3, and the bean keeps seconds.
    val msgTimestampInSeconds = lastMsg?.timestamp() ?: 0L
    val calendar = Calendar.getInstance().apply {
        timeInMillis = msgTimestampInSeconds * 1000
    }

    // A null profile leaves the name and face URL empty.
    return ConversationBean(
        peer, user?.nickName ?: "",
        lastMsg?.getContentByType() ?: "",
        user?.faceUrl ?: "", calendar.timeInMillis.formatAsTime3(),
        msgTimestampInSeconds, unreadMessageNum.toInt(), type, this
    )
}


fun TIMMessage.getContentByType(): CharSequence {
    if (elementCount <= 0) {
        return ""
    }
    // Only the first element is previewed; custom elements decode ext with the default charset,
    // and a null parse result or content gives an empty string.
    val element = getElement(0)
    return when (element) {
        is TIMTextElem -> element.text
        is TIMImageElem -> "[图片]"
        is TIMSoundElem -> "[语音]"
        is TIMCustomElem -> PushContentBean.create(String(element.ext, Charset.defaultCharset()))?.content
            ?: ""
        else -> ""
    }
}
