/*
 * Fragment that keeps the bundle given to newInstance as its arguments and inflates
 * fragment_main_layout as its view. It stores the inflated root in a field before initViews runs.
 */
package com.fendevex.shindan.proCare.frags;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.shindan.R;
import com.dordefen.bonsai.Bonsai;

public class FragmentMain extends Fragment {

    private View rootView;
    private static String logTag = "FragmentMain";

    public static FragmentMain newInstance(Bundle bundle) {
        Bonsai.d(logTag, "newInstance");
        FragmentMain fragment = new FragmentMain();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bonsai.d(logTag, "onCreate");


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bonsai.d(logTag, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_main_layout, container, false);
        initViews();

        return rootView;
    }

    private void initViews() {


    }
}
