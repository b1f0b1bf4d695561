/*
 * Runs the home screen: a three-column grid of app entries, a left drawer, a title bar that
 * depends on VIP status and, for non-VIP users, a banner of advertised apps that can be downloaded
 * and installed. The presenter started in onCreate fills the grid through the HomeView callbacks.
 * getPaymentResults queries VIP status at startup, on a timer, after request code 1 and on refresh
 * or connectivity broadcasts, then reshapes the title bar, drawer and banner. The status is cached
 * in shared preferences under "isVipCode" and read back when a shortcut is requested. mApkInfos
 * holds one ApkInfo per banner page; the download and install receivers update its entries, and
 * downLoadApk acts on their status.
 */
package com.ellano.gamesaggregator.features.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.belrovio.utils.AppUtil;
import com.belrovio.utils.LogUtil;
import com.belrovio.utils.NetStateUtil;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.lody.virtual.client.core.VirtualCore;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.app.AppUpgrade;
import com.ellano.gamesaggregator.app.VCommends;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.beans.BannerInfo;
import com.ellano.gamesaggregator.beans.LogoutInfo;
import com.ellano.gamesaggregator.beans.PaymentResultsInfo;
import com.ellano.gamesaggregator.customview.DuokaiTitleBar;
import com.ellano.gamesaggregator.database.YGDownloadHelper;
import com.ellano.gamesaggregator.database.bean.ApkInfo;
import com.ellano.gamesaggregator.database.dao.YGDownloadDao;
import com.ellano.gamesaggregator.dialog.DialogHelper;
import com.ellano.gamesaggregator.features.duokai.activity.AddAppActivity;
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
import java.util.Timer;
import java.util.TimerTask;

import lib.download.DownloadBroadcastReceiver;
import lib.download.entity.InfoWrapper;
import lib.install.InstallBroadcastReceiver;

import share.UMShare;
import lib.download.DownloadStatus;

public class MainActivity extends BaseActivity implements HomeContract.HomeView {
    @Bind(R.id.homepage_dlyt)
    DrawerLayout drawerLayout;
    @Bind(R.id.left_drawer)
    LeftLayout leftLayout;
    @Bind(R.id.right_content)
    LinearLayout rightLayout;
    @Bind(R.id.titlebar)
    DuokaiTitleBar titlebar;
    @Bind(R.id.app_list)
    RecyclerView gridAppList;
    @Bind(R.id.loading)
    ImageView loading;
    @Bind(R.id.loadingRoot)
    LinearLayout loadingRoot;
    /**
     * Loaded from load_animation in onCreate and started on the loading image at once. It only
     * shows while showLoading keeps loadingRoot visible.
     */
    private Animation hyperspaceJumpAnimation;

    private HomeContract.HomePresenter mPresenter;
    private UMShare umShare;
    private LaunchGridListAdapter mAdapter;
    private GridLayoutManager layoutManager;
    /**
     * Banner header, inflated on the first non-empty banner response and reused afterwards.
     * Repeated getBanner calls therefore hand the same view to addHeadView instead of building a
     * new one.
     */
    private View view;
    /**
     * The ConvenientBanner inside that header. It stays null until a banner response with at least
     * one page arrives, which is why the drawer callbacks check it before stopping or restarting
     * page turning.
     */
    private ConvenientBanner cb;

    private InstallerReceiver mInstallerReceiver = new InstallerReceiver();
    private InstallBroadcastReceiver installReceiver;
    private RefreshDataReceiver refreshDataReceiver;
    /**
     * One ApkInfo per banner page, in the same order as the banner data, so a clicked page
     * position indexes it directly. getBanner rebuilds the list, and the download and install
     * listeners update its entries in place.
     */
    private List<ApkInfo> mApkInfos = new ArrayList<>();

