package com.galravex.voip;

/**
 * Plain holder passed to getCallNotify. held starts at -1 rather than 0, so a value never written
 * stays distinguishable from 0.
 */
public class HsSdkCallEventInfoStruct {

    // call info
    public String uri, displayName, displayInfo;// uri, display name, and display info
    public int callId, callId2;// call id's to be used for different type of events.
    public int state, prevState;// current and prev state of the call
    public boolean inConference = false;// conference status
    public int reasonCode;// reason code for call disconnect
    public boolean mute = false;// mute , unmute information
    public int mode;// call mode
    public int codingfmt;
    public int sendCodec;
    public int receiveCodec;
    public int codecType;

    public int response;
    public int callEvent;

    public boolean videoCall;
    public int videoState;

    public boolean playApp;// information of play app.
    public String ringTone; // ringtone associated.
    /**
     * -1 is the initial value before any event sets it.
     */
    public int held = -1;
}
