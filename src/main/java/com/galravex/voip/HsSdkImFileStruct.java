/*
 * Record of one file transfer's state; fields keep Java defaults until set.
 */
package com.galravex.voip;

public class HsSdkImFileStruct {

	public String URI;        
	public String FileName;
	public int FileSize;	    
	public int TransferState;
	public String ErrorString;
	public int TransferPercent;	
	public String tranxId;
	public HsSdkImFileStruct()
	{

	}

}
