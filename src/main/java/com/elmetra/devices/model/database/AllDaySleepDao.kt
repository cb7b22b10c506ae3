/*
 * Room access to the sleep table, built the same way as the heart-rate DAO. Rows stay pending
 * until both upload_oss and upload_server are nonzero. Update and delete go through a lookup by
 * uuid for the current user.
 */
package com.elmetra.devices.model.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.devices.bean.SleepBean
import io.reactivex.Completable
import io.reactivex.Single

@Dao
abstract class AllDaySleepDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg sleepBean: SleepBean): Completable

    /**
     * A missing row makes this Single fail, and that failure reaches update and delete.
     */
    @Query("select * from sleep where uuid=:uuid and userid=:userId limit 1")
    abstract fun getSingleByUUID(uuid: String?, userId: String = UserProvider.userId): Single<SleepBean>

    @Query("select count(*) from sleep where  userid=:userId and (upload_oss = 0 or upload_server = 0 )")
    abstract fun getUnUploadCount(userId: String = UserProvider.userId): Single<Int>

    /**
     * Returns the same rows that getUnUploadCount counts, so the two agree if no writes happen
     * between them.
     */
    @Query("select * from sleep where  userid=:userId and (upload_oss = 0 or upload_server = 0 )")
    abstract fun getUnUploadList(userId: String = UserProvider.userId): Single<List<SleepBean>>

    @Delete
    abstract fun delete(allDayHeartBean: SleepBean): Completable

    /**
     * Read-modify-reinsert depends on the REPLACE conflict strategy of insert.
     */
    fun update(uuid: String?, update: (SleepBean) -> Unit): Completable =
        getSingleByUUID(uuid).flatMapCompletable {
            update(it)
            insert(it)
        }

    fun delete(uuid: String?): Completable =
        getSingleByUUID(uuid).flatMapCompletable {
            delete(it)
        }
}
