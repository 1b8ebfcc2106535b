/*
 * Turns a layout resource id into the data-binding object for an inflated view, and maps view tag
 * strings back to layout ids. getDataBinder switches on the id. Most layouts bind through a static
 * bind call. image_title_description, screen_authentication, screen_device_info and
 * screen_single_selection instead pick a density-specific binding class from the root view's tag.
 * getLayoutId is the reverse lookup from such a tag, so a tag read from a view can go through
 * getLayoutId and then getDataBinder. The class holds no state, so every instance behaves the
 * same.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.fendevex.shindan.R;

public class DataBinderMapper {
    public static final int DEFAULT_BUFFER_SIZE = 16;
    public DataBinderMapper() {
    }
    /**
     * Returns null when layoutId matches no case, because rtn starts as null and only a matching
     * case assigns it, so callers must handle a null result. The four tag-switched layouts return
     * from inside their case instead of breaking. When the tag is missing or unrecognised they
     * throw rather than return null.
     */
    public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        ViewDataBinding rtn = null;
        // Each case label is an R.layout field, which Java accepts here only when that field is a
        // compile-time constant int.
        switch(layoutId) {
            // Layouts with a single variant call the static bind(view, bindingComponent) of their
            // binding class; the result is stored in rtn, and break leads to the shared return at
            // the end.
            case  R.layout.activity_authentication:
                rtn = ActivityAuthenticationBinding.bind(view, bindingComponent);
                break;
            case  R.layout.activity_error:
                rtn = ActivityErrorBinding.bind(view, bindingComponent);
                break;
            case  R.layout.activity_instructions:
                rtn = ActivityInstructionsBinding.bind(view, bindingComponent);
                break;
            case  R.layout.activity_main_transfer:
                rtn = ActivityMainTransferBinding.bind(view, bindingComponent);
                break;
            case  R.layout.activity_pair_common:
                rtn = ActivityPairCommonBinding.bind(view, bindingComponent);
                break;
            case  R.layout.activity_pair_source:
                rtn = ActivityPairSourceBinding.bind(view, bindingComponent);
                break;
            case  R.layout.activity_pair_target:
                rtn = ActivityPairTargetBinding.bind(view, bindingComponent);
                break;
            case  R.layout.activity_selection:
                rtn = ActivitySelectionBinding.bind(view, bindingComponent);
                break;
            case  R.layout.activity_selection_message:
                rtn = ActivitySelectionMessageBinding.bind(view, bindingComponent);
                break;
            case  R.layout.activity_silent_authentication:
                rtn = ActivitySilentAuthenticationBinding.bind(view, bindingComponent);
                break;
            case  R.layout.dummy_title_description_image:
                rtn = DummyTitleDescriptionImageBinding.bind(view, bindingComponent);
                break;
            case  R.layout.image_progress_row:
                rtn = ImageProgressRowBinding.bind(view, bindingComponent);
                break;
            case  R.layout.image_title_description:
                // image_title_description has five variants, one per density folder, so the
                // binding class is chosen from the tag on the inflated root view rather than from
                // layoutId alone.
                final Object tag = view.getTag();
                if(tag == null) {
                    // A view with no tag cannot be matched to any variant, so this fails with a
                    // RuntimeException instead of falling back to one of them.
                    throw new RuntimeException("view must have a tag");
                }
                // Each check calls equals on the string constant, so a tag that is not a String
                // matches nothing and reaches the IllegalArgumentException below. The order of the
                // checks has no effect because the five strings are distinct.
                if("layout-hdpi/image_title_description_0".equals(tag)) {
                    return new ImageTitleDescriptionHdpiBinding(bindingComponent, view);
                }
                if("layout-xxhdpi/image_title_description_0".equals(tag)) {
                    return new ImageTitleDescriptionXxhdpiBinding(bindingComponent, view);
                }
                if("layout-xxxhdpi/image_title_description_0".equals(tag)) {
                    return new ImageTitleDescriptionXxxhdpiBinding(bindingComponent, view);
                }
                if("layout-xhdpi/image_title_description_0".equals(tag)) {
                    return new ImageTitleDescriptionXhdpiBinding(bindingComponent, view);
                }
                if("layout/image_title_description_0".equals(tag)) {
                    return new ImageTitleDescriptionBinding(bindingComponent, view);
                }
                // Throwing here also stops control from falling through into the next case, since
                // this branch has no break.
                throw new IllegalArgumentException("The tag for image_title_description is invalid. Received: " + tag);
            case  R.layout.instructions_list_row:
                rtn = InstructionsListRowBinding.bind(view, bindingComponent);
                break;
            case  R.layout.item_tests_summary:
                rtn = ItemTestsSummaryBinding.bind(view, bindingComponent);
                break;
            case  R.layout.layout_receiving:
                rtn = LayoutReceivingBinding.bind(view, bindingComponent);
                break;
            case  R.layout.layout_transfer_summary:
                rtn = LayoutTransferSummaryBinding.bind(view, bindingComponent);
                break;
            case  R.layout.layout_transferring:
                rtn = LayoutTransferringBinding.bind(view, bindingComponent);
                break;
            case  R.layout.mode_item:
                rtn = ModeItemBinding.bind(view, bindingComponent);
                break;
            case  R.layout.pause_dialog_fragment:
                rtn = PauseDialogFragmentBinding.bind(view, bindingComponent);
                break;
            case  R.layout.qr_dialog_fragment:
                rtn = QrDialogFragmentBinding.bind(view, bindingComponent);
                break;
            case  R.layout.screen_authentication:
                // screen_authentication has only three tagged variants: the default folder, hdpi
                // and xhdpi.
                final Object tag_1 = view.getTag();
                if(tag_1 == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if("layout-hdpi/screen_authentication_0".equals(tag_1)) {
                    return new ScreenAuthenticationHdpiBinding(bindingComponent, view);
                }
                if("layout-xhdpi/screen_authentication_0".equals(tag_1)) {
                    return new ScreenAuthenticationXhdpiBinding(bindingComponent, view);
                }
                if("layout/screen_authentication_0".equals(tag_1)) {
                    return new ScreenAuthenticationBinding(bindingComponent, view);
                }
                // Example: a tag of layout-xxhdpi/screen_authentication_0 passes none of the three
                // checks and ends here, even though other layouts in this switch do have xxhdpi
                // variants.
                throw new IllegalArgumentException("The tag for screen_authentication is invalid. Received: " + tag_1);
            // The binding class name does not follow the layout name here: screen_book_decive
            // binds with BookDeviceBinding. The same holds below for screen_oops (ErrorBinding),
            // screen_pairing_code, screen_pairing_loading, select_content_list_row
            // (ContentBinding) and test_description_dialog_fragment, so look them up by layout
            // rather than by class name.
            case  R.layout.screen_book_decive:
                rtn = BookDeviceBinding.bind(view, bindingComponent);
                break;
            case  R.layout.screen_device_info:
                // screen_device_info chooses among five variants. The xhdpi, xxhdpi and xxxhdpi
                // tags use DeviceInfoBinding2, DeviceInfoSecondaryBinding and
                // DeviceInfoTertiaryBinding, while the default and hdpi tags use the
                // Screen-prefixed classes.
                final Object tag_2 = view.getTag();
                if(tag_2 == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if("layout-xhdpi/screen_device_info_0".equals(tag_2)) {
                    return new DeviceInfoBinding2(bindingComponent, view);
                }
                if("layout/screen_device_info_0".equals(tag_2)) {
                    return new ScreenDeviceInfoBinding(bindingComponent, view);
                }
                if("layout-hdpi/screen_device_info_0".equals(tag_2)) {
                    return new ScreenDeviceInfoHdpiBinding(bindingComponent, view);
                }
                if("layout-xxhdpi/screen_device_info_0".equals(tag_2)) {
                    return new DeviceInfoSecondaryBinding(bindingComponent, view);
                }
                if("layout-xxxhdpi/screen_device_info_0".equals(tag_2)) {
                    return new DeviceInfoTertiaryBinding(bindingComponent, view);
                }
                // Trace: a view tagged layout-hdpi/screen_device_info_0 fails the xhdpi and
                // default checks and returns ScreenDeviceInfoHdpiBinding at the third test. A tag
                // such as layout/screen_device_info_1 matches none of the five and lands here.
                throw new IllegalArgumentException("The tag for screen_device_info is invalid. Received: " + tag_2);
            case  R.layout.screen_end_session:
                rtn = ScreenEndSessionBinding.bind(view, bindingComponent);
                break;
            case  R.layout.screen_oops:
                rtn = ErrorBinding.bind(view, bindingComponent);
                break;
            case  R.layout.screen_pairing_code:
                rtn = PairingCodeBinding.bind(view, bindingComponent);
                break;
            case  R.layout.screen_pairing_loading:
                rtn = PairingLoadingBinding.bind(view, bindingComponent);
                break;
            case  R.layout.screen_select_mode:
                rtn = ScreenSelectModeBinding.bind(view, bindingComponent);
                break;
            case  R.layout.screen_single_selection:
                // screen_single_selection also has five tagged variants; this switch tests the
                // default-folder tag first, and each match returns its own binding class directly.
                final Object tag_3 = view.getTag();
                if(tag_3 == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if("layout/screen_single_selection_0".equals(tag_3)) {
                    return new ScreenSingleSelectionBinding(bindingComponent, view);
                }
                if("layout-xxxhdpi/screen_single_selection_0".equals(tag_3)) {
                    return new ScreenSingleSelectionXxxhdpiBinding(bindingComponent, view);
                }
                if("layout-xxhdpi/screen_single_selection_0".equals(tag_3)) {
                    return new ScreenSingleSelectionXxhdpiBinding(bindingComponent, view);
                }
                if("layout-hdpi/screen_single_selection_0".equals(tag_3)) {
                    return new ScreenSingleSelectionHdpiBinding(bindingComponent, view);
                }
                if("layout-xhdpi/screen_single_selection_0".equals(tag_3)) {
                    return new ScreenSingleSelectionXhdpiBinding(bindingComponent, view);
                }
                // As in the other tag switches, the throw keeps this case from falling through
                // into screen_summary_first.
                throw new IllegalArgumentException("The tag for screen_single_selection is invalid. Received: " + tag_3);
            case  R.layout.screen_summary_first:
                rtn = ScreenSummaryFirstBinding.bind(view, bindingComponent);
                break;
            case  R.layout.screen_summary_second:
                rtn = ScreenSummarySecondBinding.bind(view, bindingComponent);
                break;
            case  R.layout.screen_testing:
                rtn = ScreenTestingBinding.bind(view, bindingComponent);
                break;
            case  R.layout.screen_tests_summary:
                rtn = ScreenTestsSummaryBinding.bind(view, bindingComponent);
                break;
            case  R.layout.select_content_list_row:
                rtn = ContentBinding.bind(view, bindingComponent);
                break;
            case  R.layout.target_source_layout:
                rtn = TargetSourceLayoutBinding.bind(view, bindingComponent);
                break;
            case  R.layout.test_description_dialog_fragment:
                rtn = TestDescriptionDialogBinding.bind(view, bindingComponent);
                break;
            case  R.layout.title_count_total:
                rtn = TitleCountTotalBinding.bind(view, bindingComponent);
                break;
            case  R.layout.title_description_image:
                rtn = TitleDescriptionImageBinding.bind(view, bindingComponent);
                break;
            case  R.layout.title_description_list_view:
                rtn = TitleDescriptionListViewBinding.bind(view, bindingComponent);
                break;
        }
        // Reached only by the cases that break, or by a layoutId with no case, in which situation
        // rtn is still null.
        return rtn;
    }
    /**
     * Returns null for any views array and any layoutId, so a call that passes several root views
     * gets no binding object from this mapper.
     */
    public ViewDataBinding getDataBinderForViews(android.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }
    /**
     * Reverse of the tag checks in getDataBinder: maps a root-view tag to its R.layout id and
     * returns 0 for a null or unlisted tag, so 0 serves as the not-found value. Every density
     * variant maps to the same id. For example, layout/screen_device_info_0 and
     * layout-xxhdpi/screen_device_info_0 both give R.layout.screen_device_info, and getDataBinder
     * then tells them apart by the tag again.
     */
    public int getLayoutId(String tag) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (tag == null) {
            return 0;
        }
        // Java matches String cases by hashCode and then equals, so the order of the cases below
        // has no effect on the result.
        switch(tag) {
            case "layout-hdpi/screen_single_selection_0":
                return R.layout.screen_single_selection;
            case "layout/screen_single_selection_0":
                return R.layout.screen_single_selection;
            case "layout/activity_error_0":
                return R.layout.activity_error;
            case "layout/layout_transferring_0":
                return R.layout.layout_transferring;
            case "layout/screen_end_session_0":
                return R.layout.screen_end_session;
            case "layout/screen_summary_second_0":
                return R.layout.screen_summary_second;
            case "layout/layout_transfer_summary_0":
                return R.layout.layout_transfer_summary;
            case "layout-hdpi/image_title_description_0":
                return R.layout.image_title_description;
            case "layout/image_title_description_0":
                return R.layout.image_title_description;
            case "layout/screen_book_decive_0":
                return R.layout.screen_book_decive;
            case "layout/target_source_layout_0":
                return R.layout.target_source_layout;
            case "layout/screen_tests_summary_0":
                return R.layout.screen_tests_summary;
            case "layout/activity_pair_source_0":
                return R.layout.activity_pair_source;
            case "layout-xxxhdpi/screen_single_selection_0":
                return R.layout.screen_single_selection;
            case "layout/screen_testing_0":
                return R.layout.screen_testing;
            case "layout/title_count_total_0":
                return R.layout.title_count_total;
            case "layout-xxxhdpi/image_title_description_0":
                return R.layout.image_title_description;
            // Only the xxhdpi tag of dummy_title_description_image is listed, so
            // layout/dummy_title_description_image_0 falls through to the 0 result.
            case "layout-xxhdpi/dummy_title_description_image_0":
                return R.layout.dummy_title_description_image;
            case "layout/screen_authentication_0":
                return R.layout.screen_authentication;
            case "layout/pause_dialog_fragment_0":
                return R.layout.pause_dialog_fragment;
            case "layout/layout_receiving_0":
                return R.layout.layout_receiving;
            case "layout/activity_instructions_0":
                return R.layout.activity_instructions;
            case "layout/screen_device_info_0":
                return R.layout.screen_device_info;
            case "layout-xhdpi/screen_single_selection_0":
                return R.layout.screen_single_selection;
            case "layout-hdpi/screen_authentication_0":
                return R.layout.screen_authentication;
            case "layout/item_tests_summary_0":
                return R.layout.item_tests_summary;
            case "layout/activity_selection_message_0":
                return R.layout.activity_selection_message;
            case "layout-xhdpi/image_title_description_0":
                return R.layout.image_title_description;
            case "layout-xhdpi/screen_device_info_0":
                return R.layout.screen_device_info;
            case "layout-xxhdpi/screen_single_selection_0":
                return R.layout.screen_single_selection;
            case "layout-xxxhdpi/screen_device_info_0":
                return R.layout.screen_device_info;
            case "layout/screen_pairing_loading_0":
                return R.layout.screen_pairing_loading;
            case "layout-xxhdpi/image_title_description_0":
                return R.layout.image_title_description;
            case "layout/activity_selection_0":
                return R.layout.activity_selection;
            case "layout/title_description_image_0":
                return R.layout.title_description_image;
            case "layout/screen_pairing_code_0":
                return R.layout.screen_pairing_code;
            case "layout-hdpi/screen_device_info_0":
                return R.layout.screen_device_info;
            case "layout/screen_oops_0":
                return R.layout.screen_oops;
            case "layout/activity_pair_common_0":
                return R.layout.activity_pair_common;
            case "layout-xxhdpi/screen_device_info_0":
                return R.layout.screen_device_info;
            case "layout/activity_pair_target_0":
                return R.layout.activity_pair_target;
            case "layout/image_progress_row_0":
                return R.layout.image_progress_row;
            case "layout/screen_select_mode_0":
                return R.layout.screen_select_mode;
            case "layout/activity_silent_authentication_0":
                return R.layout.activity_silent_authentication;
            case "layout/mode_item_0":
                return R.layout.mode_item;
            case "layout/screen_summary_first_0":
                return R.layout.screen_summary_first;
            case "layout-xhdpi/screen_authentication_0":
                return R.layout.screen_authentication;
            case "layout/test_description_dialog_fragment_0":
                return R.layout.test_description_dialog_fragment;
            case "layout/select_content_list_row_0":
                return R.layout.select_content_list_row;
            case "layout/instructions_list_row_0":
                return R.layout.instructions_list_row;
            case "layout/qr_dialog_fragment_0":
                return R.layout.qr_dialog_fragment;
            case "layout/activity_authentication_0":
                return R.layout.activity_authentication;
            case "layout/activity_main_transfer_0":
                return R.layout.activity_main_transfer;
            case "layout/title_description_list_view_0":
                return R.layout.title_description_list_view;
        }
        // Reached for any tag not listed above, such as an unknown density folder or a layout that
        // has no entry in this table.
        return 0;
    }
    /**
     * Treats the int only as an index into PropertyNames.names: 0 gives _all, 1 gives alertText
     * and 65 gives transferSummaryData.
     */
    public String getLayoutName(int layoutId) {
        int code = layoutId;
        // The table has 66 entries, so any value below 0 or above 65 returns null instead of
        // throwing ArrayIndexOutOfBoundsException.
        if (code < 0 || code >= PropertyNames.names.length) {
            return null;
        }
        return PropertyNames.names[layoutId];
    }
    /**
     * Keeps the names in alphabetical order after the leading _all entry. Position is the key
     * getLayoutName uses, so inserting a name shifts every later index.
     */
    static class PropertyNames {
        static String[] names = {"_all","alertText","bookDeviceData","contentSelectionData","continueButton","cosmeticConditionData","customizationData","data","description","details","deviceInfoData","deviceTitle","doneButton","endSessionData","enterPairCode","errorData","exitButton","footer","help","instructionText","instructions","instructionsData","item","message","pairButton","pairCode","pairCommonData","pairSourceData","pairTargetData","pairingCodeData","pairingLoadingData","pauseButton","pauseDialogItem","presenter","progress","qrData","readyDeviceText","receivingData","resumeButton","role","secondaryTitle","selectModeData","selectedItemsSpace","selectedItemsTime","selectedItemsTimeLong","selectedItemsTimeUnit","selectionMessageData","setContentSelectionRow","setOfTitleCountAndTotal","sourceButton","sourceName","startButton","subtitle","summaryData","targetButton","targetName","targetOrSource","targetSourceData","testDescriptionData","testSummaryData","timeEstimation","timeEstimationMinutesName","title","transferData","transferMainData","transferSummaryData"};
        /**
         * The private constructor prevents instances; callers use only the static array.
         */
        private PropertyNames() {}
    }
}
