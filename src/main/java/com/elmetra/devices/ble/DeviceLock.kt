/*
 * Arbitrates Bluetooth operations on one device through a single priority slot per MAC address,
 * where -1 means free. Callers get the instance from the companion cache, take a Lock through a
 * named acquire method and release it later. Each successful acquisition stores a fresh random tag
 * that every Lock compares against.
 */
package com.elmetra.devices.ble

import androidx.databinding.Observable
import androidx.databinding.ObservableInt
import com.elmetra.corelab.exception.BleException
import com.elmetra.devices.ble.adapter.BleAdapterService
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.Disposables
import java.util.UUID

class DeviceLock private constructor() {

    /**
     * -1 is below every priority used here, so any acquire succeeds on a free lock.
     */
    private val mPriority = ObservableInt(-1)
    private var lockTag: String? = null

    fun observeLockOwnerChanged(): Flowable<Int> {
        return Flowable.create<Int>({
            val callback = object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                }
            }
            val disposable = Disposables.fromAction {
                mPriority.removeOnPropertyChangedCallback(callback)
            }

            if (!it.isCancelled) it.setDisposable(disposable)
            mPriority.addOnPropertyChangedCallback(callback)
        }, BackpressureStrategy.LATEST)
    }

    /**
     * 蓝牙连接（与取消蓝牙连接）
     */
    fun acquireProfile() = acquireLock(8)

    /**
     * 开始运动
     */
    fun acquireSport() = acquireLockStrictly(9)

    /**
     * 固件更新
     */
    fun acquireFirmware() = acquireLockStrictly(16)

    /**
     * AGPS更新
     */
    fun acquireAGPS() = acquireLockStrictly(16)

    /**
     * 获取实时数据
     */
    fun acquireRealtime() = acquireLock(17)

    /**
     * Takes the lock when nothing of higher priority holds it. Only a taken lock gets a new tag,
     * which makes any earlier holder's isHeld() false; a refused caller leaves the holder alone.
     */
    @Synchronized
    fun acquireLock(priority: Int): Lock {
        // Held at 8, acquireRealtime (17) raises it to 17 and succeeds; held at 17, acquireProfile
        // (8) leaves it at 17 and the next check throws.
        if (mPriority.get() < priority) mPriority.set(priority)
        if (mPriority.get() != priority) throw BleException(BleAdapterService.getStatusName(priority))

        val tag = UUID.randomUUID().toString()
        lockTag = tag

        return Lock(tag)
    }

    @Synchronized
    fun acquireLockStrictly(priority: Int): Lock {
        // Equal priority is refused here: with firmware holding 16, acquireAGPS (16) throws, while
        // acquireSport (9) over profile at 8 succeeds.
        if (mPriority.get() >= priority) throw BleException(BleAdapterService.getStatusName(priority))

        mPriority.set(priority)
        val tag = UUID.randomUUID().toString()
        lockTag = tag

        return Lock(tag)
    }

    inner class Lock(private val tag: String) {

        fun isHeld() = tag == lockTag

        fun release() {
            synchronized(this@DeviceLock) {
                // A displaced holder's release does nothing, so it cannot free a newer caller's
                // lock.
                if (isHeld()) mPriority.set(-1)
            }
        }
    }

    companion object {

        private val CACHE = HashMap<String, DeviceLock>()

        /**
         * The second lookup inside synchronized makes concurrent first calls share one instance.
         */
        fun getLock(mac: String) = CACHE[mac] ?: synchronized(this) {
            CACHE[mac] ?: DeviceLock().also { CACHE[mac] = it }
        }

    }

}
