/*
 * Keeps one shared credentials object for the app and merges overlapping requests for a new one.
 * fetchToken queues callers and starts at most one server call at a time. finish, reached from
 * both the success and the failure path of that call, ends the request, stores a new token and
 * gives every queued caller the same outcome. The token, the queue and the in-flight flag live in
 * the single static instance, guarded by its monitor.
 */
package com.vallaria.taptop.ui.tools.fastplay.sts;

import com.lzy.okgo.model.HttpParams;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.model.response.CommonStsResponse;
import com.vallaria.taptop.ui.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the STS token the players build their sources from. getTokenInfo gives the last token
 * (and asks for one when there is none yet); fetchToken asks the server for a fresh one, e.g.
 * after the player reports an expired token. Callbacks waiting while a request runs are all told
 * its result.
 */
public class StsTokenManager {
    private static final StsTokenManager instance = new StsTokenManager();

    private StsTokenInfo tokenInfo;
    private final List<StsTokenCallback> waiting = new ArrayList<>();
    private boolean requesting;

    public static StsTokenManager getInstance() {
        return instance;
    }

    /**
     * Does not wait for the request it starts, so unless that request finishes before fetchToken
     * returns, the first call still returns null.
     */
    public StsTokenInfo getTokenInfo() {
        if (tokenInfo == null) {
            fetchToken(null);
        }
        return tokenInfo;
    }

    public synchronized void fetchToken(StsTokenCallback callback) {
        if (callback != null) {
            waiting.add(callback);
        }
        // The request already running will also answer this callback, which was queued above
        // before this check, so no second server call is made.
        if (requesting) {
            return;
        }
        requesting = true;
        ApiClient.getCommonSts(App.getInstance(), CommonStsResponse.class, new HttpClient.ParamsCallback<CommonStsResponse>() {
            @Override
            public HttpParams prepareParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(CommonStsResponse data) {
                // A response with no body counts as a failure: waiting callbacks get onFail and
                // the previous token stays.
                if (data == null) {
                    finish(null);
                    return;
                }
                StsTokenInfo info = new StsTokenInfo();
                info.setAccessKeyId(data.getAccessKeyId());
                info.setAccessKeySecret(data.getAccessKeySecret());
                info.setSecurityToken(data.getSecurityToken());
                info.setExpiration(data.getExpiration());
                info.setCode(data.getCode());
                finish(info);
            }

            @Override
            public void onFailure(int code, String message, CommonStsResponse data) {
                finish(null);
            }
        });
    }

    private void finish(StsTokenInfo info) {
        List<StsTokenCallback> callbacks;
        synchronized (this) {
            // Cleared before any callback runs, so a callback that calls fetchToken again starts a
            // new request instead of waiting forever.
            requesting = false;
            if (info != null) {
                tokenInfo = info;
            }
            // Copied and run outside the lock, so a callback that calls fetchToken again adds to a
            // fresh list and not the one being walked. A null result leaves tokenInfo as it was.
            callbacks = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (StsTokenCallback callback : callbacks) {
            if (info != null) {
                callback.onSuccess(info);
            } else {
                callback.onFail();
            }
        }
    }
}
