package com.elmetra.devices.model.database

/**
 * Database-wide converter named in DeviceDatabase's @TypeConverters. No column of the current
 * entities needs it: the segment lists are written by StepSegmentConverter,
 * HeartRateSegmentConverter and SleepSegmentConverter in the DAO implementations.
 */
class SegmentsTypeConverters
