/*
 * Lists saved movies from one of two stores, play history or collected items, chosen by the "flag"
 * extra that launch sets. It lets the user delete one entry or all of them. onCreate binds the
 * views, creates the adapter in initData and only then loads rows through getVideoList, because
 * setData writes into that adapter. Whichever DAO getVideoList created stays non-null and is the
 * one both delete dialogs act on, while the other remains null.
 */
package com.dorrelix.video.free.module.history;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.dorrelix.video.free.InitApp;
import com.dorrelix.video.free.Register;
import com.dorrelix.video.free.bean.Movie;
import com.dorrelix.video.free.database.dao.CollectDao;
import com.dorrelix.video.free.database.dao.PlayHistoryDao;
import com.dorrelix.video.free.module.base.BaseActivity;
import com.zhongqi.fvideo.R;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PlayHistoryActivity extends BaseActivity {

    /**
     * Values of the "flag" extra. Any other value matches neither case, so no DAO is created and
     * no rows or toolbar title are loaded.
     */
    private static final int HISTORY = 1;
    private static final int COLLECT = 2;
    private RecyclerView mRv;
    private Toolbar toolbar;
    Items items = new Items();
    MultiTypeAdapter adapter;
    List<Movie> movies;
    PlayHistoryDao historyDao;
    CollectDao collectDao;

    /**
     * A missing "flag" extra defaults to HISTORY. Example: launch(2) creates only collectDao,
     * fills the list from collectDao.queryAll() and titles the toolbar with the collect string.
     */
    private void getVideoList() {
        switch (getIntent().getIntExtra("flag", HISTORY)) {
            case HISTORY:
                historyDao = new PlayHistoryDao();
                setData(historyDao.queryAll());
                initToolBar(toolbar, true, getString(R.string.play_history));
                break;
            case COLLECT:
                collectDao = new CollectDao();
                setData(collectDao.queryAll());
                initToolBar(toolbar, true, getString(R.string.collect));
                break;
        }
    }


    private void initData() {
        adapter = new MultiTypeAdapter(items);
        Register.registerSearchItem(adapter, this);
        mRv.setAdapter(adapter);
    }

    /**
     * Starts from the application context, which is not an activity, so FLAG_ACTIVITY_NEW_TASK is
     * added for startActivity to accept the intent.
     */
    public static void launch(int flag) {
        Intent intent = new Intent(InitApp.AppContext, PlayHistoryActivity.class);
        intent.putExtra("flag", flag).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        InitApp.AppContext.startActivity(intent);
    }

    /**
     * Copies the movies into items rather than giving the query result itself to the adapter, so
     * later removals from items leave the movies list unchanged.
     */
    private void setData(List<Movie> movies) {
        this.movies = movies;
        items.clear();
        for (Movie movie : movies) {
            items.add(movie);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getPageName() {
        return "播放记录";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the rank layout, which supplies the recycler_view and toolbar ids looked up below.
        setContentView(R.layout.activity_rank);
        mRv = findViewById(R.id.recycler_view);
        toolbar = findViewById(R.id.toolbar);
        // initData must run first, because getVideoList calls setData, which uses adapter and
        // would fail while it is still null.
        initData();
        getVideoList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_delete){
            showDeleteAllDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the delete action when the list is empty at the moment the menu is prepared.
        if (items.size() == 0 ){
            menu.findItem(R.id.action_delete).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Confirming calls deleteAll on whichever DAO was created, then empties items so the list
     * shows no rows.
     */
    public void showDeleteAllDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.delete_hint);
        dialog.setMessage(R.string.delete_all);
        dialog.setNegativeButton(R.string.delete_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (historyDao != null) {
                    historyDao.deleteAll();
                }
                if (collectDao != null) {
                    collectDao.deleteAll();
                }
                items.clear();
                adapter.notifyDataSetChanged();
            }
        });
        dialog.create().show();
    }
    /**
     * position is an index into items. The entry's link is the key passed to the DAO's delete, and
     * the row leaves items only after the store has been updated.
     */
    public void showDeleteItemDialog(final int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.delete_hint);
        dialog.setMessage(R.string.delete_item);
        dialog.setNegativeButton(R.string.delete_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Read from the displayed items, which stay in step with the position after earlier removals
                if (historyDao != null) {
                    historyDao.delete(((Movie) items.get(position)).link);
                    Log.d("tag","link:" +((Movie) items.get(position)).link);
                }
                if (collectDao != null) {
                    collectDao.delete(((Movie) items.get(position)).link);
                    Log.d("tag","link:" +((Movie) items.get(position)).link);
                }
                // Removing the entry shifts later rows down by one. For example, deleting position
                // 2 of 5 moves the former entry 3 to position 2.
                items.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        dialog.create().show();
    }

}
