package com.evvavio.pakistanikhanayreceipes;

import android.content.Context;
import android.widget.ImageView;

import com.b.a.t;

/**
 * Loads the banner shown above the recipe grid and the full image, from the URL in the
 * header_url string.
 */
public class HeaderLoader {

    private final Context context;

    /** May be made before the activity is created: resources are read when the header loads. */
    public HeaderLoader(Context context) {
        this.context = context;
    }

    public void loadHeader(ImageView header) {
        t.a(context).a(context.getResources().getString(R.string.header_url)).a(header);
    }
}
