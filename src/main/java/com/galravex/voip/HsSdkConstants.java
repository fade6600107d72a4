/*
 * Defines the integer codes shared across the VoIP layer. Flat result codes come first, then
 * nested holder classes that each group one kind of event, state or option, plus one real enum for
 * connection types. The flat result codes sit in numeric bands: single digits, 100s, 200s, 300s,
 * 1000s, 2000s, 3000s, 4000s and 5000s, with presence and chat event codes at 8000 and 9000.
 * Values in different nested classes overlap freely, so an int only has meaning together with the
 * group it was taken from.
 */
package com.galravex.voip;

/**
 * Interface fields are implicitly public, static and final, and nested classes are implicitly
 * public and static. A class that implements this interface can therefore name every code without
 * a qualifier, while other code writes HsSdkConstants.SUCCESS or
 * HsSdkConstants.eCallEvent.CALL_EVENT_HELD. These are compile-time constants, so Java inlines
 * their values into callers, and changing a value here only takes effect in callers that are
 * recompiled.
 */
public interface HsSdkConstants {

	/**
	 * Every other flat result code from VALIDATION_ERROR through INVALID_URI is positive. A caller
	 * can therefore test against SUCCESS (0) first and then look up any positive value in the
	 * bands below.
	 */
	public static final int SUCCESS = 0;
	public static final int FAILURE = -1;

	/* Validation error */
	public static final int VALIDATION_ERROR           = 1;
    public static final int INVALID_CALLID             = 2;
    /**
     * VIDEO_NOT_SUPPORTED (3) and VIDEO_SUPPORTED (4) share the 1 to 4 band with VALIDATION_ERROR,
     * so a check such as result != SUCCESS treats both of them as non-success.
     */
    public static final int VIDEO_NOT_SUPPORTED        = 3;
    public static final int VIDEO_SUPPORTED            = 4;

	/* Contact */
    public static final int CONTACT_ALREADY_PRESENT    = 100;
    public static final int CONTACT_NOT_PRESENT        = 101;

	/* Group */
    public static final int GROUP_NOT_PRESENT          = 200;
    public static final int GROUP_ALREADY_PRESENT      = 201;
    /**
     * Numbering jumps from 201 to 203, and no constant in this interface has the value 202.
     */
    public static final int UNABLE_TO_CREATE_DEFAULT_GROUP = 203;
    public static final int GROUP_LIST_EMPTY           = 204;
    public static final int LOCAL_CONTACTS_CACHE_EMPTY = 205;
    public static final int NO_CONTACTS_IN_THE_GROUP   = 206;

	/* Contact */
    public static final int NOT_FOUND                  = 300;
    public static final int INVALID_CONTACT            = 301;

    public static final int RECORDING_IS_IN_PROGRESS   = 302;
    public static final int RECORDING_IS_NOT_IN_PROGRESS = 303;
    public static final int MESSAGE_SEND_FAILED_DUE_TO_UNKNOWN_ERROR = 304;
	/* Presence error */
    public static final int INVALID_PRESENCE_RULE_IP_OR_PORT    = 1000;
    public static final int INVALID_XCAP_RESOURCE_IP_OR_PORT    = 1001;
    public static final int INVALID_XCAP_RESOURCE_URI           = 1002;
    public static final int INVALID_XCAP_PRESENCE_RULE_URI      = 1003;
    public static final int INVALID_HTTP_RESOURCE_SECURITY      = 1004;
    public static final int INVALID_HTTP_PRESENCE_RULE_SECURITY = 1005;
    public static final int PRESENCE_RULE_LIST_EMPTY            = 1006;
    public static final int PRESENCE_RULE_NOT_FOUND             = 1007;
    public static final int WATCHER_LIST_EMPTY                  = 1008;
    public static final int PRESENCE_STATUS_NOT_FOUND           = 1009;
    public static final int PRESENCE_STATUS_LIST_EMPTY          = 1010;

