/*
 * Profile screen for a BLE device named by the product_id extra. create and initView both switch
 * on the device type: 182 selects the S1 view model and fragment, and 185 selects the Band pair.
 * Any other type throws through error(). getIntent builds the launch intent that carries the id.
 */
package com.elmetra.devices.profile

import android.content.Intent
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.utils.addWithAnim
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.devices.R
import com.elmetra.devices.band.profile.BandProfileFragment
import com.elmetra.devices.band.profile.BandProfileViewModel
import com.elmetra.devices.bean.DeviceBean

class ProfileActivity : OnlyViewModelActivity<ProfileViewModel>() {

    /**
     * This switch must stay in step with the one in initView. Otherwise the fragment would be
     * paired with a view model of another device type. A new type needs a branch in both places.
     */
    override fun create() = when (DeviceBean.getElmetraBle(intent.getStringExtra("product_id") ?: "").type) {
        182 -> S1ProfileViewModel(intent.getStringExtra("product_id") ?: "")
        185 -> BandProfileViewModel(intent.getStringExtra("product_id") ?: "")
        else -> error("device type(device: ${intent.getStringExtra("product_id") ?: ""}) is not support!")
    }

    override fun getLayoutId() = R.layout.activity_bind

    override fun initView() {
        when (DeviceBean.getElmetraBle(intent.getStringExtra("product_id") ?: "").type) {
            // The fragment is added without arguments.
            182 -> addWithAnim(R.id.fragment_container, S1ProfileFragment::class, null, false)
            185 -> addWithAnim(R.id.fragment_container, BandProfileFragment::class, null, false)
            else -> error("device type(device: ${intent.getStringExtra("product_id") ?: ""}) is not support!")
        }
    }

    override fun initData() {
    }

    companion object {

        /**
         * The extra key must match the product_id key read in create and initView.
         */
        fun getIntent(productId: String) = Intent(getAppContext(), ProfileActivity::class.java).putExtra("product_id", productId)
    }
}
