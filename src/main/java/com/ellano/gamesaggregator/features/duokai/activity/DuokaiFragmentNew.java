/*
 * Shows a grid of launchable cloned apps, a banner of downloadable games, and a membership-status
 * icon in the title bar. A presenter loads the app list and reports back through the HomeView
 * callbacks, which switch between the loading, grid and empty views. Banner entries are mirrored
 * into a list of download records, and that list is kept current by a download receiver and an
 * install receiver. Membership status comes from a cached preference or a network query, and it
 * decides whether tapping a multi-package entry launches it or opens the title bar's dialog. Every
 * receiver is registered in onCreateView and unregistered in onDestroyView, before the views are
 * unbound.
 */
package com.ellano.gamesaggregator.features.duokai.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.belrovio.utils.AppUtil;
import com.belrovio.utils.NetStateUtil;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.lody.virtual.client.core.VirtualCore;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseFragment;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.app.VCommends;
import com.ellano.gamesaggregator.beans.BannerInfo;
import com.ellano.gamesaggregator.beans.PaymentResultsInfo;
import com.ellano.gamesaggregator.customview.DuokaiTitleBar;
import com.ellano.gamesaggregator.database.YGDownloadHelper;
import com.ellano.gamesaggregator.database.bean.ApkInfo;
import com.ellano.gamesaggregator.database.dao.YGDownloadDao;
import com.ellano.gamesaggregator.dialog.DialogHelper;
import com.ellano.gamesaggregator.dialog.ListMenuPopwin;
import com.ellano.gamesaggregator.features.duokai.adapters.BaseGridViewAdapter;
import com.ellano.gamesaggregator.features.duokai.adapters.LaunchGridListAdapter;
import com.ellano.gamesaggregator.features.duokai.models.AppData;
import com.ellano.gamesaggregator.features.duokai.models.AppInfoLite;
import com.ellano.gamesaggregator.features.duokai.models.MultiplePackageAppData;
import com.ellano.gamesaggregator.features.duokai.models.PackageAppData;
import com.ellano.gamesaggregator.features.duokai.repo.HomeContract;
import com.ellano.gamesaggregator.features.duokai.repo.HomePresenterImpl;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.network.UiNetwork;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;
import com.belrovio.utils.SPUtils;
import com.belrovio.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.download.DownloadBroadcastReceiver;
import lib.download.entity.InfoWrapper;
import lib.install.InstallBroadcastReceiver;

import share.UMShare;
import lib.download.DownloadStatus;

public class DuokaiFragmentNew extends BaseFragment implements HomeContract.HomeView {

    /**
     * Preference key under which the last membership status code from the payment query is cached;
     * setTitleBar and the grid click handler both read it.
     */
    public static final String ISVIPCODE = "isVipCode";
    /**
     * Assigned only through setPresenter; the install receiver checks it for null before use.
     */
    private HomeContract.HomePresenter mPresenter;
    @Bind(R.id.app_list)
    RecyclerView gridAppList;

    @Bind(R.id.loading)
    ImageView loading;

    @Bind(R.id.loadingRoot)
    LinearLayout loadingRoot;
    @Bind(R.id.empty)
    RelativeLayout empty;
    private Animation hyperspaceJumpAnimation;

    private UMShare umShare;
    private LaunchGridListAdapter mAdapter;
    private InstallerReceiver mInstallerReceiver = new InstallerReceiver();
    private InstallBroadcastReceiver installReceiver;
    /**
     * One record per banner page, appended in banner order, so a banner position doubles as an
     * index here; the download and install callbacks update these records in place.
     */
    private List<ApkInfo> mApkInfos = new ArrayList<>();
    private GridLayoutManager layoutManager;
    private RefreshDataReceiver refreshDataReceiver;


