/*
 * Checks that HsSdkUserPreferences lists the SDK's domains and the profiles of each domain after a
 * sign-in. It also checks that the stored default domain and default profile survive an attempt to
 * set the domain to null.
 */
package com.galravex.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class HsSdkUserPreferencesTest extends SdkTestBase {

    @Test
    public void listsDomainsAndProfilesAndKeepsDefaults() {
        // signIn creates DOMAIN with profile ME, and the next line adds other.org with no
        // profiles.
        signIn();
        app.createDomain(domain("other.org"));
        // The config/defaults directory under the app's files directory exists before the
        // preferences singleton is fetched.
        new File(ctx.getFilesDir(), "config/defaults").mkdirs();
        HsSdkUserPreferences prefs = HsSdkUserPreferences.getInstance();

        java.util.List<String> domains = prefs.getDomainsList();
        // The list is sorted before comparing, because the test does not assert the order
        // getDomainsList returns.
        Collections.sort(domains);
        assertEquals(Arrays.asList(DOMAIN, "other.org"), domains);
        assertEquals(Arrays.asList(ME), prefs.getProfilesOfDomain(DOMAIN));
        assertTrue(prefs.getProfilesOfDomain("other.org").isEmpty());
        assertNull(prefs.getProfilesOfDomain(null));

        assertNull(prefs.getDefaultDomainName());
        prefs.setDefaultDomainName("other.org");
        prefs.setDefaultProfileName(ME);
        // A null default domain is ignored, so "other.org" is still what gets read back.
        prefs.setDefaultDomainName(null);
        assertEquals("other.org", prefs.getDefaultDomainName());
        assertEquals(ME, prefs.getDefaultProfileName());
    }
}
