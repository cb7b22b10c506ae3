/*
 * React Native module, registered under the name "IntentModule", that lets scripts open native
 * screens, web pages and mini programs, finish the current activity, show toasts and logs, and run
 * GET and POST requests through RNRemoteModel. For navigation, a JSON string of parameters is
 * parsed by buildParams into a Bundle. For requests, the JS map is either passed through raw (the
 * Decimal variants) or has its numbers truncated to Int by the two transformers. Requests are
 * built on the current activity's UI thread, subscribed through autoDisposableDefault with that
 * activity, and answer JS through the success or error Callback.
 */
package com.elmetra.sports.rnhook.module

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.elmetra.corelab.WebActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.open
import com.elmetra.share.MiniProgramLauncher
import com.elmetra.sports.rnhook.RNRemoteModel
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JSApplicationIllegalArgumentException
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Each instance owns one RNRemoteModel and one of each transformer, and every request it serves
 * goes through them.
 */
class MyIntentModule(
    private val reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        private val TAG = MyIntentModule::class.java.simpleName
    }

    private val toIntTransformer = NumberToIntTransformer()
    private val toIntArrTransformer = FloatArrToIntArrTransformer()
    private val model = RNRemoteModel()

    @Throws(Throwable::class)
    @ReactMethod
    fun navigatePage(name: String, params: String) {
        try {
            // Numbers in the JSON become Long values, so '{"args":{"id":5}}' opens the screen with
            // a bundle holding id=5L. Any failure, including bad JSON, is rethrown to JS as
            // JSApplicationIllegalArgumentException carrying the original message.
            val bundle = buildParams(params)
            val context = getAppContext()
            // Prefer the nested "args" bundle when present
            open(context,name,bundle?.getBundle("args")?: bundle,-1)
        } catch (e: Exception) {
            e.printStackTrace()
            throw JSApplicationIllegalArgumentException("不能打开Activity : " + e.message)
        }
    }

    // Not a @ReactMethod: React Native has no overloads, so JS would hold only one of two methods
    // of this name; it calls the overload below.
    fun launchMiniProgram(path: String) {
        logImportant("launchMiniProgram: $path",TAG)

        val launcher = MiniProgramLauncher()
        launcher.launch(path = path)
    }

    @ReactMethod
    fun launchMiniProgram(path: String, originId: String) {
        logImportant("launchMiniProgram: $path",TAG)

        val launcher = MiniProgramLauncher()
        // The third argument is passed as null; this overload also takes an originId, which the
        // single-argument version never supplies.
        launcher.launch(originId,path,null)
    }

    @ReactMethod
    fun navigateWebPage(url: String, title: String? = null) {
        logImportant("navigateWebPage: $url",TAG)

        // ReactApplicationContext is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
        // when starting an activity from such a context. A missing title becomes an empty string.
        val intent = WebActivity.getIntent(title ?: "",url).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        reactContext.startActivity(intent)
    }

    @Throws(Throwable::class)
    @ReactMethod
    fun backPage() {
        try {
            // With no current activity the call does nothing and raises no error.
            val activity = currentActivity
            activity?.finish()
        } catch (e: Exception) {
            throw JSApplicationIllegalArgumentException("不能返回 : " + e.message)
        }
    }

    @Throws(Throwable::class)
    @ReactMethod
    fun returnFromAnswer(success: Boolean?) {
        try {
            // A missing activity is turned into an exception here, so JS receives an error instead
            // of a silent no-op. The caller gets RESULT_OK with the "success" extra, then the
            // screen closes.
            val activity = currentActivity ?: throw NullPointerException()
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("success", success))
            activity.finish()
        } catch (e: Exception) {
            throw JSApplicationIllegalArgumentException("不能返回 : " + e.message)
        }
    }

    @ReactMethod
    fun showToast(message: String) {
        Toast.makeText(reactApplicationContext, message, Toast.LENGTH_LONG).show()
    }

    @ReactMethod
    fun showLog(message: String) {
        Log.d("wp", message)
    }

    @ReactMethod
    fun dataJS(successBack: Callback, errorBack: Callback) {
        try {
            val data = "数据来自原生"
            successBack.invoke(if (TextUtils.isEmpty(data)) "没有数据" else data)
        } catch (e: Exception) {
            // Reached only if invoking the success callback itself throws.
            errorBack.invoke(e.message)
        }
    }

    /**
     * Passes the raw map, so JS numbers keep their fractions (2.5 stays 2.5), whereas get would
     * send 2.
     */
    @ReactMethod
    fun getDecimal(url: String,map: ReadableMap?, successBack: Callback, errorBack: Callback) {
        get(url, map?.toHashMap(), successBack, errorBack)
    }

    @ReactMethod
    fun get(url: String,map: ReadableMap?, successBack: Callback, errorBack: Callback) {
        get(url, map?.transformQueryMap(), successBack, errorBack)
    }

    @ReactMethod
    fun postDecimal(url: String,map: ReadableMap?, successBack: Callback, errorBack: Callback) {
        // A null map becomes an empty body here, while the GET path passes a null query map
        // through.
        post(url, map?.toHashMap()?: HashMap(), successBack, errorBack)
    }

    @ReactMethod
    fun post(url: String,map: ReadableMap?, successBack: Callback, errorBack: Callback) {
        post(url, map?.transformBodyMap() ?: HashMap(), successBack, errorBack)
    }

    private fun post(url: String, bodyMap: HashMap<String, Any>, success: Callback, error: Callback) {
        // Without a current activity nothing is built and neither callback ever fires. The
        // callbacks sit before observeOn, so they run on whatever thread the model emits on, not
        // necessarily the main thread.
        currentActivity?.runOnUiThread {
            val single = model.post(url, bodyMap)
                .doOnSuccess {
                    success.invoke(it)
                }.doOnError {
                    error.invoke(it.message)
                }.observeOn(AndroidSchedulers.mainThread())
            (currentActivity as? FragmentActivity)?.let {
                single.autoDisposableDefault(it)
                    .subscribe(singleSubscriber())
            }
        }
    }

    /**
     * Same flow as post, but with an optional query map instead of a body.
     */
    private fun get(url: String, queryMap: HashMap<String, Any>?, success: Callback, error: Callback) {
        currentActivity?.runOnUiThread {
            val single = model.get(url, queryMap)
                .doOnSuccess {
                    success.invoke(it)
                }.doOnError {
                    error.invoke(it.message)
                }.observeOn(AndroidSchedulers.mainThread())
            (currentActivity as? FragmentActivity)?.let {
                single.autoDisposableDefault(it)
                    .subscribe(singleSubscriber())
            }
        }
    }

    /**
     * Only existing keys are reassigned, which does not change the HashMap's structure, so writing
     * during iteration is allowed. For example, {"page":1.0,"ids":[1.0,2.5,"a"]} becomes
     * {"page":1,"ids":[1,2,"a"]}. Nested maps and null values are left unchanged.
     */
    private fun ReadableMap.transformBodyMap() :HashMap<String, Any> {
        val map = this.toHashMap()

        for ((key,value) in map.entries) {
            when(value){
                is ArrayList<*> -> {
                    map[key] = toIntArrTransformer.transform(value)
                }
                is Number -> {
                    map[key] = toIntTransformer.transform(value)
                }
            }
        }
        return map
    }

    private fun ReadableMap.transformQueryMap() :HashMap<String, Any> {
        val map = this.toHashMap()

        for ((key,value) in map.entries) {
            when(value){
                // Null values match no branch below either, so this skip keeps them as they are.
                null -> continue
                is ArrayList<*> -> {
                    map[key] = toIntArrTransformer.transform(value)
                }
                is Number -> {
                    map[key] = toIntTransformer.transform(value)
                }
            }
        }
        return map
    }

    override fun getName(): String {
        return "IntentModule"
    }

    /**
     * Gson decodes untyped JSON into Double, String, Boolean, lists and maps. JSON arrays
     * therefore arrive as lists, match no branch below and are left out of the bundle. A null or
     * empty string makes Gson return null, so the result is null.
     */
    private fun buildParams(params: String?): Bundle? {
        val gson = Gson()
        val map: HashMap<String, Any>? = gson.fromJson(
            params, object : TypeToken<HashMap<String?, Any?>?>() {}.type
        )

        if (map != null) {
            val bundle = Bundle()
            for ((key, value) in map) {
                when (value) {
                    null ->{
                        // Stores the key with a null value, so a lookup by that key still finds it
                        // present.
                        bundle.putString(key,null)
                    }
                    is Boolean ->{
                        bundle.putBoolean(key, value)
                    }
                    is Byte ->{
                        bundle.putByte(key, value)
                    }
                    is Char ->{
                        bundle.putChar(key, value)
                    }
                    is Number ->{
                        // Truncates rather than rounds, so 2.9 is stored as 2L.
                        bundle.putLong(key, value.toLong())
                    }
                    is CharSequence ->{
                        bundle.putCharSequence(key, value)
                    }
                    is BooleanArray ->{
                        bundle.putBooleanArray(key,value)
                    }
                    is ByteArray->{
                        bundle.putByteArray(key,value)
                    }
                    is CharArray->{
                        bundle.putCharArray(key,value)
                    }
                    is ShortArray->{
                        bundle.putShortArray(key,value)
                    }
                    is IntArray->{
                        bundle.putIntArray(key,value)
                    }
                    is FloatArray->{
                        bundle.putFloatArray(key,value)
                    }
                    is DoubleArray->{
                        bundle.putDoubleArray(key,value)
                    }
                    is LongArray->{
                        bundle.putLongArray(key,value)
                    }
                    is Map<*, *> ->{
                        // A nested object is serialized back to JSON and parsed recursively into a
                        // child Bundle, which is how navigatePage finds "args".
                        bundle.putBundle(key, buildParams(gson.toJson(value)))
                    }
                }
            }
            return bundle
        } else {
            return null
        }
    }

    /**
     * Shared by both converters so that each body or query value is mapped through a single
     * transform call.
     */
    interface Transformer<T, R> {
        fun transform(source: T): R
    }

    inner class NumberToIntTransformer
        : Transformer<Number, Int> {

        override fun transform(source: Number): Int {
            // Truncates toward zero, so 3.9 becomes 3 and -1.5 becomes -1.
            return source.toInt()
        }
    }

    // Numbers from JS arrive as Double; convert them to Int, leave other items as they are
    inner class FloatArrToIntArrTransformer
        : Transformer<ArrayList<*>, List<*>> {

        override fun transform(source: ArrayList<*>): List<*> {
            // Returns a new list, and nested lists are left unconverted.
            return source.map {
                if (it is Double) {
                    it.toInt()
                } else {
                    it
                }
            }
        }
    }
}
