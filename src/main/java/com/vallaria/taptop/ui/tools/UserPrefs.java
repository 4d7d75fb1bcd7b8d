/*
 * Static store for the user's profile, token, share texts, remote config and some date-based
 * display flags. Many getters read through l_2.k() first. When that gives an empty string or zero,
 * they fall back to SpUtils and pass a non-empty result back through the same accessor under the
 * same key. saveMemberInfo spreads a MemberInfo across the individual setters and the Analytics
 * public params, and clear resets the profile fields to empty or zero. Common config and the first
 * withdrawal binding are also cached in static fields and rebuilt lazily from stored JSON. The
 * share-link builders combine the stored inviter code, nickname and portrait into URL-encoded
 * query parameters.
 */
package com.vallaria.taptop.ui.tools;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vallaria.taptop.R;
import com.vallaria.taptop.common.net.JsonUtils;
import com.vallaria.taptop.model.response.AccountStatus;
import com.vallaria.taptop.model.response.CommonConfigItem;
import com.vallaria.taptop.model.response.DrawMoneyBindsItem;
import com.vallaria.taptop.model.response.MemberInfo;
import com.vallaria.taptop.model.response.ProfitAccountInfo;
import com.vallaria.taptop.model.response.RiskFeaturesItem;
import com.vallaria.taptop.model.response.VideoInteractionItem2;
import com.vallaria.taptop.model.response.VideoInteractionResponse;
import com.vallaria.taptop.model.response.VideoItem;
import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.activity.login.NewLoginActivity;
import com.vallaria.taptop.util.ActivityUtils;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.NumberFormatUtils;
import com.vallaria.taptop.util.SpUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.utils.multipricead.MultiPriceAdManager2;