	/* Session */
    public static final int MAXIMUM_SESSIONS_REACHED            = 2000;
    public static final int INVALID_SESSION_ID                  = 2001;
    public static final int PARTICIPANTS_LIST_EMPTY             = 2002;
    public static final int PARAMETER_NULL                      = 2003;
    public static final int PARAMETER_INVALID                   = 2004;
    public static final int FILE_OPEN_FAILED                    = 2005;
    /* Validation error */
    public static final int INVALID_DATA               = 3000;
    public static final int INVALID_EVENT              = 3001;
    public static final int INVALID_CALLEE             = 3002;
    public static final int INVALID_CALLER             = 3003;
    public static final int INVALID_MODE               = 3004;
    public static final int INVALID_ANSWER_TYPE        = 3005;
    public static final int INVALID_DTMF_DIGIT         = 3006;
    public static final int INVALID_CALLBACK           = 3007;
    public static final int INVALID_CODEC              = 3008;

    public static final int THREAD_CREATE_FAIL         = 3009;
    public static final int VOIP_START_FAIL            = 3010;
    public static final int INVALID_TARGET             = 3011;
    public static final int ACTIVE_CALL_EXIST          = 3012;
    public static final int NO_MORE_CALLS_ALLOWED      = 3013;
    public static final int CONF_EXIST                 = 3014;
    public static final int CONF_NOT_EXIST             = 3015;
    public static final int CODEC_IS_NOT_ENABLED       = 3016;
    public static final int INVALID_VMAIL_URI          = 3017;
        /* Profile */
    public static final int INVALID_PROFILE            = 3018;
    public static final int NO_PROFILE_EXIST           = 3019;
    public static final int INVALID_DOMAIN             = 3020;
    public static final int INVALID_SIPPROXY           = 3021;
    public static final int INVALID_STUN               = 3022;
    public static final int INVALID_TURN               = 3023;
    public static final int INVALID_TURN_PROTOCOL_MODE = 3024;
    public static final int INVALID_TURN_USERNAME      = 3025;
    public static final int INVALID_TURN_PASSWORS      = 3026;
    public static final int INVALID_NAT_ENABLEOPT      = 3027;
    public static final int INVALID_NAT_TRAVERSALOPT   = 3028;
    public static final int INVALID_ALG_DETECTOPT      = 3029;
    public static final int INVALID_SIPALGDETECT_SERVER= 3030;
    public static final int INVALID_ALGSERVER_PORT     = 3031;
    public static final int INVALID_YBLTY_ENABLEOPT    = 3032;
    public static final int INVALID_YBLTY_SERVER       = 3033;
    public static final int INVALID_YBLTY_SERPORT      = 3034;
    public static final int INVALID_OTHER_PARAMS       = 3035;

    /**
     * For DOMAIN, SIPPROXY, STUN and TURN, each save-failure code is its INVALID_ counterpart plus
     * 982; for example, INVALID_DOMAIN 3020 plus 982 gives SAVE_DOMAIN_FAILED 4002. The offset
     * does not hold for NAT or other params (INVALID_OTHER_PARAMS 3035 against
     * SAVE_OTHER_PARAMS_FAILED 4007), so pairs should be matched by name, not by arithmetic.
     */
    public static final int CREATE_DOMAIN_FAILED       = 4000;
    public static final int DOMAIN_ALREADY_EXISTS      = 4001;
    public static final int SAVE_DOMAIN_FAILED         = 4002;
    public static final int SAVE_SIPPROXY_FAILED       = 4003;
    public static final int SAVE_STUN_FAILED           = 4004;
    public static final int SAVE_TURN_FAILED           = 4005;
    public static final int SAVE_NAT_OPTIONS_FAILED    = 4006;
    public static final int SAVE_OTHER_PARAMS_FAILED   = 4007;

