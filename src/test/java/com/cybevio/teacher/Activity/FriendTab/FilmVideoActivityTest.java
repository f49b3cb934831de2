/*
 * Tests FilmVideoActivity's record-and-review flow and the publish step in IssueVideoActivity.
 * hold() presses the record button for a span of fake main-looper time, releases it, and returns
 * the file the record view was writing. Short holds delete the clip; long ones show a player and a
 * ✓ button, and close or back discard the clip. recordAndConfirm taps ✓, captures the intent that
 * starts IssueVideoActivity for a result, fills the clip file, and builds the publish screen from
 * that intent. The publish tests then check the post the server stored and the files it serves.
 */
package com.cybevio.teacher.Activity.FriendTab;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.cybevio.common.Constant;
import com.cybevio.common.Views.RecordVideo;
import com.cybevio.stub.SchoolServer;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.cybevio.teacher.Utils.MddHttpTool;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recording runs over Robolectric's Camera and MediaRecorder shadows: they keep the recorder's
 * state but write nothing, so a "clip" here is the file the record view made; the publish tests
 * then put into it the bytes a device's encoder would have written, and its first frame.
 */
@RunWith(RobolectricTestRunner.class)
public class FilmVideoActivityTest extends ServerCase {
    /**
     * Known bytes written into the clip, so the served video can be compared byte for byte.
     */
    static final byte[] CLIP = "a recorded clip".getBytes(StandardCharsets.UTF_8);
    /** what ✓ started */
    private Intent confirmed;

    private static FilmVideoActivity openFilm() {
        // Granting every permission the activity lists before building it lets recording start
        // without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FilmVideoActivity.PERMISSIONS);
        return Robolectric.buildActivity(FilmVideoActivity.class).setup().get();
    }

    /** Holds the record button for ms milliseconds, then lets go; the file recorded into. */
    private static File hold(FilmVideoActivity film, long ms) {
        View button = film.findViewById(R.id.film_video);
        // Down and up events go to the button directly; the length of the hold is the fake time
        // the looper advances between them.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // Read while still holding, so the test keeps the file even when release deletes it.
        File clip = film.mRecordView.getmRecordFile();
        button.dispatchTouchEvent(MotionEvent.obtain(0, ms, MotionEvent.ACTION_UP, 0, 0, 0));
        return clip;
    }

