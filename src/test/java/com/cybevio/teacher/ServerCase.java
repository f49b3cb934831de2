package com.cybevio.teacher;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cybevio.common.Constant;
import com.cybevio.common.Views.LoadingDialog;
import com.cybevio.stub.SchoolServer;
import com.cybevio.teacher.Model.Teacher;
import com.cybevio.teacher.Utils.MddHttpTool;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/**
 * Starts the school server stand-in for each test, on a free port of this machine, and points
 * the app at it through the mdd.base_url setting. The app's static state starts fresh.
 */
public abstract class ServerCase {
    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = new SchoolServer("stubs/server/seed.json");
        System.setProperty("mdd.base_url", server.start(0));
        MddHttpTool.mddHttpClientInit(RuntimeEnvironment.getApplication());
        MddHttpTool.requestNum = 0;
        LoadingDialog.dismissDialog(null);
        MainActivity.isLogin = false;
        Constant.isCheckedUpdate = false;
        Teacher.setParent(null);
    }

    /** Lets a reply still on its way land in this test, not in the next one's setup. */
    @After
    public void stopServer() throws Exception {
        long end = System.currentTimeMillis() + 3000;
        while (MddHttpTool.requestNum > 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        server.stop();
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs the seed's teacher in on the server and in the app, as LoginActivity leaves them. */
    public Teacher login() {
        JsonObject t = server.db.getAsJsonArray("teachers").get(0).getAsJsonObject();
        t.addProperty("sessionId", UUID.randomUUID().toString());
        Teacher teacher = new Gson().fromJson(t, Teacher.class);
        Teacher.setParent(teacher);
        MainActivity.isLogin = true;
        Constant.isCheckedUpdate = true;
        return teacher;
    }

    /**
     * Scrolls the list to its last row and lays it out there, then the list tells its scroll
     * listener twice more, as it does while the row rests at the end, all before any reply comes.
     */
    public static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        for (int i = 0; i < 2; i++) {
            listener.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
        }
    }

    /** The texts a user sees on the activity's window: texts, or hints of empty fields. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** The texts a user sees in one view, e.g. one tab's page. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() == 0 && t instanceof EditText ? t.getHint() : t.getText();
            if (s != null && s.length() > 0) {
                out.add(s.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The device's images, as MediaStore lists them to the photo picker (newest first). */
    public static void deviceImages(final String... paths) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                for (String path : paths) {
                    cursor.addRow(new Object[]{path});
                }
                return cursor;
            }

            public boolean onCreate() { return true; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
    }
}
