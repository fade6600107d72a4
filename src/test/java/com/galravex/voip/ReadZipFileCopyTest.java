/*
 * Checks that ReadZipFileCopy and ReadZipFileAudioCopy copy library files from the app's package
 * into files/bin. Entries keep their subfolders, and files outside those folders are not copied.
 */
package com.galravex.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;

public class ReadZipFileCopyTest extends SdkTestBase {

    @Test
    public void copiesVideoAndAudioLibrariesKeepingSubfolders() throws Exception {
        // The arguments come in pairs: each entry path inside the package zip is followed by its
        // content.
        installApk("assets/vlibs/v.so", "v", "assets/vlibs/arm/va.so", "va",
                "assets/alibs/x86/a.so", "a", "assets/other/o.so", "o");
        // Constructing the two objects is enough to perform the copy; no other method is called.
        new ReadZipFileCopy(ctx);
        new ReadZipFileAudioCopy(ctx);
        File bin = new File(ctx.getFilesDir(), "bin");
        assertEquals("v", read(new File(bin, "vlibs/v.so")));
        assertEquals("va", read(new File(bin, "vlibs/arm/va.so")));
        assertEquals("a", read(new File(bin, "alibs/x86/a.so")));
        // The file lands in alibs/x86 and is not flattened into alibs, while the entry under
        // assets/other is not copied at all.
        assertFalse(new File(bin, "alibs/a.so").exists());
        assertFalse(new File(bin, "vlibs/o.so").exists());
    }
}
