/*
 * Builds one Toast around an inflated layout_toast view and reuses it. A constructor inflates the
 * layout, keeps its TextView, and sets bottom gravity with a 50 dp offset and the chosen duration.
 * The show methods then only swap the text on that same view before showing. showTextDelayed goes
 * through a Handler, so calls that come less than 100 ms apart produce a single show with the
 * latest text.
 */
package com.vallaria.taptop.util.toast;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.vallaria.taptop.R;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.StringUtils;

/**
 * Toast Custom Util
 */
public class CustomToast {

    private Toast toast;
    private TextView textView;
    /**
     * Created without a Looper argument, so it binds to the constructing thread's looper; build
     * this object on a thread that has one.
     */
    private Handler handler = new Handler();
    /**
     * Offset the distance from the bottom
     */
    private int offsetY = ScreenUtils.dp2px(50);

    /**
     * Defaults the duration to Toast.LENGTH_LONG.
     */
    public CustomToast(AppCompatActivity activity) {
        this(activity, Toast.LENGTH_LONG);
    }

    public CustomToast(AppCompatActivity activity, int duration) {
        // When the activity already has a layout_toast view, it is passed as root, so the new
        // layout attaches to it and inflate returns that root, whose subtree holds textView.
        View layout = LayoutInflater.from(activity)
                .inflate(R.layout.layout_toast, activity.findViewById(R.id.layout_toast));
        textView = (TextView) layout.findViewById(R.id.textView);
        
        toast = new Toast(activity);
        toast.setGravity(Gravity.BOTTOM, 0, offsetY);
        toast.setDuration(duration);
        toast.setView(layout);
    }

    public CustomToast(Context context, int duration) {
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.layout_toast, null);
        textView = (TextView) layout.findViewById(R.id.textView);
        
        toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, offsetY);
        toast.setDuration(duration);
        toast.setView(layout);
    }

    public void showText(@StringRes int textResId) {
        textView.setText(textResId);
        toast.show();
    }

    public void showTextDelayed(String text) {
        // Empty text returns before touching the view, leaving the earlier text and any pending
        // show as they were.
        if (StringUtils.isEmpty(text)) {
            return;
        }

        textView.setText(text);
        // Drops any show still waiting before posting a new one; the text is already updated, so
        // only the latest text appears.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.show();
            }
        }, 100);
    }
}
