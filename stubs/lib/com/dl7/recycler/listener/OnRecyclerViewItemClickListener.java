/* Stand-in for the dl7 RecyclerView helper library (com.dl7.recycler, not served by any
 * registry): working replacement written from this app's callers. */
package com.dl7.recycler.listener;

import android.view.View;

/**
 * A tap on an item row; position is the item's index in the adapter's data (headers not counted).
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}
