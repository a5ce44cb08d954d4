package com.evvavio.pakistanikhanayreceipes;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.t;

import java.util.ArrayList;

/**
 * The Activity passed in must be a CoolStuffActivity. Image loading and row clicks cast to it and
 * would throw ClassCastException otherwise.
 */
public class CoolStuffAdapter extends BaseAdapter implements OnClickListener {

	private Activity activity;
	private ArrayList<?> items;
	/**
	 * Static, so constructing any adapter replaces the inflater that every instance uses.
	 */
	private static LayoutInflater inflater = null;
	public Resources resources;
	CategoryItem selectedItem = null;
	int selectedIndex = 0;

	


	/*************
	 * Constructor*
	 *****************/
	public CoolStuffAdapter(Activity a,
			ArrayList<?> d, Resources resLocal) {

		/********** Take passed values **********/
		activity = a;
		items = d;
		resources = resLocal;

		/***********  Layout inflator to call external xml layout () **********/
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	
	/******** Size of the passed list; one placeholder row when it is empty ************/
	public int getCount() {

		if (items.size() <= 0)
			return 1;
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the element, so callers must look up items themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/****** Depends upon data size called for each row , Create each ListView row *****/
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		CoolStuffViewHolder holder;

		if (convertView == null) {

			/****** Inflate tabitem.xml file for each row *******/
			vi = inflater.inflate(R.layout.tabitem, null);
			holder = new CoolStuffViewHolder();
			
			holder.titleView =(TextView) vi.findViewById(R.id.textview);
			holder.flagView = (ImageView)vi.findViewById(R.id.flag);
		    holder.descriptionView=(TextView) vi.findViewById(R.id.text_description);
			/************  Keep the holder in the row's tag ************/
			vi.setTag( holder );
		}
		else 
			holder=(CoolStuffViewHolder)vi.getTag();
		
		// With an empty list, getCount is 1 and position 0 lands here. Only the title is set, so a
		// recycled row keeps its old description and image.
		if(items.size()<=0)
		{
			
			holder.titleView .setText("You are not Connected to Internet");
	
			
		}
		else
		{
			/***** Get each Model object from Arraylist ********/
		 selectedItem = null;
			// items is declared ArrayList<?>, but every element must be a CategoryItem or this
			// cast throws.
			selectedItem = (CategoryItem) items.get( position );
			 
			  /************  Set Model values in Holder elements ***********/
			 
			  holder.titleView.setText(selectedItem.getName());
			  holder.descriptionView.setText(selectedItem.getDescription());
			  t.a((CoolStuffActivity) activity).a(selectedItem.getImageUrl()).a(holder.flagView);
			  // A new listener is set on every bind, so a recycled row opens the position it shows
			  // now.
			  vi.setOnClickListener(new CoolStuffRowClickListener( position ));
			 
		}
		return vi;
	}
	
	@Override
	public void onClick(View v) {
		Log.v("CustomAdapter", "=====Row button clicked");
	  
	}

	/********* Called when Item click in ListView ************/
	private class  CoolStuffRowClickListener implements OnClickListener{  
		
		private int position;

		/**
		 * The position is fixed when the row is bound.
		 */
		CoolStuffRowClickListener(int position) {
	        this.position = position;
		}
		@Override
        public void onClick(View arg0) { 
		  

				((CoolStuffActivity) activity).openCategory(position);

	    }               
	  }      

/********* Create a holder Class to contain inflated xml file elements *********/
	public static class CoolStuffViewHolder{
		
		public TextView titleView;
		public TextView descriptionView;
		public ImageView flagView;
		
	}

}
