/*
 * Edits which NAS Windows shares a set of Windows clients may use, and with what right. When the
 * type is 1 the clients are users and the dialog also edits per-device disk quotas; for any other
 * type they are groups and the dialog lists their members. loadData copies the configuration into
 * arrays indexed by client, and by share or device, before initUI builds the tables. Each table
 * model reads the row for the client selected in the combo box, and every edit sets a changed flag
 * for that client. On OK, doOk first asks about active connections the change would cut, then
 * writes changed clients back into the config objects and sends the whole NAS XML by RPC inside a
 * bridge transaction. It then commits or aborts, and kills the queued connections once the share
 * save succeeds.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.nas.ActiveSmbShare;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.rpc.NASSetXMLUserQuotaArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.INASClient;
import com.rennonix.ipsan.xmlconfig.NDiskQuota;
import com.rennonix.ipsan.xmlconfig.NGroupAssigned;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.NUserAssigned;
import com.rennonix.ipsan.xmlconfig.NUserDiskQuotaList;
import com.rennonix.ipsan.xmlconfig.NUserQuotaList;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsGroup;
import com.rennonix.ipsan.xmlconfig.NWindowsGroupList;
import com.rennonix.ipsan.xmlconfig.NWindowsGroupMember;
import com.rennonix.ipsan.xmlconfig.NWindowsGroupMemberList;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.NWindowsUserList;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 *	NAS Console - Windows Client Property Dialog
 */

