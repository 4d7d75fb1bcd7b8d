/*
 * Reuses the web view screen with the same layout, but clears the web view's background to
 * transparent (color 0) after the base setup.
 */
package com.vallaria.taptop.ui.activity;

import com.vallaria.taptop.R;

public class TransWebviewActivity extends WebviewActivity {
    @Override
    protected void initViews() {
        super.initViews();
        webView.setBackgroundColor(0); // 设置背景色
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_webview;
    }

}
