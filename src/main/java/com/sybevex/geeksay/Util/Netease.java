/*
 * Fetches NetEase comments through Grequest along a path chosen from stored settings, and saves
 * whatever arrives into the local database on a background thread. Each public method sets dbo
 * before calling getUrl, which reads its configuration through it.
 */
package com.sybevex.geeksay.Util;

import android.content.Context;

import com.sybevex.geeksay.Dao.DbDao;
import com.sybevex.geeksay.Model.Comment;
import com.sybevex.geeksay.Util.Http.Grequest;

import java.util.List;

public class Netease {
    private DbDao dbo;
    public List<Comment> GetComment(final Context context, int Num){
        dbo=new DbDao(context);
        Grequest request=new Grequest();
        // A failed request yields an empty list, which is not null, so it is still passed to
        // CommentsSave.
        List<Comment> list=request.GetCommentByNum(Num,getUrl());
        if (list != null) {
            new Thread(() -> {
                DbDao dbdao = new DbDao(context);
                dbdao.CommentsSave(list);
            }).start();
        }
        return list;
    }
    /**
     * Asks for one comment. A null or empty result falls back to a random comment from the local
     * database, so the widget still has text offline, or to an empty comment when none is stored.
     */
    public Comment GetCommentWidget(final Context context){
        dbo=new DbDao(context);
        Grequest request=new Grequest();
        List<Comment> list=request.GetCommentByNum(1,getUrl());
        if(list!=null&&list.size()>0){
            new Thread(() -> {
                DbDao dbdao = new DbDao(context);
                dbdao.CommentWidgetSave(list.get(0));
            }).start();
            return list.get(0);
        }
        else {
            Comment comment=dbo.RandomComment();
            return comment!=null?comment:new Comment();
        }
    }

    private String getUrl(){
        // Playlist chooses the path. Empty or missing gives PlayList/Random/. 2 to 29 gives Top/
        // with the number minus 3, so 5 gives Top/2/ and 2 gives Top/-1/. 1 uses a stored playlist
        // id, and any other number gives Random/.
        String playlist=dbo.getConfig("Playlist");
        if(playlist==null||playlist.isEmpty()){
            return "PlayList/Random/";
        }
        // A setting that is not a number makes parseInt throw NumberFormatException.
        int num=Integer.parseInt(playlist);
        if(num>1&&num<30){
            num-=3;
            return "Top/"+ num+"/";
        }
        else if(num==1){
            String playlistId=dbo.getConfig("NeteasePlaylistId");
            if(playlistId==null||playlistId.isEmpty()){
                return "Random/";
            }
            else{
                return "PlayList/"+playlistId+"/";
            }
        }
        else{
            return "Random/";
        }
    }
}
