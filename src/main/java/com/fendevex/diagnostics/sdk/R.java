package com.fendevex.diagnostics.sdk;

public final class R {

    public static final class id {
        public static final int motion_frame;
        public static final int sensors_view;
        public static final int skip_button;
        public static final int position_info_text;
        public static final int position_palm_image = 2131624231;

        public static final int back_button_layout;
        public static final int base_test_screen_description_layout = 2131624241;
        public static final int cameraTakePhotoButton;
        public static final int camera_image_holder;
        public static final int camera_preview_layout;
        public static final int camera_question_text;
        public static final int camera_take_photo_btn_container;
        public static final int cancel_button;
        public static final int fade_out_dialog_close_image_view;
        public static final int fade_out_dialog_main_linear_layout = 2131624263;
        public static final int fade_out_dialog_message_text_view;
        public static final int fade_out_dialog_title_relative_layout = 2131624260;
        public static final int fade_out_dialog_title_text_view;
        public static final int fl_frame_activity_fragment_placeholder;
        public static final int generic_description;
        public static final int generic_description_text;
        public static final int generic_free_section;
        public static final int generic_header;
        public static final int generic_header_text;
        public static final int generic_layout;
        public static final int generic_title_text;
        public static final int negative_button;
        public static final int pb_auto_activity_indeterminate;
        public static final int positive_button;
        public static final int result_recommend_action_main_linear_layout;
        public static final int result_recommend_action_message_text_view;
        public static final int result_recommend_action_title_text_view;
        public static final int result_recommend_action_button_no;
        public static final int result_recommend_action_button_yes;
        public static final int test_description;
        public static final int test_screen_main_layout;
        public static final int test_title;
        public static final int typing_test_description;
        public static final int typing_test_done_button;
        public static final int typing_test_edit_text;
        public static final int typing_test_header;
        public static final int action_button_no = 2131624197;
        public static final int action_button_yes = 2131624198;
        public static final int action_bottom_relative_layout;
        public static final int fifth_layer_oval = 2131624407;
        public static final int first_layer_oval = 2131624402;
        public static final int fourth_layer_oval = 2131624406;
        public static final int second_layer_oval = 2131624403;
        public static final int third_layer_oval = 2131624405;
        public static final int finger_image = 2131624219;
        public static final int result_recommend_action_separator_linear_layout = 2131624224;
        public static final int test_screen_free_field_linear_layout = 2131624218;
        public static final int animation_layout = 2131624184;
        public static final int animation_view;
        public static final int estimated_time_text = 2131624188;
        public static final int text_progress;
        public static final int imageView = 2131624141;
        public static final int video_capture_image;
        public static final int typing_test_skip_button = 2131624236;
        public static final int typing_text_et = 2131624238;
        public static final int typing_text_ok_btn = 2131624239;
        public static final int typing_text_section = 2131624237;
        public static final int positive_button_frame = 2131624203;
        public static final int positive_disabled = 2131624173;
        public static final int action_separator_linear_layout = 2131624196;
        public static final int video_record_rellayout;
        public static final int video_record_timer;
        public static final int video_record_icon;
        public static final int camera_image = 2131624199;
        public static final int take_a_picture_textview = 2131624200;
        public static final int actions = 2131624323;
        public static final int async = 2131624026;
        public static final int blocking = 2131624027;
        public static final int cancel_action = 2131624311;
        public static final int center = 2131624010;
        public static final int center_container = 2131624212;
        public static final int chronometer = 2131624319;
        public static final int end_padder = 2131624325;
        public static final int forever = 2131624028;
        public static final int icon = 2131624059;
        public static final int icon_group = 2131624324;
        public static final int info = 2131624320;
        public static final int italic = 2131624029;
        public static final int line1 = 2131623944;
        public static final int line3 = 2131623945;
        public static final int normal = 2131623987;
        public static final int notification_background = 2131624321;
        public static final int notification_main_column = 2131624316;
        public static final int notification_main_column_container = 2131624315;
        public static final int radial = 2131624045;
        public static final int right_icon = 2131624322;
        public static final int right_side = 2131624317;
        public static final int status_bar_latest_event_content = 2131624312;
        public static final int text = 2131623956;
        public static final int text2 = 2131623957;
        public static final int time = 2131624318;
        public static final int title = 2131623961;
        public static final int action_divider = 2131624314;
        public static final int action_image = 2131624277;
        public static final int action_text = 2131624278;
        public static final int action0 = 2131624310;
        public static final int animation_view_low_lvl;
        public static final int et_logcat = 2131624136;
        public static final int list_dialog_item_check_box = 2131624176;
        public static final int list_dialog_item_image_view = 2131624175;
        public static final int list_dialog_item_main_relative_layout = 2131624174;
        public static final int list_dialog_item_separator = 2131624178;
        public static final int list_dialog_item_text_view = 2131624177;
        public static final int remove_relativelayout = 2131624301;
        public static final int list_dialog_scroll_linear_layout = 2131624242;
        public static final int list_dialog_scroll_view = 2131624240;
        public static final int list_dialog_title_remove = 2131624243;
        public static final int remove_img = 2131624302;
        public static final int rv_logcat = 2131624138;
        public static final int spin_logcat = 2131624137;
        public static final int txt_linearlayout = 2131624286;
        public static final int view_top = 2131624135;
        public static final int bk_layer_oval = 2131624404;
        public static final int chathead_img = 2131624285;
        public static final int chathead_relativelayout = 2131624284;
        public static final int tv_log = 2131624287;

        public static final int generic_layout_empty = 2131624179;
        public static final int phones_display_layout = 2131624332;

        public static final int action_container = 2131624309;
        public static final int bottom_buttons_layout = 2131624170;
        public static final int camera_take_photo_btn_colors = 2131624401;
        public static final int camera_take_photo_btn_shape = 2131624400;
        public static final int divider_horizontal = 2131624182;
        public static final int divider_vertical = 2131624183;
        public static final int media_actions = 2131624313;
        public static final int result_recommend_action_bottom_relative_layout = 2131624223;
        public static final int run_container = 2131624213;
        public static final int video_record_cancel = 2131624208;

