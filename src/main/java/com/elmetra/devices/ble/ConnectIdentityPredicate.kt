/*
 * Returns its Boolean unchanged, so a filter using it keeps only true values.
 */
package com.elmetra.devices.ble

import io.reactivex.functions.Predicate

internal object ConnectIdentityPredicate : Predicate<Boolean> {
    override fun test(t: Boolean): Boolean {
        return t
    }
}
