/*
 * Chat message or session details passed to native chat calls; every field keeps its Java default
 * until set.
 */
package com.galravex.voip;

public class HsSdkIMStruct {
	public String Uri;
	public String sessionId;
	public String message;	 
	public boolean localMessage;
	public String timeStamp;	 
	public int partcipantsCount; 
	public String participantsUri;  
	public String remoteUri;
	public String title; 
	public int reasonCode; 
	public int reasonPhrase;
	public int timeDuration;		
	public int chatStatus;	
	public HsSdkIMStruct()
	{

	}
}
