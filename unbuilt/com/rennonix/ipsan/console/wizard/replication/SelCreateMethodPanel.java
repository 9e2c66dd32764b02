/*
 * Lets the user choose how replica storage is created (Custom, Express or Select) and then routes
 * the wizard to the next step. The constructor lays out one radio button and one description per
 * method. init reads the shared ReplicationDataSource from the controller and adapts visibility,
 * descriptions and enablement to expansion, resource type and SED expansion. refreshData picks a
 * default choice and may preload physical devices. goNext validates the chosen method through the
 * data source, records a device category or create method on it, and returns the next panel name,
 * with null blocking the move. init must run before any method that reads m_SANDataSource.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * this panel is used to select how to configure the physical disk<br>
 * 1. Custom        - means that will choose physical disks manually<br>
 * 2. Express - let IPStor choose physical disks<br>
 * 3. Select - means that will choose Virtual Device<br>
 */
public class SelCreateMethodPanel extends ActionPanel
{
	/**
	 * Action commands set on the three radio buttons. goNext compares the selected button model's
	 * command against these to choose a branch.
	 */
	static final String 	Replica_Express 	= "Express";
	static final String 	Replica_Custom		= "Custom";
	static final String		Replica_Select		= "Select";
	
	static final int		DEFAULT_ALLOC_SIZE	= 100;
	
	static final int		DIFF_DRIVE			= 1;
	static final int		DIFF_CHANNEL		= 2;
	static final int		ANY_DRIVE			= 3;
	
	//GUI variable
	JLabel					lblSubTitle			= new JLabel();
	JLabel					lblClickNext		= new JLabel();
	JRadioButton			rbtnExpress			= new JRadioButton();
	JTextArea				txtAreaExpress		= new JTextArea();
	JLabel					lblSourceDiskInfo	= new JLabel();
	JRadioButton			rbtnCustom			= new JRadioButton();
	JTextArea				txtAreaCustom		= new JTextArea();
	JRadioButton			rbtnSelect			= new JRadioButton();
	JTextArea				txtAreaSelect		= new JTextArea();
	
	ButtonGroup				grpReplicaMethods	= new ButtonGroup();
	ImageIcon				iconW = WizardUtil.getWizardIcon("SelCreateMethod.gif");
	
	/**
	 * Shared wizard state taken from the controller in init. It is null until then, so getHeading,
	 * refreshData, goBack and goNext all depend on init having run first.
	 */
	ReplicationDataSource	m_SANDataSource		= null;

