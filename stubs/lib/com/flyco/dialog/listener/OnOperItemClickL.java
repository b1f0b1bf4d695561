/* Stand-in for the FlycoDialog library (com.flyco.dialog, not served by any registry): working
 * replacement written from this app's callers. */
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click on an item of an operation list dialog (e.g. ActionSheetDialog). id is the item's
 * position in the list.
 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
