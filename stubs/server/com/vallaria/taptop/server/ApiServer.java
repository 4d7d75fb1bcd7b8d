/*
 * Stand-in for the app's backend server (which can't be had): a small HTTP server on 127.0.0.1 that speaks the
 * protocol of common/net/HttpClient.kt and serves the calls of common/net/ApiClient from in-memory state seeded from
 * stubs/server/seed.json. The app reaches it through its base-URL setting (BASE_URL_key, BASE_URL_2_key), e.g.
 * http://127.0.0.1:<port>/video and http://127.0.0.1:<port>/account; the first path segment names the base and is
 * not used for routing.
 *
 * Protocol: every request carries Authentication (the member's token), Timestamp, Signature and Signature-Ticket.
 * Signature-Ticket is the request's random AES key sealed with CryptoKeys.ticketKey (CryptoUtils.encryptToString);
 * Signature is MD5(MD5(k) + Timestamp), k = URL-safe Base64 of that key wrapped with CryptoKeys.secretKey
 * (CryptoUtils.encrypt). A POST body is BodyEncryptor's Base64(IV + AES/CBC(JSON of the parameters)) under that
 * key; a GET has its parameters in the query. Answers are the {code, message, data} envelope.
 *
 * It also stands in for the Aliyun OSS bucket the avatar goes to: <base>/oss/sts answers the STS JSON the OSS SDK's
 * OSSAuthCredentialsProvider reads, and the OSS endpoint (the app's OSS_ENDPOINT_key preference) listens on the next
 * port, http://127.0.0.1:<port + 1> (any free port when port is 0), addressed path style (/bucket/key) as the SDK does
 * for an IP: PUT stores an object sent with a security token handed out by the STS route, answering ETag,
 * x-oss-request-id and x-oss-hash-crc64ecma (which the SDK checks against its own CRC64), and GET gives it back.
 *
 * The seed's web pages ("pages", e.g. the invite task's page /h5/invite) are served as they are, at their path.
 *
 * Start: ApiServer.main([port [seed.json]]), port 0 = any free port; it prints the address it listens on.
 */
