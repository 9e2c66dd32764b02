/*
 * Translates the title of the pie chart built by the base expression through the resource bundle
 * named by the org.jfree.report.ResourceBundle configuration property, and leaves the rest of the
 * chart as built.
 */
package com.rennonix.ipsan.report.jfreereport;

import java.util.ResourceBundle;

import org.jfree.chart.JFreeChart;
import org.jfree.data.general.PieDataset;
import org.pentaho.plugin.jfreereport.reportcharts.PieChartExpression;

public class RennonixPieChartExpression
    extends PieChartExpression
{
    private static final long serialVersionUID = 5755617219149952356L;

    public JFreeChart getChart(PieDataset pieDataset)
    {
        JFreeChart chart = super.getChart(pieDataset);

        // Localize the text that is displayed in the chart
        String resourceBundleName =
            getRuntime().getConfiguration().getConfigProperty("org.jfree.report.ResourceBundle");
        ResourceBundle resourceBundle = getRuntime().getResourceBundleFactory().getResourceBundle(resourceBundleName);

        // The title text is used as the bundle key, so getString throws MissingResourceException
        // when the bundle has no entry for it.
        String title = chart.getTitle().getText();
        chart.setTitle(resourceBundle.getString(title));

        return chart;
    }
}
