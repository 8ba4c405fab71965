/*
 * Sends GET and POST requests through one OkHttp client per instance, resolving hosts with GetDNS,
 * and returns the response body as a string or a fixed failure text. httpGet makes its call on a
 * worker thread that it joins, while httpPost runs on the caller's thread.
 */
package com.sybevex.geeksay.Util.Http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.sybevex.geeksay.Util.Dns.GetDNS;

public class HttpData {
    /**
     * Starts as "false" and is replaced only by the body of a successful GET, so a failed GET
     * returns "false".
     */
    private String ReturnString="false";

    public static final MediaType JSON= MediaType.parse("application/json; charset=utf-8");

    /**
     * The connect timeout is 30 s and the write timeout 60 s; the read timeout keeps OkHttp's
     * default.
     */
    OkHttpClient httpClient=new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60,TimeUnit.SECONDS)
            .dns(new GetDNS())
            .build();

    public String httpGet(String url){
        Request request=new Request.Builder()
                .url(url)
                .build();
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response=httpClient.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        ReturnString=response.body().string();
                    }
                } catch (IOException e) {

                }
            }
        });
        thread.start();
        try {
            thread.join();
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        return ReturnString;
    }

    public String httpPost(String url,String data){
        RequestBody body=RequestBody.create(JSON,data);
        Request request=new Request.Builder()
                .url(url)
                .post(body)
                .build();
        try(Response response=httpClient.newCall(request).execute()){
            if(response.isSuccessful()){
                return response.body().string();
            }
            // A non-2xx reply gives "other false" and an I/O error gives "Io false". Neither is a
            // JSON object, so Grequest's validity check rejects both.
            return "other false";
        } catch (IOException e) {
            return "Io false";
        }
    }


}