        /* User Mode Params - Invalid Data */
    public static final int INVALID_OPMODE_TYPE        = 5000;
    public static final int SAVE_OPMODE_TYPE_FAILED    = 5001;
    public static final int INVALID_CSCONTOL_TYPE      = 5002;
    public static final int SAVE_OPMODE_CSCONTOL_FAILED= 5003;
    public static final int INVALID_OPMODE0_CALLONCELLDATA    = 5004;
    public static final int SAVE_OPMODE0_CALLONCELLDATA_FAILED= 5005;
    public static final int INVALID_OPMODE2_CALLONCELLDATA    = 5006;
    public static final int SAVE_OPMODE2_CALLONCELLDATA_FAILED= 5007;
    public static final int INVALID_OPMODE1_VOIPALLOW         = 5008;
    public static final int SAVE_OPMODE1_VOIPALLOW_FAILED     = 5009;
    public static final int INVALID_OPMODE2_CSALLOW           = 5010;
    public static final int SAVE_OPMODE2_CSALLOW_FAILED       = 5011;
    public static final int SAVE_OPMODE5_CSOPTION_FAILED      = 5012;
    public static final int INVALID_CELLDATA_CONTROL_TYPE     = 5013;
    public static final int SAVE_CELLDATA_CONTROL_TYPE        = 5014;
    public static final int INVALID_WIFI_CONTROL_TYPE         = 5015;
    public static final int SAVE_WIFI_CONTROL_TYPE            = 5016;
    public static final int SAVE_OPMODE_HOFF_PINGPONG_FAILED  = 5017;
    /**
     * Four signal-strength validation codes, 5018 to 5021, cover the WIFI, WIMAX, CELL and
     * CELLDATA levels in that order.
     */
    public static final int INVALID_WIFI_SS_LEVELS            = 5018;
    public static final int INVALID_WIMAX_SS_LEVELS           = 5019;
    public static final int INVALID_CELL_SS_LEVELS            = 5020;
    public static final int INVALID_CELLDATA_SS_LEVELS        = 5021;
    public static final int INVALID_HANDOFF_URI               = 5022;
    public static final int INVALID_HANDOFF_NUM               = 5023;
    public static final int INVALID_STEPDIAL_NUM              = 5024;
    public static final int INVALID_HANDOFF_INTERVAL          = 5025;
    public static final int INVALID_HARDHOFF_WAITTIME         = 5026;
    public static final int INVALID_MIN_CS_ON_TIME            = 5027;
    public static final int INVALID_MIN_ADPT_BLOCK_TIME       = 5028;
    public static final int INVALID_MAX_ADPT_BLOCK_TIME       = 5029;
    /**
     * INVALID_MIN_MAX_ADPT_BLOCK_TIME has its own code, apart from the separate min and max checks
     * just above it, so a caller can report a bad combination of two values that are each valid on
     * their own.
     */
    public static final int INVALID_MIN_MAX_ADPT_BLOCK_TIME   = 5030;
    public static final int INVALID_BADMEDIA_ADPT_BLOCK_TIME  = 5031;
    public static final int INVALID_BSSID                     = 5032;
    public static final int INVALID_SIP_WIFI_EXPIRY           = 5033;
    public static final int INVALID_SIP_WIMAX_EXPIRY          = 5034;
    public static final int INVALID_SIP_CELLDATA_EXPIRY       = 5035;
    public static final int SAVE_SIP_EXPIRYS_FAILED           = 5036;
    /**
     * The five INVALID_ limit codes (5037 to 5041) and the five SAVE_ codes (5042 to 5046) list
     * the same items in the same order. Each save code is therefore its invalid code plus 5; for
     * example, RTT is 5039 and its save code is 5044.
     */
    public static final int INVALID_RTP_TIMEOUT               = 5037;
    public static final int INVALID_PKTLOSS_LIMIT             = 5038;
    public static final int INVALID_RTT_LIMIT                 = 5039;
    public static final int INVALID_RFACTOR_LIMIT             = 5040;
    public static final int INVALID_JITTER_LIMIT              = 5041;
    public static final int SAVE_RTP_TIMEOUT_FAILED           = 5042;
    public static final int SAVE_PKTLOSSLIMIT_FAILED          = 5043;
    public static final int SAVE_RTTLIMIT_FAILED              = 5044;
    public static final int SAVE_RFACTORLIMIT_FAILED          = 5045;
    public static final int SAVE_JITTERLIMIT_FAILED           = 5046;
    /**
     * From 5047 on, the codes describe conditions of the current state rather than bad input. The
     * blocked and unblocked codes 5052 to 5055 report a request that matches what is already in
     * effect, one code per direction.
     */
    public static final int NO_NETWORK_EXIST                  = 5047;
    public static final int HOFF_IN_PROG                      = 5048;
    public static final int NOT_SIGNED_IN                     = 5049;
    public static final int PLAYING_IS_IN_PROGRESS            = 5050;
    public static final int PLAYING_IS_NOT_IN_PROGRESS        = 5051;
    public static final int ALREADY_INCOMING_BLOCKED          = 5052;
    public static final int ALREADY_OUTGOING_BLOCKED          = 5053;
    public static final int ALREADY_INCOMING_UNBLOCKED        = 5054;
    public static final int ALREADY_OUTGOING_UNBLOCKED        = 5055;
    public static final int INVALID_URI = 5056;

