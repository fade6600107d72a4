/*
 * Reads the domain and profile folders from the phone configuration directory held by
 * HsImsCreateAccount, and keeps a chosen default domain and default profile in the private
 * "config" SharedPreferences file. Domains are the subdirectories of that directory, and each
 * domain's profiles are the subdirectories of its Profiles folder, so the two list methods give
 * the names the setters store. The preference methods read HsImsCreateAccount's mContext, so it
 * must be set before they are called, and one lazily created instance serves all callers.
 */
package com.galravex.voip;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HsSdkUserPreferences {

	private static final String LOG_TAG = "HsSdkUserPreferences" ;

	/**
	 * Folder names inside the configuration directory that are never reported as domains.
	 */
	private final String LOGS_FILE_NAME = "logs";
	private final String DEFAULTS_FILE_NAME = "defaults";
	/**
	 * Folder inside each domain directory whose subfolders are that domain's profiles.
	 */
	private static final String PROFILES_DIR = "Profiles";
	
	/**
	 * A single preferences file holds both the domain key and the profile key.
	 */
	private static final String CONFIG_SHARED_PREF_FILE_NAME = "config" ;

     // set and get the domain
    private static final String SPREF_DOMAIN = "Domain";
    // set and get the profile
    private static final String SPREF_PROFILE = "Profile";
       
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static HsSdkUserPreferences UserPreferencesInstance;

	
	private HsSdkUserPreferences(){

		// empty
	}

    /**
     * Synchronized so that two threads calling for the first time cannot each create an instance.
     */
    public static synchronized HsSdkUserPreferences getInstance()
    {
            if(UserPreferencesInstance==null)
            {
                UserPreferencesInstance = new HsSdkUserPreferences();
            }
            return UserPreferencesInstance;
    }
    // This function will get the Domain list
	public List<String> getDomainsList() {
               
                	
    		    String mDomainPath = "";
    		
    		// If looking up the path throws a NullPointerException, the path keeps its initial
    		// value and the listing below still runs.
    		try{
                Log.d(LOG_TAG, "setting domain path in getDomainList() funcation");
                HsImsCreateAccount myinstance = HsImsCreateAccount.getInstance();
    		 mDomainPath = myinstance.phoneconfigdirpath;
    		}
    		catch(NullPointerException nullexp)
    		{
    			Log.d(LOG_TAG, "NULL in getDomainlist exception handling");
    		}	
    	
				
		ArrayList<String> lArrayDomain = new ArrayList<String>();
		File mDomainFolder = new File(mDomainPath);
		File[] mfileList = mDomainFolder.listFiles();
		// listFiles returns null when the path is not a readable directory, and the method then
		// returns an empty list.
		if(mfileList != null){		
		for (int myid = 0; myid < mfileList.length; myid++) {
			
			// Only directories count, minus the two reserved names; for example, folders "ims",
			// "logs" and "defaults" plus a file "a.txt" give ["ims"].
			if (mfileList[myid].isDirectory() && !(mfileList[myid].getName().equals(LOGS_FILE_NAME)) && !(mfileList[myid].getName().equals(DEFAULTS_FILE_NAME))) {
				lArrayDomain.add(mfileList[myid].getName());
			}
		}
		}
		return lArrayDomain;

	}
	// This function will get the profile list of corresponding domain name
	public List<String> getProfilesOfDomain(String domainName) {

		// A null domain gives null rather than an empty list, so callers must handle both results.
		if(domainName == null)
		{
			Log.d(LOG_TAG, "domainNameError :Please pass proper values");	
			return null;
		}
		
		String mprofilePath;	
		// For domain "ims" this is <phoneconfigdirpath>/ims/Profiles; unlike getDomainsList,
		// nothing here catches a NullPointerException.
		mprofilePath = HsImsCreateAccount.getInstance().phoneconfigdirpath +File.separator + domainName + File.separator + PROFILES_DIR;
		
		ArrayList<String> lArrayProfile = new ArrayList<String>();
		File mprofileFolder = new File(mprofilePath);
		File[] mfileList = mprofileFolder.listFiles();
		
		// A missing or unreadable Profiles folder gives an empty list.
		if(mfileList != null){
		for (int i = 0; i < mfileList.length; i++) {
			
			if (mfileList[i].isDirectory()) {
				lArrayProfile.add(mfileList[i].getName());
			}
		}
		
		}
		return lArrayProfile;
    }

	// This function will set the default domain
	public void setDefaultDomainName(String domainName) {
		        // A null name returns early and leaves the stored domain unchanged.
		        if(domainName == null)
				{
					Log.d(LOG_TAG, "domainNameError :Please pass proper values");	
					return;
				}
            	HsImsCreateAccount login = HsImsCreateAccount.getInstance();
				Context mycon = login.mContext;
            	// commit writes synchronously before returning.
            	SharedPreferences mypref = mycon.getSharedPreferences(CONFIG_SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mypref.edit();
                editor.putString(SPREF_DOMAIN,domainName);
                editor.commit();        
		
	}
	// This function will get the default domain
	public String getDefaultDomainName() {
        
        
                HsImsCreateAccount login = HsImsCreateAccount.getInstance();
				Context mycon = login.mContext;
                SharedPreferences mypref = mycon.getSharedPreferences(CONFIG_SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE);
                // Returns null when no domain has ever been stored.
                String curDomain =mypref.getString(SPREF_DOMAIN,null);
				Log.i(LOG_TAG, "current domain in sp is" + curDomain);
                return curDomain;	
	}
	// This function will set the default profile
	public void setDefaultProfileName(String profileName) {
		                // A null name returns early and leaves the stored profile unchanged.
		                if(profileName == null)
						{
							Log.d(LOG_TAG, "profileName == nullError :Please pass proper values");	
							return;
						}
                        
        				
                        HsImsCreateAccount login = HsImsCreateAccount.getInstance();
						Context mycon = login.mContext;
        				SharedPreferences mypref = mycon.getSharedPreferences(CONFIG_SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE);
        				SharedPreferences.Editor editor = mypref.edit();
        				// Stored under its own key in the same file as the domain, so the two
        				// defaults change independently.
        				editor.putString(SPREF_PROFILE,profileName);
        				editor.commit();
                    
        				
                 
        	}
	// This function will get the default profile
	public String getDefaultProfileName() {
                   HsImsCreateAccount login = HsImsCreateAccount.getInstance();
				   Context mycon = login.mContext;
                   SharedPreferences mypref = mycon.getSharedPreferences(CONFIG_SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE);
                   // Returns null when no profile has ever been stored.
                   String curProfile =mypref.getString(SPREF_PROFILE,null);
				   Log.i(LOG_TAG, "current profile in sp is" + curProfile);
                   return curProfile ;	
	}

}
