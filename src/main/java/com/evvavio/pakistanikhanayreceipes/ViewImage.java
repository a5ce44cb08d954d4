/*
 * Shows one image full screen, chosen by the "position" extra from the path array in the
 * "filepath" extra. `onCreate` decodes that file into the `ImageView` and attaches the zoom
 * helper. It also wires three buttons: one sets the image as wallpaper through `WallpaperTask`,
 * one sends it with `ACTION_SEND`, and one offers it through an `ACTION_ATTACH_DATA` chooser. The
 * action bar popup menu and the ad request match the video list screen. `progressDialog` is shared
 * by `WallpaperTask` and `onDestroy`, so it has to be created in `onCreate` before either can use
 * it.
 */
package com.evvavio.pakistanikhanayreceipes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupMenu.OnMenuItemClickListener;
import android.widget.Toast;

import com.google.android.gms.ads.c_2;

public class ViewImage extends Activity {
	
	
	Button setWallpaperButton,shareButton,whatsappButton;




ImageView fullImageView;
/**
 * Full paths of the images; `position` must be a valid index into it for the display and for every
 * button.
 */
String[] filePaths;
int position;
private SpinnerDialog progressDialog;
private com.google.android.gms.ads.h interstitialAd;
	
@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	android.app.ActionBar actionBar = getActionBar();
	actionBar.setDisplayShowHomeEnabled(false);
	actionBar.setDisplayShowTitleEnabled(false);
	
	LayoutInflater inflator = LayoutInflater.from(this);
	View customNav = inflator.inflate(R.layout.custom_actionbar, null);

	final ImageButton overflowButton  = (ImageButton) customNav.findViewById(R.id.whitebuton);
	overflowButton.setOnClickListener(new OnClickListener(){
	public void onClick(View v){

       PopupMenu popup = new PopupMenu(ViewImage.this, overflowButton);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.poupup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new OnMenuItemClickListener() {
        	
        	@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Each handled id returns true even when offline; any other id returns false.
				switch(item.getItemId()){
					case R.id.one : if(isNetworkAvailable()==true){
						
						////////////////analytics
						  MyApplication.getInstance().sendEvent("Share app", "Clicked", "Share App");
						  //////////////////analytics
			          		  String sharebody="https://play.google.com/store/apps/details?id="+getPackageName();
			          		  Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			                  sharingIntent.setType("text/plain");
			                  sharingIntent.putExtra(Intent.EXTRA_TEXT,sharebody );
			                 startActivity(sharingIntent);
					}
					else{
						Toast toast= Toast.makeText(ViewImage.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
						 toast.setGravity(Gravity.CENTER, 0, 0);
						 toast.show();
					}
					
					return true;
		            
					case R.id.two : if(isNetworkAvailable()==true){
						 // The `market` scheme needs an app that handles it; the catch below turns
						 // its absence into a toast.
						 Uri uri = Uri.parse("market://details?id="+getPackageName());
			     			    	 Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			     			    	 try {
			     			    		 startActivity(myAppLinkToMarket);
			     			    		 
			     			    		 } catch (ActivityNotFoundException e) {
			     			    		 Toast.makeText(getBaseContext(), " unable to find market app", Toast.LENGTH_LONG).show();
			     			    		 }
					}
					else{
						Toast toast= Toast.makeText(ViewImage.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
						 toast.setGravity(Gravity.CENTER, 0, 0);
						 toast.show();
					}

			        		return true;
		            
					case R.id.three :if(isNetworkAvailable()==true){
						Intent moreApps = new Intent(Intent.ACTION_VIEW);
			        		 moreApps.setData(Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"));  
			        		startActivity(moreApps);
					}
					else{
						Toast toast= Toast.makeText(ViewImage.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
						 toast.setGravity(Gravity.CENTER, 0, 0);
						 toast.show();
					}
		          		 
		          		 return true;
		              
			    
				default:
				      return false;
				}
   			}  
   		});
   		popup.show();
	}
	});
	
	actionBar.setCustomView(customNav);
	actionBar.setDisplayShowCustomEnabled(true);
	
	setContentView(R.layout.view_image);
	interstitialAd = new com.google.android.gms.ads.h(ViewImage.this);
	interstitialAd.a("YOUR_AD_UNIT_ID");
	c_2 adRequest = new c_2.a_2().a();
	interstitialAd.a(adRequest);
	// Show the interstitial as soon as it has loaded
	interstitialAd.a(new com.google.android.gms.ads.a_2() {
		@Override
		public void a() {
			if (interstitialAd.a()) {
				interstitialAd.b();
			}
		}
	});

	 // Created before any button listener can start `WallpaperTask`, which shows it in
	 // `onPreExecute`.
	 progressDialog= new SpinnerDialog(this,R.drawable.spinner);
	// `getExtras()` returns null for an intent with no extras, so the launcher must supply both
	// "position" and "filepath".
	Intent i = getIntent();
    //action returns the position of the image clicked.
	position = i.getExtras().getInt("position");
	//action returs the filePath of all images in the directory
	filePaths = i.getStringArrayExtra("filepath");
	//inflating buttons
	
	setWallpaperButton = (Button)  findViewById(R.id.set_wallpaper);
	shareButton = (Button) findViewById(R.id.share);
	whatsappButton=(Button) findViewById(R.id.whatsapp);
	setWallpaperButton.setOnClickListener(new View.OnClickListener(){
		public void onClick(View view){
			// A new task is made for each tap, because an `AsyncTask` instance can run only once.
			new WallpaperTask().execute();
		}
	});
	
	shareButton.setOnClickListener(new View.OnClickListener(){
		public void onClick(View view){
			if(isNetworkAvailable()==true){
			String filePath = filePaths[position];
			String folder = Environment.getExternalStorageDirectory().toString()+"/"+ "Latest Recipes in Urdu";
			Uri uri = Uri.parse("file:///"+folder+filePath.replace(folder, ""));
			
			Intent imageShareIntent = new Intent(Intent.ACTION_SEND);
			// Declared as JPEG whatever the file's real format is; receiving apps go by this type.
			imageShareIntent.setType("image/jpeg");
			imageShareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(imageShareIntent,"Share Deal"));
			}
			else{
				Toast toast= Toast.makeText(ViewImage.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
				 toast.setGravity(Gravity.CENTER, 0, 0);
				 toast.show();
			}
		}
	});
	
	whatsappButton.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			if(isNetworkAvailable()==true){
		    // `ACTION_ATTACH_DATA` with `CATEGORY_DEFAULT` asks for apps that can attach the image
		    // elsewhere, shown through a chooser.
		    Intent share = new Intent(Intent.ACTION_ATTACH_DATA);

		    share.addCategory(Intent.CATEGORY_DEFAULT);
			// Builds the same URI as the share button, but the data is declared as PNG here.
			String filePath = filePaths[position];
			String folder = Environment.getExternalStorageDirectory().toString()+"/"+ "Latest Recipes in Urdu";
			Uri uri = Uri.parse("file:///"+folder+filePath.replace(folder, ""));
		    // Set the data and type.
		    
		    share.setDataAndType(uri, "image/png");
		    share.putExtra("mimeType","image/png"); 

		    startActivity(Intent.createChooser(share, "share"));

		}
			else{
				Toast toast= Toast.makeText(ViewImage.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
				 toast.setGravity(Gravity.CENTER, 0, 0);
				 toast.show();
			}
}});
	
 		
	fullImageView = (ImageView) findViewById(R.id.full_image_view);
	
