package com.galravex.voip;

/**
 * 
 * <Description>
 * This structure is used to store the Network information
 * of the device incase the nework state is changed.
 * </Description>
 */
public class HsSdkNwkInfoStruct {
	/**
	 * All fields are public and unset: Strings start null, ints start 0.
	 */
	public String ipaddress;
	public int nwType;
	public int nwevent;
	public String oldipaddress;
	public int nwStatus;
}
