/*
 * Drives HsSdkCallControl through outgoing, incoming, multi-call, hold, transfer, conference,
 * video and history cases. It checks the HsSdkCallEventInfoStruct payloads posted to the call
 * recorder. events() idles, takes all recorded payloads and clears the recorder, so each events()
 * or trace() sees only what happened since the previous look. Calling one's own name comes back as
 * an incoming call on the next id, so one test plays both sides. From the asserts, call ids run 0
 * to 2: id 3 gives -1, and an unused id in range gives INVALID_CALLID.
 */
package com.galravex.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;

public class HsSdkCallControlTest extends SdkTestBase {

    final HsSdkCallControl cc = HsSdkCallControl.getInstance();

    /**
     * Clearing after reading is what makes each batch start fresh. Tests call events() just to
     * discard setup events.
     */
    List<HsSdkCallEventInfoStruct> events() {
        idle();
        List<HsSdkCallEventInfoStruct> e = new ArrayList<>();
        for (Message m : call.got) {
            e.add((HsSdkCallEventInfoStruct) m.obj);
        }
        call.got.clear();
        return e;
    }

    /** "callId:callEvent:state" for each event since the last look. */
    List<String> trace() {
        List<String> t = new ArrayList<>();
        for (HsSdkCallEventInfoStruct e : events()) {
            t.add(e.callId + ":" + e.callEvent + ":" + e.state);
        }
        return t;
    }

    /**
     * Reads the current state of one call into a fresh struct and fails the test unless
     * getCallNotify returns SUCCESS.
     */
    HsSdkCallEventInfoStruct notify(int callId) {
        HsSdkCallEventInfoStruct info = new HsSdkCallEventInfoStruct();
        assertEquals(SUCCESS, cc.getCallNotify(callId, info));
        return info;
    }

    @Test
    public void outgoingCallRingsBackConnectsAndRedials() {
        // Calls are refused before sign-in.
        assertEquals(NOT_SIGNED_IN, cc.makeCall("bob", "Bob", HsSdkCallControl.AUDIOMODE_ONLY));
        signIn();
        cc.setCallBack(call);
        assertEquals(SUCCESS, cc.makeCall("bob", "Bob", HsSdkCallControl.AUDIOMODE_ONLY));
        // One makeCall gives three events, all for call 0.
        assertEquals(Arrays.asList("0:47:0", "0:1:3", "0:1:4"), trace());
        // A second makeCall while a call is active is refused; addCall is the path to a second
        // call.
        assertEquals(ACTIVE_CALL_EXIST, cc.makeCall("carol", "", 0));
        assertEquals(SUCCESS, cc.releaseCall(0));
        // Releasing posts one event whose state is IDLE and whose prevState is CONNECTED.
        HsSdkCallEventInfoStruct end = events().get(0);
        assertEquals(eCallState.CALL_STATE_IDLE, end.state);
        assertEquals(eCallState.CALL_STATE_CONNECTED, end.prevState);
        assertEquals(SUCCESS, cc.redialCall());
        // Redial reuses id 0 and the last callee "bob".
        assertEquals("bob", notify(0).uri);
        assertEquals(INVALID_CALLEE, cc.makeCall("", "", 0));
        assertEquals(-1, cc.makeCall(null, "", 0));
        // A media mode of 4 is out of range.
        assertEquals(-1, cc.makeCall("bob", "", 4));
        assertEquals(-1, cc.releaseCall(3));
        assertEquals(INVALID_CALLID, cc.releaseCall(2));
    }

    @Test
    public void callToOwnNameComesBackAsIncomingCall() {
        signIn();
        assertEquals(SUCCESS, cc.makeCall(ME, "", 0));
        // Call 0 is the outgoing side and call 1 the incoming side, whose uri is the own name.
        assertEquals(Arrays.asList("0:47:0", "0:1:3", "1:1:1"), trace());
        assertEquals(ME, notify(1).uri);
        assertEquals(SUCCESS, cc.answerCall(1, 0));
        idle();
        // The answer's last event links both sides through callId2 = 1.
        assertEquals(1, ((HsSdkCallEventInfoStruct) call.last().obj).callId2);
        assertEquals(Arrays.asList("1:1:4", "0:1:4"), trace());
        // Answering a call that is already connected gives INVALID_CALLID.
        assertEquals(INVALID_CALLID, cc.answerCall(1, 0));
        assertEquals(INVALID_CALLID, cc.answerCall(5, 0));
        assertEquals(-1, cc.answerCall(-1, 0));
        cc.releaseCall(1);
        // Releasing one side ends both.
        assertEquals(Arrays.asList("1:1:0", "0:1:0"), trace());

        // callReturn rings call 1 again, which is why rejectCall(1) below succeeds; its events are
        // discarded.
        assertEquals(SUCCESS, cc.callReturn());
        events();
        assertEquals(SUCCESS, cc.rejectCall(1));
        // Rejecting call 1 also ends its outgoing side, call 0.
        assertEquals(Arrays.asList("1:48:0", "0:1:0"), trace());
        assertEquals(INVALID_CALLID, cc.rejectCall(1));
        assertEquals(-1, cc.rejectCall(3));

        cc.makeCall("bob", "", 0);
        // With bob connected on call 0, the loop-back call arrives as call 2 in CALL_WAITING.
        assertEquals(SUCCESS, cc.addCall(ME, "", 0));
        assertEquals(eCallState.CALL_STATE_CALL_WAITING, notify(2).state);
        events();
        // Call 0 ends, waiting call 2 is answered, and its outgoing side, call 1, connects.
        assertEquals(SUCCESS, cc.releaseAndAnswerCall(2));
        assertEquals(Arrays.asList("0:1:0", "2:1:4", "1:1:4"), trace());
        assertEquals(-1, cc.releaseAndAnswerCall(3));
    }

