package com.galravex.voip;

/**
 * Used to store the handoff status of the current accesspoint.
 */
public class HsSdkHandOffStatusStruct {

	public String adpt_name;
	public int type;
	public String ipaddr1;
	public int ss;
	public int sq;
	public int qual;

	/**
	 * Package access only, so code outside com.galravex.voip cannot read or set these flags.
	 */
	boolean connected;
	boolean registered;
	boolean isCurrent;
	boolean isBlocked;
	int     blockReason;


}
