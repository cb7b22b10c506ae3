/*
 * Shows settings for the first bound scale. initData loads the device through the view model and
 * fills in its name and MAC. The toolbar and form rows open member management, Wi-Fi rebinding, or
 * a confirm dialog for unbinding. The view model caches the device loaded in initData, so unbind
 * only acts once that load has succeeded.
 */
package com.elmetra.devices.scale.settings

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.showConfirmDialog
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.devices.R
import com.elmetra.devices.bean.getName
import com.elmetra.devices.scale.bind.ScaleBindActivity
import com.elmetra.devices.scale.member.ScaleMemberListActivity

class ScaleSettingsActivity : OnlyViewModelActivity<ScaleSettingsViewModel>() {
  override fun getLayoutId(): Int = R.layout.activity_scale_settings

  override fun create(): ScaleSettingsViewModel {
    return ScaleSettingsViewModel()
  }

  companion object {
    /**
     * Request code for starting ScaleBindActivity in Wi-Fi update mode below.
     */
    const val REQUEST_UPDATE_WIFI = 1
    fun open(context: Context) {
      val intent = Intent(context, ScaleSettingsActivity::class.java)
      context.startActivity(intent)
    }
  }

  override fun initView() {
    findViewById<Toolbar>(R.id.titleBar).run {
      setNavigationIcon(R.drawable.icon_left_arrow_black)
      setNavigationOnClickListener { onBackPressed() }
    }

    findViewById<FormTextView>(R.id.txtMemberManager).setOnClickListener {
      ScaleMemberListActivity.open(this)
    }

    findViewById<FormTextView>(R.id.txtUpdateWifi).setOnClickListener {
      // Reuses the bind screen with the updateWifi extra set to true, started for a result under
      // REQUEST_UPDATE_WIFI.
      startActivityForResult(
        Intent(this, ScaleBindActivity::class.java)
          .putExtra("updateWifi", true),
        REQUEST_UPDATE_WIFI
      )
    }

    findViewById<FormTextView>(R.id.txtUseGuide).setOnClickListener {
      toast("使用指南未完成")
    }

    findViewById<FormTextView>(R.id.txtQA).setOnClickListener {
      toast("常见问题未完成")
    }

    findViewById<TextView>(R.id.btnUnbind).setOnClickListener {
      // The unbind Completable is subscribed only inside onConfirm, so cancelling the dialog
      // leaves the device bound.
      showConfirmDialog(
        "确定解除绑定体脂秤吗？", null, "取消", "确定", null,
        onConfirm = {
          viewModel.unbind()
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber())
        }
      )
    }
  }

  override fun initData() {
    // A successful load also stores the device in the view model, which unbind relies on.
    viewModel.getScaleById().autoDisposableDefault(this)
      .subscribe(singleSubscriber {
        findViewById<TextView>(R.id.txtScaleName)
          .text = it.getName()
        findViewById<TextView>(R.id.txtScaleMac).text = it.mac
      })
  }
}
