/*
 * These tests check the HsSdkSettings singleton against an SDK that SdkTestBase has already
 * initialised. Most tests first call start(), which creates DOMAIN on port 5060 and starts the
 * service on it. The tests then write values through the setters and read them back through the
 * getters or the domain struct. Along the way they check the rejection codes: -1 for null or
 * negative arguments, and named codes such as INVALID_DOMAIN or NO_PROFILE_EXIST for names that do
 * not exist.
 */
package com.galravex.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.os.SystemClock;

import java.util.List;

import org.junit.Test;

public class HsSdkSettingsTest extends SdkTestBase {

    /**
     * The instance comes from getInstance when the test object is built, before initSdk runs, so
     * every call in a test goes through that one object.
     */
    final HsSdkSettings settings = HsSdkSettings.getInstance();

    @Test
    public void domainDetailsRoundTrip() {
        // start() makes DOMAIN the active domain, and the checks on the current domain further
        // down rely on that.
        start();
        HsSdkDomainParamsStruct d = domain("other.org");
        d.sipProxy = "proxy.other.org";
        d.sipProxyPort = 5070;
        d.turnUserName = "turner";
        d.enableNat = 1;
        d.viabilityPort = 3478;
        // Creating a name that already exists returns SUCCESS rather than an error, and the second
        // call's port 5080 is what gets read back.
        assertEquals(SUCCESS, settings.Flow_SIP_createDomain(d));
        d.domainPort = 5080;
        assertEquals(SUCCESS, settings.Flow_SIP_createDomain(d));

        // Only domainName is filled in; getDomainDetails uses it as the lookup key and writes the
        // other fields into the same struct.
        HsSdkDomainParamsStruct got = new HsSdkDomainParamsStruct();
        got.domainName = "other.org";
        assertEquals(SUCCESS, settings.Flow_SIP_getDomainDetails(got));
        assertEquals("proxy.other.org", got.sipProxy);
        assertEquals(5070, got.sipProxyPort);
        assertEquals(5080, got.domainPort);
        assertEquals("turner", got.turnUserName);
        assertEquals(1, got.enableNat);
        assertEquals(3478, got.viabilityPort);

        // With domainName left null, the details come from the active domain, which is DOMAIN and
        // not the other.org just created.
        HsSdkDomainParamsStruct current = new HsSdkDomainParamsStruct();
        assertEquals(SUCCESS, settings.Flow_SIP_getDomainDetails(current));
        assertEquals(DOMAIN, current.domainName);
        assertEquals(DOMAIN, settings.Flow_SIP_getDomainAddress());
        // 5060 comes from the domain() helper used by start(), so creating other.org on 5080 did
        // not change the active domain's port.
        assertEquals(5060, settings.Flow_SIP_getDomainPort());
        // isDomainActive has three results: 1 for the active domain, 0 for a known inactive one,
        // and -1 for a null name.
        assertEquals(1, settings.isDomainActive(DOMAIN));
        assertEquals(0, settings.isDomainActive("other.org"));
        assertEquals(-1, settings.isDomainActive(null));
        assertEquals(-1, settings.Flow_SIP_createDomain(null));
        assertEquals(-1, settings.Flow_SIP_getDomainDetails(null));
        // An unknown name gives INVALID_DOMAIN, while a null struct gives the plain -1.
        got.domainName = "nowhere";
        assertEquals(INVALID_DOMAIN, settings.Flow_SIP_getDomainDetails(got));
    }