    @Test
    public void addCallHoldsTheActiveCallAndSwitchSwapsThem() {
        signIn();
        cc.makeCall("bob", "", 0);
        events();
        // Adding a call first holds the active call 0 locally, then connects call 1.
        assertEquals(SUCCESS, cc.addCall("carol", "Carol", 0));
        List<HsSdkCallEventInfoStruct> e = events();
        assertEquals(eCallEvent.CALL_EVENT_HELD, e.get(0).callEvent);
        assertEquals(eHeldInfo.HELD_LOCAL, e.get(0).held);
        assertEquals(eCallState.CALL_STATE_CONNECTED, notify(1).state);
        assertEquals(SUCCESS, cc.switchCall(1, 0));
        assertEquals(Arrays.asList("1:15:5", "0:1:4"), trace());
        // Switching a call with itself gives FAILURE.
        assertEquals(FAILURE, cc.switchCall(0, 0));
        assertEquals(-1, cc.addCall(null, "", 0));
        assertEquals(SUCCESS, cc.addCall("dave", "", 0));
        events();
        // A fourth call is refused and posts no events.
        assertEquals(NO_MORE_CALLS_ALLOWED, cc.addCall("erin", "", 0));
        assertEquals(Arrays.asList(), trace());
        assertEquals(eCallState.CALL_STATE_CONNECTED, notify(2).state);
        assertEquals(-1, cc.switchCall(0, 3));
    }

    @Test
    public void inCallControls() {
        signIn();
        cc.makeCall("bob", "", 0);
        events();
        assertEquals(SUCCESS, cc.holdCall(0));
        assertEquals(eHeldInfo.HELD_LOCAL, notify(0).held);
        // Holding an already held call, or unholding one not held, gives FAILURE.
        assertEquals(FAILURE, cc.holdCall(0));
        assertEquals(SUCCESS, cc.unHoldCall(0));
        assertEquals(FAILURE, cc.unHoldCall(0));
        assertEquals(Arrays.asList("0:15:5", "0:14:5", "0:1:4", "0:13:4"), trace());
        assertEquals(eHeldInfo.HELD_NONE, notify(0).held);

        assertEquals(SUCCESS, cc.muteCall(0));
        assertTrue(notify(0).mute);
        assertEquals(SUCCESS, cc.unMuteCall(0));
        assertFalse(notify(0).mute);
        // Id 1 is unused here, so it is INVALID_CALLID rather than -1.
        assertEquals(INVALID_CALLID, cc.muteCall(1));
        assertEquals(Arrays.asList("0:9:4", "0:10:4"), trace());

        assertEquals(SUCCESS, cc.sendDTMF(0, '#'));
        assertEquals(INVALID_DTMF_DIGIT, cc.sendDTMF(0, 'x'));
        // A codec must be enabled in HsSdkSettings before changeCodec accepts it.
        assertEquals(CODEC_IS_NOT_ENABLED, cc.changeCodec(0, eCodecType.CODEC_PCMA, 3));
        HsSdkSettings.getInstance().setCodec(eCodecType.CODEC_PCMA, true, 1);
        assertEquals(SUCCESS, cc.changeCodec(0, eCodecType.CODEC_PCMA, 3));
        assertEquals(eCallEvent.CALL_EVENT_CODEC_CHANGE_SUCCESS, events().get(0).callEvent);
        assertEquals(eCodecType.CODEC_PCMA, notify(0).codecType);
        assertEquals(SUCCESS, cc.setMicVolume(7));
        assertEquals(SUCCESS, cc.setSpeakerVolume(3));
        assertEquals(INVALID_CALLID, cc.getCallNotify(2, new HsSdkCallEventInfoStruct()));
    }

    @Test
    public void blindAndAttendedTransfer() {
        signIn();
        cc.makeCall("bob", "", 0);
        events();
        // An empty target gives INVALID_TARGET, while a null target gives -1.
        assertEquals(INVALID_TARGET, cc.blindTransfer(0, "", false));
        assertEquals(-1, cc.blindTransfer(0, null, false));
        assertEquals(SUCCESS, cc.blindTransfer(0, "carol", false));
        // A blind transfer posts a transfer event and then ends call 0.
        assertEquals(Arrays.asList("0:22:4", "0:1:0"), trace());

        cc.makeCall("bob", "", 0);
        cc.addCall("carol", "", 0);
        events();
        assertEquals(SUCCESS, cc.attendedTransfer(0, 1));
        // Both calls get a transfer event and then end, so repeating the transfer finds no such
        // calls.
        assertEquals(Arrays.asList("0:22:5", "1:22:4", "0:1:0", "1:1:0"), trace());
        assertEquals(INVALID_CALLID, cc.attendedTransfer(0, 1));
    }

