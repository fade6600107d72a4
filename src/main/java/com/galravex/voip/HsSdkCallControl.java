package com.galravex.voip;

import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Thin wrapper over Native. Each guarded method checks its arguments first and returns -1 without
 * calling native code if they are out of range; otherwise it returns the native result unchanged.
 */
public class HsSdkCallControl {

    private static final String LOG_TAG = "HsSdkCallControl";
    private static final int ZERO = 0;

    /**
     * Used as an inclusive upper bound in the call-id checks, not as a count of valid ids.
     */
    public static final int MAX_CALLS = 2;
    /**
     * The validation compares against these values as a range, so a new mode must keep them
     * contiguous or the checks must change.
     */
    public static final int AUDIOMODE_ONLY = 0;
    public static final int VIDEOMODE_RECVONLY = 1;
    public static final int VIDEOMODE_SENDONLY = 2;
    public static final int VIDEOMODE_SENDRECV = 3;

    private static HsSdkCallControl CallInstance = null;
    private HsSdkCallControl() {}

    /**
     * Lazy singleton; synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized HsSdkCallControl getInstance() {
        if (CallInstance == null) {
            CallInstance = new HsSdkCallControl();
        }
        return CallInstance;
    }


    /**
     * Captured once when the singleton is built; every method below goes through this one Native
     * instance.
     */
    private Native nativeInterface = Native.getInstance();

    public void setCallBack(Handler handlerForCallEvents)
    {
        // A null handler is only logged; any handler set earlier stays in place and no native
        // registration happens.
        if (handlerForCallEvents == null)
        {
            Log.e(LOG_TAG,"Call Event CallBack Handler is null");
            return;
        }
        // Stored in a static field of Native, so it is shared process-wide and replaced by the
        // next call. It is assigned before setCallEventCallBack is invoked.
        Native.handlerCallEvent = handlerForCallEvents;
        nativeInterface.setCallEventCallBack();
    }

    /**
     * Make a call to the specified number with mode
     * specified
     *
     * @param number : number to call
     * @param displayName : display name to be used for the call.
     * @param modeType: modeType can be AUDIOMODE_ONLY, VIDEOMODE_RECVONLY, VIDEOMODE_SENDONLY, VIDEOMODE_SENDRECV
     */
    public int makeCall(String number, String displayName, int modeType)
    {
        // Both range checks rely on the modes being the contiguous values 0 to 3. Empty strings
        // pass; only null is rejected.
        if(number == null || displayName == null || modeType > VIDEOMODE_SENDRECV || modeType < AUDIOMODE_ONLY)
        {
            Log.d(LOG_TAG, " number == null || displayName == null || type > VIDEO_CALLError :Please pass proper values");
            return -1;
        }
        return (nativeInterface.sdkMakeCall(number, displayName, modeType));
    }

    /**
    * Add call to the specified number with mode
    * specified
    *
    * @param number : number to call
    * @param displayName : display name to be used for the call.
    * @param modeType  : modeType can be AUDIOMODE_ONLY, VIDEOMODE_RECVONLY, VIDEOMODE_SENDONLY, VIDEOMODE_SENDRECV
    */
    public int addCall(String number, String displayName, int modeType){
        if(number == null || displayName == null || modeType > VIDEOMODE_SENDRECV || modeType < AUDIOMODE_ONLY)
        {
            Log.d(LOG_TAG, " number == null || displayName == null || type > VIDEO_CALLError :Please pass proper values");
            return -1;
        }
        return (nativeInterface.sdkAddCall(number, displayName, modeType));
    }

    /**
     * Answer/accept the the given Incoming Call
     * specified
     *
     * @param callId : Call Id, must not be negative
     * @param modeType : modeType can be AUDIOMODE_ONLY, VIDEOMODE_RECVONLY, VIDEOMODE_SENDONLY, VIDEOMODE_SENDRECV
     */
    public int answerCall(int callId, int modeType)
    {
        // Unlike the other call-id checks, only the lower bound is enforced here, so an id above
        // MAX_CALLS (for example 5) still reaches native code.
        if((callId < ZERO) || (modeType > VIDEOMODE_SENDRECV) || (modeType < AUDIOMODE_ONLY))
        {
            Log.d(LOG_TAG, " (callId < ZERO) || (modeType > VIDEOMODE_SENDRECV) || (modeType < AUDIOMODE_ONLY)Error :Please pass proper values");
            return -1;
        }
        return (nativeInterface.sdkAnswerCall(callId, modeType));
    }

