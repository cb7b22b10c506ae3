/*
 * Edits a scale member's body profile (avatar, gender, birthday and height) through a view model
 * bound to the layout, and saves it when the user confirms. The "operate" extra, set by the
 * companion's intent builders, picks the screen's mode. In bind mode, confirming or skipping leads
 * to the bind success fragment. In create and update modes, saving returns RESULT_OK to the caller
 * and closes the screen. Picked images come back through onActivityResult and are uploaded as the
 * avatar.
 */
package com.elmetra.devices.scale.member

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import com.elmetra.corelab.mvvm.BindingModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.SystemGallery
import com.elmetra.corelab.utils.buildDatePicker
import com.elmetra.corelab.utils.buildGenderPicker
import com.elmetra.corelab.utils.buildHeightPicker
import com.elmetra.corelab.utils.buildPicturePicker
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.visible
import com.elmetra.devices.R
import com.elmetra.devices.databinding.ActivityBodyInfoBinding
import com.elmetra.devices.scale.ScaleMemberBean
import com.elmetra.devices.scale.bind.ScaleBindSuccessFragment
import kotlinx.android.synthetic.main.activity_body_info.*

class BodyInfoActivity : BindingModelActivity<ActivityBodyInfoBinding, BodyInfoViewModel>() {

    // Created lazily on first use; it must exist before onActivityResult so that the gallery
    // result can be routed back to it.
    private val systemGallery: SystemGallery by lazy { SystemGallery.newInstance(this) }

    override fun create(): BodyInfoViewModel {
        // Create intents carry no "member" extra, so the view model receives null in that mode.
        return BodyInfoViewModel(intent.getParcelableExtra("member"))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_body_info
    }

    override fun initBinding(binding: ActivityBodyInfoBinding) {
        binding.vm = viewModel
    }

    override fun initView() {
        // A missing extra becomes "", which matches neither branch, so the skip text then gets no
        // click listener and the hint and confirm button keep their layout visibility.
        val operate = intent.getStringExtra("operate") ?: ""
        when (operate) {
            "bind" -> {
                txtSkip.setOnClickListener {
                    showBindSuccessFragment()
                }
                txtHint.visible(true)
                btnEnsure.visible(true)
            }
            "create", "update" -> {
                titleBar.setNavigationIcon(R.drawable.icon_left_arrow_black)
                titleBar.setNavigationOnClickListener {
                    onBackPressed()
                }
                txtSkip.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                // In these modes the skip text is relabelled and reused as the save action instead
                // of skipping.
                txtSkip.text = "保存"
                txtSkip.setOnClickListener {
                    // setResult runs before onBackPressed so the caller receives RESULT_OK when
                    // this activity finishes.
                    viewModel.saveOrUpdateUserProfile().autoDisposableDefault(this@BodyInfoActivity)
                        .subscribe(completableSubscriber {
                            setResult(Activity.RESULT_OK)
                            onBackPressed()
                        })
                }
                txtHint.visible(false)
                btnEnsure.visible(false)
            }
        }

        layoutUserAvatar.setOnClickListener {
            buildPicturePicker(this@BodyInfoActivity, systemGallery)
        }

        txtGender.setOnClickListener {
            // An empty LiveData falls back to 0 as the picker's starting value; the chosen value
            // is posted back into the view model.
            buildGenderPicker(this@BodyInfoActivity, viewModel.gender.value ?: 0) {
                viewModel.gender.postValue(it)
            }
        }
        txtBirthday.setOnClickListener {
            buildDatePicker(this@BodyInfoActivity, viewModel.birthday.value ?: 0L) {
                viewModel.birthday.postValue(it)
            }
        }
        txtHeight.setOnClickListener {
            buildHeightPicker(this@BodyInfoActivity, viewModel.height.value) {
                viewModel.height.postValue(it)
            }
        }

        btnEnsure.setOnClickListener {
            viewModel.saveOrUpdateUserProfile().autoDisposableDefault(this@BodyInfoActivity)
                .subscribe(completableSubscriber {
                    showBindSuccessFragment()
                })
        }
    }

    // Shows the bind success page on top of the content view.
    private fun showBindSuccessFragment() {
        val fragmentClass = ScaleBindSuccessFragment::class
        // Reuses a fragment already registered under the class's simple name, otherwise builds a
        // new one by reflectively calling its first constructor.
        val fragment = supportFragmentManager.findFragmentByTag(fragmentClass.simpleName)
            ?: fragmentClass.constructors.first().call()
        if (!fragment.isAdded && !supportFragmentManager.isStateSaved) {
            // Arguments are cleared only on a detached fragment before state is saved, since
            // setArguments is rejected after the fragment's state is saved.
            fragment.arguments = null
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            com.elmetra.corelab.R.anim.slide_right_in, com.elmetra.corelab.R.anim.fade_out,
            com.elmetra.corelab.R.anim.fade_in, com.elmetra.corelab.R.anim.slide_right_out
        )
        // Adding is skipped for an attached fragment, so a repeat call commits an empty
        // transaction.
        if (!fragment.isAdded) {
            transaction.add(android.R.id.content, fragment)
        }
        // After state is saved, the transaction is dropped rather than committed.
        if (!supportFragmentManager.isStateSaved) {
            transaction.commitAllowingStateLoss()
        }
    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a null path uploads nothing; otherwise the upload is bound to this
        // activity's lifecycle.
        systemGallery.onActivityResult(requestCode, resultCode, data)?.path?.let { filePath ->
            viewModel.uploadAvatar(filePath).autoDisposableDefault(this).subscribe(completableSubscriber())
        }
    }

    companion object {

        /**
         * Each builder sets one of the three "operate" values that initView recognises; update and
         * bind also attach the member to edit.
         */
        fun getCreateIntent(): Intent {
            return Intent(getAppContext(), BodyInfoActivity::class.java).putExtra("operate", "create")
        }

        fun getUpdateIntent(scaleMemberBean: ScaleMemberBean): Intent {
            return Intent(getAppContext(), BodyInfoActivity::class.java).putExtra("operate", "update").putExtra("member", scaleMemberBean)
        }

        fun getBindIntent(scaleMemberBean: ScaleMemberBean): Intent {
            return Intent(getAppContext(), BodyInfoActivity::class.java).putExtra("operate", "bind").putExtra("member", scaleMemberBean)
        }
    }

}
