/*
 * Event carrying the product id of an unbound device.
 */
package com.elmetra.devices.service

class OnUnboundEvent(val productId: String)
