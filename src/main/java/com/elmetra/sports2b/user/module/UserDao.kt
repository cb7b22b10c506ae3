/*
 * Room DAO for the UserBean table, where the current user is the row with the highest id.
 * Inserting replaces a row with a conflicting key, and deletion clears every row.
 */
package com.elmetra.sports2b.user.module

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.elmetra.sports2b.user.bean.UserBean

import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface UserDao {

    /**
     * LIMIT 0,1 keeps only the newest row; on an empty table the Single fails with Room's
     * EmptyResultSetException.
     */
    @Query("SELECT * FROM userbean ORDER BY id DESC LIMIT 0,1")
    fun getCurrentUser(): Single<UserBean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(userBean: UserBean): Completable

    @Query("DELETE FROM userbean")
    fun deleteUsers(): Completable
}
