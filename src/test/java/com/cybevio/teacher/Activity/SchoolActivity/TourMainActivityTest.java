/*
 * Tests the outings list. It shows each tour's fields and status, and a row opens
 * TourWebViewActivity with an IntentModel carrying the tour's title and page URL. The second test
 * stores a small PNG as the first tour's photo and removes the second tour's photo before login. A
 * row view that showed a bitmap is then reused for the photo-less tour and must end with no
 * drawable.
 */
package com.cybevio.teacher.Activity.SchoolActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cybevio.common.Model.IntentModel;
import com.cybevio.common.TourWebViewActivity;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TourMainActivityTest extends ServerCase {

    @Test
    public void outingsListShowsTheToursAndARowOpensItsPage() {
        login();
        TourMainActivity a = Robolectric.buildActivity(TourMainActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Running posted main-thread work after the count settles lets the rows be bound before
        // their texts are read.
        ShadowLooper.idleMainLooper();
        assertTrue(texts(a).containsAll(Arrays.asList("亲子游", "植物园踏青", "认识春天的花草", "80", "已发布",
                "营业时间", "09:00--16:00", "农场采摘", "敬请期待")));

        // performItemClick with the first child at position 0 fires the list's item click listener
        // as a tap would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TourWebViewActivity.class.getName(), next.getComponent().getClassName());
        IntentModel model = (IntentModel) next.getSerializableExtra(TourWebViewActivity.INTENTMODEL);
        assertEquals("植物园踏青", model.title);
        assertEquals("https://school-app.example/tour/601.html", model.url);
    }

    @Test
    public void aRowReusedForATourWithoutPhotoShowsNoPhoto() throws Exception {
        // An 8x8 bitmap compressed to PNG gives real image bytes for the server to serve; the
        // pixels themselves do not matter.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        JsonArray tours = server.db.getAsJsonArray("tours");
        tours.get(0).getAsJsonObject().addProperty("photo", server.saveFile(png.toByteArray(), ".png"));
        tours.get(1).getAsJsonObject().remove("photo");
        login();
        TourMainActivity a = Robolectric.buildActivity(TourMainActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getChildAt(0);
        ImageView photo = row.findViewById(R.id.img_photo);
        // Picasso hands its loads on in batches 200 ms later
        waitFor(() -> {
            // The test clock stands still, so each poll moves the main looper forward 200 ms to
            // let the batched delivery run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return photo.getDrawable() instanceof BitmapDrawable;
        });
        // Passing the photo row to getView(1, row, list) as convertView mimics list recycling. The
        // adapter has to clear the old image because the second tour has no photo.
        list.getAdapter().getView(1, row, list);
        assertNull(photo.getDrawable());
    }
}
