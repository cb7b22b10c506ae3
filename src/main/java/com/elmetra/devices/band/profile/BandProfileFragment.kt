/*
 * Fills the band settings page. After the base setup it sets the title and gives the list an
 * adapter whose only content is eight header holders, from the profile header through the alert
 * and sensor rows to unbind. Each holder is built with the hosting activity.
 */
package com.elmetra.devices.band.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.devices.R
import com.elmetra.devices.profile.ProfileFragment
import com.elmetra.devices.profile.items.AutoMsgAlertViewHolder
import com.elmetra.devices.profile.items.CallAlertViewHolder
import com.elmetra.devices.profile.items.HeartRateViewHolder
import com.elmetra.devices.profile.items.LightOnUpViewHolder
import com.elmetra.devices.profile.items.ProfileHeaderViewHolder
import com.elmetra.devices.profile.items.SedentaryRemindViewHolder
import com.elmetra.devices.profile.items.SleepViewHolder
import com.elmetra.devices.profile.items.UnbindViewHolder
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.withHeader

/**
 * Settings page of the heart-rate band (device type 185). The rows are the settings that
 * BandProfileViewModel.syncProfile reads and writes: message and call alerts, sedentary remind,
 * sleep, heart-rate detection and lift-to-light.
 */
class BandProfileFragment : ProfileFragment() {

    override fun initView() {
        // requireView below throws IllegalStateException if the fragment has no view yet, so this
        // must run after the view exists.
        super.initView()

        // Throws ClassCastException if the host is not a BaseActivity; every row holder takes this
        // activity.
        val activity = requireActivity() as BaseActivity
        // This same list is also passed to ProfileHeaderViewHolder along with this fragment.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        requireView().findViewById<TextView>(R.id.txtTitle).text = "智能心率手环"

        // Empty base adapter; every settings row is added as a header.
        recyclerView.adapter = object : AutoRefreshAdapter<CacheViewHolder, CacheViewHolder>() {
            // Holders for base items are bare Views, so nothing is inflated and binding has
            // nothing to fill.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
                return CacheViewHolder(View(parent.context))
            }

            override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
            }
        }
            .withHeader(1 to ProfileHeaderViewHolder(activity, this, recyclerView))
            .withHeader(2 to AutoMsgAlertViewHolder(activity))
            .withHeader(3 to CallAlertViewHolder(activity))
            .withHeader(4 to SedentaryRemindViewHolder(activity))
            .withHeader(5 to SleepViewHolder(activity))
            .withHeader(6 to HeartRateViewHolder(activity))
            .withHeader(7 to LightOnUpViewHolder(activity))
            .withHeader(8 to UnbindViewHolder(activity))
    }
}
