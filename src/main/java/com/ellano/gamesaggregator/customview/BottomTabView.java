/*
 * Bottom tab item that inflates item_bottom_tab and shows an icon, a label, a dot indicator and a
 * count badge. Its selected state is kept in its own field: setSelected swaps the icon and the
 * label colour between the normal and selected resources read from the BottomTabView attributes.
 */
package com.ellano.gamesaggregator.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;

public class BottomTabView extends RelativeLayout {

    private ImageView mIcon;
    private TextView mTitle;
    private ImageView mCircleIndicator;
    private TextView mUpdate;

    private int iconNormalRid;
    private int iconSelectedRid;

    private boolean isSelected = false;
    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_bottom_tab, this, true);

        mIcon = (ImageView) findViewById(R.id.tab_item_icon);
        mTitle = (TextView) findViewById(R.id.tab_item_txt);
        mCircleIndicator = (ImageView) findViewById(R.id.tab_item_indicator);
        mUpdate = (TextView) findViewById(R.id.tab_item_update);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomTabView);
        mTitle.setText(typedArray.getString(0));
        // Index 2 holds the normal icon and index 1 the selected icon; -1 marks an attribute that
        // was not set.
        iconNormalRid = typedArray.getResourceId(2, -1);
        iconSelectedRid = typedArray.getResourceId(1, -1);
        // Called after both icon ids are read, so the initial state already shows the matching
        // icon.
        setSelected(typedArray.getBoolean(3, false));
        typedArray.recycle();
    }

    /**
     * Does not call the View implementation, so the view's own selected drawable state is
     * unchanged. If either icon id is missing, only the flag is stored, and the icon and colour
     * stay as inflated.
     */
    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
        if (iconNormalRid != -1 && iconSelectedRid != -1) {
            mIcon.setImageResource((isSelected) ? iconSelectedRid : iconNormalRid);

            mTitle.setTextColor(getResources().getColor(isSelected
                    ? R.color.colorBottomBarLabelSel
                    : R.color.colorBottomBarLabelNor));
        }
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public void setIndicator(boolean isShow) {
        mCircleIndicator.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Zero or a negative number hides the badge; 5 shows it with the text 5.
     */
    public void setUpdateNum(int num) {
        if (num <= 0) {
            mUpdate.setVisibility(View.GONE);
        } else {
            mUpdate.setVisibility(View.VISIBLE);
            mUpdate.setText(String.valueOf(num));
        }
    }
}
