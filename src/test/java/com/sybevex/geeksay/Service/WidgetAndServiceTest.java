/*
 * Drives the home-screen widget under Robolectric. Broadcasts sent straight to the Comment_one
 * receiver act as the launcher's enable, update and disable events. The Launcher shadow keeps the
 * RemoteViews the code pushes and inflates them, so tests can read and click real TextViews. Each
 * test then checks one or more of: the UpdateService started or stopped, the repeating alarm's
 * interval from the AlarmManager shadow, the text chosen by the ShowType and font settings stored
 * through db(), and what a tap on each line opens or copies. Launcher's fields are static and
 * outlive a test, so noWidgetYet clears them before each one.
 */
package com.sybevex.geeksay.Service;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.sybevex.geeksay.Activity.Item.Comment_one;
import com.sybevex.geeksay.AppTest;
import com.sybevex.geeksay.Model.Comment;
import com.sybevex.geeksay.Model.WidgetData;
import com.sybevex.geeksay.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Puts Launcher in place of AppWidgetManager for every test here, so each updateAppWidget and
 * partiallyUpdateAppWidget call the app makes lands in Launcher's fields.
 */
@Config(shadows = WidgetAndServiceTest.Launcher.class)
public class WidgetAndServiceTest extends AppTest {
    /**
     * The launcher's side: like the widget service, it keeps the views of the last full update and
     * merges each partial update into them, and it shows what it keeps afresh, as a home screen
     * does when it comes back.
     */
    @Implements(AppWidgetManager.class)
    public static class Launcher extends ShadowAppWidgetManager {
        /**
         * The last full update with every later partial update merged in; null until the first
         * update.
         */
        static RemoteViews kept;
        /**
         * Views inflated from kept; line() looks TextViews up here, so reading text before any
         * update throws a NullPointerException.
         */
        static View widget;

        @Implementation
        protected int[] getAppWidgetIds(ComponentName provider) {
            // One placed widget with id 1, the same id broadcast() sends, so code that asks for
            // the ids finds exactly one widget to update.
            return new int[]{1};
        }

        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // The copy constructor detaches what is kept from the caller's object, so merges below
            // change only this copy.
            kept = new RemoteViews(views);
            // A null parent inflates the views standalone; click PendingIntents set on them become
            // click listeners that tap() can fire.
            widget = kept.apply(org.robolectric.RuntimeEnvironment.getApplication(), null);
        }

