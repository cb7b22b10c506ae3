/*
 * Search screen over grouped contacts passed in through the launching intent. The untouched source
 * list is kept in contacts. Each keystroke re-filters that full list into the adapter, so earlier
 * results never narrow later ones. The clear icon's visibility follows whether the field has text.
 * When the adapter ends up empty, the list's status wrapper shows the empty view registered in
 * initView. Tapping a contact opens its profile.
 */
package com.elmetra.coach.contact

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.coach.R
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.utils.GestureDetectorHolder
import com.elmetra.corelab.utils.buildEmptyView
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.openInputMethod
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.visible
import com.iyao.recyclerviewhelper.adapter.getStatusWrapper
import com.iyao.recyclerviewhelper.adapter.withStatusView

class SearchContactActivity : BaseActivity(),OnContactEventHandler{

    /**
     * Falls back to an empty list when the extra is absent; this list is only read, never mutated,
     * so every filter pass starts from the full set.
     */
    private val contacts:ArrayList<GroupedContactBean> by lazy { intent.getParcelableArrayListExtra("contacts")?: ArrayList() }

    private val gestureDetectorHolder by lazy { GestureDetectorHolder(this) }

    private val adapter by lazy { ContactListAdapter(this) }

    companion object{
        fun open(context: Context,contacts: List<GroupedContactBean>){
            // The list is copied into an ArrayList because the intent's parcelable-list extra only
            // takes that type.
            val intent = Intent(context, SearchContactActivity::class.java).putParcelableArrayListExtra("contacts",ArrayList(contacts))
            context.open(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_contact
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(ContactDecoration())

        // -2 is the empty status
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter.withStatusView(-2 to buildEmptyView(findViewById<RecyclerView>(R.id.recyclerView),0,"无匹配的结果"))

        findViewById<ImageView>(R.id.imgLeftArrow).singleClick { onBackPressed() }

        findViewById<EditText>(R.id.editSearch).singleClick {
            it.openInputMethod()
        }

        findViewById<EditText>(R.id.editSearch).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<ImageView>(R.id.imgClear).visible(s.isNotEmpty())
                // Filtering runs on every character change and uses case-sensitive contains; an
                // empty string matches every non-null name, so clearing the field restores the
                // full list.
                filterContact(s.toString())
            }

        })

        findViewById<ImageView>(R.id.imgClear).singleClick {
            // Clearing the field with setText fires onTextChanged, which refilters with an empty
            // string and hides the clear icon.
            findViewById<EditText>(R.id.editSearch).setText(null)
            adapter.filter = ""
        }
    }

    override fun initData() {
        adapter.contacts.clear()
        adapter.contacts.addAll(contacts)
        adapter.changeDataSet()
    }

    private fun filterContact(filter:String){
        // a matching club keeps its whole group; otherwise only matching members are kept
        val newContact = contacts.mapNotNull {
            // A null club name never matches. With filter "ab", club "Tabby" keeps all its
            // members; club "Lions" keeps only members whose names contain "ab" and is dropped if
            // none do.
            if(it.clubBean.name?.contains(filter) == true){
                it
            }else{
                // A new bean is built so the group in contacts keeps its full member list for
                // later searches.
                val newData = GroupedContactBean(it.clubBean, it.data.filter { contact ->contact.name.contains(filter)})
                if(newData.data.isNotEmpty()){
                    newData
                }else{
                    null
                }
            }
        }
        adapter.contacts.clear()
        adapter.contacts.addAll(newContact)
        adapter.filter = filter
        adapter.changeDataSet()
        // Switches to the -2 empty status when the predicate reports an adapter with no items.
        findViewById<RecyclerView>(R.id.recyclerView).getStatusWrapper().setCurrentStatusIf(-2) {
            adapter.itemCount == 0
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Re-requests the soft keyboard on every focus change, gained or lost.
        findViewById<EditText>(R.id.editSearch).openInputMethod()
    }

    override fun onContactItemClicked(contactBean: ContactBean) {
        ContactProfileActivity.open(this,contactBean)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Because of the short-circuit, normal touch dispatch runs only when the gesture holder
        // returns true.
        return gestureDetectorHolder.dispatchMotionEvent(ev, findViewById<ImageView>(R.id.imgLeftArrow), findViewById<ImageView>(R.id.imgClear))
            && super.dispatchTouchEvent(ev)
    }
}
