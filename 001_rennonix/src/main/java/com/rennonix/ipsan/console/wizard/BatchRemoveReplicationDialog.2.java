package com.rennonix.ipsan.console.wizard;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.ConfirmDialog;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaResources;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

/**
 * Dialog that removes many replications in one pass. For each selected replica the user picks
 * delete or convert.
 */
public class BatchRemoveReplicationDialog extends FSJDialog
{

	int	DEFAULT_MARGIN = 20;
	
	EtchedBorder etchedBorderLowered = new EtchedBorder( EtchedBorder.LOWERED );
	
	Frame m_parent = null;
	JLabel lblSubTitle = new JLabel();
	JLabel lblServers = new JLabel();
	
	JComboBox comboServers 	= new JComboBox();
	JButton loginButton 	= new JButton( ReplicationWizardStr.btnLogin_text );
	
	JTextArea txtAreaRemoveOptionDesc 	= new JTextArea();
	JLabel lblRemoveOption	= new JLabel();
	JButton btnDelete 	= new JButton();
	JButton btnPromote 	= new JButton();
	JLabel lblInstruction 	= new JLabel();
	JButton okButton 		= new JButton( ReplicationWizardStr.btnOK_text );
	JButton cancelButton 	= new JButton( ReplicationWizardStr.btnCancel_text );
	
	DataTable	tableResources = null;
	JScrollPane	spane4Resources = null;
	JCheckBox	chkboxListAll = new JCheckBox( ReplicationWizardStr.ShowAllResources_text );
	JButton		btnSelectAll = new JButton();
	JButton 	btnDeSelectAll = new JButton();
	
	JLabel lblErrorLegend = new JLabel();
	JLabel lblNormalLegend = new JLabel();
	
	GuiNode m_guiParent = null;
	GuiSANBridge m_guisb = null;
	boolean m_isPrimary = true;
	int m_resourceType = 0;
	
	serverInfo m_serverInfo = null;
	Vector m_serverList = null;
	Vector m_removeList = null;
	String m_strTitle = "";
	
