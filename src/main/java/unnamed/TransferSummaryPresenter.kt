/*
 * Drives the transfer summary screen. start binds the model's summary data, fills the detail list,
 * starts the status animations and subscribes to arrow clicks, then triggers the model's report,
 * media-scan, SMS and Wi-Fi steps. Up- and down-arrow clicks switch between two states: the detail
 * list shown with the arrows collapsed, and the reverse. Each click also swaps which arrow is
 * clickable. The click subscriptions live in one CompositeDisposable that stop clears.
 */
package unnamed

import android.support.v7.widget.LinearLayoutManager
import android.view.animation.AnimationUtils
import android.widget.ImageView

import cmc.com.ensoview.ProgressPhone

import com.fendevex.shindan.R
import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener
import com.welvalor.transfer.application.presentation.transfersummarymvp.mvp.TransferSummaryView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class TransferSummaryPresenter(val view: TransferSummaryView, private val model: TransferSummaryModel, private val animation: AnimationHelper) {

    private val presenterTag = "TransferSummaryPresenter"
    private val subscriptions = CompositeDisposable()

    fun start() {
        // bindSummaryData must come before setupRecyclerView, because its getViewData call fills
        // the item list that the adapter is given.
        bindSummaryData()
        setupRecyclerView()
        startStatusIconAnimation()
        subscribeToViewEvents()
        model.sendReport()
        model.kickOffMediaScanner()
        model.restoreSms()
        model.checkWifiAfterDelay()
    }

    private fun subscribeToViewEvents() {
        subscriptions.add(observeUpArrowClicks())
        subscriptions.add(observeDownArrowClicks())
    }

    private fun bindSummaryData() {
        // The model caches the returned object, so repeated binds reuse the same data.
        val summaryData = model.getViewData() as TransferSummaryData
        view.binding.setVariable(65, summaryData)
        view.binding.setCustomization(Customization.getInstance())

        view.binding.summaryLayout.setData(summaryData.summaryItem)
        view.binding.summaryLayout.setCustomization(Customization.getInstance())
        // The session's status, as stored with the session; the sending phone's summary can come
        // before its session is stored, and then shows the same status as its title.
        val progressStatus = TransferState.completionStatus
        // Picks the progress display from the same completion status the model used for the title;
        // any other status leaves the view unchanged.
        when (progressStatus) {
            ITransferEventListener.TransferCompletionStatus.success -> {
                view.showSuccessProgress()
            }
            ITransferEventListener.TransferCompletionStatus.partialSuccess -> {
                view.showPartialProgress()
            }
            ITransferEventListener.TransferCompletionStatus.failed,
            ITransferEventListener.TransferCompletionStatus.error -> {
                view.showIssueProgress()
            }
            else -> {
            }
        }
    }

    private fun setupRecyclerView() {
        view.binding.detailRecyclerView.layoutManager = LinearLayoutManager(view.context)

        // The adapter gets the model's live list, which is already filled because bindSummaryData
        // ran first in start.
        RecyclerAdapterBuilder(model.onFinished(), 22)
                .addType(TitleCountAndTotalData::class.java, R.layout.title_count_total,null)
                .into(view.binding.detailRecyclerView)
    }

    private fun startStatusIconAnimation() {
        // Both views must exist in the layout, because the non-null assertions throw otherwise.
        val statusIcon = view.findViewById<ImageView>(R.id.transferStatusImage)!!
        val phone = view.findViewById<ProgressPhone>(R.id.statusPhoneImage)!!
        ViewScaleAnimator(statusIcon, phone).start()
        startFadeIn()
    }

    private fun startFadeIn() {
        view.binding.summaryContainer.startAnimation(model.getFadeInAnimation())
    }

    fun stop() {
        // Clearing disposes the click subscriptions but leaves the container usable, so a later
        // start can subscribe again.
        subscriptions.clear()
    }

    private fun observeUpArrowClicks(): Disposable {
        // Each map stage runs only for its side effect, in order, on every click. The up arrow
        // becomes unclickable and the down arrow clickable; then the details scale up, the arrows
        // collapse and the list appears.
        return view.upArrowClicks()
                .map { view.upArrow.isClickable = false }
                .map { view.downArrow.isClickable = true }
                .map { scaleUpDetails() }
                .map { hideArrows() }
                .map { showDetailList() }
                .subscribe()
    }

    private fun observeDownArrowClicks(): Disposable {
        // Mirrors the up-arrow chain: clickability flips back, the details scale down, the arrows
        // expand and the list is hidden.
        return view.downArrowClicks()
                .map { view.upArrow.isClickable = true }
                .map { view.downArrow.isClickable = false }
                .map { scaleDownDetails() }
                .map { showArrows() }
                .map { hideDetailList() }
                .subscribe()
    }


    private fun showDetailList() {
        animation.showView(view.binding.detailRecyclerView)
    }

    private fun hideDetailList() {
        animation.hideView(view.binding.detailRecyclerView)
    }

    private fun showArrows() {
        animation.expandLayout(view.binding.arrowView, view.binding.upArrow, view.binding.downArrow)
    }

    private fun hideArrows() {
        animation.collapseLayout(view.binding.arrowView, view.binding.upArrow, view.binding.downArrow)
    }

    private fun scaleDownDetails() {
        val anim = AnimationUtils.loadAnimation(view.context, R.anim.tenso_scale_down)
        view.binding.detailsContainer.startAnimation(anim)
    }

    private fun scaleUpDetails() {
        val anim = AnimationUtils.loadAnimation(view.context, R.anim.tenso_scale_up)
        view.binding.detailsContainer.startAnimation(anim)
    }


}
