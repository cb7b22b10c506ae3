/*
 * Gathers text, image, face, file, sound and custom elements into one TIMMessage, in call order.
 * Every add goes through addMsg, which throws IMException if the SDK rejects the element. Elements
 * added before a failure stay in the message.
 */
package com.elmetra.sports2b.tim

import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElem
import com.tencent.imsdk.TIMFaceElem
import com.tencent.imsdk.TIMFileElem
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageOfflinePushSettings
import com.tencent.imsdk.TIMSoundElem
import com.tencent.imsdk.TIMTextElem
import java.io.File

class MsgBuilder {
    /**
     * Each builder holds one message, and build returns this same instance, so adds made after
     * build still change it.
     */
    private val message = TIMMessage()

    fun addTextMsg(msg: String) {
        val elem = TIMTextElem()
        elem.text = msg
        addMsg(elem)
    }

    fun addImageMsg(file: String) {
        // Public callers cannot choose the image level, which is fixed at 2 here.
        addImageMsg(file, 2)
    }

    private fun addImageMsg(file: String, level: Int) {
        val elem = TIMImageElem()
        elem.path = file
        elem.level = level
        addMsg(elem)
    }

    fun addFaceMsg(index: Int) {
        val elem = TIMFaceElem()
        elem.index = index
        addMsg(elem)
    }

    fun addSmallFileMsg(file: File) {
        val elem = TIMFileElem()
        elem.path = file.absolutePath
        elem.fileName = file.name
        addMsg(elem)
    }

    fun addAudioMsg(file: File, duration: Long) {
        val elem = TIMSoundElem()
        elem.path = file.absolutePath
        elem.duration = duration
        addMsg(elem)
    }

    fun addCustomMsg(msg: String) {
        val elem = TIMCustomElem()
        // Kotlin's toByteArray encodes with UTF-8 by default.
        elem.data = msg.toByteArray()
        addMsg(elem)
    }

    fun offlineEnable(settings: TIMMessageOfflinePushSettings?) {
        message.offlinePushSettings = settings
    }

    private fun addMsg(msg: TIMElem) {
        // Any non-zero result from addElement counts as a failure and is raised as IMException
        // with code 1.
        if (message.addElement(msg) != 0) {
            throw IMException(code = 1, message = "消息发送失败")
        }
    }

    fun build(): TIMMessage {
        return message
    }
}
