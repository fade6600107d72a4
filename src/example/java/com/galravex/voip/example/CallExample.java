/*
 * Signs in, places one call and shuts down on Robolectric, printing each SDK result and each
 * posted message. The seven Handlers passed to appMgrInit are bound to the main looper, so they
 * only print when that looper is run. show() runs it before printing each result. As a result, any
 * messages a call posts appear above that call's "->" line.
 */
package com.galravex.voip.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galravex.voip.HsSdkAppManager;
import com.galravex.voip.HsSdkCallControl;
import com.galravex.voip.HsSdkCallHistoryStruct;
import com.galravex.voip.HsSdkDomainParamsStruct;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library's example, with Robolectric as its Android host: it starts the SDK, signs in, makes
 * a call, holds and releases it, reads the call history and shuts down. It prints each return
 * value and each message that its Handlers receive. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CallExample {

    /** Prints every message it receives, with the public fields of its payload. */
    static Handler printer(final String name) {
        // Bound to the main looper, so handleMessage runs only when show() idles that looper, not
        // when the SDK posts the message.
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                StringBuilder line = new StringBuilder("  " + name + " handler: what=" + msg.what
                        + " arg1=" + msg.arg1 + " arg2=" + msg.arg2);
                // Messages without a payload print just their three int fields.
                if (msg.obj != null) {
                    line.append(" ").append(describe(msg.obj));
                }
                System.out.println(line);
            }
        };
    }

    /**
     * Builds "SimpleName{field=value field=value }" from the public instance fields that
     * getFields() returns, inherited ones included, in whatever order reflection gives. For
     * example, the domain built in run() would give
     * "HsSdkDomainParamsStruct{domainName=example.org domainPort=5060 }" if those are its only
     * such fields.
     */
    static String describe(Object o) {
        StringBuilder s = new StringBuilder(o.getClass().getSimpleName()).append("{");
        for (Field f : o.getClass().getFields()) {
            // Skips static and final fields, so constants declared on the struct classes are not
            // printed as data.
            if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                try {
                    s.append(f.getName()).append("=").append(f.get(o)).append(" ");
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is printed as "?", so one bad field does not
                    // stop the line.
                    s.append(f.getName()).append("=? ");
                }
            }
        }
        return s.append("}").toString();
    }

    static void show(String call, Object result) {
        // Idling first delivers everything the call just posted to the printing Handlers. Their
        // lines then come before the return value.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(call + " -> " + result);
    }

    @Test
    public void run() {
        Context ctx = RuntimeEnvironment.getApplication();
        HsSdkAppManager app = HsSdkAppManager.getInstance();
        app.appMgrInit(ctx, printer("system"), printer("registration"), printer("call"),
                printer("network"), printer("contact"), printer("im"), printer("presence"));
        app.setAlarmHandler(ctx);

        HsSdkDomainParamsStruct domain = new HsSdkDomainParamsStruct();
        domain.domainName = "example.org";
        domain.domainPort = 5060;
        show("createDomain(example.org)", app.createDomain(domain));
        show("Flow_SIP_createProfile(alice)",
                app.Flow_SIP_createProfile("alice", "secret", "alice.private", "Alice"));
        show("Flow_SIP_start(example.org, autosign alice)",
                app.Flow_SIP_start("example.org", true, "alice", "secret"));
        show("Flow_SIP_getCurrentProfile()", app.Flow_SIP_getCurrentProfile());

        HsSdkCallControl calls = HsSdkCallControl.getInstance();
        show("makeCall(bob)", calls.makeCall("bob", "Bob", HsSdkCallControl.AUDIOMODE_ONLY));
        // Id 0 is the first call's id, the one makeCall above opened.
        show("holdCall(0)", calls.holdCall(0));
        show("releaseCall(0)", calls.releaseCall(0));
        // Each history entry is described and printed on its own line, once for every ended call.
        for (HsSdkCallHistoryStruct entry : calls.getCallHistory()) {
            show("getCallHistory()", describe(entry));
        }
        show("Flow_SIP_shutdown()", app.Flow_SIP_shutdown());
    }
}
