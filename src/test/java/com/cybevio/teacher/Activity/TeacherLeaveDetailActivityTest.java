/*
 * Opens the leave detail screen with a leave_id extra and checks how a refused leave and a pending
 * leave are shown. open() waits until the id itself appears among the texts, which marks the reply
 * as applied.
 */
package com.cybevio.teacher.Activity;

import android.content.Intent;
import android.view.View;

import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TeacherLeaveDetailActivityTest extends ServerCase {

    private TeacherLeaveDetailActivity open(String id) {
        login();
        Intent i = new Intent().putExtra("leave_id", id);
        TeacherLeaveDetailActivity a = Robolectric.buildActivity(TeacherLeaveDetailActivity.class, i).setup().get();
        waitFor(() -> texts(a).contains(id));
        return a;
    }

    @Test
    public void refusedShowsReasonAndStamp() {
        TeacherLeaveDetailActivity a = open("3");
        List<String> texts = texts(a);
        // Leave 3 is refused, so its reason and the stamp image show. 3小时 is the span from 09:00
        // to 12:00.
        assertTrue(texts.containsAll(java.util.Arrays.asList("2025-03-20 09:00", "2025-03-20 12:00", "3小时", "参加婚礼", "已拒绝", "当天有公开课", "王丽")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.status_img).getVisibility());
    }

    @Test
    public void pendingHidesRefusalAndStamp() {
        TeacherLeaveDetailActivity a = open("4");
        assertTrue(texts(a).contains("审核中"));
        // A pending leave hides the whole refusal line, label included, as well as the stamp.
        assertEquals(View.GONE, a.findViewById(R.id.refuse_reason_line).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.status_img).getVisibility());
        assertFalse(texts(a).contains("拒绝原因"));
    }
}
