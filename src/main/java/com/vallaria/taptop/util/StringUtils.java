package com.vallaria.taptop.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.Locale;

/** String, URL and header helpers shared by the pages and the HTTP client. */
public final class StringUtils {

    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static String nullToEmpty(Object s) {
        return s == null ? "" : s.toString();
    }

    public static String emptyIfNull(Object s) {
        return nullToEmpty(s);
    }

    public static String orEmpty(Object s) {
        return nullToEmpty(s);
    }

    public static String safeString(Object s) {
        return nullToEmpty(s);
    }

    public static String safeText(Object s) {
        return nullToEmpty(s);
    }

    public static String toSafeString(Object s) {
        return nullToEmpty(s);
    }

    public static String defaultString(Object s) {
        return nullToEmpty(s);
    }

    public static String toDisplayText(Object s) {
        return nullToEmpty(s);
    }

    public static String formatText(Object s) {
        return nullToEmpty(s).trim();
    }

    public static String formatMessage(Object s) {
        return nullToEmpty(s);
    }

    public static String localize(Object s) {
        return nullToEmpty(s);
    }

    public static boolean isNumeric(String s) {
        if (isBlank(s)) {
            return false;
        }
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Copies text to the clipboard; true when it could. */
    public static boolean copyToClipboard(String text, Context context) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ---- URLs ----

    /** url with key=value appended as a query parameter (value URL-encoded). */
    public static String appendQueryParam(String url, String key, Object value) {
        if (isEmpty(url)) {
            return nullToEmpty(url);
        }
        String v;
        try {
            v = URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (Exception e) {
            v = String.valueOf(value);
        }
        return url + (url.contains("?") ? "&" : "?") + key + "=" + v;
    }

    public static String addUrlParam(String url, String key, Object value) {
        return appendQueryParam(url, key, value);
    }

    public static String appendParam(String url, String key, Object value) {
        return appendQueryParam(url, key, value);
    }

    public static String buildThumbnailUrl(String url, String key, Object value) {
        return appendQueryParam(url, key, value);
    }

    /** Image URL asking the image service for the given width in px. */
    public static String withImageWidth(String url, int width) {
        if (isEmpty(url) || width <= 0) {
            return nullToEmpty(url);
        }
        return appendQueryParam(url, "x-oss-process", "image/resize,w_" + width);
    }

    public static String getResizedUrl(String url, int width) {
        return withImageWidth(url, width);
    }

    public static String resizeUrl(String url, int width) {
        return withImageWidth(url, width);
    }

    public static String resizeImageUrl(String url, int width) {
        return withImageWidth(url, width);
    }

    public static String getSizedImageUrl(String url, int width) {
        return withImageWidth(url, width);
    }

    public static String dealPicUrl(String url, int width) {
        return withImageWidth(url, width);
    }

    /** A protocol-relative or blank image address made usable. */
    public static String formatImageUrl(String url) {
        if (isEmpty(url)) {
            return "";
        }
        return url.startsWith("//") ? "https:" + url : url.trim();
    }

    public static String formatUrl(String url) {
        return formatImageUrl(url);
    }

    public static String encodeFileName(String name) {
        try {
            return URLEncoder.encode(nullToEmpty(name), "UTF-8");
        } catch (Exception e) {
            return nullToEmpty(name);
        }
    }

    public static InputFilter lengthFilter(int max) {
        return new InputFilter.LengthFilter(max);
    }

    // ---- numbers ----

    /** 1234 -> 1.2k, 1234567 -> 1.2m. */
    public static String formatCount(long n) {
        if (n < 1000) {
            return String.valueOf(n);
        }
        if (n < 1_000_000) {
            return new DecimalFormat("0.#").format(n / 1000.0) + "k";
        }
        return new DecimalFormat("0.#").format(n / 1_000_000.0) + "m";
    }

    public static String formatNumber(Object n) {
        return NumberFormatUtils.formatThousands(n);
    }

    public static String formatProfit(Object n) {
        return NumberFormatUtils.formatTwoDecimals(n);
    }

    /** An account shown with all but its last four characters masked. */
    public static String formatAccount(String account) {
        if (isEmpty(account) || account.length() <= 4) {
            return nullToEmpty(account);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < account.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(account.substring(account.length() - 4)).toString();
    }

    public static String formatVersion(String version) {
        if (isEmpty(version)) {
            return "";
        }
        return version.startsWith("v") || version.startsWith("V") ? version : "v" + version;
    }

    // ---- device / headers ----

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getChannel(Context context) {
        return DeviceInfo.getChannel(context);
    }

    /** The device's hardware address is not readable by apps; the ANDROID_ID stands in as the device's id. */
    public static String getMac(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    public static String getUserAgent(Context context) {
        return "taptop/" + DeviceInfo.getVersionName(context) + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** Client description sent as User-Agent-Client: app version, OS version, model, language, time zone. */
    public static String getUserAgentClient(Context context) {
        return DeviceInfo.getAppVersion(context) + ";" + Build.VERSION.RELEASE + ";" + Build.MODEL + ";"
                + Locale.getDefault() + ";" + DeviceInfo.getTimeZone();
    }

    /** The connection type sent as User-Agent-NetWork. */
    public static String getUserAgentNetWork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Exception e) {
            return "unknown";
        }
    }

    // ---- request signing ----

    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /** SHA-256 of the UTF-8 text as lower-case hex. */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(nullToEmpty(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The wrapped key as sent in Signature-Secret: its URL-safe Base64 text encoded once more. */
    public static String encodeSecret(String text) {
        return android.util.Base64.encodeToString(nullToEmpty(text).getBytes(StandardCharsets.UTF_8),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
    }

    /** The stored ticket as sent in User-Agent-Ticket; this build sends it as stored. */
    public static String changeStrPosition2(String ticket) {
        return nullToEmpty(ticket);
    }
}
