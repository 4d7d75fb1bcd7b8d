/*
 * Hosts a reward-ad trigger inside a relative layout. showRewardAd registers a result callback on
 * the MultiPriceAdManager2 singleton that logs analytics by ad position, then asks the manager to
 * show the ad with an AdLoadCallback bound to this view and position. AdLoadCallback and
 * AdErrorCallback call back into doWhenRewardAdShowError. That method logs the not-shown form of
 * the same events, asks the manager to refresh that position and resumes video playback. The
 * activity must be set before showRewardAd runs, and for the home interaction position the video
 * data too, since both are read inside the callbacks.
 */
package com.vallaria.taptop.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.vallaria.taptop.R;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.model.AdEntity;
import com.vallaria.taptop.model.response.VideoItem;
import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.ui.tools.VideoPlayerManager;
import com.vallaria.taptop.ui.tools.task.TaskManager;
import com.vallaria.taptop.ui.tools.timer.IncentiveTimerManager;
import com.vallaria.taptop.utils.ad.AdChannelContext;
import com.vallaria.taptop.utils.ad.RewardAdResultListener;
import com.vallaria.taptop.utils.ad.AdStatusListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;
import com.vallaria.taptop.utils.multipricead.ShowResultCallback;
import com.vallaria.taptop.widget.interact.DetailInteractView;

public class AdCustomView extends RelativeLayout implements AdChannelContext {
  private View rootView;

  private String adType;
  private int adWidth, adHeight;
  private RewardAdResultListener onGetLoadRewardAdResultListener;
  private AdStatusListener adStatusListener;
  /**
   * Package-private so that AdLoadCallback can pass it to the ad manager and return it as the load
   * context; null until setActivity is called.
   */
  AppCompatActivity activity;
  /**
   * Read only for the AD_POSITION_HOME_INTERACTION_MORE_PROFIT position, where its id goes into
   * the analytics bundle.
   */
  private VideoItem data;

  public AdCustomView(Context context) {
    super(context);
    initViews();
  }

  public AdCustomView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public AdCustomView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  @Override public void onGetAdEntity(AdEntity data) {
  }

  public void setTransMode() {
  }

  public void setActivity(BaseActivity activity) {
    this.activity = activity;
  }

  public void setAdHeight(int adHeight) {
    this.adHeight = adHeight;
  }

  public void setAdStatusListener(AdStatusListener adStatusListener) {
    this.adStatusListener = adStatusListener;
  }

  public void setAdType(String adType) {
    this.adType = adType;
  }

  public void setAdWidth(int adWidth) {
    this.adWidth = adWidth;
  }

  public void setVideoData(VideoItem data) {
    this.data = data;
  }

  private void initViews() {
    // With attachToRoot true, inflate returns this view itself rather than the inflated child, so
    // rootView refers to this layout.
    rootView = LayoutInflater.from(getContext())
              .inflate(R.layout.layout_ad_normal, this, true);
  }

  public void showRewardAd(String position) {
    Logger.d("adtype " + "播放激励视频广告类型：" + position);
    // The result code passed to onResult is not read. The callback picks an analytics event by
    // position, marks it as shown, and then always logs event 10054 with the position as code.
    MultiPriceAdManager2.getInstance().setShowCallback(new ShowResultCallback() {
      @Override public void onResult(int result) {
        // Positions are matched by exact string; any other position logs only the 10054 event.
        if (TextUtils.equals(position, "AD_POSITION_HOME_INTERACTION_MORE_PROFIT")) {
          Analytics.logEventBlock(60022,
                bundle -> {
                  putBundleInfo(bundle, true);
                  bundle.putString("videoid",
                        "" + data.getId());
                  bundle.putString("end",
                        "" + DetailInteractView.currentQuestionRight);
                });
        } else if (TextUtils.equals(position, "AD_POSITION_PERIOD_REWARD_MORE_PROFIT")) {
          Analytics.logEventBlock(10011,
                bundle -> {
                  putBundleInfo(bundle, true);
                  bundle.putString("type",
                        String.valueOf(
                              IncentiveTimerManager.instance.getRewardCount()));
                });
        } else if (TextUtils.equals(position, "AD_POSITION_TASK_REWARD_MORE_PROFIT")) {
          Analytics.logEventBlock(10018, bundle -> {
            putBundleInfo(bundle, true);
            // The last profit task can be null, in which case the event is logged without a type.
            if (TaskManager.instance.getLastProfitTask() != null) {
              bundle.putString("type",
                    String.valueOf(
                          TaskManager.instance.getLastProfitTask().getType()));
            }
          });
        }
        Analytics.logEventBlock(10054,
              bundle -> bundle.putString("code",position));
      }
    });
    // Called after setShowCallback, so the callback is in place before the show starts. Load and
    // show failures come back through AdLoadCallback to doWhenRewardAdShowError.
    MultiPriceAdManager2.getInstance()
          .showAd(activity,position, new AdLoadCallback(this, position));
  }


  /**
   * 广告未显示成功
   */
  final void doWhenRewardAdShowError(String position) {
    // Mirrors the branches in showRewardAd with putBundleInfo(false), so the same event ids carry
    // a not-shown marker.
    if (TextUtils.equals(position, "AD_POSITION_HOME_INTERACTION_MORE_PROFIT")) {
      Analytics.logEventBlock(60022,
            bundle -> {
              putBundleInfo(bundle, false);
              bundle.putString("videoid",
                    "" + data.getId());
              bundle.putString("end",
                    "" + DetailInteractView.currentQuestionRight);
            });
    } else if (TextUtils.equals(position, "AD_POSITION_PERIOD_REWARD_MORE_PROFIT")) {
      Analytics.logEventBlock(10011, bundle -> {
        putBundleInfo(bundle, false);
        bundle.putString("type",
              String.valueOf(
                    IncentiveTimerManager.instance.getRewardCount()));
      });
    } else if (TextUtils.equals(position, "AD_POSITION_TASK_REWARD_MORE_PROFIT")) {
      Analytics.logEventBlock(10018, bundle -> {
        putBundleInfo(bundle, false);
        if (TaskManager.instance.getLastProfitTask() != null) {
          bundle.putString("type",
                String.valueOf(
                      TaskManager.instance.getLastProfitTask().getType()));
        }
      });
    }
    // Asks the manager to reload an ad for this position after the failure.
    MultiPriceAdManager2.getInstance().refreshAd(activity,position);

    if (VideoPlayerManager.getInstance().isEnabled()) {
      // Clearing the flag first means a repeated failure call finds it false and skips the resume
      // below, unless something re-enables it in between.
      VideoPlayerManager.getInstance().setEnabled(false);
      // 继续播放主页视频
      if (VideoPlayerManager.getInstance()
            .getVodPlayer(App.getInstance()) != null
            && VideoPlayerManager.getInstance()
            .getVodPlayer(App.getInstance())
            .getParent() != null) {
        // Only a player that exists and is attached to a parent view is restarted; the list player
        // is started either way once the flag was set.
        VideoPlayerManager.getInstance()
              .getVodPlayer(App.getInstance())
              .start();
      }
      VideoPlayerManager.getInstance().startListPlayer();
    }
  }

  private void putBundleInfo(Bundle bundle, boolean shown) {
    // Both keys get the same code: "1" when the ad was shown and "2" when it was not.
    bundle.putString("pull", shown ? "1" : "2");
    bundle.putString("show", shown ? "1" : "2");
  }
}
