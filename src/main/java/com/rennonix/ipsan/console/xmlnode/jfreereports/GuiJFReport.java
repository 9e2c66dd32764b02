/*
 * Represents one named report in the console tree, fetching its data lazily from a loader and
 * offering delete, print, export and email actions from a popup menu. The first getReportData call
 * registers the node as a listener and asks the loader to open the report. reportOpened stores the
 * returned data and marks the node ready. getJFreeReport and getReportView then build the rendered
 * report from that data once and reuse it. Printing, exporting and rendering all pass the default
 * locale's language and country plus the server's time zone ID to FSReport. reportDeleted takes
 * the node off the tree when the loader reports that a report with this name was deleted.
 */
package com.rennonix.ipsan.console.xmlnode.jfreereports;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.ExtensionFileFilter;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.PopupMenuItem;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;
import com.rennonix.ipsan.report.FSReport;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.jfree.report.JFreeReport;
import org.jfree.report.modules.gui.base.PreviewDialog;

public class GuiJFReport extends GuiNode implements JFReportEventListener {
	
	private String name = "";
	// 0 = closed, 1 = opening, 2 = loaded
	private int status = 0;
	/**
	 * Stays null until reportOpened delivers data, and is handed unchanged to FSReport for
	 * printing, exporting and rendering.
	 */
	private String[] reportData = null;
	/**
	 * The rendered report and its preview pane are built on first request and then reused.
	 */
	private JFreeReport jfreeReport = null;
	private Container reportView = null;
	private JFReportRequest reportRequest;

    private boolean reportLoaded = false;

	
	/**
	 * Source of report data and deletions; this node adds itself as a listener in getReportData
	 * and removes itself in reportDeleted.
	 */
	private JFReportLoader loader = null;
	// the report's server (SendReportEmailDialog sends through it, also once a rebuilt Reports
	// node has left this node off the tree)
	GuiSANBridge guisb = null;
	
	public GuiJFReport(String name, int status, JFReportLoader loader, GuiSANBridge guisb) {
		this.name = name;
		this.status = status;
		this.loader = loader;
		this.guisb = guisb;
	}
	
	public XNode getXNode() {
		return null;
	}
	public String getLabel() {
		return this.name;
	}
	public String getClassName() {
		return "com.rennonix.ipsan.console.view.JFReportPanel";
	}
	public String getIconName() {
		return "tree_report.gif";
	}
	public void updateMenuState(boolean selected) {
		super.updateMenuState(selected);
		// Delete needs a logged-in host on a server that is not taken over, while print only needs
		// the node to be selected.
		boolean isEnabled = guisb!=null && guisb.getHost()!=null && guisb.getHost().isLoggedIn() && 
		guisb.xsb!=null && guisb.xsb.isNotTakenover();
		deleteAction.setEnabled(selected && isEnabled);
		printAction.setEnabled(selected);
	}
	/**
	 * These menu items are static, so every report node shares them; their enabled state is reset
	 * each time a popup is built, and actionPerformed tells them apart by identity.
	 */
	private static JMenuItem deleteMI = new PopupMenuItem(
			JFReportStr.MenuItem_Delete_text,
			"tb_delete_o.gif");
	
	private static JMenuItem printMI = new PopupMenuItem(
			JFReportStr.MenuItem_Print_text,
			"tb_print_o.gif");
	
	private static JMenuItem exportMI = new PopupMenuItem(
			JFReportStr.MenuItem_Export_text,
			"tb_export_log_o.gif");
	
	private static JMenuItem emailMI = new PopupMenuItem(
			JFReportStr.MenuItem_Email_text,
			"tb_email.gif");
	
	private static JMenuItem separatorMI = new PopupMenuItem();
	
	private static JMenuItem[] item = {
		deleteMI,
		printMI,
		exportMI,
		separatorMI,
		emailMI
		};	

	public Object[] getPopupMenuItemList() {
		
		// While the report is still opening, no popup menu is offered.
		if (status == JFReportLoader.REPORT_STATUS_LOADING)
			return null;
		else{ 
			// The email item is not enabled or disabled here, so it keeps whatever state it
			// already had.
			boolean isEnabled = guisb!=null && guisb.getHost()!=null && guisb.getHost().isLoggedIn() && guisb.xsb!=null && guisb.xsb.isNotTakenover();
			deleteMI.setEnabled(isEnabled);
			printMI.setEnabled(isEnabled);
			exportMI.setEnabled(isEnabled);
			return item;
		}
	}
	
	public void actionPerformed(ActionEvent e) {
		JMenuItem mi = (JMenuItem) e.getSource();
		if (mi == deleteMI)
			deleteReport();
		else if (mi == printMI)
			printReport();
		else if (mi == exportMI)
			exportReport();
		else if (mi == emailMI)
			emailReport();
	}

