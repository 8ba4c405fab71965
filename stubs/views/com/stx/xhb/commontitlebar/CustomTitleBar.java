/*
 * Stand-in for the CustomTitleBar view library (com.stx.xhb.commontitlebar), which no registry
 * reachable here serves. Only what the app calls: a bar with a title and text buttons at the right.
 */
package com.stx.xhb.commontitlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomTitleBar extends LinearLayout {
    private final TextView title;

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        title.setTextSize(20);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Adds a text button with this id at the right end of the bar. */
    public Button addRightTextButton(String text, int id) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }
}
