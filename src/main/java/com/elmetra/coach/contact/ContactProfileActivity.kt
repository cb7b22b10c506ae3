/*
 * Shows one contact's profile: the contact id arrives as an intent extra, initData asks the view
 * model for the details and fills the views on success, and the send-message button opens a chat
 * route using the user that the view model cached when the load succeeded.
 */
package com.elmetra.coach.contact

import android.content.Context
import android.content.Intent

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.elmetra.coach.R
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.displayCircle
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.singleClick

import kotlinx.android.synthetic.main.activity_contact_profile.*

class ContactProfileActivity : OnlyViewModelActivity<ContactViewModel>() {

    companion object {
        /**
         * Only the contact's id is passed, under the same key that initData reads; the screen
         * fetches everything else itself.
         */
        fun open(context: Context, contactBean: ContactBean) = context.open(
            Intent(context,
                ContactProfileActivity::class.java)
                .putExtra("contactId", contactBean.id)
        )
    }

    override fun create() = ContactViewModel()

    @LayoutRes
    override fun getLayoutId() = R.layout.activity_contact_profile

    override fun initView() {
        imgLeftArrow.singleClick {
            onBackPressed()
        }
        txtTitle.setTextStrokeWidth(1f)
        btnSendMsg.singleClick {
            (viewModel.user)?.apply {
                this@ContactProfileActivity.open(
                    path = "/im/activity/chat",
                    bundle = bundleOf(
                        "peer" to userId,
                        "name" to userName,
                        "type" to 1
                    )
                )
            }
        }
    }

    override fun statusBarDarkFont() = false

    override fun initData() {
        // A missing extra is replaced by an empty string instead of failing here.
        viewModel.getContactDetail(
            intent.getStringExtra("contactId") ?: ""
        )
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber { t ->
                imgAvatar.displayCircle(t.avatarUrl, 1.dp2px(), 0x6cffffff,
                    ContextCompat.getDrawable(this@ContactProfileActivity,
                        R.drawable.icon_avatar_default))
                txtName.text = t.userName
                txtName.setTextStrokeWidth(1f)
                txtPhone.text = "TEL:${t.mobile}"
                txtClubName.text = t.club?.name
                // Team names are shown with each '-' replaced by '>', so "A-B" is displayed as
                // "A>B".
                txtTeamFullName.text = t.team?.fullName?.replace('-', '>')
                // Only gender 1 shows the first label; every other value, including 0, shows the
                // second.
                txtGender.text = "性别：${if (t.gender == 1) '男' else '女'}"
                txtAge.text = "年龄：${t.age}"
                // A height of zero or less prints a blank space where the number would be, so 0
                // gives " cm"; weight follows the same rule on the next line.
                txtHeight.text = "身高：${if (0f < t.height) t.height else ' '}cm"
                txtWeight.text = "体重：${if (0f < t.weight) t.weight else ' '}kg"
            })
    }
}
