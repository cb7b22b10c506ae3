// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written from this app's calls.
// This is the simulated radio behind every BluetoothClient: the devices in range, their connection
// states, the Bluetooth adapter switch, the notification listeners, and what each device sends.
// A run registers devices, queues the bytes a device notifies, and reads back what the app wrote;
// the stand-in holds no protocol knowledge of its own and never makes up an answer.
// All callbacks are posted to the main Looper, one message each, in the order they arise
// (under Robolectric's paused looper a run idles the main looper to let them through).
// Not done: no GATT reads, no characteristic checks (any service/characteristic of a connected
// device can be written and notified), no timing (connects and writes finish at once; only the
// scan lasts its requested time).
package com.inuker.bluetooth.library

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse
import com.inuker.bluetooth.library.connect.response.BleWriteResponse
import com.inuker.bluetooth.library.search.SearchResult
import java.util.ArrayDeque
import java.util.UUID

object FakeBleDevices {

    /** A device in range. scanRecord is the raw advertising data a scan reports for it. */
    class Device(
        val mac: String,
        val name: String?,
        val rssi: Int,
        val scanRecord: ByteArray?,
        val services: Map<UUID, List<UUID>>,
        val maxMtu: Int
    )

    /** One write the app made; value is a copy of the bytes written. */
    class Write(val mac: String, val service: UUID, val character: UUID, val value: ByteArray, val withResponse: Boolean) {
        override fun toString() =
            "Write(mac=$mac, service=$service, character=$character, value=${value.contentToString()}, withResponse=$withResponse)"
    }

    private data class Key(val mac: String, val service: UUID, val character: UUID)

    private val lock = Any()
    private val devices = LinkedHashMap<String, Device>()
    private val connectStatus = HashMap<String, Int>()
    private val statusListeners = HashMap<String, MutableList<BleConnectStatusListener>>()
    private val stateListeners = ArrayList<BluetoothStateListener>()
    private val notifyListeners = HashMap<Key, MutableList<BleNotifyResponse>>()
    // Values a device has sent and that wait for a notify listener on their characteristic.
    private val outbox = HashMap<Key, ArrayDeque<ByteArray>>()
    // Per written characteristic: what the device sends after each following write, in order.
    private val replies = HashMap<Key, ArrayDeque<List<ByteArray>>>()
    private val writeLog = ArrayList<Write>()
    private var handler: Handler? = null

    /** False makes BluetoothClient.isBleSupported false and openBluetooth fail. */
    @Volatile
    var bleSupported = true

    @Volatile
    var bluetoothOpened = true
        private set

    /** Called (on the writing thread) after every write is recorded, for runs that answer by content. */
    @Volatile
    var onWrite: ((Write) -> Unit)? = null

    // ---------------------------------------------------------------- run API

    /**
     * Puts a device in range: scans report it and connect succeeds. scanRecord defaults to one
     * advertising structure carrying the complete local name (length, type 0x09, UTF-8 name), as a
     * device advertising its name sends it. maxMtu caps the MTU requestMtu agrees to.
     */
    @JvmOverloads
    fun register(
        mac: String,
        name: String?,
        rssi: Int = -60,
        scanRecord: ByteArray? = name?.let { nameAdvert(it) },
        services: Map<UUID, List<UUID>> = emptyMap(),
        maxMtu: Int = 517
    ): Device {
        val device = Device(mac, name, rssi, scanRecord, services, maxMtu)
        synchronized(lock) { devices[mac] = device }
        return device
    }

    /** Takes a device out of range; a connection to it drops. */
    fun unregister(mac: String) {
        synchronized(lock) { devices.remove(mac) }
        setConnectStatus(mac, Constants.STATUS_DEVICE_DISCONNECTED)
    }

    /**
     * The device notifies these values on (service, character), one after another. Each goes to
     * every listener enabled there when it is delivered; with none enabled, the values wait until
     * notify() enables one.
     */
    fun sendNotification(mac: String, service: UUID, character: UUID, vararg values: ByteArray) {
        send(Key(mac, service, character), values.map { it.copyOf() })
    }

    /**
     * Queues the device's answer to the next write (write or writeNoRsp) on (service, character):
     * after that write these values are notified on the same characteristic, as sendNotification
     * does. Successive calls answer successive writes.
     */
    fun replyToNextWrite(mac: String, service: UUID, character: UUID, vararg values: ByteArray) {
        synchronized(lock) {
            replies.getOrPut(Key(mac, service, character)) { ArrayDeque() }.addLast(values.map { it.copyOf() })
        }
    }

    /** Every write the app made since the last reset, oldest first. */
    val writes: List<Write>
        get() = synchronized(lock) { ArrayList(writeLog) }

    /** Changes a device's connection state (a Constants.STATUS_DEVICE_* value) and tells the listeners. */
    fun setConnectStatus(mac: String, status: Int) {
        val listeners: List<BleConnectStatusListener>
        synchronized(lock) {
            if ((connectStatus[mac] ?: Constants.STATUS_DEVICE_DISCONNECTED) == status) return
            connectStatus[mac] = status
            if (status != Constants.STATUS_DEVICE_CONNECTED) {
                notifyListeners.keys.removeAll { it.mac == mac }
            }
            listeners = statusListeners[mac]?.toList() ?: emptyList()
        }
        listeners.forEach { listener -> post { listener.onConnectStatusChanged(mac, status) } }
    }

