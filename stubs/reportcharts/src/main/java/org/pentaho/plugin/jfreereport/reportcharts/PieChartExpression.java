/*
 * Stand-in, written for this project: a small replacement for
 * org.pentaho.plugin.jfreereport.reportcharts.PieChartExpression, which no registry serves.
 * It draws a PieDataset as a JFreeChart 1.0.13 pie chart.
 */
package org.pentaho.plugin.jfreereport.reportcharts;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.data.general.PieDataset;

public class PieChartExpression extends AbstractChartExpression
{
    private static final long serialVersionUID = 1L;

    /**
     * A pie chart of the dataset with the expression's title and a legend.
     */
    public JFreeChart getChart(PieDataset pieDataset)
    {
        return ChartFactory.createPieChart(getTitle(), pieDataset, true, false, false);
    }

    protected Object createChart(Object dataset)
    {
        if (!(dataset instanceof PieDataset))
        {
            return null;
        }
        return getChart((PieDataset) dataset);
    }
}
