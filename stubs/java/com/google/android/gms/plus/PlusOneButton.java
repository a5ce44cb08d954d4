/*
 * Stand-in for the +1 button: a plain button labelled "+1". The sign-in service behind it is not
 * here, so it only names the URL it is given and sends nothing.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
    }

    /** Sets the URL to +1 and the request code of the sign-in it would start. */
    public void a(String url, int requestCode) {
        setContentDescription("+1 " + url);
    }
}
