/*
 * Stand-in for Google Play services (not Google's code): the status code the app compares with.
 */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
