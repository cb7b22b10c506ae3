package com.elmetra.training.utils

/**
 * Marker class with no fields or methods, so an instance carries no data.
 */
class RefreshEquipConnected
