/*
 * Presence data passed to native presence calls; displayName holds ints.
 */
package com.galravex.voip;

public class HsSdkPresenceStruct {
	public int presencetype;
	public String uri;
	public int[] displayName;
	public String note;
}
