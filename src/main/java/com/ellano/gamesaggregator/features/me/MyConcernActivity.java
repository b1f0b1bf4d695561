/*
 * Shows the user's followed games in a list and lets each row be opened, followed or unfollowed.
 * onCreate inflates the layout, binds views, sets up the adapter and then requests the list, whose
 * response fills the adapter. Each row's buttons share one listener class keyed on view id: the
 * resource button opens the resource page, and the follow button either follows at once or asks
 * for confirmation before unfollowing. Follow state lives on the row's data object, so after each
 * change the adapter is refreshed to redraw from it.
 */
package com.ellano.gamesaggregator.features.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.beans.AddFollowInfo;
import com.ellano.gamesaggregator.beans.MyConcernInfo;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.customview.NetworkUI;
import com.ellano.gamesaggregator.dialog.DialogHelper;
import com.ellano.gamesaggregator.features.gamedetail.GameDetailActivity;
import com.ellano.gamesaggregator.features.resource.LabelListActivity;
import com.ellano.gamesaggregator.features.resource.ResourceActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

public class MyConcernActivity extends BaseActivity {
    @Bind(R.id.myconcern_list)
    ListView listView;
    @Bind(R.id.root)
    LinearLayout root;

    /**
     * Created in initViews before getDatas runs, so the response callback finds it set.
     */
    private Adapter adapter;

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, MyConcernActivity.class);
        activity.startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_myconcern);
        // Must come after setContentView, since the binder looks up views in the inflated layout;
        // initViews then uses listView and getDatas uses root.
        ButterKnife.bind(this);
        initViews();
        getDatas();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }


    private void initViews() {
        adapter = new Adapter(this, R.layout.item_myconcern);
        listView.setAdapter(adapter);
        // The view with id empty is shown in place of the list while the adapter holds no rows,
        // such as before the response arrives.
        listView.setEmptyView(findViewById(R.id.empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyConcernInfo.Data dataEntity = adapter.getItem(position);
                // Opens the game detail with the row's id and ztid only when a non-null item was
                // found at the clicked position.
                if (dataEntity != null) {
                    GameDetailActivity.launch(MyConcernActivity.this, dataEntity.getId(), dataEntity.getZtid(),false);
                }
            }
        });
    }

    private void getDatas() {
        NetHelper.GetBaoMyGameList(this, true, new IResponse<MyConcernInfo>() {
            @Override
            public void onData(MyConcernInfo data) {
                // Passes the returned rows to the adapter, whose convert then draws each row.
                adapter.setDatas(data.getData());
            }
        }, new NetworkUI(root));
    }

    private class Adapter extends CommonAdapter<MyConcernInfo.Data> {

        public Adapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, MyConcernInfo.Data info) {
            // Attaches one listener per button holding this row's data; tv_get_resource and
            // tv_cancel are handled in _OnClickListener, while the label listeners are replaced
            // below whenever a label has text, and otherwise hit no case in its switch.
            holder.setOnClickListener(R.id.tv_get_resource, new _OnClickListener(info));
            holder.setOnClickListener(R.id.tv_cancel, new _OnClickListener(info));
            holder.setOnClickListener(R.id.tv_label1, new _OnClickListener(info));
            holder.setOnClickListener(R.id.tv_label2, new _OnClickListener(info));

            ImageLoaderUtil.loadImage(info.getThumb(), (ImageView) holder.getView(R.id.iv_ico));

            holder.setText(R.id.tv_name, info.getTitle());
            // Tags are comma separated and at most the first two are shown. For example
            // "RPG,Action" fills both labels, "RPG" hides the second, an empty string splits to
            // one empty element so both are hidden, and ",RPG" hides the first but shows RPG in
            // the second.
            final String[] labels = info.getTags().split(",");
            if (labels.length > 0 && !labels[0].isEmpty()) {
                // Visibility is set in both branches because list rows are reused, so a row that
                // showed a label for an earlier item must be hidden again when this item lacks it.
                holder.setVisible(R.id.tv_label1, true);
                holder.setText(R.id.tv_label1, labels[0]);
                holder.setOnClickListener(R.id.tv_label1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LabelListActivity.launch(MyConcernActivity.this, labels[0]);
                    }
                });
            } else {
                holder.setVisible(R.id.tv_label1, false);
            }
            if (labels.length > 1 && !labels[1].isEmpty()) {
                holder.setVisible(R.id.tv_label2, true);
                holder.setText(R.id.tv_label2, labels[1]);
                holder.setOnClickListener(R.id.tv_label2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LabelListActivity.launch(MyConcernActivity.this, labels[1]);
                    }
                });
            } else {
                holder.setVisible(R.id.tv_label2, false);
            }
            // The button is selected when the game is not followed, and its text reads unfollow
            // when followed and follow otherwise, both read from the row's data.
            holder.getView(R.id.tv_cancel).setSelected(!info.isFollow());
            holder.setText(R.id.tv_cancel, info.isFollow() ? "取消关注" : "关注");

        }

        /**
         * Holds the row data it was created for, so a click acts on that game even though the row
         * view is reused for other items.
         */
        private class _OnClickListener implements View.OnClickListener {
            private MyConcernInfo.Data info;

            public _OnClickListener(MyConcernInfo.Data info) {
                this.info = info;
            }

            @Override
            public void onClick(final View v) {
                switch (v.getId()) {
                    case R.id.tv_get_resource:
                        ResourceActivity.launch(MyConcernActivity.this, info.getTitle(), info.getId(), info.getZtid());
                        break;
                    case R.id.tv_cancel:
                        // Following needs no confirmation; unfollowing goes through a yes/no
                        // dialog whose listener sends the delete request.
                        if (!info.isFollow()) {
                            NetHelper.AddFollow(info.getId(), info.getZtid(), info.getTitle(), info.getAddtime(), new IResponse<AddFollowInfo>() {
                                @Override
                                public void onData(AddFollowInfo data) {
                                    ((TextView) v).setText("取消关注");
                                    // Updates the shared row object so later convert calls draw
                                    // the followed state; notifyDataSetChanged then redraws the
                                    // visible rows from it.
                                    info.setFollow(true);
                                    ToastUtil.showAppToast(MyConcernActivity.this, "关注成功");
                                    notifyDataSetChanged();
                                }
                            }, null);
                        } else {
                            DialogHelper.showYesNoDialog(MyConcernActivity.this, "是否取消关注？", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NetHelper.DelFollow(
                                            MyConcernActivity.this,
                                            info.getId(),
                                            info.getZtid(),
                                            info.getTitle(),
                                            info.getAddtime(),
                                            new IResponse<StatusInfo>() {
                                                @Override
                                                public void onData(StatusInfo data) {
                                                    ((TextView) v).setText("关注");
                                                    // Mirrors the follow branch: the row data is marked
                                                    // unfollowed before the list is redrawn, so convert
                                                    // restores the follow text and selected state.
                                                    info.setFollow(false);
                                                    ToastUtil.showAppToast(MyConcernActivity.this, "已取消关注");
                                                    notifyDataSetChanged();
                                                }
                                            }
                                    );
                                }
                            }, null);
                        }
                        break;
                }
            }
        }


    }
}
