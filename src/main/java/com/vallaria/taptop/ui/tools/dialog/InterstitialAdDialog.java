/*
 * Shows an ad item that the caller already holds inside a centered popup, with a close icon gated
 * behind a six-second countdown. The static show builds the popup through XPopup and returns it.
 * onCreate logs an analytics event with the ad type, asks MultiPriceAdManager2 to render the item
 * into the ad container, and starts the countdown. The caller's AdCallback2 hears whether
 * rendering succeeded, and a failed render also closes the popup. onDismiss cancels the countdown
 * and resets the manager position tied to the item's release tag.
 */
package com.vallaria.taptop.ui.tools.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.vallaria.taptop.R;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.utils.ad.AdCallback2;
import com.vallaria.taptop.utils.ad.AdCallback2;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;

public class InterstitialAdDialog extends BasePopupView {

    private String adType;
    private Context context;
    private MPAdItem adItem;
    /**
     * May be null: both forwarding calls in onCreate check it before use.
     */
    private AdCallback2 interstitialH5CallbackListener;
    /**
     * Created in onCreate and kept here so onDismiss can cancel it.
     */
    private CountDownTimer countDownTimer;


    public InterstitialAdDialog(@NonNull Context context,String adType, MPAdItem adItem, AdCallback2 interstitialH5CallbackListener) {
        super(context);
        this.context = context;
        this.adType = adType;
        this.adItem = adItem;
        this.interstitialH5CallbackListener = interstitialH5CallbackListener;
    }


    /**
     * Returns the same instance handed to XPopup, so the caller can dismiss it later.
     */
    public static InterstitialAdDialog show(AppCompatActivity activity, String adType, MPAdItem adItem,AdCallback2 listener) {

        final InterstitialAdDialog pop = new InterstitialAdDialog(activity, adType, adItem, listener);
        new XPopup.Builder(activity).E(false).F(false).H(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter).asCustom(pop).show();

        return pop;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        Analytics.logEventBlock(10100,b -> {
            b.putString("code",adType);
        });


        FrameLayout adContainer = findViewById(R.id.fl_ad_container);
        // Results are relayed to the caller's listener. On failure the popup closes itself, which
        // also runs the cleanup in onDismiss.
        MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(context, adType, adContainer, adItem, new AdCallback2() {
            @Override
            public void onFailed() {
                if(interstitialH5CallbackListener != null){
                    interstitialH5CallbackListener.onFail();
                }
                dismiss();
            }

            @Override
            public void onSuccess() {
                if(interstitialH5CallbackListener != null){
                    interstitialH5CallbackListener.onSuccess();
                }
            }
        });


        ImageView closeIv = findViewById(R.id.iv_close);
        closeIv.setOnClickListener(v -> {
            dismiss();
        });

        TextView countDownTv = findViewById(R.id.countDownTv);
        // Six seconds with one-second ticks. Integer division truncates the remaining time, so
        // 5999 ms left shows "5s".
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int i = (int) (millisUntilFinished / 1000);
                countDownTv.setText(i + "s");

                Logger.d("countdown:" + countDownTv.getText().toString());
            }

            @Override
            public void onFinish() {
                Logger.d("countdown： onfinish");
                // When the countdown ends, the label is hidden and the close icon is made visible,
                // so the user can only close the popup by hand from that point.
                countDownTv.setVisibility(GONE);
                closeIv.setVisibility(VISIBLE);
            }
        }.start();
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();

        // Stops onTick and onFinish from touching this popup's views after it has closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Resets the manager position registered under this item's release tag. With a null item
        // there is no tag, so the step is skipped.
        if (adItem != null) {
            MultiPriceAdManager2.getInstance().resetPosition(adItem.getTagForRelease());
        }
    }


    @Override
    protected int getPopupLayoutId() {
        return R.layout.layout_dialog_tasklist_interstitial;
    }
}
