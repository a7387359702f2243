package com.manuelpeinado.multichoiceadapter;

public final class R {
    public static final class attr {
        public static final int checkableImageViewStyle = 2130771968;
        /**
         * Defines how clicks are handled during multichoice mode
         */
        public static final int itemClickInActionMode = 2130772201;
        public static final int multiChoiceAdapterStyle = 2130771972;
    }
    public static final class color {
        public static final int mca__holo_blue_light = 2131558481;
        public static final int mca__holo_blue_light_transparent = 2131558482;
        /**
         * selected background color
         */
        public static final int mca__list_item_bg_checked = 2131558483;
        /**
         * normal background
         */
        public static final int mca__list_item_bg_normal = 2131558484;
        /**
         * pressed background color
         */
        public static final int mca__list_item_bg_pressed = 2131558485;
    }
    public static final class dimen {
        public static final int mca__listPreferredItemPaddingLeft = 2131296392;
    }
    public static final class drawable {
        public static final int mca__gallery_selector = 2130837662;
        public static final int mca__grid_item_fg_pressed = 2130837663;
        public static final int mca__list_item_selector = 2130837664;
    }
    public static final class id {
        public static final int openItem = 2131623997;
        public static final int selectItem = 2131623998;
    }
    public static final class layout {
        public static final int mca__simple_list_item_checkable_1 = 2130968653;
        public static final int mca__simple_list_item_checkable_2 = 2130968654;
    }
    public static final class plurals {
        public static final int selected_items = 2131689472;
    }
    public static final class style {
        /**
         * The default style for CheckableImageView
         */
        public static final int MultiChoiceAdapter_DefaultCheckableImageViewStyle = 2131362005;
        public static final int MultiChoiceAdapter_DefaultSelectedItemStyle = 2131362006;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a CheckableImageView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #CheckableImageView_android_foreground android:foreground}</code></td><td></td></tr>
         * </table>
         * @see #CheckableImageView_android_foreground
         */
        public static final int[] CheckableImageView = { 16843017 };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#foreground}
         * attribute's value can be found in the {@link #CheckableImageView} array.
         */
        public static final int CheckableImageView_android_foreground = 0;
        /**
         * Attributes that can be used with a MultiChoiceAdapter.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #MultiChoiceAdapter_itemClickInActionMode com.manuelpeinado.multichoiceadapter:itemClickInActionMode}</code></td><td></td></tr>
         * </table>
         * @see #MultiChoiceAdapter_itemClickInActionMode
         */
        public static final int[] MultiChoiceAdapter = { 2130772201 };
        /**
         * <p>This symbol is the offset where the {@link com.manuelpeinado.multichoiceadapter.R.attr#itemClickInActionMode}
         * attribute's value can be found in the {@link #MultiChoiceAdapter} array.
         *
         * <p>Defines how clicks are handled during multichoice mode
         */
        public static final int MultiChoiceAdapter_itemClickInActionMode = 0;
    }
}
