/* Stand-in for the Emojix library (cn.nekocode.emojix, not served by any registry): plain
 * stand-in. The library swaps emoji glyphs for its own images; here emoji are left to the system
 * font, so both calls leave context and view as they are. */
package cn.nekocode.emojix;

import android.content.Context;
import android.view.View;

public class Emojix {

    /**
     * Returns the context unchanged (text views keep the system's emoji font).
     */
    public static Context wrap(Context base) {
        return base;
    }

    /**
     * Leaves the view unchanged (its emoji keep the system font).
     */
    public static void wrapView(View view) {
    }
}
