/*
 * Builds a wizard page with four text fields for the scripts run before and after replication on
 * the primary and target servers, and moves their values between those fields and a replication
 * policy data source. The constructor lays out the components and seeds the fields from its
 * arguments. init must run before refreshData, since it binds the data source that refreshData
 * reads. refreshData reloads the fields and decides whether they can be edited and which server
 * groups show. goNext trims the entries into fields read by the getters and, in wizard mode,
 * writes them back and picks the next page, deferring to the data source when it also acts as a
 * panel dispatcher.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GetServerScriptsPanel extends ActionPanel
{
	// Paramenters
	static final int MAX_LOG_LEVEL = 10;
	static final int MAX_INTERVAL = 100000;
	static final int TEXTFIELD_WIDTH = 120;
	static final int TEXTFIELD_HEIGHT = 20;
	static final int DEFAULT_SERVER_PORT = 11577;
	/**
	 * Base margin from which the insets below are derived with integer arithmetic, e.g.
	 * DEFAULT_MARGIN_*3/10 = 60/10 = 6 pixels, DEFAULT_MARGIN_*2/5 = 8 and DEFAULT_MARGIN_+10 =
	 * 30.
	 */
	static final int DEFAULT_MARGIN_ = 20;

	// UI Components.
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JTextArea txtAreaServerScripts = new JTextArea();

	JLabel lblPrimaryServer = new JLabel();
	JLabel lblPrimaryPreScript = new JLabel();
	JTextField txtFldPrimaryPreScript = new JTextField();
	JLabel lblPrimaryPostScript = new JLabel(); 
	JTextField txtFldPrimaryPostScript = new JTextField();

	JLabel lblTargetServer = new JLabel();
	JLabel lblTargetPreScript = new JLabel();
	JTextField txtFldTargetPreScript = new JTextField();
	JLabel lblTargetPostScript = new JLabel();
	JTextField txtFldTargetPostScript = new JTextField();

	/**
	 * Null until init runs; refreshData and, in wizard mode, goNext dereference it, so they rely
	 * on init having been called first.
	 */
	IReplicationPolicyDataSource m_SANDataSource = null;

	// Settings
	String m_strPrimaryPreScript = "", m_strPrimaryPostScript = "",
			m_strTargetPreScript = "", m_strTargetPostScript = "";
	/**
	 * When false, goNext neither writes to the data source nor names a next page, and the
	 * constructor leaves out the click-next label.
	 */
	boolean m_bWizardMode = true;
	Dialog m_parentDlg = null;

	/**
	 * Default page names used by goBack and goNext; setPrevPanel and setNextPanel replace them,
	 * and a dispatcher data source may still return a different page.
	 */
	String m_strPrevPanel = "GetReplicationServerIPPanel";
	String m_strNextPanel = "SetReplicationPolicyPanel";

	JPanel pnlServerScripts = null;

	/**
	 * Wizard-mode page with all four scripts empty and no parent dialog.
	 */
	public GetServerScriptsPanel()
	{
		this("", "", "", "", true, null);
	}

	public GetServerScriptsPanel(String primaryPreScript,
			String primaryPostScript, String targetPreScript, String targetPostScript,
			boolean bWizardMode, Dialog parentDlg)
	{
		setPanelDefault();

		// Store parameters
		m_strPrimaryPreScript = primaryPreScript;
		m_strPrimaryPostScript = primaryPostScript;
		m_strTargetPreScript = targetPreScript;
		m_strTargetPostScript = targetPostScript;
		m_bWizardMode = bWizardMode;
		m_parentDlg = parentDlg;

		// add layout.
		int nextRow = 0;

		// 1st row - SubTitle
		lblSubTitle.setText(ReplicationWizardStr.lblSubTitleServerScripts_text);
		// Outer grid: the subtitle sits at gridy 0 and the script box at gridy 1, both spanning
		// the full width; the subtitle's top inset is DEFAULT_MARGIN_/2 = 10 and its left inset is
		// 30.
		add(lblSubTitle, new GridBagConstraints(0, nextRow++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(DEFAULT_MARGIN_/2, DEFAULT_MARGIN_+10, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		// 2nd row - Replication Server Scripts.
		int row = 0;

		// Fixed insets of 1, 2, 1, 2 replace the ones the etched border would report, so the
		// layout leaves only a thin gap inside the border.
		pnlServerScripts = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(1, 2, 1, 2);
			}
		};

		pnlServerScripts.setLayout(new GridBagLayout());
		pnlServerScripts.setBorder(etchedBorderLowered);
		pnlServerScripts.setOpaque(true);
		pnlServerScripts.setFont(getInfoFont());
		pnlServerScripts.setForeground(getInfoColor());
		// weighty 1.0 with BOTH fill lets the box take the page's spare height; its insets work
		// out to 6 top, 30 left and right, and 8 bottom.
		add(pnlServerScripts, new GridBagConstraints(0, nextRow++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(DEFAULT_MARGIN_*3/10, DEFAULT_MARGIN_+10, DEFAULT_MARGIN_*2/5, DEFAULT_MARGIN_+10), 0, 0));

		// 1st row - Description Text Area.
		row = 0;
		WizardUtil.setTextAreaProperties(txtAreaServerScripts, ReplicationWizardStr.ReplicationServerScriptDesc_text, 
			getInstructionFont(), getInstructionColor());
		// Inner grid rows: 0 description, 1 primary heading, 2 and 3 primary pre and post, 4
		// target heading, 5 and 6 target pre and post, 7 filler.
		pnlServerScripts.add(txtAreaServerScripts, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(DEFAULT_MARGIN_*2/10, DEFAULT_MARGIN_+10, 0, DEFAULT_MARGIN_+10), 0, 0));

		// 2nd row - Primary Server 
		lblPrimaryServer.setText(ReplicationWizardStr.ReplicationPrimaryServer_text);
		pnlServerScripts.add(lblPrimaryServer, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(DEFAULT_MARGIN_*2/10, DEFAULT_MARGIN_+10, 0, 0), 0, 0));
		lblPrimaryServer.setForeground(getInfoColor());
		lblPrimaryServer.setFont(getInfoFont());

		// 3rd row - Pre Replication Script.
		lblPrimaryPreScript.setText(ReplicationWizardStr.PreReplicationScript);
		// Label and field share one row: the label at gridx 0 leaves row unchanged, and the field
		// at gridx 1 takes the rest of the width and does the row++.
		pnlServerScripts.add(lblPrimaryPreScript, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(DEFAULT_MARGIN_*2/10, DEFAULT_MARGIN_*2, 0, 0), 0, 0));
		lblPrimaryPreScript.setForeground(getInstructionColor());
		lblPrimaryPreScript.setFont(getInstructionFont());

		txtFldPrimaryPreScript.setBorder(this.bevelBorderLowered);
		txtFldPrimaryPreScript.setText(m_strPrimaryPreScript);
		// ipadx TEXTFIELD_WIDTH adds 120 pixels to the field's minimum width, and weightx 1.0 lets
		// it stretch as the dialog widens.
		pnlServerScripts.add(txtFldPrimaryPreScript, new GridBagConstraints(1, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(DEFAULT_MARGIN_*2/10, 0, 0, DEFAULT_MARGIN_+10), TEXTFIELD_WIDTH, 0));

		// 4th row - Post Replication Script.
		lblPrimaryPostScript.setText(ReplicationWizardStr.PostReplicationScript);
		pnlServerScripts.add(lblPrimaryPostScript, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(DEFAULT_MARGIN_*2/10, DEFAULT_MARGIN_*2, 0, 0), 0, 0));
		lblPrimaryPostScript.setForeground(getInstructionColor());
		lblPrimaryPostScript.setFont(getInstructionFont());

		txtFldPrimaryPostScript.setBorder(this.bevelBorderLowered);
		txtFldPrimaryPostScript.setText(m_strPrimaryPostScript);
		pnlServerScripts.add(txtFldPrimaryPostScript, new GridBagConstraints(1, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(DEFAULT_MARGIN_*2/10, 0, 0, DEFAULT_MARGIN_+10), TEXTFIELD_WIDTH, 0));

		// 5th row - Target Server
		lblTargetServer.setText(ReplicationWizardStr.ReplicationTargetServer_text);
		pnlServerScripts.add(lblTargetServer, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(DEFAULT_MARGIN_*3/10, DEFAULT_MARGIN_+10, 0, 0), 0, 0));
		lblTargetServer.setForeground(getInfoColor());
		lblTargetServer.setFont(getInfoFont());

		// 6th row - Pre Replication Script.
		lblTargetPreScript.setText(ReplicationWizardStr.PreReplicationScript);
		pnlServerScripts.add(lblTargetPreScript, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(DEFAULT_MARGIN_*2/10, DEFAULT_MARGIN_*2, 0, 0), 0, 0));
		lblTargetPreScript.setForeground(getInstructionColor());
		lblTargetPreScript.setFont(getInstructionFont());

		txtFldTargetPreScript.setBorder(this.bevelBorderLowered);
		txtFldTargetPreScript.setText(m_strTargetPreScript);
		pnlServerScripts.add(txtFldTargetPreScript, new GridBagConstraints(1, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(DEFAULT_MARGIN_*2/10, 0, 0, DEFAULT_MARGIN_+10), TEXTFIELD_WIDTH, 0));

		// 7th row - Post Replication Script.
		lblTargetPostScript.setText(ReplicationWizardStr.PostReplicationScript);
		pnlServerScripts.add(lblTargetPostScript, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(DEFAULT_MARGIN_*2/10, DEFAULT_MARGIN_*2, 0, 0), 0, 0));
		lblTargetPostScript.setForeground(getInstructionColor());
		lblTargetPostScript.setFont(getInstructionFont());

		txtFldTargetPostScript.setBorder(this.bevelBorderLowered);
		txtFldTargetPostScript.setText(m_strTargetPostScript);
		pnlServerScripts.add(txtFldTargetPostScript, new GridBagConstraints(1, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(DEFAULT_MARGIN_*2/10, 0, 0, DEFAULT_MARGIN_+10), TEXTFIELD_WIDTH, 0));

		// Empty filler with weighty 1.0 that soaks up extra height so the script rows stay packed
		// at the top of the box; its background matches the page so it doesn't stand out.
		JTextArea txtAreaDummy = new JTextArea();
		txtAreaDummy.setBackground(getBackground());
		pnlServerScripts.add(txtAreaDummy, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, DEFAULT_MARGIN_*2, DEFAULT_MARGIN_*2/5, DEFAULT_MARGIN_+10), 0, 0));

		if (m_bWizardMode)
		{
			// 3rd row - Click Next Label
			lblClickNext.setText(WizardBaseStr.lblClickNext_text);
			// Added to the outer page at a gridy taken from the inner row counter, which is 8
			// here; since the box sits at gridy 1, the label lands below it.
			add(lblClickNext, new GridBagConstraints(0, row++, 2, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, DEFAULT_MARGIN_+10, DEFAULT_MARGIN_/10, DEFAULT_MARGIN_/2), 0, 0));
			lblClickNext.setForeground(getInfoColor());
			lblClickNext.setFont(getInstructionFont());
		}
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return ReplicationWizardStr.lblHeadingServerScripts_text;
	}

	public String getSubHeading()
	{
		return ReplicationWizardStr.lblSubHeadingServerScripts_text;
	}

	public String getIconName()
	{
		return "GetServerIP.gif";
	}

	/**
	 * Binds the controller's data source, which must implement IReplicationPolicyDataSource or the
	 * cast throws ClassCastException, and sets the subtitle icon that setResourceIcon can later
	 * replace.
	 */
	public void init(WizardController theController)
	{
		super.init(theController);

		m_SANDataSource = 
			(IReplicationPolicyDataSource)m_controller.getDataSource();

		// Set Subtitle icon.
		ImageIcon iconLogin =
			Gallery.getImageIcon("tree_server_logged_in.gif");
		lblSubTitle.setIcon(iconLogin);

	}

	public void refreshData(boolean bBackward)
	{	
		super.refreshData(bBackward);

		// A null script from the data source clears the field instead of leaving the previous text
		// in place.
		String script = m_SANDataSource.getPrimaryPreScript( );
		if ( script != null )
			txtFldPrimaryPreScript.setText(script);		
		else
			txtFldPrimaryPreScript.setText("");

		script = m_SANDataSource.getPrimaryPostScript( );
		if ( script != null )
			txtFldPrimaryPostScript.setText(script);
		else		
			txtFldPrimaryPostScript.setText("");

		script = m_SANDataSource.getTargetPreScript( );
		if ( script != null )
			txtFldTargetPreScript.setText(script);
		else
			txtFldTargetPreScript.setText("");
		
		script = m_SANDataSource.getTargetPostScript( );
		if ( script != null )
			txtFldTargetPostScript.setText(script);
		else
			txtFldTargetPostScript.setText("");

		// Despite its name, bEnable is true when the target server can't be selected or the policy
		// can't be modified, and then all four fields are disabled; e.g. canSelectTargetServer
		// true with canModifyPolicy false gives bEnable true, so the fields can't be edited.
		boolean bEnable = ! m_SANDataSource.canSelectTargetServer() ||
				! m_SANDataSource.canModifyPolicy();
		txtFldPrimaryPreScript.setEnabled ( !bEnable );
		txtFldPrimaryPostScript.setEnabled( !bEnable );
		txtFldTargetPreScript.setEnabled ( !bEnable );
		txtFldTargetPostScript.setEnabled(!bEnable );

		// Group visibility is reapplied only when the fields are editable; otherwise whatever
		// enableScripts last set stays, which is all visible if it was never called.
		if ( ! bEnable )
		{		
			enableScripts(m_SANDataSource.supportPrimaryScripts(),
					m_SANDataSource.supportTargetScripts() );
		}

		// Only when arriving forward, focus goes to the primary pre-script field if it is enabled
		// and visible, else to the target one; arriving with Back requests no focus.
		if ( !bBackward )
		{
			if ( txtFldPrimaryPreScript.isEnabled() && txtFldPrimaryPreScript.isVisible() )
				txtFldPrimaryPreScript.requestFocus();
			else if ( txtFldTargetPreScript.isEnabled() && txtFldTargetPreScript.isVisible() )
				txtFldTargetPreScript.requestFocus();
		}
	}

	public String getName()
	{
		return "GetServerScriptsPanel";
	}

	public String goBack() 
	{
		// A data source that is also an IPanelDispatcher chooses the previous page from this
		// page's name and the default; with no dispatcher, including before init when the field is
		// null, the default is returned.
		if ( m_SANDataSource instanceof IPanelDispatcher )
		{
			IPanelDispatcher dispatcher = 
				(IPanelDispatcher) m_SANDataSource;
			return dispatcher.getPrevPanel(getName(), m_strPrevPanel);
		}
		else
			return m_strPrevPanel;
	}

	public String goNext()
	{
		// Entries are trimmed and kept in every mode, so a caller outside the wizard can read them
		// through the getters after goNext.
		m_strPrimaryPreScript = txtFldPrimaryPreScript.getText().trim();
		m_strPrimaryPostScript = txtFldPrimaryPostScript.getText().trim();
		m_strTargetPreScript = txtFldTargetPreScript.getText().trim();
		m_strTargetPostScript = txtFldTargetPostScript.getText().trim();

		if (m_bWizardMode) 
		{			
			m_SANDataSource.setServerScripts(m_strPrimaryPreScript, 
					m_strPrimaryPostScript, m_strTargetPreScript,
					m_strTargetPostScript);
		}

		// Outside wizard mode the empty string is returned instead of a page name.
		if (m_bWizardMode)
		{
			if ( m_SANDataSource instanceof IPanelDispatcher )
			{
				IPanelDispatcher dispatcher = 
					(IPanelDispatcher) m_SANDataSource;
				return dispatcher.getNextPanel(getName(), m_strNextPanel);
			}
			else
				return m_strNextPanel;
		}
		else
			return "";
	}

	/**
	 * Returns the trimmed value stored by the last goNext, or the constructor argument before
	 * that; the other three getters work the same way.
	 */
	public String getPrimaryPreScript( )
	{
		return m_strPrimaryPreScript;
	}
	
	public String getPrimaryPostScript( )
	{
		return m_strPrimaryPostScript;
	}
	
	public String getTargetPreScript( )
	{
		return m_strTargetPreScript;
	}
	
	public String getTargetPostScript( )
	{
		return m_strTargetPostScript;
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
	 * The final button on this page is labelled as cancel.
	 */
	public String getText4Final()
	{
		return  WizardBaseStr.btnCancel_text;
	}

	public void setNextPanel(String strNextPanel)
	{
		m_strNextPanel = strNextPanel;
	}

	public void setPrevPanel(String strPrevPanel)
	{
		m_strPrevPanel = strPrevPanel;
	}

	/**
	 * Replaces the subtitle icon; a call made before init is overwritten when init sets its own
	 * icon.
	 */
	public void setResourceIcon(ImageIcon icon)
	{
		lblSubTitle.setIcon(icon);
	}

	/**
	 * Shows or hides each server's heading, labels and fields as a group; GridBagLayout skips
	 * invisible components, so a hidden group's rows take no space. Only visibility changes here,
	 * while enabling is done in refreshData.
	 */
	public void enableScripts( boolean supportPrimaryScripts, boolean supportTargetScripts )
	{
		this.lblPrimaryServer.setVisible(supportPrimaryScripts);
		this.lblPrimaryPreScript.setVisible(supportPrimaryScripts);
		this.txtFldPrimaryPreScript.setVisible(supportPrimaryScripts);
		this.lblPrimaryPostScript.setVisible(supportPrimaryScripts);
		this.txtFldPrimaryPostScript.setVisible(supportPrimaryScripts);
		
		this.lblTargetServer.setVisible(supportTargetScripts);
		this.lblTargetPreScript.setVisible(supportTargetScripts);
		this.txtFldTargetPreScript.setVisible(supportTargetScripts);
		this.lblTargetPostScript.setVisible(supportTargetScripts);
		this.txtFldTargetPostScript.setVisible(supportTargetScripts);
	}
}