	public SelCreateMethodPanel()
	{
		// The subtitle is placed explicitly at row 0, and each later component takes the next grid
		// row through ++row. Inserting a component therefore shifts every row after it.
		int row = 0;
		this.setPanelDefault();
				
		// Sub title label
		lblSubTitle.setText(ReplicationWizardStr.lblSubTitleSelCreateMethod_text);		
		add(lblSubTitle, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(this.getInstructionColor());
		lblSubTitle.setFont(this.getInstructionFont());
		lblSubTitle.setOpaque(false);
		
		//Source disk information
		lblSourceDiskInfo.setFont(this.getNoteFont());
		lblSourceDiskInfo.setForeground(this.getNoteColor());
		lblSourceDiskInfo.setText(ReplicationWizardStr.lblSourceDiskInfo_text);
		add(lblSourceDiskInfo, new GridBagConstraints(0, ++row, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 0),
			0, 0));

		rbtnCustom.setText(ReplicationWizardStr.rbtnCustom_text);
		rbtnCustom.setActionCommand(Replica_Custom);
		add(rbtnCustom,	new GridBagConstraints(0, ++row, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0), 0, 0));
		rbtnCustom.setOpaque(false);
		rbtnCustom.setForeground(this.getInfoColor());
		rbtnCustom.setFont(this.getInfoFont());
		WizardUtil.setTextAreaProperties(txtAreaCustom, ReplicationWizardStr.txtAreaCustom_Text,
				this.getInstructionFont(), this.getInstructionColor());
		add(txtAreaCustom, new GridBagConstraints(0, ++row, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 55, 0, 10), 0, 0));
		
		rbtnExpress.setText(ReplicationWizardStr.rbtnExpress_text);
		rbtnExpress.setActionCommand(Replica_Express);
		add(rbtnExpress,new GridBagConstraints(0, ++row, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0), 0, 0));
		rbtnExpress.setOpaque(false);
		rbtnExpress.setForeground(this.getInfoColor());
		rbtnExpress.setFont(this.getInfoFont());
		WizardUtil.setTextAreaProperties(txtAreaExpress, ReplicationWizardStr.txtAreaExpress_Text,
				this.getInstructionFont(), this.getInstructionColor());
		add(txtAreaExpress, new GridBagConstraints(0, ++row, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 55, 0, 10), 0, 0));
		

		
		rbtnSelect.setText(ReplicationWizardStr.rbtnSelect_text);
		rbtnSelect.setActionCommand(Replica_Select);
		add(rbtnSelect,	new GridBagConstraints(0, ++row, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0), 0, 0));
		rbtnSelect.setOpaque(false);
		rbtnSelect.setForeground(this.getInfoColor());
		rbtnSelect.setFont(this.getInfoFont());
		WizardUtil.setTextAreaProperties(txtAreaSelect, ReplicationWizardStr.txtAreaSelect_Text,
				this.getInstructionFont(), this.getInstructionColor());
		// The Select description is the only component with a vertical weight of 1.0. It absorbs
		// any extra height, which keeps the rows above it packed at the top.
		add(txtAreaSelect, new GridBagConstraints(0, ++row, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 55, 0, 10), 0, 0));



		
		
		lblClickNext.setText(ReplicationWizardStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, ++row, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 4, 0), 0, 0));
		lblClickNext.setForeground(this.getInfoColor());
		lblClickNext.setFont(this.getInstructionFont());
		
		//Initial the button group
		grpReplicaMethods.add(rbtnExpress);
		grpReplicaMethods.add(rbtnCustom);
		grpReplicaMethods.add(rbtnSelect);
	}
	
	public boolean hasHeader()
	{
		return true;
	}
	
	@Override
	public String getHeading() 
	{
		// The expansion heading is returned whenever isExpanding is true; otherwise the creation
		// heading is returned.
		return m_SANDataSource.isExpanding() ? ReplicationWizardStr.lblHeadingSelCreateMethod4Exp_text
				: ReplicationWizardStr.lblHeadingSelCreateMethod_text;
	}
	
	@Override
	public String getSubHeading() 
	{
		return ReplicationWizardStr.lblSubHeadingSelCreateMethod_text;	
	}

	@Override
	public String getIconName() 
	{
		return "SelCreateMethod.gif";
	}
	
	/**
	 * initWizardPanel.
	 * @param controller .
	 */
	@Override
	public void init(WizardController controller)
	{
		super.init(controller);
		
		// Casts the controller's generic data source, so this panel only works in a wizard whose
		// data source is a ReplicationDataSource.
		m_SANDataSource = (ReplicationDataSource)m_controller.getDataSource();
		
		// Select is hidden here for expansion, and just below for resource type 21. The later
		// branch that sets the Select text checks the same two conditions, so keep both places in
		// step when adding a case.
		if (m_SANDataSource.isExpanding()) {
			rbtnSelect.setVisible(false);
		}
		
		if(m_SANDataSource.getPrimaryResourceType() == 21) {
			rbtnSelect.setVisible(false);
			txtAreaSelect.setText(" ");
		}
		
		String text = "";
		lblSubTitle.setText(m_SANDataSource.isExpanding()?
				ReplicationWizardStr.lblSubTitleSelCreateMethod4Exp_text : ReplicationWizardStr.lblSubTitleSelCreateMethod_text);
		
		// resource type 2 is NAS
		if (!m_SANDataSource.isExpanding())
		{
			// The Express description comes from a two-by-two choice: resource type 2 selects the
			// NAS wording, and expansion selects the expansion wording. For example, a type 2
			// primary being expanded gets txtAreaExpress4NAS4Exp_Text.
			text = m_SANDataSource.getPrimaryResourceType() == 2 ?
					ReplicationWizardStr.txtAreaExpress4NAS_Text : ReplicationWizardStr.txtAreaExpress_Text;
		}
		else
		{
			text = m_SANDataSource.getPrimaryResourceType() == 2 ?
					ReplicationWizardStr.txtAreaExpress4NAS4Exp_Text : ReplicationWizardStr.txtAreaExpress4Exp_Text ;				
		}
		txtAreaExpress.setText(text);
		
		// For expansion, Select is not offered
		if (!m_SANDataSource.isExpanding() && m_SANDataSource.getPrimaryResourceType() != 21)
		{		
			text = m_SANDataSource.getPrimaryResourceType() == 2 ?
					ReplicationWizardStr.txtAreaSelect4NAS_Text : ReplicationWizardStr.txtAreaSelect_Text;
			txtAreaSelect.setText(text);
		}
		else
		{
			// Select is hidden when expanding or for type 21, so its description is blanked as well.
			txtAreaSelect.setText(" ");
		}
		
		// Only resource type 1 gets the plain source-disk label. Every other type, not just 2,
		// gets the NAS variant, and the data source's disk description is appended to either
		// label.
		text = m_SANDataSource.getPrimaryResourceType() == 1 ?
				ReplicationWizardStr.lblSourceDiskInfo_text : ReplicationWizardStr.lblSourceDiskInfo4NAS_text; 
		lblSourceDiskInfo.setText(text+m_SANDataSource.getSourceDiskInfo());
		
		// SED expansion only allows Express
		if (m_SANDataSource.isSEDExpansion()) {
			rbtnCustom.setEnabled(false);
			rbtnExpress.setSelected(true);
			text = ReplicationWizardStr.txtAreaExpressExp4SED_Text;
			txtAreaExpress.setText(text);
		}
		
	}

	/**
	 * RefreshWizard.
	 * @param retrieve - true if retrieve history data 
	 */
	@Override
	public void refreshData(boolean retrieve)
	{
		super.refreshData(retrieve);		
		
		// During expansion, Back is disabled here, which matches goBack returning null in that
		// case.
		if (m_SANDataSource.isExpanding()) {
			m_controller.getWizardDialog().enableBack(false);
		}
		
		// On forward entry (retrieve false), Express and Select are enabled only when
		// isSupportVirtual is true. When both are disabled, Custom is selected so the group still
		// has a choice for goNext.
		if (!retrieve) {
			rbtnExpress.setEnabled(m_SANDataSource.isSupportVirtual());
			rbtnSelect.setEnabled(m_SANDataSource.isSupportVirtual());
			if (!rbtnExpress.isEnabled() && !rbtnSelect.isEnabled()) {
				rbtnCustom.setSelected(true);
			}
		}
		
		// Forward entry preselects Express when it is visible and enabled. In every other case,
		// including re-entry via Back where the earlier choice is kept, the available physical
		// devices are loaded, but only if the target server reports enough space.
		if (!retrieve && rbtnExpress.isVisible() && rbtnExpress.isEnabled()) {

			rbtnExpress.setSelected(true);
		}
		
		// check disk size on target before loading available PDs
		else if (m_SANDataSource.hasEnoughSpaceOnTargetServer()) { 
			m_SANDataSource.loadAvailPDs();
		}
		
		if (m_SANDataSource.isExpanding()) {
			m_controller.getWizardDialog().setDataChanged();
		}

		// A positive size difference replaces the Select description with a message holding two
		// figures: the difference, and the expanded size minus that difference. For example, an
		// expanded size of 3000 with a difference of 1000 gives 2000. Both values go through
		// WizardUtil.toMB and the locale's DecimalFormat and are passed as tab-separated arguments
		// to Util.formatMessage.
		long diffSize = m_SANDataSource.getPrimaryDiskSizeDiff();
		if (diffSize > 0) {
			long vExpdDevSize = m_SANDataSource.getPrimaryDiskExpandedSize() - diffSize;
			DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
			String msg = Util.formatMessage(ReplicationWizardStr.PrimaryDiskSizeDiff_text, format.format(WizardUtil.toMB(diffSize))+"\t"
			              + format.format(WizardUtil.toMB(vExpdDevSize))+ "\t", "\t");
			txtAreaSelect.setText(msg);
		}
	}

	@Override
	public String getName()
	{
		return "SelCreateMethodPanel";
	}	
	
	@Override
	public String goBack()
	{		
		// Expansion offers no way back. Otherwise Back goes to the last options panel the data
		// source supports, checking compression before timeout and falling back to the plain
		// policy panel.
		if (m_SANDataSource.isExpanding()) 
		{
			return null;
		} 
		else
		{
			if ( m_SANDataSource.supportReplicationCompression())
			{
				return "DataTransmissionOptionPanel";
			}
			else if( m_SANDataSource.supportReplicationTimeout()) 
			{
				return "SetReplicationTimeoutPolicyPanel";
			}
			else
			{
				return "SetReplicationPolicyPanel";
			}
		}
		
	}

	/**
	 * goNext.
	 * @return the next panel name. 
	 */
	@Override
	public String goNext()
	{
		// Each null return below keeps the wizard on this panel. The space, configuration and
		// device-count checks show an error dialog first, while checkMaxResourceAllowed is given
		// the wizard dialog as its owner.
		ButtonModel selection = grpReplicaMethods.getSelection();
		if(selection == null)
    	{
			return null; // can't go next if nothing selected
    	}
    	String action = selection.getActionCommand();	    	
    	
    	if (action.equals(Replica_Express))
    	{
    		if ( !m_SANDataSource.checkMaxResourceAllowed(m_controller.getWizardDialog()) )
    		{
    			return null;
    		}
    		
    		// Category 1 is recorded on the data source before the space check and automatic
    		// configuration run. configureVirtualDevice signals success with 0; any other value
    		// aborts with the data source's last error message.
    		m_SANDataSource.setDeviceCategory(1);
    		
    		// first check available disk
    		if (!m_SANDataSource.hasEnoughSpaceOnTargetServer(1))
    		{
    			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
    					m_SANDataSource.getLastErrorMessage(), m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
    			return null;
    		}
    		if( m_SANDataSource.configureVirtualDevice(m_SANDataSource.getDiskSelectionRules()) != 0)
    		{
    			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
    					m_SANDataSource.getLastErrorMessage(), m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
      			return null;
    		}
    		// An expansion goes straight to the setup panel; otherwise the replica disk name panel
    		// comes next.
    		if ( m_SANDataSource.isExpanding())
    		{
    			return "CreateReplicationSetupPanel";
    		}
    		else
    		{
    			return "InputReplicaDiskNamePanel";
    		}

    	}
    	else if(action.equals(Replica_Custom))
		{
    		if ( !m_SANDataSource.checkMaxResourceAllowed(m_controller.getWizardDialog()) )
    		{
    			return null;
    		}
    		
    		
    		// Custom records create method 1 in every case. It checks target space up front only
    		// when expanding or for resource type 2, using the same category 1 as Express.
    		if ( m_SANDataSource.isExpanding()
    				|| m_SANDataSource.getPrimaryResourceType() == 2)
    		{
    			// check to make sure there is enough disk
    			m_SANDataSource.setDeviceCategory(1);
        		
        		if (!m_SANDataSource.hasEnoughSpaceOnTargetServer(1))
        		{
        			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
        					m_SANDataSource.getLastErrorMessage(), 
        					m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
        			return null;
        		} 
    		}
    		
    		m_SANDataSource.setCreateMethod(1);
    		
    		// A new type 1 primary goes through the SAN resource-type panel first. Every other
    		// case goes directly to physical disk selection.
    		if ( !m_SANDataSource.isExpanding()
    				&& m_SANDataSource.getPrimaryResourceType() == 1)
    		{
    			return "SelSANResTypePanel";
    		}
    		else
    		{
    			return "SelPhysicalDiskPanel";
    		}
		}
    	else if(action.equals(Replica_Select))
		{
			// Select needs at least one available virtual device. With none, the error names the
			// primary resource type via XmlUtil, and the create method is left unchanged.
			if(m_SANDataSource.getAvailVirtualDeviceCount() <=0)
			{
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
						Util.formatMessage(ReplicationWizardStr.NoVirtualDeviceAvailable_text,
								XmlUtil.getResourceTypeStr(m_SANDataSource.getPrimaryResourceType()),"\t"), 
						m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
				
				return null;
				
			}
			else
			{
				//set create method to selection
				m_SANDataSource.setCreateMethod(3);
				return "SelVirtualDevPanel"; 
			}
						
		}
    	return null;
    	   	
	}
	
	/**
	 * get the text displayed on back button
	 * @return string
	 */
	@Override
	public String getText4Back() 
	{
		return WizardBaseStr.btnBack_text;
	}

	/**
	 * get the text displayed on next button
	 * @return string
	 */
	@Override
	public String getText4Next() 
	{
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * get the text displayed on final button
	 * @return string
	 */
	@Override
	public String getText4Final() 
	{
		return WizardBaseStr.btnCancel_text;
	}
}