        static {
            action_bottom_relative_layout = 2131624195;
            animation_view = 2131624185;
            animation_view_low_lvl = 2131624187;
            back_button_layout = 2131624210;
            cameraTakePhotoButton = 2131624192;
            camera_image_holder = 2131624193;
            camera_preview_layout = 2131624190;
            camera_question_text = 2131624194;
            camera_take_photo_btn_container = 2131624191;
            cancel_button = 2131624201;
            fade_out_dialog_close_image_view = 2131624261;
            fade_out_dialog_message_text_view = 2131624264;
            fade_out_dialog_title_text_view = 2131624262;
            fl_frame_activity_fragment_placeholder = 2131624214;
            generic_description = 2131624180;
            generic_description_text = 2131624216;
            generic_free_section = 2131624217;
            generic_header = 2131624209;
            generic_header_text = 2131624211;
            generic_layout = 2131624215;
            generic_title_text = 2131624181;
            motion_frame = 2131624229;
            negative_button = 2131624171;
            pb_auto_activity_indeterminate = 2131624245;
            position_info_text = 2131624230;
            positive_button = 2131624172;
            result_recommend_action_button_no = 2131624225;
            result_recommend_action_button_yes = 2131624226;
            result_recommend_action_main_linear_layout = 2131624221;
            result_recommend_action_message_text_view = 2131624222;
            result_recommend_action_title_text_view = 2131624220;
            sensors_view = 2131624227;
            skip_button = 2131624228;
            test_description = 2131624204;
            test_screen_main_layout = 2131624189;
            test_title = 2131624202;
            text_progress = 2131624186;
            typing_test_description = 2131624233;
            typing_test_done_button = 2131624235;
            typing_test_edit_text = 2131624234;
            typing_test_header = 2131624232;
            video_capture_image = 2131624244;
            video_record_icon = 2131624206;
            video_record_rellayout = 2131624205;
            video_record_timer = 2131624207;
        }
    }


    public static final class layout {
        public static final int activity_logcat = 2130968607;
        public static final int celle__dialog_multi_select_list_item = 2130968620;
        public static final int celle__layout_battery_test_fragment = 2130968621;
        public static final int celle__layout_camera_photo_test_fragment = 2130968623;
        public static final int celle__layout_custom_action_bar = 2130968628;
        public static final int celle__layout_generic_action_fragment_empty = 2130968633;
        public static final int celle__layout_typing_test_fragment;
        public static final int celle__layout_typing_text_section = 2130968641;
        public static final int celle__layout_uninstall_apps_test_fragment = 2130968642;
        public static final int celle_layout_grid_test_prologue = 2130968645;
        public static final int dialog_fade_out;
        public static final int layout_chathead = 2130968668;
        public static final int layout_log_text = 2130968669;
        public static final int layout_remove = 2130968671;
        public static final int notification_action = 2130968675;
        public static final int notification_action_tombstone = 2130968676;
        public static final int notification_media_action = 2130968677;
        public static final int notification_media_cancel_action = 2130968678;
        public static final int notification_template_big_media = 2130968679;
        public static final int notification_template_big_media_custom = 2130968680;
        public static final int notification_template_big_media_narrow = 2130968681;
        public static final int notification_template_big_media_narrow_custom = 2130968682;
        public static final int notification_template_custom_big = 2130968683;
        public static final int notification_template_icon_group = 2130968684;
        public static final int notification_template_lines_media = 2130968685;
        public static final int notification_template_media = 2130968686;
        public static final int notification_template_media_custom = 2130968687;
        public static final int notification_template_part_chronometer = 2130968688;
        public static final int notification_template_part_time = 2130968689;
        public static final int buttons_bottom = 2130968617;
        public static final int buttons_bottom_pixelation = 2130968618;
        public static final int buttons_x_v_layout = 2130968619;
        public static final int celle__layout_battery_test_percent_fragment;
        public static final int celle__layout_camera_photo_test_fragment_new;
        public static final int celle__layout_camera_prologue;
        public static final int celle__layout_camera_video_test_fragment;
        public static final int celle__layout_camera_video_test_fragment_new = 2130968627;
        public static final int celle__layout_display_test_epilogue;
        public static final int celle__layout_display_test_prologue;
        public static final int celle__layout_frame_activity;
        public static final int celle__layout_generic_action_fragment;
        public static final int celle__layout_grid_test_fragment;
        public static final int celle__layout_message_fragment;
        public static final int celle__layout_motion_sensor_fragment;
        public static final int celle__layout_multi_touch_fragment;
        public static final int celle__layout_pixelation_test_fragment;
        public static final int celle__layout_position_test_fragment;
        public static final int celle__layout_video_test_epilogue;
        public static final int celle__layout_working_message_fragment;
        public static final int phones_display_layout = 2130968691;

        static {
            celle__layout_battery_test_percent_fragment = 2130968622;
            celle__layout_camera_photo_test_fragment_new = 2130968624;
            celle__layout_camera_prologue = 2130968625;
            celle__layout_camera_video_test_fragment = 2130968626;
            celle__layout_display_test_epilogue = 2130968629;
            celle__layout_display_test_prologue = 2130968630;
            celle__layout_frame_activity = 2130968631;
            celle__layout_generic_action_fragment = 2130968632;
            celle__layout_grid_test_fragment = 2130968634;
            celle__layout_message_fragment = 2130968635;
            celle__layout_motion_sensor_fragment = 2130968636;
            celle__layout_multi_touch_fragment = 2130968637;
            celle__layout_pixelation_test_fragment = 2130968638;
            celle__layout_position_test_fragment = 2130968639;
            celle__layout_typing_test_fragment = 2130968640;
            celle__layout_video_test_epilogue = 2130968643;
            celle__layout_working_message_fragment = 2130968644;
            dialog_fade_out = 2130968660;
        }
    }

    public static final class styleable {

