/*
 * Defines the user data and session operations that a separate user module must supply, and looks
 * up that module's implementation by route name at runtime. Callers read profile fields directly.
 * logout and syncServerUserInfo each return a Completable that does its work only once subscribed.
 */
package com.elmetra.corelab.provider

import com.bradetro.xrouter.XRouter
import com.elmetra.corelab.utils.appContext
import io.reactivex.Completable

/**
 * User 模块提供的 Provider.
 */
abstract class IUserProvider {
  abstract val userId: String
  abstract val username: String
  abstract val userAvatarUrl: String
  abstract val mobile: String
  abstract val birthday: Long?
  abstract val userAge: Int
  abstract val userGender: Int
  abstract val userWeight: Float
  abstract val userHeight: Float
  abstract val clubName: String
  abstract val clubShortName: String
  abstract val teamId: Long
  abstract val teamName: String
  abstract val coachId: String
  abstract val coachName: String
  abstract val coachAvatar: String
  abstract val coachBigImage: String
  abstract val coachDescription: String
  abstract val memberId: Long
  abstract val stepDataSource: Int

  /** 是否属于俱乐部 */
  abstract fun hasClub(): Boolean
  /** 是否拥有队伍 */
  abstract fun hasTeam(): Boolean
  /** 是否是教练 */
  abstract fun isCoach(): Boolean
  /** 是否拥有数据源 */
  abstract fun hasDataSource(): Boolean
  abstract fun logout(): Completable
  abstract fun syncServerUserInfo(): Completable

  // 通过 XRouter 获取 user 模块的实现
  companion object {
    /**
     * Resolves the "user:UserProvider" route on every call. It throws IllegalStateException when
     * the route yields null or an object that is not an IUserProvider.
     */
    fun get(): IUserProvider {
      return checkNotNull(XRouter.with(appContext)
          .target("user:UserProvider")
          .route()
          .getObj() as? IUserProvider) {
        "通过XRouter获取UserProvider失败"
      }
    }
  }
}
