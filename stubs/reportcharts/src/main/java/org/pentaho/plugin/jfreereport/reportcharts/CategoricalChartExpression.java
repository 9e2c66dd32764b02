/*
 * Stand-in, written for this project: part of a small replacement for the category-chart
 * expressions of org.pentaho.plugin.jfreereport.reportcharts, which no registry serves. It holds
 * the axis labels shared by BarChartExpression and LineChartExpression.
 */
package org.pentaho.plugin.jfreereport.reportcharts;

import org.jfree.chart.JFreeChart;
import org.jfree.data.category.CategoryDataset;

public abstract class CategoricalChartExpression extends AbstractChartExpression
{
    private String categoryAxisLabel;
    private String valueAxisLabel;

    public String getCategoryAxisLabel()
    {
        return categoryAxisLabel;
    }

    public void setCategoryAxisLabel(String categoryAxisLabel)
    {
        this.categoryAxisLabel = categoryAxisLabel;
    }

    public String getValueAxisLabel()
    {
        return valueAxisLabel;
    }

    public void setValueAxisLabel(String valueAxisLabel)
    {
        this.valueAxisLabel = valueAxisLabel;
    }

    public abstract JFreeChart getChart(CategoryDataset categoryDataset);

    protected Object createChart(Object dataset)
    {
        if (!(dataset instanceof CategoryDataset))
        {
            return null;
        }
        return getChart((CategoryDataset) dataset);
    }
}
