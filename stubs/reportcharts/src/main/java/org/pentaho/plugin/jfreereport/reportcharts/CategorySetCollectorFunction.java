/*
 * Stand-in, written for this project: a small replacement for
 * org.pentaho.plugin.jfreereport.reportcharts.CategorySetCollectorFunction, which no registry
 * serves. It collects a JFreeChart DefaultCategoryDataset on JFreeReport 0.8.6's function API for
 * the bar and line charts of the throughput report definitions.
 */
package org.pentaho.plugin.jfreereport.reportcharts;

import java.util.ArrayList;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.report.DataRow;
import org.jfree.report.event.ReportEvent;
import org.jfree.report.function.AbstractFunction;
import org.jfree.report.function.FunctionUtilities;

/**
 * Builds a category dataset from the report's rows: each row is one category (the value of
 * categoryColumn), and value column i adds its value to series i (seriesName i) in that
 * category. Rows with the same category add up. The dataset is built in the prepare run and kept
 * for the later runs.
 */
public class CategorySetCollectorFunction extends AbstractFunction
{
    private static final long serialVersionUID = 1L;

    private String categoryColumn;
    private ArrayList<String> seriesNames;
    private ArrayList<String> valueColumns;
    private DefaultCategoryDataset dataset;

    public CategorySetCollectorFunction()
    {
        seriesNames = new ArrayList<String>();
        valueColumns = new ArrayList<String>();
        dataset = new DefaultCategoryDataset();
    }

    public String getCategoryColumn()
    {
        return categoryColumn;
    }

    public void setCategoryColumn(String categoryColumn)
    {
        this.categoryColumn = categoryColumn;
    }

    public void setSeriesName(int index, String name)
    {
        set(seriesNames, index, name);
    }

    public String getSeriesName(int index)
    {
        return seriesNames.get(index);
    }

    public String[] getSeriesName()
    {
        return seriesNames.toArray(new String[seriesNames.size()]);
    }

    public void setSeriesName(String[] names)
    {
        seriesNames.clear();
        for (int i = 0; i < names.length; i++)
        {
            setSeriesName(i, names[i]);
        }
    }

    public void setValueColumn(int index, String column)
    {
        set(valueColumns, index, column);
    }

    public String getValueColumn(int index)
    {
        return valueColumns.get(index);
    }

    public String[] getValueColumn()
    {
        return valueColumns.toArray(new String[valueColumns.size()]);
    }

    public void setValueColumn(String[] columns)
    {
        valueColumns.clear();
        for (int i = 0; i < columns.length; i++)
        {
            setValueColumn(i, columns[i]);
        }
    }

    private static void set(ArrayList<String> list, int index, String value)
    {
        while (list.size() <= index)
        {
            list.add(null);
        }
        list.set(index, value);
    }

    public Object getValue()
    {
        return dataset;
    }

    public void reportInitialized(ReportEvent event)
    {
        if (FunctionUtilities.isDefinedPrepareRunLevel(this, event))
        {
            dataset = new DefaultCategoryDataset();
        }
    }

    public void itemsAdvanced(ReportEvent event)
    {
        if (FunctionUtilities.isDefinedPrepareRunLevel(this, event))
        {
            addRow(event.getDataRow());
        }
    }

    /**
     * Adds the row's values to its category. A row without a category is skipped; a value that
     * is not a number counts as 0.
     */
    private void addRow(DataRow row)
    {
        Object key = row.get(categoryColumn);
        if (key == null)
        {
            return;
        }
        Comparable category = key.toString();
        for (int i = 0; i < valueColumns.size() && i < seriesNames.size(); i++)
        {
            Object value = row.get(valueColumns.get(i));
            double add = (value instanceof Number) ? ((Number) value).doubleValue() : 0.0;
            Comparable series = seriesNames.get(i);
            double total = (dataset.getRowIndex(series) >= 0 && dataset.getColumnIndex(category) >= 0
                    && dataset.getValue(series, category) != null)
                    ? dataset.getValue(series, category).doubleValue() : 0.0;
            dataset.setValue(total + add, series, category);
        }
    }
}
