/*
 * Shows one full-screen ad and then closes. initViews reads the ad kind and placement from the
 * intent extras and waits for the first layout pass, then showAd picks the wall or reward path by
 * type. Each path registers a result callback on the shared MultiPriceAdManager2 instance that
 * finishes this activity, logs event 10100 with the placement, and asks the manager to show the
 * item getAdItem returns; a failed show toasts a retry message and finishes. The canShowWallAdd
 * flag links showIntegralWallAd to the listener in performShowIntegralWallAd, so a late load shows
 * the ad only while a wall request is pending.
 */
package com.vallaria.taptop.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.vallaria.taptop.R;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.toast.ToastUtils;
import com.vallaria.taptop.utils.ad.AdCallback2;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;
import com.vallaria.taptop.utils.multipricead.ShowResultCallback;

import java.util.concurrent.ConcurrentHashMap;

public class TransActivity extends BaseActivity {

    @BindView(R.id.rootLin)
    LinearLayout rootLin;


    /**
     * Type 1 selects the wall ad and 2 the reward ad; when the extra is absent getInt yields 0,
     * which selects neither.
     */
    private int type;
    private String adType;

    /**
     * Set when a wall ad request starts and cleared once a result arrives, so onAdsLoaded only
     * acts between the two.
     */
    boolean canShowWallAdd = false;

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
            adType = bundle.getString("adType");
            // Deferring to the first layout pass means the ad is requested once the window has
            // been laid out; the listener removes itself so later layouts don't trigger another
            // request.
            rootLin.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rootLin.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    showAd();
                }
            });
        } else {
            // Without extras there is no ad to show, so the screen closes at once.
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger.d("TransActivity onBackPressed");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d("TransActivity onStop");
    }


    /**
     * Shows an ad through the listener-based showAd call; the parameters shadow the activity and
     * adType fields, so the callbacks use the passed values.
     */
    private void performShowIntegralWallAd(AppCompatActivity activity, String adType) {
        // 直接展示
        MultiPriceAdManager2.getInstance().showAd(activity, adType, new MultiPriceAdListener() {

            @Override
            public void onAdResult(boolean showSuccess) {
                // Clears the pending flag and, 200 ms later if the screen still lives, closes the
                // progress dialog and shows the retry toast, whatever showSuccess says.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    canShowWallAdd = false;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the activity may finish during the 200 ms
                            // delay.
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                disProDialog();
                                ToastUtils.showText(activity.getString(R.string.oops_try_again_latter));
                            }
                        }
                    }, 200L);
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }


            @Override
            public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> adMap) {
                // Acts only while a wall request is pending; the loaded map is not read, and the
                // item is fetched from the manager again.
                if (!activity.isFinishing() && !activity.isDestroyed() && canShowWallAdd) {
                    Logger.d("adtype TaskManager onLoaded 1");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("adtype TaskManager onLoaded 2");
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                Logger.d("adtype TaskManager onLoaded 3");
                                disProDialog();
                                MPAdItem adItem = MultiPriceAdManager2.getInstance().getAdItem(activity, adType);
                                MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(activity, adType, null, adItem, new AdCallback2() {
                                    @Override
                                    public void onFailure() {
                                        if (activity.isFinishing() || activity.isDestroyed()) return;
                                        ToastUtils.showText(activity.getString(R.string.oops_try_again_latter));
                                    }

                                    @Override
                                    public void onSuccess() {
                                    }
                                });
                            }
                        }
                    }, 200L);
                }
            }
        });
    }

    private void showAd() {
        // Any other type starts no ad.
        if (type == 1) {
            showIntegralWallAd();
        } else if (type == 2) {
            showRewardAd();
        }
    }

    private void showIntegralWallAd() {
        canShowWallAdd = true;
        // The secondary callback unregisters itself before finishing, so later results from the
        // manager no longer reach this activity.
        MultiPriceAdManager2.getInstance().setSecondaryCallback(new ShowResultCallback() {
            @Override
            public void onResult(int errorCode) {
                MultiPriceAdManager2.getInstance().setSecondaryCallback(null);
                activity.finish();
            }
        });
        Analytics.logEventBlock(10100, bundle -> bundle.putString("code", adType));
        MPAdItem adItem = MultiPriceAdManager2.getInstance().getAdItem(activity, adType);
        MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(activity, adType, null,adItem, new AdCallback2() {
            @Override
            public void onFailure() {
                // No toast or finish once the screen is already closing.
                if (activity.isFinishing() || activity.isDestroyed()) return;
                ToastUtils.showText(activity.getString(R.string.oops_try_again_latter));
                activity.finish();
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    private void showRewardAd() {
        // Any result code, including errors, finishes the screen.
        MultiPriceAdManager2.getInstance().setShowCallback(new ShowResultCallback() {
            @Override
            public void onResult(int errorCode) {
                activity.finish();
            }
        });

        Analytics.logEventBlock(10100, bundle -> bundle.putString("code", adType));
        MPAdItem adItem = MultiPriceAdManager2.getInstance().getAdItem(activity, adType);
        MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(activity, adType,null, adItem, new AdCallback2() {
            @Override
            public void onFailure() {
                if (activity.isFinishing() || activity.isDestroyed()) return;
                ToastUtils.showText(activity.getString(R.string.oops_try_again_latter));
                activity.finish();
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_trans;
    }

}
