/*
 * Full-screen overlay with no animation, built from three tappable regions. The first region is
 * sized to the vertical offset in location[1], and the second is sized from the screen width. A
 * tap on any of the three calls the caller's play listener and then closes the overlay. The popup
 * callback given to XPopup has empty hooks.
 */
package com.vallaria.taptop.ui.tools.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.vallaria.taptop.R;
import com.vallaria.taptop.util.ScreenUtils;

public class ScrollPass3ScreenDialog  extends FullScreenPopupView  {

    private Context context;
    /**
     * Only index 1 is read, as the first region's height in pixels, so the array needs at least
     * two elements.
     */
    private int[] location;

    /**
     * May be null: the shared click handler checks it before calling.
     */
    private OnClickPlayListener onClickPlayListener;


    public ScrollPass3ScreenDialog(@NonNull Context context,int[] location, OnClickPlayListener onClickPlayListener) {
        super(context);
        this.context = context;
        this.location = location;
        this.onClickPlayListener = onClickPlayListener;
    }

    public interface OnClickPlayListener{
        void onClickPlay();
    }


    private int ani_time = 500;

    /**
     * Builds the overlay with NoAnimation and returns the instance that XPopup shows.
     */
    public static ScrollPass3ScreenDialog show(Context activity, int[] location, OnClickPlayListener onClickPlayListener) {

        final ScrollPass3ScreenDialog pop = new ScrollPass3ScreenDialog(activity,location,onClickPlayListener);
        new XPopup.Builder(activity)
            .E(false)
            .F(false)
            .H(false)
                .setPopupCallback(new com.lxj.xpopup.e.i_2() {
                    @Override
                    public void a() {

                    }

                    @Override
                    public boolean b() {
                        return false;
                    }

                    @Override
                    public void c() {

                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onShow() {

                    }
                })
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(pop)
            .show();
        return pop;
    }



    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        View view1 = findViewById(R.id.view1);
        LinearLayout.LayoutParams view1Params = (LinearLayout.LayoutParams) view1.getLayoutParams();
        // Sizes the first region so it reaches down to the offset passed by the caller.
        view1Params.height = location[1];
        view1.setLayoutParams(view1Params);

        RelativeLayout view2 = findViewById(R.id.view2);
        // The cast applies to the screen width, then integer math scales it by 211/374; the *100
        // and /100 cancel apart from truncation. With width 1080: 1080*211*100 = 22788000, /374 =
        // 60930, /100 = 609 px.
        int rewardListHeight = (int)ScreenUtils.getScreenWidth() * 211 * 100 / 374 / 100;
        LinearLayout.LayoutParams view2Params = (LinearLayout.LayoutParams) view2.getLayoutParams();
        // Adds 58 dp to the scaled height, giving the second region's full height.
        view2Params.height = rewardListHeight + ScreenUtils.dp2px(58);
        view2.setLayoutParams(view2Params);

        // One handler is shared by all three regions. It notifies the listener before dismissing,
        // so the listener runs while the overlay still exists.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickPlayListener!=null){
                    onClickPlayListener.onClickPlay();
                }
                dismiss();
            }
        };

        view1.setOnClickListener(onClickListener);
        view2.setOnClickListener(onClickListener);

        View view3 = findViewById(R.id.view3);
        view3.setOnClickListener(onClickListener);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow(){
        super.onShow();
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_dialog_scrollpass3sceen;
    }
}
