/*
 * Robolectric tests for the list activity that shows either the play history or the favourites,
 * depending on the flag given to launch: 1 shows the history and 2 shows the favourites. setUp
 * empties both DAO tables, so each test adds only the rows it checks, using PlayHistoryDao or
 * CollectDao. open starts the activity through the same launch call the app uses, feeds the
 * captured intent to Robolectric and lays out the window so row views exist. title and confirm
 * then read rows and accept the latest alert dialog. One test first recreates the database file as
 * version 4, holding only the search-history table, and then checks that both DAOs still add and
 * find rows.
 */
package com.dorrelix.video.free.module.history;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dorrelix.video.free.Idle;
import com.dorrelix.video.free.bean.Detail;
import com.dorrelix.video.free.database.DatabaseHelper;
import com.dorrelix.video.free.database.dao.CollectDao;
import com.dorrelix.video.free.database.dao.PlayHistoryDao;
import com.dorrelix.video.free.module.detail.DetailActivity;
import com.zhongqi.fvideo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayHistoryActivityTest {

    /**
     * Each test starts from empty history and favourites, so the counts and order it asserts
     * depend only on the rows it adds.
     */
    @Before
    public void setUp() {
        new PlayHistoryDao().deleteAll();
        new CollectDao().deleteAll();
    }

    /**
     * The second argument goes into detail.url and is the poster address; the page link is passed
     * to add separately. Actor, state and category get fixed values that no test asserts on.
     */
    private static Detail detail(String name, String poster) {
        Detail detail = new Detail();
        detail.name = name;
        detail.url = poster;
        detail.actor = "主演";
        detail.state = "正片";
        detail.category = "喜剧";
        return detail;
    }

    /** Opens the list the way 我的 does, and lays it out so its rows exist. */
    private static PlayHistoryActivity open(int flag) throws Exception {
        // launch only records a start on the shadow application, so the intent is taken from there
        // and replayed into buildActivity, and the activity receives the same flag extra it would
        // get in the app.
        PlayHistoryActivity.launch(flag);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PlayHistoryActivity activity = Robolectric.buildActivity(PlayHistoryActivity.class, intent).setup().get();
        View decor = activity.getWindow().getDecorView();
        // A fixed 480x800 measure and layout is needed because findViewHolderForAdapterPosition
        // returns null for rows that were never laid out.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Idle.until(() -> true);
        return activity;
    }

    /**
     * Returns the name shown in the row at that adapter position; it throws NullPointerException
     * if that row has no view holder, so call it only after open has laid the list out.
     */
    private static String title(RecyclerView rv, int position) {
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.video_name_tv)).getText().toString();
    }

    /**
     * Fails unless the most recent alert dialog is showing, then presses its positive button and
     * idles the main looper, so anything the click posted has run before the caller checks counts.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDatabaseKeptFromVersion4GetsTheHistoryAndFavouriteTables() throws Exception {
        // The path is read from the open database before it is closed. The file is then deleted
        // and recreated with only the search-history table and user_version 4, so the DAO calls
        // below start from that older file.
        String path = DatabaseHelper.getDatabase().getPath();
        DatabaseHelper.closeDatabase();
        SQLiteDatabase.deleteDatabase(new File(path));
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("create table SearchHistoryTable(id text auto_increment, keyWord text primary key, time text)");
        old.setVersion(4);
        old.close();

        // These adds, the history row and the favourite lookup succeed only if both tables exist
        // once the version-4 file is in use.
        new PlayHistoryDao().add(detail("笑傲街头", "http://img/101.png"), "/vod/101.html");
        new CollectDao().add(detail("樱花坂下", "http://img/133.png"), "/vod/133.html");
        assertEquals("笑傲街头", title(open(1).<RecyclerView>findViewById(R.id.recycler_view), 0));
        assertTrue(new CollectDao().queryIsExist("/vod/133.html"));
    }

    @Test
    public void historyListsNewestFirstAndTapOpensTheDetail() throws Exception {
        new PlayHistoryDao().add(detail("笑傲街头", "http://img/101.png"), "/vod/101.html");
        // The pause keeps the two adds out of the same millisecond; the list is expected to show
        // the later entry first.
        Thread.sleep(5);
        new PlayHistoryDao().add(detail("樱花坂下", "http://img/133.png"), "/vod/133.html");
        PlayHistoryActivity activity = open(1);
        RecyclerView rv = activity.findViewById(R.id.recycler_view);

        // Flag 1 selects the history, which has its own toolbar title.
        assertEquals("播放记录", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("樱花坂下", title(rv, 0));
        assertEquals("笑傲街头", title(rv, 1));

        // Tapping a row must start DetailActivity with the page link that was given to add, not
        // the poster URL.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("/vod/133.html", detail.getStringExtra("url"));
    }

    @Test
    public void longPressAsksAndDeletesThatFavourite() throws Exception {
        new CollectDao().add(detail("笑傲街头", "http://img/101.png"), "/vod/101.html");
        Thread.sleep(5);
        new CollectDao().add(detail("樱花坂下", "http://img/133.png"), "/vod/133.html");
        PlayHistoryActivity activity = open(2);
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        assertEquals("收藏", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        // A long press alone must not remove anything: the count stays 2 until the dialog is
        // confirmed.
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertEquals(2, rv.getAdapter().getItemCount());
        confirm();
        assertEquals(1, rv.getAdapter().getItemCount());
        // Only the pressed row, which is the newer favourite at position 0, is removed; the older
        // one remains in the table.
        assertFalse(new CollectDao().queryIsExist("/vod/133.html"));
        assertTrue(new CollectDao().queryIsExist("/vod/101.html"));
    }

    @Test
    public void deleteMenuAsksAndEmptiesTheHistory() throws Exception {
        new PlayHistoryDao().add(detail("笑傲街头", "http://img/101.png"), "/vod/101.html");
        PlayHistoryActivity activity = open(1);
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // With at least one row, the delete action is visible.
        assertTrue(toolbar.getMenu().findItem(R.id.action_delete).isVisible());

        // performIdentifierAction runs the item as a tap would; again, nothing is removed until
        // confirm.
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        assertEquals(1, rv.getAdapter().getItemCount());
        confirm();
        assertEquals(0, rv.getAdapter().getItemCount());
        // Confirming clears the table as well as the adapter.
        assertTrue(new PlayHistoryDao().queryAll().isEmpty());
    }

    @Test
    public void emptyListHidesTheDeleteMenu() throws Exception {
        // setup() idles the main looper, so it returns only once the menu stops invalidating itself
        PlayHistoryActivity activity = open(2);
        // setUp left the favourites empty, so the delete action must be hidden.
        MenuItem delete = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete);
        assertFalse(delete.isVisible());
    }
}
