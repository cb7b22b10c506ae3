/*
 * Passes the current-user query, insertion and deletion straight through to UserDao, with no
 * scheduling or error handling added.
 */
package com.elmetra.sports2b.user.module

import com.elmetra.sports2b.user.bean.UserBean

import io.reactivex.Completable
import io.reactivex.Single

class LocalUserService(private val userDao: UserDao) {

    fun getCurrentUser(): Single<UserBean> {
        return userDao.getCurrentUser()
    }

    fun insertUser(userBean: UserBean): Completable {
        return userDao.insertUser(userBean)
    }

    fun deleteUsers(): Completable {
        return userDao.deleteUsers()
    }
}
