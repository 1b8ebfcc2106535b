/*
 * Hosts one FragmentMain built from the launching intent's extras; createFragment keeps it in a
 * field so repeated calls return the same instance instead of a new fragment.
 */
package com.fendevex.shindan.proCare;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fendevex.shindan.businessEntities.CelleFragmentActivity;
import com.fendevex.shindan.proCare.frags.FragmentMain;
import com.dordefen.bonsai.Bonsai;

public class MainActivity_old extends CelleFragmentActivity {
    private final String tag = "MainActivity_old(proCare)";

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bonsai.d(tag, "onCreate");
        super.onCreate(savedInstanceState);

    }

    @Override
    public Fragment createFragment() {
        // Created on first call only; if the intent has no extras, the fragment gets null
        // arguments.
        if (fragment == null)
            fragment = FragmentMain.newInstance(getIntent().getExtras());

        return fragment;
    }
}
