/*
 * Passes a TextView's edited text to a lambda after every change; each call registers one more
 * watcher.
 */
package com.elmetra.corelab

import android.text.Editable
import android.widget.TextView

inline fun TextView.afterTextChanged(crossinline after: (Editable) -> Unit) {
    addTextChangedListener(object : TextWatcherAdapter() {
        override fun afterTextChanged(e: Editable) {
            after(e)
        }
    })
}
