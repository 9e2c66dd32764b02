/*
 * Exports a list of IDataExport sources into one user-chosen file, all from inside the
 * constructor. It loops on a save dialog that offers only a tab-separated txt filter and a
 * comma-separated csv filter. It adds the extension for the chosen filter and asks before
 * overwriting an existing file. Each source then writes in list order, the first replacing the
 * file and the rest appending. The loop ends on cancel, on success, or at the first source that
 * returns nonzero, which shows an error.
 */
package com.rennonix.ipsan.console.util;

import com.rennonix.ipsan.console.iface.IDataExport;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;

import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class DataExporter {
	
	Vector	m_dataExportList = null;

	JFileChooser	m_fileChooser = null;
	boolean			m_isContainer = true;
	String			m_strTitle = null;

	public DataExporter(JFrame parent, Vector dataExportList, String strTitle) {
		this(parent, dataExportList, strTitle, null);
	}

	public DataExporter(JFrame parent, Vector dataExportList, String strTitle, String defaultFilename) {
		
		// With no sources the constructor returns before showing any dialog, and the object's
		// fields stay null.
		if (dataExportList == null || dataExportList.size() < 1) {
			System.out.println("dataExport is null");
			return;
		}

		m_dataExportList = dataExportList;
		m_strTitle = strTitle;
		m_fileChooser = new JFileChooser();
		ExtensionFileFilter filterTxt = new ExtensionFileFilter(CommonStr.txt_extension_text, CommonStr.txt_type_desc_text);
		m_fileChooser.addChoosableFileFilter(filterTxt);
		ExtensionFileFilter filterCsv = new ExtensionFileFilter(CommonStr.csv_extension_text, CommonStr.csv_type_desc_text);
		m_fileChooser.addChoosableFileFilter(filterCsv);

		m_fileChooser.removeChoosableFileFilter(m_fileChooser.getAcceptAllFileFilter()); // remove *.* option
		
		if (defaultFilename != null) {
			m_fileChooser.setSelectedFile(new File(defaultFilename));
		}
		
		boolean	isDone = false;
		while (isDone == false) {
			
			int nRet = m_fileChooser.showSaveDialog(parent);
			if(nRet != JFileChooser.APPROVE_OPTION) break;

			File f = m_fileChooser.getSelectedFile(); // get file path and name and append extension string to file if necessary.
			FileFilter ff = m_fileChooser.getFileFilter(); // get file filter to know which extension is currently selected.
			String strExt = ".txt";

			if (ff == filterCsv) {
				strExt = ".csv";
			}
			
			f = adjustExt(f, strExt);
			
			if(f.exists()) {
				int reply = JOptionPane.showConfirmDialog(m_fileChooser, CommonStr.file_exist_text, m_strTitle, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if(reply != JOptionPane.YES_OPTION) {
					// Declining the overwrite reopens the dialog in the chosen file's directory.
					m_fileChooser.setCurrentDirectory(f);
					continue;
				}
			}
			
			String strSep = "";
			if (ff == filterTxt) { // is text file?
				char[] tab = new char[1];
				tab[0] = '\t';
				strSep = new String(tab);
				
			} else if (ff == filterCsv) { // is CSV file?
				strSep = ",";
				
			} else {
				// Any filter other than the two added here ends the export without writing.
				return;
			}

			boolean append = false;
			for (int i = 0; i < m_dataExportList.size(); i++) {
				IDataExport dataExport = (IDataExport)m_dataExportList.elementAt(i);

				// From the second source on, append is true, so earlier output is kept.
				if (i > 0) {
					append = true;
				}
				
				if (dataExport.exportData(strSep, f, append) != 0) {
					JOptionPane.showMessageDialog(parent, Util.formatMessage(ReportWizardStr.ExportReport_IOException_txt, f.getName(), "\t"), m_strTitle, JOptionPane.ERROR_MESSAGE);
					return;
				}
			}

			isDone = true;
		}
	}
	
	private File adjustExt(File f, String strExt) {
		String strName = f.getName();
		
		// The suffix check ignores case, so "data.CSV" is kept as it is, while "data" becomes
		// "data.csv".
		if (strName.length() >= strExt.length() && strExt.equalsIgnoreCase(strName.substring(strName.length() - strExt.length()))) {
			return f;
		}
		
		File newFile = new File(f.getPath() + strExt);
		
		return newFile;
	}
}
