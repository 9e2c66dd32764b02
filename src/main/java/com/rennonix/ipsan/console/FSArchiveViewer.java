/*
 * Lets the user pick an archive file, choose where it is unpacked, and load the configuration
 * inside it as an extra bridge node in the console tree. open() runs the dialogs, then hands the
 * work to a ProcessArchiveFile run by a TaskProcessDialog. Its processTask calls extractAndShow,
 * which unpacks the archive and calls addArchiveSANBridge. The result code is stored in
 * m_taskInfoList[0].m_nStatus, which open() reads afterwards to pick message text through
 * getErrorMessage. saveConfigurationFile is a separate static helper that writes a bridge's
 * configuration XML to a file the user picks.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSArchiveUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSTextDisplayFrame;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.CompatibilityTable;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridgeList;
import com.rennonix.ipsan.xmlconfig.XSANConfig;

import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class FSArchiveViewer
{

	Frame m_parentFrame = null;
	/**
	 * Task ID of the single task; processTask stores its result at index ID - 1, so this value 1
	 * maps to m_taskInfoList[0].
	 */
	static final int EXTRACT_SHOW 				= 1;


	// error codes for direct return
	static final int XRV_ERROR_NONE						= 0;
	/**
	 * The negative codes below are returned by extractAndShow and addArchiveSANBridge and turned
	 * into message text by getErrorMessage; zero means success.
	 */
	static final int XRV_ERROR_BAD_FILE					= -1;
	static final int XRV_ERROR_MISSING_IPSTOR_CONF		= -2;
	static final int XRV_ERROR_READING_IPSTOR_CONF		= -3;
	static final int XRV_ERROR_ADDING_BRIDGE			= -4;

	/**
	 * Set by addArchiveSANBridge to the node name taken from the archive, and read by
	 * getErrorMessage for the success message.
	 */
	String m_nodeName = null;
	FSArchiveUtil m_fsArchiveUtil		= null;

	/**
	 * One entry per task; processTask fills in its m_nStatus and open() reads it back.
	 */
	TaskInfo[] m_taskInfoList =
		{
			new TaskInfo(EXTRACT_SHOW, null, ConsoleStr.XRayViewer_ExtractingFiles_text),
		};

	public FSArchiveViewer(Frame parentFrame)
	{
		m_parentFrame = parentFrame;
	}

	public void open()
	{
		File currentFile = null;
		File workingDir = null;
		File selectedFile = null;
		String[] serverNames = null;

		JFileChooser chooser = new JFileChooser();
		try
		{
			// new File throws when the saved path is null, which leaves currentFile null so the
			// chooser starts in its default directory.
			currentFile = new File(Global.fsArchiveViewedLast);
		}
		catch(Exception e)
		{
			currentFile = null;
		}

		if (currentFile != null
		&&  currentFile.isFile())
		{
			// When the last archive was a file, the chooser is pointed at its folder; for example,
			// a last path of /x/a.tar.gz becomes /x/.
			currentFile = new File(currentFile.getParent() + File.separatorChar + ".");
		}

		// get the archive
		chooser.setCurrentDirectory(currentFile);
		chooser.setSelectedFile(currentFile);
		chooser.setDialogTitle(ConsoleStr.FSArchiveViewer_OpenArchiveTitle);

		// Open up a file dialog to allow user to
		// select an archive file.
		int returnVal = chooser.showOpenDialog(m_parentFrame);

		// if user has selected a file to open
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			selectedFile = chooser.getSelectedFile();
			Global.fsArchiveViewedLast = selectedFile.getPath();

			m_fsArchiveUtil = new FSArchiveUtil(selectedFile);

			try
			{
				// The temporary file is created and deleted at once; it is used only to learn the
				// system temporary directory, which is its parent.
				File tempDirectory = File.createTempFile("rennonix"+System.currentTimeMillis(), "tmp", null);
				tempDirectory.delete();

				int ret = JOptionPane.showOptionDialog(Global.findTopMostActiveWindow(),
					Util.formatMessage(ConsoleStr.FSArchiveViewer_PromptExtractToTempDir_text, tempDirectory.getParentFile().getCanonicalPath(), "\t"),
					ConsoleStr.FSArchiveViewer_PromptExtractToTempDir_title,
					JOptionPane.YES_NO_OPTION,
					JOptionPane.INFORMATION_MESSAGE,
					null, // no custom icon
					null,
					null);

				// Choosing No or closing the prompt lets the user pick a working directory; Yes
				// uses the temporary directory.
				if (ret == JOptionPane.NO_OPTION
				||  ret == JOptionPane.CLOSED_OPTION)
				{
					// set up the right defaults for the user for the file chooser
					chooser.setCurrentDirectory(null);
					chooser.setSelectedFile(null);
					chooser.setDialogTitle(ConsoleStr.FSArchiveViewer_SetWorkDirectoryTitle);
					chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

					// choose the working directory
					returnVal = chooser.showOpenDialog(m_parentFrame);

					if (returnVal == JFileChooser.APPROVE_OPTION)
					{
						// Repeats until the chosen path is an existing directory; cancelling the
						// chooser at any point ends open() without loading.
						while(true)
						{
							if (chooser.getSelectedFile().isDirectory()
							&&  chooser.getSelectedFile().exists())
							{
								Global.fsArchiveWorkingDirectory = chooser.getSelectedFile().getCanonicalPath();
								break;
							}

							JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
									Util.formatMessage(ConsoleStr.XRayViewer_XRV_ERROR_InvalidDirectoryChosen_text, chooser.getSelectedFile().getPath(), "\t"),
									ConsoleStr.LoadArchiveLabel_text,
									JOptionPane.ERROR_MESSAGE);

							// set up the right defaults for the user for the file chooser
							chooser.setDialogTitle(ConsoleStr.FSArchiveViewer_OpenArchiveTitle);
							chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

							// choose the working directory again
							returnVal = chooser.showOpenDialog(m_parentFrame);

							if (returnVal != JFileChooser.APPROVE_OPTION)
							{
								return;
							}
						}
					}
					else
					{
						return;
					}
				}
				else if (ret != JOptionPane.YES_OPTION)
				{
					return;
				}
				else // extract to temp
				{
					Global.fsArchiveWorkingDirectory = tempDirectory.getParentFile().getCanonicalPath();
				}
			}
			catch (IOException ioex)
			{
				Debug.out(0L, "XRayViewer::open()", "Invalid working directory, IOException : " + ioex.getMessage());
				ioex.printStackTrace();
				return;
			}

			try
			{
				workingDir = new File(Global.fsArchiveWorkingDirectory);
			}
			catch (Exception e)
			{
				Debug.out(0L, "FSArchiveViewer::open()", "Invalid working directory: " + Global.fsArchiveWorkingDirectory);
				return;
			}


			ProcessArchiveFile processArchive = new ProcessArchiveFile(m_fsArchiveUtil, workingDir);

			TaskProcessDialog taskProcessDlg = new TaskProcessDialog(Global.frame, ConsoleStr.LoadArchiveLabel_text + ": " + m_fsArchiveUtil.getFSArchiveFile().getName(), processArchive, m_taskInfoList);

			taskProcessDlg.show();

			// The message and its icon come from the status that processTask stored: 0 shows the
			// success text with the node name, and any other code shows an error text.
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				processArchive.getErrorMessage(m_taskInfoList[0].m_nStatus),
				ConsoleStr.LoadArchiveLabel_text + ": " + m_fsArchiveUtil.getFSArchiveFile().getName(),
				(m_taskInfoList[0].m_nStatus!=0) ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE);

			// The extracted file list is shown only when the stored status is nonzero.
			if (m_taskInfoList[0].m_nStatus!=0)
			{
				displayFiles(m_fsArchiveUtil);
			}
		}

	}


	/**
	 * Returns XRV_ERROR_BAD_FILE when extraction throws and XRV_ERROR_MISSING_IPSTOR_CONF when no
	 * configuration file was found; otherwise it returns the code from addArchiveSANBridge.
	 */
	public int extractAndShow(FSArchiveUtil fsArchiveUtil, File workingDir)
	{
		File fileIpstor = null;
		int ret = XRV_ERROR_MISSING_IPSTOR_CONF;

		try
		{
			fsArchiveUtil.extractArchiveFiles(workingDir);
		}
		catch(IOException ex)
		{
			Debug.out(0L, "FSArchiveViewer::open()", "Error while extracting archive file: " + ex.toString());
			return XRV_ERROR_BAD_FILE;
		}

		fileIpstor = fsArchiveUtil.getIpstorConfFile();
		if (fileIpstor != null)
		{
			String nodename = fsArchiveUtil.getFSArchiveFile().getName();
			// The node name is the archive file name cut before ".tar.gz", so node7.tar.gz gives
			// node7; a name without that text, or starting with it, is kept whole.
			int lastIndex = nodename.indexOf(".tar.gz");
			if (lastIndex > 0)
			{
				nodename = nodename.substring(0, lastIndex);
			}

			ret = addArchiveSANBridge(fileIpstor, nodename);
		}

		return ret;
	}

	/**
	 * Reads the configuration file into an XSANConfig and builds a GuiSANBridge for a host with
	 * handle 1. It adds that bridge to the tree and fills it either from the configuration alone
	 * or from the archive's init diff file. Returns XRV_ERROR_NONE or a negative code.
	 */
	private int addArchiveSANBridge(File fileIpstor_conf, String nodename)
	{
		XSANConfig xsc = null;
		XSANBridge xsb = null;
		SANHost host = null;
		GuiSANBridge guisb = null;
		XSANBridgeList xsbl = null;

		if (fileIpstor_conf == null)
		{
			return XRV_ERROR_MISSING_IPSTOR_CONF;
		}

		FileReader fs = null;
		try
		{
			fs = new FileReader(fileIpstor_conf);

			m_nodeName = nodename;
			host = new SANHost(nodename);
			host.setHandle(1);

			guisb = new GuiSANBridge(host);
			guisb.m_bFromArchive = true;
			// The console's version strings must be numeric; otherwise Integer.parseInt throws,
			// and no catch here handles it.
			int major = Integer.parseInt(ConsoleStr.MajorNumber);
			int minor = Integer.parseInt(ConsoleStr.MinorNumber);
			int buildNumber = Integer.parseInt(ConsoleStr.BuildNumber);
			CompatibilityTable ct = new CompatibilityTable(major, minor, buildNumber);

			guisb.setCompatibilityTable(ct);

			// A null parse result means the file held no usable configuration.
			if ((xsc = (XSANConfig) XNode.readInputStream(fs, ct)) == null)
				return XRV_ERROR_ADDING_BRIDGE;

			// A failure while setting the host options or host name is printed and the options are
			// reset, but loading continues.
			try
			{
				host.setISOPTIONS("0100200300400500600700800900a00b00c00d00e00f01001101201301401501601701801901a01b01e01f02102202302402502602702802902a02b02c02d12e02f0310320330340");
				m_fsArchiveUtil.setNodeName(nodename);
				host.setHostname(m_fsArchiveUtil.getNodeName(xsc.getSANBridge()));
			}
			catch(Exception e)
			{
				host.resetOptions();

				e.printStackTrace();
			}
		}
		catch (FileNotFoundException e)
		{
			Debug.out(0L, "FSArchiveViewer::addArchiveSANBridge()", "FileNotFoundException: " + fileIpstor_conf.getName());
			return XRV_ERROR_READING_IPSTOR_CONF;
		}
		finally
		{
			// The reader is closed on every path out of the first block, including the early
			// returns.
			if (fs != null)
			{
				try { fs.close(); } catch (IOException e) { }
			}
		}

		xsb = xsc.getSANBridge();
		if (xsb == null)
		{
			Debug.out(2L, "FSArchiveViewer::addArchiveSANBridge()", "xsb is null: " + fileIpstor_conf.getName());
			return XRV_ERROR_ADDING_BRIDGE;
		}

		try
		{
			Global.isRemoteXML = false;

			guisb.xsb = xsb;

			GuiUtil.addBridgeTreeNode(guisb);

			// A fresh list holding only this bridge replaces the configuration's bridge list
			// before the configuration is attached to guisb.
			xsbl = new XSANBridgeList();
			xsc.setSANBridgeList(xsbl);
			xsbl.setSANBridge(xsb);
			guisb.setSANConfig(xsc);
			guisb.getHost().setHasActiveConfVol(true);
			guisb.getHost().setNASEnabled(xsb.isNASEnabled());
			guisb.getHost().setHostIP(xsb.getIPAddr());
			guisb.getHost().setHostAlias(xsb.getIPAddr());
			guisb.getHost().setUsername(Global.username);
			guisb.m_fsArchiveUtil = m_fsArchiveUtil;

			// Both branches set the host status, set up local NAS data, keep a clone of the bridge
			// in m_XSANBridgeArchiveCloned and commit. They differ in whether the bridge is set
			// from the configuration alone or synced from the init diff file.
			if (m_fsArchiveUtil.isIpstorConfOnly())
			{
				guisb.getHost().m_status = 3;
				guisb.setSANBridge(xsb,null,null);

				guisb.initLocalNAS(xsb);

				xsb.cloneMyself();
				guisb.m_XSANBridgeArchiveCloned = xsb.getClonedSANBridge();

				guisb.commit();
			}
			else
			{
				guisb.getHost().m_status = 3;
				File initfile = m_fsArchiveUtil.getInitDiffFile();
				// Without an init diff file, the bridge node stays in the tree but the method
				// reports XRV_ERROR_ADDING_BRIDGE.
				if (initfile == null) return XRV_ERROR_ADDING_BRIDGE;
				guisb.archive_syncXML(m_fsArchiveUtil.getGetXMLRes(initfile), true);
				guisb.initLocalNAS(xsb);

				xsb.cloneMyself();
				guisb.m_XSANBridgeArchiveCloned = xsb.getClonedSANBridge();
				guisb.commit();
			}
		}
		catch (Exception ex)
		{
			// The tree selection moves to the node even when setup fails.
			GuiUtil.setSelectionPath(guisb);
			Debug.out(0L, "FSArchiveViewer::addArchiveSANBridge()", ex.toString());
			ex.printStackTrace();
			return XRV_ERROR_ADDING_BRIDGE;

		}

		GuiUtil.setSelectionPath(guisb);

		return XRV_ERROR_NONE;
	}




	/**
	 * Method displayFiles.
	 * @param fsArchiveUtil
	 */
	private void displayFiles(FSArchiveUtil fsArchiveUtil)
	{
		// Nothing is shown when there is no archive util or it holds no file list.
		if (fsArchiveUtil == null
		||	fsArchiveUtil.getFiles() == null)
		{
			return;
		}

		FSTextDisplayFrame dlg = new FSTextDisplayFrame(fsArchiveUtil.getFSArchiveFile().getName());

		dlg.setTranslator(fsArchiveUtil);
		dlg.setFiles(fsArchiveUtil.getFiles(), fsArchiveUtil.m_rootName);
		dlg.setSize(400, 300);

		dlg.show();
	}

	public class ProcessArchiveFile implements ITaskProcessor
	{

		FSArchiveUtil m_xrayArchive;
		File	m_workingDir;

		public ProcessArchiveFile(FSArchiveUtil fsArchiveUtil, File workingDir)
		{
			m_xrayArchive = fsArchiveUtil;
			m_workingDir = workingDir;
		}

		/**
		 * Method processTask.
		 * @see com.rennonix.ipsan.console.widget.ITaskProcessor#processTask(TaskInfo)
		 */
		public int processTask(TaskInfo currentTaskInfo)
		{
			int nStatus = 0;

			switch (currentTaskInfo.m_nTaskID)
			{
				// The status is stored in the shared task list as well as returned, so open() can
				// read it after the task dialog.
				case EXTRACT_SHOW:
				{
					// this requires the result from the creation of the task info
					m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus =  extractAndShow(m_xrayArchive, m_workingDir);
					return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
				}
			}

			return nStatus;
		}

		/**
		 * Maps a result code to display text; an unknown code gives an empty string.
		 */
		public String getErrorMessage(int errorCode)
		{
			switch(errorCode)
			{
				case XRV_ERROR_ADDING_BRIDGE:
				{
					return ConsoleStr.FSArchiveViewer_ERROR_ADDING_BRIDGE_text;
				}

				case XRV_ERROR_READING_IPSTOR_CONF:
				{
					return ConsoleStr.FSArchiveViewer_ERROR_READING_IPSTOR_CONF_text;
				}

				case XRV_ERROR_MISSING_IPSTOR_CONF:
				{
					return ConsoleStr.FSArchiveViewer_ERROR_MISSING_IPSTOR_CONF_text;
				}


				case XRV_ERROR_BAD_FILE:
				{
					return ConsoleStr.FSArchiveViewer_ERROR_BAD_FILE_text;
				}

				case XRV_ERROR_NONE:
				{
					// For example, a node name of node7 gives the success text followed by "
					// node7.".
					StringBuffer message = new StringBuffer(ConsoleStr.FSArchiveViewer_Success_text + " ");
					if (m_nodeName == null)
					{
						message.append(ConsoleStr.XRayViewer_None_text);
					}
					else
					{
						message.append(m_nodeName);
					}
					message.append(".");

					return message.toString();
				}


			}
			return "";
		}
	}

	/**
	 * Returns 1 when guisb is null, -1 when the user cancels, and 0 after writing; when writing
	 * throws, it returns the code from IPStorError.getErrorCode.
	 */
	public static final int saveConfigurationFile(Frame parentFrame, GuiSANBridge guisb, String filename, int instance)
	{
		File currentFile = null;
		File selectedFile = null;

		if (guisb == null)
		{
			return 0x01;
		}

		FileOutputStream fos = null;
		OutputStreamWriter osw = null;

		int ret = -1;
		guisb.getHost();

		JFileChooser chooser = new JFileChooser();
		try
		{
			currentFile = new File(Global.fsArchiveViewedLast);
		}
		catch(Exception e)
		{
			currentFile = null;
		}

		// The suggested name is the file name with the instance in brackets, so "cfg" with
		// instance 2 gives "cfg[2]". It is placed in the chooser's directory or beside the last
		// viewed archive; when the saved path is a directory, that directory is suggested as is.
		if (currentFile == null)
		{
			currentFile = new File(chooser.getCurrentDirectory().getPath() + File.separatorChar + filename + "[" + instance + "]");
		}
		else if (currentFile.isFile())
		{
			currentFile = new File(currentFile.getParent() + File.separatorChar + filename + "[" + instance + "]");
		}

		chooser.setSelectedFile(currentFile);
		chooser.setDialogTitle(Util.formatMessage(ConsoleStr.FSArchiveViewer_SaveArchiveConfFileTitle, ""+instance, "\t"));

		// Open up a file dialog to allow user to
		// choose where to save the configuration file.
		int returnVal = chooser.showSaveDialog(parentFrame);

		// if user has selected a file to save to
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			selectedFile = chooser.getSelectedFile();

			try
			{
				fos = new FileOutputStream(selectedFile);
				osw = new OutputStreamWriter(fos);

				// The bridge is set into the configuration's existing bridge list before the whole
				// XML tree is written.
				XSANBridgeList xsbl;
				xsbl = guisb.xsc.getSANBridgeList();
				xsbl.setSANBridge(guisb.xsb);
				guisb.xsc.setSANBridgeList(xsbl);
				guisb.xsc.writeEntireXML(osw);

				osw.close();
				ret = 0;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				ret = IPStorError.getErrorCode(ex);
			}
			finally
			{
				try
				{
					// Closing the writer also closes the stream beneath it, so the stream is
					// closed directly only when no writer was made.
					if (osw != null) osw.close();
					else if (fos != null) fos.close();
				}
				catch (IOException e) { }
			}

		}

		return ret;
	}
}
