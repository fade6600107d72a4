/*
 * Rule passed to native setPresenceRule: an action code and a target uri.
 */
package com.galravex.voip;

public class HsSdkPresenceInfoRulesStruct {

	public int presenceruleaction;
	public String uri;

}
