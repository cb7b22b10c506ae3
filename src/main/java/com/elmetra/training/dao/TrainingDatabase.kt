/*
 * Room database holding the course and resource tables, reached through TrainingDatabase.instance.
 */
package com.elmetra.training.dao

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.elmetra.corelab.utils.appContext
import com.elmetra.training.model.TrainingCoursesDetail
import com.elmetra.training.model.TrainingCoursesResourceData

@Database(entities = [TrainingCoursesDetail::class, TrainingCoursesResourceData::class], version = 1, exportSchema = false)
@TypeConverters(CoursesStepConverter::class)
abstract class TrainingDatabase : RoomDatabase() {
    companion object {
        val instance: TrainingDatabase
            get() = TrainingDatabaseHolder.INSTANCE
    }

    abstract fun coursesDao(): TrainingCoursesDao

    abstract fun coursesResourceDao(): TrainingCoursesResourceDao

    /**
     * The builder runs when this nested class's companion is first initialised, so training.db is
     * built once, on the first read of instance, not when the app starts.
     */
    private class TrainingDatabaseHolder {
        companion object {
            var INSTANCE: TrainingDatabase = Room
                .databaseBuilder(appContext, TrainingDatabase::class.java, "training.db")
                .build()
        }
    }
}
