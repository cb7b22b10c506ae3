/*
 * Reads and writes FitnessBean rows for the current user, returning RxJava Completable and Single
 * results; Room generates the annotated methods. The two concrete methods build on the generated
 * ones. They first look a row up by uuid, then either mutate it and write it back through the
 * replacing insert, or delete it.
 */
package com.elmetra.devices.model.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.devices.bean.FitnessBean
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Every query filters by userId, which defaults to UserProvider.userId evaluated at each
 * call, so rows of other users are not seen.
 */
@Dao
abstract class FitnessDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg fitnessBean: FitnessBean): Completable

    /**
     * The lambda changes the loaded bean in place, and insert then overwrites the row with the
     * same uuid primary key. If no row matches, Room's Single fails with EmptyResultSetException,
     * so the lambda never runs and the Completable errors.
     */
    fun update(uuid: String?, update: (FitnessBean) -> Unit): Completable {
        return getSingleByUUID(uuid)
                .flatMapCompletable {
                    update(it)
                    insert(it)
                }
    }

    @Delete(entity = FitnessBean::class)
    abstract fun delete(fitnessBean: FitnessBean): Completable

    fun delete(uuid: String): Completable {
        return getSingleByUUID(uuid)
                .flatMapCompletable {
                    delete(it)
                }
    }

    /**
     * 获取还没有上报的数据
     */
    @Query("SELECT * FROM FitnessBean WHERE (isUpload = 0 AND isDelete = 0 AND isFraud <> 1 AND userId = :userId)")
    abstract fun getUnUploadList(userId: String = UserProvider.userId): Single<List<FitnessBean>>

    /**
     * 获取还没有上报的数据条数
     */
    @Query("SELECT COUNT(uuid) FROM FitnessBean WHERE (isUpload = 0 AND isDelete = 0 AND  isFraud <> 1 AND userId = :userId)")
    abstract fun getUnUploadCount(userId: String = UserProvider.userId): Single<Int>

    /**
     * LIKE treats % and _ in the argument as wildcards and compares ASCII letters
     * case-insensitively. The Single emits the first matching row.
     */
    @Query("SELECT * FROM FitnessBean WHERE (uuid LIKE :uuid AND userId = :userId)")
    abstract fun getSingleByUUID(uuid: String?, userId: String = UserProvider.userId): Single<FitnessBean>

    @Query("SELECT * FROM FitnessBean WHERE (routeId LIKE :routeId AND userId = :userId)")
    abstract fun getSingleByRouteId(routeId: String, userId: String = UserProvider.userId): Single<FitnessBean>

}
