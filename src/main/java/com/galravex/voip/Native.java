/*
 * Bridges Java to a native VoIP library. The static block loads the library, the native methods
 * pass calls and data structs down, and the static show* methods turn each event into a Message
 * posted to an Android Handler, so app code runs on that handler's thread rather than inline. The
 * handlers live in static fields set by the public constructor, so a callback needs its handler
 * set before it fires. For video, StartJCamera opens a camera and queues four frame buffers,
 * onPreviewFrame hands each frame down and requeues it, and an orientation listener re-rotates the
 * preview as the device turns. Alarm requests go out as messages to a handler registered
 * separately through registerAlarmCallBack.
 */
package com.galravex.voip;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * Implements PreviewCallback so that the instance held in NativeInstance can receive camera
 * frames. Every field is static, so all instances share the same handlers and camera state.
 */
public class Native implements Camera.PreviewCallback {

	static final String LOG_TAG = "NATIVE";
	/**
	 * Each event handler stays null until the public constructor runs. A show* method that posts
	 * to a null handler throws NullPointerException. handlerAlarm is the exception: it is set only
	 * by registerAlarmCallBack, and the alarm methods check it for null.
	 */
	static Handler handlerSys = null;
	static Handler handlerReg = null;
	public static Handler handlerCallEvent = null;
	static Handler handlerNwkEvent = null;
	static Handler handlerContactEvent = null;
	static Handler handlerAlarm;

	static {
		// Build.CPU_ABI is the primary ABI. Each listed ABI loads the same library. Any other
		// value loads nothing, so the first native call would then throw UnsatisfiedLinkError.
		final String arc = Build.CPU_ABI;
		final String arc_x86 = "x86";
		final String arc_arm = "armeabi";
		final String arc_armv7 = "armeabi-v7a";
		final String arc_mips = "mips";
		System.out.println("ALDEN CPU_ABI = " + arc);
		// Load native library
		if (arc.equals(arc_x86)) {
			System.loadLibrary("flowsip");
		} else if (arc.equals(arc_arm)) {
			System.out.println("armeabi architecture ");
			System.loadLibrary("flowsip");

		} else if (arc.equals(arc_armv7)) {
			/** ARM v7 */
			System.out.println("armeabi-v7a architecture ");
			System.loadLibrary("flowsip");
		} else if (arc.equals(arc_mips)) {
			System.out.println("mips architecture ");
			System.loadLibrary("flowsip");
		}
	} 

	/**
	 * Filled from the camera's supported picture sizes on each camera start or restart.
	 */
	static List<Camera.Size> sizes = null;
	static Camera.Size size = null;

	/**
	 * Set from Camera.getNumberOfCameras() in StartJCamera, where it decides which camera ID is
	 * opened.
	 */
	static int cameraCount = 0;
	


	/**
	 * Used only by getInstance. It leaves the static handler fields as they were.
	 */
	private Native() {
	}

	/**
	 * Overwrites the shared static handlers on every construction, so the last instance built
	 * decides where events go. It does not assign NativeInstance, so getInstance still builds its
	 * own instance through the private constructor.
	 */
	public Native(Handler handlerSystem, Handler handlerReg, Handler handlerCallEvent,
				  Handler handlerNwkEvent,Handler handlerContactEvent,Handler handlerImEvent,Handler handlerPresenceEvent) {
		Native.handlerSys = handlerSystem;
		Native.handlerReg = handlerReg;
		Native.handlerCallEvent = handlerCallEvent;
		Native.handlerNwkEvent = handlerNwkEvent;
		Native.handlerContactEvent = handlerContactEvent;
		Native.handlerImEvent = handlerImEvent;
		Native.handlerPresenceEvent=handlerPresenceEvent;
	}

	/**
	 * The object whose onPreviewFrame receives camera frames. StartJCamera and RestartCamera pass
	 * it to setPreviewCallbackWithBuffer, so getInstance must have run before the camera starts.
	 */
	public static Native NativeInstance = null;

	/**
	 * Creates the instance lazily on the first call. No lock guards the null check.
	 */
	public static Native getInstance() {
		if (NativeInstance == null) {
			NativeInstance = new Native();
		}
		return NativeInstance;
	}

	// SETPATH
	public native int setpath(String cwd);

	// START SDK
	public native int sdkVoipStart(String dbfilename, boolean res,
			String userAgent, String apn);

	// Shutdown SDK
	public native int sdkShutdown();
	// SIGNIN SDK
	public native int sdkSignIn(String profile, String domain);
	// SIGNOUT SDK
	public native int sdkSignOut();
	// SIGNIN CANCEL SDK
	public native int sdkSignInCancel();
	// Domain Functions
	public native String sdkGetCurrentDomain();
	public native int sdkCreateDomain(HsSdkDomainParamsStruct hsSdkDomain);
	public native int sdkDeleteDomain(String domainName);
	public native int sdkSwitchDomain(String newDomain);
	// Profile Functions
	public native String sdkGetCurrentProfile();
	public native int sdkCreateProfile(String domainName, String profileName,
			String publicURI, String PrivatURI);
	public native int sdkDeleteProfile(String profileName);

