/*
 * Keeps the process-wide Application instance, starts image loading, push-token registration,
 * analytics, the Mintegral SDK, networking and storage, and tracks foreground state and usage
 * time. onCreate stores the instance first, then chooses an init path. initFull (Fresco and the
 * FCM token) runs whenever the try block gets past the s0.b() call. singleInit (paths, SDKs, the
 * foreground listener, BoxStoreHolder) runs when s0.b() returns the package name, returns an empty
 * string, or throws. The foreground listener writes isActive, toBackTime and backTimeAll, which
 * the background event and MyFirebaseMessagingService read back.
 */
package com.vallaria.taptop.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.n1;
import com.blankj.utilcode.util.s0;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.a;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vallaria.taptop.R;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.util.AppForegroundMonitor;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.BoxStoreHolder;
import com.vallaria.taptop.util.Config;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.PathUtils;
import com.vallaria.taptop.util.SpUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.model.response.BaseResponse;

import io.branch.referral.d_2;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class App extends MultiDexApplication {

    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes. It serves as both byte caps of the Fresco bitmap memory
     * cache.
     */
    private static int MAX_MEM = 30 * 1024 * 1024;
    /**
     * Set in onCreate; getInstance returns null until then.
     */
    private static App application;
    /**
     * Starts as true, so any reader before the first monitor callback sees the app as active. The
     * foreground and background callbacks flip it afterwards.
     */
    private boolean isActive = true;
    /**
     * startTime is the launch moment in ms and toBackTime is the moment of the latest switch to
     * the background. backTimeAll sums all completed background stretches and is subtracted when
     * the usage duration is reported.
     */
    private long startTime;
    private long toBackTime;
    private long backTimeAll = 0;

    public static App getInstance() {
        return application;
    }

    /**
     * Runs both init stages in a row. onCreate takes this path when s0.b() yields an empty string
     * or the check throws.
     */
    private void initApis() {
        initFull();
        singleInit();
    }

    private void initBranch() {
        d_2.y0(this);
    }

    /**
     * Fetches the current token at startup and sends it with channel "fcm". Only a non-empty token
     * is sent; it is also kept under "getui" for the bind after activation.
     */
    private void initFcm() {
        FirebaseApp.t(application);
        FirebaseInstanceId.e().f()
                .e(new OnCompleteListener<a>() {
                    @Override
                    public void onComplete(@NonNull Task<a> task) {
                        // When v() is false, the failure is logged and nothing is stored or sent.
                        if (!task.v()) {
                            Logger.d("getInstanceId failed  ：  " + task.q());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.r().getToken();
                        // Log and send to the server
                        if (!StringUtils.isEmpty(token)) {
                            Logger.d(getString(R.string.msg_token_fmt, token));
                            // The token is stored before the request, so it is kept even if
                            // sending fails.
                            SpUtils.put(application, "getui", token);
                            sendId(application, token, "fcm");
                        }
                    }
                });
    }

    /**
     * Android 9 and later does not let several processes of one app share a WebView data
     * directory. Each process whose name differs from the value of d_2.l() therefore gets its own
     * suffix. Exceptions from here are swallowed by the caller in onCreate.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public void webviewSetPath(Context context) {
        //        给每个进程设置单独的webview目录
        final String processName = getProcessName(context);
        if (!com.blankj.utilcode.util.d_2.l().equals(processName)) {//判断不等于默认进程名称
            WebView.setDataDirectorySuffix(processName);
        }
    }

    /**
     * Finds this process by matching its pid among the running app processes. It returns null for
     * a null context or when no entry matches.
     */
    public String getProcessName(Context cxt) {
        if (cxt == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppList = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppList) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    private void initFresco() {
        final OkHttpClient client = new OkHttpClient();
        Set<RequestListener> listeners = new HashSet<RequestListener>();
        listeners.add(new RequestLoggingListener());

        // Both byte caps use MAX_MEM, while entry counts and single-image size stay unlimited. As
        // a result, only total bytes trigger eviction.
        final MemoryCacheParams memoryCacheParams =
                new MemoryCacheParams(
                        MAX_MEM, // 内存缓存中总图片的最大大小,以字节为单位。
                        Integer.MAX_VALUE, // 内存缓存中图片的最大数量。
                        MAX_MEM, // 内存缓存中准备清除但尚未删除的总图片的最大大小,以字节为单位。
                        Integer.MAX_VALUE, // 内存缓存中准备清除的总图片的最大数量。
                        Integer.MAX_VALUE); // 内存缓存中单个图片的最大大小。
        // The supplier hands back the same fixed object each time, so the limits do not change
        // after startup.
        Supplier<MemoryCacheParams> mSupplierMemoryCacheParams =
                new Supplier<MemoryCacheParams>() {
                    @Override
                    public MemoryCacheParams get() {
                        return memoryCacheParams;
                    }
                };
        // mkdir creates only the last folder, so the root directory returned by PathUtils must
        // already exist.
        String path = PathUtils.getRootDir() + "fresco/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        // Both disk caches live in the fresco folder under different names. The small-image cache
        // holds up to 100 MiB, shrinking to 50 MiB on low disk space and 20 MiB on very low disk
        // space.
        DiskCacheConfig smallDiskCacheConfig = DiskCacheConfig.newBuilder(application)
                .setBaseDirectoryPath(file)
                .setBaseDirectoryName("smallDiskCacheConfig")
                .setMaxCacheSize(100*1024*1024)
                .setMaxCacheSizeOnLowDiskSpace(50*1024*1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(20*1024*1024)
                .build();
        // The main cache follows the same pattern with 500, 150 and 60 MiB.
        DiskCacheConfig normalDiskCacheConfig = DiskCacheConfig.newBuilder(application)
                .setBaseDirectoryPath(file)
                .setBaseDirectoryName("normalDiskCacheName")
                .setMaxCacheSize(500 * 1024 * 1024)
                .setMaxCacheSizeOnLowDiskSpace(150 * 1024 * 1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(60 * 1024 * 1024)
                .build();


        MemoryTrimmableRegistry memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
        // A trim request whose suggested ratio matches one of the three listed memory-pressure
        // types drops every in-memory image cache. Other ratios leave the caches alone.
        memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio()
                        == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                }
            }
        });

        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha. A 1000x1000 bitmap thus
        // takes about 2 MB instead of 4 MB, and downsampling and resizing for network images
        // reduce decode size further.
        final ImagePipelineConfig config = OkHttpImagePipelineConfigFactory
                .newBuilder(this, client)
                .setRequestListeners(listeners)
                .setImageTranscoderType(1)
                .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams)
                .setSmallImageDiskCacheConfig(smallDiskCacheConfig)
                .setMainDiskCacheConfig(normalDiskCacheConfig)
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                .setResizeAndRotateEnabledForNetwork(true)
                .setDownsampleEnabled(true)
                .build();
        // If initialization throws, the exception is ignored and startup goes on.
        try {
            Fresco.initialize(this, config);
        } catch (Exception e) {
            // 初始化失败时忽略
        }
    }

    private void initFrontBackListener() {
        // A one-element array lets the anonymous listener change the flag. The first foreground
        // callback counts as a launch (type "1"), and every later one counts as a return from the
        // background (type "2").
        final boolean[] firstLaunch = {true};
        new AppForegroundMonitor().register(this, new AppForegroundMonitor.AppStateListener() {

            @Override
            public void onForeground() {
                isActive = true;
                if (firstLaunch[0]) {
                    firstLaunch[0] = false;
                    Analytics.logEventBlock(10001, (Bundle bundle) -> {
                        //切换到前台的方式：1为开启，2为从后台切换到前台
                        bundle.putString("type", "1");
                    });
                } else {
                    Logger.d("app 应用切到前台");
                    Analytics.logEventBlock(10001, (Bundle bundle) -> {
                        //切换到前台的方式：1为开启，2为从后台切换到前台
                        bundle.putString("type", "2");
                    });
                    // Example: going to the background at 50,000 ms and back at 58,000 ms adds
                    // 8,000 ms to backTimeAll.
                    backTimeAll = backTimeAll + (System.currentTimeMillis() - toBackTime);
                    toBackTime = 0;
                    Logger.d("app 统计使用时长 backTimeAll：" + backTimeAll);
                }
            }

            @Override
            public void onBackground() {
                Logger.d("app 应用切到后台");
                // isActive turns false before the timestamp and event, so pushes arriving from now
                // on may show notifications.
                isActive = false;
                toBackTime = System.currentTimeMillis();
                Analytics.logEventBlock(10002, (Bundle bundle) -> {
                    // Only foreground time is counted. With startTime 0, backTimeAll 10,000 and
                    // the clock at 72,000 ms, (72,000 - 0 - 10,000) / 1000 = 62 seconds. The value
                    // is computed inside the block handed to Analytics.
                    int time = (int) ((System.currentTimeMillis() - App.getInstance().getStartTime() - App.getInstance().getBackTimeAll()) / 1000);
                    Logger.d("app 统计使用时长：" + time);
                    //使用时长：时间秒数（如：62）
                    bundle.putInt("duration", time);

                });

            }
        });
    }

    /**
     * Fresco is configured before the FCM token is requested.
     */
    private void initFull() {
        initFresco();
        initFcm();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate so that getInstance, used by webviewSetPath below,
        // already returns this object.
        application = this;

        Config.useLiteEndpoints();
        // The anchor from which the background event subtracts time spent in the background.
        startTime = System.currentTimeMillis();
        Logger.d("app 统计使用时长 启动时间：" + startTime);
        // 28 is Android 9, matching the @RequiresApi on webviewSetPath. Any exception there is
        // ignored.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                webviewSetPath(App.getInstance());
            } catch (Exception ignored) {
            }
        }

        n1.b(this);

        try {
            String name = s0.b();
            Logger.d("appInit: " + getPackageName() + "  " + name);
            // A non-empty name always gets initFull, and singleInit follows only when the name
            // equals the package name. A name such as "com.vallaria.taptop:remote" therefore
            // starts only Fresco and FCM. An empty name, or an exception, runs both stages through
            // initApis.
            if (!TextUtils.isEmpty(name)) {
                initFull();
                if (getPackageName().equals(name)) {
                    singleInit();
                }
            } else {
                initApis();
            }
        } catch (Exception e) {
            initApis();
        }
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Moving startTime shifts the next reported usage duration by the same amount.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Read by MyFirebaseMessagingService to choose the analytics scene and to decide whether a
     * notification is shown.
     */
    public boolean isActive() {
        return isActive;
    }

    /**
     * Initializes Umeng with the key from resources and the channel from StringUtils.getChannel.
     * It also collects pages automatically, enables Umeng's encryption and turns off its logging.
     */
    private void initUmeng() {
        UMConfigure.init(this, getResources().getString(R.string.umeng_key), StringUtils.getChannel(application), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setEncryptEnabled(true);
        // 关闭统计 SDK 日志
        UMConfigure.setLogEnabled(false);
    }

    /**
     * PathUtils is initialized before the other SDKs. Night mode is forced off for the whole app.
     */
    private void singleInit() {
        PathUtils.init(application);
        initMentegralAd();
        initOkGo();
        initBranch();
        initFrontBackListener();
        initUmeng();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        BoxStoreHolder.INSTANCE.init();
    }

    /**
     * Builds the OkHttp client with 60 s read and write timeouts and a 30 s connect timeout,
     * passed into the call chain below.
     */
    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //配置读取超时时间，单位毫秒
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        //配置写入超时时间，单位毫秒
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        //配置连接超时时间，单位毫秒
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);

        // The client speaks only HTTP/1.1 and never negotiates HTTP/2.
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));

        //最后将 OkHttpClient的builder 传入 OkGo
        e.c.a.b.p()
                .t(this)
                .A(builder.build())
                .y(e.c.a.e.b.NO_CACHE)
                .z(-1L)
                .B(0)
        ;
    }

    private void initMentegralAd() {
        final MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        // Builds the SDK configuration map from the app id and key and initializes the SDK with
        // it.
        Map<String, String> map = sdk.getMTGConfigurationMap("YOUR_MINTEGRAL_APP_ID", "YOUR_MINTEGRAL_APP_KEY");
        sdk.init(map, this);
    }

    /**
     * Posts the token as "device" along with the given channel. An empty token is skipped, and
     * both callbacks ignore the result, so a failed send is not retried here.
     */
    private void sendId(Context context, String token, String channel) {
        if (StringUtils.isEmpty(token)) {
            return;
        }
        ApiClient.send(context, BaseResponse.class, new HttpClient.SignedParamsCallback() {
            @Override
            public void onSuccess(Object res) {
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Object baseResponse) {
            }

            @Override
            public HashMap<String, Object> addParams(HashMap params) {
                params.put("channel", channel);
                params.put("device", token);
                return params;
            }
        });
    }

    /**
     * Read by the background analytics block to leave out time spent in the background.
     */
    public long getBackTimeAll() {
        return backTimeAll;
    }
}
