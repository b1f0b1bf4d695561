/*
 * Popup menu filling the whole window that shows a ListView built from parallel title and icon
 * arrays. The constructor builds the popup once, show places it against an anchor view, and item
 * clicks go straight to the caller's listener. The caller can use getPopupWindow to close the
 * popup after a pick. Tapping the layout's menu_llyt area dismisses the popup.
 */
package com.ellano.gamesaggregator.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;

public class ListMenuPopwin {

	private PopupWindow popupWindow;

	/**
	 * 构造方法
	 * @param context         上下文
	 * @param menuArrs        菜单标题数组
	 * @param incons          菜单图标数组
	 * @param itemOnClick     ListView的Item点击事件
	 */
	public ListMenuPopwin(Context context ,String[] menuArrs,int[] incons, AdapterView.OnItemClickListener itemOnClick) {

		/*绑定布局*/
		View view = LayoutInflater.from(context).inflate(R.layout.popwin_listview, null);

		// Rows come from MyAdapter, and clicks on them go to the listener supplied by the caller,
		// not to this class.
		ListView listView = (ListView) view.findViewById(R.id.popwin_lv);

		MyAdapter myAdapter = new MyAdapter(context ,menuArrs , incons);
		listView.setAdapter(myAdapter);
		listView.setOnItemClickListener(itemOnClick);
		
		/*创建pop*/
		popupWindow = new PopupWindow(view);

		// Width and height fill the window, so the layout decides where the visible list sits.
		// Focusable lets the popup receive key events such as back.
		popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);
		popupWindow.setHeight(WindowManager.LayoutParams.FILL_PARENT);
		popupWindow.setFocusable(true);

		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		/*找到布局控件*/
		View menuRlyt = view.findViewById(R.id.menu_llyt);

		/*添加菜单的点击事件*/
		menuRlyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The isShowing check makes a tap after dismissal do nothing.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		
	}
	
	/**
	 * 显示ListView菜单
	 * @param parent
	 */
	public void show(View parent) {
		// Below API 24 the popup drops down beneath the anchor. From 24 on it is placed at x 0 and
		// y equal to the anchor's height in window coordinates; for example, an anchor 48 px tall
		// puts the popup's top 48 px below the window's top edge.
		if (Build.VERSION.SDK_INT < 24) {
			popupWindow.showAsDropDown(parent, 0, 0);
		}else {
			popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, parent.getHeight());
		}
	}
	
	/**自定义MyAdapter*/
	class MyAdapter extends BaseAdapter{

		private Context mContext;
		private String[] mMenuArrs;
		private int[] mIcons;

		/**
		 * MyAdapter构造
		 * @param context
		 * @param menuArrs   菜单标题Arrs
		 * @param icons      菜单icons
		 */
		public MyAdapter(Context context ,String[] menuArrs ,int[] icons) {
			mContext = context;
			mMenuArrs = menuArrs;
			mIcons = icons;
		}
		
		@Override
		public int getCount() {
			// The row count comes from the titles, so mIcons must hold at least as many entries or
			// getView throws for the extra rows.
			return mMenuArrs.length;
		}

		@Override
		public Object getItem(int i) {
			return mMenuArrs[i];
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			// A recycled row reuses the ViewHolder stored in its tag, so the view lookups run only
			// once per row view.
			if (convertView == null) {

				/**实例化ViewHolder*/
				viewHolder = new ViewHolder();

				/**绑定listview_item_dialog的布局*/
				convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_dialog , parent, false);
				/**实例化Item复用内的控件*/
				viewHolder.mMenuTv = (TextView) convertView.findViewById(R.id.item_dialog_tv_content);
				viewHolder.mMenuIcon = (ImageView) convertView.findViewById(R.id.item_dialog_iv_head);
				viewHolder.lineV = convertView.findViewById(R.id.item_dialog_line_v);

				viewHolder.lineV.setVisibility(View.VISIBLE);
				/**对ConvertView绑定ViewHolder*/
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Divider visibility is set on every bind because a recycled view may come from
			// another position; only the first row hides its divider.
			if (position == 0) {
				viewHolder.lineV.setVisibility(View.GONE);
			} else {
				viewHolder.lineV.setVisibility(View.VISIBLE);
			}
			// Concatenating with an empty string turns a null title into the text null instead of
			// throwing.
			viewHolder.mMenuTv.setText(mMenuArrs[position]+"");
			viewHolder.mMenuIcon.setImageResource(mIcons[position]);

			return convertView;
		}
		/**定义ViewHolder类*/
		class ViewHolder{
			TextView mMenuTv;
			ImageView mMenuIcon;
			View lineV;
		}
	}

	/**
	 * Exposes the popup so callers can dismiss it themselves, for example from their item click
	 * listener.
	 */
	public PopupWindow getPopupWindow(){
		return popupWindow;
	}
	
}
