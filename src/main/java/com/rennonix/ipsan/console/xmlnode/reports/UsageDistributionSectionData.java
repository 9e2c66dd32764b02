/*
 * Holds read and write usage distributions for a chart section and writes them out as delimited
 * text. The constructor passes the chart and chart type to the superclass and stores the six
 * arrays as given. exportData then writes one line per read entry followed by one line per write
 * entry, returning 0 on success and 1 when an IOException occurs.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.chart.Chart;
import com.rennonix.ipsan.console.iface.IDataExport;
import com.rennonix.ipsan.console.util.Util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class UsageDistributionSectionData extends ChartSectionData implements IDataExport
{
/* Note: Each with m_strNames4Write.length == m_writeData.length; */
String	m_strNames4Read[]						= null;
long	m_readData[]							= null;
long	m_readDataPerc[]						= null;
String	m_strNames4Write[]						= null;
long	m_writeData[]							= null;
long	m_writeDataPerc[]						= null;

public UsageDistributionSectionData(Chart theChart, int nChartType, PageRequest pageRequest, String[] strNames4Read,
		long[] readData, long[] readDataPerc, String[] strNames4Write, long[] writeData, long[] writeDataPerc)
{
	super(theChart, nChartType);

	m_strNames4Read = strNames4Read;
	m_readData = readData;
	m_readDataPerc = readDataPerc;
	m_strNames4Write = strNames4Write;
	m_writeData = writeData;
	m_writeDataPerc = writeDataPerc;
}

public int exportData(String strSep, File f, boolean append)
{
	try
	{
		FileWriter fw = new FileWriter(f, append);
		BufferedWriter bufferedOutput = new BufferedWriter(fw);
		try
		{

		// Each row is the formatted label for index i + 1, then the name and the raw value, joined
		// by strSep. m_readData must be at least as long as m_strNames4Read, because only
		// IOException is caught.
		for (int i = 0; i < m_strNames4Read.length; i++)
		{
			StringBuffer strBuf = new StringBuffer();
			strBuf.append(Util.formatMessage(ReportWizardStr.ReadDataColumn_text, String.valueOf(i + 1), "\t") + strSep);
			strBuf.append(m_strNames4Read[i] + strSep);
			strBuf.append(String.valueOf(m_readData[i]));

			bufferedOutput.write(strBuf.toString());
			bufferedOutput.newLine();
		}

		// Write rows use the same layout and come after every read row, so the file holds the read
		// block first.
		for (int i = 0; i < m_strNames4Write.length; i++)
		{
			StringBuffer strBuf = new StringBuffer();
			strBuf.append(Util
					.formatMessage(ReportWizardStr.WriteDataColumn_text, String.valueOf(i + 1), "\t") + strSep);
			strBuf.append(m_strNames4Write[i] + strSep);
			strBuf.append(String.valueOf(m_writeData[i]));

			bufferedOutput.write(strBuf.toString());
			bufferedOutput.newLine();
		}

		bufferedOutput.close();
		}
		finally
		{
			fw.close();
		}

		return 0;
	}
	catch (IOException e)
	{
	}

	// This is reached only when opening, writing or closing threw. The exception is dropped, so
	// callers see nothing but the nonzero status.
	return 1;
}
}
