/*
 * Shows a list of comments fetched by Netease.GetComment, with loading of more rows when the list
 * is pulled up. onCreate starts a background fetch whose result replaces CommentList and sends
 * message 2, so the main-thread handler builds the adapter over that list. Each load-more starts
 * another fetch that sends its rows in message 1, and the handler appends them to the same list
 * the adapter wraps. CommentList is shared between the worker threads and the handler. The title
 * bar's right button opens SettingActivity.
 */
package com.sybevex.geeksay.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.sybevex.geeksay.Model.Comment;
import com.sybevex.geeksay.R;
import com.sybevex.geeksay.Util.Adapter.CommentAdapter;
import com.sybevex.geeksay.Util.Netease;
import com.sybevex.geeksay.View.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.stx.xhb.commontitlebar.CustomTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SayMainActivity extends Activity {
    /**
     * Null until message 2 is handled. Message 1 checks for this, so rows appended earlier still
     * show once the adapter is built over the same list.
     */
    private CommentAdapter CommentAdapter;
    private Context context;
    private Handler handler;
    /**
     * Starts empty and is replaced by initList's worker thread before message 2 is sent, so the
     * adapter wraps the fetched list and not this initial one.
     */
    private List<Comment> CommentList=new ArrayList<>();

    /**
     * Built with the activity on the main thread, so both messages are handled there. What 1
     * appends the rows that LoadsList fetched to CommentList, shows them once the adapter exists
     * and ends the load, and what 2 builds the adapter over CommentList and attaches it.
     * Returning false also lets Handler.handleMessage run.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    SayMainActivity.this.CommentList.addAll((List<Comment>)msg.obj);
                    if(CommentAdapter!=null){
                        CommentAdapter.notifyDataSetChanged();
                    }
                    ((RefreshLayout)findViewById(R.id.refreshLayout)).finishLoadMore();
                    break;
                case 2:
                    CommentAdapter =new CommentAdapter(SayMainActivity.this,R.layout.comment_list,CommentList);
                    ListView listView = findViewById(R.id.commont_list);
                    listView.setAdapter(CommentAdapter);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.say_main);
        context = getBaseContext();
        initList();
        InitTopBar();
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-down refresh is off; only loading more at the bottom of the list is enabled.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Finishes the load after a 2000 ms delay, so the footer closes even when no
                // message 1 arrives, such as when the fetch returns nothing.
                refreshLayout.finishLoadMore(2000);

                // LoadsList returns true as soon as its thread starts, before any comments arrive;
                // message 1 shows them and ends the load when they do.
                if(!LoadsList()){
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }
    /**
     * Fetches the first 10 comments off the main thread. On a null or empty result only a toast is
     * shown, no message is sent and no adapter is built.
     */
    private void initList(){
        Context context=this;
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                Netease netease=new Netease();
                List<Comment> commentlist=netease.GetComment(context,10);
                if(commentlist!=null&&commentlist.size()>0){
                    Message message = Message.obtain();
                    // Assigned before sendMessage, so the handler, which runs afterwards, builds
                    // the adapter over this new list.
                    SayMainActivity.this.CommentList=commentlist;
                    message.what=2;

                    myHandler.sendMessage(message);
                }else{
                    //如果断网的话
                    ToastUtil.show(context,"网络出现问题，如果是刚设置完成自定义歌单，请等待数据采集,大约需要一分钟！");
                }
            }

        });
        thread.start();
    }
    /**
     * Same fetch as initList, but the rows travel in message.obj instead of replacing CommentList,
     * because the adapter already holds the existing list object.
     */
    private boolean LoadsList(){
        Context context=this;
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the new rows are sent: message 1 appends them on the main thread to the list
                // the adapter wraps.
                Netease netease=new Netease();
                List<Comment> commentlist=netease.GetComment(context,10);
                if(commentlist!=null&&commentlist.size()>0){
                    Message message = Message.obtain();
                    message.obj=commentlist;
                    message.what=1;

                    myHandler.sendMessage(message);
                }else{
                    //如果断网的话
                    ToastUtil.show(context,"网络出现问题，如果是刚设置完成自定义歌单，请等待数据采集,大约需要一分钟！");
                }
            }
        });
        thread.start();
        return true;

    }
    /**
     * Sets the title and adds a right-side text button with id topbar_right_about_button whose
     * click opens SettingActivity.
     */
    public void InitTopBar(){
        CustomTitleBar mCustomTitleBar=findViewById(R.id.titlebar);
        mCustomTitleBar.setTitle("独秀说");

        //设置右侧标题按键
        mCustomTitleBar.addRightTextButton("设置",R.id.topbar_right_about_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当点击设置按钮
                Intent intent = new Intent(SayMainActivity.this.context, SettingActivity.class);
                // Needed because the Intent is started from the base context saved in onCreate,
                // not from the activity itself.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SayMainActivity.this.context.startActivity(intent);
            }
        });


    }




}