	public native void setCallEventCallBack();
	public native int sdkMakeCall(String localUri, String remoteUri,
			int callType);
	public native int sdkAddCall(String Uri, String dname, int dialmode);
	public native int sdkAnswerCall(int callId, int mode);
	public native int sdkReDialCall();
	public native int sdkEndCall(int callId);
	public native int sdkCallReturn();
	public native int sdkRejectCall(int reason);
	public native int sdkCallReleaseAndAnswer(int callid);
	public native int sdkHoldCall(int callId);
	public native int sdkUnHoldCall(int callId);
	public native int sdkSendDTMF(int MonitorCallType, char value);
	public native int sdkSwitchCalls(int callId1, int callId2);
	public native int sdkMute(int callId);
	public native int sdkUnMute(int callId);
	public native int sdkBlindTransfer(int callId, String transfertarget,
			boolean tranfertype);
	public native int sdkAttendedTransfer(int callid1, int callid2);
	public native int sdkConference(int callId1, int callId2);
	public native int sdkStopConference();

	public native int sdkSplitConference(int callId);
	public native int sdkChangeCodec(int AudioCodecType, int VideoCodecType,
			int mode);
	public native int sdkSetMicVolume(int volume);
	public native int sdkSetSpeakerVolume(int volume);
	public native int sdkVideoStart(int mediatype);
	public native int sdkVideoStop(int streamtype);
	public native int sdkAcceptVideo(int add_video);
	public native int sdkRejectVideo();
	public native void sdkVideoSurfaceCreated(Surface surface,
			int sideCallStatus, boolean CallStatus);
	public native HsSdkCallHistoryStruct[] sdkGetCallHistory();
	public native int sdkCallNotify(int callid, HsSdkCallEventInfoStruct data);

	/**
	 * Static, so it can be called without an instance.
	 */
	public static native int sdkvideoRotation(final int videoid, final int degree);

	public native String videosetconfig(String str);

	public native int sdkGetDomainDetails(HsSdkDomainParamsStruct hsSdkDomain);
	public native int sdkSetDomainDetails(HsSdkDomainParamsStruct domname);
	public native int sdkGetProfileDetails(HsSdkProfileDetailsStruct domname);
	public native int sdkSetProfileDetails(String domain, String ProfileName,
			String publicURI, String privateURI);
	public native String sdkGetDomainAddr();
	public native int sdkGetDomainPort();
	public native int sdkSetProxyAddr(String ProxyAddr, int port);	
	public native String sdkGetProxyAddr();
	public native int sdkGetProxyPort();
	public native int sdkSetStunAddr(String StunAddr, int port);
	public native String sdkGetStunAddr();
	public native int sdkGetStunPort();
	public native int sdkSetTurnAddr(String TurnAddr, int port);
	public native String sdkGetTurnAddr();
	public native int sdkGetTurnPort();
	public native int sdkSetTurnCredentials(String userName, String password);
	public native String sdkGetTurnUsername();
	public native String sdkGetTurnPwd();
	public native int sdkSetNatTraversal(boolean flag);
	public native boolean sdkGetNatTraversal();
	public native int sdkIsDomainActive(String domname);
	public native int sdkMakeDomainActive(String domname);
	public native int sdkSetTurnOperationMode(int mode);
	public native int sdkGetTurnOperationMode();
	public native int sdkSetTurnProtocolMode(int mode);
	public native int sdkGetTurnProtocolMode();
	// Profile Functions
	public native int sdkSetDisplayname(String profileName, String DisplayName);
	public native String sdkGetDisplayname(String domain);
	public native String sdkGetPublicURI(String profileName);
	public native int sdkSetPrivateURI(String profileName, String privateURI);
	public native String sdkGetPrivateURI(String profileName);
	public native int sdkSetPwd(String domain, String passwd);
	public native String sdkGetPwd(String name);
	public native int sdkSetViabilityServer(String Addr, int port);
	public native int sdkGetViabilityServerPort();	
	public native String sdkGetViabilityServerIP();
	public native int sdkSetAlgDetectionServer(String Addr, int port);					
	public native int sdkGetAlgDetectionServerPort();
	public native String sdkGetAlgDetectionServerIP();
	public native int sdkSetNattraversalTechnique(int NatTechnique);
	public native int sdkGetNattraversalTechnique();
	public native int sdkSetAlgdetectionTechnique(int AlgTechnique);
	public native int sdkGetAlgdetectionTechnique();
	public native int sdkSetRegistrationRefreshTime(int RegistrationRefreshTime);
	public native int sdkGetRegistrationRefreshTime();
	public native int sdkSetViabilityTest(boolean Viability);
	public native boolean sdkGetViabilityTest();
	public native int sdkSetUserAgentName(String Useragent);
	public native String sdkGetUserAgentName();
	// Supplementary Services Functions
	public native int sdkSetCallWaitingFlag(boolean flag);
	public native boolean sdkGetCallWaitingFlag();
	public native int sdkSetClirFlag(boolean flag);
	public native boolean sdkGetClirFlag();
	public native int sdkSetAnonymousCallrej(boolean flag);
	public native boolean sdkGetAnonymousCallRej();
	public native int sdkSetCxferFlag(boolean flag);
	public native boolean sdkGetCxferFlag();
	public native int sdkSetThreewayConfFlag(boolean flag);
	public native boolean sdkGetThreewayConfFlag();
	public native int sdkSetAutoAnsrTimeout(int timeout);
	public native int sdkGetAutoAnsrTimeout();
	public native int sdkSetAutoAnswer(boolean flag);
	public native boolean sdkGetAutoAnswer();
	public native int sdkSetCallRedirection(int RedirestType);
	public native int sdkGetCallRedirection();
	public native int sdkSetCfwdAlways(boolean flag, String uri);
	public native String sdkGetCfwdAlways();
	public native int sdkSetCfwdOnBusy(boolean flag, String uri);

