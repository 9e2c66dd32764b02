/*
 * Shows the client name and a table of servers from the shared data source as the wizard's last
 * step, and on Finish asks that data source to enable the option. init takes the data source from
 * the controller and sets the client icon and name once, while refreshData reloads the table on
 * every call. init must run before refreshData or goNext, since both use the data source it sets.
 */
package com.rennonix.ipsan.console.wizard.sboption;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

////////////////////////////////////////////////////////////////////////
//
//	EnableSBOptionPanel
//
///////////////////////////////////////////////////////////////////////

public class EnableSBOptionPanel extends ActionPanel
{

	JLabel lblSubTitle    = new JLabel();
	JLabel lblClickNext   = new JLabel();

	//DataSource
    SBOptionDataSource m_SANDataSource = null;

	DataTable tableServers = null;

    JLabel  lblSANClientNameTag = new JLabel();
	JLabel  lblSANClientName    = new JLabel();

	public EnableSBOptionPanel( )
	{
		setPanelDefault();

		int iRow = 0;

		lblSubTitle.setText( SANBridgeWizardStr.lblSubTitleEnableSBOption_text );
		add ( lblSubTitle, new GridBagConstraints( 0, iRow ++, 2, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets( 8 , 30 , 0, 0 ), 0, 8 ));
		lblSubTitle.setForeground( getInstructionColor());
		lblSubTitle.setFont( getInstructionFont());

		lblSANClientNameTag.setText( CommonWizardStr.lblSANClientNameTag_text );
		add(lblSANClientNameTag,  new GridBagConstraints(  0, iRow , 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE , new Insets( 0, 30 , 0, 0), 0, 0 ));
		lblSANClientNameTag.setForeground( getTagColor());
		lblSANClientNameTag.setFont( getTagFont());

		lblSANClientName.setForeground( getInfoColor());
		lblSANClientName.setFont( getInfoFont());
		add( lblSANClientName, new GridBagConstraints(  1 , iRow ++ , 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE , new Insets( 0, 5 , 0, 0), 0, 0 ) );

		//SANCliRes server table
		final DataTableColumns columns = new DataTableColumns();
		// Three string columns hold host name, address and user name, and setVisibleColumns makes
		// all three visible.
		columns.addColumn( SANBridgeWizardStr.ServerColumn_HostName, String.class,
			0, 60, 60);
		columns.addColumn( SANBridgeWizardStr.ServerColumn_IP, String.class,
			0, 60, 60);
		columns.addColumn( SANBridgeWizardStr.ServerColumn_UserName, String.class,
			0, 60, 60);
 		columns.setVisibleColumns( 3);

		final DataTableInfo info = new DataTableInfo( new Dimension( 512, 118 ),
                4, 0, columns, 0);

        tableServers = new DataTable( info );
        tableServers.setBorder( bevelBorderLowered);

        JScrollPane scroll = new JScrollPane( tableServers);
        // The scroll pane is the only component with weighty 1, so it takes all spare height, and
        // its ipadx of 440 keeps the table wide.
        add ( scroll , new GridBagConstraints ( 0, iRow ++ , 2, 1, 0, 1, GridBagConstraints.WEST ,
        	GridBagConstraints.BOTH, new Insets( 2, 30, 0, 30), 440, 0));
        tableServers.setShowVerticalLines( false );
		tableServers.setShowHorizontalLines( false );
		// Grid lines are switched off and the grid colour matches the table background, so any
		// grid painting blends into the table.
		tableServers.setGridColor( tableServers.getBackground( ));

		//--------------------------------------------------------------------
		lblClickNext.setText( SANBridgeWizardStr.lblClickNextEnableSANBridge_text );
		add ( lblClickNext, new GridBagConstraints( 0, iRow ++ , 2, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets( 8, 30 , 4, 0), 0, 0 ));
		lblClickNext.setForeground( getInstructionColor());
  		lblClickNext.setFont( getInstructionFont());

	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return SANBridgeWizardStr.lblHeadingEnableSBOption_text;
	}

	public String getSubHeading()
	{
		return SANBridgeWizardStr.lblSubHeadingEnableSBOption_text;
	}

	public String getIconName()
	{
		return "GetServerIP.gif";
	}

    public void init( WizardController controller )
    {
    	super.init( controller );
    	m_SANDataSource = (SBOptionDataSource)m_controller.getDataSource();

		//load image
		lblSANClientNameTag.setIcon( WizardUtil.getWizardIcon( "tree_san_client.gif" ));
		// The client name is read only here, so a change in the data source shows only after init
		// runs again.
		lblSANClientName.setText(  m_SANDataSource.getClientName( ));
    }

	public void refreshData( boolean a_IsConfig )
	{

		super.refreshData( a_IsConfig );

		//refresh table
		tableServers.initDataTable( m_SANDataSource.getSelectedServersInfo( ) );

	}

	public String getName()
	{
		return "EnableSBOptionPanel";
	}
	public String goBack()
	{
		// Back always leads to AddServerPanel, whatever that panel's own setNextPanel holds.
		return "AddServerPanel";
	}
	public String goNext()
	{
		// Enabling runs with the wizard dialog as parent window, and an empty name is returned in
		// place of a following step, matching the Finish label on the Next button.
		m_SANDataSource.enableSANBridge( m_controller.getWizardDialog() );
		return "";
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final()
	{
		return  WizardBaseStr.btnCancel_text;
	}
}
