/*
 * Maps a layout resource id to a new binding over an inflated view: activity_main and item_app
 * each get their own binding class.
 */
package android.databinding;

import com.valsaro.firescreen.R;
import com.valsaro.firescreen.databinding.ActivityMainBinding;
import com.valsaro.firescreen.databinding.ItemAppBinding;

/**
 * Generated-style mapper from a layout id to its binding class, read by DataBindingUtil.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_main:
                return new ActivityMainBinding(bindingComponent, view);
            case R.layout.item_app:
                return new ItemAppBinding(bindingComponent, view);
        }
        // Any other layout id falls through to null.
        return null;
    }
}
