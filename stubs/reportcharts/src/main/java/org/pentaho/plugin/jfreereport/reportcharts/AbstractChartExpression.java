/*
 * Stand-in, written for this project: a small replacement for the base class of the report-chart
 * expressions of org.pentaho.plugin.jfreereport.reportcharts, which no registry serves. It holds
 * only what the project's Rennonix*ChartExpression classes use (getRuntime() and the chart's
 * title and data source) and builds its charts with JFreeChart 1.0.13 on JFreeReport 0.8.6's
 * function API.
 */
package org.pentaho.plugin.jfreereport.reportcharts;

import org.jfree.report.ReportDefinition;
import org.jfree.report.ResourceBundleFactory;
import org.jfree.report.event.ReportEvent;
import org.jfree.report.function.AbstractFunction;
import org.jfree.util.Configuration;

/**
 * A chart expression reads the dataset that a collector function publishes under the name set
 * with setDataSource, and turns it into a JFreeChart. It is a function so that it sees the report
 * events and can offer the report's configuration and resource bundles through getRuntime().
 */
public abstract class AbstractChartExpression extends AbstractFunction
{
    private String dataSource;
    private String title;
    private transient ReportDefinition report;

    /**
     * The report-level services a chart expression uses: the report configuration and the
     * report's resource bundle factory.
     */
    public class ChartRuntime
    {
        public Configuration getConfiguration()
        {
            return report.getReportConfiguration();
        }

        public ResourceBundleFactory getResourceBundleFactory()
        {
            return report.getResourceBundleFactory();
        }
    }

    public ChartRuntime getRuntime()
    {
        return new ChartRuntime();
    }

    public void reportInitialized(ReportEvent event)
    {
        report = event.getReport();
    }

    public void reportStarted(ReportEvent event)
    {
        report = event.getReport();
    }

    public String getDataSource()
    {
        return dataSource;
    }

    public void setDataSource(String dataSource)
    {
        this.dataSource = dataSource;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * The chart for the current value of the data source, or null while the data source holds
     * no dataset of the kind this chart draws.
     */
    public Object getValue()
    {
        Object dataset = getDataRow().get(getDataSource());
        if (dataset == null)
        {
            return null;
        }
        return createChart(dataset);
    }

    protected abstract Object createChart(Object dataset);
}