        /**
         * <p>This symbol is the offset where the {@link com.fendevex.diagnostics.sdk.R.attr#layout_heightPercent}
         * attribute's value can be found in the {@link #PercentLayout_Layout} array.
         */
        public static final int PercentLayout_Layout_layout_heightPercent = 1;
        /**
         * <p>This symbol is the offset where the {@link com.fendevex.diagnostics.sdk.R.attr#layout_marginBottomPercent}
         * attribute's value can be found in the {@link #PercentLayout_Layout} array.
         */
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
        /**
         * <p>This symbol is the offset where the {@link com.fendevex.diagnostics.sdk.R.attr#layout_marginLeftPercent}
         * attribute's value can be found in the {@link #PercentLayout_Layout} array.
         */
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
        /**
         * <p>This symbol is the offset where the {@link com.fendevex.diagnostics.sdk.R.attr#layout_marginPercent}
         * attribute's value can be found in the {@link #PercentLayout_Layout} array.
         */
        public static final int PercentLayout_Layout_layout_marginPercent = 2;
        /**
         * <p>This symbol is the offset where the {@link com.fendevex.diagnostics.sdk.R.attr#layout_marginRightPercent}
         * attribute's value can be found in the {@link #PercentLayout_Layout} array.
         */
        public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
        /**
         * <p>This symbol is the offset where the {@link com.fendevex.diagnostics.sdk.R.attr#layout_marginTopPercent}
         * attribute's value can be found in the {@link #PercentLayout_Layout} array.
         */
        public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
        /**
         * <p>This symbol is the offset where the {@link com.fendevex.diagnostics.sdk.R.attr#layout_widthPercent}
         * attribute's value can be found in the {@link #PercentLayout_Layout} array.
         */
        public static final int PercentLayout_Layout_layout_widthPercent = 0;
        public static final int ProgressPhone_fill_color = 0;
        public static final int ProgressPieView_android_text = 2;
        public static final int ProgressPieView_android_textColor = 1;
        public static final int ProgressPieView_android_textSize = 0;
        public static final int ProgressPieView_ppvBackgroundColor = 9;
        public static final int ProgressPieView_ppvCounterclockwise = 7;
        public static final int ProgressPieView_ppvImage = 15;
        public static final int ProgressPieView_ppvInverted = 6;
        public static final int ProgressPieView_ppvMax = 4;
        public static final int ProgressPieView_ppvProgress = 3;
        public static final int ProgressPieView_ppvProgressColor = 10;
        public static final int ProgressPieView_ppvProgressFillType = 16;
        public static final int ProgressPieView_ppvShowStroke = 12;
        public static final int ProgressPieView_ppvShowText = 13;
        public static final int ProgressPieView_ppvStartAngle = 5;
        public static final int ProgressPieView_ppvStrokeColor = 11;
        public static final int ProgressPieView_ppvStrokeWidth = 8;
        public static final int ProgressPieView_ppvTypeface = 14;
        public static final int[] ScrollViewMaxHeight = {
                2130772351
        };
        public static final int[] ProgressPieView = {
                16842901, 16842904, 16843087, 2130772325,
                2130772326, 2130772327, 2130772328, 2130772329,
                2130772330, 2130772331, 2130772332, 2130772333,
                2130772334, 2130772335, 2130772336, 2130772337,
                2130772338
        };
        public static final int[] CustomElipticFourLayersButton = {
                2130772222, 2130772223, 2130772224, 2130772225,
                2130772226, 2130772227
        };
        public static final int[] ProgressPhone = {
                2130772324
        };
        public static final int[] CustomRingSixLayersButton = {
                2130772241, 2130772242, 2130772243, 2130772244,
                2130772245, 2130772246
        };
        public static final int CustomElipticFourLayersButtonNoGradient_external_eliptic_fourth_layer_border_color = 0;
        public static final int ScrollViewMaxHeight_maxHeight = 0;
        public static final int CustomElipticFourLayersButtonNoGradient_inner_eliptic_first_layer_color = 1;
        public static final int[] CustomElipticSixLayersButton = {
                2130772228, 2130772229, 2130772230, 2130772231,
                2130772232, 2130772233
        };
        public static final int CustomElipticFourLayersButtonNoGradient_inner_eliptic_first_layer_color_click = 2;
        public static final int[] CustomElipticFourLayersButtonNoGradient = {
                2130771970, 2130771972, 2130771973, 2130771974
        };
        public static final int CustomElipticFourLayersButtonNoGradient_inner_eliptic_first_layer_color_disable = 3;
        public static final int[] CustomFingerTouch = {
                2130772235
        };
        public static final int[] CustomRingFourLayersButton = {
                2130772236, 2130772237, 2130772238, 2130772239,
                2130772240
        };
        public static final int CustomElipticFourLayersButton_copy_backgroung_of_parent_eliptic_four_layers = 0;
        public static final int[] CustomElipticTwoLayersButton = {
                2130772234
        };
        public static final int CustomElipticFourLayersButton_inner_eliptic_four_layers = 1;
        public static final int[] CustomRingThreeLayersButtonSmall = {
                2130772247, 2130772248, 2130772249, 2130772250,
                2130772251
        };
        public static final int CustomElipticFourLayersButton_inner_eliptic_four_layers_click = 2;
        public static final int CustomElipticFourLayersButton_inner_eliptic_four_layers_disable = 3;
        public static final int[] FontFamily = {
                2130772272, 2130772273, 2130772274, 2130772275,
                2130772276, 2130772277
        };
        public static final int CustomElipticTwoLayersButton_inner_eliptic_two_layer_color = 0;
        public static final int[] CustomRingTwoLayersButton = {
                2130772252, 2130772253, 2130772254
        };
        public static final int[] FontFamilyFont = {
                2130772278, 2130772279, 2130772280
        };
        public static final int CustomElipticFourLayersTextButtonNoGradient_external_eliptic_fourth_layer_border_color = 0;
        public static final int CustomElipticSixLayersButton_inner_eliptic_six_layer_color = 0;
        public static final int CustomFingerTouch_ring_color = 0;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int CustomElipticFourLayersButton_external_eliptic_three_layer_border_color_start = 4;
        public static final int CustomRingFourLayersButton_external_ring_three_layer_border_color_start = 3;
        public static final int CustomElipticSixLayersButton_external_eliptic_six_layer_border_color_start = 4;
        public static final int CustomRingSixLayersButton_external_border_six_layer_ring_color_start = 4;
        public static final int CustomRingThreeLayersButtonSmall_external_ring_three_layer_border_color = 3;
        public static final int CustomRingSixLayersButton_copy_backgroung_of_parent_ring_six_layers = 3;
        public static final int CustomElipticFourLayersButton_external_eliptic_three_layer_border_color_end = 5;
        public static final int CustomRingFourLayersButton_external_ring_three_layer_border_color_end = 4;
        public static final int CustomElipticSixLayersButton_external_eliptic_six_layer_border_color_end = 5;
        public static final int CustomRingSixLayersButton_external_border_six_layer_ring_color_end = 5;
        public static final int CustomRingThreeLayersButtonSmall_external_second_ring_three_layer_border_color = 4;
        public static final int CustomElipticSixLayersButton_copy_backgroung_of_parent_eliptic_six_layers = 3;
        public static final int CustomElipticSixLayersButton_inner_eliptic_six_layer_color_click = 1;
        public static final int CustomRingSixLayersButton_inner_ring_six_layer_color = 0;
        public static final int CustomElipticSixLayersButton_inner_eliptic_six_layer_color_disable = 2;
        public static final int CustomRingFourLayersButton_inner_ring_four_layer_color_click = 1;
        public static final int CustomRingSixLayersButton_inner_ring_six_layer_color_click = 1;
        public static final int CustomRingThreeLayersButtonSmall_inner_ring_three_layer_color = 0;
        public static final int[] CustomElipticFourLayersTextButtonNoGradient = {
                2130771970, 2130771972, 2130771973, 2130771974
        };
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int[] PercentLayout_Layout = {
                2130772312, 2130772313, 2130772314, 2130772315,
                2130772316, 2130772317, 2130772318, 2130772319,
                2130772320, 2130772321
        };
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int CustomRingSixLayersButton_inner_ring_six_layer_color_disable = 2;
        public static final int CustomRingFourLayersButton_inner_ring_four_layer_color_disable = 2;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int CustomElipticFourLayersTextButtonNoGradient_inner_eliptic_first_layer_color = 1;
        public static final int CustomElipticFourLayersTextButtonNoGradient_inner_eliptic_first_layer_color_click = 2;
        public static final int CustomElipticFourLayersTextButtonNoGradient_inner_eliptic_first_layer_color_disable = 3;
        public static final int CustomRingFourLayersButton_copy_backgroung_of_parent_ring_four_layers = 0;
        public static final int CustomRingThreeLayersButtonSmall_inner_ring_three_layer_color_click = 1;
        public static final int CustomRingThreeLayersButtonSmall_inner_ring_three_layer_color_disable = 2;
        public static final int CustomRingTwoLayersButton_inner_ring_two_layer_color = 0;
        public static final int CustomRingTwoLayersButton_inner_ring_two_layer_color_click = 1;
        public static final int CustomRingTwoLayersButton_inner_ring_two_layer_color_disable = 2;
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int PercentLayout_Layout_layout_aspectRatio = 9;
        public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
        public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
    }

