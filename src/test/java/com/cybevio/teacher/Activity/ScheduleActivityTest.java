package com.cybevio.teacher.Activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest extends ServerCase {

    @Test
    public void weekGridMergesRepeatedCoursesAndTapShowsTimes() {
        login();
        ScheduleActivity schedule;
        // the grid is drawn from the laid-out screen: the server answers once it shows, as on a device
        synchronized (server) {
            schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        }
        LinearLayout mon = schedule.findViewById(R.id.Mon_line);
        waitFor(() -> mon.getChildCount() > 0);
        assertTrue(texts(schedule).containsAll(Arrays.asList("周一", "周五", "第一节", "第四节", "科学", "社会")));

        // 周一: 语言 语言 数学 美术, the two 语言 periods are one cell as wide as two and a gap
        assertEquals(3, mon.getChildCount());
        TextView first = (TextView) mon.getChildAt(0);
        assertEquals("语言", first.getText().toString());
        int cell = mon.getChildAt(1).getLayoutParams().width;
        assertTrue(cell > 0 && first.getLayoutParams().width > 2 * cell);
        // 周二 has four different courses; 周五 (社会 体育 体育 语言) merges the middle two
        assertEquals(4, ((LinearLayout) schedule.findViewById(R.id.Tues_line)).getChildCount());
        LinearLayout fri = schedule.findViewById(R.id.Fri_line);
        assertEquals(3, fri.getChildCount());
        assertEquals("体育", ((TextView) fri.getChildAt(1)).getText().toString());

        first.performClick();
        assertEquals("08:30\n~\n09:00", first.getText().toString());
        first.performClick();
        assertEquals("语言", first.getText().toString());
    }
}
