/*
 * Shows the video entries of the category named by the launch intent's "category" extra.
 * `onCreate` sets up an action bar whose popup menu shares, rates or links to more apps, starts an
 * ad request, and starts `LoadTask` only when online. `LoadTask` shows the spinner and runs
 * `fetchData` off the UI thread, which fills the parallel `titles`/`links`/`thumbnails` lists from
 * a `DataLoader` built on `baseUrl` plus the category. `onLoaded` then calls `populateList`, which
 * wraps each index into a `CategoryItem` in `items`. `playVideo` later reads `items` by index to
 * start `VideoPlayActivity`.
 */
package com.evvavio.pakistanikhanayreceipes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupMenu.OnMenuItemClickListener;
import android.widget.Toast;

import com.google.android.gms.ads.c_2;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;

public class VidoesSubCategories extends Activity {
	
	
ListView listView;
SubCategoryAdapter adapter;
public VidoesSubCategories activity=null;
public ArrayList<CategoryItem> items=new ArrayList<CategoryItem>();

String folder;
String category;
private SpinnerDialog progressDialog;
private DataLoader loader;
/**
 * Incremented on every `playVideo` call, including calls made while offline.
 */
int openCount=0;
private StartAppAd startAppAd = new StartAppAd(this); 
private String baseUrl;
private com.google.android.gms.ads.h interstitialAd;
 Intent launchIntent;
 /**
  * Last index passed to `playVideo`; it indexes `items`, not the raw lists.
  */
 int position;
 /**
  * titles, links and thumbnails are parallel lists filled by fetchData, so index i in each refers
  * to the same entry. populateList turns the links into the subtitles that playVideo sends as
  * "videourl".
  */
 ArrayList<String> titles=new ArrayList<String>();
 ArrayList<String> links=new ArrayList<String>();
 ArrayList<String> thumbnails=new ArrayList<String>();
	
	/**
	 * Written by both `fetchData` and `populateList` from the same loader count, so both loops use
	 * one length.
	 */
	int itemCount;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		
		// Locks the screen to portrait, so a rotation never recreates the activity and restarts
		// the load.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		android.app.ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		
		LayoutInflater inflator = LayoutInflater.from(this);
		View customNav = inflator.inflate(R.layout.custom_actionbar, null);

