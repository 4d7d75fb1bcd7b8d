/*
 * Static pass-throughs that hand each call, with its context, response class and callback
 * unchanged, to the matching static method of common.net.ApiClient, so callers can keep these
 * names. The nested ApiClient groups the task, profit, play, decode, turntable and withdraw
 * requests. The nested HttpClient re-declares the common.net callback types under this class, so
 * callers can extend ParamsCallback as a class or implement SignedParamsCallback. Nothing here
 * holds state or checks arguments, so null handling and call order are those of the common.net
 * methods.
 */
package com.vallaria.taptop.util;

import android.content.Context;

import com.vallaria.taptop.model.response.TasksItem;

/**
 * Other names for the API facade (common.net.ApiClient) and its HTTP client's callbacks (common.net.HttpClient), as
 * TaskListFragment, PlayModel and TaskManager2 call them.
 */
public final class ApiService {

    /**
     * Private constructor, since only the static members are meant to be used.
     */
    private ApiService() {
    }

    public static void fetchMemberHome(Context c, Class<?> clazz, com.vallaria.taptop.common.net.HttpClient.ParamsCallback<?> cb) {
        com.vallaria.taptop.common.net.ApiClient.getMemberHome(c, clazz, cb);
    }

    public static void fetchTaskList(Context c, com.vallaria.taptop.common.net.HttpClient.ParamsCallback<?> cb) {
        com.vallaria.taptop.common.net.ApiClient.getTaskGroupList(c, cb);
    }

    public static final class ApiClient {

        private ApiClient() {
        }

        /** The play address of a video (the callback puts its mediaId). */
        public static void get(Context c, Class<?> clazz, HttpClient.ParamsCallback<?> cb) {
            // Maps the generic name get onto getPlayAuth; its callback must be this file's
            // HttpClient.ParamsCallback, which narrows the common.net type it is passed on as.
            com.vallaria.taptop.common.net.ApiClient.getPlayAuth(c, clazz, cb);
        }

        /**
         * Accepts only this file's SignedParamsCallback, a subtype of the common.net interface it
         * is handed to.
         */
        public static void postDecodeUrl(Context c, String id, HttpClient.SignedParamsCallback<?> cb) {
            com.vallaria.taptop.common.net.ApiClient.postDecodeUrl(c, id, cb);
        }

        public static void getTaskProfit(Context c, com.vallaria.taptop.common.net.HttpClient.SignedParamsCallback<?> cb) {
            com.vallaria.taptop.common.net.ApiClient.getTaskProfit(c, cb);
        }

        public static void getTaskProfitWithTask(Context c, TasksItem task,
                                                 com.vallaria.taptop.common.net.HttpClient.SignedParamsCallback<?> cb) {
            // The WithTask variants pass the TasksItem on to the config-taking common.net method,
            // while the plain variants send no task.
            com.vallaria.taptop.common.net.ApiClient.getTaskProfitWithConfig(c, task, cb);
        }

        public static void postTaskResult(Context c, com.vallaria.taptop.common.net.HttpClient.SignedParamsCallback<?> cb) {
            com.vallaria.taptop.common.net.ApiClient.postTask(c, cb);
        }

        public static void postTaskResultWithTask(Context c, TasksItem task,
                                                  com.vallaria.taptop.common.net.HttpClient.SignedParamsCallback<?> cb) {
            com.vallaria.taptop.common.net.ApiClient.postTaskWithConfig(c, task, cb);
        }

        public static void queryNoviceTurntable(Context c, com.vallaria.taptop.common.net.HttpClient.ParamsCallback<?> cb) {
            com.vallaria.taptop.common.net.ApiClient.requestNoviceTurntable(c, cb);
        }

        public static void requestWithdraw(Context c, Class<?> clazz,
                                           com.vallaria.taptop.common.net.HttpClient.SignedParamsCallback<?> cb) {
            com.vallaria.taptop.common.net.ApiClient.requestWithdraw(c, clazz, cb);
        }

        public static void bindWithdrawAccount(Context c, Class<?> clazz,
                                               com.vallaria.taptop.common.net.HttpClient.SignedParamsCallback<?> cb) {
            com.vallaria.taptop.common.net.ApiClient.requestWithdrawBind(c, clazz, cb);
        }
    }

    /** The HTTP client's callbacks; ParamsCallback is a class here, as PlayModel extends it. */
    public static final class HttpClient {

        private HttpClient() {
        }

        /**
         * Abstract and empty, so a subclass still has to implement every method the common.net
         * ParamsCallback interface declares.
         */
        public abstract static class ParamsCallback<T> implements com.vallaria.taptop.common.net.HttpClient.ParamsCallback<T> {
        }

        public interface SignedParamsCallback<T> extends com.vallaria.taptop.common.net.HttpClient.SignedParamsCallback<T> {
        }
    }
}
