package com.evvavio.pakistanikhanayreceipes;

import android.app.Activity;

/**
 * The video categories of feed "103"; a tap lists the videos of that category.
 */
public class VidoesCategories extends CategoriesActivity {

    @Override
    protected String feedId() {
        return "103";
    }

    @Override
    protected Class<? extends Activity> categoryScreen() {
        return VidoesSubCategories.class;
    }
}