	public native String sdkGetCfwdOnBusy();
	public native int sdkSetCfwdOnNoAnswer(boolean flag, String uri, int timer);
	public native int sdkGetCfwdOnNoAnswerTimeout();
	public native String sdkGetCfwdOnNoAnswerNumber();
	public native int sdkSetDndFlag(boolean flag);
	public native boolean sdkGetDndFlag();
	public native int sdkSetVoiceMailNumber(String uri);
	public native String sdkGetVoiceMailNumber();
	// Codecs Priority Functions
	public native int sdkSetCodec(int codectype, boolean codecStatus,
			int priority);
	public native int sdkGetCodecPriority(int arrayid);
	public native boolean sdkIsEnableCodec(int codectype);
	// Extra Functions
	public native int sdkSetAudioMode(int mode);
	public native int sdkGetAudioMode();
	public native int sdkSetTelNumberHandling(int tel_num_handling);					  
	public native int sdkGetTelNumberHandling();
	public native int sdkSetDialStringFlag(int DialStringFlag);
	public native int sdkGetDialStringFlag();
	public native int sdkSetVideoFlag(int VideoFlag);
	public native int sdkGetVideoFlag();
	public native int sdkSetSipLocalPort(int LocalPort);
	public native int sdkGetSipLocalPort();
	public native int sdkSetCallHangupTime(int time);					 
	public native int sdkGetCallHangupTime();

	// CodecStatus Functions
	public native HsSdkCodecStruct[] getCodecData(); 
	public native int sdkGetHandoffStatus(String callstate, HsSdkHandOffStatusStruct hsSdkHandoff);

	// Contact Functios
	public native int sdkAddContact(HsSdkContactStruct contactdata);
	public native int sdkEditContact(HsSdkContactStruct contactdata);
	public native int sdkDeleteContact(HsSdkContactStruct contactdata);	
	public native int sdkUploadContactList();
	public native int sdkRetrieveContactList();
	public native int sdkGetContactList();	
	public native String[] sdkGetGroupList();
	public native HsSdkContactStruct[] sdkGetListOfContactsInAGroup(String groupName, HsSdkContactStruct contact);	
	public native int sdkDeleteContactFromGroup(HsSdkContactStruct contactdata, String groupname);
	public native int sdkAddContactToGroup(HsSdkContactStruct contactdata, String groupname);
	public native int sdkDeleteGroup(String groupname);									 
	public native int sdkAddGroup(String groupname);
	public native int sdkGetContactByUri(String uri, HsSdkContactStruct contactdata);
	public native void deleteGlobalReferences();

	/**
	 * Static, which lets the static CamPreviewRotate call it directly.
	 */
	public static native int sdkPreprocRotation(int orientation, int cameraId,
			int lcdOrientation);

	public native int sdkRemoteSurfaceChangedUpdate();

	public native int setLocalPresenceStatus(HsSdkPresenceStruct localpresence);	
	public native int getRemotePresenceStatus(HsSdkPresenceStruct remotepresence);
	public native int setPresenceRule(HsSdkPresenceInfoRulesStruct presencerules);	
	public native int setPersonalMessage(HsSdkPresenceStruct presence);
	public native int getPersonalMessage(HsSdkPresenceStruct presence);					
	public native int getLocalPresenceStatus(HsSdkPresenceStruct presence);
	
