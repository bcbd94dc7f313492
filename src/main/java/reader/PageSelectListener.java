/*
 * Lets a page hand a requested page index back to whoever controls the pager.
 */
package reader;

/**
 * Told by the pager adapter when a page asks to show another page (a table of contents entry or an
 * in-book link). The position is the 0-based page index.
 */
public interface PageSelectListener {
    void onPageChanged(int position);
}
