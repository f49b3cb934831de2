/*
 * Drives RtspLiveActivity through Robolectric with an rtsp_url extra and checks how it starts
 * playback on and off wifi. Off wifi, a CommonDialog warns about data charges before any URI
 * reaches the video view. Confirming sets the URI, and 10 s of fake time without a picture closes
 * the screen with a failure toast, while an unanswered prompt keeps the screen open. On wifi, the
 * URI is set at once with no CommonDialog, and an error from the video view closes the screen with
 * the same toast.
 */
package com.cybevio.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.cybevio.common.Views.CommonDialog;
import com.cybevio.common.Views.FullVideoView;
import com.cybevio.teacher.ServerCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RtspLiveActivityTest extends ServerCase {
    /**
     * The address is only compared with what the shadow video view records, so nothing has to
     * answer on it.
     */
    private static final String URL = "rtsp://127.0.0.1:1/live";

    private RtspLiveActivity open() {
        // setup() runs create, start and resume, so by the time a test looks, the activity has
        // already chosen between prompting and playing.
        return Robolectric.buildActivity(RtspLiveActivity.class, new Intent().putExtra("rtsp_url", URL)).setup().get();
    }

    @Test
    public void offWifiAsksFirstThenClosesWithoutPictureIn10s() {
        RtspLiveActivity activity = open();
        // No network is configured here, and Robolectric's default active network is not wifi, so
        // the prompt is the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("当前网络状态不是wifi，播放将产生流量费用", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        FullVideoView video = (FullVideoView) activity.findViewById(R.id.video_view);
        // Nothing goes to the player until the user answers the prompt.
        assertNull(shadowOf(video).getVideoURIString());

        dialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(URL, shadowOf(video).getVideoURIString());
        assertFalse(activity.isFinishing());
        // Advances the paused main looper by 10 s of fake time; the shadow video view fires no
        // prepared or info callback, so the activity's no-picture timeout runs out.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertEquals("视频加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offWifiPromptWaitsForTheUserPastTenSeconds() {
        RtspLiveActivity activity = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 20 s is twice the no-picture timeout, so this shows the timeout does not run while the
        // prompt is waiting for an answer.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onWifiPlaysAtOnceAndClosesOnError() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wifi must be the connected active network before the activity is built, because the
        // check happens during setup().
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RtspLiveActivity activity = open();
        // Other dialogs may have been shown; only a CommonDialog would be the prompt.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof CommonDialog);
        }
        FullVideoView video = (FullVideoView) activity.findViewById(R.id.video_view);
        assertEquals(URL, shadowOf(video).getVideoURIString());

        // Calls the listener the activity installed directly, with a null MediaPlayer and
        // arbitrary codes, so the handler must close the screen without using its arguments.
        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        assertTrue(activity.isFinishing());
        assertEquals("视频加载失败", ShadowToast.getTextOfLatestToast());
    }
}
