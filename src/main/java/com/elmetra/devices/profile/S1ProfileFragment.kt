/*
 * Builds the device settings screen from a RecyclerView whose base adapter supplies no rows of its
 * own, so each setting appears as a numbered header holder. AGPS updates start from two places:
 * after a profile sync finishes, if the stored status calls for one, and when the AGPS row reports
 * a click through OnAgpsCallback. Both go through updateAGPS, which subscribes to the view model's
 * AGPS stream and reports its progress as messages.
 */
package com.elmetra.devices.profile

import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.flowableSubscriber
import com.elmetra.devices.R
import com.elmetra.devices.profile.items.AGpsViewHolder
import com.elmetra.devices.profile.items.AutoMsgAlertViewHolder
import com.elmetra.devices.profile.items.AutoPauseViewHolder
import com.elmetra.devices.profile.items.CallAlertViewHolder
import com.elmetra.devices.profile.items.ClocksViewHolder
import com.elmetra.devices.profile.items.DialPlateViewHolder
import com.elmetra.devices.profile.items.LightOnUpViewHolder
import com.elmetra.devices.profile.items.LongClickFuncViewHolder
import com.elmetra.devices.profile.items.OnAgpsCallback
import com.elmetra.devices.profile.items.PowerSaveModeViewHolder
import com.elmetra.devices.profile.items.ProfileHeaderViewHolder
import com.elmetra.devices.profile.items.SedentaryRemindViewHolder
import com.elmetra.devices.profile.items.ShakeModeViewHolder
import com.elmetra.devices.profile.items.UnbindViewHolder
import com.elmetra.devices.profile.items.WearModeViewHolder
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.withHeader

import android.view.View
import android.view.ViewGroup

class S1ProfileFragment : ProfileFragment(),
    OnAgpsCallback {

    override fun initView() {
        super.initView()

        // Throws ClassCastException unless the host activity is a BaseActivity. Every holder below
        // receives this activity.
        val activity = requireActivity() as BaseActivity
        // Needs the fragment's view to already exist, or the !! throws.
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)

        // 空的基础adapter，每个设置项都作为头部添加
        recyclerView.adapter = object : AutoRefreshAdapter<CacheViewHolder, CacheViewHolder>() {
                // Creates only a bare holder around an empty View, and the bind method below
                // leaves it untouched. Every visible settings row comes from the holders added
                // with withHeader.
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): CacheViewHolder {
                    return CacheViewHolder(
                        View(parent.context)
                    )
                }

                override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
                }
            }
            .withHeader(1 to ProfileHeaderViewHolder(activity, this,
                view!!.findViewById<RecyclerView>(R.id.recyclerView)
            ))
            .withHeader(2 to AutoMsgAlertViewHolder(activity))
            .withHeader(3 to CallAlertViewHolder(activity))
            .withHeader(4 to SedentaryRemindViewHolder(activity))
            .withHeader(5 to ClocksViewHolder(activity))
            .withHeader(6 to LongClickFuncViewHolder(activity))
            .withHeader(7 to AutoPauseViewHolder(activity))
            .withHeader(8 to PowerSaveModeViewHolder(activity))
            .withHeader(9 to ShakeModeViewHolder(activity))
            .withHeader(10 to DialPlateViewHolder(activity))
            .withHeader(11 to LightOnUpViewHolder(activity))
            .withHeader(12 to WearModeViewHolder(activity))
            .withHeader(13 to AGpsViewHolder(activity, this))
            .withHeader(14 to UnbindViewHolder(activity))
    }

    /**
     * Runs after a profile sync and decides from the freshly read AGPS fields whether to start an
     * update.
     */
    override fun doOnSyncCompletable() {
        // 检测AGPS是否需要更新
        val profile = viewModel.profile
        // An update starts unless both conditions hold. For example, agpsUpdate true with
        // updateTime 80 fails the second test, so updateAGPS runs. With agpsUpdate false, it runs
        // for any updateTime.
        if (profile.agpsUpdate && profile.updateTime < 72) {
            // 不需要更新
        } else {
            // 开始更新AGPS
            updateAGPS()
        }
    }

    override fun onAgpsUpdateClicked() {
        // The manual trigger from the AGPS row. It runs the same path as the automatic one, so
        // each click starts a fresh subscription.
        updateAGPS()
    }


    private fun updateAGPS() {
        // The messages arrive in stream order: the start message on subscribe, one progress
        // message per emitted value, then either the completion or the failure message.
        autoDisposableDefault(
            (viewModel as ProfileViewModel).syncAGPS()
                .doOnSubscribe {
                    showMessage("开始更新AGPS")
                }
                .doOnComplete {
                    showMessage("AGPS更新完成")
                }
                .doOnNext {
                    // Shows each emitted value directly as a percentage.
                    showMessage("正在更新AGPS ${it}%")
                }
                .doOnError {
                    // Reports only the failure here; the error itself still reaches the subscriber
                    // from flowableSubscriber.
                    showMessage("AGPS更新失败")
                }, this
        ).subscribe(flowableSubscriber())
    }
}
