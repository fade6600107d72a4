/*
 * Exercises HsSdkAppManager through SdkTestBase: start and shutdown, sign-in and sign-out, domains
 * and profiles, state kept across a re-initialisation, the registration refresh alarm and the
 * network event. Results come both as return codes and as Messages recorded per handler (sys, reg,
 * im, nwk), so checks of recorded messages follow idle(). Across these tests a null argument gives
 * -1, while a well-formed but unknown or conflicting one gives a named code.
 */
package com.galravex.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Message;
import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class HsSdkAppManagerTest extends SdkTestBase {

    @Test
    public void initSetsConfigPathAndAccount() {
        File config = new File(ctx.getFilesDir(), "config");
        assertTrue(config.isDirectory());
        // After init the config directory exists and is exposed as phoneconfigdirpath, while no
        // domain is current yet.
        assertEquals(config.getPath(), HsImsCreateAccount.getInstance().phoneconfigdirpath);
        assertEquals("", app.Flow_SIP_getCurrentDomain());
    }

    @Test
    public void startAndShutdownPostSystemEvents() {
        app.createDomain(domain(DOMAIN));
        // With autosign false the profile name and password may be null.
        assertEquals(SUCCESS, app.Flow_SIP_start(DOMAIN, false, null, null));
        assertEquals(SUCCESS, app.Flow_SIP_shutdown());
        idle();
        // Index 1 rather than 0, because createDomain already posted its own system message first.
        assertSystemEvent(sys.got.get(1), eSystemState.SYS_NORMAL);
        assertSystemEvent(sys.last(), eSystemState.SYS_DOWN);
        // Shutdown leaves the current domain set.
        assertEquals(DOMAIN, app.Flow_SIP_getCurrentDomain());
    }

    /**
     * System status messages carry the state in what and the event kind in arg2.
     */
    private static void assertSystemEvent(Message m, int state) {
        assertEquals(state, m.what);
        assertEquals(eSystemEvent.SYSTEM_EVENT_VOIP_SYS_STATUS, m.arg2);
    }

    @Test
    public void startRejectsBadDomainAndMissingAutosignArguments() {
        // Both -1 cases post nothing checked here. Only the unknown domain reports SYS_START_FAIL,
        // with BAD_DOMAIN in arg1.
        assertEquals(-1, app.Flow_SIP_start(null, false, null, null));
        assertEquals(-1, app.Flow_SIP_start(DOMAIN, true, ME, null));
        assertEquals(INVALID_DOMAIN, app.Flow_SIP_start("nowhere", false, null, null));
        idle();
        assertEquals(eSystemState.SYS_START_FAIL, sys.last().what);
        assertEquals(eReasonCode.REASONCODE_BAD_DOMAIN, sys.last().arg1);
    }

    @Test
    public void startWithAutosignRegisters() {
        app.createDomain(domain(DOMAIN));
        app.Flow_SIP_start(DOMAIN, false, null, null);
        // The profile is created while the SDK runs, then the SDK is stopped, so the autosign
        // start below must find it.
        app.Flow_SIP_createProfile(ME, PASSWORD, "alice.private", "Alice");
        app.Flow_SIP_shutdown();
        assertEquals(SUCCESS, app.Flow_SIP_start(DOMAIN, true, ME, PASSWORD));
        idle();
        // Registration messages carry an HsSdkRegInfoStruct whose displayname comes from the
        // profile created above.
        HsSdkRegInfoStruct info = (HsSdkRegInfoStruct) reg.last().obj;
        assertEquals(eRegStatus.REG_SUCCESS, info.regStatus);
        assertEquals(ME, info.caller);
        assertEquals("Alice", info.displayname);
        assertEquals(ME, app.Flow_SIP_getCurrentProfile());
    }

    @Test
    public void signInSignOutAndCancel() {
        signIn();
        // A single sign-in gives exactly one registration message.
        assertEquals(Arrays.asList(eRegStatus.REG_SUCCESS), reg.whats());
        assertTrue(im.whats().contains(eSystemEvent.SYSTEM_EVENT_IMPS_LOGGED_IN));
        assertEquals(SUCCESS, app.Flow_SIP_signOut());
        // Signing out twice, or cancelling twice, gives NOT_SIGNED_IN the second time.
        assertEquals(NOT_SIGNED_IN, app.Flow_SIP_signOut());
        assertEquals(SUCCESS, app.Flow_SIP_signIn(ME, PASSWORD));
        assertEquals(SUCCESS, app.Flow_SIP_cancelSignIn());
        assertEquals(NOT_SIGNED_IN, app.Flow_SIP_cancelSignIn());
        idle();
        assertEquals(eSystemEvent.SYSTEM_EVENT_IMPS_LOGGED_OUT, im.last().what);
    }

    @Test
    public void signInFailures() {
        signIn();
        app.Flow_SIP_signOut();
        assertEquals(-1, app.Flow_SIP_signIn(null, PASSWORD));
        assertEquals(-1, app.Flow_SIP_signIn(ME, null));
        assertEquals(INVALID_PROFILE, app.Flow_SIP_signIn("bob", PASSWORD));
        // A wrong password is accepted at once, and the failure arrives later as REG_FAILED with a
        // reason.
        assertEquals(SUCCESS, app.Flow_SIP_signIn(ME, "wrong"));
        idle();
        HsSdkRegInfoStruct info = (HsSdkRegInfoStruct) reg.last().obj;
        assertEquals(eRegStatus.REG_FAILED, info.regStatus);
        assertNotNull(info.reason);
        app.Flow_SIP_shutdown();
        // After shutdown, sign-in returns FAILURE rather than NOT_SIGNED_IN.
        assertEquals(FAILURE, app.Flow_SIP_signIn(ME, PASSWORD));
    }

    @Test
    public void domainsCreateSwitchDelete() {
        assertEquals(SUCCESS, app.createDomain(domain(DOMAIN)));
        assertEquals(DOMAIN_ALREADY_EXISTS, app.createDomain(domain(DOMAIN)));
        assertEquals(-1, app.createDomain(null));
        assertEquals(SUCCESS, app.createDomain(domain("other.org")));
        assertEquals(SUCCESS, app.switchDomain("other.org"));
        assertEquals("other.org", app.Flow_SIP_getCurrentDomain());
        assertEquals(INVALID_DOMAIN, app.switchDomain("nowhere"));
        assertEquals(-1, app.switchDomain(null));
        idle();
        // Seven calls give five events. The two null-argument calls returning -1 post nothing,
        // while the duplicate create and the unknown switch each post a FAILED event.
        assertEquals(Arrays.asList(eSystemEvent.SYSTEM_EVENT_CREATE_DOMAIN_SUCESS,
                eSystemEvent.SYSTEM_EVENT_CREATE_DOMAIN_FAILED,
                eSystemEvent.SYSTEM_EVENT_CREATE_DOMAIN_SUCESS,
                eSystemEvent.SYSTEM_EVENT_SWITCH_DOMAIN_SUCESS,
                eSystemEvent.SYSTEM_EVENT_SWITCH_DOMAIN_FAILED), arg2s(sys));
        // The duplicate create reports BAD_DOMAIN in arg1.
        assertEquals(eReasonCode.REASONCODE_BAD_DOMAIN, sys.got.get(1).arg1);
        assertEquals(SUCCESS, app.deleteDomain("other.org"));
        // Deleting the current domain clears it and removes its config folder.
        assertEquals("", app.Flow_SIP_getCurrentDomain());
        assertFalse(new File(ctx.getFilesDir(), "config/other.org").exists());
        assertEquals(INVALID_DOMAIN, app.deleteDomain("other.org"));
        assertEquals(-1, app.deleteDomain(null));
    }

    private static List<Integer> arg2s(Recorder r) {
        List<Integer> l = new ArrayList<>();
        for (Message m : r.got) {
            l.add(m.arg2);
        }
        return l;
    }

    @Test
    public void profilesCreateAndDelete() {
        // With no domain yet, creating a profile gives INVALID_DOMAIN.
        assertEquals(INVALID_DOMAIN, app.Flow_SIP_createProfile(ME, PASSWORD, "p", "d"));
        signIn();
        assertEquals(ME, app.Flow_SIP_getCurrentProfile());
        // Reusing an existing profile name gives INVALID_PROFILE and posts CREATE_PROFILE_FAILED.
        assertEquals(INVALID_PROFILE, app.Flow_SIP_createProfile(ME, PASSWORD, "p", "d"));
        idle();
        assertEquals(eSystemEvent.SYSTEM_EVENT_CREATE_PROFILE_FAILED, sys.last().arg2);
        assertEquals(eReasonCode.REASONCODE_INVALID_PROFILE, sys.last().arg1);
        assertEquals(-1, app.Flow_SIP_createProfile(ME, null, "p", "d"));
        // A null display name is accepted, and the profile gets its own folder.
        assertEquals(SUCCESS, app.Flow_SIP_createProfile("bob", "pw", "bob.private", null));
        assertTrue(new File(ctx.getFilesDir(), "config/" + DOMAIN + "/Profiles/bob").isDirectory());
        // Deleting the current profile leaves no current profile.
        assertEquals(SUCCESS, app.deleteProfile(ME));
        assertEquals("", app.Flow_SIP_getCurrentProfile());
        assertEquals(NO_PROFILE_EXIST, app.deleteProfile(ME));
        assertEquals(-1, app.deleteProfile(null));
    }

    @Test
    public void restartKeepsDomainsProfilesAndSettings() {
        signIn();
        HsSdkSettings settings = HsSdkSettings.getInstance();
        settings.Flow_SIP_setProxyAddress("proxy.example.org", 5070);
        settings.enableNatTraversal(true);
        settings.Flow_SIP_setDisplayName("Alice A.", ME);
        settings.setCallForwardOnBusy(true, "bob");
        settings.setCodec(eCodecType.CODEC_PCMA, true, 1);
        settings.Flow_SIP_setRegistrationRefreshTime(600);
        app.Flow_SIP_shutdown();
        // Re-initialising rebuilds state from what was saved. The wrong password failing and the
        // right one succeeding shows the stored credentials are checked.
        initSdk();
        assertEquals(SUCCESS, app.Flow_SIP_start(DOMAIN, true, ME, "wrong"));
        idle();
        assertEquals(eRegStatus.REG_FAILED, reg.last().what);
        assertEquals(SUCCESS, app.Flow_SIP_signIn(ME, PASSWORD));
        idle();
        assertEquals(eRegStatus.REG_SUCCESS, reg.last().what);
        assertEquals(ME, app.Flow_SIP_getCurrentProfile());
        assertEquals("proxy.example.org", settings.Flow_SIP_getProxyAddress());
        assertEquals(5070, settings.Flow_SIP_getProxyPort());
        assertTrue(settings.isNatTraversalEnabled());
        assertEquals(5060, settings.Flow_SIP_getDomainPort());
        assertEquals("alice.private", settings.Flow_SIP_getPrivateUsername(ME));
        assertEquals("Alice A.", settings.Flow_SIP_getDisplayName(ME));
        assertEquals("bob", settings.getCallForwardOnBusy());
        // Enabling PCMA alone leaves one codec in the list.
        assertEquals(1, settings.getCodecList().size());
        assertEquals(600, settings.Flow_SIP_getRegistrationRefreshTime());
    }

    @Test
    public void registrationRefreshAlarm() {
        signIn();
        AlarmManager am = (AlarmManager) ctx.getSystemService(ctx.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(am);
        // The refresh alarm is expected one hour (3600 * 1000 = 3,600,000 ms) after the current
        // elapsed time.
        long due = SystemClock.elapsedRealtime() + 3600 * 1000L;
        assertEquals(due, alarms.peekNextScheduledAlarm().getTriggerAtMs());
        // The alarm's PendingIntent must have FLAG_IMMUTABLE set; the mask ignores any other
        // flags.
        assertEquals(PendingIntent.FLAG_IMMUTABLE,
                shadowOf(alarms.peekNextScheduledAlarm().operation).getFlags() & PendingIntent.FLAG_IMMUTABLE);
        // Firing the alarm re-registers, giving a second REG_SUCCESS, and schedules the next
        // alarm.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle();
        assertEquals(Arrays.asList(eRegStatus.REG_SUCCESS, eRegStatus.REG_SUCCESS), reg.whats());
        assertNotNull(alarms.peekNextScheduledAlarm());
        app.Flow_SIP_signOut();
        idle();
        // Signing out cancels the pending refresh alarm.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void networkEventReachesHandler() {
        app.createDomain(domain(DOMAIN));
        app.Flow_SIP_start(DOMAIN, false, null, null);
        idle();
        // Starting posts NETWORK_UP_EVENT with an HsSdkNwkInfoStruct that has an IP address.
        HsSdkNwkInfoStruct info = (HsSdkNwkInfoStruct) nwk.last().obj;
        assertEquals(eNetworkEvent.NETWORK_UP_EVENT, nwk.last().what);
        assertNotNull(info.ipaddress);
    }
}
