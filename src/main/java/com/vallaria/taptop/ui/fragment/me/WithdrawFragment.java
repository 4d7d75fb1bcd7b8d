/*
 * Runs a withdrawal screen. It loads the payout options and any bound account from the server,
 * lets the user pick a payout platform and an amount, checks manual bank or Paytm input, binds an
 * account when none is bound, and submits the withdrawal before switching to a result view.
 * getDrawData sorts the configs into per-platform lists and then calls showInitData, which fills
 * the two amount grids for the chosen platform. performDraw stores the choice in backPlatForm,
 * backAmount and configId, and dealWithdrawBtn, doBind and doWithDraw later read them. When a bind
 * succeeds, justBind decides whether the withdrawal continues or the page only reloads. WeChat
 * codes and IFSC codes arrive as EventBus messages, and each native ad slot is requested at most
 * once per fragment.
 */
package com.vallaria.taptop.ui.fragment.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.vallaria.taptop.R;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.util.ActivityUtils;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.AlwaysVisibleTransformation;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.KeepAnnotation;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.NumberFormatUtils;
import com.vallaria.taptop.util.RegexUtil;
import com.vallaria.taptop.util.SafeHandler;
import com.vallaria.taptop.util.SpUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.toast.ToastUtils;
import com.vallaria.taptop.model.Platform;
import com.vallaria.taptop.model.ad.MPAdItem;
import com.vallaria.taptop.model.msg.IFSCMessage;
import com.vallaria.taptop.model.response.BaseResponse;
import com.vallaria.taptop.model.response.BindWechatResponse;
import com.vallaria.taptop.model.response.CommonConfigItem;
import com.vallaria.taptop.model.response.DrawMoneyBindsItem;
import com.vallaria.taptop.model.response.DrawMoneyItem;
import com.vallaria.taptop.model.response.MemberHomeData;
import com.vallaria.taptop.model.response.MemberHomeResponse;
import com.vallaria.taptop.model.response.MemberStatisticsInfo;
import com.vallaria.taptop.model.response.ProfitAccountInfo;
import com.vallaria.taptop.model.response.WithdrawInfoData;
import com.vallaria.taptop.model.response.WithdrawInfoResponse;
import com.vallaria.taptop.model.response.WithdrawResData;
import com.vallaria.taptop.model.response.WithdrawResponse;
import com.vallaria.taptop.model.response.WorkerProfitListItem;
import com.vallaria.taptop.model.response.WorkerProfitListResponse;
import com.vallaria.taptop.ui.activity.WebviewActivity;
import com.vallaria.taptop.ui.activity.me.MeNormalActivity;
import com.vallaria.taptop.ui.activity.me.WithDrawActivity;
import com.vallaria.taptop.ui.adapter.DrawMoneyAdapter;
import com.vallaria.taptop.ui.adapter.DrawMoneyBindsAdapter;
import com.vallaria.taptop.ui.fragment.base.BaseFragment;
import com.vallaria.taptop.ui.tools.DataUtils;
import com.vallaria.taptop.ui.tools.DialogUtils;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.ui.tools.dialog.InterstitialAdDialog;
import com.vallaria.taptop.ui.tools.dialog.InputPaytmAccountDialog;
import com.vallaria.taptop.ui.tools.dialog.InputAliAccountDialog;
import com.vallaria.taptop.ui.tools.dialog.InputCashAccountDialog;
import com.vallaria.taptop.ui.tools.pop.GuideScoringPop;
import com.vallaria.taptop.utils.ad.AdCallback2;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdListener;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;
import com.vallaria.taptop.widget.HeightExpandableGridView;
import com.vallaria.taptop.widget.ITBannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现页面
 */
@KeepAnnotation
public class WithdrawFragment extends BaseFragment {


    /**
     * Grid of payout platforms, backed by typeGridAdapter. Its selected row decides which amount
     * lists the two grids below show and which platform is sent when binding or withdrawing.
     */
    @BindView(R.id.typeGv)
    HeightExpandableGridView typeGv;
    /**
     * First of the two amount grids. Tapping it clears the selection in dayGv, and tapping dayGv
     * clears this one, so at most one amount is selected at a time.
     */
    @BindView(R.id.acGv)
    HeightExpandableGridView acGv;
    @BindView(R.id.dayGv)
    HeightExpandableGridView dayGv;

