package com.evvavio.pakistanikhanayreceipes;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.b.a.t;

import java.util.ArrayList;

/**
 * The recipe grid: one cell per recipe showing its thumbnail. A tap remembers the recipe in
 * selectedPosition and selectedUrl, which FullImageActivity reads, and opens it.
 */
public class ImageGridAdapter extends BaseAdapter {

    /** Index of the tapped recipe in the lists of Gridview. */
    public static int selectedPosition;
    /** Link to the full image of the tapped recipe. */
    public static String selectedUrl;

    private final Context context;
    private final ArrayList<String> titles;
    private final ArrayList<String> links;
    private final ArrayList<String> thumbnails;
    private final ArrayList<String> ids;

    public ImageGridAdapter(Context context, ArrayList<String> titles, ArrayList<String> links,
            ArrayList<String> thumbnails, ArrayList<String> ids) {
        this.context = context;
        this.titles = titles;
        this.links = links;
        this.thumbnails = thumbnails;
        this.ids = ids;
    }

    @Override
    public int getCount() {
        return thumbnails.size();
    }

    @Override
    public Object getItem(int position) {
        return ids.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            // Two columns across the screen, as grid_view lays them out.
            int size = Gridview.screenWidth / 2;
            cell = new ImageView(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        cell.setContentDescription(titles.get(position));
        t.a(context).a(thumbnails.get(position)).a(cell);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                selectedUrl = links.get(position);
                context.startActivity(new Intent(context, FullImageActivity.class));
            }
        });
        return cell;
    }
}
