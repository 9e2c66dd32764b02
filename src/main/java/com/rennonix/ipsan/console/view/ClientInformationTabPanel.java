/*
 * Displays the clients attached to a selected virtual device, tape library or tape drive node, in
 * four sections: SAN/IP, Fibre Channel, iSCSI and hosted backup. create builds the layout and
 * renderers once, and load then resolves the node to its device and decides which sections are
 * visible. tabSwitchIn starts a background thread that rebuilds each visible section every three
 * seconds; tabSwitchOut stops it. The four inner table models read the panel's shared xvd and
 * m_treeNode fields, so load must run before the thread starts. Each model rebuilds its rows from
 * the device's connections and shows its "no clients" label when it ends up with none.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJNameLabelEx;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeDrive;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.ISCSIVirtualDeviceConnection;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tab panel whose sections each follow the same pattern: a title label, a scroll pane holding a
 * table, and a label shown when that table has no rows.
 */
class ClientInformationTabPanel extends TabDataViewPanel
{

	/**
	 * Set only when the loaded node is a GuiVirtualDev; tape library and tape drive nodes leave it
	 * at its previous value.
	 */
	GuiVirtualDev guivd = null;
	/**
	 * The device whose clients are shown; assigned by load and read by every inner model on each
	 * refresh.
	 */
	XVirtualDev xvd = null;
	String iconName = null;
	FSJNameLabelEx m_siL = null;
	FSJScrollPane m_siPane = null;
	FSJTable m_siTable = null;
	SANIPClientInformationModel m_siModel = null;
	FSJNameLabelEx m_fcL = null;
	FSJScrollPane m_fcPane = null;
	FSJTable m_fcTable = null;
	FCClientInformationModel m_fcModel = null;
	FSJNameLabelEx m_iscsiL = null;
	FSJScrollPane m_iscsiPane = null;
	FSJTable m_iscsiTable = null;
	ISCSIClientInformationModel m_iscsiModel = null;
	FSJNameLabelEx m_hbL = null;
	FSJScrollPane m_hbPane = null;
	FSJTable m_hbTable = null;
	HostedBackupClientInformationModel m_hbModel = null;
	/**
	 * These four labels replace an empty table; each model's refreshPanel turns its own label on
	 * or off.
	 */
	JLabel scsiLabel = null;
	JLabel fcLabel = null;
	JLabel iscsiLabel = null;
	JLabel hostedBackupLabel = null;
	
	/**
	 * Non-null while a refresh thread is running; createThread checks it so that a second poller
	 * is never started.
	 */
	Thread m_thread = null; 
	/**
	 * Kept for the models, which cast it to GuiNode when fetching client connection info.
	 */
	DefaultMutableTreeNode m_treeNode = null;

	/**
	 * Builds the single-column grid, then attaches models and renderers to the four tables; it
	 * runs before any load.
	 */
	public void create()
	{

		GridBagLayout gbl = new GridBagLayout();

		m_siL = new FSJNameLabelEx( ViewStr.VirtualDev_SANIP_Clients_title );
		m_siTable = new FSJTable();
		m_siModel = new SANIPClientInformationModel();

		m_fcL = new FSJNameLabelEx( ViewStr.VirtualDev_FibreChannel_Clients_title );
		m_fcTable = new FSJTable();
		m_fcModel = new FCClientInformationModel();

		m_iscsiL = new FSJNameLabelEx( ViewStr.SANClientList_iSCSIClients_text );
		m_iscsiTable = new FSJTable();
		m_iscsiModel = new ISCSIClientInformationModel();

		m_hbL = new FSJNameLabelEx( ViewStr.VirtualDev_HostedBackup_Client_title );
		m_hbTable = new FSJTable();
		m_hbModel = new HostedBackupClientInformationModel();

		scsiLabel = new JLabel( " " + ViewStr.ClientInformationTabPanel_NoSANIP_text );
		fcLabel = new JLabel( " " + ViewStr.ClientInformationTabPanel_NoFC_text );
		iscsiLabel = new JLabel( " " + ViewStr.ClientInformationTabPanel_NoiSCSI_text );
		hostedBackupLabel = new JLabel( " " + ViewStr.ClientInformationTabPanel_NoHostedBackup_text );

		scsiLabel.setFont( ConsoleFontTable.Dialog_Plain_12 );
		fcLabel.setFont( ConsoleFontTable.Dialog_Plain_12 );
		iscsiLabel.setFont( ConsoleFontTable.Dialog_Plain_12 );
		hostedBackupLabel.setFont( ConsoleFontTable.Dialog_Plain_12 );

		Insets label_insets = new Insets( 5, 0, 5, 0 );

		// Incremented after every control, so each title, pane and empty-table label gets its own
		// grid row, top to bottom.
		int row = 0;

		GBUtil.addControl( this, gbl, m_siL, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 0, 0, 0 ) );

