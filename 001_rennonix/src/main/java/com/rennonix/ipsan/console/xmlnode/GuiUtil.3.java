package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.iface.IExportedTree;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSArchiveUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoArgs;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.NASKillArgs;
import com.rennonix.ipsan.rpc.SetConfigArgs;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.RangeList;
import com.rennonix.ipsan.xmlconfig.XDiff;
import com.rennonix.ipsan.xmlconfig.XIPAliasing;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.rpc.XDRStream;
import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

/**
 * Helpers for checking, saving and transacting server configurations, and
 * for locating logged-on bridges in the tree.
 */
public class GuiUtil {

	// Marks the physical devices backing the given virtual device as checked
	// or unchecked in the tree.
	private static final void setCheckedForPhysicalDev(XVirtualDev xvd,
			boolean isChecked) {
		// Stops at the first local data set without a umap segment, and at the first physical
		// device without a tree node. Devices after that point keep their previous checked state.
		if (xvd == null)
			return;
		GuiNode guiNode = (GuiNode) xvd.getSANBridge().getUserObject();
		if (guiNode == null)
			return;
		Enumeration enumLDS = xvd.enumDataSets();
		XPhysicalDev xpd = null;
		while (enumLDS.hasMoreElements()) {
			XLocalDataSet xlds = (XLocalDataSet) enumLDS.nextElement();
			// For a virtual device, the device behind the umap segment is marked as well as the
			// devices in each section.
			if (xvd.isVirtualDevice()) {
				XUmapSegment xus = xlds.getUmapSegment();
				if (xus == null)
					return;
				xpd = xvd.getSANBridge().getPhysicalDevByGuid(xus.getGuid());
				if (xpd != null) {
					GuiPhysicalDev guipd = getGuiPhysicalDev(xpd, guiNode);
					if (guipd != null) {
						guipd.setChecked(isChecked);
						Global.treeModel.nodeChanged(guipd);
					}
				}
			}
			Enumeration enumPDS = xlds.enumPDevSections();
			XPDevSection xpds = null;
			while (enumPDS.hasMoreElements()) {
				xpds = (XPDevSection) enumPDS.nextElement();
				xpd = xpds.getPhysicalDev();
				if (xpd == null)
					continue;
				GuiPhysicalDev guipd = getGuiPhysicalDev(xpd, guiNode);
				if (guipd == null)
					return;
				guipd.setChecked(isChecked);
				Global.treeModel.nodeChanged(guipd);
			}
		}
	}

	/**
	 * Codes 1 to 6 map to state labels; any other value gives an empty string.
	 */
	public static String getConfigStateString1(int configState) {
		if (configState == 1) {
			return XmlNodeStr.GuiUtil_ConfigState_New;
		} else if (configState == 2) {
			return XmlNodeStr.GuiUtil_ConfigState_Online;
		} else if (configState == 3) {
			return XmlNodeStr.GuiUtil_ConfigState_Disable;
		} else if (configState == 4) {
			return XmlNodeStr.GuiUtil_ConfigState_Offline;
		} else if (configState == 5) {
			return XmlNodeStr.GuiUtil_ConfigState_System;
		} else if (configState == 6) {
			return XmlNodeStr.GuiUtil_ConfigState_Reserved;
		} else {
			return "";
		}
	}

	public static void setExpandedState(DefaultMutableTreeNode treeNode,
			boolean expanded) {
		((IExportedTree) Global.tree).setExpandedState(getTreePath(treeNode),
				expanded);
	}


	public static boolean saveConfiguration(GuiNode guiNode) {
		return GuiUtil.saveServerConfiguration(guiNode) == 0;
	}

	public static int saveServerConfiguration(GuiNode guiNode) {
		return GuiUtil.saveServerConfiguration(guiNode, false, false, null,
				null);
	}