    /**
     * Matches install events to banner records by package name so each record's status follows the
     * real install state.
     */
    private InstallBroadcastReceiver.OnInstallListener onInstallListener = new InstallBroadcastReceiver.OnInstallListener() {

        @Override
        public void onInstalled(InfoWrapper infoWrapper, String packageName) {
            // Returns early when no banner has loaded yet, since there is nothing to update.
            if (mApkInfos == null || mApkInfos.size() == 0) {
                return;
            }
            for (ApkInfo apkInfo : mApkInfos) {
                if (apkInfo.getPackageName() != null && apkInfo.getPackageName().equals(packageName)) {
                    NetHelper.DataCountAddCount(1, 2, apkInfo.getApkName());
                    if (infoWrapper != null) {
                        infoWrapper.refresh(apkInfo);
                    } else {
                        apkInfo.setStatus(DownloadStatus.INSTALLED);
                    }
                    // Stops at the first match, so only one record is updated and counted per
                    // install event.
                    return;
                }
            }
        }

        @Override
        public void onUnInstalled(InfoWrapper infoWrapper, String packageName) {

            // Unlike onInstalled, this keeps looping, so every record with the same package name
            // is reset.
            for (ApkInfo apkInfo : mApkInfos) {
                if (apkInfo.getPackageName() != null && apkInfo.getPackageName().equals(packageName)) {
                    if (infoWrapper != null) {
                        infoWrapper.refresh(apkInfo);
                    } else {
                        apkInfo.setStatus(DownloadStatus.NORMAL);
                    }
                }
            }

        }
    };

