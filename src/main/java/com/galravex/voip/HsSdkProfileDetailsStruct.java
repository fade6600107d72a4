package com.galravex.voip;

/**
 * 
 * <Description>
 * Structure used for storing user profile details.
 * </Description>
 */

public class HsSdkProfileDetailsStruct {
	public String displayName;	
	public String publicProfile;	
	public String privateProfile;
	/**
	 * Public like every field here, so any code holding the struct can read it.
	 */
	public String password;		
}
