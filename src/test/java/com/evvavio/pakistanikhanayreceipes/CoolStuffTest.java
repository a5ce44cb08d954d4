/*
 * Checks the other-stuff screen against the feed set up by serveSample. Its loaded list must be a
 * CoolStuffAdapter with two rows that show the served texts. Tapping the second row must start an
 * activity with "category" set to "302", and that same intent, handed to Gridview, must give a
 * grid with one item.
 */
package com.evvavio.pakistanikhanayreceipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import org.junit.Test;

public class CoolStuffTest extends AppTestBase {

    @Test
    public void otherStuffIsListedAndOpensTheGridOfTheTappedCategory() throws Exception {
        serveSample();
        CoolStuffActivity activity = start(CoolStuffActivity.class, new Intent());
        ListAdapter rows = loadedList(activity);
        assertTrue(rows instanceof CoolStuffAdapter);
        assertEquals(2, rows.getCount());
        assertEquals("Kitchen Tips", text(rows, 0, R.id.textview));
        assertEquals("Serving a dawat", text(rows, 1, R.id.text_description));

        rows.getView(1, null, null).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("302", started.getStringExtra("category"));
        final Gridview grid = start(Gridview.class, started);
        // The count is read only once an adapter exists, because reading it earlier could hit a
        // null adapter.
        waitFor(() -> grid.gridView.getAdapter() != null);
        assertEquals(1, grid.gridView.getAdapter().getCount());
    }
}