    public static final class attr {
        public static final int fontProviderQuery = 2130772274;
        public static final int external_eliptic_three_layer_border_color_start = 2130772226;
        public static final int layout_marginTopPercent = 2130772316;
        public static final int fontStyle = 2130772278;
        public static final int inner_eliptic_first_layer_color_disable = 2130771974;
        public static final int ppvShowStroke = 2130772334;
        public static final int external_ring_three_layer_border_color = 2130772250;
        public static final int layout_marginBottomPercent = 2130772318;
        public static final int external_ring_three_layer_border_color_end = 2130772240;
        public static final int copy_backgroung_of_parent_eliptic_six_layers = 2130772231;
        public static final int inner_eliptic_six_layer_color_disable = 2130772230;
        public static final int ppvProgress = 2130772325;
        public static final int external_eliptic_six_layer_border_color_end = 2130772233;
        public static final int inner_ring_six_layer_color_disable = 2130772243;
        public static final int external_border_six_layer_ring_color_start = 2130772245;
        public static final int inner_eliptic_first_layer_color_click = 2130771973;
        public static final int ppvStrokeColor = 2130772333;
        public static final int external_eliptic_six_layer_border_color_start = 2130772232;
        public static final int layout_heightPercent = 2130772313;
        public static final int fontProviderCerts = 2130772275;
        public static final int inner_ring_three_layer_color = 2130772247;
        public static final int ppvShowText = 2130772335;
        public static final int fill_color = 2130772324;
        public static final int inner_eliptic_four_layers_click = 2130772224;
        public static final int external_eliptic_fourth_layer_border_color = 2130771970;
        public static final int layout_aspectRatio = 2130772321;
        public static final int ppvStartAngle = 2130772327;
        public static final int inner_ring_four_layer_color_click = 2130772237;
        public static final int inner_eliptic_six_layer_color = 2130772228;
        public static final int ring_color = 2130772235;
        public static final int fontProviderFetchStrategy = 2130772276;
        public static final int external_eliptic_three_layer_border_color_end = 2130772227;
        public static final int inner_ring_six_layer_color = 2130772241;
        public static final int ppvCounterclockwise = 2130772329;
        public static final int copy_backgroung_of_parent_eliptic_four_layers = 2130772222;
        public static final int ppvImage = 2130772337;
        public static final int font = 2130772279;
        public static final int copy_backgroung_of_parent_ring_six_layers = 2130772244;
        public static final int inner_ring_two_layer_color_disable = 2130772254;
        public static final int ppvBackgroundColor = 2130772331;
        public static final int inner_eliptic_first_layer_color = 2130771972;
        public static final int maxHeight = 2130772351;
        public static final int external_ring_three_layer_border_color_start = 2130772239;
        public static final int inner_eliptic_four_layers_disable = 2130772225;
        public static final int layout_marginPercent = 2130772314;
        public static final int copy_backgroung_of_parent_ring_four_layers = 2130772236;
        public static final int inner_eliptic_six_layer_color_click = 2130772229;
        public static final int inner_eliptic_four_layers = 2130772223;
        public static final int inner_ring_six_layer_color_click = 2130772242;
        public static final int fontProviderPackage = 2130772273;
        public static final int ppvProgressColor = 2130772332;
        public static final int layout_marginLeftPercent = 2130772315;
        public static final int layout_widthPercent = 2130772312;
        public static final int ppvStrokeWidth = 2130772330;
        public static final int layout_marginEndPercent = 2130772320;
        public static final int external_second_ring_three_layer_border_color = 2130772251;
        public static final int inner_ring_two_layer_color = 2130772252;
        public static final int ppvMax = 2130772326;
        public static final int layout_marginStartPercent = 2130772319;
        public static final int fontWeight = 2130772280;
        public static final int ppvTypeface = 2130772336;
        public static final int inner_eliptic_two_layer_color = 2130772234;
        public static final int ppvProgressFillType = 2130772338;
        public static final int fontProviderAuthority = 2130772272;
        public static final int ppvInverted = 2130772328;
        public static final int external_border_six_layer_ring_color_end = 2130772246;
        public static final int inner_ring_four_layer_color_disable = 2130772238;
        public static final int inner_ring_three_layer_color_click = 2130772248;
        public static final int fontProviderFetchTimeout = 2130772277;
        public static final int layout_marginRightPercent = 2130772317;
        public static final int inner_ring_three_layer_color_disable = 2130772249;
        public static final int inner_ring_two_layer_color_click = 2130772253;
    }

