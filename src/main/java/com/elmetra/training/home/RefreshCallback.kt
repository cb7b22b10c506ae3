/*
 * Callback for asking the sport home screen to refresh.
 */
package com.elmetra.training.home

interface RefreshCallback{
    fun onSportHomeRefresh()
}
