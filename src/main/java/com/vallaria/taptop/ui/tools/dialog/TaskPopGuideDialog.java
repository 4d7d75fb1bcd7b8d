/*
 * Full-screen overlay that frames a band of the given height at vertical offset location[1]. A
 * hand image sits inside the band, and two side views are animated through ScreenUtils. onCreate
 * sizes the top region to the offset and the band to the height, places the hand, and slides the
 * top and bottom regions in from off-screen over 250 ms. A tap on any of the three regions calls
 * the play listener and then closes the overlay.
 */
package com.vallaria.taptop.ui.tools.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.vallaria.taptop.R;
import com.vallaria.taptop.util.ScreenUtils;

public class TaskPopGuideDialog extends FullScreenPopupView {

    private Context context;
    /**
     * Pixel height of the framed band. It sets view2's height, the hand position and the bottom
     * slide distance.
     */
    private int height;
    /**
     * Only index 1 is read, as the band's top offset, so the array needs at least two elements.
     */
    private int[] location;

    private OnClickPlayListener onClickPlayListener;


    public TaskPopGuideDialog(@NonNull Context context, int[] location, int height, OnClickPlayListener onClickPlayListener) {
        super(context);
        this.context = context;
        this.location = location;
        this.onClickPlayListener = onClickPlayListener;
        this.height = height;
    }

    public interface OnClickPlayListener{
        void onClickPlay();
    }


    /**
     * Builds the overlay with NoAnimation and returns the instance that XPopup shows.
     */
    public static TaskPopGuideDialog show(Context activity, int[] location, int height, OnClickPlayListener onClickPlayListener) {

        final TaskPopGuideDialog pop = new TaskPopGuideDialog(activity,location,height,onClickPlayListener);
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
        view1Params.height = location[1];
        view1.setLayoutParams(view1Params);

        ImageView handImageView = findViewById(R.id.hand);
        RelativeLayout.LayoutParams handLayoutParams = (RelativeLayout.LayoutParams) handImageView.getLayoutParams();
        // The hand sits at the band top plus height/2.2, truncated by the cast. For example,
        // location[1] 400 and height 220 give 400 + 100 = 500 px.
        handLayoutParams.topMargin = (int) (location[1] + (float)(height) / 2.2);
        handImageView.setLayoutParams(handLayoutParams);
        ScreenUtils.startHandAnimation(context,handImageView);

        LinearLayout view2 = findViewById(R.id.view2);
        LinearLayout.LayoutParams view2Params = (LinearLayout.LayoutParams) view2.getLayoutParams();
        view2Params.height = height;
        view2.setLayoutParams(view2Params);

        View leftView = findViewById(R.id.leftView);
        ScreenUtils.animateView(leftView);

        View rightView = findViewById(R.id.rightView);
        ScreenUtils.animateView(rightView);


        // Shared by all three regions. The listener is notified before dismiss.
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

        // slide the top and bottom views in from their off-screen positions
        int v3TransH = ScreenUtils.getScreenHeight() - location[1] - height;
        // v3TransH is the distance from the band's bottom edge to the screen bottom. For example,
        // screen 2000, offset 400 and height 220 give 1380 px.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Reads the animated fraction, which moves from 0 to 1 and slows toward the end.
                float currentValue = Float.valueOf("" + animation.getAnimatedValue());
                // At 0, view1 is shifted up by its own height and view3 down by v3TransH; at 1
                // both are in place. Halfway, with offset 400, view1 sits at -200 px.
                view1.setTranslationY(-(int) (location[1] * (1 - currentValue)));
                view3.setTranslationY((int) (v3TransH * (1 - currentValue)));
            }
        });
        animator.setTarget(this);
        // Both slides finish within 250 ms because they are driven by the same animator.
        animator.setDuration(250);
        animator.start();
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
        return R.layout.layout_dialog_taskpopguide;
    }
}
