/*
 * Stand-in for the analytics hit builders, under the short names the app calls.
 */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class d {

    /** Builds an event hit from its category, action and label. */
    public static class a_2 {
        private final Map<String, String> hit = new LinkedHashMap<String, String>();

        public a_2() {
            hit.put("t", "event");
        }

        public a_2 a(String category) {
            hit.put("ec", category);
            return this;
        }

        public a_2 b(String action) {
            hit.put("ea", action);
            return this;
        }

        public a_2 c(String label) {
            hit.put("el", label);
            return this;
        }

        public Map<String, String> a() {
            return new LinkedHashMap<String, String>(hit);
        }
    }
}
