/*
 * Tests ContactsActivity's two address-book pages and AddContactActivity's input checks. The tall
 * screen qualifier leaves room for every contact to be laid out as a list child, which rows()
 * needs because it reads only attached children. open() waits until both pages show rows.
 */
package com.cybevio.teacher.Activity.MessageTab;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cybevio.teacher.R;
import com.cybevio.teacher.ServerCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ContactsActivityTest extends ServerCase {

    /** The page's rows as shown: "letter name" where the row has a letter header. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView letter = row.findViewById(R.id.letter);
            String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
            // Only the first row of each letter group shows its header, so "Amy妈妈" after "安安妈妈"
            // appears without a letter.
            out.add(letter.getVisibility() == View.VISIBLE ? letter.getText() + " " + name : name);
        }
        return out;
    }

    private ListView page(ContactsActivity a, int index) {
        // Pages are found by their index in the fragment manager. Index 0 is the parents page,
        // since the parents added below appear there.
        return a.getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.list_view);
    }

    private ContactsActivity open() {
        ContactsActivity a = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        waitFor(() -> page(a, 0).getChildCount() > 0 && page(a, 1).getChildCount() > 0);
        return a;
    }

    @Test
    public void addressBookListsByPinyinWithOtherNamesLastAndDials() {
        // Two extra parents test grouping. The name starting with a digit goes under "#" at the
        // end, and the Latin-letter name sorts among the A entries.
        String[][] extra = {{"3号家长", "13900000021"}, {"Amy妈妈", "13900000022"}};
        for (String[] c : extra) {
            JsonObject p = new JsonObject();
            p.addProperty("name", c[0]);
            p.addProperty("tel", c[1]);
            server.db.getAsJsonObject("addressBook").getAsJsonArray("parents").add(p);
        }
        login();
        ContactsActivity a = open();
        assertEquals(Arrays.asList("A 安安妈妈", "Amy妈妈", "C 陈思思奶奶", "L 李乐乐爸爸", "Z 张晓明妈妈", "# 3号家长"),
                rows(page(a, 0)));
        assertEquals(Arrays.asList("L 刘芳", "W 王丽", "Z 赵园长"), rows(page(a, 1)));

        // Row 2 is 陈思思奶奶. Its phone icon starts ACTION_DIAL with a tel: URI, which opens the
        // dialer instead of placing the call.
        page(a, 0).getChildAt(2).findViewById(R.id.phone_icon).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000014", dial.getDataString());
    }

    @Test
    public void addContactChecksNameAndPhone() {
        login();
        ContactsActivity a = open();
        page(a, 0).getRootView().findViewById(R.id.add_contact).performClick();
        assertEquals(AddContactActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        // Each case gives a name, a phone number and the toast it should produce: an empty name,
        // then a ten-digit number.
        String[][] cases = {{"", "13900000031", "姓名不能为空"}, {"周老师", "1390000003", "手机格式不正确"}};
        for (String[] c : cases) {
            ((EditText) add.findViewById(R.id.accountenter)).setText(c[0]);
            ((EditText) add.findViewById(R.id.passwordenter)).setText(c[1]);
            add.findViewById(R.id.AddButton).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) add.findViewById(R.id.passwordenter)).setText("13900000031");
        int shown = ShadowToast.shownToastCount();
        add.findViewById(R.id.AddButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(shown, ShadowToast.shownToastCount());
        assertFalse(add.isFinishing());
    }
}
