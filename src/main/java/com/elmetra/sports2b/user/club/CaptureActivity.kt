/*
 * Puts a 2D code scanner over the whole screen and turns a scanned link into a jump to the
 * team-join route. On success the text is parsed as a URI, and its "club" query parameter is read
 * as a Long and passed in a bundle under "club". A missing parameter or a failed scan shows a
 * retry toast. Every outcome resets the scanner so it can keep scanning.
 */
package com.elmetra.sports2b.user.club

import android.net.Uri

import androidx.core.os.bundleOf

import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.open as openJump
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.zxing.Code2DScanFragment
import com.elmetra.sports2b.user.R

class CaptureActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_capture

    override fun initView() {
        supportFragmentManager.beginTransaction().apply {
            val code2DScanFragment = Code2DScanFragment()
            code2DScanFragment.onSuccess = {
                logImportant(it, "二维码信息")
                try {
                    val clubId = Uri.parse(it).getQueryParameter("club")?.toLong()
                    if (clubId != null) {
                        appContext.openJump("/user/club/team/join", bundleOf("club" to clubId))
                    } else {
                        toast(code2DScanFragment.getString(R.string.analyze_failure_and_retry))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The scanner is also reset after a successful jump.
                    code2DScanFragment.reset()
                }
            }
            code2DScanFragment.onFailure = {
                code2DScanFragment.reset()
                toast(code2DScanFragment.getString(R.string.analyze_failure_and_retry))
            }

            // Adding to android.R.id.content puts the fragment over the activity's own layout.
            add(android.R.id.content, code2DScanFragment)
            // Skip committing once the state has been saved
            if (!supportFragmentManager.isStateSaved) {
                commitAllowingStateLoss()
            }
        }
    }

    override fun initData() {
    }

    override fun statusBarDarkFont() = false

}
