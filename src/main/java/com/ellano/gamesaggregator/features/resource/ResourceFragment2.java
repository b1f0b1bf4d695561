/*
 * Shows the resource items of one topic id (ztid) in a list and lets the user open an item's url
 * or copy its title. onCreateView inflates the layout, binds the views, builds the adapter and
 * handlers in initViews, then requests the items with NetHelper.GetResourceList; the response
 * fills the adapter. The request also gets a NetworkUI built around the root layout, with its
 * toasts turned off. The first item of type 0 is flagged so its row shows a "hot" marker.
 */
package com.ellano.gamesaggregator.features.resource;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrovio.common_adapter.CommonAdapter;
import com.belrovio.common_adapter.ViewHolder;
import com.belrovio.utils.ToastUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseFragment;
import com.ellano.gamesaggregator.beans.ResourceInfo;
import com.ellano.gamesaggregator.customview.CommonWebActivity;
import com.ellano.gamesaggregator.customview.MyPagerSlidingTabStrip;
import com.ellano.gamesaggregator.customview.NetworkUI;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

/**
 * 详情2
 */
public class ResourceFragment2 extends BaseFragment {
    /**
     * These three fields are filled by ButterKnife.bind in onCreateView and nulled in
     * onDestroyView, so they hold views only while the fragment's view exists.
     */
    @Bind(R.id.res_root)
    LinearLayout resRoot;
    @Bind(R.id.res_base)
    ListView resBase;
    @Bind(R.id.res_error)
    TextView resError;
    /**
     * Built in initViews and refilled by the getData callback with the server's item list.
     */
    private _Adapter adapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        //解析对应的fragment
        View root = LayoutInflater.from(getActivity()).inflate(
                R.layout.frag_resource2, container, false);
        // Binding must come first because initViews reads resBase and resError.
        ButterKnife.bind(this, root);
        initViews();
        // Runs after initViews so the adapter exists by the time the response arrives.
        getData();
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
     * ztid is read by getData during onCreateView, so this must be called before the fragment's
     * view is created; otherwise the request goes out with ztid 0.
     */
    public void setInfo(MyPagerSlidingTabStrip tabStrip, int position, int appid, int ztid) {
        this.tabStrip = tabStrip;
        this.position = position;
        this.appid = appid;
        this.ztid = ztid;
    }

    private void initViews() {
        //初始化listview
        adapter = new _Adapter(getActivity(), R.layout.item_resource);
        resBase.setAdapter(adapter);

        // A tap opens the item's url in CommonWebActivity under the item's title; items with a
        // null or empty url do nothing.
        resBase.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the list's adapter being the _Adapter of
                // ResourceInfo.Data.Item set just above.
                ResourceInfo.Data.Item item = (ResourceInfo.Data.Item)parent.getAdapter().getItem(position);
                if(item != null) {
                    String url = item.getUrl();
                    if(url != null && !url.isEmpty())
                        CommonWebActivity.launch(getActivity(), item.getTitle(), url, true);
                }
            }
        });
        // Returning true consumes the long press, so the item click listener does not also run and
        // open the url.
        resBase.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ResourceInfo.Data.Item item = (ResourceInfo.Data.Item)parent.getAdapter().getItem(position);
                if(item != null) {
                    //复制文字
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip has a null label; only the title text goes to the clipboard.
                    ClipData clipData = ClipData.newPlainText(null, item.getTitle());
                    cmb.setPrimaryClip(clipData);
                    ToastUtil.showAppToast(getContext(), "\"" + item.getTitle() + "\" 已经复制到剪贴板");
                }
                return true;
            }
        });
        // LinkMovementMethod makes links in resError's text respond to taps.
        resError.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void getData() {
        NetworkUI networkUI = new NetworkUI(resRoot);
        networkUI.setShowToast(false);
        NetHelper.GetResourceList(ztid, new IResponse<ResourceInfo>() {
            @Override
            public void onData(ResourceInfo data) {
                // A null data body skips the update, leaving whatever the adapter already shows.
                if (data.getData() != null) {
                    ResourceInfo.Data item = data.getData();
                    if (item != null) {
                        // mark the first hot item (type 0) as the split header
                        for (ResourceInfo.Data.Item i : item.getData()) {
                            if (i.getType() == 0) {
                                i.isSplit = true;
                                break;
                            }
                            i.isSplit = false;
                        }
                        // Replaces the adapter's contents with the full item list, not only the
                        // type-0 items.
                        adapter.setDatas(item.getData());
                    }
                }
            }
        }, networkUI);
    }

    /**
     * Renders one row per item: thumbnail, title, a hot marker for the split item, and an arrow
     * for items that have a url.
     */
    class _Adapter extends CommonAdapter<ResourceInfo.Data.Item> {
        public _Adapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, ResourceInfo.Data.Item item) {
            // Only the item flagged in getData shows the hot marker.
            holder.setVisible(R.id.hot, item.isSplit);
            ImageLoaderUtil.loadImage(item.getThumb(), (ImageView) holder.getView(R.id.i_res_icon));
            holder.setText(R.id.i_res_title, item.getTitle());
            // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without a url
            // keep the same layout width.
            if(item.getUrl() != null && !item.getUrl().isEmpty())
                holder.getView(R.id.arrow).setVisibility(View.VISIBLE);
            else
                holder.getView(R.id.arrow).setVisibility(View.INVISIBLE);

        }
    }
}