    /**
     * Redial the last call.
     */
    public int redialCall()
    {
        // Takes no arguments, so there is nothing to validate; the native result is returned
        // directly.
        return (nativeInterface.sdkReDialCall());
    }
    /**
     * End or release the call
     * specified
     *
     * @param callId : Call Id, can be 0 to MAX_CALLS
     */
    public int releaseCall(int callId)
    {
        // Accepts 0 through MAX_CALLS inclusive, so three ids (0, 1 and 2) pass here, not two. The
        // same check is repeated in the per-call methods below.
        if((callId < ZERO) || ( callId  > MAX_CALLS))
        {
            Log.d(LOG_TAG, " (callId < ZERO) ||  (callId  > MAX_CALLS)Error :Please pass proper values");
            return -1;
        }
        return (nativeInterface.sdkEndCall(callId));
    }

    /**
     * Call return, handled by the native layer
     */
    public int callReturn()
    {
        return (nativeInterface.sdkCallReturn());
    }

    /**
     * Reject or Ignore an incoming call
     * specified
     *
     * @param callId : Call Id, can be 0 to MAX_CALLS
     */
    public int rejectCall(int callId)
    {
        if((callId < ZERO) || ( callId  > MAX_CALLS))
        {
            Log.d(LOG_TAG, " (callId < ZERO) ||  (callId  > MAX_CALLS)Error :Please pass proper values");
            return -1;
        }
        return (nativeInterface.sdkRejectCall(callId));
    }

    /**
     * Release an accepted call and answer an incoming call
     * specified
     *
     * @param callId : Call Id, can be 0 to MAX_CALLS
     */
    public int releaseAndAnswerCall(int callId)
    {
        if((callId < ZERO) || ( callId  > MAX_CALLS))
        {
            Log.d(LOG_TAG, " (callId < ZERO) ||  (callId  > MAX_CALLS)Error :Please pass proper values");
            return -1;
        }
        return (nativeInterface.sdkCallReleaseAndAnswer(callId));
    }
    /**
     * Hold an active call
     * specified
     *
     * @param callId : Call Id, can be 0 to MAX_CALLS
     */

    public int holdCall(int callId)
    {
        if((callId < ZERO) || ( callId  > MAX_CALLS))
        {
            Log.d(LOG_TAG, " (callId < ZERO) ||  (callId  > MAX_CALLS)Error :Please pass proper values");
            return -1;
        }
        return (nativeInterface.sdkHoldCall(callId));
    }

    /**
     * Resume a held call
     * specified
     *
     * @param callId : Call Id, can be 0 to MAX_CALLS
     */
    public int unHoldCall(int callId)
    {
        if((callId < ZERO) || ( callId  > MAX_CALLS))
        {
            Log.d(LOG_TAG, " (callId < ZERO) ||  (callId  > MAX_CALLS)Error :Please pass proper values");
            return -1;
        }
        return (nativeInterface.sdkUnHoldCall(callId));
    }
    /**
     * Send the DTMF for the given callID
     *
     * @param callId : Call Id, can be 0 to MAX_CALLS
     * @param dtmfString : dtmf character
     *
     */
    public int sendDTMF(int callId, char dtmfString)
    {
        // Only the call id is checked; the DTMF character goes to native code as is.
        if((callId < ZERO) || ( callId  > MAX_CALLS))
        {
            Log.d(LOG_TAG, " (callId < ZERO) ||  (callId  > MAX_CALLS)Error :Please pass proper values");
            return -1;
        }
        return(nativeInterface.sdkSendDTMF(callId, dtmfString));
    }
    // For Call Switch on same Call Object, from callID can be zero
    /**
     * Switch between two calls
     * specified
     *
     * @param fromcallId : Call Id to switch from, can be 0 to MAX_CALLS
     * @param tocallId : Call Id to switch to, can be 0 to MAX_CALLS
     */
    public int switchCall(int fromcallId, int tocallId)
    {
        // Both ids use the 0 to MAX_CALLS range. Equal ids are not rejected here.
        if((fromcallId < ZERO) || (fromcallId > MAX_CALLS) || (tocallId < ZERO) || (tocallId > MAX_CALLS))
        {
            Log.d(LOG_TAG, " (fromcallId < ZERO) || (fromcallId > MAX_CALLS)  || (tocallId < ZERO) || (tocallId > MAX_CALLS)Error :Please pass proper values");
            return -1;
        }
        return (nativeInterface.sdkSwitchCalls(fromcallId, tocallId));
    }
    /**
     * Mute on the local mic
     * specified
     *
     * @param callId : Call Id, can be 0 to MAX_CALLS
     */
    public int muteCall(int callId)
    {
        if((callId < ZERO) || ( callId  > MAX_CALLS))
        {
            Log.d(LOG_TAG, " (callId < ZERO) ||  (callId  > MAX_CALLS)Error :Please pass proper values");
            return -1;
        }
        return (nativeInterface.sdkMute(callId));
    }

