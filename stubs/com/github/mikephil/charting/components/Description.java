/*
 * Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting), which no registry
 * reachable here serves. Written from the calls of B_1_3_Costi alone, with only what it calls.
 */
package com.github.mikephil.charting.components;

/** The chart's description text; this stand-in only keeps whether it is shown. */
public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
