/*
 * Mutable holder that the chart view reads on each draw; it does no checking of its own. All lists
 * are held by reference and may be null, which the view treats as nothing to draw for that part.
 * minValue and maxValue are text that the view parses and that can only widen the range.
 * seriesCount caps how many leading values of each series are drawn, and 0 means all of them.
 * backgroundColor fills the whole view.
 */
package zixun.digu.ke.wieght.brokenline;

import java.util.List;

/**
 * What a BrokenLineTrendView draws: the x labels, the lines, the value range given as text, the
 * background, and optionally the values written above the first seriesCount points.
 */
public class TrendData {
    private List<String> labels;
    private List<TrendSeries> series;
    private int backgroundColor;
    private String minValue;
    private String maxValue;
    private int seriesCount;
    /**
     * Entry i is written above point i of every series.
     */
    private List<Double> trendValues;

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<TrendSeries> getSeries() {
        return series;
    }

    public void setSeries(List<TrendSeries> series) {
        this.series = series;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public int getSeriesCount() {
        return seriesCount;
    }

    public void setSeriesCount(int seriesCount) {
        this.seriesCount = seriesCount;
    }

    public List<Double> getTrendValues() {
        return trendValues;
    }

    public void setTrendValues(List<Double> trendValues) {
        this.trendValues = trendValues;
    }
}
