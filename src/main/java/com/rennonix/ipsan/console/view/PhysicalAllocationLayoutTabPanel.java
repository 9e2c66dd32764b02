/*
 * Shows where a virtual device's data physically sits, as up to eight read-only tables: primary,
 * mirror, timemark, timemark mirror, cache, cache mirror, hot zone and hot zone mirror. create()
 * builds every label, scroll pane, table and model once, and shares one cell renderer and one
 * header renderer across all tables. load() then works out the device's XVirtualDev from the
 * selected tree node and stores it in xvd. It reloads the primary table and shows or hides each
 * other section according to the device's features. Each inner PhysicalAllocationModel reads that
 * shared xvd field when it reloads, so xvd must be set before any table is refreshed.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJNameLabelEx;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalDev;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroupMember;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.xmlconfig.ICacheSource;
import com.rennonix.ipsan.xmlconfig.XInquiryString;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

class PhysicalAllocationLayoutTabPanel extends TabDataViewPanel
{
	/**
	 * Device last resolved by load(); every PhysicalAllocationModel reads this outer field rather
	 * than keeping its own copy, so all eight tables describe the same device.
	 */
	XVirtualDev xvd = null;
	String iconName = null;
	/**
	 * Layout kind for the panel; the int constructor only accepts 1, 2 or 4, and any other value
	 * leaves the default of 1.
	 */
	int m_type = 1;
	
	FSJNameLabelEx m_plL = null;	// primary layout
	FSJNameLabelEx m_mlL = null;	// mirror layout
	FSJNameLabelEx m_tlL = null;	// timemark layout
	FSJNameLabelEx m_clL = null;	// cache layout
	FSJNameLabelEx m_cmlL = null;	// cache mirror layout
	FSJNameLabelEx m_tmlL = null;	// timemark mirror layout
	FSJNameLabelEx m_hzlL = null;	// hotzone layout
	FSJNameLabelEx m_hzmlL = null;	// hotzone mirror layout

	/**
	 * No field is kept for the primary table's scroll pane, because load() never hides it; the
	 * panes below are kept so load() can toggle each section's visibility.
	 */
	FSJScrollPane m_mlPane = null;
	FSJScrollPane m_tlPane = null;
	FSJScrollPane m_clPane = null;
	FSJScrollPane m_cmlPane = null;
	FSJScrollPane m_tmlPane = null;
	FSJScrollPane m_hzlPane = null;
	FSJScrollPane m_hzmlPane = null;

	FSJTable   m_plTable = null;	// primary layout
	FSJTable   m_mlTable = null;	// mirror layout
	FSJTable   m_tlTable = null;	// timemark layout
	FSJTable   m_clTable = null;	// cache layout
	FSJTable   m_cmlTable = null;	// cache mirror layout
	FSJTable   m_tmlTable = null;	// timemark mirror layout
	FSJTable   m_hzlTable = null;	// hotzone layout
	FSJTable   m_hzmlTable = null;	// hotzone mirror layout
	
	PhysicalAllocationModel m_plModel = null;
	PhysicalAllocationModel m_mlModel = null;
	PhysicalAllocationModel m_tlModel = null;
	PhysicalAllocationModel m_clModel = null;
	PhysicalAllocationModel m_cmlModel = null;
	PhysicalAllocationModel m_tmlModel = null;
	PhysicalAllocationModel m_hzlModel = null;
	PhysicalAllocationModel m_hzmlModel = null;
	
	public PhysicalAllocationLayoutTabPanel(){}
	
	/**
	 * Values other than 1, 2 and 4 are silently ignored rather than rejected.
	 */
	public PhysicalAllocationLayoutTabPanel(int type)
	{
		if ( type == 1 || type == 2 || type == 4 )
		{
			this.m_type = type;
		}
	}
	
	/**
	 * A null icon name here is replaced in create() by the physical-device icon.
	 */
	public PhysicalAllocationLayoutTabPanel(String iconName)
	{
		this.iconName = iconName;
	}

	/**
	 * Must run before load(), since load() and the models use the labels, panes and tables built
	 * here. Sections are added top to bottom in this order: primary, mirror, timemark, timemark
	 * mirror, cache, cache mirror, hot zone, hot zone mirror. This differs from the field
	 * declaration order.
	 */
	public void create()
	{
		GridBagLayout gbl = new GridBagLayout();		
				
		m_plL = new FSJNameLabelEx(ViewStr.VirtualDev_Label_PrimaryLayout);
		m_mlL = new FSJNameLabelEx(ViewStr.VirtualDev_Mirror_tab_text);
		m_tlL = new FSJNameLabelEx(ViewStr.VirtualDev_Label_TimemarkLayout);
		m_clL = new FSJNameLabelEx(ViewStr.VirtualDev_Label_CacheLayout);
		m_cmlL = new FSJNameLabelEx(ViewStr.VirtualDev_Label_CacheMirrorLayout);
		m_tmlL = new FSJNameLabelEx(ViewStr.VirtualDev_Label_SnapshotMirrorLayout);
		m_hzlL = new FSJNameLabelEx(ViewStr.VirtualDev_Label_HotZoneLayout);
		m_hzmlL = new FSJNameLabelEx(ViewStr.VirtualDev_Label_HotZoneMirrorLayout);
		
		m_plTable = new FSJTable();
		// Each model's type number picks which sections reload() lists: 1 primary, 2 mirror, 4
		// timemark, 5 cache, 6 cache mirror, 7 timemark mirror, 8 hot zone, 9 hot zone mirror.
		m_plModel = new PhysicalAllocationModel(1);
		
		m_mlTable = new FSJTable();
		m_mlModel = new PhysicalAllocationModel(2);
		
		m_tlTable = new FSJTable();
		m_tlModel = new PhysicalAllocationModel(4);
		
		m_clTable = new FSJTable();
		m_clModel = new PhysicalAllocationModel(5);
		
		m_cmlTable = new FSJTable();
		m_cmlModel = new PhysicalAllocationModel(6);
		
		m_tmlTable = new FSJTable();
		m_tmlModel = new PhysicalAllocationModel(7);
		
		m_hzlTable = new FSJTable();
		m_hzlModel = new PhysicalAllocationModel(8);
		
		m_hzmlTable = new FSJTable();
		m_hzmlModel = new PhysicalAllocationModel(9);
		
		Insets tbis = new Insets(5, 0, 5, 0);
		// `row` advances once per component, so each label and its table take consecutive grid
		// rows, and the final filler ends up in row 16.
		int row = 0;
		
		GBUtil.addControl( this, 
		        gbl, 
		        m_plL, 
		        0, 
		        row++, 
		        GridBagConstraints.REMAINDER, 1, 0, 0, 
		        GridBagConstraints.WEST, 
		        GridBagConstraints.NONE, 
		        new Insets(10, 0, 0, 0) );
		
		GBUtil.addControl( this, 
		        gbl, 
		        new FSJScrollPane(m_plTable), 
		        0, 
		        row++, 
		        GridBagConstraints.REMAINDER, 1, 1, 0, 
		        GridBagConstraints.WEST, 
		        GridBagConstraints.HORIZONTAL, 
		        new Insets(0, 0, 0, 0) );
		
		GBUtil.addControl( this, 
		        gbl, 
		        m_mlL, 
		        0, 
		        row++, 
		        GridBagConstraints.REMAINDER, 1, 0, 0, 
		        GridBagConstraints.WEST, 
		        GridBagConstraints.NONE, 
		        new Insets(20, 0, 0, 0) );
		
		m_mlPane = new FSJScrollPane(m_mlTable);
		GBUtil.addControl( this,
		        gbl, 
		        m_mlPane, 
		        0, 
		        row++, 
		        GridBagConstraints.REMAINDER, 1, 1, 0, 
		        GridBagConstraints.NORTHWEST, 
		        GridBagConstraints.HORIZONTAL, 
		        new Insets(0, 0, 0, 0) );
		
		GBUtil.addControl( this, 
		        gbl, 
		        m_tlL, 
		        0, 
		        row++, 
		        GridBagConstraints.REMAINDER, 1, 0, 0, 
		        GridBagConstraints.WEST, 
		        GridBagConstraints.NONE, 
		        new Insets(20, 0, 0, 0) );
		
		m_tlPane = new FSJScrollPane(m_tlTable);
		GBUtil.addControl( this, 
		        gbl, 
		        m_tlPane, 
		        0, 
		        row++, 
		        GridBagConstraints.REMAINDER, 1, 1, 0, 
		        GridBagConstraints.WEST, 
		        GridBagConstraints.HORIZONTAL, 
		        new Insets(0, 0, 0, 0) );
		
		GBUtil.addControl( this, 
		        gbl, 
		        m_tmlL, 
		        0, 
		        row++, 
		        GridBagConstraints.REMAINDER, 1, 0, 0, 
		        GridBagConstraints.WEST, 
		        GridBagConstraints.NONE, 
		        new Insets(20, 0, 0, 0) );
		
		m_tmlPane = new FSJScrollPane(m_tmlTable);
		GBUtil.addControl( this, 
		        gbl, 
		        m_tmlPane, 
		        0, 
		        row++, 
		        GridBagConstraints.REMAINDER, 1, 1, 0, 
		        GridBagConstraints.WEST, 
		        GridBagConstraints.HORIZONTAL, 
		        new Insets(0, 0, 0, 0) );
		
		GBUtil.addControl( this, 
		        gbl, 
		        m_clL, 
		        0, 
		        row++, 
		        GridBagConstraints.REMAINDER, 1, 0, 0, 
		        GridBagConstraints.WEST, 
		        GridBagConstraints.NONE, 
		        new Insets(20, 0, 0, 0) );
		
		m_clPane = new FSJScrollPane(m_clTable);
		GBUtil.addControl( this, 
		        gbl, 
		        m_clPane, 
		        0, 
		        row++, 
		        GridBagConstraints.REMAINDER, 1, 1, 0, 
		        GridBagConstraints.WEST, 
		        GridBagConstraints.HORIZONTAL, 
		        new Insets(0, 0, 0, 0) );
		
		GBUtil.addControl( this, 
		        gbl, 
		        m_cmlL, 
		        0, 
		        row++, 
		        GridBagConstraints.REMAINDER, 1, 0, 0, 
		        GridBagConstraints.WEST, 
		        GridBagConstraints.NONE, 
		        new Insets(20, 0, 0, 0) );
		
		m_cmlPane = new FSJScrollPane(m_cmlTable);
		GBUtil.addControl( this, 
		        gbl, 
		        m_cmlPane, 
		        0, 
		        row++, 
		        GridBagConstraints.REMAINDER, 1, 1, 0, 
		        GridBagConstraints.WEST, 
		        GridBagConstraints.HORIZONTAL, 
		        new Insets(0, 0, 0, 0) );
		
		GBUtil.addControl( this, 
		        gbl, 
		        m_hzlL, 
		        0, 
		        row++, 
		        GridBagConstraints.REMAINDER, 1, 0, 0, 
		        GridBagConstraints.WEST, 
		        GridBagConstraints.NONE, 
		        new Insets(20, 0, 0, 0) );
		
		m_hzlPane = new FSJScrollPane(m_hzlTable);
		GBUtil.addControl( this, 
		        gbl, 
		        m_hzlPane, 
		        0, 
		        row++, 
		        GridBagConstraints.REMAINDER, 1, 1, 0, 
		        GridBagConstraints.WEST, 
		        GridBagConstraints.HORIZONTAL, 
		        new Insets(0, 0, 0, 0) );
		
		GBUtil.addControl( this, 
		        gbl, 
		        m_hzmlL, 
		        0, 
		        row++, 
		        GridBagConstraints.REMAINDER, 1, 0, 0, 
		        GridBagConstraints.WEST, 
		        GridBagConstraints.NONE, 
		        new Insets(20, 0, 0, 0) );
		
		m_hzmlPane = new FSJScrollPane(m_hzmlTable);
		GBUtil.addControl( this, 
		        gbl, 
		        m_hzmlPane, 
		        0, 
		        row++, 
		        GridBagConstraints.REMAINDER, 1, 1, 0, 
		        GridBagConstraints.WEST, 
		        GridBagConstraints.HORIZONTAL, 
		        new Insets(0, 0, 0, 0) );
		
		// Trailing empty label with different sizing arguments from the sections, placed after the
		// last table so it takes the space below the visible sections.
		GBUtil.addControl( this, 
		        gbl, 
		        new JLabel(), 
		        0, 
		        row++, 
		        0, 0, 1, 1, 
		        GridBagConstraints.NORTHWEST, 
		        GridBagConstraints.HORIZONTAL, 
		        new Insets(0, 0, 0, 0) );
		
		this.setLayout(gbl);

		FSContentCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;

		if ( iconName == null )
		{
			iconName = (new GuiPhysicalDev()).getIconName();
		}
		
		// Models are attached before the column models are read below, because JTable builds its
		// columns from the model when setModel is called. Reading the columns earlier would give
		// an empty column model and the renderer loops would do nothing.
		m_plTable.setModel(m_plModel);
		m_mlTable.setModel(m_mlModel);
		m_tlTable.setModel(m_tlModel);
		m_clTable.setModel(m_clModel);
		m_cmlTable.setModel(m_cmlModel);
		m_tmlTable.setModel(m_tmlModel);
		m_hzlTable.setModel(m_hzlModel);
		m_hzmlTable.setModel(m_hzmlModel);
		
		// A single renderer pair is sized from the primary model's column count and reused for
		// every table. This holds because each model has the same five-entry columnName array.
		cellRenderer = new FSContentCellRenderer(iconName, m_plModel.getColumnCount());
		cellRenderer.setColumnAlignment("1234", SwingConstants.RIGHT);

		headerRenderer = new FSHeaderCellRenderer(m_plModel.getColumnCount());
		// The same alignment argument is given to the header renderer as to the cell renderer, so
		// headers line up with the cells beneath them.
		headerRenderer.setColumnAlignment("1234", SwingConstants.RIGHT);
		
		tcm = m_plTable.getColumnModel();
		for ( int i = 0 ; i < m_plModel.getColumnCount() ; i++){
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
		
		tcm = m_mlTable.getColumnModel();
		for ( int i = 0 ; i < m_mlModel.getColumnCount() ; i++){
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
		
		tcm = m_tlTable.getColumnModel();
		for ( int i = 0 ; i < m_tlModel.getColumnCount() ; i++){
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
		
		tcm = m_clTable.getColumnModel();
		for ( int i = 0 ; i < m_clModel.getColumnCount() ; i++){
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
		
		tcm = m_cmlTable.getColumnModel();
		for ( int i = 0 ; i < m_cmlModel.getColumnCount() ; i++){
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
		
		tcm = m_tmlTable.getColumnModel();
		for ( int i = 0 ; i < m_tmlModel.getColumnCount() ; i++){
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
		
		tcm = m_hzlTable.getColumnModel();
		for ( int i = 0 ; i < m_hzlModel.getColumnCount() ; i++){
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
		
		tcm = m_hzmlTable.getColumnModel();
		for ( int i = 0 ; i < m_hzmlModel.getColumnCount() ; i++){
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
	}
	
	/**
	 * super.load runs first, then the device is resolved from the node's type. A node of any other
	 * type sets xvd to null and returns before touching a table or a visibility flag, so the panel
	 * keeps whatever it showed last.
	 */
	public void load(DefaultMutableTreeNode treeNode )
	{
		super.load( treeNode );

		GuiNode guiNode = (GuiNode)treeNode;

		if ( guiNode instanceof GuiVirtualDev )
		{
			xvd = ((GuiVirtualDev)guiNode).xvd;
		}
		else if ( guiNode instanceof GuiNASDevice )
		{
			xvd = ((GuiNASDevice)guiNode).xvd;
		}
		else if ( guiNode instanceof GuiReplicaDisk )
		{
			xvd = ((GuiReplicaDisk)guiNode).xvd;
		}
		// For a snapshot group member, use the XVD of the member's source device
		else if ( treeNode instanceof GuiSnapshotGroupMember )
		{
			GuiSnapshotGroupMember guissgm = (GuiSnapshotGroupMember)treeNode;
			
			xvd = guissgm.getXVirtualDev();
			
			if ( xvd.isSAN() )
			{
				GuiVirtualDev guivd = (GuiVirtualDev)xvd.getUserObject();
				xvd = guivd.xvd;
			}
			else if ( xvd.isNAS() )
			{
				GuiNASDevice guind = (GuiNASDevice)xvd.getUserObject();
				xvd = guind.xvd;
			}
			else if ( xvd.isReplica() )
			{
				GuiReplicaDisk guird = (GuiReplicaDisk)xvd.getUserObject();
				xvd = guird.xvd;
			}
		}
		else
		{
			xvd = null;
		}
		
		if ( xvd == null )
		{
			return;
		}
		
		// The primary layout is always reloaded for a resolved device; every other section is
		// reloaded only when it is made visible. Hidden tables therefore keep rows from an earlier
		// device until they are shown again.
		loadAndAdjustRowCount( m_plTable, m_plModel, 0 );
		
		if ( xvd.hasMirror() )
		{
			m_mlL.setVisible(true);
			m_mlPane.setVisible(true);

			loadAndAdjustRowCount( m_mlTable, m_mlModel, 0 );
		}
		else
		{
			m_mlL.setVisible(false);
			m_mlPane.setVisible(false);
		}
		
		if ( xvd.isSnapshotEnabled() )
		{
			m_tlL.setVisible(true);
			m_tlPane.setVisible(true);
	
			loadAndAdjustRowCount( m_tlTable, m_tlModel, 0 );
		}
		else
		{
			m_tlL.setVisible(false);
			m_tlPane.setVisible(false);
		}
		
		// The cache section needs both a per-device or group cache and the global cache-resource
		// support flag. Type-5 and type-6 models also check that flag in reload().
		if ( !(xvd.isCacheEnabled() || xvd.isGroupCacheEnabled()) || (!Global.supportCacheResource) )
		{
			m_clL.setVisible(false);
			m_clPane.setVisible(false);
		}
		else
		{
			m_clL.setVisible(true);
			m_clPane.setVisible(true);
			
			loadAndAdjustRowCount( m_clTable, m_clModel, 0 );
		}
		
		if ( !(xvd.isCacheEnabled() || xvd.isGroupCacheEnabled()) || (!Global.supportCacheResource) )
		{
			m_cmlL.setVisible(false);
			m_cmlPane.setVisible(false);
		}
		else
		{
			// The cache source is the device itself when its own cache is on; otherwise it is the
			// device's snapshot group, which is reached only when group cache is enabled. Either
			// object is cast to ICacheSource.
			ICacheSource xSource = null;
			if (xvd.isCacheEnabled())
			{
				xSource = (ICacheSource)xvd;
			} else
			{
				xSource = (ICacheSource)xvd.getSnapshotGroup();
			}
			if ( xSource.getCacheResource() != null && xSource.getCacheResource().hasMirror() )
			{
				m_cmlL.setVisible(true);
				m_cmlPane.setVisible(true);
			
				loadAndAdjustRowCount( m_cmlTable, m_cmlModel, 0 );
			}
			else
			{
				m_cmlL.setVisible(false);
				m_cmlPane.setVisible(false);
			}
		}
		
		// The timemark mirror section depends only on the snapshot resource having a mirror, not
		// on isSnapshotEnabled(), so it can appear while the timemark section is hidden.
		if ( xvd.getSnapshotResource() != null && xvd.getSnapshotResource().hasMirror() )
		{
			m_tmlL.setVisible(true);
			m_tmlPane.setVisible(true);
	
			loadAndAdjustRowCount( m_tmlTable, m_tmlModel, 0 );
		}
		else
		{
			m_tmlL.setVisible(false);
			m_tmlPane.setVisible(false);
		}
		
		if ( xvd.isHotZoneEnabled() )
		{
			m_hzlL.setVisible(true);
			m_hzlPane.setVisible(true);

			loadAndAdjustRowCount( m_hzlTable, m_hzlModel, 0 );
		}
		else
		{
			m_hzlL.setVisible(false);
			m_hzlPane.setVisible(false);
		}
		
		if ( xvd.getHotZoneResource() != null && xvd.getHotZoneResource().hasMirror() )
		{
			m_hzmlL.setVisible(true);
			m_hzmlPane.setVisible(true);

			loadAndAdjustRowCount( m_hzmlTable, m_hzmlModel, 0 );
		}
		else
		{
			m_hzmlL.setVisible(false);
			m_hzmlPane.setVisible(false);
		}
	}
	
	/**
	 * Table model for one layout kind. reload() rebuilds content as a Vector of five-string rows:
	 * an optional header row for the umap segment, one row per physical section whose device is
	 * found, and a total row unless the device is direct.
	 */
	class PhysicalAllocationModel extends FSAbstractTableModel
	{
		int m_type = 1;
		
		String columnName[] = {ViewStr.VirtualDev_Column_Name, 
				               ViewStr.VirtualDev_Column_SCSIAddress, 
				               ViewStr.VirtualDev_Column_FirstSector, 
				               ViewStr.VirtualDev_Column_LastSector, 
				               ViewStr.VirtualDev_Column_SizeMB};
		
		Vector content = new Vector();

		/**
		 * Locale-default number format; in a US locale, for example, 1048576 is shown as
		 * "1,048,576".
		 */
		DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
		
		public PhysicalAllocationModel(){
			this(1);
		}
		
		public PhysicalAllocationModel(int type)
		{
			this.m_type = type;
		}
		
		/**
		 * Does nothing when xvd is null, keeping the old rows. Once content has been replaced,
		 * every early return below leaves an empty table, for example when there is no SAN bridge
		 * or no resource device.
		 */
		public void reload()
		{
			if ( xvd == null )
			{
				return;
			}
			
			content = new Vector();
			
			Enumeration enumPDS = null;
			XUmapSegment xus = null;
			
			if ( m_type == 1 )
			{
				enumPDS = xvd.enumPDevSections();
				xus = xvd.getPrimaryUmapSegment();
			}
			else if ( m_type == 2 )
			{
				enumPDS = xvd.enumMirrorPDevSections();
				xus = xvd.getMirrorUmapSegment();
			}
			else if ( m_type == 4 )
			{
				// The timemark layout belongs to a separate virtual device, found through the SAN
				// bridge by the vid in this device's snapshot policy.
				XSANBridge xsb = xvd.getSANBridge();
				
				if ( xsb == null )
				{
					return;
				}
				
				int svid = xvd.getSnapshotPolicy().getVid();
				XVirtualDev svd = xsb.getVirtualDev(svid);
				
				if ( svd == null )
				{
					return;
				}
				
				enumPDS = svd.enumPDevSections();
				xus = svd.getPrimaryUmapSegment();
			}
			else if ( m_type == 5 && Global.supportCacheResource)
			{
				XSANBridge xsb = xvd.getSANBridge();
				
				if ( xsb == null )
				{
					return;
				}

				XVirtualDev svd = null;
				
				if (xvd.isCacheEnabled())
				{
					svd = xvd.getCacheResource();
					// Besides filling the model, this also retitles the cache label, depending on
					// whether the cache belongs to the device or to its snapshot group.
					m_clL.setText(ViewStr.VirtualDev_Label_CacheLayout);
				} else
				{
					XSnapshotGroup xsg = xvd.getSnapshotGroup();
					svd = xsg.getCacheResource();
					m_clL.setText(ViewStr.VirtualDev_Label_GroupCacheLayout);
				}
				if ( svd == null )
				{
					return;
				}
				
				enumPDS = svd.enumPDevSections();
				xus = svd.getPrimaryUmapSegment();
			}
			else if ( m_type == 6 && Global.supportCacheResource )
			{
				XSANBridge xsb = xvd.getSANBridge();
				
				if ( xsb == null )
				{
					return;
				}
				
				XVirtualDev svd = null;
				if (xvd.isCacheEnabled())
				{
					svd = xvd.getCacheResource();
					m_cmlL.setText(ViewStr.VirtualDev_Label_CacheMirrorLayout);
				} else
				{
					XSnapshotGroup xsg = xvd.getSnapshotGroup();
					svd = xsg.getCacheResource();
					m_cmlL.setText(ViewStr.VirtualDev_Label_GroupCacheMirrorLayout);
				}
				if ( svd == null )
				{
					return;
				}
				
				enumPDS = svd.enumMirrorPDevSections();
				xus = svd.getMirrorUmapSegment();
			}
			else if ( m_type == 8 )
			{
				XSANBridge xsb = xvd.getSANBridge();
				
				if ( xsb == null )
				{
					return;
				}
				
				XVirtualDev svd = xvd.getHotZoneResource();
				
				if ( svd == null )
				{
					return;
				}
				
				enumPDS = svd.enumPDevSections();
				xus = svd.getPrimaryUmapSegment();
			}
			else if ( m_type == 9 )
			{
				XSANBridge xsb = xvd.getSANBridge();
				
				if ( xsb == null )
				{
					return;
				}
				
				XVirtualDev svd = xvd.getHotZoneResource();
				
				if ( svd == null )
				{
					return;
				}
				
				enumPDS = svd.enumMirrorPDevSections();
				xus = svd.getMirrorUmapSegment();
			}
			else if ( m_type == 7 )
			{
				XSANBridge xsb = xvd.getSANBridge();
				
				if ( xsb == null )
				{
					return;
				}
				
				XVirtualDev svd = xvd.getSnapshotResource();
				
				if ( svd == null )
				{
					return;
				}
				
				enumPDS = svd.enumMirrorPDevSections();
				xus = svd.getMirrorUmapSegment();
			}

			// Can't load a null enumPDS
			if ( enumPDS == null )
			{
				System.out.println("Unknown segment type, m_type = " + m_type);
				return;
			}
			
			XPhysicalDev xpd = null;
			XSCSIAddress addr = null;
			XInquiryString inq = null;			
			String detail[] = null;
			XPDevSection xpds = null;
			long sectors = 0;
			
			// The umap segment row uses the first usable alias of the segment's GUID. If there is
			// no such alias, the row is left out instead of showing a blank address. Its size cell
			// is empty, and its sectors are not added to the total.
			if ( xus != null )
			{
				xpd = xvd.getSANBridge().getFirstUsableAliasByGuid(xus.getGuid());
				if ( xpd != null )
				{
					addr = xpd.getSCSIAddress();
					
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Value_VirtualHeader;
					detail[1] = addr.getSCSIAddressString();
					detail[2] = df.format(xus.getFirstSector());
					detail[3] = df.format(xus.getLastSector());
					detail[4] = "";
					
					content.addElement(detail);
				}
			}
			
			while ( enumPDS.hasMoreElements() )
			{
				xpds = (XPDevSection) enumPDS.nextElement();
				
				// Aliases are always looked up on the outer device's SAN bridge, even when the
				// sections come from a resource device such as the cache or hot zone. A section
				// whose GUID has no usable alias is skipped, so its sectors are left out of the
				// total.
				xpd = xvd.getSANBridge().getFirstUsableAliasByGuid(xpds.getGuid());
				if ( xpd == null )
				{
					continue;
				}
				
				addr = xpd.getSCSIAddress();
				inq = xpd.getInquiryString();
				
				detail = new String[getColumnCount()];
				
				int col = 0;
				detail[col++] = xpd.getName();
				detail[col++] = ""	+ addr.getAdapter() 
						+ ":"+ addr.getChannel() 
						+ ":" + addr.getID() 
						+ ":" + addr.getLUN();
				// Tape drives and libraries have no sector range, so all three numeric columns
				// show the not-applicable text and add nothing to the total.
				if ((xpd.isTapeDrive()) || (xpd.isTapeLibrary())){
					//if Tapedrive or tapelibrary
					 detail[col++] = ViewStr.Value_NA;
					 detail[col++] = ViewStr.Value_NA;
					 detail[col++] = ViewStr.Value_NA;
					
				}else{
					// A last sector of -1 leaves the range cells blank and keeps the section out
					// of the sector total. Its size in MB is still shown.
					if (xpds.getLastSector()==-1) {
						detail[col++] ="";
						detail[col++] ="";
					} else {
						detail[col++] = df.format(xpds.getFirstSector());
						detail[col++] = df.format(xpds.getLastSector());
					
						sectors += xpds.getSectors();
					}
					 detail[col++] = df.format( Util.toMB(xpds.getSize()) );
				}
				
				content.addElement(detail);
			}
			
			// Direct devices get no total row. For others the total counts only sections with a
			// known range. For example, 2,048,000 summed sectors become 1,048,576,000 bytes before
			// Util.toMB converts them.
			if ( !xvd.isDirectDevice() )
			{
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Value_Total;
				detail[1] = "";
				detail[2] = "";
				detail[3] = "";
				// sectors are 512 bytes each
				detail[4] = df.format( Util.toMB(sectors*512L ) );
				content.addElement(detail);			
			}	
		}
		
		public String getColumnName(int col){ return columnName[col]; }
		
		public int getColumnCount(){ return columnName.length; }
		
		/**
		 * Guards against content being null, although reload() always gives it a fresh Vector
		 * before filling it.
		 */
		public int getRowCount(){ return content == null ? 0 : content.size(); }
			
		public Object getValueAt( int row, int col )
		{
			// Each row is a String array with getColumnCount() entries, so col indexes it
			// directly.
			String detail[] = (String[])content.elementAt(row);
			return detail[col];
		}
		
		public boolean isCellEditable(int row, int col){ return false; }
		
	}// end of PhysicalAllocationModel class
	
}// end of PhysicalAllocationLayoutTabPanel class
