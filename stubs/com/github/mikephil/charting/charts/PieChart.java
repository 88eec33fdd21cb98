/*
 * Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting), which no registry
 * reachable here serves. Written from the calls of B_1_3_Costi alone, with only what it calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * One slice per entry, sized by its value, clockwise from the top. A tap on a slice tells the
 * listener that entry with a Highlight whose x is the slice's index; a tap off the slices tells it
 * nothing was selected.
 */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private PieData data;
    private String centerText = "";
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = 0xFFFFFFFF;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private OnChartValueSelectedListener listener;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** No animation engine: the chart is drawn again at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        centerText = String.valueOf(text);
        invalidate();
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public Description getDescription() {
        return description;
    }

    /**
     * The offsets are used as pixels here, whereas MPAndroidChart takes them in dp and converts
     * them.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    public void setHoleColor(int holeColor) {
        this.holeColor = holeColor;
    }

    public void setDrawHoleEnabled(boolean drawHole) {
        this.drawHole = drawHole;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    private float total() {
        float total = 0;
        for (PieEntry e : data.getEntries()) {
            total += e.getY();
        }
        return total;
    }

    private RectF area() {
        float w = getWidth() - offsetLeft - offsetRight, h = getHeight() - offsetTop - offsetBottom;
        float r = Math.min(w, h) / 2f, cx = offsetLeft + w / 2f, cy = offsetTop + h / 2f;
        return new RectF(cx - r, cy - r, cx + r, cy + r);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        RectF area = area();
        List<PieEntry> entries = data.getEntries();
        float total = total(), start = -90f;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * entries.get(i).getY() / total;
            paint.setColor(data.getColor(i));
            canvas.drawArc(area, start + data.getSliceSpace() / 2f, Math.max(sweep - data.getSliceSpace(), 0f), true, paint);
            double middle = Math.toRadians(start + sweep / 2f);
            float r = area.width() * 0.375f;
            String value = usePercentValues ? Math.round(100 * entries.get(i).getY() / total) + " %" : String.valueOf(entries.get(i).getY());
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(data.getValueTextSize());
            canvas.drawText(entries.get(i).getLabel() + " " + value, area.centerX() + r * (float) Math.cos(middle), area.centerY() + r * (float) Math.sin(middle), paint);
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(area.centerX(), area.centerY(), area.width() / 4f, paint);
        }
        paint.setColor(0xFF000000);
        canvas.drawText(centerText, area.centerX(), area.centerY(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed and only a finger lifting counts, so here a tap draws no
        // highlight on the slice and a drag does not turn the pie; MPAndroidChart does both by
        // default.
        if (event.getAction() != MotionEvent.ACTION_UP || listener == null) {
            return true;
        }
        int slice = sliceAt(event.getX(), event.getY());
        if (slice < 0) {
            listener.onNothingSelected();
        } else {
            listener.onValueSelected(data.getEntries().get(slice), new Highlight(slice));
        }
        return true;
    }

    /** The index of the slice under (x, y), or -1 off the slices and in the hole. */
    private int sliceAt(float x, float y) {
        if (data == null || data.getEntries().isEmpty()) {
            return -1;
        }
        RectF area = area();
        double distance = Math.hypot(x - area.centerX(), y - area.centerY());
        if (distance > area.width() / 2f || (drawHole && distance < area.width() / 4f)) {
            return -1;
        }
        // angle clockwise from the top, as the slices are drawn
        double angle = (Math.toDegrees(Math.atan2(y - area.centerY(), x - area.centerX())) + 450) % 360;
        List<PieEntry> entries = data.getEntries();
        float total = total(), end = 0;
        for (int i = 0; i < entries.size(); i++) {
            end += 360f * entries.get(i).getY() / total;
            if (angle < end) {
                return i;
            }
        }
        return entries.size() - 1;
    }
}
