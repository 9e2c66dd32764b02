/*
 * Shows a save dialog from the constructor and writes the given EventLog to the chosen file, as
 * tab-separated text or comma-separated values depending on the selected filter. The loop reopens
 * the dialog when the user declines to overwrite an existing file. It ends on cancel or after one
 * export, and isLogExported then reports whether a file was written.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.console.util.ExtensionFileFilter;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Exports event logs into file.
 */
public class EventLogExporter
{
	EventLog m_eventLog = null;
	JFileChooser m_fileChooser = null;
	boolean m_isContainer = true;
	boolean isExported = false;
	
	public EventLogExporter(JFrame parentFrame, EventLog eventLog)
	{
		// With a null log no dialog appears and every field keeps its default, so isLogExported
		// returns false.
		if (eventLog == null)
			return;

		m_eventLog = eventLog;

		m_fileChooser = new JFileChooser();

		ExtensionFileFilter filterTxt = new ExtensionFileFilter(EventLogStr.txt_extension_text, EventLogStr.txt_type_desc_text);
		m_fileChooser.addChoosableFileFilter(filterTxt);

		ExtensionFileFilter filterCsv = new ExtensionFileFilter(EventLogStr.csv_extension_text, EventLogStr.csv_type_desc_text);
		m_fileChooser.addChoosableFileFilter(filterCsv);

		m_fileChooser.removeChoosableFileFilter(m_fileChooser.getAcceptAllFileFilter()); //remove the "All Files" filter

		boolean isDone = false;
		while(!isDone)
		{
			int nRet = m_fileChooser.showSaveDialog(parentFrame);
			if (nRet != JFileChooser.APPROVE_OPTION)
				break;

			File f = m_fileChooser.getSelectedFile();

			FileFilter ff = m_fileChooser.getFileFilter();
			// Any filter other than the CSV one yields .txt.
			String strExt = ".txt";
			if (ff == filterCsv)
				strExt = ".csv";

			// The extension is added only when the name has no dot at all.
			f = adjustExt(f, strExt);

			if (f.exists())
			{
				int reply = JOptionPane.showConfirmDialog(m_fileChooser, EventLogStr.file_exist_text,
																 EventLogStr.EventLog_export_title, JOptionPane.YES_NO_OPTION,
																 JOptionPane.QUESTION_MESSAGE);

				if (reply != JOptionPane.YES_OPTION)
				{
					// Declining the overwrite reopens the dialog at the chosen file's location
					// instead of exporting.
					m_fileChooser.setCurrentDirectory(f);
					continue;
				}
			}

			String strSep = "";
			if (ff == filterTxt)
			{
				// Character 9 is the tab, used as the field separator for text exports.
				char[] tab = new char[1];
				tab[0] = (char)9;
				strSep = new String(tab);
			}
			else if (ff == filterCsv)
				strSep = ",";
			else
				return;
			
			m_eventLog.exportEventLog(strSep, f);

			isExported = true;
			
			break;
		}
	}
	
	
	public boolean isLogExported(){
		return isExported;
	}
	
	/**
	 * Adjust the filename with the extension name
	 */
	private File adjustExt(File f, String strExt)
	{
		// Only the file name is checked, not the directory part: "report" becomes "report.csv",
		// but "report.old" is kept unchanged.
		String strName = f.getName();
		if (strName.lastIndexOf(".") < 0)
		{
			File newFile = new File(f.getPath() + strExt);
			return newFile;
		}
		return f;
	}
}
