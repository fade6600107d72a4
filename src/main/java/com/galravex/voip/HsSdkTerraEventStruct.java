/*
 * Holds one peer event as plain public fields: its event type, user-agent profile type, target
 * URI, device vendor, model and version, and a timeout, with nested enums for the two kinds.
 */
package com.galravex.voip;

public class HsSdkTerraEventStruct {

	public Flow_EventType flow_event;
	public Flow_Ua_ProfileType ua_profile_type;
	public String to_uri;
	public String vendor;
	public String model;
	public int timeout;
	public String version;

	public static enum Flow_Ua_ProfileType {
		FLOW_UA_TYPE_DEVICE, FLOW_UA_TYPE_USER, FLOW_UA_TYPE_LOCAL_NETWORK, FLOW_UA_TYPE_NONE
	}

	/**
	 * The different types of event published from the peer
	 */
	public static enum Flow_EventType {
		FLOW_PRESENCE,
		FLOW_DEVICEINFO,
		FLOW_PROFILE,
		FLOW_WATCHERINFO,
		FLOW_EVENT,
		FLOW_ASYNC_MESSAGE,
		FLOW_EVENTTYPE_MAX,
		FLOW_EVENT_ALL,
		FLOW_EVENT_NONE
	}

}
