/*
 * Check-in popup that shows a six-column grid of days, today's reward, an optional mission summary
 * and a rotating light. show() builds the popup through XPopup and attaches a dismiss callback
 * that may follow up with a withdraw tip and a double-money popup. onCreate binds the views and
 * wires the buttons. The caller then passes the day list to showData, which picks today and the
 * visible six-day window and feeds the adapter. Both buttons report to OnClickGoListener and then
 * close the dialog.
 */
package com.vallaria.taptop.ui.tools.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.im.SingleDay;
import com.vallaria.taptop.model.response.ActiveRewardData;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.ui.adapter.CheckinGridAdapter;
import com.vallaria.taptop.ui.tools.MemoryCheckKt;
import com.vallaria.taptop.ui.tools.pop.SingleDoubleMoneyPop;
import com.vallaria.taptop.ui.tools.task.TaskManager;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.ScreenUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.widget.RecycleViewDivider;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class CheckinDialog extends BasePopupView {

  /**
   * Used for the grid layout manager and for the day-name string lookups in showData.
   */
  private BaseActivity context;
  private RecyclerView dayRecyclerview;
  private RelativeLayout accountRe;
  private TextView typeTv;
  private TextView accountTv;

  private CheckinGridAdapter adapter;
  /**
   * The day passed to show(). Its profitAd chooses between the go button and the more-profit
   * button.
   */
  private SingleDay data;
  private TextView tomorrowAccountTv;
  private LinearLayout tomorrowAmountLin;
  private OnClickGoListener onClickGo;
  /**
   * Serial of the day showData picks as today. It stays 0 until showData finds a day, and while it
   * is 0 the go button does not log its event.
   */
  private int serial;
  /**
   * Infinite rotation of the top light. It is created only in onCreate when the API and memory
   * checks pass; otherwise it stays null.
   */
  private ObjectAnimator rotation;

  /**
   * Receives the dialog's two actions: the plain go button, and the more-profit button together
   * with its ad position code.
   */
  public interface OnClickGoListener {
    void onGo();

    void onGoWithAd(String codeName);
  }

  public CheckinDialog(@NonNull BaseActivity context, OnClickGoListener onClickGo, SingleDay data) {
    super(context);
    this.context = context;
    this.onClickGo = onClickGo;
    this.data = data;
  }

  /**
   * The caller fills the grid afterwards with showData.
   */
  public static CheckinDialog show(BaseActivity context, OnClickGoListener onClickGo,
      SingleDay data) {
    CheckinDialog dialog = new CheckinDialog(context, onClickGo, data);
    new XPopup.Builder(context)
        .E(Boolean.TRUE)
        .F(Boolean.TRUE)
        .H(Boolean.TRUE)
        .setPopupCallback(new XPopupCallback() {
          @Override
          public void onDismiss() {
            // A null day skips the whole callback. Only when the day's active reward has a
            // payAmount that parses above 0 do the withdraw tip, the double-money popup for that
            // amount and serial, and event 10043 follow.
            if(data==null)return;
            ActiveRewardData activeReward = data.getActiveReward();
            if (activeReward != null
                && !StringUtils.isEmpty(activeReward.getPayAmount())
                && Float.parseFloat(activeReward.getPayAmount()) > 0) {
              TaskManager.instance.showWithdrawMsgTip(context, "111",
                  activeReward.getPayAmount(), false);
              SingleDoubleMoneyPop.Companion.show(context, activeReward.getPayAmount(),
                  data.getSerial());
              Analytics.logEventBlock(10043, bundle -> {
                bundle.putString("type", data.getSerial() + "");
                bundle.putString("money", activeReward.getPayAmount() + "");
              });
            }
          }

          @Override
          public void onShow() {

          }

          @Override
          public void a() {

          }

          @Override
          public void c() {

          }

          @Override
          public boolean b() {
            return false;
          }
        })
        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
        .asCustom(dialog)
        .show();
    return dialog;
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  @Override
  protected int getPopupLayoutId() {
    return R.layout.layout_dialog_checkin_newtest;
  }

  @Override
  protected void onCreate() {
    super.onCreate();
    accountTv = findViewById(R.id.accountTv);
    typeTv = findViewById(R.id.typeTv);
    accountRe = findViewById(R.id.accountRe);

    LinearLayout missionLin = findViewById(R.id.missionLin);
    // The mission row shows only when TaskManager has a display task with a non-empty summary. The
    // summary is HTML, and every FFFFFF in it is replaced with 333333 before rendering, which
    // turns white text dark grey.
    if (TaskManager.instance.findDisplayTask() == null
        || StringUtils.isEmpty(TaskManager.instance.findDisplayTask().getSummary())) {
      missionLin.setVisibility(View.GONE);
    } else {
      missionLin.setVisibility(View.VISIBLE);
      TextView taskRewardTv = findViewById(R.id.taskRewardTv);
      taskRewardTv.setText(Html.fromHtml(TaskManager.instance.findDisplayTask().getSummary().replace("FFFFFF",
          "333333")));
    }

    // The rotating light runs only above API 19 and only when hasSpareMemory returns true. It turns
    // 360 degrees every 8000 ms, which is 45 degrees per second, linearly and forever.
    if (Build.VERSION.SDK_INT > 19) {
      if (MemoryCheckKt.hasSpareMemory()) {
        ImageView topBg = findViewById(R.id.topBg);
        topBg.setImageResource(R.mipmap.ic_light);
        rotation =
            ObjectAnimator.ofFloat(topBg, View.ROTATION, 0, 360);
        rotation.setDuration(8000L);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.start();
      }
    }
    tomorrowAccountTv = findViewById(R.id.tomorrowAccountTv);
    tomorrowAmountLin = findViewById(R.id.tomorrowAmountLin);
    dayRecyclerview = findViewById(R.id.dayRecyclerview);
    // Six columns match the six-day windows that showData builds. The divider adds white gaps of
    // 7.5 dp.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 6);
    dayRecyclerview.setLayoutManager(gridLayoutManager);
    dayRecyclerview.addItemDecoration(new RecycleViewDivider(
        this.context, LinearLayoutManager.HORIZONTAL, ScreenUtils.dp2px(7.5f),
        getResources().getColor(R.color.white)));
    adapter = new CheckinGridAdapter();
    dayRecyclerview.setAdapter(adapter);
    TextView doGo = findViewById(R.id.doGo);
    // Posts the string event HOME_SHOW_VIDEO_LIST on the default EventBus and notifies the
    // listener. It logs event 10034 with today's serial when showData has set one above 0, then
    // closes the dialog.
    doGo.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBus.getDefault().post("HOME_SHOW_VIDEO_LIST");
        if (onClickGo != null) {
          onClickGo.onGo();
        }
        if (serial > 0) {
          Analytics.logEventBlock(10034, bundle -> {
            bundle.putString("type", serial + "");
          });
        }
        dismiss();
      }
    });

    // When the day offers ad profit, the go button is replaced by the more-profit button, which
    // shows that amount. Its click logs event 10065, forwards the ad position code to onGoWithAd
    // and then closes the dialog.
    if (data != null && data.getProfitAd() > 0) {
      doGo.setVisibility(View.GONE);
      TextView profitAdTv = findViewById(R.id.profitAdTv);
      profitAdTv.setText("" + data.getProfitAd());
      RelativeLayout getMoreRe = findViewById(R.id.getMoreRe);
      getMoreRe.setVisibility(View.VISIBLE);
      getMoreRe.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View p1) {
          Analytics.logEventBlock(10065, bundle -> {
            bundle.putString("scene", "1");
            bundle.putString("code", "AD_POSITION_CHECKIN_MORE_PROFIT_VIDEO");
          });
          if (onClickGo != null) {
            onClickGo.onGoWithAd("AD_POSITION_CHECKIN_MORE_PROFIT_VIDEO");
          }
          dismiss();
        }
      });
    }
  }

  @Override
  protected void onDismiss() {
    super.onDismiss();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Restarts the light if it exists but is not running, as after a detach, which cancels it.
    if (rotation != null && !rotation.isStarted()) {
      rotation.start();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Cancelling on detach stops the infinite animator once the popup leaves the window.
    if (rotation != null) {
      rotation.cancel();
    }
    super.onDetachedFromWindow();
  }

  /**
   * Uses the views and the adapter bound in onCreate, so it must be called after the popup is
   * created. Today is the last day before the first one whose checkin is -1, or the last day if
   * none is -1. If the first day is already -1, no day counts as today, the reward row is hidden
   * and the first page is shown. A null or empty list clears the grid and hides the reward row.
   */
  public void showData(ArrayList<SingleDay> listSource) {
    ArrayList<SingleDay> list = new ArrayList<>();
    boolean isFind = false;
    SingleDay today = null;
    int todayIndex = -1;
    if (listSource != null && listSource.size() > 0) {
      for (int i = 0; i < listSource.size(); i++) {
        SingleDay sd = listSource.get(i);
        // The loop stops at the first -1, and each day before it becomes the current candidate for
        // today.
        if (sd.getCheckin() == -1) {
          isFind = true;
          break;
        } else {
          todayIndex = i;
          today = sd;
        }
      }

      // tomorrowAmountLin ends hidden in either branch.
      if (!isFind) {
        today = listSource.get(listSource.size() - 1);
        todayIndex = listSource.size() - 1;
        tomorrowAmountLin.setVisibility(View.GONE);
      } else {
        tomorrowAmountLin.setVisibility(View.GONE);
      }

      // Numbers the days from 1 to n across the whole list rather than the visible page, so labels
      // stay the same when the window moves.
      int dayInt = 0;
      for (SingleDay data : listSource) {
        data.setDayStr_pri(context.getString(R.string.single_day_name, (++dayInt) + ""));
        data.setDatInt_pri(dayInt);
      }

      // At most six days are shown. A list of up to six is shown whole; a longer one is cut to a
      // six-day window.
      if (listSource.size() < 7) {
        list.addAll(listSource);
      } else {
        if (todayIndex == listSource.size() - 1) {
          list.addAll(listSource.subList(listSource.size() - 6, listSource.size()));
        } else {
          // start of the six-day page that contains today
          int currentIndex = (todayIndex / 6) * 6;
          // If fewer than six days remain from the page start, the last six are shown instead.
          // With 10 days and today at index 7, the start is 6 and only 4 days remain, so indices 4
          // to 9 are shown. With 14 days and today at 3, the start is 0 and indices 0 to 5 are
          // shown. Today at -1 gives (-1 / 6) * 6 = 0 under Java's truncating division, so the
          // first page is shown.
          if (listSource.size() - currentIndex > 5) {
            list.addAll(listSource.subList(currentIndex,
                currentIndex + 6));
          } else {
            list.addAll(listSource.subList(listSource.size() - 6, listSource.size()));
          }
        }
      }
    }
    // Amount takes precedence over profit: a day with amount 3 and profit 50 shows 3 with the
    // rs_text label. If neither is above 0, the reward row is hidden.
    if (today != null) {
      serial = today.getSerial();
      today.setTody_pri(true);
      if (today.getAmount() > 0) {
        accountRe.setVisibility(View.VISIBLE);
        accountTv.setText("" + today.getAmount());
        typeTv.setText(R.string.rs_text);
      } else if (today.getProfit() > 0) {
        accountRe.setVisibility(View.VISIBLE);
        accountTv.setText("" + today.getProfit());
        typeTv.setText(R.string.coins_u);
      } else {
        accountRe.setVisibility(View.GONE);
      }
      // The adapter receives today's serial in addition to the list.
      adapter.setSerial(today.getSerial());
    } else {
      accountRe.setVisibility(View.GONE);
    }
    adapter.setNewData(list);
  }


}
