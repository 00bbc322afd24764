package android.support.v7.recyclerview;

public final class R
{
    /**
     * The index constants are positions in the RecyclerView array, e.g. RecyclerView_spanCount 3
     * reads the fourth entry. Reordering the array without renumbering breaks these lookups.
     */
    public static final class styleable
    {
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] RecyclerView = {
                android.R.attr.orientation, android.R.attr.descendantFocusability,
                2130772249, 2130772250, 2130772251, 2130772252, 2130772253, 2130772254,
                2130772255, 2130772256, 2130772257
        };
    }

    /**
     * These ids are looked up by exact value, so a changed number points at a different resource
     * or at none.
     */
    public static final class dimen
    {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230865;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131230866;
        public static final int item_touch_helper_swipe_escape_velocity = 2131230867;
        public static final int fastscroll_default_thickness = 2131230850;
        public static final int fastscroll_margin = 2131230851;
        public static final int fastscroll_minimum_range = 2131230852;
    }
}
