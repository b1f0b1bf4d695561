/*
 * Tests the search screen in two ways. The first test opens it from a detail page's title bar,
 * searches by a hot tag, opens a result and starts another result's download from its row. The
 * second test covers the empty box searching the hint, a search with no results, and a search
 * history that keeps each word once, replays a word when its row is clicked and can be cleared.
 * waitResults polls until the list is visible, has the expected count and shows the expected first
 * title.
 */
package com.ellano.gamesaggregator.games;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.customview.MyTagContainerLayout;
import com.ellano.gamesaggregator.database.bean.Game;
import com.ellano.gamesaggregator.database.bean.HistorySearch;
import com.ellano.gamesaggregator.database.dao.HistorySearchDao;
import com.ellano.gamesaggregator.database.dao.YGDownloadDao;
import com.ellano.gamesaggregator.features.SearchActivity;
import com.ellano.gamesaggregator.features.gamedetail.GameDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Searching games from the detail page's title bar, with the search history. */
@RunWith(YgTestRunner.class)
public class SearchTest {

    @Test
    public void searchFromDetailOpensResultAndStartsItsDownload() {
        // Starts from the detail page of game 4, whose title bar opens the search screen.
        GameDetailActivity detail = Screens.detail(4, "极速狂飙");
        Screens.tap(detail.findViewById(R.id.titlebar_search));
        SearchActivity search = AppHarness.next(SearchActivity.class);

        final MyTagContainerLayout tags = (MyTagContainerLayout) search.findViewById(R.id.tag_cloud);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The hot tags load from the server; there are four, and index 2 is tapped below.
                return tags.getChildCount() == 4;
            }
        });
        final EditText edit = (EditText) search.findViewById(R.id.searchbar_edit);
        assertEquals("星际远征", edit.getHint().toString());

        Screens.tap(tags.getChildAt(2));   // "休闲"
        ListView results = waitResults(search, 2, "萌宠乐园");
        List<HistorySearch> words = HistorySearchDao.getInstance().queryAll();
        // queryAll's last entry is taken as the word searched most recently.
        assertEquals("休闲", words.get(words.size() - 1).getName());

        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        Intent open = AppHarness.nextIntent(GameDetailActivity.class);
        assertEquals(3, open.getIntExtra("city", 0));
        // getBooleanExtra defaults to true here, so reading false proves a row tap passes isstart
        // as false.
        assertFalse(open.getBooleanExtra("isstart", true));

        // "下载" opens the detail page that queues the download by itself
        View row = results.getAdapter().getView(1, null, results);
        // The download button of the second result opens a detail page that starts the download
        // itself and asks a question first.
        Screens.tap(row.findViewById(R.id.tv_down));
        AppHarness.next(GameDetailActivity.class);
        Screens.answerYesWhenAsked();
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The download is confirmed by a table row for this game's file URL appearing.
                return YGDownloadDao.getInstance().queryByUrl(AppHarness.server().baseUrl() + "/files/blockpuzzle.apk") != null;
            }
        });
    }

    @Test
    public void historyKeepsEachWordOnceAndIsCleared() {
        // The history may already hold words, so counts below are relative to this baseline.
        int before = HistorySearchDao.getInstance().queryAll().size();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final EditText edit = (EditText) search.findViewById(R.id.searchbar_edit);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The hint comes from the server, so the empty-box search must wait for it.
                return edit.getHint() != null;
            }
        });
        // an empty box searches the hint (the first hot word)
        Screens.tap(search.findViewById(R.id.btn_search));
        // The empty search copies the hint into the box before searching.
        assertEquals("星际远征", edit.getText().toString());
        waitResults(search, 1, "星际远征");

        edit.setText("竞速");
        Screens.tap(search.findViewById(R.id.btn_search));
        waitResults(search, 1, "极速狂飙");
        edit.setText("不存在的游戏");
        Screens.tap(search.findViewById(R.id.btn_search));
        // A search with no match shows the empty view, but that word is still recorded in the
        // history.
        final View empty = search.findViewById(R.id.empty);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        edit.setText("竞速");
        Screens.tap(search.findViewById(R.id.btn_search));
        waitResults(search, 1, "极速狂飙");

        // kept in the database, each word once; a history row runs its search again
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView history = (ListView) search.findViewById(R.id.history);
        // Four searches with three distinct words (星际远征, 竞速, 不存在的游戏, 竞速 again) give before + 3
        // rows.
        assertEquals(before + 3, history.getAdapter().getCount());
        // The row at before + 1 is expected to hold 竞速, since its search yields 极速狂飙.
        history.performItemClick(history.getAdapter().getView(before + 1, null, history), before + 1, 0);
        waitResults(search, 1, "极速狂飙");
        // Replaying a word from history adds no new row.
        assertEquals(before + 3, HistorySearchDao.getInstance().queryAll().size());

        Screens.tap(search.findViewById(R.id.iv_clear));
        // Clearing empties both the list shown and the table.
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(0, HistorySearchDao.getInstance().queryAll().size());
    }

    /** Waits until the results list shows count games, the first with this title. */
    private static ListView waitResults(SearchActivity search, final int count, final String first) {
        final ListView results = (ListView) search.findViewById(R.id.listview);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // All three must hold, so an earlier search's results do not satisfy the wait.
                return results.getVisibility() == View.VISIBLE && results.getAdapter().getCount() == count
                        && first.equals(((Game) results.getAdapter().getItem(0)).getTitle());
            }
        });
        return results;
    }
}
