/*
 * Hosts a React Native screen whose instance manager comes from the JSBundleManager selected by
 * the "path" intent extra. initData subscribes to that manager's state: state 1 starts a bundle
 * check with a progress dialog, states 2 and 3 hide the group view, state 3 also offers a retry
 * that resets the manager, and state 4 mounts the React application into the root view. Lifecycle
 * events, activity results, back presses and the menu key go to the instance manager only when one
 * exists.
 */
package com.elmetra.sports.rnhook

import android.content.Intent
import android.view.KeyEvent
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.showConfirmDialog
import com.elmetra.corelab.utils.visible
import com.elmetra.sports.rnhook.bundle.JSBundleManager
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView

open class BundleBaseActivity : BaseActivity(), DefaultHardwareBackBtnHandler {

    override fun getLayoutId(): Int = R.layout.activity_rn_root

    override fun initData() {
        prepareReactInstanceManager()
    }

    override fun initView() {
    }

    override fun onResume() {
        super.onResume()
        // Does nothing while getRNInstanceManager returns null. When readiness arrives later,
        // loadReact resumes the host itself.
        getReactInstanceManager()?.onHostResume(this)
    }

    override fun onPause() {
        super.onPause()
        getReactInstanceManager()?.onHostPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The React application is detached from the root view before the instance manager is told
        // the host is gone.
        findViewById<RNGestureHandlerEnabledRootView>(R.id.rnRootView).unmountReactApplication()
        getReactInstanceManager()?.onHostDestroy(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getReactInstanceManager()?.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // onBackPressed returns Unit, which is never null. So the Elvis fallback runs only when
        // there is no manager; otherwise React decides and may call invokeDefaultOnBackPressed.
        getReactInstanceManager()?.onBackPressed() ?: super.onBackPressed()
    }

    override fun invokeDefaultOnBackPressed() {
        // React calls this when JS does not consume the back press. It calls super directly so the
        // press is not routed into React again, which would loop.
        super.onBackPressed()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // The menu key is consumed here even when no manager exists, so it never reaches super.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            getReactInstanceManager()?.showDevOptionsDialog()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }


    private fun prepareReactInstanceManager() {
        // This is the same path lookup getReactInstanceManager uses, so the observer and the
        // lifecycle hooks work against one manager.
        val jsBundleManager = JSBundleManager.get(path)
        // a previously failed load is reset before observing again
        if (jsBundleManager.state == 3) {
            jsBundleManager.reset()
        }
        // Each delivered state value picks one branch; values other than 1 to 4 are ignored.
        jsBundleManager.observe(this, Observer {
            when (it) {
                1 -> {
                    // The progress dialog shows on subscribe and is dismissed in doFinally, so
                    // completion, error and disposal all close it. The subscription is tied to
                    // this activity.
                    jsBundleManager.checkAndUpdateJSBundleAtFirst()
                            .doOnSubscribe {
                                showProgressDialog()
                            }
                            .doFinally {
                                dismissProgressDialog()
                            }
                            .autoDisposableDefault(this)
                            .subscribe(completableSubscriber())
                }
                2 -> {
                    "STATE_PREPARE".logImportant()
                    findViewById<Group>(R.id.group).visible(false)
                }
                4 -> {
                    "STATE_READY".logImportant()
                    loadReact(findViewById<RNGestureHandlerEnabledRootView>(R.id.rnRootView))
                }
                3 -> {
                    "STATE_FAILED".logImportant()
                    findViewById<Group>(R.id.group).visible(false)
                    // Confirm calls reset, which lets the states run again; cancel leaves the
                    // failed screen as it is.
                    showConfirmDialog("", "加载资源失败，是否重试？", "取消", "重试", onConfirm = {
                        jsBundleManager.reset()
                    })
                }
            }
        })
    }

    protected open fun loadReact(reactRootView: ReactRootView) {
        val reactInstanceManager = getReactInstanceManager()
        findViewById<Group>(R.id.group).visible(false)
        dismissProgressDialog()
        // The check for an existing manager on the root view keeps a repeated state 4 from
        // starting the application twice.
        if (reactInstanceManager != null && reactRootView.reactInstanceManager == null) {
            "加载RN Root View".logImportant()
            // The module name must match the component name registered on the JS side. The
            // "initParams" bundle becomes the initial props and may be null.
            reactRootView.startReactApplication(reactInstanceManager, "SmartClubRNProject", intent.getBundleExtra("initParams"))
            // onResume may have run while no manager existed, so the host is resumed here
            // explicitly.
            reactInstanceManager.onHostResume(this)
        }
    }

    private fun getReactInstanceManager(): ReactInstanceManager? {
        // The manager is looked up on every call instead of cached, so each hook sees what the
        // manager returns at that moment.
        return JSBundleManager.get(path).getRNInstanceManager()
    }

    /**
     * This is lazy because the intent is only usable once the activity exists. A missing extra
     * falls back to an empty string key.
     */
    private val path: String by lazy {
        intent.getStringExtra("path") ?: ""
    }
}
