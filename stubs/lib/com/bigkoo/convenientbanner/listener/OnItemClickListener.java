/* Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner, not served by any
 * registry): working replacement written from this app's callers. */
package com.bigkoo.convenientbanner.listener;

/**
 * A tap on a banner page; position is the page's index in the data list.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
