/*
 * Checks that RankActivity opens from two places: from the home page's More row, with path mov,
 * and from the discover page's rank tile, with an empty path. Both intents are captured while
 * MainActivity runs. MainActivity is then destroyed, and firstRow replays each intent into its own
 * RankActivity. firstRow checks the toolbar title, waits for 21 items with an ad entry first, lays
 * the list out and returns the title view of the first video row. The discover row is then checked
 * field by field through text.
 */
package com.dorrelix.video.free.module.rank;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dorrelix.video.free.Idle;
import com.dorrelix.video.free.MainActivity;
import com.dorrelix.video.free.bean.AdBean;
import com.dorrelix.video.free.bean.More;
import com.dorrelix.video.free.module.discover.DiscoverFragment;
import com.dorrelix.video.free.module.recommend.home.Browse;
import com.dorrelix.video.free.module.recommend.home.HomeFragment;
import com.zhongqi.fvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    @Test
    public void rankOpensFromHomeMoreAndFromDiscoverTileWithAdRowFirst() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent fromHome;
        Intent fromDiscover;
        try {
            HomeFragment home = HomeFragment.getInstance();
            // Five More rows means every home category has loaded, so the first More row can be
            // found and tapped.
            Idle.until(() -> home.getView() != null && Browse.count(Browse.items(home), More.class) == 5);
            // The first More row belongs to the first category, and its tap must pass path mov.
            Browse.row(home, Browse.indexOf(Browse.items(home), More.class)).performClick();
            fromHome = shadowOf(main.get().getApplication()).getNextStartedActivity();
            assertEquals(RankActivity.class.getName(), fromHome.getComponent().getClassName());
            assertEquals("mov", fromHome.getStringExtra("path"));

            // Switches to the discover tab and idles, so DiscoverFragment's view exists before the
            // tile is tapped.
            main.get().findViewById(R.id.action_discover).performClick();
            shadowOf(main.get().getMainLooper()).idle();
            DiscoverFragment.getInstance().getView().findViewById(R.id.rank_rl).performClick();
            fromDiscover = shadowOf(main.get().getApplication()).getNextStartedActivity();
            // The tile must send an empty path; a missing extra would come back as null and fail
            // this check.
            assertEquals("", fromDiscover.getStringExtra("path"));
        } finally {
            main.pause().stop().destroy();
        }

        // Each route gives its own page title: the category name from home, the general ranking
        // title from discover.
        assertEquals("最后的防线", firstRow(fromHome, "电影热映").getText().toString());
        TextView title = firstRow(fromDiscover, "排行榜");
        // The title's parent view holds the row's other fields, so they are looked up from it.
        View row = (View) title.getParent();
        assertEquals("龙之少女", title.getText().toString());
        assertEquals("全40集", text(row, R.id.video_classify_tv));
        assertEquals("主演：艾米丽·布朗,莎拉·威尔逊,迈克尔·约翰逊", text(row, R.id.video_action_tv));
        assertEquals("完结", text(row, R.id.video_state_tv));
        assertEquals("2018-02-24", text(row, R.id.video_time_tv));
    }

    /** Starts the rank page from the intent, checks its title and rows, and returns the first row's title view. */
    private static TextView firstRow(Intent intent, String pageTitle) throws Exception {
        RankActivity activity = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        assertEquals(pageTitle, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_view);
        // Loading finishes after setup, so the test waits until the adapter has items.
        Idle.until(() -> recyclerView.getAdapter().getItemCount() > 0);
        List<?> items = ((MultiTypeAdapter) recyclerView.getAdapter()).getItems();
        // 21 items means the ad entry at index 0 followed by 20 videos, so the first video row is
        // at position 1.
        assertEquals(21, items.size());
        assertTrue(items.get(0) instanceof AdBean);
        // Laying out at 800 high creates the view holder for position 1; without it,
        // findViewHolderForAdapterPosition would return null.
        Browse.layout(recyclerView, 800);
        return recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.video_name_tv);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
