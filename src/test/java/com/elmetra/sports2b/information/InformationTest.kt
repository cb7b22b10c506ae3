/*
 * Checks the information tab end to end against the test server. It covers the tab strip built
 * from the server's article types, each page's article list with load-more, and the reader screen
 * with its read count and reading points. informationTab and currentList poll until the home and
 * the resumed list fragment have content, so tests go through them before reading any views.
 * Article rows and score rules are edited in server.store before a screen loads them, and points
 * are checked afterward by reading the score_records table.
 */
package com.elmetra.sports2b.information

import android.content.Intent
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.elmetra.sports2b.home.HomeActivity
import com.elmetra.sports2b.information.article.ArticleReadActivity
import com.elmetra.sports2b.information.home.InformationHomeFragment
import com.elmetra.sports2b.information.home.InformationListFragment
import com.elmetra.test.AppTest
import com.elmetra.test.Screens
import com.elmetra.test.TestBackend
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The "健康中国" tab's article types and lists, and reading an article for its points (J-INF-01 to 03). */
class InformationTest : AppTest() {

    /**
     * A getter, so each use reads TestBackend.server at that moment.
     */
    private val server get() = TestBackend.server

    @Before
    fun clean() {
        // Every test reads the information screens as member 10001.
        TestBackend.signIn("10001")
    }

    private fun informationTab(): InformationHomeFragment {
        // The "key" extra of "information" asks HomeActivity for this tab.
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("key", "information")
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        lateinit var tab: InformationHomeFragment
        // Waits until the fragment tagged with its simple class name exists and its TabLayout
        // holds at least one tab, which means the types have loaded. The fragment is captured on
        // the way. The expression `x ?: 0 > 0` parses as `(x ?: 0) > 0`.
        assertTrue(Screens.waitUntil {
            (home.supportFragmentManager.findFragmentByTag(InformationHomeFragment::class.java.simpleName) as InformationHomeFragment?)
                ?.also { tab = it }?.view?.findViewById<TabLayout>(R.id.tabLayout)?.tabCount ?: 0 > 0
        })
        return tab
    }

    /** The list of the tab's current page once it shows rows. */
    private fun currentList(tab: InformationHomeFragment): RecyclerView {
        lateinit var list: RecyclerView
        assertTrue(Screens.waitUntil {
            // The resumed InformationListFragment is taken as the current page. The wait ends once
            // its RecyclerView has laid out at least one row.
            tab.childFragmentManager.fragments.filterIsInstance<InformationListFragment>().firstOrNull { it.isResumed }
                ?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.also { list = it }?.childCount ?: 0 > 0
        })
        return list
    }

