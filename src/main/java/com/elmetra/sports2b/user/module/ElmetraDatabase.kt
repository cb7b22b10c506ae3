/*
 * Room database holding UserBean rows at schema version 2, handed out as one lazily built
 * instance. getInstance checks the volatile field again inside the lock, so concurrent first calls
 * build only one database. The application context is used, so no caller's Activity is kept alive.
 */
package com.elmetra.sports2b.user.module

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.elmetra.sports2b.user.bean.UserBean

@Database(entities = [UserBean::class], version = 2)
abstract class ElmetraDatabase : RoomDatabase() {

    abstract fun userDao(): UserDao

    companion object {
        @Volatile
        private var INSTANCE: ElmetraDatabase? = null

        fun getInstance(context: Context): ElmetraDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE
                    ?: buildDatabase(
                        context
                    ).also { INSTANCE = it }
            }

        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(
                context.applicationContext,
                ElmetraDatabase::class.java, "elmetra.db"
            )
                .addMigrations(object : Migration(1, 2) {
                    // The DEFAULT 0 is required for a NOT NULL column so that rows kept from
                    // version 1 get a value.
                    override fun migrate(database: SupportSQLiteDatabase) {
                        //UserBean表中添加isFill字段
                        database.execSQL("ALTER TABLE `UserBean` ADD COLUMN `isFill` INTEGER NOT NULL DEFAULT 0")
                    }
                })
                .build()
    }
}
