package com.tv.video;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test support: starts the backend stand-in (stubs/server) on the port of BuildConfig.BASE_URL,
 * runs the main looper while waiting for answers, and reads or saves what a screen shows.
 */
public final class Backend {
    private static final String LOG = "target/server.log";

    private Backend() {
    }

    /** Starts the stand-in once per run; the tests reach only this machine. */
    public static synchronized void start() throws Exception {
        URI uri = URI.create(BuildConfig.BASE_URL);
        if (!"127.0.0.1".equals(uri.getHost())) {
            throw new IllegalStateException("Build with -Dapp.baseUrl=http://127.0.0.1:<port>, not " + BuildConfig.BASE_URL);
        }
        if (listening(uri.getPort())) return;
        Process server = new ProcessBuilder("node", "stubs/server/server.js", String.valueOf(uri.getPort()))
                .redirectErrorStream(true).redirectOutput(new File(LOG)).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 100 && !listening(uri.getPort()); i++) Thread.sleep(50);
    }

    /** The lines the stand-in has logged so far, one per request: method, path, status. */
    public static List<String> log() throws IOException {
        return Files.readAllLines(Paths.get(LOG));
    }

    private static boolean listening(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** The texts of every shown TextView under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Draws the view into target/screens/NAME.png. */
    public static void screenshot(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
