/*
 * Holder for one line's values and colours, read by the chart view on each draw with no checking
 * here.
 */
package zixun.digu.ke.wieght.brokenline;

import java.util.List;

/**
 * One line of a trend chart: its values in x order, the colours of the line from its first to its
 * last point, and the inner and outer colours of each point.
 */
public class TrendSeries {
    /**
     * Null entries leave gaps that the line bridges; a null list skips the whole series.
     */
    private List<Double> values;
    /**
     * The gradient goes from startColor at the plot's left edge to endColor at its right edge.
     */
    private int startColor;
    private int endColor;
    private int pointInColor;
    private int pointOutColor;

    public List<Double> getValues() {
        return values;
    }

    public void setValues(List<Double> values) {
        this.values = values;
    }

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public int getPointInColor() {
        return pointInColor;
    }

    public void setPointInColor(int pointInColor) {
        this.pointInColor = pointInColor;
    }

    public int getPointOutColor() {
        return pointOutColor;
    }

    public void setPointOutColor(int pointOutColor) {
        this.pointOutColor = pointOutColor;
    }
}
