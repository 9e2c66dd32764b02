/*
 * Presents a grid of checkboxes for the XRay categories of the call home setup and keeps them in
 * step with the boolean flags of a CallHomeDataSource. In wizard mode, init takes the data source
 * from the WizardController, refreshData copies each is...XRayEnabled flag into its checkbox, and
 * goNext writes every checkbox back through updateDataSource before naming the next panel. In
 * standalone mode (bWizard false), setDataSource fills the checkboxes once instead. Both paths
 * remove the NAS mount path checkbox from the grid when its flag is false at that moment.
 */
package com.rennonix.ipsan.console.wizard.callhome;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/**
 * Each of the twelve checkboxes below is paired with one is...XRayEnabled getter and one
 * enable...XRay setter of CallHomeDataSource, and refreshData, setDataSource and updateDataSource
 * must all be extended together when a category is added.
 */
public class CallHomeXRayPanel extends ActionPanel implements ActionListener,
		SupportContextHelp {

	final static int DEFAULT_WIDTH = 500;
	final static int DEFAULT_HEIGHT = 390;
	final static int DEFAULT_BTN_PANEL_HEIGHT = 50;
	final static int PANEL_MARGIN = 10;
	final static int VERTICAL_SPACE = 15;
	final static int TEXTFIELD_WIDTH = 50;
	final static int NUMERICFIELD_WIDTH = 15;

	/**
	 * Stays null until init (wizard mode) or setDataSource (standalone mode) assigns it;
	 * refreshData and updateDataSource dereference it without a check, so one of those two must
	 * run first.
	 */
	CallHomeDataSource m_dataSource = null;
	public JLabel lblSubTitle = new JLabel();
	JTextArea txtAreaAuthDesc = new JTextArea();
	JLabel lblClickNext = new JLabel();

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	JCheckBox m_SystemInfoCB = new JCheckBox();
	JCheckBox m_IPStorConfigCB = new JCheckBox();
	JCheckBox m_SCSICB = new JCheckBox();
	JCheckBox m_FCCB = new JCheckBox();
	JCheckBox m_IPStorVirtualCB = new JCheckBox();
	JCheckBox m_NetworkConfigCB = new JCheckBox();
	JCheckBox m_KernelSymbolsCB = new JCheckBox();
	JCheckBox m_CoreFileCB = new JCheckBox();
	JCheckBox m_NASMountPathCB = new JCheckBox();
	JCheckBox m_LogFileCB = new JCheckBox();
	JCheckBox m_LoadedKernelCB = new JCheckBox();
	JCheckBox m_ScanPhysicalDevCB = new JCheckBox();

	Font m_font = ConsoleFontTable.Dialog_Plain_12;
	Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;
	Color m_textColor = ConsoleFontTable.getFontColor();

	/**
	 * Chooses the Next hint text, where getParentDialog finds its dialog, and whether
	 * setDataSource does anything at all.
	 */
	boolean m_bWizard = true;
	Dialog m_parentDlg = null;

	/**
	 * Kept as a field rather than a local so init and setDataSource can later remove the NAS
	 * checkbox from it.
	 */
	JPanel panelOptions;

	/**
	 * Wizard mode with no separate parent dialog; getParentDialog then asks the controller
	 * instead.
	 */
	public CallHomeXRayPanel() {
		this(true, null);
	}

	public CallHomeXRayPanel(boolean bWizard, Dialog parentDlg) {
		setPanelDefault();

		m_bWizard = bWizard;
		m_parentDlg = parentDlg;

		// Advanced after each add, so the subtitle lands in row 0, the options box in row 1 and
		// the Next hint in row 2.
		int row = 0;

		lblSubTitle.setText(CallHomeStr.CallHomeXRayPanel_title);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle spans the rest of its
		// row; ipady 4 adds 4 pixels to its height.
		this.add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 4));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		// Overriding getInsets fixes the layout margins at 6 top and 2 bottom, so the etched
		// border still paints but its own insets do not shift the checkboxes.
		panelOptions = new JPanel() {
			public Insets getInsets() {
				return new Insets(6, 0, 2, 0);
			}
		};
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		panelOptions.setBorder(etchedBorderLowered);

		// Weights of 1.0 in both directions with fill BOTH give the options box all the spare
		// space of the panel, leaving the subtitle and hint at their natural heights.
		this.add(panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3,
						30, 0, 30), 0, 0));

		m_SystemInfoCB.setText(CallHomeStr.XRayDialog_cb_System_Information);
		m_SCSICB.setText(CallHomeStr.XRayDialog_cb_SCSI_Devices);
		m_IPStorVirtualCB
				.setText(CallHomeStr.XRayDialog_cb_IPStor_Virtual_Device);
		m_FCCB.setText(CallHomeStr.XRayDialog_cb_FC_Devices);
		m_NetworkConfigCB
				.setText(CallHomeStr.XRayDialog_cb_Network_Configuration);
		m_KernelSymbolsCB.setText(CallHomeStr.XRayDialog_cb_Kernel_Symbols);
		m_CoreFileCB.setText(CallHomeStr.XRayDialog_cb_Core_File);
		m_NASMountPathCB.setText(CallHomeStr.XRayDialog_cb_NAS_Mount_Path);
		m_LogFileCB.setText(CallHomeStr.XRayDialog_cb_Log_File);
		m_LoadedKernelCB.setText(CallHomeStr.XRayDialog_cb_Loaded_Kernel);
		m_IPStorConfigCB.setText(CallHomeStr.XRayDialog_cb_IPStor_Configuration);
		m_ScanPhysicalDevCB.setText(CallHomeStr.XRayDialog_cb_Scan_Physical_Devices);

		// Column 0 holds five checkboxes at a left inset of 20; only the first row carries a 15
		// pixel top gap, so the grid starts below the etched edge.
		panelOptions.add(m_SystemInfoCB, new GridBagConstraints(0, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 20, 0, 0), 0, 0));
		panelOptions.add(m_IPStorConfigCB, new GridBagConstraints(0, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 20, 0, 0), 0, 0));
		panelOptions.add(m_SCSICB, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						20, 0, 0), 0, 0));
		panelOptions.add(m_IPStorVirtualCB, new GridBagConstraints(0, 3, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 20, 0, 0), 0, 0));
		panelOptions.add(m_FCCB, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						20, 0, 0), 0, 0));

		// Column 1 mirrors column 0 with a left inset of 40, which sets the gap between the two
		// columns.
		panelOptions.add(m_LoadedKernelCB, new GridBagConstraints(1, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 40, 0, 0), 0, 0));
		panelOptions.add(m_NetworkConfigCB, new GridBagConstraints(1, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 40, 0, 0), 0, 0));
		panelOptions.add(m_KernelSymbolsCB, new GridBagConstraints(1, 2, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 40, 0, 0), 0, 0));
		panelOptions.add(m_CoreFileCB, new GridBagConstraints(1, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 40, 0, 0), 0, 0));
		panelOptions.add(m_ScanPhysicalDevCB, new GridBagConstraints(1, 4, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 40, 0, 0), 0, 0));

		// Row 5 closes the grid: weighty 1.0 with a NORTHWEST anchor sends spare height below this
		// row, so all rows stay packed at the top.
		panelOptions.add(m_LogFileCB, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 20, 0, 0), 0, 0));
		// weightx 1.0 here is the only horizontal weight in panelOptions, so column 1 takes the
		// spare width while this checkbox is present; init and setDataSource may remove it.
		panelOptions.add(m_NASMountPathCB, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 40, 0, 0), 0, 0));

		// Outside the wizard there is no Next button to mention, and a single space rather than
		// empty text still gives the label a line of height.
		lblClickNext.setText(m_bWizard ? WizardBaseStr.lblClickNext_text
				: " ");
		this.add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 3, 0), 0, 6));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return CallHomeStr.lblHeadingCallHomeXRayPanel_text;
	}

	public String getSubHeading() {
		return "";
	}

	public String getIconName() {
		return "";
	}

	/**
	 * The cast fails with ClassCastException if the controller's data source is not a
	 * CallHomeDataSource. Example: with the NAS flag false here, the checkbox leaves the grid,
	 * refreshData later unchecks it, and updateDataSource writes false back, so the flag stays
	 * off.
	 */
	public void init(WizardController theController) {
		super.init(theController);
		m_dataSource = (CallHomeDataSource) m_controller.getDataSource();
		lblSubTitle.setIcon(m_dataSource.getClientIcon());
		
		if (!m_dataSource.isNASMountPathXRayEnabled()) {
			panelOptions.remove(m_NASMountPathCB);
			panelOptions.revalidate();
			panelOptions.repaint();
		}
	}

	/**
	 * Acts only in standalone mode, only for a non-null source, and only the first time; later
	 * calls return without touching the checkboxes.
	 */
	public void setDataSource(ConfigDataSource dataSource) {
		if (null == dataSource || m_bWizard || null != m_dataSource)
			return;

		m_dataSource = (CallHomeDataSource) dataSource;
		m_SystemInfoCB.setSelected(m_dataSource.isSystemInfoXRayEnabled());
		m_IPStorConfigCB.setSelected(m_dataSource.isIPStorConfigXRayEnabled());
		m_SCSICB.setSelected(m_dataSource.isSCSIXRayEnabled());
		m_FCCB.setSelected(m_dataSource.isFCXRayEnabled());
		m_IPStorVirtualCB.setSelected(m_dataSource.isIPStorVirtualXRayEnabled());
		m_NetworkConfigCB
				.setSelected(m_dataSource.isNetworkConfigXRayEnabled());
		m_KernelSymbolsCB.setSelected(m_dataSource.isKernelSymbolsXRayEnabled());
		m_CoreFileCB.setSelected(m_dataSource.isCoreFileXRayEnabled());
		// When the flag is false the checkbox is removed rather than unchecked, so it keeps its
		// default unselected state and updateDataSource still writes false.
		if (m_dataSource.isNASMountPathXRayEnabled()) {
			m_NASMountPathCB.setSelected(m_dataSource.isNASMountPathXRayEnabled());
		}
		else {
			panelOptions.remove(m_NASMountPathCB);
			panelOptions.revalidate();
			panelOptions.repaint();
		}
		m_LogFileCB.setSelected(m_dataSource.isLogFileXRayEnabled());
		m_LoadedKernelCB.setSelected(m_dataSource.isLoadedKernelXRayEnabled());
		m_ScanPhysicalDevCB.setSelected(m_dataSource.isScanPhysicalDevXRayEnabled());
	}

	/**
	 * Reloads every checkbox from the data source each time the page is shown, so the screen
	 * reflects the current flags whichever direction the wizard arrived from.
	 */
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		m_SystemInfoCB.setSelected(m_dataSource.isSystemInfoXRayEnabled());
		m_IPStorConfigCB.setSelected(m_dataSource.isIPStorConfigXRayEnabled());
		m_SCSICB.setSelected(m_dataSource.isSCSIXRayEnabled());
		m_FCCB.setSelected(m_dataSource.isFCXRayEnabled());
		m_IPStorVirtualCB.setSelected(m_dataSource.isIPStorVirtualXRayEnabled());
		m_NetworkConfigCB
				.setSelected(m_dataSource.isNetworkConfigXRayEnabled());
		m_KernelSymbolsCB.setSelected(m_dataSource.isKernelSymbolsXRayEnabled());
		m_CoreFileCB.setSelected(m_dataSource.isCoreFileXRayEnabled());
		m_NASMountPathCB.setSelected(m_dataSource.isNASMountPathXRayEnabled());
		m_LogFileCB.setSelected(m_dataSource.isLogFileXRayEnabled());
		m_LoadedKernelCB.setSelected(m_dataSource.isLoadedKernelXRayEnabled());
		m_ScanPhysicalDevCB.setSelected(m_dataSource.isScanPhysicalDevXRayEnabled());

		updateNextBtn();

	}

	/**
	 * The wizard identifies pages by these strings, so goBack and goNext here return the names of
	 * neighbouring panels.
	 */
	public String getName() {
		return "CallHomeXRayPanel";
	}

	public String goBack() {
		return "CallHomeTriggerPanel";
	}

	/**
	 * Saves the selections first and returns the next panel's name only when the save reports
	 * success; a null result leaves the wizard on this page.
	 */
	public String goNext() {
		String back = null;

		if (updateDataSource())
			return "CallHomeSyslogCheckPanel";
		else
			return back;
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * The final button of this page is labelled Cancel.
	 */
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	private void setTextAreaProperties(JTextArea txtArea, String strText) {
		WizardUtil.setTextAreaProperties(txtArea, strText,
				getInstructionFont(), getInstructionColor());
	}

	private void initJComponent(JComponent component) {
		component.setOpaque(false);
		component.setForeground(getInfoColor());
		component.setFont(getInfoFont());
	}

	/**
	 * Next is enabled whatever is checked, including nothing at all, because no selection
	 * combination is rejected.
	 */
	private void updateNextBtn() {
		boolean isEnableNextBtn = true;
		m_controller.getWizardDialog().enableNext(isEnableNextBtn);
	}

	public void actionPerformed(ActionEvent e) {
		updateNextBtn();
	}

	/**
	 * Writes all twelve checkboxes, including the NAS one even after it was removed from the grid,
	 * in which case it writes its unselected state.
	 */
	boolean updateDataSource() {
		m_dataSource.enableSystemInfoXRay(m_SystemInfoCB.isSelected());
		m_dataSource.enableIPStorConfigXRay(m_IPStorConfigCB.isSelected());
		m_dataSource.enableSCSIXRay(m_SCSICB.isSelected());
		m_dataSource.enableFCXRay(m_FCCB.isSelected());
		m_dataSource.enableIPStorVirtualXRay(m_IPStorVirtualCB.isSelected());
		m_dataSource
				.enableNetworkConfigXRay(m_NetworkConfigCB.isSelected());
		m_dataSource.enableKernelSymbolsXRay(m_KernelSymbolsCB.isSelected());
		m_dataSource.enableCoreFileXRay(m_CoreFileCB.isSelected());
		m_dataSource.enableNASMountPathXRay(m_NASMountPathCB.isSelected());
		m_dataSource.enableLogFileXRay(m_LogFileCB.isSelected());
		m_dataSource.enableLoadedKernelXRay(m_LoadedKernelCB.isSelected());
		m_dataSource.enableScanPhysicalDevXRay(m_ScanPhysicalDevCB.isSelected());

		return true;
	}

	/**
	 * In wizard mode this relies on m_controller, which init sets; in standalone mode it returns
	 * the dialog given to the constructor.
	 */
	public Dialog getParentDialog() {
		if (m_bWizard)
			return m_controller.getWizardDialog();
		else
			return m_parentDlg;
	}

	protected String getTitle() {
		return CallHomeStr.CallHomeWizard_title;
	}

	/**
	 * Joins the help directory and help file with "/" and adds a fixed fragment identifier, which
	 * selects a location within that help file.
	 */
	public String contextHelpURL() {
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile
				+ "#1475753";
	}
}
