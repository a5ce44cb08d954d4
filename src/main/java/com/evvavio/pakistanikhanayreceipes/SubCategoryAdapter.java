/*
 * Binds the items list of VidoesSubCategories to tabitem rows. Each row shows the item's name in
 * textview and hands the item's image URL on for its flag view. A tap calls back into the
 * activity's playVideo with the row's position.
 */
package com.evvavio.pakistanikhanayreceipes;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.t;

import java.util.ArrayList;

/**
 * The videos of one category, one tabitem row each; a tap plays that video.
 */
public class SubCategoryAdapter extends BaseAdapter {

    /**
     * Typed as VidoesSubCategories rather than Activity, because a tap calls its playVideo.
     */
    private final VidoesSubCategories activity;
    private final ArrayList<CategoryItem> items;
    public Resources resources;

    public SubCategoryAdapter(VidoesSubCategories activity, ArrayList<CategoryItem> items, Resources resources) {
        this.activity = activity;
        this.items = items;
        this.resources = resources;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // Inflated against parent without attaching, because the list adds the row itself.
            row = LayoutInflater.from(activity).inflate(R.layout.tabitem, parent, false);
        }
        CategoryItem item = items.get(position);
        ((TextView) row.findViewById(R.id.textview)).setText(item.getName());
        t.a(activity).a(item.getImageUrl()).a((ImageView) row.findViewById(R.id.flag));
        // The listener is set on each bind, so a recycled row answers for its new position, not
        // the one it first showed.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.playVideo(position);
            }
        });
        return row;
    }
}
