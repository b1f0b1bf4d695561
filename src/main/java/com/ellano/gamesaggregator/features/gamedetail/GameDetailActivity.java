/*
 * Shows one game's details, its follow state, share and comment actions, and a download bar that
 * mirrors the state of the game's APK download. onCreate binds views, registers the install and
 * download receivers, reads the launch extras, picks a random skin and requests the detail. The
 * header, the two-page pager and the download state are built only when the response arrives, so
 * mInfo and apkInfo stay null until then. The receivers refresh apkInfo from matching events and
 * switch the bar between normal, progress, install and open layouts, while onClick reads its
 * status to choose an action. onDestroy unregisters what onCreate registered.
 */
package com.ellano.gamesaggregator.features.gamedetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrovio.utils.AppUtil;
import com.belrovio.utils.DensityUtil;
import com.belrovio.utils.StorageUtil;
import com.belrovio.utils.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.beans.AddFollowInfo;
import com.ellano.gamesaggregator.beans.GameDetailInfo;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.customview.GameDetailTitleBar;
import com.ellano.gamesaggregator.customview.MyPagerSlidingTabStrip;
import com.ellano.gamesaggregator.customview.ResourceButton;
import com.ellano.gamesaggregator.database.YGDownloadHelper;
import com.ellano.gamesaggregator.database.bean.ApkInfo;
import com.ellano.gamesaggregator.database.bean.Game;
import com.ellano.gamesaggregator.database.dao.GameDao;
import com.ellano.gamesaggregator.database.dao.YGDownloadDao;
import com.ellano.gamesaggregator.dialog.DialogHelper;
import com.ellano.gamesaggregator.features.resource.ResourceActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.network.UiNetwork;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import java.io.File;
import java.util.Random;

import lib.download.DownloadBroadcastReceiver;
import lib.download.DownloadCountSupport;
import lib.download.entity.InfoWrapper;
import lib.install.InstallBroadcastReceiver;

import share.UMShare;
import lib.download.DownloadStatus;

public class GameDetailActivity extends BaseActivity {

    /**
     * Five skin colours; SELECTEDID holds the matching selector drawable at each index, and
     * initSkin uses one random index into both arrays.
     */
    private static final int[] BG_COLORS = new int[]{0xff01C9AE, 0xff039CF0, 0xfffd3a81, 0xff5677fc, 0xff02cd58};
    /**
     * Must keep the same length and order as BG_COLORS, because the index drawn from
     * BG_COLORS.length is reused here.
     */
    private static final int[] SELECTEDID = new int[]{R.drawable.selector_01c9ae, R.drawable.selector_039cf0, R.drawable.selector_fd3a81, R.drawable.selector_5677fc,
            R.drawable.selector_02cd58};