import io.branch.referral.d_2;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class UserPrefs {
    /**
     * The key strings in this class name entries that are read and written through l_2.k() and, in
     * the fallback getters, through SpUtils. Renaming one makes any value already saved under the
     * old name unreachable.
     */
    private static String shareItemsKey = "SHARE_ITEMS";
    private static String backgroundUrlKey = "BACKGROUNDURL";
    private static String ossEndpointKey = "OSSENDPOINT";
    private static String ossBucketKey = "OSSBUCKET";
    private static String ossAccessKeyIdKey = "OSSACCESSKEYID";
    private static String ossAccessKeySecretKey = "OSSACCESSKEYSECRET";
    private static String usageAccessTitleKey = "USAGEACCESSTITLE";
    private static String feedbackTagKey = "FEEDBACK_TAG";

    public static ProfitAccountInfo profitAccountInfo;
    /**
     * In-memory copy of the config list. setCommonConfig assigns it, and getCommonConfig rebuilds
     * it from the stored COMMON_CONFIG JSON whenever it is null or empty.
     */
    private static ArrayList<CommonConfigItem> commonConfigList;
    /**
     * Only setBinds assigns this: true when the last list passed had at least one entry. It is
     * never restored from storage, so after a restart it stays false until setBinds runs again.
     */
    public static boolean hasBinds;


    /**
     * First entry of the last bind list, cached for getBindsItem. While it is null, each
     * getBindsItem call re-reads and parses the stored JSON.
     */
    private static DrawMoneyBindsItem drawMoneyBindsItem;


    public static AccountStatus accountStatus;

    private static String loginTypeKey = "LOGINTYPE";
    private static String userIdKey = "USERID";
    private static String tokenKey = "TOKEN";
    private static String nicknameKey = "NICKNAME";
    private static String portraitKey = "PORTRAIT";
    private static String genderKey = "GENDER";
    private static String ageKey = "AGE";
    private static String inviterIdKey = "INVITERID";
    private static String inviterCodeKey = "INVITERCODE";
    private static String signatureKey = "SIGNATURE";
    private static String lastLoginTimeKey = "LASTLOGINTIME";
    private static String statusKey = "STATUS";
    private static String updateTimeKey = "UPDATETIME";
    private static String totalInviterProfitKey = "TOTALINVITERPROFIT";
    private static String mobileKey = "MOBILE";

    private static String riskKey = "RISK";

    private static String interactionJoinKey = "INTERACTIONJOIN";
    private static String interactionRightKey = "INTERACTIONRIGHT";

    private static String newerKey = "NEWER";//是否新用户
    private static String bindsItemKey = "BINDSITEM";
    private static String recommendKey = "RECOMMEND";//0不推荐1推荐
    private static String activateKey = "ACTIVATE";//激活状态


    private static String shareTitleKey = "SHARETITLE";
    private static String shareSummeryKey = "SHARESUMMERY";

    private static String shareThumbnailKey = "SHARETHUMBNAIL";
    private static String shareUrlKey = "SHAREURL";



    /**
     * Zero counts as unset. A stored 0 leads to the SpUtils lookup, and only a positive SpUtils
     * value is passed back to C, so 0 or a negative value there is returned without being copied.
     * The other int and long getters here follow the same rule.
     */
    public static int getNewer(){
        int newer = com.blankj.utilcode.util.l_2.k().t(newerKey,0);
        if (newer == 0) {
            //如果获取的值为空,则从sp中拿
            newer = (int) SpUtils.get(App.getInstance(), newerKey, 0);
            if (newer > 0) {
                com.blankj.utilcode.util.l_2.k().C(newerKey, newer);
            }
        }
        return newer;

    }

    public static void setShareSummery(String shareSummery){
        com.blankj.utilcode.util.l_2.k().E(shareSummeryKey,StringUtils.nullToEmpty(shareSummery));

    }
    public static void setShareThumbnail(String shareThumbnail){
        com.blankj.utilcode.util.l_2.k().E(shareThumbnailKey,StringUtils.nullToEmpty(shareThumbnail));

    }
    public static void setShareTitle(String shareTitle){
        com.blankj.utilcode.util.l_2.k().E(shareTitleKey,StringUtils.nullToEmpty(shareTitle));

    }
    public static void setShareUrl(String shareUrl){
        com.blankj.utilcode.util.l_2.k().E(shareUrlKey,StringUtils.nullToEmpty(shareUrl));

    }

    /**
     * The four OSS getters have no SpUtils fallback and return an empty string when nothing is
     * stored.
     */
    public static String getOssAccessKeyId(){
        return com.blankj.utilcode.util.l_2.k().v(ossAccessKeyIdKey,"");
    }

    public static String getOssAccessKeySecret(){
        return com.blankj.utilcode.util.l_2.k().v(ossAccessKeySecretKey,"");
    }

    public static String getOssBucket(){
        return com.blankj.utilcode.util.l_2.k().v(ossBucketKey,"");
    }

    public static String getOssEndpoint(){
        return com.blankj.utilcode.util.l_2.k().v(ossEndpointKey,"");
    }

    public static void setToken(String token){
        com.blankj.utilcode.util.l_2.k().E(tokenKey,StringUtils.nullToEmpty(token));
    }

    /**
     * 当前登录用户头像
     */
    public static String getPortrait(){
        // This is the empty-string fallback the string getters share: an empty first read triggers
        // the SpUtils read, and only a non-empty result is written back with E.
        String portrait = com.blankj.utilcode.util.l_2.k().v(portraitKey,"");
        if (StringUtils.isEmpty(portrait)) {
            portrait = (String) SpUtils.get(App.getInstance(), portraitKey, "");
            if (!StringUtils.isEmpty(portrait)) {
                com.blankj.utilcode.util.l_2.k().E(portraitKey, portrait);
            }
        }
        return portrait;
    }

    public static void setTotalInviterProfit(String profit){
        com.blankj.utilcode.util.l_2.k().E(totalInviterProfitKey,StringUtils.nullToEmpty(profit));
    }

    public static String getRisk(){
        String risk = com.blankj.utilcode.util.l_2.k().v(riskKey,"");
        if (StringUtils.isEmpty(risk)) {
            risk = (String) SpUtils.get(App.getInstance(), riskKey, "");
            if (!StringUtils.isEmpty(risk)) {
                com.blankj.utilcode.util.l_2.k().E(riskKey, risk);
            }
        }
        return risk;
    }

    public static void setUpdateTime(long time){
        com.blankj.utilcode.util.l_2.k().C(updateTimeKey,time);
    }

    /**
     * 生成邀请链接
     */
    public static String buildLoginUrl(String channel,String share){
        // The inviter code and channel go in raw, and the whole cb string is encoded once. With
        // code AB12 and channel wx, the URL carries cb=code%3DAB12%26channel%3Dwx, then & and the
        // p parameter. An empty inviter code gives code= with nothing after it.
        String cb = "code=" + getInviterCode() + "&channel=" + channel;
        return AppConstants.mobileBaseUrl + AppConstants.invitePath
                + "cb=" + Uri.encode(cb) + "&"
                + buildShareParams(channel, share);
    }

    public static String buildShareParams(String channel,String share){
        // Each piece is encoded on its own and joined with &, then the joined string is encoded
        // again. Separators therefore become %26, and anything escaped in the first pass is
        // escaped twice. Channel wx, share 1, nickname nick and an empty portrait give
        // android&wx&1&nick& and then p=android%26wx%261%26nick%26.
        String p = Uri.encode(channel);
        String a = Uri.encode(share);
        String c = Uri.encode(getNickname());
        String v = Uri.encode(getPortrait());
        p = Uri.encode("android") + "&" + p;
        p = p + "&" + a;
        p = p + "&" + c;
        p = p + "&" + v;
        p = "p=" + Uri.encode(p);
        return p;
    }

    public static void setUsageAccessTitle(String title){
        com.blankj.utilcode.util.l_2.k().E(usageAccessTitleKey,title);
    }

    public static String getShareItems() {
        return com.blankj.utilcode.util.l_2.k().v(shareItemsKey, "");
    }

    /**
     * Besides storing the id, this passes the raw argument, which may be null, to d_2.S0().J2 and
     * MultiPriceAdManager2.onReserved. clear calls it with an empty string, so both of those also
     * receive "" then.
     */
    public static void setUserId(String userId) {

        com.blankj.utilcode.util.l_2.k().E(userIdKey, StringUtils.nullToEmpty(userId));
        d_2.S0().J2(userId);
        MultiPriceAdManager2.getInstance().onReserved(userId);
    }

    public static String getShareSummery(){
        return com.blankj.utilcode.util.l_2.k().v(shareSummeryKey, "");
    }

    public static String getShareThumbnail(){
        return com.blankj.utilcode.util.l_2.k().v(shareThumbnailKey, "");
    }

    public static String getShareTitle(){
        return com.blankj.utilcode.util.l_2.k().v(shareTitleKey, "");
    }

    public static String getShareUrl(){
        return com.blankj.utilcode.util.l_2.k().v(shareUrlKey, "");
    }

    public static int getDaysSinceStart(Context context) {
        // The FIRST_START_APP_TIME_FUTURE_3DAYS entry is shared with isFirstStartTimeReached and
        // shouldShowWithdrawInterstitial, and each of them parses it with ClickUtils.parseDate.
        String startTimeString = com.blankj.utilcode.util.l_2.k().v("FIRST_START_APP_TIME_FUTURE_3DAYS","");
        if(StringUtils.isEmpty(startTimeString)){
            return 0;
        }

        Date startTime = ClickUtils.parseDate(startTimeString);

        //当前时间
        Date currTime = Calendar.getInstance().getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String curdate = format.format(currTime);
        Date currentTime = ClickUtils.parseDate(curdate);
        currTime = currentTime;
        Date startDay = ClickUtils.parseDate(format.format(startTime));
        // The day length is divided in double and rounded, not with integer division, so a day
        // that is not exactly 24 hours long still counts as one. For example, 23 hours gives about
        // 0.96, which rounds to 1.
        long diffDays = Math.round((currTime.getTime() - startDay.getTime()) / (24d * 60 * 60 * 1000));
        // Both dates are compared as whole calendar days with the time of day removed. The start day
        // gives 4 and the following day in the same month gives 5. A missing start time returns 0.
        return 3 + (int) diffDays + 1;

    }

    /**
     * 用户签名
     */
    public static void setSignature(String signature){
        com.blankj.utilcode.util.l_2.k().E(signatureKey,StringUtils.nullToEmpty(signature));
    }

    public static String getSignature(){
        String signature = com.blankj.utilcode.util.l_2.k().v(signatureKey,"");
        if (StringUtils.isEmpty(signature)) {
            signature = (String) SpUtils.get(App.getInstance(), signatureKey, "");
            if (!StringUtils.isEmpty(signature)) {
                com.blankj.utilcode.util.l_2.k().E(signatureKey, signature);
            }
        }
        return signature;
    }

    /**
     * 用户状态
     */
    public static void setStatus(int status){
        // Status is kept only in SpUtils, unlike the l_2-backed fields, so getStatus never
        // consults l_2.k().
        SpUtils.put(App.getInstance(), statusKey, status);
    }

    public static int getStatus(){
        return (int) SpUtils.get(App.getInstance(), statusKey, 0);
    }

    public static String getToken(){
        // isLoggedIn and checkLogin depend on this: any non-empty token, from either store, counts
        // as logged in.
        String token = com.blankj.utilcode.util.l_2.k().v(tokenKey,"");
        if (StringUtils.isEmpty(token)) {
            token = (String) SpUtils.get(App.getInstance(), tokenKey, "");
            if (!StringUtils.isEmpty(token)) {
                com.blankj.utilcode.util.l_2.k().E(tokenKey, token);
            }
        }
        return token;
    }

    public static String getTotalInviterProfit(){
        return com.blankj.utilcode.util.l_2.k().v(totalInviterProfitKey,"");
    }

    public static long getUpdateTime(){
        return com.blankj.utilcode.util.l_2.k().t(updateTimeKey,0l);
    }

    public static String getUsageAccessTitle(){
        return com.blankj.utilcode.util.l_2.k().v(usageAccessTitleKey,"");
    }


    public static String getUserId(){
        String userId = com.blankj.utilcode.util.l_2.k().v(userIdKey,"");
        if (StringUtils.isEmpty(userId)) {
            userId = (String) SpUtils.get(App.getInstance(), userIdKey, "");
            if (!StringUtils.isEmpty(userId)) {
                com.blankj.utilcode.util.l_2.k().E(userIdKey, userId);
            }
        }
        return userId;
    }



    /**
     * Parses a JSON list of config items and returns, as an int, the value of the first item whose
     * code is DICT_INVITE_TASK. A null or empty list, or no match, gives 0.
     */
    public static int getInviteTaskValue(String dictInviteTask){
        int inviteTaskValue = 0;

        ArrayList<CommonConfigItem> list = JsonUtils.toList(dictInviteTask, CommonConfigItem.class);
        if(list!=null&&list.size()>0) {
            for (CommonConfigItem commonConfigItem : list) {
                if (StringUtils.isEmpty(commonConfigItem.getCode())) {
                    continue;
                }
                if ((TextUtils.equals(commonConfigItem.getCode(), "DICT_INVITE_TASK"))) {
                    String value = commonConfigItem.getValue();
                    if (!StringUtils.isEmpty(value)) {
                        // Integer.parseInt throws NumberFormatException for a non-integer value
                        // such as 1.5. An empty value leaves 0, but the break below still ends the
                        // search.
                        inviteTaskValue = Integer.parseInt(value);
                    }
                    break;
                }
            }
        }
        return inviteTaskValue;
    }

    public static boolean isLoggedIn() {
        if (StringUtils.isEmpty(UserPrefs.getToken())) {
            return false;
        }else {
            return true;
        }
    }

    /**
     * 判断是否登录，没有登录则跳转登录。
     *
     * @param context
     * @return
     */
    public static boolean checkLogin(Context context) {

        // When the token is empty, the login screen is started. The method then returns the result
        // of a second token read, which stays false unless the token became non-empty in between.
        if (StringUtils.isEmpty(UserPrefs.getToken())) {
            ActivityUtils.startActivity(context, NewLoginActivity.class);
        }
        return !StringUtils.isEmpty(UserPrefs.getToken());
    }

    /**
     * 是否到达了第一次启动时间3天
     * @return
     */
    public static boolean isFirstStartTimeReached() {

        // 读取存储的日期
        String startTimeString = com.blankj.utilcode.util.l_2.k().v("FIRST_START_APP_TIME_FUTURE_3DAYS","");
        // A missing start time counts as reached. shouldShowWithdrawInterstitial does the opposite
        // and returns false when the start time is missing.
        if(StringUtils.isEmpty(startTimeString)){
            return true;
        }
        Date startTime = ClickUtils.parseDate(startTimeString);

        //当前时间
        Date currTime = Calendar.getInstance().getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String curdate = format.format(currTime);
        Date currentTime = ClickUtils.parseDate(curdate);
        currTime = currentTime;
        // Today is reduced to a bare date by formatting and parsing it, while startTime keeps
        // whatever time parseDate gives it. The result is true when ClickUtils.daysBetween(today,
        // start) is zero or more.
        if (ClickUtils.daysBetween(currTime, startTime) >= 0){
            return true;
        }else{
            return false;
        }
    }

    public static boolean isRecommend() {
        // True only for a stored 1. Under the shared zero-as-unset fallback, any other value,
        // including 2, reads as not recommended.
        int recommend = com.blankj.utilcode.util.l_2.k().t(recommendKey,0);
        if (recommend == 0) {
            //如果获取的值为空,则从sp中拿
            recommend = (int) SpUtils.get(App.getInstance(), recommendKey, 0);
            if (recommend > 0) {
                com.blankj.utilcode.util.l_2.k().C(recommendKey, recommend);
            }
        }
        return recommend == 1;

    }
    /**提现引导显示过了就不再显示*/
    public static boolean  shouldShowWithdrawGuide(Context context){
        // The flag is read from SpUtils with the given context, and nothing in this class sets it.
        // The method keeps returning true until true is stored under
        // HAS_SHOWN_TASKPOP_WITHDRAW_GUIDE.
        boolean hasShowN = (boolean) SpUtils.get(context, "HAS_SHOWN_TASKPOP_WITHDRAW_GUIDE", false);
        if (!hasShowN) {
            return true;
        }
        return false;
    }
    /**
     * A null argument is ignored and leaves every stored value as it is. This method does not
     * write the token, newer or recommend.
     */
    public static void saveMemberInfo(MemberInfo data) {
        if (data == null) {
            return;
        }
        //用户id
        setUserId(String.valueOf(data.getId()));
        //用户昵称
        setNickname(StringUtils.nullToEmpty(data.getName()));
        //用户头像
        setPortrait(StringUtils.nullToEmpty(data.getPortrait()));
        //用户性别
        setGender(data.getGender());
        //用户年龄
        setAge(data.getAge());
        //用户邀请id
        setInviterId(data.getInviterId());
        setInviterCode(data.getInviterCode());
        //最后登录时间
        setLastLoginTime(data.getLastLoginTime());
        //用户状态
        setStatus(data.getStatus());
        setUpdateTime(data.getUpdateTime());
        setSignature(data.getSignature());

        setMobile(data.getMobile());

        setRisk(data.getRisk());

        // Only non-empty risk-feature fields are put into Analytics.getPublicParams. An empty
        // field leaves any earlier value under that name in the map, and nothing here removes
        // entries.
        if (data.getRiskFeatures() != null) {

            RiskFeaturesItem riskFeatures = data.getRiskFeatures();
            if (!StringUtils.isEmpty(riskFeatures.getOpenid())) {
                Analytics.getPublicParams().put("openid", riskFeatures.getOpenid());
            }

            if (!StringUtils.isEmpty(riskFeatures.getScore())) {
                Analytics.getPublicParams().put("score", riskFeatures.getScore());
            }
            if (!StringUtils.isEmpty(riskFeatures.getLevel())) {
                Analytics.getPublicParams().put("level", riskFeatures.getLevel());
            }
            if (!StringUtils.isEmpty(riskFeatures.getSim())) {
                Analytics.getPublicParams().put("sim", riskFeatures.getSim());
            }
            if (!StringUtils.isEmpty(riskFeatures.getAid())) {
                Analytics.getPublicParams().put("aid", riskFeatures.getAid());
            }
            if (!StringUtils.isEmpty(riskFeatures.getImei())) {
                Analytics.getPublicParams().put("imei", riskFeatures.getImei());
            }
            if (!StringUtils.isEmpty(riskFeatures.getFimei())) {
                Analytics.getPublicParams().put("fimei", riskFeatures.getFimei());
            }
            if (!StringUtils.isEmpty(riskFeatures.getMember())) {
                Analytics.getPublicParams().put("member", riskFeatures.getMember());
            }

        }

        // Only the first language in the list is saved.
        if(data.getLanguages()!=null && !data.getLanguages().isEmpty()){
            LanguageUtilsKt.saveLanguage(data.getLanguages().get(0));
        }

        // A null binds list keeps the previous bind state, while an empty list clears it through
        // setBinds.
        if (data.getBinds() != null) {
            setBinds(data.getBinds());
        }

    }
    /**提现显示插屏广告，一天只显示一次广告*/
    public static boolean shouldShowWithdrawInterstitial(Context context) {
        // The stored marker is today's yyyy-MM-dd string, so a second call on the same day returns
        // false without checking the start time.
        String curdate = ClickUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        // 返回存储的日期
        String storeDate = com.blankj.utilcode.util.l_2.k().v("HAS_SHOWN_WITHDRAW_INTERSTITIAL_AD","");
        if(!storeDate.equals(curdate)){
            String startTimeString = com.blankj.utilcode.util.l_2.k().v("FIRST_START_APP_TIME_FUTURE_3DAYS","");
            if(StringUtils.isEmpty(startTimeString)){
                // Unlike isFirstStartTimeReached, a missing start time means no interstitial.
                return false;
            }
            Date startTime = ClickUtils.parseDate(startTimeString);
            //当前时间
            Date currTime = Calendar.getInstance().getTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String curdate1 = format.format(currTime);
            Date currentTime = ClickUtils.parseDate(curdate1);
            currTime = currentTime;
            // Today is stored and true returned only when daysBetween(today, start) is zero or
            // negative. Otherwise the marker stays as it was, and every later call that day
            // repeats the check.
            if (ClickUtils.daysBetween(currTime, startTime) <= 0){
                // 存储当前日期
                com.blankj.utilcode.util.l_2.k().E("HAS_SHOWN_WITHDRAW_INTERSTITIAL_AD", curdate);
                return true;
            }
        }
        return false;
    }

    public static void setActivate(int userId){
        // The value is stored as a decimal string, so getActivate returns "1" for 1 and "0" when
        // nothing has been stored.
        com.blankj.utilcode.util.l_2.k().E(activateKey,""+userId);
    }

    public static void clear(){
        // Resets the profile and session fields to empty or zero. loginType, recommend, activate,
        // the bind item, hasBinds, share texts, OSS values, common config and Analytics public
        // params are left unchanged. setRisk("") makes no Analytics call.
        setUserId("");
        setToken("");
        setNickname("");
        setPortrait("");
        setGender(0);
        setAge(0);
        setInviterId(0);
        setInviterCode("");
        setLastLoginTime(0);
        setLastLoginTime(0);
        setStatus(0);
        setUpdateTime(0l);
        setSignature("");
        setMobile("");
        setRisk("");
        setTotalInviterProfit("");
        setNewer(0);
    }
    public static void setAge(int userId){
        com.blankj.utilcode.util.l_2.k().C(ageKey,userId);
    }
    public static String formatCount(long count) {
        String num = "";
        // Only counts strictly greater than 1000 are shortened. 1000 stays "1000", while 1500
        // becomes NumberFormatUtils.format(1.5f) followed by k.
        if (count > 1000) {
            float countFloat = (float) count / 1000;
            num = NumberFormatUtils.format(countFloat) + "k";
        }else {
            num =  "" + count;
        }
        return num;
    }
    public static void setBindsItem(DrawMoneyBindsItem bindsItem){
        // The item is serialized with JsonUtils.toJson, including the null item that setBinds
        // passes when there are no binds.
        com.blankj.utilcode.util.l_2.k().E(bindsItemKey,JsonUtils.toJson(bindsItem));
    }
    /**
     * Applies the formatCount rule in place to six counters of the item: like, watch, share,
     * comment, interaction and join. Each result goes to the matching Float setter, and the item
     * must not be null.
     */
    public static void formatVideoCounts(VideoItem item) {
        String countsFloat = "";
        if (item.getLike() > 1000) {
            float countFloat = (float) item.getLike() / 1000;
            countsFloat = NumberFormatUtils.format(countFloat) + "k";
            item.setLikeFloat(countsFloat);
        }else {
            countsFloat = "" + item.getLike();
            item.setLikeFloat(countsFloat);
        }

        String watch = "";
        if (item.getWatch() > 1000) {
            float wathFloat = (float) item.getWatch() / 1000;
            watch = NumberFormatUtils.format(wathFloat) + "k";
            item.setWathFloat(watch);
        }else {
            countsFloat = "" + item.getWatch();
            item.setWathFloat(countsFloat);
        }

        String share = "";
        if (item.getShare() > 1000) {
            float shareFloat = (float) item.getShare() / 1000;
            share = NumberFormatUtils.format(shareFloat) + "k";
            item.setShareFloat(share);
        }else {
            share = "" + item.getShare();
            item.setShareFloat(share);
        }

        String comment = "";
        if (item.getComment() > 1000) {
            float commentFloat = (float) item.getComment() / 1000;
            comment = NumberFormatUtils.format(commentFloat) + "k";
            item.setCommentFloat(comment);
        }else {
            comment = "" + item.getComment();
            item.setCommentFloat(comment);
        }

        String interaction = "";
        if (item.getInteraction() > 1000) {
            float interactionFloat = (float) item.getInteraction() / 1000;
            interaction = NumberFormatUtils.format(interactionFloat) + "k";
            item.setInteractionFloat(interaction);
        }else {
            interaction = "" + item.getInteraction();
            item.setInteractionFloat(interaction);
        }

        String join = "";
        if (item.getJoin() > 1000) {
            float joinFloat = (float) item.getJoin() / 1000;
            join = NumberFormatUtils.format(joinFloat) + "k";
            item.setJoinFloat(join);
        }else {
            join = "" + item.getJoin();
            item.setJoinFloat(join);
        }
    }

    /**
     * The cache always takes the argument, but only a non-empty list is persisted. Passing null or
     * an empty list keeps the earlier stored JSON, which getCommonConfig reloads on its next call.
     */
    public static void setCommonConfig(ArrayList<CommonConfigItem> configList) {
        commonConfigList = configList;
        if (configList != null && configList.size() > 0) {
            com.blankj.utilcode.util.l_2.k().E("COMMON_CONFIG", JsonUtils.toJson(configList));
        }
    }
    //未感兴趣视频过滤
    public static void filterUninterested(Context context, ArrayList<VideoItem> videoItems
            , ArrayList<VideoItem> videoList) {
        // Results are appended to videoList, which is never cleared here. Every item is copied
        // when there is no user id, no stored ids, or no non-empty parsed list. Otherwise, items
        // whose id appears in the stored list are dropped and the rest keep their order.
        if (!StringUtils.isEmpty(UserPrefs.getUserId())) {
            //获取未感兴趣视频列表
            String uninterestedStr = com.blankj.utilcode.util.l_2.k().v("UNINTERESTED_VIDEO_ID"+UserPrefs.getUserId(),"");
            if (StringUtils.isEmpty(uninterestedStr)) {
                uninterestedStr = (String)  SpUtils.get(context, "UNINTERESTED_VIDEO_ID"+UserPrefs.getUserId(), "");
                com.blankj.utilcode.util.l_2.k().E("UNINTERESTED_VIDEO_ID"+UserPrefs.getUserId(),uninterestedStr);
            }
            if (!StringUtils.isEmpty(uninterestedStr)) {
                ArrayList<String> uninterestedList = JsonUtils.toList(uninterestedStr, String.class);
                if (uninterestedList != null && uninterestedList.size() > 0) {
                    for (VideoItem videoItem:videoItems) {
                        // Ids are compared as strings, so a stored entry must equal getId() + ""
                        // exactly; for example, an id of 42 matches the entry "42".
                        boolean isNoInterest = uninterestedList.contains(videoItem.getId() + "");
                        if (!isNoInterest) {

                            videoList.add(videoItem);
                        }
                    }
                    return;
                }
            }
        }

        videoList.addAll(videoItems);
    }


    public static void setFeedbackTag(String feedbackTag){
        com.blankj.utilcode.util.l_2.k().E(feedbackTagKey,StringUtils.nullToEmpty(feedbackTag));
    }

    public static String  getActivate(){
       return com.blankj.utilcode.util.l_2.k().v(activateKey,"0");
    }

    public static void setGender(int gender) {
        com.blankj.utilcode.util.l_2.k().C(genderKey, gender);
    }

    public static int getAge(){
        int age = com.blankj.utilcode.util.l_2.k().t(ageKey,0);
        if (age == 0) {
            //如果获取的值为空,则从sp中拿
            age = (int) SpUtils.get(App.getInstance(), ageKey, 0);
            if (age > 0) {
                com.blankj.utilcode.util.l_2.k().C(ageKey, age);
            }
        }
        return age;

    }

    public static void setBinds(ArrayList<DrawMoneyBindsItem> binds){
        // The cache is reset before the list is checked, and only the first binding is kept. A
        // null or empty list sets hasBinds to false and stores the serialized null item.
        drawMoneyBindsItem = null;
        if (binds != null && !binds.isEmpty()) {
            hasBinds = true;
            drawMoneyBindsItem = binds.get(0);
        } else {
            hasBinds = false;
        }
        setBindsItem(drawMoneyBindsItem);
    }
    public static float randomScore(float originScore) {
        // Maps a score band to a random display value in tenths: nextInt(max - min + 1) + min
        // picks an integer in [min, max], which is then divided by 10. For example, 30 falls in
        // (0, 40] and gives 590 to 750, that is 59.0 to 75.0, while 90 gives 90.0 to 90.9. Zero
        // returns 0, and anything above 98 returns 100.
        if (originScore == 0) {
            return 0;
        }
        int min = 0;
        int max = 0;
        if (originScore > 0 && originScore <= 40) {
            min = 590;
            max = 750;
            return (float) (new Random().nextInt(max - min + 1) + min) / 10f;
        } else if (originScore > 40 && originScore <= 60) {
            min = 700;
            max = 850;
            return (float) (new Random().nextInt(max - min + 1) + min) / 10f;
        } else if (originScore > 60 && originScore <= 80) {
            min = 800;
            max = 950;
            return (float) (new Random().nextInt(max - min + 1) + min) / 10f;
        } else if (originScore > 80 && originScore <= 98) {
            min = 900;
            max = 909;
            return (float) (new Random().nextInt(max - min + 1) + min) / 10f;
        }
        return 100;
    }


    public static void setInteractionJoin(long interactionJoin){
        com.blankj.utilcode.util.l_2.k().C(interactionJoinKey,interactionJoin);
    }

    public static DrawMoneyBindsItem  getBindsItem(){
        // Uses the cache when it is set. Otherwise it reads the stored JSON with the SpUtils
        // fallback and parses it, so a null result is retried from storage on every call.
        if(drawMoneyBindsItem == null) {
            String bindsItem = com.blankj.utilcode.util.l_2.k().v(bindsItemKey, "");
            if (StringUtils.isEmpty(bindsItem)) {
                bindsItem = (String) SpUtils.get(App.getInstance(), bindsItemKey, "");
                if (!StringUtils.isEmpty(bindsItem)) {
                    com.blankj.utilcode.util.l_2.k().E(bindsItemKey, bindsItem);
                }
            }
            if (!TextUtils.isEmpty(bindsItem)) {
                drawMoneyBindsItem = JsonUtils.fromJson(bindsItem, DrawMoneyBindsItem.class);
            }
        }
        return drawMoneyBindsItem;

    }
    public static void setInteractionRight(long interactionRight){
        com.blankj.utilcode.util.l_2.k().C(interactionRightKey,interactionRight);
    }


    /**
     * 通过key获取common_config中的值对象，未获取到则返回null
     * @return
     */
    public static CommonConfigItem getCommonConfig(Context context, String key) {

        // A null or empty cache triggers a reload from the stored COMMON_CONFIG JSON, using the
        // given context for the SpUtils fallback.
        if (commonConfigList == null || commonConfigList.isEmpty()) {
            String commonConfig = com.blankj.utilcode.util.l_2.k().v("COMMON_CONFIG", "");
            if (StringUtils.isEmpty(commonConfig)) {
                commonConfig = (String)  SpUtils.get(context, "COMMON_CONFIG", "");
                if (!StringUtils.isEmpty(commonConfig)) {
                    com.blankj.utilcode.util.l_2.k().E("COMMON_CONFIG", commonConfig);
                }
            }
            if (!StringUtils.isEmpty(commonConfig)) {
                commonConfigList = (ArrayList<CommonConfigItem>) JsonUtils.toList(commonConfig, CommonConfigItem.class);
            }
        }

        if (commonConfigList != null && !commonConfigList.isEmpty()) {
            // Returns the first item whose code equals key exactly. Items with an empty code are
            // skipped, and a later item with the same code is never reached.
            for (CommonConfigItem item : commonConfigList) {
                if (StringUtils.isEmpty(item.getCode())) {
                    continue;
                }
                if ((TextUtils.equals(item.getCode(), key))) {
                    return item;
                }
            }
        }
        return null;
    }

    public static void setInviterCode(String inviterCode){
        com.blankj.utilcode.util.l_2.k().E(inviterCodeKey,StringUtils.nullToEmpty(inviterCode));
    }


    public static String getCommonConfigValue(Context context, String key) {

       // Reads the "value" sub-key of the matching item.
       return getCommonConfigValue(context,key,"value");

    }
    public static void setInviterId(long userId){
        com.blankj.utilcode.util.l_2.k().C(inviterIdKey,userId);
    }

    public static String getCommonConfigValue(Context context, String key, String subKey) {
        String configStr = null;
        // Returns null when no item matches the key; otherwise, whatever that item's getValue
        // returns for subKey.
        CommonConfigItem commonConfigItem = getCommonConfig(context, key);
        if(commonConfigItem !=null){
            configStr = commonConfigItem.getValue(subKey);
        }
        return configStr;
    }

    /**
     * 最后一次登录时间
     */
    public static void setLastLoginTime(long lastLoginTime){
        com.blankj.utilcode.util.l_2.k().C(lastLoginTimeKey,lastLoginTime);
    }

    public static String getFeedbackTag(){
        return com.blankj.utilcode.util.l_2.k().v(feedbackTagKey,"");
    }

    /**
     * 用户登录类型
     */
    public static void setLoginType(int loginType) {
        com.blankj.utilcode.util.l_2.k().C(loginTypeKey, loginType);
    }

    /**
     * 当前登录用户的性别
     */
    public static int getGender(){
        int gender = com.blankj.utilcode.util.l_2.k().t(genderKey,0);
        if (gender == 0) {
            //如果获取的值为空,则从sp中拿
            gender = (int) SpUtils.get(App.getInstance(), genderKey, 0);
            if (gender > 0) {
                com.blankj.utilcode.util.l_2.k().C(genderKey, gender);
            }
        }
        return gender;

    }

    /**
     * 用户手机号
     */
    public static void setMobile(String mobile){
        com.blankj.utilcode.util.l_2.k().E(mobileKey,StringUtils.nullToEmpty(mobile));
    }

    public static String getTypeName(Context context, int questionType) {
        return getTypeName(context, questionType, true);
    }

    public static void setNewer(int newer){
        com.blankj.utilcode.util.l_2.k().C(newerKey,newer);
    }

    public static String getTypeName(Context context, int questionType, boolean needDefaultVipText) {
        String typeName = "";
        // Types 1 to 4 map to fixed string resources. Any other type gives the unknown-type string
        // when needDefaultVipText is true, and an empty string otherwise. The one-argument
        // overload passes true.
        if (questionType == 1) {
            typeName = context.getResources().getString(R.string.q_and_a);
        }else if (questionType == 2) {
            typeName = context.getResources().getString(R.string.vote);
        }else if (questionType == 3) {
            typeName = context.getResources().getString(R.string.guess);
        }else if (questionType == 4) {
            typeName = context.getResources().getString(R.string.detective);
        }else if (needDefaultVipText) {
            typeName = context.getResources().getString(R.string.unknow_type);
        }
        return typeName;
    }

    /**
     * 用户昵称
     */
    public static void setNickname(String nickname){
        com.blankj.utilcode.util.l_2.k().E(nicknameKey,StringUtils.nullToEmpty(nickname));
    }

    /**
     * 当前登录用户昵称
     */
    public static String getNickname(){
        String nickname = com.blankj.utilcode.util.l_2.k().v(nicknameKey,"");
        if (StringUtils.isEmpty(nickname)) {
            nickname = (String) SpUtils.get(App.getInstance(), nicknameKey, "");
            if (!StringUtils.isEmpty(nickname)) {
                com.blankj.utilcode.util.l_2.k().E(nicknameKey, nickname);
            }
        }
        return nickname;
    }


    /**
     * Sums the non-empty profit strings as floats, and Float.parseFloat throws on text that is not
     * a number. A null response, empty data, or a total of zero or less gives an empty string.
     */
    public static String formatTotalProfit(VideoInteractionResponse response) {

        if (response == null) {
            return "";
        }
        if (response.getData() != null && response.getData().size() != 0) {
            float allProfit = 0.00f;
            for (VideoInteractionItem2 item2 : response.getData()) {
                if (!StringUtils.isEmpty(item2.getProfit())) {
                    float profitFloat = Float.parseFloat(item2.getProfit());
                    allProfit = allProfit + profitFloat;
                }
            }
            Logger.d("allProfit:"+allProfit);
            String totalProfit = "";
            if (allProfit > 0) {

                //千分位输出
                DecimalFormat df = new DecimalFormat("#,###");
                totalProfit = df.format(allProfit);
            }
            return totalProfit;
        }else {
            return "";
        }
    }

    public static void setOssAccessKeyId(String value) {
        // Unlike the profile setters, the OSS setters pass the value to E unchanged, without
        // nullToEmpty.
        com.blankj.utilcode.util.l_2.k().E(ossAccessKeyIdKey, value);
    }

    public static long getInteractionJoin(){
        return com.blankj.utilcode.util.l_2.k().t(interactionJoinKey,0l);
    }

    public static void setOssAccessKeySecret(String value){
        com.blankj.utilcode.util.l_2.k().E(ossAccessKeySecretKey, value);
    }

    public static long getInteractionRight(){
        return com.blankj.utilcode.util.l_2.k().t(interactionRightKey,0L);
    }

    public static void setOssBucket(String value) {
        com.blankj.utilcode.util.l_2.k().E(ossBucketKey, value);
    }

    public static String getInviterCode(){
        String inviterCode = com.blankj.utilcode.util.l_2.k().v(inviterCodeKey,"");
        if (StringUtils.isEmpty(inviterCode)) {
            inviterCode = (String) SpUtils.get(App.getInstance(), inviterCodeKey, "");
            if (!StringUtils.isEmpty(inviterCode)) {
                com.blankj.utilcode.util.l_2.k().E(inviterCodeKey, inviterCode);
            }
        }
        return inviterCode;
    }

    public static void setOssEndpoint(String value) {
        com.blankj.utilcode.util.l_2.k().E(ossEndpointKey, value);
    }

    public static long getInviterId(){
        long inviterId = com.blankj.utilcode.util.l_2.k().t(inviterIdKey,0l);
        if (inviterId == 0) {
            //如果获取的值为空,则从sp中拿
            inviterId = (long) SpUtils.get(App.getInstance(), inviterIdKey, 0l);
            if (inviterId > 0) {
                com.blankj.utilcode.util.l_2.k().C(inviterIdKey, inviterId);
            }
        }
        return inviterId;

    }

    public static void setPortrait(String portrait){
        com.blankj.utilcode.util.l_2.k().E(portraitKey,StringUtils.nullToEmpty(portrait));
    }

    public static long getLastLoginTime(){
        long lastLoginTime = com.blankj.utilcode.util.l_2.k().t(lastLoginTimeKey,0l);
        if (lastLoginTime == 0) {
            //如果获取的值为空,则从sp中拿
            lastLoginTime = (long) SpUtils.get(App.getInstance(), lastLoginTimeKey, 0l);
            if (lastLoginTime > 0) {
                com.blankj.utilcode.util.l_2.k().C(lastLoginTimeKey, lastLoginTime);
            }
        }
        return lastLoginTime;

    }

    public static void setRecommend(int recommend){
        com.blankj.utilcode.util.l_2.k().C(recommendKey,recommend);
    }

    public static int getLoginType(){
        int loginType = com.blankj.utilcode.util.l_2.k().t(loginTypeKey,0);
        if (loginType == 0) {
            //如果获取的值为空,则从sp中拿
            loginType = (int) SpUtils.get(App.getInstance(), loginTypeKey, 0);
            if (loginType > 0) {
                com.blankj.utilcode.util.l_2.k().C(loginTypeKey, loginType);
            }
        }
        return loginType;

    }

    public static void setRisk(String risk){
        // A null risk is stored as an empty string. Only a non-empty risk is registered with
        // Analytics as the cheat property, so clearing it makes no Analytics call.
        com.blankj.utilcode.util.l_2.k().E(riskKey,StringUtils.nullToEmpty(risk));
        if (!StringUtils.isEmpty(risk)) {
            Analytics.registerProperty("cheat",StringUtils.nullToEmpty(risk));
        }
    }

    public static String getMobile(){
        String mobile = com.blankj.utilcode.util.l_2.k().v(mobileKey,"");
        if (StringUtils.isEmpty(mobile)) {
            mobile = (String) SpUtils.get(App.getInstance(), mobileKey, "");
            if (!StringUtils.isEmpty(mobile)) {
                com.blankj.utilcode.util.l_2.k().E(mobileKey, mobile);
            }
        }
        return mobile;
    }

    public static void setShareItems(String shareItems) {
        com.blankj.utilcode.util.l_2.k().E(shareItemsKey, StringUtils.nullToEmpty(shareItems));
    }
}
