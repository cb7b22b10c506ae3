package com.elmetra.devices.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.ContactsContract
import android.provider.Settings
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.KeyEvent

import androidx.core.content.PermissionChecker

import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.http.SchedulersTransformer
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.flowableSubscriber
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.logv
import com.elmetra.devices.ble.ElmetraBleManager
import com.elmetra.devices.device.DeviceManager

import io.reactivex.Flowable
import io.reactivex.Single

class NotificationMonitorService : NotificationListenerService() {
    override fun onListenerConnected() {
        logv("onListenerConnected")
    }

    override fun onListenerDisconnected() {
        logv("onListenerDisconnected")
    }
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        handleNotification(sbn)
    }

    private fun handleNotification(sbn: StatusBarNotification) {
        val notification = sbn.notification
        val bundle = sbn.notification.extras

        var msg = notification.tickerText
        // Falls back to "title:text" when there is no ticker text; a missing title or text becomes
        // empty, so both missing gives ":".
        if (msg.isNullOrEmpty()) {
            msg = "${bundle.getString(Notification.EXTRA_TITLE) ?: ""}:${bundle.getString(Notification.EXTRA_TEXT) ?: ""}"
        }

        // Notifications without a content intent are dropped; the intent's creator package is what
        // identifies the source app.
        val creatorPackage = notification.contentIntent?.creatorPackage ?: return

        // The type code picks the per-profile enable flag and is also sent to the device: 1 SMS, 2
        // QQ, 3 WeChat. Any other package returns without writing anything.
        val (type, content) = when (creatorPackage) {
            "com.android.messaging", "com.android.mms", "com.samsung.android.messaging"
            -> Pair(1, "[短信]$msg")
            "com.tencent.mobileqq" -> Pair(2, "[QQ]$msg")
            "com.tencent.mm" -> Pair(3, "[微信]$msg")
            else -> return
        }
        logv(content, "收到消息")
        // Each bound device is checked against its own profile; a device whose profile lookup is
        // empty is skipped.
        DeviceManager.getBoundDevices(185)
                .flatMapPublisher { Flowable.fromIterable(it) }
                .flatMapMaybe { DeviceManager.getProfile(it.productId) }
                .filter { profile ->
                    when (type) {
                        1 -> profile.smsMsgEnable
                        2 -> profile.qqMsgEnable
                        3 -> profile.wxMsgEnable
                        else -> false
                    }
                }
                .flatMapCompletable {
                    // One write per device whose profile enables this message type.
                    ElmetraBleManager.writeMessage(it.productId, type, content)
                }
                .compose(CompletableSchedulersTransformer())
                .subscribe(completableSubscriber())
    }

    companion object {
        fun getIntent(): Intent {
            return Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
        }

        /**
         * All listed permissions must be granted; READ_PHONE_NUMBERS is only required from O
         * onward.
         */
        fun hasPhoneListenPermission(): Boolean {
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                arrayOf(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_PHONE_NUMBERS)
            } else {
                arrayOf(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.READ_CONTACTS)
            }

            return permissions.all {
                PermissionChecker.checkCallingOrSelfPermission(getAppContext(), it) == PermissionChecker.PERMISSION_GRANTED
            }
        }

        fun registerAsSystemServiceIfNeed(appContext: Context) {
            val pm = appContext.packageManager
            val cn = ComponentName(appContext, NotificationMonitorService::class.java)
            // Only toggled when access is already granted; otherwise there is no listener for the
            // system to rebind.
            if (isNotificationListenerAccessGranted()) {
                // Toggle the component so the system rebinds the listener
                pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
                pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
            }
        }

        fun isNotificationListenerAccessGranted(): Boolean {
            val notificationManager = getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val cn = ComponentName(getAppContext(), NotificationMonitorService::class.java)
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                notificationManager.isNotificationListenerAccessGranted(cn)
            } else {
                // Before O_MR1 there is no public query, so the secure setting is parsed directly;
                // a null setting counts as not granted.
                val names: String? = Settings.Secure.getString(getAppContext().contentResolver, "enabled_notification_listeners")
                val pkgNames = names?.split(":")
                (pkgNames?.indexOfFirst {
                    cn.flattenToString() == it
                } ?: -1) >= 0
            }
        }

        /**
         * Returns whether listener access is granted. If it is not, tries to grant it through the
         * hidden NotificationManager method (O_MR1 and later) or by appending this component to
         * the secure setting, then rechecks. Any failure is swallowed and the original false is
         * returned.
         */
        fun checkNotificationListenerPermission(): Boolean {
            val context = getAppContext()
            val granted = isNotificationListenerAccessGranted()

            if (!granted) {
                try {
                    val cn = ComponentName(context, NotificationMonitorService::class.java)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        val iNm = nm.javaClass.getDeclaredMethod("setNotificationListenerAccessGranted",
                                ComponentName::class.java, Boolean::class.java)
                        iNm.isAccessible = true
                        iNm.invoke(nm, cn, true)
                    } else {
                        var value = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
                        // The setting is a colon-separated list of flattened component names, the
                        // same format parsed in isNotificationListenerAccessGranted.
                        value += ":" + cn.flattenToString()
                        Settings.Secure.putString(context.contentResolver, "enabled_notification_listeners", value)
                    }
                    // Rechecks rather than assuming the grant attempt took effect.
                    return isNotificationListenerAccessGranted()
                } catch (e: Throwable) {

                }
            }

            return granted
        }
    }

    object MyPhoneStateListener : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String) {
            super.onCallStateChanged(state, phoneNumber)
            logImportant("$state, $phoneNumber")
            // States other than idle, ringing and off-hook are ignored.
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> writeIdle()
                TelephonyManager.CALL_STATE_RINGING -> writeRinging(phoneNumber)
                TelephonyManager.CALL_STATE_OFFHOOK -> writeOffHook()
            }
        }

        private fun writeOffHook() {
            // Off-hook sends call status true to every bound device, with no profile filter.
            DeviceManager.getBoundDevices(185)
                    .flatMapPublisher { Flowable.fromIterable(it) }
                    .flatMapCompletable {
                        ElmetraBleManager.writeCallStatus(it.productId, true)
                    }
                    .compose(CompletableSchedulersTransformer())
                    .subscribe(completableSubscriber())
        }

        private fun writeIdle() {
            // Idle sends call status false to every bound device, clearing the off-hook state.
            DeviceManager.getBoundDevices(185)
                    .flatMapPublisher { Flowable.fromIterable(it) }
                    .flatMapCompletable {
                        ElmetraBleManager.writeCallStatus(it.productId, false)
                    }
                    .compose(CompletableSchedulersTransformer())
                    .subscribe(completableSubscriber())
        }

        /**
         * Two independent subscriptions share boundDevices. The first waits for a call-control
         * reply and uses only the first device's answer.
         */
        private fun writeRinging(phoneNumber: String) {
            val boundDevices = DeviceManager.getBoundDevices(185)
            boundDevices
                    .flatMapPublisher { Flowable.fromIterable(it) }
                    .flatMapMaybe { DeviceManager.getProfile(it.productId) }
                    .filter { it.autoCallRemind }
                    .flatMapSingle { ElmetraBleManager.notifyCallControl(it.productId) }
                    .take(1)
                    .compose(SchedulersTransformer())
                    .subscribe(flowableSubscriber {
                        // Reply 1 answers the call, 2 ends it; any other value is ignored.
                        when (it) {
                            1 -> answerCall()
                            2 -> endCall()
                            else -> {

                            }
                        }
                    })


            // Resolves the caller's contact name; an empty number gives "未知", and an empty display
            // name or no matching contact falls back to the number.
            val name = Single.fromCallable<String> {
                if (phoneNumber.isNotEmpty()) {
                    getAppContext().contentResolver.query(
                            ContactsContract.PhoneLookup.CONTENT_FILTER_URI.buildUpon()
                                    .appendPath(phoneNumber)
                                    .build(),
                            arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME),
                            null,
                            null,
                            null
                    )
                            ?.use {
                                if (it.moveToFirst()) {
                                    val displayName = it.getString(it.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME))
                                    displayName.ifEmpty {
                                        phoneNumber

                                    }
                                } else {
                                    phoneNumber
                                }
                            }

                } else {
                    "未知"
                }

            }

            name.flatMapCompletable { contactName ->
                boundDevices
                        .flatMapPublisher { Flowable.fromIterable(it) }
                        .flatMapMaybe { DeviceManager.getProfile(it.productId) }
                        .filter { it.autoCallRemind }
                        .flatMapCompletable {
                            // Type 0 carries the caller name, separate from the 1–3 message types.
                            ElmetraBleManager.writeMessage(it.productId, 0, contactName)
                        }

            }
                    .compose(CompletableSchedulersTransformer())
                    .subscribe(completableSubscriber())
        }


        /**
         * Calls the hidden endCall through reflection; if the method is absent the exception
         * propagates to the caller.
         */
        fun endCall() {
            val telephonyManager = getITelephony()
            telephonyManager.javaClass.getDeclaredMethod("endCall").apply {
                isAccessible = true
            }.invoke(telephonyManager)
        }

        fun answerCall() {
            // Simulates a headset hook key press to pick up the call
            val intent = Intent(Intent.ACTION_MEDIA_BUTTON)
            intent.putExtra(
                    Intent.EXTRA_KEY_EVENT,
                    KeyEvent(KeyEvent.ACTION_UP,
                            KeyEvent.KEYCODE_HEADSETHOOK
                    )
            )
            // Ordered broadcast restricted to receivers holding CALL_PRIVILEGED.
            getAppContext().sendOrderedBroadcast(intent, "android.permission.CALL_PRIVILEGED")
        }

        /**
         * Returns the internal telephony object from the hidden getITelephony method; its type is
         * not public, hence Any.
         */
        private fun getITelephony(): Any {
            val telephonyManager = getAppContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val iTelephonyMethod = telephonyManager.javaClass.getDeclaredMethod("getITelephony").apply {
                isAccessible = true
            }
            return iTelephonyMethod.invoke(telephonyManager)
        }
    }
}
