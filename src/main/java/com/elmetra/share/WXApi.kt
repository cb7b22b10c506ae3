/*
 * Wraps a single shared WeChat OpenSDK IWXAPI and turns response broadcasts back into typed
 * callbacks for whoever started a request. Each instance carries a request type. attach registers
 * its receiver, and subclasses add Callback listeners. When an ACTION_RESPONSE broadcast carries a
 * parcelled WXResp whose type matches, the receiver posts success, cancel or failure to the main
 * thread. detach must follow attach to unregister and drop the callbacks. WXReq and WXResp copy
 * SDK fields into Parcelables so they can travel as Intent extras.
 */
package com.elmetra.share

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.elmetra.corelab.utils.ContextProvider
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.tryCatch
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mm.opensdk.utils.ILog
import io.reactivex.android.schedulers.AndroidSchedulers

open class WXApi(private val type: Int) {

    companion object {
        const val ACTION_REQUEST = "WXApi:REQUEST"
        const val ACTION_RESPONSE = "WXApi:RESPONSE"
        const val EXTRA_REQUEST = "EXTRA_REQUEST"
        const val EXTRA_RESPONSE = "EXTRA_RESPONSE"

        private const val APP_ID = "YOUR_WECHAT_APP_ID"

        /**
         * Built once on first access and shared by every WXApi instance, so registerApp runs only
         * once. All SDK log levels are forwarded to logImportant as "tag, message".
         */
        internal val instance: IWXAPI by lazy {
            @Suppress("DEPRECATION")
            WXAPIFactory.createWXAPI(ContextProvider.getContext(), APP_ID, true).apply {
                registerApp(APP_ID)
                setLogImpl(object : ILog {
                    override fun i(p0: String, p1: String) {
                        logImportant("$p0, $p1")
                    }

                    override fun w(p0: String, p1: String) {
                        logImportant("$p0, $p1")
                    }

                    override fun v(p0: String, p1: String) {
                        logImportant("$p0, $p1")
                    }

                    override fun e(p0: String, p1: String) {
                        logImportant("$p0, $p1")
                    }

                    override fun d(p0: String, p1: String) {
                        logImportant("$p0, $p1")
                    }
                })
            }
        }
    }

    /**
     * Each instance owns its own receiver, so attach and detach on one instance never affect
     * another.
     */
    private val receiver = CallbackReceiver()

    /**
     * Callbacks accumulate until detach clears them, and adding the same callback twice makes it
     * fire twice per result.
     */
    private val callbacks = ArrayList<Callback>(1)

