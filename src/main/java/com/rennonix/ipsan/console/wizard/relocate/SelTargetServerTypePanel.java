/*
 * A wizard page asking whether the replica's target server is remote or local, offered as two
 * grouped radio buttons, each with a descriptive text area inside an etched sub-panel. The buttons
 * carry action commands that goNext compares against the two ServerType constants. Remote goes to
 * SelTargetServerPanel. Local asks RelocateReplicaDataSource to select its bridge at a fixed index
 * and goes to GetTargetServerIPPanel on success, or shows the data source's last error and stays.
 * init binds the data source and sets the subtitle icon, and refreshData only delegates to the
 * base class.
 */
package com.rennonix.ipsan.console.wizard.relocate;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelTargetServerTypePanel extends ActionPanel {
    //
    //Variable Declaration
    //
    static final String ServerType_Remote = "Remote";
    static final String ServerType_Local  = "Local";

    //
    // UI Declaration
    //
    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    JRadioButton  rbtnRemote = new JRadioButton();
    JTextArea txtAreaRemote = new JTextArea();
    JRadioButton  rbtnLocal = new JRadioButton();
    JTextArea txtAreaLocal = new JTextArea();
    
    /**
     * Holds both radio buttons so only one server type can be selected at a time.
     */
    ButtonGroup grpServerTypes = new ButtonGroup();

	ImageIcon iconW = WizardUtil.getWizardIcon("SelCreateMethod.gif");

	RelocateReplicaDataSource m_dataSource = null;
	String m_strPrevPanel = "CreateResourceWelcomePanel";
	String m_strNextPanel = "SelReplicationServerPanel";	

	//
	//Constructor Declaration
	//
	public SelTargetServerTypePanel() {
		int row = 0;
		setPanelDefault();
		
        //
        //UI Declaration
        //
		lblSubTitle.setText(RelocateReplicaWizardStr.lblSubTitleSelTargetServerType_text);
		add(lblSubTitle
			, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
			, new Insets(10, 30, 0, 0), 0, 0));
		
		lblSubTitle.setForeground( getInstructionColor() );
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);
		
		// The overridden insets give a fixed 6-pixel top margin and replace the insets the etched
		// border would otherwise report.
		JPanel panelOptions = new JPanel(){
			public Insets getInsets() {
				return new Insets( 6, 0, 0, 0 );
			}
		};
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		panelOptions.setBorder( etchedBorderLowered );
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, and both weights of 1.0 let the
		// sub-panel take the spare space.
		add(panelOptions
				, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH
				, new Insets( 6, 30, 8, 30 ), 0, 0));

		// The sub-panel has its own grid, so it keeps a row counter separate from the outer one.
		int row2 = 0;
		rbtnRemote.setText( RelocateReplicaWizardStr.rbtnRemote_text );
		rbtnRemote.setActionCommand( ServerType_Remote );
		panelOptions.add(rbtnRemote
				, new GridBagConstraints(0, row2++, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				, new Insets( 4, 30, 0, 0 ), 0, 0));
		rbtnRemote.setOpaque( false );
		rbtnRemote.setForeground( getInfoColor() );
		rbtnRemote.setFont( getInfoFont() );
		
		WizardUtil.setTextAreaProperties(txtAreaRemote, RelocateReplicaWizardStr.txtAreaRemote_Text, getInstructionFont(), getInstructionColor());
		panelOptions.add(txtAreaRemote
				, new GridBagConstraints(0, row2++, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH
				, new Insets( 0, 45, 0, 30 ), 0, 0));
		
		rbtnLocal.setText( RelocateReplicaWizardStr.rbtnLocal_text );
		rbtnLocal.setActionCommand( ServerType_Local );
		panelOptions.add(rbtnLocal
				, new GridBagConstraints(0, row2++, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				, new Insets( 4, 30, 0, 0 ), 0, 0));
		rbtnLocal.setOpaque( false );
		rbtnLocal.setForeground( getInfoColor() );
		rbtnLocal.setFont( getInfoFont() );
		
		WizardUtil.setTextAreaProperties(txtAreaLocal, RelocateReplicaWizardStr.txtAreaLocal_Text, getInstructionFont(), getInstructionColor());
		// Only this last text area has weights of 1.0, so it absorbs the sub-panel's extra space
		// and the options stay at the top.
		panelOptions.add(txtAreaLocal
				, new GridBagConstraints(0, row2++, 1, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH
				, new Insets( 0, 45, 8, 30 ), 0, 0));
		
        lblClickNext.setText(RelocateReplicaWizardStr.lblClickNext_text);
        add(lblClickNext
                , new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                , new Insets( 0, 30, 4, 0 ), 0, 0));
		lblClickNext.setForeground( getInfoColor() );
		lblClickNext.setFont(getInstructionFont());
		
        //
		//Built-in Action Declaration
        //
        grpServerTypes.add( rbtnLocal );
        grpServerTypes.add( rbtnRemote );
        // Remote is preselected, so goNext normally finds a selection.
        rbtnRemote.setSelected( true );
	}

	//
	// Title Declaration
	//
	public boolean hasHeader() {
		return true;
	}
	
	public String getHeading() {
		return RelocateReplicaWizardStr.lblHeadingSelTargetServerType_text;
	}
	
	public String getSubHeading() {
		return RelocateReplicaWizardStr.lblSubHeadingSelTargetServerType_text;
	}
	
	public String getIconName() {
		return "SelCreateMethod.gif";
	}

	//
	// ActionPanel Overriding
	//
	public void init( WizardController theController ) {
		super.init(theController);
        ImageIcon iconLogin = Gallery.getImageIcon("tree_server_logged_in.gif");
        lblSubTitle.setIcon(iconLogin);
        // Must run before goNext, which dereferences the data source in the Local branch.
        m_dataSource = (RelocateReplicaDataSource)m_controller.getDataSource();
	}

	public void refreshData( boolean bBackward ) {
		super.refreshData(bBackward);
	}

	//
	// WizardPanel Overriding
	//
	public String getName() {
		return "SelTargetServerTypePanel";
	}

	public String goBack() {
		return "RelocateReplicaWelcomePanel";
	}

	public String goNext() {
		// With no selection, or a command matching neither constant, goNext falls through to null
		// and the wizard stays.
		ButtonModel bm = grpServerTypes.getSelection();
        if( bm != null ) {
        	String strCommand = bm.getActionCommand();
        	if( strCommand.equals(ServerType_Remote) )
        		return "SelTargetServerPanel";
        	else if( strCommand.equals(ServerType_Local) ) {
                // Local passes a fixed index instead of a table row; a non-zero result means the
                // data source refused it.
                int ret = m_dataSource.setSelectedSANBridge(99999, m_controller.getWizardDialog());
                if( ret != 0 ) {
                    String errMsg = "";
                    errMsg = m_dataSource.getLastErrorMessage();
                    // An empty error message keeps the page without showing any dialog.
                    if( errMsg.length()>0 )
                        JOptionPane.showMessageDialog(
                                m_controller.getWizardDialog(),
                                errMsg,
                                m_controller.getWizardDialog().getTitle(),
                                JOptionPane.ERROR_MESSAGE);
                    return null;
                }

        		return "GetTargetServerIPPanel";
        	}        	
        }
		return null;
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
	
	//
	// General Declaration
	//
	public void setNextPanel(String strNextPanel) {
		m_strNextPanel = strNextPanel;
	}
	
	public void setPrevPanel(String strPrevPanel){
		m_strPrevPanel = strPrevPanel;
	}
}
