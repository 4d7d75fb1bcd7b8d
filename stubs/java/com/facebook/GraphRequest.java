// Stand-in for the Facebook SDK's GraphRequest, the "me" request only: it answers, on the main looper, the signed-in
// account's profile in the Graph API's shape ({email, gender, picture: {data: {url}}}), only the fields the request's
// "fields" parameter names. The account is the one login/LoginManager signed in: the system properties
// facebook.email, facebook.gender and facebook.picture, else the stand-in's own account below.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        List<String> fields = Arrays.asList(parameters.getString("fields", "").split(","));
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                JSONObject me = new JSONObject();
                if (fields.contains("email")) me.put("email", System.getProperty("facebook.email", "meera.facebook@example.com"));
                if (fields.contains("gender")) me.put("gender", System.getProperty("facebook.gender", "female"));
                if (fields.contains("picture")) me.put("picture", new JSONObject().put("data", new JSONObject()
                        .put("url", System.getProperty("facebook.picture", "https://example.com/fb/meera.jpg"))));
                callback.onCompleted(me, new GraphResponse());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