package com.vallaria.taptop.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.alibaba.sdk.android.oss.common.utils.CRC64;
import com.vallaria.taptop.common.net.crypto.CryptoKeys;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ApiServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    /** The OSS endpoint, a plain socket: the JDK's server writes header names capitalised, and the OSS SDK reads ETag,
     * x-oss-request-id and x-oss-hash-crc64ecma by their exact names. One request a connection. */
    private final ServerSocket oss;
    final Backend backend;

    public ApiServer(int port, Path seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend = new Backend(GSON.fromJson(Files.readString(seed), JsonObject.class), this::address);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        oss = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getByName("127.0.0.1"));
    }

    public ApiServer start() {
        http.start();
        Thread ossThread = new Thread(this::serveOss, "oss-stand-in");
        ossThread.setDaemon(true);
        ossThread.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        try {
            oss.close();
        } catch (IOException ignored) {
        }
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server's own address, e.g. http://127.0.0.1:8100. */
    public String address() {
        return "http://127.0.0.1:" + port();
    }

    /** The OSS endpoint's address, e.g. http://127.0.0.1:8101. */
    public String ossAddress() {
        return "http://127.0.0.1:" + oss.getLocalPort();
    }

    public Backend backend() {
        return backend;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int second = path.indexOf('/', 1);
        String route = second < 0 ? "/" : path.substring(second);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (path.startsWith("/media/")) {
            byte[] media = backend.media(path.substring("/media/".length()));
            send(ex, media == null ? 404 : 200, media == null ? new byte[0] : media, "video/mp4");
            return;
        }
        if (path.endsWith(".apk")) {
            send(ex, 200, backend.apk(), "application/vnd.android.package-archive");
            return;
        }
        if (backend.seed().getAsJsonObject("pages").has(path)) {
            send(ex, 200, backend.seed().getAsJsonObject("pages").get(path).getAsString().getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
            return;
        }
        if (route.equals("/oss/sts")) {
            send(ex, 200, GSON.toJson(backend.ossSts()).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
            return;
        }
        Map<String, Object> answer;
        try {
            Map<String, Object> params = readQuery(ex.getRequestURI().getRawQuery());
            String aesKey = checkSignature(ex);
            if ("POST".equals(ex.getRequestMethod()) && body.length > 0) {
                params.putAll(decryptBody(body, aesKey));
            }
            answer = backend.call(ex.getRequestMethod(), route, params, token(ex));
            backend.language(token(ex), ex.getRequestHeaders().getFirst("User-Agent-Language"));
        } catch (Backend.ApiError e) {
            answer = Backend.envelope(e.code, e.getMessage(), null);
        } catch (Exception e) {
            answer = Backend.envelope(400, "bad request: " + e.getMessage(), null);
        }
        System.out.println("[server] " + ex.getRequestMethod() + " " + path + " -> " + answer.get("code") + (Integer.valueOf(200).equals(answer.get("code")) ? "" : " " + answer.get("message")));
        send(ex, 200, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    /** OSS PutObject (with a security token from the STS route) and GetObject, path style: /bucket/key. */
    private void serveOss() {
        while (!oss.isClosed()) {
            try (Socket socket = oss.accept(); InputStream in = new BufferedInputStream(socket.getInputStream())) {
                socket.setSoTimeout(10_000);
                String[] request = line(in).split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h = line(in); !h.isEmpty(); h = line(in)) {
                    headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
                }
                byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
                String path = URI.create(request[1]).getPath(), extra = "";
                int status = 200;
                if ("GET".equals(request[0])) {
                    body = backend.objects.getOrDefault(path, new byte[0]);
                    status = backend.objects.containsKey(path) ? 200 : 404;
                } else if (!backend.stsToken(headers.get("x-oss-security-token"))) {
                    status = 403;
                    body = "<Error><Code>InvalidAccessKeyId</Code><Message>unknown security token</Message></Error>"
                            .getBytes(StandardCharsets.UTF_8);
                } else {
                    backend.objects.put(path, body);
                    CRC64 crc = new CRC64();
                    crc.update(body, body.length);
                    extra = "ETag: \"" + HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(body))
                            + "\"\r\nx-oss-request-id: " + Long.toHexString(System.nanoTime())
                            + "\r\nx-oss-hash-crc64ecma: " + Long.toUnsignedString(crc.getValue()) + "\r\n";
                    body = new byte[0];
                }
                System.out.println("[server] " + request[0] + " " + path + " (OSS) -> " + status);
                String type = status == 403 ? "application/xml" : Objects.requireNonNullElse(
                        URLConnection.guessContentTypeFromName(path), "application/octet-stream");
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                        + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n" + extra + "\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
                out.write(body);
            } catch (Exception e) {
                if (!oss.isClosed()) System.out.println("[server] OSS: " + e);
            }
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) throw new java.io.EOFException();
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String token(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("Authentication");
        if (token != null && token.startsWith("Bearer ")) token = token.substring(7);
        return token == null || token.isEmpty() ? null : token;
    }

    private static Map<String, Object> readQuery(String raw) {
        Map<String, Object> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Opens Signature-Ticket, checks Signature against it and Timestamp; returns the request's AES key. */
    static String checkSignature(HttpExchange ex) throws Exception {
        String ticket = ex.getRequestHeaders().getFirst("Signature-Ticket");
        String timestamp = ex.getRequestHeaders().getFirst("Timestamp");
        String signature = ex.getRequestHeaders().getFirst("Signature");
        if (ticket == null || timestamp == null || signature == null) {
            throw new Backend.ApiError(412, "unsigned request");
        }
        String aesKey = openTicket(URLDecoder.decode(ticket, StandardCharsets.UTF_8));
        if (!signature.equalsIgnoreCase(signature(aesKey, timestamp))) {
            throw new Backend.ApiError(412, "bad signature");
        }
        return aesKey;
    }

    static String openTicket(String ticket) throws Exception {
        byte[] sealed = Base64.getDecoder().decode(ticket);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key(CryptoKeys.getTicketKey()), new GCMParameterSpec(128, sealed, 0, 12));
        return new String(cipher.doFinal(sealed, 12, sealed.length - 12), StandardCharsets.UTF_8);
    }

    /** MD5(MD5(wrapped key) + timestamp), as HttpClient.signRequest computes it. */
    static String signature(String aesKey, String timestamp) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(CryptoKeys.getSecretKey()));
        String wrapped = Base64.getUrlEncoder().encodeToString(cipher.doFinal(aesKey.getBytes(StandardCharsets.UTF_8)));
        return md5(md5(wrapped) + timestamp);
    }

    static Map<String, Object> decryptBody(byte[] body, String aesKey) throws Exception {
        byte[] sealed = Base64.getDecoder().decode(new String(body, StandardCharsets.UTF_8).trim());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key(aesKey), new IvParameterSpec(Arrays.copyOf(sealed, 16)));
        String json = new String(cipher.doFinal(sealed, 16, sealed.length - 16), StandardCharsets.UTF_8);
        Map<String, Object> params = GSON.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
        return params == null ? new HashMap<>() : params;
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static SecretKeySpec key(String key) {
        return new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        ApiServer server = new ApiServer(port, seed).start();
        System.out.println("[server] listening on " + server.address()
                + " (BASE_URL " + server.address() + "/video, BASE_URL_2 " + server.address() + "/account, OSS endpoint "
                + server.ossAddress() + ")");
    }
}
