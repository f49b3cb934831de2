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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A caller's read-only feed over posts as GetDynamicList answers them. */
@RunWith(RobolectricTestRunner.class)
public class DynamicMonitorAdapterTest {

    @Test
    public void showsPostsWithPhotosAndCommentsOnly() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Dynamic post = new Gson().fromJson("{teacherName:'李老师',createTime:'1700000000',content:'春游',"
                + "imgs:'a.jpg|b.jpg|c.jpg',isUp:true,upNum:5,commentList:[{fromName:'李妈妈',content:'好',toName:'王丽'}]}", Dynamic.class);
        ListView list = new ListView(activity);
        list.setAdapter(new DynamicMonitorAdapter(activity, new ArrayList<>(Arrays.asList(post))));
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();

        View row = list.getChildAt(0);
        assertTrue(ServerCase.texts(activity).containsAll(Arrays.asList("李老师", "春游",
                CommonTools.TransformatTimestamp("1700000000"), "李妈妈回复王丽: 好")));
        assertEquals(3, ((GridView) row.findViewById(R.id.photo_grid)).getCount());
        for (int id : new int[]{R.id.praise, R.id.praise_num, R.id.reply, R.id.collect}) {
            assertEquals(View.GONE, row.findViewById(id).getVisibility());
        }
    }
}
