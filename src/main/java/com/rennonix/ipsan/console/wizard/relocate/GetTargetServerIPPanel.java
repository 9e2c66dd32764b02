/*
 * Collects the replication target server's IP address as one step of the relocate-replica wizard.
 * init must run before refreshData, goBack or goNext, because it fetches the shared
 * RelocateReplicaDataSource that they all read. Each refreshData fills in the server name and the
 * address field from that data source, and decides whether the field can be edited. goNext checks
 * the typed address and hands it, with a fixed port, to the data source. It then either names
 * SelReplicaDiskPanel as the next step or returns null so the wizard stays on this panel.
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

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GetTargetServerIPPanel extends ActionPanel {

	
	static final int TEXTFIELD_WIDTH  = 120;
	static final int TEXTFIELD_HEIGHT = 20;
	/**
	 * Sent with every address in goNext, so this panel gives no way to enter a different port.
	 */
	static final int DEFAULT_SERVER_PORT = 11577;	// default IPStor Server port is 11577

	
	JLabel				lblSubTitle  = new JLabel();
	JLabel				lblClickNext = new JLabel();
	
	JLabel				lblTargetServerNameTag 	= new JLabel();
	JLabel				lblTargetServerName		= new JLabel();
	
	JLabel				lblTargetServerIP	= new JLabel();
	JPanel				panelTargetServerIP = new JPanel();
	JTextField			txtFldTargetServerIP  = new JTextField();
	JTextArea			txtAreaDescForTargetServerIP = new JTextArea();

	/**
	 * Null until init casts the controller's data source; every later method dereferences it.
	 */
	RelocateReplicaDataSource m_dataSource = null;
	
	public GetTargetServerIPPanel() {
		super();
		setPanelDefault();
		
		// Set up this panel's UI
		int row = 0, nRow = 0;
		
		// Create sub-title label
		lblSubTitle.setText(RelocateReplicaWizardStr.lblSubTitleGetServerIP_text);
		add( lblSubTitle, new GridBagConstraints(0, nRow++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10,30,0,0), 0, 0) );
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		// Overriding getInsets fixes the padding at 1 and 2 pixels instead of taking it from the
		// etched border set below.
		JPanel pnlTargetServerIP = new JPanel()
	    {
	      public Insets getInsets()
	      {
		          return new Insets(1,2,1,2);
		  }
	    };
		pnlTargetServerIP.setLayout(new GridBagLayout());
		pnlTargetServerIP.setOpaque(true);
		pnlTargetServerIP.setBorder(etchedBorderLowered);
		pnlTargetServerIP.setFont(getInfoFont());
		pnlTargetServerIP.setForeground(getInfoColor());
		// A width of 0 is GridBagConstraints.REMAINDER; weighty 1.0 with BOTH fill lets this box
		// take all spare height, which keeps the click-next prompt at the bottom.
		add( pnlTargetServerIP, 
				new GridBagConstraints(0, nRow++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6,30,8,30), 0, 0) );
		
		// row counts rows inside the inner box, separately from nRow, which counts rows of the
		// panel itself.
		row = 0;
		lblTargetServerNameTag.setText(RelocateReplicaWizardStr.ReplicationTargetServer_text);
		pnlTargetServerIP.add(lblTargetServerNameTag, 
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,30,0,0), 0, 0) );
		lblTargetServerNameTag.setForeground(getInfoColor());
		lblTargetServerNameTag.setFont(getInfoFont());

		lblTargetServerName.setText("");
		pnlTargetServerIP.add(lblTargetServerName, 
				new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,0,0,0), 0, 0) );
		lblTargetServerName.setForeground(getInfoColor());
		lblTargetServerName.setFont(getInfoFont());

		lblTargetServerIP.setText(RelocateReplicaWizardStr.lblTargetServerIP_text);
		pnlTargetServerIP.add(lblTargetServerIP, 
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,30,0,0), 0, 0) );
		lblTargetServerIP.setForeground(getInfoColor());
		lblTargetServerIP.setFont(getInfoFont());

		txtFldTargetServerIP.setBorder(bevelBorderLowered);
		txtFldTargetServerIP.setText("");
		// With fill NONE the field is not stretched, so ipadx of TEXTFIELD_WIDTH is what makes it
		// at least its minimum width plus 120 pixels.
		pnlTargetServerIP.add( txtFldTargetServerIP, 
				new GridBagConstraints( 1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,0,0,0), TEXTFIELD_WIDTH, 0) );

		WizardUtil.setTextAreaProperties( this.txtAreaDescForTargetServerIP, 
				RelocateReplicaWizardStr.txtAreaDescForTargetServerIP_text,
				this.getInstructionFont(), 
				this.getInstructionColor() );
		// The description spans the rest of the row and takes the inner box's spare space; its
		// left inset of 45 indents it past the labels.
		pnlTargetServerIP.add(txtAreaDescForTargetServerIP, 
			new GridBagConstraints( 0, row++, 0, 1, 1.0, 1.0,
						 	GridBagConstraints.WEST, GridBagConstraints.BOTH,
							new Insets( 4, 45, 0, 30 ), 0, 0 ) );

		// Create action prompt 
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add( lblClickNext, new GridBagConstraints(0, nRow++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,30,4,10), 0, 0) );
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(this.getInstructionFont());

	}

	public boolean hasHeader()
	{
		return true;
	}
	
	public String getHeading() {
		return RelocateReplicaWizardStr.lblHeadingGetServerlIP_text;
	}

	public String getSubHeading() {
		return RelocateReplicaWizardStr.lblSubHeadingGetServerIP_text;
	}
	
	public String getIconName()
	{
		return "GetServerIP.gif";
	}
	
	public void init( WizardController theController ) {
		super.init( theController );

		// Throws ClassCastException if the controller's data source is of any other type.
		m_dataSource = (RelocateReplicaDataSource) m_controller.getDataSource();

		// Set icon for this panel's sub-title
		ImageIcon iconLogin = Gallery.getImageIcon("tree_server_logged_in.gif");
		lblSubTitle.setIcon( iconLogin );
	}
	
	public void refreshData( boolean bBackward ) {
		super.refreshData(bBackward);
		
		lblTargetServerName.setText( m_dataSource.getTargetServerName() );
		
		// A stored address wins over the default, so the default is shown only when
		// getTargetServerIP returns null.
		String strServerIP = m_dataSource.getTargetServerIP();
		if ( strServerIP != null ) {
			txtFldTargetServerIP.setText( strServerIP );
		} else {
			txtFldTargetServerIP.setText( m_dataSource.getDefaultTargetServerIP() );
		}
		txtFldTargetServerIP.setEnabled( !m_dataSource.isTargetServerIPRestricted() );

		if ( !txtFldTargetServerIP.isEnabled() && txtFldTargetServerIP.getText().equals("127.0.0.1") )
			txtAreaDescForTargetServerIP.setText(RelocateReplicaWizardStr.txtAreaDescForTargetServerIP4Local_text);
		else
			txtAreaDescForTargetServerIP.setText(RelocateReplicaWizardStr.txtAreaDescForTargetServerIP_text);

		// set focus only when move forward
		if ( !bBackward && txtFldTargetServerIP.isEnabled() ) {
			// A locked field is skipped, since it cannot take input.
			txtFldTargetServerIP.requestFocus();
		}
	}
	
	public String getName() {
		return "GetTargetServerIPPanel";
	}

	public String goBack() {
		// Picks between the same two panels that the welcome panel's goNext chooses from, but by
		// isLocalServer rather than isLocalReplicationAllowed.
		if ( m_dataSource.isLocalServer() ) {
			return "SelTargetServerTypePanel";
		} else
			return "SelTargetServerPanel";
	}

	public String goNext() {
		// Get the selected target server
		String strTargetServerIP = txtFldTargetServerIP.getText().trim();
		if (strTargetServerIP.length() == 0) {
			JOptionPane.showMessageDialog(
		    	m_controller.getWizardDialog(), 
		    	RelocateReplicaWizardStr.EnterTargetServerIP_text,
				m_controller.getWizardDialog().getTitle(),
				JOptionPane.ERROR_MESSAGE );
			txtFldTargetServerIP.requestFocus();
	        // Null keeps the wizard on this panel, with focus back in the field.
	        return null;
		}
		
		// Any non-zero result counts as failure and keeps the wizard here.
		int err = m_dataSource.setServerIP( strTargetServerIP, DEFAULT_SERVER_PORT, m_controller.getWizardDialog() );
		if ( err != 0 ) {
			String errMsg = m_dataSource.getLastErrorMessage();
			// With a null or empty message the failure is silent: no dialog is shown, but goNext
			// still returns null.
			if ( errMsg != null && errMsg.length() > 0 ) {
				JOptionPane.showMessageDialog(
	    	    		m_controller.getWizardDialog(), 
	    		    	errMsg,
	    				m_controller.getWizardDialog().getTitle(),
	    				JOptionPane.ERROR_MESSAGE );
			}
			return null;
		}
		
		return "SelReplicaDiskPanel";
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
}
