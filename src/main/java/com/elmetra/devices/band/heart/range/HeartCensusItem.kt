/*
 * One key and value pair, shown as a row by HeartCensusAdapter.
 */
package com.elmetra.devices.band.heart.range

class HeartCensusItem(val key: CharSequence, val value: CharSequence)
