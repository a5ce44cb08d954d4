/*
 * Stand-in for the sign-in client, under the short names the app calls. No sign-in service is
 * here: connecting logs that it cannot connect and does nothing else.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class c {

    private final List<String> apis;

    c(List<String> apis) {
        this.apis = apis;
    }

    /** Connects: there is no service to connect to. */
    public void c() {
        Log.w("SignIn", "no sign-in service for " + apis);
    }

    public static class a_2 {
        private final List<String> apis = new ArrayList<String>();

        public a_2(Context context) {
        }

        /** Adds an API or a scope. */
        public a_2 a(String apiOrScope) {
            apis.add(apiOrScope);
            return this;
        }

        public c b() {
            return new c(apis);
        }
    }
}
