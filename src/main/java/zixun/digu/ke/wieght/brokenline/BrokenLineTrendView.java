/*
 * Draws a multi-series line chart from a TrendData. onDraw first scans every series for the number
 * of x slots and for the lowest and highest drawn value. It widens that range by the optional min
 * and max text, then maps each value linearly into the padded plot area. Labels and points share
 * the x of their index, so label i sits under point i of every series. Each series is stroked as
 * one path with a horizontal gradient, then its points are circled and, where a trend value exists
 * at that index, labelled.
 */
package zixun.digu.ke.wieght.brokenline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

/**
 * Broken-line chart: the x labels along the bottom, each series as a line through its points from
 * its start colour to its end colour, and the trend values written above the points.
 */
public class BrokenLineTrendView extends View {

    /**
     * Null means nothing is drawn. The view holds the given object itself, so later changes to it
     * show only after another invalidate.
     */
    private TrendData trendData;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrokenLineTrendView(Context context) {
        this(context, null);
    }

    public BrokenLineTrendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrokenLineTrendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2));
        pointPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        axisPaint.setColor(Color.parseColor("#E5E5E5"));
        axisPaint.setStrokeWidth(dp(1));
    }

    public void setBrokenLineTrendData(TrendData trendData) {
        this.trendData = trendData;
        invalidate();
    }

    public TrendData getBrokenLineTrendData() {
        return trendData;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Returns null for missing or non-numeric text, so a bad range value is ignored instead of
     * thrown.
     */
    private static Double parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Points drawn for a series: the first seriesCount values when a count is set, else all.
     */
    private int drawnCount(List<Double> values) {
        int count = values.size();
        // A seriesCount of 0 or less means no cap.
        if (trendData.getSeriesCount() > 0) {
            count = Math.min(count, trendData.getSeriesCount());
        }
        return count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (trendData == null) {
            return;
        }
        canvas.drawColor(trendData.getBackgroundColor());

        List<String> labels = trendData.getLabels();
        List<TrendSeries> series = trendData.getSeries();

        // The x slots are as many as the labels or the longest series, whichever is more.
        int slots = labels != null ? labels.size() : 0;
        // Sentinels: if lo is still MAX_VALUE later, no value was found.
        double lo = Double.MAX_VALUE;
        double hi = -Double.MAX_VALUE;
        if (series != null) {
            for (TrendSeries s : series) {
                if (s == null || s.getValues() == null) continue;
                // The full list size counts toward the slots even past the seriesCount cap, so a
                // capped series keeps its spacing.
                slots = Math.max(slots, s.getValues().size());
                int n = drawnCount(s.getValues());
                for (int i = 0; i < n; i++) {
                    Double v = s.getValues().get(i);
                    if (v == null) continue;
                    lo = Math.min(lo, v);
                    hi = Math.max(hi, v);
                }
            }
        }
        if (slots == 0) {
            return;
        }
        // The given range is used and widened to take in every drawn value.
        Double min = parse(trendData.getMinValue());
        Double max = parse(trendData.getMaxValue());
        if (min != null) lo = Math.min(lo, min);
        if (max != null) hi = Math.max(hi, max);
        // With no drawn value and no minimum, the range falls back to 0 to 1.
        if (lo == Double.MAX_VALUE) {
            lo = 0;
            hi = 1;
        }
        // Equal bounds would divide by zero in the y mapping. Example: all values 5 give a range
        // of 5 to 6, and every point sits on the bottom line.
        if (hi <= lo) {
            hi = lo + 1;
        }

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float left = getPaddingLeft() + dp(16);
        float right = getWidth() - getPaddingRight() - dp(16);
        // One text line plus 8dp is kept free above the plot for trend values and below it for
        // labels.
        float top = getPaddingTop() + textHeight + dp(8);
        float bottom = getHeight() - getPaddingBottom() - textHeight - dp(8);
        if (right <= left || bottom <= top) {
            return;
        }
        // Example: 5 slots across 400 px give a step of 100 px. A single slot puts everything at
        // the left edge.
        float step = slots > 1 ? (right - left) / (slots - 1) : 0;

        canvas.drawLine(left, bottom, right, bottom, axisPaint);

        if (labels != null) {
            // The labels' descent ends 4dp above the bottom padding.
            float labelY = getHeight() - getPaddingBottom() - dp(4) - fm.descent;
            for (int i = 0; i < labels.size(); i++) {
                String label = labels.get(i);
                if (label != null) {
                    canvas.drawText(label, left + step * i, labelY, textPaint);
                }
            }
        }

        if (series == null) {
            return;
        }
        List<Double> trendValues = trendData.getTrendValues();
        float outer = dp(4);
        float inner = dp(2);
        for (TrendSeries s : series) {
            if (s == null || s.getValues() == null) continue;
            List<Double> values = s.getValues();
            int n = drawnCount(values);
            Path path = new Path();
            // Null values are skipped, so the line runs straight between the non-null neighbours
            // on either side.
            boolean started = false;
            for (int i = 0; i < n; i++) {
                Double v = values.get(i);
                if (v == null) continue;
                float x = left + step * i;
                // Example: with lo 0 and hi 10, a value of 2.5 on a 200 px tall plot lands 50 px
                // above the bottom.
                float y = (float) (bottom - (v - lo) / (hi - lo) * (bottom - top));
                if (!started) {
                    path.moveTo(x, y);
                    started = true;
                } else {
                    path.lineTo(x, y);
                }
            }
            // The gradient spans the whole plot width, not just this series' points, so a short
            // series shows only the early part of the colour run.
            linePaint.setShader(new LinearGradient(left, 0, right, 0, s.getStartColor(), s.getEndColor(), Shader.TileMode.CLAMP));
            canvas.drawPath(path, linePaint);
            for (int i = 0; i < n; i++) {
                Double v = values.get(i);
                if (v == null) continue;
                float x = left + step * i;
                float y = (float) (bottom - (v - lo) / (hi - lo) * (bottom - top));
                pointPaint.setColor(s.getPointOutColor());
                canvas.drawCircle(x, y, outer, pointPaint);
                pointPaint.setColor(s.getPointInColor());
                canvas.drawCircle(x, y, inner, pointPaint);
                // The same trend value is written above the point at that index in every series.
                if (trendValues != null && i < trendValues.size() && trendValues.get(i) != null) {
                    // The text's descent ends 2dp above the outer circle.
                    canvas.drawText(String.valueOf(trendValues.get(i)), x, y - outer - dp(2) - fm.descent, textPaint);
                }
            }
        }
    }
}
