/*
 * Defines the Room database stored in device.db, holding device profile, activity, sleep and MTU
 * entities, and hands out one shared instance through getInstance. Callers reach the tables only
 * through the DAO accessors, whose implementations Room generates. The first call builds the
 * database with one hand-written migration from schema version 1 to 2. That migration rebuilds
 * five tables from temporary copies, then adds two columns, then creates the SleepBean table. All
 * of it runs in one transaction, so a failed statement rolls every step back.
 */
package com.elmetra.devices.model.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.elmetra.devices.bean.AllDayHeartBean
import com.elmetra.devices.bean.AllDayStepBean
import com.elmetra.devices.bean.DeviceProfileBean
import com.elmetra.devices.bean.FitnessBean
import com.elmetra.devices.bean.GpsSportBean
import com.elmetra.devices.bean.MtuBean
import com.elmetra.devices.bean.SleepBean
import com.elmetra.devices.bean.SwimmingBean
import com.elmetra.devices.device.DeviceDao
import com.elmetra.devices.device.ProfileDao

/**
 * Room compares version 2 with the version stored in the file and runs Migration(1, 2) on a
 * version-1 file. After migrating, Room checks the resulting tables against the schema it derives
 * from these entity classes. So any column added to a bean needs a version bump and matching SQL
 * in a migration.
 */
@Database(entities = [DeviceProfileBean::class, AllDayStepBean::class, GpsSportBean::class, FitnessBean::class, SwimmingBean::class, AllDayHeartBean::class, SleepBean::class, MtuBean::class], version = 2)
@TypeConverters(value = [TimeTypeConverters::class, SegmentsTypeConverters::class, ImageUrlTypeConverters::class])
abstract class DeviceDatabase : RoomDatabase() {

    /**
     * Room's generated subclass implements each abstract accessor. A new DAO needs another such
     * method here, and a new entity also needs its class in the entities list.
     */
    abstract fun deviceDao(): DeviceDao
    abstract fun profileDao(): ProfileDao

    abstract fun allDayStepDao(): AllDayStepDao

    abstract fun allDayHeartRateDao(): AllDayHeartRateDao

    abstract fun allDaySleepDao(): AllDaySleepDao

    abstract fun gpsSportDao(): GpsSportDao

    abstract fun fitnessDao(): FitnessDao

    abstract fun swimmingDao(): SwimmingDao

    abstract fun mtuDao(): MtuDao

