/*
 * Stores and looks up GpsSportBean rows for the current user, with the same read-then-write update
 * and delete-by-uuid flow as FitnessDao. Pending rows are those with isUpload 0, isDelete 0 and
 * isFraud not 1. Both pending-list queries return at most one row, the oldest by startTime, and
 * one of them also filters by sportType; the count query has no limit. For example, with pending
 * startTimes 300, 100 and 200, the list holds only the 100 row and the count is 3.
 */
package com.elmetra.devices.model.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.devices.bean.GpsSportBean
import io.reactivex.Completable
import io.reactivex.Single

@Dao
abstract class GpsSportDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg gpsSportBean: GpsSportBean): Completable

    /**
     * An unknown uuid makes getSingleByUUID fail, so update and delete both end in an error
     * instead of completing.
     */
    fun update(uuid: String, update: (GpsSportBean) -> Unit): Completable {
        return getSingleByUUID(uuid)
                .flatMapCompletable {
                    update(it)
                    insert(it)
                }
    }

    @Delete(entity = GpsSportBean::class)
    abstract fun delete(gpsSportBean: GpsSportBean): Completable

    fun delete(uuid: String): Completable {
        return getSingleByUUID(uuid)
                .flatMapCompletable {
                    delete(it)
                }
    }

    /**
     * 获取还没有上报的数据
     */
    @Query("SELECT * FROM GpsSportBean WHERE (isUpload = 0 AND isDelete = 0 AND isFraud <> 1 AND userId = :userId) ORDER BY startTime ASC LIMIT 1")
    abstract fun getUnUploadList(userId: String = UserProvider.userId): Single<List<GpsSportBean>>

    /**
     * 根据类型获取还没有上报的数据
     */
    @Query("SELECT * FROM GpsSportBean WHERE (sportType = :type AND isUpload = 0 AND isDelete = 0 AND isFraud <> 1 AND userId = :userId) ORDER BY startTime ASC LIMIT 1")
    abstract fun getUnUploadList(type: Int, userId: String = UserProvider.userId): Single<List<GpsSportBean>>

    /**
     * 获取还没有上报的数据条数
     */
    @Query("SELECT COUNT(uuid) FROM GpsSportBean WHERE (isUpload = 0 AND isDelete = 0 AND isFraud <> 1 AND userId = :userId)")
    abstract fun getUnUploadCount(userId: String = UserProvider.userId): Single<Int>

    @Query("SELECT * FROM GpsSportBean WHERE (uuid LIKE :uuid AND userId = :userId)")
    abstract fun getSingleByUUID(uuid: String?, userId: String = UserProvider.userId): Single<GpsSportBean>

}
