/*
 * Stand-in for the zoom helper the app calls as com.a.c: it is PhotoView 1.2.4's
 * PhotoViewAttacher (uk.co.senab.photoview), which does the pinch, double-tap and fling zoom.
 */
package com.a;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class c extends PhotoViewAttacher {

    /** The largest zoom, applied when a listener is set. */
    public static float a = 3.0f;

    public c(ImageView imageView) {
        super(imageView);
    }

    /** Called when the displayed rectangle changes. */
    public interface c_2 {
        void a(RectF rect);
    }

    /** Called when the photo is tapped, with the tap's place as a fraction of the photo. */
    public interface d {
        void a(View view, float x, float y);
    }

    public void a(final c_2 listener) {
        setMaximumScale(a);
        setOnMatrixChangeListener(new OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
                listener.a(rect);
            }
        });
    }

    public void a(final d listener) {
        setMaximumScale(a);
        setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.a(view, x, y);
            }
        });
    }
}
