package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.xmlconfig.XGeometry;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

//Class Description:
//	This is the modal dialog to enable user to create snap copy.  
//
public class SnapCopyDialog extends JDialog
{		
	private FSJTable m_table = null;
	private JLabel m_lblSourceVD = null;
	
	private FSJButton theOKButton = null;
	private FSJButton theCancelButton = null;
	private JCheckBox m_chkboxListAvailableResourcesOnly = null;
	
	//table column index
	public static final int NAME_COLUMN = 0;
	public static final int TYPE_COLUMN = 1;
	public static final int SECTOR_COLUMN = 2;
	public static final int SIZE_COLUMN = 3;
	public static final int USER_COLUMN = 4;

	//status
	static final int	VD_AVAILABLE 	= 0;
	/**
	 * Each row stores one of these codes in a hidden slot. reload and setButtonState treat 0
	 * (VD_AVAILABLE) as the only selectable value. getVDAvailability returns -1, which is outside
	 * this list, for the source itself.
	 */
	static final int	INVALID_CATEGORY = 1;		//not a logical
	static final int	SIZE_TOO_SMALL	= 2;
	static final int	SIZE_TOO_BIG	= 3;
	static final int	SNAPCOPY_SOURCE	= 4;
	static final int	SNAPCOPY_TARGET	= 5;
	static final int	SANCLIENT_ASSIGNED	= 6;		//SAN resource assigned to at least 1 virtual disk
	static final int	NAS_RES_FORMATTING	= 7;		//NAS resource is being formatted or has formatted with a file system

	private boolean 	bOK = false;
	private Frame 		m_owner = null;
	private int 	m_selectedCount = 0;
	private boolean[] 	m_selectionList = null;
	private XSANBridge	xsb = null;
	VirtualDevModel		m_vdModel = null;
	XVirtualDev  m_xvdSource = null;
	XVirtualDev	m_xvdSelected = null;
	Vector		m_VDList = null;
	/**
	 * The visible column count is the length of this array. Each row has two more slots: the
	 * availability code at index length and the XVirtualDev at length+1, here 5 and 6.
	 */
	String[] columnName = {XmlNodeStr.PickVirtualDevice_Column_Name,
			XmlNodeStr.PickVirtualDevice_Column_AllocationType,
			XmlNodeStr.PickVirtualDevice_Column_Sectors,
			XmlNodeStr.PickVirtualDevice_Column_SizeMB,
			XmlNodeStr.SnapCopy_Column_Availability
	};

	//---------------------------------------------------------------------
	// Constructor
	//
	public SnapCopyDialog(Frame owner, XVirtualDev xvdSource  )
	{	
		super(owner, Util.formatMessage(XmlNodeStr.SnapCopyDialog_title, 
				XmlUtil.getResourceTypeStr(xvdSource.getType()), "\t"));
		m_owner = owner;
		m_xvdSource = xvdSource;				
		
		//construct dialog's contents
		setModal( true );
		getContentPane().setLayout( new BorderLayout() );
		JPanel northPanel = new JPanel (){
			public Insets getInsets(){return new Insets(5,5,5,5);}
		};
		GridBagLayout gbl = new GridBagLayout();		
		
		//(0,0) add Source VD message 
		m_lblSourceVD = new JLabel();
		m_lblSourceVD.setHorizontalAlignment(SwingConstants.LEFT);
		m_lblSourceVD.setText(Util.formatMessage(
				XmlNodeStr.SnapCopyDialog_lblSourceResource, XmlUtil
						.getResourceTypeStr(m_xvdSource.getType())
						+ "\t" + m_xvdSource.getName() + "\t" + Util.toMB(m_xvdSource.getSize()), "\t"));
		GBUtil.addControl( northPanel, gbl, m_lblSourceVD, 0, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 0, 5, 0 ) );		
		getContentPane().add( northPanel, BorderLayout.NORTH );		
		
