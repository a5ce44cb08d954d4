/*
 * Stand-in for the image loader the app calls as com.b.a.t: it hands each call on to Picasso
 * 2.5.2 (com.squareup.picasso), which does the fetching, decoding and caching.
 */
package com.b.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class t {

    private static Context application;
    private static Picasso shared;
    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    /** The loader of the application that context belongs to, made on first use. */
    public static synchronized t a(Context context) {
        if (shared == null || context.getApplicationContext() != application) {
            application = context.getApplicationContext();
            shared = new Picasso.Builder(application).build();
        }
        return new t(shared);
    }

    /** Starts a request for the image at url. */
    public Request a(String url) {
        return new Request(picasso.load(url));
    }

    public static class Request {
        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        /** Loads the image into the view. */
        public void a(ImageView target) {
            creator.into(target);
        }
    }
}