    @Test
    public void missingPermissionsAreAskedForFirst() {
        FilmVideoActivity film = Robolectric.buildActivity(FilmVideoActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(film).getLastRequestedPermission();
        // Request code 1 is the code later passed to onRequestPermissionsResult.
        assertEquals(1, asked.requestCode);
        assertEquals(Arrays.asList(FilmVideoActivity.PERMISSIONS), Arrays.asList(asked.requestedPermissions));
        // Without permissions, a hold shows neither the progress bar nor the player.
        hold(film, 3000);
        assertEquals(View.GONE, film.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, film.findViewById(R.id.video).getVisibility());

        // Clears the activities started so far, so the next check sees only what the permission
        // result starts.
        shadowOf(film).clearNextStartedActivities();
        // One denial out of three is enough for the activity to start nothing and stay open.
        int[] denied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        film.onRequestPermissionsResult(1, FilmVideoActivity.PERMISSIONS, denied);
        assertNull(shadowOf(film).getNextStartedActivity());
        assertFalse(film.isFinishing());

        // new int[3] is all zeros, which is PERMISSION_GRANTED for each entry; the activity then
        // starts itself again and finishes.
        film.onRequestPermissionsResult(1, FilmVideoActivity.PERMISSIONS, new int[3]);
        assertEquals(FilmVideoActivity.class.getName(), shadowOf(film).getNextStartedActivity().getComponent().getClassName());
        assertTrue(film.isFinishing());
    }

    @Test
    public void tooShortClipIsDeletedAndCloseOrBackDiscardsClip() {
        FilmVideoActivity film = openFilm();
        // 1.5 s is below the shortest kept clip: the file is deleted and ✓ stays invisible.
        File clip = hold(film, 1500);
        assertEquals("视频录制时间太短", ShadowToast.getTextOfLatestToast());
        assertFalse(clip.exists());
        assertEquals(View.GONE, film.findViewById(R.id.video).getVisibility());
        assertEquals(View.INVISIBLE, film.findViewById(R.id.confirm).getVisibility());

        // 2.5 s is long enough to keep the clip and show the player.
        clip = hold(film, 2500);
        assertTrue(clip.exists());
        assertEquals(View.VISIBLE, film.findViewById(R.id.video).getVisibility());
        film.findViewById(R.id.close).performClick();
        assertFalse(clip.exists());
        assertTrue(film.isFinishing());

        // held past the longest clip: recording ends by itself at MAX_TIME and plays back
        FilmVideoActivity again = openFilm();
        // 12 s runs past the limit, so recording stops on its own and the clip plays back; the
        // progress bar's max is RecordVideo.MAX_TIME.
        clip = hold(again, 12000);
        assertEquals(RecordVideo.MAX_TIME, ((ProgressBar) again.findViewById(R.id.progressBar)).getMax());
        assertEquals(View.VISIBLE, again.findViewById(R.id.video).getVisibility());
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(clip.exists());
        assertTrue(again.isFinishing());
    }

    @Test
    public void backInFullScreenOnlyLeavesFullScreen() throws Exception {
        FilmVideoActivity film = openFilm();
        File clip = hold(film, 2500);
        // Clicks the fullscreen button inside the player's own layout, found by the player
        // library's view id.
        film.findViewById(R.id.video).findViewById(cn.jzvd.R.id.fullscreen).performClick();
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN, JZVideoPlayerManager.getCurrentJzvd().currentScreen);
        // the player takes back only 300 ms (by the real clock) after entering full screen
        Thread.sleep(350);
        // The player takes the first back press to leave full screen, so the clip stays and the
        // activity does not finish.
        film.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_NORMAL, JZVideoPlayerManager.getCurrentJzvd().currentScreen);
        assertTrue(clip.exists());
        assertFalse(film.isFinishing());
    }

    /** Records a clip of 3.5 s, taps ✓ and opens the publish screen it starts. */
    private IssueVideoActivity recordAndConfirm(FilmVideoActivity film) throws Exception {
        View button = film.findViewById(R.id.film_video);
        // Same press as hold(), done inline so the progress bar can be checked while the button is
        // still down.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        ProgressBar progress = film.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Progress counts whole seconds: 3.5 s of looper time shows 3.
        assertEquals(3, progress.getProgress());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 3500, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.VISIBLE, film.findViewById(R.id.video).getVisibility());

        film.findViewById(R.id.confirm).performClick();
        // Started for a result with request code 1, so the publish screen's answer returns to this
        // activity.
        ShadowActivity.IntentForResult issue = shadowOf(film).getNextStartedActivityForResult();
        assertEquals(IssueVideoActivity.class.getName(), issue.intent.getComponent().getClassName());
        assertEquals(1, issue.requestCode);
        // Kept so the publish test can hand the result back through receiveResult.
        confirmed = issue.intent;
        // the shadow recorder wrote nothing: put in the bytes and first frame a device's encoder
        // would have written (the shadow retriever's getFrameAtTime() reads the frame at time 1)
        String path = issue.intent.getStringExtra("video_path");
        // The path comes from the intent rather than from hold(), so this fills exactly the file
        // the publish screen will upload.
        Files.write(new File(path).toPath(), CLIP);
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Built from the captured intent, so the publish screen gets the same extras a real start
        // would give it.
        return Robolectric.buildActivity(IssueVideoActivity.class, issue.intent).setup().get();
    }

    private static byte[] served(String name) throws Exception {
        // Fetches a stored file back from the album base URL so its bytes can be compared.
        try (InputStream in = new URL(Constant.Album_Base_Url + "/" + name).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void recordThenPublishPutsPostFirstInFriendCircle() throws Exception {
        login();
        // An existing post lets the test check that the new one goes before it rather than after.
        JsonObject older = new JsonObject();
        older.addProperty("id", "1");
        server.db.getAsJsonArray("dynamics").add(older);
        FilmVideoActivity film = openFilm();
        IssueVideoActivity issue = recordAndConfirm(film);
        ((EditText) issue.findViewById(R.id.content)).setText("今天的手工课");
        // Publishing is a menu action, so it is clicked through the shadow's menu helper.
        shadowOf(issue).clickMenuItem(R.id.issue);
        waitFor(() -> issue.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(issue).getResultCode());
        // the two chained uploads hand back their count of open requests
        assertEquals(0, MddHttpTool.requestNum);

        JsonArray dynamics = server.db.getAsJsonArray("dynamics");
        assertEquals(2, dynamics.size());
        // The older post moved to index 1, so new posts go first.
        assertEquals("1", dynamics.get(1).getAsJsonObject().get("id").getAsString());
        JsonObject post = dynamics.get(0).getAsJsonObject();
        assertEquals("今天的手工课", post.get("content").getAsString());
        assertEquals(2, post.get("type").getAsInt());
        // teacherId and teacherName come from the account login() signed in with.
        assertEquals("1", post.get("teacherId").getAsString());
        assertEquals("王丽", post.get("teacherName").getAsString());
        // createTime is in seconds; allowing a minute from now covers the test's run time.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - post.get("createTime").getAsLong()) < 60);
        assertEquals(0, post.get("commentList").getAsJsonArray().size());
        // The video comes back unchanged; the cover only has to be a non-empty file, because its
        // encoded bytes are not fixed.
        assertArrayEquals(CLIP, served(post.get("videoUrl").getAsString()));
        assertTrue(served(post.get("imgs").getAsString()).length > 0);

        // Feeds the publish screen's OK result back to the recorder with the captured intent; the
        // recorder must then return OK and finish.
        shadowOf(film).receiveResult(confirmed, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(film).getResultCode());
        assertTrue(film.isFinishing());
    }

    @Test
    public void refusedCoverStillPublishesWithEmptyCover() throws Exception {
        login();
        // Makes the cover upload fail with an API error, so the post has to go ahead without a
        // cover.
        server.route("/teacher/System/uploadImg", r -> {
            throw new SchoolServer.ApiError("1005", "图片格式错误");
        });
        IssueVideoActivity issue = recordAndConfirm(openFilm());
        shadowOf(issue).clickMenuItem(R.id.issue);
        waitFor(() -> issue.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The error also appeared as a toast, earlier than the success toast checked above.
        assertTrue(ShadowToast.showedToast("图片格式错误"));
        JsonObject post = server.db.getAsJsonArray("dynamics").get(0).getAsJsonObject();
        assertEquals("", post.get("imgs").getAsString());
        // No text was typed, so content is stored empty.
        assertEquals("", post.get("content").getAsString());
        assertArrayEquals(CLIP, served(post.get("videoUrl").getAsString()));
    }
}
