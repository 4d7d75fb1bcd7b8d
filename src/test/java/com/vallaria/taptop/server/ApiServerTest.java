/*
 * Runs an ApiServer from a seed file and talks to it over real HTTP, signing and encrypting each
 * request the way the app does. The helper call is the single path for every request: it wraps the
 * body key, builds the three signature headers, encrypts the body, and parses the JSON answer.
 * activate registers a device and yields the token that later calls send. One test checks the
 * fixed cipher outputs against values worked out by hand, so a change to any cipher or digest
 * fails there first.
 */
package com.vallaria.taptop.server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.vallaria.taptop.common.net.crypto.BodyEncryptor;
import com.vallaria.taptop.common.net.crypto.CryptoKeys;
import com.vallaria.taptop.common.net.crypto.CryptoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/** The app's request protocol (signed headers, encrypted body) against the server stand-in. */
public class ApiServerTest {

    /**
     * A 32-byte key, matching the aes-256 ciphers named below. The same key is wrapped into the
     * headers and used for the body, so the server must unwrap it to read the body.
     */
    private static final String KEY = "TapTopTestBodyKey-0123456789abcd";
    private ApiServer server;

    @Before
    public void start() throws Exception {
        // The server is built on port 0, and every request takes its URL from server.address(). A
        // fresh server starts before each test and is stopped after it, so no state carries over
        // between tests.
        server = new ApiServer(0, Paths.get("stubs/server/seed.json")).start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Signs and encrypts as HttpClient.execute/signRequest do, with MD5 hex for the digests. */
    private JsonObject call(String method, String path, Map<String, Object> params, String token) throws Exception {
        // The timestamp goes out in its own header and is also mixed into Signature, so the server
        // can recompute the digest from the headers alone.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The body key is encrypted with the secret key and Base64url-encoded. Signature is
        // computed over this text, not over the raw key.
        String wrapped = Base64.getUrlEncoder().encodeToString(CryptoUtils.encrypt(KEY.getBytes(), CryptoKeys.getSecretKey()));
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.address() + path))
                .header("Authentication", token == null ? "" : token)
                .header("Timestamp", timestamp)
                .header("Signature", ApiServer.md5(ApiServer.md5(wrapped) + timestamp))
                .header("Signature-Ticket", URLEncoder.encode(CryptoUtils.encryptToString(KEY.getBytes(), CryptoKeys.getTicketKey()),
                        StandardCharsets.UTF_8));
        // GET sends no body. Every other method sends the params encrypted with KEY, so a null
        // params map is only valid with GET.
        request.method(method, method.equals("GET") ? HttpRequest.BodyPublishers.noBody()
                : HttpRequest.BodyPublishers.ofByteArray(BodyEncryptor.encrypt(params, KEY)));
        String body = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
        return ApiServer.GSON.fromJson(body, JsonObject.class);
    }

    private String activate() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", "test-device");
        // Activation is sent without a token, and the Authentication header goes out empty.
        JsonObject answer = call("POST", "/account/member/activate", params, null);
        assertEquals(200, answer.get("code").getAsInt());
        // The token sits under data.token. The helper returns it for the calls that need a member.
        return answer.getAsJsonObject("data").get("token").getAsString();
    }

    @Test
    public void signedEncryptedRequestIsReadBack() throws Exception {
        String token = activate();
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", 101);
        params.put("content", "Nice view");
        assertEquals(200, call("POST", "/video/comment/send", params, token).get("code").getAsInt());
        // Reading back the comment list shows that the server decrypted the body of the send.
        JsonObject list = call("GET", "/video/video/101/comments", null, token);
        assertEquals("Nice view", list.getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void missingOrExpiredTokenAsksToActivateAgain() throws Exception {
        assertEquals(401, call("GET", "/account/member/home", null, null).get("code").getAsInt());
        // A negative time-to-live makes the token that activate issues next already expired, so
        // the second call is expected to get 401 as well.
        server.backend().tokenTtlMillis = -1;
        assertEquals(401, call("GET", "/account/member/home", null, activate()).get("code").getAsInt());
    }

    @Test
    public void ciphersMatchValuesComputedByHand() throws Exception {
        // openssl enc -aes-256-ecb (key wrap), md5sum (Signature), openssl enc -aes-256-cbc with IV 00..0f (body)
        String wrapped = Base64.getUrlEncoder().encodeToString(CryptoUtils.encrypt(KEY.getBytes(), CryptoKeys.getSecretKey()));
        // Expected output of the key wrap, computed outside Java. Any change to the key, the
        // secret key or the Base64 alphabet breaks it.
        assertEquals("wfqcmT5XSC2NAgzKXb-Wlw4ljwWrvy9ObOjV4HVp-IfC-3K5rgKdiISUuSuqdrL7", wrapped);
        // signature must give the same digest as the header built in call, for a fixed timestamp.
        assertEquals("e928f99e89171e0eb838bd3db44d2b64", ApiServer.signature(KEY, "1700000000000"));
        // A body encrypted by hand, given as Base64 text. decryptBody must read deviceId d1 from
        // it.
        byte[] body = "AAECAwQFBgcICQoLDA0OD14wCq75L0pgtBuAqt4A0l6K1NTsG2oQEVhBDEbUAOu3".getBytes();
        assertEquals("d1", ApiServer.decryptBody(body, KEY).get("deviceId"));
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", "d1");
        // A round trip through the app's encryptor and the server's decryptor, with the same key.
        assertEquals("d1", ApiServer.decryptBody(BodyEncryptor.encrypt(params, KEY), KEY).get("deviceId"));
    }
}
