package com.example.iningke.lexiang;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import com.dalvirex.baseproject.BasePre;
import com.example.iningke.lexiang.fragment.HomepageFragment;
import com.example.iningke.lexiang.utils.ServerUrl;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import lexiang.server.LexiangServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests and their helpers: the backend stand-in in-process on the port that surefire gives
 * (lexiang.test.port, the port of -Dlexiang.server), and waiting for answers on the main looper.
 */
public abstract class AppTest {
    private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 100000000L);
    private static LexiangServer server;

    /** Starts the backend stand-in once per class loader; another sandbox may hold the port already. */
    @BeforeClass
    public static synchronized void startServer() {
        if (server != null) {
            return;
        }
        try {
            server = LexiangServer.start(Integer.getInteger("lexiang.test.port", 18765));
        } catch (Exception e) {
            if (!(e instanceof BindException) && !(e.getCause() instanceof BindException)) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Each test starts with no located county and no coins shown. */
    @Before
    public void reset() {
        MainActivity.COUNTY = "";
        HomepageFragment.cafeCoin = "";
    }

    /** Each test waits for the answers still in flight, so none lands in the next one. */
    @After
    public void drain() throws Exception {
        drainAnswers();
    }

    /** An 11-digit phone that no member has yet. */
    public static String freshPhone() {
        return String.format("177%08d", PHONES.incrementAndGet() % 100000000L);
    }

    /** A member registered at the server with a code, as ForgetActivity does; answers its uid. */
    public static String register(String phone, String pwd) throws Exception {
        call("/api/member/getIdentifyingCode", "phone", phone, "type", "register");
        return call("/api/member/register", "phone", phone, "password", pwd, "code", sms(phone, "register"))
                .getAsJsonObject("result").get("memberUid").getAsString();
    }

    /** The code texted to a phone (the server's /admin/sms), once the app's request for it has reached the server. */
    public static String sms(String phone, String type) {
        JsonObject[] got = new JsonObject[1];
        waitFor("短信 " + phone, () -> {
            try {
                return (got[0] = call("/admin/sms", "phone", phone, "type", type)).get("success").getAsBoolean();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return got[0].getAsJsonObject("result").get("code").getAsString();
    }

    /** A multipart POST to the server (File values as pictures), as another client or the admin would send it. */
    public static JsonObject call(String path, Object... kv) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < kv.length; i += 2) {
            boolean file = kv[i + 1] instanceof File;
            body.write(("--b\r\nContent-Disposition: form-data; name=\"" + kv[i] + (file ? "\"; filename=\"p.png" : "")
                    + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            body.write(file ? Files.readAllBytes(((File) kv[i + 1]).toPath()) : kv[i + 1].toString().getBytes(StandardCharsets.UTF_8));
            body.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        body.write("--b--\r\n".getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(ServerUrl.BASE + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        c.getOutputStream().write(body.toByteArray());
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Runs the main looper (and its clock, so layout passes run) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until no answer is on its way: it would reach the next test's main looper. */
    public static void drainAnswers() throws Exception {
        Field f = BasePre.class.getDeclaredField("EXECUTOR");
        f.setAccessible(true);
        ThreadPoolExecutor net = (ThreadPoolExecutor) f.get(null);
        waitFor("answers in flight", () -> net.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The texts of the visible TextViews (buttons included) under a view, one per line. */
    public static String visibleTexts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    public static String visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                sb.append(t.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
