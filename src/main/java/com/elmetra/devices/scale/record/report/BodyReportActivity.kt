/*
 * Shows a member's body composition report: a header holder plus a three-column grid of metric
 * items, filled either from a passed-in member or from a fetch through the view model. initView
 * wires the title bar menu and the grid, and initData then supplies the data through showData,
 * which also stores the record that the delete action needs. The share action renders the screen
 * to a PNG file off the subscription chain and hands that file to the share route. The companion
 * open passes the extras that create and initData read back.
 */
package com.elmetra.devices.scale.record.report

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager

import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.buildBottomDialog
import com.elmetra.corelab.utils.getFileStreamPath
import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.requireLong
import com.elmetra.devices.R
import com.elmetra.devices.scale.MemberWeightRecord
import com.elmetra.devices.scale.ScaleMemberBeanExt
import com.elmetra.devices.scale.record.ScaleRecordViewModel
import com.elmetra.devices.scale.record.list.ScaleRecordListActivity
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import com.iyao.recyclerviewhelper.adapter.withHeader

import io.reactivex.Single

import kotlinx.android.synthetic.main.activity_body_report.*

import java.io.File
import java.io.FileOutputStream

/**
 * description: 身体数据报告
 */
class BodyReportActivity : OnlyViewModelActivity<ScaleRecordViewModel>() {

    /**
     * Built on first access, which happens in initView when the adapter is created, so the holder
     * exists before showData calls setData on it.
     */
    private val header by lazy {
        BodyReportHeaderViewHolder(recyclerView)
    }

