/*
 * Binds the home screen layout's views to typed fields once, when the binding is constructed. The
 * static id table gives each view id a slot, mapBindings fills an array from the view tree, and
 * the constructor casts each slot into its field. The layout declares no variables, so the
 * overridden binding callbacks report nothing pending, accept no variable and do no work.
 */
package com.valsaro.firescreen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsaro.firescreen.R;

/**
 * Generated-style binding of layout activity_main: one field for each view with an id; the layout
 * has no variables, so there is nothing to execute.
 */
public class ActivityMainBinding extends ViewDataBinding {
    /**
     * Pairs each view id with its slot in the array from mapBindings. The slot numbers must match
     * the indices the constructor reads, so adding a view means a new id here, a new field, a cast
     * of that same index and a larger array size.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ll_fire, 2);
        sViewsWithIds.put(R.id.btn_fire, 3);
        sViewsWithIds.put(R.id.img_fire, 4);
        sViewsWithIds.put(R.id.ll_electric, 5);
        sViewsWithIds.put(R.id.btn_electric, 6);
        sViewsWithIds.put(R.id.img_electric, 7);
        sViewsWithIds.put(R.id.line_separator, 8);
        sViewsWithIds.put(R.id.rll_ads_view, 9);
        sViewsWithIds.put(R.id.tv_related_apps, 10);
        sViewsWithIds.put(R.id.rcv_more_apps, 11);
        sViewsWithIds.put(R.id.mAdBanner, 12);
    }
    public final Toolbar toolbar;
    public final LinearLayout llFire;
    public final Button btnFire;
    public final ImageView imgFire;
    public final LinearLayout llElectric;
    public final Button btnElectric;
    public final ImageView imgElectric;
    public final View lineSeparator;
    public final RelativeLayout rllAdsView;
    public final TextView tvRelatedApps;
    public final RecyclerView rcvMoreApps;
    public final LinearLayout mAdBanner;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 is the array size: slots 1 to 12 hold the views from the id table, and no field reads
        // slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, null, sViewsWithIds);
        this.toolbar = (Toolbar) bindings[1];
        this.llFire = (LinearLayout) bindings[2];
        this.btnFire = (Button) bindings[3];
        this.imgFire = (ImageView) bindings[4];
        this.llElectric = (LinearLayout) bindings[5];
        this.btnElectric = (Button) bindings[6];
        this.imgElectric = (ImageView) bindings[7];
        this.lineSeparator = (View) bindings[8];
        this.rllAdsView = (RelativeLayout) bindings[9];
        this.tvRelatedApps = (TextView) bindings[10];
        this.rcvMoreApps = (RecyclerView) bindings[11];
        this.mAdBanner = (LinearLayout) bindings[12];
        // Tags the root with this binding so the data binding library can find the binding again
        // from the view.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
