/*
 * Unpacks the configuration bundled in the app's own APK into private storage and tracks which
 * domain and profile the next login should use. The constructor records the APK path and the
 * config and bin directories under getFilesDir(), and makes itself the static singleLogin
 * instance. The Context getters lazily call setFromApk, which compares the installed version code
 * and name with those saved in the "config" shared preferences. If they match, it reloads the
 * saved domain and profile. Otherwise it re-extracts the assets through extractFromApk and picks a
 * domain and profile from the "#^default" markers found there. getDomain and getProfile share the
 * default and first fields as state across one pass, so they are called once per entry, in archive
 * order, after extractFromApk resets them.
 */
package com.galravex.voip;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class HsImsCreateAccount {
	
	/**
	 * Cached login selection; null means not yet loaded, which makes the Context getters run
	 * setFromApk.
	 */
	private String curDomain = null;
	private String curProfile = null;
	/**
	 * Default domain and profile names with the "#^default" suffix removed, set by the first
	 * marked directory name seen during extraction.
	 */
	private String defaultdomain;
	private String defaultprofile;
	/**
	 * First domain seen before any default domain is found, excluding the "defaults" directory;
	 * getProfile uses it to choose firstProfile.
	 */
	private String firstDomain;
	private String firstProfile;
	/**
	 * Fallback profile in setFromApk when the default domain has no marked profile: the first
	 * profile seen in that domain.
	 */
	private String firstProfInDefDomain;
	private String defaultdirpath = null;
	/**
	 * Root <files>/config under which each domain gets its own directory.
	 */
	public String phoneconfigdirpath	= null;
	private String appPrivateDataDirPath = null;
	private String radiopolicyDirPath = null;
	private static final String TAG = "HsPhone-Login";
	/**
	 * Static, so each constructor call overwrites it for every instance.
	 */
	private static String APK_PATH;
	private static final String PHONE_CONFIG_DIR = "config";
	private static final String FACTORY_DEFAULT_DIR = "defaults";
	private static final String PROFILES_DIR = "Profiles";
	private final String DEFAULTSDIRECTORY = "defaults";
	private static final String MSG_ARCH_DIR = "MsgArchive";
	private static final String RCVD_FILES_PATH_DIR = "ReceivedFilesPath";
	private static final String VOICE_CALLS_DIR = "VoiceCalls";
	private static final String SPREF_DOMAIN = "Domain";
	private static final String SPREF_PROFILE = "Profile";
	private static final String SPREF_APP_VERSION_CODE = "appVerCode";
	private static final String SPREF_APP_VERSION_NAME = "appVerName";
	public static final String NO_LAST_PROFILE = "";
	private final String HS_VOIP_DEFAULT_CONFIG_FILE 	= "hs_voip.default.cfg";
	private final String HS_DNS_INFO_CONFIG_FILE 		= "hs_voip_dns_info.cfg";
	private final String HS_INDIA_TONES_CONFIG_FILE		= "hs_voip_india_tones.cfg";
	private final String HS_REG_LIST_CONFIG_FILE		= "hs_voip_reg_list.cfg";
	private final String HS_VIDEO_CONFIG_FILE 			= "hs_vvoip.cfg";
	private final String HS_VIDEO_DEFAULT_CONFIG_FILE 	= "hs_vvoip.default.cfg";
	private final String HS_CONFIG_FILE = "hs_voip.txt";
	private final String HS_IMPS_CONFIG_FILE	= "imps_config.xml";	
	/**
	 * Suffix on a domain or profile directory name in the APK that marks it as the default; it is
	 * removed before directories are created, so "corp#^default" becomes "corp".
	 */
	private final String HS_DEFAULT_IND = "#^default";
    private final String HS_NCM_CONFIG_PATH = "hs_ncm_config.xml";
	private final String HS_RPOLICIESMAIN_PATH = "hs_rp_main.xml";
	private final String HS_RPOLICIESWIFI_PATH = "hs_rp_wifi.xml";
	private final String HS_RPOLICIESWIMAX_PATH = "hs_rp_wimax.xml";
	private final String HS_RPOLICIESCELL_PATH = "hs_rp_cdma.xml";
	private final String HS_RPOLICIESCELLDATA_PATH = "hs_rp_celldata.xml";
	private final String RADIO_POLICY_DIR = "rpolicies";
	public static final String HANDOVER_BEEP_TAG = "handoverbeep";
	public static final String CONFIG_SHARED_PREF_FILE_NAME = "config";
	
	private final String LOG_TAG = "HsImsCreateAccount";
	//data members
	public static HsImsCreateAccount singleLogin;
	public Context mContext;
	
	/*Consturctor*/
	public HsImsCreateAccount(Context mycontxt)
	{	
		
		//Assigning singleLogin with this object
		singleLogin = this;
		mContext = mycontxt;
		APK_PATH = mycontxt.getApplicationInfo().sourceDir;
		appPrivateDataDirPath = mycontxt.getFilesDir().getAbsolutePath();
		// Resolves to <files>/config/defaults; extractFromApk creates its config subdirectory.
		this.defaultdirpath = mycontxt.getFilesDir()+File.separator+PHONE_CONFIG_DIR+File.separator+FACTORY_DEFAULT_DIR;
		this.phoneconfigdirpath = mycontxt.getFilesDir()+File.separator+PHONE_CONFIG_DIR;
		String path = appPrivateDataDirPath+File.separator+"bin";
		// The bin directory must exist before extraction writes library and copied files into it.
		createDirs(new File(path));
	}
	
	/*Getter Method*/
	public static HsImsCreateAccount getInstance()
	{
	    return singleLogin;
	}
	/**
	* This function creates a directory and any missing parents
	*
	* @param[in]  File
	*                File a directory
	* @return  boolean
	*          true if the directory exists or has been created,
	*          false otherwise
	*/
	private boolean createDirs(File dir) {
		// exists() is also true for a plain file, so an existing file at this path returns true
		// too.
		if (!dir.exists())
			if (!dir.mkdirs())
				return false;
		return true;
	}
	/**
	* This function recursively deletes a file/directory
	*
	* @return  true if it has been deleted or does not exist, false otherwise
	*/
	private boolean deleteDir(File dir) {
		int i;

		// Depth-first: children are removed before their parent, because File.delete fails on a
		// non-empty directory. The first failure returns false at once, and the remaining entries
		// stay in place.
		if (dir.exists()) {
			if (dir.isDirectory()) {
				String[] children = dir.list();
				for (i = 0; i < children.length; i++) {
					boolean success = deleteDir(new File(dir, children[i]));
					if (!success) {
						return false;
					}
				}
			}
			return dir.delete();
		}
		return true;
	}

	private boolean isConfigFile(String fname)
	{
		try
		{
			// Only exact base names match, so callers pass the last path component. A null name
			// throws, is caught, and gives false.
			if (fname.equals(HS_CONFIG_FILE) ||
				fname.equals(HS_VOIP_DEFAULT_CONFIG_FILE) ||
				fname.equals(HS_DNS_INFO_CONFIG_FILE) ||
				fname.equals(HS_INDIA_TONES_CONFIG_FILE) ||
				fname.equals(HS_REG_LIST_CONFIG_FILE) ||
				fname.equals(HS_VIDEO_CONFIG_FILE) ||
				fname.equals(HS_VIDEO_DEFAULT_CONFIG_FILE) ||
				fname.equals(HS_IMPS_CONFIG_FILE))
			  return true;
			
		}
		catch(NullPointerException np)
		{
			Log.e(TAG, "IsConfigFile: Null Pointer Exception. "+ np.getMessage());
		}	
		return false;
	}
	
	/**
	* This function finds the domain name in given entry name.
	*
	* @param[in]   String
	*                 entry name from zip file.
	* @return   String
	*          domain name if exists, null otherwise.
	*/
	private String getDomain(String entryname)
	{
		int start_index = 0, end_index =0;
		String domain = null;
		//check for config/ from the starting of entryname
		start_index = entryname.indexOf(PHONE_CONFIG_DIR+File.separator);
		if(start_index!=-1)
		{
			//now find domain name after config/
			start_index = start_index+(PHONE_CONFIG_DIR+File.separator).length();
			//check for next /
			end_index = entryname.indexOf('/', start_index);
			if(end_index!=-1)
			{
				domain = entryname.substring(start_index,end_index);
			}
		}
		
		if(domain!=null)
		{
			// Until a default domain is known, the first marked name becomes the default. After
			// that, later marked names only lose their suffix.
			if(null== defaultdomain)
			{
				if(domain.endsWith(HS_DEFAULT_IND))
				{
					// The name is cut at the marker, so "corp#^default" stores "corp", and the
					// stripped name is returned.
					defaultdomain = domain.substring(0, domain.indexOf(HS_DEFAULT_IND));
					domain = defaultdomain;
				}
				else
				{	
					if(null==firstDomain)
					{
						// The "defaults" directory is never taken as the first real domain.
						if(!domain.equals(DEFAULTSDIRECTORY))
							firstDomain = domain;
					}
				}
			}
			else
			{
				if(domain.endsWith(HS_DEFAULT_IND))
					domain = domain.substring(0, domain.indexOf(HS_DEFAULT_IND));
			}
		}
		return domain;
		
	}
	/**
	* This function finds the profile name in given entry name.
	*
	* @param[in]   String
	*                 entry name from zip file.
	* @return   String
	*          profile name if exists, null otherwise.
	*/
	private String getProfile(String entryname, String domain)
	{
		int start_index = 0, end_index =0;
		String profile = null;
		// Same scheme as getDomain: the profile is the path segment after the first "Profiles/".
		start_index = entryname.indexOf(PROFILES_DIR+File.separator);
		if(start_index!=-1)
		{
			start_index = start_index+(PROFILES_DIR+File.separator).length();
			//check for next /
			end_index = entryname.indexOf('/', start_index);
			if(end_index!=-1)
			{
				profile = entryname.substring(start_index,end_index);
			}
		}
		if(profile!=null)
		{
			if(null== defaultprofile)
			{
				// domain was already stripped by getDomain, so it compares equal to defaultdomain
				// for both marked and unmarked spellings.
				if(domain.equals(defaultdomain))
				{	
					if(profile.endsWith(HS_DEFAULT_IND))
					{
						defaultprofile = profile.substring(0, profile.indexOf(HS_DEFAULT_IND));
						profile = defaultprofile;
						// A marked default profile also becomes firstProfile.
						firstProfile = profile;
					}
					else
					{	
						if(null == firstProfInDefDomain)
							firstProfInDefDomain = profile;
					}
				}
				else
				{
					// While no default profile exists, the first profile seen in firstDomain is
					// remembered.
					if(null ==firstProfile)
					{
						if(domain.equals(firstDomain))
							firstProfile = profile;
					}
				}
			}
			else
			{
				if(profile.endsWith(HS_DEFAULT_IND))
					profile = profile.substring(0, profile.indexOf(HS_DEFAULT_IND));
			}
		}
		return profile;
		
	}
	/**
	* This function creates domain directory structure
	*
	* @param[in]   String
	*                 domain name.
	* @return  
	*           
	*/
	private void createDomainDirStructure(String domain)
	{
		
		String temp = this.phoneconfigdirpath+File.separator+domain+File.separator;
		File tmp = new File(temp);
		// The subdirectories are created only when the domain directory is missing; an existing
		// domain directory is left unchanged.
		if(!tmp.exists())
		{
			createDirs(new File(temp+File.separator+PHONE_CONFIG_DIR));
			createDirs(new File(temp+File.separator+PROFILES_DIR));
		}
	}
	/**
	* This function creates profile directory structure
	*
	* @param[in]   String,String
	*                 domain name, profile name.
	* @return  
	*           
	*/
	private void createProfileDirStructure(String domain, String profile)
	{
		String temp = this.phoneconfigdirpath+File.separator+domain+File.separator+PROFILES_DIR+File.separator+profile;
		File tmp = new File(temp);
		// Creates the message archive, received files and voice call folders only for a profile
		// directory that does not yet exist.
		if(!tmp.exists())
		{
			createDirs(new File(temp+File.separator+MSG_ARCH_DIR));
			createDirs(new File(temp+File.separator+RCVD_FILES_PATH_DIR));
			createDirs(new File(temp+File.separator+VOICE_CALLS_DIR));
		}
	}

	/*
	* This function extracts files/dir from apk.
	*
	* @param[in]   Context, apkpath
	* @return  true, if the given file and its contents have extracted
	*          false otherwise.
	*/

	private boolean extractFromApk(Context mycontxt, String apkPath)
	{
		ZipInputStream zipinputstream = null;
		ZipEntry zipentry = null;
		File newFile = null;
		String domain = null, profile = null;
		byte[] buf = new byte[1024];

		// Clears all selection state so this pass recomputes the defaults from the archive alone.
		defaultdomain = null;
		defaultprofile = null;
		curDomain = null;
		curProfile = null;
		firstDomain = null;
		firstProfile = null;
		firstProfInDefDomain = null;

		// Wipes bin/config from earlier runs, then recreates bin itself.
		String path = this.appPrivateDataDirPath+File.separator+"bin"+File.separator+PHONE_CONFIG_DIR;
		deleteDir(new File(path));
		path = this.appPrivateDataDirPath+File.separator+"bin";
		createDirs(new File(path));
		//mkdir config/defaults/config
		boolean success = createDirs(new File(defaultdirpath+File.separator+PHONE_CONFIG_DIR));
		// Extraction stops before the archive is opened if the defaults tree cannot be made.
		if(!success)
		{
			Log.e(TAG, "Error: Defaults directory structure creation failed");
			return false;
		}
		
		try{
			// The APK is read as a sequential zip stream, so entry order decides which domain and
			// profile count as first or default.
			zipinputstream = new ZipInputStream(new FileInputStream(apkPath));
		
			zipentry = zipinputstream.getNextEntry();
		
			while(zipentry!=null)
			{
				String entryname = zipentry.getName(); 
				String[] pathParts = entryname.split("/");
				
				// Only entries under assets/ are considered; the others are skipped by closeEntry
				// below.
				if(pathParts[0].equals("assets"))
				{	
					// The target file name is the last path component of the entry.
					String fname = entryname.substring(entryname.lastIndexOf('/')+1);
					domain = null; profile = null;
					newFile = null;
					//${Dir}/config/
					domain = getDomain(entryname);
					if(domain != null)
					{
						createDomainDirStructure(domain);
						profile = getProfile(entryname, domain);
						if(profile != null)
						{
							createProfileDirStructure(domain,profile);
							// The profile subfolder is chosen by a substring match anywhere in the
							// entry name; entries that match none land in the profile root.
							if(entryname.indexOf(MSG_ARCH_DIR) != -1)
							{
								newFile = new File(phoneconfigdirpath+File.separator+domain+
								File.separator+PROFILES_DIR+File.separator+profile+File.separator+MSG_ARCH_DIR, fname);
							}
							else if(entryname.indexOf(RCVD_FILES_PATH_DIR) != -1)
							{
								newFile = new File(phoneconfigdirpath+File.separator+domain+File.separator+PROFILES_DIR+
								File.separator+profile+File.separator+RCVD_FILES_PATH_DIR, fname);
							}
							else if(entryname.indexOf(VOICE_CALLS_DIR) != -1)
							{
								newFile = new File(phoneconfigdirpath+File.separator+domain+File.separator+PROFILES_DIR+
								File.separator+profile+File.separator+VOICE_CALLS_DIR, fname);
							}
							else
								newFile = new File(phoneconfigdirpath+File.separator+domain+File.separator+PROFILES_DIR+
								File.separator+profile, fname);
						}
						else
						{	
							// Domain-level files: hs_ncm_config.xml goes to the domain root, and
							// known config file names go to domain/config. Any other file is not
							// written.
							if(entryname.indexOf(HS_NCM_CONFIG_PATH) != -1)
								newFile = new File(phoneconfigdirpath+File.separator+domain, fname);
							else {
								if(isConfigFile(fname)) {
									newFile = new File(phoneconfigdirpath+File.separator+domain+File.separator+
									PHONE_CONFIG_DIR+File.separator, fname);

								}
							}
						}
					}
					else
					{					
						// Entries without a domain are routed by substring: "defaults" goes to the
						// factory defaults folder, and the bin paths go under private bin.
						if(entryname.indexOf(DEFAULTSDIRECTORY) != -1)
						{
							newFile = new File(defaultdirpath+File.separator+PHONE_CONFIG_DIR, fname);
						}
						else if(entryname.indexOf("bin/sdcard_copy") != -1) 
						{	
							newFile = new File(appPrivateDataDirPath+File.separator+"bin",fname);
						}
						else if(entryname.indexOf("bin/libfiles") != -1) {
							newFile = new File(appPrivateDataDirPath+"/bin",fname);
							if(entryname.indexOf("bin/libfiles/neon") != -1) 
								newFile = new File(appPrivateDataDirPath+"/bin/neon",fname);
							else if(entryname.indexOf("bin/libfiles/225930") != -1)
								newFile = new File(appPrivateDataDirPath+"/bin/225930",fname);
							else if(entryname.indexOf("bin/libfiles/225381") != -1)
								newFile = new File(appPrivateDataDirPath+"/bin/225381",fname);
							else if(entryname.indexOf("bin/libfiles/238597") != -1)
								newFile = new File(appPrivateDataDirPath+"/bin/238597",fname);
							// The libfiles subfolders are not created earlier, so the parent
							// directory is made here before writing.
							createDirs(newFile.getParentFile());
						}
					}
					
					if(newFile!=null)
					{
						// Creates the file if absent; FileOutputStream then truncates any existing
						// content.
						newFile.createNewFile();
						try (BufferedOutputStream bos = new
						BufferedOutputStream(new FileOutputStream(newFile), 8192)) {
							int n;
							// read returns -1 at the end of the current entry only, so each loop
							// copies exactly one entry.
							while ((n = zipinputstream.read(buf, 0, 1024)) > -1)
								bos.write(buf, 0, n);
							bos.flush();
						}
					}
				}
				// Reached for skipped entries too, which advances the stream past their data.
				zipinputstream.closeEntry();
				zipentry = zipinputstream.getNextEntry();
			}
			zipinputstream.close();
			zipinputstream = null;
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		finally
		{
			try
			{
				if(zipinputstream != null)
					zipinputstream.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return true;
	
	}
	
	//Saves the domain name and profile name of the current login
	public void updateLoginDetails(Context mycontxt, String domain, String profile)
	{
		// commit writes synchronously.
		SharedPreferences mypref = mycontxt.getSharedPreferences(CONFIG_SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE);
		// commit writes synchronously, so the selection is on disk before this method returns.
		SharedPreferences.Editor editor = mypref.edit();
		editor.putString(SPREF_DOMAIN, domain);
		editor.putString(SPREF_PROFILE, profile);
		editor.commit();
		// Also refreshes the in-memory cache, so the getters return these values without rereading
		// preferences.
		curDomain = domain;
		curProfile = profile;
	}
	
	private void updateAppVersionInfo(Context mycontxt, int appVerCode,String appVerName)
	{
		SharedPreferences mypref = mycontxt.getSharedPreferences(CONFIG_SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mypref.edit();
		editor.putInt(SPREF_APP_VERSION_CODE, appVerCode);
		editor.putString(SPREF_APP_VERSION_NAME, appVerName);
		editor.commit();
	}
	
	/**
	 * Returns -1 only when the package info lookup fails. It returns 0 even if extraction fails or
	 * a stored preference has the wrong type.
	 */
	private int setFromApk(Context mycontxt)
	{
			
		int appVerCode,sprefAppVerCode;
		String appVerName,sprefAppVerName;
		try
		{
			PackageManager manager = mycontxt.getPackageManager();
			PackageInfo info = manager.getPackageInfo(mycontxt.getPackageName(), 0);
			appVerCode = info.versionCode;
			appVerName = info.versionName;
		}
		catch(Exception e)
		{
			
			return -1;
		}
		SharedPreferences mypref = mycontxt.getSharedPreferences(CONFIG_SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE);
		try
		{
			// On first run nothing is stored, so the defaults "notexist" and -1 make the check
			// fail and force extraction.
			sprefAppVerName = mypref.getString(SPREF_APP_VERSION_NAME,"notexist");
			sprefAppVerCode = mypref.getInt(SPREF_APP_VERSION_CODE, -1);
			
			// Both code and name must match. For example, stored 5/"1.2" against installed 6/"1.3"
			// re-extracts.
			if(sprefAppVerCode == appVerCode && sprefAppVerName.equals(appVerName))
			{
				curDomain = mypref.getString(SPREF_DOMAIN, null);
				curProfile = mypref.getString(SPREF_PROFILE, null);
			}
			else
			{
				// Version info is stored only when extraction succeeded, so a failed one is
				// retried at the next start.
				if(extractFromApk(mycontxt, APK_PATH))
					updateAppVersionInfo(mycontxt,appVerCode,appVerName);
				// Selection order: the marked default profile, else the first profile in the
				// default domain. With no default domain, curDomain stays null from the reset in
				// extractFromApk.
				if(defaultdomain != null)
				{
					curDomain = defaultdomain;
					//named default file
					if(defaultprofile!=null)
					{
						curProfile= defaultprofile;
					}
					else
					{
						if(firstProfInDefDomain!=null)
							curProfile = firstProfInDefDomain;
					}
				}
				
			// Saves the selection even when extraction failed, including null values.
			updateLoginDetails( mycontxt,  curDomain,  curProfile);
			}
		}
		catch(ClassCastException ce)
		{
			Log.e(TAG, "APP version Name data type mismatch (Not String)");
		}
		return 0;
		
	}
	
	public String getCurDomain(Context mycontxt)
	{
		// Reads the field once. If setFromApk still leaves it null, the next call tries again.
		String tempCurDomain = curDomain;
		if(tempCurDomain == null)
		{
			if(0==setFromApk(mycontxt))
				tempCurDomain =  curDomain;
		}
		return tempCurDomain;
	}
	
	public String getCurProfile(Context mycontxt)
	{
		String tempCurProfile = curProfile;
		if(tempCurProfile == null)
		{
			if(0==setFromApk(mycontxt))
				tempCurProfile = curProfile;
		}
		return tempCurProfile;
		
	}
	
	/**
	 * The no-argument getter always returns an empty string, whatever is cached.
	 */
	public String getCurDomain()
	{
	    return "";
	}
	public String getCurProfile()
	{
	    return NO_LAST_PROFILE;
	}
	
	
	
}
