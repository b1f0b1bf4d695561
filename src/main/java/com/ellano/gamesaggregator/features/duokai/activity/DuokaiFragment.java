/*
 * Shows the user's added app entries in a grid and lets the user add, launch, delete or pin them
 * to the home screen, with a popup menu for sharing and a contact link. Work on the entries goes
 * through a HomeContract presenter, which reports back through the HomeView callbacks below. Those
 * callbacks switch between three regions: the loading indicator, the grid and the empty view.
 * Views must be bound before the adapter and presenter are set up. A receiver for virtual package
 * add and remove broadcasts lives from view creation to view destruction and asks the presenter to
 * reload.
 */
package com.ellano.gamesaggregator.features.duokai.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseFragment;
import com.ellano.gamesaggregator.app.VCommends;
import com.ellano.gamesaggregator.customview.DuokaiTitleBar;
import com.ellano.gamesaggregator.dialog.DialogHelper;
import com.ellano.gamesaggregator.dialog.ListMenuPopwin;
import com.ellano.gamesaggregator.features.duokai.adapters.LaunchListAdapter;
import com.ellano.gamesaggregator.features.duokai.models.AppData;
import com.ellano.gamesaggregator.features.duokai.models.AppInfoLite;
import com.ellano.gamesaggregator.features.duokai.models.PackageAppData;
import com.ellano.gamesaggregator.features.duokai.repo.HomeContract;
import com.ellano.gamesaggregator.features.duokai.repo.HomePresenterImpl;
import com.belrovio.utils.ToastUtil;

import java.util.List;

import share.UMShare;

public class DuokaiFragment extends BaseFragment implements HomeContract.HomeView {

    @Bind(R.id.titlebar)
    DuokaiTitleBar titlebar;
    @Bind(R.id.empty)
    RelativeLayout empty;
    @Bind(R.id.loading)
    ImageView loading;
    @Bind(R.id.loadingRoot)
    LinearLayout loadingRoot;
    @Bind(R.id.app_list)
    GridView appList;
    /**
     * Looping animation for the loading image, started once when the view is created.
     */
    private Animation hyperspaceJumpAnimation;
    private LaunchListAdapter mAdapter;

    /**
     * Assigned only through setPresenter. The click handlers call it without a null check, so it
     * must be set before the user taps the grid, and only the receiver checks for null.
     */
    private HomeContract.HomePresenter mPresenter;
    /**
     * Created with the fragment, so the same instance is registered and later unregistered.
     */
    private InstallerReceiver mInstallerReceiver = new InstallerReceiver();

    /**
     * Built lazily on the first tap of the add button and reused afterwards.
     */
    private ListMenuPopwin mPopMenu;
    private UMShare umShare;

