// Stand-in for MPAndroidChart's Description, which the build's registries don't serve. The app only
// turns it off; the stand-in chart draws no description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
