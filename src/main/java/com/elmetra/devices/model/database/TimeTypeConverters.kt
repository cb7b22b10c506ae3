package com.elmetra.devices.model.database

/**
 * Database-wide converter named in DeviceDatabase's @TypeConverters. No column of the current
 * entities needs it: times are stored as plain INTEGER seconds, and every list column goes through
 * its own field converter in the DAO implementations.
 */
class TimeTypeConverters