	/**
	 * Returns 1 when the node has no bridge, the beginTransaction code when it fails, 0 on
	 * success, or an error code from the save. The bridge is committed only on 0 and aborted
	 * otherwise, so a failed save drops the pending edits.
	 */
	public static int saveServerConfiguration(GuiNode guiNode,
			boolean requestTransaction, boolean bShowMessage,
			Component parentComponent, String strTitle) {
		int ret = -1;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
		if (guisb == null) {
			return 1;
		}

		// A transaction is opened only on request, and is closed below before the commit or abort.
		// A caller that already holds one passes false so it is not ended here.
		if (requestTransaction) {
			ret = guisb.beginTransaction(0, bShowMessage, parentComponent,
					strTitle);
			if (ret != 0)
				return ret;
		}

		SANHost sanHost = guisb.getHost();
		// In remote mode the XML goes to the server over RPC. Otherwise it is written to a local
		// file named after the host name.
		if (Global.isRemoteXML) {
			((IConsoleFrame) Global.frame).setBusy(true);
			try {
				String xml = GuiUtil.getEntireXML(guisb);
				// A null XML is routed through the catch so that the busy cursor is still cleared
				// and an error code is returned.
				if (xml == null)
					throw new Exception();
				SetConfigArgs args = new SetConfigArgs(sanHost.getHandle(),
						0, xml.getBytes());
				ret = sanHost.getRPCServer().SANConsoleRPCSetConfig_1(args);
			} catch (Exception e) {
				ret = IPStorError.getErrorCode(e);
			}
			((IConsoleFrame) Global.frame).setBusy(false);
		} else {
			try {
				FileOutputStream fos = new FileOutputStream(sanHost
						.getHostname());
				OutputStreamWriter osw = new OutputStreamWriter(fos);
				guisb.xsc.writeEntireXML(osw);
				osw.close();
				ret = 0;
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		}

		if (requestTransaction) {
			guisb.endTransaction();
		}

		if (ret != 0) {
			guisb.abort();
		} else {
			guisb.commit();
		}

		return ret;
	}

	/**
	 * Used only for local files. Remote mode returns -1, and a missing bridge or NAS config
	 * returns 1. The file name is the host name plus ".nas".
	 */
	public static int saveLocalNASConfiguration(GuiNode guiNode) {
		if (Global.isRemoteXML) {
			return -1;
		}
		int ret = -1;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
		if (guisb == null || guisb.getNASConfig() == null) {
			return 1;
		}

		SANHost sanHost = guisb.getHost();
		try {
			FileOutputStream fos = new FileOutputStream(sanHost.getHostname()
					+ ".nas");
			OutputStreamWriter osw = new OutputStreamWriter(fos);
			guisb.getNASConfig().writeEntireXML(osw);
			osw.close();
			ret = 0;
		} catch (Exception ex) {
			ret = IPStorError.getErrorCode(ex);
		}
		return ret;
	}

	public static XSANBridge findLoggedOnBridge(String bridgeName) {
		return GuiUtil.findLoggedOnBridge(bridgeName, true);
	}

	public static XSANBridge findLoggedOnBridge(String bridgeName,
			boolean checkWriteAccess) {
		return GuiUtil.findLoggedOnBridge(bridgeName, checkWriteAccess, false);
	}

	private static boolean isSameName(GuiSANBridge guisb, String serverName, boolean bCheckAllNames) {
		// The bridge name is always compared. Host name, alias, IP and the aliased IP addresses
		// count only when bCheckAllNames is set.
		if (guisb.xsb != null && guisb.xsb.getName().equals(serverName)) {
			return true;
		}
		if (!bCheckAllNames)
			return false;
		if (guisb.getHostname() != null && guisb.getHostname().equals(serverName)) {
			return true;
		}
		if (guisb.getHostAlias() != null && guisb.getHostAlias().equals(serverName)) {
			return true;
		}
		if (guisb.getHostIP() != null && guisb.getHostIP().equals(serverName)) {
			return true;
		}
		// The IP-aliasing lookup runs only for strings that parse as an IP address.
		if (!IPTextField.isValidIP(serverName)) {
			return false;
		}
		if (guisb.xsb == null) {
			return false;
		}
		XProperties props = guisb.xsb.getProperties();
		if (props != null) {
			XIPAliasing xipa = props.getIPAliasing();
			if (xipa != null && xipa.findIPAddress(serverName) != null) {
				return true;
			}
		}
		return false;
	}

	public static XSANBridge findLoggedOnBridge(String bridgeName,
			boolean checkWriteAccess, boolean bCheckAllNames) {
		if (bridgeName == null || bridgeName.length() == 0)
			return null;
		GuiNode rootNode = (GuiNode) Global.treeModel.getRoot();
		XSANBridge ret = findLoggedOnBridgeByNode(rootNode, bridgeName,
				checkWriteAccess, bCheckAllNames);
		return ret;
	}

	/**
	 * Depth-first over the tree, descending into groups, and the first match in child order wins.
	 * The bridge is bound to its tree node before the login checks, even if it is then skipped.
	 */
	private static XSANBridge findLoggedOnBridgeByNode(GuiNode thisNode,
			String bridgeName, boolean checkWriteAccess, boolean bCheckAllNames) {
		GuiNode guiNode;
		GuiSANBridge guisb;
		for (Enumeration enumChildren = thisNode.children(); enumChildren
				.hasMoreElements();) {
			guiNode = (GuiNode) enumChildren.nextElement();
			if (guiNode instanceof GuiSANBridge) {
				guisb = (GuiSANBridge) guiNode;
				if (guisb.xsb == null) {
					continue;
				}
				if (!isSameName(guisb, bridgeName, bCheckAllNames)) {
					continue;
				}
				guisb.xsb.setUserObject(guisb);
				// In remote mode a match counts only if its host is logged in, and also has write
				// access when checkWriteAccess is set. Otherwise the first matching bridge is
				// returned.
				if (Global.isRemoteXML) {
					if (!guisb.getHost().isLoggedIn()) {
						continue;
					}
					if (checkWriteAccess) {
						if (!guisb.getHost().getHasWriteAccess()) {
							continue;
						}
						return guisb.xsb;
					} else {
						return guisb.xsb;
					}
				} else {
					if (guisb.xsb != null) {
						return guisb.xsb;
					} else {
						continue;
					}
				}
			} else if (guiNode instanceof GuiGroup) {
				XSANBridge xsb = findLoggedOnBridgeByNode(guiNode, bridgeName,
						checkWriteAccess, bCheckAllNames);
				if (xsb != null) {
					return xsb;
				}
			}
		}
		return null;
	}

	public static Vector getLoggedOnBridgeList() {
		return getLoggedOnBridgeList(false);
	}

	/**
	 * Only direct children of the root are scanned, so bridges inside groups are never listed.
	 * With bCheckFreeSpace set, a bridge is listed only if its free physical-device list is
	 * non-empty.
	 */
	public static Vector getLoggedOnBridgeList(boolean bCheckFreeSpace) {
		Vector bridgeList = new Vector();

		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) Global.treeModel
				.getRoot();
		DefaultMutableTreeNode node = null;
		TreeModel model = Global.treeModel;
		GuiNode guiNode = null;
		GuiSANBridge guisb = null;

		RangeList pdList;
		int count = rootNode.getChildCount();

		for (int i = 0; i < count; i++) {
			node = (DefaultMutableTreeNode) model.getChild(rootNode, i);
			guiNode = (GuiNode) node;
			if (guiNode instanceof GuiSANBridge) {
				guisb = (GuiSANBridge) guiNode;
				if (guisb.xsb != null) {
					guisb.xsb.setUserObject(guisb);
				}
				if (Global.isRemoteXML) {
					if (guisb.getHost().isLoggedIn()
							&& guisb.getHost().hasWriteAccess()) {
						if (bCheckFreeSpace) {
							if (guisb.xsb != null) {
								pdList = guisb.xsb.getPhysicalDevFreeList();
								if (pdList != null && pdList.size() > 0) {
									bridgeList.addElement(guisb.xsb);
								}
							}
						} else {
							bridgeList.addElement(guisb.xsb);
						}
					}
				} else {
					if (guisb.xsb != null) {
						if (bCheckFreeSpace) {
							pdList = guisb.xsb.getPhysicalDevFreeList();
							if (pdList != null && pdList.size() > 0) {
								bridgeList.addElement(guisb.xsb);
							}
						} else {
							bridgeList.addElement(guisb.xsb);
						}
					}
				}
			}
		}

		return bridgeList;

	}

