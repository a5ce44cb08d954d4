package com.evvavio.pakistanikhanayreceipes;

import android.widget.BaseAdapter;

/**
 * "Other stuff": the categories of feed "102", listed with CoolStuffAdapter; a tap opens the grid
 * of that category.
 */
public class CoolStuffActivity extends CategoriesActivity {

    @Override
    protected String feedId() {
        return "102";
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new CoolStuffAdapter(this, items, getResources());
    }
}
