package com.elmetra.devices.model.database

/**
 * Database-wide converter named in DeviceDatabase's @TypeConverters. No column of the current
 * entities needs it: the image urls (FitnessBean.imageUrl, SummaryInfo.imageUrl) are plain nullable
 * TEXT columns.
 */
class ImageUrlTypeConverters
