/*
 * Binds a list of club groups, each a header with the club name followed by its contact rows, with
 * one footer after the last group giving the total contact count. The owner fills contacts and
 * calls changeDataSet. GroupedRecyclerViewAdapter maps positions through getGroupCount and
 * getChildrenCount. When filter is non-empty, club and contact names show every literal match in
 * color. Row taps are reported to OnContactEventHandler.
 */
package com.elmetra.coach.contact

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import com.elmetra.coach.R
import com.elmetra.corelab.recyclerview.GroupedRecyclerViewAdapter
import com.elmetra.corelab.utils.displayCircle
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.singleClick
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class ContactListAdapter(private val onContactEventHandler: OnContactEventHandler) : GroupedRecyclerViewAdapter(getAppContext()) {

    val contacts = arrayListOf<GroupedContactBean>()
    /**
     * Text to highlight in headers and names; highLight leaves text unchanged while it is empty.
     */
    var filter: String = ""

    override fun getGroupCount(): Int = contacts.size

    override fun getChildrenCount(groupPosition: Int): Int = contacts[groupPosition].data.size

    override fun hasHeader(adapterPosition: Int): Boolean = true

    /**
     * True only when the argument equals the last group index, so a single footer closes the list.
     */
    override fun hasFooter(adapterPosition: Int): Boolean = adapterPosition == groupCount -1

    override fun getHeaderLayout(adapterPosition: Int): Int = R.layout.header_contact_list

    override fun getFooterLayout(adapterPosition: Int): Int = R.layout.footer_contact_count

    override fun getChildLayout(contentPosition: Int): Int = R.layout.item_contact_list

    override fun onViewHolderCreated(holder: CacheViewHolder, viewType: Int) {
        if (viewType == R.layout.abc_cascading_menu_item_layout) {
            // The listener is attached once per holder and looks up the group and child from
            // adapterPosition at click time, so it stays correct after the data changes; a click
            // is passed on only while the row's top is below the list's top edge.
            holder.itemView.singleClick {
                if (it.top > 0) {
                    val groupPosition = getGroupPositionForPosition(holder.adapterPosition)
                    val position = getChildPositionForPosition(groupPosition, holder.adapterPosition)
                    onContactEventHandler.onContactItemClicked(contacts[groupPosition].data[position])
                }
            }
        }
    }

    override fun onBindHeaderViewHolder(holder: CacheViewHolder, groupPosition: Int) {
        val club = contacts[groupPosition].clubBean
        (holder.itemView as TextView).text = highLight(club.name ?: "")
    }

    /**
     * Sums the children of all groups; for example, groups of 3 and 5 contacts show 8 before the
     * label.
     */
    override fun onBindFooterViewHolder(holder: CacheViewHolder, groupPosition: Int) {
        (holder.itemView as TextView).text = "${contacts.sumBy { it.data.size }}位员工"
    }

    override fun onBindChildViewHolder(holder: CacheViewHolder, groupPosition: Int, contentPosition: Int) {
        val contactBean = contacts[groupPosition].data[contentPosition]
        // containerView is asserted non-null; the avatar loads as a circle, with the default
        // avatar as placeholder.
        holder.containerView!!.findViewById<ImageView>(R.id.imgAvatar).displayCircle(contactBean.avatar, placeholder = getDrawable(R.drawable.icon_avatar_default))
        holder.containerView!!.findViewById<TextView>(R.id.txtName).text = highLight(contactBean.name)
    }

    // Colors every match of the filter within the text
    private fun highLight(input: CharSequence): CharSequence {
        // The filter is matched as literal text. For example, filter "an" on "Dan Evans"
        // colors [1,3) and [6,8). An empty filter returns the input unchanged.
        return if (filter.isNotEmpty()) {
            // Starts from SpannableString.valueOf(input) and adds one span per match; the coerce
            // calls keep each span between 0 and the input length.
            Regex.fromLiteral(filter).findAll(input).fold(SpannableString.valueOf(input)) { sb, result ->
                sb.setSpan(
                    ForegroundColorSpan(getColor(R.color.rgb00bc71)),
                    result.range.start.coerceAtLeast(0),
                    (result.range.last + 1).coerceAtMost(input.length),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                sb
            }
        } else
            input
    }

}
