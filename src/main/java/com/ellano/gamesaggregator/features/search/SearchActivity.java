/*
 * Runs the game search screen. Search text comes from the search button, the keyboard search
 * action, a history row or a hot-search tag, and each path ends in runSearch. runSearch shows the
 * returned games in listView, or emptyView when there are none, and puts a new term at the top of
 * the history list and saves it through HistorySearchDao. On start, the history is loaded from
 * that DAO and hot terms are fetched; the first hot term becomes the edit box hint that an empty
 * search falls back to. Emptying the edit box hides the result views again.
 */
package com.ellano.gamesaggregator.features.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrovio.common_adapter.CommonAdapter;
import com.belrovio.common_adapter.ViewHolder;
import com.belrovio.utils.AppUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.app.NetHelper;
import com.ellano.gamesaggregator.base.BaseActivity;
import com.ellano.gamesaggregator.database.bean.Game;
import com.ellano.gamesaggregator.beans.GameInfo;
import com.ellano.gamesaggregator.beans.SearchHotInfo;
import com.ellano.gamesaggregator.customview.MyTagContainerLayout;
import com.ellano.gamesaggregator.customview.MyTagView;
import com.ellano.gamesaggregator.database.bean.HistorySearch;
import com.ellano.gamesaggregator.database.dao.HistorySearchDao;
import com.ellano.gamesaggregator.features.gamedetail.GameDetailActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.UiNetwork;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {
    /**
     * Palette of eight colors; getHotData picks one at random for each hot-search tag.
     */
    static int[] COLORS = new int[]{
            0xff7d98b8,
            0xffff6666,
            0xff5d80d3,
            0xffff6600,
            0xff9898da,
            0xff34a611,
            0xff494a51,
            0xff73d7e6
    };

    @Bind(R.id.iv_del)
    ImageView ivDel;
    @Bind(R.id.searchbar_back)
    ImageView searchbarBack;
    @Bind(R.id.searchbar_edit)
    EditText searchbarEdit;
    @Bind(R.id.btn_search)
    TextView btnSearch;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.history)
    ListView history;
    @Bind(R.id.listview)
    ListView listView;
    @Bind(R.id.empty)
    LinearLayout emptyView;
    @Bind(R.id.tag_cloud)
    MyTagContainerLayout tagCloud;
    /**
     * adapter lists history terms in history; resultAdapter lists search results in listView.
     */
    private _Adapter adapter;

    private _ResultAdapter resultAdapter;

    /**
     * In-memory history, newest first; runSearch prepends to it, and iv_clear empties it together
     * with the stored copy.
     */
    private List<HistorySearch> historySearchList = new ArrayList<>();
    /**
     * Set once a result has been shown, so that emptying the edit box hides the result views only
     * once.
     */
    private boolean isShowResult = false;

    @OnClick({R.id.iv_del, R.id.iv_clear, R.id.searchbar_back, R.id.btn_search, R.id.searchbar_edit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_del:
                searchbarEdit.setText("");
                break;
            // Clears the list on screen, the adapter and the stored history, so the removal lasts
            // beyond this screen.
            case R.id.iv_clear:
                historySearchList.clear();
                adapter.setDatas(historySearchList);
                HistorySearchDao.getInstance().clear();
                break;
            case R.id.searchbar_back:
                finish();
                break;
            case R.id.btn_search:
                // An empty box falls back to the hint; with no hint, a toast is shown and nothing
                // is searched. Example: empty text with hint "abc" puts "abc" in the box and
                // searches for it.
                String searchText = searchbarEdit.getText().toString();
                if (searchText.isEmpty()) {
                    CharSequence hintText = searchbarEdit.getHint();
                    String hint = hintText == null ? null : hintText.toString();
                    if (hint == null || hint.isEmpty()) {
                        showAppToast("搜索内容不能为空");
                        break;
                    }
                    searchbarEdit.setText(hint);
                    runSearch(hint);
                    break;
                }

                runSearch(searchText);
                break;
        }
    }

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search);
        ButterKnife.bind(this);

        // Shows the delete icon only while there is text; when the text becomes empty after a
        // result, hides both result views and empties resultAdapter.
        searchbarEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivDel.setVisibility(View.VISIBLE);
                } else {
                    ivDel.setVisibility(View.GONE);
                    if (isShowResult) {
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        resultAdapter.setDatas(new ArrayList<Game>());
                        isShowResult = false;
                    }
                }
            }
        });

        // Treats the keyboard search action or an Enter key like the search button, and returns
        // true so the editor does not handle the action further; event can be null for editor
        // actions, hence its check.
        searchbarEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String searchText = searchbarEdit.getText().toString();
                    if (searchText.isEmpty()) {
                        CharSequence hintText = searchbarEdit.getHint();
                        String hint = hintText == null ? null : hintText.toString();
                        if (hint == null || hint.isEmpty()) {
                            showAppToast("搜索内容不能为空");
                        } else {
                            searchbarEdit.setText(hint);
                            runSearch(hint);
                        }
                    } else {
                        runSearch(searchText);
                    }
                    return true;
                }
                return false;
            }
        });
        adapter = new _Adapter(this, R.layout.item_history);
        history.setAdapter(adapter);
        history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-runs the tapped term; because that term is already in the history, runSearch
                // leaves the history unchanged.
                HistorySearch data = (HistorySearch) parent.getAdapter().getItem(position);
                if (data != null) {
                    searchbarEdit.setText(data.getName());
                    runSearch(data.getName());
                }
            }
        });

        resultAdapter = new _ResultAdapter(this, R.layout.item_app);
        listView.setAdapter(resultAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap opens the game's detail screen using its id and ztid.
                Game data = (Game) parent.getAdapter().getItem(position);
                GameDetailActivity.launch(SearchActivity.this, data.getId(), data.getZtid(), false);
            }
        });
        // Both calls need state set up above: getHistoryData fills adapter and getHotData writes
        // to tagCloud.
        getHistoryData();
        getHotData();
        tagCloud.setOnTagClickListener(new MyTagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                searchbarEdit.setText(text);
                runSearch(text);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });
    }

    /**
     * A null result leaves the empty list in place; otherwise the DAO's list becomes the list that
     * runSearch prepends to.
     */
    private void getHistoryData() {
        List<HistorySearch> list = HistorySearchDao.getInstance().queryAll();
        if (list != null) {
            historySearchList = list;
            adapter.setDatas(historySearchList);
        }
    }

    private void getHotData() {
        NetHelper.GetHotSearch(new IResponse<SearchHotInfo>() {
            @Override
            public void onData(SearchHotInfo data) {
                // The first hot term becomes the hint that an empty search falls back to.
                if (data.getData() != null && !data.getData().isEmpty()) {
                    searchbarEdit.setHint(data.getData().get(0).getName());
                }
                if (data.getData() != null) {
                    // Random is seeded with the current time; for each term, a palette color is
                    // set on tagCloud before the term's name is added.
                    Random random = new Random(System.currentTimeMillis());
                    for (SearchHotInfo.Data item : data.getData()) {
                        tagCloud.setTagTextColor(COLORS[random.nextInt(COLORS.length)]);
                        tagCloud.addTag(item.getName());
                    }
                }
            }
        }, new UiNetwork(this) {
            @Override
            public void showNetError() {
                // On a network error, the cloud shows a single message instead of tags.
                tagCloud.setTags("无热门搜索信息");
            }
        });
    }

    /**
     * Closes the soft keyboard before sending the request for games matching searchText.
     */
    private void runSearch(final String searchText) {
        AppUtil.closeSoftInput(this);
        NetHelper.GetGameList(null, searchText, 1, 20, new IResponse<GameInfo>() {
            @Override
            public void onData(GameInfo data) {
                // getData() is taken to be non-null; an empty list shows emptyView, otherwise
                // listView is shown.
                if (data.getData().isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                resultAdapter.setDatas(data.getData());
                isShowResult = true;

                // The history gains a term only after a response arrives, and keeps each term once
                // by exact, case-sensitive match. Example: with [a, b], searching b changes
                // nothing, while searching c gives [c, a, b] and stores c.
                for (HistorySearch item : historySearchList)
                    if (item.getName().equals(searchText))
                        return;

                HistorySearch newItem = new HistorySearch(searchText);
                historySearchList.add(0, newItem);
                adapter.setDatas(historySearchList);
                // Saved through the same DAO that getHistoryData reads from.
                HistorySearchDao.getInstance().createOrUpdate(newItem);
            }
        }, null);

    }

    /**
     * Each result row shows icon, title and brief; tv_label appears only for games whose
     * is_resource() is true.
     */
    class _ResultAdapter extends CommonAdapter<Game> {
        public _ResultAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final Game data) {
            ImageLoaderUtil.loadImage(data.getThumb(), (ImageView) holder.getView(R.id.iv_icon));
            holder.setText(R.id.tv_title, data.getTitle());
            holder.setText(R.id.tv_brief, data.getDescription());
            holder.getView(R.id.tv_label).setVisibility(data.is_resource() ? View.VISIBLE : View.GONE);
            // The download button opens the same detail screen as a row tap, but with true instead
            // of false as the last argument.
            holder.setOnClickListener(R.id.tv_down, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameDetailActivity.launch(SearchActivity.this, data.getId(), data.getZtid(), true);
                }
            });
        }
    }

    private class _Adapter extends CommonAdapter<HistorySearch> {

        public _Adapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, HistorySearch s) {
            // The row's convert view is cast to TextView, so the root of the item_history layout
            // must be a TextView.
            TextView textView = (TextView) holder.getConvertView();
            textView.setText(s.getName());
        }
    }
}
