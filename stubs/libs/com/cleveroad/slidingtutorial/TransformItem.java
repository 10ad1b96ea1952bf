// Stand-in for Cleveroad SlidingTutorial 0.9's TransformItem: a view of a tutorial page that shifts
// with the scroll (parallax), by shiftCoefficient percent of the page width per page scrolled.
package com.cleveroad.slidingtutorial;

public class TransformItem {
    final int viewResId;
    final boolean reverseShift;
    final int shiftCoefficient;

    public TransformItem(int viewResId, boolean reverseShift, int shiftCoefficient) {
        this.viewResId = viewResId;
        this.reverseShift = reverseShift;
        this.shiftCoefficient = shiftCoefficient;
    }
}
