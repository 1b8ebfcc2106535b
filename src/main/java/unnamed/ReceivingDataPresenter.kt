/*
 * Drives a receiving-transfer screen by keeping per-category byte pairs and item counts, and
 * turning model progress streams into an overall percentage, per-row percentages and a smoothed
 * remaining-time string. Progress updates arrive on the computation scheduler, are stored and
 * summed partly under the presenter's lock, and the sum is pushed into a subject that computes
 * speed and formats time before the screen data is updated on the main thread. Click streams from
 * arrows and the pause dialog drive animations and pause/resume/stop calls on the model. Every
 * subscription is collected in one CompositeDisposable that dispose clears, and start must run
 * first because it assigns screenData and lastAdapter.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.fendevex.shindan.R
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.welvalor.transfer.application.presentation.receivingmvp.mvp.ReceivingDataView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.rxkotlin.addTo

/**
 * The presenter reads and writes views through view.view and casts view itself to View for
 * findViewById.
 */
class ReceivingDataPresenter(val view: ReceivingDataView, val model: ReceivingDataModel, private val animation: ViewAnimator) {

	/**
	 * Assigned only by loadScreenData; reading it before start throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var screenData: ReceivingData
	lateinit var lastAdapter: RecyclerAdapterBuilder<ImageProgressData>
	/**
	 * Overall byte total, replaced by each emission of model.getContentSizes.
	 */
	private var totalBytes = 0L
	private var transferredBytes = 0L
	/**
	 * Previous overall sum, kept as the baseline for the speed delta in calculateSpeedLocked.
	 */
	private var lastTransferredBytes = 0L
	private var averageSpeed = 0L
	/**
	 * Once true it is never reset here, so later estimates are shown without the minutes check.
	 */
	private var isTimeEstimationStable = false
	/**
	 * Set when media completes; afterwards stable estimates no longer overwrite the cleared text.
	 */
	private var mediaTransferFinished = false
	private val logTag = "ReceivingDataPresenter"
	/**
	 * Weight of the newest speed sample in the moving average; the older average keeps 0.95.
	 */
	private val smoothingFactor = 0.05
	private val speedWindow = 3
	private val delimiter = ":"
	private val maxMinutesToShow = 120L
	private val initialText = "Initializing..."
	private var disposables = CompositeDisposable()
	private val timeEstimationSubject = PublishSubject.create<Long>()
	private var progressByType = HashMap<ContentType, Pair<Long, Long>>()
	private var countsByType = HashMap<ContentType, Pair<Int, Int>>()
	val customizationData = Customization.getInstance()

	/**
	 * initDataMaps must run before the subscriptions so every content type already has a pair for
	 * sumTransferred.
	 */
	fun start() {
		loadScreenData()
		initDataMaps()
		model.requestScheduledDisconnect()
		model.startAtomicSetListening()
		subscribeAll()
		setupRecycler()
		waitForMediaTransfer().addTo(disposables)
		subscribeTransferSession().addTo(disposables)
		subscribeTimeEstimation().addTo(disposables)
	}

	/**
	 * clear disposes every subscription but leaves the composite usable, so start could add new
	 * ones.
	 */
	fun dispose() = disposables.clear()

	private fun initDataMaps() {
		resetProgress()
		fillCounts()
	}

	/**
	 * Zero pairs for all eight types keep unselected categories in the sum at zero.
	 */
	private fun resetProgress() {
		progressByType.put(ContentType.contacts, Pair(0L, 0L))
		progressByType.put(ContentType.calllogs, Pair(0L, 0L))
		progressByType.put(ContentType.calendar, Pair(0L, 0L))
		progressByType.put(ContentType.sms, Pair(0L, 0L))
		progressByType.put(ContentType.mms, Pair(0L, 0L))
		progressByType.put(ContentType.audio, Pair(0L, 0L))
		progressByType.put(ContentType.photos, Pair(0L, 0L))
		progressByType.put(ContentType.videos, Pair(0L, 0L))
	}

	/**
	 * Stores the latest (transferred, total) item counts for the type, replacing any earlier pair.
	 */
	private fun putCounts(type: ContentType, elementsTransferred: Int, totalElementItems: Int) {
		if (!countsByType.containsKey(type)) {
			countsByType.put(type, Pair(elementsTransferred, totalElementItems))
		}
		countsByType.put(type, Pair(elementsTransferred, totalElementItems))

	}

	/**
	 * Seeds byte totals in progressByType from the selected rows, with transferred bytes set to
	 * zero.
	 */
	private fun fillCounts() {
		model.selectedContent.forEach {
			updateByName(it.rowData.title, it.rowData.contentSize)
		}
	}


