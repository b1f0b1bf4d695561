/*
 * Keeps a single highlighted tag in a MyTagContainerLayoutHome: select recovers any earlier
 * highlight, then removes the chosen tag and re-adds it at its index with white text on the theme
 * color; recover re-adds the highlighted tag with theme-colored text on white and clears the
 * stored index and text.
 */
package com.ellano.gamesaggregator.utils;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.customview.MyTagContainerLayoutHome;

public class TagViewHelperHome {

    private int current = -1;
    private String currText;

    private MyTagContainerLayoutHome tagLayout;
    private final int normalColor;
    private final int lightColor;

    public TagViewHelperHome(MyTagContainerLayoutHome tagLayout) {
        this.tagLayout = tagLayout;
        this.normalColor = 0xFFFFFFFF;
        this.lightColor = tagLayout.getResources().getColor(R.color.colorTheme);
    }

    public void select(int index, String text) {
        recover();
        current = index;
        currText = text;

        tagLayout.removeTag(index);
        tagLayout.setTagBackgroundColor(lightColor);
        tagLayout.setTagTextColor(normalColor);
        tagLayout.addTag(text, index);
    }

    public void recover(){
        if(current != -1){
            // The text is read back from the layout at the stored index rather than taken from
            // currText.
            String _text = tagLayout.getTagText(current);
            tagLayout.removeTag(current);
            tagLayout.setTagBackgroundColor(normalColor);
            tagLayout.setTagTextColor(lightColor);
            tagLayout.addTag(_text, current);

            current = -1;
            currText = null;
        }
    }

    public int getCurrent() {
        return current;
    }

    public String getCurrText() {
        return currText;
    }
}
