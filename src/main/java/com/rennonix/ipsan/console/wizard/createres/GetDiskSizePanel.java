/*
 * Wizard page where the user sizes a new resource on the chosen physical device, either as the
 * whole segment or as a partial size in MB. init binds the controller's CreateResourceDataSource,
 * which every other method reads, so it must run before refreshData. refreshData fills the device
 * text and picks the radio button and size each time the page is shown. goNext checks the size
 * with isValidSize, turns it into a sector count and registers it through addToVirtual. goBack
 * writes the held size back to the data source.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.CreateMirrorWizard;
import com.rennonix.ipsan.console.wizard.ReplicationSetupWizard;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.base.WizardDialog;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class GetDiskSizePanel extends ActionPanel implements SupportContextHelp {
	static final int DEFAULT_MARGIN_ = 25;
	JTextArea txtAreaResourceInfo = new JTextArea();
	JLabel lblSubTitle = new JLabel();
	JLabel lblDeviceInfoLine1 = new JLabel();
	JTextArea txtAreaDeviceInfoLine2 = new JTextArea();
	JLabel lblClickNext = new JLabel();
	JRadioButton rbtnEntireDisk = new JRadioButton();
	JRadioButton rbtnPartialDisk = new JRadioButton();
	ButtonGroup grpDevTypes = new ButtonGroup();
	JLabel lblSizeTag = new JLabel();
	NumericTextField txtFldSize = new NumericTextField();
	JLabel lblMB = new JLabel();

	ImageIcon iconW = WizardUtil.getWizardIcon("GetDiskSize.gif");
	ImageIcon pdIcon = WizardUtil.getWizardIcon("tree_harddisk.gif");

	CreateResourceDataSource m_dataSource = null;
	/**
	 * Size in MB that refreshData loads from the data source and clamps to the current maximum;
	 * goBack writes this value back, not the text in the size field.
	 */
	long m_lnSelectedSize = 0L;
	/**
	 * Set true once goNext has added an extent, and reset to false when the page is re-entered
	 * backward or a new device is loaded.
	 */
	boolean m_isDirty = false;
	/**
	 * Set in init from the resource type.
	 */
	boolean isTapeCreation = false;

	public GetDiskSizePanel() {
		setPanelDefault();
		int row = 0;
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "",
				getInfoFont(), getInfoColor());
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so this area spans to the end of its
		// row; the option panel and the device lines below use the same span.
		add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 2, 30), 0, 0));

		lblSubTitle.setText(CreateResourceStr.lblSubTitleGetSize_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 7, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 4));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		// Overriding getInsets gives the etched option panel a fixed 6-pixel top inset inside its
		// border.
		JPanel panelOptions = new JPanel() {
			public Insets getInsets() {
				return new Insets(6, 0, 0, 0);
			}
		};
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		panelOptions.setBorder(etchedBorderLowered);
		add(panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6,
						30, 0, 30), 0, 0));
		int row2 = 0;
		lblDeviceInfoLine1.setText("");
		panelOptions.add(lblDeviceInfoLine1, new GridBagConstraints(0, row2++,
				0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(6, 15, 0, 0), 0, 0));
		lblDeviceInfoLine1.setForeground(getInfoColor());
		lblDeviceInfoLine1.setFont(getInfoFont());
		lblDeviceInfoLine1.setOpaque(false);

		WizardUtil.setTextAreaProperties(txtAreaDeviceInfoLine2, "",
				getInfoFont(), getInfoColor());
		panelOptions.add(txtAreaDeviceInfoLine2, new GridBagConstraints(0,
				row2++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 0), 0, 0));

		rbtnEntireDisk.setToolTipText(CreateResourceStr.rbtnEntireDisk_toolTipText
				.length() == 0 ? null
				: CreateResourceStr.rbtnEntireDisk_toolTipText);
		rbtnEntireDisk.setText(CreateResourceStr.rbtnEntireDisk_text);
		rbtnEntireDisk
				.setActionCommand(CreateResourceStr.rbtnEntireDisk_actionCommand);
		panelOptions.add(rbtnEntireDisk, new GridBagConstraints(0, row2++, 7,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, 25, 0, 0), 0, 3));
		rbtnEntireDisk.setOpaque(false);
		rbtnEntireDisk.setForeground(getInfoColor());
		rbtnEntireDisk.setFont(getInfoFont());

		rbtnPartialDisk.setToolTipText(CreateResourceStr.rbtnPartialDisk_toolTipText
				.length() == 0 ? null
				: CreateResourceStr.rbtnPartialDisk_toolTipText);
		rbtnPartialDisk.setText(CreateResourceStr.rbtnPartialDisk_text);
		rbtnPartialDisk
				.setActionCommand(CreateResourceStr.rbtnPartialDisk_actionCommand);
		panelOptions.add(rbtnPartialDisk, new GridBagConstraints(0, row2++, 2,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(4, 25, 0, 0), 0, 3));
		rbtnPartialDisk.setOpaque(false);
		rbtnPartialDisk.setForeground(getInfoColor());
		rbtnPartialDisk.setFont(getInfoFont());

		lblSizeTag.setText(CreateResourceStr.lblSizeTag_text);
		// row2 is not advanced here, so the size tag, the size field and the MB label share one
		// row; the label's constraint advances it.
		panelOptions
				.add(lblSizeTag, new GridBagConstraints(0, row2, 1, 1, 0.0,
						0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(2, 40, 0, 0), 0, 0));
		lblSizeTag.setForeground(getInstructionColor());
		lblSizeTag.setFont(getInstructionFont());

		txtFldSize.setBorder(bevelBorderLowered);
		txtFldSize.setText(CreateResourceStr.txtFldSize_text);
		// The ipadx of 50 widens the numeric field beyond its preferred size.
		panelOptions
				.add(txtFldSize, new GridBagConstraints(1, row2, 3, 1, 0.0,
						0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(4, 4, 0, 0), 50, 0));

		lblMB.setText(CreateResourceStr.lblMB_text);
		panelOptions.add(lblMB, new GridBagConstraints(4, row2++, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(4, 4, 0, 0), 0, 0));
		lblMB.setForeground(getInstructionColor());
		lblMB.setFont(getInstructionFont());
		lblMB.setOpaque(false);

		// Empty filler with both weights at 1.0 and BOTH fill takes up the spare space, so the
		// options stay packed at the top of the panel.
		JTextArea txtAreaDummy = new JTextArea();
		WizardUtil.setTextAreaProperties(txtAreaDummy, "", getInfoFont(),
				getInfoColor());
		txtAreaDummy.setBackground(panelOptions.getBackground());
		panelOptions.add(txtAreaDummy, new GridBagConstraints(0, row2++, 0, 1,
				1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		lblClickNext.setText(CreateResourceStr.lblClickNext_text);
		// row was already advanced past the option panel, so this label sits on the next row,
		// anchored to the bottom-left.
		add(lblClickNext, new GridBagConstraints(0, row, 8, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		// Grouping makes the two choices mutually exclusive; selecting one clears the other.
		grpDevTypes.add(rbtnEntireDisk);
		grpDevTypes.add(rbtnPartialDisk);

		panelAction panelActionListener = new panelAction();
		rbtnEntireDisk.addActionListener(panelActionListener);
		rbtnPartialDisk.addActionListener(panelActionListener);
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return CreateResourceStr.lblHeadingGetSize_text;
	}

	public String getSubHeading() {
		return "";
	}

	public String getIconName() {
		return "GetDiskSize.gif";
	}

	/**
	 * The data source is cast to CreateResourceDataSource, so this page only works with
	 * controllers that supply that type.
	 */
	public void init(WizardController theController) {
		super.init(theController);
		m_dataSource = (CreateResourceDataSource) m_controller.getDataSource();
		lblDeviceInfoLine1.setIcon(pdIcon);
		lblSubTitle.setIcon(m_dataSource.getResourceIcon());
		isTapeCreation = Resources.isVTapeResource(m_dataSource
				.getResourceType());
	}

	/**
	 * Acts only when one of the radio buttons already has focus, and then moves focus to whichever
	 * button is selected, so keyboard focus follows the selection after refreshData changes it.
	 */
	void setRadioButtonFocus() {
		if ((rbtnPartialDisk.isEnabled() && rbtnPartialDisk.hasFocus())
				|| (rbtnEntireDisk.isEnabled() && rbtnEntireDisk.hasFocus())) {
			if (rbtnEntireDisk.isSelected() && !rbtnEntireDisk.hasFocus()) {
				rbtnEntireDisk.requestFocus();
			} else if (rbtnPartialDisk.isSelected()
					&& !rbtnPartialDisk.hasFocus()) {
				rbtnPartialDisk.requestFocus();
			}
		}
	}

	/**
	 * Called whenever the page is shown; bBackward is true when the user returns from a later
	 * page.
	 */
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());
		txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim()
				.length() > 0);

		setSubTitle(lblSubTitle);
		// Coming back from a later page restores the data source's device info and clears the
		// dirty flag before the form is refilled.
		if (bBackward) {
			m_dataSource.restoreDeviceInfo();
			m_isDirty = false;
		}

		// The form is rebuilt only for a newly selected physical device; otherwise the earlier
		// selection and typed size stay as they were.
		if (m_dataSource.isNewSelectedPhysicalDevice()) {

			PhysicalDevice pDev = m_dataSource.getSelectedPhysicalDevice();

			// set device info
			rbtnEntireDisk.setSelected(true);
			rbtnEntireDisk.setEnabled(true);
			lblDeviceInfoLine1.setText(m_dataSource.getCurrentDeviceInfo());
			txtAreaDeviceInfoLine2.setText(m_dataSource
					.getCurrentDeviceCapacityInfo());
			String strSegmentSize = m_dataSource.getCurrentSegmentCapacityInfo();
			rbtnEntireDisk
					.setText(CreateResourceStr.rbtnEntireSegment_text + strSegmentSize);
			rbtnPartialDisk
					.setText(CreateResourceStr.rbtnPartialSegment_text);
			m_lnSelectedSize = m_dataSource.getSelectedSize();

			// A stored size that is zero, negative or above the limit falls back to the limit,
			// e.g. a stored 0 or 5000 with a 2000 MB maximum both become 2000.
			if (m_lnSelectedSize > m_dataSource.getCurrentMaxAllowedSize(pDev)
					|| m_lnSelectedSize <= 0)
				m_lnSelectedSize = m_dataSource.getCurrentMaxAllowedSize(pDev);

			txtFldSize.setText(String.valueOf(m_lnSelectedSize));

			// the entire segment size already includes the overhead
			if (m_dataSource.getEntireSegmentSize()
					- WizardUtil.toMB(m_dataSource.getOverhead())
					> m_dataSource.getCurrentMaxAllowedSize(pDev)) {
				rbtnEntireDisk.setEnabled(false);
				rbtnPartialDisk.setSelected(true);
			}

			// A stored size below the maximum means a partial size was chosen earlier, e.g. 500 <
			// 2000 preselects partial with 500 in the field.
			if (m_lnSelectedSize < m_dataSource.getCurrentMaxAllowedSize(pDev)) {
				rbtnPartialDisk.setSelected(true);
			}
			// The size field is editable only while the partial option is selected; the action
			// listener keeps this in step afterwards.
			txtFldSize.setEnabled(rbtnPartialDisk.isSelected());

			m_isDirty = false;
		}

		setRadioButtonFocus();
	}

	public String getName() {
		return "GetDiskSizePanel";
	}

	/**
	 * Returns the name of the previous page after saving the held size for it.
	 */
	public String goBack() {

		m_dataSource.setSelectedSize(m_lnSelectedSize);
		return "SelPhysicalSegmentPanel";
	}

	/**
	 * Returning null keeps the wizard on this page when the size is rejected; isValidSize has
	 * already shown the error.
	 */
	public String goNext() {

		PhysicalDevice pDev = m_dataSource.getSelectedPhysicalDevice();
		if (!isValidSize(pDev))
			return null;

		long nSectors = 0;

		// For the entire option the length is all sectors minus the overhead, which is in bytes,
		// e.g. 4194304 sectors of 512 bytes with 1048576 bytes of overhead gives 4194304 - 2048 =
		// 4192256.
		Long lnSectors = (pDev).getSectors();
		nSectors = lnSectors.longValue();
		nSectors -= m_dataSource.getOverhead() / pDev.getSectorSize()
				.longValue();

		// For a partial size the MB value becomes bytes and then sectors, e.g. 100 MB at 512-byte
		// sectors is 104857600 / 512 = 204800; the result is capped at the device's total sector
		// count, not at the total minus overhead.
		if (rbtnPartialDisk.isSelected()) {
			Long sizeMB = new Long(txtFldSize.getText());
			nSectors = (sizeMB).longValue() * 1024 * 1024
					/ pDev.getSectorSize().longValue();
			if (nSectors > lnSectors.longValue())
				nSectors = lnSectors.longValue();
			// The data source records the typed MB for a partial size and 0 for the entire option.
			m_dataSource.setSelectedSize(sizeMB.longValue());
		} else
			m_dataSource.setSelectedSize(0L);

		// Registers an extent that starts at the device's first sector and runs for the computed
		// number of sectors.
		m_dataSource.addToVirtual(pDev.getDevID(), pDev.getFirstSector(),
				new Long(nSectors));

		// Marks that an extent was added, then names the next page.
		m_isDirty = true;
		return "ConfigureDiskSegmentPanel";
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Keeps the size field in step with the radio buttons: the entire option disables it, while
	 * the partial option enables it, focuses it and selects all its text so typing replaces the
	 * old value.
	 */
	class panelAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == rbtnEntireDisk) {
				txtFldSize.setEnabled(false);
			} else if (object == rbtnPartialDisk) {
				txtFldSize.setEnabled(true);
				txtFldSize.requestFocus();
				txtFldSize.setSelectionStart(0);
				txtFldSize.setSelectionEnd(txtFldSize.getText().length());
			}
		}
	}

	/**
	 * Shows an error dialog, focuses the size field and returns false on any failure. For the
	 * entire option the size checked is the current maximum itself; for the partial option it is
	 * the typed text.
	 */
	private boolean isValidSize(PhysicalDevice pDev) {
		Long sizeMB = null;
		if (rbtnEntireDisk.isSelected()) {
			sizeMB = new Long(m_dataSource.getCurrentMaxAllowedSize(pDev));
		} else {
			String strSize = txtFldSize.getText();

			// An empty field is rejected here before the text is parsed as a number.
			if (strSize.length() <= 0) {
				JOptionPane.showMessageDialog(this,
						CreateResourceStr.invalidSize_text, m_controller
								.getWizardDialog().getTitle(),
						JOptionPane.ERROR_MESSAGE);
				txtFldSize.requestFocus();
				return false;
			}
			sizeMB = new Long(strSize);
		}

		// When only one segment may be picked for a custom resource of fixed size, a size below
		// that fixed size is refused; the message arguments are joined with tabs because
		// Util.formatMessage is given the tab as its separator.
		if (m_dataSource.canSelectSingleSegmentOnlyForCustom()
				&& m_dataSource.isFixedSize()) {
			if (sizeMB < m_dataSource.getFixedSize()) {
				JOptionPane.showMessageDialog(
						this,
						Util.formatMessage(
								CreateResourceStr.SingleSegmentOnly_SizeTooSmall_text,
								m_dataSource.getResourceTypeStr()
										+ "\t"
										+ m_dataSource.getFixedSize()
										+ "\t"
										+ sizeMB, "\t"), m_controller
								.getWizardDialog().getTitle(),
						JOptionPane.ERROR_MESSAGE);
				txtFldSize.requestFocus();
				return false;
			}
		}

		long maxSizeMB = m_dataSource.getCurrentMaxAllowedSize(pDev);

		// The accepted range is 1 to the maximum inclusive, e.g. with a 2000 MB maximum, 2000
		// passes while 0 and 2001 fail and name that range in the message.
		if (sizeMB.longValue() > 0 && sizeMB.longValue() <= maxSizeMB) {
			return true;
		}

		String errMsg = CreateResourceStr.invalidSizeRange_text + " 1"
				+ " - " + String.valueOf(maxSizeMB);

		JOptionPane.showMessageDialog(this, errMsg, m_controller
				.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
		txtFldSize.requestFocus();
		return false;
	}

	/**
	 * Multi-drive sources get a subtitle formatted from the resource type and the next drive
	 * string, joined by a tab; other sources get the plain size subtitle. The resource icon is set
	 * in both cases.
	 */
	public void setSubTitle(JLabel lblSubTitle) {
		if (m_dataSource.isMultiDriveSource()) {
			lblSubTitle
					.setText(Util
							.formatMessage(
									CreateResourceStr.lblSubTitleGetSizeForMultiDrive_text,
									m_dataSource.getResourceTypeStr()
											+ "\t"
											+ m_dataSource.nextDriveStr(), "\t"));
		} else {
			lblSubTitle.setText(CreateResourceStr.lblSubTitleGetSize_text);
		}
		lblSubTitle.setIcon(m_dataSource.getResourceIcon());
	}
	
	public String contextHelpURL() {
        Component c;
		// Climbs the parent chain to the nearest enclosing WizardDialog, or stops at null when the
		// page has no such ancestor.
		for(c = this; c != null && ! (c instanceof WizardDialog); c = c.getParent());
		if(c instanceof WizardDialog) {
			WizardController wc = ((WizardDialog)c).getWizardController();
			// The help anchor depends on which wizard controller runs the dialog; any other
			// controller, or no dialog at all, gives null.
			if(wc instanceof ReplicationSetupWizard)
				return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#9486449";
			else if(wc instanceof CreateMirrorWizard)
				return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#8486442";
		}
		return null;
	}
}
