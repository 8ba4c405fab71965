/*
 * Foreground service that refreshes the home-screen widget's text. onCreate registers a
 * notification channel on Android O and above, then promotes the service to foreground. Each start
 * request runs buildUpdate. buildUpdate reads ShowType from GeekSetting, fetches one item from the
 * matching source, writes three text views of the comment_one layout, and pushes them to every
 * Comment_one widget instance.
 */
package com.sybevex.geeksay.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.sybevex.geeksay.Activity.Item.Comment_one;
import com.sybevex.geeksay.Dao.DbDao;
import com.sybevex.geeksay.Model.Comment;
import com.sybevex.geeksay.Model.WidgetData;
import com.sybevex.geeksay.R;
import com.sybevex.geeksay.Util.Http.Grequest;
import com.sybevex.geeksay.Util.Netease;

public class UpdateService extends Service {
    private NotificationChannel mNotificationChannel;

    @Override
    public IBinder onBind(Intent intent) {
        // The binder gives clients in the same process direct access to this service object.
        return new MyBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start request refreshes once; this class holds no timer, so repeated refreshes
        // depend on repeated starts.
        buildUpdate();
        // START_STICKY asks the system to recreate the service after killing it, which calls
        // onStartCommand again.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //定义通知栏
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; below that, NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = "独秀说更新服务通知";
            String description = "独秀说桌面部件更新服务";
            // The first argument is the channel id, and it must equal the id string passed to
            // NotificationCompat.Builder below, or the notification has no channel on O and above.
            // The second argument is the name the user sees.
            mNotificationChannel = new NotificationChannel(name, description, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationChannel.setDescription("独秀说桌面部件更新服务运行中.请保持此通知一直存在");
            mNotificationManager.createNotificationChannel(mNotificationChannel);
        }
        //定义通知栏展现的内容信息
        NotificationCompat.Builder mNotifyCompat = new NotificationCompat.Builder(this, "独秀说更新服务通知");
        mNotifyCompat
                .setContentTitle("独秀说桌面部件更新服务")
                .setTicker("独秀说桌面部件更新服务")
                .setSmallIcon(R.mipmap.ic_launcher)
        ;
        //定义通过发送时间
        mNotifyCompat.setWhen(System.currentTimeMillis());
        // The id must be non-zero for a foreground notification; 1 is used.
        startForeground(1, mNotifyCompat.build());
    }

    private void buildUpdate() {
        //创建远程 View 对象
        RemoteViews views = new RemoteViews(getPackageName(),
                R.layout.comment_one);
        //RemoteViews 中放入 text
        switch (new DbDao(this).getConfig("ShowType")) {
            // ShowType "1", "2" and "3" pick a web source. Any other value, including the seeded
            // "0" and the "" that getConfig returns for a missing key, falls to the default
            // branch.
            case "1":
                WidgetData dutangData = new Grequest().Getdutang();
                views.setTextViewText(R.id.Content1, dutangData.getData1());
                // Empty strings are set on purpose: a partial widget update keeps any view left
                // unset, so without them the previous source's text would stay on screen.
                views.setTextViewText(R.id.Content2, "");
                views.setTextViewText(R.id.Content3, "");
                break;

            //一言
            case "2":
                WidgetData hitokotoData = new Grequest().GetHitokoto();
                views.setTextViewText(R.id.Content1, hitokotoData.getData1());
                views.setTextViewText(R.id.Content2, "");
                // data2 carries the quote's source, shown on the third line.
                views.setTextViewText(R.id.Content3, "来源：" + hitokotoData.getData2());
                break;

            //古诗词
            case "3":
                WidgetData gushiData = new Grequest().GetGushi();
                views.setTextViewText(R.id.Content1, gushiData.getData1());
                views.setTextViewText(R.id.Content2, gushiData.getData2());
                views.setTextViewText(R.id.Content3, gushiData.getData3());
                break;

            //网易云default
            default:
                // This branch needs the service context, unlike the Grequest sources.
                Comment comment = new Netease().GetCommentWidget(this);
                views.setTextViewText(R.id.Content1, comment.getContent());
                views.setTextViewText(R.id.Content2, "歌曲名：" + comment.getSongname());
                views.setTextViewText(R.id.Content3, "评论者：" + comment.getNickname());
                break;
        }
        //获取部件管理器
        AppWidgetManager awgr = AppWidgetManager.getInstance(this);
        //获取 ComponentName，在 ComponentName 中声明要更新的部件
        ComponentName cn = new ComponentName(this, Comment_one.class);
        //执行更新: partial, so the widget's clicks and style stay
        awgr.partiallyUpdateAppWidget(awgr.getAppWidgetIds(cn), views);
    }

    /**
     * An inner, non-static class, so getService can return the enclosing service instance.
     */
    class MyBinder extends Binder {
        public UpdateService getService() {
            return UpdateService.this;
        }
    }

}