	public native int createChatSession(HsSdkIMStruct cslta);
	public native int sendChatStatus(HsSdkIMStruct cstct);
	public native int closeChat(HsSdkIMStruct clsslt);
	public native int setMessageArchivePath(String path);	

	public native int sendFlowEventSubscribe(HsSdkTerraEventStruct peruri,
			int flow, int time);
	public native int sendFlowEventUnSubscribe(HsSdkTerraEventStruct peruri,
				int flow, int time);

	/**
	 * eventStatus becomes what, eventCode goes into arg1 and eventId into arg2.
	 * obtainMessage(eventStatus) already sets what, so the next line writes the same value again.
	 */
	public static void showSysCallBackNotification(int eventId,
			int eventStatus, int eventCode) {
		Log.i("NATIVE", "showSysCallBackNotification() Event is" + eventStatus);
		Message msg = handlerSys.obtainMessage(eventStatus);
		msg.what = eventStatus;
		msg.arg1 = eventCode;
		msg.arg2 = eventId;
		handlerSys.sendMessage(msg);
	}
	/**
	 * Copies five fields into a new struct, so the message carries a separate object from
	 * eventObj. Any field not copied arrives with the value a new HsSdkRegInfoStruct starts with.
	 */
	public static void showRegCallBackNotification(HsSdkRegInfoStruct eventObj) {
		Log.i("NATIVE", "showRegCallBackNotification() Event is"
				+ eventObj.regStatus);
		HsSdkRegInfoStruct regData = new HsSdkRegInfoStruct();
		regData.regStatus = eventObj.regStatus;
		regData.displayname = eventObj.displayname;
		regData.caller = eventObj.caller;
		regData.reason = eventObj.reason;
		regData.currentNetworkIP = eventObj.currentNetworkIP;
		// regStatus fills what, arg1 and arg2 alike. sendToTarget throws NullPointerException when
		// handlerReg is unset.
		Message.obtain(handlerReg, regData.regStatus, regData.regStatus,
				regData.regStatus, regData).sendToTarget();
	}
	/**
	 * Unlike the registration and call callbacks, this posts eventObj itself rather than a copy,
	 * keyed by nwevent as what.
	 */
	public static void showNwkBackEventReceivedNotification(
			HsSdkNwkInfoStruct eventObj) {
		Log.i("NATIVE", "showNwkBackEventReceivedNotification() Event is" + eventObj.nwevent);
		Message msg = handlerNwkEvent.obtainMessage(eventObj.nwevent);
		msg.what = eventObj.nwevent;
		msg.obj = eventObj;
		Log.i("NATIVE", "showNwkBackEventReceivedNotification() Before msg.what:" + msg.what);
		handlerNwkEvent.sendMessage(msg);
		Log.i("NATIVE", "showNwkBackEventReceivedNotification() After msg.what:" + msg.what);
	}
	
	/**
	 * Builds a field-by-field copy of eventObj for the handler. A field added to
	 * HsSdkCallEventInfoStruct reaches the handler only if a matching copy line is added here.
	 * Otherwise it keeps the value a new struct starts with.
	 */
	public static void showCallCallBackEventReceivedNotification(HsSdkCallEventInfoStruct eventObj) {

		Log.i("NATIVE", "Enter *****showCallCallBackEventReceivedNotification*******msg.what******");

		HsSdkCallEventInfoStruct callData = new HsSdkCallEventInfoStruct();
		callData.callEvent = eventObj.callEvent;
		callData.callId2 = eventObj.callId2;
		callData.callId = eventObj.callId;
		callData.prevState = eventObj.prevState;
		callData.codecType = eventObj.codecType;
		callData.sendCodec = eventObj.sendCodec;
		callData.receiveCodec = eventObj.receiveCodec;
		callData.uri = eventObj.uri;
		callData.displayName = eventObj.displayName;
		callData.displayInfo = eventObj.displayInfo;
		callData.held = eventObj.held;
		callData.mute = eventObj.mute;
		callData.mode = eventObj.mode;
		callData.codingfmt = eventObj.codingfmt;
		callData.playApp = eventObj.playApp;
		callData.reasonCode = eventObj.reasonCode;
		callData.response = eventObj.response;
		callData.ringTone = eventObj.ringTone;
		callData.inConference = eventObj.inConference;
		callData.videoCall = eventObj.videoCall;
		callData.videoState = eventObj.videoState;
		callData.state = eventObj.state;

		// callEvent fills what, arg1 and arg2, so the handler can switch on any of them.
		Message.obtain(handlerCallEvent, callData.callEvent, callData.callEvent,
				callData.callEvent, callData).sendToTarget();
		Log.i("NATIVE", "Exit *****showCallCallBackEventReceivedNotification*******msg.what******" + callData.callEvent);
	}
	/**
	 * Posts an empty message, with what, arg1 and arg2 all 0 and no obj. The handler only learns
	 * that a contact event happened.
	 */
	public static void showContactBackEventReceivedNotification() {
		Log.i("NATIVE", "showContactBackEventReceivedNotification Event is");
		Message msg = handlerContactEvent.obtainMessage();
		handlerContactEvent.sendMessage(msg);
	}

