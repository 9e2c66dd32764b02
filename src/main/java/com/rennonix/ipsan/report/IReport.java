/*
 * Contract each report kind meets: a name, a definition URL, optional properties and a table
 * model.
 */
package com.rennonix.ipsan.report;

import java.net.URL;
import java.util.Hashtable;

public interface IReport {
    public abstract String getReportName();
    public abstract URL getReportDefinition();
    public abstract Hashtable getProperties();
    public abstract ReportTableModel getModel();

}
