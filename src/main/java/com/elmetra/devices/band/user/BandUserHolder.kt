/*
 * Binds a band summary card. initData makes a BandUserViewModel for the current productId, moves
 * the detail result to the main thread and fills the step, sleep and heart text views from it.
 * Each show method writes its own text view and uses a dash placeholder when there is no data. The
 * enable flags only set visibility, so hidden rows are still filled.
 */
package com.elmetra.devices.band.user

import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.utils.formatAsTime5
import com.elmetra.corelab.utils.visible
import com.elmetra.devices.R
import com.elmetra.devices.band.home.BandDetailBean
import com.elmetra.devices.band.home.BandHeart
import com.elmetra.devices.band.home.BandSleep
import com.elmetra.devices.band.home.BandStep
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The band card a page adds as a list header: the day's steps, sleep and average heart rate of the
 * band set in productId. Sleep and heart rows show only when the band has them enabled.
 */
class BandUserHolder(owner: LifecycleOwner, parent: RecyclerView) : CacheViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_band_user, parent, false)
) {

    /**
     * Read when initData builds its request, so it must be set before that call; the empty default
     * is passed as it is.
     */
    var productId: String = ""

    /**
     * Loads the band detail for productId and fills the card on the main thread. Each call builds
     * a new request; the caller subscribes.
     */
    fun initData(sleepEnable: Boolean, heartEnable: Boolean): Single<BandDetailBean> =
        BandUserViewModel(productId).refreshBandDetail()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                showStep(it.step)
                showSleep(sleepEnable, it.sleep)
                showHeart(heartEnable, it.heartRate)
            }

    private fun showStep(step: BandStep?) {
        // No record or a count of zero shows "- -", as on the band home screen.
        containerView.findViewById<TextView>(R.id.txtBandStep).text =
            "步数：${step?.stepCount?.takeIf { it > 0 } ?: "- -"}"
    }

    private fun showSleep(sleepEnable: Boolean, sleep: BandSleep?) {
        val txtSleep = containerView.findViewById<TextView>(R.id.txtBandSleep)
        txtSleep.visible(sleepEnable)
        // Segments in state 1 or 2 are asleep; each counts one minute.
        val count = sleep?.segments?.count { it.state == 1 || it.state == 2 } ?: 0
        // The minute count is multiplied by 60 before formatting, so 425 asleep segments give
        // 25500.
        txtSleep.text = if (count > 0) "睡眠：${(count * 60).formatAsTime5()}" else "睡眠：-小时-分"
    }

    private fun showHeart(heartEnable: Boolean, heart: BandHeart?) {
        val txtHeart = containerView.findViewById<TextView>(R.id.txtBandHeart)
        txtHeart.visible(heartEnable)
        // A missing detail or a missing list gives an empty list and the dash text.
        val samples = heart?.heartRate.orEmpty()
        // This is an integer average, truncated: samples of 72, 75 and 80 give 227 / 3 = 75.
        txtHeart.text = if (samples.isEmpty()) "心率：- -" else "心率：${samples.sumOf { it.heartRate } / samples.size}次/分"
    }
}
