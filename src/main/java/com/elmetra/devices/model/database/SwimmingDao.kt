/*
 * Room DAO for swimming records, filtered by default to the current UserProvider.userId. update
 * and delete first look up a row by uuid, then either change it and write it back or remove it.
 * The upload_status = 0 queries list or count the rows not yet uploaded.
 */
package com.elmetra.devices.model.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.devices.bean.SwimmingBean
import io.reactivex.Completable
import io.reactivex.Single

@Dao
abstract class SwimmingDao {

    /**
     * Loads the row, changes it in place through the lambda, then writes it back. REPLACE makes
     * the insert overwrite the existing row. If no row matches, the lookup Single fails, so
     * neither the lambda nor the insert runs.
     */
    fun update(uuid: String, update: (SwimmingBean) -> Unit) = getSingleByUUID(uuid).flatMapCompletable {
        update(it)
        insert(it)
    }

    fun delete(uuid: String) = getSingleByUUID(uuid).flatMapCompletable {
        delete(it)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg swimmingBean: SwimmingBean): Completable

    @Query("select * from swimming where uuid like :uuid and user_id like :userId")
    abstract fun getSingleByUUID(uuid: String, userId: String= UserProvider.userId): Single<SwimmingBean>

    @Delete
    abstract fun delete(swimmingBean: SwimmingBean): Completable

    /**
     * Uses the same filter as getUnUploadCount, so the list and the count stay consistent.
     */
    @Query("select * from swimming where upload_status = 0 and user_id like :userId")
    abstract fun getUnUploadList(userId: String = UserProvider.userId): Single<List<SwimmingBean>>

    @Query("select count(*) from swimming where upload_status = 0 and user_id like :userId")
    abstract fun getUnUploadCount(userId: String = UserProvider.userId): Single<Int>
}
