/*
 * Stand-in for the vivo push SDK (com.vivo.push), written from this app's calls.
 * state 0 means the action succeeded.
 */
package com.vivo.push

fun interface IPushActionListener {
    fun onStateChanged(state: Int)
}
