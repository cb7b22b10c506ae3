/*
 * Parses and builds one protocol frame: a 0xAA header byte, function and sub-function bytes, a
 * big-endian 16-bit length equal to payload size plus 2, a 16-bit flag word, the payload and a
 * one-byte checksum. The constructor reads every field eagerly from the buffer's current position.
 * isValid later rewinds that same buffer to offset 0, so the frame is expected to start there. The
 * companion builders write a frame into a fresh array, append the checksum, rewind, and pass the
 * buffer to the constructor.
 */
package com.inuker.bluetooth.library.channel

import java.nio.ByteBuffer
import java.nio.ByteOrder

class Packet(buffer: ByteBuffer) {

    /**
     * Kept so isValid and toBytes can reread the raw frame; after construction its position sits
     * just past the checksum.
     */
    private val buffer: ByteBuffer

    private val header: Byte
    val func: Byte
    val subFunc: Byte
    val length: Short
    val flag: Short
    val errorCode: Int
    val index: Short
    val isSuccess: Boolean
    val hasNext: Boolean
    val dataLen: Int
    val data: ByteArray
    private val checkSum: Byte

    init {
        check(buffer.order() == ByteOrder.BIG_ENDIAN) {
            "Acme蓝牙数据集必须是大端存储"
        }
        check(buffer.remaining() >= 8) {
            "Acme蓝牙数据最低8字节"
        }

        this.buffer = buffer
        this.header = buffer.get()

        this.func = buffer.get()
        this.subFunc = buffer.get()
        this.length = buffer.short
        this.flag = buffer.short
        // Bit 14 holds the error indicator as 0 or 1, bit 15 marks a following packet, and the low
        // 14 bits are the packet number; e.g. flag 0x8003 gives hasNext true, errorCode 0 and
        // index 3.
        this.errorCode = flag.getBit(14)
        this.index = (flag.toInt() and 0x3FFF).toShort()

        this.isSuccess = errorCode == 0
        this.hasNext = flag.getBit(15) == 1
        this.dataLen = length - 2
        // The payload must fit in what remains after the 7 bytes already read while leaving one
        // byte for the checksum; a length field below 2 also fails here.
        check(dataLen >= 0 && dataLen <= buffer.remaining() - 1) {
            "Acme蓝牙数据长度字段与实际数据不符"
        }
        this.data = buffer.getByteArray(dataLen)
        this.checkSum = buffer.get()
    }

    val isValid: Boolean by lazy {
        val position = this.buffer.position()

        this.buffer.position(0)
        // From position 0, remaining minus one covers every byte before the checksum; the low 8
        // bits of their sum must equal the checksum, and the header must be exactly 0xAA.
        val headerCorrect = (this.buffer.getByteArray(this.buffer.remaining() - 1).sum().toByte() == this.getCheckSum()
                && ((header.toInt() xor 0xAA).toByte() == 0.toByte()))

        // Restores the position, so computing isValid leaves the buffer where the constructor left
        // it.
        this.buffer.position(position)

        headerCorrect
    }

    fun getCheckSum(): Byte {
        return checkSum
    }

    fun asRspCheckFunc(func: Byte, subFunc: Byte): Boolean {
        // A response matches when func is equal and its unsigned sub-function is the request's
        // plus 0x80; e.g. request 0x05 matches 0x85, while a request sub-function of 0x80 or more
        // never matches.
        return (this.func == func && this.subFunc.toInt().and(0xFF) == subFunc.toInt().and(0xFF).plus(0x80))
    }

    fun toBytes(): ByteArray {
        // Returns the backing array itself, so writing to it changes this packet's frame; a buffer
        // without an accessible array yields an empty array.
        return if (buffer.hasArray()) {
            buffer.array()
        } else {
            byteArrayOf()
        }
    }

    companion object {
        /**
         * 1 header + 1 func + 1 subFunc + 2 length + 2 flag + 1 checksum.
         */
        const val FRAME_INFO_SIZE = 8

        /**
         * @param func 功能码
         * @param subFunc 子功能码
         * @param hasNext 是否存在后续包
         * @param index 包号
         * @param data 携带的数据
         */
        fun create(func: Int, subFunc: Int, hasNext: Boolean, index: Int, data: ByteArray): Packet {
            // Setting bits 15 and 14 overwrites whatever the index had there, so only indexes up
            // to 0x3FFF survive intact.
            val flag = index.toShort().bitTo(15, if (hasNext) 1 else 0).bitTo(14, 0)
            val buffer = ByteBuffer.allocate(FRAME_INFO_SIZE + data.size).order(ByteOrder.BIG_ENDIAN)
                    .put(0xAA.toByte())
                    .put(func.toByte())
                    .put(subFunc.toByte())
                    .putShort((data.size + 2).toShort())
                    .putShort(flag)
                    .put(data)
            // The checksum slot is still zero from allocate, so summing the whole array equals
            // summing the bytes before it; e.g. AA 01 02 00 03 80 03 10 sums to 323, stored as
            // 0x43.
            buffer.put(buffer.array().sum().toByte())
            // Rewinds so the constructor parses from the header.
            buffer.position(0)
            return Packet(buffer)
        }

        /**
         * @param func 功能码
         * @param subFunc 子功能码
         * @param index 包号
         * @param dataSize 携带的数据的大小
         * @param build 构建携带的数据
         */
        fun createSingle(func: Int, subFunc: Int, index: Int = 0, dataSize: Int, build: (ByteBuffer) -> Unit): Packet {
            val flag = index.toShort().bitTo(15, 0).bitTo(14, 0)
            val buffer = ByteBuffer.allocate(Packet.FRAME_INFO_SIZE + dataSize).order(ByteOrder.BIG_ENDIAN)
                    .put(0xAA.toByte())
                    .put(func.toByte())
                    .put(subFunc.toByte())
                    .putShort((dataSize + 2).toShort())
                    .putShort(flag)
            // build must put exactly dataSize bytes; fewer would place the checksum before the
            // last slot, and more would overflow the fixed-size buffer.
            build(buffer)
            buffer.put(buffer.array().sum().toByte())
            buffer.position(0)
            return Packet(buffer)
        }

        fun wrap(bytes: ByteArray): Packet {
            return Packet(ByteBuffer.wrap(bytes))
        }
    }

    override fun toString(): String {
        return "Packet(header=${header}, func=${func}, subFunc=${subFunc}, length=${length}, flag=${flag}, index=$index, isSuccess=$isSuccess, hasNext=$hasNext, dataLen=$dataLen, data=${data.contentToString()}, checkSum=${checkSum})"
    }

    /**
     * Compares the parsed fields and the payload content, not the backing buffer; hashCode uses
     * the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Packet

        if (header != other.header) return false
        if (func != other.func) return false
        if (subFunc != other.subFunc) return false
        if (length != other.length) return false
        if (flag != other.flag) return false
        if (index != other.index) return false
        if (isSuccess != other.isSuccess) return false
        if (hasNext != other.hasNext) return false
        if (dataLen != other.dataLen) return false
        if (!data.contentEquals(other.data)) return false
        if (checkSum != other.checkSum) return false

        return true
    }

    override fun hashCode(): Int {
        var result = header.toInt()
        result = 31 * result + func
        result = 31 * result + subFunc
        result = 31 * result + length
        result = 31 * result + flag
        result = 31 * result + index
        result = 31 * result + isSuccess.hashCode()
        result = 31 * result + hasNext.hashCode()
        result = 31 * result + dataLen
        result = 31 * result + data.contentHashCode()
        result = 31 * result + checkSum
        return result
    }
}