	/* HS_SYS_STATUS_EVENT */
	public static final int SYS_NEED_STARTUPINFO       = -1;

	/* Presence and chat events */
	public static final int HS_LOCAL_PRESENCE_STATUS_CHANGE          = 8000;
	public static final int HS_NEW_USER_SUBSCRIPTION_REQUEST         = 8001;
	public static final int HS_PRESENCE_STATUS_CHANGE                = 8002;
	public static final int HS_WATCHER_LIST_UPDATE                   = 8003;
	public static final int HS_CHAT_MESSAGE_RECEIVED                 = 9000;
	public static final int HS_CHAT_STATUS_RECEIVED                  = 9001;
	public static final int HS_CHAT_RESPONSE_RECEIVED                = 9002;

	/**
	 * The plain int holders used here and below let these values pass through APIs that take int.
	 * From 2 to 7, each failure event is even and the success event that follows it is odd, for
	 * example 4 and 5 for domain creation.
	 */
	public static class eSystemEvent {
		public static final int SYSTEM_EVENT_NONE = 0;
		public static final int SYSTEM_EVENT_VOIP_SYS_STATUS = 1;
		public static final int SYSTEM_EVENT_SWITCH_DOMAIN_FAILED = 2;
		public static final int SYSTEM_EVENT_SWITCH_DOMAIN_SUCESS = 3;
		public static final int SYSTEM_EVENT_CREATE_DOMAIN_FAILED = 4;
		public static final int SYSTEM_EVENT_CREATE_DOMAIN_SUCESS = 5;
		public static final int SYSTEM_EVENT_CREATE_PROFILE_FAILED = 6;
		public static final int SYSTEM_EVENT_CREATE_PROFILE_SUCESS = 7;
		public static final int SYSTEM_EVENT_VOLTE_ENABLED = 8;
		public static final int SYSTEM_EVENT_VOLTE_DISABLED = 9;
		public static final int SYSTEM_EVENT_IMPS_LOGGED_IN = 10;
		public static final int SYSTEM_EVENT_IMPS_LOGGED_OUT = 11;
	}

	/**
	 * The system states run from 0 to 9 with no gaps, so a range check of 0 to 9 accepts exactly
	 * the states listed here.
	 */
	public static class eSystemState {
		public static final int SYS_DOWN = 0;
		public static final int SYS_STARTING = 1;
		public static final int SYS_NORMAL = 2;
		public static final int SYS_IN_CONFIG_MODE = 3;
		public static final int SYS_IN_LOOPBACK_MODE = 4;
		public static final int SYS_START_FAIL = 5;
		public static final int SYS_SIGN_IN_PROGRESS = 6;
		public static final int SYS_SIGNED_IN = 7;
		public static final int SYS_SIGN_OUT_IN_PROGRESS = 8;
		public static final int SYS_SHUTTING_DOWN = 9;
	}

