/*
 * Turns a scanned QR code URL into a sign-in and a styled success message. sign reads the type
 * query parameter and routes to either lesson or venue sign-in. Both branches parse the id
 * parameter as an Int, call SignModel to sign and then fetch the name, and build a two-size
 * message from that name. Venue sign-in first requests fine location permission through the
 * current activity, then pairs the id with a location before posting. A bad URL, a permission
 * denial or a request failure ends the returned Single with an error.
 */
package com.elmetra.sports2b.activity.lesson

import android.Manifest
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan

import com.elmetra.corelab.map.LocationClient
import com.elmetra.corelab.mvvm.ActivityHoldCallback
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.rxjava2.onCompleteSafely
import com.elmetra.corelab.rxjava2.onErrorSafely
import com.iyao.permission.EasyPerms

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

/**
 * 扫码后的签到
 *
 */
class SignViewModel : DisposableViewModel() {

    private val model = SignModel()

    /**
     * Example: a URL with type=lesson&id=5 goes to signLesson. A missing type becomes an empty
     * string and falls to the else branch, whose thrown error carries code 1001 and ends the
     * Single.
     */
    fun sign(lessonUrl: String): Single<CharSequence> {
        return Single.just(lessonUrl)
            .map { (Uri.parse(it).getQueryParameter("type") ?: "") to it }
            .flatMap {
                when (it.first) {
                    "lesson" -> signLesson(it.second)
                    "club_venue" -> signVenue(it.second)
                    else -> error("二维码有误，请重新扫描(1001)")
                }
            }
    }

    private fun signLesson(lessonUrl: String): Single<CharSequence> {
        return Single.just(lessonUrl)
            .map { Uri.parse(it).getQueryParameter("id") ?: error("二维码有误，请重新扫描(1002)") }
            .map { it.toInt() }
            .flatMap { id ->
                model.signLesson(id)
                    .andThen(model.getLessonName(id))
                    .map {
                        // The title gets a 22dp span and the name an 18dp span. Each span runs
                        // from the length recorded before its append to the length after it, so
                        // the two spans never overlap.
                        SpannableStringBuilder().run {
                            val span1 = AbsoluteSizeSpan(22, true)
                            val start1 = length
                            append("恭喜你！扫码签到积分成功").appendln()
                            setSpan(span1, start1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                            val span2 = AbsoluteSizeSpan(18, true)
                            val start2 = length
                            append(it)
                            setSpan(span2, start2, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                            SpannedString(this)
                        }
                    }
            }
    }

    private fun signVenue(lessonUrl: String): Single<CharSequence> {
        // Completes when fine location permission is granted and errors with a permission message
        // on denial. The id parsing and location lookup below are subscribed only after that,
        // through andThen.
        return Completable
            .create { emitter ->
                ActivityHoldCallback.doWithBaseActivity {
                    EasyPerms.with(this)
                        .builder()
                        .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                        .request(
                            onGranted = { emitter.onCompleteSafely() },
                            onDenied = { _, _ ->
                                emitter.onErrorSafely(IllegalStateException("请开启定位权限后重试"))
                            },
                        )
                }
            }
            .andThen(
                Single.just(lessonUrl)
                    .map { Uri.parse(it).getQueryParameter("id") ?: error("二维码有误，请重新扫描(1003)") }
                    .map { it.toInt() }
                    .zipWith(
                        LocationClient.get().getCachedLocationOrRequest(),
                        BiFunction { venueId, location -> Triple(venueId, location.lat, location.lng) }
                    )
                    .flatMap { triple ->
                        model.signVenue(triple.first, triple.second, triple.third)
                            .andThen(model.getVenueName(triple.first))
                            .map {
                                SpannableStringBuilder().run {
                                    val span1 = AbsoluteSizeSpan(22, true)
                                    val start1 = length
                                    append("恭喜你！扫码签到积分成功").appendln()
                                    setSpan(span1, start1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                                    val span2 = AbsoluteSizeSpan(18, true)
                                    val start2 = length
                                    append(it)
                                    setSpan(span2, start2, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                                    // The cast makes the map produce a Single of CharSequence,
                                    // matching the declared return type.
                                    SpannedString(this) as CharSequence
                                }
                            }
                    }
            )
    }
}
