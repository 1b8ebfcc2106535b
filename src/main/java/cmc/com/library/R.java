package cmc.com.library;

public final class R {

    public static final class color {
        public static final int default_background_color = 2131558440;
        public static final int default_progress_color = 2131558441;
        public static final int default_stroke_color = 2131558442;
        public static final int default_text_color = 2131558443;
    }

    public static final class drawable {
        public static final int bk_layer_eliptic = 2130837589;
        public static final int bk_layer_oval = 2130837590;
        public static final int costume_button_eliptic_view = 2130837616;
        public static final int costume_button_ring_view = 2130837617;
        public static final int custom_button_ring_bleu_view = 2130837618;
        public static final int custom_finger_touch_ring = 2130837619;
        public static final int fifth_layer_oval = 2130837629;
        public static final int first_layer_eliptic = 2130837633;
        public static final int first_layer_eliptic_two_layer = 2130837636;
        public static final int first_layer_oval = 2130837637;
        public static final int first_layer_oval_tow_layer = 2130837639;
        public static final int first_layer_ring_finger_touch = 2130837640;
        public static final int fourth_layer_eliptic = 2130837641;
        public static final int fourth_layer_oval = 2130837642;
        public static final int second_layer_eliptic = 2130837750;
        public static final int second_layer_oval = 2130837752;
        public static final int third_layer_oval = 2130837759;
        public static final int simple_rectangel = 2130837754;

        public static final int third_layer_eliptic = 2130837757;
        public static final int fifth_layer_eliptic = 2130837628;

        public static final int third_layer_eliptic_high_api = 2130837758;
        public static final int fifth_layer_oval_blue = 2130837630;

        public static final int first_layer_oval_no_gradient = 2130837638;
        public static final int second_layer_oval_no_gradient = 2130837753;
        public static final int third_layer_oval_no_gradient = 2130837760;

        public static final int first_layer_eliptic_no_gradient_no_size = 2130837635;
        public static final int first_layer_eliptic_no_gradient = 2130837634;
        public static final int second_layer_eliptic_no_gradient = 2130837751;

        public static final int ic_generic_phone_big = 2130837661;
    }

    public static final class attr {
        public static final int copy_backgroung_of_parent_eliptic_four_layers = 2130772222;
        public static final int copy_backgroung_of_parent_eliptic_six_layers = 2130772231;
        public static final int copy_backgroung_of_parent_ring_four_layers = 2130772236;
        public static final int copy_backgroung_of_parent_ring_six_layers = 2130772244;
        public static final int external_border_six_layer_ring_color_end = 2130772246;
        public static final int external_border_six_layer_ring_color_start = 2130772245;

        public static final int external_eliptic_fourth_layer_border_color = 2130771970;
        public static final int external_eliptic_six_layer_border_color_end = 2130772233;
        public static final int external_eliptic_six_layer_border_color_start = 2130772232;
        public static final int external_eliptic_three_layer_border_color_end = 2130772227;
        public static final int external_eliptic_three_layer_border_color_start = 2130772226;
        public static final int external_ring_three_layer_border_color = 2130772250;
        public static final int external_ring_three_layer_border_color_end = 2130772240;
        public static final int external_ring_three_layer_border_color_start = 2130772239;
        public static final int external_second_ring_three_layer_border_color = 2130772251;
        public static final int fill_color = 2130772324;
        public static final int inner_eliptic_first_layer_color = 2130771972;
        public static final int inner_eliptic_first_layer_color_click = 2130771973;
        public static final int inner_eliptic_first_layer_color_disable = 2130771974;

        public static final int inner_eliptic_four_layers = 2130772223;
        public static final int inner_eliptic_four_layers_click = 2130772224;
        public static final int inner_eliptic_four_layers_disable = 2130772225;
        public static final int inner_eliptic_six_layer_color = 2130772228;
        public static final int inner_eliptic_six_layer_color_click = 2130772229;
        public static final int inner_eliptic_six_layer_color_disable = 2130772230;
        public static final int inner_eliptic_two_layer_color = 2130772234;
        public static final int inner_ring_four_layer_color_click = 2130772237;
        public static final int inner_ring_four_layer_color_disable = 2130772238;
        public static final int inner_ring_six_layer_color = 2130772241;
        public static final int inner_ring_six_layer_color_click = 2130772242;
        public static final int inner_ring_six_layer_color_disable = 2130772243;
        public static final int inner_ring_three_layer_color = 2130772247;
        public static final int inner_ring_three_layer_color_click = 2130772248;
        public static final int inner_ring_three_layer_color_disable = 2130772249;
        public static final int inner_ring_two_layer_color = 2130772252;
        public static final int inner_ring_two_layer_color_click = 2130772253;
        public static final int inner_ring_two_layer_color_disable = 2130772254;
        public static final int ppvBackgroundColor = 2130772331;
        public static final int ppvCounterclockwise = 2130772329;
        public static final int ppvImage = 2130772337;
        public static final int ppvInverted = 2130772328;
        public static final int ppvMax = 2130772326;
        public static final int ppvProgress = 2130772325;
        public static final int ppvProgressColor = 2130772332;
        public static final int ppvProgressFillType = 2130772338;
        public static final int ppvShowStroke = 2130772334;
        public static final int ppvShowText = 2130772335;
        public static final int ppvStartAngle = 2130772327;
        public static final int ppvStrokeColor = 2130772333;
        public static final int ppvStrokeWidth = 2130772330;
        public static final int ppvTypeface = 2130772336;
        public static final int ring_color = 2130772235;
    }

