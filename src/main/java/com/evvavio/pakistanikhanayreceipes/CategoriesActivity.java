/*
 * Shows one feed as a list. onCreate checks for a network and starts LoadCategoriesTask, which
 * fetches the feed on a worker thread. Its onPostExecute then runs on the UI thread, turns each
 * entry into a CategoryItem in items and hands them to the adapter from createAdapter.
 * openCategory maps a row position to the screen from categoryScreen.
 */
package com.evvavio.pakistanikhanayreceipes;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Lists the recipe categories of feed "101" with CategoriesAdapter; a tap opens the recipe grid of
 * that category. Subclasses list other feeds through the same steps.
 */
public class CategoriesActivity extends Activity {

    /**
     * Filled only in onPostExecute and handed by reference to the adapter.
     */
    public ArrayList<CategoryItem> items = new ArrayList<CategoryItem>();
    ListView listView;
    NetworkChecker internetChecker = new NetworkChecker(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categorieslist);
        listView = (ListView) findViewById(R.id.list);
        // Offline, no task runs and the list keeps no adapter.
        if (internetChecker.isConnected()) {
            new LoadCategoriesTask().execute();
        } else {
            Toast toast = Toast.makeText(this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /** The feed id appended to R.string.app. */
    protected String feedId() {
        return "101";
    }

    protected BaseAdapter createAdapter() {
        return new CategoriesAdapter(this, items, getResources());
    }

    /** The screen a tapped category opens, with its id as the "category" extra. */
    protected Class<? extends Activity> categoryScreen() {
        return Gridview.class;
    }

    public void openCategory(int position) {
        Intent intent = new Intent(this, categoryScreen());
        // The subtitle holds the entry's feed "id", so the next screen receives a category id.
        intent.putExtra("category", items.get(position).getSubtitle());
        startActivity(intent);
    }

    class LoadCategoriesTask extends AsyncTask<Void, Void, DataLoader> {

        @Override
        protected DataLoader doInBackground(Void... params) {
            // R.string.app is followed directly by feedId(), so that string must end where the id
            // belongs.
            DataLoader loader = new DataLoader(getResources().getString(R.string.app) + feedId());
            // The result is ignored: on failure the lists stay empty, onPostExecute adds no rows
            // and an empty list is shown.
            loader.fetchCategories();
            return loader;
        }

        @Override
        protected void onPostExecute(DataLoader loader) {
            // Index i reads the same entry from each parallel list of DataLoader.
            for (int i = 0; i < loader.getRecipeCount(); i++) {
                CategoryItem item = new CategoryItem();
                item.setName(loader.getNames().get(i));
                item.setDescription(loader.getDescriptions().get(i));
                item.setImageUrl(loader.getThumbnails().get(i));
                item.setSubtitle(loader.getIds().get(i));
                items.add(item);
            }
            listView.setAdapter(createAdapter());
        }
    }
}
