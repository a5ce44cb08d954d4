/*
 * Builds a sorted array of the files in the download folder on external storage, then serves it to
 * a two-column GridView through an inline adapter that decodes each file into a square cell. A tap
 * passes the tapped index together with the whole array to ViewImage, so the index is read against
 * that same array.
 */
package com.evvavio.pakistanikhanayreceipes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The images saved in the Latest Recipes in Urdu folder, one grid cell each; a tap opens the image
 * in ViewImage.
 */
public class DownloadedWallpapers extends Activity {

    String[] filePaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_view);

        // Downloads land here as files such as Image-zarda.jpg.
        File folder = new File(Environment.getExternalStorageDirectory(), "Latest Recipes in Urdu");
        ArrayList<String> paths = new ArrayList<String>();
        File[] files = folder.listFiles();
        // listFiles returns null when the folder is missing or unreadable; the grid is then empty.
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped so that only files reach the decoder.
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        // Sorting by path gives name order that stays the same between runs, since listFiles
        // promises no order.
        Collections.sort(paths);
        filePaths = paths.toArray(new String[0]);

        // Half the screen width gives two square columns; e.g. a screen 1080 px wide gives 540 px
        // cells.
        final int size = getResources().getDisplayMetrics().widthPixels / 2;
        GridView gridView = (GridView) findViewById(R.id.gridView1);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return filePaths.length;
            }

            @Override
            public Object getItem(int position) {
                return filePaths[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell keeps its size and scale type, so only new cells set them.
                ImageView cell = (ImageView) convertView;
                if (cell == null) {
                    cell = new ImageView(DownloadedWallpapers.this);
                    cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // decodeFile reads the whole file on each bind and returns null when it cannot
                // decode it, leaving the cell blank.
                cell.setImageBitmap(BitmapFactory.decodeFile(filePaths[position]));
                return cell;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DownloadedWallpapers.this, ViewImage.class);
                intent.putExtra("position", position);
                intent.putExtra("filepath", filePaths);
                startActivity(intent);
            }
        });
    }
}
