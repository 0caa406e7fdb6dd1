package com.miredor.asx.quanrizhi.app.android.pad;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.WebsocketManager;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Predicate;

import cn.finalteam.rxgalleryfinal.ImagePickerActivity;
import stubs.server.SchoolServer;

/**
 * Starts the server stand-in with the sample data and points the app at it through its own IP setting. The JDK's TLS
 * provider stands in for the device's (okhttp 3.4 can't read Robolectric's Conscrypt socket factory). The screen is
 * the tablet's (robolectric.properties).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTestBase {

    protected SchoolServer server;
    /** The services that startServices() started, and the intents they were started with. */
    protected final List<ServiceController<? extends Service>> services = new ArrayList<>();
    protected final List<Intent> serviceIntents = new ArrayList<>();
    /** The activities that start() started (and a test's own); closed after the test, so that their polls stop with it. */
    protected static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        freshProcessState();
        // The device is on a Wi-Fi network, as the login's network report expects.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setDhcpInfo(new DhcpInfo());
        server = new SchoolServer(0, "stubs/server/sample-data.json").start();
        pointAtServer();
    }

    /**
     * The app's IP setting names the stand-in, and so does the device's HTTP proxy (the JVM's here), which takes the
     * images on the code's own hosts to it; the app's calls to 127.0.0.1 stay direct.
     */
    private void pointAtServer() {
        SpUtil.writeString("Ip", server.getHttpUrl());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        for (ServiceController<? extends Service> s : services) {
            s.destroy();
        }
        try {
            for (ActivityController<? extends Activity> c : started) {
                if (!c.get().isDestroyed()) {
                    c.get().finish();
                    c.pause().destroy();
                }
            }
        } finally {
            started.clear();
        }
        shadowOf(Looper.getMainLooper()).idle();
        freshProcessState();
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * The app's process-wide singletons (the main WebSocket, the event bus, the joined course) outlive a test in this
     * runner, which keeps its class loader: each test starts and leaves them fresh.
     */
    private static void freshProcessState() {
        if (WebsocketManager.websocketManager != null) {
            WebsocketManager.websocketManager.clear();
        }
        ReflectionHelpers.setStaticField(RxBus.class, "instance", null);
        Cache.courseId = null;
        Cache.entity = null;
        Cache.isStudent = false;
    }

    /** Restarts the stand-in on a copy of the sample data changed by edit; the app's IP setting names it. */
    protected void restartServer(Consumer<JsonObject> edit) throws Exception {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/server/sample-data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        File file = File.createTempFile("sample-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = new SchoolServer(0, file).start();
        pointAtServer();
    }

    /** The last request to that path. */
    protected SchoolServer.Request last(String path) {
        List<SchoolServer.Request> all = server.requests(path);
        return all.get(all.size() - 1);
    }

    /** Runs the main looper until the condition holds (the app's replies arrive on okhttp's threads). */
    protected static void until(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** As until, with the main looper's clock going on 25 ms a round meanwhile, so that the app's delayed steps run. */
    protected static void untilWithClock(String what, Callable<Boolean> condition) throws Exception {
        untilWithClock(what, Duration.ofMillis(25), condition);
    }

    /** As until, with the main looper's clock going on by step a round meanwhile. */
    protected static void untilWithClock(String what, Duration step, Callable<Boolean> condition) throws Exception {
        until(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            return condition.call();
        });
    }

    /** Signs in from the login screen; the intent of the screen that the app routes to, or null. */
    protected Intent signIn(Activity login, String user, String password) throws Exception {
        ((EditText) login.findViewById(R.id.user_name)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        final int before = server.requests("login").size();
        ShadowToast.reset();
        click(login.findViewById(R.id.email_sign_in_button));
        final Activity activity = login;
        final Intent[] next = new Intent[1];
        until("the route after login", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                || ShadowToast.getLatestToast() != null && server.requests("login").size() > before
                && !ShadowToast.getTextOfLatestToast().equals("登录成功"));
        return next[0];
    }

    /** A tap; ButterKnife's click listeners take the next tap only after the main looper has run. */
    protected static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity as Android does. */
    protected static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Starts the activity that an intent names, as the app asked for it. */
    protected static Activity start(Intent intent) {
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(intent.getComponent()
                    .getClassName()).asSubclass(Activity.class), intent).setup();
            started.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity that the app starts of that class (others started meanwhile are skipped). */
    protected static Intent nextStarted(Class<?> type) throws Exception {
        return nextStarted(type, false);
    }

    /** As nextStarted, with the main looper's clock going on meanwhile (untilWithClock). */
    protected static Intent nextStartedWithClock(Class<?> type) throws Exception {
        return nextStarted(type, true);
    }

    private static Intent nextStarted(Class<?> type, boolean clock) throws Exception {
        final Intent[] found = new Intent[1];
        Callable<Boolean> isStarted = () -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        };
        if (clock) {
            untilWithClock(type.getSimpleName(), isStarted);
        } else {
            until(type.getSimpleName(), isStarted);
        }
        return found[0];
    }

    /** Creates and starts the services that the app asked for, as Android would; stopServer destroys them. */
    protected void startServices() throws Exception {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            ServiceController<? extends Service> s = Robolectric.buildService(
                    Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i);
            s.create().startCommand(0, services.size() + 1);
            services.add(s);
            serviceIntents.add(i);
        }
    }

    /**
     * Answers the system picker of the gallery stand-in (the ImagePickerActivity that the app started) with the
     * files: one as the result's data, several as its clip.
     */
    protected static void pick(File... files) throws Exception {
        Activity picker = start(nextStarted(ImagePickerActivity.class));
        Intent data = new Intent();
        if (files.length == 1) {
            data.setData(Uri.fromFile(files[0]));
        } else {
            ClipData clip = ClipData.newRawUri("images", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
            data.setClipData(clip);
        }
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    /** A 40x30 photo of one colour, a PNG in the app's cache folder. */
    protected static File photo(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The views under root, root included, that match, in the order of a walk from the root down. */
    protected static List<View> findAll(View root, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        if (match.test(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), match));
            }
        }
        return found;
    }

    /** The first view under root, root included, that matches, or null. */
    protected static View find(View root, Predicate<View> match) {
        List<View> found = findAll(root, match);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A text view that holds exactly that text. */
    protected static Predicate<View> hasText(String text) {
        return v -> v instanceof TextView && text.equals(((TextView) v).getText().toString());
    }

    /** The first text view under root that holds exactly that text, or null. */
    protected static View withText(View root, String text) {
        return find(root, hasText(text));
    }
}