    public static final class string {

        public static final int status_bar_notification_info_overflow = 2131230740;
        public static final int app_name = 2131230747;
        public static final int backlight_test_description;
        public static final int backlight_test_epilogue;
        public static final int backlight_test_title;
        public static final int battery_health_test_title = 2131230753;
        public static final int brightness_test_description;
        public static final int brightness_test_epilogue_description;
        public static final int brightness_test_title;
        public static final int button_test_description;
        public static final int button_test_go_back_to_application_description;
        public static final int button_test_title;
        public static final int call_test_description;
        public static final int call_test_title;
        public static final int camera_flash_test_description;
        public static final int camera_flash_test_epilogue;
        public static final int camera_flash_test_title;
        public static final int camera_front_test_description;
        public static final int camera_front_test_title;
        public static final int camera_photo_test_epilogue = 2131230770;
        public static final int camera_photo_test_preview_title = 2131230771;
        public static final int camera_photo_test_take_photo_button = 2131230772;
        public static final int camera_rear_test_description;
        public static final int camera_rear_test_title;
        public static final int camera_video_test_epilogue;
        public static final int camera_video_test_recording_description;
        public static final int camera_video_test_title;
        public static final int celle_admin_policy_description = 2131230779;
        public static final int celle_admin_policy_label = 2131230780;
        public static final int check_gps_spinner_bottom_text;
        public static final int check_gps_test_instructions_prologue;
        public static final int connectivity_gps_test_title;
        public static final int connectivity_mobile_data_test_title;
        public static final int connectivity_test_title = 2131230786;
        public static final int contrast_test_description;
        public static final int contrast_test_epilogue_description;
        public static final int contrast_test_title;
        public static final int dialog_test_in_progress_message = 2131230792;
        public static final int display_pixelation_test_title;
        public static final int display_test;
        public static final int display_test_prologue;
        public static final int display_test_title = 2131230796;
        public static final int done = 2131230797;
        public static final int empty = 2131230800;
        public static final int estimated_time_left = 2131230806;
        public static final int generic_sdk_name = 2131230810;
        public static final int gps_test_prologue_description_1_off;
        public static final int gps_test_prologue_description_1_on;
        public static final int gps_test_prologue_description_2_off;
        public static final int gps_test_prologue_description_2_on;
        public static final int grid_description = 2131230815;
        public static final int keyboard_test;
        public static final int keycode_back;
        public static final int keycode_home;
        public static final int keycode_menu;
        public static final int keycode_power;
        public static final int keycode_search;
        public static final int keycode_volume_down;
        public static final int keycode_volume_up;
        public static final int mobile_data_test_disable = 2131230826;
        public static final int mobile_data_test_enable = 2131230827;
        public static final int mobile_data_test_prologue = 2131230828;
        public static final int mobile_data_test_prologue_description_1_off;
        public static final int mobile_data_test_prologue_description_1_on;
        public static final int mobile_data_test_prologue_description_2_off;
        public static final int mobile_data_test_prologue_description_2_on;
        public static final int multi_touch_test_description;
        public static final int multi_touch_test_prologue_combined;
        public static final int multi_touch_test_title;
        public static final int nfc_spinner_bottom_text_disable;
        public static final int nfc_spinner_bottom_text_enable;
        public static final int nfc_test_description;
        public static final int nfc_test_prologue_description_1_off;
        public static final int nfc_test_prologue_description_1_on;
        public static final int nfc_test_prologue_description_2_off;
        public static final int nfc_test_prologue_description_2_on;
        public static final int nfc_test_title;
        public static final int no;
        public static final int ok = 2131230849;
        public static final int pixelation_test_epilogue;
        public static final int pixelation_test_prologue = 2131230856;
        public static final int proximity_sensor_test = 2131230860;
        public static final int retry = 2131230861;
        public static final int run = 2131230862;
        public static final int sensors_motion_test_description;
        public static final int sensors_motion_test_title;
        public static final int sensors_proximity_light_test_description;
        public static final int sensors_proximity_light_test_prologue = 2131230866;
        public static final int sensors_proximity_light_test_prologue_combined = 2131230867;
        public static final int sensors_proximity_light_test_title;
        public static final int sensors_shake_test_description;
        public static final int set_gps_test_disable = 2131230870;
        public static final int set_gps_test_enable = 2131230871;
        public static final int set_gps_test_prologue = 2131230872;
        public static final int skip = 2131230873;
        public static final int sound_earpiece_epilogue;
        public static final int sound_earpiece_test_description;
        public static final int sound_earpiece_test_title;
        public static final int sound_external_test_playing_description;
        public static final int sound_external_test_title;
        public static final int sound_headset_test_connect_description;
        public static final int sound_headset_test_epilogue;
        public static final int sound_headset_test_listen_description;
        public static final int sound_headset_test_prologue;
        public static final int sound_headset_test_title;
        public static final int sound_record_test_error_description;
        public static final int sound_record_test_finished_description;
        public static final int sound_record_test_playing_description;
        public static final int sound_record_test_recording_description;
        public static final int sound_record_test_title;
        public static final int sound_ringer_test_description;
        public static final int sound_ringer_test_epilogue;
        public static final int sound_ringer_test_title;
        public static final int sound_test_epilogue;
        public static final int start = 2131230893;
        public static final int take_a_picture = 2131230894;
        public static final int touch_test_grid_fill_prologue_combined;
        public static final int touch_test_title;
        public static final int typing_test_description;
        public static final int vibration_test_description;
        public static final int vibration_test_epilogue;
        public static final int vibration_test_title;
        public static final int video_test_description;
        public static final int video_test_title;
        public static final int Dialog_test_in_progress_message = 2131230918;
        public static final int Please_do_not_minimize_this_screen = 2131230919;
        public static final int button_test_or_back_per_application_description = 2131230921;
        public static final int contrast_test_epilogo_description = 2131230922;
        public static final int generic_SDK_name = 2131230923;
        public static final int yes = 2131230917;
        public static final int cancel = 2131230778;
        public static final int backlight_test_epilogo = 2131230920;
        public static final int off = 2131230848;
        public static final int on = 2131230850;
        public static final int please_do_not_minimize_this_screen = 2131230857;
        public static final int title_category_connectivity = 2131230897;
        public static final int touch_test = 2131230905;
        public static final int typing_test_title = 2131230909;

