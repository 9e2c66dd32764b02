/*
 * Lets the user choose whether replication data is compressed and whether it is encrypted, either
 * as a wizard step or embedded in a parent dialog. The constructor builds the layout; init binds
 * the panel to the controller's policy data source, and refreshData then loads the stored policy
 * into the checkboxes. goNext copies the checkbox states into fields and, in wizard mode, writes
 * them back to the data source before picking the next panel. Checking a box is undone at once
 * when the matching license check fails, which asks the data source or, without one, a parent
 * ReplicationOptionsDialog.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.wizard.CreateTapeWizard;
import com.rennonix.ipsan.console.wizard.ReplicationOptionsDialog;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.base.WizardDialog;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class DataTransmissionOptionPanel extends ActionPanel implements SupportContextHelp {
	// Swing controls
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JCheckBox chkboxCompress = new JCheckBox();
	JTextArea txtAreaCompress = new JTextArea();
	JCheckBox chkboxEncrypt = new JCheckBox();
	JTextArea txtAreaEncrypt = new JTextArea();
	IReplicationPolicyDataSource m_SANDataSource = null;
	Dialog m_parentDlg = null;

	/**
	 * Decides whether the "click next" label is shown and whether goNext writes the choices to the
	 * data source.
	 */
	boolean m_bWizardMode = true;
	/**
	 * Last committed choices; updated only by goNext or the setters, not by clicking the
	 * checkboxes directly.
	 */
	boolean m_bCompressData = false;
	boolean m_bEncryptData = false;

	String m_strPrevPanel = "SetReplicationTimeoutPolicyPanel";
	/**
	 * Default target of goNext, also passed to a dispatching data source as its fallback.
	 */
	String m_strNextPanel = "SelDeviceCategoryPanel";

	/**
	 * Wizard mode with no parent dialog, so license checks depend on the data source set in init.
	 */
	public DataTransmissionOptionPanel() {
		this(true, null);
	}

	public DataTransmissionOptionPanel(boolean bWizardMode, Dialog parentDlg) {
		m_bWizardMode = bWizardMode;
		m_parentDlg = parentDlg;

		int row = 0;

		setPanelDefault();

		//Sub title
		lblSubTitle.setText(ReplicationWizardStr.lblSubTitleDataTransmissionOption_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each component here ends its row
		// and the controls stack vertically.
		this.add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10,
				30, 0, 0), 0, 0));
		lblSubTitle.setForeground(this.getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		// Overriding getInsets gives the options box a fixed small margin in place of the insets
		// the etched border would report.
		JPanel pnlOptions = new JPanel() {
			public Insets getInsets() {
				return new Insets(1, 2, 1, 2);
			}
		};
		pnlOptions.setLayout(new GridBagLayout());
		pnlOptions.setBorder(etchedBorderLowered);
		this.add(pnlOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 30, 8, 30),
				0, 0));
		pnlOptions.setOpaque(true);

		int row2 = 0;
		chkboxCompress.setText(ReplicationWizardStr.chkboxCompress_text);
		chkboxCompress.setSelected(false);
		chkboxCompress.setFont(getInfoFont());
		pnlOptions.add(chkboxCompress, new GridBagConstraints(0, row2++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,
				30, 0, 0), 0, 0));

		WizardUtil.setTextAreaProperties(txtAreaCompress, ReplicationWizardStr.txtAreaCompress_text, this.getInstructionFont(), this.getInstructionColor());
		pnlOptions.add(txtAreaCompress, new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 45, 0, 10), 0, 0));

		//Checkbox encryption
		chkboxEncrypt.setText(ReplicationWizardStr.chkboxEncrypt_text);
		chkboxEncrypt.setSelected(false);
		chkboxEncrypt.setFont(getInfoFont());
		pnlOptions.add(chkboxEncrypt, new GridBagConstraints(0, row2++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,
				30, 0, 0), 0, 0));
		//text area
		WizardUtil.setTextAreaProperties(txtAreaEncrypt, ReplicationWizardStr.txtAreaEncrypt_text, this.getInstructionFont(), this.getInstructionColor());
		// Only this text area takes vertical weight and BOTH fill, so it absorbs spare height and
		// the controls above stay packed at the top.
		pnlOptions.add(txtAreaEncrypt, new GridBagConstraints(0, row2++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,
				45, 8, 10), 0, 0));

		// Both fields are still false here, so the checkboxes start cleared until a setter or
		// refreshData changes them.
		chkboxCompress.setSelected(m_bCompressData);
		chkboxEncrypt.setSelected(m_bEncryptData);

		//click next
		if (m_bWizardMode) {
			lblClickNext.setText(WizardBaseStr.lblClickNext_text);
			this.add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,
					30, 8, 10), 0, 2));
			lblClickNext.setForeground(this.getInfoColor());
			lblClickNext.setFont(this.getInstructionFont());
		}

		// Options without a license cannot be checked
		chkboxCompress.addActionListener(new ActionListener() {

			// Runs after Swing has toggled the box; a fresh check with no compression license is
			// reverted, while unchecking is always allowed.
			public void actionPerformed(ActionEvent e) {
				if (chkboxCompress.isSelected() && !hasCompressionLicense()) {
					chkboxCompress.setSelected(false);
					return;
				}
			}
		});

		// Same license guard as for compression, using the encryption license.
		chkboxEncrypt.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (chkboxEncrypt.isSelected() && !hasEncryptionLicense()) {
					chkboxEncrypt.setSelected(false);
					return;
				}
			}
		});
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return ReplicationWizardStr.lblHeadingDataTransmissionOption_text;
	}

	public String getSubHeading() {
		return ReplicationWizardStr.lblSubHeadingDataTransmissionOption_text;
	}

	public String getIconName() {
		return "ZerOutDiskOption.gif";
	}

	/**
	 * Must run before refreshData, goBack or goNext, which all dereference m_SANDataSource.
	 */
	public void init(WizardController theController) {
		super.init(theController);
		m_SANDataSource = (IReplicationPolicyDataSource) m_controller.getDataSource();
		lblSubTitle.setIcon(SANResourceUtil.getResourceIcon(getSourceResourceType()));
	}

	/**
	 * Overwrites the checkboxes from the data source, so uncommitted clicks are lost when the
	 * panel is shown again; the boxes are disabled when the policy cannot be modified.
	 */
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		chkboxCompress.setSelected(m_SANDataSource.getCompression());
		chkboxEncrypt.setSelected(m_SANDataSource.getEncryption());
		chkboxCompress.setEnabled(m_SANDataSource.canModifyPolicy());
		chkboxEncrypt.setEnabled(m_SANDataSource.canModifyPolicy());
	}

	public String getName() {
		return "DataTransmissionOptionPanel";

	}

	/**
	 * Returns to the timeout policy panel only when the data source supports replication timeouts,
	 * otherwise to the basic policy panel.
	 */
	public String goBack() {
		if (m_SANDataSource.supportReplicationTimeout()) {
			return "SetReplicationTimeoutPolicyPanel";
		} else
			return "SetReplicationPolicyPanel";
	}

	/**
	 * Example: both boxes checked in wizard mode calls setDataTransmissionOption(true, true); a
	 * dispatching data source then picks the next panel from this panel's name, otherwise
	 * "SelDeviceCategoryPanel" is returned. Outside wizard mode only the fields change.
	 */
	public String goNext() {
		m_bCompressData = chkboxCompress.isSelected();
		m_bEncryptData = chkboxEncrypt.isSelected();

		if (m_bWizardMode) {
			m_SANDataSource.setDataTransmissionOption(m_bCompressData, m_bEncryptData);
			if (m_SANDataSource instanceof IPanelDispatcher)
				return ((IPanelDispatcher) m_SANDataSource).getNextPanel(getName(), m_strNextPanel);
		}

		return m_strNextPanel;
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

	public void setNextPanel(String strNextPanel) {
		m_strNextPanel = strNextPanel;
	}

	public void setPrevPanel(String strPrevPanel) {
		m_strPrevPanel = strPrevPanel;
	}

	/**
	 * setSelected fires no ActionEvent, so this bypasses the license listener and keeps the field
	 * and checkbox in step.
	 */
	public void setCompression(boolean bCompressData) {
		m_bCompressData = bCompressData;
		chkboxCompress.setSelected(m_bCompressData);
	}

	/**
	 * Reflects a click only after goNext or setCompression has copied the checkbox state.
	 */
	public boolean getCompression() {
		return m_bCompressData;
	}

	public void setEncryption(boolean bEncryptData) {
		m_bEncryptData = bEncryptData;
		chkboxEncrypt.setSelected(m_bEncryptData);
	}

	public boolean getEncryption() {
		return m_bEncryptData;
	}

	public void setResourceIcon(ImageIcon icon) {
		lblSubTitle.setIcon(icon);
	}

	/**
	 * Falls back to resource type 1 when no data source is bound, as before init or in dialog
	 * mode.
	 */
	int getSourceResourceType() {
		if (m_SANDataSource != null)
			return SANResourceUtil.getPrimaryResourceType(m_SANDataSource.getResourceType());
		else
			return 1;

	}
	/**
	 * Walks up the parent chain to the enclosing WizardDialog; a CreateTapeWizard controller gets
	 * the tape-specific help anchor, and every other case, including no enclosing wizard, gets the
	 * general one.
	 */
	public String contextHelpURL(){
		Component c = this;
		while (c!=null && !(c instanceof WizardDialog)) {			
			c=c.getParent();
		}
		if (c instanceof WizardDialog) {
			WizardController wc = ((WizardDialog)c).getWizardController();
			if (wc instanceof CreateTapeWizard)
				return Global.contextSensitiveHelpDirectory+"/"+Global.vtlHelpFile+"#1084399";			
		}
		return Global.contextSensitiveHelpDirectory+"/"+Global.vtlHelpFile+"#6486449";
		
	}
	
	/**
	 * Asks the data source first, passing the wizard dialog, which needs m_controller from init;
	 * else a parent ReplicationOptionsDialog; else no license.
	 */
	private boolean hasCompressionLicense() {
		if(m_SANDataSource != null) {
			return m_SANDataSource.hasCompressionLicense(m_controller.getWizardDialog());
		}
		
		if(m_parentDlg != null && m_parentDlg instanceof ReplicationOptionsDialog) {
			return ((ReplicationOptionsDialog) m_parentDlg).hasCompressionLicense();
		}
		
		return false;
	}
	
	/**
	 * Same lookup order as the compression check, for the encryption license.
	 */
	private boolean hasEncryptionLicense() {
		if(m_SANDataSource != null) {
			return m_SANDataSource.hasEncryptionLicense(m_controller.getWizardDialog());
		}
		
		if(m_parentDlg != null && m_parentDlg instanceof ReplicationOptionsDialog) {
			return ((ReplicationOptionsDialog) m_parentDlg).hasEncryptionLicense();
		}
		
		return false;
	}
}
