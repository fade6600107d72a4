/*
 * Process-wide facade that checks arguments and forwards SIP start, sign-in, domain and profile
 * requests to a Native object. It returns Native's int codes, or -1 for rejected arguments.
 * appMgrInit must run first: it stores the context, builds an HsImsCreateAccount, keeps the event
 * Handlers in static fields, and creates the Native object with them and the config path.
 * setAlarmHandler wires timers: Native posts messages to a Handler that sets or cancels an
 * AlarmManager alarm. The alarm's broadcast reaches AlarmBroadCastReceiver, which calls
 * alarmCallback back into Native.
 */
package com.galravex.voip;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

public class HsSdkAppManager {
      
    private static final String LOG_TAG = "HsSdkAppManager";

    private Native nativeInterface;
    private HsImsCreateAccount login;
    /**
     * Lazily created by getInstance; the constructor is private, so this is the only instance.
     */
    private static HsSdkAppManager AppInstance = null;
    /**
     * Static, so every appMgrInit call replaces the handlers for the whole process.
     */
    private static Handler callbackSys = null;
    private static Handler callbackReg = null; 
    private static Handler callbackCall = null;
    private static Handler callbackCallEvent = null;
    private static Handler callbackNwkEvent = null;
    private static Handler callbackContactEvent = null;
    private static Handler callbackImEvent = null;
    private static Handler callbackPresenceEvent = null;
    private static Handler alarmHandler = null;
    private static final int INVALID = -1;
    private static final String PHONE_CONFIG_DIR = "config";
    /**
     * Used by both the receiver's intent filter and the alarm intent, so they must stay equal for
     * the alarm to arrive.
     */
    public static final String ACTION_HS_ALARM_IND = "com.galravex.voip.action_alarm";
    /**
     * Null until the first setAlarm, so deleteAlarm does nothing before then.
     */
    PendingIntent alarmPendingIntent;
    private Context mcontext = null;
    
    private HsSdkAppManager()
    {    }
        
    /**
     * synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized HsSdkAppManager getInstance()
    {
	if(AppInstance == null)
	{
	    // create new instance
	    AppInstance = new HsSdkAppManager();
	}
	return AppInstance;
   }
    
    
 public void appMgrInit(Context mcon, Handler hSys, Handler hReg, Handler hCallEvent, Handler hNwkEvent, Handler hContactEvent,
	Handler ImEvent,Handler PresenceEvent)
                    {

      //handlers for error scenario

      if( (mcon == null) || (hSys == null) || (hReg == null)||(hCallEvent == null) || !(mcon instanceof Context) ||
	 !(hSys instanceof Handler) || !(hReg instanceof Handler) || !(hCallEvent instanceof Handler) || !(hNwkEvent instanceof Handler))
       {
          // Only logs; the assignments below run either way.
          Log.d(LOG_TAG,"mcon == null || hSys == null || hReg == null || hCall == nullError :Please pass proper values");
        }      

     mcontext = mcon; 
     // Building the account object also replaces HsImsCreateAccount's static singleLogin and
     // creates the bin directory.
     login = new HsImsCreateAccount(mcon);
     callbackSys = hSys;
     callbackReg = hReg;
     callbackCallEvent = hCallEvent;
     callbackNwkEvent = hNwkEvent;
     callbackContactEvent = hContactEvent;
     callbackImEvent	= ImEvent;
	 callbackPresenceEvent = PresenceEvent;
	
	 // The same <files>/config root that HsImsCreateAccount extracts into.
	 String phoneConfigPath = mcontext.getFilesDir()+File.separator+PHONE_CONFIG_DIR;

     Log.d(LOG_TAG,"phoneConfigPath:"+phoneConfigPath);
     // nativeInterface is set only here, so the Flow_ and domain/profile methods need appMgrInit
     // to have run.
     nativeInterface = new Native(callbackSys, callbackReg, callbackCallEvent, callbackNwkEvent, callbackContactEvent, callbackImEvent, 
								  callbackPresenceEvent);
     nativeInterface.setpath(phoneConfigPath);
    
    }

     // To delete Global references
     public void deleteGlobalReferences(){
      Log.d(LOG_TAG,"Inside deleteGlobalReferences:");
      //delete all global references..
      nativeInterface.deleteGlobalReferences();
    }
    /**
	* Start SIP Service
	*      1. This API is used to start the SIP service,it will start the service based on the config and domain passed to this API
	*/