    /**
     * Unmute local mic
     * specified
     *
     * @param callId : Call Id, can be 0 to MAX_CALLS
     */
    public int unMuteCall(int callId)
    {
        if((callId < ZERO) || ( callId  > MAX_CALLS))
        {
            Log.d(LOG_TAG, " (callId < ZERO) ||  (callId  > MAX_CALLS)Error :Please pass proper values");
            return -1;
        }
        return (nativeInterface.sdkUnMute(callId));
    }

    /**
     * blind transfer
     * specified
     *
     * @param callId : Call Id, can be 0 to MAX_CALLS
     * @param number : destination number to call
     * @param fallback : fallback flag passed to the native transfer
     */
    public int blindTransfer(int callId, String number, boolean fallback)
    {
        // A null destination is rejected, but an empty one is passed through, along with fallback
        // as given.
        if((callId < ZERO) || ( callId  > MAX_CALLS) || number == null)
        {
            Log.d(LOG_TAG, " (callId < ZERO) ||  (callId  > MAX_CALLS) || number == nullError :Please pass proper values");
            return -1;
        }
        return (nativeInterface.sdkBlindTransfer(callId, number, fallback));
    }


    /**
     * Attended Call Transfer
     * specified
     *
     * @param fromcallId : Call A Id used to replace and transfer from Call B.
     * @param tocallId : Call B Id, the Call to be transferred.
     */
    public int attendedTransfer(int fromcallId, int tocallId)
    {
        if((fromcallId < ZERO) || (fromcallId > MAX_CALLS)  || (tocallId < ZERO) || (tocallId > MAX_CALLS))
        {
            Log.d(LOG_TAG," (fromcallId < ZERO) || (fromcallId > MAX_CALLS)  || (tocallId < ZERO) || (tocallId > MAX_CALLS) Error :Please pass proper values");
            return -1;
        }
        return (nativeInterface.sdkAttendedTransfer(fromcallId, tocallId));
    }

    /**
     * creates the conference
     *
     * @param callId1 : Call Id, can be 0 to MAX_CALLS
     * @param callId2 : Call Id, can be 0 to MAX_CALLS
     */
    public int createConference(int callId1, int callId2)
    {
        // Same range rule for both ids; passing the same id twice is not rejected here.
        if((callId1 < ZERO) || (callId1 > MAX_CALLS)  || (callId2 < ZERO) || (callId2 > MAX_CALLS))
        {
            Log.d(LOG_TAG," (callId1 < ZERO) || (callId1 > MAX_CALLS)  || (callId2 < ZERO) || (callId2 > MAX_CALLS)Error :Please pass proper values");
            return -1;
        }
        return(nativeInterface.sdkConference(callId1, callId2));
    }

    /**
     * called to stop the conference
     */
    public int endConference()
    {
        // Takes no call id; it acts on whatever conference native code holds.
        return (nativeInterface.sdkStopConference());
    }

    /**
     * called to split the conference call
     *
     * @param callId : Call Id, can be 0 to MAX_CALLS
     */
    public int splitConference(int callId)
    {
        if((callId < ZERO) || ( callId  > MAX_CALLS))
        {
            Log.d(LOG_TAG, " (callId < ZERO) ||  (callId  > MAX_CALLS) Error :Please pass proper values");
            return -1;
        }
        return (nativeInterface.sdkSplitConference(callId));
    }

    /**
     * called to change the codec
     * specified
     *
     * @param callId : Call Id, can be 0 to MAX_CALLS
     * @param codec : codec value
     * @param connectMode : connect mode
     */
    public int changeCodec(int callId, int codec, int connectMode)
    {
        // codec and connectMode are passed through without any range check.
        if((callId < ZERO) || ( callId  > MAX_CALLS))
        {
            Log.d(LOG_TAG, " (callId < ZERO) ||  (callId  > MAX_CALLS) Error :Please pass proper values");
            return -1;
        }
        return (nativeInterface.sdkChangeCodec(callId, codec, connectMode));
    }

    /**
     * change the microphone or audio input level
     *
     * @param level : mic level
     */
    public int setMicVolume(int level)
    {
        // No range check; the level reaches native code unchanged.
        return (nativeInterface.sdkSetMicVolume(level));
    }

