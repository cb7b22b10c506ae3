/*
 * Hosts a zxing `CaptureFragment` as a child to scan a band's QR code. On a successful scan, it
 * reads the `m` query parameter, requires exactly 12 hex digits and formats them as a
 * colon-separated upper-case MAC. It then caps its own lifecycle at `STARTED` and pushes
 * `BandSearchingFragment` over the activity content with that MAC as the `mac` argument. While
 * this view exists, the status bar uses light icons; they are restored to dark when the view is
 * destroyed.
 */
package com.elmetra.devices.band.bind

import android.Manifest
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.elmetra.corelab.mvvm.BaseFragment
import com.elmetra.corelab.utils.checkPermissions
import com.elmetra.corelab.utils.toast
import com.elmetra.devices.R
import com.gyf.immersionbar.ImmersionBar
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils

class BandCaptureFragment : BaseFragment(), CodeUtils.AnalyzeCallback {
    override fun getLayoutId() = R.layout.fragment_band_capture

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the toolbar below the status bar, since the immersion bar draws content behind it.
        offsetStatusBar(requireView().findViewById<Toolbar>(R.id.titleBar))
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f)
            .init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
            .init()
    }

    override fun initView() {
        // The grant callback is empty; scanning is set up below whether or not permission is
        // given.
        checkPermissions(
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {

        }

        requireView().findViewById<Toolbar>(R.id.titleBar).apply {
            setNavigationIcon(R.drawable.icon_left_arrow)
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }

        val fragment = CaptureFragment()
        // Gives the scanner its own layout; results come back through `onAnalyzeSuccess` or
        // `onAnalyzeFailed`.
        CodeUtils.setFragmentArgs(fragment, R.layout.fragment_band_scan)
        fragment.setAnalyzeCallback(this)
        childFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
    }

    override fun initData() {

    }

    override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
        // A result whose query holds `m=a1b2c3d4e5f6` yields `a1b2c3d4e5f6`. A non-hierarchical
        // URI or a missing parameter yields an empty string, which fails the check below.
        val address = Uri.parse(result).let { if (it.isHierarchical) it.getQueryParameter("m") else null } ?: ""
        // `matches` needs the whole string to match, so 11 or 13 digits are rejected.
        if (address.matches(Regex("[A-Fa-f0-9]{12}"))) {
            val activity = requireActivity()

            // keep the capture page at STARTED while the searching page is shown on top
            val pauseTransaction = activity.supportFragmentManager.beginTransaction()
            pauseTransaction.setMaxLifecycle(this, Lifecycle.State.STARTED)
            if (!activity.supportFragmentManager.isStateSaved) {
                pauseTransaction.commitAllowingStateLoss()
            }

            // `a1b2c3d4e5f6` becomes `A1:B2:C3:D4:E5:F6`.
            val mac = Regex("[A-Fa-f0-9]{2}").findAll(address)
                .map { it.value }
                .joinToString(":")
                .toUpperCase()
            val arguments = bundleOf("mac" to mac)

            val fragmentClass = BandSearchingFragment::class
            val fragment: Fragment = activity.supportFragmentManager.findFragmentByTag(fragmentClass.simpleName)
                ?: fragmentClass.constructors.first().call()
            // Arguments are set only on a fragment that is not yet added, and only while the
            // manager's state is not saved.
            if (!fragment.isAdded && !activity.supportFragmentManager.isStateSaved) {
                fragment.arguments = arguments
            }
            val searchingFragment = fragment as BandSearchingFragment

            val transaction = activity.supportFragmentManager.beginTransaction()
            // Sets the enter, exit, pop-enter and pop-exit animations, in that order.
            transaction.setCustomAnimations(
                com.elmetra.corelab.R.anim.slide_right_in,
                com.elmetra.corelab.R.anim.fade_out,
                com.elmetra.corelab.R.anim.fade_in,
                com.elmetra.corelab.R.anim.slide_right_out
            )
            // Adding only a detached instance keeps repeated scans from stacking a second
            // searching page on the back stack.
            if (!searchingFragment.isAdded) {
                transaction.add(android.R.id.content, searchingFragment)
                transaction.addToBackStack(searchingFragment.javaClass.simpleName)
            }
            if (!activity.supportFragmentManager.isStateSaved) {
                transaction.commitAllowingStateLoss()
            }
        } else {
            toast("二维码有误，请重新扫描")
        }
    }

    /**
     * A decoding failure shows the same message as a malformed address.
     */
    override fun onAnalyzeFailed() {
        toast("二维码有误，请重新扫描")
    }
}
