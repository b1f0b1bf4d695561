package com.ellano.gamesaggregator.games;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.database.bean.ApkInfo;
import com.ellano.gamesaggregator.database.dao.YGDownloadDao;
import com.ellano.gamesaggregator.features.gamedetail.GameDetailActivity;
import com.ellano.gamesaggregator.features.main.MainActivity;
import com.ellano.gamesaggregator.features.mydownload.MyDownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Downloads from the drawer ("下载"). */
@RunWith(YgTestRunner.class)
public class MyDownloadTest {

    @Test
    public void groupsFollowTheDownloadsAndTheirButtonsPauseResumeAndOpenDetail() {
        Screens.onWifi();
        MainActivity main = AppHarness.openMain();
        download(1, "星际远征");
        AppHarness.server().holdDownloads(true);
        startDownload(2, "剑影江湖");
        startDownload(3, "萌宠乐园");
        Screens.forgetStarted();

        Screens.tap(main.findViewById(R.id.left_download));
        MyDownloadActivity screen = AppHarness.next(MyDownloadActivity.class);
        final ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandlistview);
        assertGroups(list, 2, 1);

        // pausing the running one lets the waiting one run; the broadcasts update the rows
        TextView button = (TextView) row(list, "剑影江湖").findViewById(R.id.tv_btn);
        assertEquals("暂停", button.getText().toString());
        Screens.tap(button);
        assertEquals("继续", button.getText().toString());
        AppHarness.server().holdDownloads(false);
        waitGroups(list, 1, 2);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ApkInfo paused = data(list, "剑影江湖").apkinfo;
                return paused.getStatus() == 3 && paused.getCurrentBytes() > 0;
            }
        });
        assertEquals(3, YGDownloadDao.getInstance().queryByUrl(url("swordlegend")).getStatus());

        // resumed: it finishes; the package broadcast marks it installed ("启动")
        button = (TextView) row(list, "剑影江湖").findViewById(R.id.tv_btn);
        Screens.tap(button);
        waitGroups(list, 0, 3);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.example.swordlegend")));
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return data(list, "剑影江湖").apkinfo.getStatus() == 6;
            }
        });
        assertEquals("启动", ((TextView) row(list, "剑影江湖").findViewById(R.id.tv_btn)).getText().toString());
        assertEquals(6, YGDownloadDao.getInstance().queryByUrl(url("swordlegend")).getStatus());

        Screens.forgetStarted();
        Screens.tap(row(list, "萌宠乐园").findViewById(R.id.linear_detail));
        assertEquals(3, AppHarness.nextIntent(GameDetailActivity.class).getIntExtra("city", 0));
    }

    @Test
    public void deletesOneWithItsFileThenTheRestInBatch() {
        Screens.onWifi();
        MainActivity main = AppHarness.openMain();
        download(4, "极速狂飙");
        download(5, "方块消除");
        Screens.forgetStarted();
        Screens.tap(main.findViewById(R.id.left_download));
        ActivityController<MyDownloadActivity> opened = Robolectric.buildActivity(MyDownloadActivity.class,
                AppHarness.nextIntent(MyDownloadActivity.class)).setup();
        MyDownloadActivity screen = opened.get();
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandlistview);
        int finished = list.getExpandableListAdapter().getChildrenCount(1);

        String path = YGDownloadDao.getInstance().queryByUrl(url("speedracer")).getPath();
        Screens.tap(row(list, "极速狂飙").findViewById(R.id.linear_del));
        Screens.answerYes();
        Screens.answerYes();
        assertFalse(new File(path).exists());
        assertNull(YGDownloadDao.getInstance().queryByUrl(url("speedracer")));
        assertGroups(list, 0, finished - 1);

        // edit mode: select all, delete the selection (the files stay)
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        Screens.tap(adapter.getGroupView(0, true, null, list).findViewById(R.id.tv_edit));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.delbar).getVisibility());
        Screens.tap(screen.findViewById(R.id.tv_select));
        assertEquals("删除（已选中" + (finished - 1) + "项）", ((TextView) screen.findViewById(R.id.tv_del)).getText().toString());
        Screens.tap(screen.findViewById(R.id.tv_del));
        Screens.answerYes();
        assertGroups(list, 0, 0);
        assertNull(YGDownloadDao.getInstance().queryByUrl(url("blockpuzzle")));
        assertTrue(new File(path.replace("speedracer", "blockpuzzle")).exists());

        // the screen, once left, lets go of its package receiver
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        opened.pause().stop().destroy();
        assertEquals(receivers - 1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    private static void download(int appid, String title) {
        GameDetailActivity detail = startDownload(appid, title);
        Screens.waitText((TextView) detail.findViewById(R.id.detail_dlbar_dl), "安装");
    }

    private static GameDetailActivity startDownload(int appid, String title) {
        GameDetailActivity detail = Screens.detail(appid, title);
        Screens.tap(detail.findViewById(R.id.dllayout));
        return detail;
    }

    private static String url(String name) {
        return AppHarness.server().baseUrl() + "/files/" + name + ".apk";
    }

    private static void assertGroups(ExpandableListView list, int running, int finished) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals("下载中(" + running + ")", groupTitle(adapter, list, 0));
        assertEquals("已下载(" + finished + ")", groupTitle(adapter, list, 1));
    }

    private static void waitGroups(final ExpandableListView list, final int running, final int finished) {
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ExpandableListAdapter adapter = list.getExpandableListAdapter();
                return ("下载中(" + running + ")").equals(groupTitle(adapter, list, 0))
                        && ("已下载(" + finished + ")").equals(groupTitle(adapter, list, 1));
            }
        });
    }

    private static String groupTitle(ExpandableListAdapter adapter, ExpandableListView list, int group) {
        return ((TextView) adapter.getGroupView(group, true, null, list).findViewById(R.id.tv_title)).getText().toString();
    }

    /** The row of the game's download, bound as the list shows it. */
    private static View row(ExpandableListView list, String title) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < 2; g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                    return row;
                }
            }
        }
        throw new AssertionError("no download of " + title);
    }

    private static MyDownloadActivity.Data data(ExpandableListView list, String title) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < 2; g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                MyDownloadActivity.Data data = (MyDownloadActivity.Data) adapter.getChild(g, c);
                if (title.equals(data.apkinfo.getAttribute().getTitle())) {
                    return data;
                }
            }
        }
        throw new AssertionError("no download of " + title);
    }
}