    public int Flow_SIP_start(String domainname,boolean autosign,String profile,String password)
    {
	// profile and password are required only for automatic sign-in; without it, nulls pass through
	// to Native.
	if(domainname == null){
		Log.d(LOG_TAG,"domainname == null Error :Please pass proper values");
		return INVALID;
	}
	else if(autosign)
	{
		if((profile == null) || (password == null))
		{
			Log.d(LOG_TAG,"(profile == null) || (password == null) Error :Please pass proper values");
			return INVALID;
		}
	}
	int ret = nativeInterface.sdkVoipStart(domainname,autosign,profile,password);
	return ret;
    }

	/**
	* Stop SIP Service
	* 1. This API is used to stop the SIP service
	*
	**/
    
    public int Flow_SIP_shutdown()
    {
          int ret = nativeInterface.sdkShutdown();
          return ret;
     }
   
	/**
	* Start Interaction with SIP service by SigIn with valid username & password
	*	
  	* @param profile any valid profile
  	* @param password is UTF-8 strings that are valid for the server 
  	* that Authenticates the user
    	**/

    public int Flow_SIP_signIn(String profile,String password)
    {
	if((profile == null) || (password == null) ){
		Log.d(LOG_TAG,"profile == null || password == nullError :Please pass proper values");
		return INVALID;
	}
	int ret = nativeInterface.sdkSignIn(profile,password);
	return ret;

    }

    /**
    * Stop interaction with SIP service by SigOut 
    */
	
    public int Flow_SIP_signOut()
    {
         int ret = nativeInterface.sdkSignOut();
         return ret;
     }

    /**
    * Cancel sign in
    */
     public int Flow_SIP_cancelSignIn()
    {
         int ret = nativeInterface.sdkSignInCancel();
         return ret;
     }
   /**
     * Get current domain used for SigIn.
     */
	public String Flow_SIP_getCurrentDomain() {
	    String CurDomain = nativeInterface.sdkGetCurrentDomain();
	    return CurDomain;
	}

	/**
     * Create passed domain with values from the structure domainObject.
     */
    public int createDomain(HsSdkDomainParamsStruct domainObject){

		// A null domainObject is rejected with -1 before Native is called.
		if( ((domainObject == null) || !(domainObject instanceof HsSdkDomainParamsStruct))){
	    Log.d(LOG_TAG,"(domainObject == null) || (!(domainObject instanceof HsImsDomainParamsStruct))Error :Please pass proper values");
		return INVALID;
		}
		
		int ret = nativeInterface.sdkCreateDomain(domainObject);
		return ret;

	}
	
	/**
     * Delete the given domain.
     */   
	public int deleteDomain(String domain){
	    
	    if(domain == null){
	    	Log.d(LOG_TAG,"domain == nullError :Please pass proper values");
	        return INVALID;
	    }
		
	    int ret = nativeInterface.sdkDeleteDomain(domain);
	    return ret;   
	}
	
	/**
    * Switches to the new domain.
	*/
   public int switchDomain(String domain){
	   
	   if(domain == null){
	  	 Log.d(LOG_TAG,"domain == nullError :Please pass proper values");
	  	 return INVALID;
	   }
	   
	   int ret = nativeInterface.sdkSwitchDomain(domain);
		    
	   return ret;
	}   
   
   
   public String Flow_SIP_getCurrentProfile(){
	    String ret = nativeInterface.sdkGetCurrentProfile();
	    return ret;
	}
	
