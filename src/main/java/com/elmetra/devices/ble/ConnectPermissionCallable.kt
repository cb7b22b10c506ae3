/*
 * Reports true only when fine-location permission is granted to the app or its caller and the
 * device's location service is enabled.
 */
package com.elmetra.devices.ble

import android.Manifest

import androidx.core.content.PermissionChecker

import com.elmetra.corelab.map.LocationClient
import com.elmetra.corelab.utils.appContext

import java.util.concurrent.Callable

internal object ConnectPermissionCallable : Callable<Boolean> {
    override fun call(): Boolean {
        // Because && short-circuits, LocationClient is not queried when the permission check
        // fails.
        return PermissionChecker.checkCallingOrSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED
                && LocationClient.get().isLocationServiceEnable()
    }
}
