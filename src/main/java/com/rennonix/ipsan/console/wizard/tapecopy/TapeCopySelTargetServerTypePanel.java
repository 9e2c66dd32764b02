/*
 * Shows the tape copy wizard step where the user picks one of two target server types, using a
 * pair of exclusive radio buttons with Remote preselected. Each button is followed by a
 * description text area. The constructor lays out the controls, init binds the panel to the
 * controller's TapeCopyDataSource, and goNext reads the selected button's action command to decide
 * where the wizard goes. Remote moves on only if the data source reports a remote replication
 * license. Local first calls setSelectedSANBridge and, on success, lets the data source pick the
 * next panel when it acts as an IPanelDispatcher. init must run before goNext, because goNext
 * reads the data source field that init fills.
 */
package com.rennonix.ipsan.console.wizard.tapecopy;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;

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

public class TapeCopySelTargetServerTypePanel extends ActionPanel
{
    /**
     * These two values become the radio buttons' action commands, and goNext compares the selected
     * command against them, so changing one here changes both sides together.
     */
    static final String ServerType_Remote = "Remote";
    static final String ServerType_Local = "Local";
    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    JRadioButton rbtnRemote = new JRadioButton();
    JTextArea txtAreaRemote = new JTextArea();
    JRadioButton rbtnLocal = new JRadioButton();
    JTextArea txtAreaLocal = new JTextArea();
    ButtonGroup grpServerTypes = new ButtonGroup();
    ImageIcon iconW = WizardUtil.getWizardIcon("SelCreateMethod.gif");
    
    /**
     * Stays null until init casts the controller's data source into it; both branches of goNext
     * dereference it, so calling goNext before init would throw a NullPointerException.
     */
    TapeCopyDataSource m_SANDataSource = null;

    String m_strPrevPanel = "TapeCopyWelcomePanel";
    String m_strNextPanel = "SelTargetServerPanel";

    public TapeCopySelTargetServerTypePanel()
    {
        // row counts the rows of this panel's outer grid, and each post-increment places a
        // component and moves on: the sub-title gets row 0, the options box row 1 and the Next
        // hint row 2.
        int row = 0;
        setPanelDefault();

        lblSubTitle.setText(ReplicationWizardStr.lblSubTitleSelTargetServerType_text);
        this.add(lblSubTitle,
                new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(10, 30,
                                0, 0), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);

        // The anonymous subclass overrides getInsets so the options box always reports 6 pixels of
        // top padding and none on the other sides, instead of the insets its etched border would
        // give.
        JPanel panelOptions = new JPanel() {
        	public Insets getInsets() {
        		return new Insets(6, 0, 0, 0);
        	}
        };
        panelOptions.setLayout(new GridBagLayout());
        panelOptions.setOpaque(true);
		panelOptions.setBorder(etchedBorderLowered);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the box spans the rest of its row,
        // and weighty 1.0 lets it take the panel's extra vertical space.
        this.add(panelOptions,
                 new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
                         GridBagConstraints.WEST,
                         GridBagConstraints.BOTH,
                         new Insets(6, 30, 8, 30), 0, 0));
        
		// row2 numbers the rows inside the options box separately: Remote button 0, its text 1,
		// Local button 2, its text 3.
		int row2 = 0;
        rbtnRemote.setText(ReplicationWizardStr.rbtnRemote_text);
        rbtnRemote.setActionCommand(ServerType_Remote);
        panelOptions.add(rbtnRemote,
                new GridBagConstraints(0, row2++, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(4,
                                30, 0, 0), 0, 0));
        rbtnRemote.setOpaque(false);
        rbtnRemote.setForeground(getInfoColor());
        rbtnRemote.setFont(getInfoFont());

        WizardUtil.setTextAreaProperties(txtAreaRemote,
                ReplicationWizardStr.txtAreaRemote_Text, getInstructionFont(),
                getInstructionColor());
        panelOptions.add(txtAreaRemote,
                new GridBagConstraints(0, row2++, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.BOTH, new Insets(0, 45, 0,
                                30), 0, 0));

        rbtnLocal.setText(ReplicationWizardStr.rbtnLocal_text);
        rbtnLocal.setActionCommand(ServerType_Local);
        panelOptions.add(rbtnLocal,
                new GridBagConstraints(0, row2++, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(4,
                                30, 0, 0), 0, 0));
        rbtnLocal.setOpaque(false);
        rbtnLocal.setForeground(getInfoColor());
        rbtnLocal.setFont(getInfoFont());