        static {
            backlight_test_description = 2131230749;
            backlight_test_epilogue = 2131230750;
            backlight_test_title = 2131230751;
            brightness_test_description = 2131230754;
            brightness_test_epilogue_description = 2131230755;
            brightness_test_title = 2131230756;
            button_test_description = 2131230760;
            button_test_go_back_to_application_description = 2131230761;
            button_test_title = 2131230762;
            call_test_description = 2131230763;
            call_test_title = 2131230764;
            camera_flash_test_description = 2131230765;
            camera_flash_test_epilogue = 2131230766;
            camera_flash_test_title = 2131230767;
            camera_front_test_description = 2131230768;
            camera_front_test_title = 2131230769;
            camera_rear_test_description = 2131230773;
            camera_rear_test_title = 2131230774;
            camera_video_test_epilogue = 2131230775;
            camera_video_test_recording_description = 2131230776;
            camera_video_test_title = 2131230777;
            check_gps_spinner_bottom_text = 2131230781;
            check_gps_test_instructions_prologue = 2131230782;
            connectivity_gps_test_title = 2131230784;
            connectivity_mobile_data_test_title = 2131230785;
            contrast_test_description = 2131230787;
            contrast_test_epilogue_description = 2131230788;
            contrast_test_title = 2131230789;
            display_pixelation_test_title = 2131230793;
            display_test = 2131230794;
            display_test_prologue = 2131230795;
            gps_test_prologue_description_1_off = 2131230811;
            gps_test_prologue_description_1_on = 2131230812;
            gps_test_prologue_description_2_off = 2131230813;
            gps_test_prologue_description_2_on = 2131230814;
            keyboard_test = 2131230817;
            keycode_back = 2131230818;
            keycode_home = 2131230819;
            keycode_menu = 2131230820;
            keycode_power = 2131230821;
            keycode_search = 2131230822;
            keycode_volume_down = 2131230823;
            keycode_volume_up = 2131230824;
            mobile_data_test_prologue_description_1_off = 2131230829;
            mobile_data_test_prologue_description_1_on = 2131230830;
            mobile_data_test_prologue_description_2_off = 2131230831;
            mobile_data_test_prologue_description_2_on = 2131230832;
            multi_touch_test_description = 2131230833;
            multi_touch_test_prologue_combined = 2131230834;
            multi_touch_test_title = 2131230835;
            nfc_spinner_bottom_text_disable = 2131230839;
            nfc_spinner_bottom_text_enable = 2131230840;
            nfc_test_description = 2131230841;
            nfc_test_prologue_description_1_off = 2131230842;
            nfc_test_prologue_description_1_on = 2131230843;
            nfc_test_prologue_description_2_off = 2131230844;
            nfc_test_prologue_description_2_on = 2131230845;
            nfc_test_title = 2131230846;
            no = 2131230847;
            pixelation_test_epilogue = 2131230855;
            sensors_motion_test_description = 2131230863;
            sensors_motion_test_title = 2131230864;
            sensors_proximity_light_test_description = 2131230865;
            sensors_proximity_light_test_title = 2131230868;
            sensors_shake_test_description = 2131230869;
            sound_earpiece_epilogue = 2131230874;
            sound_earpiece_test_description = 2131230875;
            sound_earpiece_test_title = 2131230876;
            sound_external_test_playing_description = 2131230877;
            sound_external_test_title = 2131230878;
            sound_headset_test_connect_description = 2131230879;
            sound_headset_test_epilogue = 2131230880;
            sound_headset_test_listen_description = 2131230881;
            sound_headset_test_prologue = 2131230882;
            sound_headset_test_title = 2131230883;
            sound_record_test_error_description = 2131230884;
            sound_record_test_finished_description = 2131230885;
            sound_record_test_playing_description = 2131230886;
            sound_record_test_recording_description = 2131230887;
            sound_record_test_title = 2131230888;
            sound_ringer_test_description = 2131230889;
            sound_ringer_test_epilogue = 2131230890;
            sound_ringer_test_title = 2131230891;
            sound_test_epilogue = 2131230892;
            touch_test_grid_fill_prologue_combined = 2131230906;
            touch_test_title = 2131230907;
            typing_test_description = 2131230908;
            vibration_test_description = 2131230911;
            vibration_test_epilogue = 2131230912;
            vibration_test_title = 2131230913;
            video_test_description = 2131230914;
            video_test_title = 2131230915;
        }
    }

