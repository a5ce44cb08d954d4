/*
 * Stand-in for an ad request and its builder, under the short names the app calls.
 */
package com.google.android.gms.ads;

public class c_2 {

    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
