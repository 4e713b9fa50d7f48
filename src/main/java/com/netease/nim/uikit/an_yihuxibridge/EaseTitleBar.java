package com.netease.nim.uikit.an_yihuxibridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;

/**
 * The title bar that each screen draws: a back area on the left, the title with a sub-title,
 * and an image or text button on the right.
 */
public class EaseTitleBar extends RelativeLayout {

    private RelativeLayout leftLayout;
    private ImageView leftImage;
    private RelativeLayout rightLayout;
    private ImageView rightImage;
    private TextView rightText;
    private TextView titleView;
    private TextView subTitleView;

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftImage = (ImageView) findViewById(R.id.left_image);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        rightImage = (ImageView) findViewById(R.id.right_image);
        rightText = (TextView) findViewById(R.id.right_text);
        titleView = (TextView) getChildAt(1).findViewById(R.id.title); // not the bar itself, when it has the id "title"
        subTitleView = (TextView) findViewById(R.id.sub_title);
        if (attrs != null) {
            // android:tag of the bar in a layout gives its title
            Object tag = getTag();
            if (tag != null) titleView.setText(tag.toString());
            // android:src of the bar gives the picture of its right button, shown from the start
            int right = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
            if (right != 0) setRightImageResource(right);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubText(String text) {
        subTitleView.setText(text);
        subTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(View.VISIBLE);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
    }
}