    @Test
    public void profileDetails() {
        start();
        assertEquals(SUCCESS, settings.Flow_SIP_createProfile("bob", "pw", "bob.private", "Bob"));
        // A second createProfile for the same public name overwrites its password, private name
        // and display name, as the reads below show.
        assertEquals(SUCCESS, settings.Flow_SIP_createProfile("bob", "pw2", "bob.priv2", "Bobby"));
        HsSdkProfileDetailsStruct p = new HsSdkProfileDetailsStruct();
        p.publicProfile = "bob";
        assertEquals(SUCCESS, settings.Flow_SIP_getProfileDetails(p));
        assertEquals("pw2", p.password);
        assertEquals("bob.priv2", p.privateProfile);
        assertEquals("Bobby", p.displayName);

        // setDisplayName takes the display name first and the public profile second, which is the
        // reverse of the other setters.
        assertEquals(SUCCESS, settings.Flow_SIP_setDisplayName("Robert", "bob"));
        assertEquals(SUCCESS, settings.Flow_SIP_setPrivateUsername("bob", "robert.private"));
        assertEquals(SUCCESS, settings.Flow_SIP_setPassword("bob", "pw3"));
        assertEquals("Robert", settings.Flow_SIP_getDisplayName("bob"));
        assertEquals("bob", settings.Flow_SIP_getPublicUsername("bob"));
        assertEquals("robert.private", settings.Flow_SIP_getPrivateUsername("bob"));
        assertEquals("pw3", settings.Flow_SIP_getPassword("bob"));

        // A null password is rejected even though the profile "bob" already exists.
        assertEquals(-1, settings.Flow_SIP_createProfile("bob", null, "p", "d"));
        assertEquals(-1, settings.Flow_SIP_setDisplayName(null, "bob"));
        assertEquals(-1, settings.Flow_SIP_setPrivateUsername(null, "x"));
        assertEquals(-1, settings.Flow_SIP_setPassword("bob", null));
        assertEquals(-1, settings.Flow_SIP_getProfileDetails(null));
        p.publicProfile = "nobody";
        // An unknown public profile gives NO_PROFILE_EXIST from the struct lookup and from
        // setPassword, and getDisplayName returns null for it.
        assertEquals(NO_PROFILE_EXIST, settings.Flow_SIP_getProfileDetails(p));
        assertEquals(NO_PROFILE_EXIST, settings.Flow_SIP_setPassword("nobody", "pw"));
        assertNull(settings.Flow_SIP_getDisplayName("nobody"));
    }

    @Test
    public void serversAndNatShowInDomainDetails() {
        // Before start() there is no domain yet, so this setter fails with INVALID_DOMAIN; these
        // settings need a current domain to write into.
        assertEquals(INVALID_DOMAIN, settings.Flow_SIP_setProxyAddress("proxy", 5060));
        start();
        assertEquals(SUCCESS, settings.Flow_SIP_setProxyAddress("proxy", 5062));
        assertEquals(SUCCESS, settings.Flow_SIP_setStunAddress("stun", 3478));
        assertEquals(SUCCESS, settings.setTurnAddress("turn", 3479));
        assertEquals(SUCCESS, settings.setTurnCredentials("tu", "tp"));
        assertEquals(SUCCESS, settings.setTurnOperationMode(2));
        assertEquals(SUCCESS, settings.setTurnProtocolMode(1));
        assertEquals(SUCCESS, settings.enableNatTraversal(true));
        assertEquals(SUCCESS, settings.setNatTraversalTechnique(3));
        assertEquals(SUCCESS, settings.setAlgDetectionTechnique(4));
        assertEquals(SUCCESS, settings.setAlgDetectionServer("alg", 7000));
        assertEquals(SUCCESS, settings.enableViabilityTest(true));
        // Each setter above takes effect without a sign-in, because only start() has run.
        assertEquals(SUCCESS, settings.setViabilityServer("via", 7001));

        assertEquals("proxy", settings.Flow_SIP_getProxyAddress());
        assertEquals(5062, settings.Flow_SIP_getProxyPort());
        assertEquals("stun", settings.Flow_SIP_getStunAddress());
        assertEquals(3478, settings.Flow_SIP_getStunPort());
        assertEquals("turn", settings.getTurnAddress());
        assertEquals(3479, settings.getTurnPort());
        assertEquals("tu", settings.getTurnUsername());
        assertEquals("tp", settings.getTurnPwd());
        assertEquals(2, settings.getTurnOperationMode());
        assertEquals(1, settings.getTurnProtocolMode());
        assertTrue(settings.isNatTraversalEnabled());
        assertEquals(3, settings.getNatTraversalTechnique());
        assertEquals(4, settings.getAlgDetectionTechnique());
        assertEquals("alg", settings.getAlgDetectionServerIP());
        assertEquals(7000, settings.getAlgDetectionServerPort());
        assertTrue(settings.isViabilityTestEnabled());
        assertEquals("via", settings.getViabilityServerIP());
        assertEquals(7001, settings.getViabilityServerPort());

        // The struct is read with domainName null, so it shows the active domain and proves that
        // the separate setters were stored on that domain's parameters. The return value of the
        // call is not checked.
        HsSdkDomainParamsStruct d = new HsSdkDomainParamsStruct();
        settings.Flow_SIP_getDomainDetails(d);
        assertEquals("proxy", d.sipProxy);
        assertEquals("turn", d.turnProxy);
        assertEquals("tp", d.turnPassword);
        assertEquals(2, d.turnOperationMode);
        // enableNatTraversal(true) appears as the int 1, and enableViabilityTest(true) likewise
        // appears as enableViability 1.
        assertEquals(1, d.enableNat);
        assertEquals(4, d.sipAlgDetectOption);
        assertEquals("via", d.viabilityServer);
        assertEquals(1, d.enableViability);

        // A null address, null credentials and negative mode values are all rejected with -1.
        assertEquals(-1, settings.Flow_SIP_setStunAddress(null, 1));
        assertEquals(-1, settings.setTurnCredentials(null, "tp"));
        assertEquals(-1, settings.setTurnProtocolMode(-1));
        assertEquals(-1, settings.setNatTraversalTechnique(-1));
    }

