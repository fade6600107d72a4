/*
 * Exposes SIP account, network traversal and calling-feature settings through one shared instance,
 * forwarding each call to the Native object and returning its result. Many setters first reject a
 * null string or a negative number, logging the problem and returning -1 without calling native.
 * The remaining methods pass their arguments straight through, except that the three
 * call-forwarding number getters turn an empty string into null. Callers obtain the object through
 * getInstance, which creates it on first use under the class lock.
 */
package com.galravex.voip;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class HsSdkSettings {

    private static final String LOG_TAG = "HsSdkSettings";

    /**
     * Returned by every local validation failure below; native results pass through unchanged, so
     * a caller receives one plain int for both cases.
     */
    private static final int INVALID = -1;
    /**
     * Lower bound for numeric options: values below it are rejected, while zero itself is accepted
     * and forwarded to native.
     */
    private static final int ZERO = 0;

    /**
     * Lazily created single instance, read and written only inside the synchronized getInstance,
     * so two threads calling it first at the same moment still share one object.
     */
    private static HsSdkSettings SettingsInstance = null;

    private HsSdkSettings() {

    }

    /**
     * Synchronized on the class so the null check and the construction happen as one step; every
     * later call still takes the lock but just returns the stored object.
     */
    public static synchronized HsSdkSettings getInstance() {
        if (SettingsInstance == null) {
            SettingsInstance = new HsSdkSettings();
        }
        return SettingsInstance;
    }

    /**
     * Instance field initializer, so Native.getInstance() runs when getInstance builds the
     * singleton; every method below delegates through this reference.
     */
    private Native nativeInterface = Native.getInstance();

    /**
     * Hands the caller's struct to sdkGetDomainDetails and returns its status, or -1 for a null
     * struct without reaching native.
     */
    public int Flow_SIP_getDomainDetails(HsSdkDomainParamsStruct domainObject) {

        // Effectively a null check: any non-null argument of the declared parameter type passes
        // the instanceof test.
        if ((domainObject == null) || (!(domainObject instanceof HsSdkDomainParamsStruct))) {
            Log.d(LOG_TAG, "profile == null || password == null"
                    + "Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkGetDomainDetails(domainObject);
        return ret;
    }

    /**
     * Passes the domain object to sdkSetDomainDetails and returns native's status, or -1 when the
     * object is null.
     */
    public int Flow_SIP_createDomain(HsSdkDomainParamsStruct domainObject) {
        // Logging runs before validation, so it is guarded on its own to avoid reading domainName
        // and domainPort from a null object.
        if (domainObject != null) {
            Log.d(LOG_TAG, "Flow_SIP_setDomainDetails method start::: domain name is::"
                    + domainObject.domainName);
            Log.d(LOG_TAG, "::domain port is::" + domainObject.domainPort);
        }

        if ((domainObject == null) || (!(domainObject instanceof HsSdkDomainParamsStruct))) {
            Log.d(LOG_TAG, "(domainObject == null) ||"
                    + " (!(domainObject instanceof HsSdkDomainParamsStruct))"
                    + "Error :Please pass proper values");
            return INVALID;
        }
        Log.d(LOG_TAG, "Flow_SIP_setDomainDetails ");
        if (nativeInterface == null) {
            Log.d(LOG_TAG, "nativeInterface is null");
        }
        int ret = nativeInterface.sdkSetDomainDetails(domainObject);
        return ret;
    }

    /**
     * Unlike the domain getter, there is no null check here: the struct goes straight to native.
     */
    public int Flow_SIP_getProfileDetails(HsSdkProfileDetailsStruct profileObj) {
        int ret = nativeInterface.sdkGetProfileDetails(profileObj);
        return ret;

    }

    /**
     * Native receives publicProfile, privateProfile, password, displayName, so password and
     * privateProfile trade places relative to this signature. displayName is not checked and may
     * reach native as null.
     */
    public int Flow_SIP_createProfile(String publicProfile,
            String password,
            String privateProfile, String displayName) {
        if ((publicProfile == null)
                || (privateProfile == null)
                || (password == null)) {
            Log.d(LOG_TAG, "(publicProfile == null) || (privateProfile == null) || "
                    + "(password == null)"
                    + "Error :Please pass proper values");
            return INVALID;
        } else {
            int ret = nativeInterface.sdkSetProfileDetails(publicProfile,
                    privateProfile, password, displayName);
            return ret;
        }
    }

    /**
     * Pass-through getter with no local caching; each call asks native again.
     */
    public String Flow_SIP_getDomainAddress() {
        String ret = nativeInterface.sdkGetDomainAddr();
        return ret;

    }

    public int Flow_SIP_getDomainPort() {
        int ret = nativeInterface.sdkGetDomainPort();
        return ret;
    }

    /**
     * Only a null address is rejected; the port is not range-checked, so 0 or 70000 reaches
     * native. The STUN, TURN, viability and ALG server setters below follow the same rule.
     */
    public int Flow_SIP_setProxyAddress(String proxyAddr, int proxyPort) {
        if (proxyAddr == null) {
            Log.d(LOG_TAG, "(proxyAddr == null)" + "Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetProxyAddr(proxyAddr, proxyPort);
        return ret;
    }

    public String Flow_SIP_getProxyAddress() {
        String ret = nativeInterface.sdkGetProxyAddr();
        return ret;
    }

    public int Flow_SIP_getProxyPort() {
        int ret = nativeInterface.sdkGetProxyPort();
        return ret;
    }

    public int Flow_SIP_setStunAddress(String stunAddr, int port) {
        if (stunAddr == null) {
            Log.d(LOG_TAG, "(stunAddr == null)" + "Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetStunAddr(stunAddr, port);
        return ret;
    }

    public String Flow_SIP_getStunAddress() {
        String ret = nativeInterface.sdkGetStunAddr();
        return ret;
    }

    public int Flow_SIP_getStunPort() {
        int ret = nativeInterface.sdkGetStunPort();
        return ret;

    }

    /**
     * As with the proxy setter, the address must be non-null and the port is forwarded as given.
     */
    public int setTurnAddress(String TurnAddr, int TurnPort) {
        if (TurnAddr == null) {
            Log.d(LOG_TAG, "(TurnAddr == null)" + "Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetTurnAddr(TurnAddr, TurnPort);
        return ret;
    }

    public String getTurnAddress() {
        String ret = nativeInterface.sdkGetTurnAddr();
        return ret;
    }

    public int getTurnPort() {
        int ret = nativeInterface.sdkGetTurnPort();
        return ret;
    }

    /**
     * Only the username must be non-null; the password is forwarded even when null.
     */
    public int setTurnCredentials(String turnUserName, String turnPwd) {
        if (turnUserName == null) {
            Log.d(LOG_TAG, "(turnUserName == null)" + "Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetTurnCredentials(turnUserName, turnPwd);
        return ret;
    }

    public String getTurnUsername() {
        String ret = nativeInterface.sdkGetTurnUsername();
        return ret;
    }

    public String getTurnPwd() {
        String ret = nativeInterface.sdkGetTurnPwd();
        return ret;
    }

    /**
     * Boolean toggles such as this have nothing to validate, so they always reach native and
     * return its int status.
     */
    public int enableNatTraversal(boolean natTraversal) {
        int ret = nativeInterface.sdkSetNatTraversal(natTraversal);
        return ret;
    }

    public boolean isNatTraversalEnabled() {
        boolean ret = nativeInterface.sdkGetNatTraversal();
        return ret;
    }

    /**
     * Returns -1 for a null domain; otherwise the int that sdkIsDomainActive reports, not a
     * boolean.
     */
    public int isDomainActive(String domain) {
        if (domain == null) {
            Log.d(LOG_TAG, "(domain == null)" + "Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkIsDomainActive(domain);
        return ret;
    }

    /**
     * Only negative modes are rejected; any non-negative value, including ones native may not
     * know, is forwarded for native to interpret.
     */
    public int setTurnOperationMode(int turnOpMode) {
        if (turnOpMode < ZERO) {
            Log.d(LOG_TAG, "(turnOpMode < ZERO)" + "Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetTurnOperationMode(turnOpMode);
        return ret;
    }

    public int getTurnOperationMode() {
        int ret = nativeInterface.sdkGetTurnOperationMode();
        return ret;
    }

    /**
     * Same rule as the operation mode: negatives return -1, everything else goes to native.
     */
    public int setTurnProtocolMode(int turnPmode) {
        if (turnPmode < ZERO) {
            Log.d(LOG_TAG, "(turnPmode < ZERO)" + "Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetTurnProtocolMode(turnPmode);
        return ret;
    }

    public int getTurnProtocolMode() {
        int ret = nativeInterface.sdkGetTurnProtocolMode();
        return ret;

    }

    /**
     * Only displayName is checked; publicUsername is forwarded unchecked, and native receives
     * displayName first.
     */
    public int Flow_SIP_setDisplayName(String displayName, String publicUsername) {
        if (displayName == null) {
            Log.d(LOG_TAG, "(displayName == null)" + "Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetDisplayname(displayName, publicUsername);
        return ret;
    }

    public String Flow_SIP_getDisplayName(String publicUsername) {
        String ret = nativeInterface.sdkGetDisplayname(publicUsername);
        return ret;
    }

    /**
     * Reads the URI for the given username through sdkGetPublicURI; the argument is not checked.
     */
    public String Flow_SIP_getPublicUsername(String publicUsername) {
        String ret = nativeInterface.sdkGetPublicURI(publicUsername);
        return ret;
    }

    /**
     * Both names are required. Native takes them in the reverse order, privateUsername first, then
     * publicUsername.
     */
    public int Flow_SIP_setPrivateUsername(String publicUsername, String privateUsername) {
        if (privateUsername == null || (publicUsername == null)) {
            Log.d(LOG_TAG, "(privateUsername == null) || (publicUsername == null)"
                    + "Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetPrivateURI(privateUsername, publicUsername);
        return ret;
    }

    public String Flow_SIP_getPrivateUsername(String publicUsername) {
        String ret = nativeInterface.sdkGetPrivateURI(publicUsername);
        return ret;
    }

    /**
     * Same reversal as the private-username setter: native receives pwd before publicUsername.
     */
    public int Flow_SIP_setPassword(String publicUsername, String pwd) {
        if (pwd == null || (publicUsername == null)) {
            Log.d(LOG_TAG, "(pwd == null) || ( publicUsername == null ) "
                    + "Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetPwd(pwd, publicUsername);
        return ret;
    }

    public String Flow_SIP_getPassword(String profile) {
        String ret = nativeInterface.sdkGetPwd(profile);
        return ret;
    }

    public String getViabilityServerIP() {
        String ret = nativeInterface.sdkGetViabilityServerIP();
        return ret;

    }

    public int getViabilityServerPort() {
        int ret = nativeInterface.sdkGetViabilityServerPort();
        return ret;
    }

    /**
     * Only the server address is validated; the port is forwarded as given.
     */
    public int setViabilityServer(String serverIp, int port) {
        if (serverIp == null) {
            Log.d(LOG_TAG, "(serverIp == null)" + "Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetViabilityServer(serverIp, port);
        return ret;
    }

    public int setAlgDetectionServer(String server, int port) {
        if (server == null) {
            Log.d(LOG_TAG, "(server == null)" + "Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetAlgDetectionServer(server, port);
        return ret;
    }

    public String getAlgDetectionServerIP() {
        String ret = nativeInterface.sdkGetAlgDetectionServerIP();
        return ret;

    }

    public int getAlgDetectionServerPort() {
        int ret = nativeInterface.sdkGetAlgDetectionServerPort();
        return ret;
    }

    /**
     * Negative technique values return -1; zero and above go to native unchanged.
     */
    public int setNatTraversalTechnique(int nattech) {
        if (nattech < ZERO) {
            Log.d(LOG_TAG, "nattech < ZERO" + "Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetNattraversalTechnique(nattech);
        return ret;
    }

    public int getNatTraversalTechnique() {
        int ret = nativeInterface.sdkGetNattraversalTechnique();
        return ret;
    }

    /**
     * Same non-negative rule as the NAT traversal technique setter.
     */
    public int setAlgDetectionTechnique(int algtech) {
        if (algtech < ZERO) {
            Log.d(LOG_TAG, "algtech < ZERO" + "Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetAlgdetectionTechnique(algtech);
        return ret;
    }

    public int getAlgDetectionTechnique() {
        int ret = nativeInterface.sdkGetAlgdetectionTechnique();
        return ret;
    }

    /**
     * Zero passes this check and is forwarded; only negative refresh times, for example -1, are
     * rejected.
     */
    public int Flow_SIP_setRegistrationRefreshTime(int time) {
        if (time < ZERO) {
            Log.d(LOG_TAG, "time < ZERO" + "Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetRegistrationRefreshTime(time);
        return ret;
    }

    public int Flow_SIP_getRegistrationRefreshTime() {
        int ret = nativeInterface.sdkGetRegistrationRefreshTime();
        return ret;
    }

    public int enableViabilityTest(boolean test) {
        int ret = nativeInterface.sdkSetViabilityTest(test);
        return ret;
    }

    public boolean isViabilityTestEnabled() {
        boolean ret = nativeInterface.sdkGetViabilityTest();
        return ret;
    }

    /**
     * Null returns -1; any other string, including an empty one, is forwarded.
     */
    public int Flow_SIP_setUserAgentName(String userAgentName) {

        if (userAgentName == null) {
            Log.d(LOG_TAG, "(userAgentName == null) Error :Please pass proper values");
            return INVALID;
        } else {
            int ret = nativeInterface.sdkSetUserAgentName(userAgentName);
            return ret;
        }
    }

    public String Flow_SIP_getUserAgentName() {
        String ret = nativeInterface.sdkGetUserAgentName();
        return ret;
    }

    public int enableCallWaiting(boolean flag) {
        int ret = nativeInterface.sdkSetCallWaitingFlag(flag);
        return ret;
    }

    public boolean isCallWaitingEnabled() {
        boolean ret = nativeInterface.sdkGetCallWaitingFlag();
        return ret;

    }

    public int enableCLIR(boolean clirFlag) {
        int ret = nativeInterface.sdkSetClirFlag(clirFlag);
        return ret;
    }

    public boolean isCLIREnabled() {
        boolean ret = nativeInterface.sdkGetClirFlag();
        return ret;
    }

    public int enableAnonymousCallRejection(boolean anonymousCallRej) {
        int ret = nativeInterface.sdkSetAnonymousCallrej(anonymousCallRej);
        return ret;
    }

    public boolean isAnonymousCallRejectionEnabled() {
        boolean ret = nativeInterface.sdkGetAnonymousCallRej();
        return ret;
    }

    public int enableCallTransfer(boolean cxferFlag) {
        int ret = nativeInterface.sdkSetCxferFlag(cxferFlag);
        return ret;
    }

    public boolean isCallTransferEnabled() {
        boolean ret = nativeInterface.sdkGetCxferFlag();
        return ret;
    }

    public int enableThreeWayConference(boolean threewayConfFlag) {
        int ret = nativeInterface.sdkSetThreewayConfFlag(threewayConfFlag);
        return ret;
    }

    public boolean isThreeWayConferenceEnabled() {
        boolean ret = nativeInterface.sdkGetThreewayConfFlag();
        return ret;
    }

    /**
     * A timeout of 0 is accepted and forwarded; only negative values return -1.
     */
    public int setAutoAnswerTimeout(int autoAnsrTimeout) {
        if (autoAnsrTimeout < ZERO) {
            Log.d(LOG_TAG, "(autoAnsrTimeout < ZERO) Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetAutoAnsrTimeout(autoAnsrTimeout);
        return ret;
    }

    public int getAutoAnswerTimeout() {
        int ret = nativeInterface.sdkGetAutoAnsrTimeout();
        return ret;
    }

    public int enableAutoAnswer(boolean autoAnswer) {
        int ret = nativeInterface.sdkSetAutoAnswer(autoAnswer);
        return ret;

    }

    public boolean isAutoAnswerEnabled() {
        boolean ret = nativeInterface.sdkGetAutoAnswer();
        return ret;

    }

    /**
     * Only negative options are rejected; the meaning of each non-negative value is left to
     * native.
     */
    public int setCallRedirection(int redirectOpt) {
        if (redirectOpt < ZERO) {
            Log.d(LOG_TAG, "(redirectOpt < ZERO) Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetCallRedirection(redirectOpt);
        return ret;
    }

    public int getCallRedirection() {
        int ret = nativeInterface.sdkGetCallRedirection();
        return ret;
    }

    /**
     * The number is required only when forwarding is being turned on; with flag false a null
     * number still reaches native, so setCallForwardAlways(false, null) calls
     * sdkSetCfwdAlways(false, null).
     */
    public int setCallForwardAlways(boolean flag, String number) {
        if (flag && number == null) {
            Log.d(LOG_TAG, "(number == null) Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetCfwdAlways(flag, number);
        return ret;

    }

    /**
     * An empty string from native is returned as null, and a null result stays null, so callers
     * see null in both cases; any other value is returned unchanged.
     */
    public String getCallForwardAlways() {
        String ret = nativeInterface.sdkGetCfwdAlways();

        if ("".equals(ret)) {
            return null;
        } else {
            return ret;
        }
    }

    /**
     * Same rule as forward-always: a null number is refused only when flag is true.
     */
    public int setCallForwardOnBusy(boolean flag, String number) {
        if (flag && number == null) {
            Log.d(LOG_TAG, "(number == null) Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetCfwdOnBusy(flag, number);
        return ret;
    }

    /**
     * Maps an empty native result to null, as the forward-always getter does.
     */
    public String getCallForwardOnBusy() {
        String ret = nativeInterface.sdkGetCfwdOnBusy();

        if ("".equals(ret)) {
            return null;
        } else {
            return ret;
        }
    }

    /**
     * When enabling, both a non-null number and a non-negative timeout are needed; when disabling
     * neither is checked, so (false, null, -5) still reaches native.
     */
    public int setCallForwardOnNoAnswer(boolean flag, String number,
            int timeout) {

        if (flag && ((number == null) || (timeout < ZERO))) {
            Log.d(LOG_TAG, "(number == null) || (timeout < ZERO) Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetCfwdOnNoAnswer(flag, number, timeout);
        return ret;
    }

    /**
     * Empty string becomes null here as well; the timeout is read separately below.
     */
    public String getCallForwardOnNoAnswerNumber() {
        String ret = nativeInterface.sdkGetCfwdOnNoAnswerNumber();

        if ("".equals(ret)) {
            return null;
        } else {
            return ret;
        }

    }

    /**
     * Returned as the raw int from native, with no mapping.
     */
    public int getCallForwardOnNoAnswerTimeout() {
        int ret = nativeInterface.sdkGetCfwdOnNoAnswerTimeout();
        return ret;
    }

    public int enableDnD(boolean dndFlag) {
        int ret = nativeInterface.sdkSetDndFlag(dndFlag);
        return ret;
    }

    public boolean isDnDEnabled() {
        boolean ret = nativeInterface.sdkGetDndFlag();
        return ret;
    }

    /**
     * Null returns -1; an empty number is forwarded as given.
     */
    public int setVoiceMailNumber(String voiceMailNumber) {
        if (voiceMailNumber == null) {
            Log.d(LOG_TAG, "(voiceMailNumber == null)" + "Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetVoiceMailNumber(voiceMailNumber);
        return ret;

    }

    public String getVoiceMailNumber() {
        String ret = nativeInterface.sdkGetVoiceMailNumber();
        return ret;
    }

    /**
     * Only the codec id is checked; option and priority are forwarded as given, and priority is
     * logged at info level.
     */
    public int setCodec(int codec, boolean option, int priority) {
        if (codec < ZERO) {
            Log.d(LOG_TAG, "(codec < ZERO)" + "Error :Please pass proper values");
            return INVALID;
        }
        Log.i(LOG_TAG, "****setCodecState  :::" + priority);
        int ret = nativeInterface.sdkSetCodec(codec, option, priority);
        return ret;
    }

    /**
     * The codec id is forwarded unchecked, including negative values that setCodec would refuse.
     */
    public int getCodecPriority(int codec) {
        int ret = nativeInterface.sdkGetCodecPriority(codec);
        return ret;
    }

    /**
     * Copies the native array into a new ArrayList in the same order, so the caller may add or
     * remove entries freely; the elements are the same objects native returned. A three-entry
     * array yields a list of size 3.
     */
    public List<HsSdkCodecStruct> getCodecList() {
        Log.d(LOG_TAG, "Inside getCodecList#######");
        int i = 0;

        List<HsSdkCodecStruct> list = new ArrayList<HsSdkCodecStruct>();
        HsSdkCodecStruct[] codeList = null;

        codeList = nativeInterface.getCodecData();
        Log.d(LOG_TAG, "Inside getCodecList#######size :" + codeList.length);

        for (i = 0; i < codeList.length; i++) {
            list.add(codeList[i]);
        }

        return list;

    }

    /**
     * Negative modes return -1; zero and above are forwarded.
     */
    public int setAudioMode(int mode) {
        if (mode < ZERO) {
            Log.d(LOG_TAG, "(mode < ZERO)" + "Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetAudioMode(mode);
        return ret;
    }

    public int getAudioMode() {
        int ret = nativeInterface.sdkGetAudioMode();
        return ret;
    }

    /**
     * Negative types return -1; other values go to native as given.
     */
    public int setTelephoneNumberHandling(int type) {
        if (type < ZERO) {
            Log.d(LOG_TAG, "(type < ZERO)" + "Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkSetTelNumberHandling(type);
        return ret;
    }

    public int getTelephoneNumberHandling() {
        int ret = nativeInterface.sdkGetTelNumberHandling();
        return ret;

    }

    /**
     * No range check here, unlike most int setters: any value, negative included, goes to native.
     */
    public int setDialStringType(int flag) {
        int ret = nativeInterface.sdkSetDialStringFlag(flag);
        return ret;
    }

    public int getDialStringType() {
        int ret = nativeInterface.sdkGetDialStringFlag();
        return ret;
    }

    /**
     * The hangup time is forwarded unchecked, so a negative value reaches native.
     */
    public int setCallHangupTime(int callhanguptime) {
        int ret = nativeInterface.sdkSetCallHangupTime(callhanguptime);
        return ret;
    }

    public int getCallHangupTime() {
        int ret = nativeInterface.sdkGetCallHangupTime();
        return ret;
    }

    public int getVideoFlag() {
        int ret = nativeInterface.sdkGetVideoFlag();
        return ret;
    }

    /**
     * The port is forwarded without a range check.
     */
    public int Flow_SIP_setLocalPort(int Port) {
        int ret = nativeInterface.sdkSetSipLocalPort(Port);
        return ret;
    }

    public int Flow_SIP_getLocalPort() {
        int ret = nativeInterface.sdkGetSipLocalPort();
        return ret;

    }

    /**
     * Any int flag reaches native; there is no validation.
     */
    public int setVideoFlag(int flag) {
        int ret = nativeInterface.sdkSetVideoFlag(flag);
        return ret;
    }

    /**
     * Only a null status object returns -1; ipaddr goes to native unchecked, even when null.
     */
    public int getHandoffStatus(String ipaddr, HsSdkHandOffStatusStruct Obj) {

        if ((Obj == null) || (!(Obj instanceof HsSdkHandOffStatusStruct))) {

            Log.d(LOG_TAG, "(domainObject == null) ||"
                    + " (!(domainObject instanceof HsSdkDomainParamsStruct))"
                    + "Error :Please pass proper values");
            return INVALID;
        }
        int ret = nativeInterface.sdkGetHandoffStatus(ipaddr, Obj);

        return ret;

    }

}
