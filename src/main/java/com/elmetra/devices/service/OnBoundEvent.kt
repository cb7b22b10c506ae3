/*
 * Event carrying the product id of a bound device.
 */
package com.elmetra.devices.service

class OnBoundEvent(val productId: String)