	/**
	 * Unmatched titles leave the type's pair unchanged; the Pictures title maps to
	 * ContentType.photos.
	 */
	private fun updateByName(name: String, totalBytes: Long) {
		when (name) {
			"Videos" ->
				progressByType.put(ContentType.videos, Pair(0L, totalBytes))
			"Pictures" ->
				progressByType.put(ContentType.photos, Pair(0L, totalBytes))
			"Contacts" ->
				progressByType.put(ContentType.contacts, Pair(0L, totalBytes))
			"Calendar" ->
				progressByType.put(ContentType.calendar, Pair(0L, totalBytes))
			"CallLogs" ->
				progressByType.put(ContentType.calllogs, Pair(0L, totalBytes))
			"Mms" ->
				progressByType.put(ContentType.mms, Pair(0L, totalBytes))
			"Sms" ->
				progressByType.put(ContentType.sms, Pair(0L, totalBytes))
			"Audio" ->
				progressByType.put(ContentType.audio, Pair(0L, totalBytes))
		}
	}

	private fun loadScreenData() {
		// The cast throws ClassCastException if the model builds a different type.
		screenData = model.buildReceivingData() as ReceivingData
		view.view.setScreenData(screenData)
		view.view.setCustomization(customizationData)
		view.view.titleLayout.setData(screenData.titleData)
		view.view.titleLayout.setCustomization(customizationData)
	}

	private fun setupRecycler() {
		view.view.detailRecyclerView.layoutManager = model.createLayoutManager()
		lastAdapter = RecyclerAdapterBuilder(model.selectedContent, 22)
				.addType(ImageProgressData::class.java, R.layout.image_progress_row, null)
				.into(view.view.detailRecyclerView)
	}


	private fun subscribeAll() {
		disposables.add(subscribeArrowClicks())
		disposables.add(subscribeArrowState())
		disposables.add(subscribeProgress())
		disposables.add(subscribeTotal())
		disposables.add(subscribeDialogEvents())
		disposables.add(subscribePauseDialog())
	}

	/**
	 * Dismiss and resume handlers are added each time the dialog reports it is ready.
	 */
	private fun subscribePauseDialog() =
			view.pauseDialog.getViewReadyStream().subscribe({
				disposables.add(subscribePauseDismiss())
				disposables.add(subscribeResumeAction())
			})

