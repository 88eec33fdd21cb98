/*
 * Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting), which no registry
 * reachable here serves. Written from the calls of B_1_3_Costi alone, with only what it calls.
 */
package com.github.mikephil.charting.utils;

/** Colour lists for data sets, used in turn. */
public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5};

    public static final int[] MATERIAL_COLORS = {0xFF26A69A, 0xFF5C6BC0, 0xFFEC407A, 0xFFFFA726};
}
