/*
 * Helpers that drive Robolectric's paused main looper while real background threads finish, and
 * that read a screen or tap it by its texts. waitUntil is the base: nextStarted and await poll
 * through it. In each round it idles the looper, so results that background work posted to the
 * main thread are delivered before the condition is checked again. visibleTexts and click walk the
 * view tree depth first, so texts come in layout order and click taps the first match. await turns
 * a Completable into a Single of Unit so that one polling loop serves both.
 */
package com.elmetra.test

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import io.reactivex.Completable
import io.reactivex.Single

import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What the tests and the start run share: waiting for the app's background work while the paused main
 * looper runs, the next Activity the app started, the texts a screen shows and a tap on one of them.
 */
object Screens {

    /** Runs the main looper until [done] holds or [seconds] pass; background threads work meanwhile. */
    fun waitUntil(seconds: Long = 10, done: () -> Boolean): Boolean {
        // The deadline uses wall-clock time, because background threads run in real time while the
        // paused looper's clock stands still.
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The condition is checked right after idling, so callbacks that were posted to the
            // main thread have already run.
            if (done()) return true
            // The default of 10 s with 20 ms sleeps gives at most about 500 rounds.
            Thread.sleep(20)
        }
        // One more idle and check after the deadline, so a result that arrived during the last
        // sleep still counts.
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** The next Activity intent the app started, waiting for it. */
    fun nextStarted(seconds: Long = 10): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so each call to nextStarted yields
        // the following start; the captured variable keeps the one found.
        waitUntil(seconds) { intent = app.nextStartedActivity; intent != null }
        return intent
    }

    /** The texts of the visible TextViews (buttons and edits too) of [activity], in layout order. */
    fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

    /** The same, under [root] (a dialog's view). */
    fun visibleTexts(root: View): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            // isShown is false when this view or any ancestor is hidden, so a whole hidden subtree
            // is skipped.
            if (!view.isShown) return
            // Blank texts are skipped, so empty edits and spacer TextViews add nothing.
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }

    /** Taps the shown view with [text] under [root] (or its nearest ancestor that takes clicks). */
    fun click(root: View, text: String) {
        // A hidden TextView with the same text is passed over and the search goes on; the sequence
        // stops at the first match in layout order.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text && v.isShown -> v
            v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        var v = find(root) ?: throw AssertionError("no \"$text\" shown")
        // Climbs to the nearest ancestor with a click listener, such as a row whose label has
        // none; it stops at the root, which is then clicked as it is.
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        // Idles the looper so the work the click posted runs before the caller looks at the
        // screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The error [c] ends with, or null, waiting for it while the main looper runs. */
    fun await(c: Completable): Throwable? = await(c.toSingleDefault(Unit)).second

    /** The value or the error [s] ends with, waiting for it while the main looper runs. */
    fun <T> await(s: Single<T>): Pair<T?, Throwable?> {
        var result: Pair<T?, Throwable?>? = null
        // Either callback fills result, so a null value from a Single still ends the wait.
        s.subscribe({ result = it to null }, { result = null to it })
        // Waits for up to 15 s, longer than waitUntil's default of 10 s; if the wait times out,
        // the test fails with "timed out".
        assertTrue("timed out", waitUntil(15) { result != null })
        return result!!
    }
}
