/*
 * Exercises the photo selection grid from a plain host activity. The grid shows the chosen paths
 * followed by one add tile, and the add tile opens the photo picker for a result with request code
 * 233. The test hands the picker's result back through UpdateImgList, as a host would. The tests
 * cover choosing, previewing and clearing, the remaining-count limit, the storage permission
 * check, and state kept across recreation.
 */
package com.cybevio.common.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.cybevio.common.R;
import com.cybevio.teacher.ServerCase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import me.iwf.photopicker.PhotoPickerActivity;
import me.iwf.photopicker.PhotoPreviewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A caller's activity holding the photo grid; the host hands the picker's result on. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectFragmentTest {
    private static final String A = "/sdcard/DCIM/a.jpg", B = "/sdcard/DCIM/b.jpg", C = "/sdcard/DCIM/c.jpg";
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;
    private PhotoSelectFragment fragment;
    private GridView grid;

    @Before
    public void open() {
        // Seeds device images in the order C, B, A, which matches picker rows 0, 1 and 2 in the
        // selections asserted below.
        ServerCase.deviceImages(C, B, A);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        // Limit of three photos in total.
        fragment = new PhotoSelectFragment(3);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        grid = (GridView) host.findViewById(R.id.photo_grid);
        // Granted after setup so pick() can open the picker; the permission test revokes it again.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps "+", chooses the picker's rows, taps 完成 and hands the result to the fragment. */
    private void pick(int... rows) {
        // The add tile sits after the chosen photos, so its position is count - 1.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(233, started.requestCode);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup().get();
        GridView photos = (GridView) picker.findViewById(android.R.id.list);
        for (int row : rows) {
            photos.performItemClick(null, row, row);
        }
        picker.findViewById(android.R.id.button1).performClick();
        assertTrue(picker.isFinishing());
        // Passes the picker's own result code and intent, the step a host's onActivityResult would
        // perform.
        fragment.UpdateImgList(233, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void choosesPhotosShowsThemBeforeAddTilePreviewsAndClears() {
        assertEquals(1, grid.getCount());
        // Rows 2 then 0 choose A then C; the fragment keeps that order, giving [A, C] and a grid
        // of two photos plus a null add tile.
        pick(2, 0);
        assertEquals(Arrays.asList(A, C), fragment.getImgPaths());
        assertEquals(3, grid.getCount());
        assertEquals(A, grid.getItemAtPosition(0));
        assertEquals(C, grid.getItemAtPosition(1));
        assertNull(grid.getItemAtPosition(2));

        grid.performItemClick(null, 1, 1);
        Intent preview = shadowOf(host).getNextStartedActivity();
        // The preview opens at the tapped photo, so its title reads 2/2 for index 1 of two.
        assertEquals("2/2", Robolectric.buildActivity(PhotoPreviewActivity.class, preview).setup().get().getTitle().toString());

        fragment.ClearImg();
        assertEquals(1, grid.getCount());
        assertTrue(fragment.getImgPaths().isEmpty());
    }

    @Test
    public void pickerOffersOnlyWhatIsLeftOfTheLimit() {
        pick(0, 1);
        // After C and B, one of the three slots is left, so the picker accepts A, refuses C with a
        // toast, and A is appended after C and B.
        pick(2, 0);
        assertEquals("最多选择1张", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(C, B, A), fragment.getImgPaths());

        // a cancelled picker adds nothing
        fragment.UpdateImgList(233, Activity.RESULT_CANCELED, null);
        assertEquals(3, fragment.getImgPaths().size());
    }

    @Test
    public void withoutStoragePermissionAsksForItAndOpensNothing() {
        // With storage denied, tapping the add tile becomes a permission request instead of
        // opening the picker.
        shadowOf(host.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grid.performItemClick(null, 0, 0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        // the only screen started is the system's permission request
        assertTrue(shadowOf(host).getNextStartedActivity().getAction().endsWith("REQUEST_PERMISSIONS"));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void limitAndShownPhotosOutliveTheHostBeingRecreated() {
        ArrayList<String> shown = new ArrayList<>(Arrays.asList("a.jpg", "b.jpg"));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PhotoShowFragment(shown)).commitNow();
        // The select grid must still open the picker with MAX_COUNT 3 after recreation, and the
        // show fragment must still list its two photos.
        controller.recreate();
        host = controller.get();
        ((GridView) host.findViewById(R.id.photo_grid)).performItemClick(null, 0, 0);
        assertEquals(3, shadowOf(host).getNextStartedActivityForResult().intent.getIntExtra("MAX_COUNT", 0));

        // The show fragment was added second, hence index 1.
        PhotoShowFragment show = (PhotoShowFragment) host.getSupportFragmentManager().getFragments().get(1);
        GridView photos = (GridView) show.getView().findViewById(R.id.photo_grid);
        assertEquals(2, photos.getCount());
        // the caller adds a photo and tells the grid
        show.getImgPaths().add("c.jpg");
        ((BaseAdapter) photos.getAdapter()).notifyDataSetChanged();
        // getImgPaths returns the list the adapter reads, so adding to it and notifying grows the
        // grid from two to three.
        assertEquals(3, photos.getCount());
    }
}
