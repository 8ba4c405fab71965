/*
 * Loads each stored setting into its widget when the screen opens, and writes every widget back to
 * DbDao when Save is clicked; the Login button only starts LoginActivity. Reading and saving must
 * map values the same way. Spinner positions go through Integer.parseInt on the way in and string
 * concatenation on the way out, while the colour goes through the font_color_values array both
 * ways.
 */
package com.sybevex.geeksay.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;

import com.sybevex.geeksay.Dao.DbDao;
import com.sybevex.geeksay.R;
import com.sybevex.geeksay.View.ToastUtil;

import java.util.Arrays;

/**
 * Shows and saves every setting in GeekSetting. ShowType, UpdateTime, Playlist and FontSize store
 * the position of the chosen item, which is the code their readers parse; FontColor stores the
 * colour value beside the chosen name.
 */
public class SettingActivity extends Activity {
    private DbDao db;
    private Spinner showType, updateTime, playlist, fontColor, fontSize;
    private EditText playlistId;
    /**
     * Parallel to the FontColor spinner's items: entry i is the colour value saved when item i is
     * chosen.
     */
    private String[] fontColors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        db = new DbDao(this);
        fontColors = getResources().getStringArray(R.array.font_color_values);
        showType = findViewById(R.id.ShowType);
        updateTime = findViewById(R.id.UpdateTime);
        playlist = findViewById(R.id.Playlist);
        playlistId = findViewById(R.id.NeteasePlaylistId);
        fontColor = findViewById(R.id.FontColor);
        fontSize = findViewById(R.id.FontSize);

        // Integer.parseInt throws NumberFormatException on any stored value that is not a whole
        // number, so these keys must only ever hold positions.
        showType.setSelection(Integer.parseInt(db.getConfig("ShowType")));
        updateTime.setSelection(Integer.parseInt(db.getConfig("UpdateTime")));
        playlist.setSelection(Integer.parseInt(db.getConfig("Playlist")));
        playlistId.setText(db.getConfig("NeteasePlaylistId"));
        // indexOf gives -1 for a colour not in the array, and Math.max turns that into the first
        // item; a stored #ffe53935, at index 3, selects item 3.
        fontColor.setSelection(Math.max(0, Arrays.asList(fontColors).indexOf(db.getConfig("FontColor"))));
        fontSize.setSelection(Integer.parseInt(db.getConfig("FontSize")));

        findViewById(R.id.Save).setOnClickListener(v -> save());
        findViewById(R.id.Login).setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
    }

    private void save() {
        db.setConfig("ShowType", showType.getSelectedItemPosition() + "");
        db.setConfig("UpdateTime", updateTime.getSelectedItemPosition() + "");
        db.setConfig("Playlist", playlist.getSelectedItemPosition() + "");
        db.setConfig("NeteasePlaylistId", playlistId.getText().toString().trim());
        // Saves the colour itself, not the position, so the array's order only decides which item
        // shows as selected.
        db.setConfig("FontColor", fontColors[fontColor.getSelectedItemPosition()]);
        db.setConfig("FontSize", fontSize.getSelectedItemPosition() + "");
        ToastUtil.show(this, "保存成功");
    }
}