		//(1) mainPanel - contain table and checkbox
		JPanel mainPanel = new JPanel (){
			public Insets getInsets(){return new Insets(5,5,5,5);}
		};

		//(1,0) vd list
		m_table = new FSJTable();			
		m_table.setRowSelectionAllowed( true );
		m_table.setPreferredScrollableViewportSize( new Dimension( 500, 200 ) );
		m_table.getSelectionModel().addListSelectionListener( new VDListSelectionListener() );		
		
		Object[]	aGroup = null;		
		Vector 		vContent = null;		
		// The model reads m_VDList from this dialog, so it stays empty until setVisible runs
		// loadVDList and reload.
		m_vdModel = new VirtualDevModel(this);
		m_table.setModel(m_vdModel);
		
		//set cell renderer for all columns
		GuiVirtualDevConnection gvh = new GuiVirtualDevConnection();
		String vdIcon = gvh.getIconName();
		VirtualDevCellRenderer vcnr = new VirtualDevCellRenderer( vdIcon );
		FSHeaderCellRenderer fcnr = new FSHeaderCellRenderer( );
		TableColumnModel tcm =m_table.getColumnModel();
		for( int i=0 ; i < m_vdModel.getColumnCount() ; i++ )
		{
			tcm.getColumn( i ).setHeaderRenderer( fcnr );
			tcm.getColumn( i ).setCellRenderer( vcnr );
		}
				
		//Add a scroll pane and add it to the content pane.
		mainPanel.setLayout( new BorderLayout() );
		mainPanel.add( new JScrollPane( m_table ), BorderLayout.CENTER);

