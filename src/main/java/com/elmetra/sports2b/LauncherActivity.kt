/*
 * Splash screen that animates a logo and then decides where the user goes. A duplicate instance
 * started from the launcher finishes at once, and a missing or empty stored token sends the user
 * to the login route. Otherwise it shows the club's launcher picture, requests user info through
 * LauncherViewModel, and after a fixed 2-second timer calls skip. skip routes by role and setup
 * flags from UserProvider.userBean, and it does nothing while that is null.
 */
package com.elmetra.sports2b

import android.content.Intent
import android.widget.ImageView

import com.elmetra.coach.home.CoachHomeActivity
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.AuthorizationCache
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.display
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.open
import com.elmetra.sports2b.home.HomeActivity
import com.elmetra.sports2b.user.service.UserProvider

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_launcher.*

class LauncherActivity : OnlyViewModelActivity<LauncherViewModel>() {
    // Set only after a user was found, so skip navigates and finishes at most once.
    private var skiped = false
    override fun create(): LauncherViewModel = LauncherViewModel()

    override fun initView() {
        // Start pose: shrunk to 0.3, turned -125° around Y and offset by -200 dp and -300 dp. The
        // pivot is given in pixels, so 0.3 sits at the top-left corner.
        imgTip.apply {
            scaleX=0.3F
            scaleY=0.3F
            pivotX = 0.3F
            pivotY = 0.3F
            rotationY = -125F
            translationX = dp2pxF(-200)
            translationY = dp2pxF(-300)
        }
        // Over 1000 ms the image overshoots to 1.2 at its resting position, then the end action
        // settles it to 1.0 over 300 ms.
        findViewById<ImageView>(R.id.imgTip).animate()
                .scaleX(1.2F)
                .scaleY(1.2F)
                .rotationY(0F)
                .translationX(0F)
                .translationY(0F)
                .setDuration(1000)
                .withEndAction {
                    findViewById<ImageView>(R.id.imgTip).animate()
                            .scaleY(1F)
                            .scaleX(1F)
                            .setDuration(300).start()
                }
                .start()

    }

    override fun initData() {

        // Tapping the launcher icon while a task already exists creates a non-root instance;
        // finishing it returns to the running task instead of restarting the splash.
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action == Intent.ACTION_MAIN) {
            finish()
            return
        }
        val token = AuthorizationCache.get()
        if (token.isNullOrEmpty()) {
            open(this, "/user/login")
            finish()
        } else {
            viewModel.clubConfig.autoDisposableDefault(this).subscribe(singleSubscriber {
                imgClubPicture.display(it.launcherPicture)
            })
            Single.timer(2, TimeUnit.SECONDS)
                    .autoDisposableDefault(this)
                    .subscribe(singleSubscriber { skip() })
            // The result is not used here; the subscriber only consumes it.
            viewModel.userInfo
                    .autoDisposableDefault(this)
                    .subscribe(singleSubscriber())
        }
    }

    private fun skip() {
        if (skiped) return
        val user = UserProvider.userBean
        if (user == null) {
            logImportant("user is null")
            return
        }
        skiped = true
        // Role 1 goes to the coach home. Other users are checked in order club, team, profile,
        // then home, and the first true flag wins: with openClub false and openTeam true, the team
        // join route opens even if openProfile is also true.
        if (user.role == 1) {
            CoachHomeActivity.open(this)
        } else {
            if (user.openClub()) {
                open(this, "/user/club/entry")
            } else if (user.openTeam()) {
                open(this, "/user/club/team/join")
            } else if (user.openProfile()) {
                open(this, "/user/profile")
            } else {
                HomeActivity.open(this)
            }
        }
        // Finishing keeps the back button from returning to the splash.
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_launcher
}
