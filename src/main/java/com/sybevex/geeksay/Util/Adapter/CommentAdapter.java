/*
 * Turns each Comment in a list into a row showing its content, song name and nickname, and makes a
 * tap on that row open ShowItem for that comment. The list and the row layout come from the
 * constructor, and getView runs once for each visible row.
 */
package com.sybevex.geeksay.Util.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sybevex.geeksay.Activity.ShowItem;
import com.sybevex.geeksay.Model.Comment;
import com.sybevex.geeksay.R;

import java.util.List;

/**
 * Extends the raw ArrayAdapter, so getItem returns Object and each row's item must be cast back to
 * Comment.
 */
public class CommentAdapter extends ArrayAdapter {
    private Context context;
    private final int resourceId;

    public CommentAdapter(Context context, int textViewResourceId, List<Comment> objects) {
        super(context, textViewResourceId, objects);
        this.context=context;
        resourceId = textViewResourceId;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Comment comment = (Comment) getItem(position); // 获取当前项的实例
        // A new row is inflated on every call and convertView is never reused. Because the parent
        // is null, the layout's own root params are not applied against the list.
        View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
        TextView content = view.findViewById(R.id.content);
        TextView songname=view.findViewById(R.id.Songname);
        TextView nickname=view.findViewById(R.id.CUsername);
        content.setText(comment.getContent());
        songname.setText(comment.getSongname());
        nickname.setText(comment.getNickname());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ShowItem.class);
                // Appending an empty string turns the id into a String extra rather than a number.
                intent.putExtra("id",comment.getId()+"");
                context.startActivity(intent);
            }
        });

        return view;
    }
}
