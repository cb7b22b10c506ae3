/*
 * Shows a throwable's message as a toast, and shows nothing when the message is null or empty.
 */
package com.elmetra.devices.profile

import com.elmetra.corelab.utils.toast

import io.reactivex.functions.Consumer

internal object WeatherErrorConsumer: Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        throwable.message?.takeIf { it.isNotEmpty() }?.run {
            toast(this)
        }
    }
}
