/*
 * Wires the screen's buttons to CommitClubInfoViewModel calls, ties each Rx subscription to this
 * activity through autoDisposableDefault, and disables the apply button once an application is
 * sent or already recorded.
 */
package com.elmetra.sports2b.user.club

import android.content.Intent

import androidx.core.os.bundleOf

import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.showConfirmDialog
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.toast
import com.elmetra.sports2b.user.R
import kotlinx.android.synthetic.main.activity_club_entry.*

/**
 * Shown to a user who belongs to no club: join one by its code or by scanning its QR code, apply
 * for a new one, or log out.
 */
class ClubEntryActivity : OnlyViewModelActivity<CommitClubInfoViewModel>() {

    override fun create() = CommitClubInfoViewModel()

    override fun getLayoutId() = R.layout.activity_club_entry

    override fun initView() {
        btnJoin.singleClick {
            // The code is trimmed before the empty check, so a code of only spaces counts as
            // missing and no request is made.
            val code = edtJoinCode.text.toString().trim()
            if (code.isEmpty()) {
                toast("请输入俱乐部口令")
                return@singleClick
            }
            // The code is resolved to the club's id and name; joining opens the team list of it.
            viewModel.getClubIdByClipData(code)
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber { (clubId, clubName) ->
                    showConfirmDialog("加入俱乐部", clubName, "取消", "加入", onConfirm = {
                        open("/user/club/team/join", bundleOf("club" to clubId.toLong()))
                    })
                })
        }
        btnScan.singleClick {
            startActivity(Intent(this, CaptureActivity::class.java))
        }
        btnCommit.singleClick {
            val clubName = edtClubName.text.toString().trim()
            val contact = edtContact.text.toString().trim()
            // Both fields are required; if either is empty after trimming, a toast shows and
            // nothing is sent.
            if (clubName.isEmpty() || contact.isEmpty()) {
                toast("请填写机构名称和联系人")
                return@singleClick
            }
            viewModel.commitClubInfo(clubName, contact)
                .autoDisposableDefault(this)
                .subscribe(completableSubscriber { showCommitted() })
        }
        btnLogout.singleClick {
            // UserProvider.logout opens the login screen over a cleared task.
            viewModel.logout()
                .autoDisposableDefault(this)
                .subscribe(completableSubscriber())
        }
        // This runs on every initView, so reopening the screen restores the disabled button from
        // isAlreadyCommit without a new request.
        if (viewModel.isAlreadyCommit) showCommitted()
    }

    override fun initData() {
    }

    /** An application already sent waits for review and is not sent again. */
    private fun showCommitted() {
        btnCommit.isEnabled = false
        btnCommit.text = "已提交，等待审核"
    }
}