    public DuokaiFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_duokai_main, container, false);
        // Binding must come before any use of the annotated fields below.
        ButterKnife.bind(this, view);

        umShare = new UMShare(getActivity());
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.load_animation);
        // The animation starts at once, but its region stays hidden until showLoading makes it
        // visible.
        loading.startAnimation(hyperspaceJumpAnimation);
        loadingRoot.setVisibility(View.GONE);

        titlebar.setVIPOnClick();
        // Toggles the popup: the first tap builds it, and each tap dismisses it if showing or
        // shows it anchored to the tapped view.
        titlebar.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if (mPopMenu == null) {
                    int[] icons = new int[]{R.drawable.ic_duokai_share, R.drawable.ic_share_qq};

                    mPopMenu = new ListMenuPopwin(getActivity(), new String[]{"分享", "客服QQ"}, icons, new AdapterView
                            .OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Dismissed first, so the popup closes whichever item is chosen.
                            mPopMenu.getPopupWindow().dismiss();
                            switch (position) {
                                case 0:
                                    // Position 0 opens the share dialog, with -1, -1 and null
                                    // passed to DialogHelper as given.
                                    DialogHelper.ShareDialog(getActivity(), umShare, -1, -1, null);
                                    break;
                                case 1:
                                    // Position 1 opens this custom-scheme link with ACTION_VIEW.
                                    String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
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

        // The adapter must exist before the presenter starts, because the presenter's callbacks
        // fill mAdapter.
        initAdapter();

        // The new presenter is not kept here, and mPresenter gets its value only via setPresenter.
        new HomePresenterImpl(this, getActivity()).start();

        // Registered here and unregistered in onDestroyView, pairing one registration with each
        // created view.
        registerInstallerReceiver();

        return view;
    }


    /**
     * Sets up the grid adapter and its tap and long-press handlers.
     */
    private void initAdapter() {

        mAdapter = new LaunchListAdapter(getActivity());
        appList.setAdapter(mAdapter);
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final AppData data = (AppData) parent.getAdapter().getItem(position);
                // An entry with a null name and package name "add" is the tile that opens the app
                // picker, and its result arrives in onActivityResult under REQUEST_SELECT_APP.
                if (data.getName() == null && data.getPackageName().equals("add")) {
                    Intent intent = new Intent(getActivity(), AddAppActivity.class);
                    startActivityForResult(intent, VCommends.REQUEST_SELECT_APP);
                } else {
                    // An entry whose name equals its package name is treated as damaged. After
                    // confirmation it is removed like a normal delete, and the picker opens so it
                    // can be added again.
                    if (data == null || data.getName().equals(data.getPackageName())) {
                        DialogHelper.showYesNoDialog(getActivity(), "数据错误是否删除重新安装", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.removeShortcut(data);
                                mPresenter.deleteApp(data);
                                mAdapter.rmModel(data);
                                // When the last entry is removed, the empty view replaces the
                                // grid.
                                if (mAdapter.isModelEmpty()) {
                                    loadingRoot.setVisibility(View.GONE);
                                    empty.setVisibility(View.VISIBLE);
                                    appList.setVisibility(View.GONE);
                                }
                                Intent intent = new Intent(getActivity(), AddAppActivity.class);
                                startActivityForResult(intent, VCommends.REQUEST_SELECT_APP);
                            }
                        }, null);
                        return;
                    }
                    // Entries still loading are not launched.
                    if (!data.isLoading()) {
                        mPresenter.launchApp(data);
                    }
                }
            }
        });
        appList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, int position, long id) {
                final AppData data = (AppData) parent.getAdapter().getItem(position);
                // Entries without a name, such as the add tile, get no menu, and returning false
                // leaves the long press unconsumed.
                if (data.getName() == null) {
                    return false;
                }
                // Item 0 deletes the entry and item 1 puts a shortcut on the home screen.
                String[] stringItems = {"删除多开", "添加到桌面"};
                final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), stringItems, null);
                dialog.isTitleShow(false);
                dialog.itemTextColor(ContextCompat.getColor(getActivity(), R.color.colorTheme))
                        .innerAnimDuration(300)
                        .show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Id 0 asks for confirmation before deleting, and cancelling only closes
                        // the sheet.
                        if (id == 0) {
                            DialogHelper.showYesNoDialog(getActivity(), "删除将清空相关数据", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The shortcut, the stored app and the grid item are removed
                                    // in that order, and the sheet closes afterwards.
                                    mPresenter.removeShortcut(data);
                                    mPresenter.deleteApp(data);
                                    mAdapter.rmModel(data);
                                    if (mAdapter.isModelEmpty()) {
                                        loadingRoot.setVisibility(View.GONE);
                                        empty.setVisibility(View.VISIBLE);
                                        appList.setVisibility(View.GONE);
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
                            // Only PackageAppData entries get a shortcut and the toast, and other
                            // types just close the sheet.
                            if (data instanceof PackageAppData) {
                                mPresenter.createShortcut(data);
                                ToastUtil.showAppToast(getActivity(), "已添加到桌面");
                            }
                            dialog.dismiss();
                        }
                    }
                });
                // Returning true consumes the long press, so the tap handler does not also fire.
                return true;
            }
        });
    }

    /**
     * Matches only the two virtual package actions carrying package: data, because a filter with a
     * data scheme rejects intents without matching data.
     */
    public void registerInstallerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("virtual.android.intent.action.PACKAGE_ADDED");
        filter.addAction("virtual.android.intent.action.PACKAGE_REMOVED");
        filter.addDataScheme("package");
        getActivity().registerReceiver(mInstallerReceiver, filter);
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    public void unregisterInstallerReceiver() {
        getActivity().unregisterReceiver(mInstallerReceiver);
    }

    /**
     * Loading hides both the grid and the empty view, so one region shows at a time.
     */
    @Override
    public void showLoading() {
        loadingRoot.setVisibility(View.VISIBLE);
        appList.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
    }

    /**
     * An empty list keeps the adapter's previous models and shows the empty view, while a
     * non-empty list replaces the models and shows the grid.
     */
    @Override
    public void loadFinish(List<AppData> appDatas) {
        loadingRoot.setVisibility(View.GONE);
        if (appDatas.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
            appList.setVisibility(View.GONE);
        } else {
            mAdapter.setmModels(appDatas);
            empty.setVisibility(View.GONE);
            appList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadError(Throwable err) {
        // The error is only logged, and hideLoading then hides all three regions.
        err.printStackTrace();
        hideLoading();
    }

    @Override
    public void addAppToLauncher(AppData data) {
        mAdapter.addModel(data);
        // hideLoading also hides the empty view, and then the grid is shown, so the first added
        // app replaces the empty state.
        hideLoading();
        appList.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeAppToLauncher(AppData model) {
        // Only the adapter changes here, and the visibility of the regions stays as it is.
        mAdapter.rmModel(model);
    }

    @Override
    public void refreshLauncherItem(AppData model) {
        // Only logs the entry, and the grid is not redrawn here.
        Log.e("duokai", "refresh" + model.toString());
    }

    @Override
    public void setPresenter(HomeContract.HomePresenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, and unbinding afterwards clears the bound
        // view fields.
        unregisterInstallerReceiver();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to umShare first, whatever its request code.
        umShare.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result carrying the app-info list adds each
        // listed app. For example, a list of two AppInfoLite items makes two addApp calls.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // This local appList shadows the grid field inside the block.
                List<AppInfoLite> appList = data.getParcelableArrayListExtra(VCommends.EXTRA_APP_INFO_LIST);
                if (appList != null) {
                    for (AppInfoLite info : appList) {
                        mPresenter.addApp(info);
                    }
                }
            }
        }
    }

    /**
     * Hides all three regions, leaving nothing shown until another callback makes one visible.
     */
    private void hideLoading() {
        loadingRoot.setVisibility(View.GONE);
        appList.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
    }

    /**
     * An inner class so it can reach the fragment's presenter, and any matching broadcast triggers
     * dataChanged.
     */
    public class InstallerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // mPresenter can still be null if a broadcast arrives before setPresenter runs.
            if (mPresenter != null) {
                mPresenter.dataChanged();
            }
        }
    }
}
