// Replacement of youth Banner 1.4 for this app: the style and indicator position values the app passes.
package com.youth.banner;

public class BannerConfig {

    /** Banner style: a row of dots, one per image. */
    public static final int CIRCLE_INDICATOR = 1;

    /** Indicator position: centred at the bottom (5 is left, 7 right). */
    public static final int CENTER = 6;
}
