package com.galravex.voip;

import android.util.Log;

public class HsSdkIM{

	private static HsSdkIM ImInstance = null;
	private HsSdkIM(){}

	/**
	 * Synchronized so concurrent first calls still create a single instance.
	 */
	public static synchronized HsSdkIM getInstance()
	{
		if(ImInstance == null) {
			ImInstance = new HsSdkIM();
		}
		return ImInstance;
	}

	static final String LOG_TAG = "ANDROID-SDK";

	private Native  nativeInterface = Native.getInstance(); 

	// Sends a message by creating a chat session in the native layer.
	public int Flow_SIP_sendMessage(HsSdkIMStruct obj)
	{
		// obj must not be null: this log line dereferences it before the native call is reached.
		Log.d(LOG_TAG, "remote uri in createChatSession is::"+obj.remoteUri);
		Log.d(LOG_TAG, "message in createChatSession is::"+obj.message);
		Log.d(LOG_TAG, "session id in createChatSession is::"+obj.sessionId);

		// The message goes out through createChatSession, and its return value is passed back
		// unchanged.
		int ret = nativeInterface.createChatSession(obj);

		Log.d(LOG_TAG, "return value in createChatSession is::"+ret);
		return ret;
	}

	/* <hs_sdk_2_0_2>
	 * <Description>
	 * This API is used by application to set message archive path
	 * in SDK.
	 * </Description>
	 * <Arg>
	 * filepath- contains message archive path
	 * </Arg>
	 * </hs_sdk_2_0_2>
	 */
	public int setMessageArchivePath(String filepath)
	{
		// The path is logged and passed to the native layer without any check.
		Log.d(LOG_TAG, "setMessageArchivePath is::"+filepath);

		int ret = nativeInterface.setMessageArchivePath(filepath);

		Log.d(LOG_TAG, "return value in setMessageArchivePath is::"+ret);
		return ret;
	}


	/* <hs_sdk_2_1_26>
	 * <Description>
	 * This API is used by application to close a chat session
	 * in SDK.
	 * </Description>
	 * <Arg>
	 * obj contains all details required for closing the chat
	 * sessionId- session id for that session
	 * </Arg>
	 * </hs_sdk_2_1_26>
	 */
	public int closeChat(HsSdkIMStruct obj) {
		// obj must not be null, or this line throws NullPointerException before closeChat runs.
		Log.d(LOG_TAG, "session id in closeChat is::"+obj.sessionId);

		int ret = nativeInterface.closeChat(obj);

		Log.d(LOG_TAG, "return value in closeChat is::"+ret);
		return ret;
	}
}
