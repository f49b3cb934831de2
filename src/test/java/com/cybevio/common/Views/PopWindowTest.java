/*
 * Shows each bottom pop window (pay, share and linked wheels) over a plain Robolectric activity
 * and checks what it displays, which listener each control calls, and that every chosen action
 * dismisses it. show() anchors a window at the bottom of the host's decor view and drains the main
 * looper so the content is laid out before rows are clicked, touched or dragged. The same window
 * object is shown again after each dismissal. The shared calls list records listener hits in
 * order, so tests can check order and that cancel paths add nothing.
 */
package com.cybevio.common.Views;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cybevio.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The bottom pop windows as a caller shows them over its activity. */
@RunWith(RobolectricTestRunner.class)
public class PopWindowTest {
    private Activity host;
    /**
     * Filled by the listener stubs; JUnit makes a new test instance per method, so the list starts
     * empty in each test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private View show(PopupWindow window) {
        window.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Draining the looper lets the popup's views attach and measure before anyone reads sizes
        // or clicks.
        shadowOf(host.getMainLooper()).idle();
        return window.getContentView();
    }

    private static void touch(View v, int action, float y) {
        // Down time, event time and x are fixed; only the action and y matter to the views touched
        // here.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void payWindowShowsPriceAndPayRowsCallBackAndClose() {
        PayWindow pay = new PayWindow(host, "36.5", new PayWindow.ShareButtonListener() {
            public void OnAliPay() { calls.add("ali"); }
            public void OnWechatPay() { calls.add("wechat"); }
        });
        View root = show(pay);
        assertEquals("\uffe536.5", ((TextView) root.findViewById(R.id.price)).getText().toString());
        root.findViewById(R.id.alipay_rel).performClick();
        assertFalse(pay.isShowing());
        show(pay).findViewById(R.id.wechatpay_rel).performClick();
        assertFalse(pay.isShowing());
        assertEquals(Arrays.asList("ali", "wechat"), calls);

        show(pay).findViewById(R.id.cancel_btn).performClick();
        assertFalse(pay.isShowing());
        // A touch release on the window's root at y 5 dismisses it; calls stays at two, so neither
        // pay listener runs.
        touch(show(pay), MotionEvent.ACTION_UP, 5);
        assertFalse(pay.isShowing());
        assertEquals(2, calls.size());
    }

    @Test
    public void payWindowPriceForms() {
        // A price that already starts with the sign is shown unchanged, not prefixed twice; the
        // listener can be null because no pay row is clicked.
        PayWindow pay = new PayWindow(host, "\uffe512", null);
        TextView price = (TextView) show(pay).findViewById(R.id.price);
        assertEquals("\uffe512", price.getText().toString());
        pay.setPrice(2.5f);
        assertEquals("\uffe52.5", price.getText().toString());
        // 2.5f shows as 2.5 but 8 shows as 8.00, so whole and fractional prices are formatted
        // differently.
        pay.setPrice(8);
        assertEquals("\uffe58.00", price.getText().toString());
    }

    @Test
    public void shareButtonsCallBackAndClose() {
        SharePopWindow share = new SharePopWindow(host, new SharePopWindow.ShareButtonListener() {
            public void OnWechatClick() { calls.add("friend"); }
            public void OnWechatDynamicClick() { calls.add("moments"); }
        });
        show(share).findViewById(R.id.wechat).performClick();
        assertFalse(share.isShowing());
        show(share).findViewById(R.id.wechat_dynamic).performClick();
        assertFalse(share.isShowing());
        assertEquals(Arrays.asList("friend", "moments"), calls);
    }

    /** Drags the wheel up by the given number of rows. */
    private static void turn(View wheel, int rows) {
        // The wheel is taken to show five rows, so a row is a fifth of its height. The press
        // starts on the middle row and is released rows higher; a negative count drags down. For
        // example, a height of 250 gives row 50, and turn(…, 5) presses at 100 and releases at
        // -150.
        float row = wheel.getHeight() / 5f;
        touch(wheel, MotionEvent.ACTION_DOWN, 2 * row);
        touch(wheel, MotionEvent.ACTION_UP, 2 * row - rows * row);
    }

    @Test
    public void linkedWheelsFollowTheFirstAndConfirmGivesBothIndexes() {
        // -1 means onClick has not been called yet.
        final int[] chosen = {-1, -1};
        ArrayList<String[]> second = new ArrayList<>();
        second.add(new String[]{"一班", "二班"});
        second.add(new String[]{"三班"});
        second.add(new String[]{"四班", "五班", "六班"});
        LinkWheelWindow window = new LinkWheelWindow(host, new String[]{"大班", "中班", "小班"}, second,
                new LinkWheelWindow.ConfirmListener() {
                    public void onClick(int POS1, int POS2) { chosen[0] = POS1; chosen[1] = POS2; }
                });
        View root = show(window);
        View wheel1 = root.findViewById(R.id.wheel1), wheel2 = root.findViewById(R.id.wheel2);
        // Trace: wheel2 over the two-item first list stops at index 1. wheel1 over three items
        // stops at 2, which gives wheel2 the three-item list. wheel2 then stops at 2, so confirm
        // reports {2, 2}.
        turn(wheel2, 5);
        turn(wheel1, 5);
        turn(wheel2, 5);
        root.findViewById(R.id.confirm).performClick();
        assertFalse(window.isShowing());
        assertArrayEquals(new int[]{2, 2}, chosen);

        // turning the first back puts the second at its top, within its shorter list
        root = show(window);
        // Reopened, the wheels keep their positions: wheel2 drags from 2 to 1 and wheel1 from 2 to
        // 1. Five more rows on wheel2 still leave index 0, the only one in that list, giving {1,
        // 0}.
        turn(root.findViewById(R.id.wheel2), -1);
        turn(root.findViewById(R.id.wheel1), -1);
        turn(root.findViewById(R.id.wheel2), 5);
        root.findViewById(R.id.confirm).performClick();
        assertArrayEquals(new int[]{1, 0}, chosen);

        // Cancel closes without calling onClick, so chosen keeps the previous pair.
        show(window).findViewById(R.id.cancel).performClick();
        assertFalse(window.isShowing());
        assertArrayEquals(new int[]{1, 0}, chosen);
    }
}
