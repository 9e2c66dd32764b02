/*
 * Takes the bar chart built by the base expression and replaces its title, legend labels and axis
 * labels with entries from the report's resource bundle, which is named by the
 * org.jfree.report.ResourceBundle configuration property. It also swaps the category axis for a
 * CategoryAxisSkipLabels axis with no margins and visible tick marks.
 */
package com.rennonix.ipsan.report.jfreereport;

import java.util.ResourceBundle;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.pentaho.plugin.jfreereport.reportcharts.BarChartExpression;

public class RennonixBarChartExpression
    extends BarChartExpression
{
    private static final long serialVersionUID = 7082583397390897216L;

    public JFreeChart getChart(CategoryDataset categoryDataset)
    {
        JFreeChart chart = super.getChart(categoryDataset);

        // Localize the text that is displayed in the chart
        String resourceBundleName =
            getRuntime().getConfiguration().getConfigProperty("org.jfree.report.ResourceBundle");
        ResourceBundle resourceBundle = getRuntime().getResourceBundleFactory().getResourceBundle(resourceBundleName);

        // Each text on the chart is used as a bundle key; ResourceBundle.getString throws
        // MissingResourceException when a key has no entry.
        String title = chart.getTitle().getText();
        chart.setTitle(resourceBundle.getString(title));

        CategoryPlot plot = chart.getCategoryPlot();

        // The cast requires the base expression to draw with a BarRenderer, otherwise
        // ClassCastException is thrown.
        BarRenderer renderer = (BarRenderer)plot.getRenderer();
        renderer.setLegendItemLabelGenerator(new RennonixCategorySeriesLabelGenerator(resourceBundle));

        // The label is read before the axis is replaced, because the new axis starts without it.
        String categoryAxisLabel = plot.getDomainAxis().getLabel();
        CategoryAxisSkipLabels domainAxis = new CategoryAxisSkipLabels();
        domainAxis.setAlwaysDisplayRangeLabels(true);
        domainAxis.setDisplaySkippedTickMarks(true);
        // Zero category, upper and lower margins let the bars fill the whole axis width.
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
