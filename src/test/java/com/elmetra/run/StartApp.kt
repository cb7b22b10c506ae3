/*
 * Runs the app by hand rather than asserting anything. It starts a BackendServer loaded from the
 * seed file and points the app at it through a system property. It then builds each Activity from
 * the intent the previous one started and prints its class and visible texts. An optional user id
 * becomes a stored token before the first screen, and optional credentials are typed into the
 * login screen whenever it appears.
 */
package com.elmetra.run

import com.elmetra.test.AppTest
import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView

import com.elmetra.backend.BackendServer
import com.elmetra.corelab.utils.AuthorizationCache
import com.elmetra.sports2b.R
import com.elmetra.sports2b.user.login.LoginActivity
import com.elmetra.test.Screens

import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

import java.io.File

/**
 * The README's start command, not one of the tests (surefire leaves it out unless -Dtest names it):
 *
 *   mvn -B test -Dtest=StartApp [-Dlogin=member01:secret | -Duser=10001] [-Dseed=stubs/backend-seed.json]
 *
 * Starts the backend stand-in from the seed file and points the app at it, then the app from the manifest's
 * Application and its launcher Activity under Robolectric, and prints each screen it reaches: the Activity
 * and its visible texts. -Dlogin fills in the login screen; -Duser starts with a token the stand-in issued
 * for that user id.
 */
class StartApp : AppTest() {

    @Test
    fun run() {
        val server = BackendServer(File(System.getProperty("seed") ?: "stubs/backend-seed.json")).start()
        System.setProperty("elmetra.baseUrl", server.baseUrl())
        System.getProperty("user")?.let { AuthorizationCache.save(server.issueToken(it)) }
        // Splits on the colon: "member01:secret" gives two parts, while a value with no colon
        // gives one, and the password below then falls back to empty.
        val login = System.getProperty("login")?.split(":")
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screens = 0
        // The post-increment lets screens 0 to 7 through, so at most 8 Activities are built. The
        // loop also ends when nothing more is started or the intent names no component.
        while (intent?.component != null && screens++ < 8) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // The condition never holds, so this waits out its whole limit before the screen's
            // texts are read.
            Screens.waitUntil(3) { false }
            println("== " + type.name + "\n   " + Screens.visibleTexts(activity).joinToString(" | "))
            if (activity is LoginActivity && login != null) {
                activity.findViewById<EditText>(R.id.editAccount).setText(login[0])
                activity.findViewById<EditText>(R.id.editPassword).setText(login.getOrElse(1) { "" })
                activity.findViewById<TextView>(R.id.btnLogin).performClick()
            }
            intent = Screens.nextStarted(5)
        }
        server.stop()
    }
}
