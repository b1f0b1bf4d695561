/*
 * Runs a game search screen: the user types a term or picks one, a network request fetches
 * matching games, and the results appear in one list while past terms appear in a history list
 * backed by HistorySearchDao. onCreate binds the views and wires four entry points into runSearch:
 * the search button, the keyboard search action, a history item and a hot-search tag. It then
 * loads the stored history and the hot-search list. runSearch's callback is the only place that
 * sets isShowResult and adds to the history, and the text watcher clears the results again when
 * the box is emptied.
 */
package com.ellano.gamesaggregator.features;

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
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.beans.GameInfo;
import com.ellano.gamesaggregator.beans.SearchHotInfo;
import com.ellano.gamesaggregator.customview.MyTagContainerLayout;
import com.ellano.gamesaggregator.customview.MyTagView;
import com.ellano.gamesaggregator.database.bean.Game;
import com.ellano.gamesaggregator.database.bean.HistorySearch;
import com.ellano.gamesaggregator.database.dao.HistorySearchDao;
import com.ellano.gamesaggregator.features.gamedetail.GameDetailActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.network.UiNetwork;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchActivity extends BaseActivity {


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
     * Both adapters are created in onCreate before any data is loaded, because getHistoryData and
     * the click handlers call setDatas on them.
     */
    private _Adapter adapter;
    /**
     * In-memory search history that runSearch checks for duplicates and adds new terms to at the
     * front. getHistoryData replaces it whole with the DAO result.
     */
    private List<HistorySearch> historySearchList = new ArrayList<>();
    private _ResultAdapter resultAdapter;

    /**
     * True from the first search response until the box is emptied; it gates the reset in
     * afterTextChanged so the results are cleared only once.
     */
    private boolean isShowResult = false;

    /**
     * Tag text colors as packed ARGB ints; they are negative because the top bit, which lies in
     * the alpha byte, is set.
     */
    static int[] COLORS = {-8546120,
            -39322,
            -10649389,
            -39424,
            -6776614,
            -13326831,
            -11974063,
            -9185306, };


    @Override
    @OnClick({R.id.iv_del, R.id.iv_clear,R.id.searchbar_back, R.id.btn_search, R.id.searchbar_edit})
    public void onClick(View view) {
        // Clicks on the edit box reach this method but match no case, so they do nothing.
        switch (view.getId()) {
            case R.id.iv_del:
                searchbarEdit.setText("");
                break;
            case R.id.iv_clear:
                // Clearing empties the in-memory list, refreshes the adapter and wipes the stored
                // history, so all three stay in step.
                historySearchList.clear();
                adapter.setDatas(historySearchList);
                HistorySearchDao.getInstance().clear();
                break;
            case R.id.searchbar_back:
                finish();
                break;
            case R.id.btn_search:
                String content = searchbarEdit.getText().toString();
                // An empty box falls back to the hint, which getHotData sets to the first
                // hot-search name. For example, with text "" and hint "abc", the box gets "abc"
                // and that term is searched. With no hint or an empty one, a toast is shown and no
                // request is made.
                if (content.isEmpty()) {
                    CharSequence hintText = searchbarEdit.getHint();
                    String hint = hintText == null ? null : hintText.toString();
                    if(hint!=null && hint.isEmpty()==false){
                        searchbarEdit.setText(hint);
                        runSearch(hint);
                    }else{
                        showAppToast("搜索内容不能为空");
                    }
                } else {
                    runSearch(content);
                }
                break;
        }
    }

    /**
     * Accepts any Context, and adds no flags or extras to the Intent.
     */
    public static void launch(Context activity) {
        Intent in = new Intent(activity, SearchActivity.class);
        activity.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search);
        // Binding has to come before the listener setup below, which uses the bound fields.
        ButterKnife.bind(this);
        searchbarEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the empty/non-empty state matters here: the delete icon shows while there
                // is text, and emptying the box after a search hides both result views and drops
                // the result data.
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


        searchbarEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Follows the same rule as the search button and runs on the keyboard's search
                // action or an Enter key event. Returning true consumes the event, while false
                // leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String content = searchbarEdit.getText().toString();
                    if (content.isEmpty()) {
                        CharSequence hintText = searchbarEdit.getHint();
                        String hint = hintText == null ? null : hintText.toString();
                        if(hint!=null && hint.isEmpty()==false){
                            searchbarEdit.setText(hint);
                            runSearch(hint);
                        }else{
                            showAppToast("搜索内容不能为空");
                        }
                    } else {
                        runSearch(content);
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
                // Tapping a history entry copies its name into the box and searches for it.
                HistorySearch s = (HistorySearch) parent.getAdapter().getItem(position);
                if (s != null) {
                    searchbarEdit.setText(s.getName());
                    runSearch(s.getName());
                }
            }
        });

        resultAdapter = new _ResultAdapter(this, R.layout.item_app);
        listView.setAdapter(resultAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Game g = (Game) parent.getAdapter().getItem(position);
                // Tapping a row opens the detail screen with false as the last argument, while the
                // row's tv_down control in _ResultAdapter passes true.
                GameDetailActivity.launch(SearchActivity.this,g.getId(),g.getZtid(),false);
            }
        });

        // History is read directly from the DAO, while hot searches arrive later through a network
        // callback.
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
     * When the DAO returns null, the existing empty list is kept, so runSearch never adds to a
     * null list.
     */
    private void getHistoryData() {
        List<HistorySearch> listData = HistorySearchDao.getInstance().queryAll();
        if (listData != null) {
            historySearchList = listData;
            adapter.setDatas(historySearchList);
        }
    }
    private void getHotData(){
        NetHelper.GetHotSearch(new IResponse<SearchHotInfo>() {
            @Override
            public void onData(SearchHotInfo response) {
                // The first hot term becomes the hint, which an empty search then falls back to.
                if(response.getData()!=null && response.getData().isEmpty()==false){
                    searchbarEdit.setHint(response.getData().get(0).getName());
                }
                if (response.getData() == null) {
                    return;
                }
                // Seeded from the clock; a random entry of COLORS is set as the tag text color
                // before each addTag call.
                Random mRandom = new Random(System.currentTimeMillis());
                for (SearchHotInfo.Data d : response.getData()) {
                    tagCloud.setTagTextColor(COLORS[mRandom.nextInt(COLORS.length)]);
                    tagCloud.addTag(d.getName());
                }
            }
        }, new UiNetwork(this){
            @Override
            public void showNetError() {
                // On a network error the cloud shows a single placeholder tag instead of hot
                // terms.
                tagCloud.setTags("无热门搜索信息");
            }
        });


    }

    private void runSearch(final String content) {
        // Hides the keyboard, then requests games for the term with a null first argument and the
        // fixed arguments 1 and 20.
        AppUtil.closeSoftInput(this);
        NetHelper.GetGameList(null,content,1,20,new IResponse<GameInfo>() {
            @Override
            public void onData(GameInfo response) {
                // An empty result shows the empty view in place of the list. In both cases the
                // adapter gets the new data and isShowResult is set.
                if(response.getData().isEmpty()){
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }else {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                resultAdapter.setDatas(response.getData());
                isShowResult = true;
                //保存到数据库
                for (HistorySearch item : historySearchList) {
                    if(item.getName().equals(content)){
                        return;
                    }
                }
                HistorySearch s = new HistorySearch(content);
                // New terms go to the front of the list and are also written to the database
                // through createOrUpdate.
                historySearchList.add(0,s);
                adapter.setDatas(historySearchList);
                HistorySearchDao.getInstance().createOrUpdate(s);

            }
        },null);

    }

    class _ResultAdapter extends CommonAdapter<Game> {

        public _ResultAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        /**
         * Fills one result row; the tv_label view is shown only for games where is_resource() is
         * true.
         */
        @Override
        public void convert(ViewHolder holder, final Game data) {
            ImageLoaderUtil.loadImage(data.getThumb(), (ImageView) holder.getView(R.id.iv_icon));
            holder.setText(R.id.tv_title, data.getTitle());
            holder.setText(R.id.tv_brief, data.getDescription());
            holder.getView(R.id.tv_label).setVisibility(data.is_resource()?View.VISIBLE:View.GONE);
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
            // The row's root view itself is cast to TextView, so the item_history layout must have
            // a TextView as its root.
            TextView textView = (TextView) holder.getConvertView();
            textView.setText(s.getName());
        }
    }


}
