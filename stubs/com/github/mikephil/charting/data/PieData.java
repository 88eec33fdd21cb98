/*
 * Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting), which no registry
 * reachable here serves. Written from the calls of B_1_3_Costi alone, with only what it calls.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData {

    private final PieDataSet set;
    private float valueTextSize = 12f;
    private int valueTextColor = 0xFF000000;

    public PieData(PieDataSet set) {
        this.set = set;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public List<PieEntry> getEntries() {
        return set.entries;
    }

    public int getColor(int i) {
        return set.colors[i % set.colors.length];
    }

    public float getSliceSpace() {
        return set.sliceSpace;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
