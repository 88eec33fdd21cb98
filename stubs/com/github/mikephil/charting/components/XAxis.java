/*
 * Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting), which no registry
 * reachable here serves. Written from the calls of B_1_3_Costi alone, with only what it calls.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** The bar chart's horizontal axis: one label under each bar, from the formatter. */
public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM_INSIDE }

    private IAxisValueFormatter formatter;
    private float labelRotationAngle;
    private int textColor = 0xFF000000;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    // BarChart draws the one layout B_1_3_Costi asks for: a label under each bar, at whole x
    // steps, inside the bottom. These three settings have nothing else to choose.
    public void setPosition(XAxisPosition position) {
    }

    public void setGranularity(float granularity) {
    }

    public void setCenterAxisLabels(boolean centerAxisLabels) {
    }

    public void setLabelRotationAngle(float labelRotationAngle) {
        this.labelRotationAngle = labelRotationAngle;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** The label of the bar at x; the x itself when no formatter is set. */
    public String label(float x) {
        return formatter == null ? String.valueOf(x) : formatter.getFormattedValue(x, this);
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    public int getTextColor() {
        return textColor;
    }
}