    public static final class id {
        public static final int bk_layer_oval = 2131624404;
        public static final int center = 2131624010;
        public static final int fifth_layer_oval = 2131624407;
        public static final int first_layer_oval = 2131624402;
        public static final int fourth_layer_oval = 2131624406;
        public static final int radial = 2131624045;
        public static final int second_layer_oval = 2131624403;
        public static final int third_layer_oval = 2131624405;
    }

    public static final class string {
        public static final int app_name = 2131230747;
    }

    public static final class styleable {
        public static final int CustomElipticFourLayersButton_copy_backgroung_of_parent_eliptic_four_layers = 0;
        public static final int CustomElipticFourLayersButton_external_eliptic_three_layer_border_color_end = 5;
        public static final int CustomElipticFourLayersButton_external_eliptic_three_layer_border_color_start = 4;
        public static final int CustomElipticFourLayersButton_inner_eliptic_four_layers = 1;
        public static final int CustomElipticFourLayersButton_inner_eliptic_four_layers_click = 2;
        public static final int CustomElipticFourLayersButton_inner_eliptic_four_layers_disable = 3;
        public static final int CustomElipticSixLayersButton_copy_backgroung_of_parent_eliptic_six_layers = 3;
        public static final int CustomElipticSixLayersButton_external_eliptic_six_layer_border_color_end = 5;
        public static final int CustomElipticSixLayersButton_external_eliptic_six_layer_border_color_start = 4;
        public static final int CustomElipticSixLayersButton_inner_eliptic_six_layer_color = 0;
        public static final int CustomElipticSixLayersButton_inner_eliptic_six_layer_color_click = 1;
        public static final int CustomElipticSixLayersButton_inner_eliptic_six_layer_color_disable = 2;

        public static final int CustomElipticFourLayersButtonNoGradient_external_eliptic_fourth_layer_border_color = 0;
        public static final int CustomElipticFourLayersButtonNoGradient_inner_eliptic_first_layer_color = 1;
        public static final int CustomElipticFourLayersButtonNoGradient_inner_eliptic_first_layer_color_click = 2;
        public static final int CustomElipticFourLayersButtonNoGradient_inner_eliptic_first_layer_color_disable = 3;

        public static final int CustomElipticFourLayersTextButtonNoGradient_external_eliptic_fourth_layer_border_color = 0;
        public static final int CustomElipticFourLayersTextButtonNoGradient_inner_eliptic_first_layer_color = 1;
        public static final int CustomElipticFourLayersTextButtonNoGradient_inner_eliptic_first_layer_color_click = 2;
        public static final int CustomElipticFourLayersTextButtonNoGradient_inner_eliptic_first_layer_color_disable = 3;