	public void deleteReport() {
		// The bridge is looked up from the tree here rather than taken from the field.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		String strLoginName = null;
		boolean hasWriteAccess = false;
		if (null != guisb && guisb.isLoggedIn()) {
			strLoginName = guisb.getHost().getUsername();
			hasWriteAccess = guisb.hasWriteAccess();
		}
		
		String ownerName = (reportRequest != null) ? reportRequest.getOwnerName() : null;
		// Deletion is allowed with write access or when the logged-in user owns the report. If no
		// request is known yet, the owner is null and only write access counts; for example, owner
		// "ops" and login "ops" pass without write access.
		if (!hasWriteAccess && (ownerName == null || ((ownerName != null) && !(ownerName.equals(strLoginName))))) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.enhancedReportDeletion_readonly, XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
				return;
		}
		
		int reply = JOptionPane.showConfirmDialog(
			Global.findTopMostActiveWindow(),
			XmlNodeStr.GuiReportPage_DeletePage_Confirmation_text,
			XmlNodeStr.GuiSANBridge_title,
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE);
		if (reply != JOptionPane.YES_OPTION) return;
		// The node is not removed here; that happens in reportDeleted once the loader reports the
		// deletion back.
		loader.deleteReport(this.name);
	}
	
	public void printReport() {
		Locale locale = Locale.getDefault();
		String country = locale.getCountry();
		String language = locale.getLanguage();
		String tzID = ((ServerDateTime)(guisb.getServerDateTime())).getTimeZone().getID();
		try {
			FSReport.printReport(reportData, language, country, tzID);
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), ex.toString(), JFReportStr.MenuItem_Print_text, JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public void exportReport() {
		JFileChooser fc = new JFileChooser();
		ExtensionFileFilter txt = new ExtensionFileFilter(CommonStr.txt_extension_text, CommonStr.txt_type_desc_text);
		ExtensionFileFilter csv = new ExtensionFileFilter(CommonStr.csv_extension_text, CommonStr.csv_type_desc_text);
		ExtensionFileFilter xls = new ExtensionFileFilter(CommonStr.xls_extension_text, CommonStr.xls_type_desc_text);
		ExtensionFileFilter pdf = new ExtensionFileFilter(CommonStr.pdf_extension_text, CommonStr.pdf_type_desc_text);
		ExtensionFileFilter html = new ExtensionFileFilter(CommonStr.html_extension_text, CommonStr.html_type_desc_text);
		fc.addChoosableFileFilter(txt);
		fc.addChoosableFileFilter(csv);
		fc.addChoosableFileFilter(xls);
		fc.addChoosableFileFilter(pdf);
		fc.addChoosableFileFilter(html);
		// With the accept-all filter removed, the chooser always has one of the five filters
		// selected, and each filter maps to an export format.
		fc.removeChoosableFileFilter(fc.getAcceptAllFileFilter());
		// The report name is proposed as the file name, and adjustExt later appends the extension.
		fc.setSelectedFile(new File(this.name));
		int ret;
		File f;
		int format;
		int reply;
		// The loop repeats until the user cancels, picks a file that does not exist, or agrees to
		// overwrite.
		while(true) {
			// export format codes: 1 = text, 2 = csv, 4 = pdf, 5 = excel, 7 = html
			format = 1;
			ret = fc.showSaveDialog(Global.frame);
			if (ret != JFileChooser.APPROVE_OPTION)
				return;
			f = fc.getSelectedFile();
			FileFilter ff = fc.getFileFilter();
			String ext = ".txt";
			if (ff==csv) {
				ext = ".csv";
				format = 2;
			} else if (ff==xls) {
				ext = ".xls";
				format = 5;
			} else if (ff==html) {
				format = 7;
				// HTML export is written as a .zip file, not as .html.
				ext = ".zip";
			}
			else if (ff==pdf) {
				ext = ".pdf";
				format = 4;
			}
			f = adjustExt(f,ext);
			if (!f.exists())
				break;
			reply = JOptionPane.showConfirmDialog(
				fc,
				CommonStr.file_exist_text,
				XmlNodeStr.GuiReportPage_ReportExport_title,
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
			// Any reply other than No, including closing the dialog, keeps the existing file as
			// the target and overwrites it.
			if (reply!=JOptionPane.NO_OPTION)
				break;
			// After a No, the chooser reopens in the folder of the rejected file.
			fc.setCurrentDirectory(f);
		}
		try {
			Locale locale = Locale.getDefault();
			String country = locale.getCountry();
			String language = locale.getLanguage();
			String tzID = ((ServerDateTime)(guisb.getServerDateTime())).getTimeZone().getID();
			FSReport.exportReport(reportData, format, f.getAbsolutePath(), language, country, tzID);
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(ReportWizardStr.ExportReport_IOException_txt, f.getName(), "\t"), XmlNodeStr.GuiReportPage_ReportExport_title, JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Appends the extension unless the name already ends with it, ignoring case. For example,
	 * "Weekly.PDF" with ".pdf" is kept, "Weekly" becomes "Weekly.pdf", and "Weekly.txt" becomes
	 * "Weekly.txt.pdf".
	 */
	private File adjustExt(File f, String strExt) {
		String strName = f.getName();
		if (strName.length() >= strExt.length() &&
			strExt.equalsIgnoreCase(strName.substring(strName.length()-strExt.length())))
			return f;
		File newFile = new File(f.getPath() + strExt);
		return newFile;
	}
	
	public void emailReport() {
		// The grandparent is cast to GuiJFReports, which places a category node between it and
		// this node.
		GuiJFReports parent = (GuiJFReports) getParent().getParent();
		if (!parent.isEmailEnabled()) {
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					JFReportStr.SendEmail_EmailNotConfigured_text,
					JFReportStr.SendEmail_Title_text,
					JOptionPane.ERROR_MESSAGE );
				return;
		} 
		SendReportEmailDialog dlg = new SendReportEmailDialog(this);
		dlg.setVisible(true);
	}	
	
	/**
	 * Returns null both on the first call and while the report is loading, so callers get the data
	 * only after reportOpened has run. A repeat call during loading does not send another request,
	 * and with no loader the status is left unchanged.
	 */
	public String[] getReportData() {
		if (reportData != null)
			return reportData;
		if (status == JFReportLoader.REPORT_STATUS_LOADING)
			return null;
		// require report from server.
		if (loader != null) {
			loader.addReportListener(this);
			status = JFReportLoader.REPORT_STATUS_LOADING;
			loader.openReport(this.name);
		}
		return null;
	}
	
	/**
	 * Needs reportData to be present; the result is cached, so later changes to the data do not
	 * affect it.
	 */
	public JFreeReport getJFreeReport() {
		if (jfreeReport != null)
			return jfreeReport;
		Locale locale = Locale.getDefault();
		String country = locale.getCountry();
		String language = locale.getLanguage();
		String tzID = ((ServerDateTime)(guisb.getServerDateTime())).getTimeZone().getID();
		jfreeReport = FSReport.getJFreeReport(reportData, language, country, tzID);
		return jfreeReport;
	}
	

	public Container getReportView() {
		if (reportView != null)
			return reportView;
		JFreeReport jfree = getJFreeReport();
		try {
			// The preview dialog is used only to obtain its content pane. On failure the method
			// returns null with reportView still unset, so the next call tries again.
			final PreviewDialog dlg = new PreviewDialog(jfree);
			reportView = dlg.getContentPane();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return reportView;
	}
	
	public void reportListReady(JFReportEvent e) {}
	public void reportRequestReady(JFReportEvent e) {}
	
	public void reportOpened(JFReportEvent e) {
		this.reportData = e.getReportData();
		// If no data arrives, the status becomes not ready instead of loading, so the next
		// getReportData call asks the loader again.
		if (reportData != null) {
			status = JFReportLoader.REPORT_STATUS_READY;
			reportRequest = e.getReportRequest();
			// The view is refreshed only when this node is the currently selected tree node.
			if (Global.tree.getSelectionPath() != null && Global.tree.getSelectionPath().getLastPathComponent()==this)
				refreshViewPanel();

		}
		else 
			status = JFReportLoader.REPORT_STATUS_NOT_READY;
	}
	
	public void reportDeleted(JFReportEvent e) {
		// Every report node listening on the same loader receives each deletion event, so events
		// for other names are ignored.
		if (name.equals(e.getReportName())==false)
			return;
		GuiJFReports parent = (GuiJFReports) this.getParent().getParent();
		// The selection moves to the row found for the parent before this node is removed. After
		// removal, the parent refreshes its reports and the node stops listening to the loader.
		int row = GuiUtil.getParentRowByNode(this);
		updateMenuState(false);
		Global.tree.setSelectionRow(row);
		GuiUtil.removeNodeFromTree(this);
		parent.refreshReports();
		loader.removeReportListener(this);
	}
	public void reportListDeleted(JFReportEvent e) {}
	
	/**
	 * Exact, case-sensitive match against this node's name.
	 */
	public boolean verifyReportName(String name) {
		return this.name.equals(name);
	}

	public boolean isReportLoaded() {
		return reportLoaded;
	}

	public void setReportLoaded(boolean reportLoaded) {
		this.reportLoaded = reportLoaded;
	}

	public JFReportRequest getReportRequest() {
		return reportRequest;
	}

	public void setReportRequest (JFReportRequest reportRequest) {
		this.reportRequest = reportRequest;
	}
}
