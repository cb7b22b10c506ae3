/*
 * Inflates the coach profile header without attaching it, leaving that to the RecyclerView, and
 * fills its avatar, name and phone from a UserBean. Views are looked up by id on each setUser
 * call, so it can be called again after every refresh.
 */
package com.elmetra.coach.mine

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.coach.R
import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.utils.displayCircle
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.sports2b.user.bean.UserBean
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class CoachMineHeaderViewHolder(parent: RecyclerView) :
        CacheViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.header_coach_mine, parent, false)
        ) {

    fun setUser(userBean: UserBean) {
        // Passes a 2dp size, a colour and the default avatar drawable to displayCircle along with
        // the URL.
        containerView.findViewById<ImageView>(R.id.imgUserAvatar)
                .displayCircle(
                        userBean.avatarUrl,
                        2.dp2px(),
                        R.color.rgb00bc71.getColor(),
                        R.drawable.icon_avatar_default.getDrawable()
                )
        containerView.findViewById<TextView>(R.id.txtUserName).apply {
            text = userBean.name
            setTextStrokeWidth(1f)
        }
        containerView.findViewById<TextView>(R.id.txtPhone).text = userBean.phone
    }
}
