package com.vallaria.taptop.ui.fragment.main;

import androidx.appcompat.app.AppCompatActivity;

import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.model.response.DistributeResponse;

import e.c.a.m.c_2;

/**
 * Loads, while the start screen is up, what the main screen's feed needs before it shows: the
 * distribute cards inserted between videos.
 */
public class MainFragmentHelper {

    private static final MainFragmentHelper INSTANCE = new MainFragmentHelper();

    public static MainFragmentHelper getInstance() {
        return INSTANCE;
    }

    public void init(AppCompatActivity activity) {
        ApiClient.request(activity, DistributeResponse.class, new HttpClient.ParamsCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof DistributeResponse) {
                    DistributeAdManager.getInstance().setItems(((DistributeResponse) obj).getData());
                }
            }

            @Override
            public void onFailure(int code, String msg, Object obj) {
            }

            @Override
            public c_2 prepareParams(c_2 params) {
                return params;
            }
        });
    }
}
