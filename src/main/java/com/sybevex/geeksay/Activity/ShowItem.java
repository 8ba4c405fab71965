/*
 * Displays one comment, looked up by DbDao.find with the string id from the intent's "id" extra,
 * then answers taps. The name and song name open view intents built from the comment's user and
 * song ids, the content copies its text to the clipboard, and the save button renders the card to
 * a PNG. The comment loaded in onCreate stays in a field, so every click handler reads the same
 * record.
 */
package com.sybevex.geeksay.Activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sybevex.geeksay.Dao.DbDao;
import com.sybevex.geeksay.Model.Comment;
import com.sybevex.geeksay.R;
import com.sybevex.geeksay.View.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import butterknife.ButterKnife;

/**
 * Shows one stored comment as a card. The views and clicks are bound by ShowItem_ViewBinding.
 */
public class ShowItem extends Activity {
    /**
     * Left non-private because ButterKnife's generated binding assigns these fields directly.
     */
    TextView Comment_Cusername;
    TextView ShowTime;
    TextView Content;
    TextView Comment_Songname;
    Button SaveImgs;
    private Comment comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_item);
        // Must follow setContentView, since the binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        comment = new DbDao(this).find(getIntent().getStringExtra("id"));
        Comment_Cusername.setText(comment.getNickname());
        Content.setText(comment.getContent());
        Comment_Songname.setText(comment.getSongname());
        // find fills no comment time, so the card shows when it was shown.
        ShowTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
    }

    void UsernameClick() {
        // Appends the numeric id to the URI path, so userid 3005 gives a URI ending in user/3005.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("orpheus://user/" + comment.getUserid())));
    }

    void SongClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("orpheus://song/" + comment.getSongid())));
    }

    void ContentClick() {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("Label", comment.getContent()));
        ToastUtil.show(this, "复制成功！");
    }

    /**
     * Draws the card (the views around the content) into a PNG in the app's pictures folder.
     */
    void SaveImgClick() {
        View card = (View) Content.getParent();
        // Sized from the card's laid-out width and height; Bitmap.createBitmap rejects a zero
        // size, so the card must already have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        // Named by the comment's id, e.g. comment_7.png, so saving the same comment again
        // overwrites its file.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "comment_" + comment.getId() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            ToastUtil.show(this, "图片已保存到 " + file.getPath());
        } catch (IOException e) {
            ToastUtil.show(this, "图片保存失败");
        }
    }
}
