/*
 * Copies every file found under assets/vlibs in the app's own APK into bin/vlibs beneath the app's
 * private files directory, keeping any subfolders. The constructor does all the work: it stores
 * the APK path and destination in static fields, creates the destination folder, then reads the
 * APK as a zip archive through getZipFiles. Since destPath is static, each new instance replaces
 * the path seen through the class.
 */
package com.galravex.voip;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ReadZipFileCopy {

        public Context mContext;
        private String appPrivateDataDirPath = null;
        public static String destPath = null;
        private static String APK_PATH ;
        private final String LOG_TAG = "HsImsTest"; 
        public static Native nativeInterface ;
       	
       public ReadZipFileCopy(Context mycontxt)
        {
        	mContext = mycontxt;
            APK_PATH = mycontxt.getApplicationInfo().sourceDir;
            appPrivateDataDirPath = mycontxt.getFilesDir().getAbsolutePath();
            destPath = appPrivateDataDirPath + File.separator + "bin" + File.separator + "vlibs";
            File destFolder = new File(destPath);
            // The destination folder is created before any entry is written into it.
            createDirs(destFolder);
            getZipFiles(APK_PATH);
                   	
        }
        
/**
 * Returns true if the folder exists or was just made; callers do not check the result.
 */
private boolean createDirs(File dir) {
	    if (!dir.exists()) {
	      if (!dir.mkdirs()) {
	        return false;
	      }
	    }
	    return true;
	  }

	public void getZipFiles(String zipfile) {
	
	String fileName = null;
	String destFileName = null;
	
	try (ZipInputStream zipinputstream = new ZipInputStream(new FileInputStream(zipfile))) {
	    
	    ZipEntry zipentry = zipinputstream.getNextEntry();
	    while (zipentry != null) {
	      // for each entry to be extracted
	      String entryName = zipentry.getName();
          // The match may occur anywhere in the entry name, and every match contains a slash, so
          // getParent below returns a parent.
          if (entryName.indexOf("assets/vlibs") != -1)
          {
	       File srcFile = new File(entryName);
	       String parentPath = srcFile.getParent();
	       String tempPath = null;
	       String assetPath = "assets/vlibs/";
          	// Example: "assets/vlibs/a/b.so" has parent length 14, over 13, so tempPath is "a";
          	// "assets/vlibs/b.so" has parent length 12, so it lands directly in destPath.
          	if(parentPath.length() > (assetPath.length())) 
        	tempPath = parentPath.substring(assetPath.length());
               
	       	fileName = entryName.substring(entryName.lastIndexOf('/')+1);
	       
	       if(null != tempPath && tempPath.length()!= 0){
	       File tempFile =new File(destPath + File.separator + tempPath);
	       createDirs(tempFile);
	       destFileName = destPath + File.separator + tempPath + File.separator + fileName;
	       
	       
	       }else{
	    	   destFileName = destPath + File.separator + fileName;
	       }
	       
	       
	       if(zipentry.isDirectory())
	       {
		       createDirs(new File(destFileName));
		   getZipFiles(destFileName);
	       }
	       else
	       {
	      try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destFileName),8192)) {
	    	  
		    byte[] buf = new byte[1024];
		    
		    int n = 0;
		    // read returns -1 once the current entry is exhausted, so only this entry's bytes are
		    // copied.
		    while ((n = zipinputstream.read(buf, 0, 1024)) > -1){
		        bos.write(buf, 0, n);
		    }
		    bos.flush();
		    
			 }
			catch (Exception e)
			{
				// A failed file is logged and removed, and extraction moves on to the next entry.
				e.printStackTrace();
				new File(destFileName).delete();
			}
            }
	        }
	        // Finishing the entry here lets getNextEntry move to the following one.
	        zipinputstream.closeEntry();
	      
	       // get the next entry
	      zipentry = zipinputstream.getNextEntry();
    
	    }// while
	    
	  
	} catch (Exception e) {
		// Any error opening or walking the archive stops the extraction, leaving already copied
		// files on disk.
		e.printStackTrace();
	  }
	}
 	
       
}