    public static final class style {
        public static final int Theme_Translucent = 2131362102;
        public static final int TextAppearance_Compat_Notification_Media = 2131361939;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131361941;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131362071;

        public static final int TextAppearance_Compat_Notification = 2131361936;
        public static final int TextAppearance_Compat_Notification_Info = 2131361937;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131362070;
        public static final int TextAppearance_Compat_Notification_Time = 2131361940;
        public static final int TextAppearance_Compat_Notification_Title = 2131361942;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131361938;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131361943;
        public static final int Widget_Compat_NotificationActionText = 2131361945;
        public static final int Widget_Compat_NotificationActionContainer = 2131361944;
    }

    public static final class anim {
        public static final int enter_visible;
        public static final int exit_fade;
        public static final int exit_to_top = 2131034128;
        public static final int grow_out = 2131034133;
        public static final int right_to_left_enter;
        public static final int right_to_left_exit;

        static {
            enter_visible = 2131034126;
            exit_fade = 2131034127;
            right_to_left_enter = 2131034135;
            right_to_left_exit = 2131034136;
        }
    }

    public static final class color {
        public static final int Gray = 2131558401;
        public static final int Green = 2131558402;
        public static final int background_transparent_50 = 2131558417;
        public static final int btn_base_color = 2131558426;
        public static final int camera_preview_background = 2131558429;
        public static final int camera_take_picture_btn_pressed = 2131558430;
        public static final int camera_take_picture_btn_pressed_stroke = 2131558431;
        public static final int circle_bkgd_empty = 2131558432;
        public static final int circle_stroke = 2131558433;
        public static final int cta_touch = 2131558439;
        public static final int default_background_color = 2131558440;
        public static final int default_progress_color = 2131558441;
        public static final int default_stroke_color = 2131558442;
        public static final int default_text_color = 2131558443;
        public static final int dialog_body_background = 2131558453;
        public static final int dialog_body_primary_text = 2131558454;
        public static final int dialog_body_secondary_text = 2131558455;
        public static final int dialog_button_background = 2131558456;
        public static final int dialog_button_text = 2131558457;
        public static final int dialog_header_background = 2131558458;
        public static final int dialog_header_text = 2131558459;
        public static final int divider_1 = 2131558464;
        public static final int divider_2 = 2131558465;
        public static final int divider_3 = 2131558466;
        public static final int elastic = 2131558467;
        public static final int generic_screen_background = 2131558471;
        public static final int generic_screen_description_background = 2131558472;
        public static final int generic_screen_description_text_color = 2131558473;
        public static final int generic_screen_header_background_color = 2131558474;
        public static final int generic_screen_header_text_color = 2131558475;
        public static final int generic_screen_title_text_color = 2131558476;
        public static final int green_leaf_bottom = 2131558477;
        public static final int green_leaf_top = 2131558478;
        public static final int grey_animation = 2131558479;
        public static final int log_background = 2131558482;
        public static final int log_text_assert = 2131558483;
        public static final int log_text_debug = 2131558484;
        public static final int log_text_default = 2131558485;
        public static final int log_text_error = 2131558486;
        public static final int log_text_info = 2131558487;
        public static final int log_text_warn = 2131558488;
        public static final int notification_action_color_filter = 2131558400;
        public static final int notification_icon_bg_color = 2131558501;
        public static final int notification_material_background_media_default_color = 2131558502;
        public static final int primary_text_default_material_dark = 2131558507;
        public static final int ripple_material_light = 2131558514;
        public static final int secondary_text_default_material_dark = 2131558515;
        public static final int secondary_text_default_material_light = 2131558516;
        public static final int text_negative = 2131558524;
        public static final int text_positive = 2131558525;
        public static final int text_positive_transparent = 2131558526;
        public static final int text_primary = 2131558527;
        public static final int text_primary_transparent = 2131558528;
        public static final int text_secondary = 2131558529;
        public static final int text_title = 2131558530;
        public static final int background;
        public static final int black;
        public static final int cta;
        public static final int toggle_1;
        public static final int transparent;

        static {
            background = 2131558411;
            black = 2131558418;
            cta = 2131558437;
            toggle_1 = 2131558531;
            transparent = 2131558534;
        }
    }

    public static final class raw {
        public static final int celle__audio_test;

        static {
            celle__audio_test = 2131165184;
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131492873;
        public static final int cancel_button_image_alpha = 2131492869;
    }

    public static final class drawable {
        public static final int brightness_test;
        public static final int contrast_test;

        public static final int bk_layer_eliptic = 2130837589;
        public static final int second_layer_eliptic = 2130837750;
        public static final int second_layer_eliptic_no_gradient = 2130837751;


        public static final int celle__category_item_separator_line = 2130837598;

        public static final int celle__im_audio_record_action;
        public static final int celle__im_sound_action;

        public static final int celle__camera_take_photo_btn = 2130837596;
        public static final int celle__camera_take_photo_btn_colors = 2130837597;
        public static final int celle__circle = 2130837599;
        public static final int celle__ic_record_video = 2130837602;
        public static final int costume_button_ring_view = 2130837617;
        public static final int ic_i_arrow;
        public static final int ic_i_arrow_blue;
        public static final int ic_i_target_small;
        public static final int ic_i_target_big;
        public static final int finger_touch;
        public static final int finger_touch_pre_api_21;
        public static final int first_layer_eliptic = 2130837633;
        public static final int third_layer_eliptic = 2130837757;
        public static final int first_layer_eliptic_two_layer = 2130837636;
        public static final int fourth_layer_eliptic = 2130837641;
        public static final int first_layer_ring_finger_touch = 2130837640;
        public static final int second_layer_oval = 2130837752;
        public static final int first_layer_oval = 2130837637;
        public static final int third_layer_oval = 2130837759;
        public static final int fourth_layer_oval = 2130837642;
        public static final int first_layer_oval_tow_layer = 2130837639;
        public static final int ic_elastic3_1 = 2130837654;
        public static final int ic_generic_phone_big = 2130837661;
        public static final int ic_palm = 2130837702;

