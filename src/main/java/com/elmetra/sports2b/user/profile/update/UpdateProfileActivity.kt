/*
 * Lets the user edit their profile through a data-bound activity whose state lives in
 * UpdateProfileViewModel LiveData fields. Taps open pickers or the team screen, and each chosen
 * value is posted back into the matching view model field. Save calls commit and, in its success
 * callback, returns RESULT_OK and closes. initData tints the team, name and gender rows by their
 * editable flags, then loads the profile. onActivityResult sends either the team result or a
 * gallery image into the view model, and the lazy systemGallery is the same instance used to open
 * the picture picker.
 */
package com.elmetra.sports2b.user.profile.update

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import androidx.core.content.ContextCompat
import com.elmetra.corelab.mvvm.BindingModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.SystemGallery
import com.elmetra.corelab.utils.buildDatePicker
import com.elmetra.corelab.utils.buildGenderPicker
import com.elmetra.corelab.utils.buildHeightPicker
import com.elmetra.corelab.utils.buildPicturePicker
import com.elmetra.corelab.utils.buildWeightPicker
import com.elmetra.corelab.utils.checkPermissions
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.club.team.JoinTeamActivity
import com.elmetra.sports2b.user.databinding.ActivityUpdateProfileBinding
import kotlinx.android.synthetic.main.activity_update_profile.*
import com.elmetra.corelab.R as CoreR

class UpdateProfileActivity :
    BindingModelActivity<ActivityUpdateProfileBinding, UpdateProfileViewModel>() {

    /**
     * Built on first use, once the activity exists; the picture picker and onActivityResult both
     * go through this one instance.
     */
    val systemGallery by lazy { SystemGallery.newInstance(this) }

    override fun getLayoutId(): Int = R.layout.activity_update_profile

    override fun initBinding(binding: ActivityUpdateProfileBinding) {
        binding.profileVM = viewModel
    }

    override fun create(): UpdateProfileViewModel =
        UpdateProfileViewModel()

    override fun initView() {
        imgLeftArrow.singleClick {
            onBackPressed()
        }

        txtSave.singleClick {
            // The result is set and the screen closed only inside the success callback, so without
            // a successful commit the screen stays open.
            viewModel.commit().autoDisposableDefault(this).subscribe(singleSubscriber {
                setResult(Activity.RESULT_OK)
                onBackPressed()
            })
        }
        //更换头像
        btnUpdateAvatar.singleClick {
            //从相册或者头像中选择
            checkPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            ) {
                // The picker opens only from the callback handed to checkPermissions for the
                // storage and camera permissions listed above.
                buildPicturePicker(this, systemGallery)
            }
        }
        //选择团队
        txtTeamFullName.run {
            setOnClickListener {
                // The flag is read at click time, so a null or false value counts as not editable
                // and only shows a toast.
                if (viewModel.teamEditable.value == true) {
                    // With no club loaded, the id falls back to 0; the request code lets
                    // onActivityResult pick this result out.
                    startActivityForResult(
                        JoinTeamActivity.IntentHolder.getIntent(viewModel.club.value?.id?.toLong() ?: 0, true),
                        REQUEST_CODE_TEAM
                    )
                } else {
                    toast("因管理员设置，此项不可修改")
                }
            }
        }
        txtName.run {
            editValue.run {//输入框
                // Caps typed names at 12 characters.
                filters = arrayOf<InputFilter>(
                    InputFilter.LengthFilter(12)
                )
                // Puts the cursor after any text already in the field.
                setSelection(length())
            }
            // This listener only warns when the name isn't editable; it does not change the field.
            setOnClickListener {
                if(viewModel.nameEditable.value != true){
                    toast("因管理员设置，此项不可修改")
                }
            }
        }
        //性别
        txtSex.singleClick {
            if (viewModel.genderEditable.value == true) {
                // With no gender set yet, the picker starts at 2.
                buildGenderPicker(this, viewModel.gender.value ?: 2) {
                    viewModel.gender.postValue(it)
                }
            } else {
                toast("因管理员设置，此项不可修改")
            }
        }
        //生日
        txtBirthday.singleClick {
            buildDatePicker(
                this,
                viewModel.birthday.value ?: System.currentTimeMillis() / 1000
            ) {
                viewModel.birthday.postValue(it)
            }
        }
        // 身高
        txtHeight.singleClick {
            // The current height is passed as it is, even when null.
            buildHeightPicker(this, viewModel.height.value) {
                viewModel.height.postValue(it)
            }
        }
        // 体重
        txtWeight.singleClick {
            buildWeightPicker(this, viewModel.weight.value) {
                viewModel.weight.postValue(it)
            }
        }
    }

    override fun initData() {
        // When true, the label gets the darker colour and the value the mid grey; false or null
        // greys out both.
        viewModel.teamEditable.observe(this) {
            findViewById<FormTextView>(R.id.txtTeamFullName).apply {
                txtKey.setTextColor(
                    ContextCompat.getColor(
                        this@UpdateProfileActivity,
                        if (it == true) CoreR.color.rgb222222 else CoreR.color.rgbababab
                    )
                )
                editValue.setTextColor(
                    ContextCompat.getColor(
                        this@UpdateProfileActivity,
                        if (it == true) CoreR.color.rgb7a7a7a else CoreR.color.rgbababab
                    )
                )
            }
        }
        viewModel.nameEditable.observe(this){
            findViewById<FormTextView>(R.id.txtName).apply {
                txtKey.setTextColor(
                    ContextCompat.getColor(
                        this@UpdateProfileActivity,
                        if (it == true) CoreR.color.rgb222222 else CoreR.color.rgbababab
                    )
                )
                editValue.setTextColor(
                    ContextCompat.getColor(
                        this@UpdateProfileActivity,
                        if (it == true) CoreR.color.rgb7a7a7a else CoreR.color.rgbababab
                    )
                )
            }
        }
        viewModel.genderEditable.observe(this){
            findViewById<FormTextView>(R.id.txtSex).apply {
                txtKey.setTextColor(
                    ContextCompat.getColor(
                        this@UpdateProfileActivity,
                        if (it == true) CoreR.color.rgb222222 else CoreR.color.rgbababab
                    )
                )
                editValue.setTextColor(
                    ContextCompat.getColor(
                        this@UpdateProfileActivity,
                        if (it == true) CoreR.color.rgb7a7a7a else CoreR.color.rgbababab
                    )
                )
            }
        }

        // Only completion matters here, so the loaded value is dropped.
        viewModel.initData().ignoreElement().autoDisposableDefault(this).subscribe(
            completableSubscriber()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A team result needs RESULT_OK, non-null data and request code 10; everything else, a
        // cancelled team pick included, goes to the gallery.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == REQUEST_CODE_TEAM) {
            // The team is read from the "team" extra, which is null if that extra is missing.
            viewModel.team.postValue(data.getParcelableExtra("team"))
        } else {
            // When the gallery gives no file path, nothing is uploaded.
            val imgFile = systemGallery.onActivityResult(requestCode, resultCode, data)?.path
            if (imgFile != null) {
                viewModel.uploadAvatar(imgFile).autoDisposableDefault(this).subscribe(
                    completableSubscriber()
                )
            }
        }
    }

    companion object {
        /**
         * Keeps team-picker results apart from the gallery's results in onActivityResult.
         */
        const val REQUEST_CODE_TEAM = 10
    }
}
