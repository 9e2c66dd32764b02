/*
 * Takes the line chart built by the base expression and translates its title, legend labels and
 * axis labels through the resource bundle named by the org.jfree.report.ResourceBundle
 * configuration property. The category axis is replaced by a CategoryAxisSkipLabels axis with zero
 * margins and tick marks shown.
 */
package com.rennonix.ipsan.report.jfreereport;

import java.util.ResourceBundle;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.pentaho.plugin.jfreereport.reportcharts.LineChartExpression;

public class RennonixLineChartExpression
    extends LineChartExpression
{
    private static final long serialVersionUID = 816438776025760908L;

    public JFreeChart getChart(CategoryDataset categoryDataset)
    {
        JFreeChart chart = super.getChart(categoryDataset);

        // Localize the text that is displayed in the chart
        String resourceBundleName =
            getRuntime().getConfiguration().getConfigProperty("org.jfree.report.ResourceBundle");
        ResourceBundle resourceBundle = getRuntime().getResourceBundleFactory().getResourceBundle(resourceBundleName);

        // The displayed title is the bundle key, so a missing entry makes getString throw
        // MissingResourceException.
        String title = chart.getTitle().getText();
        chart.setTitle(resourceBundle.getString(title));

        CategoryPlot plot = chart.getCategoryPlot();

        // The cast requires a LineAndShapeRenderer from the base expression, otherwise
        // ClassCastException is thrown.
        LineAndShapeRenderer renderer = (LineAndShapeRenderer)plot.getRenderer();
        renderer.setLegendItemLabelGenerator(new RennonixCategorySeriesLabelGenerator(resourceBundle));

        // The current label is read first, since the replacement axis does not carry it over.
        String categoryAxisLabel = plot.getDomainAxis().getLabel();
        CategoryAxisSkipLabels domainAxis = new CategoryAxisSkipLabels();
        domainAxis.setAlwaysDisplayRangeLabels(true);
        domainAxis.setDisplaySkippedTickMarks(true);
        // Zero category and edge margins let the lines run across the full axis width.
        domainAxis.setCategoryMargin(0.0);
        domainAxis.setUpperMargin(0.0);
        domainAxis.setLowerMargin(0.0);
        domainAxis.setTickMarksVisible(true);
        domainAxis.setLabel(resourceBundle.getString(categoryAxisLabel));
        plot.setDomainAxis(domainAxis);

        ValueAxis rangeAxis = plot.getRangeAxis();
        plot.getRangeAxis().setLabel(resourceBundle.getString(rangeAxis.getLabel()));

        return chart;
    }
}
