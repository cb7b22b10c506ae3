/*
 * Inflates the device profile header and binds it to a ProfileViewModel taken from the activity's
 * ViewModelProvider. The device icon is picked once, from the runtime type of that view model.
 * Connection status, firmware version and battery level are rewritten on every profileBean
 * emission. The update button checks the firmware and passes a newer version to the
 * OTAUpdateDelegate; otherwise it shows a toast.
 */
package com.elmetra.devices.profile.items

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.devices.R
import com.elmetra.devices.band.profile.BandProfileViewModel
import com.elmetra.devices.ble.OTAUpdateBean
import com.elmetra.devices.profile.ProfileViewModel
import com.elmetra.devices.profile.compareVersion
import com.elmetra.devices.widget.PowerIndicatorView
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class ProfileHeaderViewHolder(val activity: BaseActivity, val otaUpdateDelegate: OTAUpdateDelegate,parent:ViewGroup? = null) :
    CacheViewHolder(LayoutInflater.from(activity).inflate(
        R.layout.header_device_profile, parent, false
    )) {
    /**
     * Implemented by the host, which receives the remote update bean and the version currently on
     * the device.
     */
    interface OTAUpdateDelegate{
        fun update(otaUpdateBean: OTAUpdateBean,curVersion:String)
    }

    /**
     * Scoping to the activity returns the same instance to every caller that asks with this
     * activity and class; NewInstanceFactory needs a no-argument constructor.
     */
    val viewModel: ProfileViewModel = ViewModelProvider(activity,ViewModelProvider.NewInstanceFactory()).get(ProfileViewModel::class.java)

    init {
        val ivDeviceIcon:ImageView = containerView.findViewById(R.id.imgDeviceIcon)
        ivDeviceIcon.setImageResource(if(viewModel is BandProfileViewModel) R.drawable.icon_band_big else
            R.drawable.icon_watch)
        // The views are looked up by id again on each emission rather than cached.
        viewModel.profileBean.observe(activity, Observer {
            containerView.findViewById<TextView>(R.id.txtStatus).text = it.connectStatusName
            containerView.findViewById<TextView>(R.id.txtVersion).text = "固件版本：${it.versionName}"
            // batteryStatus is treated as a percentage, both for the label and for the indicator
            // fill.
            containerView.findViewById<TextView>(R.id.txtBattaryStatus).text = "${it.batteryStatus}%"
            containerView.findViewById<PowerIndicatorView>(R.id.powerIndicator).setPowerPercentage(it.batteryStatus)
        })


        containerView.findViewById<CommonShapeButton>(R.id.btnUpdateFirmware).setOnClickListener{
            // The pair's first item holds the remote version and its second the current version
            // string; the subscription is tied to the activity.
            viewModel.checkFirmwareVersion()
                .autoDisposableDefault(activity)
                .subscribe(singleSubscriber{
                    // Both versions are strings, compared part by part. Only a strictly greater
                    // remote version starts the update, and an equal one shows the up-to-date toast.
                    if(compareVersion(it.first.version, it.second) > 0){
                        otaUpdateDelegate.update(it.first,it.second)
                    }else{
                        toast("已经是最新版本")
                    }

                })

        }

    }
}
