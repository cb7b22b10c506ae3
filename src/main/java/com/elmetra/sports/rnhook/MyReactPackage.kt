/*
 * Registers MyIntentModule and InterActiveTrainingModule as native modules with a React Native
 * instance and adds no view managers. Each call to createNativeModules builds new module instances
 * bound to the given application context.
 */
package com.elmetra.sports.rnhook

import com.elmetra.sports.rnhook.module.InterActiveTrainingModule
import com.elmetra.sports.rnhook.module.MyIntentModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import java.util.ArrayList

class MyReactPackage() : ReactPackage {
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val nativeList = ArrayList<NativeModule>()
        nativeList.add(MyIntentModule(reactContext))
        nativeList.add(InterActiveTrainingModule(reactContext))
        return nativeList
    }
}
