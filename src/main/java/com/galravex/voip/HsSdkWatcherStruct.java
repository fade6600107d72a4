package com.galravex.voip;

/**
 * Plain holder for one watcher's subscription status and URI.
 */
public class HsSdkWatcherStruct {

	public HsSdkWatcherStruct() {
	}

	/*
	 * watcherstatus mean Whether the subscription is currently active or not
	 */
	public int watcherstatus;

	// String that contained the URI of the watcher
	public String uri;

}
