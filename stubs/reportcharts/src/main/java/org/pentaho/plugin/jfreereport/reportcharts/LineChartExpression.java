/*
 * Stand-in, written for this project: a small replacement for
 * org.pentaho.plugin.jfreereport.reportcharts.LineChartExpression, which no registry serves.
 * It draws a CategoryDataset as a JFreeChart 1.0.13 line chart (LineAndShapeRenderer).
 */
package org.pentaho.plugin.jfreereport.reportcharts;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;

public class LineChartExpression extends CategoricalChartExpression
{
    private static final long serialVersionUID = 1L;

    public JFreeChart getChart(CategoryDataset categoryDataset)
    {
        return ChartFactory.createLineChart(getTitle(), getCategoryAxisLabel(), getValueAxisLabel(),
                categoryDataset, PlotOrientation.VERTICAL, true, false, false);
    }
}
