/*
 * Final summary page of the add-client wizard: it shows the chosen client type and its resource
 * details, and pressing Finish asks the data source to create the client. The controller must call
 * init before any other method here, because the heading, refresh, back routing and help all read
 * the client type from m_dataSource. Each time the panel is shown, refreshData rebuilds the texts
 * and the info tree from the data source. goBack works out which settings page comes before this
 * one from the client type and its enabled features.
 */
package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

public class AddClientPanel extends ActionPanel implements SupportContextHelp {
	final static int ICON_WIDTH = 8;
	final static int ICON_HEIGHT = 8;

	// UI Components
	public JLabel lblSubTitle = new JLabel();
	JLabel lblClientNameTag = new JLabel();
	JLabel lblClientName = new JLabel();
	ResourceInfoTree m_clientInfoTree = null;
	JLabel lblClickNext = new JLabel();

	// Data Source
	AddClientDataSource m_dataSource = null;

	public AddClientPanel() {
		setPanelDefault();

		// row counts GridBag rows downward; each add takes the current row and advances it, so
		// components stack in the order they are added.
		int row = 0;
		lblSubTitle.setText(AddClientStr.lblSubTitleAddClient_text);
		add(
				lblSubTitle,
				new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER,
						1, 1.0, 0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(8, 30, 0, 0), 0, 4)); // The height MUST be
															// greater than 0,
															// or no effect.
		lblSubTitle.setForeground(getInstructionColor()); // Attention: Should
															// put this statement
															// after lblSubtitle
															// has been added to
															// the panel.
		lblSubTitle.setFont(getInstructionFont());

		// client info.
		m_clientInfoTree = new ResourceInfoTree(this, false);
		// addResourceInfo lays out the info tree starting at the given row and returns the next
		// free row, so the Click Next label lands below the tree however many rows the tree used.
		row = m_clientInfoTree.addResourceInfo(row, getInstructionFont(),
				getInstructionColor(), m_accPkg.getInfoTreeBackgroundColor(),
				null, null, null, 0);

		// "Click Next" label
		lblClickNext.setText(AddClientStr.lblClickNextAddClient_text);
		add(
				lblClickNext,
				new GridBagConstraints(0, row++, 0,
						1, 0.0, 0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor()); // Attention: Should
															// put this statement
															// after lblClickNext
															// has been added to
															// the panel.
		lblClickNext.setFont(getInstructionFont());
	}

	@Override
	public boolean hasHeader() {
		return true;
	}

	@Override
	public String getHeading() {
		// The heading message is filled with the client type string from the data source, so it
		// names the kind of client being added.
		return Util.formatMessage(AddClientStr.lblHeadingAddClient_text,
				m_dataSource.getClientType(), "\t");
	}

	@Override
	public String getSubHeading() {
		return "";
	}

	@Override
	public String getIconName() {
		return "CreateSANDevice.gif";
	}

	@Override
	public void init(WizardController theController) {
		super.init(theController);
		// The controller's data source is cast to AddClientDataSource; a data source of any other
		// type would throw ClassCastException here.
		m_dataSource = (AddClientDataSource) m_controller.getDataSource();
		// Always refresh the icon, because it depends on data source.
		lblSubTitle.setIcon(m_dataSource.getClientIcon());
	}

	// Will be called every time the panel is shown.
	@Override
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		// The constructor set the raw message; here it is filled with the client type currently in
		// the data source, so the text follows that type on every visit.
		lblSubTitle.setText(Util.formatMessage(
				AddClientStr.lblSubTitleAddClient_text,
				m_dataSource.getClientType(), "\t"));

		// The tree is rebuilt on each visit so it reflects the client info currently held by the
		// data source.
		m_clientInfoTree.createResourceInfoTree(m_dataSource.getClientInfo());

