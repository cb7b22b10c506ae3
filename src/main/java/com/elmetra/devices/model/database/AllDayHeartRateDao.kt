/*
 * Room access to the heart table, with every query scoped to a user id that defaults to the
 * current user. Records count as pending until both upload flags are set. Update and delete take a
 * uuid and work in two steps: load the row, then write or remove it.
 */
package com.elmetra.devices.model.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.devices.bean.AllDayHeartBean
import io.reactivex.Completable
import io.reactivex.Single

@Dao
abstract class AllDayHeartRateDao {

    /**
     * REPLACE overwrites a row with the same primary key, which is what makes update below work.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg stepTestBean: AllDayHeartBean): Completable

    /**
     * The default userId is read at each call. If no row matches, Room makes the Single fail
     * instead of emitting null.
     */
    @Query("select * from heart where uuid = :uuid and userid = :userId limit  1 ")
    abstract fun getSingleByUUID(uuid: String?, userId: String = UserProvider.userId ): Single<AllDayHeartBean>

    /**
     * A row counts while either flag is still 0.
     */
    @Query("select count(*) from heart where  userid=:userId and (upload_oss = 0 or upload_ok=0 )")
    abstract fun getUnUploadCount(userId: String = UserProvider.userId): Single<Int>

    @Query("select * from heart where userid=:userId and (upload_oss = 0 or upload_ok=0 )")
    abstract fun getUnUploadList(userId: String = UserProvider.userId): Single<List<AllDayHeartBean>>

    @Delete
    abstract fun delete(allDayHeartBean: AllDayHeartBean): Completable

    /**
     * The callback mutates the loaded bean in place, then the bean is reinserted. If the uuid is
     * not found, the error passes through and the callback never runs.
     */
    fun update(uuid: String?, update: (AllDayHeartBean) -> Unit): Completable =
            getSingleByUUID(uuid).flatMapCompletable {
                update(it)
                insert(it)
            }

    fun delete(uuid: String?): Completable =
            getSingleByUUID(uuid).flatMapCompletable {
                delete(it)
            }

}
