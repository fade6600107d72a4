/*
 * Builds a package with installApk and checks how HsImsCreateAccount unpacks its assets into
 * files/config and files/bin, and which domain and profile it reports as current. A "#^default"
 * suffix on a directory name marks the default domain or profile, and the extracted folders lose
 * the suffix. The last test cuts the package short to show that a failed extraction is redone by a
 * later instance.
 */
package com.galravex.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class HsImsCreateAccountTest extends SdkTestBase {

    @Test
    public void extractsConfigAndPicksMarkedDefaults() throws Exception {
        // Arguments alternate entry path and content. From the asserts below, hs_voip.txt and
        // hs_ncm_config.xml are copied for a domain but notes.txt is not, and each Profiles
        // subtree is copied whole. A defaults file lands under defaults/config, and
        // bin/libfiles/neon drops its "libfiles" level. res/other.txt lies outside assets.
        installApk(
                "assets/config/first.org/config/hs_voip.txt", "first",
                "assets/config/home.org#^default/hs_ncm_config.xml", "<ncm/>",
                "assets/config/home.org#^default/config/hs_voip.txt", "home",
                "assets/config/home.org#^default/config/notes.txt", "skipped",
                "assets/config/home.org#^default/Profiles/ann/settings.cfg", "ann",
                "assets/config/home.org#^default/Profiles/bob#^default/MsgArchive/old.txt", "hi",
                "assets/config/defaults/hs_voip.default.cfg", "factory",
                "assets/bin/libfiles/neon/codec.so", "neon",
                "res/other.txt", "not an asset");
        HsImsCreateAccount account = HsImsCreateAccount.getInstance();

        assertEquals("home.org", account.getCurDomain(ctx));
        // bob wins although ann's entry comes first, because only bob's folder carries the marker.
        assertEquals("bob", account.getCurProfile(ctx));
        File config = new File(ctx.getFilesDir(), "config");
        assertEquals("home", read(new File(config, "home.org/config/hs_voip.txt")));
        assertEquals("<ncm/>", read(new File(config, "home.org/hs_ncm_config.xml")));
        assertFalse(new File(config, "home.org/config/notes.txt").exists());
        assertEquals("ann", read(new File(config, "home.org/Profiles/ann/settings.cfg")));
        assertEquals("hi", read(new File(config, "home.org/Profiles/bob/MsgArchive/old.txt")));
        // VoiceCalls is created for bob even though the package has no entry under it.
        assertTrue(new File(config, "home.org/Profiles/bob/VoiceCalls").isDirectory());
        assertEquals("first", read(new File(config, "first.org/config/hs_voip.txt")));
        assertEquals("factory", read(new File(config, "defaults/config/hs_voip.default.cfg")));
        assertEquals("neon", read(new File(ctx.getFilesDir(), "bin/neon/codec.so")));

        // Switching the login writes the new domain and also stores carol as the default profile
        // name in HsSdkUserPreferences.
        account.updateLoginDetails(ctx, "first.org", "carol");
        assertEquals("first.org", account.getCurDomain(ctx));
        assertEquals("carol", HsSdkUserPreferences.getInstance().getDefaultProfileName());
    }

    @Test
    public void firstProfileOfDefaultDomainWhenNoneIsMarked() throws Exception {
        installApk("assets/config/home.org#^default/Profiles/ann/a.cfg", "a",
                "assets/config/home.org#^default/Profiles/bob/b.cfg", "b");
        // With no profile marked, the first profile in entry order, ann, is chosen.
        assertEquals("ann", HsImsCreateAccount.getInstance().getCurProfile(ctx));
    }

    @Test
    public void extractionThatFailsPartwayIsRetriedAtNextStart() throws Exception {
        String[] entries = {"assets/config/home.org#^default/Profiles/ann/a.cfg", "a",
                "assets/config/home.org#^default/config/hs_voip.txt", "home"};
        // A null versionName would make every call extract; the package gets one.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).versionName = "1.0";
        File apk = installApk(entries);
        // The package ends right after the second entry's name, before its data.
        byte[] zip = Files.readAllBytes(apk.toPath());
        // ISO-8859-1 maps each byte to one char, so the string index equals the byte offset.
        // Adding 11, the length of "hs_voip.txt", puts the cut just after that name.
        int cut = new String(zip, StandardCharsets.ISO_8859_1).indexOf("hs_voip.txt") + 11;
        Files.write(apk.toPath(), Arrays.copyOf(zip, cut));
        // Reading the truncated package must not throw, and home.org is still reported from what
        // was read.
        assertEquals("home.org", HsImsCreateAccount.getInstance().getCurDomain(ctx));

        // The same entries are written again under the unchanged versionName "1.0". The new
        // instance must extract again anyway, because the earlier run ended partway.
        installApk(entries);
        assertEquals("home.org", new HsImsCreateAccount(ctx).getCurDomain(ctx));
        assertEquals("home", read(new File(ctx.getFilesDir(), "config/home.org/config/hs_voip.txt")));
    }
}
