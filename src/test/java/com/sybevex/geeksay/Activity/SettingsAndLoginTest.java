/*
 * Checks that SettingActivity shows the stored settings, saves every widget's choice and shows
 * them again on a new screen, and that its Login button opens LoginActivity. It also checks that
 * LoginActivity writes a User row only when ApiServer accepts the password. Each screen is built
 * fresh through Robolectric, and results are read back through DbDao, the User table or the latest
 * toast.
 */
package com.sybevex.geeksay.Activity;

import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;

import com.sybevex.geeksay.AppTest;
import com.sybevex.geeksay.Dao.DBOpenHelper;
import com.sybevex.geeksay.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SettingsAndLoginTest extends AppTest {
    private static int position(SettingActivity screen, int id) {
        return ((Spinner) screen.findViewById(id)).getSelectedItemPosition();
    }

    @Test
    public void settingsShowSaveAndShowAgain() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A fresh database starts with UpdateTime 2 and FontSize 5, which select those spinner
        // positions.
        assertEquals(2, position(screen, R.id.UpdateTime));
        assertEquals(5, position(screen, R.id.FontSize));
        ((Spinner) screen.findViewById(R.id.ShowType)).setSelection(3);
        ((Spinner) screen.findViewById(R.id.UpdateTime)).setSelection(0);
        ((Spinner) screen.findViewById(R.id.Playlist)).setSelection(1);
        ((EditText) screen.findViewById(R.id.NeteasePlaylistId)).setText("3778678");
        ((Spinner) screen.findViewById(R.id.FontColor)).setSelection(3);
        ((Spinner) screen.findViewById(R.id.FontSize)).setSelection(8);
        // save runs at once on the click; only its toast is posted, and toast() idles the looper
        // to show it.
        screen.findViewById(R.id.Save).performClick();
        assertEquals("保存成功", toast());
        assertEquals("3", db().getConfig("ShowType"));
        assertEquals("0", db().getConfig("UpdateTime"));
        assertEquals("1", db().getConfig("Playlist"));
        assertEquals("3778678", db().getConfig("NeteasePlaylistId"));
        // The colour value at index 3 of font_color_values is stored, not the position.
        assertEquals("#ffe53935", db().getConfig("FontColor"));
        assertEquals("8", db().getConfig("FontSize"));

        // A new screen reads everything back from the database, so matching positions prove the
        // round trip.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(3, position(again, R.id.ShowType));
        assertEquals(1, position(again, R.id.Playlist));
        assertEquals(3, position(again, R.id.FontColor));
        assertEquals("3778678", ((EditText) again.findViewById(R.id.NeteasePlaylistId)).getText().toString());
    }

    @Test
    public void loginButtonOpensLogin() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        screen.findViewById(R.id.Login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Uses a new LoginActivity for each attempt and returns the toast it leaves.
     */
    private String login(String name, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.Username)).setText(name);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.Login_button).performClick();
        return toast();
    }

    private Cursor users() {
        return DBOpenHelper.getInstance(app).getReadableDatabase().rawQuery("select Username, Token from User", null);
    }

    @Test
    public void loginStoresTheUserOnlyOnSuccess() {
        assertEquals("登录失败，请检查输入", login("geek", "wrong"));
        assertEquals("登录失败，请检查输入", login("geek", ""));
        // Neither failed attempt, with a wrong or an empty password, left a row.
        assertFalse(users().moveToFirst());
        assertEquals("登录成功", login("geek", "geek123"));
        Cursor cursor = users();
        cursor.moveToFirst();
        assertEquals("geek", cursor.getString(0));
        // The stored token is 36 characters long, and exactly one row exists after one success.
        assertEquals(36, cursor.getString(1).length());
        assertEquals(1, cursor.getCount());
    }
}
