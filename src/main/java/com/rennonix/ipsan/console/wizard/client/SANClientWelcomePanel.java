/*
 * First page of the SAN client wizard. init chooses the instruction text from the data source:
 * group assignment first, then an enabled iSCSI appliance, otherwise a text with the resource
 * type's display string formatted in. goNext routes on a fixed priority of data source flags.
 */
package com.rennonix.ipsan.console.wizard.client;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;

/**
 * SAN client wizard welcome panel
 */
public class SANClientWelcomePanel extends WelcomePanel
{
	// Fields
	SANClientDataSource m_SANDataSource = null;

	/**
	 * Constructor for SANClientWelcomePanel
	 */
	public SANClientWelcomePanel()
	{
		super(CommonWizardStr.lblWelcomeClient_text,
			CommonWizardStr.lblWelcome2Client_text,
			CommonWizardStr.txtpaneInfoClient_text, "SANClientWelcome.gif");
	}// SANClientWelcomePanel()

	public void init(WizardController theController)
	{
		super.init(theController);
		m_SANDataSource = (SANClientDataSource) m_controller.getDataSource();

		// Update text if needed
		if (m_SANDataSource.isGroupAssignment())
			setInstruction(CommonWizardStr.txtpaneInfoClient4Group_text);
		else if (m_SANDataSource.isISCSIApplEnabled())
			setInstruction(CommonWizardStr.txtpaneInfoClient4iSCSITarget_text);
		else
			setInstruction(Util.formatMessage(
				CommonWizardStr.txtpaneInfoClient_text, SANResourceUtil
					.getResourceTypeDisplayString(m_SANDataSource
						.getResourceType()), "\t"));
	}// init()

	public String getName()
	{
		return "SANClientWelcomePanel";
	}// getName()

	public String goBack()
	{
		return "";
	}// goBack()

	public String goNext()
	{
		// Identify next panel based on the enabled server protocols
		if (m_SANDataSource.isGroupAssignment())
			return "ShowGroupResourcesPanel";

		// Order decides the route: group assignment, then protocol choice, then the first enabled
		// server protocol in the order FC, SCSI, SAN IP, iSCSI. For example, with FC and iSCSI
		// enabled and no protocol choice needed, the route is SelFCClientPanel.
		if (m_SANDataSource.needSelProtocol())
			return "SelProtocolPanel";

		if (m_SANDataSource.isServerFibreChannelEnabled())
			return "SelFCClientPanel";

		if (m_SANDataSource.isServerSCSIEnabled())
			return "SelSCSIClientPanel";

		if (m_SANDataSource.isServerSANIPEnabled())
			return "SelSANClientPanel";

		if (m_SANDataSource.isServerISCSIEnabled())
			return "SelISCSITargetPanel";

		// Reached only when none of the flags above holds.
		return null;
	}// goNext()

}// class SANClientWelcomePanel
