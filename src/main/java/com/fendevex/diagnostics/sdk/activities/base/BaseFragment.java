/*
 * Support-library fragment base; subclasses must implement cancelAction to abort their action.
 */
package com.fendevex.diagnostics.sdk.activities.base;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public abstract void cancelAction();
}