	/**
	 * The call events run from 0 to 48 with no gaps. CALL_EVENT_HELD is 15 while
	 * eCallState.CALL_STATE_HELD is 5, and because both are plain ints the compiler will not flag
	 * code that uses one where the other is meant.
	 */
	public static class eCallEvent {
		public static final int CALL_EVENT_NONE = 0;
		public static final int CALL_EVENT_STATE_CHANGE = 1;
		public static final int CALL_EVENT_CALL_FAILED = 2;
		public static final int CALL_EVENT_RELEASE_FAILED = 3;
		public static final int CALL_EVENT_ANSWER_FAILED = 4;
		public static final int CALL_EVENT_CODEC_CHANGE_FAILED = 5;
		public static final int CALL_EVENT_CODEC_CHANGE_SUCCESS = 6;
		public static final int CALL_EVENT_CODEC_NOTSUPPORTED = 7;
		public static final int CALL_EVENT_CODEC_CHANGE_REMOTE = 8;
		public static final int CALL_EVENT_MUTE_SUCCESS = 9;
		public static final int CALL_EVENT_UNMUTE_SUCCESS = 10;
		public static final int CALL_EVENT_MUTE_FAILED = 11;
		public static final int CALL_EVENT_UNMUTE_FAILED = 12;
		public static final int CALL_EVENT_UNHOLD_FAILED = 13;
		public static final int CALL_EVENT_HOLD_FAILED = 14;
		public static final int CALL_EVENT_HELD  = 15;
		public static final int CALL_EVENT_CONF_SUCCESS = 16;
		public static final int CALL_EVENT_CONF_FAILED = 17;
		public static final int CALL_EVENT_CONF_PARTY_EXITED = 18;
		public static final int CALL_EVENT_CONF_ENDED = 19;
		public static final int CALL_EVENT_SWITCH_FAILED = 20;
		public static final int CALL_EVENT_TRANSFER = 21;
		public static final int CALL_EVENT_TRANSFER_SUCCESS = 22;
		public static final int CALL_EVENT_TRANSFER_FAILED = 23;
		public static final int CALL_EVENT_FORWARD = 24;
		public static final int CALL_EVENT_REDIRECT = 25;
		public static final int CALL_EVENT_VIDEO_STOP_SUCCESS = 26;
		public static final int CALL_EVENT_VIDEO_STOP = 27;
		public static final int CALL_EVENT_VIDEO_REQUEST_DENY = 28;
		public static final int CALL_EVENT_VIDEO_START_FAIL = 29;
		public static final int CALL_EVENT_VIDEO_START_SUCCESS = 30;
		public static final int CALL_EVENT_VIDEO_REQUEST_ALLOW = 31;
		public static final int CALL_EVENT_VIDEO_REQUEST = 32;

		/**
		 * The recording events (33 to 36) and the playing events (37 to 40) follow the same order
		 * of started, start failed, stoped and stop failed. Each playing event is therefore its
		 * recording event plus 4.
		 */
		public static final int CALL_EVENT_RECORDING_STARTED = 33;
		public static final int CALL_EVENT_RECORDING_START_FAILED = 34;
		public static final int CALL_EVENT_RECORDING_STOPED = 35;
		public static final int CALL_EVENT_RECORDING_STOP_FAILED = 36;

		public static final int CALL_EVENT_PLAYING_STARTED = 37;
		public static final int CALL_EVENT_PLAYING_START_FAILED = 38;
		public static final int CALL_EVENT_PLAYING_STOPED = 39;
		public static final int CALL_EVENT_PLAYING_STOP_FAILED = 40;
		public static final int CALL_EVENT_ADDCALL_FAILED= 41;
		public static final int CALL_EVENT_MWI_EVENT = 42;
		public static final int CALL_EVENT_VOLTE_CSCALLTYPE = 43;
		public static final int CALL_EVENT_VOLTE_CALL_INTERR = 44;
		public static final int CALL_EVENT_VOLTE_CALL_TIMEOUT = 45;
		public static final int CALL_EVENT_VOLTE_CALL_FAILED = 46;
		public static final int CALL_EVENT_CALL_INITIATED = 47;
	   
		public static final int CALL_EVENT_IC_REJECTED = 48;
	}

	/**
	 * REASONCODE_SUCCESS is 0, the same value as the top-level SUCCESS, and the reason codes
	 * continue without gaps up to 14.
	 */
	public static class eReasonCode {
		public static final int REASONCODE_SUCCESS = 0;
		public static final int REASONCODE_REG_RETRY = 1;
		public static final int REASONCODE_INTERNAL_ERROR = 2;
		public static final int REASONCODE_INIT_FAIL = 3;
		public static final int REASONCODE_BAD_CONFIG = 4;
		public static final int REASONCODE_BAD_DOMAIN = 5;
		public static final int REASONCODE_INVALID_PROFILE = 6;
		public static final int REASONCODE_INVALID_USERNAME = 7;
		public static final int REASONCODE_SIGN_IN_FAILED = 8;
		public static final int REASONCODE_SIGN_IN_TIMEOUT_RETRY = 9;
		public static final int REASONCODE_UNKNOWN = 10;
		public static final int REASONCODE_FAILURE = 11;
		public static final int REASONCODE_CONF_ALREADY_STARTED = 12;
		public static final int REASONCODE_CONF_NOT_STARTED = 13;
		public static final int REASONCODE_CONF_NOT_POSSIBLE = 14;
	}

