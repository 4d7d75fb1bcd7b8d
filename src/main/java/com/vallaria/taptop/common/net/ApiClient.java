/*
 * Turns every backend operation into one address and one transport choice. The two private
 * prefixers join a path onto a base string of ApiEndpoints, and the two private senders hand that
 * address, the response class and the callback to the shared HttpClient.INSTANCE: through get for
 * a ParamsCallback and through post for a SignedParamsCallback. The public methods only pick the
 * path, splice any ids into it and pick the sender. Many of them are aliases that call another
 * public method, so editing the target's path moves every alias with it. The bases are read on
 * each call, so a base reassigned at run time reaches the next request.
 */
package com.vallaria.taptop.common.net;

import android.content.Context;

import com.vallaria.taptop.model.ad.MPAdConfigResponse;
import com.vallaria.taptop.model.im.SingleDayResponse;
import com.vallaria.taptop.model.response.AccountStatusResponse;
import com.vallaria.taptop.model.response.BaseResponse;
import com.vallaria.taptop.model.response.CheckinResponse;
import com.vallaria.taptop.model.response.ExchangeInfoResponse;
import com.vallaria.taptop.model.response.GetTaskProfitResultResponse;
import com.vallaria.taptop.model.response.HomeResponse;
import com.vallaria.taptop.model.response.LanguageResponse;
import com.vallaria.taptop.model.response.NewTaskGroupListResponse;
import com.vallaria.taptop.model.response.OAuthInfoResponse;
import com.vallaria.taptop.model.response.OAuthTokenResponse;
import com.vallaria.taptop.model.response.PostTaskResultResponse;
import com.vallaria.taptop.model.response.PushReportResponse;
import com.vallaria.taptop.model.response.StringResponse;
import com.vallaria.taptop.model.response.TaskGroupListResponse;
import com.vallaria.taptop.model.response.TasksItem;
import com.vallaria.taptop.model.response.TimerCoinsResultResponse;
import com.vallaria.taptop.model.response.TurntableNoviceResponse;