    //点赞，分享,安装，添加关注,状态切换
    @OnClick({R.id.detail_dlbar_share, R.id.detail_dlbar_prog_share, R.id.detail_dlbar_comment, R.id.detail_h_resource, R.id.dllayout, R.id.detail_dlbar_prog_comment, R.id.iv_start, R.id.detail_h_concern, R.id.tv_label1, R.id.tv_label2})
    @Override
    public void onClick(View v) {
        // Every bound click arrives here and is dispatched by view id.
        switch (v.getId()) {
            case R.id.detail_dlbar_share:
            case R.id.detail_dlbar_prog_share:
                // The dialog is kept in shareDialog so the share listener's onResult can dismiss
                // it after a successful share.
                shareDialog = DialogHelper.ShareDialog(this, umShare, 1, appid, mInfo.getData().getThumb());
                break;
            case R.id.dllayout:
                // Status comes from the record set up by initDownload and refreshed by the
                // receivers: COMPLETED installs, INSTALLED opens, RUNNING pauses, and any other
                // status starts a download.
                int status = apkInfo.getStatus();
                if (status == DownloadStatus.COMPLETED) {
                    File file = new File(apkInfo.getPath());
                    // A completed record can point to a file that no longer exists; then a toast
                    // says the package is missing and the APK is queued again, with the bar
                    // switched to waiting once that succeeds.
                    if (file.exists()) {
                        AppUtil.installApp(this, apkInfo.getPath());
                    } else {
                        ToastUtil.showAppToast(this, "安装包不存在，需要重新下载");
                        dlHelper.addDownload(this, apkInfo, new YGDownloadHelper.OnResultListener() {
                            @Override
                            public void onSuccess() {
                                switchAwait();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                } else if (status == DownloadStatus.INSTALLED) {
                    AppUtil.openApp(this, mInfo.getData().getPackagename());
                } else if (status == DownloadStatus.RUNNING) {//暂停
                    // Only asks the helper to pause; the bar changes later, when onDownloadPaused
                    // arrives.
                    dlHelper.pauseDownload(mInfo.getData());
                } else {//下载
                    // The bar switches to waiting only after addDownload reports success; a cancel
                    // leaves the bar as it is.
                    dlHelper.addDownload(this, apkInfo, new YGDownloadHelper.OnResultListener() {
                        @Override
                        public void onSuccess() {
                            switchAwait();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
            case R.id.detail_dlbar_comment:
            case R.id.detail_dlbar_prog_comment:
                // The callback asks the comment page to reload its data, and does nothing if that
                // page has not been created yet.
                DialogHelper.commentDialog(this, mInfo != null ? mInfo.getData() : null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentFragment != null)
                            commentFragment.getData();
                    }
                });
                break;
            case R.id.iv_start:
                // isPaused is the UI flag kept by setPause, not the stored status; false means the
                // bar is showing a running download.
                if (!isPaused) {//当前的状态是下载中
                    dlHelper.pauseDownload(mInfo.getData());
                    // The button stays disabled with the release message until a later setPause,
                    // for example from onDownloadPaused, enables it again.
                    setReleaseing();
                } else {//当前的状态是暂停
                    // The bar switches to running at once, before the helper confirms anything.
                    setPause(false);
                    // A task the helper still holds is resumed; otherwise the APK is queued from
                    // scratch, with no result listener.
                    if (dlHelper.checkIn(mInfo.getData())) {//已进下载队列
                        dlHelper.resumeDownload(mInfo.getData());
                    } else {
                        dlHelper.addDownload(this, apkInfo, null);
                    }
                }
                break;
            case R.id.detail_h_concern:
                // Counts as not followed when details have not loaded, and requestAddFollow then
                // returns without sending anything.
                boolean isfollow = false;
                if (mInfo != null) {
                    isfollow = mInfo.getData().is_point();
                }
                if (!isfollow) {
                    requestAddFollow();
                } else {
                    requestDelFollow();
                }
                break;
            case R.id.detail_h_resource:
                Game data = mInfo.getData();
                // Passes ztid from the launch intent along with the game's title and id.
                ResourceActivity.launch(this, data.getTitle(), data.getId(), ztid);
                break;
            default:
                break;
        }
    }

    /**
     * getIntentData reads these extras back under the same keys; the app id travels under "city".
     * When isstart is true, initDownload queues the download as soon as the details load.
     */
    public static void launch(Context activity, int appid, int ztid, boolean isstart) {
        Intent intent = new Intent(activity, GameDetailActivity.class);
        intent.putExtra("city", appid);
        intent.putExtra("ztid", ztid);
        intent.putExtra("isstart", isstart);
        activity.startActivity(intent);
    }

    /**
     * Created in initTab, only after the details have arrived.
     */
    private MyPagerAdapter adapter;
    @Bind(R.id.detail_titlebar)
    GameDetailTitleBar detailTitlebar;
    @Bind(R.id.rel_middle)
    RelativeLayout relMiddle;
    @Bind(R.id.lin_body)
    LinearLayout linBody;

    @Bind(R.id.detail_h_ico)
    ImageView detailHIco;
    @Bind(R.id.detail_h_title)
    TextView detailHTitle;
    @Bind(R.id.detail_h_concern)
    TextView detailHConcern;
    @Bind(R.id.detail_h_resource)
    ResourceButton detailHResButton;
    @Bind(R.id.detail_h)
    RelativeLayout detailH;

    @Bind(R.id.tabs)
    MyPagerSlidingTabStrip tabs;
    @Bind(R.id.pager)
    ViewPager pager;

    @Bind(R.id.detail_dlbar_share)
    ImageView detailDlbarShare;
    @Bind(R.id.detail_dlbar_prog_share)
    ImageView progShare;
    @Bind(R.id.detail_dlbar_dl)
    TextView detailDlbarDl;
    @Bind(R.id.detail_dlbar_prog_comment)
    ImageView progComment;
    @Bind(R.id.detail_dlbar_comment)
    ImageView detailDlbarComment;
    @Bind(R.id.tv_label1)
    TextView tvLabel1;
    @Bind(R.id.tv_label2)
    TextView tvLabel2;
    @Bind(R.id.dlbar_progress)
    LinearLayout dlbarProgress;
    @Bind(R.id.progress)
    ProgressBar progressBar;
    @Bind(R.id.tv_speed)
    TextView tvSpeed;
    @Bind(R.id.dlbar)
    LinearLayout dlbar;
    @Bind(R.id.dllayout)
    LinearLayout dllayout;
    @Bind(R.id.iv_start)
    ImageView ivStart;


    /**
     * MyPagerAdapter.getItem creates these pages lazily and caches them here, which lets the
     * comment callback in onClick reach the comment page.
     */
    private InfoFragment infoFragment = null;//详情
    private CommentFragment commentFragment = null;//评论
    /**
     * Seeded with the current time, so each opening of the screen draws its own skin.
     */
    private Random random = new Random(System.currentTimeMillis());
    private GameDetailInfo mInfo;
    private int appid, ztid;

    private boolean isstart = false;
    /**
     * Holds the colour chosen by initSkin; the page listener also uses it to colour the selected
     * tab title.
     */
    private int skin = BG_COLORS[0];
    private boolean isInstalled = false;
    /**
     * Changed only through setPause; the iv_start branch of onClick reads it.
     */
    private boolean isPaused = false; //是否暂停
    /**
     * Null until initDownload runs; every receiver callback checks for null, so events that arrive
     * before the details load are ignored.
     */
    private ApkInfo apkInfo;
    private YGDownloadHelper dlHelper = YgApplication.getDlHelper();
    /**
     * Receives events for all downloads; each callback acts only when the event's URL equals this
     * game's APK URL, and it copies the event into apkInfo with refresh before changing any views.
     */
    private DownloadBroadcastReceiver receiver = new DownloadBroadcastReceiver() {

        // Time of the last speed-label update, used to throttle that label.
        long startTime = 0;

        @Override
        public void onDownloadRunning(InfoWrapper info) {

            if (apkInfo != null && info != null && info.getUrl().equals(apkInfo.getUrl())) {
                info.refresh(apkInfo);
                // Total bytes stay zero until the server answers, and skipping then keeps a
                // meaningless ratio off the bar. Example: 2,500,000 of 10,000,000 bytes gives 0.25
                // × 100 = 25.
                if (info.getTotalBytes() != 0) {//请求返回才刷新进度
                    // The cast truncates, so 99.9 percent shows as 99.
                    int progress = (int) (info.getCurrentBytes() / (float) info.getTotalBytes() * 100);
                    progressBar.setProgress(progress);
                }
                //下载速度
                if (System.currentTimeMillis() - startTime >= 1000) {
                    tvSpeed.setText(StorageUtil.convertSpeed((long) info.getSpeed()));
                    startTime = System.currentTimeMillis();
                }
            }
        }

        @Override
        public void onDownloadRelease(InfoWrapper info) {
            if (apkInfo != null && info != null && info.getUrl().equals(apkInfo.getUrl())) {
                info.refresh(apkInfo);
                // Shows the release message and disables the start button until a later setPause.
                setReleaseing();
            }

        }

        @Override
        public void onDownloadPaused(InfoWrapper info) {
            if (apkInfo != null && info != null && info.getUrl().equals(apkInfo.getUrl())) {
                info.refresh(apkInfo);
                // setPause(true) also enables the start button again after setReleaseing disabled
                // it.
                setPause(true);
            }
        }

        @Override
        public void onDownloadCompleted(InfoWrapper info) {
            if (apkInfo != null && info != null && info.getUrl().equals(apkInfo.getUrl())) {
                info.refresh(apkInfo);
                // Switches to the install layout and immediately launches the installer on the
                // downloaded file.
                switchInstall();
                AppUtil.installApp(GameDetailActivity.this, apkInfo.getPath());
            }


        }

        @Override
        public void onDownloadFailure(InfoWrapper info) {
            if (apkInfo != null && info != null && info.getUrl().equals(apkInfo.getUrl())) {
                info.refresh(apkInfo);
                // Returns to the normal bar with a retry label and a failure toast.
                switchFailure();
            }
        }
    };
    private Animation aniIn, aniOut;
    private InstallBroadcastReceiver installReceiver;
    /**
     * Install and uninstall events are matched against apkInfo's getApkName value. When an event
     * carries no download record, the status is set here by hand or the record is rebuilt.
     */
    private InstallBroadcastReceiver.OnInstallListener onInstallListener = new InstallBroadcastReceiver.OnInstallListener() {
        @Override
        public void onInstalled(InfoWrapper info, String packageName) {

            if (apkInfo != null && apkInfo.getApkName().equals(packageName)) {
                if (info != null) {
                    info.refresh(apkInfo);
                } else {
                    // With no record in the event, the local copy is marked installed so the next
                    // click on dllayout opens the app.
                    apkInfo.setStatus(DownloadStatus.INSTALLED);
                }
                switchOpen();
            }

        }

        @Override
        public void onUnInstalled(InfoWrapper info, String packageName) {
            if (apkInfo != null && apkInfo.getApkName().equals(packageName)) {
                if (info != null) {
                    info.refresh(apkInfo);
                } else {
                    // Rebuilt from the loaded game data; mInfo is set here, because apkInfo exists
                    // only after initDownload.
                    apkInfo = new ApkInfo(mInfo.getData());
                }
                switchNormal();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs; initSkin later applies translucency with the random skin
        // colour.
        mApplyKitKatTranslucency = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_game_detail2);
        // Must come after setContentView, because the binder's required lookups fail on a view the
        // layout does not have.
        ButterKnife.bind(this);
        umShare = new UMShare(this);
        umShare.setUMShareListener(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Dismisses the dialog that onClick stored when it opened the share dialog.
                shareDialog.dismiss();
                Toast.makeText(GameDetailActivity.this, share_media + " 分享成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(GameDetailActivity.this, share_media + " 分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(GameDetailActivity.this, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        });
        // The title bar's indicator observes the global download count; onDestroy removes the same
        // observer.
        DownloadCountSupport.getInstance().addObserver(detailTitlebar.getIndicatorView());
        //安装注册
        installReceiver = new InstallBroadcastReceiver(this, onInstallListener);
        installReceiver.setDownloadDao(YGDownloadDao.getInstance());
        installReceiver.register();

        // The receivers are registered before the detail request so that no event after loading is
        // missed; until apkInfo exists they ignore everything.
        dlHelper.registerReciver(receiver);
        // Order matters: appid must be read before getDatas uses it, and initSkin needs the views
        // bound above.
        getIntentData();
        initSkin();
        initAnimation();
        getDatas();
    }

    private UMShare umShare;
    private AlertDialog shareDialog;

    @Override
    protected void onResume() {
        super.onResume();
        if (umShare != null) {
            umShare.setDialogDismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same helper instance as dlHelper, fetched again from the application.
        YgApplication.getDlHelper().unregisterReciver(receiver);
        installReceiver.unregister();
        DownloadCountSupport.getInstance().removeObserver(detailTitlebar.getIndicatorView());
    }

    private void initAnimation() {
        aniIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        aniOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);

    }

    private void getIntentData() {
        // Missing extras fall back to 0 for the ids and false for isstart.
        appid = getIntent().getIntExtra("city", 0);
        ztid = getIntent().getIntExtra("ztid", 0);
        isstart = getIntent().getBooleanExtra("isstart", false);
    }

    //随机颜色，ico，标题按钮，竖线颜色
    private void initSkin() {
        // One index in the range 0 to 4 serves both arrays; for example, 2 picks 0xfffd3a81 and
        // selector_fd3a81.
        int rand = random.nextInt(BG_COLORS.length);
        skin = BG_COLORS[rand];
        AppUtil.applyKitKatTranslucency(this, skin);
        detailTitlebar.setBackgroundColor(skin);
        detailH.setBackgroundColor(skin);
        tabs.setTabTextColor(getResources().getColor(R.color.res_tab_light));
        tabs.setTabNormalTextColor(getResources().getColor(R.color.res_tab_normal));
        tabs.setDividerColor(skin);
        tabs.setIndicatorColor(skin);
        tabs.setTabTextColor(skin);
        dllayout.setBackgroundResource(SELECTEDID[rand]);
    }

    private void initTab() {
        // Runs only after mInfo is set, because getItem passes mInfo to each page when it creates
        // it.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new MyOnPageChangeListener());
    }


    //设置暂停或继续下载
    private void setPause(boolean isPaused) {
        // Stores the flag that the iv_start click reads and enables the button that setReleaseing
        // disabled; selected means running, so paused shows unselected with the paused text.
        this.isPaused = isPaused;
        ivStart.setEnabled(true);
        ivStart.setSelected(!isPaused);
        tvSpeed.setText(isPaused ? "已暂停" : "0 kb/s");
    }

    private void setReleaseing() {
        // Disabling the start button stops pause or resume clicks while the helper releases the
        // task.
        tvSpeed.setText("释放资源中,请稍候...");
        ivStart.setEnabled(false);
    }

    //初始化下载状态
    private void initDownload() {
        // Looks up a saved record by the game's download URL; if there is none, a fresh record is
        // built from the game data.
        apkInfo = YGDownloadDao.getInstance().queryByUrl(mInfo.getData().getDownfile());
        if (apkInfo != null) {
            // Progress from the stored byte counts; for example, 3,000 of 12,000 bytes gives 25.
            int progress = (int) (apkInfo.getCurrentBytes() / (float) apkInfo.getTotalBytes() * 100);
            progressBar.setProgress(progress);//进度刷新
        } else {
            apkInfo = new ApkInfo(mInfo.getData());
        }

        // AWAIT, RUNNING and RELEASE show the progress bar in its waiting form, and RELEASE also
        // adds the release message; PAUSEED shows progress as paused.
        if (apkInfo.checkStatus(DownloadStatus.AWAIT)) {
            switchAwait();
        } else if (apkInfo.checkStatus(DownloadStatus.RUNNING)) {
            switchAwait();
        } else if (apkInfo.checkStatus(DownloadStatus.PAUSEED)) {
            switchProgress(true);
        } else if (apkInfo.checkStatus(DownloadStatus.COMPLETED)) {
            switchInstall();
        } else if (apkInfo.checkStatus(DownloadStatus.INSTALLED)) {
            switchOpen();
        } else if (apkInfo.checkStatus(DownloadStatus.RELEASE)) {
            switchAwait();
            setReleaseing();

        } else if (apkInfo.checkStatus(DownloadStatus.FAILED)) {
            switchFailure();
        } else {
            switchNormal();
        }
        Log.e("detail", "ApkInfo=" + (apkInfo == null ? "null" : apkInfo.toString()));

        // With isstart from the launch intent, the download is queued right after the state is
        // shown, whatever the status.
        if (isstart) {
            dlHelper.addDownload(this, apkInfo, new YGDownloadHelper.OnResultListener() {
                @Override
                public void onSuccess() {
                    switchAwait();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void switchNormal() {
        detailDlbarDl.setText("下载");
        // switchOpen calls this and then sets isInstalled back to true.
        isInstalled = false;
        dlbar.setVisibility(View.VISIBLE);
        dlbar.startAnimation(aniIn);

        // dlbar slides in with aniIn while dlbarProgress hides with aniOut, which swaps the two
        // bars.
        dlbarProgress.setVisibility(View.GONE);
        dlbarProgress.startAnimation(aniOut);
    }

    private void switchFailure() {
        // Reuses the normal bar, then replaces its label with the continue text.
        switchNormal();
        ToastUtil.showAppToast(this, "下载失败，可以点击按钮继续下载");
        detailDlbarDl.setText("继续");
    }

    /**
     * Shows the progress bar with the given pause state; initDownload uses it for a paused record.
     */
    private void switchProgress(boolean isPaused) {
        dlbar.setVisibility(View.GONE);
        dlbar.startAnimation(aniOut);

        dlbarProgress.setVisibility(View.VISIBLE);
        dlbarProgress.startAnimation(aniIn);
        setPause(isPaused);
    }

    /**
     * Same as switchProgress(false), except that the waiting text replaces the speed label.
     */
    private void switchAwait() {
        dlbar.setVisibility(View.GONE);
        dlbar.startAnimation(aniOut);

        dlbarProgress.setVisibility(View.VISIBLE);
        dlbarProgress.startAnimation(aniIn);
        setPause(false);
        tvSpeed.setText("请稍候...");
    }

    //请求数据
    private void getDatas() {
        // The response handler stores the game in the local database and in mInfo, then builds the
        // header, the pages and the download state, in that order because the last two read mInfo.
        NetHelper.GetGameDetail(appid, relMiddle, new IResponse<GameDetailInfo>() {
            @Override
            public void onData(GameDetailInfo data) {
                GameDao.getInstance().createOrUpdate(data.getData());
                mInfo = data;
                setViewData();
                initTab();
                initDownload();
            }
        });


    }

    //刷新上层view 数据
    private void setViewData() {

        if (mInfo != null) {
            detailTitlebar.setTitleText("");
            ImageLoaderUtil.loadRoundedImage(mInfo.getData().getThumb(), detailHIco);
            detailHTitle.setText(mInfo.getData().getTitle());

            // Tags are a comma-separated string, and only the first two non-empty entries are
            // shown. For example, "RPG,Action,Online" shows RPG and Action, while an empty string
            // splits into one empty entry and neither label is touched.
            String[] labels = mInfo.getData().getTags().split(",");
            if (labels.length > 0 && !labels[0].isEmpty()) {
                tvLabel1.setVisibility(View.VISIBLE);
                tvLabel1.setText(labels[0]);
            }
            if (labels.length > 1 && !labels[1].isEmpty()) {
                tvLabel2.setVisibility(View.VISIBLE);
                tvLabel2.setText(labels[1]);
            }
            // The label reflects the server's is_point flag, and setFollow later keeps it in step.
            detailHConcern.setText(mInfo.getData().is_point() ? "取消关注" : "关注");
            // Made INVISIBLE rather than GONE, so the button still keeps its space in the header.
            if (!mInfo.getData().is_resource()) {//没有资源按钮的垫个
                detailHResButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to the share SDK first, before any follow handling.
        umShare.onActivityResult(requestCode, resultCode, data);

        // Continues only for request code 1 with RESULT_OK; the returned "port" extra then decides
        // whether to retry adding or removing the follow.
        if (resultCode != RESULT_OK || requestCode != 1) {
            return;
        }
        String port = data.getStringExtra("port");
        if ("Follow.AddFollow".equals(port)) {
            requestAddFollow();
        } else if ("Follow.DelFollow".equals(port)) {
            requestDelFollow();
        }

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Not static, because onUi rewrites the second title with the comment count.
         */
        private String[] TITLES = new String[]{"详情", "评论"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each position creates its page once and caches it in the activity field;
            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position.
            BaseDetailFragment fragment = null;
            switch (position) {
                case 0:
                    if (infoFragment == null) {
                        infoFragment = new InfoFragment();
                        infoFragment.setHostView(detailTitlebar, linBody);
                        infoFragment.setInfo(mInfo);
                    }
                    fragment = infoFragment;
                    break;
                case 1:
                    if (commentFragment == null) {
                        commentFragment = new CommentFragment();
                        commentFragment.setAppid(appid);
                        commentFragment.setHostView(detailTitlebar, linBody);
                        commentFragment.setInfo(mInfo);
                        commentFragment.setOnGetCommentListListener(new CommentFragment.OnGetCommentListListener() {
                            @Override
                            public void onUi(int size) {
                                // Counts above 99 are capped: 150 gives 评论(99+) and 12 gives
                                // 评论(12).
                                boolean ismore = size > 99 ? true : false;
                                TITLES[1] = "评论(" + (ismore ? 99 : size) + (ismore ? "+" : "") + ")";
                                // Makes the pager and its strip read the changed title again.
                                notifyDataSetChanged();

                            }
                        });

                    }
                    fragment = commentFragment;
                    break;
            }
            return fragment;
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Remembers the previously selected tab so its title can go back to the normal colour.
         */
        int curr_position = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(int position) {

            // Resets the old tab's title to the normal colour and paints the new one in the skin
            // colour, indexing the strip's title list by page position.
            tabs.textViewArrayList.get(curr_position).setTextColor(getResources().getColor(R.color.res_tab_normal));
            tabs.textViewArrayList.get(position).setTextColor(skin);
            curr_position = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {


        }


    }

    //更换关注状态
    private void setFollow(boolean isfollow) {
        // Updates the cached details so the next tap on the follow button takes the other branch.
        if (mInfo != null) {
            mInfo.getData().setIs_point(isfollow);
        }
        if (isfollow) {
            detailHConcern.setText("取消关注");
            ToastUtil.showAppToast(this, "关注成功");
        } else {
            detailHConcern.setText("关注");
            ToastUtil.showAppToast(this, "已取消关注");
        }
    }

    private void requestAddFollow() {
        // Without loaded details there is no title to send, so no request is made.
        if (mInfo == null) {
            return;
        }
        // The timestamp is sent in seconds.
        NetHelper.AddFollow(appid, ztid, mInfo.getData().getTitle(), System.currentTimeMillis() / 1000,
                new IResponse<AddFollowInfo>() {
                    @Override
                    public void onData(AddFollowInfo data) {
                        setFollow(true);
                    }
                }, new UiNetwork(this) {
                    @Override
                    public void showOtherError(int code, String msg) {
                        // A server error whose message says the game is already followed counts as
                        // success; any other error goes to the default UiNetwork handling.
                        if (msg.contains("已关注过")) { //已添加关注
                            setFollow(true);
                        } else {
                            super.showOtherError(code, msg);
                        }

                    }
                });
    }

    private void requestDelFollow() {
        // Sends the same fields and seconds timestamp as AddFollow; on success setFollow(false)
        // clears the state and the label.
        NetHelper.DelFollow(this, appid, ztid, mInfo.getData().getTitle(), System.currentTimeMillis() / 1000,
                new IResponse<StatusInfo>() {
                    @Override
                    public void onData(StatusInfo data) {
                        setFollow(false);
                    }
                });
    }

    private void switchOpen() {
        // Starts from the normal bar, then sets isInstalled after switchNormal has cleared it, and
        // swaps the label for the open text.
        switchNormal();
        isInstalled = true;
        detailDlbarDl.setText("打开");
        Drawable drawable = getResources().getDrawable(R.drawable.ic_game_open);
        // setCompoundDrawables uses the bounds it is given, so they are set here to the drawable's
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        detailDlbarDl.setCompoundDrawables(drawable, null, null, null);
        // The 5dp gap between the icon and the text is converted to pixels.
        detailDlbarDl.setCompoundDrawablePadding(DensityUtil.dp2px(this, 5.0F));
    }

    private void switchInstall() {
        // Shows the normal bar with the install label; a click on dllayout then installs, because
        // the status is COMPLETED.
        switchNormal();
        detailDlbarDl.setText("安装");

    }
}
