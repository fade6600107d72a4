package com.galravex.voip;

import java.util.ArrayList;
import java.util.List;

/* <hs_sdk_1_1>
 * <Description>
 * Contact list and group management API.
 * </Description>
 * 
 */
public class HsSdkContact {

	/**
	 * Set only by getInstance; the private constructor means no other instance can be made.
	 */
	private static HsSdkContact ContactInstance = null;	
	private HsSdkContact(){}

	/**
	 * Synchronized so two threads calling this first at the same moment still get the same
	 * instance.
	 */
	public static synchronized HsSdkContact getInstance()
	{
		if(ContactInstance == null) {
			ContactInstance = new HsSdkContact();
		}
		return ContactInstance;
	}




	/* < hs_sdk_2_1>
    <Return value>
     Native instance used to call JNI functions for contacts.
     <Description>
     Native instance used to call JNI functions for contacts.
    </hs_sdk_2_1>
	 */

	private Native  nativeInterface = Native.getInstance(); 


	/* <hs_sdk_2_1_1>
	 * <Return value>
	 * </Return value>
	 *<Description>
	 *API to Add contact.
	 *</Description>
	 *</hs_sdk_2_1_1>
	 */
	public int addContact(HsSdkContactStruct obj) {
		// The caller gets the native result unchanged; this method adds no checks of its own.
		int ret=nativeInterface.sdkAddContact(obj);
		return ret;

	}


	/* <hs_sdk_2_1_2>
	 * <Return>
	 * </Return>
	 * <Description>
	 * Modify existing contact in the contact list.
	 * </Description>
	 * </hs_sdk_2_1_2>
	 */
	public int editContact(HsSdkContactStruct obj) {
		int ret=nativeInterface.sdkEditContact(obj);
		return ret;
	}

	/*<hs_sdk_2_1_3>
	 * <Return>
	 * </Return>
	 * <Description>
	 *Delete an existing contact.
	 * </Description>
	 * </hs_sdk_2_1_3>
	 */
	public int deleteContact(HsSdkContactStruct obj) {
		int ret=nativeInterface.sdkDeleteContact(obj);
		return ret;
	}


	/*<hs_sdk_2_1_4>
	 * <Return>
	 * </Return>
	 * <Description>
	 *Upload contact list to server/network.
	 * </Description>
	 * </hs_sdk_2_1_4>
	 */
	public int uploadContactList() {
		int ret=nativeInterface.sdkUploadContactList();
		return ret;
	}


	/* <hs_sdk_2_1_5>
	 * <Return>
	 * </Return>
	 * <Description>
	 * Retrieve contact list from server/network.
	 * </Description>
	 * </hs_sdk_2_1_5>
	 */
	public int retrieveContactList() {
		int ret=nativeInterface.sdkRetrieveContactList();
		return ret;

	}


	/* <hs_sdk_2_1_6>
	 * <Return>
	 * </Return>
	 * <Description>
	 * Get the contact list.
	 * </Description>
	 * </hs_sdk_2_1_6>
	 */
	public  int getContactList() {
		int ret=nativeInterface.sdkGetContactList();
		return ret;
	}


	/* <hs_sdk_2_1_7>
	 * <Return>
	 * </Return>
	 * <Description>
	 * Get the group list.
	 * </Description>
	 * </hs_sdk_2_1_7>
	 */
	public String[] getGroupList() {
		String[] ret=nativeInterface.sdkGetGroupList();
		return ret;

	}


	/* <hs_sdk_2_1_8>
	 * <Return>
	 * </Return>
	 * <Description>
	 * Get a list of contacts in a group.
	 * </Description>
	 * </hs_sdk_2_1_8>
	 */
	public List<HsSdkContactStruct> getListOfContactsInAGroup(String groupname,HsSdkContactStruct obj) {
		// A new ArrayList holding the same struct references, so adding or removing list entries
		// leaves the native array alone.
		List<HsSdkContactStruct>list=new ArrayList<>();
		HsSdkContactStruct[] listofcontacts=null;
		int i=0;
		listofcontacts=nativeInterface.sdkGetListOfContactsInAGroup(groupname,obj);
		// An empty native array gives an empty list; a null one makes this loop throw
		// NullPointerException.
		for(i=0;i<listofcontacts.length;i++)
			list.add(listofcontacts[i]);
		return list;
	}


	/* <hs_sdk_2_1_9>
	 * <Return>
	 * </Return>
	 * <Description>
	 * Remove contact from a group.
	 * </Description>
	 * </hs_sdk_2_1_9>
	 */
	public int deleteContactFromGroup(HsSdkContactStruct obj, String groupname ) {
		// Argument order is contact then group name, the reverse of getListOfContactsInAGroup.
		int ret=nativeInterface.sdkDeleteContactFromGroup(obj,groupname);
		return ret;
	}


	/* <hs_sdk_2_1_10>
	 * <Return>
	 * </Return>
	 * <Description>
	 * Add a contact to a group.
	 * </Description>
	 * </hs_sdk_2_1_10>
	 */
	public int addContactToGroup(HsSdkContactStruct obj,String groupname) {
		// Same contact-then-group order as deleteContactFromGroup.
		int ret=nativeInterface.sdkAddContactToGroup(obj,groupname);
		return ret;
	}


	/* <hs_sdk_2_1_11>
	 * <Return>
	 * </Return>
	 * <Description>
	 * Remove a group.
	 * </Description>
	 * </hs_sdk_2_1_11>
	 */
	public int deleteGroup(String groupname) {
		int ret=nativeInterface.sdkDeleteGroup(groupname);
		return ret;

	}


	/* <hs_sdk_2_1_12>
	 * <Description>
	 * Add a group to contact list.
	 * </Description>
	 * </hs_sdk_2_1_12>
	 */

	public int addGroup(String groupname) {
		int ret=nativeInterface.sdkAddGroup(groupname);
		return ret;

	}


	/* <hs_sdk_2_1_13>
	 * <Description>
	 * Get a contact by its URI.
	 * </Description>
	 * </hs_sdk_2_1_13>
	 */
	public int getContactByUri(String Uri, HsSdkContactStruct obj) {
		// Both Uri and obj go to the native layer as given; the int result is returned unchanged.
		int ret=nativeInterface.sdkGetContactByUri(Uri,obj);
		return ret;
	}

}
