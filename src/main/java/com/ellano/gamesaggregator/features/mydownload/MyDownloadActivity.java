package com.ellano.gamesaggregator.features.mydownload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrovio.utils.AppUtil;
import com.belrovio.utils.StorageUtil;
import com.belrovio.utils.ToastUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.database.YGDownloadHelper;
import com.ellano.gamesaggregator.database.bean.ApkInfo;
import com.ellano.gamesaggregator.database.bean.Game;
import com.ellano.gamesaggregator.database.dao.YGDownloadDao;
import com.ellano.gamesaggregator.dialog.DialogHelper;
import com.ellano.gamesaggregator.features.gamedetail.GameDetailActivity;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lib.download.DownloadBroadcastReceiver;
import lib.download.entity.InfoWrapper;
import lib.install.InstallBroadcastReceiver;
import lib.download.DownloadStatus;

/**
 * Hosts two fixed groups: entry 0 lists downloads still in progress, entry 1 lists finished ones.
 * Each list entry wraps one ApkInfo record loaded from YGDownloadDao.
 */
public class MyDownloadActivity extends BaseActivity {

    /**
     * Starts the screen with a plain intent and passes no extras, so the list always comes from
     * the database.
     */
    public static void launch(Context activity) {
        Intent intent = new Intent(activity, MyDownloadActivity.class);
        activity.startActivity(intent);
    }


    @Bind(R.id.expandlistview)
    ExpandableListView expandlistview;
    @Bind(R.id.delbar)
    LinearLayout delBar;
    @Bind(R.id.tv_select)
    TextView tvAllSelect;
    @Bind(R.id.tv_del)
    TextView tvDel;
    @Bind(R.id.empty)
    LinearLayout empty;

