/*
 * Fetches quotes and comments and performs login and registration against one REST base URL, with
 * each call going through HttpData and fastjson. Apart from UserReg, every method builds a URL
 * from API, ignores the body unless it is a JSON object with status 1, and maps its data field to
 * a model held on this instance. Because results live in instance fields, the widget methods share
 * widgetdata, and a later call on the same object starts from what an earlier call left.
 */
package com.sybevex.geeksay.Util.Http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.sybevex.geeksay.Model.Comment;
import com.sybevex.geeksay.Model.User;
import com.sybevex.geeksay.Model.WidgetData;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method runs its request on a new thread and joins it, so the caller blocks. Results are
 * written to fields by the worker and read after the join. When HttpData gives its failure text
 * instead of JSON, the worker ends and the field keeps its starting value.
 */
public class Grequest {

    /**
     * Filled by GetCommentByNum. It stays empty when the request fails and becomes null when a
     * data entry cannot be cast.
     */
    private List<Comment> CommentList = new ArrayList<>();
    private String API="https://api.quotes.example";
    /**
     * Default reply of UserReg, a network-error message, returned when the server gives no usable
     * JSON.
     */
    private String msg="网络请求出错，请检测网络";
    /**
     * Stays null unless UserLogin gets status 1, so a failed login returns null.
     */
    private Object obj;
    public Comment Comment=new Comment();
    public WidgetData widgetdata=new WidgetData();

    public List<Comment> GetCommentByNum(int Num,String Url){
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                HttpData httpData=new HttpData();
                // The path is Url followed directly by Num, and the Url from Netease.getUrl
                // already ends in a slash. For example, Url "Top/2/" with Num 5 gives
                // API/V1/Netease/Top/2/5.
                String retn=httpData.httpGet(API+"/V1/Netease/"+Url+Num);
                if (!JSON.isValidObject(retn)) return;
                JSONObject json= JSON.parseObject(retn);
                if (json.getInteger("status")==1) {
                    try {
                        for (Object item : json.getJSONArray("data")) {
                            // Entries are appended to whatever the field already holds, so reusing
                            // one instance collects comments across calls.
                            CommentList.add(JSON.parseObject(item.toString(), new TypeReference<Comment>() {
                            }));
                        }
                    }catch (ClassCastException classCastException){
                        CommentList=null;
                    }
                }
            }
        });
        thread.start();
        try {
            // If the wait is interrupted, the stack trace is printed and the field's current value
            // is returned, even though the worker may still be running.
            thread.join();
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        return CommentList;
    }

    public WidgetData Getdutang(){
        Thread thread = new Thread(() -> {
            HttpData httpData = new HttpData();
            String retn = httpData.httpGet(API + "/V1/Dutang");
            if (!JSON.isValidObject(retn)) return;
            JSONObject json = JSON.parseObject(retn);
            if (json.getInteger("status") == 1) {
                try {
                    // Every entry overwrites widgetdata, so only the content of the last element
                    // is returned.
                    for (Object item : json.getJSONArray("data")) {
                        JSONObject jsonObject = (JSONObject) item;
                        widgetdata=new WidgetData(jsonObject.getString("content"));
                    }
                }catch (ClassCastException classCastException){
                    widgetdata=null;
                }
            }
        });
        thread.start();
        try {
            thread.join();
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        return widgetdata;
    }

    public WidgetData GetGushi(){
        Thread thread = new Thread(() -> {
            HttpData httpData = new HttpData();
            String retn = httpData.httpGet(API + "/V1/Gushi");
            if (!JSON.isValidObject(retn)) return;
            JSONObject json = JSON.parseObject(retn);
            if (json.getInteger("status") == 1) {
                try {
                    // Here data is a single object rather than an array, and it supplies content,
                    // subject and author.
                    JSONObject datainfo=JSON.parseObject(json.getString("data"));
                    widgetdata=new WidgetData(datainfo.getString("content"),datainfo.getString("subject"),datainfo.getString("author"));
                }catch (ClassCastException classCastException){
                    widgetdata=null;
                }
            }
        });
        thread.start();
        try {
            thread.join();
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        return widgetdata;
    }

    public WidgetData GetHitokoto(){
        Thread thread = new Thread(() -> {
            HttpData httpData = new HttpData();
            String retn = httpData.httpGet(API + "/V1/Hitokoto/1");
            if (!JSON.isValidObject(retn)) return;
            JSONObject json = JSON.parseObject(retn);
            if (json.getInteger("status") == 1) {
                try {
                    for (Object item : json.getJSONArray("data")) {
                        JSONObject jsonObject = (JSONObject) item;
                        // As in Getdutang, the last element wins; it supplies both content and
                        // source.
                        widgetdata=new WidgetData(jsonObject.getString("content"),jsonObject.getString("source"));
                    }
                }catch (ClassCastException classCastException){
                    widgetdata=null;
                }
            }
        });
        thread.start();
        try {
            thread.join();
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        return widgetdata;
    }

    public User UserLogin(User data){
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                HttpData httpData=new HttpData();
                // The User is serialized to JSON as the request body. httpPost runs synchronously
                // inside this worker thread.
                String retn=httpData.httpPost(API+"/User/Login", JSON.toJSON(data).toString());
                if (!JSON.isValidObject(retn)) return;
                JSONObject json=JSON.parseObject(retn);
                if (json.getInteger("status")==1) {
                    JSONObject data = JSON.parseObject(json.getString("data"));
                    // The data object of the reply supplies the username, email, token and token
                    // key for the returned User.
                    obj=new User(data.getString("Username"),data.getString("Email"),data.getString("Token"),data.getString("TokenKey"));
                }
            }
        });
        thread.start();
        try {
            thread.join();
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        return (User)obj;
    }

    public String UserReg(User data){
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                HttpData httpData=new HttpData();
                String retn=httpData.httpPost(API+"/User/Reg", JSON.toJSON(data).toString());
                System.out.print(retn);
                if (!JSON.isValidObject(retn)) return;
                JSONObject json=JSON.parseObject(retn);
                // Any non-empty status, whether success or not, makes the server's msg the return
                // value.
                if(json.getString("status").length()>0){
                    msg=json.getString("msg");
                }
            }
        });
        thread.start();
        try {
            thread.join();
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        return msg;
    }
}
