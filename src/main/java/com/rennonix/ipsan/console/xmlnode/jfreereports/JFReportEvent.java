/*
 * Carries the result of a report operation from JFReportLoader to its listeners. Each constructor
 * fills only the fields for one kind of result: a single name and type, a list of names with
 * parallel types and a server, or a request with its text data. Fields left unset keep their
 * defaults: reportName is an empty string, reportType is 0, and the array, server and request
 * fields are null. Getters return the stored references as they are, without copying.
 */
package com.rennonix.ipsan.console.xmlnode.jfreereports;

import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.util.EventObject;

public class JFReportEvent
	extends EventObject
{

	private int reportType;
	/**
	 * Parallel to strReportList, so entry i is the type of report i, as JFReportLoader builds it.
	 */
	private int[] reportTypeList;
	private String reportName = "";
	private String[] strReportList = null;
	/**
	 * Lines of report content, one string per content entry returned by the server.
	 */
	private String[] reportData = null;
	private GuiSANBridge reportServer;
	private GuiSANBridge[] reportServerList = null;
	private JFReportRequest reportRequest;

	//
	// constructor
	//
	public JFReportEvent(Object source, JFReportRequest reportRequest)
	{
		// JFReportLoader passes the receiving listener itself as the source, not the loader.
		super(source);
		
		this.reportRequest = reportRequest; 
	}
	
	public JFReportEvent(Object source, String reportName)
	{
		super(source);

		this.reportName = reportName;
	}

	public JFReportEvent(Object source, String reportName, int reportType)
	{
		super(source);

		this.reportName = reportName;
		this.reportType = reportType;
	}

	public JFReportEvent(Object source, String reportName, int reportType, GuiSANBridge reportServer) {
		super(source);

		this.reportName = reportName;
		this.reportType = reportType;
		this.reportServer = reportServer;
	}
	
	public JFReportEvent(Object source, String[] strReportList)
	{
		super(source);

		this.strReportList = strReportList;
	}

	public JFReportEvent(Object source, String[] strReportList, int[] reportTypeList)
	{
		super(source);

		this.strReportList = strReportList;
		this.reportTypeList = reportTypeList;
	}
	
	public JFReportEvent(Object source, String reportName, String[] reportData)
	{
		super(source);

		this.reportName = reportName;
		this.reportData = reportData;
	}
	
	public JFReportEvent(Object source, JFReportRequest reportRequest, String[] reportData)
	{
		super(source);

		this.reportRequest = reportRequest;
		this.reportData = reportData;
	}
	
	public JFReportEvent(Object source, String[] strReportList, int[] reportTypeList, GuiSANBridge reportServer) {
		super(source);

		this.strReportList = strReportList;
		this.reportTypeList = reportTypeList;
		this.reportServer = reportServer;
	}
	
	public JFReportEvent(Object source, String[] strReportList, int[] reportTypeList, GuiSANBridge[] reportServerList) {
		super(source);

		this.strReportList = strReportList;
		this.reportTypeList = reportTypeList;
		this.reportServerList = reportServerList;
	}
	
	//
	// public methods
	//
	public int getReportType()
	{
		return reportType;
	}
	
	public int[] getReportTypeList() {
		return reportTypeList;
	}
	
	public String getReportName()
	{
		return reportName;
	}

	public String[] getStrReportList()
	{
		return strReportList;
	}
	
	public String[] getReportData()
	{
		return reportData;
	}
	
	public GuiSANBridge getReportServer() {
		return reportServer;
	}
	
	public GuiSANBridge[] getReportServerList() {
		return reportServerList;
	}
	
	public JFReportRequest getReportRequest() {
		return reportRequest;
	}
}
