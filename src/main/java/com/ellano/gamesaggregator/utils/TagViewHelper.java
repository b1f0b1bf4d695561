/*
 * Highlights one tag at a time in a MyTagContainerLayout by removing it and re-adding it at the
 * same index after switching the layout's tag colors. select always calls recover first, so any
 * earlier highlight is turned back to theme-colored text on white before the new tag gets white
 * text on the theme color.
 */
package com.ellano.gamesaggregator.utils;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.customview.MyTagContainerLayout;

public class TagViewHelper {

    /**
     * -1 means no tag is highlighted; recover checks for it before touching the layout.
     */
    private int current = -1;
    private String currText;

    private MyTagContainerLayout tagLayout;
    private final int normalColor;
    private final int lightColor;

    public TagViewHelper(MyTagContainerLayout tagLayout) {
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
