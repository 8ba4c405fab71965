/*
 * Runs a home-screen widget that shows one piece of text in three text views and reacts to taps on
 * four areas. Every broadcast passes through onReceive. The base class routes system events to
 * onUpdate, onEnabled and onDisabled. Then setAction re-binds the four tap intents and reapplies
 * font size and color, and setview handles the tapped action. The stored config values ShowType,
 * FontSize, FontColor and UpdateTime, read through DbDao, decide which content is loaded, how it
 * looks and how often UpdateService runs. Start schedules UpdateService on a repeating alarm, and
 * onDisabled stops the service and cancels that alarm.
 */
package com.sybevex.geeksay.Activity.Item;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.sybevex.geeksay.Dao.DbDao;
import com.sybevex.geeksay.Model.Comment;
import com.sybevex.geeksay.Model.WidgetData;
import com.sybevex.geeksay.R;
import com.sybevex.geeksay.Service.UpdateService;
import com.sybevex.geeksay.Util.Http.Grequest;
import com.sybevex.geeksay.Util.Netease;
import com.sybevex.geeksay.Util.WidgetDataWget;

/**
 * 桌面小组件
 * 直接继承AppWidgetProvider实现桌面小部件功能
 * 技术特点：
 * 1. 通过AppWidgetProvider实现小部件生命周期管理
 * 2. 使用RemoteViews跨进程更新桌面显示
 * 3. 启动前台服务并通过定时任务更新数据
 * 4. 支持多内容显示类型切换（评论/毒汤/一言/古诗）
 * 用途：提供桌面级内容展示，支持自定义显示内容
 */
public class Comment_one extends AppWidgetProvider {
    /**
     * RemoteViews对象用于跨进程更新桌面UI
     */
    private RemoteViews views;

    /**
     * 内容1点击动作标识
     * 用于处理第一个内容区域的刷新功能
     */
    public static final String Content1_Action = "Content1_Action";
    /**
     * 内容2点击动作标识
     * 评论模式下打开歌曲，其他模式下复制内容
     */
    public static final String Content2_Action = "Content2_Action";
    /**
     * 内容3点击动作标识
     * 评论模式下打开用户主页，其他模式下复制内容
     */
    public static final String Content3_Action = "Content3_Action";
    /**
     * CP区域点击动作标识
     * 用于复制内容
     */
    public static final String Content4_Action = "Content4_Action";

