/*
 * Stores one comment with id 7 and opens ShowItem with the extra "7" before each test. The tests
 * check the card's texts, the user and song intents, copying the content and writing the card as a
 * PNG. click idles the main looper after each tap, so toasts posted through ToastUtil have arrived
 * before they are read.
 */
package com.sybevex.geeksay.Activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sybevex.geeksay.AppTest;
import com.sybevex.geeksay.Model.Comment;
import com.sybevex.geeksay.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShowItemTest extends AppTest {
    private ShowItem item;

    @Before
    public void openStoredComment() {
        // The arguments map to id 7, song id 2001, song name, user id 3005, nickname, comment id
        // 50007 and content.
        db().CommentSave(new Comment(7, 2001, "晚风信笺", 3005, "夜跑的猫", 50007, "前奏一响，整个人都安静了。"));
        item = Robolectric.buildActivity(ShowItem.class, new Intent().putExtra("id", "7")).setup().get();
    }

    private String text(int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        item.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheStoredComment() {
        assertEquals("夜跑的猫", text(R.id.Comment_Cusername));
        assertEquals("前奏一响，整个人都安静了。", text(R.id.Comment_content));
        assertEquals("晚风信笺", text(R.id.Comment_Songname));
        // ShowTime holds the time the screen opened, so only its yyyy-MM-dd HH:mm shape can be
        // checked.
        assertTrue(text(R.id.ShowTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void tapsOpenUserAndSongAndCopyContent() {
        click(R.id.Comment_Cusername);
        Intent user = shadowOf(item).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, user.getAction());
        // The stored user id 3005 ends the URI.
        assertEquals("orpheus://user/3005", user.getDataString());
        click(R.id.Comment_Songname);
        assertEquals("orpheus://song/2001", shadowOf(item).getNextStartedActivity().getDataString());
        click(R.id.Comment_content);
        ClipboardManager clipboard = (ClipboardManager) item.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("前奏一响，整个人都安静了。", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制成功！", toast());
    }

    @Test
    public void saveButtonWritesTheCardAsPng() throws Exception {
        click(R.id.SaveImg);
        // The path is whatever the success toast names after its prefix.
        String path = toast().replace("图片已保存到 ", "");
        assertTrue(path.endsWith(".png"));
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(new File(path))) {
            assertEquals(4, in.read(head));
        }
        // Every PNG file starts with byte 0x89 followed by the letters PNG.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
    }
}
