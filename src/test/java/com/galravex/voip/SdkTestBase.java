package com.galravex.voip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the SDK as an app does: appMgrInit with Handlers on the main looper, then
 * setAlarmHandler. Every test runs on this one Robolectric configuration, since the flowsip
 * library binds to one class loader.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase implements HsSdkConstants {

    /** Keeps a copy of every message its Handler receives. */
    static class Recorder extends Handler {
        final List<Message> got = new ArrayList<>();

        Recorder() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Message copy = Message.obtain();
            copy.copyFrom(msg);
            got.add(copy);
        }

        List<Integer> whats() {
            List<Integer> w = new ArrayList<>();
            for (Message m : got) {
                w.add(m.what);
            }
            return w;
        }

        Message last() {
            return got.get(got.size() - 1);
        }
    }

    static final String DOMAIN = "example.org";
    static final String ME = "alice";
    static final String PASSWORD = "secret";

    Context ctx;
    HsSdkAppManager app;
    final Recorder sys = new Recorder(), reg = new Recorder(), call = new Recorder(),
            nwk = new Recorder(), contact = new Recorder(), im = new Recorder(),
            presence = new Recorder();

    @Before
    public void initSdk() {
        ctx = RuntimeEnvironment.getApplication();
        ctx.getApplicationInfo().sourceDir = new File(ctx.getCacheDir(), "app.apk").getPath();
        app = HsSdkAppManager.getInstance();
        app.appMgrInit(ctx, sys, reg, call, nwk, contact, im, presence);
        app.setAlarmHandler(ctx);
    }

    /** Writes the app's package file, a zip of the given name and content pairs. */
    File installApk(String... entries) throws IOException {
        File apk = new File(ctx.getApplicationInfo().sourceDir);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return apk;
    }

    static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static HsSdkDomainParamsStruct domain(String name) {
        HsSdkDomainParamsStruct d = new HsSdkDomainParamsStruct();
        d.domainName = name;
        d.domainPort = 5060;
        return d;
    }

    /** Creates the domain and starts the service. */
    void start() {
        assertEquals(SUCCESS, app.createDomain(domain(DOMAIN)));
        assertEquals(SUCCESS, app.Flow_SIP_start(DOMAIN, false, null, null));
    }

    /** Starts the service, creates the own profile and signs in. */
    void signIn() {
        start();
        assertEquals(SUCCESS, app.Flow_SIP_createProfile(ME, PASSWORD, "alice.private", "Alice"));
        assertEquals(SUCCESS, app.Flow_SIP_signIn(ME, PASSWORD));
        idle();
    }
}