    /**
     * Reads only the rows that are laid out as children, not every adapter item.
     */
    private fun RecyclerView.titles() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.txtInformationTitle).text.toString() }

    /** J-INF-01 / J-INF-02: the tabs are the server's article types; each lists its own articles with the type's name. */
    @Test
    fun typeTabsListTheirArticles() {
        val tab = informationTab()
        val tabs = tab.requireView().findViewById<TabLayout>(R.id.tabLayout)
        // The tab titles must match the type names exactly and in this order.
        assertEquals(listOf("训练", "营养"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val first = currentList(tab)
        // The first type's page lists a single article.
        assertEquals(listOf("如何开始跑步"), first.titles())
        assertEquals("训练", first.getChildAt(0).findViewById<TextView>(R.id.txtInformationTag).text.toString())
        // Changing the page makes a different list fragment the resumed one.
        tab.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        // The comparison is by identity: the wait ends once currentList returns a RecyclerView
        // other than the first page's.
        assertTrue(Screens.waitUntil { currentList(tab) !== first })
        assertEquals(listOf("训练后吃什么"), currentList(tab).titles())
    }

    /** J-INF-02: load more appends the next page of the type; a row opens the reader with its id and type name. */
    @Test
    fun listLoadsMoreAndOpensReader() {
        (3..12).forEach {
            // Adds ten more articles of type 1 (ids 3 to 12). With the type's existing article
            // that makes 11: the first page holds 10, and load more brings the eleventh.
            server.store.add("articles", """{"id": $it, "type_id": 1, "title": "训练$it", "summary": "", "content": "<p>$it</p>",
                "image_url": "", "created_at": 1700000000, "read_num": 0}""")
        }
        val tab = informationTab()
        val list = currentList(tab)
        // The first page is ten items.
        assertEquals(10, list.adapter!!.itemCount)
        var refresh = list.parent
        // Walks up the parents until it reaches the SmartRefreshLayout around the list.
        while (refresh !is SmartRefreshLayout) refresh = refresh.parent
        // Triggers load more the way a user's pull-up would.
        refresh.autoLoadMore()
        // 11 is the 10 items from the first page plus the one article that remains.
        assertTrue(Screens.waitUntil { list.adapter!!.itemCount == 11 })
        // Row 0 is article 1 of type 训练, as the extras below check.
        list.getChildAt(0).performClick()
        var started = Screens.nextStarted()
        while (started != null && started.component == null) started = Screens.nextStarted()
        // The first explicit intent started by the tap must be the reader.
        assertEquals(ArticleReadActivity::class.java.name, started!!.component?.className)
        assertEquals(1, started.getIntExtra("articleId", 0))
        assertEquals("训练", started.getStringExtra("typeName"))
    }

    /**
     * Opens the reader directly with the type name 训练, without going through the list.
     */
    private fun read(articleId: Int): ArticleReadActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ArticleReadActivity::class.java)
            .putExtra("articleId", articleId).putExtra("typeName", "训练")
        return Robolectric.buildActivity(ArticleReadActivity::class.java, intent).setup().get()
    }

    /**
     * Reads the table again on every call, so each assertion sees its current contents.
     */
    private fun scoreRecords() = server.store.items("score_records")

    /** J-INF-03: the reader shows the article and its read count, which the read itself raised. */
    @Test
    fun readerShowsArticle() {
        val reader = read(1)
        assertTrue(Screens.waitUntil { reader.findViewById<TextView>(R.id.txtArticleTitle).text.isNotEmpty() })
        assertEquals("如何开始跑步", reader.findViewById<TextView>(R.id.txtArticleTitle).text.toString())
        assertEquals("训练", reader.findViewById<TextView>(R.id.txtArticleTag).text.toString())
        // The count shown already includes this read.
        assertEquals("阅读 13次", reader.findViewById<TextView>(R.id.txtReadNum).text.toString())
    }

    /** J-INF-03 rule: points (type 5) come once per article read, only after both the rule's time and the bottom are reached. */
    @Test
    fun articlePointsAddedOnce() {
        // Sets the type 5 rule's unit_sec to one second, so the rule's reading time passes within
        // the test's short waits.
        server.store.items("score_rules").single { it.get("score_type").asInt == 5 }.addProperty("unit_sec", 1)
        val reader = read(1)
        val scroll = reader.findViewById<ScrollView>(R.id.scrollView)
        // the article's height as a phone's WebView would lay it out; X5 draws nothing here
        reader.findViewById<LinearLayout>(R.id.contentView).minimumHeight = 20000
        // A waitUntil whose condition never holds serves only as a wait of the given length.
        Screens.waitUntil(3) { false }                         // the reading time passes
        scroll.scrollTo(0, 100)                                // far from the bottom
        Screens.waitUntil(1) { false }
        // The time alone, with the view far from the bottom, earns no points.
        assertTrue(scoreRecords().isEmpty())
        // 20000 matches the content's minimum height set above, so this scroll reaches the bottom.
        scroll.scrollTo(0, 20000)                              // the bottom
        assertTrue(Screens.waitUntil { scoreRecords().isNotEmpty() })
        // Leaving the bottom and reaching it again must not add a second record.
        scroll.scrollTo(0, 100)
        scroll.scrollTo(0, 20000)
        Screens.waitUntil(2) { false }
        // There is still exactly one record after the repeat.
        assertEquals(1, scoreRecords().size)
        // The record has type 5, the same score_type as the rule changed at the start.
        assertEquals(5, scoreRecords().single().get("type").asInt)
    }
}
