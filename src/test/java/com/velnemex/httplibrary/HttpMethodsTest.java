/*
 * Runs the HttpMethods singleton against a JDK HttpServer on a free loopback port, whose one
 * handler records each request's method, raw query, content type and body and answers from a map
 * of path to bytes, or 404 when the path has none. Each request gets a Got recorder, which the
 * library hands back as the Disposable; await casts it back and waits for a result or error. The
 * tests cover the verbs, values under a key, the code check, upload and download with progress,
 * the base callback's toasts and GsonUtil parsing.
 */
package com.velnemex.httplibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.sun.net.httpserver.HttpServer;
import com.tv.video.Backend;
import com.velnemex.httplibrary.exception.ApiException;
import com.velnemex.httplibrary.progress.UploadFileCallback;
import com.velnemex.httplibrary.utils.GsonUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import okhttp3.RequestBody;
import okio.Okio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The request library against a JDK HTTP server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class HttpMethodsTest {
    public static class Item {
        public String name;
        public int id;
    }

    /** Records what the callback got; serves as result observer and progress callback. */
    static class Got<T> extends UploadFileCallback<T> {
        T value;
        Throwable error;
        /**
         * onMain tells whether onNext ran on the main looper; done is what await waits for.
         */
        boolean done, handled, onMain;
        long progress = -1;

        /**
         * done is set last, after value and onMain, so the waiting test reads both once it sees
         * done.
         */
        public void onNext(T t) {
            value = t;
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        /**
         * Still runs the base handling, which in these tests shows the toasts, and records whether
         * the base class reports the error as handled.
         */
        public boolean error(Throwable e) {
            error = e;
            handled = super.error(e);
            done = true;
            return handled;
        }

        public void onProgress(long increment, long countLength, long contentLength) {
            // Only the running total is kept; tests compare its last value with the full size.
            progress = countLength;
        }
    }

    /**
     * Filled on the test thread before each request and read by the server thread.
     */
    private final Map<String, byte[]> answers = new HashMap<>();
    private HttpServer server;
    private String base;
    /**
     * Volatile because the server's handler thread writes these and the test thread reads them
     * after await.
     */
    private volatile String method, query, type;
    private volatile byte[] body;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context at / matches every path that no longer context claims, such as /cut.apk
        // added later.
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            query = exchange.getRequestURI().getRawQuery();
            type = exchange.getRequestHeaders().getFirst("Content-Type");
            body = exchange.getRequestBody().readAllBytes();
            byte[] answer = answers.get(exchange.getRequestURI().getPath());
            // A response length of -1 sends no body, while 0 would mean chunked; an empty answer
            // thus gives 200 with no body, as /empty needs.
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null || answer.length == 0 ? -1 : answer.length);
            if (answer != null && answer.length > 0) exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void answer(String path, String json) {
        answers.put(path, json.getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static <T> Got<T> await(Disposable request) throws InterruptedException {
        Got<T> got = (Got<T>) request;
        Backend.waitFor(() -> got.done);
        return got;
    }

    private static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Test
    public void getBeanHandsTheValueUnderTheKeyOnlyForCode200() throws Exception {
        HttpMethods http = HttpMethods.getInstance();
        answer("/item", "{\"code\":200,\"data\":{\"name\":\"Ann\",\"id\":7}}");
        // The space in the query value is expected as %20, not +.
        Got<Item> item = await(http.getBean(base + "item", Collections.singletonMap("q", "a b"), "data", Item.class, new Got<>()));
        assertEquals("GET", method);
        assertEquals("q=a%20b", query);
        assertEquals("Ann", item.value.name);
        assertEquals(7, item.value.id);
        assertTrue(item.onMain);

        answer("/list", "{\"code\":200,\"data\":[{\"name\":\"A\"},{\"name\":\"B\"}]}");
        Got<List<Item>> list = await(http.getBean(base + "list", null, "data", new TypeReference<List<Item>>() {
        }.getType(), new Got<>()));
        assertEquals("B", list.value.get(1).name);
        // A key missing from the response gives an empty string for String and false for Boolean
        // rather than an error.
        assertEquals("", await(http.getBean(base + "item", null, "none", String.class, new Got<String>())).value);
        assertEquals(Boolean.FALSE, await(http.getBean(base + "item", null, "none", Boolean.class, new Got<Boolean>())).value);

        answer("/bad", "{\"code\":103,\"msg\":\"not logged in\",\"data\":{}}");
        // Code 103 fails with an ApiException carrying that code; the base callback handles it and
        // toasts the response's msg.
        Got<Item> bad = await(http.getBean(base + "bad", null, "data", Item.class, new Got<>()));
        assertEquals(103, ((ApiException) bad.error).getCode());
        assertTrue(bad.handled);
        Backend.waitFor(() -> "not logged in".equals(ShadowToast.getTextOfLatestToast()));

        answer("/empty", "");
        // An empty 200 body fails with code -200.
        Got<Item> empty = await(http.getBean(base + "empty", null, "data", Item.class, new Got<>()));
        assertEquals(-200, ((ApiException) empty.error).getCode());

        // get has no code check
        assertEquals("not logged in", await(http.get(base + "bad", null, "msg", String.class, new Got<String>())).value);
    }

    @Test
    public void postPutDeleteSendFormsQueriesAndJsonBodies() throws Exception {
        HttpMethods http = HttpMethods.getInstance();
        answer("/ok", "{\"code\":200,\"data\":\"done\"}");
        Map<String, Object> params = new HashMap<>();
        params.put("name", "Ann");

        assertEquals("done", await(http.postBean(base + "ok", params, "data", String.class, new Got<String>())).value);
        assertEquals("POST", method);
        assertTrue(type.startsWith("application/x-www-form-urlencoded"));
        assertEquals("name=Ann", text(body));

        // putBean sends the same map as the query string, not as a form body.
        assertEquals("done", await(http.putBean(base + "ok", params, "data", String.class, new Got<>())).value);
        assertEquals("PUT", method);
        assertEquals("name=Ann", query);

        // delete takes no map; a query written into the address reaches the server unchanged.
        assertEquals("done", await(http.delete(base + "ok?id=3", "data", String.class, new Got<>())).value);
        assertEquals("DELETE", method);
        assertEquals("id=3", query);

        Item item = new Item();
        item.name = "Bo";
        item.id = 2;
        // The object goes as the JSON body while the map still goes into the query string.
        assertEquals("done", await(http.postWithJson(base + "ok", params, item, "data", String.class, new Got<String>())).value);
        assertEquals("POST", method);
        assertTrue(type.startsWith("application/json"));
        assertEquals("Bo", JSONObject.parseObject(text(body)).getString("name"));
        assertEquals("name=Ann", query);

        assertEquals("done", await(http.putWithJson(base + "ok", null, item, "data", String.class, new Got<>())).value);
        assertEquals("PUT", method);
        assertEquals(2, JSONObject.parseObject(text(body)).getIntValue("id"));
    }

    @Test
    public void postBeanWithoutKeyReadsTheWholeBody() throws Exception {
        HttpMethods http = HttpMethods.getInstance();
        answer("/flag", "true");
        // Without a key the whole body is parsed into the given type: a bare true, plain text that
        // is not JSON, an object, or a list through a TypeReference.
        assertEquals(Boolean.TRUE, await(http.postBean(base + "flag", null, Boolean.class, new Got<Boolean>())).value);
        answer("/raw", "plain words");
        assertEquals("plain words", await(http.postBean(base + "raw", null, String.class, new Got<String>())).value);
        answer("/obj", "{\"name\":\"Cy\",\"id\":4}");
        Got<Item> obj = await(http.postBean(base + "obj", null, Item.class, new Got<Item>()));
        assertEquals(4, obj.value.id);
        answer("/arr", "[{\"name\":\"A\"},{\"name\":\"B\"}]");
        Got<List<Item>> list = await(http.postBean(base + "arr", null, new TypeReference<List<Item>>() {
        }.getType(), new Got<>()));
        assertEquals("A", list.value.get(0).name);

        // getBeanWithHeader hands the raw text without parsing
        answer("/page", "<html>not json</html>");
        assertEquals("<html>not json</html>", await(http.getBeanWithHeader(base + "page", null, null, new Got<>())).value);
    }

    @Test
    public void pushFileSendsTextPartsAndTheFileWithProgress() throws Exception {
        byte[] data = new byte[50_000];
        // Letters a to z repeating keep the data ASCII, so it can be found as text in the decoded
        // multipart body.
        for (int i = 0; i < data.length; i++) data[i] = (byte) ('a' + i % 26);
        File file = File.createTempFile("upload", ".bin");
        Files.write(file.toPath(), data);
        answer("/upload", "{\"code\":200,\"data\":{\"name\":\"stored\"}}");

        // The non-ASCII title checks that text parts keep their characters in UTF-8.
        Got<Item> got = await(HttpMethods.getInstance().pushFile(base + "upload", Collections.singletonMap("title", "中文"), file, "data", Item.class, new Got<>()));
        assertEquals("stored", got.value.name);
        // The last running total reported equals the file's 50,000 bytes.
        assertEquals(data.length, got.progress);
        assertTrue(type.startsWith("multipart/form-data"));
        String sent = new String(body, StandardCharsets.UTF_8);
        assertTrue(sent.contains("name=\"title\"") && sent.contains("中文"));
        assertTrue(sent.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
        assertTrue(sent.contains(new String(data, StandardCharsets.UTF_8)));

        File gone = new File(file.getPath() + ".gone");
        // For a file that does not exist, the overload without key and type returns null at once,
        // while the one with them reports the error through the callback.
        assertNull(HttpMethods.getInstance().pushFile(base + "upload", null, gone, new Got<>()));
        assertEquals("文件不存在", await(HttpMethods.getInstance().pushFile(base + "upload", null, gone, "data", Item.class, new Got<>())).error.getMessage());

        // A retry or redirect writes the part again: each sink gets the whole file.
        RequestBody part = PushFileManager.pushFileBackpart(file, "application/octet-stream", "file", null).body();
        // Two writes of the same part; the second fails if the body can only be written once.
        for (int i = 0; i < 2; i++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            part.writeTo(Okio.buffer(Okio.sink(out)));
            assertArrayEquals(data, out.toByteArray());
        }
    }

    @Test
    public void loadFileWritesTheBodyOffTheMainThreadWithProgress() throws Exception {
        byte[] data = new byte[40_000];
        // Byte values cycle through all 256 values, so any text decoding of the download would
        // change the file.
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        answers.put("/app.apk", data);
        File target = File.createTempFile("download", ".apk");
        Got<Object> got = new Got<>();
        HttpMethods.getInstance().loadFile(base + "app.apk", null, target, got);
        await(got);
        // The completion callback runs on the main thread.
        assertTrue(got.onMain);
        assertEquals(data.length, got.progress);
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));

        // The connection drops after 1000 of the 40000 bytes: the download ends in an error.
        server.createContext("/cut.apk", exchange -> {
            // Declares all 40,000 bytes but sends 1,000 and closes, so the client reads a body
            // that ends early.
            exchange.sendResponseHeaders(200, data.length);
            exchange.getResponseBody().write(data, 0, 1000);
            exchange.close();
        });
        Got<Object> cut = new Got<>();
        HttpMethods.getInstance().loadFile(base + "cut.apk", null, target, cut);
        await(cut);
        assertNotNull(cut.error);
        assertNull(cut.value);
    }

    @Test
    public void httpCallBackToastsTheErrorsItHandlesAndTheLossOfNetworkOnce() throws Exception {
        Got<String> timeout = new Got<>();
        // Calls onError directly, with no request: a timeout is handled and toasted.
        timeout.onError(new SocketTimeoutException());
        assertTrue(timeout.handled);
        Backend.waitFor(() -> "网络请求超时，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));

        int closed;
        // Opens and closes a socket to get a port with nothing listening, so the request below is
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Got<String> refused = await(HttpMethods.getInstance().getBeanWithHeader("http://127.0.0.1:" + closed + "/", null, null, new Got<>()));
        assertTrue(refused.handled);
        Backend.waitFor(() -> "网络中断，请检查您的网络状态".equals(ShadowToast.getTextOfLatestToast()));

        Got<String> missing = await(HttpMethods.getInstance().getBeanWithHeader(base + "missing", null, null, new Got<>()));
        // A 404 is passed on without being handled by the base callback.
        assertFalse(missing.handled);

        ConnectivityManager manager = (ConnectivityManager) HttpContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept to be put back after the loop.
        NetworkInfo network = manager.getActiveNetworkInfo();
        answer("/page", "ok");
        int toasts = ShadowToast.shownToastCount();
        // Connected turns to disconnected at the second and fifth request; the test expects two
        // toasts, one for each such change and none for the third request, which stays offline.
        for (boolean connected : new boolean[]{true, false, false, true, false}) {
            shadowOf(manager).setActiveNetworkInfo(connected ? network : null);
            await(HttpMethods.getInstance().getBeanWithHeader(base + "page", null, null, new Got<String>()));
        }
        shadowOf(manager).setActiveNetworkInfo(network);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("您的设备已断开网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gsonUtilAndHttpResultFuncBeanParseAsDocumented() {
        // An empty or broken document gives null instead of throwing.
        assertNull(GsonUtil.fromJson("", Item.class));
        assertNull(GsonUtil.fromJson("{broken", Item.class));
        assertEquals(2, GsonUtil.json2Array("[{\"id\":1},{\"id\":2}]", Item.class).get(1).id);
        String doc = "{\"one\":{\"id\":5},\"many\":[{\"id\":6}],\"n\":3}";
        // parse with a key reads the value under that key, as an object or, through a
        // TypeReference, a list.
        assertEquals(5, GsonUtil.<Item>parse(doc, Item.class, "one").id);
        List<Item> many = GsonUtil.parse(doc, new TypeReference<List<Item>>() {
        }.getType(), "many");
        assertEquals(6, many.get(0).id);
        assertNull(GsonUtil.parse("[1", Item.class));
        // A missing key gives 0.
        assertEquals(0, GsonUtil.parseInt(doc, "none"));
        // javaBean2Map keeps a nested object as a JSONObject.
        assertEquals(5, ((JSONObject) GsonUtil.javaBean2Map(JSONObject.parseObject(doc)).get("one")).getIntValue("id"));

        assertEquals(8, new HttpResultFuncBean<Item>().apply("{\"id\":8}", Item.class).id);
        assertNull(new HttpResultFuncBean<Item>().apply("", Item.class));
    }
}
