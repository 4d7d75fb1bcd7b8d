/*
 * Makes blocking HTTP requests through URLConnection and returns the body as one string with line
 * breaks dropped, because each readLine result is appended without a separator. fetchUrl does a
 * plain read with no timeouts set and returns null on any I/O failure. postData sends a body plus
 * caller headers, uses the 5 s connect and 10 s read timeouts, and on any exception returns
 * whatever was read so far, possibly an empty string. Both methods send a fixed desktop browser
 * user agent and ask for UTF-8.
 */
package com.vallaria.taptop.ui.tools.video;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;

public class HttpHelper {
    /**
     * Only postData applies these two timeouts; fetchUrl keeps the connection defaults.
     */
    private static int CONNECT_TIMEOUT_MS = 5000;
    private static int READ_TIMEOUT_MS = 10000;
    private static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.88 Safari/537.36";

    public static String fetchUrl(String url) {
        InputStream input = null;
        StringBuilder buffer = new StringBuilder();
        try {
            // 设置请求连接参数

            URL resourceUrl = new URL(url);
            URLConnection connection = resourceUrl.openConnection();
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setRequestProperty("user-agent", USER_AGENT);
            input = connection.getInputStream();
            // The body is decoded as UTF-8 whatever charset the server declares.
            try (InputStreamReader inputStreamReader = new InputStreamReader(input, "UTF-8");
                 BufferedReader reader1 = new BufferedReader(inputStreamReader)) {
                String line;
                while ((line = reader1.readLine()) != null) {
                    buffer.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The return inside finally wins, so a failure while closing yields null even when the
            // body was already read in full.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return buffer.toString();
    }

    public static String postData(String url, String data, Map<String, String> urlParams) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // 设置请求连接参数
            URL resourceUrl = new URL(url);
            URLConnection connection = resourceUrl.openConnection();
            connection.setUseCaches(false);
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setRequestProperty("user-agent", USER_AGENT);

            // Caller entries are applied after the defaults, so a key such as user-agent in
            // urlParams replaces the fixed value.
            if (urlParams != null && !urlParams.isEmpty()) {
                Set<Map.Entry<String, String>> entries = urlParams.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);

            // Output must be enabled before getOutputStream; for HTTP connections this also makes
            // the request a POST.
            connection.setDoOutput(true);
            connection.setDoInput(true);

            // data is written exactly as given, so callers pass text that is already form-encoded;
            // this method sets no Content-Type unless urlParams supplies one.
            try (PrintWriter out = new PrintWriter(connection.getOutputStream());) {
                out.print(data);
                out.flush();

                // The response is read only after the body has been flushed. An error status makes
                // getInputStream throw, which ends in the catch below and returns the text
                // gathered so far.
                try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), Charset.forName("utf-8")))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }
}
