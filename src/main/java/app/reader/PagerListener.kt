/*
 * Two callbacks, each passing a single page position as an int; nothing else reaches the listener.
 */
package app.reader

/**
 * Connects the PageFragments to their adapter: a page that moved itself reports its new index, and
 * a destroyed fragment reports the page it showed so its slot can be refilled.
 */
interface PagerListener {
    fun onPageChanged(position: Int)
    fun onFragmentDestroyed(position: Int)
}
