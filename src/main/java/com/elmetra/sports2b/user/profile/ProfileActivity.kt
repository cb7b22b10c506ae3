/*
 * Profile editing screen that binds ProfileViewModel to the layout, loads the profile in initData
 * and lets the user edit avatar, name, gender, birthday, height and weight. Each picker writes its
 * chosen value into the view model with postValue. The avatar goes from a permission check to the
 * picture picker, then back through onActivityResult, where the path from SystemGallery is
 * uploaded. Submitting calls commit and on success restarts the task at the home route. Back
 * navigation either pops normally or, when this screen is the task root, logs out and opens
 * LoginActivity.
 */
package com.elmetra.sports2b.user.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.elmetra.corelab.R as CoreR
import com.elmetra.corelab.mvvm.BindingModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.GestureDetectorHolder
import com.elmetra.corelab.utils.SystemGallery
import com.elmetra.corelab.utils.buildDatePicker
import com.elmetra.corelab.utils.buildGenderPicker
import com.elmetra.corelab.utils.buildHeightPicker
import com.elmetra.corelab.utils.buildPicturePicker
import com.elmetra.corelab.utils.buildWeightPicker
import com.elmetra.corelab.utils.checkPermissions
import com.elmetra.corelab.utils.closeInputMethod
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.toast
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.databinding.ActivityProfileBinding
import com.elmetra.sports2b.user.login.LoginActivity
import kotlinx.android.synthetic.main.activity_profile.*
import java.util.Calendar

class ProfileActivity : BindingModelActivity<ActivityProfileBinding, ProfileViewModel>() {

    /**
     * Lazy, so the gallery helper is created on first use, either from the avatar picker or from
     * onActivityResult.
     */
    private val systemGallery: SystemGallery by lazy { SystemGallery.newInstance(this) }
    /**
     * dispatchTouchEvent passes every touch here first, so any gesture the holder detects hides
     * the soft keyboard.
     */
    private val gestureDetectorHolder = GestureDetectorHolder(this) {
        txtAvatar.closeInputMethod()//当点击时,让软件盘消失
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_profile
    }

    override fun initBinding(binding: ActivityProfileBinding) {
        binding.profileVM = viewModel
    }

    override fun create(): ProfileViewModel {
        return ProfileViewModel()
    }

    override fun initView() {
        titleBar.apply {
            setNavigationIcon(R.drawable.icon_left_arrow)
            setNavigationOnClickListener { onBackPressed() }
        }

        txtName.apply {
            editValue.apply {
                // Caps the name at 12 characters, and setSelection(length()) puts the cursor at
                // the end of the existing text.
                filters = arrayOf(InputFilter.LengthFilter(12))
                setSelection(length())
            }
            setOnClickListener {
                // A null nameEditable counts as not editable, so the toast shows until the view
                // model posts true.
                if (viewModel.nameEditable.value != true) {
                    toast("因管理员设置，此项不可修改")
                }
            }
        }
        txtAvatar.singleClick {
            checkPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            ) {
                buildPicturePicker(systemGallery)
            }
        }
        txtSex.singleClick {
            if (viewModel.genderEditable.value == true) {
                // Falls back to 2 when gender has no value yet.
                buildGenderPicker(viewModel.gender.value ?: 2) {
                    viewModel.gender.postValue(it)
                }
            } else {
                toast("因管理员设置，此项不可修改")
            }
        }
        txtBirthday.singleClick {
            buildDatePicker(
                viewModel.birthday.value ?: Calendar.getInstance().apply {
                    add(Calendar.YEAR, -30)
                }.timeInMillis / 1000
            ) {
                viewModel.birthday.postValue(it)
            }
        }
        txtHeight.singleClick {
            buildHeightPicker(viewModel.height.value) { viewModel.height.postValue(it) }
        }
        txtWeight.singleClick {
            buildWeightPicker(viewModel.weight.value) { viewModel.weight.postValue(it) }
        }
        btnLogin.singleClick {
            // On success, opens the home route with NEW_TASK and CLEAR_TASK so the existing task
            // is cleared, then returns RESULT_OK and finishes this screen.
            viewModel.commit().autoDisposableDefault(this)
                .subscribe(singleSubscriber {
                    getAppContext().open("/app/activity/home") {
                        data(bundleOf("showAnswer" to true, "key" to "sport"))
                        intentFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                    setResult(Activity.RESULT_OK)
                    finish()
                })
        }
    }


    override fun initData() {
        // True gives dark label and value colours; false or null greys both out, matching the
        // editable checks in the click handlers.
        viewModel.genderEditable.observe(this) { active ->
            txtSex.txtKey.setTextColor(
                ContextCompat.getColor(this, if (active == true) CoreR.color.rgb222222 else CoreR.color.rgbababab)
            )
            txtSex.editValue.setTextColor(
                ContextCompat.getColor(
                    this, if (active == true) CoreR.color.rgb7a7a7a else CoreR.color.rgbababab
                )
            )
        }
        viewModel.nameEditable.observe(this) { active ->
            txtName.txtKey.setTextColor(
                ContextCompat.getColor(this, if (active == true) CoreR.color.rgb222222 else CoreR.color.rgbababab)
            )
            txtName.editValue.setTextColor(
                ContextCompat.getColor(
                    this, if (active == true) CoreR.color.rgb7a7a7a else CoreR.color.rgbababab
                )
            )
        }
        // ignoreElement drops the loaded value; the screen gets its data only through the view
        // model's LiveData bound in initBinding.
        viewModel.initData().ignoreElement().autoDisposableDefault(this).subscribe(completableSubscriber())
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Because && short-circuits, super.dispatchTouchEvent runs and views receive the touch
        // only when the holder returns true.
        return gestureDetectorHolder.dispatchMotionEvent(ev)
                && super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result or a null path skips the upload; otherwise the file at that path is handed
        // to uploadAvatar.
        systemGallery.onActivityResult(requestCode, resultCode, data)?.path?.let { path ->
            viewModel.uploadAvatar(path)
                .autoDisposableDefault(this)
                .subscribe(completableSubscriber())
        }
    }

    override fun onBackPressed() {
        if (!isTaskRoot) {//当activity不在栈底
            super.onBackPressed()
        } else {//已经在栈底
            // At the task root there is nothing to pop back to, so back logs out and starts
            // LoginActivity once logout completes.
            viewModel.logout().autoDisposableDefault(this).subscribe(
                completableSubscriber {
                    startActivity(Intent(this, LoginActivity::class.java))
                })
        }
    }

}
