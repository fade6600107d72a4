/*
 * Singleton that sets a presence rule by converting a presence struct into a rule struct.
 */
package com.galravex.voip;

public class HsSdkPresenceInfoRules {

	private static HsSdkPresenceInfoRules PresenceInfoRulesInstance = null;
	private HsSdkPresenceInfoRules(){}

	public static synchronized HsSdkPresenceInfoRules getInstance()
	{
		if(PresenceInfoRulesInstance == null) {
			PresenceInfoRulesInstance = new HsSdkPresenceInfoRules();
		}
		return PresenceInfoRulesInstance;
	}

	private Native  nativeInterface = Native.getInstance(); 
	/**
	 * The rule action is taken from presencetype, so callers encode the action there; the native
	 * code comes back unchanged.
	 */
	public int setPresenceRule(HsSdkPresenceStruct obj) {
		HsSdkPresenceInfoRulesStruct rule = new HsSdkPresenceInfoRulesStruct();
		rule.uri = obj.uri;
		rule.presenceruleaction = obj.presencetype;
		int ret = nativeInterface.setPresenceRule(rule);
		return ret;
	}

}
