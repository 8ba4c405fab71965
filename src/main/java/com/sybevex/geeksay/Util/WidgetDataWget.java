/*
 * Fetches one quote for a widget from one of three sources through Grequest. Whether or not the
 * result is null, it is passed to DbDao.WidgetDataSave on a new thread and then returned. The
 * caller does not wait for that save to finish.
 */
package com.sybevex.geeksay.Util;

import android.content.Context;

import com.sybevex.geeksay.Dao.DbDao;
import com.sybevex.geeksay.Model.WidgetData;
import com.sybevex.geeksay.Util.Http.Grequest;

public class WidgetDataWget {
    private DbDao dbo;

    public WidgetData GetDutang(final Context context){
        // Each save thread builds its own DbDao from context instead of sharing one across
        // threads.
        dbo=new DbDao(context);
        Grequest request=new Grequest();
        // Null comes back only when a data entry could not be cast; a failed request returns a
        // blank WidgetData instead.
        WidgetData data=request.Getdutang();
        if(data!=null){
            new Thread(() -> {
                DbDao dbdao = new DbDao(context);
                dbdao.WidgetDataSave(data);
            }).start();
        }
        else{
            new Thread(() -> {
                DbDao dbdao = new DbDao(context);
                dbdao.WidgetDataSave(data);
            }).start();
        }
        return data;
    }
    public WidgetData GetGushi(final Context context){
        dbo=new DbDao(context);
        Grequest request=new Grequest();
        WidgetData data=request.GetGushi();
        if(data!=null){
            new Thread(() -> {
                DbDao dbdao = new DbDao(context);
                dbdao.WidgetDataSave(data);
            }).start();
        }
        else{
            new Thread(() -> {
                DbDao dbdao = new DbDao(context);
                dbdao.WidgetDataSave(data);
            }).start();
        }
        return data;
    }

    public WidgetData GetHitokoto(final Context context){
        dbo=new DbDao(context);
        Grequest request=new Grequest();
        WidgetData data=request.GetHitokoto();
        if(data!=null){
            new Thread(() -> {
                DbDao dbdao = new DbDao(context);
                dbdao.WidgetDataSave(data);
            }).start();
        }
        else{
            new Thread(() -> {
                DbDao dbdao = new DbDao(context);
                dbdao.WidgetDataSave(data);
            }).start();
        }
        return data;
    }
}
