/*
 * Callback that receives the contact whose item was clicked.
 */
package com.elmetra.coach.contact

interface OnContactEventHandler {
    fun onContactItemClicked(contactBean: ContactBean)
}