        public static final int simple_rectangel = 2130837754;

        public static final int bk_layer_oval = 2130837590;
        public static final int bonsai = 2130837591;
        public static final int celle__back_icon = 2130837595;
        public static final int celle__default_icon = 2130837600;
        public static final int celle__flag = 2130837601;
        public static final int celle__info_center = 2130837605;
        public static final int celle__info_top_with_icon = 2130837606;
        public static final int celle__nav_btn_blue = 2130837607;
        public static final int celle__nav_btn_blue_normal = 2130837608;
        public static final int celle__nav_btn_blue_pressed = 2130837609;
        public static final int celle__parting_line = 2130837610;
        public static final int celle__parting_line_vertical = 2130837611;
        public static final int close_icon = 2130837612;
        public static final int close_icon_normal = 2130837613;
        public static final int close_icon_pressed = 2130837614;
        public static final int costume_button_eliptic_view = 2130837616;
        public static final int custom_button_ring_bleu_view = 2130837618;
        public static final int custom_finger_touch_ring = 2130837619;
        public static final int dummy_circle_progress = 2130837626;
        public static final int fifth_layer_eliptic = 2130837628;
        public static final int fifth_layer_oval = 2130837629;
        public static final int fifth_layer_oval_blue = 2130837630;
        public static final int first_layer_eliptic_no_gradient = 2130837634;
        public static final int first_layer_eliptic_no_gradient_no_size = 2130837635;
        public static final int first_layer_oval_no_gradient = 2130837638;
        public static final int ic_btn_secondary = 2130837651;
        public static final int ic_i_next = 2130837682;
        public static final int ic_i_stop = 2130837687;
        public static final int ic_i_touch = 2130837691;
        public static final int ic_i_v = 2130837694;
        public static final int ic_i_x = 2130837697;
        public static final int ic_phone_blue = 2130837704;
        public static final int ic_phone_green = 2130837705;
        public static final int ic_phone_red = 2130837706;
        public static final int ic_phone_white = 2130837707;
        public static final int notification_action_background = 2130837722;
        public static final int notification_bg = 2130837723;
        public static final int notification_bg_low = 2130837724;
        public static final int notification_bg_low_normal = 2130837725;
        public static final int notification_bg_low_pressed = 2130837726;
        public static final int notification_bg_normal = 2130837727;
        public static final int notification_bg_normal_pressed = 2130837728;
        public static final int notification_icon_background = 2130837729;
        public static final int notification_template_icon_bg = 2130837765;
        public static final int notification_template_icon_low_bg = 2130837766;
        public static final int notification_tile_bg = 2130837730;
        public static final int notify_panel_notification_icon_bg = 2130837731;
        public static final int palm = 2130837732;
        public static final int parting_line_grey = 2130837735;
        public static final int parting_lines = 2130837738;
        public static final int remove = 2130837749;
        public static final int second_layer_oval_no_gradient = 2130837753;
        public static final int third_layer_eliptic_high_api = 2130837758;
        public static final int third_layer_oval_no_gradient = 2130837760;

        static {
            brightness_test = 2130837594;
            celle__im_audio_record_action = 2130837603;
            celle__im_sound_action = 2130837604;
            contrast_test = 2130837615;
            finger_touch = 2130837631;
            finger_touch_pre_api_21 = 2130837632;
            ic_i_arrow = 2130837663;
            ic_i_arrow_blue = 2130837664;
            ic_i_target_big = 2130837689;
            ic_i_target_small = 2130837690;
        }
    }

    public static final class dimen {

        public static final int line_thickness;
        public static final int margin_sides;
        public static final int margin_from_target;
        public static final int default_size;
        public static final int compat_button_inset_horizontal_material = 2131296349;
        public static final int compat_button_inset_vertical_material = 2131296350;
        public static final int compat_button_padding_horizontal_material = 2131296351;
        public static final int compat_button_padding_vertical_material = 2131296352;
        public static final int compat_control_corner_material = 2131296353;
        public static final int buttons_large_diameter = 2131296346;
        public static final int buttons_small_diameter = 2131296347;
        public static final int large_size;

        public static final int comment_size = 2131296348;
        public static final int link_size = 2131296406;

        public static final int margin_top = 2131296411;
        public static final int margin_description_sides = 2131296408;
        public static final int notification_action_icon_size = 2131296414;
        public static final int notification_action_text_size = 2131296415;
        public static final int notification_big_circle_margin = 2131296416;
        public static final int notification_content_margin_start = 2131296282;
        public static final int notification_large_icon_height = 2131296417;
        public static final int notification_large_icon_width = 2131296418;
        public static final int notification_main_column_padding_top = 2131296283;
        public static final int notification_media_narrow_margin = 2131296284;
        public static final int notification_right_icon_size = 2131296419;
        public static final int notification_right_side_padding_top = 2131296280;
        public static final int notification_small_icon_background_padding = 2131296420;
        public static final int notification_small_icon_size_as_large = 2131296421;
        public static final int notification_subtext_size = 2131296422;
        public static final int notification_top_pad = 2131296423;
        public static final int notification_top_pad_large_text = 2131296424;
        public static final int page_title_size = 2131296425;

        public static final int textsize_log = 2131296438;

        static {
            default_size = 2131296354;
            large_size = 2131296404;
            line_thickness = 2131296405;
            margin_from_target = 2131296409;
            margin_sides = 2131296410;
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131427328;
    }

    public static final class animator {
        public static final int fade_in = 2131099649;
        public static final int fade_out = 2131099650;
    }
}
