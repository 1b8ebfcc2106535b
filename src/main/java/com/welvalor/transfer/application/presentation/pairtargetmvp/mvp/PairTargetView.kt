/*
 * Inflates the target-side pairing layout into this FrameLayout and exposes the generated binding;
 * attachToParent is true, so the inflated views become children of this view during construction.
 */
package com.welvalor.transfer.application.presentation.pairtargetmvp.mvp

import android.app.Activity
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fendevex.shindan.R
import unnamed.ActivityPairTargetBinding

class PairTargetView constructor(val activity: Activity) : FrameLayout(activity) {

    var binding: ActivityPairTargetBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.activity_pair_target, this, true)
}