	/**
	 * The codec values run from 0 to 20. The video codecs take 17 to 19, and AUDIO_CODEC_MPEG_4
	 * follows at 20, so a threshold such as value >= 17 does not separate video codecs from audio
	 * ones.
	 */
	public static class eCodecType {
		public static final int CODEC_PCMU = 0;
		public static final int CODEC_G723 = 1;
		public static final int CODEC_PCMA = 2;
		public static final int CODEC_CN = 3;
		public static final int CODEC_G729A = 4;
		public static final int CODEC_G726_16 = 5;
		public static final int CODEC_G726_24 = 6;
		public static final int CODEC_G726_32 = 7;
		public static final int CODEC_G726_40 = 8;
		public static final int CODEC_ILBC = 9;
		public static final int CODEC_G722 = 10;
		public static final int CODEC_G7221_24 = 11;
		public static final int CODEC_G7221_32 = 12;
		public static final int CODEC_AMR = 13;
		public static final int CODEC_DTMF = 14;
		public static final int CODEC_T38 = 15;
		public static final int CODEC_WB_CN = 16;
		public static final int VIDEO_CODEC_H_263 = 17;
		public static final int VIDEO_CODEC_H_264 = 18;
		public static final int VIDEO_CODEC_MPEG_4 = 19;
		public static final int AUDIO_CODEC_MPEG_4 = 20;

	}

	/**
	 * Four audio routes numbered 0 to 3; HEADSET, not HANDSET, takes the value 0.
	 */
	public static class eAudioType {
		public static final int AUDIO_TYPE_HEADSET = 0;
		public static final int AUDIO_TYPE_SPEAKER = 1;
		public static final int AUDIO_TYPE_HANDSET = 2;
		public static final int AUDIO_TYPE_BLUETOOTH = 3;

	}

	/**
	 * The call states run from 0 to 5, and CALL_STATE_IDLE (0) is the value an int field holds
	 * before anything is assigned to it.
	 */
	public static class eCallState {
		public static final int CALL_STATE_IDLE = 0;
		public static final int CALL_STATE_RINGING = 1;
		public static final int CALL_STATE_CALL_WAITING = 2;
		public static final int CALL_STATE_RINGBACK = 3;
		public static final int CALL_STATE_CONNECTED = 4;
		public static final int CALL_STATE_HELD = 5;
	}

	/**
	 * HELD_BOTH (3) equals HELD_LOCAL | HELD_REMOTE (1 | 2), and HELD_NONE (0) has neither bit
	 * set.
	 */
	public static class eHeldInfo {
		public static final int HELD_NONE = 0;
		public static final int HELD_LOCAL = 1;
		public static final int HELD_REMOTE = 2;
		public static final int HELD_BOTH = 3;
	}

	/**
	 * RECVONLY (1), SENDONLY (2) and SENDRECV (3) have the same numbers as the three video values
	 * of eCallMode, and SENDRECV equals RECVONLY | SENDONLY. RESERVED (0) and INACTIVE (4) have no
	 * counterpart in eCallMode.
	 */
	public static class eConnectMode {
		public static final int CONNECT_MODE_RESERVED = 0;
		public static final int CONNECT_MODE_RECVONLY = 1;
		public static final int CONNECT_MODE_SENDONLY = 2;
		public static final int CONNECT_MODE_SENDRECV = 3;
		public static final int CONNECT_MODE_INACTIVE = 4;
	}

	public static class eCallMode {

		/**
		 * CALL_MODE_AUDIO is 0, the default of an int field, so a mode field that is never set
		 * reads as audio-only.
		 */
		public static final int CALL_MODE_AUDIO = 0;
		public static final int CALL_MODE_VIDEO_RECVONLY = 1;
		public static final int CALL_MODE_VIDEO_SENDONLY = 2;
		public static final int CALL_MODE_VIDEO_SENDRECV = 3;
	}

	public static class eVideoState {
		/**
		 * VIDEO_NONE is 0, so an int video state that is never assigned reads as no video.
		 */
		public static final int VIDEO_NONE = 0;
		public static final int VIDEO_RINGING = 1;
		public static final int VIDEO_CONNECTED = 2;
	}

	/**
	 * Four validation kinds numbered 0 to 3, with VALIDATION_STRING taking 0.
	 */
	public static class eValidationType {
		public static final int VALIDATION_STRING = 0;
		public static final int VALIDATION_ADDRESS = 1;
		public static final int VALIDATION_URI = 2;
		public static final int VALIDATION_PASSWORD = 3;

	}

