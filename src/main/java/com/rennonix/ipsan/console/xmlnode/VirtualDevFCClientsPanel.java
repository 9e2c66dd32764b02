/*
 * Shows, for one virtual device, the Fibre Channel client assignments as a table, and on demand
 * checks whether each assigned initiator is actually logged in at its target. The table rows come
 * straight from the device's FC device list. Diagnose first runs getFCClientConnectivityInfo
 * through a task dialog: it expands wildcard assignments into initiator/target pairs, sends one
 * name-server RPC per distinct target, and stores display rows in the shared field
 * m_connectivityInfo. A modal dialog then shows those rows and can refresh them. The dialog's
 * table reads m_connectivityInfo, so the query must run before the dialog is built or refreshed.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.GetSNSInfo2Res;
import com.rennonix.ipsan.rpc.GetSNSInfoRes;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

class VirtualDevFCClientsPanel extends JPanel
{
	/**
	 * Left and right inset in pixels, shared by this panel and the connectivity dialog's content
	 * panel.
	 */
	static final int DEFAULT_MARGIN = 20;

	/**
	 * Each ConnectivityInfo starts with port N/A and status Disconnected, and gets Connected only
	 * on a name-server match; StatusRenderer compares cell text with the Disconnected string to
	 * colour it.
	 */
	static final String STATUS_CONNECTED = XmlNodeStr.VirtualDevProperties_Connected_text;
	static final String STATUS_DISCONNECTED = XmlNodeStr.VirtualDevProperties_Disconnected_text;
	static final String STATUS_NA = XmlNodeStr.VirtualDevProperties_NA_text;

	GuiVirtualDev m_guivd = null;
	/**
	 * Taken from guivd.xvd once in the constructor; every FC device and SAN bridge lookup goes
	 * through it.
	 */
	XVirtualDev m_xvd = null;

	/**
	 * Parent frame of the connectivity dialog; the task progress dialog uses Global.frame instead.
	 */
	Frame m_owner = null;
	
	/**
	 * Lays out three grid rows: the title in row 0 and the table in row 1, both with gridwidth 0
	 * (REMAINDER) so they span the full width, and the diagnose label and button in row 2.
	 */
	public VirtualDevFCClientsPanel(Frame owner, GuiVirtualDev guivd)
	{
		m_owner = owner;
		m_guivd = guivd;
		m_xvd = guivd.xvd;

		setLayout( new GridBagLayout() );
		
		JLabel lblSubTitle = new JLabel( XmlNodeStr.VirtualDevProperties_FCClientAssignedToDev_text );
		add( lblSubTitle,
			new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, DEFAULT_MARGIN, 8, 0), 0, 0)
		);
		
		DataTableColumns columnsFCClients = new DataTableColumns();
        columnsFCClients.addColumn( XmlNodeStr.VirtualDevProperties_ClientName_text, String.class, 0, 100, 100 );
        columnsFCClients.addColumn( XmlNodeStr.VirtualDevProperties_InitiatorWWPN_text, String.class, 0, 140, 140 );
        columnsFCClients.addColumn( XmlNodeStr.VirtualDevProperties_TargetWWPN_text, String.class, 0, 140, 140 );
		
        DataTableInfo tableInfoFCClients = new DataTableInfo(
            new Dimension( 512, 118 ),                  /* preferred data table panel size */
            4,                                          /* selection type */
            1,                                          /* sorted column index */
            columnsFCClients,                           /* column information */
            0                                           /* sort order */
        );

        DataTable tableFCClients = new DataTable( tableInfoFCClients );
        tableFCClients.setBorder( new BevelBorder(BevelBorder.LOWERED) );
    
        JScrollPane spaneFCClients = new JScrollPane( tableFCClients );
        add( spaneFCClients, 
            new GridBagConstraints(
                    0, 1,
                    0, 1,
                    1.0, 1.0, 
                    GridBagConstraints.WEST,
                    GridBagConstraints.BOTH,
                    new Insets( 4, DEFAULT_MARGIN, 8, DEFAULT_MARGIN ),
                    0, 0
            )
        );
	    
		// The rows are built once here, so this table does not follow later changes to the
		// device's FC list.
		Vector tableRows = getFCClients();
		tableFCClients.initDataTable( tableRows );
		

		JLabel lblDiagnose = new JLabel(XmlNodeStr.VirtualDevProperties_CheckFCClientConnClickButton_text);
		add( lblDiagnose, 
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, DEFAULT_MARGIN, 20, 0), 0, 0)
		);
		
		JButton btnDiagnose = new JButton(XmlNodeStr.VirtualDevProperties_Diagnose_text);
		add( btnDiagnose, 
			new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, DEFAULT_MARGIN, 20, DEFAULT_MARGIN), 0, 0)
		);
		// With no FC devices there is nothing to query, so Diagnose stays disabled.
		btnDiagnose.setEnabled( tableRows.size() > 0 );
		btnDiagnose.addActionListener(
			new ActionListener()
			{
				// The query runs first because the dialog's ContentPanel fills its table from
				// m_connectivityInfo while it is being constructed.
				public void actionPerformed(ActionEvent event)
				{
					// retrieve data for this operation
					
					reloadFCClientsData();	// generate data for m_connectivityInfo
					
					// present another table data
					FCClientConnectivityDialog dlg = new FCClientConnectivityDialog();
					dlg.show();
				}
			}	
		);
	}
	

	
	/**
	 * Builds one row per FC device: the client name, then the initiator and target WWPNs. A "*" is
	 * shown as is, and any other value goes through Util.toHexDisplayString, so a wildcard
	 * initiator row reads as the client name, "*", then the formatted target.
	 */
	protected Vector getFCClients()
	{
		Vector infoList = new Vector();

		Vector fcdList = m_xvd.getFibreChannelDeviceList();
		for ( int i = 0; i < fcdList.size(); i ++ )
		{
			XFibreChannelDevice xfcd = (XFibreChannelDevice)fcdList.elementAt(i);
			XSANClient xsc = xfcd.getSANClient();
			Vector entry = new Vector();
			entry.add( xsc.getName() );
			if ( xfcd.getInitiatorWWPN().equals("*") )
			{
				entry.add( xfcd.getInitiatorWWPN() );
			}
			else
			{
				entry.add( Util.toHexDisplayString( xfcd.getInitiatorWWPN() ) );
			}
			
			if ( xfcd.getTargetWWPN().equals("*") )
			{
				entry.add( xfcd.getTargetWWPN() );
			}
			else
			{
				entry.add( Util.toHexDisplayString( xfcd.getTargetWWPN() ) );
			}
			
			infoList.add( entry );
		}
		return infoList;
	}
	
	Vector m_diskInfo = null;

	/**
	 * Adapter that lets TaskProcessDialog run the connectivity query; processTask returns 0
	 * whatever the query finds, and getErrorMessage returns an empty string for any code.
	 */
	public class ConnectivityProcessor implements ITaskProcessor
	{
	    public int processTask( TaskInfo currentTaskInfo )
		{
	    	getFCClientConnectivityInfo();
		    	
	        return 0;
		}

	    public String getErrorMessage( int errorCode )
	    {
	        return "";
	    }
	}

	/**
	 * Wraps the query as a single task, labelled with the retrieve-connectivity text, and hands it
	 * to a TaskProcessDialog owned by Global.frame.
	 */
	protected void reloadFCClientsData()
	{
	    TaskInfo[] connectivityTaskInfoList = { new TaskInfo( 0, null, XmlNodeStr.VirtualDevProperties_RetrieveFCClientConnInfo_text ) };
	    TaskProcessDialog connectivityTaskProcessDlg = new TaskProcessDialog( Global.frame, XmlNodeStr.GuiSANBridge_title, new ConnectivityProcessor(), connectivityTaskInfoList, 2000 );
	    connectivityTaskProcessDlg.show();
	}
	
	/**
	 * One initiator/target pair to check; its port ID and status stay at N/A and Disconnected
	 * unless a name-server entry for the target lists the initiator.
	 */
	class ConnectivityInfo
	{
		String initiatorWWPN;
		String portID;
		String targetWWPN;
		String status;

		ConnectivityInfo( String ini, String tgt )
		{
			initiatorWWPN = ini;
			portID = STATUS_NA;
			targetWWPN = tgt;
			status = STATUS_DISCONNECTED;
		}
	}
	
	/**
	 * Appends wwpn only if an equal string is not already present, keeping first-seen order;
	 * adding "A", "B", "A" leaves ["A", "B"]. The linear scan makes each call cost the current
	 * list size.
	 */
	private void addTarget( Vector targets, String wwpn )
	{
		for ( int i = 0; i < targets.size(); i ++ )
		{
			String target = (String)targets.get(i);
			if ( target.equals(wwpn) )
			{
				return;
			}
		}
		targets.addElement( wwpn );
	}
		
	Vector m_connectivityInfo = null;
	
	/**
	 * Works in three phases: expand every FC device into pairs while collecting distinct targets,
	 * query the name server once per target and mark matching pairs, then turn all pairs into
	 * table rows in m_connectivityInfo.
	 */
	protected void getFCClientConnectivityInfo()
	{
		Vector targets = new Vector();							// all target wwpn in the connectivity info.
		Vector vtrConnInfo = new Vector();						// vector of all connectivity info to query
		
		XSANBridge xsb = m_xvd.getSANBridge();					// get the SAN bridge
		
		Vector fcdList = m_xvd.getFibreChannelDeviceList();
		for ( int i = 0; i < fcdList.size(); i ++ )
		{
			XFibreChannelDevice xfcd = (XFibreChannelDevice)fcdList.elementAt(i);
			XSANClient xsc = xfcd.getSANClient();
			String initiatorWWPN = xfcd.getInitiatorWWPN();
			String targetWWPN = xfcd.getTargetWWPN();
			// Both wildcards yield one pair for each client WWPN pair times each bridge target; a
			// client with 2 WWPN pairs on a bridge with 3 targets gives 6 pairs.
			if( initiatorWWPN.equals( "*" ) && targetWWPN.equals( "*" ) )									// wildcard: all initiators to all targets
			{
				// generate entries for XWWPNPair X selected initiators TO all targets in SANBridge
				Enumeration enumINI = xsc.enumWWPNPairs();
				while ( enumINI.hasMoreElements() )
				{
					String wwpnINI = ((XWWPNPair)enumINI.nextElement()).getInitiatorWWPN();			// get the initiator WWPN for all the initiator WWPN pairs
					Enumeration enumTGT = xsb.enumTargetWWPNs();
					while ( enumTGT.hasMoreElements() )
					{
						String wwpnTGT = (String)enumTGT.nextElement();				// get the target WWPN
						ConnectivityInfo info = new ConnectivityInfo(wwpnINI,wwpnTGT);
						vtrConnInfo.add( info );
						addTarget(targets,wwpnTGT);
					}
				}
			}
			else if ( initiatorWWPN.equals( "*" ) )							// initiatorWWPN is wildcard: X selected initiators TO a single target
			{
				// Every one of the client's initiators is paired with the one fixed target.
				Enumeration enumINI = xsc.enumWWPNPairs();
				while ( enumINI.hasMoreElements() )
				{
					String wwpnINI = ((XWWPNPair)enumINI.nextElement()).getInitiatorWWPN();			// get the initiator WWPN for all the initiator WWPN pairs
					ConnectivityInfo info = new ConnectivityInfo(wwpnINI,targetWWPN);
					vtrConnInfo.add( info );
				}
				// Called once after the loop because all pairs from this branch share the same
				// target.
				addTarget(targets,targetWWPN);
			}
			else if ( targetWWPN.equals("*") ) 
			{
				// generate entries for 1 selected initiator TO all targets in SANBridge
				Enumeration enumTGT = xsb.enumTargetWWPNs();
				// One fixed initiator is paired with each target the SAN bridge lists.
				while ( enumTGT.hasMoreElements() )
				{
					String wwpnTGT = (String)enumTGT.nextElement();				// get the target WWPN
					ConnectivityInfo info = new ConnectivityInfo(initiatorWWPN,wwpnTGT);
					vtrConnInfo.add( info );
					addTarget(targets,wwpnTGT);
				}
			}
			else						// both WWPNs are in specific values, add single entry from selected initiator to selected target
			{
				// Both WWPNs are explicit, so exactly one pair is added.
				ConnectivityInfo info = new ConnectivityInfo(initiatorWWPN,targetWWPN);
				vtrConnInfo.add( info );
				addTarget(targets,targetWWPN);
			}
		}
		
		// Each distinct target is queried once, and its result updates every pair that names it,
		// instead of querying once per pair.
		for ( int i = 0; i < targets.size(); i ++ )
		{
			String target = (String)targets.get(i);
			
			// Looked up on every pass, though the argument does not change inside the loop.
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guivd);
			
			// The bridge's flag picks which of the two name-server RPCs to call; both branches
			// then match initiators to pairs in the same way.
			if ( guisb.xsb.hasSwitchTypeInSNSInfo() )
			{
				GetSNSInfo2Res snsRes = GuiUtil.getSNSInfo2RPC(m_guivd,target);
				// A null reply or a non-zero msgCode skips the update, so every pair for this
				// target stays Disconnected with port N/A.
				if ( (snsRes != null)&&(snsRes.msgCode==0) )
				{
					for ( int j = 0; j < vtrConnInfo.size(); j ++ )
					{
						ConnectivityInfo info = (ConnectivityInfo)vtrConnInfo.get(j);		// check this connectivity info is to current target WWPN ?
						if ( target.equals(info.targetWWPN) )
						{
							for ( int k = 0; k < snsRes.snsInfo.length; k ++ )
							{
								// The entry's binary WWPN is turned into a hex string and compared
								// as text with the stored initiator WWPN, so the two only match
								// when they have the same hex form.
								String snsWwpn = Util.toHexString( snsRes.snsInfo[k].wwpn );			// to get WWPN of current snsInfo array
								if ( info.initiatorWWPN.equals(snsWwpn) )								// found data for this connectivity
								{
									info.portID = Util.toHexDisplayString( Util.toHexString(snsRes.snsInfo[k].port) );		// convert the binary port ID to a display only string of HEX ascii
									info.status = STATUS_CONNECTED;
									// Only the first matching entry sets the port ID for this
									// pair.
									break;				// no more search for this portID
								}
							}
						}
					}
				}
			}
			else
			{
				// Same matching as the other branch, using the RPC without the switch-type field.
				GetSNSInfoRes snsRes = GuiUtil.getSNSInfoRPC(m_guivd,target);
				if ( (snsRes != null)&&(snsRes.msgCode==0) )
				{
					for ( int j = 0; j < vtrConnInfo.size(); j ++ )
					{
						ConnectivityInfo info = (ConnectivityInfo)vtrConnInfo.get(j);		// check this connectivity info is to current target WWPN ?
						if ( target.equals(info.targetWWPN) )
						{
							for ( int k = 0; k < snsRes.snsInfo.length; k ++ )
							{
								String snsWwpn = Util.toHexString( snsRes.snsInfo[k].wwpn );			// to get WWPN of current snsInfo array
								if ( info.initiatorWWPN.equals(snsWwpn) )								// found data for this connectivity
								{
									info.portID = Util.toHexDisplayString( Util.toHexString(snsRes.snsInfo[k].port) );		// convert the binary port ID to a display only string of HEX ascii
									info.status = STATUS_CONNECTED;
									break;				// no more search for this portID
								}
							}
						}
					}
				}
			}
		}

				
		// A new Vector replaces the old one on every run, so Refresh sees fresh rows. Each row
		// holds initiator, port ID, target and status, in the same order as the dialog's columns.
		m_connectivityInfo = new Vector();
		for ( int j = 0; j < vtrConnInfo.size(); j ++ )					// add connectivity info in rows to the connectivity info table.
		{
			ConnectivityInfo info = (ConnectivityInfo)vtrConnInfo.get(j);
			
			Vector row = new Vector();
			row.add( Util.toHexDisplayString(info.initiatorWWPN) );
			row.add( info.portID );
			row.add( Util.toHexDisplayString(info.targetWWPN) );
			row.add( info.status );

			m_connectivityInfo.add( row );
		}
	}
	
	/**
	 * Modal viewer for m_connectivityInfo, with Refresh to run the query again and OK to close.
	 */
	class FCClientConnectivityDialog extends FSJDialog
	{
		static final int DEFAULT_WIDTH = 600;
		static final int DEFAULT_HEIGHT = 420;
		
		DataTable tableConnectivity = null;
		
		FCClientConnectivityDialog()
		{
			super( m_owner, XmlNodeStr.GuiSANBridge_title );
			initDialog();
		}
        
		void initDialog()
	    {
	        // The close box does nothing by default; OptWindow sends it to my_windowClosing, the
	        // same path as OK.
	        setModal(true);
	        setResizable(true);
	        setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
	        
	        getContentPane().setLayout( new BorderLayout() );
	        setSize( DEFAULT_WIDTH, DEFAULT_HEIGHT );

	        ContentPanel contentPanel = new ContentPanel();
	        getContentPane().add( "Center", contentPanel );

	        JPanel buttonPanel = new JPanel();
	        buttonPanel.setLayout( new GridBagLayout() );
	        buttonPanel.setBorder( new EmptyBorder( new Insets( 1, 4, 1, 4) ) );
	        getContentPane().add( "South", buttonPanel );
	       
	        JButton btnRefresh = new JButton();
	        btnRefresh.setBorder( new BevelBorder( BevelBorder.RAISED ) );
	        btnRefresh.setText( XmlNodeStr.VirtualDevProperties_Refresh_text );
	        // The mnemonic is the first character of the resource string, so that string must not
	        // be empty or charAt(0) throws.
	        btnRefresh.setMnemonic((int) XmlNodeStr.VirtualDevFCClientsPanel_Mnemonic_btnRefresh.charAt(0));
	        buttonPanel.add( btnRefresh, 
	            new GridBagConstraints( 
	                0,0,
	                1,1,
	                1.0,0.0,
	                GridBagConstraints.EAST,
	                GridBagConstraints.NONE,
	                new Insets( 4, 0, 4, 0 ),
	                54, 6
	            )
	        );

	        JButton btnOk = new JButton();
	        btnOk.setBorder( new BevelBorder( BevelBorder.RAISED ) );
	        btnOk.setText( CommonStr.btnOk_text );
	        btnOk.setMnemonic((int) XmlNodeStr.VirtualDevFCClientsPanel_Mnemonic_btnOk.charAt(0));
	        buttonPanel.add( btnOk, 
	            new GridBagConstraints( 
	                1,0,
	                1,1,
	                0.0,0.0,
	                GridBagConstraints.WEST,
	                GridBagConstraints.NONE,
	                new Insets( 4, 10, 4, 0 ),
	                54, 6
		        )
	        );
	    
	        
	        // add window listener
	        OptWindow aOptWindow = new OptWindow();
	        addWindowListener( aOptWindow );
	           
	        btnRefresh.addActionListener(
	            new ActionListener()
	            {
	                public void actionPerformed(ActionEvent event)
	                {
	                	// The table is re-initialised only after the query has replaced
	                	// m_connectivityInfo; reversing the two steps would show the previous
	                	// results.
	                	reloadFCClientsData();
	                	tableConnectivity.initDataTable( m_connectivityInfo );	// refresh connectivity information
	                }
	            }
	        );
	    
	        btnOk.addActionListener(
	            new ActionListener()
	            {
	                public void actionPerformed(ActionEvent event)
	                {
	                    my_windowClosing();
	                }
	            }
	        );
	    
	        // set default button
	        getRootPane().setDefaultButton(btnOk);
	    }

	    /**
	     * Turns the window's close event into the same hide-and-dispose path as the OK button.
	     */
	    class OptWindow extends WindowAdapter
	    {
	        public void windowClosing(WindowEvent event)
	        {
	            my_windowClosing();
	        }
	    }
	
	    /**
	     * Hides and disposes the dialog, and ignores any exception either call throws.
	     */
	    void my_windowClosing()
	    {
	        try
	        {
	            setVisible( false );
	            dispose();
	        }
	        catch (Exception e)
	        {
	        }
	    }

		/**
		 * Its constructor assigns the dialog's tableConnectivity field, which the Refresh listener
		 * later uses, and fills it from m_connectivityInfo at once.
		 */
		class ContentPanel extends JPanel
		{
			ContentPanel()
			{
	            setBorder( new BevelBorder(BevelBorder.RAISED) );
	            setLayout( new GridBagLayout() );
	            
	            JLabel lblSubTitle = new JLabel( XmlNodeStr.VirtualDevProperties_FCClientConnInfo_text );
	            add( lblSubTitle,
	            	new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, DEFAULT_MARGIN, 8, 0), 0, 0)
	            );
	            
	            DataTableColumns columnsPDevices = new DataTableColumns();
	            columnsPDevices.addColumn( XmlNodeStr.VirtualDevProperties_InitiatorWWPN_text, String.class, 0, 140, 140 );
	            columnsPDevices.addColumn( XmlNodeStr.VirtualDevProperties_InitiatorPortID_text, String.class, 0, 60, 60 );
	            columnsPDevices.addColumn( XmlNodeStr.VirtualDevProperties_TargetWWPN_text, String.class, 0, 140, 140 );
	            columnsPDevices.addColumn( XmlNodeStr.VirtualDevProperties_Status_text, String.class, 0, 60, 60 );
	                
                DataTableInfo tableInfoConnectivity = new DataTableInfo(
                    new Dimension( 512, 118 ),                  /* preferred data table panel size */
                    4,                                          /* selection type */
                    1,                                          /* sorted column index */
                    columnsPDevices,                            /* column information */
                    0                                           /* sort order */
                );

                tableConnectivity = new DataTable( tableInfoConnectivity );
                tableConnectivity.setBorder( new BevelBorder(BevelBorder.LOWERED) );
    
                // The status column is found by its header text, so this lookup depends on the
                // header added above.
                tableConnectivity.setColumnRenderer( tableConnectivity.getColumnIndex(XmlNodeStr.VirtualDevProperties_Status_text), new StatusRenderer() );
                
                JScrollPane spaneConnectivity = new JScrollPane( tableConnectivity );
	            add( spaneConnectivity, 
	                new GridBagConstraints(
	                        0, 1,
	                        0, 1,
	                        1.0, 1.0, 
	                        GridBagConstraints.WEST,
	                        GridBagConstraints.BOTH,
	                        new Insets( 4, DEFAULT_MARGIN, 8, DEFAULT_MARGIN ),
	                        0, 0
	                )
	            );
                
                tableConnectivity.initDataTable( m_connectivityInfo );
			}
		}
		

		/**
		 * Paints a cell red when its text equals the Disconnected string and black otherwise. Both
		 * branches set the colour because DefaultTableCellRenderer reuses one component for every
		 * cell, and a red set for one row would otherwise carry over to the next.
		 */
		public class StatusRenderer extends DefaultTableCellRenderer 
		{
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		    {
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		    	JLabel l = (JLabel)c;

		    	if ( l.getText().equals(XmlNodeStr.VirtualDevProperties_Disconnected_text) )
		    	{
		    		l.setForeground(Color.RED);
		    	}
		    	else
		    	{
		    		l.setForeground(Color.BLACK);
		    	}
		    	
		        return c;
		    }
	    }
	}
	
}
