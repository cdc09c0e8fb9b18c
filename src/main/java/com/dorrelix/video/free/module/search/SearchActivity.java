/*
 * Search entry screen. A keyword typed and confirmed with the keyboard's search action, or a
 * tapped history entry, is saved through SearchHistoryDao and then opened in SearchResultActivity.
 * The history list is loaded in onResume rather than onCreate, so it includes keywords saved
 * before leaving the screen.
 */
package com.dorrelix.video.free.module.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrelix.video.free.adapter.base.SearchHistoryAdapter;
import com.dorrelix.video.free.database.dao.SearchHistoryDao;
import com.dorrelix.video.free.module.base.BaseActivity;
import com.dorrelix.video.free.module.search.result.SearchResultActivity;
import com.zhongqi.fvideo.R;

/**
 * 搜索界面: a keyword field and the saved keywords, newest first.
 */
public class SearchActivity extends BaseActivity {
    private EditText etKeyword;
    private SearchHistoryAdapter adapter;
    /**
     * Created in onCreate, before onResume first reads it.
     */
    private SearchHistoryDao dao;

    @Override
    protected String getPageName() {
        return "搜索页";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolBar(toolbar, true, "搜索");
        dao = new SearchHistoryDao();

        etKeyword = findViewById(R.id.et_keyword);
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; other actions return false and are left to
                // the default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed, so a keyword of spaces alone counts as empty.
                    search(etKeyword.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        ListView lvHistory = findViewById(R.id.lv_history);
        adapter = new SearchHistoryAdapter(this, R.layout.item_search_history);
        lvHistory.setAdapter(adapter);
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history keyword also runs through search, so it is saved again before the
                // result screen opens.
                search(adapter.getItem(position).getKeyWord());
            }
        });
    }

    /**
     * Reloads on every return, so a keyword searched from here is listed on top when coming back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter.updateDataSource(dao.queryAll());
    }

    /**
     * An empty keyword searches nothing.
     */
    private void search(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        dao.add(keyWord);
        startActivity(new Intent(this, SearchResultActivity.class).putExtra("key", keyWord));
    }
}
