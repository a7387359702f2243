/*
 * Unit-level checks of rules that the screens depend on. They cover phone and password validation,
 * message time formatting, the per-key double-click window and the last four digits of a phone
 * number. They also upgrade a version-1 database in place and route permission results through a
 * subclass of the message list screen that records which request code was allowed.
 */
package com.velleto.okgo;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velleto.okgo.activities.MessageListActivity;
import com.velleto.okgo.beans.Customer;
import com.velleto.okgo.beans.Driver;
import com.velleto.okgo.beans.greendao.DaoSession;
import com.velleto.okgo.beans.greendao.DaoUtils;
import com.velleto.okgo.beans.greendao.Message;
import com.velleto.okgo.beans.greendao.MessageDao;
import com.velleto.okgo.beans.greendao.Point;
import com.velleto.okgo.utils.DoubleClickUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules that the screens rest on. */
public class RulesTest extends UserTest {

    @Test
    public void phoneAndPasswordRules() {
        assertEquals("手机号不能为空", Driver.validateUsername(""));
        // Rejected cases: second digit 2, ten digits, twelve digits, a letter, and a first digit
        // other than 1.
        for (String bad : new String[]{"12800138000", "1380013800", "138001380001", "1380013800a", "23800138000"}) {
            assertEquals(bad, "请输入正确的手机号", Driver.validateUsername(bad));
        }
        // Surrounding spaces are trimmed before the check, so this number passes and null means
        // valid.
        assertNull(Driver.validateUsername(" 19912345678 "));
        assertEquals("密码不能为空", Driver.validatePassword(""));
        assertNull(Driver.validatePassword("a"));
    }

    @Test
    public void messageTimeIsMonthDayAndMinute() {
        assertEquals("7月5日 08:30", new Message(1L, "broadcast", "2016-07-05 08:30:00", "", 0).getTimeStr());
        assertEquals("12月25日 23:59", new Message(1L, "broadcast", " 2016-12-25 23:59 ", "", 0).getTimeStr());
        for (String bad : new String[]{null, "2016-07-05", "2016-0a-05 08:30:00"}) {
            // Each unreadable date, including null, gives the literal text "null", not an
            // exception.
            assertEquals("null", new Message(1L, "broadcast", bad, "", 0).getTimeStr());
        }
    }

    /** The window runs from the last accepted click; repeats inside it do not extend it. */
    @Test
    public void doubleClickInsideTheWindowOnly() throws Exception {
        assertFalse(DoubleClickUtils.isDoubleClick("rules-go", 1000));
        assertFalse(DoubleClickUtils.isDoubleClick("rules-other", 1000));
        Thread.sleep(600);
        // 600 ms after the accepted click on this key falls inside the 1000 ms window. The other
        // key has no bearing on this one.
        assertTrue(DoubleClickUtils.isDoubleClick("rules-go", 1000));
        Thread.sleep(600);
        // This repeat did not restart the window, so 1200 ms have now passed since the accepted
        // click, and the click is accepted again.
        assertFalse(DoubleClickUtils.isDoubleClick("rules-go", 1000));
        assertTrue(DoubleClickUtils.isDoubleClick("rules-go", -1));
    }

    @Test
    public void lastFourDigitsOfAnElevenDigitNumberOnly() {
        Customer customer = new Customer();
        // Only an eleven-digit number yields its last four digits. Ten digits or an empty string
        // give "null".
        for (String[] c : new String[][]{{"13812345678", "5678"}, {"1381234567", "null"}, {"", "null"}}) {
            customer.telephone = c[0];
            assertEquals(c[1], customer.getLast4Number());
        }
    }

    /** A database of schema 1 (messages only) is upgraded in place: messages kept, track points usable. */
    @Test
    public void versionOneDatabaseIsUpgraded() {
        // Builds the file at schema 1 with only the message table, under the name the app's own
        // session opens.
        SQLiteOpenHelper v1 = new SQLiteOpenHelper(AppHost.app(), "okgo-db", null, 1) {
            public void onCreate(SQLiteDatabase db) {
                MessageDao.createTable(db, false);
            }

            public void onUpgrade(SQLiteDatabase db, int from, int to) {
            }
        };
        v1.getWritableDatabase().execSQL("INSERT INTO MESSAGE (TYPE, DATE, CONTENT, ALOUD) VALUES (?, ?, ?, ?)",
                new Object[]{"broadcast", "2016-07-05 08:30:00", "旧消息", 0});
        // Closing releases the file, so the app's session reopens it and runs its upgrade from
        // version 1.
        v1.close();
        DaoSession session = DaoUtils.getDaoSession(AppHost.app());
        assertEquals("旧消息", session.getMessageDao().loadAll().get(0).getContent());
        session.getPointDao().insert(new Point(null, 30.27, 120.15));
        assertEquals(1, session.getPointDao().count());
    }

    /**
     * Exposes the screen's permission check to the test, and records in allowed the last request
     * code the screen reported as allowed. -1 means none.
     */
    public static class Screen extends MessageListActivity {
        int allowed = -1;

        void ask(String[] permissions, int requestCode) {
            checkPermission(permissions, requestCode);
        }

        @Override
        protected void onPermissionsAllows(int requestCode) {
            allowed = requestCode;
        }
    }

    @Test
    public void permissionResults() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        String[] call = {Manifest.permission.CALL_PHONE};
        screen.ask(call, 7);
        assertEquals(call[0], shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // A denial produces the toast and no callback.
        screen.onRequestPermissionsResult(7, call, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请允许权限通过", toast());
        // Empty arrays, as delivered when a request is interrupted, must not count as allowed.
        screen.onRequestPermissionsResult(7, new String[0], new int[0]);
        assertEquals("an interrupted request is a cancellation", -1, screen.allowed);
        // A grant under a request code other than the one asked for leaves allowed unchanged.
        screen.onRequestPermissionsResult(9, call, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(-1, screen.allowed);
        screen.onRequestPermissionsResult(7, call, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(7, screen.allowed);
        // Once the permission is already held, asking calls back at once with the new code and
        // shows no request.
        shadowOf(AppHost.app()).grantPermissions(call);
        screen.ask(call, 8);
        assertEquals(8, screen.allowed);
    }
}