        public static final int CustomElipticTwoLayersButton_inner_eliptic_two_layer_color = 0;
        public static final int CustomFingerTouch_ring_color = 0;
        public static final int CustomRingFourLayersButton_copy_backgroung_of_parent_ring_four_layers = 0;
        public static final int CustomRingFourLayersButton_external_ring_three_layer_border_color_end = 4;
        public static final int CustomRingFourLayersButton_external_ring_three_layer_border_color_start = 3;
        public static final int CustomRingFourLayersButton_inner_ring_four_layer_color_click = 1;
        public static final int CustomRingFourLayersButton_inner_ring_four_layer_color_disable = 2;
        public static final int CustomRingSixLayersButton_copy_backgroung_of_parent_ring_six_layers = 3;
        public static final int CustomRingSixLayersButton_external_border_six_layer_ring_color_end = 5;
        public static final int CustomRingSixLayersButton_external_border_six_layer_ring_color_start = 4;
        public static final int CustomRingSixLayersButton_inner_ring_six_layer_color = 0;
        public static final int CustomRingSixLayersButton_inner_ring_six_layer_color_click = 1;
        public static final int CustomRingSixLayersButton_inner_ring_six_layer_color_disable = 2;
        public static final int CustomRingThreeLayersButtonSmall_external_ring_three_layer_border_color = 3;
        public static final int CustomRingThreeLayersButtonSmall_external_second_ring_three_layer_border_color = 4;
        public static final int CustomRingThreeLayersButtonSmall_inner_ring_three_layer_color = 0;
        public static final int CustomRingThreeLayersButtonSmall_inner_ring_three_layer_color_click = 1;
        public static final int CustomRingThreeLayersButtonSmall_inner_ring_three_layer_color_disable = 2;
        public static final int CustomRingTwoLayersButton_inner_ring_two_layer_color = 0;
        public static final int CustomRingTwoLayersButton_inner_ring_two_layer_color_click = 1;
        public static final int CustomRingTwoLayersButton_inner_ring_two_layer_color_disable = 2;
        public static final int[] CustomElipticFourLayersButton = {R.attr.copy_backgroung_of_parent_eliptic_four_layers, R.attr.inner_eliptic_four_layers, R.attr.inner_eliptic_four_layers_click, R.attr.inner_eliptic_four_layers_disable, R.attr.external_eliptic_three_layer_border_color_start, R.attr.external_eliptic_three_layer_border_color_end};
        public static final int[] CustomElipticSixLayersButton = {R.attr.inner_eliptic_six_layer_color, R.attr.inner_eliptic_six_layer_color_click, R.attr.inner_eliptic_six_layer_color_disable, R.attr.copy_backgroung_of_parent_eliptic_six_layers, R.attr.external_eliptic_six_layer_border_color_start, R.attr.external_eliptic_six_layer_border_color_end};

        public static final int[] CustomElipticFourLayersButtonNoGradient = {R.attr.external_eliptic_fourth_layer_border_color, R.attr.inner_eliptic_first_layer_color, R.attr.inner_eliptic_first_layer_color_click, R.attr.inner_eliptic_first_layer_color_disable};

        public static final int[] CustomElipticFourLayersTextButtonNoGradient = {R.attr.external_eliptic_fourth_layer_border_color, R.attr.inner_eliptic_first_layer_color, R.attr.inner_eliptic_first_layer_color_click, R.attr.inner_eliptic_first_layer_color_disable};

        public static final int[] CustomElipticTwoLayersButton = {R.attr.inner_eliptic_two_layer_color};
        public static final int[] CustomFingerTouch = {R.attr.ring_color};
        public static final int[] CustomRingFourLayersButton = {R.attr.copy_backgroung_of_parent_ring_four_layers, R.attr.inner_ring_four_layer_color_click, R.attr.inner_ring_four_layer_color_disable, R.attr.external_ring_three_layer_border_color_start, R.attr.external_ring_three_layer_border_color_end};
        public static final int[] CustomRingSixLayersButton = {R.attr.inner_ring_six_layer_color, R.attr.inner_ring_six_layer_color_click, R.attr.inner_ring_six_layer_color_disable, R.attr.copy_backgroung_of_parent_ring_six_layers, R.attr.external_border_six_layer_ring_color_start, R.attr.external_border_six_layer_ring_color_end};
        public static final int[] CustomRingThreeLayersButtonSmall = {R.attr.inner_ring_three_layer_color, R.attr.inner_ring_three_layer_color_click, R.attr.inner_ring_three_layer_color_disable, R.attr.external_ring_three_layer_border_color, R.attr.external_second_ring_three_layer_border_color};
        public static final int[] CustomRingTwoLayersButton = {R.attr.inner_ring_two_layer_color, R.attr.inner_ring_two_layer_color_click, R.attr.inner_ring_two_layer_color_disable};
        public static final int[] ProgressPhone = {R.attr.fill_color};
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
        public static final int ProgressPhone_fill_color = 0;


        public static final int ProgressPieView[] = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text, R.attr.ppvProgress, R.attr.ppvMax, R.attr.ppvStartAngle, R.attr.ppvInverted, R.attr.ppvCounterclockwise, R.attr.ppvStrokeWidth, R.attr.ppvBackgroundColor, R.attr.ppvProgressColor, R.attr.ppvStrokeColor, R.attr.ppvShowStroke, R.attr.ppvShowText, R.attr.ppvTypeface, R.attr.ppvImage, R.attr.ppvProgressFillType};
    }
}
