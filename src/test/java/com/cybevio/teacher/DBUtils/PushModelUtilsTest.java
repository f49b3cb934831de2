/*
 * Checks PushModelUtils, a local store of push reminder rows keyed by pick ID with an IsRead flag.
 * insert adds a row that reads as read, and savePushFalse marks a row unread. The count, query,
 * save and delete methods are checked against those rows. Each test logs in, builds MainActivity
 * and empties the store first, so no rows carry over between tests.
 */
package com.cybevio.teacher.DBUtils;

import com.cybevio.teacher.DBTable.PushModel;
import com.cybevio.teacher.MainActivity;
import com.cybevio.teacher.ServerCase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class PushModelUtilsTest extends ServerCase {

    /**
     * Kept because the last test calls SetDotRemind on it.
     */
    private MainActivity main;
    private PushModelUtils db;

    @Before
    public void openStore() {
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        db = new PushModelUtils();
        // Emptying the store makes each test start from zero rows.
        db.deleteAll();
    }

    /**
     * Reduces rows to their pick IDs in the returned order, so list equality checks both content
     * and order.
     */
    private static List<Integer> slots(List<PushModel> models) {
        List<Integer> out = new ArrayList<>();
        for (PushModel m : models) {
            out.add(m.getPickID());
        }
        return out;
    }

    @Test
    public void insertThenClearThenCountsAndQueries() {
        db.insert(5);
        db.insert(2);
        // A freshly inserted row reads as IsRead true, so nothing counts as unread yet.
        assertTrue(db.getJPushPickInfo(2L).getIsRead());
        assertEquals(0, db.countByIsRead());
        assertFalse(db.hasNotRead());

        db.savePushFalse(2);
        assertFalse(db.getJPushPickInfo(2L).getIsRead());
        assertTrue(db.getJPushPickInfo(5L).getIsRead());
        // An ID that was never inserted yields null rather than throwing.
        assertNull(db.getJPushPickInfo(0L));
        assertEquals(1, db.countByIsRead());
        assertTrue(db.hasNotRead());
        assertEquals(Arrays.asList(2), slots(db.queryAllNotRead()));
        assertEquals(2, db.queryFirstNotRead().getPickID());
        // querydataByIsRead returns both rows, read and unread, here in the order 2 then 5.
        assertEquals(Arrays.asList(2, 5), slots(db.querydataByIsRead()));
        // queryN takes a raw WHERE clause with ? placeholders and binds the extra arguments as
        // values.
        assertEquals(Arrays.asList(5), slots(db.queryN("WHERE T.\"PICK_ID\" = ?", "5")));
        // Because the argument is bound, 5 OR 1=1 is compared as one whole value, so it matches no
        // row instead of widening the filter.
        assertEquals(0, db.queryN("WHERE T.\"PICK_ID\" = ?", "5 OR 1=1").size());

        db.deleteNote(db.getJPushPickInfo(5L));
        assertEquals(Arrays.asList(2), slots(db.loadAll()));
        db.deleteAll();
        assertTrue(db.loadAll().isEmpty());
    }

    @Test
    public void aRepeatedSlotStaysOneRowAndListsAreSavedTogether() {
        db.insert(3);
        // Inserting the same ID twice keeps a single row, and savePushFalse then clears that row.
        db.insert(3);
        db.savePushFalse(3);
        assertEquals(1, db.loadAll().size());
        assertFalse(db.getJPushPickInfo(3L).getIsRead());

        // An empty list and a null list are both accepted and leave the stored row untouched.
        db.saveNLists(new ArrayList<PushModel>());
        db.saveNLists(null);
        assertEquals(Arrays.asList(3), slots(db.loadAll()));

        // Saving the list overwrites row 3 with IsRead true, dropping its unread flag, and adds
        // row 4.
        db.saveNLists(Arrays.asList(new PushModel(3L, 3, true), new PushModel(4L, 4, true)));
        // saveN on an existing ID overwrites it, so row 4 becomes the only unread row.
        db.saveN(new PushModel(4L, 4, false));
        assertEquals(Arrays.asList(3, 4), slots(db.loadAll()));
        assertTrue(db.getJPushPickInfo(3L).getIsRead());
        assertEquals(Arrays.asList(4), slots(db.queryAllNotRead()));
    }

    @Test
    public void queryFirstNotReadThrowsWhenNothingIsCleared() {
        db.insert(1);
        try {
            // With no unread row, queryFirstNotRead throws IndexOutOfBoundsException rather than
            // returning null.
            db.queryFirstNotRead();
            fail("no row has IsRead false");
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void setDotRemindLeavesPendingRemindersStored() {
        db.insert(2);
        db.insert(3);
        db.savePushFalse(3);
        // SetDotRemind must leave both stored flags as they were.
        main.SetDotRemind();
        assertTrue(db.getJPushPickInfo(2L).getIsRead());
        assertFalse(db.getJPushPickInfo(3L).getIsRead());
    }
}
