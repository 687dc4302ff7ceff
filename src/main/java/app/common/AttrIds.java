/*
 * Holds the styleable arrays and index constants that the custom views use to read their XML
 * attributes. A view passes one array to obtainStyledAttributes and reads each value from the
 * returned TypedArray with the matching constant. The arrays and their constants must therefore
 * change together: inserting an attr shifts every index after it.
 */
package app.common;

import com.privinor.staff.R;

/**
 * Styleable attribute arrays of the app's custom views, as obtainStyledAttributes takes them. The
 * ids come from the attrs declared in res/values/attrs.xml; each array is in ascending id order,
 * which obtainStyledAttributes requires, so the index constants follow that order.
 */
public final class AttrIds {

    /**
     * Holds constants only and is never instantiated.
     */
    private AttrIds() {
    }

    public static final class Styleable {

        private Styleable() {
        }

        /**
         * TitleBar: back icon, right text, title.
         */
        public static final int[] TitleBar = {
                R.attr.backIcon,
                R.attr.rightText,
                R.attr.titleText,
        };
        /**
         * Position in the TypedArray obtained with TitleBar; backIcon is read from slot 0.
         */
        public static final int TitleBar_backIcon = 0;
        public static final int TitleBar_rightText = 1;
        public static final int TitleBar_titleText = 2;

        /**
         * ColoredRatingBar: the platform rating-bar attrs first (framework ids sort before the
         * app's), then the indicator flag, the initial rating and the star type.
         */
        public static final int[] ColoredRatingBar = {
                android.R.attr.numStars,
                android.R.attr.rating,
                android.R.attr.stepSize,
                android.R.attr.isIndicator,
                R.attr.indicator,
                R.attr.rating,
                R.attr.type,
        };
        /**
         * The android_ prefix marks framework attributes. ColoredRatingBar_android_rating (1) and
         * ColoredRatingBar_rating (5) are different attributes read from different slots.
         */
        public static final int ColoredRatingBar_android_numStars = 0;
        public static final int ColoredRatingBar_android_rating = 1;
        public static final int ColoredRatingBar_android_stepSize = 2;
        public static final int ColoredRatingBar_android_isIndicator = 3;
        public static final int ColoredRatingBar_indicator = 4;
        public static final int ColoredRatingBar_rating = 5;
        public static final int ColoredRatingBar_type = 6;
    }
}
