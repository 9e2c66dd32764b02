/*
 * Holds a numeric report type with its schedule text, and uses that text alone as its string form.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

public class ReportScheduleData
	{
		int 	reportType = 0;
		String  reportSchedString = "";

		public ReportScheduleData( int type, String schedString ) {
                    reportType = type;
                    reportSchedString = schedString;
            	}
		
		/**
		 * Leaves reportType out, so objects with equal schedule text print the same.
		 */
		public String toString() {
                    return reportSchedString;
                }
	}
