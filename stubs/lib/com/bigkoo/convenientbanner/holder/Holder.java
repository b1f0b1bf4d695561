/* Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner, not served by any
 * registry): working replacement written from this app's callers. */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the view of one banner page.
 */
public interface Holder<T> {

    /**
     * Creates the page view (once per page).
     */
    View createView(Context context);

    /**
     * Shows the data of page position in the view made by createView.
     */
    void UpdateUI(Context context, int position, T data);
}
