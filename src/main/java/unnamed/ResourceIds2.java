package unnamed;

/**
 * Index constants and the attribute array for the circular seek bar's styled attributes.
 */
public final class ResourceIds2 {
    public static final class CircularSeekBarStyleable {
        /**
         * Each constant is the position of its attribute inside cs_CircularSeekBar. The 26 values
         * 0 to 25 must stay in step with that array's order; if either side is reordered, a read
         * returns another attribute's value.
         */
        public static final int cs_CircularSeekBar_cs_circle_color = 0;
        public static final int cs_CircularSeekBar_cs_circle_fill = 1;
        public static final int cs_CircularSeekBar_cs_circle_progress_color = 2;
        public static final int cs_CircularSeekBar_cs_circle_stroke_width = 3;
        public static final int cs_CircularSeekBar_cs_circle_style = 4;
        public static final int cs_CircularSeekBar_cs_circle_x_radius = 5;
        public static final int cs_CircularSeekBar_cs_circle_y_radius = 6;
        public static final int cs_CircularSeekBar_cs_disable_pointer = 7;
        public static final int cs_CircularSeekBar_cs_disable_progress_glow = 8;
        public static final int cs_CircularSeekBar_cs_end_angle = 9;
        public static final int cs_CircularSeekBar_cs_lock_enabled = 10;
        public static final int cs_CircularSeekBar_cs_maintain_equal_circle = 11;
        public static final int cs_CircularSeekBar_cs_max = 12;
        public static final int cs_CircularSeekBar_cs_move_outside_circle = 13;
        public static final int cs_CircularSeekBar_cs_negative_enabled = 14;
        public static final int cs_CircularSeekBar_cs_pointer_alpha_ontouch = 15;
        public static final int cs_CircularSeekBar_cs_pointer_angle = 16;
        public static final int cs_CircularSeekBar_cs_pointer_color = 17;
        public static final int cs_CircularSeekBar_cs_pointer_halo_border_width = 18;
        public static final int cs_CircularSeekBar_cs_pointer_halo_color = 19;
        public static final int cs_CircularSeekBar_cs_pointer_halo_color_ontouch = 20;
        public static final int cs_CircularSeekBar_cs_pointer_halo_width = 21;
        public static final int cs_CircularSeekBar_cs_pointer_stroke_width = 22;
        public static final int cs_CircularSeekBar_cs_progress = 23;
        public static final int cs_CircularSeekBar_cs_start_angle = 24;
        public static final int cs_CircularSeekBar_cs_use_custom_radii = 25;
        /**
         * Attribute ids in index order. The length, 26, must match the number of index constants
         * above.
         */
        public static final int[] cs_CircularSeekBar = {
                2130968837, 2130968838, 2130968839, 2130968840,
                2130968841, 2130968842, 2130968843, 2130968844,
                2130968845, 2130968846, 2130968847, 2130968848,
                2130968849, 2130968850, 2130968851, 2130968852,
                2130968853, 2130968854, 2130968855, 2130968856,
                2130968857, 2130968858, 2130968859, 2130968860,
                2130968861, 2130968862
        };
    }
}
