/*
 * A report function that, once a table export starts, hides the report and page headers and
 * footers and stops group headers from repeating, so the exported table holds the data rows
 * without page bands. Each of the five effects can be switched off through its setter before the
 * report runs, and all five default to true. getValue always returns null, so the function acts
 * only through reportInitialized.
 */
package com.rennonix.ipsan.report.jfreereport;

import org.jfree.report.Group;
import org.jfree.report.ReportDefinition;
import org.jfree.report.event.ReportEvent;
import org.jfree.report.function.AbstractFunction;
import org.jfree.report.modules.output.table.base.TableProcessor;

public class RennonixHidePageBandForTableExportFunction
    extends AbstractFunction
{
    private boolean hidePageHeader;
    private boolean hidePageFooter;
    private boolean hideReportHeader = true;
    private boolean hideReportFooter = true;
    private boolean disableRepeatingHeader;

    public RennonixHidePageBandForTableExportFunction()
    {
        hidePageHeader = true;
        hidePageFooter = true;
        disableRepeatingHeader = true;
    }

    public void setHideReportHeader(boolean hideReportHeader)
    {
        this.hideReportHeader = hideReportHeader;
    }

    public void setHideReportFooter(boolean hideReportFooter)
    {
        this.hideReportFooter = hideReportFooter;
    }

    public void setHidePageHeader(boolean hidePageHeader)
    {
        this.hidePageHeader = hidePageHeader;
    }

    public void setHidePageFooter(boolean hidePageFooter)
    {
        this.hidePageFooter = hidePageFooter;
    }

    public void setDisableRepeatingHeader(boolean disableRepeatingHeader)
    {
        this.disableRepeatingHeader = disableRepeatingHeader;
    }

    public boolean isHideReportHeader()
    {
        return hideReportHeader;
    }

    public boolean isHideReportFooter()
    {
        return hideReportFooter;
    }

    public boolean isHidePageHeader()
    {
        return hidePageHeader;
    }

    public boolean isHidePageFooter()
    {
        return hidePageFooter;
    }

    public boolean isDisableRepeatingHeader()
    {
        return disableRepeatingHeader;
    }

    public void reportInitialized(ReportEvent reportEvent)
    {
        // Only table exports (CSV, Excel, HTML, RTF) are affected; for any other export the
        // report definition keeps its own settings. JFreeReport 0.8.6 has no export descriptor:
        // its TableProcessor adds its table writer to the report under this name.
        boolean isTable = reportEvent.getDataRow().findColumn(TableProcessor.class.getName() + "$table-writer") >= 0;
        if (!isTable)
        {
            return;
        }

        ReportDefinition report = reportEvent.getReport();
        // Each band's visibility is set from its flag in both directions, so a false flag makes a
        // band visible even if the report definition had hidden it.
        report.getReportHeader().setVisible(!isHideReportHeader());
        report.getReportFooter().setVisible(!isHideReportFooter());
        report.getPageHeader().setVisible(!isHidePageHeader());
        report.getPageFooter().setVisible(!isHidePageFooter());

        // When the flag is false, group headers keep whatever repeat setting the report definition
        // gave them.
        if (isDisableRepeatingHeader())
        {
            int gc = report.getGroupCount();
            for (int i = 0; i < gc; i++)
            {
                Group g = report.getGroup(i);
                // Only repeating headers are changed; headers that do not repeat are left as they
                // are.
                if (g.getHeader().isRepeat())
                {
                    g.getHeader().setRepeat(false);
                }
            }
        }
    }

    public Object getValue()
    {
        // this function has no return value ...
        return null;
    }
}