	public int Flow_SIP_createProfile(String publicProfile,String password, String privateProfile, String displayName)
	{
		// displayName is not checked and may reach Native as null.
		if(publicProfile == null||password == null || privateProfile == null)
		{
			Log.d(LOG_TAG,"publicProfile == null || password == null || privateProfile == nullError :Please pass proper values");
			return INVALID;
		}
	    int ret = nativeInterface.sdkCreateProfile(publicProfile, password, privateProfile, displayName);
	    return ret;
        }

	public int deleteProfile(String profile)
	{
	    if(profile == null)
        	{  
                	Log.d(LOG_TAG,"profile == nullError :Please pass proper values");
                	return INVALID;
        	}
	    
        int ret = nativeInterface.sdkDeleteProfile(profile);
        return ret;
	}
	
	public void setPath(String dataDirPath) {
		Log.d(LOG_TAG, "Setting data dir path "+dataDirPath);
		// Goes through Native.getInstance() rather than the nativeInterface field created by
		// appMgrInit.
		Native.getInstance().setpath(dataDirPath);
	}
	
    public void setAlarmHandler(Context context)
   {
    	mcontext = context;
   	// A Handler built with no Looper argument binds to the calling thread's Looper, so this runs
   	// on a thread that has one. Message 0 cancels the alarm, message 1 sets it with obj as a Long
   	// delay, and other codes are ignored.
   	alarmHandler = new Handler() {
            public void handleMessage(Message msg) {
                if(msg != null)
            	{
            		switch(msg.what)
            		{
            			case 0:
            			{
            				deleteAlarm();
            				break;
            			}
            			case 1:
            			{
            				// obj must be a Long; the cast and unboxing throw for any other type
            				// or for null.
            				long val = (Long)msg.obj;
   							setAlarm(val);
            				break;
            			}
            		}
            	}
            }
        };

       // Native receives the context and this handler, so it can request alarms by posting
       // messages.
       Native.mContext = context;
       Native.getInstance().registerAlarmCallBack(alarmHandler);
       IntentFilter intentFilter = new IntentFilter(ACTION_HS_ALARM_IND);
	   AlarmBroadCastReceiver mReceiver = new AlarmBroadCastReceiver();
	   // From Android 13 a runtime receiver must declare whether it is exported; here it is not,
	   // and the alarm intent is addressed to this package.
	   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
		   mcontext.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	   } else {
		   mcontext.registerReceiver(mReceiver, intentFilter);
	   }
    }
   
	/**
	 * Runs from AlarmBroadCastReceiver while that receiver holds a partial wake lock.
	 */
	public void alarmCallback() {
		Native.getInstance().hsAlarmCallback();
	}				
	
	private void deleteAlarm(){
		// Cancels using the same PendingIntent that setAlarm stored.
		if(alarmPendingIntent!=null){
			AlarmManager am = 
			(AlarmManager)mcontext.getSystemService(Context.ALARM_SERVICE);
			am.cancel(alarmPendingIntent);
		}
	}

	/**
	 * val is a delay in milliseconds from now on the elapsed clock, which counts time asleep; a
	 * val of 30000 fires about 30 s later and wakes the device. On Android 4.4 and later, set()
	 * may deliver inexactly.
	 */
	public void setAlarm(long val){
		AlarmManager am = 
				(AlarmManager)mcontext.getSystemService(Context.ALARM_SERVICE);
			
		Intent intent = new Intent(ACTION_HS_ALARM_IND);
		intent.setPackage(mcontext.getPackageName());
			
		// Same request code and intent give the same PendingIntent, so a new setAlarm replaces the
		// pending alarm. Android 12 and later require a mutability flag: immutable, as nothing fills
		// it in.
		alarmPendingIntent=PendingIntent.getBroadcast(mcontext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		// A later setAlarm call replaces this pending alarm.
		am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+val,
				alarmPendingIntent);
	}
    
}