    /**
     * Set by showData as soon as a record exists, even if no metrics are shown, and read by the
     * delete action, which does nothing while it is still null.
     */
    private var reocrd: MemberWeightRecord? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_body_report
    }

    override fun create(): ScaleRecordViewModel {
        // The member id comes from the "memberId" extra, with UserProvider.memberId passed as the
        // fallback.
        return ScaleRecordViewModel(intent.requireLong("memberId", UserProvider.memberId))
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun initView() {
        titleBar.setBackgroundResource(R.color.rgb1f4969)
        titleBar.setNavigationIcon(R.drawable.icon_left_arrow)
        titleBar.setNavigationOnClickListener { onBackPressed() }
        titleBar.inflateMenu(R.menu.scale_body_report)
        // Both actions subscribe with autoDisposableDefault bound to this activity, and each shows
        // the progress dialog on subscribe and hides it in doFinally, so the dialog also closes on
        // error or disposal.
        titleBar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_settings -> {
                    buildBottomDialog(this, R.layout.dialog_more_record) { dialog ->
                        findViewById<TextView>(R.id.txtMoreRecord).setOnClickListener {
                            // Every option closes the bottom dialog first, so it is never left
                            // open behind the next screen or the progress dialog.
                            dialog.dismiss()
                            startActivity(
                                Intent(
                                    context,
                                    ScaleRecordListActivity::class.java
                                ).putExtras(bundleOf("memberId" to viewModel.memberId))
                            )
                        }
                        findViewById<TextView>(R.id.txtDelRecord).setOnClickListener {
                            dialog.dismiss()
                            reocrd?.let { r ->
                                viewModel.deleteRecord(r)
                                    .doOnSubscribe { showProgressDialog() }
                                    .doFinally { dismissProgressDialog() }
                                    .autoDisposableDefault(this@BodyReportActivity)
                                    .subscribe(completableSubscriber())
                            }
                        }
                        findViewById<TextView>(R.id.txtCancel).setOnClickListener {
                            dialog.dismiss()
                        }
                    }
                }
                R.id.menu_share -> {
                    snapScreen()
                        .doOnSubscribe { showProgressDialog() }
                        .doFinally { dismissProgressDialog() }
                        .autoDisposableDefault(this)
                        .subscribe(singleSubscriber { file ->
                            open(
                                this,
                                "/record/share/image",
                                bundleOf("title" to "分享身体报告", "file" to file)
                            )
                        })
                }
            }
            // Returns true for any item, including unknown ids, so every menu click counts as
            // handled.
            return@setOnMenuItemClickListener true
        }

        // There are three spans per row. Items whose view type is abc_cascading_menu_item_layout
        // take one span, so three fit in a row, and any other type, such as the header, takes all
        // three.
        recyclerView.layoutManager = GridLayoutManager(this, 3).also { lm ->
            lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (recyclerView.requireAdapter().getItemViewType(position)) {
                        R.layout.abc_cascading_menu_item_layout -> 1
                        else -> 3
                    }
                }
            }
        }
        recyclerView.addItemDecoration(BodyReportDecoration())
        recyclerView.adapter =
            BodyReportAdapter(recyclerView).withHeader(2 to header)
    }

    override fun initData() {
        // A member passed in the "member" extra is shown directly with no request. When it is
        // absent, the detail is fetched and only the first element of the returned pair is used.
        when (val ext = intent.getParcelableExtra<ScaleMemberBeanExt>("member")) {
            null -> viewModel.getMemberScaleDetail().autoDisposableDefault(this)
                .subscribe(singleSubscriber { p ->
                    showData(p.first)
                })
            else -> showData(ext)
        }
    }

    /**
     * Nothing is filled unless the member has a record, its impedance is above zero and bodyFat is
     * present. In every other case the header and grid keep whatever they held before.
     */
    private fun showData(member: ScaleMemberBeanExt) {
        val record = member.record
        if (record != null) {
            reocrd = record
            if (record.impedance > 0) {
                // filterNotNull drops missing metrics but keeps the listed order, so if only
                // bmiItem and fatKgItem are present the grid shows those two, in that order.
                member.bodyFat?.let { data ->
                    val metrics = arrayListOf(
                        data.bmiItem,
                        data.bodyFatRateItem,
                        data.muscleKgItem,
                        data.waterRateItem,
                        data.bmrItem,
                        data.bodyAgeItem,
                        data.boneKgItem,
                        data.proteinRateItem,
                        data.visceralFatRate_2,
                        data.fatKgItem,
                        data.weightWithoutFatItem,
                        data.boneMuscleRateItem,
                        data.subFatRateItem
                    ).filterNotNull()
                    header.setData(member)
                    recyclerView.requireAdapter<BodyReportAdapter>()
                        .setData(metrics)
                }
            }
        }
    }

    /**
     * The bitmap takes recyclerView's size while scrollView is drawn into it.
     */
    fun snapScreen(): Single<File> {
        return Single.create<File> { emitter ->
            val bitmap = Bitmap.createBitmap(
                recyclerView.width,
                recyclerView.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            scrollView.draw(canvas)
            // The name is "snap/身体报告" followed by a 14-digit yyyyMMddHHmmss timestamp and ".png",
            // so two snapshots taken within the same second get the same path.
            val file = getFileStreamPath(
                "snap/身体报告${
                    getLocalDateFormater("yyyyMMddHHmmss")
                        .format(System.currentTimeMillis())
                }.png",
                true
            )
            // use closes the stream even if compress throws. The quality value of 100 has no
            // effect for PNG, which is lossless.
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            // The file is emitted only if the subscriber has not already been disposed.
            if (!emitter.isDisposed) emitter.onSuccess(file)
        }.compose(SingleSchedulersTransformer())
    }

    companion object {

        fun open(
            context: Context,
            memberId: Long,
            scaleMemberBeanExt: ScaleMemberBeanExt?
        ) {
            // A null scaleMemberBeanExt is allowed and makes initData fetch the member detail
            // instead.
            context.open(
                Intent(context, BodyReportActivity::class.java)
                    .putExtra("memberId", memberId)
                    .putExtra("member", scaleMemberBeanExt)
            )
        }
    }
}
