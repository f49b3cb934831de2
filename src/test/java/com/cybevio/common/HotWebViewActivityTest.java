/*
 * Opens the news page with a WebModel extra and checks the title and loaded URL. The test then
 * likes the page, leaves through the home button and reads the model returned as the result.
 */
package com.cybevio.common;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.cybevio.common.Model.WebModel;
import com.cybevio.teacher.ServerCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotWebViewActivityTest extends ServerCase {

    @Test
    public void showsNewsAndReturnsVisitAndLikeOnLeaving() {
        WebModel model = new WebModel();
        model.id = 3;
        model.title = "幼儿资讯";
        model.url = "http://127.0.0.1:1/news/7.html";
        Intent i = new Intent().putExtra(HotWebViewActivity.HOTWEBMODEL, model);
        HotWebViewActivity activity = Robolectric.buildActivity(HotWebViewActivity.class, i).setup().get();
        assertTrue(texts(activity).contains("幼儿资讯"));
        // The page loads exactly the model's url, with nothing added to it.
        assertEquals(model.url, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());

        activity.findViewById(R.id.web_up).performClick();
        assertTrue(texts(activity).contains("已赞"));
        // Leaving through the home button must set the result before the activity finishes.
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        WebModel back = (WebModel) shadowOf(activity).getResultIntent().getSerializableExtra(HotWebViewActivity.HOTWEBMODEL);
        assertEquals(3, back.id);
        // Only id, title and url were set, so each count of 1 comes from this single visit and
        // like; id 3 comes back unchanged.
        assertEquals(1, back.visitnum);
        assertEquals(1, back.upnum);
    }
}