    /**
     * Scheduled at most once, because timeToNextGetData schedules only while task is null. It is
     * cancelled in onDestroy, and a cancelled Timer rejects any later schedule call.
     */
    private final Timer timer = new Timer();
    private TimerTask task;
    /**
     * Created on the thread that runs onCreate. Its handleMessage, and the getPaymentResults call
     * inside it, therefore run there and not on the timer's background thread.
     */
    private Handler mHandler;

    /**
     * Set to false after the reminder is shown. The non-VIP reminder from getPaymentResults then
     * appears at most once per activity instance, although that method runs again on timer ticks
     * and broadcasts.
     */
    private boolean isFirstOutoShow = true;//判断第一次进入不是VIP

    /**
     * Checks for an app update in onCreate. Its download receiver is registered with the download
     * helper there and unregistered in onDestroy.
     */
    private AppUpgrade appUpgrade;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Dispatches on the request code. REQUEST_SELECT_APP with RESULT_OK and data adds each
     * returned app through the presenter. Request code 1 with RESULT_OK resets the title and
     * drawer icons and re-queries VIP status. Every other result, including a cancelled app
     * selection, goes to umShare.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VCommends.REQUEST_SELECT_APP && resultCode == Activity.RESULT_OK && data != null) {
            // app add result
            ArrayList<AppInfoLite> appList = data.getParcelableArrayListExtra(VCommends.EXTRA_APP_INFO_LIST);
            // A null list is skipped, and an empty one adds nothing.
            if (appList != null) {
                for (AppInfoLite info : appList) {
                    mPresenter.addApp(info);
                }
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            titlebar.setLeftImgResou();
            leftLayout.setLeftLayoutIconResou();
            getPaymentResults();
        } else {
            // This is the same umShare that setTitleBar hands to the share dialog.
            umShare.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Order matters here. ButterKnife.bind must run before any bound field is touched, and
     * initAdapter must create mAdapter before the presenter starts, because presenter callbacks
     * such as loadFinish and addAppToLauncher use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Keeps the content beside the drawer while it slides. It stops the banner while the
        // drawer is open and restarts it at 8000 ms when the drawer closes. It also switches the
        // system bar colour between systembar (open) and colorTitleBg (closed).
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            // True while the drawer last settled closed. A drag reads it because the final state
            // is not yet known at that point.
            private boolean isdefault = true;

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                setWindowDisplay();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                setSystemBarColor(R.color.systembar);
                isdefault = false;
                if (cb != null) {
                    cb.stopTurning();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                setSystemBarColor(R.color.colorTitleBg);
                isdefault = true;
                if (cb != null) {
                    cb.startTurning(8000);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Values 1 and 0 are DrawerLayout's STATE_DRAGGING and STATE_IDLE. When a drag
                // starts, the colour switches to the one for the opposite of the last settled
                // state. Once idle, the colour is set from whether the drawer is actually open,
                // which corrects a drag released without a state change.
                if (newState == 1) {
                    if (isdefault) {
                        setSystemBarColor(R.color.systembar);
                    } else {
                        setSystemBarColor(R.color.colorTitleBg);
                    }
                } else if (newState == 0) {
                    if (drawerLayout.isDrawerOpen(Gravity.START)) {
                        setSystemBarColor(R.color.systembar);
                    } else {
                        setSystemBarColor(R.color.colorTitleBg);
                    }
                }
            }
        });
        umShare = new UMShare(this);
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.load_animation);
        loading.startAnimation(hyperspaceJumpAnimation);
        // Hidden at start. showLoading shows it, and loadFinish, addAppToLauncher and hideLoading
        // hide it again.
        loadingRoot.setVisibility(View.GONE);
        setTitleBar();//标题栏设置
        initAdapter();
        leftLayout.setDrawableLayout(drawerLayout, titlebar);
        // The presenter object is not kept here. mPresenter is filled only through setPresenter,
        // and the receivers and item clicks use mPresenter.
        new HomePresenterImpl(this).start();
        registerInstallerReceiver();
        // Schedules the periodic VIP re-query; setTitleBar has already run the first query.
        timeToNextGetData();
        appUpgrade = new AppUpgrade(this);
        YgApplication.getDlHelper().registerReciver(appUpgrade.getDownloadBroadcastReceiver());
        appUpgrade.checkVersion(null);//检查版本升级
    }

    /**
     * 标题栏的设置
     */
    private void setTitleBar() {
        // Queries VIP status once at startup. The result decides the title icon, the drawer state
        // and whether the banner is fetched.
        getPaymentResults();
        titlebar.setVIPOnClick();
        titlebar.setLeftClick(drawerLayout);
        titlebar.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the same umShare that onActivityResult forwards unmatched
                // results to.
                DialogHelper.ShareDialog(MainActivity.this.getActivity(), umShare, -1, -1, null);
            }
        });
    }

    /**
     * 获取左侧菜单栏信息
     */
    private void getPaymentResults() {
        // Any banner header is removed first, and status 1 or 2 counts as VIP. For a VIP the
        // header stays removed; for a non-VIP getBanner runs and adds it back only if the response
        // has pages. Example: on the first call, status 0 with display 1 shows the reminder,
        // stores 0 under isVipCode and fetches the banner.
        NetHelper.PaymentResults(new IResponse<PaymentResultsInfo>() {
            @Override
            public void onData(PaymentResultsInfo data) {
                boolean isVip = false;
                mAdapter.removeHeadView();
                if (data != null) {
                    // The icon and reminder change only when code is 0. For any non-null response,
                    // the status below is still stored and the title bar and drawer are still
                    // updated.
                    if (data.getData().getCode() == 0) {
                        if (data.getData().getStatus() != 1 && data.getData().getStatus() != 2) {//不是VIP用户
                            titlebar.setTitletCompoundDrawable(R.drawable.ic_duokai_vip_nor);
                            if (data.getData().getDisplay() == 1) {//第一次进入弹窗提醒
                                if (isFirstOutoShow) {
                                    titlebar.showDiaolog();
                                    isFirstOutoShow = false;
                                }
                            }
                        } else {
                            isVip = true;
                            titlebar.setTitletCompoundDrawable(R.drawable.ic_duokai_vip_select);
                        }
                    }
                    // onItemLongClick reads this stored status when adding a shortcut for an entry
                    // that is not a PackageAppData, so it is written on every response.
                    SPUtils.put(YgApplication.getAppContext(), "isVipCode", data.getData().getStatus());
                    if (isVip) {
                        mAdapter.removeHeadView();//如果是VIP用户去除广告的轮播图
                    } else {
                        getBanner();//如果不是VIP会员获取广告
                    }
                    titlebar.setLeftViewState(isVip);
                    leftLayout.setLeftLayoutState(isVip);
                    leftLayout.setVipStatus(data);
                    mAdapter.refreshData();
                }
            }
        }, new UiNetwork(this.getActivity()) {
            @Override
            public void showNetError() {
                ToastUtil.showAppToast(MainActivity.this.getActivity(), "无网络或者网络不可用,请连接网络");
            }
        });
    }

    /*
    App列表的初始化
     */
    private void initAdapter() {
        // Builds a three-column vertical grid backed by LaunchGridListAdapter and wires its click
        // and long-click handlers. getPaymentResults and getBanner remove and add the banner
        // header in this adapter.
        mAdapter = new LaunchGridListAdapter(this);
        layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        gridAppList.setLayoutManager(layoutManager);
        gridAppList.setHasFixedSize(true);
        gridAppList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseGridViewAdapter.OnItemClickListener<AppData>() {
            @Override
            public void onItemClick(final AppData data, int position) {
                // Position 0 with no data is ignored.
                if (data == null && position == 0)
                    return;
                // The tile named "添加应用" with no package name opens AddAppActivity. The selection
                // comes back through onActivityResult under REQUEST_SELECT_APP.
                if (data.getName().equals("添加应用") && data.getPackageName() == null) {
                    Intent intent = new Intent(getActivity(), AddAppActivity.class);
                    startActivityForResult(intent, VCommends.REQUEST_SELECT_APP);
                } else {
                    // An entry whose name equals its package name loses its shortcut, stored app
                    // and grid item. It is then re-added from the package's installed APK path,
                    // looked up through VirtualCore's unhooked PackageManager. If that lookup
                    // throws, the entry stays removed.
                    if (data == null || data.getName().equals(data.getPackageName())) {
                        mPresenter.removeShortcut(data);
                        mPresenter.deleteApp(data);
                        mAdapter.rmModel(data);
                        PackageManager pm = VirtualCore.get().getUnHookPackageManager();
                        try {
                            ApplicationInfo appInfo = pm.getApplicationInfo(data.getPackageName(), 0);
                            String apkPath = appInfo.sourceDir;
                            mPresenter.addApp(new AppInfoLite(data.getPackageName(), apkPath, true));
                        } catch (Throwable e) {
                            /* ignore */
                        }
                    }
                    // Entries that are still loading are not launched; all others go through
                    // OnclickLoginExpired.
                    if (!data.isLoading()) {
                        OnclickLoginExpired(data);
                    }
                }
            }

            @Override
            public void onItemLongClick(final AppData data, int position) {
                // Null entries, nameless entries and the add tile get no menu.
                if (data == null || data == null || data.getName() == null) {
                    return;
                }
                if (data.getName().equals("添加应用") && data.getPackageName() == null) {
                    return;
                }
                // The menu item id follows this array: 0 deletes the entry, 1 adds a desktop
                // shortcut.
                String[] dialogArr = {"删除多开", "添加到桌面"};
                final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), dialogArr, null);
                dialog.isTitleShow(false);
                dialog.itemTextColor(ContextCompat.getColor(getActivity(), R.color.colorTheme)).innerAnimDuration(300).show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (id == 0) {
                            // Deletion happens only after the yes button, and either button
                            // dismisses the action sheet.
                            DialogHelper.showYesNoDialog(MainActivity.this.getActivity(), "删除将清空相关数据", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mPresenter.removeShortcut(data);
                                    mPresenter.deleteApp(data);
                                    mAdapter.rmModel(data);
                                    // When the last entry is removed, both the loading view and
                                    // the grid are hidden.
                                    if (mAdapter.isModelEmpty()) {
                                        loadingRoot.setVisibility(View.GONE);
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
                            // Shortcuts for PackageAppData are always allowed. Other entries need
                            // the VIP status cached by getPaymentResults to be 1 or 2, and it
                            // counts as 0 if nothing was stored.
                            if (data instanceof PackageAppData) {
                                mPresenter.createShortcut(data);
                                ToastUtil.showAppToast(MainActivity.this, "已添加到桌面");
                            } else {
                                final int isVipCode = (Integer) SPUtils.get(YgApplication.getAppContext(), "isVipCode", 0);
                                if (isVipCode == 1 || isVipCode == 2) {//是VIP用户
                                    mPresenter.createShortcut(data);
                                    ToastUtil.showAppToast(MainActivity.this, "已添加到桌面");
                                } else {
                                    // Non-VIP users get the title bar's VIP dialog instead of a
                                    // shortcut.
                                    titlebar.showDiaolog();
                                }
                            }
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    /*
        侧滑之后设置内容变化
     */
    private void setWindowDisplay() {
        // Lays rightLayout out by hand, starting at the drawer's right edge and one display wide,
        // so the content moves with the drawer. Example: a drawer right edge at 600 px on a 1080 ×
        // 1920 display gives bounds (600, 0, 1680, 1920).
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        rightLayout.layout(leftLayout.getRight(), 0, leftLayout.getRight() + display.getWidth(), display.getHeight());
    }


    //注册安装、下载及刷新数据的广播
    public void registerInstallerReceiver() {
        // Registers four listeners, and unregisterInstallerReceiver releases the same four:
        // virtual package add and remove broadcasts, the install receiver, the download receiver
        // and the refresh/connectivity receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("virtual.android.intent.action.PACKAGE_ADDED");
        filter.addAction("virtual.android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: URI, and an IntentFilter matches intents that have
        // data only if it declares their scheme. Without this line neither action would be
        // received.
        filter.addDataScheme("package");
        registerReceiver(mInstallerReceiver, filter);

        installReceiver = new InstallBroadcastReceiver(this, onInstallListener);
        installReceiver.setDownloadDao(YGDownloadDao.getInstance());
        installReceiver.register();

        YgApplication.getDlHelper().registerReciver(receiver);

        refreshDataReceiver = new RefreshDataReceiver();
        IntentFilter refreshdata = new IntentFilter();
        refreshdata.addAction("refresh_data");
        // Connectivity changes share this receiver, and RefreshDataReceiver tells them apart by
        // action.
        refreshdata.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(refreshDataReceiver, refreshdata);
    }

    /**
     * 计划任务进行延时获取用户的信息
     */
    private void timeToNextGetData() {
        // The handler and the task are each created only once, so a second call does not schedule
        // a second periodic query.
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    getPaymentResults();
                    super.handleMessage(msg);
                }
            };
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    // The timer thread only posts a message, and the query itself runs on
                    // mHandler's thread. handleMessage never reads the what value.
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            };
            timer.schedule(task, 7200000, 14400000);//首次延时两个小时,之后每四个小时一次
        }
    }

    /**
     * Fetches the advertised apps for the banner header above the grid and rebuilds mApkInfos in
     * the same order. A null or empty response adds no header and leaves cb and mApkInfos
     * untouched.
     */
    private void getBanner() {
        NetHelper.PosterGetBanner(new IResponse<BannerInfo>() {
            @Override
            public void onData(final BannerInfo data) {
                if (data == null || data.getData() == null || data.getData().size() <= 0) {
                    return;
                }
                if (view == null) {
                    view = LayoutInflater.from(MainActivity.this.getActivity()).inflate(R.layout.headview_banner, null);
                }
                cb = (ConvenientBanner) view.findViewById(R.id.id_cb);

                cb.setPages(new CBViewHolderCreator<ImageViewHolder>() {
                    @Override
                    public ImageViewHolder createHolder() {
                        return new ImageViewHolder();
                    }
                }, data.getData());
                // A single page does not turn on its own; two or more pages turn every 8000 ms.
                if (data.getData().size() > 1) {
                    cb.startTurning(8000);
                }
                mApkInfos.clear();
                for (int i = 0; i < data.getData().size(); i++) {
                    String name = data.getData().get(i).getName();
                    String url = data.getData().get(i).getSetting().getLinkurl();
                    // A record already stored for the same URL is reused, so its download status
                    // and path carry over. Otherwise a new ApkInfo holding only the name and URL
                    // is used.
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
                        // The page position indexes both data.getData() and mApkInfos, which were
                        // filled in the same order. The click is counted with (1, 1, name) before
                        // downLoadApk runs, and onInstalled later counts an install with (1, 2,
                        // name).
                        String name = data.getData().get(position).getName();
                        NetHelper.DataCountAddCount(1, 1, name);
                        downLoadApk(position, name);
                    }
                });
                // getPaymentResults removes this header again before each VIP check.
                mAdapter.addHeadView(view);
            }
        }, null);
    }

    /**
     * Only MultiplePackageAppData entries need a login check and a VIP check before launch; the
     * presenter launches any other entry directly. UserValidate starts the check and also returns
     * a code. A return of 2 goes straight to getPaymentResults(data) without waiting for the
     * callback.
     */
    private void OnclickLoginExpired(final AppData data) {
        if (data instanceof MultiplePackageAppData) {
            int isValidate = NetHelper.UserValidate(MainActivity.this, new IResponse<LogoutInfo>() {
                @Override
                public void onData(LogoutInfo datas) {
                    if (datas != null) {
                        // The callback proceeds only on the string "true". Anything else is shown
                        // as a toast holding the text after the last full-width colon, e.g. "A：B"
                        // shows "B", or the whole text if there is no colon.
                        if (datas.getData().equals("true")) {
                            getPaymentResults(data);
                        } else {
                            String[] array = TextUtils.split(datas.getData(), "：");
                            ToastUtil.showAppToast(getActivity(), array.length > 0 ? array[array.length - 1] : datas.getData());
                        }
                    }
                }
            }, new UiNetwork(MainActivity.this.getActivity()) {
                @Override
                public void showNetError() {
                    super.showNetError();
                }
            });
            if (isValidate == 2) {
                getPaymentResults(data);
            }
        } else {
            mPresenter.launchApp(data);
        }
    }

    /**
     * 查询VIP状态，是VIP时启动应用
     */
    private void getPaymentResults(final AppData data) {
        // Unlike getPaymentResults(), this never touches the banner, the reminder flag or the
        // drawer. A VIP (status 1 or 2) launches the entry, a non-VIP sees the VIP dialog, and the
        // status is cached under isVipCode either way.
        NetHelper.PaymentResults(new IResponse<PaymentResultsInfo>() {
            @Override
            public void onData(PaymentResultsInfo datass) {
                if (datass != null) {
                    if (datass.getData().getCode() == 0) {
                        if (datass.getData().getStatus() != 1 && datass.getData().getStatus() != 2) {
                            titlebar.setTitletCompoundDrawable(R.drawable.ic_duokai_vip_nor);
                            titlebar.showDiaolog();
                        } else {
                            titlebar.setTitletCompoundDrawable(R.drawable.ic_duokai_vip_select);
                            mPresenter.launchApp(data);
                        }
                    }
                    SPUtils.put(YgApplication.getAppContext(), "isVipCode", datass.getData().getStatus());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, new UiNetwork(this.getActivity()) {
            @Override
            public void showNetError() {
                ToastUtil.showAppToast(MainActivity.this.getActivity(), "无网络或者网络不可用,请连接网络");
            }
        });
    }

    /**
     * Handles both "refresh_data" and connectivity broadcasts. Either one resets the VIP icon to
     * the non-VIP drawable before re-querying, except that a connectivity change with no network
     * only shows a toast.
     */
    public class RefreshDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("refresh_data")) {
                titlebar.setTitletCompoundDrawable(R.drawable.ic_duokai_vip_nor);
                getPaymentResults();
            } else if (NetStateUtil.isNetworkConnected(getActivity())) {
                titlebar.setTitletCompoundDrawable(R.drawable.ic_duokai_vip_nor);
                getPaymentResults();
            } else {
                ToastUtil.showAppToast(MainActivity.this.getActivity(), "无网络或者网络不可用,请连接网络");
            }
        }
    }

    /**
     * 多开应用添加或移除时刷新数据的Receiver
     */
    public class InstallerReceiver extends BroadcastReceiver {
        /**
         * mPresenter is null until setPresenter runs, so a package broadcast that arrives earlier
         * is dropped.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPresenter != null) {
                mPresenter.dataChanged();
            }
        }
    }

    /**
     * Dismisses umShare's dialog on return. If the drawer is still open, setWindowDisplay
     * reapplies the content offset set while sliding.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (umShare != null) {
            umShare.setDialogDismiss();
        }
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            setWindowDisplay();
        }
    }

    /**
     * Releases everything onCreate registered. The timer is cancelled so no more messages are
     * posted, and mHandler is cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterInstallerReceiver();
        ButterKnife.unbind(this);
        timer.cancel();
        mHandler = null;
        YgApplication.getDlHelper().unregisterReciver(appUpgrade.getDownloadBroadcastReceiver());
    }

    /**
     * Must run once per registerInstallerReceiver, because Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    public void unregisterInstallerReceiver() {
        unregisterReceiver(mInstallerReceiver);
        unregisterReceiver(refreshDataReceiver);
        installReceiver.unregister();
        YgApplication.getDlHelper().unregisterReciver(receiver);
    }

    /**
     * Shows the spinner and hides the grid until loadFinish or addAppToLauncher makes the grid
     * visible again.
     */
    @Override
    public void showLoading() {
        loadingRoot.setVisibility(View.VISIBLE);
        gridAppList.setVisibility(View.GONE);
    }

    /**
     * Errors are only printed. hideLoading hides the grid as well as the spinner, so after an
     * error neither is visible.
     */
    @Override
    public void loadError(Throwable err) {
        err.printStackTrace();
        hideLoading();
    }

    /**
     * Only logs; the grid is not updated here.
     */
    @Override
    public void refreshLauncherItem(AppData model) {
        LogUtil.e("duokai", "refresh" + model.toString());
    }

    @Override
    public void removeAppToLauncher(AppData model) {
        mAdapter.rmModel(model);
    }

    /**
     * Runs once per added app. hideLoading hides the grid and the next line shows it again,
     * leaving the spinner hidden and the grid visible.
     */
    @Override
    public void addAppToLauncher(AppData data) {
        mAdapter.addModel(data);
        hideLoading();
        gridAppList.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the adapter's models with the loaded list and shows the grid.
     */
    @Override
    public void loadFinish(List<AppData> appDatas) {
        loadingRoot.setVisibility(View.GONE);
        mAdapter.setmModels(appDatas);
        gridAppList.setVisibility(View.VISIBLE);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The only place mPresenter is assigned; every use of mPresenter depends on this having run.
     */
    @Override
    public void setPresenter(HomeContract.HomePresenter presenter) {
        mPresenter = presenter;
    }

    private void hideLoading() {
        loadingRoot.setVisibility(View.GONE);
        gridAppList.setVisibility(View.GONE);
    }

    /**
     * Matches installed or removed packages against banner entries by package name. That name is
     * set only when a download completes or a completed entry is clicked. On install only the
     * first match is updated and counted; on uninstall every match is reset.
     */
    private InstallBroadcastReceiver.OnInstallListener onInstallListener = new InstallBroadcastReceiver.OnInstallListener() {
        @Override
        public void onInstalled(InfoWrapper info, String packageName) {
            if (mApkInfos != null && mApkInfos.size() != 0) {
                for (ApkInfo apkInfo : mApkInfos) {
                    if (apkInfo.getPackageName() != null && apkInfo.getPackageName().equals(packageName)) {
                        NetHelper.DataCountAddCount(1, 2, apkInfo.getApkName());
                        // With an InfoWrapper the entry takes its state from it; without one, its
                        // status is set to INSTALLED directly.
                        if (info != null) {
                            info.refresh(apkInfo);
                        } else {
                            apkInfo.setStatus(DownloadStatus.INSTALLED);
                        }
                        return;
                    }
                }
            }
        }

        @Override
        public void onUnInstalled(InfoWrapper info, String packageName) {
            for (ApkInfo apkInfo : mApkInfos) {
                if (apkInfo.getPackageName() != null && apkInfo.getPackageName().equals(packageName)) {
                    if (info != null) {
                        info.refresh(apkInfo);
                    } else {
                        apkInfo.setStatus(DownloadStatus.NORMAL);
                    }
                }
            }
        }
    };

    /**
     * Each callback copies a download's state into every banner entry with the same URL, and a
     * null entry in mApkInfos stops the scan. On completion the entry also gets its package name
     * from the downloaded file, which starts installation through getApkPackageName.
     */
    private DownloadBroadcastReceiver receiver = new DownloadBroadcastReceiver() {
        @Override
        public void onDownloadRunning(InfoWrapper info) {
            for (ApkInfo apkInfo : mApkInfos) {
                if (apkInfo == null) {
                    break;
                }
                if (info != null && apkInfo != null && info.getUrl().equals(apkInfo.getUrl())) {
                    info.refresh(apkInfo);
                }
            }
        }

        @Override
        public void onDownloadRelease(InfoWrapper info) {
            for (ApkInfo apkInfo : mApkInfos) {
                if (apkInfo == null) {
                    break;
                }
                if (info != null && info.getUrl().equals(apkInfo.getUrl())) {
                    info.refresh(apkInfo);
                }
            }
        }

        @Override
        public void onDownloadPaused(InfoWrapper info) {
            for (ApkInfo apkInfo : mApkInfos) {
                if (apkInfo == null) {
                    break;
                }
                if (info != null && info.getUrl().equals(apkInfo.getUrl())) {
                    info.refresh(apkInfo);
                }
            }
        }

        @Override
        public void onDownloadCompleted(InfoWrapper info) {
            for (ApkInfo apkInfo : mApkInfos) {
                if (apkInfo == null) {
                    break;
                }
                if (info != null && info.getUrl().equals(apkInfo.getUrl())) {
                    info.refresh(apkInfo);
                    apkInfo.setPackageName(getApkPackageName(MainActivity.this.getActivity(), apkInfo.getPath()));//安装下载的软件
                }
            }
        }

        @Override
        public void onDownloadFailure(InfoWrapper info) {
            for (ApkInfo apkInfo : mApkInfos) {
                if (apkInfo == null) {
                    break;
                }
                if (info != null && info.getUrl().equals(apkInfo.getUrl())) {
                    info.refresh(apkInfo);
                }
            }
        }
    };

    /**
     * Acts on the clicked banner entry's status. COMPLETED installs the stored file, or queues the
     * download again if the file is gone. INSTALLED opens the app, RUNNING only shows a toast, and
     * any other status shows the same toast and queues the download. Queued downloads report
     * progress through receiver and ignore the result callbacks.
     */
    private void downLoadApk(int position, String name) {
        final ApkInfo apkInfo = mApkInfos.get(position);
        final int status = apkInfo.getStatus();

        if (status == DownloadStatus.COMPLETED) {
            File file = new File(apkInfo.getPath());
            if (!file.exists()) {
                ToastUtil.showAppToast(MainActivity.this, "安装包不存在，需要重新下载");

                YgApplication.getDlHelper().addDownload(MainActivity.this, apkInfo, new YGDownloadHelper.OnResultListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                return;
            }
            // getApkPackageName also starts installing the file, and onInstalled later matches
            // against the package name stored here.
            String packageName = getApkPackageName(MainActivity.this, apkInfo.getPath());
            apkInfo.setPackageName(packageName);

        } else if (status == DownloadStatus.INSTALLED) {
            AppUtil.openApp(this, apkInfo.getPackageName());
        } else if (status == DownloadStatus.RUNNING) {
            ToastUtil.showAppToast(this, "正在下载：" + name);
        } else {
            ToastUtil.showAppToast(this, "正在下载：" + name);

            YgApplication.getDlHelper().addDownload(this, apkInfo, new YGDownloadHelper.OnResultListener() {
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
     * 获取安装包的包名，并安装该安装包
     *
     * @param filePath 安装包路径
     */
    public String getApkPackageName(Context context, String filePath) {
        // Returns "" when the archive cannot be parsed, and calls AppUtil.installApp in every
        // case, even then.
        String packageName = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo packInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (packInfo != null) {
            packageName = packInfo.packageName;
        }
        AppUtil.installApp(this, filePath);
        return packageName;
    }

    /**
     * Renders one banner page with the grid's item layout, so pages look like app tiles.
     * item_banner_iv is made visible only for these pages.
     */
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
            // A null page keeps whatever the view showed before.
            if (data != null) {
                nameApp.setText(data.getName());
                ImageLoaderUtil.loadImage(data.getSetting().getImageurl(), imageView);
            }
        }
    }

    /**
     * Back sends the user to the home screen and returns true, so the default back handling does
     * not run and this activity is not finished. All other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
