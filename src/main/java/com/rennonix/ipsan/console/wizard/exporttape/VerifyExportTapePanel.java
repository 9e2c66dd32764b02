package com.rennonix.ipsan.console.wizard.exporttape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * Verify Export Tape wizard panel class.
 */
public class VerifyExportTapePanel extends ActionPanel implements SupportContextHelp
{
	
	/**
	 * The first label to describe the sub panel task.
	 */
	JLabel lblSubTitle = new JLabel();
	
	/**
	 * The last label to describe the next step.
	 */
	JLabel lblClickNext = new JLabel();
	
	/**
	 * The multi-line text area used to display device record parameters.
	 */
	JTextArea txtAreaVerifyInfo = new JTextArea();
	
	/**
	 * The image used by the wizard panel.
	 */
	ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResMethod.gif");
	
	/**
	 * The data source used by the wizard panel.
	 */
	ExportTapeDataSource m_dataSource = null;
	
	/**
	 * The tree used to display Tape parameters.
	 */
	ResourceInfoTree m_exportInfoTree = null;

	
	/**
	 * Constructor to create the display components of the panel.
	 *
	 */
	public VerifyExportTapePanel()
	{
		super();
		setPanelDefault();
		int row = 0;

		lblSubTitle.setText(CommonWizardStr.lblExportTapeVerify_text);
	    lblSubTitle.setForeground(getInstructionColor());
	    lblSubTitle.setFont(getInstructionFont());
	    add(lblSubTitle, new GridBagConstraints(0, row ++, 18, 1, 1.0, 0.0,
	        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
	            8, 30, 0, 30), 0, 0));
	    
	    // The tree is added after the subtitle, so it starts at row 1. addResourceInfo returns the
	    // next free grid row, and the "click Finish" label uses that row so it always sits below
	    // the tree, however many rows the tree takes.
	    m_exportInfoTree = new ResourceInfoTree(this, false);
	    row = m_exportInfoTree.addResourceInfo(row, getInstructionFont(), getInstructionColor(), m_accPkg.getInfoTreeBackgroundColor(), 
	    		null, null, null, 0);
	    
	    lblClickNext.setText(CommonWizardStr.lblExportFinish);
	    add(lblClickNext, new GridBagConstraints(0, row ++, 1, 1, 0.0, 0.0,
	        GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,
	            30, 3, 0), 0, 8));
	    lblClickNext.setForeground(getInstructionColor());
	    lblClickNext.setFont(getInstructionFont());
	}
	
	/**
	 * Implementation method from ISCSIWizardPanel interface
	 * 
	 * @return boolean - whether the panel has the heading display
	 * @see ISCSIWizardPanel
	 */
	@Override
	public boolean hasHeader()
	{
		return true;
	}

	/**
	 * Implementation method of IWizardPanel interface, it is used as the header
	 * title of the panel.
	 * 
	 * @return String - the header title string
	 * @see IWizardPanel
	 */
	@Override
	public String getHeading()
	{
		return CommonWizardStr.lblExportTapeVerify_text;
	}

	/**
	 * Implementation method of IWizardPanel interface, it is used as the header
	 * sub title of the panel.
	 * 
	 * @return String - the header sub title string
	 * @see IWizardPanel
	 */
	@Override
	public String getSubHeading()
	{
		return "";
	}

	/**
	 * Implementation method of IWizardPanel interface, it is used as icon shown
	 * to next to header title of the panel.
	 * 
	 * @return String - the name of the icon used
	 * @see IWizardPanel
	 */
	@Override
	public String getIconName()
	{
		return "SelSANResMethod.gif";
	}

	/**
	 * Implementation method of IWizardPanel interface, it is to save the handler
	 * of the panel controller and initialize the internal data source.
	 * 
	 * @see IWizardPanel
	 */
	@Override
	public void init(WizardController theController)
	{
		super.init(theController);
		// The controller's data source must be an ExportTapeDataSource or this cast throws.
		// m_dataSource stays null until init runs, so refreshData, goBack and goNext depend on
		// init having been called first.
		m_dataSource = (ExportTapeDataSource) m_controller.getDataSource();
	}

	/**
	 * Implementation method of IWizardPanel interface, it is to refresh the
	 * display content based on information from data source.
	 * 
	 * @param bBackward -
	 *            whether the refresh request is from <Back> navigation
	 * @see IWizardPanel
	 */
	@Override
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
		// The tree is rebuilt from the data source on every refresh, so choices changed on earlier
		// panels after a Back step show up here.
		m_exportInfoTree.createResourceInfoTree(m_dataSource.getVerifyInfo());
	}

	/**
	 * Implementation method of IWizardPanel interface, it is used as the panel
	 * lookup ID.
	 * 
	 * @return String - the name of the panel
	 * @see IWizardPanel
	 */
	@Override
	public String getName()
	{
		return "VerifyExportTapePanel";
	}

	/**
	 * Event handler called when <Back> button is hit.
	 * 
	 * @return the name of the panel presents of <Back> navigation
	 */
	@Override
	public String goBack()
	{
		// Back returns to whichever selection panel matches the export target recorded in the data
		// source, so the two routes into this panel each go back the way they came.
		if ( m_dataSource.getToDrive() )
			return "SelExportToDrivePanel";
		else
			return "SelExportTapePanel";
	}

	/**
	 * Event handler called when <Finish> button is hit.
	 * 
	 * @return the name of the panel presents of <Next> navigation
	 */
	@Override
	public String goNext()
	{
		// This panel's Next button is labelled Finish, and the export is started here, before the
		// empty panel name is returned.
		m_dataSource.exportTape();
		return "";
	}

	/**
	 * Implementation method of IWizardPanel interface, it returns the label
	 * string of <Back> button.
	 * 
	 * @return String - the label string of <Back> button
	 * @see IWizardPanel
	 */
	@Override
	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	/**
	 * Implementation method of IWizardPanel interface, it returns the label
	 * string of <Next> button.
	 * 
	 * @return String - the label string of <Next> button
	 * @see IWizardPanel
	 */
	@Override
	public String getText4Next()
	{
		return WizardBaseStr.btnFinish_text;
	}

	/**
	 * Implementation method of IWizardPanel interface, it returns the label
	 * string of <Cancel> button.
	 * 
	 * @return String - the label string of <Cancel> button
	 * @see IWizardPanel
	 */
	@Override
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}

	
	public String contextHelpURL()
	{
		// The help location is the help directory, the VTL help file and a fixed anchor inside
		// that file.
		return Global.contextSensitiveHelpDirectory
				+ "/" + Global.vtlHelpFile + "#1476964";
	}

}