	/**
	 * Leaves out the primary server itself and any bridge that is already a failover primary or
	 * secondary.
	 */
	public static Vector getLoggedOnBridgeListForFailover(String primaryServer) {
		Vector bridgeList = new Vector();

		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) Global.treeModel
				.getRoot();
		DefaultMutableTreeNode node = null;
		TreeModel model = Global.treeModel;
		GuiNode guiNode = null;
		GuiSANBridge guisb = null;

		int count = rootNode.getChildCount();

		for (int i = 0; i < count; i++) {
			node = (DefaultMutableTreeNode) model.getChild(rootNode, i);
			guiNode = (GuiNode) node;
			if (guiNode instanceof GuiSANBridge) {
				guisb = (GuiSANBridge) guiNode;
				if (guisb.xsb != null) {
					guisb.xsb.setUserObject(guisb);
				}
				if (Global.isRemoteXML) {
					if (guisb.getHost().isLoggedIn()
							&& guisb.getHost().hasWriteAccess()) {
						if (guisb.xsb.getName().equals(primaryServer))
							continue;
						if (guisb.xsb.getFailoverPrimary() != null
								|| guisb.xsb.getFailoverSecondary() != null) {
							continue;
						}
						bridgeList.addElement(guisb.xsb);
					}
				} else {
					if (guisb.xsb != null
							&& !guisb.xsb.getName().equals(primaryServer)
							&& guisb.xsb.getFailoverPrimary() == null
							&& guisb.xsb.getFailoverSecondary() == null) {
						bridgeList.addElement(guisb.xsb);
					}
				}
			}
		}