		m_siPane = new FSJScrollPane( m_siTable );
		GBUtil.addControl( this, gbl, m_siPane, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ) );
		GBUtil.addControl( this, gbl, scsiLabel, 0, row++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 0, 0 ) );

		GBUtil.addControl( this, gbl, m_fcL, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 0, 0, 0 ) );

		m_fcPane = new FSJScrollPane( m_fcTable );
		GBUtil.addControl( this, gbl, m_fcPane, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ) );
		GBUtil.addControl( this, gbl, fcLabel, 0, row++, 0, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 0, 0 ) );

		GBUtil.addControl( this, gbl, m_iscsiL, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 0, 0, 0 ) );

		m_iscsiPane = new FSJScrollPane( m_iscsiTable );
		GBUtil.addControl( this, gbl, m_iscsiPane, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ) );
		GBUtil.addControl( this, gbl, iscsiLabel, 0, row++, 0, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 0, 0 ) );

		GBUtil.addControl( this, gbl, m_hbL, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 0, 0, 0 ) );

		m_hbPane = new FSJScrollPane( m_hbTable );
		GBUtil.addControl( this, gbl, m_hbPane, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ) );
		GBUtil.addControl( this, gbl, hostedBackupLabel, 0, row++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 0, 0 ) );

		// Trailing empty label in the last row, passed 1, 1 where the panes pass 1.0, 0.0, so any
		// leftover space goes here and the sections stay packed together.
		GBUtil.addControl( this, gbl, new JLabel(), 0, row++, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ) );

		this.setLayout( gbl );

		FSContentCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;

		// All four tables use the same row icon.
		iconName = "tree_san_client_18.gif";

		// The model is set before the column model is read, so the loop below finds one column for
		// each entry in columnName.
		m_siTable.setModel( m_siModel );
		cellRenderer = new FSContentCellRenderer( iconName, m_siModel.getColumnCount() );
		// Alignment keys are column indexes as strings; for SAN/IP, "1" and "2" are the client ID
		// and SCSI address columns.
		cellRenderer.setColumnAlignment( "1", SwingConstants.RIGHT );
		cellRenderer.setColumnAlignment( "2", SwingConstants.RIGHT );
		headerRenderer = new FSHeaderCellRenderer( m_siModel.getColumnCount() );
		headerRenderer.setColumnAlignment( "1", SwingConstants.RIGHT );
		headerRenderer.setColumnAlignment( "2", SwingConstants.RIGHT );
		tcm = m_siTable.getColumnModel();
		// The same content and header renderer instances are shared by every column of this table;
		// each is told the column count so it can apply the per-column alignment.
		for ( int i = 0; i < m_siModel.getColumnCount(); i++ )
		{
			tcm.getColumn( i ).setCellRenderer( cellRenderer );
			tcm.getColumn( i ).setHeaderRenderer( headerRenderer );
		}

		m_fcTable.setModel( m_fcModel );
		cellRenderer = new FSContentCellRenderer( iconName, m_fcModel.getColumnCount() );
		cellRenderer.setColumnAlignment( "3", SwingConstants.RIGHT );
		headerRenderer = new FSHeaderCellRenderer( m_fcModel.getColumnCount() );
		headerRenderer.setColumnAlignment( "3", SwingConstants.RIGHT );
		tcm = m_fcTable.getColumnModel();
		for ( int i = 0; i < m_fcModel.getColumnCount(); i++ )
		{
			tcm.getColumn( i ).setCellRenderer( cellRenderer );
			tcm.getColumn( i ).setHeaderRenderer( headerRenderer );
		}

		m_iscsiTable.setModel( m_iscsiModel );
		cellRenderer = new FSContentCellRenderer( iconName, m_iscsiModel.getColumnCount() );
		cellRenderer.setColumnAlignment( "1", SwingConstants.RIGHT );
		cellRenderer.setColumnAlignment( "2", SwingConstants.RIGHT );
		headerRenderer = new FSHeaderCellRenderer( m_iscsiModel.getColumnCount() );
		headerRenderer.setColumnAlignment( "1", SwingConstants.RIGHT );
		headerRenderer.setColumnAlignment( "2", SwingConstants.RIGHT );
		tcm = m_iscsiTable.getColumnModel();
		for ( int i = 0; i < m_iscsiModel.getColumnCount(); i++ )
		{
			tcm.getColumn( i ).setCellRenderer( cellRenderer );
			tcm.getColumn( i ).setHeaderRenderer( headerRenderer );
		}

		m_hbTable.setModel( m_hbModel );
		cellRenderer = new FSContentCellRenderer( iconName, m_hbModel.getColumnCount() );
		// For hosted backup, column "1" is the SCSI address.
		cellRenderer.setColumnAlignment( "1", SwingConstants.RIGHT );
		headerRenderer = new FSHeaderCellRenderer( m_hbModel.getColumnCount() );
		headerRenderer.setColumnAlignment( "1", SwingConstants.RIGHT );
		tcm = m_hbTable.getColumnModel();
		for ( int i = 0; i < m_hbModel.getColumnCount(); i++ )
		{
			tcm.getColumn( i ).setCellRenderer( cellRenderer );
			tcm.getColumn( i ).setHeaderRenderer( headerRenderer );
		}

	}

	/**
	 * Resolves the node to its device and sets section visibility once; the polling thread later
	 * refreshes only the sections left visible here.
	 */
	public void load( DefaultMutableTreeNode treeNode )
	{
		super.load( treeNode );

		m_treeNode = treeNode;

		if ( treeNode instanceof GuiVirtualDev )
		{
			guivd = (GuiVirtualDev) treeNode;
			xvd = ( (GuiVirtualDev) treeNode ).xvd;
		}
		else if ( treeNode instanceof GuiVirtualTapeLibrary )
		{
			xvd = ( (GuiVirtualTapeLibrary) treeNode ).xvtl;
		}
		else if ( treeNode instanceof GuiVirtualTapeDrive )
		{
			xvd = ( (GuiVirtualTapeDrive) treeNode ).xvtd;
		}

		// These enumerations are only tested for emptiness and never advanced, so each
		// hasMoreElements call below gives the same answer.
		Enumeration enumVDC = xvd.enumVirtualDevConnections();
		Enumeration enumFCD = xvd.enumFibreChannelDevices();
		Enumeration enumISVDC = xvd.enumISCSIVirtualDeviceConnections();
		// A device reserved for local use counts as having a client even with no protocol
		// connections.
		boolean hasClient = enumVDC.hasMoreElements() || enumFCD.hasMoreElements() || enumISVDC.hasMoreElements() || xvd.isReserveForLocalUse();
		boolean showSANIP = true;
		boolean showFC = true;
		boolean showISCSI = true;
		boolean showHostedBackup = true;

		// The host's protocol support comes from the SAN bridge that owns the tree node; a
		// protocol the host lacks always hides its section.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( treeNode );
		SANHost sanHost = guisb.getHost();

		// When the device has no clients at all, only the first supported protocol section is shown
		showSANIP = sanHost.hasSANIP() ? ( enumVDC.hasMoreElements() ? true : !hasClient ) : false;
		m_siL.setVisible( showSANIP );
		m_siPane.setVisible( showSANIP );
		scsiLabel.setVisible( showSANIP );

		// FC shows when it has connections, or when the device has no clients and SAN/IP was not
		// already chosen.
		showFC = sanHost.hasFC() ? ( enumFCD.hasMoreElements() ? true : !( showSANIP ) && !hasClient ) : false;
		m_fcL.setVisible( showFC );
		m_fcPane.setVisible( showFC );
		fcLabel.setVisible( showFC );

		// Example: the host supports FC and iSCSI but not SAN/IP. With no connections, showSANIP
		// is false, so FC is shown and iSCSI is hidden. With one iSCSI connection only, hasClient
		// is true, so FC is hidden and iSCSI is shown.
		showISCSI = sanHost.hasISCSI() ? ( enumISVDC.hasMoreElements() ? true : !( showSANIP ) && !( showFC ) && !hasClient ) : false;
		m_iscsiL.setVisible( showISCSI );
		m_iscsiPane.setVisible( showISCSI );
		iscsiLabel.setVisible( showISCSI );

		// Hosted backup ignores the host's protocol support and depends only on the local-use
		// reservation.
		showHostedBackup = xvd.isReserveForLocalUse() ? true : false;
		m_hbL.setVisible( showHostedBackup );
		m_hbPane.setVisible( showHostedBackup );
		hostedBackupLabel.setVisible( showHostedBackup );

	}

	public void tabSwitchIn()
	{
		createThread();
	}

	public void tabSwitchOut()
	{
		cleanup();
	}

	/**
	 * Interrupting makes the poller leave its loop at the next interrupt check or during its
	 * sleep. Clearing the field lets a later tabSwitchIn start a fresh thread.
	 */
	public void cleanup()
	{
		if ( m_thread != null )
		{
			m_thread.interrupt();
			m_thread = null;
		}
	}

	/**
	 * Starts the poller only if none is running.
	 */
	private void createThread()
	{
		if ( m_thread != null )
			return;

		m_thread = new Thread( new Runnable() {

			public void run()
			{
				try
				{
					// Each pass passes every section whose pane is still visible to
					// loadAndAdjustRowCount, then checks for an interrupt, then waits.
					while ( true )
					{
						if (m_siPane.isVisible() )
								loadAndAdjustRowCount( m_siTable, m_siModel, 0 );
						if (m_fcPane.isVisible() )
								loadAndAdjustRowCount( m_fcTable, m_fcModel, 0 );
						if (m_iscsiPane.isVisible() )
								loadAndAdjustRowCount( m_iscsiTable, m_iscsiModel, 0 );
						if (m_hbPane.isVisible() )
								loadAndAdjustRowCount( m_hbTable, m_hbModel, 0 );
						
						Thread.currentThread();
						// Thread.interrupted also clears the flag; this catches an interrupt that
						// arrived during the table updates rather than during the sleep.
						if ( Thread.interrupted() )
						{
							throw new InterruptedException();
						}
						// 3 * 1000 ms gives a three-second period; an interrupt during the sleep
						// throws and ends the loop.
						Thread.sleep( 3 * 1000 );
					}
				}
				catch ( InterruptedException ex )
				{

				}
			}
		} );
		m_thread.start();
	}

	/**
	 * SAN/IP rows, one per virtual device connection; unlike the FC and iSCSI models, reload
	 * always refetches connection info first.
	 */
	class SANIPClientInformationModel extends FSAbstractTableModel
	{
		String[] columnName =
		{
				ViewStr.VirtualDev_Column_Name,
				ViewStr.SANClientList_Column_ClientID,
				ViewStr.VirtualDev_Column_SCSIAddress,
				ViewStr.VirtualDev_Column_Access,
				ViewStr.VirtualDev_Column_ConnectionAccess
		};

		/**
		 * One String[] per row, in columnName order.
		 */
		Vector content = new Vector();

		public SANIPClientInformationModel()
		{
		}

		public void reload()
		{
			GuiUtil.getClientConnectionInfo( ( (GuiNode) m_treeNode ), xvd );
			refreshPanel();
		}

		private void refreshPanel()
		{
			// Rows are rebuilt from scratch on every refresh, so a removed connection drops out of
			// the table.
			content = new Vector();
			
			Enumeration enumVDC = xvd.enumVirtualDevConnections();
			String[] detail = null;

			XVirtualDevConnection xvdc = null;

			while ( enumVDC.hasMoreElements() )
			{
				xvdc = (XVirtualDevConnection) enumVDC.nextElement();
				detail = new String[getColumnCount()];

				// Despite its name, row walks the columns of one detail array.
				int row = 0;
				detail[row++] = xvdc.getClientName();
				detail[row++] = "" + xvdc.getClientID();
				// The SCSI address joins adapter, channel, SCSI ID and LUN with colons; for
				// example, adapter 1, channel 0, ID 2, LUN 5 gives "1:0:2:5".
				detail[row++] = "" + xvdc.getAdapterNumber() + ":" + xvdc.getChannel() + ":" + xvdc.getSCSIID() + ":" + xvdc.getLUN();
				detail[row++] = XmlUtil.getAccessString( xvdc.getAccess() );
				detail[row++] = XmlUtil.getConnectionAccessString( xvdc.getConnAccess() );

				content.addElement( detail );
			}

			// Sizing the viewport to the table's preferred size makes the scroll pane grow or
			// shrink to fit the current rows.
			m_siTable.setPreferredScrollableViewportSize( m_siTable.getPreferredSize() );

			// getRowCount now reflects the rebuilt content, so the empty label tracks the latest
			// refresh.
			if ( getRowCount() == 0 )
				scsiLabel.setVisible( true );
			else
				scsiLabel.setVisible( false );
		}

		public String getColumnName( int col )
		{
			return columnName[col];
		}

		public int getColumnCount()
		{
			return columnName.length;
		}

		public int getRowCount()
		{
			// A null content reads as an empty table.
			return ( content == null ? 0 : content.size() );
		}

		public Object getValueAt( int row, int col )
		{
			// Each element is a String[] built by refreshPanel, indexed by column.
			return ( (String[]) content.elementAt( row ) )[col];
		}

		public boolean isCellEditable( int row, int col )
		{
			return false;
		}
	}

	/**
	 * Fibre Channel rows, one per FC device entry, showing the LUN instead of an address.
	 */
	class FCClientInformationModel extends FSAbstractTableModel
	{
		String[] columnName =
		{
				ViewStr.VirtualDev_Column_Name,
				ViewStr.VirtualDev_Column_LUN,
				ViewStr.VirtualDev_Column_Access,
				ViewStr.VirtualDev_Column_ConnectionAccess
		};

		Vector content = new Vector();

		public FCClientInformationModel()
		{
		}

		public void reload()
		{
			// Connection info is fetched only when the device does not already hold it; otherwise
			// the cached data is reused.
			if ( !xvd.hasClientConnectionInfo() )
				GuiUtil.getClientConnectionInfo( ( (GuiNode) m_treeNode ), xvd );

			refreshPanel();
		}

		private void refreshPanel()
		{
			content = new Vector();
			Enumeration enumFCD = xvd.enumFibreChannelDevices();
			String[] detail = null;

			XFibreChannelDevice xfcd = null;

			while ( enumFCD.hasMoreElements() )
			{
				xfcd = (XFibreChannelDevice) enumFCD.nextElement();
				detail = new String[getColumnCount()];

				int row = 0;
				detail[row++] = xfcd.getClientName();
				detail[row++] = "" + xfcd.getLun();
				detail[row++] = XmlUtil.getAccessString( xfcd.getAccess() );
				detail[row++] = XmlUtil.getConnectionAccessString( xfcd.getConnAccess() );

				content.addElement( detail );

			}

			m_fcTable.setPreferredScrollableViewportSize( m_fcTable.getPreferredSize() );

			if ( getRowCount() == 0 )
				fcLabel.setVisible( true );
			else
				fcLabel.setVisible( false );

		}

		public String getColumnName( int col )
		{
			return columnName[col];
		}

		public int getColumnCount()
		{
			return columnName.length;
		}

		public int getRowCount()
		{
			return ( content == null ? 0 : content.size() );
		}

		public Object getValueAt( int row, int col )
		{
			return ( (String[]) content.elementAt( row ) )[col];
		}

		public boolean isCellEditable( int row, int col )
		{
			return false;
		}

	}

	/**
	 * iSCSI rows, one per iSCSI connection; it follows the same fetch-if-missing rule as the FC
	 * model.
	 */
	class ISCSIClientInformationModel extends FSAbstractTableModel
	{
		String[] columnName =
		{
				ViewStr.VirtualDev_Column_Name,
				ViewStr.SANClientList_Column_ClientID,
				ViewStr.VirtualDev_Column_Access,
				ViewStr.VirtualDev_Column_ConnectionAccess
		};

		Vector content = new Vector();

		public ISCSIClientInformationModel()
		{
		}

		public void reload()
		{
			if ( !xvd.hasClientConnectionInfo() )
				GuiUtil.getClientConnectionInfo( ( (GuiNode) m_treeNode ), xvd );

			refreshPanel();
		}

		private void refreshPanel()
		{
			content = new Vector();
			Enumeration enumISVDC = xvd.enumISCSIVirtualDeviceConnections();
			String[] detail = null;

			ISCSIVirtualDeviceConnection isvdc = null;

			while ( enumISVDC.hasMoreElements() )
			{
				isvdc = (ISCSIVirtualDeviceConnection) enumISVDC.nextElement();
				detail = new String[getColumnCount()];

				int row = 0;
				detail[row++] = isvdc.getClientName();
				detail[row++] = "" + isvdc.getClientID();
				detail[row++] = XmlUtil.getAccessString( isvdc.getAccess() );
				detail[row++] = XmlUtil.getConnectionAccessString( isvdc.getConnAccess() );

				content.addElement( detail );
			}

			// Same viewport fitting and empty-label toggle as the other models.
			m_iscsiTable.setPreferredScrollableViewportSize( m_iscsiTable.getPreferredSize() );

			if ( getRowCount() == 0 )
				iscsiLabel.setVisible( true );
			else
				iscsiLabel.setVisible( false );

		}

		public String getColumnName( int col )
		{
			return columnName[col];
		}

		public int getColumnCount()
		{
			return columnName.length;
		}

		public int getRowCount()
		{
			return ( content == null ? 0 : content.size() );
		}

		public Object getValueAt( int row, int col )
		{
			return ( (String[]) content.elementAt( row ) )[col];
		}

		public boolean isCellEditable( int row, int col )
		{
			return false;
		}

	}

	/**
	 * Hosted backup has at most one row and is derived from the device itself, so reload never
	 * fetches connection info.
	 */
	class HostedBackupClientInformationModel extends FSAbstractTableModel
	{
		String[] columnName =
		{
				ViewStr.VirtualDev_Column_Name,
				ViewStr.VirtualDev_Column_SCSIAddress,
				ViewStr.VirtualDev_Column_Access,
				ViewStr.VirtualDev_Column_ConnectionAccess
		};

		Vector content = new Vector();

		public HostedBackupClientInformationModel()
		{
		}

		public void reload()
		{
			refreshPanel();
		}

		private void refreshPanel()
		{
			// Without the local-use reservation, content stays empty and the empty label is shown.
			content = new Vector();

			String[] detail = null;

			// A device reserved for local use is shown as a single hosted backup client on the local system adapter
			if ( xvd.isReserveForLocalUse() )
			{
				XSANBridge xsb = xvd.getSANBridge();
				// The adapter number for the address comes from the SAN bridge's local system
				// adapter.
				XPhysicalAdapter xpa = xsb.getVTLLocalSystemAdapter();

				detail = new String[getColumnCount()];

				int row = 0;
				detail[row++] = XmlConfigStr.HostedBackupClientName;
				// The address uses the adapter number, a fixed channel 0, and the device's local
				// system SCSI ID and LUN; for example, adapter 3, ID 1, LUN 0 gives "3:0:1:0".
				detail[row++] = "" + xpa.getNumber() + ":" + 0 + ":" + xvd.getVTLLocalSystemSCSIID() + ":"
						+ xvd.getVTLLocalSystemLUN();
				// The same fixed code 4 is passed to both access-string lookups instead of a value
				// read from a connection.
				detail[row++] = XmlUtil.getAccessString( 4 );
				detail[row++] = XmlUtil.getConnectionAccessString( 4 );
				content.addElement( detail );
			}

			m_hbTable.setPreferredScrollableViewportSize( m_hbTable.getPreferredSize() );

			if ( getRowCount() == 0 )
				hostedBackupLabel.setVisible( true );
			else
				hostedBackupLabel.setVisible( false );

		}

		public String getColumnName( int col )
		{
			return columnName[col];
		}

		public int getColumnCount()
		{
			return columnName.length;
		}

		public int getRowCount()
		{
			return ( content == null ? 0 : content.size() );
		}

		public Object getValueAt( int row, int col )
		{
			return ( (String[]) content.elementAt( row ) )[col];
		}

		public boolean isCellEditable( int row, int col )
		{
			return false;
		}

	}

}