	/**
	 * Declared here, but assigned in the public constructor along with the other handlers.
	 */
	static Handler handlerImEvent = null;
	/**
	 * The numbered IM callbacks post fixed what codes (HS_CHAT_MESSAGE_RECEIVED,
	 * HS_CHAT_STATUS_RECEIVED, HS_CHAT_RESPONSE_RECEIVED), so the handler can tell which payload
	 * shape obj holds. The message carries eventObj itself.
	 */
	public static void showImEventReceivedNotification1(HsSdkIMStruct eventObj){
		Message msg = handlerImEvent.obtainMessage();
		msg.what = HsSdkConstants.HS_CHAT_MESSAGE_RECEIVED;
		msg.obj= eventObj;
		handlerImEvent.sendMessage(msg);
	}
	public static void showImEventReceivedNotification2(HsSdkIMStruct eventObj){
		// what is overwritten with HS_CHAT_STATUS_RECEIVED after obtainMessage, so chatStatus
		// reaches the handler only through obj.
		Message msg = handlerImEvent.obtainMessage(eventObj.chatStatus,eventObj);
		msg.what = HsSdkConstants.HS_CHAT_STATUS_RECEIVED;
		msg.obj= eventObj;
		handlerImEvent.sendMessage(msg);
	}
	public static void showImEventReceivedNotification3(HsSdkIMStruct eventObj){
		Message msg = handlerImEvent.obtainMessage();
		msg.what = HsSdkConstants.HS_CHAT_RESPONSE_RECEIVED;
		msg.obj= eventObj;
		handlerImEvent.sendMessage(msg);
	}
	/**
	 * The event code passes straight through as what, with no obj. Setting what again after
	 * obtainMessage(event) rewrites the same value.
	 */
	public static void showImEventReceivedNotification(int event) {
		Log.i("NATIVE", "showImEventReceivedNotification() Event is" + event);
		Message msg = handlerImEvent.obtainMessage(event);
		msg.what = event;
		Log.i("NATIVE", "showImEventReceivedNotification() Before msg.what:" + msg.what);
		handlerImEvent.sendMessage(msg);
		Log.i("NATIVE", "showImEventReceivedNotification() After msg.what:" + msg.what);

	}

	/**
	 * Assigned in the public constructor. The presence callbacks below all post to it and throw
	 * NullPointerException while it is null.
	 */
	static Handler handlerPresenceEvent = null;

	/**
	 * The message carries eventObj itself, not a copy, so the handler sees any later change made
	 * to that object.
	 */
	public static void showPresenceEventReceivedNotification3(HsSdkPresenceStruct eventObj){
		Log.i("NATIVE", "showPresenceEventReceivedNotification##3 presence status is" + eventObj.presencetype);
		Log.i("NATIVE", "showPresenceEventReceivedNotification##3 uri is" + eventObj.uri);

		// presencetype is replaced by HS_PRESENCE_STATUS_CHANGE as what, so the handler reads it
		// from obj. The codes HS_LOCAL_PRESENCE_STATUS_CHANGE to HS_WATCHER_LIST_UPDATE tell the
		// presence callbacks apart.
		Message msg = handlerPresenceEvent.obtainMessage(eventObj.presencetype,eventObj);
		msg.what = HsSdkConstants.HS_PRESENCE_STATUS_CHANGE;
		msg.obj= eventObj;
		Log.i("NATIVE", "showPresenceEventReceivedNotification##3 Before msg.what:");
		handlerPresenceEvent.sendMessage(msg);
		Log.i("NATIVE", "showPresenceEventReceivedNotification##3 After msg.what:");
	}

	public static void showPresenceEventReceivedNotification2(HsSdkPresenceInfoRulesStruct eventObj){
		Log.i("NATIVE", "showPresenceEventReceivedNotification##2 default rule is" + eventObj.presenceruleaction);
		Log.i("NATIVE", "showPresenceEventReceivedNotification##2 uri is" + eventObj.uri);

		// As with HS_PRESENCE_STATUS_CHANGE, presenceruleaction reaches the handler only inside obj.
		Message msg = handlerPresenceEvent.obtainMessage(eventObj.presenceruleaction,eventObj);
		msg.what = HsSdkConstants.HS_NEW_USER_SUBSCRIPTION_REQUEST;
		msg.obj= eventObj;
		Log.i("NATIVE", "showPresenceEventReceivedNotification##2 Before msg.what:" + msg.what);
		handlerPresenceEvent.sendMessage(msg);
		Log.i("NATIVE", "showPresenceEventReceivedNotification##2 After msg.what:" + msg.what);
	}

