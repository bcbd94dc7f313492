/*
 * Feeds a ViewPager2 from a fixed pool of five PageFragment objects, reusing slot position % 5 for
 * every page, so pages 2, 7 and 12 share slot 2. createFragment and onPageSelected move a slot's
 * page index as the user scrolls, and onPageSelected replaces uncreated fragments for the current
 * page and its direct neighbours. Item ids are the pooled fragments' hash codes, so replacing a
 * slot's fragment changes the id ViewPager2 sees. The search keyword is stored so replacement
 * fragments can receive it again.
 */
package app.reader

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import reader.PageSelectListener

class FragmentPagerAdapter(
    activity: AppCompatActivity,
    pageCount: Int,
    private var columnWidth: Double,
    private var pageUrl: String,
    private val useV2: Boolean,
    private val pageSelectListener: PageSelectListener
) : FragmentStateAdapter(activity) {

    /**
     * Last position passed to onPageSelected; setKeyword uses it to pick the slot that applies the
     * search.
     */
    private var currentPage = 0
    /**
     * Starts at pageCount until setItemCount supplies the real count.
     */
    private var itemCount = pageCount
    private var tag = "TAG_S_Adapter"
    private var keyword = ""
    /**
     * Filled with exactly sz fragments in init; entries are only replaced in place afterwards, and
     * every index is a position reduced modulo sz.
     */
    private var fragments: MutableList<PageFragment> = mutableListOf()
    private val sz = 5
    private lateinit var pagerListener: PagerListener

    init {
        // Created before the pool so every fragment, including replacements, reports to this one
        // listener.
        pagerListener = object : PagerListener {
            override fun onPageChanged(position: Int) {
                pageSelectListener.onPageChanged(position)
            }
            override fun onFragmentDestroyed(position: Int) {
                Log.e(
                    tag,
                    "BUG1 resolved\n" +
                            "Fragment $position destroyed! Try to recreate..."
                )
                // Refills the destroyed page's slot with a fresh fragment pointed back at the same
                // page, e.g. destroyed page 12 refills slot 2.
                val pos = position % sz
                Log.d(tag, "LIFE_C ABC fragment recreated on page $pos")
                fragments[pos] = PageFragment(
                    pageUrl,
                    useV2,
                    0,
                    columnWidth,
                    pagerListener
                )
                fragments[pos].setPageIndex(position)
                // restore the current search keyword
                if (keyword != ""){
                    fragments[pos].searchKeyWordChanged(keyword)
                }
            }
        }

        // Logs each slot's hash code, the same value getItemId reports for pages in that slot.
        var list = "init: \n"
        for (i in 1..sz) {
            fragments.add(
                PageFragment(
                    pageUrl,
                    useV2,
                    i - 1,
                    columnWidth,
                    pagerListener
                )
            )
            list += "fragment[${i - 1}] = ${fragments[i - 1].hashCode()}\n"
        }
        Log.d(tag, list)
    }

    /**
     * Returns the pooled instance rather than a new one, after moving its page index to this
     * position.
     */
    override fun createFragment(position: Int): Fragment {
        val pos = position % sz
        fragments[pos].setPageIndex(position)
        return fragments[pos]
    }

    fun setItemCount(items: Int) {
        itemCount = items
    }

    /**
     * For page 7 the slots checked are 2, 3 and 4 for pages 7, 8 and 9, and 1 and 0 for pages 6
     * and 5.
     */
    fun onPageSelected(position: Int) {
        currentPage = position

        val ind0 = currentPage % sz
        val ind1 = (currentPage + 1) % sz
        val ind2 = (currentPage + 2) % sz
        // Kotlin's % keeps the left operand's sign, so ind3 is -1 at page 0 and ind4 is negative
        // at pages 0 and 1; the >= 0 checks below skip those slots.
        val ind3 = (currentPage - 1) % sz
        val ind4 = (currentPage - 2) % sz

        // The new instance has a new hash code, so its slot gets a new item id.
        fun recreate(position: Int) {
            fragments[position] = PageFragment(
                pageUrl,
                useV2,
                0,
                columnWidth,
                pagerListener
            )
            fragments[position].searchKeyWordChanged(keyword)
        }


        // Fragment Recreate ######################################################################

        if (!fragments[ind0].isCreated()) {
            Log.d(
                tag,
                "BUG2 resolved p1\n" +
                        "Fragment $ind0 not created. Try to recreate..."
            )
            recreate(ind0)
            // Notifies ViewPager2 that this position changed so it is bound again under the new
            // id; the previous-page slot is recreated without a notification.
            notifyItemChanged(position)
        }
        fragments[ind0].setPageIndex(position)

        if ((currentPage + 1) < itemCount) {
            if (!fragments[ind1].isCreated()) {
                Log.d(
                    tag,
                    "BUG2 resolved p2\n" +
                            "Fragment $ind1 not created. Try to recreate..."
                )
                recreate(ind1)
                notifyItemChanged(currentPage + 1)
            }
            fragments[ind1].setPageIndex(currentPage + 1)
        }

        if (sz > 4) // if we load 5 fragments on previous side (2-3-4-5-1)
            // Two pages ahead only gets its page index and is never recreated here.
            if ((currentPage + 2) < itemCount) {
                fragments[ind2].isCreated()
                fragments[ind2].setPageIndex(currentPage + 2)
            }

        if (ind3 >= 0) {
            if (!fragments[ind3].isCreated()) {
                Log.d(
                    tag,
                    "BUG2 resolved p3\n" +
                            "Fragment $ind3 not created. Try to recreate..."
                )
                recreate(ind3)
            }
            if ((currentPage - 1) >= 0) {
                fragments[ind3].setPageIndex(currentPage - 1)
            } else {
                // if we reached first page
                fragments[ind3].setPageIndex(0)
            }
        }

        if (sz > 4)// if we load 5 fragments on previous side (2-3-4-5-1)
            if (ind4 >= 0) {
                fragments[ind4].isCreated()
                if ((currentPage - 2) >= 0) {
                    fragments[ind4].setPageIndex(currentPage - 2)
                } else {
                    // if we reached first page
                    fragments[ind4].setPageIndex(0)
                }
            }

    }

    fun updateFragmentsFontSize(position: Int, fontSize: Int) {
        fragments.forEach {
            it.resizeText(fontSize)
        }
    }

    /**
     * Pushes the keyword to all five fragments but applies the search only in the current page's
     * slot.
     */
    fun setKeyword(keyword: String) {
        this.keyword = keyword
        fragments.forEach {
            it.searchKeyWordChanged(keyword)
        }
        fragments[currentPage % sz].applySearch()
    }


    fun getColumnWidth(): Double {
        return columnWidth
    }

    fun resetFragments() {
        fragments.forEach {
            it.setFirstParOnPage()
        }
    }

    /**
     * The returned WebView belongs to whichever page last claimed this slot.
     */
    fun getWebViewForKey(position: Int, key: String): WebView {
        val ind = position % sz
        fragments[ind].setKeyWord(key)
        return fragments[ind].getWebView()
    }

    /**
     * Captures the WebView now and clears the search in a later main-looper message; a zero delay
     * still waits for the current message to finish.
     */
    fun clearSearchDelayed(position: Int) {
        val ind = position % sz
        val webView = fragments[ind].getWebView()
        val h = Handler(Looper.getMainLooper())
        h.postDelayed({
            clearSearch(webView)
        }, 0)
    }

    private fun clearSearch(webView: WebView) {
        webView.evaluateJavascript(
            "javascript: doSearch=false;",
            null
        )
    }

    fun getPageUrl(): String {
        return pageUrl
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Checks the id against the current pool only, so ids of replaced fragments are reported as
     * gone.
     */
    override fun containsItem(itemId: Long): Boolean {
        return if (fragments.isEmpty()) false else {
            var found = false
            for (i in fragments) {
                if (i.hashCode().toLong() == itemId) {
                    found = true
                    break
                }
            }
            found
        }
    }

    /**
     * On a failed bind, replaces the slot with a fresh fragment carrying the page index and
     * keyword and binds once more; a second failure is not caught.
     */
    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
        try {
            super.onBindViewHolder(holder, position, payloads)
        } catch (e: Exception) {
            Log.e(
                tag,
                "BUG? onBindViewHolder $position: ${e.message}"
            )
            val ind0 = position % sz
            fragments[ind0] = PageFragment(
                pageUrl,
                useV2,
                0,
                columnWidth,
                pagerListener
            )
            fragments[ind0].setPageIndex(position)
            fragments[ind0].searchKeyWordChanged(keyword)
            super.onBindViewHolder(
                holder,
                position,
                payloads
            )
        }
    }

    /**
     * All positions sharing a slot share this id until that slot's fragment is replaced.
     */
    override fun getItemId(position: Int): Long {
        val ind = position % sz
        return fragments[ind].hashCode().toLong()
    }

}
