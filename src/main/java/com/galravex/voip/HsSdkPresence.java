/*
 * Singleton front end that forwards presence requests to the shared Native instance. Each method
 * logs fields of its argument, makes one native call, logs the result and returns the native int
 * unchanged. A null argument throws NullPointerException in the first log line, before any native
 * call. getLocalPresenceStatus and getPersonalMessage log struct fields again after the call, so
 * any values the native side writes into the caller's struct show up there.
 */
package com.galravex.voip;

import android.util.Log;

public class HsSdkPresence {

	private static HsSdkPresence PresenceInstance = null;
	private HsSdkPresence(){}

	/**
	 * Creates the single instance on first use; synchronized so that two threads calling at once
	 * cannot each build one.
	 */
	public static synchronized HsSdkPresence getInstance()
	{
		if(PresenceInstance == null) {
			PresenceInstance = new HsSdkPresence();
		}
		return PresenceInstance;
	}
	static final String LOG_TAG = "ANDROID-SDK";
	/**
	 * Native bridge fetched once, when the singleton is constructed, and used by every method
	 * below.
	 */
	private Native  nativeInterface = Native.getInstance(); 
	public int getRemotePresenceStatus(HsSdkPresenceStruct obj) {
		Log.d(LOG_TAG, "uri in getRemotePresenceStatus is::"+obj.uri);
		Log.d(LOG_TAG, "displayname in getRemotePresenceStatus is::"+obj.displayName);
		Log.d(LOG_TAG, "presentype in getRemotePresenceStatus is::"+obj.presencetype);

		int ret = nativeInterface.getRemotePresenceStatus(obj);

		Log.d(LOG_TAG, "return value in getRemotePresenceStatus is::"+ret);
		return ret;
	}

	/**
	 * The native side receives the enum ordinals, not the enums, so reordering the constants of
	 * either enum changes the numbers sent. A null flow_event throws at the log line, and a null
	 * ua_profile_type throws at the call.
	 */
	public int sendFlowEvent(HsSdkTerraEventStruct obj) {
		Log.d(LOG_TAG, "to_uri in sendFlowEvent is::"+obj.to_uri);
		Log.d(LOG_TAG, "timeout in sendFlowEvent is::"+obj.timeout);
		Log.d(LOG_TAG, "Eventtype in sendFlowEvent is::"+obj.flow_event.ordinal());

		int ret = nativeInterface.sendFlowEventSubscribe(obj,obj.flow_event.ordinal(),obj.ua_profile_type.ordinal());

		Log.d(LOG_TAG, "return value in sendFlowEvent is::"+ret);
		return ret;
	}

	public int setLocalPresenceStatus(HsSdkPresenceStruct obj) {
		Log.d(LOG_TAG, "status in android sdk is::"+obj.presencetype);
		int ret = nativeInterface.setLocalPresenceStatus(obj);
		Log.d(LOG_TAG,"name to be set for Local presene is::" +ret);
		return ret;
	}

	public int getLocalPresenceStatus(HsSdkPresenceStruct obj) {
		Log.d(LOG_TAG, "getting local status in android sdk is$$$:"+obj.presencetype);
		int ret = nativeInterface.getLocalPresenceStatus(obj);
		Log.d(LOG_TAG, "name to be set for Local presene is@@@@@::"+obj.displayName);
		Log.d(LOG_TAG, "return value for getting Local presene is@@@@@::"+ret);
		return ret;
	}

	/**
	 * Takes the dedicated rule struct, unlike HsSdkPresenceInfoRules, which builds one from a
	 * presence struct.
	 */
	public int setPresenceRule(HsSdkPresenceInfoRulesStruct obj) {
		Log.d(LOG_TAG, "presence rules in android sdk action is::"+obj.presenceruleaction);
		Log.d(LOG_TAG, "presence rules in android sdk uri is::"+obj.uri);

		int ret = nativeInterface.setPresenceRule(obj);

		Log.d(LOG_TAG, "presence rules ret in android-sdk is::"+ret);
		return ret;
	}

	public int setPersonalMessage(HsSdkPresenceStruct obj) {
		Log.d(LOG_TAG, "setPersonaleMessage::status in android sdk is::"+obj.presencetype);
		int ret = nativeInterface.setPersonalMessage(obj);
		Log.d(LOG_TAG, "Retruned values from setPersonalmessage is::"+ret);
		return ret;
	}

	public int getPersonalMessage(HsSdkPresenceStruct obj) {
		Log.d(LOG_TAG, "getPersonaleMessage:default message in  android sdk is::"+obj.note);
		int ret = nativeInterface.getPersonalMessage(obj);
		Log.d(LOG_TAG, "Retruned values from getPersonalmessage is111::"+obj.note);
		Log.d(LOG_TAG, "Retruned values from getPersonalmessage is::"+ret);
		return ret;
	}

}