    /**
     * Shown next to the unbound-account prompts in showInitData and hidden once an account is
     * bound.
     */
    @BindView(R.id.accountIcon)
    ImageView accountIcon;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.typeInfoTv)
    TextView typeInfoTv;
    @BindView(R.id.drawTypeTv)
    TextView drawTypeTv;
    @BindView(R.id.drawAccountTv)
    TextView drawAccountTv;
    @BindView(R.id.drawAmountTv)
    TextView drawAmountTv;
    /**
     * Bind button. It is visible only while no account is bound, and tapping it opens the input
     * path for the selected platform through bindCashAccount.
     */
    @BindView(R.id.goBind)
    TextView goBind;
    /**
     * Shows the exchange rate from common config, written by showRule.
     */
    @BindView(R.id.rateTv)
    TextView rateTv;
    @BindView(R.id.bannerView)
    ITBannerView bannerView;

    @BindView(R.id.flipperLin)
    LinearLayout flipperLin;
    /**
     * Carousel of other users' withdrawals. getWorkerProfitList rebuilds it and shows or hides
     * flipperLin.
     */
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.cashOutLin)
    LinearLayout cashOutLin;
    /**
     * Fee row on the result view. performDraw shows it only when the chosen item has a fee left
     * after the deduction.
     */
    @BindView(R.id.bankFeeLin)
    LinearLayout bankFeeLin;

    @BindView(R.id.cashOutTv)
    TextView cashOutTv;
    @BindView(R.id.cashTv)
    TextView cashTv;
    @BindView(R.id.coinTv)
    TextView coinTv;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.doWithDraw)
    TextView doWithDraw;
    @BindView(R.id.leftIcon)
    ImageView leftIcon;
    @BindView(R.id.titleDev)
    View titleDev;

    /**
     * Questionnaire block, shown or hidden by showQuestionnaire based on the
     * CASH_QUESTIONNAIRE_SUCCESS flag.
     */
    @BindView(R.id.fl_cash_content)
    View cashContent;
    @BindView(R.id.ll_question)
    View llQuestion;
    /**
     * Shown in place of llQuestion after a payout method is picked in the questionnaire.
     */
    @BindView(R.id.fl_success)
    View flSuccess;
    /**
     * Holds the bottom native ad on the main page. It is hidden if that ad fails to show.
     */
    @BindView(R.id.interactFl)
    FrameLayout interactFl;
    /**
     * Holds the bottom native ad on the result view. It is hidden when that ad fails or reports a
     * result.
     */
    @BindView(R.id.resultBottomFl)
    FrameLayout resultBottomFl;

    /**
     * Result container. doWithDraw makes it visible and hides mSwipeRefreshLayout when a
     * withdrawal succeeds.
     */
    @BindView(R.id.resultRe)
    RelativeLayout resultRe;
    @BindView(R.id.receiveTv)
    TextView receiveTv;
    @BindView(R.id.resultBankFeeTv)
    TextView resultBankFeeTv;


    /**
     * Only the first getInitData call shows the progress dialog. Later refreshes, after a bind or
     * a login, load without it.
     */
    private boolean isFirstIn = true;

    /**
     * Platform used for the bind and withdraw requests. performDraw and goBind set it, and
     * getDrawData uses it to select the same platform again after a reload. It starts at 0, which
     * matches no platform, so the first load selects grid index 0.
     */
    private int backPlatForm = 0;
    /**
     * Amount string of the chosen config. It is sent as "amount" in doWithDraw and logged with the
     * withdraw events.
     */
    private String backAmount = "";
    /**
     * Bank account number after StringUtils.formatAccount. It is used only to build the bound-bank
     * text in showInitData.
     */
    private String backAccount = "";
    /**
     * Name or account text shown for the bound account. doWithDraw logs it as "account" on
     * success.
     */
    private String backWithdrawAccount = "";
    /**
     * IFSC code of the bound bank account, shown in the platform 4 info text.
     */
    private String backBankCode = "";


    /**
     * Amount lists for each platform, in pairs. getDrawData clears all ten lists and adds each
     * config to the Day list of its platform. showInitData then hands the pair for the selected
     * platform to acAdapter and dayAdapter.
     */
    ArrayList<DrawMoneyItem> weixinAcArray = new ArrayList<>();
    ArrayList<DrawMoneyItem> weixinDayArray = new ArrayList<>();

    ArrayList<DrawMoneyItem> aliAcArray = new ArrayList<>();
    ArrayList<DrawMoneyItem> aliDayArray = new ArrayList<>();

    ArrayList<DrawMoneyItem> upiAcArray = new ArrayList<>();
    ArrayList<DrawMoneyItem> upiDayArray = new ArrayList<>();

    ArrayList<DrawMoneyItem> bankAcArray = new ArrayList<>();
    ArrayList<DrawMoneyItem> bankDayArray = new ArrayList<>();

    ArrayList<DrawMoneyItem> paytmAcArray = new ArrayList<>();
    ArrayList<DrawMoneyItem> paytmDayArray = new ArrayList<>();

    /**
     * 平台类型，默认 1（微信）
     */
    private int platform = 1;
    /**
     * 是否刚刚绑定账号
     */
    private boolean justBind = false;


    /**
     * Factory with no arguments. The fragment takes all its data from the network and UserPrefs,
     * so no arguments are passed in.
     */
    public static WithdrawFragment newInstance() {
        return new WithdrawFragment();
    }

    /**
     * 提现返回 402 跳转登录后，忽略下一次微信授权码事件
     */
    private boolean hasJumpLogin;
    /**
     * Adapter for acGv. Its selected position is checked first in performDraw to pick the amount
     * and configId.
     */
    private DrawMoneyAdapter acAdapter;
    /**
     * Id of the chosen amount config. doWithDraw sends it as a string and logs it as "withdrawid".
     */
    private long configId;
    /**
     * Container for the manual account fields. showInitData shows it for an unbound bank or Paytm
     * platform and hides it once one is bound.
     */
    @BindView(R.id.ediLin)
    LinearLayout ediLin;
    /**
     * Bank account number input. performDraw requires at least 8 characters here.
     */
    @BindView(R.id.ediBank)
    EditText ediBank;
    /**
     * IFSC row. It is visible only for the unbound bank platform.
     */
    @BindView(R.id.ifscCodeRe)
    RelativeLayout ifscCodeRe;
    /**
     * Paytm account input. performDraw requires it to be non-empty when Paytm is unbound.
     */
    @BindView(R.id.ediPaytm)
    EditText ediPaytm;
    /**
     * Opens the IFSC lookup page taken from common config when tapped.
     */
    @BindView(R.id.ifscTv)
    TextView ifscTv;

    private SafeHandler weakHandler;//接收账号输入弹窗提交的结果

    /**
     * 手动输入提现账号信息时候用到的dialog
     */
    private Dialog inputCashAccountDialog;

    /**
     * Counters for ad requests, kept next to the two flags below.
     */
    private int bannerRequestAdTimes = 0;
    private int resultBannerRequestAdTimes = 0;

    /**
     * Set to true before each ad request, so the main and result bottom ads are each requested at
     * most once per fragment instance.
     */
    private boolean hasShowBottomNativeAd = false;
    private boolean hasShowResultBottomNativeAd = false;

    /**
     * Paytm account read from ediPaytm by performDraw and sent by dealWithdrawBtn.
     */
    private String paytmAccountStr = "";
    private int adWidth;
    private int adHeight;
    /**
     * Becomes true in getDrawData when the server returns any bound account. Only getDrawData
     * writes it, so once true it stays true for the life of the fragment. It switches showInitData
     * and performDraw between the bind flow and the direct withdrawal.
     */
    private boolean hasBundAccount = false;
    /**
     * Bank account, holder name and IFSC values read in performDraw. doBind sends the IFSC value
     * as "bankCode" for platform 4.
     */
    private String bankAccountStr = "";
    private String bankNameStr = "";
    private String ifscCodeStr = "";
    /**
     * Account holder name input for the bank platform.
     */
    @BindView(R.id.edi2)
    EditText edi2;
    /**
     * IFSC code input. IFSCMessage events can fill it, and performDraw uppercases and checks its
     * text.
     */
    @BindView(R.id.edi3)
    EditText edi3;
    /**
     * Adapter for dayGv. performDraw reads the fee display and the fee dialog from the item at its
     * selected position.
     */
    private DrawMoneyAdapter dayAdapter;
    /**
     * Platform grid adapter. Its items hold each platform together with any bound account, name
     * and bank code, and its selected position drives showInitData.
     */
    private DrawMoneyBindsAdapter typeGridAdapter;

    /**
     * Sets up the title bar, shows cached balance values, wires the three grids and the
     * bind-result handler, starts the first load, and waits for layout before requesting the
     * bottom ad.
     */
    @Override
    public void initViews() {
        dealTitleLin();
        disableRefresh();
        leftIcon.setImageResource(R.mipmap.ic_back_black);
        titleTv.setText(R.string.withdraw_title);
        rightTv.setText(R.string.withdraw_rule);
        rightTv.setTextColor(getResources().getColor(R.color.txt_999999));
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
        cashOutTv.setText(R.string.discount_record);
        titleDev.setVisibility(View.VISIBLE);
        titleDev.setBackgroundResource(R.color.bg_dadada);

        // Fills the balance from the cached account info until getMemberInfo returns fresh data.
        // An empty profit shows "0" and an empty balance shows "0.0" in the currency string.
        if (UserPrefs.profitAccountInfo != null) {
            //金币
            if (StringUtils.isEmpty(UserPrefs.profitAccountInfo.getProfit())) {
                coinTv.setText("0");
            } else {
                coinTv.setText(StringUtils.nullToEmpty(UserPrefs.profitAccountInfo.getProfit()));
            }
            //余额
            if (StringUtils.isEmpty(UserPrefs.profitAccountInfo.getBalance())) {
                cashTv.setText(getString(R.string.yuan, "0.0"));
            } else {
                cashTv.setText(getString(R.string.yuan, NumberFormatUtils.formatMoney(UserPrefs.profitAccountInfo.getBalance())));
            }
        }

        // A tap on a platform row calls showInitData with isClick true, so the selection change is
        // also reported to analytics.
        typeGridAdapter = new DrawMoneyBindsAdapter(activity);
        typeGv.setAdapter(typeGridAdapter);
        typeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showInitData(position, true);
            }
        });

        // Selecting an amount in acGv sets dayGv to -1, and the dayGv listener below does the
        // reverse. This keeps a single amount source for performDraw.
        acAdapter = new DrawMoneyAdapter(activity);
        acGv.setAdapter(acAdapter);
        acGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                acAdapter.setSelectedPosition(position);
                dayAdapter.setSelectedPosition(-1);
            }
        });

        dayAdapter = new DrawMoneyAdapter(activity);
        dayGv.setAdapter(dayAdapter);
        dayGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dayAdapter.setSelectedPosition(position);
                acAdapter.setSelectedPosition(-1);
            }
        });
        //账号输入弹窗提交后在这里绑定
        weakHandler = new SafeHandler(msg -> {
            if (msg.what == 1001) {
                doBind((String) msg.obj, null, backPlatForm);
                return true;
            } else if (msg.what == 3001) {//[0] 为账户名，[1] 为账号
                String[] strs = (String[]) msg.obj;
                doBind(strs[1], strs[0], backPlatForm);
                return true;
            } else if (msg.what == 3002) {
                String account = (String) msg.obj;
                doBind(account, "", backPlatForm);
                return true;
            }
            return false;
        });

        // The IFSC field is given AlwaysVisibleTransformation. Its text is filled by IFSCMessage
        // and read by performDraw.
        edi3.setTransformationMethod(new AlwaysVisibleTransformation());
        // Starts the config, binding and member requests. showRule then fills the rate from
        // whatever common config is already cached.
        getInitData();
        showRule();
        //等布局渲染时间
        ViewTreeObserver vto = mSwipeRefreshLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSwipeRefreshLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (!hasShowBottomNativeAd) {
                    initBannerAd();
                }
            }
        });

        // The interstitial appears only when UserPrefs allows it and the ad position is ready.
        // Otherwise the page opens with no ad.
        if (UserPrefs.shouldShowWithdrawInterstitial(activity)) {
            if (MultiPriceAdManager2.getInstance().isReady("AD_POSITION_WITHDRAW_INTERSTITIAL_NATIVE")) {
                // Readiness is checked for the interstitial position, and the ad item comes from
                // the same position. The item may be null and is tagged with a random id
                // only when present.
                MPAdItem item = MultiPriceAdManager2.getInstance().getAdItem(activity, "AD_POSITION_WITHDRAW_INTERSTITIAL_NATIVE");
                if (item != null){
                    item.setTagForRelease(UUID.randomUUID().toString());
                }
                InterstitialAdDialog.show(activity, "AD_POSITION_WITHDRAW_INTERSTITIAL_NATIVE", item, null);
            }
        }
    }
    /**
     * Reloads the page data. getDrawData and getMemberInfo run side by side, and the progress
     * dialog shown here on the first call is closed by getDrawData's callbacks.
     */
    @Override
    protected void getInitData() {
        if (isFirstIn) {
            isFirstIn = false;
            showProDialogCancel();
        }
        getDrawData();
        getMemberInfo();
        //获取公共配置，本地没有时从网络拉取
        String oldUserInfo = SPUtils.getInstance().getString("COMMON_CONFIG", "");
        if (StringUtils.isEmpty(oldUserInfo)) {
            oldUserInfo = (String) SpUtils.get(activity, "COMMON_CONFIG", "");
            if (!StringUtils.isEmpty(oldUserInfo)) {
                SPUtils.getInstance().put("COMMON_CONFIG", oldUserInfo);
            }
        }
        if (StringUtils.isEmpty(oldUserInfo)) {
            getCommonConfig();
        }
    }

    //--------------------------------
    private void bindCashAccount(int platform) {
        //微信通过事件获取授权码，其它平台弹出输入框
        switch (platform) {
            // Platform 1 binds through a WeChat authorization code. The code comes back as the
            // SUBMMIT_WECHAT_CODE event, which doBindWechat handles.
            case 1:
                EventBus.getDefault().post("WITHDRAW_GET_WECHATCODE");
                break;
            // Each dialog gets weakHandler and reports its input as message 1001, 3001 or 3002.
            // The dialog is kept in inputCashAccountDialog so that doBind can dismiss it after a
            // bind succeeds. Platform 4 has no case here, because bank details come from the
            // on-page fields through dealWithdrawBtn.
            case 2:
                inputCashAccountDialog = new InputAliAccountDialog(activity, "", weakHandler, null).getAlertDialog();
                break;
            case 3:
                inputCashAccountDialog = new InputCashAccountDialog(activity, weakHandler).getAlertDialog();
                break;
            case 5:
                inputCashAccountDialog = new InputPaytmAccountDialog(activity, weakHandler).getAlertDialog();
                break;
        }
    }

    /**
     * One click handler covers navigation, withdraw, bind, sharing, the IFSC link and the
     * questionnaire answers. ClickUtils.isFastClick drops taps that come too close together.
     */
    @OnClick({R.id.leftIcon, R.id.rightTv, R.id.cashOutLin, R.id.doWithDraw, R.id.goBind,
            R.id.shareToWhatsapp, R.id.shareToMessenger, R.id.shareToFacebook,
            R.id.shareToTwitter, R.id.copyLink, R.id.ifscTv,
            R.id.tv_pay_paytm, R.id.tv_pay_card, R.id.tv_phone_charge, R.id.tv_pay_upi, R.id.tv_discount_card})
    void OnClick(View view) {
        //防止重复点击
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.leftIcon:
                activity.finish();
                break;
            case R.id.rightTv:
                showWithDrawRuleDialog();
                break;
            case R.id.cashOutLin:
                //跳账单记录页
                Bundle bundle = new Bundle();
                bundle.putInt("index", 8);
                bundle.putInt("type", 2);
                ActivityUtils.startActivity(activity, MeNormalActivity.class, bundle);
                Analytics.logEvent(40010);
                break;
            case R.id.doWithDraw:
                // When DataUtils.needIntercept is true, a notice dialog is shown and the
                // withdrawal does not start.
                if (DataUtils.needIntercept(activity)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                    DialogUtils.showNoticeDialog(activity, alertDialog, true);
                    return;
                }
                // With justBind false, a bind that succeeds during this withdrawal goes on to
                // doWithDraw instead of only reloading.
                justBind = false;//声明这个不是刚绑定
                performDraw();
                break;
            case R.id.goBind:
                //绑定账号
                if (typeGridAdapter.getSelectedPosition() < 0) {
                    return;
                }
                justBind = true;//声明这个是刚绑定
                // If reading the selected platform throws, the platform 3 dialog opens instead.
                // backPlatForm then keeps its earlier value, and that value is what the dialog's
                // result binds to.
                try {
                    backPlatForm = typeGridAdapter.items.get(typeGridAdapter.getSelectedPosition()).getPlatform();
                    bindCashAccount(backPlatForm);
                } catch (Exception e) {
                    bindCashAccount(3);
                }

                break;
            case R.id.copyLink:
                // Copies the invite login link only when an inviter code exists. Otherwise it
                // shows a failure toast.
                if (!StringUtils.isEmpty(UserPrefs.getInviterCode())) {
                    String link = UserPrefs.buildLoginUrl("copylink", "in_40010");
                    StringUtils.copyToClipboard(link, activity);
                    ToastUtils.showResText(activity, R.string.copy_to_clipboard);
                } else {
                    ToastUtils.showResText(activity, R.string.copy_to_clipboard_fail);
                }
                // Collects every entry of permissions that is not granted yet and requests them
                // all together under WithDrawActivity's request code. Nothing is requested when
                // all of them are granted.
                mPermissionList.clear();
                for (int i = 0; i < permissions.length; i++) {
                    if (ContextCompat.checkSelfPermission(activity,
                            permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        mPermissionList.add(permissions[i]);
                    }
                }
                if (!mPermissionList.isEmpty()) {//存在未授予的权限时申请
                    String[] strings = new String[mPermissionList.size()];
                    // This local array hides the permissions field for the request call. It holds
                    // only the permissions that are still missing.
                    String[] permissions = (String[]) mPermissionList.toArray(strings);

                    ActivityCompat.requestPermissions(
                            activity, permissions, WithDrawActivity.CAMERA_PERMISSIONS_REQUEST_WITHDRAW);
                }
                break;
            case R.id.shareToFacebook:
                // Each share target is checked with isClientValid before sharing. If the client is
                // not valid, a network-specific "not found" toast is shown and nothing is shared.
                Platform facebook = new Platform("facebook");
                if (facebook.isClientValid(activity)) {
                    DialogUtils.share(activity, facebook, getShareAppBean("facebook", "in_40010"));
                } else {
                    ToastUtils.showResText(activity, R.string.cantfind_facebook);
                }
                break;
            case R.id.shareToMessenger:
                Platform messenger = new Platform("messenger");
                if (messenger.isClientValid(activity)) {
                    DialogUtils.share(activity, messenger, getShareAppBean("messenger", "in_40010"));
                } else {
                    ToastUtils.showResText(activity, R.string.cantfind_messenger);
                }
                break;
            case R.id.shareToWhatsapp:
                Platform whatsapp = new Platform("whatsapp");
                if (whatsapp.isClientValid(activity)) {
                    DialogUtils.share(activity, whatsapp, getShareAppBean("whatsapp", "in_40010"));
                } else {
                    ToastUtils.showResText(activity, R.string.cantfind_whatsapp);
                }
                break;
            case R.id.shareToTwitter:
                Platform twitter = new Platform("twitter");
                if (twitter.isClientValid(activity)) {
                    DialogUtils.share(activity, twitter, getShareAppBean("twitter", "in_40010"));
                } else {
                    ToastUtils.showResText(activity, R.string.cantfind_twitter);
                }
                break;
            case R.id.ifscTv:
                // Opens the DICT_WITHDRAW_BANK_PAGE_URL page. It tries ActivityUtils.tryOpenUrl
                // first and falls back to WebviewActivity without a title bar. If the config or
                // its value is missing, the handler returns before the analytics event.
                CommonConfigItem item = UserPrefs.getCommonConfig(activity, "DICT_WITHDRAW_BANK_PAGE_URL");
                if (item == null) {
                    return;
                }
                String url = item.getValue();
                if (url == null) {
                    return;
                }
                if (!ActivityUtils.tryOpenUrl(activity, url)) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("url", url);
                    bundle1.putBoolean("showTitleLin", false);
                    ActivityUtils.startActivity(activity, WebviewActivity.class, bundle1);
                }
                Analytics.logEventBlock(10080, bundle12 -> bundle12.putString("scene", "1"));


                break;
            case R.id.tv_pay_paytm:
                // Each questionnaire answer sends its method label to countWithdrawMethodReport.
                countWithdrawMethodReport("PayTM");
                break;
            case R.id.tv_pay_card:
                countWithdrawMethodReport("Bank");
                break;
            case R.id.tv_phone_charge:
                countWithdrawMethodReport("Phone charge");
                break;
            case R.id.tv_pay_upi:
                countWithdrawMethodReport("UPI");
                break;
            case R.id.tv_discount_card:
                countWithdrawMethodReport("Discount Card");
                break;
            default:
                break;
        }
    }

    /**
     * Records a questionnaire answer. Writing "0" makes showQuestionnaire hide the questionnaire
     * on later checks. The question view fades out, the success view fades in, and the method is
     * logged.
     */
    private void countWithdrawMethodReport(String method){
        //问卷完成后标记置为0
        SPUtils.getInstance().put("CASH_QUESTIONNAIRE_SUCCESS", "0");
        alphaHide(llQuestion);
        alphaShow(flSuccess);
        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        Analytics.logEventWithBundle(40022, bundle);
    }


    /**
     * Runs after validation or after the fee dialog is confirmed. With no bound account, platform
     * 4 binds the entered bank details and platform 5 the Paytm account, and a successful bind
     * moves on to doWithDraw because justBind is false. For other unbound platforms this method
     * sends nothing. With a bound account it withdraws directly.
     */
    private void dealWithdrawBtn() {
        if (!hasBundAccount) {
            //未绑定时先绑定手动输入的账号
            if (backPlatForm == 4) {
                doBind(bankAccountStr, bankNameStr, backPlatForm);
            } else if (backPlatForm == 5) {
                doBind(paytmAccountStr, "", backPlatForm);
            }
        } else {
            doWithDraw();
        }
    }

    //-------------------------------------绑定-----------------------------------


    private void doBind(String account, String accountName, final int platform) {
        // Returns before any request if the activity is already destroyed, so no dialog is shown
        // on a dead window.
        if (isActivityDestroy()) return;
        showProDialogCancel();
        ApiClient.bindAccount(activity, BaseResponse.class, new HttpClient.SignedParamsCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                disProDialog();
                // Reloads the page so the new bind hides the manual fields and flips
                // hasBundAccount.
                if (!isDestroy) {
                    getInitData();
                    if (inputCashAccountDialog != null) {
                        // Dismisses the input dialog only when this bind is for the platform that
                        // opened it.
                        if (platform == backPlatForm) {
                            inputCashAccountDialog.dismiss();
                        }
                    }

                    //在进行一次提现
                    if (!justBind) {
                        // On the withdraw path the request is sent right after the bind, using the
                        // backAmount and configId that performDraw stored. On the bind-only path
                        // the page reloads a second time instead.
                        doWithDraw();
                    } else {
                        getInitData();
                    }
                    Analytics.logEventBlock(40011, bundle -> {
                        bundle.putString("account", account);
                        bundle.putString("scene", "2");
                        bundle.putString("type", String.valueOf(platform));
                    });
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Object statusMessage) {
                if (!isDestroy) {
                    disProDialog();
                    ToastUtils.showBottomText(activity, errorMsg);
                }
                // The failure event is logged even when the fragment is destroyed, with the
                // platform and the status code.
                Analytics.logEventBlock(10059, bundle -> {
                    bundle.putString("method", platform + "");
                    bundle.putString("scene", "2");
                    bundle.putString("type", String.valueOf(statusCode));
                });
            }

            // accountName is added only when it is non-empty, so null and "" both leave it out.
            // bankCode is added only for platform 4 and comes from the ifscCodeStr that
            // performDraw validated.
            @Override
            public HashMap<String, Object> addParams(final HashMap<String, Object> params) {
                params.put("platform", platform);
                params.put("account", account);
                if (!TextUtils.isEmpty(accountName)) {
                    params.put("accountName", accountName);
                }
                if (platform == 4) {
                    params.put("bankCode", ifscCodeStr);
                }
                return params;
            }
        });
    }

    /**
     * Sends the WeChat authorization code to the server and gets back an account, which is then
     * bound as platform 1 through doBind. If the response has no data, nothing more happens after
     * the progress dialog closes.
     */
    private void doBindWechat(String code) {
        showProDialogCancel();
        ApiClient.bindWechat(activity, BindWechatResponse.class, new HttpClient.SignedParamsCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                disProDialog();
                if (!isDestroy) {
                    BindWechatResponse res = (BindWechatResponse) obj;
                    if (res != null && res.getData() != null) {
                        String account = res.getData().getAccount();
                        doBind(account, null, 1);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Object statusMessage) {
                if (!isDestroy) {
                    disProDialog();
                    ToastUtils.showBottomText(activity, errorMsg);
                }
            }

            @Override
            public HashMap<String, Object> addParams(final HashMap<String, Object> params) {
                params.put("source", "wechat");
                params.put("code", code);
                return params;
            }
        });
    }


    /**
     * Submits the withdrawal with backPlatForm, backAmount and configId. On success the main
     * scroll view is swapped for the result view, which shows the platform label and the formatted
     * account the server returned.
     */
    private void doWithDraw() {
        showProDialogCancel();
        ApiClient.withdraw(activity, WithdrawResponse.class, new HttpClient.SignedParamsCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                disProDialog();
                if (!isDestroy) {
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    resultRe.setVisibility(View.VISIBLE);
                    // The result ad is requested only the first time a withdrawal succeeds in this
                    // fragment.
                    if (!hasShowResultBottomNativeAd) {
                        showWithdrawResultBannerAd();
                    }
                    //引导评分弹窗
                    GuideScoringPop.Companion.show(activity);

                    WithdrawResponse res = (WithdrawResponse) obj;
                    if (res != null && res.getData() != null) {
                        WithdrawResData data = res.getData();
                        // Maps the platform to its label: 1 WeChat, 2 Alipay, 3 UPI, 4 bank, 5
                        // Paytm. Any other value leaves drawTypeTv unchanged.
                        if (data.getPlatform() == 1) {
                            drawTypeTv.setText(R.string.wechat);
                        } else if (data.getPlatform() == 2) {
                            drawTypeTv.setText(R.string.alipay);
                        } else if (data.getPlatform() == 3) {
                            drawTypeTv.setText(R.string.upi);
                        } else if (data.getPlatform() == 4) {
                            drawTypeTv.setText(R.string.bank);
                        } else if (data.getPlatform() == 5) {
                            drawTypeTv.setText(R.string.paytm);
                        }
                        String newsr = StringUtils.nullToEmpty(data.getName());
                        newsr = StringUtils.formatAccount(newsr);
                        drawAccountTv.setText(newsr);
                    }
                    Analytics.logEventBlock(40009, bundle -> {
                        bundle.putString("scene", "2");
                        bundle.putString("money", backAmount);
                        bundle.putString("account", backWithdrawAccount);
                        bundle.putString("withdrawid", String.valueOf(configId));
                    });
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Object statusMessage) {
                disProDialog();
                // Status 200300 shows the server message. 200301 opens the bind flow for
                // backPlatForm. 402, 401 and 412 show no toast, and every other code does.
                if (statusCode == 200300) {
                    ToastUtils.showBottomText(activity, errorMsg);
                } else if (statusCode == 200301) {
                    bindCashAccount(backPlatForm);
                } else if (statusCode != 402 && statusCode != 401 && statusCode != 412) {

                    ToastUtils.showBottomText(activity, errorMsg);
                }

                // After a 402, hasJumpLogin makes onMessageEvent ignore the next WeChat code event
                // once.
                if (statusCode == 402) {
                    hasJumpLogin = true;
                }
            }

            @Override
            public HashMap<String, Object> addParams(final HashMap<String, Object> params) {
                // configId is sent as a string. With the default of 0, "0" is sent.
                params.put("platform", backPlatForm);
                params.put("amount", backAmount);
                params.put("configId", configId + "");
                return params;
            }
        });
    }

    /**
     * 获取提现配置与绑定信息
     */
    private void getDrawData() {
        // Loads the withdrawal configs and any bound accounts. It rebuilds the per-platform lists
        // and the platform grid, then selects a platform through showInitData.
        ApiClient.getWithdrawInfo(activity, WithdrawInfoResponse.class, new HttpClient.ParamsCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (!isDestroy) {
                    // Closes the dialog opened by the first getInitData. The failure path closes
                    // it too.
                    disProDialog();
                    WithdrawInfoResponse res = (WithdrawInfoResponse) obj;
                    if (res != null && res.getData() != null) {
                        WithdrawInfoData data = res.getData();

                        // All lists are cleared before the rebuild, so a reload never adds a
                        // config twice.
                        weixinDayArray.clear();
                        weixinAcArray.clear();
                        aliDayArray.clear();
                        aliAcArray.clear();
                        upiDayArray.clear();
                        upiAcArray.clear();
                        bankDayArray.clear();
                        bankAcArray.clear();
                        paytmDayArray.clear();
                        paytmAcArray.clear();
                        ArrayList<DrawMoneyItem> moneyArray = data.getConfigs();
                        if (moneyArray != null && data.getConfigs().size() > 0) {
                            for (DrawMoneyItem item : data.getConfigs()) {

                                // Works out the fee the user sees. A fee of "10" with feeDeduct
                                // "4" gives 6 > 0, so hasFee is true and finalFee_pri is
                                // formatDecimal(6). A fee of "0", an empty fee, or a deduction of
                                // at least the fee gives hasFee false. A fee that is not a number
                                // makes Float.parseFloat throw out of this callback.
                                boolean hasFee = false;
                                if (!StringUtils.isEmpty(item.getFee())) {
                                    float fee = Float.parseFloat(item.getFee());
                                    if (fee == 0f) {
                                        //不需要显示任何内容
                                        hasFee = false;
                                        item.setHasFee_pri(hasFee);
                                    } else {
                                        float feeDeduct = 0f;
                                        if (!StringUtils.isEmpty(item.getFeeDeduct())) {
                                            feeDeduct = Float.parseFloat(item.getFeeDeduct());
                                        }
                                        fee = fee - feeDeduct;

                                        if (fee > 0) {
                                            hasFee = true;
                                            String finalFee_pri = NumberFormatUtils.formatDecimal(fee);
                                            item.setHasFee_pri(hasFee);
                                            item.setFinalFee_pri(finalFee_pri);
                                        } else {
                                            hasFee = false;
                                            item.setHasFee_pri(hasFee);
                                        }
                                    }
                                } else {
                                    item.setHasFee_pri(hasFee);
                                }

                                // Configs go into the Day list of their platform. Platform values
                                // outside 1 to 5 are dropped.
                                if (item.getPlatform() == 1) {
                                    weixinDayArray.add(item);
                                } else if (item.getPlatform() == 2) {
                                    aliDayArray.add(item);
                                } else if (item.getPlatform() == 3) {
                                    upiDayArray.add(item);
                                } else if (item.getPlatform() == 4) {
                                    bankDayArray.add(item);
                                } else if (item.getPlatform() == 5) {
                                    paytmDayArray.add(item);
                                }
                            }
                        }
                        // One grid entry is made for each platform that has configs, in the order
                        // 1, 2, 3, 5, 4. Each entry copies the account and name of the bind for
                        // its platform. Bank entries take the name from accountName and also copy
                        // bankCode.
                        ArrayList<DrawMoneyBindsItem> bindArray = new ArrayList<>();
                        //处理TypeArray
                        if (weixinDayArray.size() > 0 || weixinAcArray.size() > 0) {
                            DrawMoneyBindsItem bean = new DrawMoneyBindsItem();
                            bean.setPlatform(1);
                            if (data.getBinds() != null && data.getBinds().size() > 0) {
                                for (DrawMoneyBindsItem mb : data.getBinds()) {
                                    if (mb.getPlatform() == 1) {
                                        bean.setAccount(mb.getAccount());
                                        bean.setName(mb.getName());
                                    }
                                }
                            }
                            bindArray.add(bean);
                        }
                        if (aliDayArray.size() > 0 || aliAcArray.size() > 0) {
                            DrawMoneyBindsItem bean = new DrawMoneyBindsItem();
                            bean.setPlatform(2);
                            if (data.getBinds() != null && data.getBinds().size() > 0) {
                                for (DrawMoneyBindsItem mb : data.getBinds()) {
                                    if (mb.getPlatform() == 2) {
                                        bean.setAccount(mb.getAccount());
                                        bean.setName(mb.getName());
                                    }
                                }
                            }
                            bindArray.add(bean);
                        }
                        if (upiDayArray.size() > 0 || upiAcArray.size() > 0) {
                            DrawMoneyBindsItem bean = new DrawMoneyBindsItem();
                            bean.setPlatform(3);
                            if (data.getBinds() != null && data.getBinds().size() > 0) {
                                for (DrawMoneyBindsItem mb : data.getBinds()) {
                                    if (mb.getPlatform() == 3) {
                                        bean.setAccount(mb.getAccount());
                                        bean.setName(mb.getName());
                                    }
                                }
                            }
                            bindArray.add(bean);
                        }
                        if (paytmDayArray.size() > 0 ||
                                paytmAcArray.size() > 0) {
                            DrawMoneyBindsItem bean = new DrawMoneyBindsItem();
                            bean.setPlatform(5);
                            if (data.getBinds() != null && data.getBinds().size() > 0) {
                                for (DrawMoneyBindsItem mb : data.getBinds()) {
                                    if (mb.getPlatform() == 5) {
                                        bean.setAccount(mb.getAccount());
                                        bean.setName(mb.getName());
                                        // Any Paytm bind sets the adapter's hide flag.
                                        typeGridAdapter.setHideFlag(true);
                                    }
                                }
                            }
                            bindArray.add(bean);
                        }
                        if (bankDayArray.size() > 0 || bankAcArray.size() > 0) {
                            DrawMoneyBindsItem bean = new DrawMoneyBindsItem();
                            bean.setPlatform(4);
                            if (data.getBinds() != null && data.getBinds().size() > 0) {
                                for (DrawMoneyBindsItem mb : data.getBinds()) {
                                    if (mb.getPlatform() == 4) {
                                        bean.setAccount(mb.getAccount());
                                        bean.setName(mb.getAccountName());
                                        bean.setBankCode(mb.getBankCode());
                                    }
                                }
                            }
                            bindArray.add(bean);
                        }

                        // When binds exist, only the platform of the first bind is kept. For
                        // example, a first bind on platform 5 with configs for 1 and 5 leaves only
                        // Paytm. If that platform has no configs, arTemp stays empty and every
                        // platform is shown.
                        if (bindArray.size() > 0) {
                            ArrayList<DrawMoneyBindsItem> arTemp = new ArrayList<>();
                            //已绑定账号时只保留绑定的平台
                            if (data.getBinds() != null && data.getBinds().size() > 0) {

                                hasBundAccount = true;
                                DrawMoneyBindsItem temp = data.getBinds().get(0);
                                for (DrawMoneyBindsItem item : bindArray) {
                                    if (item.getPlatform() - temp.getPlatform() == 0) {
                                        arTemp.add(item);
                                    }
                                }
                            }
                            typeGridAdapter.replaceItems(arTemp.size() > 0 ? arTemp : bindArray);
                            // Selects the row matching backPlatForm again. If none matches,
                            // including the first load where it is 0, row 0 is selected.
                            boolean Flag = false;
                            for (int i = 0; i < typeGridAdapter.items.size(); i++) {
                                DrawMoneyBindsItem temp = typeGridAdapter.items.get(i);
                                if (backPlatForm - temp.getPlatform() == 0) {
                                    showInitData(i, false);
                                    Flag = true;
                                    break;
                                }
                            }

                            //未找到上次选择的平台时默认选中第一个
                            if (!Flag) {
                                showInitData(0, false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Object statusMessage) {
                disProDialog();

                ToastUtils.showBottomText(activity, errorMsg);
            }

            // The request adds no parameters of its own.
            @Override
            public com.lzy.okgo.model.HttpParams prepareParams(final com.lzy.okgo.model.HttpParams
                                                       params) {
                return params;
            }

        });
    }


    /**
     * Fetches the member home data and stores the member, binds, inviter profit and account info
     * in UserPrefs. The balance and coin texts are refreshed from it, and the refresh indicator is
     * cleared on success and on failure.
     */
    private void getMemberInfo() {
        ApiClient.getMemberHome(activity, MemberHomeResponse.class, new HttpClient.ParamsCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (!isDestroy) {
                    finishRefresh();
                    MemberHomeResponse res = (MemberHomeResponse) obj;
                    if (res != null && res.getData() != null) {
                        MemberHomeData data = res.getData();
                        UserPrefs.saveMemberInfo(data.getMember());
                        UserPrefs.setBinds(data.getBinds());

                        // Sets the banner's data type to 2 now that the member data has arrived.
                        bannerView.setDataType(activity, 2);

                        MemberStatisticsInfo info = data.getStatistics();
                        if (info != null) {
                            //答谢金额
                            UserPrefs.setTotalInviterProfit(info.getTotalInviterProfit());
                        }

                        ProfitAccountInfo account = data.getAccount();
                        if (account != null) {
                            UserPrefs.profitAccountInfo = account;
                            //余额
                            if (StringUtils.isEmpty(UserPrefs.profitAccountInfo.getBalance())) {
                                cashTv.setText(getString(R.string.yuan, "0.0"));
                            } else {
                                cashTv.setText(getString(R.string.yuan, NumberFormatUtils.formatMoney(UserPrefs.profitAccountInfo.getBalance())));
                            }
                            // This path shows an empty profit as empty text, while initViews shows
                            // it as "0".
                            coinTv.setText(StringUtils.nullToEmpty(account.getProfit()));

                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Object statusMessage) {
                if (!isDestroy) {
                    finishRefresh();

                    ToastUtils.showBottomText(activity, errorMsg);
                }
            }

            @Override
            public com.lzy.okgo.model.HttpParams prepareParams(final com.lzy.okgo.model.HttpParams
                                                       params) {
                return params;
            }

        });
    }

    /**
     * 获取他人提现记录并轮播展示
     */
    private void getWorkerProfitList() {
        // Fills the carousel with one inflated row per record, each showing the name and profit.
        // Flipping stops before the old views are removed and starts again after the rebuild.
        // Empty data or a failure hides the carousel.
        ApiClient.getWorkerProfitList(activity, WorkerProfitListResponse.class, new HttpClient.ParamsCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (!isDestroy) {
                    WorkerProfitListResponse res = (WorkerProfitListResponse) obj;
                    if (res != null && res.getData() != null && res.getData().size() > 0) {
                        flipperLin.setVisibility(View.VISIBLE);
                        viewFlipper.stopFlipping();
                        viewFlipper.removeAllViews();
                        for (WorkerProfitListItem bean : res.getData()) {
                            View view = View.inflate(activity, R.layout.layout_mycoin_flipper, null);
                            //----------处理名字
                            TextView nameTv = view.findViewById(R.id.nameTv);
                            String name = StringUtils.nullToEmpty(bean.getName());
                            String newName = activity.getString(R.string.receive_by_worker_justnow, name, bean.getProfit());
                            nameTv.setText(newName);

                            viewFlipper.addView(view);
                        }
                        viewFlipper.startFlipping();//开始自动轮播
                    } else {
                        flipperLin.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Object statusMessage) {
                if (!isDestroy) {
                    flipperLin.setVisibility(View.GONE);
                }

            }

            @Override
            public com.lzy.okgo.model.HttpParams prepareParams(final com.lzy.okgo.model.HttpParams
                                                       params) {
                return params;
            }

        });
    }

    //-----------------------------------弹窗----------------------------------

    private void showWithDrawRuleDialog() {

        // Shows the withdrawal rule dialog and logs an analytics event.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        DialogUtils.showRuleDialog(activity, getResources().getString(R.string.withdraw_rule), alertDialog);
        Analytics.logEvent(40007);
    }

    /**
     * The flag defaults to "1" when unset, so the questionnaire shows until
     * countWithdrawMethodReport writes "0".
     */
    private void showQuestionnaire() {
        //标记为 "1" 时显示问卷
        boolean show = "1".equals(SPUtils.getInstance().getString("CASH_QUESTIONNAIRE_SUCCESS", "1"));
        cashContent.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the rate text again when common config arrives after the first showRule call.
     */
    @Override
    protected void onGetCommonConfig() {
        super.onGetCommonConfig();
        //兑换比率
        showRule();
    }

    /**
     * Handles string events. SUBMMIT_WECHAT_CODE binds using the code stored under WECHAT_CODE,
     * and LOGIN_SUCCESS reloads the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String str) {
        if (!StringUtils.isEmpty(str)) {
            if (str.equals("SUBMMIT_WECHAT_CODE")) {
                //跳转过登录页时忽略这一次
                if (hasJumpLogin) {
                    // Uses up the flag that doWithDraw set after a 402, so only one code event is
                    // skipped.
                    hasJumpLogin = false;
                    return;
                }
                String code = SPUtils.getInstance().getString("WECHAT_CODE", "");
                if (!StringUtils.isEmpty(code)) {
                    //正在绑定账号
                    showProDialogCancel();
                    doBindWechat(code);//绑定
                }
            } else if (str.equals("LOGIN_SUCCESS")) {
                //登录成功后刷新页面
                getInitData();
            }
        }
    }

    /**
     * Adds the rate value after "1:". For example, a config value of "100" shows the time_rate
     * text followed by " 1:100". Without the config the text stays as it is.
     */
    private void showRule() {
        CommonConfigItem item = UserPrefs.getCommonConfig(activity, "DICT_PROFIT_EXCHANGE_RATE");
        if (item != null) {
            rateTv.setText(getResources().getString(R.string.time_rate) + " 1:" + StringUtils.nullToEmpty(item.getValue()));
        }
    }

    /**
     * Applies a platform selection. It updates the grid highlight and the platform field, sets the
     * account text and the bind or manual-entry views for the bound or unbound state, and puts
     * that platform's lists into both amount grids.
     */
    private void showInitData(int index, boolean isClick) {
        typeGridAdapter.setSelectedPosition(index);
        platform = typeGridAdapter.items.get(index).getPlatform();
        switch (platform) {
            case 1:
                if (!hasBundAccount) {
                    typeInfoTv.setText(getResources().getString(R.string.withdraw_wechat_account) + getResources().getString(R.string.unbind));
                    typeInfoTv.setVisibility(View.GONE);
                    accountIcon.setVisibility(View.VISIBLE);
                    goBind.setVisibility(View.VISIBLE);
                } else {
                    typeInfoTv.setVisibility(View.VISIBLE);
                    goBind.setVisibility(View.GONE);
                    backWithdrawAccount = StringUtils.nullToEmpty(typeGridAdapter.items.get(index).getName());
                    typeInfoTv.setText(getResources().getString(R.string.withdraw_wechat_account) + backWithdrawAccount);
                    accountIcon.setVisibility(View.GONE);
                }

                acAdapter.replaceItems(weixinAcArray);
                // Keeps the old selection inside the new list. A selection of 3 with a new list of
                // 2 items becomes 1, and an empty list gives -1, which means no selection.
                if (acAdapter.getSelectedPosition() > weixinAcArray.size() - 1) {
                    acAdapter.setSelectedPosition(weixinAcArray.size() - 1);
                }
                dayAdapter.replaceItems(weixinDayArray);
                if (dayAdapter.getSelectedPosition() > weixinDayArray.size() - 1) {
                    dayAdapter.setSelectedPosition(weixinDayArray.size() - 1);
                }
                break;
            case 2:
                if (!hasBundAccount) {
                    typeInfoTv.setText(getResources().getString(R.string.withdraw_alipay_account) + getResources().getString(R.string.unbind));
                    typeInfoTv.setVisibility(View.GONE);
                    goBind.setVisibility(View.VISIBLE);
                    accountIcon.setVisibility(View.VISIBLE);
                } else {
                    typeInfoTv.setVisibility(View.VISIBLE);
                    goBind.setVisibility(View.GONE);
                    backWithdrawAccount = StringUtils.nullToEmpty(typeGridAdapter.items.get(index).getName());
                    typeInfoTv.setText(getResources().getString(R.string.withdraw_alipay_account) + backWithdrawAccount);
                    accountIcon.setVisibility(View.GONE);
                }
                acAdapter.replaceItems(aliAcArray);
                if (acAdapter.getSelectedPosition() > aliAcArray.size() - 1) {
                    acAdapter.setSelectedPosition(aliAcArray.size() - 1);
                }
                dayAdapter.replaceItems(aliDayArray);
                if (dayAdapter.getSelectedPosition() > aliDayArray.size() - 1) {
                    dayAdapter.setSelectedPosition(aliDayArray.size() - 1);
                }
                break;

            case 3:
                if (!hasBundAccount) {
                    typeInfoTv.setText(getResources().getString(R.string.withdraw_upi_unbund));
                    typeInfoTv.setTextColor(getResources().getColor(R.color.bg_FF5252));
                    goBind.setVisibility(View.VISIBLE);
                    accountIcon.setVisibility(View.VISIBLE);
                } else {
                    typeInfoTv.setTextColor(getResources().getColor(R.color.txt_999999));
                    typeInfoTv.setVisibility(View.VISIBLE);
                    goBind.setVisibility(View.GONE);
                    backWithdrawAccount = StringUtils.nullToEmpty(typeGridAdapter.items.get(index).getName());
                    typeInfoTv.setText(getResources().getString(R.string.withdraw_upi_account) + backWithdrawAccount);
                    accountIcon.setVisibility(View.GONE);
                }
                acAdapter.replaceItems(upiAcArray);
                if (acAdapter.getSelectedPosition() > upiAcArray.size() - 1) {
                    acAdapter.setSelectedPosition(upiAcArray.size() - 1);
                }

                dayAdapter.replaceItems(upiDayArray);
                if (dayAdapter.getSelectedPosition() > upiDayArray.size() - 1) {
                    dayAdapter.setSelectedPosition(upiDayArray.size() - 1);
                }
                break;

            case 4:
                typeTv.setText(R.string.bank_account);
                if (!hasBundAccount) {
                    typeInfoTv.setText(getResources().getString(R.string.withdraw_bankcard_unbund));
                    typeInfoTv.setTextColor(getResources().getColor(R.color.bg_FF5252));
                    accountIcon.setVisibility(View.VISIBLE);
                    ediLin.setVisibility(View.VISIBLE);
                    ediBank.setVisibility(View.VISIBLE);
                    ediPaytm.setVisibility(View.GONE);
                    edi2.setVisibility(View.VISIBLE);
                    ifscCodeRe.setVisibility(View.VISIBLE);
                } else {
                    typeInfoTv.setTextColor(getResources().getColor(R.color.txt_999999));
                    typeInfoTv.setVisibility(View.VISIBLE);
                    goBind.setVisibility(View.GONE);

                    // Bank info shows three lines: the formatted account, the holder name and the
                    // IFSC code. All three come from the bound bank entry built in getDrawData.
                    backAccount = StringUtils.nullToEmpty(typeGridAdapter.items.get(index).getAccount());
                    backAccount = StringUtils.formatAccount(backAccount);

                    backWithdrawAccount = StringUtils.nullToEmpty(typeGridAdapter.items.get(index).getName());
                    backBankCode = StringUtils.nullToEmpty(typeGridAdapter.items.get(index).getBankCode());
                    typeInfoTv.setText(getResources().getString(R.string.withdraw_bankcard_account) + backAccount
                            + "\n" + getResources().getString(R.string.accouont_holder_name) + "：" + backWithdrawAccount
                            + "\n" + getResources().getString(R.string.ifsc_code) + "：" + backBankCode);
                    accountIcon.setVisibility(View.GONE);
                    ediLin.setVisibility(View.GONE);
                }
                acAdapter.replaceItems(bankAcArray);
                if (acAdapter.getSelectedPosition() > bankAcArray.size() - 1) {
                    acAdapter.setSelectedPosition(bankAcArray.size() - 1);
                }

                dayAdapter.replaceItems(bankDayArray);
                if (dayAdapter.getSelectedPosition() > bankDayArray.size() - 1) {
                    dayAdapter.setSelectedPosition(bankDayArray.size() - 1);
                }
                break;
            case 5:
                typeTv.setText(R.string.paytm);
                if (!hasBundAccount) {
                    typeInfoTv.setText(getResources().getString(R.string.fee_free_paytm));
                    typeInfoTv.setTextColor(getResources().getColor(R.color.bg_FF5252));
                    accountIcon.setVisibility(View.VISIBLE);
                    ediLin.setVisibility(View.VISIBLE);
                    ediPaytm.setVisibility(View.VISIBLE);
                    ediBank.setVisibility(View.GONE);
                    edi2.setVisibility(View.GONE);
                    ifscCodeRe.setVisibility(View.GONE);
                } else {
                    typeInfoTv.setTextColor(getResources().getColor(R.color.txt_999999));
                    typeInfoTv.setVisibility(View.VISIBLE);
                    goBind.setVisibility(View.GONE);
                    backWithdrawAccount = StringUtils.nullToEmpty(typeGridAdapter.items.get(index).getAccount());
                    typeInfoTv.setText(getResources().getString(R.string.withdraw_paytm_account) + backWithdrawAccount);
                    accountIcon.setVisibility(View.GONE);
                    ediLin.setVisibility(View.GONE);
                }
                acAdapter.replaceItems(paytmAcArray);
                if (acAdapter.getSelectedPosition() > paytmAcArray.size() - 1) {
                    acAdapter.setSelectedPosition(paytmAcArray.size() - 1);
                }
                dayAdapter.replaceItems(paytmDayArray);
                if (dayAdapter.getSelectedPosition() > paytmDayArray.size() - 1) {
                    dayAdapter.setSelectedPosition(paytmDayArray.size() - 1);
                }
                break;
        }
        // Only user taps are logged. Selections made by getDrawData pass false.
        if (isClick) {
            Analytics.logEventBlock(40044, bundle -> bundle.putString("type", "" + platform));
        }
    }

    /**
     * 处理提现按钮事件
     */
    private void performDraw() {
        // Takes backPlatForm from the selected grid row. With rows present but none selected, it
        // logs and stops without sending anything.
        if (typeGridAdapter.items.size() > 0) {
            if (typeGridAdapter.getSelectedPosition() < 0) {
                Logger.d("========注意查看是否有逻辑错误========");
                return;
            }
            backPlatForm = typeGridAdapter.items.get(typeGridAdapter.getSelectedPosition()).getPlatform();
        }

        // Manual input is checked only while nothing is bound and the platform is bank or Paytm.
        // Bound accounts and other platforms skip straight to picking the amount.
        if (!hasBundAccount) {
            if (backPlatForm == 4 || backPlatForm == 5) {
                if (backPlatForm == 4) {
                    bankAccountStr = ediBank.getText().toString();
                    if (StringUtils.isEmpty(bankAccountStr)) {
                        ediBank.setText("");
                        ediBank.requestFocus();
                        ToastUtils.showResText(activity, R.string.please_enter_account_number);
                        return;
                    }
                    // Bank account numbers shorter than 8 characters are rejected, and the cursor
                    // is put at the end of the field.
                    int len = bankAccountStr.length();
                    if (len < 8) {
                        ToastUtils.showResText(activity, R.string.invalid_bank_account);
                        ediBank.requestFocus();
                        ediBank.setSelection(len);
                        return;
                    }
                    bankNameStr = edi2.getText().toString();
                    if (StringUtils.isEmpty(bankNameStr)) {
                        edi2.setText("");
                        edi2.requestFocus();
                        ToastUtils.showResText(activity, R.string.please_enter_account_holder_name);
                        return;
                    }
                    // Uppercased with Locale.ENGLISH, so lower-case input such as "abcd0123456"
                    // passes the check below whatever the device locale is.
                    ifscCodeStr = edi3.getText().toString().toUpperCase(Locale.ENGLISH);
                    if (StringUtils.isEmpty(ifscCodeStr)) {
                        edi3.setText("");
                        edi3.requestFocus();
                        ToastUtils.showResText(activity, R.string.please_enter_ifsc_code);
                        return;
                    }
                    //IFSC 格式校验
                    if (!RegexUtil.matches(ifscCodeStr, "[A-Z]{4}0[0-9A-Za-z]{6}")) {
                        ToastUtils.showResText(activity, R.string.invalid_ifsc_code);
                        return;
                    }
                } else if (backPlatForm == 5) {
                    paytmAccountStr = ediPaytm.getText().toString();
                    if (StringUtils.isEmpty(paytmAccountStr)) {
                        ediPaytm.setText("");
                        ediPaytm.requestFocus();
                        ToastUtils.showResText(activity, R.string.please_enter_paytm_account);
                        return;
                    }
                }
            }
        }

        if (typeGridAdapter.items.size() > 0) {

            // The acGv selection is used before the dayGv selection to set backAmount and
            // configId. With neither selected, the user is asked to pick an amount.
            if (acAdapter.getSelectedPosition() > -1) {
                backAmount = acAdapter.items.get(acAdapter.getSelectedPosition()).getAmount();
                configId = acAdapter.items.get(acAdapter.getSelectedPosition()).getId();

            } else if (dayAdapter.getSelectedPosition() > -1) {
                backAmount = dayAdapter.items.get(dayAdapter.getSelectedPosition()).getAmount();
                configId = dayAdapter.items.get(dayAdapter.getSelectedPosition()).getId();
            }
            if (acAdapter.getSelectedPosition() == -1 && dayAdapter.getSelectedPosition() == -1) {
                ToastUtils.showResText(activity, R.string.please_select_withdraw_amount);
                return;
            }
            DrawMoneyItem item = dayAdapter.items.get(dayAdapter.getSelectedPosition());
            // Fee case. The result view shows the fee, and the amount shown is the amount minus
            // the final fee: amount "100" with fee "6" shows formatDecimal(94). The withdrawal
            // goes ahead only when the fee dialog sends message 1001. Without a fee the full
            // amount is shown and the withdrawal starts at once.
            if (item.isHasFee_pri()) {
                bankFeeLin.setVisibility(View.VISIBLE);
                resultBankFeeTv.setText("-" + activity.getResources().getString(R.string.yuan, item.getFinalFee_pri()));

                float originalFee = Float.parseFloat(item.getAmount());
                float finalFee = Float.parseFloat(item.getFinalFee_pri());
                float netFee = originalFee - finalFee;
                drawAmountTv.setText(activity.getResources().getString(R.string.yuan, NumberFormatUtils.formatDecimal(netFee)));
                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                SafeHandler handler = new SafeHandler(msg -> {
                    if (msg.what == 1001) {
                        dealWithdrawBtn();
                    }
                    return false;
                });
                DialogUtils.showFeeDialog(getContext(), item, handler, alertDialog);
            } else {
                drawAmountTv.setText(activity.getResources().getString(R.string.yuan, StringUtils.nullToEmpty(item.getAmount())));
                bankFeeLin.setVisibility(View.GONE);
                dealWithdrawBtn();
            }
            // Logged on both branches, including when the fee dialog is not confirmed afterwards.
            Analytics.logEventBlock(40008, bundle -> bundle.putString("money", backAmount));


        } else {
            // With no platforms loaded there is nothing to withdraw to, so a data error toast is
            // shown.
            ToastUtils.showResText(activity, R.string.data_exception);
        }
    }


    /**
     * 提现页底部原生广告
     */
    private void initBannerAd() {
        // The flag is set before the request, so the layout listener never sends this ad request a
        // second time.
        hasShowBottomNativeAd = true;
        MultiPriceAdManager2.getInstance().showAd(activity, "AD_POSITION_WITHDRAW_BANNER_NATIVE", new MultiPriceAdListener() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> state) {
                // inShow makes the callbacks do nothing while the fragment is not being shown.
                if (!inShow) return;
                MPAdItem item = MultiPriceAdManager2.getInstance().getAdItem(activity, "AD_POSITION_WITHDRAW_BANNER_NATIVE");

                // Puts the loaded ad item into interactFl. If showing fails, the frame is hidden
                // so no empty space is left.
                MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(activity, "AD_POSITION_WITHDRAW_BANNER_NATIVE", interactFl, item, new AdCallback2() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed() {
                        if (!inShow) return;
                        interactFl.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAdResult(boolean result) {

            }
        });
    }


    /**
     * 提现结果页底部展示广告
     */
    private void showWithdrawResultBannerAd() {
        // Requests the ad for the result view once, the first time a withdrawal succeeds. The
        // frame is hidden when the ad result comes back or when showing fails, but only while the
        // view is still bound.
        hasShowResultBottomNativeAd = true;
        MultiPriceAdManager2.getInstance().showAd(activity, "AD_POSITION_WITHDRAW_RESULT_BANNER_NATIVE", new MultiPriceAdListener() {
            @Override
            public void onAdResult(boolean result) {
                if (!inShow) return;
                if (!isActivityDestroy() && resultBottomFl != null) {
                    resultBottomFl.setVisibility(View.GONE);
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void onAdsLoaded(ConcurrentHashMap<String, MPAdItem> state) {
                if (!inShow) return;
                MPAdItem item = MultiPriceAdManager2.getInstance().getAdItem(activity, "AD_POSITION_WITHDRAW_RESULT_BANNER_NATIVE");

                MultiPriceAdManager2.getInstance().directShowAdWithoutHolder(activity, "AD_POSITION_WITHDRAW_RESULT_BANNER_NATIVE", resultBottomFl, item, new AdCallback2() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed() {
                        if (!inShow) return;
                        if (resultBottomFl != null) {
                            resultBottomFl.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int initInflateView() {
        // Layout inflated for this fragment.
        return R.layout.fragment_withdraw;
    }

    /**
     * Banner autoplay stops on pause and starts again on start and resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    /**
     * Fills the IFSC field from an IFSCMessage when the fragment is alive and the code is
     * non-empty. performDraw later uppercases and checks that text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IFSCMessage message) {
        if (message != null) {
            if (!isDestroy) {
                if (!StringUtils.isEmpty(message.getCode())) {
                    edi3.setText(message.getCode());
                }
            }
        }

    }




}
