/*
 * Robolectric tests that drive MainActivity's 朋友圈 tab after login, with the server's "dynamics"
 * array filled before the screen opens so the first feed request sees it. post builds one server
 * post and posts exposes the live array. open builds the activity, clicks the tab labelled 朋友圈,
 * finds the FriendCircleFragment and its list, then waits for some text. row scrolls a list
 * position into view and returns that row. The tests cover feed rendering and paging, likes that
 * change only on the server's answer, comments and replies, changing the header cover through a
 * permission request and the photo picker, and reloading after publishing.
 */
package com.cybevio.teacher.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cybevio.common.ArrayImageActivity;
import com.cybevio.common.CommonTools;
import com.cybevio.common.Constant;
import com.cybevio.common.PlayVideoActivity;
import com.cybevio.teacher.Activity.FriendTab.FilmVideoActivity;
import com.cybevio.teacher.MainActivity;
import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.cybevio.teacher.Utils.MddHttpTool;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 朋友圈 tab of MainActivity against the server stand-in's list "dynamics". */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleFragmentTest extends ServerCase {
    /**
     * Set by open and replaced on each call, so after a second open (as in the cover test) every
     * helper points at the new activity's tab and list.
     */
    private MainActivity main;
    private FriendCircleFragment circle;
    private ListView list;

    /** Another teacher's photo post with a parent's comment, as the server keeps posts. */
    private JsonObject post(String id, String content) {
        // The JSON gives each post two image names split by '|', type 1 and one parent comment; id
        // and content are then set per call, and tests overwrite type, imgs or upNum to get a
        // video post or existing likes.
        JsonObject p = new JsonParser().parse("{teacherName:'李老师',createTime:'1700000000',imgs:'a.jpg|b.jpg',"
                + "upNum:0,type:1,commentList:[{fromId:'5',fromName:'李妈妈',fromType:'parent',content:'真好'}]}").getAsJsonObject();
        p.addProperty("id", id);
        p.addProperty("content", content);
        return p;
    }

    private JsonArray posts() {
        // The array lives in the server's data, so posts added, removed or changed here are what
        // the next feed, like or comment request sees; added objects stay shared, which is how the
        // like test reads upUsers back from its own p.
        return server.db.getAsJsonArray("dynamics");
    }

    /** Opens the main screen on the 朋友圈 tab and waits for its feed to show text. */
    private void open(String text) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tab);
        // Clicks each tab child labelled 朋友圈; every child is cast to TextView, so a tab of another
        // view type would fail here.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("朋友圈".equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        // Keeps the last FriendCircleFragment the manager holds; if there is none, circle keeps
        // its old value and the lookup below reads a previous screen or throws on null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendCircleFragment) {
                circle = (FriendCircleFragment) f;
            }
        }
        list = (ListView) circle.getView().findViewById(R.id.dynamic_listview);
        shows(text);
    }

    private void shows(String text) {
        // waitFor rechecks texts(main), so text from a feed reply that arrives later still counts.
        waitFor(() -> texts(main).contains(text));
    }

    /** Scrolls the list's position (0 is the header) to the top and returns its row. */
    private View row(int position) {
        list.setSelection(position);
        // Idling the main looper lets the list lay out after setSelection, so its children match
        // the new first visible position.
        ShadowLooper.idleMainLooper();
        // Children exist only for visible rows: with position 2 on top, getFirstVisiblePosition is
        // 2 and the row is child 0.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void feedShowsPostsOpensPhotosAndVideoAndPagesToTheEnd() throws Exception {
        login();
        // Added first, the video post becomes row 1; the loop then adds ids 10 down to 1, so row 2
        // is post 10 and eleven posts sit under the header.
        JsonObject video = post("11", "运动会");
        video.addProperty("type", 2);
        video.addProperty("imgs", "cover.jpg");
        video.addProperty("videoUrl", "v.mp4");
        posts().add(video);
        for (int i = 10; i > 0; i--) {
            posts().add(post(String.valueOf(i), "第" + i + "条"));
        }
        open("运动会");
        // Checks the logged-in teacher's name, the poster's name, the time formatted by
        // CommonTools.TransformatTimestamp and a comment shown as name, colon, content.
        assertTrue(texts(main).containsAll(Arrays.asList("王丽", "李老师", CommonTools.TransformatTimestamp("1700000000"), "李妈妈: 真好")));

        assertEquals(View.VISIBLE, row(1).findViewById(R.id.video_play).getVisibility());
        // A video row's photo opens the player with the cover and video names each prefixed by
        // Constant.Album_Base_Url and a slash.
        row(1).findViewById(R.id.photo_info).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Constant.Album_Base_Url + "/cover.jpg", play.getStringExtra("COVER_PATH"));
        assertEquals(Constant.Album_Base_Url + "/v.mp4", play.getStringExtra("VIDEO_PATH"));
        // Row 2's grid holds a.jpg and b.jpg; tapping the second cell passes both URLs and start
        // position 1 to the viewer.
        GridView photos = (GridView) row(2).findViewById(R.id.photo_grid);
        photos.getChildAt(1).findViewById(R.id.photo_info).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(ArrayImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertArrayEquals(new String[]{Constant.Album_Base_Url + "/a.jpg", Constant.Album_Base_Url + "/b.jpg"}, viewer.getStringArrayExtra("Imgs"));
        assertEquals(1, viewer.getIntExtra("Statr_pos", -1));

        // scrolled to the bottom: the last page
        list.setSelection(list.getCount() - 1);
        // Twelve rows are the header plus all eleven posts; a nextStartId of "-1" marks that the
        // server has no further page.
        waitFor(() -> list.getCount() == 12);
        assertEquals("-1", circle.nextStartId);
        // past the last page nothing more is asked for
        posts().add(post("0", "第0条"));
        list.setSelection(list.getCount() - 1);
        // The pause gives any page request sent after the last page time to be answered before the
        // looper is idled, so a count still at 12 shows none was sent.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(12, list.getCount());
    }

    private TextView likes() {
        return (TextView) row(1).findViewById(R.id.praise_num);
    }

    private int heart() {
        // Reads the resource id the heart's drawable was created from, so praise and praise_red
        // can be told apart.
        return shadowOf(((ImageView) row(1).findViewById(R.id.praise)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void likeAndUnlikeChangeOnlyWhenServerConfirms() throws Exception {
        login();
        // upNum 2 with users '3' and '4' starts the post liked only by others; the logged-in
        // user's id is '1', as the server's upUsers shows after the first tap.
        JsonObject p = post("1", "春游");
        p.addProperty("upNum", 2);
        p.add("upUsers", new JsonParser().parse("['3','4']"));
        posts().add(p);
        open("春游");
        assertEquals("2", likes().getText().toString());
        assertEquals(R.drawable.praise, heart());

        row(1).findViewById(R.id.praise).performClick();
        // Waiting on the count shows it moves only after the server replies; the second tap undoes
        // the like and the server's list goes back to two users.
        waitFor(() -> "3".equals(likes().getText().toString()));
        assertEquals(R.drawable.praise_red, heart());
        assertTrue(p.getAsJsonArray("upUsers").contains(new JsonParser().parse("'1'")));

        row(1).findViewById(R.id.praise).performClick();
        waitFor(() -> "2".equals(likes().getText().toString()));
        assertEquals(R.drawable.praise, heart());
        assertEquals(2, p.getAsJsonArray("upUsers").size());

        // a like the server refuses leaves the row as it was
        posts().remove(0);
        row(1).findViewById(R.id.praise).performClick();
        // With the post gone from server data the like request fails and its message is toasted,
        // while the count stays 2 and the heart stays praise.
        waitFor(() -> "动态不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", likes().getText().toString());
        assertEquals(R.drawable.praise, heart());
    }

    @Test
    public void emptyCommentIsRefusedCommentAndReplyShowInFeed() throws Exception {
        login();
        posts().add(post("1", "春游"));
        open("李妈妈: 真好");
        // The reply bar, its edit box and its send button are read straight from the fragment's
        // fields.
        View bar = circle.mReplyLine;
        EditText edit = circle.mReplyEdit;
        View send = circle.mReplyBtn;
        // The post's live commentList, holding one parent comment at the start, counts what the
        // server stored.
        JsonArray comments = posts().get(0).getAsJsonObject().getAsJsonArray("commentList");
        assertEquals(View.GONE, bar.getVisibility());

        row(1).findViewById(R.id.reply).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Text of only spaces is refused with a toast, and the bar stays open for another try.
        edit.setText("  ");
        send.performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, bar.getVisibility());

        // two seconds later (a second tap within two seconds is dropped)
        main.lastClick = 0;
        edit.setText("好看");
        send.performClick();
        // A sent comment shows as the sender's name and text, hides the bar and adds a second
        // entry on the server.
        shows("王丽: 好看");
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(2, comments.size());

        ListView lines = (ListView) row(1).findViewById(R.id.dynamic_reply);
        // Tapping the parent's comment line opens the bar to reply to that person; the reply shows
        // as sender, 回复, target and text, and is stored third with fromId '1' and the parent as
        // toName.
        lines.performItemClick(lines.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        main.lastClick = 0;
        edit.setText("谢谢");
        send.performClick();
        shows("王丽回复李妈妈: 谢谢");
        JsonObject reply = comments.get(2).getAsJsonObject();
        assertEquals("1", reply.get("fromId").getAsString());
        assertEquals("李妈妈", reply.get("toName").getAsString());
    }

    /**
     * Whether the header's cover shows the red photo. Picasso loads it from the server and hands
     * its loads on in batches 200 ms later, by the paused clock: let that time pass.
     */
    private boolean coverIsRed() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Child 0 is the header only while the list is scrolled to the top, hence setSelection(0)
        // before each check.
        ImageView banner = (ImageView) list.getChildAt(0).findViewById(R.id.banner);
        // Until the image arrives the banner holds some other drawable, which counts as not red.
        if (!(banner.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        int pixel = ((BitmapDrawable) banner.getDrawable()).getBitmap().getPixel(1, 1);
        // Thresholds on pixel (1, 1) accept pure red, with red 255 and green 0, without needing
        // exact channel values.
        return Color.red(pixel) > 200 && Color.green(pixel) < 60;
    }

    @Test
    public void coverChosenFromHeaderIsUploadedShownAndShownAgainAfterReload() throws Exception {
        login();
        posts().add(post("1", "春游"));
        // An 8 by 8 all-red PNG is written to the app cache and passed to deviceImages before the
        // screen opens, and the cover starts out not red.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        deviceImages(photo.getPath());
        open("春游");
        assertFalse(coverIsRed());

        // Tapping the header row opens a dialog whose first item is 更换; choosing it asks for
        // storage permission with PERMISSION_REQ.
        list.performItemClick(row(0), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更换", dialog.getListView().getAdapter().getItem(0));
        shadowOf(dialog).clickOnItem(0);
        // storage permission first: MainActivity hands its answer to the tab
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(FriendCircleFragment.PERMISSION_REQ, asked.requestCode);
        // Robolectric records the permission request as a started activity whose action ends in
        // REQUEST_PERMISSIONS.
        assertTrue(shadowOf(main).getNextStartedActivity().getAction().endsWith("REQUEST_PERMISSIONS"));
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is set in the shadow and then passed to MainActivity, whose handler hands it
        // to the tab, which then launches the picker.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(233, pick.requestCode);
        // The picker is built from the launched intent, its first photo selected and button1
        // pressed; its result code and intent go back to MainActivity as the answer to request
        // 233.
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        ((GridView) picker.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        picker.findViewById(android.R.id.button1).performClick();
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        JsonObject teacher = server.db.getAsJsonArray("teachers").get(0).getAsJsonObject();
        // The server records the upload as a banner field on the teacher before the header is
        // checked.
        waitFor(() -> teacher.has("banner"));
        list.setSelection(0);
        waitFor(this::coverIsRed);

        // A newly opened MainActivity shows the red cover again, so it is loaded from the server's
        // saved banner.
        open("春游");
        list.setSelection(0);
        waitFor(this::coverIsRed);
    }

    @Test
    public void publishEntryOpensFilmScreenAndSuccessReloadsFeed() throws Exception {
        login();
        posts().add(post("1", "春游"));
        open("春游");
        assertTrue(texts(main).contains("发布"));
        // Choosing the 发布 menu item starts FilmVideoActivity for a result with ISSUE_DYNAMIC_REQ.
        shadowOf(main).clickMenuItem(R.id.issue);
        ShadowActivity.IntentForResult film = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FilmVideoActivity.class.getName(), film.intent.getComponent().getClassName());
        assertEquals(FriendCircleFragment.ISSUE_DYNAMIC_REQ, film.requestCode);

        // what the publish screen posted
        JsonArray now = new JsonArray();
        now.add(post("2", "新视频"));
        now.addAll(posts());
        // add replaces the dynamics array with one holding the new post first and the old ones
        // after it, so only a reload after RESULT_OK can show 新视频.
        server.db.add("dynamics", now);
        shadowOf(main).receiveResult(film.intent, Activity.RESULT_OK, null);
        shows("新视频");
    }

    @Test
    public void scrollEventsBeforeTheReplyAddTheNextPageOnce() {
        login();
        for (int i = 12; i > 0; i--) {
            posts().add(post(String.valueOf(i), "第" + i + "条"));
        }
        open("第12条");
        // Waits until MddHttpTool.requestNum is back at 0, so the first page is answered before
        // scrolling.
        waitFor(() -> MddHttpTool.requestNum == 0);
        // scrollToEnd can fire several scroll events before the page request is answered; a final
        // count of 13, the header plus twelve posts, shows the next page was added once.
        scrollToEnd(list);
        waitFor(() -> MddHttpTool.requestNum == 0);
        assertEquals(13, list.getCount());
    }
}
