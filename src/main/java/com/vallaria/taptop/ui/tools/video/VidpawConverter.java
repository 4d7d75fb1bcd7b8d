/*
 * Turns a YouTube link into a direct MP4 download URL by posting it to third-party decode
 * endpoints. resolveVideo calls requestDownloadInfo, which walks the sites switched on in the
 * stored common config and takes the first JSON reply whose error field reads "false", tagging it
 * with that site's api id. The nested mp4 list in the reply becomes Mp4Video objects, and the
 * first one that matches a QualityPreset is chosen. Its URL, stripped of excluded query
 * parameters, is returned in a DecodeResult. The network calls block the calling thread.
 */
package com.vallaria.taptop.ui.tools.video;

import android.text.TextUtils;

import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.common.net.JsonUtils;
import com.vallaria.taptop.model.response.CommonConfigItem;
import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.tools.ListUtils;
import com.vallaria.taptop.ui.tools.UserPrefs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class VidpawConverter {
    private static final String TAG = "VideoPlay_Vidpaw";
    /**
     * Group 3 is the shortest text after v= that ends at a space, the end of input or the next &,
     * so ".../watch?v=abc&t=5" yields abc.
     */
    private static final Pattern YOUTUBE_URL_PATTERN = Pattern.compile("(http|https)://(www\\.|m.|)youtube\\.com/watch\\?v=(.+?)( |\\z|&)");
    private static final Pattern YOUTU_BE_PATTERN = Pattern.compile("(http|https)://(www\\.|)youtu.be/(.+?)( |\\z|&)");
    private static final String QUERY_SEPARATOR = "?";
    private static final String PARAM_SEPARATOR = "&";
    private static final String KEY_VALUE_SEPARATOR = "=";
    private static final String FALSE_STRING = "false";
    /**
     * Query keys that filterUrlParams removes; the set stays empty until excludeTitleParam adds
     * title.
     */
    private Set<String> excludedParams = new HashSet<>();

    private String filterUrlParams(String url) {
        String before = StringUtil.substringBefore(url, QUERY_SEPARATOR);
        String after = StringUtil.substringFrom(url, QUERY_SEPARATOR);
        if (after != null && after.startsWith(QUERY_SEPARATOR)) {
            after = after.substring(QUERY_SEPARATOR.length());
        }
        String[] params = StringUtil.split(after, PARAM_SEPARATOR);
        String validParams;
        if (params == null) {
            return "";
        } else {
            List<String> vp = new ArrayList<>(params.length);
            for (String param : params) {
                if (isExcludedParam(param)) {
                    continue;
                }
                vp.add(param);
            }
            validParams = TextUtils.join(PARAM_SEPARATOR, vp);
        }

        return String.format("%s%s%s", before, QUERY_SEPARATOR, validParams);
    }

    /**
     * Asks each enabled site in turn. A reply counts only if it parses as JSON and its error field
     * reads "false"; it is then returned with an added api field holding the site's id.
     * Unparseable content or a missing error field leaves error null, and the next site is tried.
     * Returns null when no site succeeds or none is enabled.
     */
    private JSONObject requestDownloadInfo(String url) {
        JSONObject json;
        List<DecodeSite> sites = getDecodeSites();
        for (DecodeSite site : sites) {
            AtomicInteger attempts = new AtomicInteger(1);
            do {
                Logger.log(TAG, "第" + attempts.get() + "次通过网站" + site.name() + "获取视频" + url + "下载地址");
                String content = site.decode(url);
                String error = null;
                json = null;
                try {
                    json = new JSONObject(content);
                    error = json.getString("error");
                    json.put("api", site.getApiId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (FALSE_STRING.equals(error)) {
                    return json;
                }
                if (attempts.get() >= 0) {
                    break;
                }
                attempts.incrementAndGet();
                site.sleepBeforeRetry();
            } while (true);
        }
        return null;
    }

    /**
     * A site is used only when its config value is exactly "1"; a missing entry disables it. The
     * list order sets priority, so y2mate is asked before vidpaw.
     */
    private List<DecodeSite> getDecodeSites() {
        CommonConfigItem config = UserPrefs.getCommonConfig(App.getInstance(), "DICT_YOUTUBE_DECODE_Y2MATE");
        boolean decodeY2mateEnabled = config != null && "1".equals(config.getValue());
        config = UserPrefs.getCommonConfig(App.getInstance(), "DICT_YOUTUBE_DECODE_VIDPAW");
        boolean decodeVidpawEnabled = config != null && "1".equals(config.getValue());
        List<DecodeSite> sites = new ArrayList<>();
        if (decodeY2mateEnabled) {
            sites.add(DecodeSite.y2mate);
        }
        if (decodeVidpawEnabled) {
            sites.add(DecodeSite.vidpaw);
        }
        return sites;
    }

    /**
     * A parameter without = is always excluded. Otherwise only its key, the text before the first
     * =, is checked, so for "a=b=c" the key is a.
     */
    private boolean isExcludedParam(String param) {
        if (!StringUtil.contains(param, KEY_VALUE_SEPARATOR)) {
            return true;
        }

        String[] kvp = StringUtil.split(param, KEY_VALUE_SEPARATOR);
        if (kvp == null) {
            return false;
        }

        return excludedParams.contains(kvp[0]);
    }

    /**
     * Reads the field as text and parses that text as a separate object. A null parent passes
     * through as null so calls can be chained, while a missing field throws JSONException, which
     * callers catch.
     */
    private JSONObject getNestedJson(JSONObject parent, String field) throws JSONException {
        if (parent == null) {
            return null;
        }
        String value = parent.getString(field);
        return (value == null || value.isEmpty()) ? null : new JSONObject(value);
    }

    /**
     * Follows data, then videos, then parses the mp4 value as a list of Mp4Video. resolveVideo
     * passes in the reply's data field, so the full path in a site reply is data, data, videos,
     * mp4. Any JSON error, or an empty data or videos value, gives null.
     */
    private List<Mp4Video> parseMp4Videos(String content) {
        try {
            JSONObject json = new JSONObject(content);
            JSONObject videos = getNestedJson(getNestedJson(json, "data"), "videos");
            return videos == null ? null : JsonUtils.parseList(videos.getString("mp4"),
                    Mp4Video.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when no site replied or no video matched a preset. Otherwise it returns a found
     * result with the filtered URL, the preset's itag and the id of the site that replied.
     */
    public DecodeResult resolveVideo(String url) {
        DecodeResult decodeResult;

        JSONObject json = requestDownloadInfo(url);

        if (json == null) {
            return null;
        }

        String content = null;
        int api = 0;
        try {
            // If these reads fail, content stays null and api stays 0.
            content = json.getString("data");
            api = json.getInt("api");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<Mp4Video> mp4Videos = parseMp4Videos(content);

        // Only logged: the preset loop still runs and hands this null or empty list to
        // ListUtils.filter.
        if (mp4Videos == null || mp4Videos.isEmpty()) {
            Logger.log(TAG, "没有找到对应的视频下载地址");
        }

        List<QualityPreset> qualityPresets = QualityPreset.presets();
        // Presets are tried in list order, and the first preset with any match wins; within it,
        // the first matching video in the site's order is used. A video matches when its audio
        // flag equals the preset's and its quality string is exactly equal, so "360P" does not
        // match "360p".
        for (QualityPreset preset : qualityPresets) {
            List<Mp4Video> vs = ListUtils.filter(mp4Videos, v ->
                    v.isAudio() == preset.isWithAudio() && v.getQuality() != null && v.getQuality().equals(preset.getQuality()));
            if (vs != null && !vs.isEmpty()) {
                Mp4Video video = vs.get(0);
                Logger.log(TAG, "获取YouTube视频" + url + "，通过vidpaw.com解析到的视频地址：" + video.getUrl());

                decodeResult = new DecodeResult();
                decodeResult.setFound(true);
                // Only the stored URL is filtered; the line logged above shows the raw one from
                // the site.
                decodeResult.setUrl(filterUrlParams(video.getUrl()));
                decodeResult.setItag(preset.getItag());
                decodeResult.setApiId(api);
                return decodeResult;
            }
        }

        Logger.log(TAG, "没有过滤出对应的清晰度视频");

        return null;
    }

    /**
     * Must be called before resolveVideo for title to be removed from the returned URL; calling it
     * again changes nothing, since excludedParams is a set.
     */
    public void excludeTitleParam() {
        excludedParams.add("title");
    }

    /**
     * Each constant supplies an endpoint, form parameters, optional headers and an api id; decode
     * combines them into one POST through HttpHelper.postData.
     */
    enum DecodeSite {
        vidpaw {
            @Override
            protected String getApiUrl(String url) {
                return "https://www.vidpaw.com/downloader/";
            }

            @Override
            protected int getApiId() {
                return 5;
            }

            @Override
            protected Map<String, String> buildParams(String url) {
                Map<String, String> params = new HashMap<>(3);
                params.put("url", url);
                params.put("format", "web");
                params.put("filter", "true");
                return params;
            }
        },

        y2mate {
            @Override
            protected String getApiUrl(String url) {
                return "https://www.y2mate.info/downl0ader/";
            }

            @Override
            protected int getApiId() {
                return 4;
            }

            @Override
            protected Map<String, String> buildParams(String url) {
                // This site is sent only the extracted id, not the full link; if extraction fails,
                // encodeValue turns the null into the text null.
                url = extractVideoId(url);
                Map<String, String> params = new HashMap<>(3);
                params.put("url", url);
                return params;
            }

            @Override
            protected Map<String, String> buildHeaders(String url) {
                String videoId = extractVideoId(url);
                Map<String, String> headers = new HashMap<>(3);
                // The referer carries the same extracted id as the url parameter.
                headers.put("referer", String.format("https://www.y2mate.info/downloads/%s/", videoId));
                return headers;
            }
        };

        protected abstract String getApiUrl(String url);

        protected abstract Map<String, String> buildParams(String url);

        protected Map<String, String> buildHeaders(String url) {
            return null;
        }

        /**
         * Constants that do not override this would report 0; both constants here override it, and
         * the id ends up in the reply's api field.
         */
        protected int getApiId() {
            return 0;
        }

        /**
         * Tries watch?v= links first, then youtu.be links, and returns group 3 of the first that
         * matches. Otherwise a string made only of visible, non-space characters, such as
         * "abc123", is taken as an id already; anything else, such as text with a space, gives
         * null.
         */
        private static String extractVideoId(String url) {
            Matcher matcher = YOUTUBE_URL_PATTERN.matcher(url);

            if (matcher.find()) {
                return matcher.group(3);
            }
            matcher = YOUTU_BE_PATTERN.matcher(url);
            if (matcher.find()) {
                return matcher.group(3);
            }
            if (url.matches("\\p{Graph}+?")) {
                return url;
            }

            return null;
        }

        /**
         * Form-encodes the value, so spaces become + and & becomes %26; UTF-8 support is required
         * of every Java platform.
         */
        private static String encodeValue(String value) {
            try {
                return URLEncoder.encode(String.valueOf(value), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return value;
            }
        }

        /**
         * Joins key=value pairs with &, encoding only the values, then removes the trailing &.
         * HashMap iteration decides the pair order; {url: "a b"} gives "url=a+b", and an empty map
         * gives "".
         */
        private String buildQuery(Map<String, String> params) {
            Set<Map.Entry<String, String>> entries = params.entrySet();
            ArrayList<String> paramList = new ArrayList<>();
            for (Map.Entry<String, String> entry : entries) {
                String kvp = String.format("%s%s%s", entry.getKey(), KEY_VALUE_SEPARATOR, encodeValue(entry.getValue()));
                paramList.add(kvp);
            }

            StringBuilder builder = new StringBuilder();
            for (String param : paramList) {
                builder.append(param);
                builder.append(PARAM_SEPARATOR);
            }
            if (!paramList.isEmpty()) {
                builder.replace(builder.length() - 1, builder.length(), "");
            }

            return builder.toString();
        }

        /**
         * headers is null for sites that do not override buildHeaders, which postData treats as no
         * extra headers.
         */
        public String decode(String url) {
            Map<String, String> params = buildParams(url);
            String query = buildQuery(params);
            Map<String, String> headers = buildHeaders(url);
            return HttpHelper.postData(getApiUrl(url), query, headers);
        }

        /**
         * Waits two seconds. If the thread is interrupted, the exception is printed and the wait
         * ends early; Thread.sleep clears the interrupt flag when it throws.
         */
        void sleepBeforeRetry() {
            try {
                TimeUnit.SECONDS.sleep(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
