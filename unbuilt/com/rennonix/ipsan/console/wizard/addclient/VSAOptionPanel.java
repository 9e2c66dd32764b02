/*
 * Builds a wizard page with one VSA checkbox, whose description text sits inside the checkbox
 * panel, and picks the next and previous pages from the shared add-client data source. The
 * constructor sets the checkbox's starting state. In wizard mode, init must run before goBack,
 * initPanel or getClientIcon, because they read the data source it stores. On Next in wizard mode,
 * the checkbox value is written to the data source before the next protocol panel is chosen.
 * isVsaEnabled reads the checkbox without the data source.
 */
package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class VSAOptionPanel extends ActionPanel
{
	JLabel lblSubTitle = new JLabel();
	JCheckBox chkboxVSAOption = new JCheckBox( AddClientStr.chkboxVSA );
	FSCheckBoxPanel pnlVSAOption = new FSCheckBoxPanel( chkboxVSAOption );
	JTextArea txtAreaDescription = new JTextArea();
	AddClientDataSource m_dataSource = null;
	/**
	 * When false, navigation ignores the data source and the subtitle gets no icon.
	 */
	boolean m_bWizardMode = true;

	public VSAOptionPanel()
	{
		// Defaults to wizard mode with the checkbox preselected.
		this(true, true);
	}

	public VSAOptionPanel(boolean bWizardMode, boolean vsaEnabled) {
		int row = 0;
		int column = 0;

		setPanelDefault();
		m_bWizardMode = bWizardMode;

	    lblSubTitle.setText( AddClientStr.lblSubTitleVSAOption_text );
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each component fills its own row,
		// and row++ stacks the subtitle above the checkbox panel.
		add( lblSubTitle, new GridBagConstraints( column, row++, 0, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets( 6, 30, 0, 0 ), 0, 0 ) );
		lblSubTitle.setForeground( getInfoColor() );
		lblSubTitle.setFont( getInfoFont() );

		pnlVSAOption.getContentPane().setLayout(new GridBagLayout());
		chkboxVSAOption.setFont( getInfoFont() );
		add( pnlVSAOption, new GridBagConstraints( 0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets( 2, 30, 8, 30 ), 0, 0 ) );

		/* Layout text */
		WizardUtil.setTextAreaProperties( txtAreaDescription, AddClientStr.VSAOptionDesc_text, getInstructionFont(), getInstructionColor() );
		// The description goes into the checkbox panel's content pane, which was given its own
		// GridBagLayout above, so it starts at cell 0,0 of that inner grid.
		pnlVSAOption.getContentPane().add(txtAreaDescription, new GridBagConstraints( 0, 0, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets( 0, 30, 10, 10 ), 0, 0 ) );

		chkboxVSAOption.setSelected(vsaEnabled);
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return AddClientStr.lblHeadingVSAOption_text;
	}

	public String getSubHeading()
	{
		return AddClientStr.lblSubHeadingVSAOption_text;
	}

	public String getIconName()
	{
		return "";
	}

	public void init( WizardController controller )
	{
		super.init( controller );
		// The cast throws ClassCastException if the controller holds any other kind of data
		// source.
		m_dataSource = (AddClientDataSource)m_controller.getDataSource();
		// This runs after m_dataSource is set, because getClientIcon reads it in wizard mode.
		initPanel();
	}

	public void refreshData(boolean bSelect)
	{
		super.refreshData( bSelect );
	}

	public String getName()
	{
		return "VSAOptionPanel";
	}

	public String goBack()
	{
		// Returns to the FC auth mode page only in wizard mode, with at least one selected WWPN
		// and FC authentication supported; for example, a count of 0 goes back to
		// SetFCPropertyPanel.
		if(m_bWizardMode && (m_dataSource.getSelectedFCWWPNCount() > 0) && m_dataSource.isSupportFCAuthentication()) {
			return "SetFCAuthModePanel";
		}
		return "SetFCPropertyPanel";
	}

	public String goNext()
	{
		// Outside wizard mode, or before init, the choice is not stored and Next returns
		// AddClientPanel.
		if(m_bWizardMode) {
			if(m_dataSource != null) {
				m_dataSource.setVsaEnabled(chkboxVSAOption.isSelected());
				return m_dataSource.getNextProtocolPanel(AddClientDataSource.CLIENT_TYPE_FC);
			}
		}
		return "AddClientPanel";
	}


	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}

	public void initPanel()
	{
		lblSubTitle.setIcon( getClientIcon() );
	}

	public ImageIcon getClientIcon()
	{
		if ( m_bWizardMode )
			return m_dataSource.getClientIcon();
		else
			return null;
	}

	public boolean isVsaEnabled() {
		return chkboxVSAOption.isSelected();
	}
}