    /**
     * change the speaker or audio output level
     *
     * @param level : speaker level of call
     */
    public int setSpeakerVolume(int level)
    {
        // No range check; the level reaches native code unchanged.
        return (nativeInterface.sdkSetSpeakerVolume(level));
    }

    /**
     * Video calling utilities
     * Start Video on the active call
     * @param mode : can be VIDEOMODE_RECVONLY or VIDEOMODE_SENDONLY or VIDEOMODE_SENDRECV
     */
    public int videoStart(int mode)
    {
        // The lower bound is VIDEOMODE_RECVONLY, not AUDIOMODE_ONLY, so mode 0 is rejected for
        // video operations; only 1 to 3 pass.
        if(mode > VIDEOMODE_SENDRECV || mode < VIDEOMODE_RECVONLY)
        {
            Log.d(LOG_TAG, " (mode > VIDEOMODE_SENDRECV) || (mode < VIDEOMODE_RECVONLY)Error :Please pass proper values");
            return -1;
        }

        return(nativeInterface.sdkVideoStart(mode));
    }
    /**
     * Stop Video on the active call
    * @param mode : can be VIDEOMODE_RECVONLY or VIDEOMODE_SENDONLY or VIDEOMODE_SENDRECV
     */
    public int videoStop(int mode)
    {
        if(mode > VIDEOMODE_SENDRECV || mode < VIDEOMODE_RECVONLY)
        {
            Log.d(LOG_TAG, " (mode > VIDEOMODE_SENDRECV) || (mode < VIDEOMODE_RECVONLY)Error :Please pass proper values");
            return -1;
        }

        return (nativeInterface.sdkVideoStop(mode));
    }

    /* Accept a video request on the active call
     * mode: video mode can be
     * VIDEOMODE_RECVONLY or VIDEOMODE_SENDONLY or VIDEOMODE_SENDRECV
     */
    public int acceptVideo(int mode)
    {
        if(mode > VIDEOMODE_SENDRECV || mode < VIDEOMODE_RECVONLY)
        {
            Log.d(LOG_TAG, " (mode > VIDEOMODE_SENDRECV) || (mode < VIDEOMODE_RECVONLY)Error :Please pass proper values");
            return -1;
        }

        return (nativeInterface.sdkAcceptVideo(mode));
    }

    /* Reject/Cancel the video request
     */
    public int rejectVideo()
    {
        // No mode argument, unlike the other video methods, so no check is needed.
        return (nativeInterface.sdkRejectVideo());
    }

    public void videoSurfaceCreated(Surface surface ,int type, boolean enable){
        nativeInterface.sdkVideoSurfaceCreated(surface ,type, enable);
    }

    public void setPreviewHolder(SurfaceHolder pholder ,int type, boolean enable){
        // Only stores the holder; no native call follows here.
        Native.sdkPreviewHolder = pholder;
        Log.e(LOG_TAG,"################################# nativeInterface.sdkPreviewHolder: "+pholder);
    }

    /**
     * Stores the holder in the same static field as setPreviewHolder and then asks native code to
     * attach it. setPreviewHolder makes no native call.
     */
    public void setChangedPreviewHolder(SurfaceHolder pholder ,int type, boolean enable){
        Native.sdkPreviewHolder = pholder;
        nativeInterface.NewPreviewSurfaceAttach();
        Log.e(LOG_TAG,"################################# nativeInterface.sdkPreviewHolder: "+pholder);
    }

    public List<HsSdkCallHistoryStruct> getCallHistory()
    {
        Log.d(LOG_TAG,"Inside getCallHistory#######");
        List<HsSdkCallHistoryStruct> tempList = new ArrayList<HsSdkCallHistoryStruct>();

        HsSdkCallHistoryStruct[]callHistoryList =null;
        int i = 0;

        // A null array from native code is treated as no history.
        callHistoryList= nativeInterface.sdkGetCallHistory();
        if(callHistoryList != null)
        {
            Log.d(LOG_TAG,"Inside getCallHistory #######size :"+callHistoryList.length);
            for(i = 0; i <callHistoryList.length ;i++)
            {
                tempList.add(callHistoryList[i]);
            }
        }
        // Never null: a new list each call, empty when native code returns nothing. It holds the
        // same struct objects the array held.
        return tempList;
    }

    /**
     * Neither callID nor callInfo is checked before the native call.
     */
    public int getCallNotify(int callID, HsSdkCallEventInfoStruct callInfo)
    {
        return(nativeInterface.sdkCallNotify(callID, callInfo));
    }
}
