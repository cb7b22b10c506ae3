/*
 * Saves MtuBean rows, replacing any row with the same primary key, and reads one back by
 * productId. IS behaves like = here because the parameter is a non-null String.
 */
package com.elmetra.devices.model.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elmetra.devices.bean.MtuBean
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface MtuDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDeviceMtuBean(mtu: MtuBean): Completable

    @Query("SELECT * FROM MtuBean where productId IS :productId")
    fun getDeviceMtuBean(productId: String): Single<MtuBean>
}