		return bridgeList;

	}
	
	/**
	 * Matches by object identity, not by name, and only among direct children of the root.
	 */
	public static SANHost getSANHost(XSANBridge sanBridge) {
		if (sanBridge == null)
			return null;
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) Global.treeModel
				.getRoot();
		DefaultMutableTreeNode node = null;
		TreeModel model = Global.treeModel;
		GuiNode guiNode = null;
		GuiSANBridge guisb = null;

		int count = rootNode.getChildCount();

		for (int i = 0; i < count; i++) {
			node = (DefaultMutableTreeNode) model.getChild(rootNode, i);
			guiNode = (GuiNode) node;
			if (guiNode instanceof GuiSANBridge) {
				guisb = (GuiSANBridge) guiNode;
				if (guisb.getSANBridge() != null
						&& guisb.getSANBridge() == sanBridge) {
					return guisb.getHost();
				}
			}
		}

		return null;
	}

	public static boolean checkSANHostStatus(XSANBridge sanBridge,
			Component parentComponent, String strTitle) {
		SANHost sanHost = getSANHost(sanBridge);
		if (sanHost == null) {
			if (parentComponent != null) {
				JOptionPane.showMessageDialog(parentComponent,
						CommonStr.IPStorServer_not_connected_text, strTitle,
						JOptionPane.ERROR_MESSAGE);
			}
			return false;
		}
		// The host must be both up and writable. An error dialog is shown only when a parent
		// component is given.
		if (sanHost.isServerUp() && sanHost.hasWriteAccess())
			return true;
		if (parentComponent != null) {
			JOptionPane.showMessageDialog(parentComponent, sanHost
					.getStatusString(), strTitle, JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}

	public static void setChecked(GuiNASDevice guind, boolean isChecked) {
		// Mark the underlying physical devices as checked or unchecked.
		XVirtualDev xvd = guind.xvd;
		Enumeration enumLDS = xvd.enumDataSets();
		XLocalDataSet xlds = null;
		Enumeration enumPDS;
		XPDevSection xpds = null;
		XPhysicalDev xpd = null;

		GuiPhysicalDev guipd = null;

		while (enumLDS.hasMoreElements()) {
			xlds = (XLocalDataSet) enumLDS.nextElement();

			enumPDS = xlds.enumPDevSections();
			while (enumPDS.hasMoreElements()) {
				xpds = (XPDevSection) enumPDS.nextElement();
				xpd = xpds.getPhysicalDev();

				// The first physical device without a tree node ends the whole walk, not just the
				// current data set.
				guipd = getGuiPhysicalDev(xpd, guind);
				if (guipd == null)
					return;
				guipd.setChecked(isChecked);

				GuiUtil.getTreePath(guipd);
				Global.treeModel.nodeChanged(guipd);
			}
		}
	}

	/**
	 * Each element must be a Vector holding a String at index 1. The elements are sorted
	 * case-insensitively and the same Vector is refilled in place and returned. Arrays.sort on
	 * objects is stable, so names that compare equal keep their order. Null or single-element
	 * input comes back unchanged.
	 */
	public static Vector sortVectorByBarcode(Vector vector) {
		if (vector == null || vector.size() < 2)
			return vector;

		int i = 0;
		Object arrayContent[] = vector.toArray();
		if (arrayContent == null)
			return vector;

		Arrays.sort(arrayContent, new Comparator() {
			public int compare(Object obj1, Object obj2) {
				Vector detail1 = (Vector) obj1;
				Vector detail2 = (Vector) obj2;

				String name1 = (String) detail1.elementAt(1);
				String name2 = (String) detail2.elementAt(1);

				return name1.compareToIgnoreCase(name2);
			}
		});

		vector.clear();
		for (i = 0; i < arrayContent.length; i++) {
			vector.add(arrayContent[i]);
		}
		return vector;
	}

	/**
	 * Encodes the difference between the bridge and its cloned copy as one XDR record. Any
	 * exception, or a stream of at most four bytes, falls back to the full XML text.
	 */
	public static String _getXMLDiff(GuiSANBridge guisb) {
		XSANBridge xsbCloned = guisb.xsb.getClonedSANBridge();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			XMLNode xmlDiff = XDiff.newXMLNodeArray();
			XDiff.xdDiffXSANBridge(guisb.xsb, xsbCloned, xmlDiff);

			Vector vec = new Vector();
			FSArchiveUtil.getDiffInfo(xmlDiff, vec);
            for (int i = 0; i < vec.size(); i++) {
                Debug.out(3L, "GuiUtl", (String) vec.elementAt(i));
            }
			
			// One leading byte of value 2 is written before the XDR record.
			baos.write(2);
			XDRStream xdrs = new XDRStream(null, baos, 32000);
			xmlDiff.subNode[0].xdr_encode(xdrs);
			xdrs.xdrrec_endofrecord(true);
		} catch (Exception e) {
	        Debug.out(2L, "GuiUtl", "getDiffXML exception ");
			e.printStackTrace();
			return _getEntireXML(guisb);
		}

		if (baos.size() <= 4)
			return _getEntireXML(guisb);

		return baos.toString();
	}

    /**
     * Get XML's string of the SANBridge
     * 
     * @param guisb
     * @return the string of the XML
     */
	public static String getEntireXML(GuiSANBridge guisb) {
		return getEntireXML(guisb, true);
	}

    /**
     * Get XML's string of the SANBridge with 'increment instance number'
     * option
     * 
     * @param guisb GuiSANBridge
     * @param isChanged Is instance number increased
     * @return the XML's string
     */
	public static String getEntireXML(GuiSANBridge guisb, boolean isChanged){
        Debug.out(2L, "GuiUtl", "getEntireXML(enter)", -77);
    	
		// The instance number is raised before serializing, so the text carries the new number.
		// Pass false to resend without bumping it.
		if (isChanged) {
			((XSANBridge) guisb.getXNode()).incrementInstance();
		}
		
		String s = null;
		if (Global.sendXMLDiff)
			s = _getXMLDiff(guisb);
		else 
			s = _getEntireXML(guisb);

		// A null result is only logged with a stack trace and is still returned. Callers must
		// check for null.
		if (s == null) {
            Debug.out(0L, "GuiUtl", "Failed in retrieving XML file.");
			try {
				throw new Exception();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        Debug.out(2L, "GuiUtl", "getEntireXML(leave)", 77);
		return s;
	}

	private static String _getEntireXML(GuiSANBridge guisb) {
		StringWriter sw = new StringWriter();
		try {
			guisb.xsb.writeEntireXML(sw);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return sw.toString();
	}

	public static byte[] getEntireNASXML(GuiSANBridge guisb) {
		return getEntireNASXML(guisb, true);
	}

	/**
	 * Get entire NAS XML bytes from GUI SAN bridge.
	 * 
	 * @param guisb
	 * @param incrementInstCount
	 * @return the NAS XML bytes
	 */
	public static byte[] getEntireNASXML(GuiSANBridge guisb,
			boolean incrementInstCount) {
		StringWriter sw = new StringWriter();
		NNASConfig nnc = guisb.getNASConfig();
		// The instance count is raised before writing, so the output carries the new count.
		if (incrementInstCount) {
			nnc.incrementInstance();
		}
		nnc.writeEntireXML(sw);

		String nasxml = sw.toString();

		byte result[] = null;
		// UTF-8 is used only with i18n support. If encoding is off or yields null, the platform
		// default charset is used.
		if (Global.i18nSupported) {
			result = Util.UTF8Encoding(nasxml);
		}
		if (result == null)
			return nasxml.getBytes();
		return result;
	}

	/**
	 * Returns -1 when the node or its bridge is missing. Otherwise it returns the bridge's code,
	 * and shows a dialog on failure only when asked to.
	 */
	public static int beginTransaction(GuiNode guiNode, int timeout,
			boolean showMessage, String strTitle) {
		if (guiNode != null) {
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
			if (guisb != null) {
				int ret = guisb.beginTransaction(timeout);
				if (ret != 0 && showMessage) {
					JOptionPane.showMessageDialog(Global
							.findTopMostActiveWindow(),
							CommonStr.BeginTransactionFailed_text, strTitle,
							JOptionPane.ERROR_MESSAGE);
				}
				return ret;
			}
		}
		return -1;
	}

	public static int endTransaction(GuiNode guiNode) {
		if (guiNode != null) {
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
			if (guisb != null) {
				return guisb.endTransaction();
			}
		}
		return -1;
	}

	/**
	 * An empty or null pid list returns 0 without calling the server.
	 */
	public static int killNASConnection(GuiNode guiNode, int[] pid) {
		if (pid == null || pid.length == 0)
			return 0;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
		// A transaction is opened only if none is active, and the finally block closes only the
		// one opened here. A failed begin returns -1.
		boolean requestTransaction = (guisb.isInTransaction() == false);
		int ret = 0;
		if (requestTransaction) {
			ret = guisb.beginTransaction(0, true, Global
					.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
			if (ret != 0)
				return -1;
		}
		SANHost sanHost = (SANHost) guisb.getSANHost();

		NASKillArgs killArgs = new NASKillArgs(sanHost.getHandle(), pid);
		int nRet = 0;
		try {
			nRet = sanHost.getRPCServer().NASConsoleRPCKill_1(killArgs);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (requestTransaction) {
				guisb.endTransaction();
			}
		}
		return nRet;
	}

	/**
	 * Returns null outside remote mode, when the server reports a non-zero msgCode, or when the
	 * call throws.
	 */
	public static GetTimeMarkInfoRes getTimeMarkInfoResByVid(GuiSANBridge guisb,
			int vid) {
		if (!Global.isRemoteXML) {
			return null;
		}

		int ret = -1;
		SANHost sanHost = guisb.getHost();
		GetTimeMarkInfoRes gtmi = null;
		GetTimeMarkInfoArgs gtmarg = new GetTimeMarkInfoArgs(sanHost.getHandle(),
				vid);
		try {
			gtmi = sanHost.getRPCServer().SANConsoleRPCGetTimeMarkInfo_1(gtmarg);
			if (gtmi.msgCode != 0) {
				gtmi = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return gtmi;
	}
}
