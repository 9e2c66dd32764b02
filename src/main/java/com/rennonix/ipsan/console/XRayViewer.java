/*
 * Lets the user open an X-ray archive, choose where to extract it (the system temp directory or a
 * directory they pick), and load it into the console tree. open collects the choices and runs
 * ProcessXRayFile under a TaskProcessDialog. That processor calls extractAndShow, which calls
 * addXRaySANBridge once per server configuration found, each adding a GuiSANBridge built from that
 * server's files. The fields xrayUtil and taskProcessDlg are set by open before the dialog runs
 * and are read by the later steps. The status goes into m_taskInfoList[0], which open reads to
 * choose the closing message.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.util.XRayUtil;
import com.rennonix.ipsan.console.widget.FSTextDisplayFrame;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.CompatibilityTable;
import com.rennonix.ipsan.xmlconfig.DNode;
import com.rennonix.ipsan.xmlconfig.DSANBridge;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridgeList;
import com.rennonix.ipsan.xmlconfig.XSANConfig;

import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class XRayViewer {

	Frame m_parentFrame = null;
	/**
	 * Task id handled by ProcessXRayFile; processTask reads m_taskInfoList at id minus one, so id
	 * 1 uses slot 0.
	 */
	static final int EXTRACT_SHOW = 1;

	/**
	 * Zero means success and every failure code is negative, which extractAndShow relies on to
	 * stop at the first failing server.
	 */
	static final int XRV_ERROR_NONE = 0;
	static final int XRV_ERROR_BAD_FILE = -1;
	static final int XRV_ERROR_MISSING_IPSTOR_CONF = -2;
	static final int XRV_ERROR_READING_IPSTOR_CONF = -3;
	static final int XRV_ERROR_ADDING_BRIDGE = -4;

	XRayUtil xrayUtil = null;
	TaskProcessDialog taskProcessDlg = null;

	/**
	 * The single task whose m_nStatus carries the result from processTask back to open.
	 */
	TaskInfo[] m_taskInfoList = { new TaskInfo(EXTRACT_SHOW, null, ConsoleStr.XRayViewer_ExtractingFiles_text) };

	public XRayViewer(Frame parentFrame) {
		m_parentFrame = parentFrame;
	}

	public void open() {
		File currentFile = null;
		File workingDir = null;
		File selectedFile = null;
		String[] serverNames = null;
		int returnVal;

		// With no archive viewed yet, the chooser starts from Global.xrayFilePath instead.
		if (Global.XRayViewedLast.length() == 0 && Global.xrayFilePath.length() != 0)
			Global.XRayViewedLast = Global.xrayFilePath;

		JFileChooser chooser = new JFileChooser();

		try {
			currentFile = new File(Global.XRayViewedLast);
		} catch (Exception e) {
			currentFile = null;
		}
		// If the last path is a file, the chooser starts in its parent directory (parent path plus
		// separator plus ".").
		if (currentFile != null)
			if (currentFile.isFile()) {
				currentFile = new File(currentFile.getParent() + File.separatorChar + ".");
			}
		chooser.setCurrentDirectory(currentFile);

		chooser.setSelectedFile(currentFile);

		chooser.setDialogTitle(ConsoleStr.XRayViewer_OpenXRayTitle);
		returnVal = chooser.showOpenDialog(m_parentFrame);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			selectedFile = chooser.getSelectedFile();
			Global.XRayViewedLast = selectedFile.getPath();
			xrayUtil = new XRayUtil(selectedFile);
			xrayUtil.setServerRPMPrefix(ConsoleStr.ServerRPMPrefix);
		} else
			return; // If did not select a file then return

		try {
			// The temporary file is created and deleted at once; only its parent path is used, to
			// learn the system temp directory.
			File file = File.createTempFile("rennonix" + System.currentTimeMillis(), "tmp", null);
			file.delete();
			int ret = JOptionPane.showOptionDialog(Global.findTopMostActiveWindow(),
					Util.formatMessage(ConsoleStr.XRayViewer_PromptExtractToTempDir_text, file.getParentFile().getCanonicalPath(), "\t"),
					ConsoleStr.XRayViewer_PromptExtractToTempDir_title, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null,
					null);

			// In a yes/no dialog, 1 is No. No or closing the dialog makes the user pick a
			// directory instead of the temp directory.
			if (ret == 1 || ret == JOptionPane.CLOSED_OPTION) {
				chooser.setCurrentDirectory(null);
				chooser.setSelectedFile(null);
				chooser.setDialogTitle(ConsoleStr.XRayViewer_SetXRayWorkDirectoryTitle);
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				returnVal = chooser.showOpenDialog(m_parentFrame);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					// Repeats until the chosen entry is an existing directory; cancelling any
					// chooser ends open without extracting.
					while (true) {
						if (chooser.getSelectedFile().isDirectory() && chooser.getSelectedFile().exists()) {
							Global.XRayViewerWorkingDirectory = chooser.getSelectedFile().getCanonicalPath();
							break;
						}
						JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(
								ConsoleStr.XRayViewer_XRV_ERROR_InvalidDirectoryChosen_text, chooser.getSelectedFile().getPath(), "\t"),
								ConsoleStr.ViewXRayLabel_text, JOptionPane.ERROR_MESSAGE);
						chooser.setDialogTitle(ConsoleStr.XRayViewer_SetXRayWorkDirectoryTitle);
						chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
						returnVal = chooser.showOpenDialog(m_parentFrame);
						if (returnVal != JFileChooser.APPROVE_OPTION) {
							return;
						}
					}
				} else {
					return;
				}
			} else if (ret == 0) {
				Global.XRayViewerWorkingDirectory = file.getParentFile().getCanonicalPath();
			} else {
				return;
			}
		} catch (IOException ioex) {
			Debug.out(0, "XRayViewer::open()", "Invalid working directory, IOException : " + ioex.getMessage());
			ioex.printStackTrace();
			return;
		}

		try {
			workingDir = new File(Global.XRayViewerWorkingDirectory);
		} catch (Exception e) {
			Debug.out(0, "XRayViewer::open()", "Invalid working directory: " + Global.XRayViewerWorkingDirectory);
			return;
		}

		// Extraction and bridge creation run through the task dialog, which calls processTask for
		// each entry in m_taskInfoList.
		ProcessXRayFile processXRay = new ProcessXRayFile(xrayUtil, workingDir);
		taskProcessDlg = new TaskProcessDialog(Global.frame, ConsoleStr.ViewXRayLabel_text + ": " + xrayUtil.getXRayFile().getName(), processXRay,
				m_taskInfoList, -1000);
		taskProcessDlg.show();
		// The message text and icon come from the status processTask stored in the only task
		// entry.
		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), processXRay.getErrorMessage(m_taskInfoList[0].m_nStatus),
				ConsoleStr.ViewXRayLabel_text + ": " + xrayUtil.getXRayFile().getName(),
				m_taskInfoList[0].m_nStatus != XRV_ERROR_NONE ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
		// On failure, the extracted files are shown in a text frame so they can still be read.
		if (m_taskInfoList[0].m_nStatus != XRV_ERROR_NONE)
			displayXRayFiles(xrayUtil);
	}

	/**
	 * Extraction failure returns XRV_ERROR_BAD_FILE right away. Otherwise the result is that of
	 * the last server added. The loop stops at the first negative result, so later servers are not
	 * added.
	 */
	public int extractAndShow(XRayUtil xrayUtil, File workingDir) {
		// If the archive lists no server configuration, this initial value is returned.
		int ret = XRV_ERROR_MISSING_IPSTOR_CONF;
		try {
			xrayUtil.extractXRayFiles(workingDir, taskProcessDlg);
		} catch (Exception ex) {
			Debug.out(0, "XRayViewer::open()", "Error while extracting XRay file: " + ex.toString());
			return XRV_ERROR_BAD_FILE;
		}

		// Create the xray sanbridge
		Enumeration enuServerConf = xrayUtil.enumerateServerConf();
		XRayUtil.ServerConf serverConf = null;
		Debug.out(2, "XRayViewer::open()", " create the xray sanbridge ");
		while (enuServerConf.hasMoreElements()) {
			serverConf = (XRayUtil.ServerConf) enuServerConf.nextElement();
			File rootFile = serverConf.getRootDir();

			// The node name tells servers from different sources apart: hostname "srv1" with root
			// directory "a" becomes "srv1 (a)". Without a root directory, the archive's file name
			// is used.
			if (rootFile == null) {
				serverConf.setNodename(serverConf.getHostname() + " (" + xrayUtil.getXRayFile().getName() + ")");
			} else {
				serverConf.setNodename(serverConf.getHostname() + " (" + rootFile.getName() + ")");
			}

			// Check the return value for (< 0)
			if ((ret = addXRaySANBridge(serverConf)) < 0)
				break;
		}
		return ret;
	}

	/**
	 * Builds a SANHost and a GuiSANBridge from the server's ipstor.conf and adds the bridge to the
	 * tree. It adds NAS data when a NAS config exists and merges dynamic data when ipstor.dat
	 * exists. It returns XRV_ERROR_NONE or a negative code.
	 */
	private int addXRaySANBridge(XRayUtil.ServerConf serverConf) {
		XSANConfig xsc = null;
		XSANBridge xsb = null;
		SANHost host = null;
		GuiSANBridge guisb = null;
		XSANBridgeList xsbl = null;

		// create a host based on server name, read the config and create
		// <sanbridge> node in GUI
		File fileIpstor_conf = serverConf.getIpstor_conf();
		File fileNas_conf = serverConf.getNas_conf();
		File fileIpstor_dat = serverConf.getIpstor_dat();
		if (fileIpstor_conf == null) {
			Debug.out(2, "XRayViewer::addXRaySANBridge()", "This XRay is missing the ipstor.conf file.");
			return XRayViewer.XRV_ERROR_MISSING_IPSTOR_CONF;
		}
		if (taskProcessDlg != null)
			taskProcessDlg.setDialogText(Util.formatMessage(ConsoleStr.XRayViewer_AddingStatus_text, serverConf.getNodename(), "\t"));

		FileReader fs = null;
		try {
			fs = new FileReader(fileIpstor_conf);
			Debug.out(2, "XRayViewer::addXRaySANBridge()", serverConf.getNodename());

			host = new SANHost(serverConf.getNodename());
			host.setHandle(1);
			// Create the GUI node
			guisb = new GuiSANBridge(host);

			guisb.m_bFromXray = true;
			int major = serverConf.getMajor();
			int minor = serverConf.getMinor();
			int build = serverConf.getBuild();

			// If any of the three version parts is unknown, all three are replaced by the
			// console's own version numbers, so the parse uses a single consistent version.
			if (major < 0 || minor < 0 || build < 0) {
				// Major, minor and build are unknown, will use default
				major = Integer.parseInt(ConsoleStr.MajorNumber);
				minor = Integer.parseInt(ConsoleStr.MinorNumber);
				build = Integer.parseInt(ConsoleStr.BuildNumber);
			}
			Debug.out(3, "XRayViewer", "Major: " + major + ", Minor: " + minor + ", Build: " + build);
			CompatibilityTable ct = new CompatibilityTable(major, minor, build);
			guisb.setCompatibilityTable(ct);
			// The compatibility table is passed to the parser along with the reader. A null result
			// returns here, and the finally block still closes the reader.
			if ((xsc = (XSANConfig) XNode.readInputStreamForXRay(fs, ct)) == null)
				return XRV_ERROR_ADDING_BRIDGE;

			try {
				// Set default options
				host.setISOPTIONS("0100200300400500600700800900a00b00c00d00e00f01001101201301401501601701801901a01b01e01f02102202302402502602702802902a02b02c02d12e02f0310320330340");
			} catch (Exception e) {
				host.resetOptions();
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			Debug.out(0, "XRayViewer::addXRaySANBridge()", "FileNotFoundException: " + fileIpstor_conf.getName());
			return XRayViewer.XRV_ERROR_READING_IPSTOR_CONF;
		} finally {
			if (fs != null) {
				try { fs.close(); } catch (IOException e) { }
			}
		}
		xsb = xsc.getSANBridge();
		if (xsb == null) {
			Debug.out(2, "XRayViewer::addXRaySANBridge()", "xsb is null: " + fileIpstor_conf.getName());
			return XRV_ERROR_ADDING_BRIDGE;
		}
		try {
			// The bridge gets an XSANBridgeList holding only its own bridge before its host fields
			// are filled from the parsed bridge.
			Global.isRemoteXML = false;
			guisb.xsb = xsb;
			GuiUtil.addBridgeTreeNode(guisb);
			xsbl = new XSANBridgeList();
			xsc.setSANBridgeList(xsbl);
			xsbl.setSANBridge(xsb);
			guisb.setSANConfig(xsc);
			guisb.getHost().setHasActiveConfVol(true);
			guisb.getHost().setNASEnabled(xsb.isNASEnabled());
			guisb.getHost().setHostIP(xsb.getIPAddr());
			guisb.getHost().setHostAlias(xsb.getIPAddr());
			guisb.getHost().setUsername(Global.username);
			// NAS XML is loaded only when the archive has a NAS config; otherwise null is passed.
			guisb.setSANBridge(xsb, fileNas_conf == null ? null : guisb.loadLocalNASXML(fileNas_conf.getPath()), null);
			guisb.initLocalNAS(xsb);
			guisb.getHost().m_status = 3;
			guisb.commit();
			guisb.m_xrayUtil = xrayUtil;
		} catch (Exception ex) {
			// The node is still selected on failure, since it may already have been added to the
			// tree.
			GuiUtil.setSelectionPath(guisb); // Select the tree nodePath
			Debug.out(0, "XRayViewer::addXRaySANBridge()", ex.toString());
			ex.printStackTrace();
			return XRV_ERROR_ADDING_BRIDGE;
		}
		GuiUtil.setSelectionPath(guisb); // Select the tree nodePath
		// Dynamic data is merged only after the bridge is committed and in the tree.
		if (fileIpstor_dat != null) {
			String dxml_path = fileIpstor_dat.getAbsolutePath();
			Debug.out(2, "XRayViewer::addXRaySANBridge()", "dxml path: " + dxml_path);
			DSANBridge dsb = DNode.parseDynamicData(dxml_path);
			guisb.mergeWithDynamicData_PreXMLDiff(dsb);
		}
		return XRayViewer.XRV_ERROR_NONE;
	}

	/**
	 * Does nothing when no extracted file list exists.
	 */
	private void displayXRayFiles(XRayUtil xrayUtil) {
		if (xrayUtil == null || xrayUtil.getXRayFiles() == null)
			return;
		FSTextDisplayFrame dlg = new FSTextDisplayFrame(xrayUtil.getXRayFile().getName());
		dlg.setFiles(xrayUtil.getXRayFiles(), xrayUtil.m_rootName);
		dlg.setSize(400, 300);
		dlg.show();
	}

	/**
	 * Task processor run by TaskProcessDialog. It uses the outer XRayViewer's fields, so it must
	 * be created by the viewer whose open set them.
	 */
	public class ProcessXRayFile implements ITaskProcessor {

		XRayUtil m_xrayArchive;
		File m_workingDir;

		public ProcessXRayFile(XRayUtil xrayUtil, File workingDir) {
			m_xrayArchive = xrayUtil;
			m_workingDir = workingDir;
		}

		public int processTask(TaskInfo currentTaskInfo) {
			int nStatus = 0;
			switch (currentTaskInfo.m_nTaskID) {
			case EXTRACT_SHOW:
				// The status is stored in the shared task list as well as returned, because open
				// reads it after the dialog closes. Any other task id returns 0.
				m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = extractAndShow(m_xrayArchive, m_workingDir);
				nStatus = m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
				break;
			}
			return nStatus;
		}

		public String getErrorMessage(int errorCode) {
			StringBuffer sb;
			String message = "";
			switch (errorCode) {
			case XRV_ERROR_BAD_FILE:
				message = ConsoleStr.XRayViewer_XRV_ERROR_BAD_FILE_text;
				break;
			case XRV_ERROR_MISSING_IPSTOR_CONF:
				message = ConsoleStr.XRayViewer_XRV_ERROR_MISSING_IPSTOR_CONF_text;
				break;
			case XRV_ERROR_READING_IPSTOR_CONF:
				message = ConsoleStr.XRayViewer_XRV_ERROR_READING_IPSTOR_CONF_text;
				break;
			case XRV_ERROR_ADDING_BRIDGE:
				message = ConsoleStr.XRayViewer_XRV_ERROR_ADDING_BRIDGE_text;
				break;
			// On success, lists every added node name separated by commas and ending in a period,
			// as in "srv1 (a), srv2 (b)."; with no servers it adds the "none" text instead.
			case XRV_ERROR_NONE:
				sb = new StringBuffer(ConsoleStr.XRayViewer_Success_text + " ");

				// Display names of servers added from xray
				int i = 0;
				Enumeration enuServerConf = m_xrayArchive.enumerateServerConf();
				XRayUtil.ServerConf serverConf = null;
				while (enuServerConf.hasMoreElements()) {
					serverConf = (XRayUtil.ServerConf) enuServerConf.nextElement();
					if (i > 0)
						sb.append(", ");
					sb.append(serverConf.getNodename());
					++i;
				}
				if (i == 0)
					sb.append(ConsoleStr.XRayViewer_None_text);
				sb.append(".");
				message = sb.toString();
				break;
			// Unknown codes give an empty message.
			default:
				message = "";
			}
			return message;
		}

	}

}
