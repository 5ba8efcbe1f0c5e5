// Stand-in for MPAndroidChart's Legend, which the build's registries don't serve. The app only turns
// it off; the stand-in chart draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
