// Stand-in for MPAndroidChart's ChartAnimator, which the build's registries don't serve. The app only
// hands the chart's animator to its renderer and starts no animation, so it holds nothing.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
}