    @Bind(R.id.titlebar)
    DuokaiTitleBar titlebar;
    private ListMenuPopwin mPopMenu;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before anything touches the bound fields below.
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.activity_duokai_main, container, false);
        ButterKnife.bind(this, view);

        umShare = new UMShare(getActivity());
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.load_animation);
        loading.startAnimation(hyperspaceJumpAnimation);
        loadingRoot.setVisibility(View.GONE);
        setTitleBar();
        // initAdapter must run before the banner response arrives, because that response adds a
        // header view to mAdapter.
        initAdapter();
        new HomePresenterImpl(this, getActivity()).start();
        // 注册广播接收者
        registerInstallerReceiver();
        return view;
    }

    /**
     * Queries membership status; results are used only when the response code is 0. Example:
     * status 1 or 2 sets the selected icon, status 3 shows an expiry toast and the plain icon, and
     * any other status keeps the current icon; in every case the status is cached under ISVIPCODE
     * and the grid is redrawn.
     */
    private void getPaymentResults() {
        NetHelper.PaymentResults(new IResponse<PaymentResultsInfo>() {
            @Override
            public void onData(PaymentResultsInfo data) {

                if (data != null && data.getData().getCode() == 0) {
                    if (data.getData().getStatus() == 1 || data.getData().getStatus() == 2) {// 是VIP
                        titlebar.setTitletCompoundDrawable(R.drawable.ic_duokai_vip_select);

                    } else if (data.getData().getStatus() == 3) {
                        ToastUtil.showAppToast(getActivity()
                                        .getApplicationContext(),
                                "会员已过期，请重新充值");
                        titlebar.setTitletCompoundDrawable(R.drawable.ic_duokai_vip_nor);
                    }
                    // Cached whatever the status value is, so the next setTitleBar may skip the
                    // network query.
                    SPUtils.put(YgApplication.getAppContext(), ISVIPCODE, data
                            .getData().getStatus());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, new UiNetwork(getActivity()) {
            @Override
            public void showNetError() {
                ToastUtil.showAppToast(DuokaiFragmentNew.this.getActivity()
                                .getApplicationContext(),
                        "无网络或者网络不可用,请连接网络");


            }
        });
    }

    /**
     * Sets the title bar from the cached status and falls back to the network when the cache is
     * inconclusive. Example: a cached 2 shows the selected icon with no query, 3 or 4 shows the
     * plain icon, and 0 (the default) or 1 triggers getPaymentResults.
     */
    private void setTitleBar() {
        int isVipCode = (int) SPUtils.get(YgApplication.getAppContext(),
                ISVIPCODE, 0);
        if (isVipCode == 2) {
            titlebar.setTitletCompoundDrawable(R.drawable.ic_duokai_vip_select);

        } else if (isVipCode == 3 || isVipCode == 4) {
            titlebar.setTitletCompoundDrawable(R.drawable.ic_duokai_vip_nor);
        } else {
            getPaymentResults();
        }

        titlebar.setVIPOnClick();


        titlebar.setOnAddClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The popup menu is built once on first tap and reused; later taps toggle it
                // between shown and dismissed.
                if (mPopMenu == null) {
                    int[] resIds = new int[]{R.drawable.ic_duokai_share, R.drawable.ic_share_qq};
                    mPopMenu = new ListMenuPopwin(getActivity(), new String[]{"分享", "客服QQ"}, resIds, new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Dismisses before acting so the menu does not stay over the share
                            // dialog or the launched chat screen.
                            mPopMenu.getPopupWindow().dismiss();
                            switch (position) {
                                case 0:
                                    DialogHelper.ShareDialog(getActivity(), umShare, -1, -1, null);
                                    break;
                                case 1:
                                    //QQ交谈的格式
                                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                                    //跳转到聊天界面
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                                    break;
                            }
                        }
                    });
                }
                if (mPopMenu.getPopupWindow().isShowing()) {
                    mPopMenu.getPopupWindow().dismiss();
                } else {
                    mPopMenu.show(v);
                }

            }
        });
    }

    /**
     * Builds the banner header only when the response has at least one entry; an empty or null
     * response adds nothing.
     */
    private void getBanner() {
        NetHelper.PosterGetBanner(new IResponse<BannerInfo>() {
            @Override
            public void onData(final BannerInfo data) {

                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.headview_banner,null);
                    ConvenientBanner cb = (ConvenientBanner) view.findViewById(R.id.id_cb);
                    // Kept in a field so the download receiver can drive this progress bar.
                    progressBar = (ProgressBar) view.findViewById(R.id.progress);
                    cb.setPages(new CBViewHolderCreator<ImageViewHolder>() {
                        @Override
                        public ImageViewHolder createHolder() {
                            return new ImageViewHolder();
                        }
                    }, data.getData());
                    // Auto-turns pages every 8000 ms only when there is more than one page to turn
                    // to.
                    if (data.getData().size() > 1) {
                        cb.startTurning(8000);
                    }
                    for (int i = 0; i < data.getData().size(); i++) {
                        String name = data.getData().get(i).getName();
                        String url = data.getData().get(i).getSetting().getLinkurl();

                        // Reuses the stored download record for this URL when one exists, so its
                        // status and path survive restarts; otherwise a fresh record carries just
                        // the name and URL.
                        ApkInfo apkInfo = YGDownloadDao.getInstance().queryByUrl(url);
                        if (apkInfo == null) {
                            apkInfo = new ApkInfo();
                            apkInfo.setApkName(name);
                            apkInfo.setUrl(url);
                        }
                        mApkInfos.add(apkInfo);
                    }
                    cb.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            String name = data.getData().get(position).getName();
                            NetHelper.DataCountAddCount(1, 1, name);
                            // Hides the bar on each click; onDownloadRunning still calls
                            // setProgress on it.
                            progressBar.setVisibility(View.GONE);
                            downLoadApk(position, name);
                        }
                    });

                    mAdapter.addHeadView(view);
                }

            }
        }, null);
    }

    /**
     * 下载Apk
     *
     * @param position
     * @param name
     */
    private void downLoadApk(int position, String name) {
        // Chooses an action from the record's download status. A completed file is installed, or
        // downloaded again if the file is gone; an installed app is opened; a running download is
        // left alone; any other status starts a download.
        ApkInfo apkInfo = mApkInfos.get(position);
        int status = apkInfo.getStatus();
        if (status == DownloadStatus.COMPLETED) {
            File file = new File(apkInfo.getPath());
            if (!file.exists()) {
                ToastUtil.showAppToast(getActivity(), "安装包不存在，需要重新下载");
                YgApplication.getDlHelper().addDownload(getActivity(), apkInfo, new YGDownloadHelper.OnResultListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                return;
            }
            // Reads the package name from the archive before installing, so onInstalled can later
            // match the install event to this record.
            apkInfo.setPackageName(getApkPackageName(getActivity(), apkInfo.getPath()));
            AppUtil.installApp(getActivity(), apkInfo.getPath());
        } else if (status == DownloadStatus.INSTALLED) {
            AppUtil.openApp(getActivity(), apkInfo.getPackageName());
        } else if (status != DownloadStatus.RUNNING) {
            ToastUtil.showAppToast(getActivity(), "正在下载：" + name);
            YgApplication.getDlHelper().addDownload(getActivity(), apkInfo, new YGDownloadHelper.OnResultListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * 获取Apk的包名
     *
     * @param context
     * @param filePath
     * @return
     */
    public static String getApkPackageName(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packInfo = pm.getPackageArchiveInfo(filePath,
                PackageManager.GET_ACTIVITIES);
        String packageName = "";
        if (packInfo != null) {
            packageName = packInfo.packageName; // 得到安装包名称
        }
        return packageName;
    }


    //banner广告条
    public class ImageViewHolder implements Holder<BannerInfo.Data> {
        private ImageView imageView;
        private TextView nameApp;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.duokai_item_launch, null);
            imageView = (ImageView) view.findViewById(R.id.item_app_icon);
            nameApp = (TextView) view.findViewById(R.id.item_app_name);
            view.findViewById(R.id.item_banner_iv).setVisibility(View.VISIBLE);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerInfo.Data data) {
            if (data != null) {
                nameApp.setText(data.getName());
                ImageLoaderUtil.loadImage(data.getSetting().getImageurl(), imageView);
            }
        }
    }


    private void initAdapter() {
        mAdapter = new LaunchGridListAdapter(getActivity());

        // Three columns, laid out vertically.
        layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        gridAppList.setLayoutManager(layoutManager);
        gridAppList.setHasFixedSize(true);
        gridAppList.setAdapter(mAdapter);
        // Starts the banner request only after the adapter is attached, because its callback adds
        // a header to mAdapter.
        getBanner();
        mAdapter.setOnItemClickListener(
                new BaseGridViewAdapter.OnItemClickListener<AppData>() {
                    @Override
                    public void onItemClick(AppData data, int position) {
                        if (data == null && position == 0) {
                            return;
                        }
                        // The placeholder entry has the add-app label and no package name; tapping
                        // it opens the picker, whose result comes back through onActivityResult.
                        if (data.getName().equals("添加应用") && data.getPackageName() == null) {
                            Intent intent = new Intent(getActivity(), AddAppActivity.class);
                            startActivityForResult(intent, VCommends.REQUEST_SELECT_APP);
                        } else {
                            // An entry whose name equals its package name is deleted and then
                            // re-added from the package's install path in the unhooked package
                            // manager; any failure in that lookup is ignored and the entry stays
                            // removed.
                            if (data != null && data.getName().equals(data.getPackageName())) {
                                mPresenter.removeShortcut(data);
                                mPresenter.deleteApp(data);
                                mAdapter.rmModel(data);
                                PackageManager pm = VirtualCore.get().getUnHookPackageManager();
                                try {
                                    ApplicationInfo appInfo = pm.getApplicationInfo(data.getPackageName(), 0);
                                    String path = appInfo.sourceDir;
                                    mPresenter.addApp(new AppInfoLite(data.getPackageName(), path, true));
                                } catch (Throwable e) {
                                }

                            }
                            // Entries that are still loading ignore taps.
                            if (!data.isLoading()) {
                                int isVipCode = (int) SPUtils.get(YgApplication.getAppContext(), ISVIPCODE, 0);
                                // Multi-package entries launch only for cached status 1 or 2; any
                                // other value, including the default 0, opens the title bar's
                                // dialog instead.
                                if (isVipCode != 1 && isVipCode != 2 && data instanceof MultiplePackageAppData) {
                                    titlebar.showDiaolog();
                                } else {
                                    mPresenter.launchApp(data);
                                }

                            }
                        }

                    }

                    @Override
                    public void onItemLongClick(AppData data, int position) {
                        // The placeholder entry and entries without a name get no long-press menu.
                        if (data == null || data == null || data.getName() == null || (data.getName().equals("添加应用") && data.getPackageName() == null)) {
                            return;
                        }


                        final String[] stringItems = {"删除多开", "添加到桌面"};
                        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), stringItems, null);
                        dialog.isTitleShow(false);
                        dialog.itemTextColor(ContextCompat.getColor(getActivity(), R.color.colorTheme)).innerAnimDuration(300)
                                .show();
                        dialog.setOnOperItemClickL(new OnOperItemClickL() {
                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Uses the item id to choose the action: 0 deletes, 1 adds a
                                // desktop shortcut.
                                if (id == 0) { //删除
                                    DialogHelper.showYesNoDialog(getActivity(), "删除将清空相关数据", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mPresenter.removeShortcut(data);
                                            mPresenter.deleteApp(data);
                                            mAdapter.rmModel(data);
                                            // When the last entry is deleted, the empty view
                                            // replaces the grid.
                                            if (mAdapter.isModelEmpty()) {
                                                loadingRoot.setVisibility(View.GONE);
                                                empty.setVisibility(View.VISIBLE);
                                                gridAppList.setVisibility(View.GONE);
                                            }
                                            dialog.dismiss();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                } else if (id == 1) {
                                    // Only PackageAppData entries get a shortcut; for other types
                                    // the sheet just closes and no toast is shown.
                                    if (data instanceof PackageAppData) {
                                        mPresenter.createShortcut(data);
                                        ToastUtil.showAppToast(getActivity(), "已添加到桌面");

                                    }
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void showLoading() {

        loadingRoot.setVisibility(View.VISIBLE);
        gridAppList.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
    }

    @Override
    public void loadFinish(List<AppData> list) {
        loadingRoot.setVisibility(View.GONE);
        mAdapter.setmModels(list);
        empty.setVisibility(View.GONE);
        gridAppList.setVisibility(View.VISIBLE);

    }

    @Override
    public void loadError(Throwable err) {
        // Leaves all three areas hidden; nothing is shown until a later callback makes a view
        // visible.
        err.printStackTrace();
        hideLoading();
    }

    @Override
    public void addAppToLauncher(AppData model) {
        mAdapter.addModel(model);
        // hideLoading also hides the grid, so the grid is made visible again right after.
        hideLoading();
        gridAppList.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeAppToLauncher(AppData model) {
        mAdapter.rmModel(model);
    }

    @Override
    public void refreshLauncherItem(AppData appData) {
        Log.e("duokai", "refresh" + appData.toString());
    }

    @Override
    public void setPresenter(HomeContract.HomePresenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销广播接收者
        unregisterInstallerReceiver();
        ButterKnife.unbind(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so share callbacks are handled whatever the request code.
        umShare.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Adds each app picked in AddAppActivity through the presenter; a cancelled result or
            // a missing list adds nothing.
            List<AppInfoLite> appList = data.getParcelableArrayListExtra(VCommends.EXTRA_APP_INFO_LIST);
            if (appList != null) {
                for (AppInfoLite info : appList) {
                    mPresenter.addApp(info);
                }
            }
        }
    }

    /**
     * Registers four listeners: virtual package add and remove, real installs matched against
     * banner records, download progress, and refresh or connectivity changes. Each is released in
     * unregisterInstallerReceiver, which must run before this fragment's activity goes away.
     */
    public void registerInstallerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("virtual.android.intent.action.PACKAGE_ADDED");
        filter.addAction("virtual.android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: data URI, so the filter needs this scheme to match
        // them.
        filter.addDataScheme("package");
        getActivity().registerReceiver(mInstallerReceiver, filter);

        //应用安装广播
        installReceiver = new InstallBroadcastReceiver(getActivity(), onInstallListener);
        // Gives the install receiver the same download store that getBanner reads records from.
        installReceiver.setDownloadDao(YGDownloadDao.getInstance());
        installReceiver.register();
        YgApplication.getDlHelper().registerReciver(receiver);
        refreshDataReceiver = new RefreshDataReceiver();
        IntentFilter refreshdata = new IntentFilter();
        refreshdata.addAction("refresh_data");
        // Connectivity changes reuse this receiver, so a reconnect refreshes status and banner.
        refreshdata.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(refreshDataReceiver, refreshdata);
    }

    public class RefreshDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A refresh request resets the icon and re-queries status without reloading the
            // banner.
            if (intent.getAction().equals("refresh_data")) {
                titlebar.setTitletCompoundDrawable(R.drawable.ic_duokai_vip_nor);
                getPaymentResults();

            } else if (NetStateUtil.isNetworkConnected(getActivity())) {
                titlebar.setTitletCompoundDrawable(R.drawable.ic_duokai_vip_nor);
                getPaymentResults();
                getBanner();
            } else {
                ToastUtil.showAppToast(getActivity()
                                .getApplicationContext(),
                        "无网络或者网络不可用,请连接网络");
            }
        }


    }


    /**
     * Mirrors registerInstallerReceiver; onDestroyView calls it before ButterKnife.unbind.
     */
    public void unregisterInstallerReceiver() {
        getActivity().unregisterReceiver(mInstallerReceiver);
        getActivity().unregisterReceiver(refreshDataReceiver);
        installReceiver.unregister();
        YgApplication.getDlHelper().unregisterReciver(receiver);
    }

    /**
     * Hides the loading, grid and empty views together; callers that want the grid show it
     * afterwards.
     */
    private void hideLoading() {
        loadingRoot.setVisibility(View.GONE);
        gridAppList.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
    }

    /**
     * Copies download state from each event into the banner record with the same URL. Every
     * callback stops at the first null record, except onDownloadRunning, which stops only when
     * both the record and progressBar are null.
     */
    private DownloadBroadcastReceiver receiver = new DownloadBroadcastReceiver() {

        // Declared but never read by the callbacks.
        long startTime = 0;

        @Override
        public void onDownloadRunning(InfoWrapper infoWrapper) {
            for (ApkInfo apkInfo : mApkInfos) {
                if (apkInfo == null && progressBar == null) break;

                if (infoWrapper != null && apkInfo != null && infoWrapper.getUrl().equals(apkInfo.getUrl())) {
                    infoWrapper.refresh(apkInfo);

                    // Skips progress when the total size is unknown (0), which would divide by
                    // zero. Example: 512 of 2048 bytes gives 0.25 × 100 = 25.
                    if (infoWrapper.getTotalBytes() != 0) {
                        int progress = (int) ((infoWrapper.getCurrentBytes() / (float) infoWrapper.getTotalBytes()) * 100);
                        progressBar.setProgress(progress);
                    }
                }
            }
        }

        @Override
        public void onDownloadRelease(InfoWrapper infoWrapper) {
            for (ApkInfo apkInfo : mApkInfos) {
                if (apkInfo == null) break;

                if (infoWrapper != null && infoWrapper.getUrl().equals(apkInfo.getUrl())) {
                    infoWrapper.refresh(apkInfo);
                }
            }
        }

        @Override
        public void onDownloadPaused(InfoWrapper infoWrapper) {
            for (ApkInfo apkInfo : mApkInfos) {
                if (apkInfo == null) break;


                if (infoWrapper != null && infoWrapper.getUrl().equals(apkInfo.getUrl())) {
                    infoWrapper.refresh(apkInfo);
                }
            }
        }

        @Override
        public void onDownloadCompleted(InfoWrapper infoWrapper) {
            for (ApkInfo apkInfo : mApkInfos) {
                if (apkInfo == null) break;

                if (infoWrapper != null && infoWrapper.getUrl().equals(apkInfo.getUrl())) {
                    infoWrapper.refresh(apkInfo);
                    // Starts installing the file as soon as its download completes.
                    AppUtil.installApp(getActivity(), apkInfo.getPath());
                }
            }
        }

        @Override
        public void onDownloadFailure(InfoWrapper infoWrapper) {
            for (ApkInfo apkInfo : mApkInfos) {
                if (apkInfo == null) break;

                if (infoWrapper != null && infoWrapper.getUrl().equals(apkInfo.getUrl())) {
                    infoWrapper.refresh(apkInfo);
                }
            }
        }
    };

    /**
     * Any virtual package add or remove tells the presenter its data changed; before a presenter
     * is set, the event is dropped.
     */
    public class InstallerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPresenter != null) {
                mPresenter.dataChanged();
            }
        }
    }


}
