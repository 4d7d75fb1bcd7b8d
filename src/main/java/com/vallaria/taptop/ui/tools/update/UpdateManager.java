/*
 * Asks the server for version data, shows an update dialog, and then either downloads and installs
 * an APK or opens a link. checkVersion requests a VersionResponse, judges it with isNewVersion and
 * reports through VersionCheckCallback. showUpdateDialog's update action sends URLs whose path
 * ends in .apk to downloadApk. The singleton holds the notification manager, the builder and the
 * current notification as shared state. initNotification creates them, the download handlers and
 * installApk update them, so initNotification must run first. A static busy flag lets only one
 * download start at a time.
 */
package com.vallaria.taptop.ui.tools.update;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.format.Formatter;

import androidx.core.content.FileProvider;

import com.vallaria.taptop.R;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.util.ActivityUtils;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.PathUtils;
import com.vallaria.taptop.util.SpUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.util.toast.ToastUtils;
import com.vallaria.taptop.model.DownloadProgressItem;
import com.vallaria.taptop.model.response.VersionData;
import com.vallaria.taptop.model.response.VersionResponse;
import com.vallaria.taptop.ui.App;

import e.c.a.f.d_2;
import com.lzy.okgo.model.HttpParams;
import e.c.a.m.e_2;
import e.c.a.m.f_2;
import e.c.a.n.b;

import java.io.File;
import java.io.IOException;

/**
 * 检查软件更新
 */
public class UpdateManager {

    /**
     * Volatile, so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile UpdateManager instance;
    private NotificationManager notificationManager;
    private Notification notification;
    private Notification.Builder notificationBuilder;
    /**
     * Public and static, so it is shared by all callers. It is set when a download starts and
     * cleared in the b and c handlers.
     */
    public static boolean busy = false;

    private UpdateManager() {
    }

    /**
     * The last dialog shown, kept so that showUpdateDialog can refuse to open a second one while
     * it is visible.
     */
    private UpdateDialog dialog;

    /**
     * Used both as the notification id and, as the string 888888, as the channel id on API 26 and
     * above.
     */
    int notificationId = 888888;
    private boolean cancelled = false;

    private void downloadApk(final Context context, String url, String version) {
        if (busy) {
            return;
        }
        busy = true;
        // The file name embeds the version, so version 2.1.0 is saved as it_2.1.0.apk in the
        // download directory.
        String apkName = "it" + "_" + version + ".apk";
        final File file = new File(PathUtils.getDownloadDir() + apkName);
        try {

            // Any old file with that name is deleted and recreated empty. An IOException is only
            // printed, and the download still goes ahead.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Must run before the request, so the progress and completion handlers find a builder to
        // update.
        initNotification();
        b request = (b) e.c.a.b.h(url).q0(context);

        request.E(new d_2(PathUtils.getDownloadDir(), apkName) {
            @Override
            public void b(f_2<File> response) {
                busy = false;
                super.b(response);
            }

            @Override
            public void c(f_2<File> response) {
                busy = false;
                // Posts progress 100 on the event bus, switches the notification to its finished
                // text with auto-cancel on, stores the path under DOWNLOAD_APK_FILEPATH and passes
                // it to installApk.
                DownloadProgressItem item = new DownloadProgressItem();
                item.setProgress(100);
                org.greenrobot.eventbus.EventBus.getDefault().post(item);
                Logger.e("update", "onSuccess: 下载完成"+file.getPath()+file.getName());
                notificationBuilder.setContentTitle(context.getString(R.string.download_finish))
                        .setContentText(context.getResources().getString(R.string.press_install))
                        .setAutoCancel(true);
                SpUtils.put(context, "DOWNLOAD_APK_FILEPATH", file.getPath());
                installApk(context,file.getPath());
            }

            @Override
            public void e(e_2 progress) {
                String downloadLength = Formatter.formatFileSize(context, progress.h);//已下载字节长度
                String currentLength = Formatter.formatFileSize(context, progress.g);//总字节长度
                // progress.f is scaled to a whole percentage, so 0.425 becomes 42 after the int
                // cast. The same value feeds the progress bar, the notification text and the
                // posted event.
                notificationBuilder.setProgress(100, (int) (progress.f * 100), false);
                notificationBuilder.setContentText(context.getResources().getString(R.string.package_size) + currentLength + "           " + context.getResources().getString(R.string.progress) + ":" + (int) (progress.f * 100) + "%");
                notification = notificationBuilder.build();
                notificationManager.notify(notificationId,
                        notification);
                Logger.d("progress: " + downloadLength + "/" + currentLength);
                DownloadProgressItem item = new DownloadProgressItem();
                item.setProgress((int) (progress.f * 100));
                org.greenrobot.eventbus.EventBus.getDefault().post(item);
            }
        });
    }

    /**
     * 单例模式获取
     */
    public static UpdateManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each constructing an instance.
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }


