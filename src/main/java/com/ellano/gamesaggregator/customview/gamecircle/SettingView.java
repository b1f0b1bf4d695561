/*
 * Builds a settings row from the inc_setting layout, fills its icon and label from the Setting
 * styleable attributes given in XML, and shows an optional count badge. The constructor must
 * inflate before ButterKnife.bind, because the bound fields are found among the inflated children.
 */
package com.ellano.gamesaggregator.customview.gamecircle;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellano.gamesaggregator.R;

public class SettingView extends LinearLayout {
	@Bind(R.id.item_app_icon)
	ImageView itemAppIcon;
	@Bind(R.id.item_app_name)
	TextView itemAppName;
	@Bind(R.id.indicator)
	TextView indicator;
	
	public SettingView(Context context, AttributeSet as) {
		super(context, as);
		LayoutInflater.from(context).inflate(R.layout.inc_setting, this, true);
		ButterKnife.bind(this);
		TypedArray tp=context.obtainStyledAttributes(as,R.styleable.Setting);
		// index 1: icon resource, index 0: item name
		itemAppIcon.setImageResource(tp.getResourceId(1,-1));
		itemAppName.setText(tp.getString(0));
		tp.recycle();
	}

	/**
	 * Counts above 99 are capped in text, so 150 shows "99+" and 7 shows "7". Zero or negative
	 * hides the badge with GONE, so it takes no space.
	 */
	public void setIndicator(int number){
		if (number>0){
			indicator.setVisibility(VISIBLE);
			if (number>99){
				indicator.setText(99+"+");
			}else {
				indicator.setText(number+"");
			}
		}else {
			indicator.setVisibility(GONE);
		}
	}
}
