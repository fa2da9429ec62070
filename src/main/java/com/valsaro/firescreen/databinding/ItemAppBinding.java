/*
 * Binds the app-thumbnail item layout to a binding with one typed field: mapBindings walks the
 * view tree and puts the view with id img_app_thumb in slot 1, which the constructor casts. With
 * no layout variables, the binding callbacks have nothing to do.
 */
package com.valsaro.firescreen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.valsaro.firescreen.R;

/**
 * Generated-style binding of layout item_app: one field for each view with an id; the layout has
 * no variables, so there is nothing to execute.
 */
public class ItemAppBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.img_app_thumb, 1);
    }
    public final ImageView imgAppThumb;

    public ItemAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 covers slot 1 from the id table; a view added to the table needs the next index
        // and a larger size.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        this.imgAppThumb = (ImageView) bindings[1];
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