    @Test
    public void registrationRefreshUserAgentAndLocalPort() {
        // 3600 is the value read before anything else in this test has run, because this test does
        // not call start() first.
        assertEquals(3600, settings.Flow_SIP_getRegistrationRefreshTime());
        assertEquals(SUCCESS, settings.Flow_SIP_setRegistrationRefreshTime(60));
        // The negative value is rejected and the earlier 60 stays in effect, which the alarm check
        // below depends on.
        assertEquals(-1, settings.Flow_SIP_setRegistrationRefreshTime(-5));
        signIn();
        AlarmManager am = (AlarmManager) ctx.getSystemService(ctx.ALARM_SERVICE);
        // 60 seconds times 1000 gives 60000 ms after the current elapsed time. Exact equality
        // holds only if the clock has not moved since signIn scheduled the alarm.
        assertEquals(SystemClock.elapsedRealtime() + 60000,
                shadowOf(am).peekNextScheduledAlarm().getTriggerAtMs());

        assertEquals(SUCCESS, settings.Flow_SIP_setUserAgentName("Phone/1.0"));
        assertEquals("Phone/1.0", settings.Flow_SIP_getUserAgentName());
        assertEquals(-1, settings.Flow_SIP_setUserAgentName(null));
        // The user agent and the local port are set here after sign-in, and the test checks only
        // that each reads back.
        assertEquals(SUCCESS, settings.Flow_SIP_setLocalPort(5070));
        assertEquals(5070, settings.Flow_SIP_getLocalPort());
    }

    @Test
    public void supplementaryServices() {
        start();
        // The return values of the enable calls are not checked; only the getters below are
        // asserted.
        settings.enableCallWaiting(true);
        settings.enableCLIR(true);
        settings.enableAnonymousCallRejection(true);
        settings.enableCallTransfer(true);
        settings.enableThreeWayConference(true);
        settings.enableAutoAnswer(true);
        settings.enableDnD(true);
        assertTrue(settings.isCallWaitingEnabled() && settings.isCLIREnabled()
                && settings.isAnonymousCallRejectionEnabled() && settings.isCallTransferEnabled()
                && settings.isThreeWayConferenceEnabled() && settings.isAutoAnswerEnabled()
                && settings.isDnDEnabled());
        settings.enableDnD(false);
        assertFalse(settings.isDnDEnabled());
        // A timeout of zero is accepted, and only a negative one is rejected.
        assertEquals(SUCCESS, settings.setAutoAnswerTimeout(0));
        assertEquals(-1, settings.setAutoAnswerTimeout(-1));
        assertEquals(SUCCESS, settings.setCallRedirection(2));
        assertEquals(2, settings.getCallRedirection());

        // Before any forward is set, the target reads back as null.
        assertNull(settings.getCallForwardAlways());
        assertEquals(SUCCESS, settings.setCallForwardAlways(true, "carol"));
        assertEquals(SUCCESS, settings.setCallForwardOnBusy(true, "dave"));
        assertEquals(SUCCESS, settings.setCallForwardOnNoAnswer(true, "erin", 20));
        assertEquals("carol", settings.getCallForwardAlways());
        assertEquals("dave", settings.getCallForwardOnBusy());
        assertEquals("erin", settings.getCallForwardOnNoAnswerNumber());
        assertEquals(20, settings.getCallForwardOnNoAnswerTimeout());
        // Disabling a forward with a null target succeeds and clears the stored number, while
        // enabling one with a null target fails.
        assertEquals(SUCCESS, settings.setCallForwardOnBusy(false, null));
        assertNull(settings.getCallForwardOnBusy());
        assertEquals(-1, settings.setCallForwardAlways(true, null));
        assertEquals(-1, settings.setCallForwardOnNoAnswer(true, "erin", -1));

        assertEquals(SUCCESS, settings.setVoiceMailNumber("*86"));
        assertEquals("*86", settings.getVoiceMailNumber());
        assertEquals(-1, settings.setVoiceMailNumber(null));
    }

