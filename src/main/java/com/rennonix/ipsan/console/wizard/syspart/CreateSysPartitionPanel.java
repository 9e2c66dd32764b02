/*
 * Wizard page that sums up the selected physical device and, when the user presses Finish, sets up
 * the system data partition on it. init and refreshData read the shared SystemPartitionDataSource
 * held by the controller. That data source carries the chosen mode (create new, use existing or
 * import foreign), the selected device, the partition size and the reinitialize flag. goNext
 * dispatches to one do-method per mode. Each opens a transaction on the GuiSANBridge, records the
 * device GUID in the data source, sends one RPC with the transaction handle, the GUID and the
 * whole XML configuration, and reports success or error back through the data source.
 */
package com.rennonix.ipsan.console.wizard.syspart;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.ConfirmDialog;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.ActivateConfVolArgs;
import com.rennonix.ipsan.rpc.CreateConfVolArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.IPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XConfPartition;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class CreateSysPartitionPanel extends ActionPanel {
	JTextArea txtPartitionInfo = new JTextArea();
	JLabel lblClickNext = new JLabel();

	/**
	 * Set in init from the controller. Every later method dereferences it, so init must run before
	 * refreshData, goBack, goNext or getPartitionInfo.
	 */
	SystemPartitionDataSource m_systemPartitionDataSource = null;
	JTextArea txtWarning = new JTextArea();

	public CreateSysPartitionPanel() {
		GridBagLayout gbl = new GridBagLayout();
		JPanel panelContainer = new JPanel();
		setLayout(new BorderLayout());
		setVisible(false);
		panelContainer.setLayout(gbl);
		add(panelContainer, BorderLayout.CENTER);
		panelContainer.setBorder(BorderFactory.createEtchedBorder());

		txtPartitionInfo.setForeground(getInstructionColor());
		txtPartitionInfo.setFont(getInfoFont());
		txtPartitionInfo.setEditable(false);
		txtPartitionInfo.setOpaque(false);
		txtPartitionInfo.setLineWrap(true);
		txtPartitionInfo.setWrapStyleWord(true);

		// Row 0 gets all spare width and height (weights 1.0), so the info text grows with the
		// panel while the warning in row 1 keeps its natural height.
		GBUtil.addControl(
			panelContainer,
			gbl,
			txtPartitionInfo,
			0,
			0,
			1,
			1,
			1.0,
			1.0,
			GridBagConstraints.NORTH,
			GridBagConstraints.HORIZONTAL,
			new Insets(6, 20, 6, 20));

		txtWarning.setOpaque(false);
		txtWarning.setEditable(false);
		txtWarning.setLineWrap(true);
		txtWarning.setWrapStyleWord(true);

		txtWarning.setForeground(ConsoleFontTable.getFontColor());

		GBUtil.addControl(
			panelContainer,
			gbl,
			txtWarning,
			0,
			1,
			1,
			1,
			0.0,
			0.0,
			GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL,
			new Insets(6, 20, 6, 20));
	}

	public boolean hasHeader() { return true; }

	public String getHeading() { return ConfVolStr.AddConfVol_head; }

	public String getSubHeading() { return ConfVolStr.CreateConfVol_subHead; }

	public String getIconName() { return "CreateSnapcopySetup.gif"; }

	public void init(WizardController theController) {
		super.init(theController);
		// The cast requires the controller's data source to be a SystemPartitionDataSource; any
		// other type throws ClassCastException here.
		m_systemPartitionDataSource = (SystemPartitionDataSource) m_controller.getDataSource();
		txtPartitionInfo.setText(getPartitionInfo());
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		// Both texts are rebuilt on every visit, forward or back, because earlier pages may have
		// changed the device, the mode or the reinitialize flag. The mode checks run in order and
		// the first match wins; with no mode set, the warning is cleared.
		txtPartitionInfo.setText(getPartitionInfo());
		if (m_systemPartitionDataSource.isCreateNew()) {
			txtWarning.setText(ConfVolStr.CreateNewNeedRestart_msg);
		} else if (m_systemPartitionDataSource.isUseExist()) {
			txtWarning.setText(ConfVolStr.UseExistNeedRestart_msg);
		} else if (m_systemPartitionDataSource.isImportForeign()) {
			txtWarning.setText(ConfVolStr.ImportForeignNeedRestart_msg);
		} else {
			txtWarning.setText("");
		}
	}

	public String getName() { return "CreateSysPartitionPanel"; }

	/**
	 * Returns to the page the mode came from: the new-device page when creating, and the
	 * used-device page otherwise, for use existing and import foreign alike.
	 */
	public String goBack() {
		if (m_systemPartitionDataSource.isCreateNew())
			return "SelNewPhysicalDevPanel";
		else
			return "SelUsedPhysicalDevPanel";
	}

	/**
	 * The three checks are independent ifs, so every mode the data source reports as set runs its
	 * action, in the order create, use, import. The empty string is returned whatever the outcome;
	 * success or failure is left in the data source.
	 */
	public String goNext() {
		if (m_systemPartitionDataSource.isCreateNew()) {
			doCreateNewConfVol();
		}
		if (m_systemPartitionDataSource.isUseExist()) {
			doUseExistConfVol();
		}
		if (m_systemPartitionDataSource.isImportForeign()) {
			doImportForeignConfVol();
		}
		return "";
	}

	class CreateNewConfVolThread extends Thread {
		public CreateNewConfVolThread() {
		}
		public void run() {
			XPhysicalDev xpd = m_systemPartitionDataSource.getSelectedPhysicalDev();
			GuiSANBridge guisb = m_systemPartitionDataSource.getGuiSANBridge();
			int ret =
				guisb.beginTransaction(
					0,
					true,
					Global.frame,
					ConfVolStr.SetUpConfVolDialog_title);
			if (ret != 0)
				return;

			m_systemPartitionDataSource.setSystemPartitionGuid(xpd.getGuid()); // use guid in string format
			xpd.setOwner(m_systemPartitionDataSource.getSANBridgeName());
			xpd.setCategory(1);

			try {
				CreateConfVolArgs arg =
					new CreateConfVolArgs(
						guisb.getHandle(),
						xpd.getGuid().getBytes(),
						m_systemPartitionDataSource.getPartitionSize(),
						GuiUtil.getEntireXML(guisb).getBytes());

				SANConsoleRPC sanRPC = (SANConsoleRPC) guisb.getRPCServer();
				sanRPC.SANConsoleRPCCreateConfVol_1(arg);

				m_systemPartitionDataSource.setActionSucceed();
			} catch (Exception e) {
				guisb.abort();
				guisb.endTransaction();
				e.printStackTrace();
				m_systemPartitionDataSource.setActionError();
				new ErrorMessageDialog(Global.frame, ConfVolStr.SetUpConfVolDialog_title, e);
			}
		}
	}

	private void doCreateNewConfVol() {
		// Creating a new partition needs explicit confirmation. Cancelling returns before any
		// transaction is begun or the device is changed.
		ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, XmlNodeStr.DiskPreparation_Virtualize_Confirmation_text);
		confirmDialog.show();
		if (!confirmDialog.isOKClicked())
		{
			return;
		}

		XPhysicalDev xpd = m_systemPartitionDataSource.getSelectedPhysicalDev();
		GuiSANBridge guisb = m_systemPartitionDataSource.getGuiSANBridge();
		// A non-zero result from beginTransaction stops here, before the GUID is recorded or the
		// device is modified.
		int ret = guisb.beginTransaction(0, true, Global.frame, ConfVolStr.SetUpConfVolDialog_title);
		if (ret != 0)
			return;

		m_systemPartitionDataSource.setSystemPartitionGuid(xpd.getGuid()); // use guid in string format

		// Owner and category are set on the device before GuiUtil.getEntireXML builds the
		// configuration bytes sent below.
		xpd.setOwner(m_systemPartitionDataSource.getSANBridgeName());
		xpd.setCategory(1);

		try {
			CreateConfVolArgs arg = new CreateConfVolArgs(guisb.getHandle(), xpd.getGuid().getBytes(), m_systemPartitionDataSource.getPartitionSize(), GuiUtil.getEntireXML(guisb).getBytes());
			SANConsoleRPC sanRPC = (SANConsoleRPC) guisb.getRPCServer();
			sanRPC.SANConsoleRPCCreateConfVol_1(arg);
			m_systemPartitionDataSource.setActionSucceed();
		} catch (Exception e) {
			// On any failure the transaction is aborted and then ended, the data source is marked
			// failed, and the exception is shown in a dialog. The exception is not rethrown.
			guisb.abort();
			guisb.endTransaction();
			e.printStackTrace();
			m_systemPartitionDataSource.setActionError();
			new ErrorMessageDialog(Global.frame, ConfVolStr.SetUpConfVolDialog_title, e);
		}
	}

	class ActivateExistedConfVolThread extends Thread {
		public ActivateExistedConfVolThread() {
		}
		public void run() {
			XPhysicalDev xpd = m_systemPartitionDataSource.getSelectedPhysicalDev();
			GuiSANBridge guisb = m_systemPartitionDataSource.getGuiSANBridge();
			int useDiskData;
			if (m_systemPartitionDataSource.getReinitialize())
				useDiskData = 0;
			else
				useDiskData = 1;
			int ret =
				guisb.beginTransaction(
					0,
					true,
					Global.frame,
					ConfVolStr.SetUpConfVolDialog_title);
			if (ret != 0)
				return;

			String guid = xpd.getGuid();
			m_systemPartitionDataSource.setSystemPartitionGuid(guid); // use guid in string format
			try {
				ActivateConfVolArgs arg =
					new ActivateConfVolArgs(
						guisb.getHandle(),
						useDiskData,
						guid.getBytes(),
						GuiUtil.getEntireXML(guisb).getBytes());
				SANConsoleRPC sanRPC = (SANConsoleRPC) guisb.getRPCServer();
				ret = sanRPC.SANConsoleRPCActivateConfVol_1(arg);
				m_systemPartitionDataSource.setActionSucceed();
			} catch (Exception e) {
				e.printStackTrace();
				guisb.abort();
				guisb.endTransaction();
				m_systemPartitionDataSource.setActionError();
				new ErrorMessageDialog(Global.frame, ConfVolStr.SetUpConfVolDialog_title, e);
			}
		}
	}

	private void doUseExistConfVol() {
		XPhysicalDev xpd = m_systemPartitionDataSource.getSelectedPhysicalDev();
		GuiSANBridge guisb = m_systemPartitionDataSource.getGuiSANBridge();
		int useDiskData;

		// useDiskData is 0 when the user asked to reinitialize and 1 otherwise. For example,
		// getReinitialize() returning true sends 0 in the activate request.
		if (m_systemPartitionDataSource.getReinitialize()) {
			useDiskData = 0;
		} else {
			useDiskData = 1;
		}
		int ret = guisb.beginTransaction(0, true, Global.frame, ConfVolStr.SetUpConfVolDialog_title);
		if (ret != 0)
			return;

		String guid = xpd.getGuid();
		m_systemPartitionDataSource.setSystemPartitionGuid(guid); 

		try {
			System.out.println("useDiskData = " + useDiskData);
			// Unlike creation, activation passes no partition size; the existing partition is
			// identified by the bytes of the device's GUID string.
			ActivateConfVolArgs arg = new ActivateConfVolArgs(guisb.getHandle(), useDiskData, guid.getBytes(), GuiUtil.getEntireXML(guisb).getBytes());

			SANConsoleRPC sanRPC = (SANConsoleRPC) guisb.getRPCServer();
			ret = sanRPC.SANConsoleRPCActivateConfVol_1(arg);
			m_systemPartitionDataSource.setActionSucceed();
		} catch (Exception e) {
			e.printStackTrace();
			guisb.abort();
			guisb.endTransaction();
			m_systemPartitionDataSource.setActionError();
			new ErrorMessageDialog(Global.frame, ConfVolStr.SetUpConfVolDialog_title, e);
		}
	}

	private void doImportForeignConfVol() {
		XPhysicalDev xpd = m_systemPartitionDataSource.getSelectedPhysicalDev();
		GuiSANBridge guisb = m_systemPartitionDataSource.getGuiSANBridge();
		int useDiskData;
		if (m_systemPartitionDataSource.getReinitialize())
			useDiskData = 0;
		else
			useDiskData = 1;

		// A foreign device is claimed through its attached IPhysicalDev, when there is one, before
		// the transaction starts, so the claim happens even if beginTransaction then returns
		// non-zero.
		IPhysicalDev ipd = (IPhysicalDev)xpd.getUserObject();
		if (ipd != null) ipd.claimPhysicalDevice();

		int ret = guisb.beginTransaction(0, true, Global.frame, ConfVolStr.SetUpConfVolDialog_title);
		// Any non-zero result stops the import.
		if (ret != 0)
			return;

		String guid = xpd.getGuid();
		m_systemPartitionDataSource.setSystemPartitionGuid(guid); // use guid in string
		try {
			// Import sends the same activate RPC as use-existing; only the device claim before the
			// transaction differs.
			ActivateConfVolArgs arg = new ActivateConfVolArgs(guisb.getHandle(), useDiskData, guid.getBytes(), GuiUtil.getEntireXML(guisb).getBytes());
			SANConsoleRPC sanRPC = (SANConsoleRPC) guisb.getRPCServer();
			ret = sanRPC.SANConsoleRPCActivateConfVol_1(arg);

			m_systemPartitionDataSource.setActionSucceed();
		} catch (Exception e) {
			guisb.abort();
			guisb.endTransaction();
			e.printStackTrace();
			m_systemPartitionDataSource.setActionError();
			new ErrorMessageDialog(Global.frame, ConfVolStr.SetUpConfVolDialog_title, e);
		}
	}

	/**
	 * Finds the selected device again among the SAN bridge's current physical devices by exact
	 * GUID match, and returns an empty string when it is not there. Otherwise it builds a
	 * multi-line summary of the device name, SCSI address, size and partition details.
	 */
	public String getPartitionInfo() {
		String sysPartitionGUID = null;
		String partitionInfo = new String();

		XPhysicalDev xPDev = null;
		boolean bPDExist = false;
		// look up the selected device among the physical devices
		Enumeration enumPD = m_systemPartitionDataSource.getSANBridge().enumPhysicalDevs();
		sysPartitionGUID = m_systemPartitionDataSource.getSelectedPhysicalDev().getGuid();
		while (enumPD.hasMoreElements()) {
			xPDev = (XPhysicalDev) enumPD.nextElement();
			if (xPDev.getGuid().compareTo(sysPartitionGUID) == 0) {
				bPDExist = true;
				break;
			}
		}
		if (bPDExist == false) return "";
		
		partitionInfo = "The following is device information:\n\n";
		partitionInfo += "Device Name:  " + xPDev.getName() + "\n";
		XSCSIAddress xsa = xPDev.getSCSIAddress();
		// Formatted as adapter:channel:ID:LUN, for example 0:0:3:0.
		String scsi =
			xsa.getAdapter() + ":" + xsa.getChannel() + ":" + xsa.getID() + ":" + xsa.getLUN();
		partitionInfo += "SCSI Address:  " + scsi + "\n";
		partitionInfo += "Size:  " + WizardUtil.toMB(xPDev.getSize()) + " MB\n";
		if (m_systemPartitionDataSource.isCreateNew()) {
			// For a new partition the requested size is printed as stored, with no conversion by
			// WizardUtil.toMB.
			partitionInfo
				= partitionInfo
					+ "System data partition size:  "
					+ m_systemPartitionDataSource.getPartitionSize()
					+ " MB\n";
		} else {
			XConfPartition xcp = xPDev.getConfPartition();
			long sizeMB, timestamp;
			// With no existing configuration partition, size and timestamp fall back to 0.
			// Timestamp 0 prints as the start of the epoch in the local time zone.
			if (xcp == null) {
				sizeMB = 0;
				timestamp = 0;
			} else {
				sizeMB = WizardUtil.toMB(xcp.getSize());
				timestamp = xcp.getTimestamp();
			}
			partitionInfo = partitionInfo + "System data partition size:  " + sizeMB + " MB\n";
			partitionInfo = partitionInfo + "Last activated time:  " + getTimeString(timestamp) + "\n\n";
			if (m_systemPartitionDataSource.getReinitialize())
				partitionInfo += "Reinitailize system data\n";
			else
				partitionInfo += "Do not reinitailize system data\n";
		}

		return partitionInfo;
	}

	/**
	 * Left-pads the decimal form of number with zeros to count characters; longer values stay as
	 * they are. For example, reformat(7, 2) gives 07 and reformat(123, 2) gives 123.
	 */
	private String reformat(int number, int count) {
		String s = String.valueOf(number);
		String value = new String();
		for (int i = s.length(); i < count; i++)
			value = value + "0";
		return value + s;
	}

	private String getTimeString(long time) {
		// The timestamp is in seconds and Date expects milliseconds, hence the factor of 1000.
		// Calendar months are zero-based, so 1 is added. The result reads month/day/year followed
		// by 24-hour hour:minute, in the default time zone.
		Date date = new Date(time * 1000);
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		String s =
			reformat(c.get(Calendar.MONTH) + 1, 2)
				+ "/"
				+ reformat(c.get(Calendar.DATE), 2)
				+ "/"
				+ c.get(Calendar.YEAR)
				+ " "
				+ reformat(c.get(Calendar.HOUR_OF_DAY), 2)
				+ ":"
				+ reformat(c.get(Calendar.MINUTE), 2);
		return s;
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	/**
	 * This is the last page, so the next button reads Finish. Pressing it runs the actions in
	 * goNext.
	 */
	public String getText4Next() {
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}
}