    public static class eVideoFlag {
        /**
         * Two ALWAYS_ and two TEMP_ settings: the even values 0 and 2 disable video and the odd
         * values 1 and 3 enable it.
         */
        public static final int ALWAYS_DISABLE_VIDEO = 0;
        public static final int ALWAYS_ENABLE_VIDEO = 1;
        public static final int TEMP_DISABLE_VIDEO = 2;
        public static final int TEMP_ENABLE_VIDEO = 3;
    };

	/**
	 * NETWORK_NOT_AVAILABLE_EVENT takes 0 rather than a null value, and NETWORK_NULL_EVENT is 5.
	 */
	public static class eNetworkEvent {
		public static final int NETWORK_NOT_AVAILABLE_EVENT = 0;
		public static final int NETWORK_DOWN_EVENT = 1;
		public static final int NETWORK_UP_EVENT = 2;
		public static final int NETWORK_HOFF_INITIATED_EVENT = 3;
		public static final int NETWORK_HOFF_COMPLETED_EVENT = 4;
		public static final int NETWORK_NULL_EVENT = 5;
	}

	/**
	 * This is the only real enum here, so its values are type-checked, unlike the int holders.
	 * ordinal() follows declaration order: CONN_TYPE_INVALID is 0, CONN_LTE is 11 and
	 * CONN_TYPE_MAX is 12. Reordering or inserting members before CONN_TYPE_MAX changes the
	 * ordinals of those after them and shifts CONN_TYPE_MAX, which equals the count of real types.
	 */
	public enum eConnType {
		CONN_TYPE_INVALID, /*invalid type for initialization*/
		CONN_OTHER,/*not defined environment*/
		CONN_ETHERNET,/*ethernet*/
		CONN_WIFI,/*wifi*/
		CONN_CELLDATA, /*wwan - 3g data*/
		CONN_WIMAX,/*wimax*/
		CONN_IKE_TUNNEL, /*ipsec*/
		CONN_PPP, /*dialup*/
		CONN_VPN,/*type for vpn network as remote access/site2site*/
		CONN_BLUETOOTH, /*bluetooth*/
		CONN_CS_NWK,/*cellular network ex:- 2g*/
		CONN_LTE,   /*LTE*/
		CONN_TYPE_MAX /*max for enum type*/
	}

	/* HS_NETWORK_STATUS_INFO */
	public static class eNetworkStatus {
		/**
		 * The network statuses start at 1, so 0, the int default, matches none of them.
		 */
		public static final int NOTCONNECTED_NW = 1;
		public static final int CONNECTED_NW = 2;
		public static final int REGISTERED_NW = 3;
		public static final int PREFERRED_NW = 4;
		public static final int INACALL_NW = 5;
	}

	public static class eHoffBlockReason {
		/**
		 * The block reasons run from 1 to 10, and 0 is not a listed reason.
		 */
		public static final int HOFF_BLOCK_MISCELLANEOUS = 1;
		public static final int HOFF_BLOCK_SIPREG_TIMEOUT = 2;
		public static final int HOFF_BLOCK_SIPREG_ERROR = 3;
		public static final int HOFF_BLOCK_STUN_FAILURE = 4;
		public static final int HOFF_BLOCK_YBLTY_FAILURE = 5;
		public static final int HOFF_BLOCK_YBLTY_POOR_NWK= 6;
		public static final int HOFF_BLOCK_MEDIA_QLT_POOR = 7;
		public static final int HOFF_BLOCK_RTP_TIMEOUT = 8;
		public static final int HOFF_BLOCK_POOR_NWK = 9;
		public static final int HOFF_BLOCK_DNS_FAILURE = 10;
	}

	public static class eNatType {
		/**
		 * NAT_TYPE_ERROR sits below the valid range at -1, so a check of 0 to 8 accepts exactly
		 * the NAT types listed here.
		 */
		public static final int NAT_TYPE_ERROR = -1;
		public static final int NAT_TYPE_OPEN_INTERNET = 0;
		public static final int NAT_TYPE_SYMM_UDP_FIREWALL = 1;
		public static final int NAT_TYPE_FULLCONE = 2;
		public static final int NAT_TYPE_RESTRICTED = 3;
		public static final int NAT_TYPE_PORTRESTRICTED = 4;
		public static final int NAT_TYPE_NONSYMMETRIC = 5;
		public static final int NAT_TYPE_SYMMETRIC = 6;
		public static final int NAT_TYPE_UDP_BLOCKED= 7;
		public static final int NAT_TYPE_ALG = 8;
	}