    @Test
    public void conferenceCreateSplitAndEnd() {
        signIn();
        // Ending a conference that does not exist gives CONF_NOT_EXIST.
        assertEquals(CONF_NOT_EXIST, cc.endConference());
        cc.makeCall("bob", "", 0);
        cc.addCall("carol", "", 0);
        events();
        assertEquals(SUCCESS, cc.createConference(0, 1));
        assertEquals(Arrays.asList("0:16:4", "1:16:4"), trace());
        assertTrue(notify(0).inConference);
        assertEquals(CONF_EXIST, cc.createConference(0, 1));
        assertEquals(SUCCESS, cc.splitConference(1));
        // Splitting call 1 out leaves call 0 alone, so no conference remains and both split and
        // end give CONF_NOT_EXIST.
        assertEquals(Arrays.asList("1:18:4", "0:19:4"), trace());
        assertEquals(CONF_NOT_EXIST, cc.splitConference(1));
        assertEquals(CONF_NOT_EXIST, cc.endConference());

        cc.createConference(0, 1);
        events();
        assertEquals(SUCCESS, cc.endConference());
        // Ending the conference ends both calls.
        assertEquals(Arrays.asList("0:19:4", "0:1:0", "1:19:4", "1:1:0"), trace());
        assertEquals(-1, cc.createConference(0, 3));
    }

    @Test
    public void videoOpensAndClosesTheCamera() {
        // Registers one back camera with orientation 90 in the Robolectric camera shadow, so the
        // SDK has a camera to open.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        signIn();
        cc.makeCall("bob", "", 0);
        events();
        cc.setPreviewHolder(null, 0, true);
        // Video start needs a video mode; AUDIOMODE_ONLY gives -1.
        assertEquals(-1, cc.videoStart(HsSdkCallControl.AUDIOMODE_ONLY));
        assertEquals(SUCCESS, cc.videoStart(HsSdkCallControl.VIDEOMODE_SENDRECV));
        assertNotNull(Native.camera);
        HsSdkCallEventInfoStruct started = events().get(0);
        assertEquals(eCallEvent.CALL_EVENT_VIDEO_START_SUCCESS, started.callEvent);
        assertEquals(eVideoState.VIDEO_CONNECTED, started.videoState);
        assertTrue(started.videoCall);

        // 176 * 144 * 3 / 2 = 38016 bytes, the size of one 176x144 preview frame at 1.5 bytes per
        // pixel, as in the default NV21 format.
        shadowOf(Native.camera).invokePreviewCallback(new byte[176 * 144 * 3 / 2]);
        assertEquals(1, Native.flag);
        assertEquals(0, Native.PreviousOrientation);
        cc.setChangedPreviewHolder(null, 0, true);
        cc.videoSurfaceCreated(null, 0, true);

        assertEquals(SUCCESS, cc.videoStop(HsSdkCallControl.VIDEOMODE_SENDRECV));
        // Stopping video releases the camera and clears Native.camera.
        assertNull(Native.camera);
        assertEquals(eCallEvent.CALL_EVENT_VIDEO_STOP_SUCCESS, events().get(0).callEvent);
        assertEquals(SUCCESS, cc.acceptVideo(HsSdkCallControl.VIDEOMODE_RECVONLY));
        // Accepting receive-only video does not open the camera.
        assertNull(Native.camera);
        assertEquals(SUCCESS, cc.rejectVideo());
        // The deny event is second in this batch, after what acceptVideo posted.
        assertEquals(eCallEvent.CALL_EVENT_VIDEO_REQUEST_DENY, events().get(1).callEvent);
        assertEquals(-1, cc.acceptVideo(4));
    }

    @Test
    public void historyListsEndedCallsByType() {
        signIn();
        cc.makeCall("bob", "", 0);
        cc.releaseCall(0);
        cc.makeCall(ME, "", 0);
        cc.answerCall(1, 0);
        cc.releaseCall(0);
        cc.makeCall(ME, "", 0);
        cc.releaseCall(0);
        cc.makeCall(ME, "", 0);
        cc.rejectCall(1);
        List<Integer> types = new ArrayList<>();
        for (HsSdkCallHistoryStruct h : cc.getCallHistory()) {
            types.add(h.callType);
            assertNotNull(h.date);
        }
        assertEquals(Arrays.asList(eCallHistoryType.OUTGOING_CALL,
                eCallHistoryType.OUTGOING_CALL, eCallHistoryType.INCOMING_CALL,
                eCallHistoryType.OUTGOING_CALL, eCallHistoryType.MISSED_CALL,
                eCallHistoryType.REJECTED_CALL, eCallHistoryType.OUTGOING_CALL), types);
        // The list starts with the oldest entry, the call to bob.
        assertEquals("bob", cc.getCallHistory().get(0).remoteURI);
    }
}