	// `decodeFile` returns null when the file is missing or cannot be decoded, which leaves the
	// view empty instead of throwing.
	Bitmap bitmap =BitmapFactory.decodeFile(filePaths[position]);
	fullImageView.setImageBitmap(bitmap);
	attachZoom(fullImageView);

	}
public void attachZoom(ImageView image) {
    // The helper is built from the view and given the two listeners declared below.
    com.a.c attacher = new com.a.c(image);
    com.a.c.a = 3f;
    attacher.a(new MatrixChangeListener());
    attacher.a(new TapListener());

}
/**
 * The callback body is empty, so changes reported to it alter no state here.
 */
private class MatrixChangeListener implements com.a.c.c_2 {

    @Override
    public void a(RectF rect) {

    }
}

/**
 * The callback body is empty, so taps reported to it have no effect here.
 */
private class TapListener implements com.a.c.d {
    @Override
    public void a(View view, float x, float y) {

    }

}
/**
 * True only for an active, connected network; the share and attach buttons check it before
 * starting a chooser.
 */
public boolean isNetworkAvailable() {
    ConnectivityManager cm = (ConnectivityManager)
                 getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
    return networkInfo != null && networkInfo.isConnected();
}
class WallpaperTask extends AsyncTask<String ,Void,Boolean>{
	


	@Override
	protected void onPostExecute(Boolean result) {
		
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Not cancelable, so the spinner stays up until `showResult` dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
		
	}

	

	@Override
	protected Boolean doInBackground(String ...params) {
		
		try {
			
			// The image is decoded again here, off the UI thread, instead of reusing the bitmap
			// shown on screen.
			Bitmap bitmap =BitmapFactory.decodeFile(filePaths[position]);

			// `OutOfMemoryError` is an `Error`, not an `Exception`, so the outer catch would not
			// stop it; this inner catch turns it into a false result.
			try {
				setWallpaper(bitmap);
				return true;
				
			} catch (OutOfMemoryError e) {

				// A toast can only be shown from the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(ViewImage.this, "Out of Memory Error ! Please Try Later", Toast.LENGTH_LONG).show();
					}
				});

						e.printStackTrace();

			}
			
		
		} catch (Exception ex) {
			ex.printStackTrace();
			
		}
		// Reached after any thrown `Exception` or `OutOfMemoryError`, so the toast in `showResult`
		// reports failure.
		return false;
	}

	

	/**
	 * Runs for every result, and tells whether setWallpaper succeeded.
	 */
	protected void showResult(Boolean result) {
		
		
		// Shown on the UI thread for both outcomes, before the spinner that `onPreExecute` opened
		// is dismissed.
		Toast.makeText(ViewImage.this, result ? "Wallpaper Set As Background" : "Wallpaper Not Set ! Please Try Later", Toast.LENGTH_LONG).show();
		progressDialog.dismiss();

	}
}

@Override
protected void onDestroy() {
	super.onDestroy();
	// A dialog left showing on a destroyed activity leaks its window, and dismissing it later
	// throws.
	progressDialog.dismiss();
}

}
