/*
 * Checks the full-screen photo viewer. It is opened with an array of URLs and a start index, shows
 * one pager page per URL and starts on the given page. The test then moves to another page and
 * expects the activity to finish when that page's photo is tapped.
 */
package com.cybevio.common;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.cybevio.teacher.ServerCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArrayImageActivityTest extends ServerCase {

    /**
     * Matches the page by the IMG_URL argument each page fragment carries, so the lookup does not
     * depend on pager order or on which pages are kept alive.
     */
    private View photoOf(ArrayImageActivity activity, String url) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (url.equals(f.getArguments().getString("IMG_URL"))) {
                return f.getView().findViewById(R.id.image);
            }
        }
        throw new AssertionError("no page for " + url);
    }

    /**
     * Sends a down and an up event 50 ms apart at the view's centre instead of calling
     * performClick, so the photo view's own touch handling runs.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void opensAtGivenPhotoSwipesAndClosesOnTap() {
        String base = "http://127.0.0.1:1/files/";
        String[] imgs = {base + "a.jpg", base + "b.jpg", base + "c.jpg"};
        // Extra keys are used exactly as spelled; start index 1 makes b.jpg the first page shown.
        Intent i = new Intent().putExtra("Imgs", imgs).putExtra("Statr_pos", 1);
        ArrayImageActivity activity = Robolectric.buildActivity(ArrayImageActivity.class, i).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        View photo = photoOf(activity, imgs[2]);
        assertFalse(activity.isFinishing());
        tap(photo);
        assertTrue(activity.isFinishing());
    }
}
