/*
 * Stand-in for the Plus service's names, under the short names the app calls: the API and the
 * login scope that a sign-in client asks for.
 */
package com.google.android.gms.plus;

public class d {

    public static final String c = "Plus.API";
    public static final String d = "https://www.googleapis.com/auth/plus.login";
}