    /**
     * Cached sizes of downingList and completedList, in that order. The group titles read these
     * counts, so every change to either list must also update groupNum. Its length of 2 is also
     * the group count.
     */
    private int[] groupNum = new int[2];
    private List<Data> downingList = new ArrayList<>();
    private List<Data> completedList = new ArrayList<Data>();
    private boolean isAllSelect = false;
    private InstallBroadcastReceiver installReceiver;
    private YGDownloadHelper dlHelper = YgApplication.getDlHelper();
    /**
     * Group 0 is backed by downingList and group 1 by completedList. Any other group index has no
     * children.
     */
    private BaseExpandableListAdapter adapter = new BaseExpandableListAdapter() {
        // One listener is shared by every child row. The clicked view's Position tag tells it
        // which row to act on.
        private final OnClickListener childClick = new OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(final View v) {
                // The tag is set on every bind in getChildView, so on a recycled view it points at
                // the row currently shown.
                Position pos = (Position) v.getTag();
                int group = pos.group;
                int child = pos.child;
                final Data data = (Data) getChild(group, child);
                final ApkInfo apkinfo = data.apkinfo;
                Game game = data.apkinfo.getAttribute();
                switch (v.getId()) {
                    case R.id.tv_btn:
                        // Statuses 3 and 5 restart the download. The status is set to 1 before the
                        // call, and set to 3 if the user cancels.
                        if (apkinfo.checkStatus(DownloadStatus.PAUSEED) || apkinfo.checkStatus(DownloadStatus.FAILED)) {
                            apkinfo.setStatus(DownloadStatus.AWAIT);
                            dlHelper.addDownload(MyDownloadActivity.this, apkinfo, new YGDownloadHelper.OnResultListener() {
                                @Override
                                public void onSuccess() {
                                    v.setSelected(false);
                                    ((TextView) v).setText("暂停");
                                }

                                @Override
                                public void onCancel() {
                                    apkinfo.setStatus(DownloadStatus.PAUSEED);
                                }
                            });
                            break;
                        }

                        // Statuses 2 and 1 pause the download. The status and button are updated
                        // locally without waiting for a broadcast.
                        if (apkinfo.checkStatus(DownloadStatus.RUNNING) || apkinfo.checkStatus(DownloadStatus.AWAIT)) {
                            apkinfo.setStatus(DownloadStatus.PAUSEED);
                            dlHelper.pauseDownload(apkinfo.getUrl());
                            v.setSelected(true);
                            ((TextView) v).setText("继续");
                            break;
                        }

                        // Status 6 launches the installed app by package name. Status 4 installs
                        // the file at the stored path.
                        if (apkinfo.checkStatus(DownloadStatus.INSTALLED)) {
                            AppUtil.openApp(MyDownloadActivity.this,
                                    apkinfo.getApkName());
                        } else if (apkinfo.checkStatus(DownloadStatus.COMPLETED)) {
                            AppUtil.installApp(MyDownloadActivity.this,
                                    apkinfo.getPath());

                        }
                        break;
                    case R.id.linear_del:
                        DialogHelper.showYesNoDialog(MyDownloadActivity.this,
                                "确定要删除当前下载吗？",
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The record is deleted from the database as soon as the
                                        // first dialog is confirmed. The file question comes
                                        // afterwards.
                                        YGDownloadDao.getInstance().delete
                                                (apkinfo);
                                        // Only statuses 4 and 6 offer to delete the package file.
                                        // The row leaves the list right away, whatever the answer
                                        // to the second dialog.
                                        if (apkinfo.checkStatus(DownloadStatus.COMPLETED) || apkinfo
                                                .checkStatus(DownloadStatus.INSTALLED)) {
                                            DialogHelper.showYesNoDialog
                                                    (MyDownloadActivity.this,
                                                            "是否删除安装包？",
                                                            new OnClickListener
                                                                    () {
                                                                @Override
                                                                public void
                                                                onClick(View v
                                                                ) {
                                                                    new File
                                                                            (apkinfo.getPath())
                                                                            .delete();

                                                                }
                                                            }, null);
                                            // A row with status 4 or 6 is assumed to be in
                                            // completedList. Any other status is assumed to be in
                                            // downingList.
                                            completedList.remove(data);
                                        } else {
                                            downingList.remove(data);
                                            dlHelper.pauseDownload(apkinfo
                                                    .getUrl());

                                        }

                                        // Refresh the cached counts so the group titles match the
                                        // lists.
                                        groupNum[0] = downingList.size();
                                        groupNum[1] = completedList.size();
                                        adapter.notifyDataSetChanged();
                                        ToastUtil.showAppToast
                                                (MyDownloadActivity.this,
                                                        "删除成功");
                                    }
                                }, null);
                        break;
                    case R.id.linear_detail:
                        GameDetailActivity.launch(MyDownloadActivity.this,
                                game.getId(), game.getZtid(), false);
                        break;
                    // The expanded state is kept on the Data item rather than the view, so it
                    // survives view recycling.
                    case R.id.iv_arrow:
                        boolean isExpand = data.isExpand;
                        v.setSelected(!isExpand);
                        data.isExpand = !isExpand;

                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        };