        @Implementation
        protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
            if (kept == null) {
                // A partial update with nothing to merge into is kept as a full one;
                // updateAppWidget ignores the null provider.
                updateAppWidget((ComponentName) null, views);
            } else {
                // Merging adds the partial update's actions, so lines it doesn't touch keep their
                // earlier text; the result is inflated again rather than patched onto the old
                // views.
                kept.mergeRemoteViews(views);
                widget = kept.apply(org.robolectric.RuntimeEnvironment.getApplication(), null);
            }
        }
    }

    private ShadowAlarmManager alarms;

    @Before
    public void noWidgetYet() {
        // Without this, a test could read the widget the previous test drew before its own
        // broadcast redraws it.
        Launcher.kept = null;
        Launcher.widget = null;
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private void broadcast(String action) {
        // The explicit class sends the broadcast to the widget receiver only.
        Intent intent = new Intent(action).setClass(app, Comment_one.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{1});
        app.sendBroadcast(intent);
        toast();
    }

    private static TextView line(int id) {
        return Launcher.widget.findViewById(id);
    }

    private static String text(int id) {
        return line(id).getText().toString();
    }

    private void tap(int id) {
        // Runs the listener that apply attached, which sends the PendingIntent set for this line.
        line(id).performClick();
        toast();
    }

    @Test
    public void placingTheWidgetStartsTheServiceAlarmAndContentForEachType() {
        broadcast(AppWidgetManager.ACTION_APPWIDGET_ENABLED);
        assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // With no UpdateTime stored, the alarm repeats every 600000 ms, which is ten minutes.
        assertEquals(600000, alarms.getNextScheduledAlarm().getIntervalMs());
        assertTrue(text(R.id.Content2).startsWith("歌曲名："));
        assertTrue(text(R.id.Content3).startsWith("评论者："));
        assertTrue(text(R.id.Content1).length() > 0);

        // With no ShowType stored, the lines show a song and a commenter; type 1 leaves the third
        // line empty, 2 puts a source there and 3 one of three poet names. Each change takes
        // effect only with the next broadcast.
        db().setConfig("ShowType", "1");
        broadcast(AppWidgetManager.ACTION_APPWIDGET_ENABLED);
        assertTrue(text(R.id.Content1).length() > 0);
        assertEquals("", text(R.id.Content3));
        db().setConfig("ShowType", "2");
        broadcast(AppWidgetManager.ACTION_APPWIDGET_ENABLED);
        assertTrue(text(R.id.Content3).startsWith("来源："));
        db().setConfig("ShowType", "3");
        broadcast(AppWidgetManager.ACTION_APPWIDGET_ENABLED);
        assertTrue(Arrays.asList("李白", "王之涣", "孟浩然").contains(text(R.id.Content3)));
    }

    @Test
    public void commentWidgetComesUpWithNoCommentFromTheApiAndNoneStored() {
        // As the test name says, playlist 999 gets no comment from the API; with none stored the
        // first line stays empty, yet the alarm is still set.
        db().setConfig("Playlist", "1");
        db().setConfig("NeteasePlaylistId", "999");
        broadcast(AppWidgetManager.ACTION_APPWIDGET_ENABLED);
        assertEquals("", text(R.id.Content1));
        assertNotNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void updateAppliesFontAndSetsTheAlarmAtTheChosenInterval() {
        db().setConfig("FontSize", "3");
        db().setConfig("FontColor", "#ffe53935");
        db().setConfig("UpdateTime", "3");
        broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // getTextSize is in pixels; dividing by scaledDensity gives sp, so FontSize 3 must come
        // out as 14 sp.
        assertEquals(14f, line(R.id.Content2).getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals(0xffe53935, line(R.id.Content3).getCurrentTextColor());
        // UpdateTime 3 gives 900000 ms (15 minutes) and 7 gives 300000 ms (5 minutes), so the
        // stored number is not the minute count itself.
        assertEquals(900000, alarms.getNextScheduledAlarm().getIntervalMs());
        db().setConfig("UpdateTime", "7");
        broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        assertEquals(300000, alarms.getNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void commentModeTapsRefreshOpenAndCopy() throws Exception {
        // A stored comment gives the widget something to show before the tap fetches a new one.
        db().CommentWidgetSave(new Comment(0, 2001, "晚风信笺", 3005, "夜跑的猫", 50007, "上一条"));
        broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        tap(R.id.Content1);
        // The refresh finishes later, so the test waits until the first line equals the newest
        // stored comment.
        await(() -> text(R.id.Content1).equals(db().GetLastCommentWidget().getContent()));
        Comment shown = db().GetLastCommentWidget();
        tap(R.id.Content2);
        // The song line and the user line each open a URI built from the ids of the comment now
        // shown.
        assertEquals("orpheus://song/" + shown.getSongid(), shadowOf(app).getNextStartedActivity().getDataString());
        tap(R.id.Content3);
        assertEquals("orpheus://user/" + shown.getUserid(), shadowOf(app).getNextStartedActivity().getDataString());
        tap(R.id.CP);
        assertEquals(shown.getContent(), clipboard());
        assertEquals("复制成功！", toast());
    }

    private String clipboard() {
        // The copied text is the first item of the primary clip.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void otherModesRefreshAndCopyTheContent() throws Exception {
        db().setConfig("ShowType", "2");
        db().WidgetDataSave(new WidgetData("上一句", "旧出处"));
        broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        tap(R.id.Content1);
        assertTrue(text(R.id.Content1).length() > 0);
        // Outside comment mode the refreshed text is stored as data1 of the newest WidgetData, so
        // the wait compares with that.
        await(() -> text(R.id.Content1).equals(db().getLastWidgetData().getData1()));
        // In this mode the third line copies the first line's text instead of opening anything.
        tap(R.id.Content3);
        assertEquals(text(R.id.Content1), clipboard());
        assertEquals("复制成功！", toast());
    }

    @Test
    public void removingTheWidgetStopsTheServiceAndAlarm() {
        broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        assertNotNull(alarms.getNextScheduledAlarm());
        broadcast(AppWidgetManager.ACTION_APPWIDGET_DISABLED);
        assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Disabling also cancels the alarm, leaving none scheduled.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void serviceRunsInForegroundAndRefreshesTheWidget() throws Exception {
        // Creates the service and delivers one start command with startId 1; the second command
        // below reaches the same instance.
        ServiceController<UpdateService> controller = Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
        UpdateService service = controller.get();
        assertEquals(R.mipmap.ic_launcher, shadowOf(service).getLastForegroundNotification().getSmallIcon().getResId());
        assertTrue(text(R.id.Content2).startsWith("歌曲名："));
        await(() -> db().GetLastCommentWidget() != null);
        assertEquals(db().GetLastCommentWidget().getContent(), text(R.id.Content1));
        // Binding returns a MyBinder whose getService gives back this running instance.
        assertEquals(service, ((UpdateService.MyBinder) service.onBind(new Intent())).getService());

        // With no comment from the API, a stored one is shown.
        db().setConfig("Playlist", "1");
        db().setConfig("NeteasePlaylistId", "999");
        broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // The broadcast above has already redrawn the widget; the second start command must leave
        // the stored comment on the first line too.
        controller.startCommand(0, 2);
        assertEquals(db().GetLastCommentWidget().getContent(), text(R.id.Content1));
        // The refreshed widget still answers taps.
        tap(R.id.CP);
        // Views inflated after the service's refresh must still carry the copy handler.
        assertEquals(text(R.id.Content1), clipboard());
    }
}
