/* Stand-in for the NestRefresh library (cn.appsdream.nestrefresh, not served by any registry):
 * working replacement written from this app's callers. */
package cn.appsdream.nestrefresh.base;

/**
 * Callbacks of a pull layout. Each receives the layout that fired it.
 */
public interface OnPullListener {

    /**
     * The content was pulled down at its top and released: reload from the start.
     */
    void onRefresh(AbsRefreshLayout listLoader);

    /**
     * The content was pulled up at its end and released: load the next page.
     */
    void onLoading(AbsRefreshLayout listLoader);
}