	public static void showPresenceEventReceivedNotification4(HsSdkWatcherStruct eventObj){
		Log.i("NATIVE", "showPresenceEventReceivedNotification##4 watcher status is" + eventObj.watcherstatus);
		Log.i("NATIVE", "showPresenceEventReceivedNotification##4 uri is" + eventObj.uri);

		// watcherstatus reaches the handler only inside obj once what becomes HS_WATCHER_LIST_UPDATE.
		Message msg = handlerPresenceEvent.obtainMessage(eventObj.watcherstatus,eventObj);
		msg.what = HsSdkConstants.HS_WATCHER_LIST_UPDATE;
		msg.obj= eventObj;
		Log.i("NATIVE", "showPresenceEventReceivedNotification##4 Before msg.what:");
		handlerPresenceEvent.sendMessage(msg);
		Log.i("NATIVE", "showPresenceEventReceivedNotification##4 After msg.what:");
	}


	/**
	 * Carries no obj. The handler gets only the HS_LOCAL_PRESENCE_STATUS_CHANGE code, with arg1
	 * and arg2 left at 0.
	 */
	public static void showPresenceEventReceivedNotification() {
		Log.i("NATIVE", "showPresenceEventReceivedNotification without any event type in NATIVE");
		Message msg = handlerPresenceEvent.obtainMessage();
		msg.what = HsSdkConstants.HS_LOCAL_PRESENCE_STATUS_CHANGE;
		handlerPresenceEvent.sendMessage(msg);
	}
	/**
	 * The caller's code becomes what directly, with no payload, like the int overload of the IM
	 * callback.
	 */
	public static void showPresenceEventReceivedNotification(int event) {
		Log.i("NATIVE", "showPresenceEventReceivedNotification Event is" + event);
		Message msg = handlerPresenceEvent.obtainMessage(event);
		msg.what = event;
		Log.i("NATIVE", "showPresenceEventReceivedNotification Before msg.what:" + msg.what);
		handlerPresenceEvent.sendMessage(msg);
		Log.i("NATIVE", "showPresenceEventReceivedNotification After msg.what:" + msg.what);
	}

	/**
	 * Must be set before StartJCamera. The orientation listener is built with it, and
	 * GetSetOrientation reads the window manager through it.
	 */
	public static Context mContext = null;
	public static Camera camera = null;
	public static SurfaceHolder sdkPreviewHolder = null;
	/**
	 * 255 matches none of 0, 90 or 270, so after StartJCamera resets both fields the first real
	 * orientation reading always counts as a change.
	 */
	public static int CurrentOrientation = 255;
	public static int PreviousOrientation = 255;
	static Camera.Parameters parameters = null;
	/**
	 * 0 until the first preview frame of a camera session has applied the orientation, then 1.
	 */
	public static int flag = 0;
	public static OrientationEventListener listener = null;
	/**
	 * 1 only after startPreview has returned in StartJCamera or RestartCamera. It drops to 0 while
	 * restarting or stopping, and stays 0 if setPreviewDisplay throws.
	 */
	public static int camStatus = 0;
	/**
	 * Saved by StartJCamera. RestartCamera reopens with these, and CamPreviewRotate reads the
	 * sensor orientation of curCameraID.
	 */
	public static int curCameraID;
	public static int curWidth;
	public static int curHeight;
	public static int mOrientation;

