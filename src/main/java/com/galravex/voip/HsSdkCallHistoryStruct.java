package com.galravex.voip;

/**
 * Plain record for one history entry; date is kept as text.
 */
public class HsSdkCallHistoryStruct {

    public String remoteURI; //remote uri for the call.
    public int callType; //type of the call.
    public String date; //timestamp for the call.


}
