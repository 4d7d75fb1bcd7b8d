/*
 * Ties a download for a URL and destination directory to a JsBridge and reports the results
 * through the bridge's activity. Both overrides act only while that activity exists and isn't
 * destroyed and the bridge still has a webView. Each then dismisses the progress dialog. b also
 * shows an error toast after the superclass runs, while c shows the tip if the file exists and an
 * error toast if it doesn't.
 */
package com.vallaria.taptop.web;

import android.text.TextUtils;

import com.vallaria.taptop.R;
import com.vallaria.taptop.util.toast.ToastUtils;
import com.vallaria.taptop.model.js.DownloadParams;

import e.c.a.f.d_2;
import e.c.a.m.f_2;

import java.io.File;

class DownloadCallback extends d_2 {

    final JsBridge owner;
    final DownloadParams params;

    DownloadCallback(JsBridge owner, String url, String destinationFileDir, DownloadParams params) {
        super(url, destinationFileDir);
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void b(f_2<File> response) {
        super.b(response);
        if (owner.activity2 != null && !owner.activity2.isDestroyed() && owner.webView != null) {
            owner.activity2.disProDialog();
            ToastUtils.showResText(owner.activity2, R.string.download_error);
        }
    }

    @Override
    public void c(f_2<File> response) {
        if (owner.activity2 != null && !owner.activity2.isDestroyed() && owner.webView != null) {
            owner.activity2.disProDialog();
            if (response.a() != null && response.a().exists()) {
                if (!TextUtils.isEmpty(params.getTip())) {
                    // Only the tip toast is posted with runOnUiThread; the error toasts are shown
                    // on the calling thread.
                    owner.activity2.runOnUiThread(() -> ToastUtils.showBottomText(owner.activity2, params.getTip()));
                }
            } else {
                ToastUtils.showResText(owner.activity2, R.string.download_error);
            }
        }
    }
}
