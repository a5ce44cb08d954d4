/*
 * Stand-in for an ad listener, under the short name the app calls.
 */
package com.google.android.gms.ads;

public abstract class a_2 {

    /** Called when an ad has loaded. */
    public void a() {
    }
}
