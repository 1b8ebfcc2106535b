package android.databinding;

import android.view.View;

/**
 * The mapper DataBindingUtil and ViewDataBinding look up by this name; the layout table is
 * unnamed.DataBinderMapper.
 */
class DataBinderMapper extends unnamed.DataBinderMapper {
    /** The manifest's minSdkVersion. */
    static final int TARGET_MIN_SDK = 21;

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return getDataBinderForViews(bindingComponent, views, layoutId);
    }

    String convertBrIdToString(int id) {
        return getLayoutName(id);
    }
}