    companion object {

        /**
         * Volatile lets a thread that skips the synchronized block see a reference another thread
         * has fully published.
         */
        @Volatile
        private var INSTANCE: DeviceDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): DeviceDatabase {
            // The unsynchronized check keeps later calls free of locking. The second check inside
            // the lock stops two threads that both saw null from each building a database.
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) {
                        INSTANCE = buildDatabase(context)
                    }
                }
            }
            // The value is non-null here because either a check found an instance or the block
            // just assigned one, and this code never resets the field.
            return INSTANCE!!
        }

        private fun buildDatabase(context: Context): DeviceDatabase {
            // Passing applicationContext keeps the singleton from holding a short-lived context
            // given by the caller. Renaming device.db would open a new, empty file instead of the
            // existing data.
            return Room.databaseBuilder(context.applicationContext, DeviceDatabase::class.java, "device.db")
                    .addMigrations(object : Migration(1, 2) {
                        override fun migrate(database: SupportSQLiteDatabase) {
                            // Every statement below runs inside this transaction, so the rebuilt
                            // tables, new columns and new table are committed together or not at
                            // all.
                            database.beginTransaction()
                            try {
                                // Order matters. copyTable recreates AllDayStepBean with its 12
                                // version-1 columns and copies rows with SELECT *, and only
                                // afterwards does addColumns append totalCalories. If addColumns
                                // ran first, the old table would have 13 columns and inserting
                                // them into the 12-column temporary table would fail.
                                copyTable(database)
                                addColumns(database)
                                addTables(database)
                                // This marks the transaction to commit on endTransaction. If any
                                // earlier statement throws, this line is skipped and
                                // endTransaction rolls back instead.
                                database.setTransactionSuccessful()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // The exception is rethrown after logging so that opening the
                                // database fails rather than going on with a half-migrated file.
                                throw e
                            } finally {
                                database.endTransaction()
                            }
                        }

                        private fun addColumns(database: SupportSQLiteDatabase) {
                            // A NOT NULL column added to a table that already has rows needs a
                            // DEFAULT. Existing step rows get totalCalories 0 and existing
                            // profiles get heartRateEnable 0.
                            database.execSQL("ALTER TABLE `AllDayStepBean` ADD COLUMN `totalCalories` REAL NOT NULL DEFAULT 0")
                            database.execSQL("ALTER TABLE DeviceProfileBean ADD COLUMN heartRateEnable INTEGER NOT NULL DEFAULT 0")
                        }

                        private fun addTables(database: SupportSQLiteDatabase) {
                            // IF NOT EXISTS turns the statement into a no-op when the table is
                            // already present. The column list and the uuid primary key must match
                            // what Room derives from SleepBean, or the post-migration check fails.
                            database.execSQL("CREATE TABLE IF NOT EXISTS `SleepBean` (`startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `segments` TEXT NOT NULL, `uuid` TEXT NOT NULL, `isUpload` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `userId` TEXT NOT NULL, `productId` TEXT NOT NULL, `isFraud` INTEGER NOT NULL, `routeId` TEXT, PRIMARY KEY(`uuid`))")
                        }

                        /**
                         * 通过临时表重建各表
                         */
                        private fun copyTable(database: SupportSQLiteDatabase) {
                            // Each table gets the same six steps: create a temporary table with
                            // the target schema, copy rows in, drop the original, recreate it with
                            // an identical definition, copy back, and drop the temporary table.
                            // SELECT * maps columns by position, so the old table must have
                            // exactly these 12 columns in this order. Otherwise the insert fails
                            // on a column count mismatch or puts values in the wrong columns. A
                            // row with NULL in a NOT NULL column, or a repeated uuid, also makes
                            // the insert throw and aborts the whole migration.
                            database.execSQL("CREATE TEMPORARY TABLE `AllDayStepBean_temp` (`date` TEXT NOT NULL, `time` INTEGER NOT NULL, `totalDistance` INTEGER NOT NULL, `totalSteps` INTEGER NOT NULL, `stepSegments` TEXT NOT NULL, `uuid` TEXT NOT NULL, `isUpload` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `userId` TEXT NOT NULL, `productId` TEXT NOT NULL, `isFraud` INTEGER NOT NULL, `routeId` TEXT, PRIMARY KEY(`uuid`))")
                            database.execSQL("INSERT INTO `AllDayStepBean_temp` SELECT * FROM AllDayStepBean;")
                            database.execSQL("DROP TABLE `AllDayStepBean`;")
                            database.execSQL("CREATE TABLE `AllDayStepBean` (`date` TEXT NOT NULL, `time` INTEGER NOT NULL, `totalDistance` INTEGER NOT NULL, `totalSteps` INTEGER NOT NULL, `stepSegments` TEXT NOT NULL, `uuid` TEXT NOT NULL, `isUpload` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `userId` TEXT NOT NULL, `productId` TEXT NOT NULL, `isFraud` INTEGER NOT NULL, `routeId` TEXT, PRIMARY KEY(`uuid`))")
                            database.execSQL("INSERT INTO `AllDayStepBean` SELECT * FROM `AllDayStepBean_temp`;")
                            database.execSQL("DROP TABLE `AllDayStepBean_temp`;")

                            // This is the same rebuild for AllDayHeartBean, with 10 columns: date,
                            // time and segments, followed by the seven bookkeeping columns shared
                            // by every rebuilt table, ending with the nullable routeId.
                            database.execSQL("CREATE TEMPORARY TABLE `AllDayHeartBean_temp` (`date` TEXT NOT NULL, `time` INTEGER NOT NULL, `segments` TEXT NOT NULL, `uuid` TEXT NOT NULL, `isUpload` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `userId` TEXT NOT NULL, `productId` TEXT NOT NULL, `isFraud` INTEGER NOT NULL, `routeId` TEXT, PRIMARY KEY(`uuid`))")
                            database.execSQL("INSERT INTO `AllDayHeartBean_temp` SELECT * FROM AllDayHeartBean;")
                            database.execSQL("DROP TABLE `AllDayHeartBean`;")
                            database.execSQL("CREATE TABLE `AllDayHeartBean` (`date` TEXT NOT NULL, `time` INTEGER NOT NULL, `segments` TEXT NOT NULL, `uuid` TEXT NOT NULL, `isUpload` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `userId` TEXT NOT NULL, `productId` TEXT NOT NULL, `isFraud` INTEGER NOT NULL, `routeId` TEXT, PRIMARY KEY(`uuid`))")
                            database.execSQL("INSERT INTO `AllDayHeartBean` SELECT * FROM `AllDayHeartBean_temp`;")
                            database.execSQL("DROP TABLE `AllDayHeartBean_temp`;")

                            // GpsSportBean has 27 columns, and the old table must list them in
                            // this order for the positional copy to work. routeId and imageUrl are
                            // the only columns allowed to be NULL, and uuid, not id, is the
                            // primary key.
                            database.execSQL("CREATE TEMPORARY TABLE `GpsSportBean_temp` (`gpsSegmentBeen` TEXT NOT NULL, `perKmInfoBeen` TEXT NOT NULL, `heartRateBeen` TEXT NOT NULL, `stepCountBeen` TEXT NOT NULL, `uuid` TEXT NOT NULL, `isUpload` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `userId` TEXT NOT NULL, `productId` TEXT NOT NULL, `isFraud` INTEGER NOT NULL, `routeId` TEXT, `id` INTEGER NOT NULL, `sportType` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calories` REAL NOT NULL, `maxSpeed` REAL NOT NULL, `avgSpeed` REAL NOT NULL, `halfMarathonTime` INTEGER NOT NULL, `marathonTime` INTEGER NOT NULL, `maxO2` INTEGER NOT NULL, `hardware` INTEGER NOT NULL, `updateAGPSTime` INTEGER NOT NULL, `isInRoom` INTEGER NOT NULL, `imageUrl` TEXT, PRIMARY KEY(`uuid`))")
                            database.execSQL("INSERT INTO `GpsSportBean_temp` SELECT * FROM GpsSportBean;")
                            database.execSQL("DROP TABLE `GpsSportBean`;")
                            database.execSQL("CREATE TABLE `GpsSportBean` (`gpsSegmentBeen` TEXT NOT NULL, `perKmInfoBeen` TEXT NOT NULL, `heartRateBeen` TEXT NOT NULL, `stepCountBeen` TEXT NOT NULL, `uuid` TEXT NOT NULL, `isUpload` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `userId` TEXT NOT NULL, `productId` TEXT NOT NULL, `isFraud` INTEGER NOT NULL, `routeId` TEXT, `id` INTEGER NOT NULL, `sportType` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calories` REAL NOT NULL, `maxSpeed` REAL NOT NULL, `avgSpeed` REAL NOT NULL, `halfMarathonTime` INTEGER NOT NULL, `marathonTime` INTEGER NOT NULL, `maxO2` INTEGER NOT NULL, `hardware` INTEGER NOT NULL, `updateAGPSTime` INTEGER NOT NULL, `isInRoom` INTEGER NOT NULL, `imageUrl` TEXT, PRIMARY KEY(`uuid`))")
                            database.execSQL("INSERT INTO `GpsSportBean` SELECT * FROM `GpsSportBean_temp`;")
                            database.execSQL("DROP TABLE `GpsSportBean_temp`;")

                            // SwimmingBean is rebuilt with 22 columns: 15 swim fields, then the
                            // shared bookkeeping columns. uuid is again the primary key.
                            database.execSQL("CREATE TEMPORARY TABLE `SwimmingBean_temp` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calories` REAL NOT NULL, `posture` INTEGER NOT NULL, `laps` INTEGER NOT NULL, `poolLength` INTEGER NOT NULL, `armPullCount` INTEGER NOT NULL, `armPullFrequency` INTEGER NOT NULL, `avgSpace` INTEGER NOT NULL, `avgSwolf` INTEGER NOT NULL, `lapsInfo` TEXT NOT NULL, `uuid` TEXT NOT NULL, `isUpload` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `userId` TEXT NOT NULL, `productId` TEXT NOT NULL, `isFraud` INTEGER NOT NULL, `routeId` TEXT, PRIMARY KEY(`uuid`))")
                            database.execSQL("INSERT INTO `SwimmingBean_temp` SELECT * FROM SwimmingBean;")
                            database.execSQL("DROP TABLE `SwimmingBean`;")
                            database.execSQL("CREATE TABLE `SwimmingBean` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calories` REAL NOT NULL, `posture` INTEGER NOT NULL, `laps` INTEGER NOT NULL, `poolLength` INTEGER NOT NULL, `armPullCount` INTEGER NOT NULL, `armPullFrequency` INTEGER NOT NULL, `avgSpace` INTEGER NOT NULL, `avgSwolf` INTEGER NOT NULL, `lapsInfo` TEXT NOT NULL, `uuid` TEXT NOT NULL, `isUpload` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `userId` TEXT NOT NULL, `productId` TEXT NOT NULL, `isFraud` INTEGER NOT NULL, `routeId` TEXT, PRIMARY KEY(`uuid`))")
                            database.execSQL("INSERT INTO `SwimmingBean` SELECT * FROM `SwimmingBean_temp`;")
                            database.execSQL("DROP TABLE `SwimmingBean_temp`;")

                            // FitnessBean has 24 columns. `from` stays quoted in backticks because
                            // FROM is an SQL keyword, and the statement would not parse without
                            // them.
                            database.execSQL("CREATE TEMPORARY TABLE `FitnessBean_temp` (`courseId` INTEGER NOT NULL, `courseName` TEXT NOT NULL, `completeCount` INTEGER NOT NULL, `imageUrl` TEXT, `calories` REAL NOT NULL, `totalScore` INTEGER NOT NULL, `actions` TEXT NOT NULL, `scores` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `from` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `feeling` INTEGER NOT NULL, `mood` INTEGER NOT NULL, `canModify` INTEGER NOT NULL, `heartRate` TEXT NOT NULL, `uuid` TEXT NOT NULL, `isUpload` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `userId` TEXT NOT NULL, `productId` TEXT NOT NULL, `isFraud` INTEGER NOT NULL, `routeId` TEXT, PRIMARY KEY(`uuid`))")
                            database.execSQL("INSERT INTO `FitnessBean_temp` SELECT * FROM FitnessBean;")
                            database.execSQL("DROP TABLE `FitnessBean`;")
                            database.execSQL("CREATE TABLE `FitnessBean` (`courseId` INTEGER NOT NULL, `courseName` TEXT NOT NULL, `completeCount` INTEGER NOT NULL, `imageUrl` TEXT, `calories` REAL NOT NULL, `totalScore` INTEGER NOT NULL, `actions` TEXT NOT NULL, `scores` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `from` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `feeling` INTEGER NOT NULL, `mood` INTEGER NOT NULL, `canModify` INTEGER NOT NULL, `heartRate` TEXT NOT NULL, `uuid` TEXT NOT NULL, `isUpload` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `userId` TEXT NOT NULL, `productId` TEXT NOT NULL, `isFraud` INTEGER NOT NULL, `routeId` TEXT, PRIMARY KEY(`uuid`))")
                            database.execSQL("INSERT INTO `FitnessBean` SELECT * FROM `FitnessBean_temp`;")
                            database.execSQL("DROP TABLE `FitnessBean_temp`;")
                        }

                    })
                    .build()
        }
    }

}
