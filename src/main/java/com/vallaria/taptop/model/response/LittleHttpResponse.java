/*
 * Base envelope with public code, result, message and requestId fields, plus nested subclasses
 * that each add a public data field of one payload type. Three nested classes are static and can
 * be created on their own; the other four are inner classes, so each instance needs an enclosing
 * LittleHttpResponse.
 */
package com.vallaria.taptop.model.response;

import com.vallaria.taptop.model.LittleImageUploadAuthInfo;
import com.vallaria.taptop.model.LittleLiveVideoInfo;
import com.vallaria.taptop.model.LittleVideoUploadAuthInfo;
import com.vallaria.taptop.ui.tools.fastplay.sts.StsTokenInfo;

public class LittleHttpResponse {
    /**
     * Inner, not static: creating it needs an existing LittleHttpResponse, written outer.new
     * LittleUserInfoResponse().
     */
    public class LittleUserInfoResponse extends LittleHttpResponse {
        public LittleUserInfo data;

        @Override
        public String toString() {
            // Prints only data, under the label userData; code, result, message and requestId are
            // not included.
            return "LittleUserInfoResponse{" +
                    "userData=" + data +
                    '}';
        }
    }

    public static class LittleLiveListResponse extends LittleHttpResponse {
        public LittleLiveVideoInfo data;
    }

    public static class LittleVideoUploadAuthResponse extends LittleHttpResponse {
        public LittleVideoUploadAuthInfo data;
    }

    public static class LittleImageUploadAuthResponse extends LittleHttpResponse {
        public LittleImageUploadAuthInfo data;
    }

    public class LittleMyVideoListResponse extends LittleHttpResponse {
        public LittleMineVideoInfo data;
    }

    public class LittlePublishResponse extends LittleHttpResponse {
        public LittleMineVideoInfo.VideoListBean data;
    }

    public class LittleStsInfoResponse extends LittleHttpResponse {
        public StsTokenInfo data;
    }


    /**
     * Every nested response inherits these fields; code and result stay 0 and false when unset.
     */
    public int code;
    public boolean result;
    public String message;
    public String requestId;
}