		//(1,1) list available resources only
		m_chkboxListAvailableResourcesOnly = new JCheckBox();
		m_chkboxListAvailableResourcesOnly.setText( XmlNodeStr.chkboxListAvailableResourcesOnly_text );
		// Checked by default; each time the dialog is shown the table is reloaded using this state.
		m_chkboxListAvailableResourcesOnly.setSelected( true );
		m_chkboxListAvailableResourcesOnly.addActionListener( new java.awt.event.ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					//when user changes the selection, reload m_vdModel using the new selection status
					m_vdModel.reload(m_chkboxListAvailableResourcesOnly.isSelected());
					// Selecting the first row fires the selection listener, which also updates the
					// OK button.
					if( m_vdModel.getRowCount() > 0 )
						m_table.setRowSelectionInterval( 0, 0 );  //automatically select first row
					setButtonState();
				}
			} );		
		mainPanel.add( m_chkboxListAvailableResourcesOnly, BorderLayout.SOUTH );	
		
		getContentPane().add( mainPanel, BorderLayout.CENTER );	
		
		//(2) southPanel - hold OK, Cancel buttons
		JPanel southPanel = new JPanel();
		southPanel.setBorder( BorderFactory.createEmptyBorder( 3, 3, 5, 3 ) );
		gbl = new GridBagLayout();
		southPanel.setLayout( gbl );
		southPanel.setOpaque( false );
		
		theOKButton     = new FSJButton( XmlNodeStr.PickVirtualDevice_btnOK );
		theOKButton.setMnemonic(XmlNodeStr.SnapCopyDialog_Mnemonic_theOKButton.charAt(0));
		theCancelButton = new FSJButton( XmlNodeStr.PickVirtualDevice_btnCancel );
		theCancelButton.setMnemonic(XmlNodeStr.SnapCopyDialog_Mnemonic_theCancelButton.charAt(0));
		theOKButton.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				String okMsg = Util.formatMessage(XmlNodeStr.SnapCopyDialog_SnapCopyConfirmation_text, 
						XmlUtil.getResourceTypeStr(m_xvdSource.getType()) + "\t" + XmlUtil.getResourceTypeStr(m_xvdSource.getType()), "\t");
				if (JOptionPane.showConfirmDialog(SnapCopyDialog.this, okMsg, getTitle(),
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
					setVisible( false );
					
					int m_selectedRow    = m_table.getSelectedRow();
					// Index columnName.length + 1 is the hidden XVirtualDev slot, read from the
					// filtered model rows.
					m_xvdSelected = (XVirtualDev)m_vdModel.getValueAt(m_selectedRow, columnName.length + 1);
					bOK = true;
				}
			}
		} );

		theCancelButton.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				setVisible( false );
				bOK = false;
			}
		} );

		GBUtil.addControl( southPanel, gbl, theOKButton, 
				0, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 5, 15 ) );
		GBUtil.addControl( southPanel, gbl, theCancelButton, 
				1, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 15, 5, 5 ) );		
		getContentPane().add( southPanel, BorderLayout.SOUTH );			
		
		//dialog's properties
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		// Closing the window only hides it, as Cancel does, but leaves bOK as it was. setVisible
		// resets it to false on each show that finds resources.
		addWindowListener( new WindowAdapter()
		{
			public void windowClosing( WindowEvent e )
			{
				setVisible( false );				
			}
		} );
		// This sizes the dialog before any rows exist. setVisible later resizes the table viewport
		// and centres the dialog.
		pack();

		//set default button
		getRootPane().setDefaultButton( theOKButton );
	}
	
	public void closeDialog() {
		dispose();
	}

	//---------------------------------------------------------------------
	// Name:		wasOKPressed()
	// Description:	Method called to determine if the user dismissed the dialog by hitting 
	//				the OK button or the Cancel button.
	// Operation:	
	//		Input:
	//				None
	//		Output:
	//				None		
	//		Return:
	//				If the user hit the OK button or the Cancel button
	// Error check:	None
	//		Input:
	//				None
	//		Output:
	//				None		
	//		Return:
	//				None
	//
	public boolean wasOKPressed()
	{
		return(bOK);
	}	
	public XVirtualDev getSelectedVirtualDevice()
	{
		return m_xvdSelected;
	}
	//---------------------------------------------------------------------
	// Name:		void setVisible( XSANBridge bridge, boolean visible )
	// Description:	Method called to set the dialog visible or invisible.
	// 				If visible is true, check the snap copy license, load the
	//				resources of the bridge and fill the table.
	// Operation:	
	//		Input:
	//				XSANBridge bridge - bridge whose resources are listed
	//				boolean visible - whether to show or hide the dialog
	//		Output:
	//				None
	//		Return:
	//				None
	//
	public void setVisible( XSANBridge bridge, boolean visible )
	{
		if( visible )
		{
			//check snap copy license
			boolean bLicenseOK = false;
			GuiSANBridge gBridge = (GuiSANBridge)bridge.getUserObject();
			if(gBridge!=null)
			{
				// A bridge with no GuiSANBridge user object skips the license check and goes on to
				// load. A failed check returns before the dialog is shown.
				bLicenseOK = gBridge.checkLicense(8, true, Global.frame, getTitle());
				if( !bLicenseOK ) return;
			}
			
			//load virtual disks of this bridge into m_VDList
	        loadVDList( bridge, columnName.length );
			
			//popup "No Resources"
			if (m_VDList == null || m_VDList.size() == 0 ) {
				JOptionPane.showMessageDialog(
						Global.findTopMostActiveWindow(),
						XmlNodeStr.SnapCopyDialog_NoResources_text,
						getTitle(),
						JOptionPane.WARNING_MESSAGE);
				return;
			}
			m_vdModel.reload(m_chkboxListAvailableResourcesOnly.isSelected()); //load using the checkbox filter		
			//if there is no suitable VD, show warning msg and disable OK button
			bOK = false;
			// The OK button is only disabled here. setButtonState enables it again once the table
			// has rows.
			if(m_vdModel.getRowCount() == 0)
			{
				String msg = XmlNodeStr.SnapCopyDialog_NoSANResourcesForSnapCopy_text;
				JOptionPane.showMessageDialog(
						Global.findTopMostActiveWindow(),
						msg,
						getTitle(),
						JOptionPane.WARNING_MESSAGE);
				theOKButton.setEnabled(false);
			}			
			if( m_table.getRowCount() > 0 )
				m_table.setRowSelectionInterval( 0, 0 );  //automatically select first row

			int nRowCount = m_vdModel.getRowCount();
			// Clamps the visible height to 5..10 rows. For example, 3 rows show as 5, 7 show as 7,
			// and 12 show as 10 with scrolling.
			nRowCount = Math.min(Math.max(nRowCount, 5 ), 10 ); //show 5 ~ 10 rows in dialog
			m_table.setPreferredScrollableViewportSize( new Dimension( 600, m_table.getRowHeight()*nRowCount ) );			
			
			//adjust column width
			Util.adjustColumnWidth( m_table, m_vdModel );		
			m_table.invalidate();
			m_table.validate();
			
			//show center of the dialog owner
			Util.centerWindow(m_owner, this);			
		}
	
		// The early returns above mean a failed license check or an empty resource list never
		// shows the dialog.
		super.setVisible( visible );
	}
	
	 //---------------------------------------------------------------------
    // Table Model for Virtual Devices
    //
	static class VirtualDevModel extends AbstractTableModel
	{
		Vector	content;
		private final SnapCopyDialog dialog;
		
		/**
		 * constructor
		 */
		VirtualDevModel(SnapCopyDialog dialog)
		{
			this.dialog = dialog;
			content = new Vector();
		}

		/**
		 * reload table data
		 */
		public void reload(boolean bOnlyOKValue)
		{		
			// The content vector holds the same arrays as m_VDList, not copies, so setValueAt
			// changes both.
			content.removeAllElements();
			if(dialog.m_VDList ==null ||  dialog.m_VDList.size() ==0 ) return;			
			
			Object[] row;
			for(int i=0 ; i <  dialog.m_VDList.size() ; i++)
			{
				row = (Object[]) dialog.m_VDList.elementAt(i);
				if(bOnlyOKValue)
				{
					// Index getColumnCount() is the hidden availability slot. Any nonzero code
					// drops the row from the filtered view.
					if(((Integer)row[getColumnCount()]).intValue() !=0) continue; //VD_AVAILABLE 
				}
				content.add(row);
			}
			fireTableChanged( new TableModelEvent( this ) ); //employ new data
		}

		/**
		 * getColumnName
		 * @param column
		 * @return java.lang.String
		 */
		public String getColumnName(int column) {
			return dialog.columnName[column];
		}

		/**
		 * getColumnCount
		 * @return int
		 */
		public int getColumnCount() {
			// Only the visible names count, so the two hidden slots never become columns.
			return dialog.columnName.length;
		}

		/**
		 * getRowCount
		 * @return int
		 */
		public int getRowCount() {
			return content.size();
		}

		/**
		 * getValueAt
		 * @param row
		 * @param column
		 * @return java.lang.Object
		 */
		public Object getValueAt(int row, int column) {
			Object[]	aGroup = (Object[]) content.elementAt(row);
			return aGroup[column];
		}

		/**
		 * setValueAt
		 * @param value
		 * @param row
		 * @param column
		 */
		public void setValueAt(Object value, int row, int column) {
			Object[]	aGroup = (Object[]) content.elementAt(row);
			aGroup[column] = value;
		}
		
		/**
		 * isCellEditable
		 * @param row
		 * @param column
		 * @return boolean
		 */
		public boolean isCellEditable(int row, int column) {		
			return false;
		}

	}

	//---------------------------------------------------------------------
    // virtual device renderer 
    //
	class  VirtualDevCellRenderer extends FSContentCellRenderer
	{

		Font	m_fontNormal = new Font( XmlNodeStr.PickVirtualDevice_Dialog_text, Font.PLAIN, 12 );
		Color m_foreground = Color.black;
		Color m_background = Color.white;
		Color m_selectionBackground = ColorTable.getColor( "paleblue" );
		ImageIcon m_icon = null;
		int[] xPts = {4,10,4};
		int[] yPts = {0,5,9};
		Polygon pg = new Polygon(xPts,yPts,3);
		
		public VirtualDevCellRenderer( String name )
		{
			super( name );
		}

		/**
		 * Colours and font are set on every call, so selected rows are paleblue whatever the base
		 * renderer chose.
		 */
		public Component getTableCellRendererComponent( JTable table, Object value,
                boolean isSelected, boolean hasFocus,
                int row, int column )
    {
		JLabel retValue = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		retValue.setForeground( m_foreground );                    
		if(isSelected) retValue.setBackground( m_selectionBackground );
		else           retValue.setBackground( m_background );
		retValue.setFont( m_fontNormal );
        return retValue;
    }
	}
    //---------------------------------------------------------------------
    // Information methods for Virtual Device
    int getVDAvailability(XVirtualDev xvd)
    {
    	int nAvailability = VD_AVAILABLE;
    	// Only category 1 resources are candidates. Category 2, which loadVDList labels as a
    	// direct device, is reported as invalid.
    	if( xvd.getCategory() != 1 ) 
    		return INVALID_CATEGORY;
    	
    	//checks for logical VD
		//the source virtual dev itself is not displayed
		if(xvd == m_xvdSource) return -1;
		if( xvd.getSize() < m_xvdSource.getSize() )
		{
			return SIZE_TOO_SMALL;
		}
					
		// A target larger in raw size still counts as available if both sizes are equal once
		// passed through Util.toMB.
		if(xvd.getSize() > m_xvdSource.getSize() )
		{
			if(Util.toMB(xvd.getSize()) > Util.toMB(m_xvdSource.getSize()))
				return SIZE_TOO_BIG;
		}
		// Checks run in order and the first match wins. A resource that is both too small and a
		// snap copy source shows SIZE_TOO_SMALL.
		if( xvd.isSnapCopySource() )
			return SNAPCOPY_SOURCE;
		if( xvd.isSnapCopyTarget() ) //has assigned to other VD
			return SNAPCOPY_TARGET;
		
		//check SAN resource has been assigned to a client
		if( xvd.getType() == 1)
		{
			Vector targetList = xvd.getVirtualDevConnectionList();
			if(targetList!=null && targetList.size()>0)
				return SANCLIENT_ASSIGNED;
		}
		//NAS Resource
		if( xvd.getType() == 2)
		{
			// A NAS resource without a GuiNASDevice user object passes this check.
			GuiNASDevice gbd = (GuiNASDevice)xvd.getUserObject();
			if( gbd !=null ) 
			{
				if( gbd.getCreated() || gbd.getFormatted())
					return NAS_RES_FORMATTING;
			}		
						
		}	
    				
    	return nAvailability;
    }
    private String getAvailabilityStr(int nAvailability)
    {
    	// Codes with no case below, VD_AVAILABLE included, keep this padded available text.
    	String aStr = XmlNodeStr.Availability_Value_Available + "                         ";
    	switch(nAvailability)
    	{
    	case INVALID_CATEGORY:
    		aStr = XmlNodeStr.Availability_Value_InvalidCategory;
    		break;
    	case SIZE_TOO_SMALL:
    		aStr = XmlNodeStr.Availability_Value_SizeTooSmall;
    		break;
    	case SIZE_TOO_BIG:
    		aStr = XmlNodeStr.Availability_Value_SizeTooBig;
    		break;
    	case SNAPCOPY_SOURCE:
    		aStr = XmlNodeStr.Availability_Value_IsSnapCopySource;
    		break;
    	case SNAPCOPY_TARGET:
    		aStr = XmlNodeStr.Availability_Value_IsSnapCopyTarget;
    		break;
    	case SANCLIENT_ASSIGNED:
    		aStr = XmlNodeStr.Availability_Value_SANClientAssigned;
    		break;
    	case NAS_RES_FORMATTING:
    		aStr = XmlNodeStr.Availability_Value_NASResourceFormatting;
    		break;
    	}
    	return aStr;
    }
    //---------------------------------------------------------------------
    // Load the virtual disks of the selected SANBridge 
    //	into Vector m_VDList
    //
    public void loadVDList( XSANBridge sanbridge, int columnCount )
    {
    	Enumeration enumeration = null;
    	// Other source types return before m_VDList is reassigned, so it keeps its previous
    	// contents. On first use it stays null and setVisible then warns of no resources.
    	if(m_xvdSource.getType() == 1 )
    		enumeration = sanbridge.getLogicalResources().getSANResources().enumVirtualDevs();
    	else  if(m_xvdSource.getType() == 2 )
    		enumeration = sanbridge.getLogicalResources().getNASResources().enumVirtualDevs();
    	else
    		return;
    	
    	XVirtualDev xvd;
		XGeometry   geom;    	
    	Vector		aGroup = null;
		Object[]	aRow = null;
    	m_VDList = new Vector();
		
		// This is the default-locale number format, so counts show that locale's grouping
		// separators.
		DecimalFormat sectorFormatter = (DecimalFormat)DecimalFormat.getInstance();
    	while( enumeration.hasMoreElements() )
		{
    		xvd = (XVirtualDev)enumeration.nextElement(); 
			
			//check availability
			int nAvailability = getVDAvailability(xvd);
			// Negative codes mark rows that are never listed; only the source itself gets one.
			if(nAvailability<0) continue;
			
			geom = xvd.getGeometry();
			
			//add column plus 2, (column_count) is availability, (column_count +1) is XVirtualDev object
			aRow = new Object[columnCount+2]; 
			int cnt = 0;
			
			//name column = 0
			aRow[cnt++] = xvd.getName();
			
			//allocation type column  = 1
			if( xvd.getCategory() == 2)
				aRow[cnt++] = XmlNodeStr.PickVirtualDevice_Column_DirectDevice;
			else
				aRow[cnt++] = XmlNodeStr.PickVirtualDevice_Column_VirtualDisk;				
			
			//Sectors column  = 2 
			aRow[cnt++] = sectorFormatter.format(geom.getSectors());

			//Size(MB) column  = 3 
			aRow[cnt++] = sectorFormatter.format(Util.toMB(geom.getSectorSize()*geom.getSectors()));				
			
			//Status column  = 4 
			aRow[cnt++] = getAvailabilityStr(nAvailability);
			
			//hidden Availability,  (column_count)
			aRow[columnCount] = new Integer(nAvailability);
			
			//hidden XVirtualDev object,   (column_count +1)
			aRow[columnCount+1] = xvd;		
			
			m_VDList.addElement(aRow);
		}
    	
    }
    
    class VDListSelectionListener implements ListSelectionListener
    {
    	public void valueChanged( ListSelectionEvent e)
    	{
    		setButtonState();
    	}
    }
    private void setButtonState()
    {
    	// With the checkbox set, every listed row is available, so any selected row is enough to enable OK.
    	if( m_table.getRowCount() == 0)
    	 {
    	 	theOKButton.setEnabled( false );
    	 	return;
    	 }
    	if( m_chkboxListAvailableResourcesOnly.isSelected())
    	 {
    	 	theOKButton.setEnabled( m_table.getSelectedRow() >= 0 );
    	 	return;
    	 }
    	
    	boolean bEnable = false;
    	// With the checkbox clear, unavailable rows are listed too. OK then follows the
    	// availability code, stored at length-2 in the row array.
    	int sRow = m_table.getSelectedRow();
    	if( sRow >= 0 && sRow<m_table.getRowCount())
    	{
    		Object[] aGroup = (Object[]) m_VDList.elementAt(sRow);
    		int nStatus = ((Integer)aGroup[aGroup.length -2]).intValue();
    		bEnable = (nStatus == 0 ); //VD_AVAILABLE = 0;
    	}
 	    theOKButton.setEnabled( bEnable);    	
    } 
}
