/*
 * Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting), which no registry
 * reachable here serves. Written from the calls of B_1_3_Costi alone, with only what it calls.
 */
package com.github.mikephil.charting.components;

/** The chart's description text. No description is ever set, so none is drawn either way. */
public class Description {

    public void setEnabled(boolean enabled) {
    }
}
