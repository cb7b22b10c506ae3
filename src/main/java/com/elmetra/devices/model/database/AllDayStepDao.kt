/*
 * Room access to the allday_steps table, scoped to the current user by default. Besides the uuid
 * lookup and the pending-upload count and list, it can filter pending rows by an exact hour window
 * or by a date string. Update and delete, like the other DAOs, load by uuid first and then
 * reinsert or remove.
 */
package com.elmetra.devices.model.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.devices.bean.AllDayStepBean
import io.reactivex.Completable
import io.reactivex.Single

@Dao
abstract class AllDayStepDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg allDayStepBean: AllDayStepBean): Completable

    /**
     * When nothing matches, Room makes the Single fail, which stops update and delete before their
     * lambdas run.
     */
    @Query("select * from allday_steps where uuid = :uuid and userid = :userId limit  1 ")
    abstract fun getSingleByUUID(uuid: String?, userId: String = UserProvider.userId): Single<AllDayStepBean>

    @Query("select count(*) from allday_steps where userid=:userId and (upload_oss = 0 or upload_server = 0 )")
    abstract fun getUnUploadCount(userId: String = UserProvider.userId): Single<Int>

    @Query("select * from allday_steps where userid=:userId and (upload_oss = 0 or upload_server = 0 )")
    abstract fun getUnUploadList(userId: String = UserProvider.userId): Single<List<AllDayStepBean>>

    /**
     * An overload of getUnUploadList that matches both hour columns exactly, not as a range, so a
     * row appears only when its stored start and end equal the arguments.
     */
    @Query("select * from allday_steps where userid = :userId and start_time_to_hour = :startTime and end_time_to_hour = :endTime and (upload_oss = 0 or upload_server = 0 )")
    abstract fun getUnUploadList(startTime: Long, endTime: Long,
                                 userId: String = UserProvider.userId): Single<List<AllDayStepBean>>

    /**
     * Matches year_month_date by plain string equality, so the argument must use the same format
     * as the stored value.
     */
    @Query("select * from allday_steps where userid = :userId and year_month_date = :date and (upload_oss = 0 or upload_server = 0 )")
    abstract fun getTodayUnUploadList(date: String,
                                      userId: String = UserProvider.userId): Single<List<AllDayStepBean>>

    @Delete
    abstract fun delete(allDayStepBean: AllDayStepBean): Completable

    /**
     * The lambda edits the loaded bean; insert with REPLACE then writes it back under the same
     * key.
     */
    fun update(uuid: String?, update: (AllDayStepBean) -> Unit): Completable =
            getSingleByUUID(uuid).flatMapCompletable {
                update(it)
                insert(it)
            }

    fun delete(uuid: String? = null): Completable =
            getSingleByUUID(uuid).flatMapCompletable {
                delete(it)
            }

}