	/**
	 * A PublishSubject emits on the caller's thread, so the speed and format steps run inside
	 * calculatePercentLocked on the computation thread; subscribeOn does not move them. Before the
	 * estimate is stable, "05:30" splits into two parts with 5 minutes ≤ 120 and becomes stable,
	 * "45" has one part and becomes stable, and "02:05:30" has three parts and keeps the initial
	 * text.
	 */
	private fun subscribeTimeEstimation(): Disposable {
		screenData.timeEstimation = initialText
		return timeEstimationSubject
				.subscribeOn(Schedulers.computation())
				.map({ calculateSpeedLocked(it) })
				.map({ formatTime(it) })
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ timeEstimation ->
					if (!TextUtils.isEmpty(timeEstimation)) {
						if (!isTimeEstimationStable) {
							try {
								val splitTime = timeEstimation.split(delimiter)
								// Three or more parts means an hours field is present, which is
								// treated as not yet settled.
								if (splitTime.size > 2) {
									Bonsai.d(logTag, "timeEstimationInit - time estimation is either null or contain more than 1 delimiters ($delimiter), waiting for transfer speed to stabilize")
									screenData.timeEstimation = initialText
								} else if (splitTime.size > 1) {
									Bonsai.d(logTag, "timeEstimationInit - checking minutes evaluation")
									try {
										val minutes = splitTime[0].toLong()
										Bonsai.d(logTag, "timeEstimationInit - curr minutes = $minutes")
										if (minutes <= maxMinutesToShow)
											isTimeEstimationStable = true
										else
											Bonsai.d(logTag, "timeEstimationInit - curr minutes = $minutes, max min. to show in time estimation: $maxMinutesToShow")
									} catch (e: NumberFormatException) {
										Bonsai.d(logTag, "timeEstimationInit - number format exception!", e)
									} catch (t: Throwable) {
										Bonsai.d(logTag, "timeEstimationInit - general throwable!", t)
									}
								} else {
									Bonsai.d(logTag, "timeEstimationInit - detected only seconds, determining time estimation stable!")
									isTimeEstimationStable = true
								}
							} catch (e: IllegalArgumentException) {
								Bonsai.e(logTag, "timeEstimationInit - unable to split time estimation string: $timeEstimation", e)
							} catch (t: Throwable) {
								Bonsai.e(logTag, "timeEstimationInit - general throwable thrown!", t)
							} finally {
								if (isTimeEstimationStable)
									screenData.timeEstimation = timeEstimation
								else
									screenData.timeEstimation = initialText
							}
						} else if (!mediaTransferFinished)
							screenData.timeEstimation = timeEstimation
					}
				})
	}

	/**
	 * The map steps are used only for their side effects: dismiss first, then stop the transfer.
	 */
	private fun subscribePauseDismiss() =
			view.pauseDialog.exitClicks
					.map({ view.pauseDialog.dismiss() })
					.map({ model.stopTransfer() })
					.subscribe()


	private fun subscribeResumeAction() =
			view.pauseDialog.resumeClicks
					.map({ model.resumeTransfer() })
					.map({ view.pauseDialog.dismiss() })
					.subscribe()

	/**
	 * The dialog is filled before it is shown, and pauseTransfer runs whether the dialog or the
	 * error is shown.
	 */
	private fun subscribeDialogEvents() =
			view.pauseClicks()
					.map({ view.pauseDialog.setData(model.createResumeData(), customizationData) })
					.map({
						if (BusinessFacade.getInstance()?.transferElement != null)
							view.showPauseDialog()
						else
							view.showPauseError()
					})
					.map({ model.pauseTransfer() })
					.subscribe()

	/**
	 * The !! calls throw if either arrow id is absent from the view.
	 */
	private fun subscribeArrowClicks() =
			view.upArrowClicks()
					.map({ (view as View).findViewById<ImageView>(R.id.upArrow)!!.isClickable = false })
					.map({ (view as View).findViewById<ImageView>(R.id.downArrow)!!.isClickable = true })
					.map({ hideProgressView() })
					.map({ hideArrowsView() })
					.map({ hideDetailList() })
					.subscribe()



	private fun subscribeArrowState() =
			view.downArrowClicks()
					.map({ (view as View).findViewById<ImageView>(R.id.upArrow)!!.isClickable = true })
					.map({ (view as View).findViewById<ImageView>(R.id.downArrow)!!.isClickable = false })
					.map({ showProgressView() })
					.map({ showArrowsView() })
					.map({ showDetailList() })
					.subscribe()

	/**
	 * Example: with 30 of 100 bytes in one category and 20 of 100 in another, and totalBytes 200,
	 * the view receives 25.
	 */
	private fun subscribeProgress() = model.getContentProgress()
			.subscribeOn(Schedulers.computation())
			.map({
				updateItemPercentLocked(it)
				onProgressUpdate(it)
				calculatePercentLocked()
			})
			.observeOn(AndroidSchedulers.mainThread())
			.map({ view.updateProgress(it, transferredBytes, totalBytes) })
			.map({ lastAdapter.notifyDataSetChanged() })
			.subscribe()

	@Synchronized
	private fun onProgressUpdate(it: UpdateProgressData) {
		// Saved before the new sum so the speed delta spans two consecutive updates.
		lastTransferredBytes = transferredBytes
		putCounts(it.category, it.nubElementsTransferred, it.totalElementItems)
		if (it.totalBytesTransferred <= it.totalCategoryBytes) {
			// updates whose transferred bytes exceed the category total are ignored
			progressByType.put(it.category, Pair(it.totalBytesTransferred, it.totalCategoryBytes))
		}
	}

	@Synchronized
	private fun calculatePercentLocked(): Long {
		transferredBytes = sumTransferred()
		// Triggers the speed and time computation synchronously while this lock is held.
		timeEstimationSubject.onNext(transferredBytes)
		// A totalBytes of 0 gives NaN, which becomes 0, or Infinity, which is capped at 100.
		return minOf(100, (transferredBytes.toFloat() / totalBytes * 100).toLong())
	}

	private fun updateItemPercentLocked(it: UpdateProgressData) {
		// A category total of 0 gives NaN (toInt gives 0) or Infinity (toInt gives Int.MAX_VALUE).
		// Rows are matched to the category by case-insensitive title; the photos row is titled Pictures.
		val percentage = ((it.totalBytesTransferred.toFloat() / it.totalCategoryBytes) * 100).toInt()
		// Each matching row gets the same percentage; its change shows after notifyDataSetChanged.
		model.selectedContent.filter({ item ->
			item.rowData.title.toLowerCase() == (if (it.category == ContentType.photos) "pictures" else it.category.toString().toLowerCase())
		}).forEach({ it.progress = percentage })
	}

	/**
	 * Adds the transferred bytes (first) of every type's pair.
	 */
	private fun sumTransferred() =
			progressByType.entries.map {
					it.key
					it.value.first
		}.sum()


	// exponential moving average of the transfer speed
	private fun calculateSpeedLocked(currentTransferred: Long): Long {
		// Example: a delta of 3000 with speedWindow 3 gives 1000 by integer division, so a zero
		// average becomes 0.05 × 1000 = 50.
		averageSpeed = (smoothingFactor * ((currentTransferred - lastTransferredBytes) / speedWindow) + (1-smoothingFactor) * averageSpeed).toLong()
		return averageSpeed
	}

	private fun formatTime(speed: Long?): String {
		val remainingSize = totalBytes - transferredBytes
		// max(speed, 1) prevents division by zero, and the quotient is treated as seconds.
		// Example: 3725000 remaining bytes at speed 1000 gives 3725 s, formatted as "01:02:05".
		val timeLeft = remainingSize/ kotlin.math.max(speed!!, 1)
		val timePresentation = StringBuilder()
		appendHours(timePresentation, timeLeft)
		appendMinutes(timePresentation, timeLeft)
		appendSeconds(timePresentation, timeLeft)
		return timePresentation.toString()
	}

	/**
	 * Seconds are written for any positive time, padded to two digits, so 60 s gives "01:00" and
	 * 45 s gives "45".
	 */
	private fun appendSeconds(remainingTime: StringBuilder, timeLeft: Long) {
		if (timeLeft > 0) {
			val seconds = secondsOf(timeLeft)
			if (seconds < 10) {
				remainingTime.append(0)
				remainingTime.append(seconds)
			} else {
				remainingTime.append(seconds)
			}
		}
	}

	/**
	 * Minutes appear only from 60 s and end with the delimiter that the stability check counts.
	 */
	private fun appendMinutes(remainingTime: StringBuilder, timeLeft: Long) {
		if (timeLeft >= 60) {
			val minutes = minutesOf(timeLeft)
			if (minutes < 10) {
				remainingTime.append(0)
				remainingTime.append(minutes).append(":")
			} else {
				remainingTime.append(minutes).append(":")
			}
		}
	}

	/**
	 * timeLeft is capped at Int.MAX_VALUE before dividing, so the Int conversion cannot wrap.
	 */
	private fun appendHours(remainingTime: StringBuilder, timeLeft: Long): Int {
		var hours = 0
		if (timeLeft >= 3600) {
			hours = minOf(timeLeft, Integer.MAX_VALUE.toLong()).toInt() / 3600
			if (hours < 10) {
				remainingTime.append(0)
				remainingTime.append(hours).append(":")
			} else {
				remainingTime.append(hours).append(":")
			}
		}
		return hours
	}

	@Synchronized
	private fun secondsOf(timeLeft: Long) = timeLeft % 60

	@Synchronized
	private fun minutesOf(timeLeft: Long) = timeLeft % 3600 / 60


	private fun showDetailList() = animation.slideListOut(view.view.detailRecyclerView)

	private fun showArrowsView() = animation.showArrowUp(view.view.arrowView,
			view.view.upArrow,
			view.view.downArrow)

	private fun hideArrowsView() = animation.showArrowDown(view.view.arrowView,
			view.view.upArrow,
			view.view.downArrow)

	private fun showProgressView() = animation.resetProgress(view.view.progressPhoneLayout,
			view.view.animationViewInLowLvl,
			view.view.tvPercentage,
			view.view.progressPhone)

	private fun hideProgressView() = animation.shrinkProgress(view.view.progressPhoneLayout,
			view.view.animationViewInLowLvl,
			view.view.tvPercentage,
			view.view.progressPhone)

	private fun hideDetailList() = animation.slideListIn(view.view.detailRecyclerView)

	/**
	 * Each size emission resets transferred bytes to zero for every type in the size map, dropping
	 * earlier progress for those types.
	 */
	private fun subscribeTotal() = model.getContentSizes()
			.map({ totalBytes = it })
			.subscribe({ copyModelTotals() })

	private fun copyModelTotals() {
		model.getContentSizeMap().entries.forEach {
			progressByType.put(it.key, Pair(0L, (it.value as Number).toLong()))
		}
	}

	/**
	 * Publishes the presenter's own countsByType map object into TransferState when the session
	 * ends.
	 */
	private fun subscribeTransferSession() = TransferSdkFacade.observeSessionFinished()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				TransferState.overallTotalItemsTransfer = countsByType
			})

	/**
	 * On media completion, shows "Saving..." and clears the remaining-time text.
	 */
	private fun waitForMediaTransfer(): Disposable {
		return TransferSdkFacade.observeMediaCompleted()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					Bonsai.d(logTag, "waitForMediaTransferFinished: got media transfer completed!")
					screenData.title = "Saving..."
					screenData.timeEstimation = ""
					mediaTransferFinished = true
				})
	}
}
