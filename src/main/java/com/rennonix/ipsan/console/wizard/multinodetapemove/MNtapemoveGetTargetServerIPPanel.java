/*
 * Wizard page for entering the IP address of the target server in a multi-node tape move. The
 * constructor lays out a bordered sub-panel with the server-name label, an editable IP field and a
 * description. init takes the shared MNtapeMoveDataSource from the controller, and refreshData
 * fills the name and IP from it on each visit. goNext sends the trimmed IP to the data source and
 * names the tape-location page only when it is accepted; goBack always names
 * MNSelTargetServerPanel. init has to run before refreshData or goNext, since both use the data
 * source it sets.
 */
package com.rennonix.ipsan.console.wizard.multinodetapemove;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class MNtapemoveGetTargetServerIPPanel extends ActionPanel
{
	/**
	 * Used as ipadx on the IP field, so the field is at least its minimum width plus 120 pixels.
	 */
	static final int TEXTFIELD_WIDTH = 120;
	static final int TEXTFIELD_HEIGHT = 20;
	JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
	JLabel lblTargetServerNameTag = new JLabel();
	JLabel lblTargetServerName = new JLabel();
    JLabel lblTargetServerIP = new JLabel();
    JPanel panelTargetServerIP = new JPanel();;
    JTextField txtFldTargetServerIP = new JTextField();

    JTextArea txtAreaDescForTargetServerIP = new JTextArea();

    /**
     * Stays null until init runs.
     */
    MNtapeMoveDataSource m_dataSource = null;

	/**
	 * Holds the trimmed text from the last goNext; its initial empty value is only what the field
	 * shows before the first refreshData.
	 */
	String m_strTargetServerIP = "";

	public MNtapemoveGetTargetServerIPPanel()
	{
		super();
		setPanelDefault();

		int nextRow=0;
		int row=0;

		lblSubTitle.setText(MNtapeMoveWizardStr.lblSubTitleGetServerIP_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle spans the whole row.
		this.add(lblSubTitle, new GridBagConstraints(0, nextRow++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0), 0, 0));

		lblSubTitle.setForeground(this.getInstructionColor());
		lblSubTitle.setFont(this.getInstructionFont());
		lblSubTitle.setOpaque(false);

       	// Overriding getInsets fixes the insets at 1,2,1,2 pixels whatever border is set below, so
       	// the etched border adds no layout space.
       	JPanel pnlTargetServerIP = new JPanel()
       	{
       		public Insets getInsets() 
       		{
       			return new Insets(1,2,1,2);
       		}
    
       	};

    	pnlTargetServerIP.setLayout(new GridBagLayout());
    	pnlTargetServerIP.setOpaque(true);
    	pnlTargetServerIP.setBorder(this.etchedBorderLowered);

       	pnlTargetServerIP.setFont(this.getInfoFont());
       	pnlTargetServerIP.setForeground(this.getInfoColor());

    	this.add(pnlTargetServerIP, 
    			new GridBagConstraints(
    					0, nextRow++, 0, 1, 1.0, 1.0, 
    					GridBagConstraints.WEST, GridBagConstraints.BOTH, 
    					new Insets(6,30,8,30), 0, 0));

       	// Row 0 holds the name tag and name, row 1 the IP label and field, and row 2 the
       	// description; row++ on the second component of each row moves to the next row.
       	lblTargetServerNameTag.setText(MNtapeMoveWizardStr.TargetServer_text);
       	pnlTargetServerIP.add(lblTargetServerNameTag,
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(6, 30, 0, 0), 0, 0));
       	lblTargetServerNameTag.setForeground(this.getInfoColor());
       	lblTargetServerNameTag.setFont(this.getInfoFont());

       	lblTargetServerName.setText("");
       	pnlTargetServerIP.add(lblTargetServerName,
				new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(6, 0, 0, 0), 0, 0));
       	lblTargetServerName.setForeground(this.getInfoColor());
       	lblTargetServerName.setFont(this.getInfoFont());

       	lblTargetServerIP.setText(MNtapeMoveWizardStr.lblTargetServerIP_text);
       	pnlTargetServerIP.add(lblTargetServerIP,
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(4, 30, 0, 0), 0, 0));
       	lblTargetServerIP.setForeground(this.getInfoColor());
       	lblTargetServerIP.setFont(this.getInfoFont());

       	txtFldTargetServerIP.setBorder(this.bevelBorderLowered);
       	txtFldTargetServerIP.setText(m_strTargetServerIP);
       	pnlTargetServerIP.add(txtFldTargetServerIP,
				new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(4, 0, 0, 0), TEXTFIELD_WIDTH, 0));

		// Spans the full width (gridwidth 0) and takes the extra vertical space through weighty
		// 1.0.
		WizardUtil.setTextAreaProperties(txtAreaDescForTargetServerIP,
			MNtapeMoveWizardStr.txtAreaDescForTargetServerIP_text,
			this.getInstructionFont(), this.getInstructionColor());
		
		pnlTargetServerIP.add(txtAreaDescForTargetServerIP,
	            new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0
	            	,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 30, 8, 30), 0, 0));
		txtAreaDescForTargetServerIP.setText(MNtapeMoveWizardStr.txtAreaDescForTargetServerIP_text);
	}

	public boolean hasHeader()
	{
		return true;
	}
	
	public String getHeading()
	{
		return MNtapeMoveWizardStr.lblHeadingGetServerlIP_text;
	}

	public String getSubHeading()
	{
		return MNtapeMoveWizardStr.lblSubHeadingGetServerIP_text;
	}

	public String getIconName()
	{
		return "GetServerIP.gif";
	}

	/**
	 * m_controller is read only after super.init; the cast throws ClassCastException if the
	 * controller's data source is another type.
	 */
	public void init(WizardController theController)
	{
		super.init(theController);

		m_dataSource = (MNtapeMoveDataSource)m_controller.getDataSource();
		ImageIcon iconLogin = Gallery.getImageIcon("tree_server_logged_in.gif");
		lblSubTitle.setIcon(iconLogin);

	}

	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
    	// Refreshed on every visit, forward or back, so a server changed on the previous page
    	// shows here.
    	lblTargetServerName.setText(m_dataSource.getTargetServerName());

    	// A stored IP wins even when it is empty; only null falls back to the default IP.
    	String strServerIP = m_dataSource.getTargetServerIP();
    	if(strServerIP!=null)
    		txtFldTargetServerIP.setText(strServerIP);
    	else
    		txtFldTargetServerIP.setText(m_dataSource.getDefaultTargetServerIP());

    	// The field is disabled on every visit where the current target's IP is restricted, and
    	// enabled otherwise.
    	txtFldTargetServerIP.setEnabled(m_dataSource.isTargetServerIPRestricted()==false);

    	txtAreaDescForTargetServerIP.setText(MNtapeMoveWizardStr.txtAreaDescForTargetServerIP_text);
    	// Focus goes to the field only when arriving forward, not when coming back from a later
    	// page.
    	if(false==bBackward)
    		txtFldTargetServerIP.requestFocus();
	}

	public String getName()
	{
		return "MNtapemoveGetTargetServerIPPanel";
	}

	public String goBack()
	{
		return "MNSelTargetServerPanel";
	}

	/**
	 * The empty check uses trimmed text, so "  " counts as empty; then a dialog shows, focus
	 * returns to the field, and null is returned instead of a panel name.
	 */
	public String goNext()
	{
		m_strTargetServerIP = txtFldTargetServerIP.getText().trim();

		if(0 == m_strTargetServerIP.length())
		{
            // OK_OPTION sits in the message-type argument; its value 0 equals
            // JOptionPane.ERROR_MESSAGE, so the dialog uses the error style.
            JOptionPane.showMessageDialog(
                    m_controller.getWizardDialog(),
                    MNtapeMoveWizardStr.EnterTargetServerIP_text,
                    m_controller.getWizardDialog().getTitle(), 
                    JOptionPane.OK_OPTION);

            txtFldTargetServerIP.requestFocus();
            return null;
		}

		// Any non-zero result from setServerIP counts as a failure.
		int err = m_dataSource.setServerIP(m_strTargetServerIP, m_controller.getWizardDialog());		
		if( 0 != err )
		{
			String errMsg = null;
			errMsg = m_dataSource.getLastErrorMessage();
			// A null or empty last-error message suppresses the dialog, but null is still
			// returned, so the page stays silent on that failure.
			if(null != errMsg && errMsg.length() > 0)
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					errMsg,
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.OK_OPTION);

			return null;
		}		
		
		// Reached only after a non-empty IP got a 0 result.
		return "MNtapemoveSelTapeLocationPanel";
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

	/**
	 * Replaces the icon set in init.
	 */
	public void setResourceIcon(ImageIcon icon)
	{
		lblSubTitle.setIcon(icon);
	}	
}