        @Override
        public int getGroupCount() {
            // This is always 2, even when a list is empty, so both headers stay visible.
            return groupNum.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groupPosition == 0 ? downingList.size() : groupPosition == 1
                    ? completedList.size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupNum[groupPosition];
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupPosition == 0 ? downingList.get(childPosition) :
                    groupPosition == 1 ? completedList.get(childPosition)
                            : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are only positions, which is why hasStableIds reports false.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @SuppressWarnings("static-access")
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new GroupViewHolder();
                // Inflating with a null parent means the root's layout_* attributes are not
                // applied.
                convertView = layoutInflater.inflate(R.layout.view_down_group,
                        null);
                viewHolder.tvTitle = (TextView) convertView.findViewById(R
                        .id.tv_title);
                viewHolder.tvEdit = (TextView) convertView.findViewById(R.id
                        .tv_edit);
                // The edit flag lives in the view's tag as a Boolean. It starts at false and is
                // flipped on each click.
                viewHolder.tvEdit.setTag(false);
                viewHolder.tvEdit.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Boolean isEdit = (Boolean) v.getTag();
                        if (!isEdit) {
                            v.setTag(true);
                            ((TextView) v).setText("取消");
                            // The bar is made visible before its animation starts, so the slide-in
                            // can be seen.
                            delBar.setVisibility(View.VISIBLE);
                            delBar.startAnimation(aniIn);
                            setEditModel(true);
                        } else {
                            v.setTag(false);
                            ((TextView) v).setText("编辑");
                            delBar.setVisibility(View.GONE);
                            delBar.startAnimation(aniOut);
                            setEditModel(false);
                        }
                    }
                });
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) convertView.getTag();
            }
            // Only the in-progress group shows the edit toggle. Both groups show their cached
            // count in the title.
            if (groupPosition == 0) {
                viewHolder.tvEdit.setVisibility(View.VISIBLE);
                viewHolder.tvTitle.setText("下载中(" + groupNum[groupPosition] +
                        ")");
            } else if (groupPosition == 1) {
                viewHolder.tvEdit.setVisibility(View.GONE);
                viewHolder.tvTitle.setText("已下载(" + groupNum[groupPosition] +
                        ")");
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            ChildViewHolder viewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout
                        .item_mydownload, null);
                viewHolder = new ChildViewHolder();
                viewHolder.ivIcon = (ImageView) convertView.findViewById(R
                        .id.iv_icon);
                viewHolder.tvTitle = (TextView) convertView.findViewById(R
                        .id.tv_title);
                viewHolder.tvAttr = (TextView) convertView.findViewById(R
                        .id.tv_attr);
                viewHolder.ivArrow = (ImageView) convertView.findViewById(R
                        .id.iv_arrow);
                viewHolder.tvBtn = (TextView) convertView.findViewById(R.id
                        .tv_btn);
                viewHolder.progressBar = (ProgressBar) convertView.findViewById
                        (R.id.progressBar);
                viewHolder.tvSpeed = (TextView) convertView.findViewById(R.id
                        .tv_speed);
                viewHolder.tvSizeSpeed = (TextView) convertView.findViewById(R
                        .id.tv_size_speed);

                viewHolder.linearMore = (LinearLayout) convertView.findViewById
                        (R.id.linear_more);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id
                        .checkbox);

                viewHolder.linearDel = (LinearLayout) convertView.findViewById
                        (R.id.linear_del);
                viewHolder.lindarDetail = (LinearLayout) convertView
                        .findViewById(R.id.linear_detail);
                viewHolder.progressLayout = (LinearLayout) convertView
                        .findViewById(R.id.layout_progress);

                // Listeners are attached only when a view is inflated. Per-row state reaches them
                // through tags.
                viewHolder.linearDel.setOnClickListener(childClick);
                viewHolder.lindarDetail.setOnClickListener(childClick);
                viewHolder.tvBtn.setOnClickListener(childClick);
                viewHolder.ivArrow.setOnClickListener(childClick);
                viewHolder.checkBox.setOnCheckedChangeListener(new
                                                                       OnCheckedChangeListener() {
                                                                           @Override
                                                                           public
                                                                           void
                                                                           onCheckedChanged
                                                                                   (CompoundButton
                                                                                            buttonView,
                                                                                    boolean
                                                                                            isChecked) {
                                                                               // Writes the new state back to the Data item, then
                                                                               // recounts so the select-all text and the delete
                                                                               // count stay in sync.
                                                                               Position pos = (Position) buttonView.getTag();
                                                                               if (pos.group == 0) {
                                                                                   Data data = downingList.get(pos.child);
                                                                                   if (data != null) {
                                                                                       data.isCheck = isChecked;
                                                                                   }
                                                                               } else
                                                                               if (pos.group == 1) {
                                                                                   Data data = completedList.get(pos.child);
                                                                                   if (data != null) {
                                                                                       data.isCheck = isChecked;
                                                                                   }
                                                                               }
                                                                               calcAllCheck();
                                                                           }
                                                                       }

        );

        convertView.

        setTag(viewHolder);} else

        {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        Data data = (Data)

        getChild(groupPosition, childPosition);
        if(data !=null)

        {
            ApkInfo apkInfo = data.apkinfo;
            Game game = apkInfo.getAttribute();
            // A fresh Position is tagged on every bind, because a recycled view may now show a
            // different row.
            Position position = new Position(groupPosition, childPosition);
            viewHolder.linearDel.setTag(position);
            viewHolder.lindarDetail.setTag(position);
            viewHolder.ivArrow.setTag(position);
            viewHolder.tvBtn.setTag(position);
            viewHolder.checkBox.setTag(position);
            if (game != null) {
                if (game.getThumb() != null) {
                    ImageLoaderUtil.loadImage(game.getThumb(), viewHolder
                            .ivIcon);
                }
                if (game.getTitle() != null) {
                    viewHolder.tvTitle.setText(game.getTitle());
                }
                if (game.getVersion() != null && game.getFilesize() != null) {
                    String attr = "版本：" + game.getVersion() + "\n" + "大小：" +
                            game.getFilesize() + "M";
                    viewHolder.tvAttr.setText(attr);
                }
            }
            // Progress is a percentage from 0 to 100. Multiplying before dividing keeps precision:
            // 250 of 1000 bytes gives 250*100/1000 = 25. A total of 0 leaves progress at 0 and
            // avoids dividing by zero.
            int progress = 0;
            if (apkInfo.getTotalBytes() != 0) {
                progress = (int) (apkInfo.getCurrentBytes() * 100 / apkInfo
                        .getTotalBytes());
            }
            String txtCurrBytes = StorageUtil.convertStorage(apkInfo
                    .getCurrentBytes());
            String txtTotalBytes = StorageUtil.convertStorage(apkInfo
                    .getTotalBytes());
            viewHolder.tvSizeSpeed.setText(txtCurrBytes + "/" + txtTotalBytes);
            viewHolder.progressBar.setProgress(progress);

            // The color is reset on every bind, because a recycled view may still be red from a
            // failed row.
            viewHolder.tvSpeed.setTextColor(0xff01c9ae);
            if (apkInfo.checkStatus(DownloadStatus.AWAIT)) {
                viewHolder.tvSpeed.setText("请稍候...");
            } else if (apkInfo.checkStatus(DownloadStatus.PAUSEED)) {
                viewHolder.tvSpeed.setText("已暂停");
            } else if (apkInfo.checkStatus(DownloadStatus.RELEASE)) {
                viewHolder.tvSpeed.setText("释放资源中...");
            } else if (apkInfo.checkStatus(DownloadStatus.FAILED)) {
                viewHolder.tvSpeed.setText("下载失败");
                viewHolder.tvSpeed.setTextColor(0xffff0000);
            } else {
                // A running download that has not reported any speed yet shows the waiting text
                // instead of a zero rate.
                if (apkInfo.getSpeed() == 0.0f) {
                    viewHolder.tvSpeed.setText("请稍候...");
                } else {
                    viewHolder.tvSpeed.setText(StorageUtil.convertSpeed
                            ((long) apkInfo.getSpeed()));
                }
            }

            // These statuses show the progress block. The rest show the version and size text.
            if (apkInfo.checkStatus(DownloadStatus.RUNNING) || apkInfo
                    .checkStatus(DownloadStatus.PAUSEED)
                    || apkInfo.checkStatus(DownloadStatus.RELEASE) || apkInfo
                    .checkStatus(DownloadStatus.FAILED) ||
                    apkInfo.checkStatus(DownloadStatus.AWAIT)) {
                viewHolder.tvAttr.setVisibility(View.GONE);
                viewHolder.progressLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvAttr.setVisibility(View.VISIBLE);
                viewHolder.progressLayout.setVisibility(View.GONE);
            }
            if (apkInfo.checkStatus(DownloadStatus.RUNNING) || apkInfo
                    .checkStatus(DownloadStatus.AWAIT)) {
                viewHolder.tvBtn.setSelected(false);
                viewHolder.tvBtn.setText("暂停");
            } else if (apkInfo.checkStatus(DownloadStatus.PAUSEED) || apkInfo.checkStatus
                    (DownloadStatus.FAILED)) {
                viewHolder.tvBtn.setSelected(true);
                viewHolder.tvBtn.setText("继续");
            } else if (apkInfo.checkStatus(DownloadStatus.INSTALLED)) {
                viewHolder.tvBtn.setSelected(false);
                viewHolder.tvBtn.setText("启动");
            } else if (apkInfo.checkStatus(DownloadStatus.COMPLETED)) {
                viewHolder.tvBtn.setSelected(false);
                viewHolder.tvBtn.setText("安装");
            }

            // Visibility is set both ways on every bind so recycled views don't keep another row's
            // state.
            if (data.isExpand) {
                viewHolder.linearMore.setVisibility(View.VISIBLE);
            } else {
                viewHolder.linearMore.setVisibility(View.GONE);
            }

            if (data.isEdit) {
                viewHolder.tvBtn.setVisibility(View.GONE);
                viewHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvBtn.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            // This must come after the tags above. setChecked fires the listener, which reads the
            // tag to find its Data item.
            viewHolder.checkBox.setChecked(data.isCheck);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class GroupViewHolder {
        TextView tvTitle;
        TextView tvEdit;
    }

    class ChildViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvAttr;
        ImageView ivArrow;
        TextView tvBtn;
        ProgressBar progressBar;
        TextView tvSpeed;
        TextView tvSizeSpeed;
        LinearLayout linearMore;
        CheckBox checkBox;
        LinearLayout linearDel;
        LinearLayout lindarDetail;
        LinearLayout progressLayout;
    }

    // Group and child index of the row a view belongs to. It is stored in view tags.
    class Position {
        int group;
        int child;

        public Position(int groupposition, int childposition) {
            this.group = groupposition;
            this.child = childposition;
        }
    }
};

    LayoutInflater layoutInflater;

    Animation aniIn;
    Animation aniOut;
    private Random random = new Random(System.currentTimeMillis());
    /**
     * Each callback updates the matching Data item in place. Broadcasts for URLs not shown here
     * are ignored.
     */
    private DownloadBroadcastReceiver receiver = new DownloadBroadcastReceiver() {
        long startTime = 0;

        @Override
        public void onDownloadRunning(InfoWrapper info) {
            Data data = findByUrl(info.getUrl());
            if (data != null) {
                info.refresh(data.apkinfo);
                // Running updates are throttled to one redraw every 500–1499 ms. nextInt(1000)
                // gives 0..999, and adding 500 gives that range.
                long interval = MyDownloadActivity.this.random.nextInt(1000) + 500;
                if (System.currentTimeMillis() - this.startTime >= interval) {
                    adapter.notifyDataSetChanged();
                    this.startTime = System.currentTimeMillis();
                }
            }
        }

        @Override
        public void onDownloadRelease(InfoWrapper info) {
            Data data = findByUrl(info.getUrl());
            if (data != null) {
                info.refresh(data.apkinfo);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onDownloadPaused(InfoWrapper info) {
            Data data = findByUrl(info.getUrl());
            if (data != null) {
                info.refresh(data.apkinfo);
                adapter.notifyDataSetChanged();
            }
        }

        // Moves the item into the finished group, refreshes the counts, then starts installing the
        // downloaded file.
        @Override
        public void onDownloadCompleted(InfoWrapper info) {
            Data data = findByUrl(info.getUrl());
            if (data != null) {
                info.refresh(data.apkinfo);
                completedList.add(data);
                downingList.remove(data);
                groupNum[0] = downingList.size();
                groupNum[1] = completedList.size();
                adapter.notifyDataSetChanged();
                AppUtil.installApp(MyDownloadActivity.this, info.getPath());
            }
        }

        @Override
        public void onDownloadFailure(InfoWrapper info) {
            Data data = findByUrl(info.getUrl());
            if (data != null) {
                info.refresh(data.apkinfo);
                adapter.notifyDataSetChanged();
                ToastUtil.showAppToast(MyDownloadActivity.this, data.apkinfo
                        .getApkName() + "下载失败");
            }
        }
    };

    /**
     * Install events are matched only against completedList, by package name.
     */
    private InstallBroadcastReceiver.OnInstallListener onInstallListener = new InstallBroadcastReceiver.OnInstallListener() {
        @Override
        public void onInstalled(InfoWrapper info, String packageName) {
            Data data = findByPackageInFinished(packageName);
            if (data != null) {
                data.apkinfo.setStatus(DownloadStatus.INSTALLED);
                adapter.notifyDataSetChanged();
            }
        }

        // An uninstalled app is removed only from the displayed list and its count.
        @Override
        public void onUnInstalled(InfoWrapper info, String packageName) {
            Data data = findByPackageInFinished(packageName);
            if (data != null) {
                completedList.remove(data);
                groupNum[1] = completedList.size();
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mydownload);
        ButterKnife.bind(this);

        // Must be set before the adapter first builds views, since both view methods inflate
        // through it.
        layoutInflater = LayoutInflater.from(this);

        // initView attaches the adapter and expands the groups before initData fills the lists.
        // initData then notifies the adapter.
        initView();
        initAnimation();
        initData();
        // The empty view is chosen only here, from the state at creation.
        if (downingList.isEmpty() && completedList.isEmpty()){
            expandlistview.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }

        // Receivers are registered after the lists are loaded, so lookups by URL or package find
        // their rows.
        installReceiver = new InstallBroadcastReceiver
                (this, onInstallListener);
        installReceiver.setDownloadDao(YGDownloadDao.getInstance());
        installReceiver.register();
        dlHelper.registerReciver(receiver);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        installReceiver.unregister();
        dlHelper.unregisterReciver(receiver);
    }


    @Override
    @OnClick({R.id.tv_select, R.id.tv_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select:
                // Flips every item's check state. calcAllCheck then works out the button state
                // again from the real counts.
                isAllSelect = !isAllSelect;
                setAllSelect(isAllSelect);
                calcAllCheck();
                break;
            case R.id.tv_del:
                DialogHelper.showYesNoDialog(this, "确定要删除当前所有选中吗？", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeBatch();
                    }
                }, null);
                break;
        }
    }

    /**
     * Checked items are collected first and removed afterwards. Removing them during the for-each
     * loop would throw ConcurrentModificationException. Checked in-progress downloads are also
     * paused.
     */
    private void removeBatch() {
        List<Data> result = new ArrayList<Data>();

        for (Data data : downingList) {
            if (data.isCheck) {
                result.add(data);
                dlHelper.pauseDownload(data.apkinfo
                        .getUrl());
            }
        }
        downingList.removeAll(result);
        YGDownloadDao.getInstance().deleteBatch(result);

        result.clear();
        for (Data data : completedList) {
            if (data.isCheck) {
                result.add(data);
            }
        }
        completedList.removeAll(result);
        YGDownloadDao.getInstance().deleteBatch(result);

        groupNum[0] = downingList.size();
        groupNum[1] = completedList.size();
        // Resets the select-all text. calcAllCheck then recomputes it against the remaining items.
        setAllSelectUi(false);
        calcAllCheck();
        adapter.notifyDataSetChanged();
    }


    private void initView() {
        expandlistview.setCacheColorHint(0);
        expandlistview.setGroupIndicator(null);
        expandlistview.setFocusable(false);
        expandlistview.setOnGroupClickListener(new OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Consuming the click stops groups from collapsing. Both are expanded once in the
                // loop below.
                return true; // true 表示锁定 关闭
            }
        });
        expandlistview.setAdapter(adapter);
        for (int i = 0; i < groupNum.length; i++) {
            expandlistview.expandGroup(i);
        }
    }

    private void initAnimation() {
        aniIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        aniOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
    }

    private void initData() {
        //从数据库中取
        List<ApkInfo> apkinfos = YGDownloadDao.getInstance().queryAll();
        if (apkinfos != null) {
            for (ApkInfo apk : apkinfos) {
                // Records with no foreign info, tagged "AppUpgrade", or named "__yougou__" are
                // left out of both lists.
                if (apk.getForeignInfo() == null || apk.getTag() != null && (apk.getTag()).equals("AppUpgrade") || (apk.getApkName() != null && (apk.getApkName()).equals("__yougou__"))) {
                    // 不显示升级包及无关联信息的记录
                } else {
                    // Statuses 4 and 6 go to the finished group. Every other status counts as in
                    // progress.
                    if (!apk.checkStatus(DownloadStatus.COMPLETED) && !apk.checkStatus(DownloadStatus.INSTALLED)) {
                        downingList.add(new Data(apk));
                    } else {
                        completedList.add(new Data(apk));
                    }
                }
            }
            groupNum[0] = downingList.size();
            groupNum[1] = completedList.size();
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Edit mode is stored on each item, and the adapter reads it to swap the action button for a
     * checkbox.
     */
    private void setEditModel(boolean isEdit) {
        for (Data data : downingList) {
            data.isEdit = isEdit;
        }
        for (Data data : completedList) {
            data.isEdit = isEdit;
        }
        adapter.notifyDataSetChanged();
    }

    private void setAllSelect(boolean isCheck) {
        for (Data data : downingList) {
            data.isCheck = isCheck;
        }
        for (Data data : completedList) {
            data.isCheck = isCheck;
        }
        adapter.notifyDataSetChanged();
    }

    private void setAllSelectUi(boolean isAllSelect) {
        this.isAllSelect = isAllSelect;
        tvAllSelect.setText(isAllSelect ? "取消全选" : "全选");
    }

    /**
     * Counts checked items across both lists. With no items at all, 0 equals 0 and the
     * all-selected text is shown.
     */
    private void calcAllCheck() {
        int result = 0;
        for (Data data : downingList) {
            if (data.isCheck == true) {
                result++;
            }
        }
        for (Data data : completedList) {
            if (data.isCheck == true) {
                result++;
            }
        }
        int total = downingList.size() + completedList.size();
        if (result == total) {
            setAllSelectUi(true);
        } else {
            setAllSelectUi(false);
        }

        tvDel.setText("删除（已选中" + result + "项）");
    }

    /**
     * Searches in-progress items first. Returns the first match, or null if the URL is not listed.
     */
    private Data findByUrl(String url) {
        for (Data data : downingList) {
            if (data.apkinfo.getUrl().equals(url)) {
                return data;
            }
        }
        for (Data data : completedList) {
            if (data.apkinfo.getUrl().equals(url)) {
                return data;
            }
        }

        return null;
    }

    private Data findByPackageInDowning(String packagename) {
        for (Data data : downingList) {
            if (data.apkinfo.getApkName().equals(packagename)) {
                return data;
            }
        }

        return null;
    }

    private Data findByPackageInFinished(String packagename) {
        for (Data data : completedList) {
            if (data.apkinfo.getApkName().equals(packagename)) {
                return data;
            }
        }

        return null;
    }

    // 下载数据保存
    public static class Data {
        /**
         * View state for one row: whether its extra actions are expanded, whether it is checked,
         * and whether edit mode is on. It wraps the ApkInfo record.
         */
        boolean isExpand = false;
        boolean isCheck = false;
        boolean isEdit = false;
        public ApkInfo apkinfo;

        public Data(ApkInfo apkinfo) {
            this.apkinfo = apkinfo;
        }
    }
}
