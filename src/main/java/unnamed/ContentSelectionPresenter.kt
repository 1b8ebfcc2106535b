/*
 * Drives the content selection screen: it binds the model's cached screen data into the view,
 * fills a recycler with the model's rows, and keeps totals, row colours and the Start button in
 * step as rows are tapped. Each tap toggles a row, adjusts screenData's totals, then styles the
 * footer by comparing the selection with the free space. While the selection fits, a Start
 * subscription submits the selected types through the model. start must run before any row is
 * bound, because the row callbacks read the lateinit screenData.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import com.fendevex.shindan.R
import com.welvalor.transfer.application.presentation.contentselectionmvp.mvp.ContentSelectionView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class ContentSelectionPresenter(val view: ContentSelectionView, val model: ContentSelectionModel) {

    lateinit var screenData: ContentSelectionData
    private val subscriptions = CompositeDisposable()
    val selectedContents = mutableListOf<String>()
    private var startClicks: Disposable? = null
    private val colorScheme = Customization.getInstance()

    fun start() {
        bindData()
        setupRecycler()
    }

    fun stop() {
    }

    private fun bindData() {
        screenData = model.getScreenData() as ContentSelectionData
        val binding: ActivitySelectionBinding = view.binding
        // 3 is the generated data-binding id of the screen data variable
        binding.setVariable(3, screenData)
        binding.colorScheme = colorScheme

        val sourceTargetBinding = binding.sourceLayout
        sourceTargetBinding.setData(screenData.bar)
        sourceTargetBinding.setCustomization(colorScheme)

        view.bindProgressListener()
    }

    private fun setupRecycler() {
        view.binding.selectContentRecyclerView.layoutManager = LinearLayoutManager(view.context)

        // 22 is the generated data-binding id of the row variable
        val builder = RecyclerAdapterBuilder<ContentSelectionRowData>(model.selectedRows, 22)
        val recyclerBuilder = RecyclerBuilder<ContentBinding>(R.layout.select_content_list_row, null)

        recyclerBuilder.onRowBound { holder -> refreshRow(holder) }
        recyclerBuilder.onRowClicked { holder ->
            if (holder.binding.row.isChecked) deselectRow(holder)
            else selectRow(holder)

            // The share of free space taken, rounded to a whole percent: 256000 of 512000 bytes
            // gives 50. With zero free space the float division gives infinity or NaN, which
            // Math.round turns into Int.MAX_VALUE or 0.
            val selectedPercentage = Math.round(screenData.selectedBytes.toFloat() / screenData.freeSpace * 100)
            view.setProgress(selectedPercentage)
        }

        val viewGroup = view.binding.selectContentRecyclerView
        builder.addType(ContentSelectionRowData::class.java, recyclerBuilder).into(viewGroup)
    }

    /**
     * Runs when a row is bound, repainting it from its checked flag and re-evaluating the footer,
     * so a reused row shows its own state.
     */
    private fun refreshRow(row: RowViewHolder<ContentBinding>) {
        if (row.binding.row.isChecked) {
            showDeselectedRow(row)
        } else {
            showBackgroundRow(row)
        }

        if (selectedContents.isNotEmpty()) {
            updateFooterState()
        } else {
            updateStartButtonState()
        }

        row.binding.row.notifyChange()
    }

    private fun showDeselectedRow(row: RowViewHolder<ContentBinding>) {
        row.binding.contentFrame.background = ColorDrawable(colorScheme.getColor("toggle1").color)
    }

    private fun showBackgroundRow(row: RowViewHolder<ContentBinding>) {
        row.binding.contentFrame.background = ColorDrawable(colorScheme.getColor("background").color)
    }

    private fun selectRow(row: RowViewHolder<ContentBinding>) {
        row.binding.row.isChecked = true
        row.binding.contentFrame.background = ColorDrawable(colorScheme.getColor("toggle1").color)
        row.binding.row.notifyChange()
        // selectedContents is a list, so the same type can appear twice, and remove in deselectRow
        // drops only one occurrence.
        selectedContents.add(row.binding.row.type)
        screenData.selectedBytes += row.binding.row.contentSize
        screenData.unit = row.binding.row.timeUnit
        // totalBytes adds up the row's time estimate rather than its size; unit is set first
        // because the totalBytes setter formats with the current unit.
        screenData.totalBytes += row.binding.row.timeEstimationMin.toLong()
        updateFooterState()
    }

    private fun deselectRow(row: RowViewHolder<ContentBinding>) {
        row.binding.row.isChecked = false
        row.binding.contentFrame.background = ColorDrawable(colorScheme.getColor("background").color)
        row.binding.row.notifyChange()
        selectedContents.remove(row.binding.row.type)
        screenData.selectedBytes -= row.binding.row.contentSize
        screenData.unit = row.binding.row.timeUnit
        screenData.totalBytes -= row.binding.row.timeEstimationMin.toLong()
        updateStartButtonState()
    }

    private fun updateFooterState() {
        // The check is strictly below, so selecting exactly as many bytes as are free disables
        // Start and shows the not-enough-space error.
        if (screenData.selectedBytes < screenData.freeSpace) {
            view.applyEnabledStyle()
            observeStartClick().addTo(subscriptions)
        } else {
            view.applyDisabledStyle()
            view.showNotEnoughSpaceError()
        }
    }

    /**
     * When the selection is not empty but does not fit, the current style is left unchanged.
     */
    private fun updateStartButtonState() {
        if (selectedContents.size == 0) {
            view.applyDisabledStyle()
        } else if (screenData.selectedBytes < screenData.freeSpace) {
            view.applyEnabledStyle()
        }
    }

    fun observeStartClick(): Disposable {
        // One Start subscription at a time, so a tap submits the selection once.
        startClicks?.dispose()
        // Taps pass only while something is selected; the button is styled disabled before the
        // model sends the live selectedContents list.
        startClicks = view.startClicks
                .filter { selectedContents.size > 0 }
                .map { view.applyDisabledStyle() }
                .subscribe { model.submitSelection(selectedContents) }
        return startClicks!!
    }
}
