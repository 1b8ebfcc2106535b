package com.dordefen.bonsai;

public final class R {
    public static final class drawable {
        public static final int bonsai = 0x7f020057;
        public static final int remove = 0x7f0200f5;
    }
    public static final class id {
        public static final int chathead_img = 0x7f0e015d;
        public static final int chathead_relativelayout = 0x7f0e015c;
        public static final int et_logcat = 0x7f0e00c8;
        public static final int remove_img = 0x7f0e016e;
        public static final int remove_relativelayout = 0x7f0e016d;
        public static final int rv_logcat = 0x7f0e00ca;
        public static final int spin_logcat = 0x7f0e00c9;
        public static final int tv_log = 0x7f0e015f;
        public static final int txt_linearlayout = 0x7f0e015e;
        public static final int view_top = 0x7f0e00c7;
    }
    public static final class layout {
        public static final int activity_logcat = 0x7f04001f;
        public static final int layout_chathead = 0x7f04005c;
        public static final int layout_log_text = 0x7f04005d;
        public static final int layout_remove = 0x7f04005f;
    }
    public static final class dimen {
        public static final int textsize_log = 0x7f0900b6;
    }
    public static final class color {
        public static final int log_background = 0x7f0d0052;
        public static final int log_text_assert = 0x7f0d0053;
        public static final int log_text_debug = 0x7f0d0054;
        public static final int log_text_default = 0x7f0d0055;
        public static final int log_text_error = 0x7f0d0056;
        public static final int log_text_info = 0x7f0d0057;
        public static final int log_text_warn = 0x7f0d0058;
    }
}
