package com.rennonix.ipsan.console.wizard.expand;

import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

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

/**
 * This panel gets the disk capacity to be added to a virtual disk.
 */
public class GetExpandSizePanel extends ActionPanel {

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
	NumericTextField txtFldSize = new NumericTextField();// Size
	JLabel lblMB = new JLabel();
	ImageIcon iconW = WizardUtil.getWizardIcon("GetDiskSize.gif");//$NON-NLS-1$
	ImageIcon pdIcon = WizardUtil.getWizardIcon("tree_harddisk.gif");//$NON-NLS-1$

	ExpandResourceDataSource m_dataSource = null;
	long m_lnSelectedSize = 0;

	/**
	 * Constructor
	 * 
	 */
	public GetExpandSizePanel() {
		super();

		// set default panel properties first
		setPanelDefault();

		int row = 0;
		// resource information area
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());//$NON-NLS-1$
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the component spans the rest of its
		// row.
		this.add(txtAreaResourceInfo,
				new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(8, 30, 2, 30), 0,
						0));

		// add subtitle
		lblSubTitle.setText(CommonWizardStr.lblSubTitleGetSize_text);
		this.add(lblSubTitle, new GridBagConstraints(0, row++, 7, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		// add sub-panel for options of disk types and the size of entire and
		// partial
		JPanel panelOptions = new JPanel() {
			// An overridden getInsets gives the bordered panel 6 pixels of top padding and none on
			// the other sides.
			public Insets getInsets() {
				// top, left, bottom, right
				return new Insets(6, 0, 0, 0);
			}
		};
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		panelOptions.setBorder(etchedBorderLowered);
		this.add(panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6,
						30, 0, 30), 0, 0));

		int row2 = 0;
		// add device info line 1
		lblDeviceInfoLine1.setText("");
		panelOptions.add(lblDeviceInfoLine1, new GridBagConstraints(0, row2++,
				0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(6,
						DEFAULT_MARGIN_ - 10, 0, 0), 0, 0));
		lblDeviceInfoLine1.setForeground(getInfoColor());
		lblDeviceInfoLine1.setFont(getInfoFont());
		lblDeviceInfoLine1.setOpaque(false);

		// add device info line 2
		WizardUtil.setTextAreaProperties(txtAreaDeviceInfoLine2, "",//$NON-NLS-1$
				getInfoFont(), getInfoColor());
		panelOptions.add(txtAreaDeviceInfoLine2, new GridBagConstraints(0,
				row2++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2,
						2 * DEFAULT_MARGIN_ - 10, 0, 0), 0, 0));

		// add rbtnEntireDisk
		rbtnEntireDisk.setToolTipText(CommonWizardStr.rbtnEntireDisk_toolTipText
				.length() != 0 ? CommonWizardStr.rbtnEntireDisk_toolTipText
				: null);
		rbtnEntireDisk.setText(CommonWizardStr.rbtnEntireDisk_text);
		rbtnEntireDisk
				.setActionCommand(CommonWizardStr.rbtnEntireDisk_actionCommand);
		panelOptions.add(rbtnEntireDisk, new GridBagConstraints(0, row2++, 7,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8,
						DEFAULT_MARGIN_, 0, 0), 0, 3));
		rbtnEntireDisk.setOpaque(false);
		rbtnEntireDisk.setForeground(getInfoColor());
		rbtnEntireDisk.setFont(getInfoFont());

		// add rbtnPartialDisk
		rbtnPartialDisk.setToolTipText(CommonWizardStr.rbtnPartialDisk_toolTipText
				.length() != 0 ? CommonWizardStr.rbtnPartialDisk_toolTipText
				: null);
		rbtnPartialDisk.setText(CommonWizardStr.rbtnPartialDisk_text);
		rbtnPartialDisk
				.setActionCommand(CommonWizardStr.rbtnPartialDisk_actionCommand);
		panelOptions.add(rbtnPartialDisk, new GridBagConstraints(0, row2++, 2,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(4,
						DEFAULT_MARGIN_, 0, 0), 0, 3));
		rbtnPartialDisk.setOpaque(false);
		rbtnPartialDisk.setForeground(getInfoColor());
		rbtnPartialDisk.setFont(getInfoFont());

		// add size label
		lblSizeTag.setText(CommonWizardStr.lblSizeTag_text);
		// The size label, the field and the "MB" label share one row. row2 advances only after the
		// last of them.
		panelOptions.add(lblSizeTag, new GridBagConstraints(0, row2, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 2 * DEFAULT_MARGIN_ - 10, 0, 0), 0, 8));
		lblSizeTag.setForeground(getInstructionColor());
		lblSizeTag.setFont(getInstructionFont());

		// add txtFldSize
		txtFldSize.setBorder(bevelBorderLowered);
		txtFldSize.setText(CommonWizardStr.txtFldSize_text);
		panelOptions.add(txtFldSize, new GridBagConstraints(1, row2, 3, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(4, 4, 0, 0), 50, 6));

		// add "MB" label
		lblMB.setText(CommonWizardStr.lblMB_text);
		panelOptions.add(lblMB, new GridBagConstraints(4, row2++, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(4, 4, 0, 0), 0, 8));
		lblMB.setForeground(getInstructionColor());
		lblMB.setFont(getInstructionFont());
		lblMB.setOpaque(false);

		// This filler takes all the spare weight in both directions, pushing the option rows to
		// the top of the bordered panel.
		JTextArea txtAreaDummy = new JTextArea(); // to fill free space
		txtAreaDummy.setText(" ");//$NON-NLS-1$
		txtAreaDummy.setBackground(panelOptions.getBackground());
		panelOptions.add(txtAreaDummy, new GridBagConstraints(0, row2++, 0, 1,
				1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		// Add the label "Click Next to continue."
		lblClickNext.setText(CommonWizardStr.lblClickNext_text);
		// row is not incremented because this is the last component added to the outer panel.
		this.add(lblClickNext, new GridBagConstraints(0, row, 8, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		// The group makes the two options mutually exclusive, so isValidSize and goNext can test
		// just one of them.
		grpDevTypes.add(rbtnEntireDisk);
		grpDevTypes.add(rbtnPartialDisk);

		// A single listener instance is shared by both buttons.
		panelAction lpanelAction = new panelAction();
		rbtnEntireDisk.addActionListener(lpanelAction);
		rbtnPartialDisk.addActionListener(lpanelAction);
	}

	/**
	 * If hasHeader() returns true then the getHeading and getSubHeading should
	 * return non-null values.
	 * 
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#hasHeader()
	 */
	public boolean hasHeader() {
		return true;
	}

	/**
	 * Return the heading to be displayed at the top of this panel. It should
	 * make sense if external, default controls on the wizard dialog (such as the
	 * default icon) are not shown.
	 */
	public String getHeading() {
		return CommonWizardStr.lblHeadingGetSize_text;
	}

	/**
	 * Return the sub-heading to be displayed at the top of this panel. It
	 * should make sense if external, default controls on the wizard dialog
	 * (such as the default icon) are not shown.
	 */
	public String getSubHeading() {
		return "";//$NON-NLS-1$
	}

	/**
	 * Return the graphic to be displayed as an icon in this panel
	 */
	public String getIconName() {
		return "GetDiskSize.gif";//$NON-NLS-1$
	}

	/**
	 * Called from WizardController to set this panel's reference to the
	 * container controlling the wizard and the various panels and data
	 * management.
	 * 
	 * @param theController
	 */
	public void init(WizardController theController) {
		super.init(theController);

		// show the resource info and the device icon
		m_dataSource = (ExpandResourceDataSource) m_controller.getDataSource();
		// m_dataSource is only assigned here. refreshData and goNext dereference it, so init must
		// run before either of them.
		txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());
		lblDeviceInfoLine1.setIcon(pdIcon);
	}

	/**
	 * called to have the panel display the current contents of the data source.
	 */
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		// update the current resource info
		lblSubTitle.setFont(m_dataSource.getCurrentResourceFont());
		lblSubTitle.setForeground(m_dataSource.getCurrentResourceColor());
		lblSubTitle.setIcon(m_dataSource.getCurrentResourceIcon());

		// restore device size
		if (bBackward) {
			// Going back restores the saved device state before the values below are read from the
			// data source, so they reflect that restored state.
			m_dataSource.restoreDeviceInfo();
		}
		// Every refresh resets the choice to the entire segment, whatever the user picked before.
		rbtnEntireDisk.setSelected(true);

		// add additional information
		lblDeviceInfoLine1.setText(m_dataSource.getCurrentDeviceInfo());
		txtAreaDeviceInfoLine2.setText(m_dataSource
				.getCurrentDeviceCapacityInfo());

		// get info of current segment
		String strSegmentSize = m_dataSource.getCurrentSegmentCapacityInfo();
		rbtnEntireDisk.setText(CommonWizardStr.rbtnEntireSegment_text
				+ strSegmentSize);
		rbtnPartialDisk.setText(CommonWizardStr.rbtnPartialSegment_text);

		// update capacity
		m_lnSelectedSize = m_dataSource.getSelectedSize();
		// Each refresh overwrites whatever the user typed with the data source's selected size.
		txtFldSize.setText(String.valueOf(m_lnSelectedSize));

		// update selection buttons
		if (m_dataSource.getEntireSegmentSize() > m_dataSource
				.getCurrentMaxAllowedSize()) {
			// This overrides the default selection made above when the whole segment would be over
			// the limit, so the user starts on the option that can pass validation.
			rbtnPartialDisk.setSelected(true);
		}
		// setSelected fires no ActionEvent, so panelAction never runs for these programmatic
		// selections. The field's enabled state has to be set here to match.
		txtFldSize.setEnabled(rbtnPartialDisk.isSelected());
	}

	/**
	 * A unique name that can be used to identify this panel in a CardLayout.
	 */
	public String getName() {
		return "GetExpandSizePanel"; //$NON-NLS-1$ ;
	}

	/**
	 * Return the name of the panel to show when the user clicks the "Back"
	 * button. Returning null means disable the Back button.
	 */
	public String goBack() {
		return "SelPhysicalSegmentPanel"; //$NON-NLS-1$
	}

	/**
	 * Return the name of the panel to show when the user clicks the "Next"
	 * button. Returning null means disable the Next button.
	 */
	public String goNext() {

		// get selected segment
		PhysicalDevice pDev = m_dataSource.getSelectedPhysicalDevice();

		// validate device size
		if (!isValidSize(pDev)) {
			// Returning null keeps this panel showing after the error dialog, and nothing is added
			// to the virtual list.
			return null;
		}

		// default to the whole segment
		Long lnSectors = pDev.getSectors();
		long nSectors = lnSectors.longValue();
		if (rbtnPartialDisk.isSelected()) {
			// By this point isValidSize has already accepted the same text as non-empty and within
			// 1 to the maximum, so the parse is repeated only to get the number.
			Long sizeMB = new Long(txtFldSize.getText());
			// convert entered size to sectors, capped at the segment size
			nSectors = (sizeMB.longValue() * 1024 * 1024)
					/ pDev.getSectorSize().longValue();
			// The result never exceeds the sectors of the selected segment.
			if (nSectors > lnSectors.longValue()) {
				nSectors = lnSectors.longValue();
			}
		}

		// add device to virtual space list
		m_dataSource.addToVirtual(pDev.getDevID(), pDev.getFirstSector(),
				new Long(nSectors));

		return "ConfigureDiskSegmentPanel"; //$NON-NLS-1$
	}

	/**
	 * Return the text to display on the "Back" button.
	 */
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	/**
	 * Return the text to display on the "Next" button.
	 */
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * Return the text to display on the final button.
	 */
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Object implementing ActionListener interface for panel button actions
	 * 
	 */
	class panelAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();

			// One listener serves both radio buttons, and the event source decides whether the
			// size field is usable.
			if (object == rbtnEntireDisk) {
				txtFldSize.setEnabled(false);
			} else if (object == rbtnPartialDisk) {
				txtFldSize.setEnabled(true);
				txtFldSize.requestFocus();
				// select entire size
				txtFldSize.setSelectionStart(0);
				// Selecting the whole text lets the first keystroke replace the old size instead
				// of appending to it.
				txtFldSize.setSelectionEnd(txtFldSize.getText().length());
			}
		}
	}

	/**
	 * Method to check if the entered size is a valid one.
	 */
	private boolean isValidSize(PhysicalDevice pDev) {
		// Get the user input check if it is valid or not.
		Long sizeMB = null;
		if (rbtnEntireDisk.isSelected()) {
			sizeMB = new Long(WizardUtil.toMB(pDev.getSize().longValue()));
		} else {
			String strSize = txtFldSize.getText();
			// Only emptiness is checked before parsing. The range check below catches zero and
			// negative values.
			if (strSize.length() <= 0) {
				JOptionPane.showMessageDialog(this,
						CommonWizardStr.invalidSize_text,
						CommonWizardStr.SANResWizard_title,
						JOptionPane.ERROR_MESSAGE);
				txtFldSize.requestFocus();
				return false;
			}
			sizeMB = new Long(strSize);
		}

		// Invalid entry.
		long maxSizeMB = m_dataSource.getCurrentMaxAllowedSize();
		// The entire-segment choice is checked against the same maximum. If the whole segment is
		// larger than the allowed size, this rejects it, which is why refreshData switches to the
		// partial option in that case.
		if (sizeMB.longValue() <= 0 || sizeMB.longValue() > maxSizeMB) {
			// The message states the accepted range as 1 to the current maximum in MB.
			String errMsg = CommonWizardStr.invalidSizeRange_text + " 1 - " + String.valueOf(maxSizeMB); //$NON-NLS-1$
			JOptionPane.showMessageDialog(this, errMsg, m_controller
					.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			txtFldSize.requestFocus();
			return false;
		}
		return true;
	}

}
