package com.galravex.voip;

	/**
	* <Description>
	* Structure containing all the SIP domain parameters.
	* </Description>
	
	*/

public class HsSdkDomainParamsStruct {

	// Domain details
	public  String domainName;
	public  int domainPort;
	
	// SIP proxy details
	public  String sipProxy;
	public  int sipProxyPort;
	
	// STUN server details
	public  String stun;
	public  int stunPort;
	
	// TURN details
	public  String turnProxy;
	public  int turnProxyPort;
	/**
	 * Final instance fields, not static, so they can only be read through an object.
	 */
	public final int TTURN_OPERATION_SYNCHRONOUS = 1;
	public final int TURN_OPERATION_ASYNCHRONOUS = 2;
	public  int turnOperationMode;
	/**
	 * Also final and per instance; three values, 0 to 2.
	 */
	public final int TURN_PROTOCOL_DISABLE    = 0;
	public final int TURN_PROTOCOL_MIDCOM     = 1;
	public final int TURN_PROTOCOL_STUN_BEHAVE = 2;
	public  int turnProtocolMode;
	public String turnUserName;
	public  String turnPassword;
	
	//NAT Params
	public int enableNat;
	public  int sipNatTraversalOption;
	public int sipAlgDetectOption;
	
	// ALG Params 
	public  String sipAlgDetectServer;
	public int sipAlgDetectPort;
	
	//Connectivity check
	public int enableViability;
	public  String viabilityServer;
	public int viabilityPort;
	
	//Encryption parameters
	public final int SecureTransport = 1;
	public final int KeyexchangeProtocol = 1;
	public final int MacAlgorithm = 1;
	public final int CipherEncryption  = 1;
	
};