    /** Switches the Bluetooth adapter; switching it off drops every connection. */
    fun setBluetoothOpened(open: Boolean) {
        val listeners: List<BluetoothStateListener>
        val connected: List<String>
        synchronized(lock) {
            if (bluetoothOpened == open) return
            bluetoothOpened = open
            listeners = stateListeners.toList()
            connected = if (open) emptyList() else connectStatus.filterValues { it != Constants.STATUS_DEVICE_DISCONNECTED }.keys.toList()
        }
        connected.forEach { setConnectStatus(it, Constants.STATUS_DEVICE_DISCONNECTED) }
        listeners.forEach { listener -> post { listener.onBluetoothStateChanged(open) } }
    }

    /** Forgets devices, states, listeners, queued values and writes; drops undelivered callbacks. */
    fun reset() {
        synchronized(lock) {
            devices.clear()
            connectStatus.clear()
            statusListeners.clear()
            stateListeners.clear()
            notifyListeners.clear()
            outbox.clear()
            replies.clear()
            writeLog.clear()
            handler?.removeCallbacksAndMessages(null)
            handler = null
        }
        bleSupported = true
        bluetoothOpened = true
        onWrite = null
    }

    /** Advertising data with one "complete local name" structure for name. */
    fun nameAdvert(name: String): ByteArray {
        val bytes = name.toByteArray(Charsets.UTF_8)
        return byteArrayOf((bytes.size + 1).toByte(), 0x09) + bytes
    }

    // ---------------------------------------------------------------- used by BluetoothClient

    internal fun mainHandler(): Handler = synchronized(lock) {
        handler?.takeIf { it.looper == Looper.getMainLooper() } ?: Handler(Looper.getMainLooper()).also { handler = it }
    }

    internal fun post(action: () -> Unit) {
        mainHandler().post(action)
    }

    internal fun postAt(token: Any, delayMs: Long, action: () -> Unit) {
        mainHandler().postAtTime(action, token, SystemClock.uptimeMillis() + delayMs)
    }

    internal fun device(mac: String): Device? = synchronized(lock) { devices[mac] }

    internal fun devicesInRange(): List<SearchResult> = synchronized(lock) {
        devices.values.map { SearchResult(it.mac, it.name, it.rssi, it.scanRecord?.copyOf()) }
    }

    internal fun statusOf(mac: String): Int = synchronized(lock) { connectStatus[mac] ?: Constants.STATUS_DEVICE_DISCONNECTED }

    internal fun addStatusListener(mac: String, listener: BleConnectStatusListener) {
        synchronized(lock) { statusListeners.getOrPut(mac) { ArrayList() }.add(listener) }
    }

    internal fun removeStatusListener(mac: String, listener: BleConnectStatusListener) {
        synchronized(lock) { statusListeners[mac]?.remove(listener) }
    }

    internal fun addStateListener(listener: BluetoothStateListener) {
        synchronized(lock) { stateListeners.add(listener) }
    }

    internal fun removeStateListener(listener: BluetoothStateListener) {
        synchronized(lock) { stateListeners.remove(listener) }
    }

    /** Enables the listener on the main thread, answers it, then (in a later message) lets waiting values through. */
    internal fun enableNotify(mac: String, service: UUID, character: UUID, response: BleNotifyResponse) {
        val key = Key(mac, service, character)
        post {
            val ok = synchronized(lock) {
                val connected = (connectStatus[mac] ?: Constants.STATUS_DEVICE_DISCONNECTED) == Constants.STATUS_DEVICE_CONNECTED
                if (connected) {
                    val list = notifyListeners.getOrPut(key) { ArrayList() }
                    if (response !in list) list.add(response)
                }
                connected
            }
            response.onResponse(if (ok) Code.REQUEST_SUCCESS else Code.REQUEST_FAILED)
            if (ok) post { deliverNext(key) }
        }
    }

    internal fun disableNotify(mac: String, service: UUID, character: UUID, response: BleNotifyResponse, done: (Int) -> Unit) {
        val key = Key(mac, service, character)
        post {
            synchronized(lock) { notifyListeners[key]?.remove(response) }
            done(Code.REQUEST_SUCCESS)
        }
    }

    /** Records a write to a connected device, answers it, then sends the device's queued reply. */
    internal fun write(mac: String, service: UUID, character: UUID, value: ByteArray, withResponse: Boolean, response: BleWriteResponse) {
        if (statusOf(mac) != Constants.STATUS_DEVICE_CONNECTED) {
            post { response.onResponse(Code.REQUEST_FAILED) }
            return
        }
        val key = Key(mac, service, character)
        val write = Write(mac, service, character, value.copyOf(), withResponse)
        val reply = synchronized(lock) {
            writeLog.add(write)
            replies[key]?.pollFirst()
        }
        post { response.onResponse(Code.REQUEST_SUCCESS) }
        if (reply != null) send(key, reply)
        onWrite?.invoke(write)
    }

    private fun send(key: Key, values: List<ByteArray>) {
        if (values.isEmpty()) return
        synchronized(lock) { outbox.getOrPut(key) { ArrayDeque() }.addAll(values) }
        post { deliverNext(key) }
    }

    /**
     * Delivers one waiting value to the listeners enabled now, then posts the next one, so a
     * listener removed in between does not get the rest.
     */
    private fun deliverNext(key: Key) {
        val listeners: List<BleNotifyResponse>
        val value: ByteArray
        val more: Boolean
        synchronized(lock) {
            listeners = notifyListeners[key]?.toList() ?: emptyList()
            val queue = outbox[key]
            if (listeners.isEmpty() || queue == null || queue.isEmpty()) return
            value = queue.pollFirst()
            more = queue.isNotEmpty()
        }
        listeners.forEach { it.onNotify(key.service, key.character, value.copyOf()) }
        if (more) post { deliverNext(key) }
    }
}
