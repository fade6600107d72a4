/*
 * Data for one contact passed to the native contact calls; text fields start empty, while the
 * array fields start null.
 */
package com.galravex.voip;

public class HsSdkContactStruct {
	public String uri = "";
	public String nickName = "";
	public String phoneNumber = "";
	public String firstName = "";
	public String lastName = "";
	public int[] displayName = null;
	public String emailAddress = "";
	public String[] listOfGroups = null;
	public int contacttype = 0;
	public String presence;
	public HsSdkContactStruct()
	{

	}
}