    /**
     * From Android 13 (TIRAMISU) a runtime receiver needs an explicit export flag.
     * RECEIVER_NOT_EXPORTED limits it to broadcasts from this app. The filter holds only
     * ACTION_RESPONSE.
     */
    fun attach(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, IntentFilter(ACTION_RESPONSE), Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, IntentFilter(ACTION_RESPONSE))
        }
    }

    /**
     * unregisterReceiver throws if the receiver is not registered, for example after detach
     * without attach or a second detach. tryCatch absorbs that so the callback list is still
     * cleared.
     */
    fun detach(context: Context) {
        tryCatch {
            context.unregisterReceiver(receiver)
        }
        callbacks.clear()
    }

    /**
     * Appends the Unix time in whole seconds, so 12345678 ms with tag "img" gives "img:12345". Two
     * calls with the same tag in the same second produce equal ids.
     */
    protected fun buildTransaction(tag: String): String {
        return tag + ":" + System.currentTimeMillis() / 1000
    }

    protected fun addCallback(callback: Callback) {
        callbacks += callback
    }

    /**
     * Each dispatch is posted to the main thread, and the callback list is read only when the task
     * runs. If detach clears the list first, no callback is notified.
     */
    protected fun dispatchSuccess() {
        AndroidSchedulers.mainThread().createWorker().schedule {
            callbacks.forEach { it.onSuccess() }
        }
    }

    protected fun dispatchFailed(errCode: Int) {
        AndroidSchedulers.mainThread().createWorker().schedule {
            callbacks.forEach { it.onFailed(errCode) }
        }
    }

    protected fun dispatchCancel() {
        AndroidSchedulers.mainThread().createWorker().schedule {
            callbacks.forEach { it.onCancel() }
        }
    }

    interface Callback {
        fun onSuccess()

        fun onFailed(errCode: Int)

        fun onCancel()
    }

    /**
     * Inner, so it can read the outer type and call the dispatch methods. Only responses whose
     * type equals this instance's type reach a callback; others are just logged. isSuccess (code
     * 0) is checked before isCancel, and any other code goes to dispatchFailed unchanged.
     */
    inner class CallbackReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_REQUEST -> {
                    val req = intent.getParcelableExtra<WXReq>(EXTRA_REQUEST)
                    if (type == req.type) {
                        logImportant(req)
                    }
                    logImportant(req)
                }
                ACTION_RESPONSE -> {
                    val resp = intent.getParcelableExtra<WXResp>(EXTRA_RESPONSE)
                    logImportant(resp)
                    if (type == resp.type) {
                        when {
                            resp.isSuccess() -> dispatchSuccess()
                            resp.isCancel() -> dispatchCancel()
                            else -> dispatchFailed(resp.errorCode)
                        }
                    }
                }
            }
        }
    }

    /**
     * The parcel constructor reads fields in the same order writeToParcel writes them: type,
     * openId, transaction. Changing one side alone shifts every later field. Null SDK strings
     * become empty strings.
     */
    class WXReq(): Parcelable {
        @Suppress("DEPRECATION")
        companion object CREATOR : Parcelable.Creator<WXReq> {
            override fun createFromParcel(parcel: Parcel) = WXReq(parcel)

            override fun newArray(size: Int) = arrayOfNulls<WXReq>(size)
        }

        var type: Int = 0

            private set

        var openId: String = ""

            private set

        var transaction: String = ""

            private set

        constructor(parcel: Parcel) : this() {
            type = parcel.readInt()
            openId = parcel.readString().orEmpty()
            transaction = parcel.readString().orEmpty()
        }

        constructor(resp: BaseReq) : this() {
            type = resp.type
            openId = resp.openId.orEmpty()
            transaction = resp.transaction.orEmpty()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(type)
            parcel.writeString(openId)
            parcel.writeString(transaction)
        }

        override fun toString(): String {
            return "WXReq(type=$type, openId='$openId', transaction='$transaction')"
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Parcel order is errorCode, errorStr, type, openId, transaction, and the parcel constructor
     * and writeToParcel must change together.
     */
    class WXResp() : Parcelable {
        @Suppress("DEPRECATION")
        companion object CREATOR : Parcelable.Creator<WXResp> {
            override fun createFromParcel(parcel: Parcel) = WXResp(parcel)

            override fun newArray(size: Int) = arrayOfNulls<WXResp>(size)
        }

        var errorCode: Int = 0

            private set

        var errorStr: String = ""

            private set

        var type = 0

            private set

        var openId = ""

            private set

        var transaction: String = ""

            private set

        constructor(parcel: Parcel) : this() {
            errorCode = parcel.readInt()
            errorStr = parcel.readString().orEmpty()
            type = parcel.readInt()
            openId = parcel.readString().orEmpty()
            transaction = parcel.readString().orEmpty()
        }

        constructor(resp: BaseResp) : this() {
            errorCode = resp.errCode
            errorStr = resp.errStr.orEmpty()
            type = resp.type
            openId = resp.openId.orEmpty()
            transaction = resp.transaction.orEmpty()
        }

        /**
         * Only code 0 counts as success; every nonzero code is either cancel or failure.
         */
        fun isSuccess(): Boolean = errorCode == 0

        // -2 is the SDK's "user cancelled" code
        fun isCancel(): Boolean = errorCode == -2

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(errorCode)
            dest.writeString(errorStr)
            dest.writeInt(type)
            dest.writeString(openId)
            dest.writeString(transaction)
        }

        override fun toString(): String {
            return "WXApiResp(errorCode=$errorCode, errorStr='$errorStr', type=$type, openId='$openId', transaction='$transaction')"
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}
