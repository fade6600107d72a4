package com.galravex.voip;

/**
 * 
 * <Description>
 * Registration status, information of the callee, registered
 * username is stored in this structure.
 * </Description>
 */
public class HsSdkRegInfoStruct {
	/**
	 * All fields are public and start as null or 0 until set.
	 */
	public int regStatus;
	public String displayname; 
	public String reason;
	public String caller;
	public String currentNetworkIP;
}
