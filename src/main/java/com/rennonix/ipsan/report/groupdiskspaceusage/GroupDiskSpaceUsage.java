/*
 * Builds the group disk space usage report from raw report rows. The constructor turns the rows'
 * creation time into a formatted reportDate parameter and wraps the same rows in a seven-column
 * table model. The report engine then reads the definition URL, the parameter table and the model
 * through the three getters. The model hands capacity and space used over as Long values and
 * leaves every other column to the base conversion.
 */
package com.rennonix.ipsan.report.groupdiskspaceusage;

import com.rennonix.ipsan.report.Report;
import com.rennonix.ipsan.report.ReportData;
import com.rennonix.ipsan.report.ReportTableModel;

import java.net.URL;
import java.text.DateFormat;
import java.util.Hashtable;

import org.jfree.util.ObjectUtilities;

public class GroupDiskSpaceUsage extends Report
{
    /**
     * Resolved once per class from GroupDiskSpaceUsage.xml in the same package as this class.
     */
    private static URL m_reportDefinition = ObjectUtilities.getResourceRelative("GroupDiskSpaceUsage.xml",
                                                                                GroupDiskSpaceUsage.class);

    private Hashtable m_reportParameters;
    private GroupDiskSpaceUsageTableModel m_model;

    public GroupDiskSpaceUsage(String reportData[], String language, String country, String timeZone)
    {
        super(reportData, language, country, timeZone);

        // The creation time is scaled by 1000L, taking seconds to milliseconds; the long literal
        // keeps the product in long arithmetic, so 1700000000 becomes 1700000000000 without int
        // overflow.
        long reportDate = ReportData.getCreationTime(reportData) * 1000L;

        m_reportParameters = new Hashtable();
        m_reportParameters.put("reportDate",
        					   formatDateTime(reportDate,
									          DateFormat.SHORT,
									          DateFormat.MEDIUM));

        m_model = new GroupDiskSpaceUsageTableModel(reportData);
    }

    public URL getReportDefinition()
    {
        return m_reportDefinition;
    }

    public Hashtable getProperties()
    {
        // Returns the live table, not a copy, so a caller's changes show in this report.
        return m_reportParameters;
    }

    public ReportTableModel getModel()
    {
        return m_model;
    }

    class GroupDiskSpaceUsageTableModel
        extends ReportTableModel
    {
        /**
         * These indices must match the positions of the names in columnIdentifiers.
         */
        static final int COLUMN_SERVER = 0;
        static final int COLUMN_ADAPTERNAME = 1;
        static final int COLUMN_PHYSICALRESOURCE = 2;
        static final int COLUMN_SCSIADDRESS = 3;
        static final int COLUMN_ALIASFOR = 4;
        static final int COLUMN_CAPACITY = 5;
        static final int COLUMN_SPACEUSED = 6;

        String columnIdentifiers[] = {
            "server",
            "adapterName",
            "physicalResource",
            "scsiAddress",
            "aliasFor",
            "capacity",
            "spaceUsed",
        };
        
        public GroupDiskSpaceUsageTableModel()
        {
            super();
        }
        
        public GroupDiskSpaceUsageTableModel(String reportData[])
        {
            super();

            // Rows are loaded here; the no-argument constructor leaves the model empty until
            // setDataVector is called.
            setDataVector(reportData);
        }

        public void setDataVector(String reportData[])
        {
            super.setDataVector(reportData, columnIdentifiers);
        }

        protected Object toObject(int col, String rowData[])
            throws Exception
        {
            switch(col)
            {
            case COLUMN_CAPACITY:
            case COLUMN_SPACEUSED:
                // Long.valueOf throws NumberFormatException for a non-numeric or empty cell, so
                // "2048" becomes 2048L but "2 GB" fails and leaves toObject through its throws
                // clause.
                return Long.valueOf(rowData[col]);

            default:
                return super.toObject(col, rowData);
            }
        }
    }
}
