/*
 * Builds status views for a RecyclerView from one layout. buildStatusView inflates
 * layout_network_error, wraps it in a CacheViewHolder and hands the message TextView and action
 * button to an optional init lambda. The network-error and empty-data builders are preset init
 * lambdas.
 */
package com.elmetra.corelab.utils

import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.R
import com.elmetra.corelab.view.CommonShapeButton
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

/**
 * 构建【无网络】页面
 *
 * 注意：【无网络】的icon图片为：@drawable/icon_network_error
 */
fun RecyclerView.buildNetworkErrorView(onBtnClicked: () -> Unit) = buildStatusView { txtStatusMessage, btnAction ->
    txtStatusMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_network_error, 0, 0)
    txtStatusMessage.text = "亲，您貌似，没有网呀？\n先去检查下网络设置吧"
    btnAction.text = "重新加载"
    btnAction.singleClick {
        // The reload callback runs only when the network check passes; otherwise toast is called
        // and nothing reloads.
        if (isNetworkAvailable()) {
            onBtnClicked()
        } else toast("网络连接异常")
    }
}

/**
 * 构建【空数据】view，可设置icon和text，仅显示一个TextView，ReloadButton被隐藏
 */
fun RecyclerView.buildEmptyView(@DrawableRes drawableTop: Int, text: CharSequence) = buildStatusView { txtStatusMessage, btnAction ->
    txtStatusMessage.setCompoundDrawablesWithIntrinsicBounds(0, drawableTop, 0, 0)
    txtStatusMessage.text = text
    btnAction.visible(false)
}

fun RecyclerView.buildStatusView(init: ((TextView, CommonShapeButton) -> Unit)? = null): CacheViewHolder {

    // attachToRoot is false, so the view takes the RecyclerView's layout params without being
    // added to it.
    val errorView = LayoutInflater.from(appContext).inflate(R.layout.layout_network_error, this, false)
    val vh = CacheViewHolder(errorView)
    init?.invoke(vh.containerView.findViewById(R.id.txtStatusMessage),
        vh.containerView.findViewById(R.id.btnAction))
    return vh
}
