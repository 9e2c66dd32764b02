/*
 * Wizard page that asks whether snapshot notification should be enabled, using a check box with a
 * description beneath it. init fetches the wizard's data source, which must implement
 * ISnapshotOptionDataSource. goNext writes the check box state to it. Like goBack, it lets a data
 * source that is also an IPanelDispatcher choose the neighbouring page, and otherwise falls back
 * to fixed page names. m_enableNotification is updated from the check box whenever goNext, the
 * getter or the setter runs.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class SnapshotNotificationOptionPanel extends ActionPanel
{
	static final int DEFAULT_MARGIN_ = 20;
	JLabel lblSubTitle = new JLabel();
	JCheckBox chkboxNotify = new JCheckBox( CommonWizardStr.chkboxNotify_text  );
	FSCheckBoxPanel pnlNotify = new FSCheckBoxPanel(chkboxNotify);

	JTextArea txtAreaDescription = new JTextArea();

	ISnapshotOptionDataSource m_dataSource = null;
	boolean m_enableNotification = true;

	/**
	 * Defaults to notification turned on.
	 */
	public SnapshotNotificationOptionPanel()
	{
		this(true);
	}

	public SnapshotNotificationOptionPanel(boolean isNotify)
	{
		int row = 0;
		setPanelDefault();
		
		// Notification selection
		lblSubTitle.setText(CommonWizardStr.lblSubTitleNotify_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each row spans the rest of the
		// panel width.
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, DEFAULT_MARGIN_, 4, 0), 0, 0));

		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		//Notification description
		pnlNotify.getContentPane().setLayout(new GridBagLayout());
		chkboxNotify.setFont(getInfoFont());
		add(pnlNotify, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, 
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 
				new Insets(2, DEFAULT_MARGIN_, 8, 30), 0, 0));

		WizardUtil.setTextAreaProperties(txtAreaDescription, CommonWizardStr.NotifyDesc_text, 
				getInstructionFont(), getInstructionColor());
		pnlNotify.getContentPane().add(txtAreaDescription, 
				new GridBagConstraints(0, 0, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, 
						GridBagConstraints.BOTH, new Insets(0, 30, 10, 10), 0, 0));	
		chkboxNotify.setSelected(isNotify);
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return CommonWizardStr.lblHeadingNotify_text;
	}

	public String getSubHeading()
	{
		return CommonWizardStr.lblSubHeadingNotify_text;
	}

	public String getIconName()
	{
		return "ZerOutDiskOption.gif";
	}

	public void init(WizardController theController)
	{
		super.init(theController);

		// The cast throws ClassCastException if the controller's data source is not an
		// ISnapshotOptionDataSource; until init runs, goNext cannot store the choice.
		m_dataSource = (ISnapshotOptionDataSource)m_controller.getDataSource();
		lblSubTitle.setIcon( Gallery.getImageIcon("tree_snapshot_group_24.gif") );
	}

	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
	}

	/**
	 * This name is passed to getPrevPanel and getNextPanel as the page's key.
	 */
	public String getName()
	{
		return "SnapshotNotificationOptionPanel";
	}

	public String goBack()
	{
		if (m_dataSource instanceof IPanelDispatcher)
			return ((IPanelDispatcher)m_dataSource).getPrevPanel(getName(), "InputSnapshotGroupNamePanel");
		return "InputSnapshotGroupNamePanel";
	}

	public String goNext()
	{
		m_enableNotification = chkboxNotify.isSelected();
		// Before init, or with no data source, the choice is only kept in the field and the fixed
		// next page is returned.
		if (m_dataSource != null)
		{
			m_dataSource.setSnapshotNotificationEnabled(chkboxNotify.isSelected());
			if (m_dataSource instanceof IPanelDispatcher)
				return ((IPanelDispatcher)m_dataSource).getNextPanel(getName(), "CreateSnapshotGroupPanel");
		}
		return "CreateSnapshotGroupPanel";
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * The final button on this page reads as Cancel.
	 */
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
	public boolean getSnapshotNotificationEnabled()
	{
		m_enableNotification = chkboxNotify.isSelected();
		return m_enableNotification;
	}

	public void setSnapshotNotificationEnabled(boolean enabled)
	{
		chkboxNotify.setSelected(enabled);
		m_enableNotification = enabled;
	}

	public void setResourceIcon(ImageIcon icon)
	{
		lblSubTitle.setIcon(icon);
	}
}