	public static class eHoffProgStates {
		/**
		 * The handoff progress states start at 1, like eNetworkStatus and eHoffBlockReason, so 0
		 * is not a valid state.
		 */
		public static final int HOFF_PROG_NONE = 1;
		public static final int HOFF_PROG_DOWN = 2;
		public static final int HOFF_PROG_UP = 3;
	}

	public static class eMediaType {
		/**
		 * INVALID_MEDIA_TYPE (2) follows the two real media types, so a check of value <
		 * INVALID_MEDIA_TYPE accepts only AUDIO and VIDEO.
		 */
		public static final int AUDIO = 0;
		public static final int VIDEO = 1;
		public static final int INVALID_MEDIA_TYPE = 2;
	}

	public  static class eContactType {
		/**
		 * Two values, 0 and 1, separate a single contact from a list entry.
		 */
		public static final int CONTACTTYPE_CONTACT = 0;
		public static final int CONTACTTYPE_LIST= 1;
	}

	public static class PresenceStatus {
		/**
		 * PRESENCE_STATUS_INVALID is the last value, 8, so a check of value < 8 accepts exactly
		 * the real statuses.
		 */
		public static final int PRESENCE_STATUS_ONLINE = 0;
		public static final int PRESENCE_STATUS_BUSY = 1;
		public static final int PRESENCE_STATUS_AWAY = 2;
		public static final int PRESENCE_STATUS_INACALL = 3;
		public static final int PRESENCE_STATUS_OFFLINE = 4;
		public static final int PRESENCE_STATUS_DO_NOT_DISTURB = 5;
		public static final int PRESENCE_STATUS_PENDING = 6;
		public static final int PRESENCE_STATUS_REJECTED = 7;
		public static final int PRESENCE_STATUS_INVALID = 8;
	}

	public static class PresenceRule {
		/**
		 * PRESENCE_RULE_INVALID (4) follows the four real rules, so a check of value < 4 accepts
		 * only the real rules.
		 */
		public static final int PRESENCE_RULE_ALLOW = 0;
		public static final int PRESENCE_RULE_BLOCK = 1;
		public static final int PRESENCE_RULE_CONFIRM = 2;
		public static final int PRESENCE_RULE_POLITE_BLOCK = 3;
		public static final int PRESENCE_RULE_INVALID = 4;
	}

	public static class PresenceEvents {
		/**
		 * The presence events run from 0 to 7 with UN_HANDLED last. These numbers differ from the
		 * 8000-range HS_ presence codes at the top of the interface.
		 */
		public static final int PRESENCE_RULE_LIST_UPDATE = 0;
		public static final int NEW_USER_SUBSCRIPTION_REQUEST = 1;
		public static final int PRESENCE_STATUS_CHANGE = 2;
		public static final int LOCAL_PRESENCE_STATUS_CHANGE = 3;
		public static final int WATCHER_LIST_UPDATE = 4;
		public static final int IMAGE_GET_RESPONSE = 5;
		public static final int IMAGE_SET_RESPONSE = 6;
		public static final int UN_HANDLED = 7;
	}

	public static class eRegStatus {
		/**
		 * REG_RETRY is 3 here, while eReasonCode.REASONCODE_REG_RETRY is 1, so registration status
		 * and reason code values cannot be compared directly.
		 */
		public final static int REG_IN_PROGRESS = 0;
		public final static int REG_SUCCESS = 1;
		public final static int REG_FAILED = 2;
		public final static int REG_RETRY = 3;
		public final static int REG_TIMEOUT = 4;
		public final static int REG_ERROR = 5;
	}

	public static class eCallHistoryType {
		/**
		 * The call history types start at 1, so 0, the int default, matches no entry type.
		 */
		public static final int MISSED_CALL = 1;
		public static final int INCOMING_CALL = 2;
		public static final int REJECTED_CALL = 3;
		public static final int OUTGOING_CALL = 4;
	}

}
