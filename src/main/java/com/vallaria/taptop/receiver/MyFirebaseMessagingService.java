/*
 * Turns incoming push data into a PushMsg, logs an analytics event for it and, when the push asks
 * for it and the app is not active, shows a custom notification that opens StartActivity with the
 * message attached. onMessageReceived reads the data map and may fetch the icon through the Fresco
 * pipeline. Both the image result and a fetch failure lead to showNotification, which lays out
 * text and icon through buildRemoteViews. A refreshed registration token travels from onNewToken
 * through sendRegistrationToServer to sendTokenToServer, which posts it with channel "fcm". The
 * only outside state read is App's isActive flag.
 */
package com.vallaria.taptop.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ycbjie.notificationlib.b;
import com.vallaria.taptop.R;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.util.Analytics;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.model.PushMsg;
import com.vallaria.taptop.model.response.BaseResponse;
import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.StartActivity;
import com.vallaria.taptop.ui.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Runs either directly from onMessageReceived or from the image callback. bitmap may be null,
     * and buildRemoteViews then hides the icon. The whole PushMsg rides in the intent extras under
     * the key "data", which is why putSerializable needs PushMsg to be Serializable.
     */
    private void showNotification(Context context, Bitmap bitmap, PushMsg msg) {
        Logger.d("push 透传展示");
        // The context here is a service rather than an activity, so the launch intent needs
        // FLAG_ACTIVITY_NEW_TASK, which is set just below.
        Intent intent = new Intent(context, StartActivity.class);
        //FLAG_ACTIVITY_NEW_TASK - 如果正在启动的Activity的任务已经在运行的话，则不再新建Activity实例，而是在后台重启已有任务。
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", msg);
        intent.putExtras(bundle);
        // Every notification uses its own request code with FLAG_UPDATE_CURRENT, so a newer push
        // does not overwrite the extras of a still-pending intent, and tapping an older
        // notification delivers its own message.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        b notificationBuilder = new b(context);
        notificationBuilder.i(buildRemoteViews(bitmap, msg)).j(pendingIntent);
        Notification notification = notificationBuilder.e(msg.getTitle(), msg.getContent(), R.drawable.push_small);
        // The id is a random integer from 8888 to 8987. Math.random() is below 1, so for example
        // 0.4567 gives 45.67 + 8888 = 8933.67, which is truncated to 8933.
        notificationBuilder.d().notify((int) (Math.random() * 100 + 8888), notification);
    }

    private RemoteViews buildRemoteViews(Bitmap bitmap, PushMsg msg) {
        // Style "2" selects layout_notification. Any other value, including null or empty, selects
        // layout_notification2; for example style "1" gets layout_notification2.
        RemoteViews view = new RemoteViews(getPackageName(),
                StringUtils.isEmpty(msg.getStyle()) || !msg.getStyle().equals("2") ? R.layout.layout_notification2 : R.layout.layout_notification);

        view.setTextViewText(R.id.titleTv, msg.getTitle());
        view.setTextViewText(R.id.contentTv, msg.getContent());
        // A null bitmap comes from a push without an icon or from a failed fetch. GONE removes the
        // icon view from the layout instead of leaving an empty slot.
        if (bitmap != null) {
            view.setViewVisibility(R.id.iconIv, View.VISIBLE);
            view.setImageViewBitmap(R.id.iconIv, bitmap);
        } else {
            view.setViewVisibility(R.id.iconIv, View.GONE);
        }
        return view;
    }

    private void logShortTask() {
        Logger.d("Short lived task is done.");
    }

    /**
     * An empty token returns before any request is made. Otherwise the token is posted as "device"
     * with channel "fcm". Both callbacks ignore the outcome, so a failed send is not retried here.
     */
    private void sendTokenToServer(Context context, String token) {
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
                // Both keys are written into the map the request layer hands in, and that same map
                // is returned.
                params.put("channel", "fcm");
                params.put("device", token);
                return params;
            }
        });
    }

    /**
     * Posts a plain notification with the fixed fcm_message title and the given body, opening
     * MainActivity. Request code 0 with FLAG_ONE_SHOT lets the intent fire only once. Notification
     * id 0 means each call replaces the previous notification from this method.
     */
    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(getString(R.string.fcm_message))
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calling this again with an existing id leaves that channel's importance as it is, so
            // the creation can run on every call.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    private void sendRegistrationToServer(String meToken) {
        sendTokenToServer(this, meToken);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.d("From: " + remoteMessage.Q());
        // Only a non-empty data map is handled. A message without data fields skips PushMsg,
        // analytics and the notification; only the notification-body log below still runs.
        if (remoteMessage.P().size() > 0) {
            Logger.d("Message data payload: " + remoteMessage.P());
            // A missing key yields null, and each setter receives that null unchanged. Only
            // content is passed through StringUtils.formatText first.
            Map<String, String> data = remoteMessage.P();
            String type = data.get("type");
            String sourceId = data.get("sourceId");
            String href = data.get("href");
            String title = data.get("title");
            String content = data.get("content");
            String isShowNotification = data.get("isShowNotification");
            String memberRelation = data.get("memberRelation");
            String memberId = data.get("memberId");
            String memberName = data.get("memberName");
            String memberPortrait = data.get("memberPortrait");
            String icon = data.get("icon");
            String id = data.get("id");
            String style = data.get("style");
            PushMsg msg = new PushMsg();
            msg.setType(type);
            msg.setSourceId(sourceId);
            msg.setHref(href);
            msg.setTitle(title);
            msg.setContent(StringUtils.formatText(content));
            msg.setIsShowNotification(isShowNotification);
            msg.setMemberRelation(memberRelation);
            msg.setMemberId(memberId);
            msg.setMemberName(memberName);
            msg.setMemberPortrait(memberPortrait);
            msg.setIcon(icon);
            msg.setId(id);
            msg.setStyle(style);

            // Logged for every data push, whether or not a notification follows. For example, type
            // "1" with sourceId "42" logs type=1 and videoid=42. Any other type logs only type,
            // and scene is "1" while the app is active and "2" otherwise.
            Analytics.logEventBlock(10045, (Bundle bundle) -> {
                if (!StringUtils.isEmpty(type)) {
                    bundle.putString("type", type);
                    if (type.equals("1")) {
                        if (!StringUtils.isEmpty(sourceId)) {
                            bundle.putString("videoid", sourceId);
                        }
                    }
                }
                bundle.putString("scene", App.getInstance().isActive() ? "1" : "2");
            });
            // A notification is built only when isShowNotification is exactly "1" and the app is
            // not active. For example, a push marked "1" that arrives while the app is in the
            // foreground only produces the analytics event.
            if (!StringUtils.isEmpty(isShowNotification) && TextUtils.equals(isShowNotification, "1") && !App.getInstance().isActive()) {
                Logger.d("push 创建通知栏");
                if (!StringUtils.isEmpty(msg.getIcon())) {
                    Uri uri = Uri.parse(msg.getIcon());
                    ImageDecodeOptions options = ImageDecodeOptions.newBuilder().build();
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                            .setImageDecodeOptions(options) // 图片解码配置
                            .setAutoRotateEnabled(true) // 图片是否可以顺时针旋转
                            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH) // 请求等级
                            .setProgressiveRenderingEnabled(true) // 图片是否支持边下载边渲染一般在图片较大时使用
                            .build();
                    final ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    // The service itself is passed as the caller context of the fetch.
                    DataSource<CloseableReference<CloseableImage>> dataSource =
                            imagePipeline.fetchDecodedImage(imageRequest, this);

                    // Success and failure both end in showNotification, so a broken icon URL still
                    // produces a notification, just without the image. The notification is built
                    // inside the callback, while the delivered bitmap is at hand.
                    DataSubscriber<CloseableReference<CloseableImage>> subscriber = new BaseBitmapDataSubscriber() {
                        @Override
                        protected void onNewResultImpl(Bitmap bitmap) {
                            showNotification(MyFirebaseMessagingService.this, bitmap, msg);
                        }

                        @Override
                        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            showNotification(MyFirebaseMessagingService.this, null, msg);
                        }
                    };
                    // UiThreadImmediateExecutorService delivers the callbacks on the main thread,
                    // running them at once if already there.
                    dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
                } else {
                    // With no icon URL, the notification is shown at once without a picture.
                    showNotification(this, null, msg);
                }
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.V() != null) {
            Logger.d("Message Notification Body: " + remoteMessage.V().a());
        }
    }

    /**
     * Runs when the registration token changes. The token reaches sendTokenToServer, which drops
     * an empty one and otherwise posts it with channel "fcm".
     */
    @Override
    public void onNewToken(String token) {
        Logger.d("Refreshed token: " + token);
        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // FCM registration token to your app server.
        sendRegistrationToServer(token);
    }
}
