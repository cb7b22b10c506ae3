/*
 * Lets the user edit their display name and avatar. The avatar row first checks permissions, then
 * offers camera, gallery or cancel in a bottom dialog. The picked file comes back in
 * onActivityResult and is uploaded through the view model, whose avatar LiveData then redraws the
 * image. Save copies the typed name into the view model and calls update(). Only when that
 * completes does the screen return RESULT_OK and close.
 */
package com.elmetra.coach.user.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.elmetra.coach.R
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.SystemGallery
import com.elmetra.corelab.utils.buildBottomDialog
import com.elmetra.corelab.utils.checkPermissions
import com.elmetra.corelab.utils.displayCircle
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.widget.FormTextView

class UpdateProfileActivity : OnlyViewModelActivity<UpdateProfileViewModel>() {
    /**
     * Built once when the activity is constructed and passed this activity, so the instance that
     * starts the camera or picker is the same one that reads the result in onActivityResult.
     */
    private val systemGallery = SystemGallery.newInstance(this, true)
    override fun create(): UpdateProfileViewModel = UpdateProfileViewModel()

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, UpdateProfileActivity::class.java)
        }
    }

    override fun getLayoutId() = R.layout.activity_coach_update_profile

    override fun initView() {
        findViewById<ImageView>(R.id.imgLeftArrow).singleClick {
            onBackPressed()
        }
        findViewById<TextView>(R.id.txtTitle).text = "个人资料"
        findViewById<TextView>(R.id.txtSave).singleClick {
            // Must run before update(), which reads name.value; without it the typed text would
            // never be sent.
            viewModel.name.value = findViewById<FormTextView>(R.id.txtName).formValueText.toString()
            viewModel.update().autoDisposableDefault(this).subscribe(completableSubscriber {
                // Set only in the completion callback, so a caller sees RESULT_OK just after the
                // server accepted the change.
                setResult(Activity.RESULT_OK)
                onBackPressed()
            })
        }
        // Caps the name at 12 characters as it is typed.
        findViewById<FormTextView>(R.id.txtName).editValue.filters = arrayOf(InputFilter.LengthFilter(12))
        findViewById<LinearLayout>(R.id.layoutUpdateAvatar).singleClick {
            // The picker dialog is built inside the callback given to checkPermissions, so it
            // follows that check.
            checkPermissions(arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                // the dialog's root view is the receiver, so the lookups below search the dialog layout
                buildBottomDialog(R.layout.dialog_picture_picker) { dialog ->
                    findViewById<View>(R.id.txtCapture).setOnClickListener {
                        // Each option dismisses the dialog before acting, so it is not left open
                        // behind the camera or gallery screen.
                        dialog.dismiss()
                        systemGallery.requestCamera()
                    }
                    findViewById<View>(R.id.txtGallery).setOnClickListener {
                        dialog.dismiss()
                        systemGallery.requestSystemPicture()

                    }
                    findViewById<View>(R.id.txtDialogCancel).setOnClickListener {
                        dialog.dismiss()
                    }
                }
            }
        }
    }

    override fun initData() {
        viewModel.avatar.observe(this@UpdateProfileActivity, Observer {
            findViewById<ImageView>(R.id.imgAvatar).displayCircle(it, placeholder = ContextCompat.getDrawable(this, R.drawable.icon_avatar_default))
        })
        viewModel.name.observe(this@UpdateProfileActivity, Observer {
            findViewById<FormTextView>(R.id.txtName).formValueText = it
        })
        // The view model seeds these fields with postValue, which applies later on the main
        // thread. These direct reads may therefore still see null, and the observers above fill
        // the views once the posted values arrive.
        findViewById<ImageView>(R.id.imgAvatar).displayCircle(
            viewModel.avatar.value,
            placeholder = ContextCompat.getDrawable(this, R.drawable.icon_avatar_default)
        )
        findViewById<FormTextView>(R.id.txtName).formValueText = viewModel.name.value
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // upload the picture picked from the camera or the gallery as the new avatar
        systemGallery.onActivityResult(requestCode, resultCode, data)?.path?.apply {
            // On success the view model posts the returned URL to avatar. The observer then
            // redraws the image, and the next save sends that URL.
            viewModel.uploadAvatar(this).autoDisposableDefault(this@UpdateProfileActivity).subscribe(
                singleSubscriber()
            )
        }
    }
}