    @Test
    public void codecsAndMedia() {
        start();
        // The codec list is empty right after start().
        assertTrue(settings.getCodecList().isEmpty());
        assertEquals(SUCCESS, settings.setCodec(eCodecType.CODEC_PCMA, true, 2));
        assertEquals(SUCCESS, settings.setCodec(eCodecType.VIDEO_CODEC_H_264, true, 1));
        assertEquals(SUCCESS, settings.setCodec(eCodecType.CODEC_PCMU, true, 3));
        // A codec set with enabled false is left out of the list, which is why four setCodec calls
        // yield three entries.
        assertEquals(SUCCESS, settings.setCodec(eCodecType.CODEC_G729A, false, 0));
        // 21 gives INVALID_CODEC, which is a different result from the -1 returned for a negative
        // type.
        assertEquals(INVALID_CODEC, settings.setCodec(21, true, 0));
        assertEquals(-1, settings.setCodec(-1, true, 0));
        assertEquals(2, settings.getCodecPriority(eCodecType.CODEC_PCMA));

        // The list is ordered by ascending priority: H.264 at 1, PCMA at 2, PCMU at 3, regardless
        // of the order the calls were made. The media type follows the codec type, video for H.264
        // and audio for PCMA.
        List<HsSdkCodecStruct> codecs = settings.getCodecList();
        assertEquals(3, codecs.size());
        assertEquals(eCodecType.VIDEO_CODEC_H_264, codecs.get(0).codecType);
        assertEquals(eMediaType.VIDEO, codecs.get(0).media);
        assertEquals(eCodecType.CODEC_PCMA, codecs.get(1).codecType);
        assertEquals(eMediaType.AUDIO, codecs.get(1).media);
        assertEquals(eConnectMode.CONNECT_MODE_SENDRECV, codecs.get(1).connectMode);
        assertEquals(eCodecType.CODEC_PCMU, codecs.get(2).codecType);

        assertEquals(SUCCESS, settings.setAudioMode(eAudioType.AUDIO_TYPE_SPEAKER));
        assertEquals(eAudioType.AUDIO_TYPE_SPEAKER, settings.getAudioMode());
        assertEquals(-1, settings.setAudioMode(-1));
        // These four setters have no return values checked; only the reads after them are
        // asserted.
        settings.setTelephoneNumberHandling(1);
        settings.setDialStringType(2);
        settings.setCallHangupTime(30);
        settings.setVideoFlag(eVideoFlag.TEMP_ENABLE_VIDEO);
        assertEquals(1, settings.getTelephoneNumberHandling());
        assertEquals(2, settings.getDialStringType());
        assertEquals(30, settings.getCallHangupTime());
        assertEquals(eVideoFlag.TEMP_ENABLE_VIDEO, settings.getVideoFlag());
    }

    @Test
    public void handoffStatusNamesTheInterface() {
        start();
        HsSdkHandOffStatusStruct status = new HsSdkHandOffStatusStruct();
        // The loopback address resolves to the interface named "lo" and reports connected true.
        // Registered stays false because this test only starts the service and never signs in.
        assertEquals(SUCCESS, settings.getHandoffStatus("127.0.0.1", status));
        assertEquals("lo", status.adpt_name);
        assertEquals("127.0.0.1", status.ipaddr1);
        assertTrue(status.connected);
        assertFalse(status.registered);
        // An address that no local interface holds gives NO_NETWORK_EXIST, and a null status
        // struct gives -1.
        assertEquals(NO_NETWORK_EXIST, settings.getHandoffStatus("203.0.113.77", status));
        assertEquals(-1, settings.getHandoffStatus("127.0.0.1", null));
    }
}
