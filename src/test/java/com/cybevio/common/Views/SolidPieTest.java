/*
 * Checks SolidPie's drawing by measuring and laying it out at a fixed size and drawing into a
 * Canvas subclass that records each drawArc call instead of painting. The first test reads each
 * slice's colour and rounded sweep. An empty pie is one grey full circle; values share 360 degrees
 * in proportion and take colours in order, either the view's own or those given to setColors;
 * string values work like floats. The second test checks that in a view wider than tall, every
 * sector's oval is a circle inside the bounds, inset by a 10 dp margin.
 */
package com.cybevio.common.Views;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.cybevio.common.CommonTools;
import com.cybevio.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SolidPieTest {

    /** The slices the pie draws: colour and sweep of each. */
    private static List<String> slices(SolidPie pie) {
        final List<String> out = new ArrayList<>();
        pie.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pie.layout(0, 0, 200, 200);
        // Only drawArc is overridden, so other drawing calls go to Canvas unrecorded; Math.round
        // removes float error from the sweep.
        pie.draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                out.add(Integer.toHexString(paint.getColor()) + " " + Math.round(sweep));
            }
        });
        return out;
    }

    @Test
    public void drawsOneSlicePerValueInItsOwnOrGivenColours() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SolidPie pie = new SolidPie(host);
        // With no data, the pie is one grey full circle.
        assertEquals(Arrays.asList(Integer.toHexString(Color.GRAY) + " 360"), slices(pie));

        // The values total 8, so each unit is 45 degrees: 1, 1, 2, 1 and 3 give 45, 45, 90, 45 and
        // 135. The last two colours come from resources, so their hex is read at run time.
        pie.setDatas(1f, 1f, 2f, 1f, 3f);
        String manual = Integer.toHexString(host.getResources().getColor(R.color.CourseTab_Manual));
        String success = Integer.toHexString(host.getResources().getColor(R.color.SUCCESS));
        assertEquals(Arrays.asList("ff4ed471 45", "fff5a623 45", "fff57831 90", manual + " 45", success + " 135"),
                slices(pie));

        // Strings are parsed as numbers: 3 and 1 out of 4 give 270 and 90. setColors after
        // setDatas still applies on the next draw.
        pie.setDatas("3", "1");
        pie.setColors(Color.RED, Color.BLUE);
        assertEquals(Arrays.asList("ffff0000 270", "ff0000ff 90"), slices(pie));
    }

    @Test
    public void sectorsAreCirclesWithinTheMarginOfAWideView() {
        SolidPie pie = new SolidPie(Robolectric.buildActivity(Activity.class).setup().get());
        pie.setDatas(1f, 1f, 2f);
        pie.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pie.layout(0, 0, 300, 200);
        final List<RectF> ovals = new ArrayList<>();
        pie.draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                ovals.add(new RectF(oval));
            }
        });
        // The circle fits the shorter side, 200 px, less 10 dp on each side; dip2px converts with
        // the test's density, so the expectation holds at any density.
        float diameter = 200 - 2 * CommonTools.dip2px(pie.getContext(), 10);
        assertEquals(3, ovals.size());
        for (RectF r : ovals) {
            assertEquals(diameter, r.width(), 0.01f);
            assertEquals(diameter, r.height(), 0.01f);
            assertTrue(r.left >= 0 && r.top >= 0 && r.right <= 300 && r.bottom <= 200);
        }
    }
}