        WizardUtil.setTextAreaProperties(txtAreaLocal,
                ReplicationWizardStr.txtAreaLocal_Text, getInstructionFont(),
                getInstructionColor());
        // Only this last text area has non-zero weights, so any extra space inside the box falls
        // to it and the rows above stay packed at the top.
        panelOptions.add(txtAreaLocal,
                new GridBagConstraints(0, row2++, 1, 1, 1.0, 1.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.BOTH, new Insets(0, 45, 8,
                                30), 0, 0));

	    lblClickNext.setText(ReplicationWizardStr.lblClickNext_text);
	    this.add(lblClickNext,
                new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 30,
                                4, 0), 0, 0));
	    lblClickNext.setForeground(getInfoColor());
        lblClickNext.setFont(getInstructionFont());


        // Adding both buttons to one ButtonGroup makes them mutually exclusive, which goNext
        // relies on when it reads a single selection from the group.
        grpServerTypes.add(rbtnLocal);
        grpServerTypes.add(rbtnRemote);

        // default value
        rbtnRemote.setSelected(true);
    }

    public boolean hasHeader()
    {
		return true;
    }

    public String getHeading()
    {
		return ReplicationWizardStr.lblHeadingSelTargetServerType_text;
    }

    public String getSubHeading()
    {
		return ReplicationWizardStr.lblSubHeadingSelTargetServerType_text;
    }
    public String getIconName()
	{
		return "SelCreateMethod.gif";
	}

    public void init(WizardController theController)
    {
    	// The base init is called before m_controller is read below.
    	super.init(theController);
        ImageIcon iconLogin = Gallery.getImageIcon("tree_server_logged_in.gif");
        lblSubTitle.setIcon(iconLogin);
        
        // The cast assumes the controller supplies a TapeCopyDataSource; any other type throws
        // ClassCastException here.
        m_SANDataSource = (TapeCopyDataSource)m_controller.getDataSource();
    }

    public void refreshData(boolean bBackward)
	{
		 super.refreshData(bBackward);
	}
    public String getName()
    {
        return "TapeCopySelTargetServerTypePanel";
    }

    public String goBack()
    {
        return "TapeCopyWelcomePanel";
    }

    public String goNext()
    {
    	// Because the constructor preselects Remote and both buttons are grouped, a selection
    	// normally exists; a null selection falls through to the final return null.
    	ButtonModel bm = grpServerTypes.getSelection();
    	if(bm!=null)
        {
            String strCommand = bm.getActionCommand();

            if(strCommand.equals(ServerType_Remote))
            {
                // If hasRemoteReplLicense returns false, control leaves this branch and reaches
                // the final return null, so no next panel is named.
                if(m_SANDataSource.hasRemoteReplLicense(m_controller.getWizardDialog())){
                   return "SelTargetServerPanel";
                }
            }
            else if(strCommand.equals(ServerType_Local)){
                // The fixed value 99999 is passed unchanged, and any non-zero return is treated as
                // failure.
                int ret = m_SANDataSource.setSelectedSANBridge(99999, m_controller.getWizardDialog());
                if(ret!=0)
                {
                    String errMsg = "";
                    errMsg = m_SANDataSource.getLastErrorMessage();
                    // The dialog appears only when the data source left a non-empty message;
                    // either way the method returns null on failure.
                    if(errMsg.length()>0)
                    {
                        JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
                                errMsg, m_controller.getWizardDialog().getTitle(),
                                JOptionPane.ERROR_MESSAGE);
                    }
                    return null;
                }

                // When the data source implements IPanelDispatcher, it chooses the step, given
                // this panel's name and GetTargetServerIPPanel as the default; otherwise that
                // default is used directly.
                if(m_SANDataSource instanceof IPanelDispatcher)
                    return ((IPanelDispatcher)m_SANDataSource).getNextPanel(getName(), "GetTargetServerIPPanel");
                else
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
	
    public void setNextPanel(String strNextPanel)
    {
		m_strNextPanel = strNextPanel;
    }    
    public void setPrevPanel(String strPrevPanel)
    {
		m_strPrevPanel = strPrevPanel;
    }


}
