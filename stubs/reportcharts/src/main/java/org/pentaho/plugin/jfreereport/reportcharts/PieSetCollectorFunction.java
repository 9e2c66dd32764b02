/*
 * Stand-in, written for this project: a small replacement for
 * org.pentaho.plugin.jfreereport.reportcharts.PieSetCollectorFunction, which no registry serves.
 * It collects a JFreeChart DefaultPieDataset on JFreeReport 0.8.6's function API.
 */
package org.pentaho.plugin.jfreereport.reportcharts;

import org.jfree.data.general.DefaultPieDataset;
import org.jfree.report.DataRow;
import org.jfree.report.event.ReportEvent;
import org.jfree.report.function.AbstractFunction;
import org.jfree.report.function.FunctionUtilities;

/**
 * Builds a pie dataset from two columns: the slice name (seriesColumn) and the value added to
 * that slice (valueColumn). Rows with the same slice name add up. With summaryOnly the values
 * are taken once per finished group (from the group's summary fields) instead of once per item.
 * The dataset is built in the prepare run and kept for the later runs.
 */
public class PieSetCollectorFunction extends AbstractFunction
{
    private static final long serialVersionUID = 1L;

    private String seriesColumn;
    private String valueColumn;
    private boolean summaryOnly;
    private DefaultPieDataset dataset;

    public PieSetCollectorFunction()
    {
        dataset = new DefaultPieDataset();
    }

    public String getSeriesColumn()
    {
        return seriesColumn;
    }

    public void setSeriesColumn(String seriesColumn)
    {
        this.seriesColumn = seriesColumn;
    }

    public String getValueColumn()
    {
        return valueColumn;
    }

    public void setValueColumn(String valueColumn)
    {
        this.valueColumn = valueColumn;
    }

    public boolean isSummaryOnly()
    {
        return summaryOnly;
    }

    public void setSummaryOnly(boolean summaryOnly)
    {
        this.summaryOnly = summaryOnly;
    }

    public Object getValue()
    {
        return dataset;
    }

    public void reportInitialized(ReportEvent event)
    {
        if (FunctionUtilities.isDefinedPrepareRunLevel(this, event))
        {
            dataset = new DefaultPieDataset();
        }
    }

    public void itemsAdvanced(ReportEvent event)
    {
        if (!summaryOnly && FunctionUtilities.isDefinedPrepareRunLevel(this, event))
        {
            addRow(event.getDataRow());
        }
    }

    public void groupFinished(ReportEvent event)
    {
        if (summaryOnly && FunctionUtilities.isDefinedPrepareRunLevel(this, event))
        {
            addRow(event.getDataRow());
        }
    }

    /**
     * Adds the row's value to its slice. A row without a slice name is skipped; a value that is
     * not a number counts as 0.
     */
    private void addRow(DataRow row)
    {
        Object key = row.get(seriesColumn);
        if (key == null)
        {
            return;
        }
        Object value = row.get(valueColumn);
        double add = (value instanceof Number) ? ((Number) value).doubleValue() : 0.0;
        Comparable slice = key.toString();
        double total = (dataset.getIndex(slice) >= 0 && dataset.getValue(slice) != null)
                ? dataset.getValue(slice).doubleValue() : 0.0;
        dataset.setValue(slice, total + add);
    }
}
