package com.valsaro.firescreen.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.valsaro.firescreen.R;
import com.valsaro.firescreen.databinding.ActivityMainBinding;
import com.valsaro.firescreen.helpers.ResourceHelper;

import org.junit.Test;

public class HomeScreenTest extends Harness {
    @Test
    public void homeScreenOpensWithToolbarMenuButtonsStripAndBanner() {
        MainActivity activity = open();
        ActivityMainBinding views = activity.mainBinding;

        assertEquals("Fire Screen", activity.getSupportActionBar().getTitle());
        assertEquals("Fire Screen", views.toolbar.getTitle());
        assertNotNull(views.toolbar.getMenu().findItem(R.id.action_gift));
        assertNotNull(views.toolbar.getMenu().findItem(R.id.action_rate));
        assertEquals("Fire", views.btnFire.getText().toString());
        assertEquals("Electric", views.btnElectric.getText().toString());
        assertEquals((int) (ResourceHelper.getWidthScreen() * 0.33060002f), views.llFire.getLayoutParams().width);
        assertNotNull(views.rcvMoreApps.getAdapter());
        assertEquals(1, views.mAdBanner.getChildCount());
    }
}
