/*
 * Exercises SayMainActivity's comment list against ApiServer: the first load, loading more by
 * pulling up, a failing fetch, the settings button and tapping a row. Loads run on worker threads
 * and reach the list through posts to the main looper. Each test therefore opens the screen
 * through open() and waits with await, which runs the looper between sleeps, while awaitPost waits
 * for a post without running it.
 */
package com.sybevex.geeksay.Activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sybevex.geeksay.AppTest;
import com.sybevex.geeksay.Model.Comment;
import com.sybevex.geeksay.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {
    private SayMainActivity activity;
    private ListView list;

    private void open() throws InterruptedException {
        activity = Robolectric.buildActivity(SayMainActivity.class).setup().get();
        list = activity.findViewById(R.id.commont_list);
        await(() -> list.getCount() > 0 || toast() != null);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithTitleBarAndTenStoredComments() throws Exception {
        open();
        assertEquals("独秀说", ((TextView) ((android.view.ViewGroup) activity.findViewById(R.id.titlebar)).getChildAt(0)).getText());
        assertEquals("设置", text(activity.getWindow().getDecorView(), R.id.topbar_right_about_button));
        assertEquals(10, list.getCount());
        Comment first = (Comment) list.getItemAtPosition(0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(first.getContent(), text(row, R.id.content));
        assertEquals(first.getSongname(), text(row, R.id.Songname));
        assertEquals(first.getNickname(), text(row, R.id.CUsername));
        // The rows are stored after they are shown, so wait until the tenth can be found before
        // checking what was saved.
        await(() -> db().find(((Comment) list.getItemAtPosition(9)).getId() + "") != null);
        assertEquals(first.getContent(), db().find(first.getId() + "").getContent());
    }

    @Test
    public void pullingUpAtTheEndShowsTenMore() throws Exception {
        open();
        // Brings row 9, the last of ten, into view so the pull-up happens at the end of the list.
        list.setSelection(9);
        await(() -> list.getLastVisiblePosition() == 9);
        List<Integer> shown = new ArrayList<>();
        // Records the adapter's count at each change notice, so the test can see when 20 rows are
        // announced.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                shown.add(list.getAdapter().getCount());
            }
        });
        pullUp();
        // Returns once the first load's worker has posted to the main thread, which is left unrun.
        awaitPost();
        // Until the main thread hears of the rows, the load is not over and the list is as the
        // ListView was told.
        pullUp();
        // Laying out again, one pixel shorter so the pass is not skipped, makes the ListView
        // compare its item count with the adapter's, so an adapter grown without a notice fails
        // here.
        list.layout(0, 0, list.getWidth(), list.getHeight() - 1);
        // The list is told of the new rows once they have arrived.
        await(() -> shown.contains(20));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Still 20 and not 30, so the second pull-up, made while the first load was open, started
        // no load of its own.
        assertEquals(20, list.getCount());
    }

    /** Waits, without running the main thread, until a worker has posted to it. */
    private static void awaitPost() throws InterruptedException {
        // Gives up without failing after 200 rounds of 20 ms, about 4 s.
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
    }

    private void pullUp() {
        View layout = activity.findViewById(R.id.refreshLayout);
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, layout.getHeight() * 0.8f, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, layout.getHeight() * 0.3f, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, layout.getHeight() * 0.3f, 0));
    }

    @Test
    public void failedFetchShowsTheNetworkToast() throws Exception {
        // Playlist mode 1 with id 999 makes every fetch fail; the data test shows this playlist
        // yields no comments.
        db().setConfig("Playlist", "1");
        db().setConfig("NeteasePlaylistId", "999");
        open();
        assertTrue(toast().startsWith("网络出现问题"));
        assertNull(list.getAdapter());
        ShadowToast.reset();
        pullUp();
        await(() -> toast() != null);
        assertTrue(toast().startsWith("网络出现问题"));
        // The failed load ends after two seconds; comments that come later, with no list yet,
        // leave the app running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Mode 0 makes the next fetch succeed while the screen still has no adapter; the test only
        // needs this to finish without an exception.
        db().setConfig("Playlist", "0");
        pullUp();
        awaitPost();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsButtonOpensSettings() throws Exception {
        open();
        activity.findViewById(R.id.topbar_right_about_button).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void tappingARowOpensItsComment() throws Exception {
        open();
        Comment second = (Comment) list.getItemAtPosition(1);
        list.getAdapter().getView(1, null, list).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowItem.class.getName(), started.getComponent().getClassName());
        // The id travels as a string extra, the form ShowItem passes to DbDao.find.
        assertEquals(second.getId() + "", started.getStringExtra("id"));
    }
}