	/**
	 * Turns a display rotation in degrees into two angles. The first is the camera frame angle,
	 * which is passed down to native code. The second is the LCD angle used for the on-screen
	 * preview. Does nothing without an open camera.
	 */
	public static synchronized void CamPreviewRotate(int rotation) {
		// update display orientation
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (camera == null) {
			return;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(curCameraID, info);
		int camera_orientation, LCD_orientation;
		// Camera ID 1 uses the mirrored formula. With info.orientation 270 and rotation 90,
		// camera_orientation is (270+90)%360 = 0 and LCD_orientation is (360-0)%360 = 0. With
		// rotation 0 they are 270 and 90.
		if (curCameraID == 1) {
			camera_orientation = (info.orientation + rotation) % 360;
			LCD_orientation = (360 - camera_orientation) % 360;
		} else {
			camera_orientation = (info.orientation - rotation + 360) % 360;
			LCD_orientation = camera_orientation;
		}

		// On API level 10 or lower, the preview is stopped and the camera is reopened through
		// RestartCamera with the new LCD angle. Higher levels change the display orientation in
		// place.
		if (currentapiVersion <= 10) {
			// Camera reconfig
			Log.e("LOG_TAG", "**********ANDROID VERSION GINGERBREAD***********");
			if (camera != null) {
				camera.stopPreview();
				Log.e("LOG_TAG", "**********CAMERA RESTART start***********");
				RestartCamera(LCD_orientation);
				Log.e("LOG_TAG", "**********CAMERA RESTART end***********");
			}

		} else {
			Log.e("LOG_TAG", "**********ANDROID VERSION ICS***********");
			// update lcd rotation degree
			if (camera != null) {
				camera.setDisplayOrientation(LCD_orientation);
			}
		}

		// PREPROCESS ROTATION updation
		sdkPreprocRotation(254, camera_orientation, curCameraID);
	}

	/**
	 * Maps the display rotation ROTATION_0 to 0 degrees, ROTATION_90 to 90, and ROTATION_270 or
	 * any unknown value to 270. Does nothing until a camera is open.
	 */
	public static synchronized void GetSetOrientation(Context context) {
		// The rotation is read before the camera check, so a Context is needed even when no camera
		// is open.
		final int rotationValue = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getOrientation();
		if (camera == null) {
			return;
		}

		switch (rotationValue) {
		case Surface.ROTATION_0:
			CurrentOrientation = 0;
			break;
		case Surface.ROTATION_90:
			CurrentOrientation = 90;
			break;
		case Surface.ROTATION_180:
			// upside-down keeps the previous orientation
			break;
		case Surface.ROTATION_270:
		default:
			CurrentOrientation = 270;
			break;
		}

		// Right after StartJCamera, both values are 255, so any first reading other than
		// ROTATION_180 triggers a rotation. A first ROTATION_180 leaves CurrentOrientation at 255,
		// and nothing happens. PreviousOrientation is updated only after CamPreviewRotate returns.
		if (CurrentOrientation != PreviousOrientation) {
			Log.e("LOG_TAG", "**********Orientation Changed ******************"
					+ CurrentOrientation);
			CamPreviewRotate(CurrentOrientation);
			PreviousOrientation = CurrentOrientation;
		}
	}

	/**
	 * Releases and reopens curCameraID at the saved width and height, then restarts the preview at
	 * the given LCD angle. Needs a non-null camera and the listener created by StartJCamera. The
	 * listener is off from release until the end, so no orientation event is handled while the
	 * camera is replaced.
	 */
	public static synchronized void RestartCamera(int LCD_orientation) {
		int width = curWidth;
		int height = curHeight;
		// Cleared first, and set back to 1 only after startPreview, so camStatus stays 0 if the
		// reopen yields no camera or setPreviewDisplay throws.
		camStatus = 0;
		camera.release();
		camera = null;
		Log.e("LOG_TAG", "**********RestartCamera******************");
		Log.e("LOG_TAG", "**********RestartCamera******************");
		Log.e("LOG_TAG", "**********RestartCamera******************");
		listener.disable();
		camera = Camera.open(curCameraID);
		if (camera != null) {
			try {
				parameters = camera.getParameters();
				sizes = parameters.getSupportedPictureSizes();
				size = sizes.get(0);
				parameters.setPreviewSize(width, height);
				camera.setParameters(parameters);
				int num_frame = 4; // setup ringbuffer between native and JAVA layer
				// One frame at 12 bits per pixel. At 640x480 this is 640*480*3/2 = 460800 bytes,
				// and four of them form the buffer ring that onPreviewFrame recycles.
				int buffer_size = width * height * 3 / 2;
				byte[] buffer = null;
				for (int ii = 0; ii < num_frame; ii++) {
					buffer = new byte[buffer_size];
					camera.addCallbackBuffer(buffer);
					Log.e("LOG_TAG",
							"**********Callback buffer registration******************");
				}
				camera.setPreviewDisplay(sdkPreviewHolder);
				camera.setPreviewCallbackWithBuffer(NativeInstance);
				// On this path the display orientation is set before startPreview.
				camera.setDisplayOrientation(LCD_orientation);
				camera.startPreview();
				camStatus = 1;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Re-enabled even when the reopen failed, so later orientation events still arrive. They
		// return early while camera is null.
		listener.enable();
	}

	/**
	 * Opens a camera, queues four frame buffers and starts the preview, then creates and enables a
	 * new orientation listener. The tmp_camera argument is replaced: ID 0 when the device has one
	 * camera, otherwise ID 1.
	 */
	public static synchronized void StartJCamera(int tmp_camera, int width,
			int height, int fps) {
		Log.e("LOG_TAG", "**********StartJCam*********** device_id" + tmp_camera);
		CurrentOrientation = 255;
		PreviousOrientation = 255;
		// Reset so the first frame of this session applies the orientation again.
		flag = 0;
		cameraCount = Camera.getNumberOfCameras();
		Log.e("LOG_TAG", "**** cameraCount ******* " + cameraCount);
		if(cameraCount == 1){
			camera = Camera.open(0);
			tmp_camera = 0;
		}else{
			tmp_camera = 1;
			camera = Camera.open(tmp_camera);
		}
		curCameraID = tmp_camera;
		curWidth = width;
		curHeight = height;

		if (camera != null) {
			try {
				int i = 0;
				int num_frame = 4; // setup ringbuffer between native and JAVA layer
				byte[] buffer = null;
				parameters = camera.getParameters();
				sizes = parameters.getSupportedPictureSizes();
				size = sizes.get(0);
				parameters.setPreviewSize(width, height);
				camera.setParameters(parameters);
				// Same 12-bit-per-pixel frame size as in RestartCamera. For example, 320x240 gives
				// 115200 bytes per buffer.
				int buffer_size = width * height * 3 / 2;
				for (i = 0; i < num_frame; i++) {
					buffer = new byte[buffer_size];
					camera.addCallbackBuffer(buffer);
					Log.e("LOG_TAG",
							"**********Callback buffer registration******************");
				}
				camera.setPreviewDisplay(sdkPreviewHolder);
				// No display orientation is set here. The first frame calls GetSetOrientation, and
				// because both orientations are 255 that call rotates the preview.
				camera.setPreviewCallbackWithBuffer(NativeInstance);
				camera.startPreview();
				camStatus = 1;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// A new listener replaces the reference on every start. It checks camera itself, because
		// events can arrive after StopJCamera has cleared it.
		listener = new OrientationEventListener(
				Native.mContext, SensorManager.SENSOR_DELAY_UI) {
			@Override
			public void onOrientationChanged(int orientation) {
				if (camera == null) {
					return;
				}
				GetSetOrientation(mContext);
			}
		};
		listener.enable();
	}

	/**
	 * Does nothing when no camera is open. The listener is disabled before the preview stops, so
	 * no orientation event is handled during release.
	 */
	public static synchronized void StopJCamera() {
		Log.e("LOG_TAG", "**********StopJCamera ****************** camera:"
				+ camera);

		if (camera != null) {
			Log.e("LOG_TAG", "**********StopJCamera invoked ******************");
			Log.e("LOG_TAG", "**********StopJCamera invoked ******************");
			Log.e("LOG_TAG", "**********StopJCamera invoked ******************");
			camStatus = 0;
			listener.disable();
			camera.stopPreview();
			camera.release();
			camera = null;
			Log.e("LOG_TAG", "**********StopJCamera over ******************");
			Log.e("LOG_TAG", "**********StopJCamera over ******************");
			Log.e("LOG_TAG", "**********StopJCamera over ******************");
		}
	}

	/**
	 * Points the running preview at the current sdkPreviewHolder, so sdkPreviewHolder must already
	 * hold the new surface. Skipped unless camStatus is 1.
	 */
	public synchronized void NewPreviewSurfaceAttach() {
		// set pre surface
		if (camera == null) {
			return;
		}
		if (camStatus == 1) {
			try {
				camera.setPreviewDisplay(sdkPreviewHolder);
				camera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Synchronized on the instance, so frames are handed down one at a time.
	 */
	public synchronized native void sdkProvideCameraFrame(byte[] video_frame,
			int video_frame_len);

	/**
	 * Passes each frame to the native layer, then returns the buffer to the camera. This keeps the
	 * four-buffer ring in use. With callback buffers, the camera delivers no frame when no buffer
	 * is queued, so without the return the frames would stop after four.
	 */
	public void onPreviewFrame(byte[] data, Camera camera) {

		sdkProvideCameraFrame(data, data.length);
		camera.addCallbackBuffer(data);
		// Only the first frame of a session triggers the orientation check here. Later changes
		// come through the listener.
		if (flag == 0) {
			GetSetOrientation(mContext);
			flag = 1;
		}
	}

	// Alarm CallBack Functionality
	public synchronized native void hsAlarmCallback();

	/**
	 * Posts what 1, with the delay boxed as a Long in obj, and returns 1 whether or not a handler
	 * is registered. The delay is not interpreted here. With no handler the request is dropped.
	 */
	public synchronized static int alarmCreate(long delay) {// alarm create
		Log.d(LOG_TAG, "alarmCreate" + delay);
		if (handlerAlarm != null) {
			Message msg = handlerAlarm.obtainMessage(1);
			msg.obj = delay;
			handlerAlarm.sendMessage(msg);
		}
		return 1;
	}

	// alarm delete
	public static synchronized void alarmDelete() {
		Log.d(LOG_TAG, "alaram delete");
		if (handlerAlarm != null) {
			// what 0 tells the alarm handler to delete. Like alarmCreate, this does nothing when
			// no handler is registered.
			Message message = handlerAlarm.obtainMessage(0);
			handlerAlarm.sendMessage(message);
		}
	}

	/**
	 * Replaces any earlier handler. Passing null silently turns alarm create and delete into
	 * no-ops.
	 */
	public void registerAlarmCallBack(Handler handler) {
		handlerAlarm = handler;
	}

}
