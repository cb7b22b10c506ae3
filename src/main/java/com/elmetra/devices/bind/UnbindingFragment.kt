/*
 * Confirms and carries out unbinding of the current device, using the activity-scoped
 * ProfileViewModel. The unbind button opens a confirm dialog. Confirming calls unbind() when the
 * view model reports the device connected, and forceUnbind() otherwise; forceUnbind() asks for a
 * second confirmation. Both paths show a progress dialog while the Completable runs. On success
 * they post a sticky OnUnboundEvent with the profile's productId, return RESULT_OK with a true
 * "unbind" extra, finish the activity and toast. On failure they only toast. Text, icon and device
 * word depend on whether the view model is a BandProfileViewModel.
 */
package com.elmetra.devices.bind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelStore
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.showConfirmDialog
import com.elmetra.corelab.utils.showTextDialog
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.toast
import com.elmetra.devices.R
import com.elmetra.devices.band.profile.BandProfileViewModel
import com.elmetra.devices.profile.ProfileViewModel
import com.elmetra.devices.service.OnUnboundEvent
import org.greenrobot.eventbus.EventBus

class UnbindingFragment : OnlyViewModelFragment<ProfileViewModel>() {

    override fun getVMClass(): Class<ProfileViewModel> {
        return ProfileViewModel::class.java
    }

    override fun getRealViewModelStore(): ViewModelStore {
        return requireActivity().viewModelStore
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_device_undind
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        offsetStatusBar(view)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView() {
        requireView().findViewById<ImageView>(R.id.imgClose).singleClick {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.btnUnbind).singleClick {
            requireActivity().showConfirmDialog(title = "", message = SpannableString.valueOf("是否确认将装备解除绑定").apply {
                // The span runs from 0 to length, so the color covers the whole message.
                setSpan(ForegroundColorSpan(getColor(R.color.rgb222222)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }, cancel = "取消", confirm = "好的", onConfirm = {
                if (viewModel.isDeviceConnected()) {
                    unbind()
                } else {
                    forceUnbind()
                }
            })
        }
        requireView().findViewById<TextView>(R.id.btnNotUnbind).singleClick {
            requireActivity().onBackPressed()
        }
    }

    override fun initData() {
        // A BandProfileViewModel selects the band wording and the large band icon. Any other
        // ProfileViewModel falls through to the watch wording and icon.
        if (viewModel is BandProfileViewModel) {
            requireView().findViewById<TextView>(R.id.txtMsg).text = "解除后手环停止工作并且将未上传数据删除"
            requireView().findViewById<ImageView>(R.id.imgDevice).setImageResource(R.drawable.icon_band_big)
        } else {
            requireView().findViewById<TextView>(R.id.txtMsg).text = "解除后手表停止工作并且将未上传数据删除"
            requireView().findViewById<ImageView>(R.id.imgDevice).setImageResource(R.drawable.icon_watch)
        }
    }

    /**
     * doOnSubscribe opens the progress dialog and doFinally closes it after either completion or
     * error. Subscription is tied to this fragment through autoDisposableDefault.
     */
    fun unbind() {
        viewModel.unbind()
            .doOnSubscribe {
                showProgressDialog()
            }
            .doOnComplete {
                // Posted sticky so that subscribers registering after this activity finishes still
                // receive the last event.
                EventBus.getDefault().postSticky(OnUnboundEvent(viewModel.profile.productId))
                requireActivity().run {
                    // The caller that started this activity for a result sees RESULT_OK, plus an
                    // "unbind" extra set to true.
                    setResult(Activity.RESULT_OK, Intent().putExtra("unbind", true))
                    finish()
                }
                toast("解绑成功")
            }
            .doOnError {
                toast("解绑失败")
            }
            .doFinally {
                dismissProgressDialog()
            }
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber())
    }

    fun forceUnbind() {
        // The device word is inserted into both the dialog title and its message.
        val device = if (viewModel is BandProfileViewModel) {
            "手环"
        } else {
            "手表"
        }
        // Only a click on the view with id txtRight starts the forced unbind. Any other button id
        // just lets the dialog close with no call.
        requireActivity().showTextDialog(title = "$device" + "未连接", message = "当前" + device + "未连接，强制解绑可能造成未同步的数据丢失，是否继续解绑？", btnLeft = "取消", btnRight = "强制解绑", onClick = {
            if (it.id == R.id.txtRight) {
                viewModel.forceUnbind()
                        .doOnSubscribe {
                            showProgressDialog()
                        }.doFinally {
                            dismissProgressDialog()
                        }
                        .doOnComplete {
                            // The success path mirrors unbind(): sticky event, result, finish,
                            // then toast.
                            EventBus.getDefault().postSticky(OnUnboundEvent(viewModel.profile.productId))
                            requireActivity().run {
                                setResult(Activity.RESULT_OK, Intent().putExtra("unbind", true))
                                finish()
                            }
                            toast("解绑成功")
                        }.doOnError {
                            toast("解绑失败")
                        }
                        .autoDisposableDefault(this)
                        .subscribe(completableSubscriber())
            }
        })
    }
}