    /**
     * 创建挂起意图
     * 用于在指定事件触发时发送广播给小部件提供者
     *
     * @param context Android应用上下文环境，用于获取系统服务和资源
     * @param action  意图动作标识，用于区分不同的点击事件
     * @return 创建好的挂起意图对象
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action) {
        // 为当前类创建Intent对象
        Intent intent = new Intent(context, getClass());
        // 设置Intent的动作类型
        intent.setAction(action);
        // 创建并返回PendingIntent广播
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    /**
     * 接收广播消息的回调方法
     * 分发处理系统广播事件
     *
     * @param context 应用程序上下文对象
     * @param intent  接收到的Intent对象，包含广播的动作和数据
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the system actions to onUpdate, onEnabled and onDisabled. After that,
        // setAction and setview run for every broadcast, including system ones that match none of
        // the Content actions; setAction's partial update keeps the text shown.
        super.onReceive(context, intent);
        setAction(context);
        // setview gets the intent so it can tell which of the four Content actions arrived; for
        // any other action it may still load content, but it pushes nothing to the widget.
        setview(context, intent);
    }

    /**
     * 设置RemoteViews的点击事件和样式
     *
     * @param context 用于加载资源和设置UI的应用程序上下文环境
     */
    public void setAction(Context context) {
        // 初始化RemoteViews对象，使用小部件布局文件
        views = new RemoteViews(context.getPackageName(), R.layout.comment_one);
        // 为Content1视图绑定点击事件处理
        views.setOnClickPendingIntent(R.id.Content1, getPendingSelfIntent(context, Content1_Action));
        // 为Content2视图绑定点击事件处理
        views.setOnClickPendingIntent(R.id.Content2, getPendingSelfIntent(context, Content2_Action));
        // 为Content3视图绑定点击事件处理
        views.setOnClickPendingIntent(R.id.Content3, getPendingSelfIntent(context, Content3_Action));
        // 为CP视图绑定点击事件处理
        views.setOnClickPendingIntent(R.id.CP, getPendingSelfIntent(context, Content4_Action));

        // 获取并设置字体大小配置
        DbDao db = new DbDao(context);
        // FontSize is stored as an offset added to 11 sp: a stored "3" gives 14 sp and a stored
        // "0" gives 11 sp. The stored text must parse as an integer, or parseInt throws
        // NumberFormatException.
        int fontsize = Integer.parseInt(db.getConfig("FontSize")) + 11;
        // 设置三个内容视图的字体大小
        views.setTextViewTextSize(R.id.Content1, TypedValue.COMPLEX_UNIT_SP, fontsize);
        views.setTextViewTextSize(R.id.Content2, TypedValue.COMPLEX_UNIT_SP, fontsize);
        views.setTextViewTextSize(R.id.Content3, TypedValue.COMPLEX_UNIT_SP, fontsize);

        // 获取并设置字体颜色配置
        String FontColor = db.getConfig("FontColor");
        // 设置三个内容视图的字体颜色
        views.setTextColor(R.id.Content1, Color.parseColor(FontColor));
        // The same parsed color goes to all three text views. Color.parseColor takes forms such as
        // "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException for text it cannot read.
        views.setTextColor(R.id.Content2, Color.parseColor(FontColor));
        views.setTextColor(R.id.Content3, Color.parseColor(FontColor));

        // 更新小部件显示
        ComponentName componentName = new ComponentName(context, Comment_one.class);
        // getAppWidgetIds lists every placed instance of this provider, so each one gets the same
        // bindings and style; if none is placed, the array is empty and nothing is updated.
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // A partial update of every placed instance: the clicks and style are merged into what the
        // widget already shows, so its text stays.
        manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(componentName), views);
    }

    /**
     * 小部件更新回调方法
     * 重新设置点击事件并启动定时更新
     *
     * @param context          上下文环境
     * @param appWidgetManager 小部件管理器
     * @param appWidgetIds     小部件ID数组
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The given manager and IDs are not used: setAction looks up all instances itself, and
        // Start reschedules the alarm with the current UpdateTime.
        setAction(context);
        Start(context);
    }

    /**
     * 小部件首次启用回调
     * 启动前台服务并设置定时更新
     *
     * @param context 上下文环境，用于获取和应用相关的资源和环境
     */
    @Override
    public void onEnabled(Context context) {
        // 启动前台服务来更新小部件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a background app may not start a plain service, so
            // startForegroundService is used; the platform then expects the service to call
            // startForeground within a short time.
            context.startForegroundService(new Intent(context, UpdateService.class));
        } else {
            context.startService(new Intent(context, UpdateService.class));
        }
        Start(context);
        // initWidget fills the text at once instead of waiting for the service, and it reapplies
        // the tap bindings at its end.
        initWidget(context);
    }

    /**
     * 初始化小部件内容
     * 根据配置类型加载相应内容（毒汤、一言、古诗或评论）
     */
    private void initWidget(Context context) {
        // This fresh RemoteViews holds only the text set below, and it is sent as a full update.
        views = new RemoteViews(context.getPackageName(), R.layout.comment_one);
        DbDao db = new DbDao(context);
        String ShowType = db.getConfig("ShowType");
        // ShowType is compared as a string here, while setview parses it as an integer. "1", "2"
        // and "3" pick the content kind, and any other value, "0" included, shows a comment.
        switch (ShowType) {
            case "1": // 毒汤
                WidgetData data = new Grequest().Getdutang();
                views.setTextViewText(R.id.Content1, data.getData1());
                views.setTextViewText(R.id.Content2, "");
                views.setTextViewText(R.id.Content3, "");
                break;
            case "2": // 一言
                WidgetData hitokotoData = new Grequest().GetHitokoto();
                views.setTextViewText(R.id.Content1, hitokotoData.getData1());
                views.setTextViewText(R.id.Content2, "");
                // For this kind the middle view stays empty and the second field appears in the
                // third view after a source label.
                views.setTextViewText(R.id.Content3, "来源：" + hitokotoData.getData2());
                break;
            case "3": // 古诗
                WidgetData gushiData = new Grequest().GetGushi();
                views.setTextViewText(R.id.Content1, gushiData.getData1());
                views.setTextViewText(R.id.Content2, gushiData.getData2());
                // For this kind all three fields are shown as they come.
                views.setTextViewText(R.id.Content3, gushiData.getData3());
                break;
            default: // 默认显示评论
                Netease netease = new Netease();
                // The comment is fetched through Netease, and its song name and nickname get label
                // prefixes in the second and third views.
                Comment comment = netease.GetCommentWidget(context);
                views.setTextViewText(R.id.Content1, comment.getContent());
                views.setTextViewText(R.id.Content2, "歌曲名：" + comment.getSongname());
                views.setTextViewText(R.id.Content3, "评论者：" + comment.getNickname());
        }

        ComponentName componentName = new ComponentName(context, Comment_one.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // updateAppWidget replaces everything the widgets showed, tap bindings included, so
        // setAction must follow it to put the bindings and style back.
        manager.updateAppWidget(componentName, views);
        setAction(context);
    }

    /**
     * 设置视图内容和交互
     * 处理不同的显示逻辑和用户操作
     */
    private void setview(Context context, Intent intent) {
        views = new RemoteViews(context.getPackageName(), R.layout.comment_one);
        DbDao db = new DbDao(context);
        // Here ShowType must parse as an integer: 0 is the comment mode and 1 to 3 the other
        // kinds, matching the string cases in initWidget.
        int ShowType = Integer.parseInt(db.getConfig("ShowType"));

        if (ShowType == 0) { // 评论模式
            // The song, user and copy taps act on the comment stored last in the database; a new
            // one is fetched only when nothing is stored.
            Comment comment = db.GetLastCommentWidget();
            if (comment == null) {
                Netease netease = new Netease();
                comment = netease.GetCommentWidget(context);
            }

            // Only the refresh action fetches new content and pushes its text, merged into the
            // widget's clicks and style. The other actions leave the display unchanged.
            if (Content1_Action.equals(intent.getAction())) {
                // The refresh shows a newly fetched comment; the comment read above is not used on
                // this path.
                Netease netease = new Netease();
                Comment newComment = netease.GetCommentWidget(context);
                views.setTextViewText(R.id.Content1, newComment.getContent());
                views.setTextViewText(R.id.Content2, "歌曲名：" + newComment.getSongname());
                views.setTextViewText(R.id.Content3, "评论者：" + newComment.getNickname());

                ComponentName componentName = new ComponentName(context, Comment_one.class);
                AppWidgetManager manager = AppWidgetManager.getInstance(context);
                // The partial update merges the new text into each instance and keeps the bindings
                // that setAction set.
                manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(componentName), views);

            } else if (Content2_Action.equals(intent.getAction())) { // 打开歌曲
                Intent socialIntent = new Intent();
                socialIntent.setData(Uri.parse("orpheus://song/" + comment.getSongid()));
                socialIntent.setAction(Intent.ACTION_VIEW);
                socialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(socialIntent);

            } else if (Content3_Action.equals(intent.getAction())) { // 打开用户
                Intent socialIntent = new Intent();
                // This works like the song tap but builds a user URI from the stored user id.
                socialIntent.setData(Uri.parse("orpheus://user/" + comment.getUserid()));
                socialIntent.setAction(Intent.ACTION_VIEW);
                socialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(socialIntent);

            } else if (Content4_Action.equals(intent.getAction())) { // 复制评论
                // Only the comment text is copied, without the song name or nickname.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData cd = ClipData.newPlainText("Label", comment.getContent());
                cm.setPrimaryClip(cd);
                Toast.makeText(context, "复制成功！", Toast.LENGTH_SHORT).show();
            }
        } else { // 其他模式处理
            // For modes 1 to 3 the last stored WidgetData backs the copy taps; only when nothing
            // is stored is it fetched through WidgetDataWget for the current mode.
            WidgetData data = db.getLastWidgetData();
            if (data == null) {
                switch (ShowType) {
                    case 1:
                        data = new WidgetDataWget().GetDutang(context);
                        break;
                    case 2:
                        data = new WidgetDataWget().GetHitokoto(context);
                        break;
                    case 3:
                        data = new WidgetDataWget().GetGushi(context);
                        break;
                }
            }

            // A refresh always fetches again for the current mode, whatever was stored.
            if (Content1_Action.equals(intent.getAction())) { // 刷新内容
                switch (ShowType) {
                    case 1:
                        data = new WidgetDataWget().GetDutang(context);
                        break;
                    case 2:
                        data = new WidgetDataWget().GetHitokoto(context);
                        break;
                    case 3:
                        data = new WidgetDataWget().GetGushi(context);
                        break;
                }
                // Unlike initWidget, the three fields are written as they come from
                // WidgetDataWget, with no label added.
                views.setTextViewText(R.id.Content1, data.getData1());
                views.setTextViewText(R.id.Content2, data.getData2());
                views.setTextViewText(R.id.Content3, data.getData3());

                ComponentName componentName = new ComponentName(context, Comment_one.class);
                AppWidgetManager manager = AppWidgetManager.getInstance(context);
                manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(componentName), views);

            } else if (Content2_Action.equals(intent.getAction()) ||
                    Content3_Action.equals(intent.getAction()) ||
                    Content4_Action.equals(intent.getAction())) { // 复制内容
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // All three taps copy the first field only, whichever area was tapped.
                ClipData cd = ClipData.newPlainText("Label", data.getData1());
                cm.setPrimaryClip(cd);
                Toast.makeText(context, "复制成功！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 启动定时更新服务
     *
     * @param context 应用的上下文环境
     */
    public void Start(Context context) {
        // 设置自动更新时间，默认5分钟
        DbDao db = new DbDao(context);
        // The 5-minute default stays when UpdateTime parses to a number other than 0 to 3. For
        // example, a stored "2" gives 1000 × 60 × 10 = 600000 ms, and a stored "0" gives 180000
        // ms.
        int time = 1000 * 60 * 5;
        switch (Integer.parseInt(db.getConfig("UpdateTime"))) {
            case 0:
                time = 1000 * 60 * 3;
                break;
            case 1:
                time = 1000 * 60 * 5;
                break;
            case 2:
                time = 1000 * 60 * 10;
                break;
            case 3:
                time = 1000 * 60 * 15;
                break;
        }

        // 设置闹钟
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, UpdateService.class);
        // Request code 0 and the same service intent make this PendingIntent match the one
        // onDisabled builds to cancel the alarm. Scheduling again with it replaces the earlier
        // alarm, so repeated calls never stack alarms.
        PendingIntent pi = PendingIntent.getService(context, 0, i, 0);
        // A trigger time of 0 lies in the past, so the first alarm is due at once and then repeats
        // at each interval. RTC does not wake the device, so alarms that fall during sleep are
        // delivered when it wakes.
        manager.setRepeating(AlarmManager.RTC, 0, time, pi);  // 重复相应时间完成循环任务
        // This runs one update immediately instead of waiting for the first alarm. As in onEnabled,
        // from Android O the service is started in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
    }

    /**
     * 小部件最后一个实例被删除时调用
     * 停止服务并取消定时任务
     *
     * @param context 上下文环境
     */
    @Override
    public void onDisabled(Context context) {
        Intent intent = new Intent(context, UpdateService.class);
        // Both steps are needed: if only the service were stopped, the next alarm would start it
        // again.
        context.stopService(intent);
        PendingIntent pi = PendingIntent.getService(context, 0, intent, 0);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pi);
    }
}
