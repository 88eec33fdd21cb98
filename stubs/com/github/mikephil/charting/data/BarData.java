/*
 * Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting), which no registry
 * reachable here serves. Written from the calls of B_1_3_Costi alone, with only what it calls.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {

    private final BarDataSet set;

    public BarData(BarDataSet set) {
        this.set = set;
    }

    public List<BarEntry> getEntries() {
        return set.entries;
    }

    public int getColor(int i) {
        return set.colors[i % set.colors.length];
    }

    public boolean isDrawValues() {
        return set.drawValues;
    }

    public float getValueTextSize() {
        return set.valueTextSize;
    }

    public int getValueTextColor(int i) {
        return set.valueTextColors == null ? 0xFF000000 : set.valueTextColors.get(i % set.valueTextColors.size());
    }
}
