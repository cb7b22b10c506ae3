/*
 * Hosts a QR scanning fragment and passes each decoded result to SignViewModel.sign while a
 * progress dialog is showing. A successful response slides a SignSuccessFragment over the whole
 * content view, with the response as its message. Both fragments are first looked up by their
 * class simpleName tag, so an instance the FragmentManager restored is reused instead of a
 * duplicate being added. The scanner is reset after every attempt so it can scan again, and the
 * camera permission is checked on each resume.
 */
package com.elmetra.sports2b.activity.lesson

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.checkPermissions
import com.elmetra.corelab.utils.logv
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.zxing.Code2DScanFragment
import com.elmetra.sports2b.activity.R

class SignActivity : OnlyViewModelActivity<SignViewModel>() {

    override fun getLayoutId() = R.layout.activity_sign

    override fun create() = SignViewModel()

    override fun initData() {
    }

    override fun initView() {

        // Reuse the fragment registered under its class name, otherwise create a new one
        val fragment = (supportFragmentManager.findFragmentByTag(Code2DScanFragment::class.simpleName)
                ?: Code2DScanFragment::class.constructors.first().call()).apply {
            // Arguments are touched only on an instance that is not yet added and only while state
            // is unsaved, because setArguments throws once the fragment's manager has saved its
            // state.
            if (!isAdded && !supportFragmentManager.isStateSaved) {
                arguments = null
            }
        } as Code2DScanFragment

        // Called with the decoded text of each successful scan.
        fragment.onSuccess = {
            it.logv("积分扫码结果")
            viewModel.sign(it)
                    .doOnSubscribe { showProgressDialog() }
                    .doFinally {
                        dismissProgressDialog()
                        // doFinally runs after both success and error, so the dialog always closes
                        // and the scanner re-arms.
                        fragment.reset()
                    }
                    .autoDisposableDefault(fragment)
                    .subscribe(singleSubscriber { res ->
                        val successFragment = (supportFragmentManager.findFragmentByTag(SignSuccessFragment::class.simpleName)
                                ?: SignSuccessFragment::class.constructors.first().call()).apply {
                            // Only a fresh instance receives the message; an already-added
                            // SignSuccessFragment keeps the message it was created with.
                            if (!isAdded && !supportFragmentManager.isStateSaved) {
                                arguments = bundleOf("message" to res)
                            }
                        } as SignSuccessFragment
                        supportFragmentManager.beginTransaction().apply {
                            // The four animations are, in order, enter, exit, pop-enter and
                            // pop-exit.
                            setCustomAnimations(
                                    com.elmetra.corelab.R.anim.slide_right_in,
                                    com.elmetra.corelab.R.anim.fade_out,
                                    com.elmetra.corelab.R.anim.fade_in,
                                    com.elmetra.corelab.R.anim.slide_right_out
                            )
                            if (!successFragment.isAdded) {
                                // The success screen goes into android.R.id.content, covering the
                                // whole activity rather than only fragment_container.
                                add(android.R.id.content, successFragment, SignSuccessFragment::class.simpleName)
                            }
                            // When state is already saved, this transaction is never committed and
                            // the success screen does not appear.
                            if (!supportFragmentManager.isStateSaved) {
                                commitAllowingStateLoss()
                            }
                        }
                    })
        }

        // Called when a scan cannot be decoded; it re-arms the scanner and tells the user to scan
        // again.
        fragment.onFailure = {
            fragment.reset()
            "二维码有误，请重新扫描(二维码无法识别)".logv()
            toast("二维码有误，请重新扫描")
        }


        // 监听 fragment 更改状态
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // Registered recursively, so this fires for every fragment view created, nested ones
            // included. Each time it hides txtRightAction if the layout has that view.
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                findViewById<TextView>(R.id.txtRightAction)?.visible(false)
            }
        }, true)

        supportFragmentManager.beginTransaction().apply {
            if (!fragment.isAdded) {
                add(R.id.fragment_container, fragment, Code2DScanFragment::class.simpleName)
            }
            if (!supportFragmentManager.isStateSaved) {
                commitAllowingStateLoss()
            }
        }

    }

    override fun statusBarDarkFont() = false

    override fun onResume() {
        super.onResume()
        // Runs on every resume, and the grant callback is empty, so nothing in this activity
        // reacts to the permission result.
        checkPermissions(this, Manifest.permission.CAMERA) { }
    }

}
