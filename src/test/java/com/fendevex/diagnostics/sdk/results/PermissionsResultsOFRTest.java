package com.fendevex.diagnostics.sdk.results;

import android.Manifest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PermissionResultEvent;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PermissionsResultsOFRTest {

    /** The fields the permissions screen sets are the ones the result reads. */
    @Test
    public void deniedRequestListsTheMissingPermissions() throws Exception {
        PermissionResultEvent event = new PermissionResultEvent();
        event.allGranted = false;
        event.missingPermissions = new String[]{Manifest.permission.CAMERA};

        JSONObject json = new PermissionsResultsOFR(event).toJson().getJSONObject("requestPermission");

        assertEquals("false", json.getString("permissionsGranted"));
        assertEquals("[1]", json.getString("missingPermissions"));
    }
}
