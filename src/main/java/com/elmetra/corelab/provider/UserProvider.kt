/*
 * Exposes the user module's provider as one global object that forwards every property read and
 * method call to the implementation found through XRouter. The delegate is fetched when the object
 * is first initialised, so the user module must already be routable before any member is touched.
 * A failed lookup surfaces as an error on that first access.
 */
package com.elmetra.corelab.provider

import io.reactivex.Completable

/**
 * 委托给通过 XRouter 获取的 IUserProvider 实现.
 */
object UserProvider : IUserProvider() {
  /**
   * The delegate is looked up once and kept. The overrides below are getters, so each read returns
   * the delegate's current value rather than a snapshot taken at startup.
   */
  private val delegate = IUserProvider.get()

  override val userId: String get() = delegate.userId
  override val username: String get() = delegate.username
  override val userAvatarUrl: String get() = delegate.userAvatarUrl
  override val mobile: String get() = delegate.mobile
  override val birthday: Long? get() = delegate.birthday
  override val userAge: Int get() = delegate.userAge
  override val userGender: Int get() = delegate.userGender
  override val userWeight: Float get() = delegate.userWeight
  override val userHeight: Float get() = delegate.userHeight
  override val clubName: String get() = delegate.clubName
  override val clubShortName: String get() = delegate.clubShortName
  override val teamId: Long get() = delegate.teamId
  override val teamName: String get() = delegate.teamName
  override val coachId: String get() = delegate.coachId
  override val coachName: String get() = delegate.coachName
  override val coachAvatar: String get() = delegate.coachAvatar
  override val coachBigImage: String get() = delegate.coachBigImage
  override val coachDescription: String get() = delegate.coachDescription
  override val stepDataSource: Int get() = delegate.stepDataSource
  override val memberId: Long get() = delegate.memberId
  override fun hasClub(): Boolean = delegate.hasClub()
  override fun hasTeam(): Boolean = delegate.hasTeam()
  override fun isCoach(): Boolean = delegate.isCoach()
  override fun hasDataSource(): Boolean = delegate.hasDataSource()
  override fun logout(): Completable = delegate.logout()
  override fun syncServerUserInfo(): Completable = delegate.syncServerUserInfo()
}
