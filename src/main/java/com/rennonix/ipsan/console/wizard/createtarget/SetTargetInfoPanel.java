/*
 * Builds the page of the iSCSI target creation wizard, or of the target properties dialog, that
 * takes the target name, IP address, access mode and starting LUN. The constructor lays out rows
 * on a GridBag layout, and the isWizard flag decides whether the start LUN is an editable spinner
 * or a read-only label. init or setDataSource binds the data source, refreshData copies its values
 * into the controls, and goNext checks the name and writes the choices back. Listeners on the name
 * field keep the wizard's Next button enabled only while the trimmed name is non-empty.
 */
package com.rennonix.ipsan.console.wizard.createtarget;

import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

public class SetTargetInfoPanel extends ActionPanel {
	/**
	 * Index into ModeList, so the third entry, Write_non_excl_access_text, is selected by default.
	 */
	final static int DEFAULT_ACCESSMODE = 2;
	/**
	 * Upper bound of the start LUN spinner; the lower bound is m_startLun.
	 */
	final static int MAX_LUN = 254;
	/**
	 * Order matters here, because DEFAULT_ACCESSMODE selects from this array by index.
	 */
	final String[] ModeList = new String[] { XmlConfigStr.Read_access_text, XmlConfigStr.Write_access_text,
			XmlConfigStr.Write_non_excl_access_text };

	BevelBorder bevelBorderLowered;
	Font m_font;
	Color m_textColor;
	JLabel lblSubTitle;

	JLabel lblTargetNameTag;
	NameTextField txtFldTargetName;
	JLabel lblTargetNameFilters;

	JLabel lblIPAddr;
	JComboBox comboIPAddr;

	JLabel lblAccessMode;
	JComboBox comboAccessMode;

	JLabel lblClickNext;

	CreateISCSITargetDataSource m_dataSource = null;
	/**
	 * True when the panel runs inside the wizard; false leaves m_controller unused by refreshData
	 * and goNext, so those paths must not touch it.
	 */
	boolean m_isWizard;

	JLabel lblStartLun;
	/**
	 * Stays null outside wizard mode, and refreshData and goNext test that null to choose between
	 * the spinner and lblStartLun_value.
	 */
	FSJSpinner spinnerStartLun = null;
	JLabel lblStartLun_value;

	/**
	 * Serves only as the spinner's minimum, 0.
	 */
	int m_startLun = 0;

	public SetTargetInfoPanel() {
		this(true);
	}

