/*
 * Shows a dialog that cannot be cancelled, holding one image given by its resource id, and spins
 * that image about its centre while the dialog is up. The constructor builds the layout once, with
 * the image inside a vertical LinearLayout. Each call to show() then shows the window and starts a
 * fresh endless rotation.
 */
package com.evvavio.pakistanikhanayreceipes;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

  public class SpinnerDialog extends Dialog {
      private ImageView spinnerImage;
      
      
      /***********
       * Contructor and adjusting posistion*
       ***********/
      
      public SpinnerDialog(Context context,int id) {
          super(context, R.style.TransparentProgressDialog);
          WindowManager.LayoutParams wlmp = getWindow().getAttributes();
          wlmp.gravity = Gravity.CENTER_HORIZONTAL;
          getWindow().setAttributes(wlmp);
          setTitle(null);
          // With this false, the back key does not close the dialog, so whoever shows it must
          // dismiss it.
          setCancelable(false);
          setOnCancelListener(null);
          LinearLayout layout = new LinearLayout(context);
          layout.setOrientation(LinearLayout.VERTICAL);
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                  LinearLayout.LayoutParams.MATCH_PARENT,
                  LinearLayout.LayoutParams.WRAP_CONTENT);
          spinnerImage= new ImageView(context);
          
          spinnerImage.setImageResource(id);
          
          layout.addView(spinnerImage, layoutParams );
          addContentView(layout, layoutParams);
      }
              
              /********
               * Shows the dialog with a spinning image*
               ********/
      @Override
      public void show(){
      
    	  	super.show();
    	  	// The pivot is half the image's own width and height, so the image turns about its
    	  	// centre.
    	  	RotateAnimation anim = new RotateAnimation(0.0f, 360.0f , Animation.RELATIVE_TO_SELF, 0.5f , Animation.RELATIVE_TO_SELF, 0.5f);
       anim.setInterpolator(new LinearInterpolator());
       anim.setRepeatCount(Animation.INFINITE);
       // With the linear interpolator, 3000 ms per 360 degrees gives a steady 120 degrees per
       // second.
       anim.setDuration(3000);
       spinnerImage.setAnimation(anim);
       spinnerImage.startAnimation(anim);
      }
      
  }
