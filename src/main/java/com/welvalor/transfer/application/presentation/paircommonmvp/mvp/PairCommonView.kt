/*
 * Inflates the shared pairing layout into itself and lets callers mark which side of a transfer is
 * selected by checking one of two radio buttons in a group.
 */
package com.welvalor.transfer.application.presentation.paircommonmvp.mvp

import android.app.Activity
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fendevex.shindan.R
import unnamed.ActivityPairCommonBinding

class PairCommonView constructor(val activity: Activity) : FrameLayout(activity) {

    var binding: ActivityPairCommonBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.activity_pair_common, this, true)

    private val TARGET_ROLE_VALUE = "Target"
    private val SOURCE_ROLE_VALUE = "Source"

    /**
     * Source checks the first radio and Target the second. Any other string leaves the group's
     * current check unchanged, and matching is exact and case-sensitive, so "source" does nothing.
     */
    fun setSelectedRole(role: String) {
        if (role == SOURCE_ROLE_VALUE) {
            binding.platformGroup.check(binding.firstRadio.id)
        } else if(role == TARGET_ROLE_VALUE){
            binding.platformGroup.check(binding.secondRadio.id)
        }
    }
}