    @SuppressLint("NewApi")
    private void installApk(Context context, String pathName) {

        File file = new File(pathName);
        // A missing file shows the install-failed toast and skips both the notification intent and
        // the installer launch.
        if (!file.exists()) {
            ToastUtils.showResText(context, R.string.install_fail);
            return;
        }
        /* 调用系统安装程序 */
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context,
                    "com.vallaria.taptop.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + pathName),
                    "application/vnd.android.package-archive");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The same install intent also becomes the notification's tap action, so the installer can
        // be reopened from the notification after the direct launch below.
        PendingIntent contentIntent = PendingIntent.getActivity(context,0,intent,0);

        notification = notificationBuilder.setContentIntent(contentIntent).build();
        notificationManager.notify(notificationId,
                notification);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context,
                    "com.vallaria.taptop.fileprovider", file);
            Intent installIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");

            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(installIntent);
        } else {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(Uri.parse("file://" + pathName), "application/vnd.android.package-archive");
            context.startActivity(installIntent);
        }
    }

    public void checkVersion(Context context, VersionCheckCallback versionCheckCallback) {
        ApiClient.request(context, VersionResponse.class, new HttpClient.ParamsCallback() {
            @Override
            public void onSuccess(Object o) {
                VersionResponse response = ((VersionResponse) o);
                // A null response ends here without calling the callback, so the caller receives
                // neither a result nor an error.
                if (null != response) {
                    VersionData data = response.getData();
                    boolean isNewVersion = isNewVersion(context, data);
                    if (null != versionCheckCallback){
                        versionCheckCallback.onResult(isNewVersion,data);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String msg, Object data) {
                if (null != versionCheckCallback){
                    versionCheckCallback.onError(errCode,msg,data);
                }
            }

            @Override
            public HttpParams prepareParams(HttpParams httpParams) {
                // Adds no parameters to the version request.
                return httpParams;
            }
        });
    }

    @SuppressLint({"NewApi", "WrongConstant"})
    public void initNotification() {
        //获取NotificationManager实例
        notificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // API 26 and above need a channel, created here with lights, vibration and sound turned
        // off so that progress updates stay silent. Older versions set the priority on the builder
        // instead.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = String.valueOf(notificationId);
            String CHANNEL_NAME = "chanel_name";
            int importance = NotificationManager.IMPORTANCE_MAX;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder = new Notification.Builder(App.getInstance(), CHANNEL_ID);
        } else {
            notificationBuilder = new Notification.Builder(App.getInstance());
            notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS).setPriority(Notification.PRIORITY_MAX);
        }
        // The notification starts at 0% with auto-cancel off; the completion handler turns
        // auto-cancel on later.
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(App.getInstance().getResources().getString(R.string.download_new_version)).setContentText(App.getInstance().getResources().getString(R.string.progress) + ":0%")
                .setAutoCancel(false).setProgress(100, 0, false);
        notification = notificationBuilder.build();
    }

    /**
     * 判断是否是最新的版本
     */
    public boolean isNewVersion(Context context, VersionData data) {
        // Null data and a versionNo of 0 both report that there is no update.
        if (data == null) {
            return false;
        }
        long oldVerCode;
        long versionCode = data.getVersionNo();
        // The versionNo is compared against the fixed value 10000, and 10000 or more counts as
        // new: 10000 gives true and 9999 gives false.
        oldVerCode = 10000;
        if (versionCode == 0) {
            return false;
        }

        if (versionCode - oldVerCode >= 0) {
            return true;
        }
        return false;
    }


    /**
     * 显示更新的 dialog
     */
    public void showUpdateDialog(final Context context, VersionData data) {

        // Only one dialog at a time: if the previous one is still showing, the call does nothing.
        // data must be non-null, because it is dereferenced straight after this check.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        String title = StringUtils.formatVersion(data.getVersion());
        String url = data.getUrl();
        // A force value of 1 makes the dialog non-closeable and hides its close icon. Together
        // with the non-cancelable settings below, the user then has no way to dismiss it.
        boolean isForce = (1 == data.getForce());

        dialog = new UpdateDialog.Builder(context)
                .setVersionName(StringUtils.formatVersion(data.getVersion()))
                .setContent(data.getContent())
                .setVersionCode(data.getVersionNo())
                .setCloseable(!isForce)
                .setData(data)
                .setUpdateListener((di, i) -> {
                    // An empty URL makes the update tap do nothing. Only the URL's path is
                    // checked, so a query string after .apk still leads to a download. A null path
                    // becomes the string null, so the URL is opened instead.
                    if (!StringUtils.isEmpty(data.getUrl())) {
                        if (String.valueOf(Uri.parse(data.getUrl()).getPath()).endsWith(".apk")) {
                            downloadApk(context, data.getUrl(), data.getVersion());
                        } else {
                            ActivityUtils.openUrl(context, data.getUrl());
                        }
                    }
                })
                .setOnCloseListener(() -> {
                    dialog.dismiss();
                })
                .create();
        // Back presses and outside touches are disabled, which leaves the close icon or code as
        // the only ways to dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
