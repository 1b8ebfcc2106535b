/*
 * Shows the pause choices as a full-screen, transparent, undimmed dialog whose content comes from
 * a data-bound layout. Callers pass the exit data and customization through setData before the
 * view is created. exitClicks and resumeClicks work only after onCreateView has set the binding.
 * When the layout first has a nonzero size, ViewReadyListener pushes viewReadyEvent into
 * viewReadySubject, which tells subscribers the buttons can be used.
 */
package com.welvalor.transfer.application.presentation.receivingmvp.mvp.dialog

import android.app.Dialog
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout

import com.fendevex.shindan.R

import unnamed.Customization
import unnamed.PauseDialogFragmentBinding
import unnamed.ReceivingExitData
import io.reactivex.Observable
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.subjects.PublishSubject

class PauseDialog : DialogFragment() {
    private var binding: PauseDialogFragmentBinding? = null
    /**
     * These stay null unless setData runs before onCreateView, and in that case the binding and
     * the content list receive null.
     */
    private var data: ReceivingExitData? = null
    private var customize: Customization? = null
    /**
     * A PublishSubject delivers only to current subscribers, so a subscriber that arrives after
     * the layout pass misses the event.
     */
    val viewReadySubject: PublishSubject<Any> = PublishSubject.create()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.pause_dialog_fragment, container, false)
        val view = binding!!.root
        // The listener is registered before the binding is filled, and it fires on a later layout
        // pass, not here.
        waitForLayout()
        binding!!.data = data
        binding!!.customize = customize
        binding!!.contentList.setData(data?.titleData)
        return view
    }

    // Emits the view-ready event once the dialog layout has been measured
    private fun waitForLayout() {
        val layout = binding!!.dialogLayout
        layout.viewTreeObserver.addOnGlobalLayoutListener(ViewReadyListener(layout, this))
    }

    fun setData(data: ReceivingExitData, costomize: Customization) {
        this.data = data
        this.customize = costomize
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // DialogFragment creates the dialog before onCreateView, and the window is sized to the
        // activity's full display.
        return createDialog(screenSize.x, screenSize.y)
    }

    private val screenSize: Point
        get() {
            val wm = activity!!.windowManager
            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)
            return size
        }

    private fun createDialog(width: Int, height: Int): Dialog {
        val layout = RelativeLayout(activity)
        val linearLayout = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        layout.layoutParams = linearLayout
        val newDialog = Dialog(activity!!)
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        newDialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        newDialog.setContentView(layout)
        newDialog.window!!.setLayout(width, height)
        newDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        newDialog.window!!.attributes = makeParams(newDialog)
        return newDialog
    }

    private fun makeParams(dialog: Dialog): WindowManager.LayoutParams {
        val lp = WindowManager.LayoutParams()
        // Starting from the dialog's current attributes means only the vertical offset and the dim
        // change.
        lp.copyFrom(dialog.window!!.attributes)
        lp.y = 0
        lp.dimAmount = 0.0f
        return lp
    }

    val exitClicks: Observable<Any>
        get() = RxView.clicks(binding!!.btExit)

    val resumeClicks: Observable<Any>
        get() = RxView.clicks(binding!!.btResume)


    val viewReadyEvent = "VIEW_READY"

    fun getViewReadyStream(): PublishSubject<Any> {
        return viewReadySubject
    }

}
