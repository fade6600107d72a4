/*
 * Covers HsSdkContact's local cache of contacts keyed by uri, its named groups and membership, and
 * uploading the cache to contacts.txt in the signed-in profile's folder and reading it back. Most
 * calls answer with result codes, while getContactList posts one message to the contact recorder.
 * The last test shows that retrieving the copy replaces every local change made since the upload.
 */
package com.galravex.voip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class HsSdkContactTest extends SdkTestBase {

    final HsSdkContact contacts = HsSdkContact.getInstance();

    static HsSdkContactStruct contact(String uri, String nick) {
        HsSdkContactStruct c = new HsSdkContactStruct();
        c.uri = uri;
        c.nickName = nick;
        c.phoneNumber = "555-0100";
        return c;
    }

    @Test
    public void addEditDeleteAndFind() {
        assertEquals(SUCCESS, contacts.addContact(contact("bob", "Bobby")));
        // A second contact with the same uri gives CONTACT_ALREADY_PRESENT, and an empty uri gives
        // INVALID_CONTACT.
        assertEquals(CONTACT_ALREADY_PRESENT, contacts.addContact(contact("bob", "B")));
        assertEquals(INVALID_CONTACT, contacts.addContact(contact("", "nobody")));
        // Editing finds the contact by uri and replaces its nickname.
        assertEquals(SUCCESS, contacts.editContact(contact("bob", "Rob")));
        HsSdkContactStruct got = new HsSdkContactStruct();
        assertEquals(SUCCESS, contacts.getContactByUri("bob", got));
        assertEquals("Rob", got.nickName);
        assertEquals("555-0100", got.phoneNumber);
        assertEquals(CONTACT_NOT_PRESENT, contacts.editContact(contact("carol", "C")));
        // Deleting needs only the uri; the null nickname does not matter.
        assertEquals(SUCCESS, contacts.deleteContact(contact("bob", null)));
        assertEquals(CONTACT_NOT_PRESENT, contacts.deleteContact(contact("bob", null)));
        assertEquals(NOT_FOUND, contacts.getContactByUri("bob", got));

        // The list is reported even when the cache is empty, as one posted message.
        assertEquals(SUCCESS, contacts.getContactList());
        idle();
        assertEquals(1, contact.got.size());
    }

    @Test
    public void groupsAndMembers() {
        contacts.addContact(contact("bob", "Bobby"));
        assertEquals(SUCCESS, contacts.addGroup("friends"));
        assertEquals(GROUP_ALREADY_PRESENT, contacts.addGroup("friends"));
        assertEquals(SUCCESS, contacts.addGroup("work"));
        assertArrayEquals(new String[] {"friends", "work"}, contacts.getGroupList());

        assertEquals(SUCCESS, contacts.addContactToGroup(contact("bob", null), "friends"));
        assertEquals(GROUP_NOT_PRESENT, contacts.addContactToGroup(contact("bob", null), "gym"));
        // An unknown group gives GROUP_NOT_PRESENT, and an unknown contact gives
        // CONTACT_NOT_PRESENT.
        assertEquals(CONTACT_NOT_PRESENT, contacts.addContactToGroup(contact("eve", null), "work"));
        // Members come back with their stored data and the groups they are in.
        List<HsSdkContactStruct> members = contacts.getListOfContactsInAGroup("friends", null);
        assertEquals(1, members.size());
        assertEquals("Bobby", members.get(0).nickName);
        assertArrayEquals(new String[] {"friends"}, members.get(0).listOfGroups);
        assertTrue(contacts.getListOfContactsInAGroup("work", null).isEmpty());
        // An unknown group gives an empty list, not an error code.
        assertTrue(contacts.getListOfContactsInAGroup("gym", null).isEmpty());

        assertEquals(SUCCESS, contacts.deleteContactFromGroup(contact("bob", null), "friends"));
        // Removing a contact that is not in the group gives CONTACT_NOT_PRESENT.
        assertEquals(CONTACT_NOT_PRESENT,
                contacts.deleteContactFromGroup(contact("bob", null), "friends"));
        assertTrue(contacts.getListOfContactsInAGroup("friends", null).isEmpty());
        assertEquals(SUCCESS, contacts.deleteGroup("friends"));
        assertEquals(GROUP_NOT_PRESENT, contacts.deleteGroup("friends"));
        assertArrayEquals(new String[] {"work"}, contacts.getGroupList());
    }

    @Test
    public void uploadAndRetrieveServerCopy() {
        // Upload needs a sign-in, refuses an empty cache, and retrieve gives NOT_FOUND before
        // anything has been uploaded.
        assertEquals(NOT_SIGNED_IN, contacts.uploadContactList());
        signIn();
        assertEquals(LOCAL_CONTACTS_CACHE_EMPTY, contacts.uploadContactList());
        assertEquals(NOT_FOUND, contacts.retrieveContactList());
        contacts.addContact(contact("bob", "Bobby"));
        contacts.addGroup("friends");
        contacts.addContactToGroup(contact("bob", null), "friends");
        assertEquals(SUCCESS, contacts.uploadContactList());
        assertTrue(new File(ctx.getFilesDir(),
                "config/" + DOMAIN + "/Profiles/" + ME + "/contacts.txt").isFile());

        // After the upload, bob is deleted, carol is added and the group is dropped. Retrieving
        // restores bob in friends and removes carol.
        contacts.deleteContact(contact("bob", null));
        contacts.addContact(contact("carol", "Caz"));
        contacts.deleteGroup("friends");
        assertEquals(SUCCESS, contacts.retrieveContactList());
        idle();
        assertEquals(1, contact.got.size());
        HsSdkContactStruct got = new HsSdkContactStruct();
        assertEquals(SUCCESS, contacts.getContactByUri("bob", got));
        assertEquals("Bobby", got.nickName);
        assertArrayEquals(new String[] {"friends"}, got.listOfGroups);
        assertEquals(NOT_FOUND, contacts.getContactByUri("carol", got));
    }
}
