package com.pelravan.loopy.sdk;

public final class R {
    public static final class id {
        public static final int left_item = 2131230907;
        public static final int left_item_icon = 2131230908;
        public static final int left_item_text = 2131230909;
        public static final int right_item = 2131230910;
        public static final int right_item_icon = 2131230911;
        public static final int right_item_text = 2131230912;
    }
    public static final class layout {
        public static final int st_share_dialog_list = 2130903102;
        public static final int st_share_dialog_row = 2130903103;
    }
    public static final class style {
        public static final int STAppLabelTheme = 2131361797;
        public static final int STDialogTheme = 2131361796;
    }
}
