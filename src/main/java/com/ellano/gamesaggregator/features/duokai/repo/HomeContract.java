/*
 * Pairs the clone home screen with its logic. The presenter drives the view by showing loading,
 * handing over the full list, or adding, removing and redrawing one cell. The view passes user
 * actions on as presenter calls.
 */
package com.ellano.gamesaggregator.features.duokai.repo;

import com.ellano.gamesaggregator.abs.BasePresenter;
import com.ellano.gamesaggregator.abs.BaseView;
import com.ellano.gamesaggregator.features.duokai.models.AppData;
import com.ellano.gamesaggregator.features.duokai.models.AppInfoLite;

import java.util.List;

/**
 * 多开主页的界面与逻辑约定。
 */
public interface HomeContract {

    interface HomeView extends BaseView<HomePresenter> {

        void showLoading();

        void loadFinish(List<AppData> appDatas);

        void loadError(Throwable err);

        void addAppToLauncher(AppData model);

        void removeAppToLauncher(AppData model);

        void refreshLauncherItem(AppData model);
    }

    interface HomePresenter extends BasePresenter {

        void launchApp(AppData data);

        /**
         * Reloads the whole list; HomePresenterImpl's start calls this too.
         */
        void dataChanged();

        void addApp(AppInfoLite info);

        void deleteApp(AppData data);

        void createShortcut(AppData data);

        void removeShortcut(AppData data);
    }
}
