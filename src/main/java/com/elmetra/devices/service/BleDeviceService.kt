/*
 * A started service that fetches all bound devices on each start command and keeps only the BLE
 * ones. It returns START_STICKY so the system may restart it, and it refuses binding by returning
 * null.
 */
package com.elmetra.devices.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.devices.device.DeviceManager

class BleDeviceService : Service() {
  override fun onBind(intent: Intent?): IBinder? {
    return null
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    subscribeDevicesConnectStatus()
    return START_STICKY
  }

  private fun subscribeDevicesConnectStatus() {
    DeviceManager
      .getAllBoundDevices()
      .map { list -> list.filter { it.isBle } }
      .subscribe(singleSubscriber {

      })
  }
}