		lblClickNext.setText(Util.formatMessage(
				AddClientStr.lblClickNextAddClient_text,
				m_dataSource.getClientType(), "\t"));

	}

	@Override
	public String getName() {
		return "AddClientPanel";
	}

	@Override
	public String goBack() {
		// Returns the page before this one for the current client type. For example, an FC client
		// with Fibre Channel enabled goes back to SetFCOptionPanel if VSA or AS400 options are
		// supported, else to SetFCPropertyPanel. A type whose feature is disabled and that is not
		// SANIP yields null.
		if (m_dataSource.getClientType().equals(
				AddClientDataSource.CLIENT_TYPE_FC)
				&& m_dataSource.isFibreChannelEnabled()) {
			if (m_dataSource.supportVSAOption()
					|| m_dataSource.supportAS400Option()) {
				return "SetFCOptionPanel";
			} else {
				return "SetFCPropertyPanel";
			}
		} else if (m_dataSource.getClientType().equals(
				AddClientDataSource.CLIENT_TYPE_SCSI)
				&& m_dataSource.isSCSIEnabled()) {
			// SCSI goes back to the property page only when at least one SCSI mapping was
			// selected; with none, it goes back to the name page.
			if (m_dataSource.getSelectedSCSIMapCount() > 0) {
				return "SetSCSIPropertyPanel";
			} else
				return "InputClientNamePanel";
		} else if (m_dataSource.getClientType().equals(
				AddClientDataSource.CLIENT_TYPE_ISCSI)
				&& m_dataSource.isISCSIEnabled()) {
			// Any access type other than "stationary" leads back to the mobile user page.
			if (m_dataSource.getISCSIAccessType().equals("stationary"))
				return "SetISCSIUserPanel";
			else
				return "AddMobileISCSIPanel";

		} else if (m_dataSource.getClientType().equals(
				AddClientDataSource.CLIENT_TYPE_SANIP)) {
			// For SANIP the subtype picks the page: BMR and XBoot go to their property pages only
			// when that feature is enabled, otherwise back to the name page.
			if (m_dataSource.getClientTypeEx().equals(
					AddClientDataSource.CLIENT_TYPE_BMR)
					&& m_dataSource.isBMREnabled()) {
				return "SetBMRPropertyPanel";
			} else if (m_dataSource.getClientTypeEx().equals(
					AddClientDataSource.CLIENT_TYPE_XBOOT)
					&& m_dataSource.isXBootEnabled()) {
				return "SetXBootPropertyPanel";
			} else
				return "InputClientNamePanel";
		} else
			return null;

	}

	@Override
	public String goNext() {
		int ret = 0;
		// The client is added here, when Finish is pressed. If addClient fails, this panel stays
		// open; on success "" is returned.
		ret = m_dataSource.addClient(m_controller.getWizardDialog());
		// Any nonzero result keeps the wizard on this page by naming it as the next page.
		if (ret != 0)
			return getName();
		return "";
	}

	@Override
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	@Override
	public String getText4Next() {
		// This is the last page, so its Next button is labelled Finish.
		return WizardBaseStr.btnFinish_text;
	}

	@Override
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	// Implementation of SupportContextHelp.
	// Returns the on-line help topic matching the client type.
	@Override
	public String contextHelpURL() {
		// FC, SCSI or iSCSI, and SANIP each map to a different anchor in the same help file, using
		// the same enabled-feature checks as goBack, with SANIP needing no feature check; any
		// other case gives no topic.
		if (m_dataSource.getClientType().equals(
				AddClientDataSource.CLIENT_TYPE_FC)
				&& m_dataSource.isFibreChannelEnabled())
			return Global.contextSensitiveHelpDirectory + "/"
					+ Global.vtlHelpFile + "#3076917";
		else if ((m_dataSource.getClientType().equals(
				AddClientDataSource.CLIENT_TYPE_SCSI) && m_dataSource
				.isSCSIEnabled())
				|| (m_dataSource.getClientType().equals(
						AddClientDataSource.CLIENT_TYPE_ISCSI) && m_dataSource
						.isISCSIEnabled()))
			return Global.contextSensitiveHelpDirectory + "/"
					+ Global.vtlHelpFile + "#2076917";
		else if (m_dataSource.getClientType().equals(
				AddClientDataSource.CLIENT_TYPE_SANIP))
			return Global.contextSensitiveHelpDirectory + "/"
					+ Global.vtlHelpFile + "#4076917";
		else
			return null;
	}
}
