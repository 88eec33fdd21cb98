/*
 * Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting), which no registry
 * reachable here serves. Written from the calls of B_1_3_Costi alone, with only what it calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/** One bar per entry, from the bottom up, each labelled through the x axis formatter. */
public class BarChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /** No animation engine: the chart is drawn again at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getEntries().isEmpty()) {
            return;
        }
        List<BarEntry> entries = data.getEntries();
        float max = 0;
        for (BarEntry e : entries) {
            max = Math.max(max, e.getY());
        }
        float slot = getWidth() / (float) entries.size(), bottom = getHeight();
        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            float left = slot * i + slot * 0.1f, right = slot * (i + 1) - slot * 0.1f;
            float top = max > 0 ? bottom - (bottom * 0.8f) * e.getY() / max : bottom;
            paint.setColor(data.getColor(i));
            canvas.drawRect(left, top, right, bottom, paint);
            paint.setTextAlign(Paint.Align.CENTER);
            if (data.isDrawValues()) {
                paint.setColor(data.getValueTextColor(i));
                paint.setTextSize(data.getValueTextSize());
                canvas.drawText(String.valueOf(e.getY()), (left + right) / 2f, top - 4, paint);
            }
            paint.setColor(xAxis.getTextColor());
            canvas.save();
            canvas.rotate(xAxis.getLabelRotationAngle(), (left + right) / 2f, bottom - 8);
            canvas.drawText(xAxis.label(e.getX()), (left + right) / 2f, bottom - 8, paint);
            canvas.restore();
        }
    }
}
