/*
 * Shows the user's favourites in a swipe-menu list and lets them remove or open entries. onCreate
 * binds the views, sets up the list and asks NetHelper.GetCollectionList for the data; the reply
 * is kept in info and fed to the adapter. A left swipe shows one delete item. Confirming it calls
 * NetHelper.DelCollection and, on success, removes the entry from info and refreshes the adapter.
 * Tapping a row opens StrategyDetailActivity with the whole info, so info is the shared list that
 * both the delete and the open paths index by position.
 */
package com.ellano.gamesaggregator.features.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.belrovio.common_adapter.CommonAdapter;
import com.belrovio.common_adapter.ViewHolder;
import com.belrovio.utils.DensityUtil;
import com.belrovio.utils.ToastUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.beans.CollectionInfo;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.customview.NetworkUI;
import com.ellano.gamesaggregator.dialog.DialogHelper;
import com.ellano.gamesaggregator.features.resource.StrategyDetailActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

public class MyCollectActivity extends BaseActivity {

    @Bind(R.id.mycollect_list)
    SwipeMenuListView swipeMenuListView;
    @Bind(R.id.root)
    LinearLayout root;

    /**
     * Row adapter, fed info's data list after the load and after each delete.
     */
    private Adapter adapter;
    /**
     * Latest list from the server: null until GetCollectionList answers, then edited in place by
     * deletes.
     */
    private CollectionInfo info;

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, MyCollectActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Builds each row's swipe menu with a single delete item 90 dp wide, converted to pixels for
     * this screen's density.
     */
    private SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xf9,
                    0x3f, 0x25)));
            deleteItem.setWidth(DensityUtil.dp2px(MyCollectActivity.this, 90f));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(deleteItem);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mycollect);
        ButterKnife.bind(this);
        initViews();
        getDatas();
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the bound views before the activity is torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void initViews() {
        swipeMenuListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        swipeMenuListView.setMenuCreator(creator);
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // index is the item's slot within the menu, and creator adds only the delete item,
                // at 0.
                switch (index) {
                    case 0:
                        DialogHelper.showYesNoDialog(MyCollectActivity.this, "确定要取消收藏吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The entry is read at confirm time and later removed as that
                                // object rather than by index.
                                final CollectionInfo.Data removed = info.getData().get(position);
                                NetHelper.DelCollection(removed.getId(), new IResponse<StatusInfo>() {
                                    @Override
                                    public void onData(StatusInfo data) {
                                        info.getData().remove(removed);
                                        // The edited list is handed back to the adapter so it
                                        // redraws without the removed row.
                                        adapter.setDatas(info.getData());
                                        ToastUtil.showAppToast(MyCollectActivity.this, "已取消收藏");
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        // The server message appears in brackets after the failure
                                        // text, and the list is left unchanged.
                                        ToastUtil.showAppToast(MyCollectActivity.this, "取消收藏失败[" + msg + "]");
                                    }
                                },null);
                            }
                        },null);

                        break;
                }
                return false;
            }
        });

        swipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row comes from the list's own adapter, and the null check skips any row it
                // returns no item for.
                CollectionInfo.Data data = (CollectionInfo.Data) parent.getAdapter().getItem(position);
                if(data != null){
                    // The detail screen gets the row position, the id masked to its low 16 bits,
                    // and the full info list.
                    StrategyDetailActivity.lunch(MyCollectActivity.this,position, data.getId() & 0xFFFF,info);
                }
            }
        });

        swipeMenuListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        adapter = new Adapter(this, R.layout.item_mycollect);
        swipeMenuListView.setAdapter(adapter);
        // While the adapter has no rows, the list shows the R.id.empty view in their place.
        swipeMenuListView.setEmptyView(findViewById(R.id.empty));
    }

    private void getDatas() {
        NetHelper.GetCollectionList(new IResponse<CollectionInfo>() {
            @Override
            public void onData(CollectionInfo data) {
                info = data;
                // An empty reply skips setDatas and leaves the adapter as it was, but info is
                // still stored.
                if(!data.getData().isEmpty()) {
                    adapter.setDatas(data.getData());
                }
            }
        },new NetworkUI(root));
    }

    private class Adapter extends CommonAdapter<CollectionInfo.Data> {

        public Adapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, CollectionInfo.Data data) {
            // Each row shows the entry's title and description, and ImageLoaderUtil loads its
            // thumbnail into the icon view.
            holder.setText(R.id.i_mycollect_title, data.getTitle());
            holder.setText(R.id.i_mycollect_brief, data.getDescription());
            ImageLoaderUtil.loadImage(data.getThumb(), (ImageView) holder.getView(R.id.i_mycollect_icon));
        }
    }
}