/**
 * The backend's calls: each builds its address on one of the two bases (ApiEndpoints.BASE_URL for videos and
 * configuration, BASE_URL_2 for the member, tasks, wallet, messages and OAuth) and hands the request to HttpClient:
 * a ParamsCallback call goes as a GET with the callback's query, a SignedParamsCallback call as a signed, encrypted POST.
 * Names that callers use for the same call share its address.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ApiClient {

    // Private so that no instance exists; every member is static and the class keeps no state of
    // its own.
    private ApiClient() {
    }

    // Plain concatenation that adds no separator, so each path passed in begins with "/". A base
    // "B" and "/home" give "B/home", and a base ending in "/" would give "B//home". BASE_URL is
    // read here on each call, not cached.
    private static String video(String path) {
        return ApiEndpoints.BASE_URL + path;
    }

    // Joins paths the same way as video, but on BASE_URL_2: the member, task, check-in, wallet,
    // push, message and OAuth paths go through here.
    private static String account(String path) {
        return ApiEndpoints.BASE_URL_2 + path;
    }

    // The raw casts let any Class<?> and a callback of any type argument through to
    // HttpClient.get, and the class-level @SuppressWarnings silences the warnings. Nothing checks
    // at compile time that clazz agrees with the type the callback expects, so callers must pass a
    // matching pair.
    private static void query(Context context, String url, Class<?> clazz, HttpClient.ParamsCallback<?> callback) {
        HttpClient.INSTANCE.get(context, url, (Class) clazz, (HttpClient.ParamsCallback) callback);
    }

    // Makes the same casts as query, but hands the request to HttpClient.post with a
    // SignedParamsCallback.
    private static void signed(Context context, String url, Class<?> clazz, HttpClient.SignedParamsCallback<?> callback) {
        HttpClient.INSTANCE.post(context, url, (Class) clazz, (HttpClient.SignedParamsCallback) callback);
    }

    // ---- start-up and configuration

    public static void getCommonConfig(Context c, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        // getCommonConfig and requestCommonConfig both reach this one address.
        query(c, video("/config/common"), clazz, cb);
    }

    public static void requestCommonConfig(Context c, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        getCommonConfig(c, clazz, cb);
    }

    // The response class is fixed here, so callers choose none; the same holds for every method
    // below that has no Class parameter.
    public static void getAdConfigV2(Context c, HttpClient.ParamsCallback<?> cb) {
        query(c, video("/config/ad"), MPAdConfigResponse.class, cb);
    }

    public static void getCommonSts(Context c, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        query(c, video("/config/sts"), clazz, cb);
    }

    public static void getLanguageList(Context c, HttpClient.ParamsCallback<?> cb) {
        query(c, video("/config/languages"), LanguageResponse.class, cb);
    }

    /** The latest app version (in-app update). */
    public static void request(Context c, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        // The generic name request says nothing of the address; this call reads "/config/version"
        // on the video base.
        query(c, video("/config/version"), clazz, cb);
    }

    public static void reportAdSource(Context c, HttpClient.SignedParamsCallback<?> cb) {
        // The reports are signed sends on the video base, parsed only as BaseResponse;
        // reportVideoEvents works the same way, while commitAcsData takes the caller's class.
        signed(c, video("/report/ad-source"), BaseResponse.class, cb);
    }

    public static void commitAcsData(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        signed(c, video("/report/acs"), clazz, cb);
    }

    public static void reportVideoEvents(Context c, HttpClient.SignedParamsCallback<?> cb) {
        signed(c, video("/report/video-events"), BaseResponse.class, cb);
    }

    // ---- member: activation, login, profile

    public static void activate(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        // activate and thirdLogin are signed sends on the account base, each parsed into the
        // response class the caller passes.
        signed(c, account("/member/activate"), clazz, cb);
    }

    public static void thirdLogin(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        signed(c, account("/member/third-login"), clazz, cb);
    }

    /** Sends an SMS code to the "mobile" the callback puts. */
    public static void requestSmsCode(Context c, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        // This is a GET, unlike the login and bind calls that follow, which are signed.
        // getVerifyCode and get are aliases of this method.
        query(c, account("/sms/code"), clazz, cb);
    }

    public static void getVerifyCode(Context c, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        requestSmsCode(c, clazz, cb);
    }

    public static void get(Context c, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        // get is this class's name for the SMS-code request, not a general GET; the GET itself is
        // done by query.
        requestSmsCode(c, clazz, cb);
    }

    public static void loginByPhone(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        signed(c, account("/member/login-phone"), clazz, cb);
    }

    /** Binds a phone number to the member (BindPhoneFragment). */
    public static void post(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        // Likewise, post is the bind-phone call, not a general POST; the POST itself is done by
        // signed.
        signed(c, account("/member/bind-phone"), clazz, cb);
    }

    public static void commitInviteCode(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        signed(c, account("/member/invite-code"), clazz, cb);
    }

    public static void bindPushId(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        signed(c, account("/member/push-id"), clazz, cb);
    }

    public static void send(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        // send forwards to bindPushId, so it reaches "/member/push-id".
        bindPushId(c, clazz, cb);
    }

    public static void getMemberInfo(Context c, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        // getMemberInfo and fetchMemberInfo share this address.
        query(c, account("/member/info"), clazz, cb);
    }

    public static void fetchMemberInfo(Context c, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        getMemberInfo(c, clazz, cb);
    }

    public static void updateMemberInfo(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        signed(c, account("/member/update"), clazz, cb);
    }

    public static void fetchAccountStatus(Context c, HttpClient.ParamsCallback<?> cb) {
        query(c, account("/member/account-status"), AccountStatusResponse.class, cb);
    }

    public static void getMemberHome(Context c, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        // getMemberHome and requestMemberHome share this address on the account base, which is
        // distinct from the video home list below.
        query(c, account("/member/home"), clazz, cb);
    }

    public static void requestMemberHome(Context c, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        getMemberHome(c, clazz, cb);
    }

    // ---- videos

    public static void getHomeList(Context c, HttpClient.ParamsCallback<?> cb) {
        // The home list sits on the video base with a fixed HomeResponse class; it is separate
        // from the member home on the account base.
        query(c, video("/home"), HomeResponse.class, cb);
    }

    public static void getVideoList(Context c, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        query(c, video("/videos"), clazz, cb);
    }

    public static void requestVideoList(Context c, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        getVideoList(c, clazz, cb);
    }

    /** The videos of one category. */
    public static void getVideoListById(Context c, Object id, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        // The id is joined by string concatenation, so any Object works through its toString and
        // nothing is URL-encoded. A null id puts the text "null" into the path, and id 42 gives
        // "/category/42/videos". The same holds for every id spliced into a path below.
        query(c, video("/category/" + id + "/videos"), clazz, cb);
    }

    public static void getVideoDetail(Context c, Object id, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        query(c, video("/video/" + id), clazz, cb);
    }

    public static void getVideoInteraction(Context c, Object id, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        query(c, video("/video/" + id + "/interactions"), clazz, cb);
    }

    /** The play address of the "mediaId" the callback puts. */
    public static void getPlayAuth(Context c, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        // Unlike the other per-video calls here, this one puts no id into the path.
        query(c, video("/video/play-auth"), clazz, cb);
    }

    public static void postDecodeUrl(Context c, String id, HttpClient.SignedParamsCallback<?> cb) {
        // This is the only call here that takes the id as a String; the answer is parsed as
        // BaseResponse.
        signed(c, video("/video/" + id + "/decode"), BaseResponse.class, cb);
    }

    public static void watchVideo(Context c, Object id, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        signed(c, video("/video/" + id + "/watch"), clazz, cb);
    }

    public static void shareVideo(Context c, Object id, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        signed(c, video("/video/" + id + "/share"), clazz, cb);
    }

    public static void reportVideoShare(Context c, Object id, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        // reportVideoShare forwards to shareVideo, so both reach "/video/{id}/share".
        shareVideo(c, id, clazz, cb);
    }

    public static void like(Context c, Object id, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        // like and likeVideo share this address; the undo calls below go to "/unlike" on the same
        // video id.
        signed(c, video("/video/" + id + "/like"), clazz, cb);
    }

    public static void likeVideo(Context c, Object id, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        like(c, id, clazz, cb);
    }

    public static void cancelLike(Context c, Object id, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        signed(c, video("/video/" + id + "/unlike"), clazz, cb);
    }

    public static void cancelLikeVideo(Context c, Object id, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        cancelLike(c, id, clazz, cb);
    }

    public static void notInterested(Context c, Object id, HttpClient.SignedParamsCallback<?> cb) {
        // notInterested and notInterestedVideo share this address with a fixed BaseResponse class.
        signed(c, video("/video/" + id + "/not-interested"), BaseResponse.class, cb);
    }

    public static void notInterestedVideo(Context c, Object id, HttpClient.SignedParamsCallback<?> cb) {
        notInterested(c, id, cb);
    }

    public static void reportVideo(Context c, Object id, HttpClient.SignedParamsCallback<?> cb) {
        signed(c, video("/video/" + id + "/report"), BaseResponse.class, cb);
    }

    public static void getReviewList(Context c, Object videoId, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        // A video's comments are read per video id, while sendComment posts to the fixed
        // "/comment/send" with no id in the path.
        query(c, video("/video/" + videoId + "/comments"), clazz, cb);
    }

    public static void sendComment(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        signed(c, video("/comment/send"), clazz, cb);
    }

    public static void likeComment(Context c, Object id, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        // The comment like, unlike and report calls are keyed by comment id, not by video id.
        signed(c, video("/comment/" + id + "/like"), clazz, cb);
    }

    public static void cancelCommentLike(Context c, Object id, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        signed(c, video("/comment/" + id + "/unlike"), clazz, cb);
    }

    public static void reportComment(Context c, Object id, HttpClient.SignedParamsCallback<?> cb) {
        signed(c, video("/comment/" + id + "/report"), BaseResponse.class, cb);
    }

    /** Answers an interaction (question, vote, guess) of a video. */
    public static void commitInteraction(Context c, Object videoId, Object type, Object interactionId, Class<?> clazz,
                                         HttpClient.SignedParamsCallback<?> cb) {
        // The path puts interactionId before type, although the parameters run type then
        // interactionId. videoId 7, type "vote" and interactionId 3 give
        // "/video/7/interaction/3/vote". Swapping the two arguments at a call site still builds a
        // well-formed but different address.
        signed(c, video("/video/" + videoId + "/interaction/" + interactionId + "/" + type), clazz, cb);
    }

    public static void commitAnswer(Context c, Object videoId, Object type, Object interactionId, Class<?> clazz,
                                    HttpClient.SignedParamsCallback<?> cb) {
        // commitAnswer passes its arguments in the same order, so it builds the identical address.
        commitInteraction(c, videoId, type, interactionId, clazz, cb);
    }

    // ---- earning: profits, tasks, timer coins, check-in, exchange

    public static void doubleProfit(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        // doubleProfit and postProfitDouble share this address.
        signed(c, account("/profit/double"), clazz, cb);
    }

    public static void postProfitDouble(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        doubleProfit(c, clazz, cb);
    }

    public static void periodDoubleCoin(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        // This is a separate address from doubleProfit: "/profit/period-double".
        signed(c, account("/profit/period-double"), clazz, cb);
    }

    public static void getNewTaskGroupList(Context c, HttpClient.ParamsCallback<?> cb) {
        // These are two different task lists, not aliases: "/task/groups" parsed as
        // NewTaskGroupListResponse, and "/task/list" parsed as TaskGroupListResponse.
        query(c, account("/task/groups"), NewTaskGroupListResponse.class, cb);
    }

    public static void getTaskGroupList(Context c, HttpClient.ParamsCallback<?> cb) {
        query(c, account("/task/list"), TaskGroupListResponse.class, cb);
    }

    /** Reports a finished task; its type, id and group come from the callback. */
    public static void postTask(Context c, HttpClient.SignedParamsCallback<?> cb) {
        signed(c, account("/task/result"), PostTaskResultResponse.class, cb);
    }

    public static void postTaskWithConfig(Context c, TasksItem task, HttpClient.SignedParamsCallback<?> cb) {
        postTask(c, cb);
    }

    /** Collects a task's reward. */
    public static void getTaskProfit(Context c, HttpClient.SignedParamsCallback<?> cb) {
        // Collecting the reward is a signed send, even though the name starts with get.
        signed(c, account("/task/profit"), GetTaskProfitResultResponse.class, cb);
    }

    public static void getTaskProfitWithConfig(Context c, TasksItem task, HttpClient.SignedParamsCallback<?> cb) {
        getTaskProfit(c, cb);
    }

    public static void requestNoviceTurntable(Context c, HttpClient.ParamsCallback<?> cb) {
        query(c, account("/task/turntable"), TurntableNoviceResponse.class, cb);
    }

    public static void getMyIntegralTask(Context c, HttpClient.ParamsCallback<?> cb) {
        // The timer address serves both directions: this GET reads it, and reportTimerCoins sends
        // a signed request to the same path. Both parse TimerCoinsResultResponse.
        query(c, account("/task/timer"), TimerCoinsResultResponse.class, cb);
    }

    public static void reportTimerCoins(Context c, HttpClient.SignedParamsCallback<?> cb) {
        signed(c, account("/task/timer"), TimerCoinsResultResponse.class, cb);
    }

    public static void checkIn(Context c, HttpClient.SignedParamsCallback<?> cb) {
        // checkIn, checkin and requestCheckin are three names for this one signed call.
        signed(c, account("/checkin"), CheckinResponse.class, cb);
    }

    public static void checkin(Context c, HttpClient.SignedParamsCallback<?> cb) {
        checkIn(c, cb);
    }

    public static void requestCheckin(Context c, HttpClient.SignedParamsCallback<?> cb) {
        checkIn(c, cb);
    }

    public static void getSingleDayList(Context c, HttpClient.ParamsCallback<?> cb) {
        // getSingleDayList, getCheckinList and requestCheckinList all read this list, parsed as
        // SingleDayResponse.
        query(c, account("/checkin/list"), SingleDayResponse.class, cb);
    }

    public static void getCheckinList(Context c, HttpClient.ParamsCallback<?> cb) {
        getSingleDayList(c, cb);
    }

    public static void requestCheckinList(Context c, HttpClient.ParamsCallback<?> cb) {
        getSingleDayList(c, cb);
    }

    public static void requestExchangeInfo(Context c, HttpClient.ParamsCallback<?> cb) {
        // As with the timer, "/exchange" is read by this GET and written by the signed
        // requestExchange; both parse ExchangeInfoResponse.
        query(c, account("/exchange"), ExchangeInfoResponse.class, cb);
    }

    public static void requestExchange(Context c, HttpClient.SignedParamsCallback<?> cb) {
        signed(c, account("/exchange"), ExchangeInfoResponse.class, cb);
    }

    public static void requestScoringGuide(Context c, HttpClient.ParamsCallback<?> cb) {
        // The guide comes back as a StringResponse, while submitScore posts to "/score" and gets a
        // BaseResponse.
        query(c, account("/score/guide"), StringResponse.class, cb);
    }

    public static void submitScore(Context c, HttpClient.SignedParamsCallback<?> cb) {
        signed(c, account("/score"), BaseResponse.class, cb);
    }

    // ---- wallet

    public static void getAccountFlow(Context c, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        // The wallet reads are GETs into the caller's response class; the wallet writes below are
        // signed.
        query(c, account("/wallet/flow"), clazz, cb);
    }

    public static void getWithdrawInfo(Context c, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        query(c, account("/wallet/withdraw-info"), clazz, cb);
    }

    public static void getWorkerProfitList(Context c, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        query(c, account("/wallet/worker-profits"), clazz, cb);
    }

    public static void withdraw(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        // withdraw and requestWithdraw share this address.
        signed(c, account("/wallet/withdraw"), clazz, cb);
    }

    public static void requestWithdraw(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        withdraw(c, clazz, cb);
    }

    public static void bindAccount(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        // bindAccount, bindBankAccount and requestWithdrawBind are three names for this one
        // address.
        signed(c, account("/wallet/bind"), clazz, cb);
    }

    public static void bindBankAccount(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        bindAccount(c, clazz, cb);
    }

    public static void requestWithdrawBind(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        bindAccount(c, clazz, cb);
    }

    public static void getWechatAccount(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        // Despite its name, getWechatAccount is a signed send to "/wallet/bind-wechat", and
        // bindWechat forwards to it.
        signed(c, account("/wallet/bind-wechat"), clazz, cb);
    }

    public static void bindWechat(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        getWechatAccount(c, clazz, cb);
    }

    public static void postKycLock(Context c, HttpClient.SignedParamsCallback<?> cb) {
        signed(c, account("/wallet/kyc-lock"), BaseResponse.class, cb);
    }

    // ---- push, messages, OAuth

    public static void pushReport(Context c, Object pushId, HttpClient.SignedParamsCallback<?> cb) {
        // The push id goes into the path, so each report is keyed by it; id "p1" gives
        // "/push/p1/report".
        signed(c, account("/push/" + pushId + "/report"), PushReportResponse.class, cb);
    }

    public static void getMessageList(Context c, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
        query(c, account("/messages"), clazz, cb);
    }

    public static void markAllMessagesRead(Context c, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        // This marks every message read and carries no id, while deleteMessage below puts one
        // message id into the path.
        signed(c, account("/messages/read"), clazz, cb);
    }

    public static void deleteMessage(Context c, Object id, Class<?> clazz, HttpClient.SignedParamsCallback<?> cb) {
        signed(c, account("/messages/" + id + "/delete"), clazz, cb);
    }

    public static void getOAuthInfo(Context c, HttpClient.ParamsCallback<?> cb) {
        query(c, account("/oauth/info"), OAuthInfoResponse.class, cb);
    }

    /** Asks for an authorization code; the query names the client, scope, state and redirect address. */
    public static void requestOAuthToken(Context c, String query, HttpClient.SignedParamsCallback<?> cb) {
        // The query string is appended as given after a literal "?", so it must arrive already
        // URL-encoded and without a leading "?". "a=1&b=2" gives "/oauth/token?a=1&b=2", and an
        // empty string leaves a trailing "?".
        signed(c, account("/oauth/token?" + query), OAuthTokenResponse.class, cb);
    }
}