public class WindowsClientPropertyDialog extends FSJDialog
{
	private int wid = 400;
	private int hgt = 500;
	private FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
	private FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);
	/**
	 * Configuration read by loadData. setShareAssignment and setUserQuota change it in place
	 * before the XML is sent.
	 */
	private NNASConfig m_nasConfig;
	private NWindowsClientList m_nwcl;
	private GuiNode m_guiNode;
	/**
	 * 1 selects Windows users, with Share and Quota tabs. Any other value selects groups, with
	 * Share and Member tabs. Most branches in the dialog test this value.
	 */
	private int m_clientType;
	private JComboBox cmbClients;
	/**
	 * Clients in enumeration order. Index i here is also the combo box index and the first index
	 * into m_assignmentData, m_assignmentChanged, m_quotaData and m_quotaChanged.
	 */
	private INASClient[] m_windowsClients;
	private int m_clientIndex=0;
	/**
	 * Working copy of each client's choice per share, indexed [client][share]. The configuration
	 * is not touched until OK is pressed.
	 */
	private ShareAssignmentData[][] m_assignmentData;
	/**
	 * One flag per client, set by any edit of that client's share rows. On OK only flagged clients
	 * are compared against the configuration and rewritten.
	 */
	private boolean[] m_assignmentChanged;
	/**
	 * Shares that have a non-empty Windows share name, in list order. Index j here is the second
	 * index of m_assignmentData and the row of the share table.
	 */
	private NNASShare[] m_windowsShares;
	private JCheckBox chkSelectAll;
	private ShareAssignmentModel m_mdlShareAssignment;
	private JTable tblQuota;
	/**
	 * Per-user quota values indexed [client][device]. Built only for users; for groups it stays
	 * null.
	 */
	private QuotaData[][] m_quotaData;
	private boolean[] m_quotaChanged;
	/**
	 * Virtual devices from the bridge's NAS resources. Their order is the row order of the quota
	 * table. Left null for groups.
	 */
	private XVirtualDev[] m_devices;
	private QuotaModel m_mdlQuota;
	/**
	 * Created only for users, so it is null for groups. The constructor checks for null before
	 * disabling it.
	 */
	private JButton btnSetQuota;
	
	/**
	 * Created only for groups. For users it stays null, and the combo listener does not touch it
	 * then.
	 */
	GroupMemberModel m_mdlGroupMember;

	/**
	 * Supplies the selection and background colours used by the client combo renderer.
	 * Global.frame must be a ConsoleFrame, or this cast throws when the dialog is built.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame)(Global.frame)).getAccessibilityPackage();
	
	/*
	 *	Constructor
	 */
	public WindowsClientPropertyDialog( Frame parent, 
										NNASConfig nasConfig,
										NWindowsClientList nwcl,
										GuiNode guiNode,
										int type)
	{
		super( parent, "Windows Client Property", true );

		m_nasConfig = nasConfig;
		m_nwcl = nwcl;
		m_guiNode = guiNode;
		m_clientType = type;
		
		// loadData must run before initUI. The combo box is built from m_windowsClients, and the
		// table models index the arrays loadData creates.
		loadData();
		initUI();

		//	Select first item
		if( m_windowsClients.length > 0 ) cmbClients.setSelectedIndex(0);
		// For users with at least one device, the first quota row is selected and Set Quota is
		// enabled. popupEditDialog and EditQuotaDialog both read the first selected row, so a
		// selection must exist before they run.
		if( m_clientType == 1
			&& m_devices.length > 0)
		{
			//	Select first row in table
			tblQuota.setRowSelectionInterval(0, 0);
			btnSetQuota.setEnabled(true);
		}
		// disable btnSetQuota if it exists when there is no quota data.
		else if (btnSetQuota != null)
		{
			btnSetQuota.setEnabled(false);
		}

		Util.centerWindow( parent, this );
		getRootPane().setDefaultButton( btnOk );
		setDefaultCloseOperation( JDialog.HIDE_ON_CLOSE );
		setResizable( true );
		pack();
	}

	/**
	 *	initialize GUI
	 */
	private void initUI()
	{
		// This one GridBagLayout object becomes the layout of the container, of each tab panel and
		// of the button panel.
		GridBagLayout gbl = new GridBagLayout();
		
		JPanel container = new JPanel()
		{
			public Insets getInsets() { return new Insets( 10, 5, 10, 5 );	}
		};
		container.setBorder( new BevelBorder( BevelBorder.RAISED ) );
		container.setLayout( gbl );
		getContentPane().add( container, BorderLayout.CENTER );

		JLabel lblClient = new JLabel( ( m_clientType == 1 )?
										"Windows User:" :
										"Windows Group:" );
		GBUtil.addControl( container, gbl, lblClient, 0, 0, 1, 1, 0.0, 0.0,
						   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						   new Insets( 15, 10, 0, 10 ) );

		// The combo box holds the INASClient objects themselves. The renderer turns each into its
		// display name, and the selected index is the client index every table model uses.
		cmbClients = new JComboBox( m_windowsClients );
		cmbClients.setRenderer( new WindowsClientCellRenderer() );
		cmbClients.setMaximumRowCount( 15 );
		GBUtil.addControl( container, gbl, cmbClients, 1, 0, 0, 1, 0.0, 0.0,
						   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						   new Insets( 15, 10, 0, 10 ) );
		// Switching clients clears Select All, because that box does not reflect the new client,
		// and redraws the share rows. For users it redraws the quota rows and reselects the first
		// one. For groups it reloads the member list from the newly selected group.
		cmbClients.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				chkSelectAll.setSelected(false);
				m_mdlShareAssignment.fireTableDataChanged();
				if( m_clientType == 1){
					m_mdlQuota.fireTableDataChanged();
					if( m_devices.length > 0 ) tblQuota.setRowSelectionInterval(0, 0);
				}else{	
					m_mdlGroupMember.reload();
					m_mdlGroupMember.fireTableDataChanged();
				}
			}
		});

		JTabbedPane tabPane = new JTabbedPane();
		GBUtil.addControl( container, gbl, tabPane, 0, 1, 0, 0, 1.0, 1.0,
						   GridBagConstraints.WEST, GridBagConstraints.BOTH,
						   new Insets( 15, 10, 10, 10 ) );

		JPanel pnlShare = new JPanel()
		{
			public Insets getInsets() { return new Insets( 0,0,0,0 ); }
		};
		pnlShare.setLayout( gbl );
		tabPane.addTab( "Share", pnlShare );

		//  Share Assignment
		m_mdlShareAssignment = new ShareAssignmentModel();
		// Share table columns are: 0, the assigned check box; 1, the share name; 2, the access
		// right.
		JTable tblShareAssignment = new JTable( m_mdlShareAssignment );
		tblShareAssignment.setOpaque( false );
		// Editor for the right column. A second combo box with the same two items is built for the
		// renderer, so the editor and the renderer do not use the same component.
		JComboBox cmbRight = new JComboBox();
		cmbRight.addItem( "ReadWrite" );
		cmbRight.addItem( "ReadOnly" );
		TableColumnModel tcm = tblShareAssignment.getColumnModel();
		// Column 0 holds only the check box and is pinned to 18 pixels. Column 2 is pinned to 120
		// pixels.
		tcm.getColumn(0).setMinWidth(18);
		tcm.getColumn(0).setMaxWidth(18);
		tcm.getColumn(2).setMinWidth(120);
		tcm.getColumn(2).setMaxWidth(120);
		TableColumn column = tcm.getColumn( 2 );
        column.setCellEditor( new DefaultCellEditor( cmbRight ) );
        JComboBox cmbCR = new JComboBox();
        cmbCR.addItem( "ReadWrite" );
        cmbCR.addItem( "ReadOnly" );
        column.setCellRenderer( new ComboBoxCellRenderer( cmbCR ) );
		GBUtil.addControl( pnlShare, gbl, new JScrollPane( tblShareAssignment ), 0, 0, 0, 1, 1.0, 1.0,
						   GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
						   new Insets( 5, 10, 0, 10 ) );

		//	Check box for selected all
		chkSelectAll = new JCheckBox( XmlNodeStr.ckSelectAll_text );
		// Sets the selected flag of every share of the current client to the box's state and flags
		// that client as changed, even if no value differed. The rights stay as they were, so a
		// share ticked this way keeps its stored right, which is ReadWrite unless the client
		// already had another.
		chkSelectAll.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				for( int i = 0; i < m_windowsShares.length; i ++ )
				{
					m_assignmentData[cmbClients.getSelectedIndex()][i].selected =
					chkSelectAll.isSelected();
				}
				m_assignmentChanged[cmbClients.getSelectedIndex()] = true;
				m_mdlShareAssignment.fireTableDataChanged();
			}
		});
		GBUtil.addControl( pnlShare, gbl, chkSelectAll, 0, 1, 0, 1, 0.0, 0.0,
						   GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						   new Insets( 5, 10, 5, 10 ) );

		//	User's Quota Tab
		if( m_clientType == 1)
		{
			JPanel pnlQuota = new JPanel()
			{
				public Insets getInsets() { return new Insets( 0, 0, 0, 0 ); }
			};
			pnlQuota.setLayout( gbl );
			tabPane.addTab( "Quota", pnlQuota );

			m_mdlQuota = new QuotaModel();
			tblQuota = new JTable( m_mdlQuota );
			tblQuota.setBorder( BorderFactory.createBevelBorder( BevelBorder.LOWERED ) );
			GBUtil.addControl( pnlQuota, gbl, new JScrollPane( tblQuota ), 0, 0, 0, 1, 1.0, 1.0,
							   GridBagConstraints.WEST, GridBagConstraints.BOTH,
							   new Insets( 5, 10, 0, 10 ) );

			//	Mouse Listener
			tblQuota.addMouseListener( new MouseAdapter()
			{
				public void mouseClicked( MouseEvent e )
				{
					int mod = e.getModifiers();
					if( mod == InputEvent.BUTTON3_MASK ||
						mod == ( InputEvent.BUTTON3_MASK | InputEvent.SHIFT_MASK ) ||
						mod == ( InputEvent.BUTTON3_MASK | InputEvent.CTRL_MASK ) )
						popupEditDialog();
				}
			});

			//	Set quota button
			btnSetQuota = new JButton( XmlNodeStr.UQD_btnSetQuota );
			// Starts disabled. The constructor enables it once it has selected a first row.
			btnSetQuota.setEnabled(false);
			GBUtil.addControl( pnlQuota, gbl, btnSetQuota, 0, 1, 0, 0, 1.0, 0.0,
							   GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
							   new Insets( 5, 10, 5, 10 ) );
			btnSetQuota.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent e ) { popupEditDialog(); }
			});
		}
		else
		{
			JPanel pnlGroupMember = new JPanel()
			{
				public Insets getInsets() { return new Insets( 0, 0, 0, 0 ); }
			};
			pnlGroupMember.setLayout( gbl );
			tabPane.addTab( "Member", pnlGroupMember );

			m_mdlGroupMember = new GroupMemberModel();
			JTable tblGroupMember = new JTable( m_mdlGroupMember );
			tblGroupMember.setBorder( BorderFactory.createBevelBorder( BevelBorder.LOWERED ) );
			GBUtil.addControl( pnlGroupMember, gbl, new JScrollPane( tblGroupMember ), 0, 0, 0, 0, 1.0, 1.0,
							   GridBagConstraints.WEST, GridBagConstraints.BOTH,
							   new Insets( 5, 10, 0, 10 ) );
		}

		//	button panel
		JPanel buttonPanel = new JPanel()
		{
			public Insets getInsets() { return new Insets( 15, 0, 15, 0 ); }
		};

		buttonPanel.setLayout( gbl );
		btnOk.setBorder( new BevelBorder( BevelBorder.RAISED ) );
		btnOk.setMnemonic(XmlNodeStr.WindowsClientPropertyDialog_Mnemonic_btnOk.charAt(0));
		GBUtil.addControl( buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1.0, 0.0,
						   GridBagConstraints.EAST, GridBagConstraints.NONE,
						   new Insets( 0,0,0,0 ) );

		btnCancel.setBorder( new BevelBorder( BevelBorder.RAISED ) );
		btnCancel.setMnemonic(XmlNodeStr.WindowsClientPropertyDialog_Mnemonic_btnCancel.charAt(0));
		GBUtil.addControl( buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 0.0, 0.0,
						   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						   new Insets( 0, 20, 0, 20 ) );

		getContentPane().add( buttonPanel, BorderLayout.SOUTH );

		// The dialog closes whether doOk succeeds or not. On failure the error message is shown
		// first, and edits not yet saved are lost.
		btnOk.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				if( !doOk() ) JOptionPane.showMessageDialog(WindowsClientPropertyDialog.this,XmlNodeStr.WindowsClientProperties_FailToSaveConfig,
											XmlNodeStr.NormalDialog_title,
											JOptionPane.ERROR_MESSAGE);
				setVisible( false );
				dispose();
			}
		});

		btnCancel.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e ) { setVisible( false ); dispose();	}
		});
	}

	/*
	 *	Load data
	 */
	private void loadData()
	{
		// m_windowsClients is sized from the reported count and filled from the enumeration. The
		// enumeration must not yield more elements than that count.
		int count = 0, i = 0;
		Enumeration enumClients = null;
		if( m_clientType == 1 )
		{
			NWindowsUserList nwul = m_nwcl.getWindowsUserList();
			count = nwul.getUserCount();
			enumClients = nwul.enumerateWindowsUsers();
		}
		else
		{
			NWindowsGroupList nwgl = m_nwcl.getWindowsGroupList();
			count = nwgl.getGroupCount();
			enumClients = nwgl.enumerateWindowsGroups();
		}

		m_windowsClients = new INASClient[count];
		while( enumClients.hasMoreElements() ) m_windowsClients[i++] = (INASClient)enumClients.nextElement();

		//	Init. assignment list
		NNASShareList nnsl = m_nasConfig.getNASShareList();
		// The arrays are sized by the Windows share count. The loop below gives an index only to
		// shares that have a Windows name, so i ends at the number of such shares.
		int shareCount = nnsl.getWindowsShareCount();
		m_windowsShares = new NNASShare[shareCount];
		m_assignmentData = new ShareAssignmentData[count][shareCount];
		m_assignmentChanged = new boolean[count];

		i = 0;
		Enumeration enumShares = nnsl.getNASShareList();
		while ( enumShares.hasMoreElements() )
		{
			NNASShare nns = (NNASShare)enumShares.nextElement();

			// Shares whose Windows name is null or empty are skipped and take no index.
			if( nns.getWindowsShareName() == null ||
				nns.getWindowsShareName().length() == 0 ){
			}
			else
			{
				m_windowsShares[i] = nns;
				for( int j = 0; j < count; j ++ )
				{
					// An existing assignment, found by the client's XML ID, is loaded as selected
					// with its stored access. Otherwise the share is unselected with a default of
					// ReadWrite, which is the right used if the box is ticked later.
					if( m_clientType == 1 )
					{
						NUserAssigned nua = nns.getNUserAssignedByID(m_windowsClients[j].getClientXmlID());
						if( nua == null ){
							m_assignmentData[j][i] = new ShareAssignmentData( false, "ReadWrite" );
						}else{
							m_assignmentData[j][i] = new ShareAssignmentData( true, nua.getAccess() );
						}
					}
					else
					{
						NGroupAssigned nga = nns.getNGroupAssignedByID(m_windowsClients[j].getClientXmlID());
						if( nga == null ){
							m_assignmentData[j][i] = new ShareAssignmentData( false, "ReadWrite" );
						}else{
							m_assignmentData[j][i] = new ShareAssignmentData( true, nga.getAccess() );	
						}
					}
				}
				i ++;
			}
		} //while (enumShares.hasMoreElements())

		//	Init quota data
		if( m_clientType == 1 )
		{
			// Quota data exists only for users. The devices come from the SAN bridge for this
			// node, not from the NAS configuration.
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
			XSANBridge xsb = guisb.getSANBridge();
			XNASResources xnr = xsb.getNASResources();

			int devCount = xnr.getVirtualDevCount();
			m_devices = new XVirtualDev [devCount];
			m_quotaData = new QuotaData [count][devCount];
			m_quotaChanged = new boolean[count];

			i = 0;
			Enumeration enumDevs = xnr.enumVirtualDevs();
			while( enumDevs.hasMoreElements() )
			{
				XVirtualDev xvd = (XVirtualDev)(enumDevs.nextElement());
				m_devices[i] = xvd;
				i ++;
			}

			//	Load quota data
			NUserQuotaList uql = m_nasConfig.getUserQuotaList();
			// A user with no quota list, or no entry for a device, gets 0 for both hard and soft.
			// setUserQuota treats the pair 0/0 as "no quota entry" when writing back.
			for( int k = 0 ; k < m_windowsClients.length; k ++ )
			{
				NUserDiskQuotaList udql = uql.getQuotaListByUserID(m_windowsClients[k].getClientXmlID());
				if( udql == null )
				{
					for( int j = 0; j < m_devices.length; j ++ )
						m_quotaData[k][j] = new QuotaData( 0, 0 );	//	initializing zero for all data
				}
				else
				{
					for( int j = 0; j < m_devices.length; j ++ )
					{
						NDiskQuota dq = udql.getDiskQuotaByVID(m_devices[j].getID());
						if( dq == null )
						{
							m_quotaData[k][j] = new QuotaData( 0, 0 );
						}
						else
						{
							m_quotaData[k][j] = new QuotaData( dq.getHardQuota(), dq.getSoftQuota() );
						}
					}
				}
			}
		}
	}

	/*
	 * handle the action of ok button
	 */
	private boolean doOk()
	{
		//	release NAS shares
		if( m_clientType == 1 )
		{
			// Release checks come first, so Cancel in the kill-connection dialog stops before any
			// configuration object is changed. Shares are then saved, then quotas. A false result
			// from any step ends doOk.
			if( !releaseSharesForUser() )return false;
		}else{
			if( !releaseSharesForGroup() )return false;
		}
	
		//	Set Share assignment
		if( !setShareAssignment() )return false;

		//	set user quota
		if( m_clientType == 1 )
		{
			// Runs only for users, and only if the share save succeeded.
			if( !setUserQuota() )return false;
		}		 
 
		return true;
	}

	/*
	 * set Share assignment
	 */
	private boolean setShareAssignment()
	{
		// Becomes true when any client is flagged. If it stays false, no transaction or RPC takes
		// place.
		boolean saveConfig = false; //check whether need to save the config 
		
		//construct the nas share list,if client changes takes place
		for( int i = 0; i < m_assignmentChanged.length; i ++ )
		{
			if( m_assignmentChanged[i] )
			{
				saveConfig = true;
				if( m_clientType == 1 )
				{
					// For each share: if the client has no assignment and the share is selected, a
					// new one is added with the chosen right. If it has one and the share is
					// selected, the right is updated. If it has one and the share is unselected,
					// the assignment is removed. If it has none and the share is unselected,
					// nothing changes.
					for( int j = 0; j < m_windowsShares.length; j ++ )
					{
						NUserAssigned assign =
							m_windowsShares[j].getNUserAssignedByID(m_windowsClients[i].getClientXmlID());
						
						//incase user is not assigned to the share
						if( assign == null ) 
						{
							if( m_assignmentData[i][j].selected )
							{
								NUserAssigned nua = new NUserAssigned();
								nua.setID(m_windowsClients[i].getClientXmlID());
								nua.setAccess(m_assignmentData[i][j].right);
								m_windowsShares[j].addNewUserAssign(nua);
							}
						}
						//incase user is assigned to the share
						else 
						{
							if( m_assignmentData[i][j].selected )
							{
								//incase share access changes
								if( assign.getAccess()!= m_assignmentData[i][j].right )
									assign.setAccess(m_assignmentData[i][j].right);
							}
							//incase based on client changes,the share need to be removed
							else
							{
								m_windowsShares[j].removeWindowsUserByID(m_windowsClients[i].getClientXmlID());
							}
						}
					}
				}
				else
				{
					for( int j = 0; j < m_windowsShares.length; j ++ )
					{
						NGroupAssigned assign =m_windowsShares[j].getNGroupAssignedByID(m_windowsClients[i].getClientXmlID());
						if( assign == null )
						{
							if( m_assignmentData[i][j].selected )
							{
								NGroupAssigned nga = new NGroupAssigned();
								nga.setID(m_windowsClients[i].getClientXmlID());
								nga.setAccess(m_assignmentData[i][j].right);
								m_windowsShares[j].addNewGroupAssign(nga);
							}
						}else{
							if( m_assignmentData[i][j].selected )
							{
								if( assign.getAccess()!= m_assignmentData[i][j].right )
									assign.setAccess(m_assignmentData[i][j].right);
							}
							else
							{
								m_windowsShares[j].removeWindowsGroupByID(m_windowsClients[i].getClientXmlID());
							}
						}
					}
				}
			} //if( m_assignmentChanged[i] )
		}

		// Nothing was flagged, so there is nothing to send and the step counts as success.
		if( !saveConfig )
			return true;

		//save to the xmlstore
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
		SANHost sanHost = (SANHost) guisb.getSANHost();
		int ret = 0;
		ret = guisb.beginTransaction(
	 						0,
	 						true,
	 						this,
	 						XmlNodeStr.GuiVirtualDev_title);
		// A non-zero result means the transaction could not be started. The in-memory share edits
		// above are then discarded and doOk reports failure.
		if (ret != 0)
		{
			guisb.abortNASConfig();
			return false;
		}
		  
		// The request carries the entire NAS XML taken from the bridge, which includes the share
		// objects changed above, not only the changed entries.
		NASSetXMLConfigArgs nasSetXMLConf = new NASSetXMLConfigArgs(sanHost.getHandle(), GuiUtil.getEntireNASXML(guisb), 1, 0, 1);

		int rtn = 0;
		try
		{
			// An RPC exception is turned into an error code, so it takes the same failure path as
			// a non-zero result.
			rtn = sanHost.getRPCServer().NASConsoleRPCSetXMLConfig_1(nasSetXMLConf);
		}
		catch( java.lang.Exception rpcex )
		{
			rpcex.printStackTrace();
			rtn = IPStorError.getErrorCode(rpcex);
		}

		// On failure the transaction is ended and the NAS configuration aborted. On success it is
		// ended and committed, and the queued connections are killed afterwards. A failed save
		// therefore leaves the users' sessions in place.
		if ( rtn != 0)
		{
			guisb.endTransaction();
			guisb.abortNASConfig();
			return false;
		}

		guisb.endTransaction();
		guisb.commitNASConfig();
	
		//	Kill queue
		killConnectionQueue();

		return true;
	}
	
	/*
	 * set user quota
	 */
	private boolean setUserQuota()
	{
		// Counts the flagged users. The count sizes the ID array sent with the RPC.
		int userCount = 0;
		
		NUserQuotaList uql = m_nasConfig.getUserQuotaList();
		for( int i = 0; i < m_quotaChanged.length; i ++ )
		{
			if( m_quotaChanged[i] )
			{
				userCount ++;
				
				NUserDiskQuotaList udql = uql.getQuotaListByUserID(m_windowsClients[i].getClientXmlID());
				
				//uql would need add a NUserDiskQuotaList if not exsit udql
				if( udql == null ) 
				{
					// The new per-user list is attached to the quota list first and then filled.
					// Only devices with a non-zero hard or soft value get an entry; for example,
					// 0/0 is skipped and 0/100 is added.
					NUserDiskQuotaList list = new NUserDiskQuotaList();
					list.setUserID(m_windowsClients[i].getClientXmlID());
					uql.addUserDiskQuota(list);
					for( int j = 0; j < m_devices.length; j ++ )
					{
						if (m_quotaData[i][j].hard != 0 || m_quotaData[i][j].soft != 0)
						{
							NDiskQuota quota = new NDiskQuota();
							quota.setVdevID(m_devices[j].getID());
							quota.setHardQuota(m_quotaData[i][j].hard);
							quota.setSoftQuota(m_quotaData[i][j].soft);
							list.addDiskQuota(quota);
						}
					}
				}
				else
				{
					// For an existing list, per device: a missing entry with non-zero values is
					// added; an existing entry set to 0/0 is removed; any other existing entry is
					// overwritten. For example, stored 500/400 edited to 600/400 updates the entry
					// in place.
					for( int j = 0; j < m_devices.length; j ++ )
					{
						NDiskQuota dq = udql.getDiskQuotaByVID(m_devices[j].getID());
						//udql need add a new NDiskQuota if not exsit dq
						if( dq == null ) 
						{
							if (m_quotaData[i][j].hard != 0 || m_quotaData[i][j].soft != 0)
							{
								NDiskQuota quota = new NDiskQuota();
								quota.setVdevID(m_devices[j].getID());
								quota.setHardQuota(m_quotaData[i][j].hard);
								quota.setSoftQuota(m_quotaData[i][j].soft);
								udql.addDiskQuota(quota);
							}
						}
						//udql need remove  NDiskQuota if all the quota are zero
						else if(m_quotaData[i][j].hard == 0 && m_quotaData[i][j].soft == 0)
						{
							udql.removeDiskQuotaByVdevID(m_devices[j].getID());
						}
						else
						{
							dq.setHardQuota(m_quotaData[i][j].hard);
							dq.setSoftQuota(m_quotaData[i][j].soft);
						}
					}
				}
			} //if( m_quotaChanged[i] )
		}

		// No user was flagged, so no quota RPC is sent.
		if (userCount == 0)
		{
			return true; // Quota is not set for windows user.	
		}
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
		SANHost sanHost = (SANHost) guisb.getSANHost();

		int ret = 0;
		ret = guisb.beginTransaction(
	 						0,
	 						true,
	 						this,
	 						XmlNodeStr.GuiVirtualDev_title);
		if (ret != 0)
		{
			guisb.abortNASConfig();
			return false;
		}
		
		// A second pass over the same flags fills exactly userCount slots, in client order, with
		// the IDs of the changed users.
		int[] userIDArray = new int[userCount];
		int j = 0;
		for( int i = 0; i < m_quotaChanged.length; i ++ )
		{
			if( m_quotaChanged[i] ) userIDArray[j++] = m_windowsClients[i].getClientXmlID();
		}
		
		NASSetXMLUserQuotaArgs nasSetXMLUserQuota = 
					new NASSetXMLUserQuotaArgs(sanHost.getHandle(), userIDArray, GuiUtil.getEntireNASXML(guisb));

		int rtn = 0;
		try
		{
			// Any exception becomes -1. The finally block ends the transaction whether the call
			// returned or threw, and the result then chooses commit or abort.
			rtn = sanHost.getRPCServer().NASConsoleRPCSetXMLUserQuota_1(nasSetXMLUserQuota);
		}
		catch( java.lang.Exception rpcex )
		{
			rpcex.printStackTrace();
			rtn = -1;
		}
		finally
		{
			guisb.endTransaction();
		}

		if (rtn != 0)
		{
			guisb.abortNASConfig();
			return false;
		} 
		else
		{
			guisb.commitNASConfig();
		}

		return true;
	}


	/*
	 * connections waiting to be killed after the share assignment is saved
	 */
	Object[] waitedKillQueue = null;

	private boolean releaseSharesForUser()
	{
		// Stops at the first changed client. If none changed, there is nothing to release and no
		// active-share query is made.
		int i = 0;
		for( i = 0; i < m_assignmentChanged.length && m_assignmentChanged[i] == false; i ++ );
		if( i >= m_assignmentChanged.length ) return true;	//	No user change in assignment

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
		
		//	For all changed users
		LinkedList activeList = NasGuiUtil.getActiveShares(guisb);
		// Collects the live sessions that will be cut, for the warning dialog and for
		// killConnectionQueue.
		LinkedList activeConnection = new LinkedList();
		
		for( i = 0; i < m_assignmentChanged.length; i ++ )
		{
			if( m_assignmentChanged[i] == false ) continue;

			//	Get all shares with old value
			NWindowsUser winUser = (NWindowsUser)m_windowsClients[i];
			// Shares currently assigned to this user in the configuration, which
			// setShareAssignment has not yet changed. Shares still selected with an equal right
			// are removed below, so the list keeps only shares the user loses or whose right
			// changes. For example, {A ReadWrite, B ReadOnly} with B switched to ReadWrite leaves
			// {B}.
			LinkedList oldList = m_nasConfig.getSharesByWinUser(winUser);

			// Remove changed but not removed Shares from old list
			for( int j = 0; j < m_windowsShares.length; j ++ )
			{
				if( m_assignmentData[i][j].selected == false ) continue;

				int index = oldList.indexOf(m_windowsShares[j]);
				if( index != -1 )
				{
					NNASShare nns = (NNASShare)oldList.get(index);
					NUserAssigned nua = nns.getNUserAssignedByID(m_windowsClients[i].getClientXmlID());
					// The share came from getSharesByWinUser, so it is expected to hold this
					// user's assignment. Rights are compared with equals here.
					if (nua.getAccess() != null && nua.getAccess().equals(m_assignmentData[i][j].right))
					{
						// Remove this one because this is not going be release.
						oldList.remove( index );
					}
				}
			}

			//	Get Active Share Connection
			for( int j = 0; j < oldList.size(); j ++ )
			{
				NNASShare nns = (NNASShare)oldList.get(j);

				// Only the first matching session for each share and Unix name pair is collected.
				Object active =
				getConnectionByUser(activeList,nns.getWindowsShareName(),winUser.getUnixName());

				if( active != null) activeConnection.add(active);
			}
		}

		//	The are no active connection for release
		if( activeConnection.size() == 0 ) return true;

		//	display the wanings dialog
		Object[] active = activeConnection.toArray();
		
		//get current winclient list	
		guisb.getNWindowsClientList();
		// isCancelPushed is read straight after construction. The user's choice must therefore be
		// made while the constructor runs.
		KillConnectionDialog warnDialog = new KillConnectionDialog(	active,
														XmlNodeStr.ASD_warnRelease,
														m_nasConfig,
														m_nwcl);
		// Cancel makes doOk return false before any share or quota is written.
		if (warnDialog.isCancelPushed())
		{
			return false;
    		}

		// Held until setShareAssignment has committed, then killed by killConnectionQueue.
		waitedKillQueue = active;

		return true;
	}

	private boolean releaseSharesForGroup()
	{	
		int i = 0;
		// Same early exit as for users: with no changed group there is nothing to release.
		for( i = 0; i < m_assignmentChanged.length && m_assignmentChanged[i] == false; i ++ );
		if( i >= m_assignmentChanged.length ) return true;	//	No goup change in assignment

		LinkedList connections = new LinkedList();
		
		// Builds share and user-name pairs for every member of every changed group, on every share
		// left in that group's filtered old list. Members come from the client list by group ID.
		for( i = 0; i < m_assignmentChanged.length; i ++ )
		{
			if( m_assignmentChanged[i] == false ) continue;
			NWindowsGroup winGroup = (NWindowsGroup)m_windowsClients[i];

			//	Get all shares with old value
			LinkedList oldList = m_nasConfig.getSharesByWinGroup(winGroup);

			// Remove changed but not removed Shares from old list
			for( int j = 0; j < m_windowsShares.length; j ++ )
			{
				if( m_assignmentData[i][j].selected == false ) continue;
				int index = oldList.indexOf(m_windowsShares[j]);

				if( index != -1 )
				{
					NNASShare nns = (NNASShare)oldList.get(index);
					NGroupAssigned nga = nns.getNGroupAssignedByID(m_windowsClients[i].getClientXmlID());
					if (nga.getAccess() != null && nga.getAccess().equals(m_assignmentData[i][j].right))
					{
						// Remove this one because this is not going be release.
						oldList.remove( index );
					}
				}
			}

			for( int j = 0; j < oldList.size(); j ++ )
			{
				String shareName = ((NNASShare)oldList.get(j)).getWindowsShareName();
				LinkedList usersList = m_nwcl.getWindowsUserOfGroup(((NWindowsGroup)m_windowsClients[i]).getGroupID());
				for (int m=0; m<usersList.size(); m++)
				{
					String userName = ((NWindowsUser)usersList.get(m)).getUnixName();
					ActiveConnection ac = new ActiveConnection( shareName, userName );

					// ActiveConnection.equals takes an ActiveConnection and does not override
					// equals(Object). LinkedList.contains would therefore compare identity, so
					// duplicates are found with this explicit loop instead.
					int n =0;
					for( n = 0; n < connections.size(); n ++ )
					{
						ActiveConnection conn = (ActiveConnection)connections.get(n);
						if( conn.equals(ac) ) break;
					}
					if( n < connections.size() ) continue;

					connections.add(ac);
				}
			}
		}

		//	No Share connections for release
		if( connections.size() == 0 ) return true;

		//	Find the active connections for release
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
		LinkedList activeList = NasGuiUtil.getActiveShares(guisb);
		LinkedList activeConnection = new LinkedList();

		// Each active session is matched against the candidate pairs. Because the pairs are
		// unique, a session matches at most one pair and is added at most once.
		for( i = 0; i < activeList.size(); i ++ )
		{
			ActiveSmbShare active = (ActiveSmbShare)activeList.get(i);
			String linuxName = active.getClientName();
			String shareName = active.getShareName();

			for( int j = 0; j < connections.size(); j ++ )
			{
				ActiveConnection conn = (ActiveConnection)connections.get(j);
				if( !linuxName.equals(conn.userName) ||
					!shareName.equals(conn.shareName) ) continue;
				activeConnection.add(active);
			}
		}

		if( activeConnection.size() == 0 ) return true;

		Object[] active = activeConnection.toArray();

		//	Get latest client list
		guisb.getNWindowsClientList();
		// Same confirmation as for users. Cancel stops doOk; otherwise the matched sessions are
		// queued.
		KillConnectionDialog warnDialog = new KillConnectionDialog(	active,
														XmlNodeStr.ASD_warnRelease,
														m_nasConfig,
														m_nwcl );
		if (warnDialog.isCancelPushed())
		{
			return false;
		}

		waitedKillQueue = active;

		return true;
	}

	/*
	 *	Kill the queued connections
	 */
	private void killConnectionQueue()
	{
		// Null when no release was confirmed or the queue was already processed.
		if (waitedKillQueue == null) return;

		LinkedList pidList = new LinkedList();
		// Several connections can belong to one process, so each process ID is kept once. For
		// example, IDs 12, 12 and 40 give the kill list [12, 40].
		for( int i = 0; i < waitedKillQueue.length; i ++ )
		{
			String pid = ((ActiveSmbShare)waitedKillQueue[i]).getProcessID();
			if( pidList.contains(pid)) continue;
			pidList.add(pid);
		}

		int[] pids = new int[pidList.size()];
		for( int i = 0; i < pidList.size(); i ++ )
		{
			// Process IDs are stored as strings. A non-numeric one would throw
			// NumberFormatException here.
			pids[i] = Integer.parseInt((String)pidList.get(i));
		}

		GuiUtil.killNASConnection(m_guiNode, pids);
		// Cleared so a later call kills nothing twice.
		waitedKillQueue = null;
	}

	/*
	 *	Find the active connection of a user to a share
	 */
	private Object getConnectionByUser( List list, String share, String user )
	{
		// Linear search that returns the first session whose client name and share name both
		// match, or null.
		for( int i = 0; i < list.size(); i ++ )
		{
			ActiveSmbShare active = (ActiveSmbShare)list.get(i);
			String linuxName = active.getClientName();
			String shareName = active.getShareName();
			if( !linuxName.equals(user) ||
				!shareName.equals(share) ) continue;
			return active;
		}
		return null;
	}


	/**
	 * Shows the selected client's row of m_assignmentData, with one table row per Windows share.
	 */
	class ShareAssignmentModel extends FSAbstractTableModel
	{
		String[] windowsColumnName = new String[] { 	"*",
														XmlNodeStr.columnASDwinName,
														XmlNodeStr.columnASDwinRight };

		// @see com.rennonix.ipsan.console.widget.FSAbstractTableModel#reload()
		public void reload()
		{
			// Do nothing.
		}

		public String getColumnName( int col )
		{
			return windowsColumnName[col];
		}

		public int getColumnCount() { return windowsColumnName.length; }

		public int getRowCount()
		{
			return ( m_windowsShares == null )?
					0 : m_windowsShares.length;
		}

		/**
		 * Column 0 is returned as a Boolean, so the JTable renders it as a check box.
		 */
		public Object getValueAt( int row,  int col )
		{
			if( col == 0 )
				return ( m_assignmentData[cmbClients.getSelectedIndex()][row].selected ) ?
						Boolean.TRUE : Boolean.FALSE;
			else if( col == 1 )
				return m_windowsShares[row].getWindowsShareName();
			else
				return m_assignmentData[cmbClients.getSelectedIndex()][row].right;
		}

		/**
		 * Column 0 sets the selected flag. Column 2 sets the right and, if the share was unticked,
		 * ticks it through a call back into this method. Choosing ReadOnly on an unassigned share
		 * therefore also assigns it. Both branches flag the client as changed.
		 */
		public void setValueAt( Object value, int row, int col )
		{
			if( col == 0 )
			{
				m_assignmentData[cmbClients.getSelectedIndex()][row].selected = ( (Boolean)value ).booleanValue();
				m_assignmentChanged[cmbClients.getSelectedIndex()] = true;
			}
			else if( col == 2 )
			{
				m_assignmentData[cmbClients.getSelectedIndex()][row].right = (String)value;
				if (!((Boolean)getValueAt(row, 0)).booleanValue())
				{
					setValueAt(Boolean.TRUE, row, 0);
					m_mdlShareAssignment.fireTableDataChanged();
				}
				m_assignmentChanged[cmbClients.getSelectedIndex()] = true;
			}
		}

		/**
		 * The check box and the right are editable; the share name is not.
		 */
		public boolean isCellEditable( int row, int col ) { return ( ( col != 1 )?
																	  true : false ); }
		/**
		 * The column class comes from row 0's value: Boolean for the check box, String for the
		 * others.
		 */
		public Class getColumnClass( int c ) { return getValueAt( 0, c ).getClass(); }
	}

	class QuotaModel extends FSAbstractTableModel
	{
		String[] columnName = new String[] { XmlNodeStr.UQD_columnNasResName,
											 XmlNodeStr.UQD_columnSL,
											 XmlNodeStr.UQD_columnHL };
		/**
		 * No method shown here reads this field.
		 */
		Long zeroL = new Long( 0 );

		// @see com.rennonix.ipsan.console.widget.FSAbstractTableModel#reload()
		public void reload()
		{
			// Do nothing.
		}

		public String getColumnName( int col ) { return columnName[col]; }
		public int getColumnCount() { return columnName.length; }
		public int getRowCount() { return ( m_devices == null )? 0 : m_devices.length; }

		/**
		 * Column 1 shows the soft value and column 2 the hard value, both boxed as Long.
		 */
		public Object getValueAt( int row,  int col )
		{
			if( col == 0 )		return m_devices[row].getName();
			else if( col == 1 ) return new Long( m_quotaData[cmbClients.getSelectedIndex()][row].soft );
			else if( col == 2 ) return new Long( m_quotaData[cmbClients.getSelectedIndex()][row].hard );
			else return null;
		}

		public void setValueAt( Object value, int row, int col )
		{
			if( col == 1 ){
				m_quotaChanged[cmbClients.getSelectedIndex()] = true;
				m_quotaData[cmbClients.getSelectedIndex()][row].hard = ((Long)value).longValue();
			}else if( col == 2 ){
				m_quotaChanged[cmbClients.getSelectedIndex()] = true;
				m_quotaData[cmbClients.getSelectedIndex()][row].soft = ((Long)value).longValue();
			}
		}

		/**
		 * No cell is editable. Quota values change only through EditQuotaDialog, which writes
		 * m_quotaData directly.
		 */
		public boolean isCellEditable( int row, int col ) { return ( false ); }
		public Class getColumnClass( int c ) { return getValueAt( 0, c ).getClass(); }
	}

	class GroupMemberModel extends FSAbstractTableModel
	{
		String[] membersColumnName = new String[] { XmlNodeStr.SCD_columnUserName,
		                XmlNodeStr.SCD_columnUserDescription };

		/**
		 * Flat, row-major storage with two entries per member: Windows name, then comment. It
		 * stays null until reload runs.
		 */
		String dataContent[] = null;
		// @see com.rennonix.ipsan.console.widget.FSAbstractTableModel#reload()
		public void reload()
		{
			//Reload the list menber
			NWindowsGroupMemberList  nwgml =
				((NWindowsGroup)m_windowsClients[cmbClients.getSelectedIndex()]).getMemberList();
			// Each member's user record is looked up in the client list by user ID. The array is
			// sized from the reported member count, and the enumeration must not yield more
			// members than that.
			int usersCount = nwgml.getMembersCount();

			dataContent = new String[usersCount * membersColumnName.length];
			NWindowsGroupMember member = null;
			NWindowsUser nwu = null;

			int i = 0;
			Enumeration enumIS = nwgml.enumWindowsGroupMember();
			while( enumIS.hasMoreElements())
			{
				member = (NWindowsGroupMember)enumIS.nextElement();
				nwu = m_nwcl.getWindowsUserByID( member.getUserID() );
				dataContent[i] = nwu.getWindowsName();
				dataContent[i + 1] = nwu.getComment();
				i = i + 2;
			}
		}

		public String getColumnName( int col )
		{
			return membersColumnName[col];
		}

		public int getColumnCount() { return membersColumnName.length; }

		public int getRowCount()
		{
			// Before the first reload there are no rows.
			if(dataContent == null)
			{
				return ( 0 );
			}
			return (dataContent.length / membersColumnName.length);
		}

		public Object getValueAt( int row,  int col )
		{
			if( dataContent == null){
				return "";
			}
			// Maps the row and column into the flat array. For example, row 2, column 1 reads
			// index 2 * 2 + 1 = 5.
			return (dataContent[(row * membersColumnName.length) + col]);
		}

		public boolean isCellEditable( int row, int col ) { return ( false ); }
		public Class getColumnClass( int c ) { return getValueAt( 0, c ).getClass(); }
	}

	/**
	 * Modal dialog that applies one soft and hard pair to every selected quota row of the current
	 * user. It shows itself at the end of its constructor.
	 */
	class EditQuotaDialog extends JDialog
	{
		NumericTextField ntfSoft;
		NumericTextField ntfHard;

		public EditQuotaDialog()
		{
			super( WindowsClientPropertyDialog.this, XmlNodeStr.UQD_SQtitle, true );

			getContentPane().setLayout( new BorderLayout( 0, 0 ) );
			JPanel basePanel = new JPanel()
			{
				public Insets getInsets(){ return new Insets( 10, 10, 10, 10 ); }
			};
			basePanel.setOpaque( false );
			GridBagLayout gbl = new GridBagLayout();
			basePanel.setLayout( gbl );
			int row = 0;

			//	Prompt
			JLabel labPrompt = new JLabel( XmlNodeStr.UQD_SQlblPrompt );
			GBUtil.addControl( basePanel, gbl, labPrompt, 0, row ++, 0, 1, 0, 0,
							   GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, null );

			// Soft quota limit
			JLabel labSoft = new JLabel( XmlNodeStr.UQD_SQlblSL );
			GBUtil.addControl( basePanel, gbl, labSoft, 0, row, 1, 1, 0, 0,
							   GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
							   new Insets( 5, 10, 5, 5 ) );
			ntfSoft = new NumericTextField( 7, XmlNodeStr.UQD_SQdefaultQuota, false );
			GBUtil.addControl( basePanel, gbl, ntfSoft, 1, row, 1, 1, 1.0, 1.0,
							   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
							   new Insets( 5, 5, 5, 5 ) );
			JLabel labSoftMB = new JLabel( XmlNodeStr.UQD_SQlblMB );
			GBUtil.addControl( basePanel, gbl, labSoftMB, 2, row++, 1, 1, 0, 0,
							   GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
							   new Insets( 5, 5, 5, 20 ) );

			//	Hard quota limit
			JLabel labHard = new JLabel( XmlNodeStr.UQD_SQlblHL );
			GBUtil.addControl( basePanel, gbl, labHard, 0, row, 1, 1, 0, 0,
							   GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
							   new Insets( 5, 10, 5, 5 ) );
			ntfHard = new NumericTextField( 7, XmlNodeStr.UQD_SQdefaultQuota, false );
			GBUtil.addControl( basePanel, gbl, ntfHard, 1, row, 1, 1, 1.0, 1.0,
							   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
							   new Insets( 5, 5, 5, 5 ) );
			JLabel labHardMB = new JLabel( XmlNodeStr.UQD_SQlblMB );
			GBUtil.addControl( basePanel, gbl, labHardMB, 2, row++, 1, 1, 0, 0,
							   GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
							   new Insets( 5, 5, 5, 20 ) );

			basePanel.setBorder( BorderFactory.createEtchedBorder() );
			getContentPane().add( basePanel, "Center" );

			//	Button Panel
			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout( new FlowLayout( FlowLayout.RIGHT, 10, 5 ) );
			JButton theOKButton = new JButton( XmlNodeStr.btnOk_text );
			theOKButton.setMnemonic(XmlNodeStr.WindowsClientPropertyDialog_Mnemonic_theOKButton.charAt(0));
			JButton theCancelButton = new JButton( XmlNodeStr.btnCancel_text );
			theCancelButton.setMnemonic(XmlNodeStr.WindowsClientPropertyDialog_Mnemonic_theCancelButton.charAt(0));
			buttonPanel.add( theOKButton );
			buttonPanel.add( theCancelButton );
			buttonPanel.setBorder( BorderFactory.createEmptyBorder( 3, 3, 5, 3 ) );

			// Add the button panel at the bottom
			getContentPane().add( buttonPanel, "South" );

			//	Inital Data
			getRootPane().setDefaultButton( theOKButton );

			// At least one quota row must be selected. The fields are pre-filled only when all
			// selected rows hold the same pair. For example, rows 100/50 and 100/50 fill in 100
			// and 50, while 100/50 and 200/50 leave the default text.
			int[] rows = tblQuota.getSelectedRows();
			long hard = m_quotaData[cmbClients.getSelectedIndex()][rows[0]].hard;
			long soft = m_quotaData[cmbClients.getSelectedIndex()][rows[0]].soft;

			boolean sameValue = true;
			for( int i = 1; i < rows.length; i ++ )
			{
				if(m_quotaData[cmbClients.getSelectedIndex()][rows[i]].hard != hard ||
				   m_quotaData[cmbClients.getSelectedIndex()][rows[i]].soft != soft )
				{
					sameValue = false;
					break;
				}
			}

			//	if same value set to UI
			if( sameValue )
			{
				ntfSoft.setText(String.valueOf( soft ));
				ntfHard.setText(String.valueOf( hard));
			}

			theOKButton.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent ae )
				{
					long hard, soft;
					try
					{
						// Text that does not parse as a long silently leaves the dialog open.
						hard = Long.parseLong( ntfHard.getText() );
						soft = Long.parseLong( ntfSoft.getText() );
					}
					catch( NumberFormatException nfe )
					{
						return;
					}

					// Invalid values show a warning and leave the dialog open for another try.
					if( !isValidQuota(hard, soft) ) return;

					// The same pair is written into every selected row. The current user is
					// flagged and the quota table is redrawn.
					int[] rows = tblQuota.getSelectedRows();
					for( int i = 0; i < rows.length; i ++ )
					{
						m_quotaData[cmbClients.getSelectedIndex()][rows[i]].hard = hard;
						m_quotaData[cmbClients.getSelectedIndex()][rows[i]].soft = soft;
					}
					m_quotaChanged[cmbClients.getSelectedIndex()] = true;
					m_mdlQuota.fireTableDataChanged();
					setVisible( false );
					dispose();
				}
			});

			theCancelButton.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent e ){ setVisible( false ); dispose(); }
			});

			// setVisible comes last. Because the dialog is modal, the constructor returns only
			// after it closes.
			setSize( 280, 180 );
			Util.centerWindow( WindowsClientPropertyDialog.this, this );
			setVisible( true );
		}
	}

	class ShareAssignmentData
	{
		/**
		 * The right is kept even while the share is unselected, so ticking the box again restores
		 * it.
		 */
		boolean selected;
		String right;

		ShareAssignmentData( boolean selected, String right )
		{
			this.selected = selected;
			this.right = right;
		}
	}

	class QuotaData
	{
		/**
		 * Compared in isValidQuota against the device size converted with Util.toMB. A pair of 0/0
		 * means no quota entry.
		 */
		long hard;
		long soft;

		QuotaData( long hard, long soft )
		{
			this.hard = hard;
			this.soft = soft;
		}
	}

	class ActiveConnection
	{
		String shareName;
		String userName;

		ActiveConnection( String shareName, String userName )
		{
			this.shareName = shareName;
			this.userName = userName;
		}

		/**
		 * Equal when both the share name and the user name match. It is used by the duplicate
		 * check in releaseSharesForGroup.
		 */
		boolean equals( ActiveConnection ac )
		{
			return ( shareName.equals(ac.shareName) && userName.equals(ac.userName) );
		}
	}

	/*
	 *	Cell Renderer for combo-box
	 */
	class WindowsClientCellRenderer extends JLabel implements ListCellRenderer
	{
		public WindowsClientCellRenderer()
		{
			// Opaque, so the background colours set below are actually painted.
			setOpaque( true );
		}

		public Component getListCellRendererComponent(
			JList list,
			Object value,
			int index,
			boolean isSelected,
			boolean cellHasFocus)
		{
			// The one label is reused for every cell, with its text and colours reset on each
			// call.
			setText(((INASClient)value).getClientDisplayName());
	        setBackground( isSelected ? m_accPkg.getTableSelectionBackgroundColor() : m_accPkg.getDataTableBackgroundColor() );
	        setForeground( isSelected ? m_accPkg.getTableSelectionForegroundColor() : ConsoleFontTable.getFontColor() );

	        return this;
	    }
	}

	/*
	 *	get the Popup Dialog for quota
	 */
	private void popupEditDialog()
	{
		// The selection is captured before the dialog opens. After the modal dialog closes, the
		// first originally selected row is selected again, because refreshing the table data can
		// clear the selection.
		int[] rows = tblQuota.getSelectedRows();
		new EditQuotaDialog();
		tblQuota.setRowSelectionInterval(rows[0], rows[0]);
	}
	
	/*
	 *	Check the new quota
	 */
	private boolean isValidQuota(long hard, long soft)
	{
		// Order of checks: soft must not be negative; hard must not be below soft; neither may
		// exceed the size in MB of any selected device. Since hard is at least soft and soft is at
		// least 0, hard cannot be negative either. For example, on a 2048 MB device, soft 1000
		// with hard 3000 fails the hard-size check.
		int[] rows = tblQuota.getSelectedRows();
		
		if( soft < 0 )
		{
			showWarningMessage(XmlNodeStr.UQD_warnSoftLessThanZero);
			return false;
		}
		
		if( hard < soft )
		{
			showWarningMessage(XmlNodeStr.UQD_warnSoftOverHard);
			return false;
		}

		for (int i=0; i<rows.length; i++){
			long size = Util.toMB(m_devices[rows[i]].getSize());
			
			if( soft > size )
			{
				showWarningMessage(XmlNodeStr.QM_warnSoftOverVdevSize);
				return false;
			}
				
			if( hard > size )
			{
				showWarningMessage(XmlNodeStr.QM_warnHardOverVdevSize);
				return false;
			}
		}
			
		return true;
	}

	/*
	 *	Show warning message
	 */
	private void showWarningMessage(String message)
	{
		// The warning is parented to this dialog, not to the quota edit dialog.
		JOptionPane.showMessageDialog( this, message, XmlNodeStr.NormalDialog_title , JOptionPane.WARNING_MESSAGE);
	}
}
