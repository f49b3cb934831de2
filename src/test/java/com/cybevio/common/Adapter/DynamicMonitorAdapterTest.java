/*
 * Robolectric tests that drive the feed adapters directly and inspect the row views they return.
 * Posts are parsed from JSON with Gson into Dynamic, so each test states only the fields it needs.
 * The first two tests cover the read-only monitor adapter: what a row shows and what tapping a
 * video cover does. The third checks that the collect button of a reused row reports the post the
 * row currently shows.
 */
package com.cybevio.common.Adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cybevio.common.CommonTools;
import com.cybevio.common.Model.Dynamic;
import com.cybevio.common.R;
import com.cybevio.teacher.ServerCase;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A caller's read-only feed over posts as GetDynamicList answers them. */
@RunWith(RobolectricTestRunner.class)
public class DynamicMonitorAdapterTest {

    @Test
    public void showsPostsWithPhotosAndCommentsOnly() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // imgs holds three names separated by '|', which the row's photo grid splits into three
        // cells; the single comment names both a sender and an addressee.
        Dynamic post = new Gson().fromJson("{teacherName:'李老师',createTime:'1700000000',content:'春游',"
                + "imgs:'a.jpg|b.jpg|c.jpg',isUp:true,upNum:5,commentList:[{fromName:'李妈妈',content:'好',toName:'王丽'}]}", Dynamic.class);
        ListView list = new ListView(activity);
        list.setAdapter(new DynamicMonitorAdapter(activity, new ArrayList<>(Arrays.asList(post))));
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();

        View row = list.getChildAt(0);
        // The time is compared with CommonTools.TransformatTimestamp's output rather than a
        // literal, and the reply line is expected as sender, 回复, addressee, ": " and content.
        assertTrue(ServerCase.texts(activity).containsAll(Arrays.asList("李老师", "春游",
                CommonTools.TransformatTimestamp("1700000000"), "李妈妈回复王丽: 好")));
        assertEquals(3, ((GridView) row.findViewById(R.id.photo_grid)).getCount());
        // Praise, like count, reply and collect are all hidden in this feed even though the post
        // sets isUp and upNum.
        for (int id : new int[]{R.id.praise, R.id.praise_num, R.id.reply, R.id.collect}) {
            assertEquals(View.GONE, row.findViewById(id).getVisibility());
        }
    }

    @Test
    public void videoPostWithBlankCoverOpensNothingWhenTapped() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A video post with an empty imgs string still yields a first grid cell; tapping its
        // photo_info must start no activity.
        Dynamic post = new Gson().fromJson("{createTime:'1700000000',type:2,imgs:'',videoUrl:'v.mp4',commentList:[]}", Dynamic.class);
        ListView list = new ListView(activity);
        View row = new DynamicMonitorAdapter(activity, new ArrayList<>(Arrays.asList(post))).getView(0, null, list);
        GridView grid = (GridView) row.findViewById(R.id.photo_grid);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.photo_info).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** DynamicAdapter, as a caller that shows the collect icon uses it. */
    @Test
    public void collectIconOfARecycledRowReportsOnlyItsOwnPost() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<Dynamic> posts = new ArrayList<>();
        for (String p : new String[]{"id:'1'", "id:'2'", "id:'3',isCollect:true"}) {
            posts.add(new Gson().fromJson("{createTime:'1700000000',commentList:[]," + p + "}", Dynamic.class));
        }
        List<String> collected = new ArrayList<>();
        // The listener records each collect tap as id@position.
        DynamicAdapter adapter = new DynamicAdapter(activity, posts, null, "王丽", (id, position) -> collected.add(id + "@" + position));
        ListView list = new ListView(activity);
        View row = adapter.getView(2, null, list);
        row.findViewById(R.id.collect).performClick();
        // the row is reused for the collected post below it
        assertSame(row, adapter.getView(3, row, list));
        row.findViewById(R.id.collect).performClick();
        // Only the first click is recorded, as post 2 at position 1 for the view fetched at index
        // 2; the second click comes after the row was rebound to the post with isCollect set and
        // reports nothing.
        assertEquals(Arrays.asList("2@1"), collected);
    }
}