	public SetTargetInfoPanel(boolean isWizard) {
		bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
		m_font = ConsoleFontTable.Dialog_Plain_12;
		m_textColor = ConsoleFontTable.getFontColor();
		lblSubTitle = new JLabel();
		lblTargetNameTag = new JLabel();
		// The first argument is passed to FSTextField as the maximum length and the second as its
		// filter string.
		txtFldTargetName = new NameTextField(223, "<>\"&$/\\'()%# ;|*?`~!@^*+={}[],_");
		lblTargetNameFilters = new JLabel();
		lblIPAddr = new JLabel();
		comboIPAddr = new JComboBox();
		lblAccessMode = new JLabel();
		comboAccessMode = new JComboBox();
		lblClickNext = new JLabel();
		lblStartLun = new JLabel();
		lblStartLun_value = new JLabel();

		setPanelDefault();
		int row = 0;
		m_isWizard = isWizard;
		lblTargetNameTag.setText(ISCSITargetStr.lblTargetNameTag_text);
		lblTargetNameTag.setForeground(getTagColor());
		this.add(lblTargetNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 30, 0, 0), 0, 0));
		txtFldTargetName.setText("");
		txtFldTargetName.setForeground(getDataEntryColor());
		txtFldTargetName.setFont(getDataEntryFont());
		txtFldTargetName.setBorder(bevelBorderLowered);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each value component ends its row
		// and the next label starts a new one.
		this.add(txtFldTargetName, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 30), 200, 0));
		lblTargetNameFilters.setText(ISCSITargetStr.ValidTargetNameCharacter);
		lblTargetNameFilters.setFont(getInstructionFont());
		lblTargetNameFilters.setForeground(getInstructionColor());
		this.add(lblTargetNameFilters, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 5, 0, 0), 0, 0));
		lblIPAddr.setText(ISCSITargetStr.lblIPAddress_text);
		lblIPAddr.setForeground(getTagColor());
		this.add(lblIPAddr, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(15, 30, 0, 0), 0, 0));
		this.add(comboIPAddr, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(15, 5, 0, 30), 200, 0));
		lblAccessMode.setText(ISCSITargetStr.lblAccessMode_text);
		lblAccessMode.setForeground(getTagColor());
		this.add(lblAccessMode, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(15, 30, 0, 0), 0, 0));
		for (int i = 0; i < ModeList.length; i++) {
			comboAccessMode.addItem(ModeList[i]);
		}
		comboAccessMode.setSelectedIndex(DEFAULT_ACCESSMODE);
		this.add(comboAccessMode, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(15, 5, 0, 30), 200, 0));

		lblStartLun.setText(ISCSITargetStr.lblStartLunTag_text);
		this.add(lblStartLun, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(15, 30, 0, 0), 0, 0));
		// The wizard lets the user pick a LUN from 0 to 254; the properties view only shows the
		// stored value.
		if (isWizard) {
			spinnerStartLun = createFSJSpinner();
			spinnerStartLun.setMinValue(new Integer(m_startLun));
			spinnerStartLun.setMaxValue(new Integer(MAX_LUN));
			this.add(spinnerStartLun, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 50, 0));
		} else {
			this.add(lblStartLun_value, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
		}

		// An empty, transparent area with weighty 1.0 takes up the spare height, so the rows above
		// stay packed at the top.
		JTextArea paddingArea = new JTextArea();
		paddingArea.setOpaque(false);
		paddingArea.setEditable(false);
		this.add(paddingArea, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(8, 5, 0, 0), 0, 0));

		if (m_isWizard) {
			lblClickNext.setText(WizardBaseStr.lblClickNext_text);
			lblClickNext.setForeground(getInstructionColor());
			lblClickNext.setFont(getInstructionFont());
			this.add(lblClickNext, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(4, 30, 4, 0), 0, 0));
		}

		PanelAction panelAction = new PanelAction();
		txtFldTargetName.addActionListener(panelAction);
		FocusHandler focusHandler = new FocusHandler();
		txtFldTargetName.addFocusListener(focusHandler);
	}

	/**
	 * Starts the spinner at "0", matching its minimum, and styles it with the panel font and text
	 * color.
	 */
	private FSJSpinner createFSJSpinner() {
		FSJSpinner txtFldNum = new FSJSpinner();
		txtFldNum.setText("0");
		txtFldNum.setBorder(bevelBorderLowered);
		txtFldNum.setFont(m_font);
		txtFldNum.setForeground(m_textColor);
		txtFldNum.setOpaque(true);
		return txtFldNum;
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return ISCSITargetStr.lblHeadingSetTargetInfo_text;
	}

	public String getSubHeading() {
		return ISCSITargetStr.lblSubHeadingSetTargetInfo_text;
	}

	public String getIconName() {
		return "InputSANDeviceName.gif";
	}

	/**
	 * A public client is limited to the single non-exclusive write mode, so the combo is refilled
	 * with that one item and it is selected.
	 */
	public void init(WizardController theController) {
		super.init(theController);
		m_dataSource = (CreateISCSITargetDataSource) m_controller.getDataSource();
		if (m_dataSource != null && m_dataSource.isPublicClient()) {
			comboAccessMode.removeAllItems();
			comboAccessMode.addItem(XmlConfigStr.Write_non_excl_access_text);
			comboAccessMode.setSelectedIndex(0);
		}
	}

	/**
	 * Binds a data source without a controller and applies the same public-client limit as init.
	 */
	public void setDataSource(CreateISCSITargetDataSource dataSource) {
		m_dataSource = dataSource;
		if (m_dataSource != null && m_dataSource.isPublicClient()) {
			comboAccessMode.removeAllItems();
			comboAccessMode.addItem(XmlConfigStr.Write_non_excl_access_text);
			comboAccessMode.setSelectedIndex(0);
		}
	}

	/**
	 * A backward refresh leaves the fields as the user left them, and only a forward refresh
	 * reloads them from the data source.
	 */
	public void refreshData(boolean bBackward) {
		if(m_isWizard){
			super.refreshData(bBackward);
		}

		if (!bBackward) {
			txtFldTargetName.setText(m_dataSource.getTargetName());
			if(m_isWizard){
				txtFldTargetName.requestFocus();
				txtFldTargetName.setSelectionStart(0);
				txtFldTargetName.setSelectionEnd(txtFldTargetName.getText().length());
			}

			// IP addresses are appended to the combo on each forward refresh.
			Vector ipList = m_dataSource.getIPAddressList();
			for (int i = 0; i < ipList.size(); i++) {
				comboIPAddr.addItem((String) ipList.elementAt(i));
			}
			// On a non-editable JComboBox, setSelectedItem with a value not in the list keeps the
			// current selection, so an unknown access mode leaves the default.
			comboIPAddr.setSelectedItem(m_dataSource.getIPAddress());

			comboAccessMode.setSelectedItem(m_dataSource.getAccessMode());

			if (spinnerStartLun != null) {
				spinnerStartLun.setText(m_dataSource.getStartLun() + "");
			} else {
				lblStartLun_value.setText(m_dataSource.getStartLun() + "");
			}
		}
		// Next starts enabled only if the loaded name has non-blank text, e.g. "  " gives trim
		// length 0 and disables it.
		if (m_isWizard) {
			m_controller.getWizardDialog().enableNext(txtFldTargetName.getText().trim().length() > 0);
		}
	}

	public String getName() {
		return "SetTargetInfoPanel";
	}

	/**
	 * Returning null gives the controller no panel name for going back.
	 */
	public String goBack() {
		return null;
	}

	/**
	 * Returns null to stay on this page after an error, or the name of the next panel once the
	 * values are stored.
	 */
	public String goNext() {
		String strTargetName = txtFldTargetName.getText();
		if (strTargetName.length() <= 0) {
			// Outside the wizard there is no wizard dialog to take the title from, so the
			// properties dialog title is used.
			String titleStr = (!m_isWizard) ? ISCSITargetStr.ISCSITargetPropertiesDialog_title : m_controller
					.getWizardDialog().getTitle();
			JOptionPane.showMessageDialog(this, ISCSITargetStr.EmptyTargetName_text, titleStr, JOptionPane.ERROR_MESSAGE);
			txtFldTargetName.requestFocus();
			return null;
		}

		if (m_dataSource.isTargetNameUsed(strTargetName)) {
			String titleStr = (!m_isWizard) ? ISCSITargetStr.ISCSITargetPropertiesDialog_title : m_controller
					.getWizardDialog().getTitle();
			JOptionPane.showMessageDialog(this, ISCSITargetStr.TargetNameInUse, titleStr, JOptionPane.ERROR_MESSAGE);
			txtFldTargetName.requestFocus();
			return null;
		}
		String ipAddress = (String) comboIPAddr.getSelectedItem();
		String accessMode = (String) comboAccessMode.getSelectedItem();

		// Name, IP and mode are written in one call; the start LUN is written only in wizard mode,
		// where the spinner exists.
		m_dataSource.setTargetInfo(strTargetName, ipAddress, accessMode);
		if (spinnerStartLun != null) {
			// parseInt needs the trimmed spinner text to be a whole number, or it throws
			// NumberFormatException.
			m_dataSource.setStartLun(Integer.parseInt(spinnerStartLun.getText().trim()));
		}

		return "CreateISCSITargetPanel";
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * The final button is labelled Cancel on this page.
	 */
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Handles the action event the name field fires on Enter; the null check covers use outside
	 * the wizard.
	 */
	class PanelAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if ((object == txtFldTargetName) && (m_controller != null)) {
				m_controller.getWizardDialog().enableNext(txtFldTargetName.getText().trim().length() > 0);
			}
		}
	}

	class FocusHandler extends FocusAdapter {
		public void focusGained(FocusEvent e) {
			super.focusGained(e);
		}

		/**
		 * Rechecks Next when focus leaves the name field, in case the text changed by some means
		 * other than keys.
		 */
		public void focusLost(FocusEvent e) {
			super.focusLost(e);
			Object object = e.getSource();
			if ((object == txtFldTargetName) && (m_controller != null)) {
				m_controller.getWizardDialog().enableNext(txtFldTargetName.getText().trim().length() > 0);
			}
		}
	}

	public void setFocusToPrevComponent() {
		txtFldTargetName.requestFocus();
	}

	class NameTextField extends FSTextField {
		public NameTextField() {
			super();
		}

		public NameTextField(int nMaxLen) {
			super(nMaxLen);
		}

		public NameTextField(int nMaxLen, String strFilters) {
			super(nMaxLen, strFilters);
		}

		/**
		 * Enter pressed without Ctrl, with focus and a non-blank name, is consumed and activates
		 * Next instead of reaching the field. Every other key goes to FSTextField first and then
		 * re-evaluates Next, so the button follows each keystroke.
		 */
		protected void processComponentKeyEvent(KeyEvent e) {
			// Ignores key events that come from other components.
			if (e.getSource() != this)
				return;

			if (m_controller != null && e.getKeyCode() == KeyEvent.VK_ENTER && !e.isControlDown() && e.getID() == KeyEvent.KEY_PRESSED && this.hasFocus()) {
				m_controller.getWizardDialog().enableNext(this.getText().trim().length() > 0);
				if (txtFldTargetName.getText().trim().length() > 0) {
					e.consume();
					m_controller.getWizardDialog().activateNext();
					return;
				}
			}

			super.processComponentKeyEvent(e);

			if (m_controller != null) {
				m_controller.getWizardDialog().enableNext(this.getText().trim().length() > 0);
			}
		}
	}
}