	void initDialog( Frame parentFrame, GuiNode guiParent, boolean isPrimary, int resourceType )
	{
		// With resource type 0 nothing is built: no title, components or listeners.
		if(  resourceType == 0 )
			return;
			
		m_parent = parentFrame;
		m_guiParent = guiParent;
		m_guisb = GuiUtil.getGuiSANBridge( m_guiParent );
		m_resourceType = resourceType;
		m_isPrimary = isPrimary;
		
		String resTypeStr = getResourceTypeStr( m_resourceType );
		m_strTitle = ReplicationWizardStr.RemoveReplications_title;
		setTitle( m_strTitle );
				
		// If the server list fails to load, the dialog is left empty and without listeners.
		if( loadServerList( resTypeStr) == false )
		{
			return;
		}
		
		chkboxListAll.setText(Util.formatMessage( ReplicationWizardStr.ShowAllResources_text, resTypeStr, "\t"));
		chkboxListAll.setSelected( false );
		
		okButton.setMnemonic((int) CommonWizardStr.BatchRemoveReplicationDialog_Mnemonic_okButton.charAt(0));
		okButton.setEnabled( false );
	
		cancelButton.setMnemonic((int) CommonWizardStr.BatchRemoveReplicationDialog_Mnemonic_cancelButton.charAt(0));
		
		JPanel tablePanel = new JPanel();
		JPanel btnPanel = new JPanel();
		JPanel optPanel = new JPanel();
		
		btnPanel.setLayout( new FlowLayout( FlowLayout.RIGHT) );
		btnPanel.add( okButton );
		btnPanel.add( cancelButton );
		
															
		// Both substitutions go in one tab-joined string, and the tab is passed as the separator.
		lblSubTitle.setText( Util.formatMessage( ReplicationWizardStr.RemoveReplicationSubTitle_text, (guiParent instanceof GuiReplicaResources? ReplicationWizardStr.PrimaryServer_text:ReplicationWizardStr.TargetServer_text) + "\t" + (guiParent instanceof GuiReplicaResources? ReplicationWizardStr.PrimaryDisks_text:ReplicationWizardStr.ReplicaDisks_text), "\t" ) );
		lblSubTitle.setFont(ConsoleFontTable.Dialog_Bold_12);
		
		lblServers.setText( guiParent instanceof GuiReplicaResources? ReplicationWizardStr.lblPrimaryServers_text: ReplicationWizardStr.lblTargetServers_text);
		lblServers.setFont(ConsoleFontTable.Dialog_Bold_11);
		ImageIcon iconServer = Gallery.getImageIcon("tree_server.gif");
		lblServers.setIcon( iconServer );

		
		for( int i=0; i<m_serverList.size(); i++ )
		{
			serverInfo sInf = (serverInfo)m_serverList.elementAt( i );			
			
			if( sInf.serverName!=null && sInf.serverName.length()>0 )
			{
				comboServers.addItem( sInf.serverName );
			}
			else
			{
				// A server without a name is shown as the no-remote-server text.
				comboServers.addItem( ReplicationWizardStr.NoRemoteServer_text );
			}
			
		}
		
		// The combo listener is added further down, so this selection does not fire it; the login
		// and load for the first server are done explicitly below. Selecting index 0 needs at
		// least one server in the list.
		comboServers.setSelectedIndex( 0 );
		
		loginToSelectedServer();
		
		// show resources
		loadResourceList( true );
		
		WizardUtil.setTextAreaProperties( txtAreaRemoveOptionDesc, ReplicationWizardStr.RemoveReplicationOptionDesc_text, ConsoleFontTable.Dialog_Plain_12, Color.black );
		
		lblRemoveOption.setText(ReplicationWizardStr.RemoveReplicationOptions_text);
		// 4 is SwingConstants.RIGHT, so the label text sits next to the buttons.
		lblRemoveOption.setHorizontalAlignment(4);
		lblRemoveOption.setFont(ConsoleFontTable.Dialog_Bold_11);
		btnDelete.setText(ReplicationWizardStr.btnDelete_text);
		btnPromote.setText(ReplicationWizardStr.btnConvert_text);
		
		lblInstruction.setText( ReplicationWizardStr.RemoveReplicationOptionInstruction_text );
		lblInstruction.setFont(ConsoleFontTable.Dialog_Plain_11);
		
		// This must run before tableResources is filled and before spane4Resources is added to the
		// panel.
		createResourceTable();
		
		// false matches the unchecked "show all" box set above.
		Vector tableRows = getResourceList( false );
		if( tableRows != null )
			tableResources.initDataTable( tableRows );
					
		tablePanel.setLayout( new GridBagLayout() );	
		tablePanel.setBorder(etchedBorderLowered);
		
		// add to tablePanel
		int row = 0;
		String strEightSpaces = "        ";
		// The eight-space prototype fixes the combo width no matter how long the server names are.
		comboServers.setPrototypeDisplayValue(strEightSpaces);
		
		// A grid width of 0 is GridBagConstraints.REMAINDER, so the subtitle spans the whole row.
		tablePanel.add( lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, DEFAULT_MARGIN, 4, DEFAULT_MARGIN), 0, 0) );
		
		tablePanel.add( lblServers, new GridBagConstraints(0, row, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, DEFAULT_MARGIN, 0, 2), 0, 0) );		
		tablePanel.add( comboServers, new GridBagConstraints(1, row, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 2, 0, 0), 0, 0) );
		tablePanel.add( loginButton, new GridBagConstraints(2, row, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 2, 0, DEFAULT_MARGIN), 0, 0) );
		// Weight 1.0 here takes all extra width, which pushes the Delete and Convert buttons to
		// the right edge.
		tablePanel.add( lblRemoveOption, new GridBagConstraints(3, row, 1, 1, 1.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0) );
		tablePanel.add( btnDelete, new GridBagConstraints(4, row, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 2, 0, 0), 0, 0) );
		tablePanel.add( btnPromote, new GridBagConstraints(5, row++, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 2, 0, DEFAULT_MARGIN), 0, 0) );
		
		tablePanel.add( txtAreaRemoveOptionDesc, new GridBagConstraints(0, row++, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, DEFAULT_MARGIN+25, 4, DEFAULT_MARGIN), 0, 0) );
		// Only the table has vertical weight, so it alone grows when the dialog is resized.
		tablePanel.add( spane4Resources, new GridBagConstraints(0, row++, 0, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0) );
		tablePanel.add( optPanel, new GridBagConstraints(0, row++, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, DEFAULT_MARGIN, 12, DEFAULT_MARGIN), 0, 0) );
		
		
		// add to optPanel
		btnSelectAll.setText( CommonStr.Select_All_text );
		btnDeSelectAll.setText( CommonStr.Deselect_All_text );
		
		optPanel.setLayout( new GridBagLayout() );	
		optPanel.add( btnSelectAll, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0) );		
		// The weight on Deselect All pushes the "show all" checkbox to the right.
		optPanel.add( btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0) );
		optPanel.add( chkboxListAll, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0) );
		optPanel.add( lblNormalLegend, new GridBagConstraints(0, 1, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0) );
		// Row 2 is empty and takes no height, so this legend sits directly under the normal
		// legend.
		optPanel.add( lblErrorLegend, new GridBagConstraints(0, 3, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0) );
		
		lblNormalLegend.setIcon(Util.createIcon( parentFrame, 8, 8, ColorTable.getNormalColor(), getBackground() ) );
		lblNormalLegend.setText(Util.formatMessage( ReplicationWizardStr.RemoveReplNormalInstruction_text, resTypeStr, "\t"));
		lblNormalLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
		
		lblErrorLegend.setIcon(Util.createIcon( parentFrame, 8, 8, ColorTable.getErrorColor(), getBackground() ) );
		lblErrorLegend.setText(Util.formatMessage( ReplicationWizardStr.RemoveReplErrorInstruction_text, resTypeStr, "\t"));
		lblErrorLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

		
		
		// adjust dialog here ...
		this.getContentPane().setLayout( new BorderLayout() );
		this.getContentPane().add( tablePanel, BorderLayout.CENTER );
		this.getContentPane().add( btnPanel, BorderLayout.SOUTH );

		
		// add listeners
		comboServers.addActionListener( new ActionListener() 
		{
			public void actionPerformed( java.awt.event.ActionEvent e )
			{
				String selectedServer = ( String )comboServers.getSelectedItem();
				// The placeholder entry stands for a server with a null or empty name, so map it
				// back to "" before comparing names.
				if( selectedServer.equals( ReplicationWizardStr.NoRemoteServer_text ) )
					selectedServer = "";
			
				// Reselecting the current server does nothing, so no new login and no table
				// reload.
				if( m_serverInfo != null 
						&& isSameServerName(m_serverInfo.serverName, selectedServer) )
				{
					return;
				}
			
				loginToSelectedServer();
				
				// The table reload is queued to run after the current action event. It keeps the
				// "show all" checkbox state, so the rows match the filter the user picked.
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						loadResourceList();
						Vector tableRows = getResourceList( chkboxListAll.isSelected() );
						if( tableRows != null )
							tableResources.initDataTable( tableRows );
						
						setButtonStatus();
					}});
				
			}
		});
		
		loginButton.addActionListener( new ActionListener() 
		{
			public void actionPerformed( java.awt.event.ActionEvent e )
			{
				loginToSelectedServer();
				setButtonStatus();
			}
		});
		
		
		btnDelete.addActionListener( new ActionListener() 
		{
			public void actionPerformed( java.awt.event.ActionEvent e )
			{
				// 2: delete the replica
				setAllRemoveOption( 2 );
			}
		});
		
		btnPromote.addActionListener( new ActionListener() 
		{
			public void actionPerformed( java.awt.event.ActionEvent e )
			{
				// 3: convert (promote) the replica
				setAllRemoveOption( 3 );
			}
		});
		
		chkboxListAll.addActionListener( new ActionListener() 
		{
			public void actionPerformed( java.awt.event.ActionEvent e )
			{
				Vector info = getResourceList(chkboxListAll.isSelected());
				tableResources.initDataTable( info );
				
				setButtonStatus();
			}
		});
		
		cancelButton.addActionListener( new ActionListener() 
		{
			public void actionPerformed( java.awt.event.ActionEvent e )
			{
				cleanupResourceList();
				endDialog();
			}
		});
		
		btnSelectAll.addActionListener( new ActionListener() 
		{
			public void actionPerformed( java.awt.event.ActionEvent e )
			{
				WizardUtil.SelectAll( tableResources, true );
				refreshDetailColumn( -1 );
				setButtonStatus();
			}
		});
		
		btnDeSelectAll.addActionListener( new ActionListener() 
		{
			public void actionPerformed( java.awt.event.ActionEvent e )
			{
				WizardUtil.SelectAll( tableResources, false );
				refreshDetailColumn( -1 );
				setButtonStatus();
			}
		});
		
		
		okButton.addActionListener( new ActionListener() 
		{
			public void actionPerformed( java.awt.event.ActionEvent e )
			{
				// remove replications
				if( m_guisb.isConfigChanged( BatchRemoveReplicationDialog.this ) )
				{
					endDialog();
					return;
				}				
				
				// get selected replications from table
				m_removeList = new Vector();
				Vector nameList = new Vector();
				
				int nRows = tableResources.getRowCount();
				XSANBridge xsb = ( XSANBridge ) m_guisb.getXNode();
					
				for( int i=0; i<nRows; i++ )
				{					
					// The "*" column must hold a non-null Boolean in every row, or this cast or
					// the unboxing fails.
					Boolean bSelected = (Boolean)tableResources.getValueAt( i, tableResources.getColumnIndex( "*" ));
					if( bSelected.booleanValue() == true )
					{
						String actionStr = (String)tableResources.getValueAt( i, tableResources.getColumnIndex( ReplicationWizardStr.ReplColumn_Action ));
						
						replInfo rInf = (replInfo)tableResources.getValueAt( i, tableResources.getColumnIndex( ReplicationWizardStr.ReplColumn_Detail ));
						// 3: convert, 2: delete
						rInf.action = actionStr.equals(ReplicationWizardStr.rbtnConvert_text)==true?3:2;
						
						m_removeList.add( rInf );
						nameList.add( rInf.xvd.getName() );
					}
				}
				
				String str = Util.formatMessage( ReplicationWizardStr.RemoveReplication_Confirmation_text, "<p>", "\t" );
				JList devList = new JList( nameList );
				devList.setBackground( SystemColor.control );
				// Three rows are visible, and longer selections scroll.
				devList.setVisibleRowCount( 3 );
				devList.setRequestFocusEnabled( false );
				JScrollPane devPane = new JScrollPane( devList ) 
				{
					// The overridden insets give the list a 5-pixel margin inside the scroll pane.
					public Insets getInsets() 
					{ 
						return new Insets(5, 5, 5, 5);
					}
				};
				
				// confirmation dialog here
				ConfirmDialog confirmDialog = new ConfirmDialog( BatchRemoveReplicationDialog.this, null, str, devPane );
				confirmDialog.show();
				// If the user cancels, the dialog stays open. m_removeList keeps the entries
				// gathered above with their actions already set.
				if( confirmDialog.isOKClicked() == false )
				{
					return;
				}

				// Removal done on the server skips the local task dialog. It also skips the list
				// clearing and cleanupResourceList below.
				if( supportServerReplicationRemoval() )
				{
					removeReplicationOnServer();
				}
				else
				{
					// start up dialog ...cleanup
					Vector resultList = new Vector();
					
					// One task entry whose count is the number of selected replications.
					TaskInfo[] taskInfoList = new TaskInfo[]{ new TaskInfo( 1, null, ReplicationWizardStr.ProcessBatchRemoveRepl_text + "\n\n", m_removeList.size() ) };
									
					ConsoleReplTaskProcessor consoleTaskProcessor = new ConsoleReplTaskProcessor(  m_removeList, resultList  );
					TaskProcessDialog taskProcessDlg = new TaskProcessDialog( BatchRemoveReplicationDialog.this, BatchRemoveReplicationDialog.this.getTitle(), consoleTaskProcessor, taskInfoList, 1000L, true );
					// The processor gets its dialog reference before show(), so the dialog is
					// available while the tasks run.
					consoleTaskProcessor.setTaskProcessDialog(taskProcessDlg);
					taskProcessDlg.setSize(380, 160);
					taskProcessDlg.show();
	
					// resultList is filled by the task processor and is read only after show()
					// returns.
					showResults( m_removeList, resultList );
					
					// remove obsolete data
					m_removeList.removeAllElements();
					resultList.removeAllElements();

					cleanupResourceList();
				}
				
				endDialog();
			}
		});
		
		// This runs once all listeners exist, replacing the disabled OK state set earlier with one
		// computed from the table.
		setButtonStatus();
		
		// Pressing Enter triggers OK, which still asks for confirmation before anything is
		// removed.
		this.getRootPane().setDefaultButton( okButton );
		comboServers.requestFocus();
		
		this.pack();
	}
	
	/**
	 * Hides the dialog, then releases its window resources.
	 */
	void endDialog()
	{
		setVisible( false );
		dispose();
	}

}