		final ImageButton overflowButton  = (ImageButton) customNav.findViewById(R.id.whitebuton);
		overflowButton.setOnClickListener(new OnClickListener(){
		public void onClick(View v){

           PopupMenu popup = new PopupMenu(VidoesSubCategories.this, overflowButton);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.poupup_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            	
            	@Override
				public boolean onMenuItemClick(MenuItem item) {
					// Each handled id returns true whether or not the network was up, so the popup
					// treats the tap as consumed; unknown ids return false.
					switch(item.getItemId()){
						case R.id.one : if(isNetworkAvailable()==true){
							
							////////////////analytics
							  MyApplication.getInstance().sendEvent("Share app", "Clicked", "Share App");
							  //////////////////analytics
				          		  String sharebody="https://play.google.com/store/apps/details?id="+getPackageName();
				          		  // The shared text is built from `getPackageName()`, so it names
				          		  // whichever package is running.
				          		  Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				                  sharingIntent.setType("text/plain");
				                  sharingIntent.putExtra(Intent.EXTRA_TEXT,sharebody );
				                 startActivity(sharingIntent);
						}
						else{
							Toast toast= Toast.makeText(VidoesSubCategories.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
							 toast.setGravity(Gravity.CENTER, 0, 0);
							 toast.show();
						}
						
						return true;
			            
						case R.id.two : if(isNetworkAvailable()==true){
							 Uri uri = Uri.parse("market://details?id="+getPackageName());
				     			    	 Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				     			    	 // `startActivity` throws `ActivityNotFoundException` when
				     			    	 // no installed app handles the `market` scheme; catching
				     			    	 // it shows a toast instead of ending the activity.
				     			    	 try {
				     			    		 startActivity(myAppLinkToMarket);
				     			    		 
				     			    		 } catch (ActivityNotFoundException e) {
				     			    		 Toast.makeText(getBaseContext(), " unable to find market app", Toast.LENGTH_LONG).show();
				     			    		 }
						}
						else{
							Toast toast= Toast.makeText(VidoesSubCategories.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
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
							Toast toast= Toast.makeText(VidoesSubCategories.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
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

		// Sets the layout that `populateList` later searches for `R.id.list`; that lookup depends
		// on this call.
		setContentView(R.layout.categorieslist);
		interstitialAd = new com.google.android.gms.ads.h(VidoesSubCategories.this);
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
		// `adjustBaseUrl` rewrites the `baseUrl` field in place, for example "sourcehost/feed/"
		// becomes "mirrorhost/feed/", before `fetchData` appends the category.
		baseUrl = getResources().getString(R.string.app);
		adjustBaseUrl(baseUrl);
		 launchIntent = getIntent();
		// A missing extra leaves `category` null, and string concatenation then appends the text
		// "null" to the URL.
		category = launchIntent.getStringExtra("category");
		
		 progressDialog= new SpinnerDialog(this,R.drawable.spinner);
	    	// When offline, no task starts, so `items` stays empty and `listView` is never
	    	// assigned in this instance.
	    	if(isNetworkAvailable()){
	    		Toast.makeText(VidoesSubCategories.this, "Please wait while data is loading....", Toast.LENGTH_LONG).show();
			    
	     		new LoadTask().execute();
			   }
			else{
				Toast toast= Toast.makeText(VidoesSubCategories.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
				 toast.setGravity(Gravity.CENTER, 0, 0);
				 toast.show();
			}
	    	
	    	
	    	// `permitAll` drops the main thread's `StrictMode` checks, so disk or network calls
	    	// made on the UI thread are not flagged.
	    	if (android.os.Build.VERSION.SDK_INT > 9) {
		        StrictMode.ThreadPolicy policy = 
		                new StrictMode.ThreadPolicy.Builder().permitAll().build();
		        StrictMode.setThreadPolicy(policy);
		     }

	}
	/**
	 * Returns true only when an active network exists and is connected; a network that is still
	 * connecting counts as unavailable.
	 */
	public boolean isNetworkAvailable() {
	    ConnectivityManager cm = (ConnectivityManager)
	                     getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
	    return networkInfo != null && networkInfo.isConnected();
	}
	
	
	/*********************
	 * Adding List Items*
	 *********************/
	public void populateList(){
		// Must run after `fetchData` has filled the lists. For example, if the loader reports 4
		// entries, four items are added, and the item at index 2 is built from `titles[2]`,
		// `links[2]` and `thumbnails[2]`.
		activity=this;
		Resources res =getResources();
   	 listView = ( ListView )findViewById( R.id.list );
     // The adapter is given the same `items` list that the loop below fills.
     adapter=new SubCategoryAdapter( activity, items,res);
     listView.setAdapter( adapter );
     
     // wait until the loader has finished
     while(loader.loading){}
     itemCount=loader.getRecipeCount();
     
   	  for(int j=0;j<itemCount;j++){
   		final CategoryItem item=new CategoryItem();
   		
   		item.setSubtitle(links.get(j));
   		item.setName(titles.get(j));
   		item.setImageUrl(thumbnails.get(j));
   		
			items.add( item );
   		
   	}
   	  
     
	}
	/**
	 * Runs on the background thread in doInBackground. The three lists are appended to and never
	 * cleared. Tells whether the feed was fetched.
	 */
	public boolean fetchData(){
		
				// Kept in a field so `populateList` can read the same loader's count after the
				// task ends.
				loader = new DataLoader(baseUrl+category);
				boolean fetched = loader.fetchCategories();
				
				 while(loader.loading){}
				
				itemCount=loader.getRecipeCount();
				
				// If a loader list is shorter than the reported count, `get` throws;
				// `doInBackground` catches that and returns false.
				for(int i=0;i<itemCount;i++){
					titles.add(loader.getNames().get(i));
					links.add(loader.getLinks().get(i));
					thumbnails.add(loader.getThumbnails().get(i));
				}
				return fetched;
	}
	
/*********
 * Load Task*
 *********/
  class LoadTask extends AsyncTask<String ,Void,Boolean>{
		


		@Override
		protected void onPostExecute(Boolean result) {
			
			onLoaded(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The spinner can be dismissed by the user while loading, and the load continues in
			// the background.
			progressDialog.setCancelable(true);
			progressDialog.show();
			
		}

	

		@Override
		protected Boolean doInBackground(String ...params) {
			
			try {
			    
			    // The network is checked again because it may have dropped since onCreate.
			    // Exceptions are printed, and the result tells onLoaded whether the feed was fetched.
			    if(isNetworkAvailable()){
			    	return fetchData();
			    }
			    
			
			} catch (Exception ex) {
				ex.printStackTrace();
				
			}
			return false;
		}

		

		/**
		 * Runs on the UI thread after every doInBackground. The list is filled only when the fetch
		 * worked; otherwise the centred toast tells that the videos could not be loaded.
		 */
		protected void onLoaded(Boolean result) {
			if(result){
				// Called on the UI thread, which `populateList` needs because it touches the
				// `ListView`.
				populateList();
			}
			else{
				Toast toast= Toast.makeText(VidoesSubCategories.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
				 toast.setGravity(Gravity.CENTER, 0, 0);
				 toast.show();
			}
			progressDialog.dismiss();

		}
	}
  /**
   * `items.get` throws for an index outside `0..items.size()-1`. The link stored as subtitle goes
   * out as "videourl", and the name as "title".
   */
  public void playVideo(int i){
	  
	  position=i;
	  openCount++;
	  if(isNetworkAvailable()==true){
	  Intent videoIntent= new Intent(VidoesSubCategories.this,VideoPlayActivity.class);
	  final CategoryItem item = items.get(position);
	  videoIntent.putExtra("videourl",item.getSubtitle());
	  videoIntent.putExtra("title",item.getName());
	  startActivity(videoIntent);
	  
	  
	  }
	  else{
		  
		  Toast toast= Toast.makeText(VidoesSubCategories.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
			 toast.setGravity(Gravity.CENTER, 0, 0);
			 toast.show();
		  
	  }
	  
  }
  /**
   * Works on the field `baseUrl` rather than on `url`; each occurrence of "sourcehost" is
   * replaced.
   */
  protected void adjustBaseUrl(String url) {
  	baseUrl = baseUrl.replace("sourcehost", "mirrorhost");
  }

  @Override
	public void onBackPressed() {
      // Only defers to the default behaviour, which finishes the activity.
      super.onBackPressed();
	}
    
}
