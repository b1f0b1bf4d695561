/*
 * Shows two sections for one topic id: a grid of entries from NetHelper.ResourceGetList and, below
 * it, a list holding only the type-0 items from NetHelper.GetResourceList. onCreateView binds the
 * views, sets adapters and handlers, then fires both requests, which complete independently. Each
 * response fills its adapter and then sets its view's height to fit every row. Tapping an entry
 * opens its url in CommonWebActivity, or shows a hint that a long press copies the title. Tapping
 * a grid title shows the full title in a popup.
 */
package com.ellano.gamesaggregator.features.resource;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrovio.common_adapter.CommonAdapter;
import com.belrovio.common_adapter.ViewHolder;
import com.belrovio.utils.ListViewUtils;
import com.belrovio.utils.ToastUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseFragment;
import com.ellano.gamesaggregator.beans.ResourceInfo;
import com.ellano.gamesaggregator.beans.v3.ResourceGetListBean;
import com.ellano.gamesaggregator.customview.CommonWebActivity;
import com.ellano.gamesaggregator.customview.MyPagerSlidingTabStrip;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class ResourceFragment3 extends BaseFragment {
    @Bind(R.id.app_list)
    GridView appList;
    @Bind(R.id.res_base)
    ListView resBase;
    /**
     * adapter feeds the resBase list; headAdapter feeds the appList grid.
     */
    private _Adapter adapter;
    private _HeadAdapter headAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        //解析对应的fragment
        View root = LayoutInflater.from(getActivity()).inflate(
                R.layout.frag_resource21, container, false);
        ButterKnife.bind(this, root);
        // initViews creates both adapters, so it must run before the two requests whose callbacks
        // call setDatas on them.
        initViews();
        getData();
        getHotData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //释放注解
        ButterKnife.unbind(this);
    }

    private MyPagerSlidingTabStrip tabStrip;
    private int position;
    private int appid;
    private int ztid;
    /**
     * ztid is read by both getData and getHotData during onCreateView, so this must be called
     * before the view is created.
     */
    public void setInfo(MyPagerSlidingTabStrip tabStrip, int position, int appid, int ztid) {
        this.tabStrip = tabStrip;
        this.position = position;
        this.appid = appid;
        this.ztid = ztid;
    }

    private void initViews() {
        // The popup is created before any grid row exists, because _HeadAdapter's title click
        // calls showPopupWin on mPopup.
        initPopupWin();
        // ACTION_MOVE events are consumed so the grid never scrolls itself, while down and up
        // still reach it and item taps keep working. getData sets the grid tall enough to show
        // every row instead.
        appList.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // 禁止全部滑动
                if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    return true;
                } else {
                    return false;
                }
            }

        });
        adapter = new _Adapter(getActivity(),R.layout.item_stragegy);
        headAdapter = new _HeadAdapter(getActivity(), R.layout.item_res);
        appList.setAdapter(headAdapter);
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on appList holding the _HeadAdapter of
                // ResourceGetListBean.DataX.Data.
                ResourceGetListBean.DataX.Data item = (ResourceGetListBean.DataX.Data)parent.getAdapter().getItem(position);
                if(item != null) {
                    String url = item.getUrl();
                    if(url != null && !url.isEmpty())
                        CommonWebActivity.launch(getActivity(), item.getTitle(), url, true);
                    else {
                        // Entries without a url show a toast pointing to the long-press copy.
                        ToastUtil.showAppToast(getActivity(),"长按可复制标题到剪贴板");
                    }
                }
            }
        });
        appList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ResourceGetListBean.DataX.Data item = (ResourceGetListBean.DataX.Data)parent.getAdapter().getItem(position);
                if(item != null) {
                    //复制文字
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText(null, item.getTitle());
                    cmb.setPrimaryClip(clipData);
                    ToastUtil.showAppToast(getContext(), "\"" + item.getTitle() + "\" 已经复制到剪贴板");
                }
                // Consumes the long press so the item click handler does not also fire.
                return true;
            }
        });
        resBase.setAdapter(adapter);
        resBase.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same open-or-hint behaviour as the grid, for the ResourceInfo items in resBase.
                ResourceInfo.Data.Item item = (ResourceInfo.Data.Item)parent.getAdapter().getItem(position);
                if(item != null) {
                    String url = item.getUrl();
                    if(url != null && !url.isEmpty())
                        CommonWebActivity.launch(getActivity(), item.getTitle(), url, true);
                    else {
                        ToastUtil.showAppToast(getActivity(),"长按可复制标题到剪贴板");
                    }
                }
            }
        });
        resBase.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ResourceInfo.Data.Item item = (ResourceInfo.Data.Item)parent.getAdapter().getItem(position);
                if(item != null) {
                    //复制文字
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText(null, item.getTitle());
                    cmb.setPrimaryClip(clipData);
                    ToastUtil.showAppToast(getContext(), "\"" + item.getTitle() + "\" 已经复制到剪贴板");
                }
                return true;
            }
        });
    }

    private void getData() {
        // No NetworkUI is passed here, so this request gets no loading or error view.
        NetHelper.ResourceGetList(ztid, new IResponse<ResourceGetListBean>() {
            @Override
            public void onData(ResourceGetListBean data) {
                if (data.getData() != null) {
                    ResourceGetListBean.DataX item  = data.getData();
                    if(item != null) {
                        headAdapter.setDatas(item.getData());
                        // Rows are the item count divided by four, rounded up. Example: 9 items
                        // give 9 / 4 = 2 with remainder 1, so 3 rows; 8 items give exactly 2.
                        int line = item.getData().size() / 4;
                        if(item.getData().size() % 4 !=0 )  //不能整除+1
                            line++;
                        // The callback can arrive after onDestroyView has nulled appList, so the
                        // resize is skipped then.
                        if(appList != null) {
                            // The height of one grid item is multiplied by the row count, which
                            // assumes every cell has the same height.
                            int totalHeight = ListViewUtils.getGrivViewItemHeight(appList) * line;
                            ViewGroup.LayoutParams params = appList.getLayoutParams();
                            params.height = totalHeight ;
                            appList.setLayoutParams(params);
                        }
                    }
                }
            }
        },null);
    }

    private void getHotData() {
        // The same endpoint ResourceFragment2 uses, but here only the type-0 items are kept.
        NetHelper.GetResourceList(ztid, new IResponse<ResourceInfo>() {
            @Override
            public void onData(ResourceInfo data) {
                if (data.getData() != null) {
                    ResourceInfo.Data item = data.getData();
                    if(item != null) {
                        // A new list holds the type-0 items in server order. Example: types 0, 1,
                        // 0 leave two items.
                        List<ResourceInfo.Data.Item> arrayList = new ArrayList<>();
                        for (ResourceInfo.Data.Item i : item.getData()) {
                            if (i.getType() == 0) {
                                arrayList.add(i);
                            }
                        }
                        adapter.setDatas(arrayList);
                        // Guarded like appList, since resBase is null once the view is unbound;
                        // the height helper runs after setDatas so it works on the new items.
                        if(resBase != null)
                            ListViewUtils.setListViewHeightBasedOnChildren(resBase);
                    }
                }
            }
        },null);
    }

    /**
     * Draws a grid cell with an icon and title; tapping the title shows the full title in the
     * popup.
     */
    class _HeadAdapter extends CommonAdapter<ResourceGetListBean.DataX.Data> {
        public _HeadAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final ResourceGetListBean.DataX.Data item) {
            ImageLoaderUtil.loadImage(item.getThumb(), (ImageView) holder.getView(R.id.item_app_icon));
            holder.setText(R.id.item_app_name, item.getTitle());
            holder.setOnClickListener(R.id.item_app_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupWin(v, item.getTitle());
                }
            });
            // Entries with a url get one title colour and entries without get opaque black, so the
            // two kinds look different.
            if(item.getUrl() != null && !item.getUrl().isEmpty())
                holder.setTextColor(R.id.item_app_name, 0xFF134C87 );
            else
                holder.setTextColor(R.id.item_app_name, 0xFF000000);
            // A title of six or more characters shows the iv_arrow view; five or fewer hide it
            // with GONE.
            if(item.getTitle().length() <= 5) { //最多五汉字
                holder.getView(R.id.iv_arrow).setVisibility(View.GONE);
            }
            else {
                holder.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * List rows show only the title; the date view is hidden on every row.
     */
    class _Adapter extends CommonAdapter<ResourceInfo.Data.Item> {
        public _Adapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, ResourceInfo.Data.Item item) {
            holder.setText(R.id.i_stragegy_title, item.getTitle());
            holder.setVisible(R.id.i_stragegy_date, false);
        }
    }


    /**
     * Created once by initPopupWin and reused for every title popup.
     */
    PopupWindow mPopup;
    TextView popupContentView;
    private void initPopupWin() {
        View popupView = getActivity().getLayoutInflater().inflate(R.layout.popup_showtitle, null);
        mPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setTouchable(true);
        mPopup.setFocusable(true);
        // A background is set together with outside-touchable so that taps outside the popup
        // dismiss it; PopupWindow needs a background for this on older platform versions.
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        mPopup.setOutsideTouchable(true);
        popupContentView = (TextView) popupView.findViewById(R.id.tv_content);
    }

    private void showPopupWin(View view, String content) {
        // Closing first lets an already open popup re-anchor under the newly tapped title, because
        // showAsDropDown does nothing while the popup is showing.
        mPopup.dismiss();
        mPopup.showAsDropDown(view);
        popupContentView.setText(content);
    }
}
