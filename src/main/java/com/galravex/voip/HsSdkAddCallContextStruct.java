/*
 * Holds the display name, URI, mode and boolean flag for an added call.
 */
package com.galravex.voip;

public class HsSdkAddCallContextStruct {
	
	public String displayName;
	public String uri;
	public int callMode;
	public boolean callId;
	
     
};
