/*
 * Carries one comment's identifiers, names, text and counts as mutable properties, each reached
 * through a plain getter and setter with no checks or conversions. The no-argument constructor
 * plus the setters let a mapper build an instance one property at a time. The seven-argument
 * constructor sets the fields that stored comments and tests supply, and everything else keeps
 * Java defaults.
 */
package com.sybevex.geeksay.Model;

/**
 * One song comment, as the API's data items carry it and as the Comment and CommentWidget tables
 * store it. fastjson fills it through the setters.
 */
public class Comment {
    /**
     * Numeric fields read 0 and text fields null whenever nothing sets them, for example a count
     * the source data leaves out.
     */
    private int id, songid, userid, commentid, likedcount, dislikenum, likenum;
    private String songname, nickname, avatarurl, commenttime, content;

    public Comment() {
    }

    /**
     * Leaves avatarurl, commenttime, likedcount, dislikenum and likenum unset; songname follows
     * songid and nickname follows userid, so (7, 2001, name, 3005, ...) gives id 7, song 2001,
     * user 3005.
     */
    public Comment(int id, int songid, String songname, int userid, String nickname, int commentid, String content) {
        this.id = id;
        this.songid = songid;
        this.songname = songname;
        this.userid = userid;
        this.nickname = nickname;
        this.commentid = commentid;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSongid() {
        return songid;
    }

    public void setSongid(int songid) {
        this.songid = songid;
    }

    public String getSongname() {
        return songname;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public int getCommentid() {
        return commentid;
    }

    public void setCommentid(int commentid) {
        this.commentid = commentid;
    }

    public String getCommenttime() {
        return commenttime;
    }

    public void setCommenttime(String commenttime) {
        this.commenttime = commenttime;
    }

    public int getLikedcount() {
        return likedcount;
    }

    public void setLikedcount(int likedcount) {
        this.likedcount = likedcount;
    }

    public int getDislikenum() {
        return dislikenum;
    }

    public void setDislikenum(int dislikenum) {
        this.dislikenum = dislikenum;
    }

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
