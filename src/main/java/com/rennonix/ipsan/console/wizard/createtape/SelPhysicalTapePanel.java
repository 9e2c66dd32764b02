/*
 * A wizard step that lists physical tapes from the tape-creation data source in a checkbox table
 * and lets the user choose which ones to use. The constructor builds the layout, init binds the
 * data source, and refreshData reloads the rows only when the wizard moves forward. Every checkbox
 * edit, Select All, Deselect All or list-all toggle ends in enableNext, which keeps the two
 * buttons and the wizard's Next button in step with how many rows are checked. goNext runs
 * updateSelection, which checks the count against a limit and writes each row's state back to the
 * data source before the next panel is chosen by mode.
 */
package com.rennonix.ipsan.console.wizard.createtape;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class SelPhysicalTapePanel extends ActionPanel
	implements SupportContextHelp
{
	/**
	 * Pixel size of the colored status squares drawn in the legend labels and in every
	 * availability cell.
	 */
	static final int SMALL_ICON_WIDTH = 8;
	static final int SMALL_ICON_HEIGHT = 8;
	
	JTextArea txtAreaResourceInfo = new JTextArea( );
	JLabel lblSubTitle = new JLabel( );
	JTextArea txtAreaPTapeDesc = new JTextArea( );
	JLabel lblClickNext = new JLabel( );

	ImageIcon iconW = null;

    DataTableColumns columnsPhysicalTapes = null;
    DataTableInfo tableInfoPhysicalTapes = null;
    DataTable 	tableAvailPhysicalTapes = null;
    
    SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer  cellRendererSelection = null; 
	/**
	 * Checkbox handed to the selection column's renderer; the editor uses a separate box,
	 * m_chkboxSelection, created in createPhysicalTapesTable.
	 */
	JCheckBox m_chkboxSelectionValue = new JCheckBox( );
	JCheckBox m_chkboxSelection = null;
    /**
     * Colors returned by DataTable.setSelectionBackground for the focused and unfocused cases,
     * later given to the selection renderer after the table's own selection colors are reset.
     */
    Color selectionBk_hasFocus = null;
    Color selectionBk_hasNoFocus = null;

	JButton btnSelectAllDevices = new JButton( );  
	JButton btnDeSelectAllDevices = new JButton( );
	JCheckBox chkboxListAll = new JCheckBox( );
	JLabel lblNormalLegend = new JLabel( );
    JLabel lblErrorLegend  = new JLabel( );	
	
    ImageIcon iconNormal = null;
    ImageIcon iconError = null;
    
    /**
     * Assigned in init; refreshData, goNext, enableNext and the renderers all read it, so init
     * must run before any of them.
     */
    CreateTapeDataSource m_dataSource = null;
    
	public SelPhysicalTapePanel()
	{
		super();
		
		setPanelDefault( );
		// Running GridBag row index: each add with nRow++ takes the next row, and
		// createPhysicalTapesTable returns the index just past the rows it used.
		int nRow = 0;
		WizardUtil.setTextAreaProperties( txtAreaResourceInfo, "", getInfoFont( ), getInfoColor( ) );
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the component spans to the end of
		// its row.
		add( txtAreaResourceInfo, new GridBagConstraints(0, nRow ++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 2, 30), 0, 0) );
		lblSubTitle.setText( CreateResourceStr.lblSubTitleSelPTapes_text );
		add( lblSubTitle, new GridBagConstraints(0, nRow ++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4) );
		lblSubTitle.setFont( getInstructionFont( ) );
		
		WizardUtil.setTextAreaProperties( txtAreaPTapeDesc, "", getInstructionFont( ), getInstructionColor( ) );
		add( txtAreaPTapeDesc, new GridBagConstraints(0, nRow ++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 55, 2, 30), 0, 0) );
		nRow = createPhysicalTapesTable( nRow );
        
		lblNormalLegend.setText(CreateResourceStr.lblPTapeNormalLegend_text);
		add( lblNormalLegend, new GridBagConstraints(0, nRow ++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 30, 0, 0), 0, 0) );
		lblNormalLegend.setFont( getFootnoteFont( ) );
		lblErrorLegend.setText(CreateResourceStr.lblPTapeErrorLegend_text);
		add( lblErrorLegend, new GridBagConstraints(0, nRow ++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 0, 0), 0, 0) );
		lblErrorLegend.setFont( getFootnoteFont( ) );
		
		// One listener serves both buttons and the list-all checkbox and dispatches on the event
		// source.
		OptAction lOptAction = new OptAction( );
    	btnSelectAllDevices.addActionListener(lOptAction);
    	btnDeSelectAllDevices.addActionListener(lOptAction);
		chkboxListAll.addActionListener( lOptAction );
	}

	public boolean hasHeader( )
	{
		return true;
	}

	public String getHeading( )
	{
		return CreateResourceStr.lblHeadingSelPTapes_text;
	}

	public String getSubHeading( )
	{
		return CreateResourceStr.lblSubHeadingSelPTapes_text;
	}

	public String getIconName( )
	{
		return "PhysicalDevices.gif";
	}

	public void init( WizardController theController )
	{
		super.init( theController );

		// The cast requires the controller's data source to be a CreateTapeDataSource and throws
		// ClassCastException otherwise.
		m_dataSource = (CreateTapeDataSource)m_controller.getDataSource( );
    	lblSubTitle.setIcon( m_dataSource.getResourceIcon( ) );
		txtAreaResourceInfo.setText( m_dataSource.getResourceDesc( ) );
		// Blank or whitespace-only descriptions hide the area, and GridBagLayout then gives it no
		// space.
		txtAreaResourceInfo.setVisible( txtAreaResourceInfo.getText( ).trim( ).length( ) > 0 );
	}

	public void refreshData( boolean bBackward )
	{
		super.refreshData( bBackward );
		
		// Recomputed on every visit because the text depends on the data source's mode and tape
		// counts.
		txtAreaPTapeDesc.setText( getPTapeSelectionDesc( ) );
		
    	// The legend icons are built lazily here from the panel's background color, then reused on
    	// later visits.
    	if ( iconNormal == null )
    	{
    		iconNormal = Util.createIcon(this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getNormalColor( ), this.getBackground( ) );
    		lblNormalLegend.setIcon( iconNormal );
    	}

    	if ( iconError == null )
    	{
    		iconError = Util.createIcon(this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getErrorColor( ), this.getBackground( ) );
    		lblErrorLegend.setIcon( iconError );
    	}
    	
		// Going back keeps the current rows and checkbox states; only a forward arrival reloads
		// from the data source.
		if ( !bBackward )
			refreshPTapes( ); 
		
		enableNext( );
	}
	
	public String getName( )
	{
		return "SelPhysicalTapePanel";
	}
	
	public String goBack( )
	{
		return "SelPhysicalTapeLibPanel";
	}
	
	public String goNext( )
	{
		// Returning null keeps the wizard on this panel when the selection is rejected; custom
		// mode is checked before advanced-mode support.
		if ( !updateSelection( ) )
			return null;
		
		if ( m_dataSource.isCustomMode( ) )
			return "SelPhysicalSegmentPanel";

		if ( m_dataSource.isAdvancedModeSupported( ) )
			return "InputBatchModeInfoPanel";
		
		return "InputResourcesNumPanel";
	}

	public String getText4Back( )
	{
		return WizardBaseStr.btnBack_text;
	}
	
	public String getText4Next( )
	{
		return WizardBaseStr.btnNext_text;
	}
	
	public String getText4Final( )
	{
		return WizardBaseStr.btnCancel_text;
	}
	
	/**
	 * Reads the availability text of the row being edited and asks the data source for a message;
	 * a null or empty message means available, and anything else is shown in an error dialog and
	 * yields false. getEditingRow is only meaningful while an edit is in progress, as when the
	 * editor calls this.
	 */
	boolean isTapeAvailable( )
	{
		int nRow = tableAvailPhysicalTapes.getEditingRow( );
		String availStr = (String) tableAvailPhysicalTapes.getValueAt( nRow, tableAvailPhysicalTapes.getColumnIndex( CommonWizardStr.PhysicalTapeColumn_PTapeAvailability ) );
		String errMsg = m_dataSource.getAvailabilityMessage( availStr );
		if ( errMsg != null && errMsg.length( ) > 0 )
		{
			JOptionPane.showMessageDialog( m_controller.getWizardDialog( ), 
					errMsg,
					m_controller.getWizardDialog( ).getTitle( ),
					JOptionPane.ERROR_MESSAGE );
			return false;
		}
		return true;
	}

	/**
	 * Editor for the selection column. Whenever an edit ends, the row's availability is checked,
	 * so the dialog appears even when an unavailable tape is being unchecked, and the returned
	 * value is forced to false for such a tape.
	 */
	class SelectionCellEditor extends DefaultCellEditor
	{
	    JCheckBox m_chkbox = null;
	    
	    public SelectionCellEditor( JCheckBox chkbox ) 
	    {
			super(chkbox);
	    	// Each committed edit recalculates the button and Next states; a cancelled edit
	    	// changes nothing.
	    	addCellEditorListener( new SelectionEditorListener( ) );
	    	m_chkbox = chkbox;
		}

		public Object getCellEditorValue( ) 
		{
	    	if ( !isTapeAvailable( ) )
	    		m_chkbox.setSelected( false );
	    	return new Boolean(m_chkbox.isSelected());
	    }
	}

	class SelectionEditorListener implements CellEditorListener
	{		
		public void editingStopped( ChangeEvent e ) 
		{
			enableNext( );
		}

		public void editingCanceled( ChangeEvent e ) 
		{
		}
	}
	
	class OptAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
		  Object object = event.getSource( );
		  // Toggling list-all reloads the rows with the new filter; refreshPTapes first writes the
		  // current checkbox states to the data source.
		  if ( object == chkboxListAll )
		  {
			  refreshPTapes( );
			  enableNext( );
		  }
		  else if (object == btnSelectAllDevices)
		    btnSelectAllDevices_actionPerformed(event);
		  else if (object == btnDeSelectAllDevices)
		    btnDeSelectAllDevices_actionPerformed(event);
		}
	}
	
    void btnSelectAllDevices_actionPerformed(ActionEvent e) 
    {
    	WizardUtil.SelectAll(tableAvailPhysicalTapes, true);
		enableNext( );
    }
    
    void btnDeSelectAllDevices_actionPerformed(ActionEvent e) 
    {
    	WizardUtil.SelectAll(tableAvailPhysicalTapes, false);
		enableNext( );
    }
    
    /**
     * Select All is enabled only when list-all is off, not every row is checked, and the row count
     * does not exceed the allocation limit. For example, with 5 rows and a limit of 4 it stays
     * disabled even when nothing is checked. Deselect All needs list-all off and at least one
     * checked row. Next needs at least one checked row.
     */
    private void enableNext( )
    {
    	int nCount = WizardUtil.getSelectedCount( tableAvailPhysicalTapes );
    	btnSelectAllDevices.setEnabled( !chkboxListAll.isSelected( ) && nCount < tableAvailPhysicalTapes.getRowCount( ) );
    	btnDeSelectAllDevices.setEnabled( !chkboxListAll.isSelected( ) && nCount > 0 );
    	// Narrows the state set two lines above rather than replacing it.
    	btnSelectAllDevices.setEnabled( btnSelectAllDevices.isEnabled( ) && tableAvailPhysicalTapes.getRowCount( ) <= 
    					      m_dataSource.getMaxTapesCanBeAllocated( ) );
    	m_controller.getWizardDialog( ).enableNext( nCount > 0 );
    }
    
    /**
     * The limit is 1 in custom mode and otherwise the data source's maximum. With a maximum of 3
     * and 4 rows checked, the error shows the values "3\t4" and returns false, and nothing is
     * written. On success every row's checked state is pushed by barcode, then the count is locked
     * at the number selected, as both maximum and default.
     */
    private boolean updateSelection( )
    {
    	int count = WizardUtil.getSelectedCount( tableAvailPhysicalTapes );
    	int allowedCount = m_dataSource.isCustomMode( ) ? 1 :
	 					   m_dataSource.getMaxTapesCanBeAllocated( );
    	if ( count > allowedCount )
    	{
    		JOptionPane.showMessageDialog( m_controller.getWizardDialog( ), 
    				Util.formatMessage( CreateResourceStr.ExceedMaxTapeCount_text,
    						"" + allowedCount + "\t" + count,
    						"\t" ),
					m_controller.getWizardDialog( ).getTitle( ),
					JOptionPane.ERROR_MESSAGE );
    		return false;
    	}
    	
		for (int i = 0; i < tableAvailPhysicalTapes.getRowCount( ); i++)
		{
			Boolean bSelected = (Boolean) tableAvailPhysicalTapes.getValueExAt( i, tableAvailPhysicalTapes.getColumnIndex( CommonWizardStr.PhysicalTapeColumn_PTapeSelected ) );
			String strBarcode = (String) tableAvailPhysicalTapes.getValueExAt( i, tableAvailPhysicalTapes.getColumnIndex( CommonWizardStr.PhysicalTapeColumn_PTapeBarcode ) );
			m_dataSource.selectPhysicalTape( strBarcode, bSelected );
		}

		m_dataSource.setCanModifyCount( false );
		m_dataSource.setMaxCount( count );
		m_dataSource.setDefaultCount( count );
		
		return true;
    }
    
    /**
     * Builds a three-column table (selected, barcode, availability), installs the custom editor
     * and renderers, adds the buttons row, and returns the next free layout row.
     */
    private int createPhysicalTapesTable( int nRow )
    {
		columnsPhysicalTapes = new DataTableColumns( );
		columnsPhysicalTapes.addColumn( CommonWizardStr.PhysicalTapeColumn_PTapeSelected, 
				String.class, 2, 18, 18 );
		columnsPhysicalTapes.addColumn( CommonWizardStr.PhysicalTapeColumn_PTapeBarcode,
				String.class, 0, 120, 120 );
		columnsPhysicalTapes.addColumn( CommonWizardStr.PhysicalTapeColumn_PTapeAvailability,
				String.class, 0, 120, 120 );
		tableInfoPhysicalTapes = new DataTableInfo(
	   				new Dimension( 512, 118 ), 4,
	   				1, columnsPhysicalTapes, 0 );
		
		tableAvailPhysicalTapes = new DataTable( tableInfoPhysicalTapes );
		tableAvailPhysicalTapes.setBorder( bevelBorderLowered );

	    JScrollPane spaneAvailPhysicalTapes = new JScrollPane( tableAvailPhysicalTapes );
	    add( spaneAvailPhysicalTapes, new GridBagConstraints( 0, nRow ++, 0, 1, 1.0, 1.0,
	           GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 4, 30, 0, 30 ), 0, 0 ) );
	    // Both calls pass the same no-highlight color, one for the focused case and one for the
	    // unfocused case; the returned colors are kept for the selection renderer.
	    selectionBk_hasFocus = tableAvailPhysicalTapes.setSelectionBackground( m_accPkg.getDataTableNoHighlightColor( ), true );
	    selectionBk_hasNoFocus = tableAvailPhysicalTapes.setSelectionBackground( m_accPkg.getDataTableNoHighlightColor( ), false );
	    
	    int nIndexSelection = tableAvailPhysicalTapes.getColumnIndex( CommonWizardStr.PhysicalTapeColumn_PTapeSelected );
   	    m_chkboxSelection = new JCheckBox( );
	    cellEditorSelection = new SelectionCellEditor( m_chkboxSelection );
	    tableAvailPhysicalTapes.setColumnCellEditor( nIndexSelection, cellEditorSelection );
	    cellRendererSelection = tableAvailPhysicalTapes.createSelectionCellRenderer( m_chkboxSelectionValue );
	    tableAvailPhysicalTapes.setColumnRenderer( nIndexSelection, cellRendererSelection );
	    // A single click starts editing, so one click toggles the checkbox.
	    cellEditorSelection.setClickCountToStart( 1 );
	    TableColumnModel tcm = tableAvailPhysicalTapes.getColumnModel( );
	    // Pins the checkbox column at exactly 18 pixels, matching the width given to addColumn.
	    tcm.getColumn( nIndexSelection ).setMinWidth( 18 );
	    tcm.getColumn( nIndexSelection ).setMaxWidth( 18 );

	    // The table's own selection colors are set to its normal colors, while the checkbox
	    // column's renderer keeps the saved selection backgrounds.
	    tableAvailPhysicalTapes.setSelectionForeground( tableAvailPhysicalTapes.getForeground( ) );
    	tableAvailPhysicalTapes.setSelectionBackground( tableAvailPhysicalTapes.getBackground( ) );	
    	cellRendererSelection.setSelectionBackgrounds( selectionBk_hasFocus, selectionBk_hasNoFocus );
	    
	    tableAvailPhysicalTapes.setColumnRenderer( tableAvailPhysicalTapes.getColumnIndex( CommonWizardStr.PhysicalTapeColumn_PTapeBarcode ), 
	    		tableAvailPhysicalTapes.getDefaultDataTableRenderer( "tree_physical_tape_18.gif" ) );
	    AvailabilityCellRenderer availCellRenderer = new AvailabilityCellRenderer( );
	    tableAvailPhysicalTapes.setColumnRenderer( tableAvailPhysicalTapes.getColumnIndex( CommonWizardStr.PhysicalTapeColumn_PTapeAvailability ), availCellRenderer );
	    
	    btnSelectAllDevices.setText( CreateResourceStr.Select_All_text );
	    btnDeSelectAllDevices.setText( CreateResourceStr.Deselect_All_text );	 	   
	    
	    // Both buttons and the list-all checkbox share one row in grid columns 0, 1 and 2; only
	    // the last add advances nRow.
	    add( btnSelectAllDevices, new GridBagConstraints( 0, nRow, 1, 1, 0.0, 0.0,
	            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 2, 30, 4, 0 ), 0, 0 ) );
	    add( btnDeSelectAllDevices, new GridBagConstraints( 1, nRow, 1, 1, 1.0, 0.0,
	            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 2, 0, 4, 30 ), 0, 0 ) );
	    
	    chkboxListAll.setText(CreateResourceStr.chkboxListAll_text);
	    add(chkboxListAll, new GridBagConstraints(2, nRow ++, 1, 1, 0.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 0, 30), 0, 0) );
	    chkboxListAll.setSelected( false );
		
		return nRow;
    }
    
    /**
     * Custom mode reuses the subtitle text. The resource-policy case takes precedence over express
     * configuration, and both pass the maximum, the available count and the smaller of the two; a
     * maximum of 8 with 5 available gives "8\t5\t5". Any other mode gives an empty description.
     */
    String getPTapeSelectionDesc( )
    {
    	if ( m_dataSource.isCustomMode( ) )
    		return CreateResourceStr.lblSubTitleSelPTapes_text;
    	
    	int maxTapes = m_dataSource.getMaxTapesCanBeAllocated( );
    	int availTapes = m_dataSource.getMaxTapesAvailable( );
    	if ( m_dataSource.isApplyingResourcePolicy( ) )
    		return Util.formatMessage( CreateResourceStr.txtAreaSelPTapesPolicy_text,
    				"" + maxTapes + "\t" + availTapes + "\t" + Math.min( maxTapes, availTapes ),
    				"\t" );

    	if ( m_dataSource.isExpressConfig( ) )
    		return Util.formatMessage( CreateResourceStr.txtAreaSelPTapesExpress_text,
    				"" + maxTapes + "\t" + availTapes + "\t" + Math.min( maxTapes, availTapes ),
    				"\t" );
    	
    	return "";
    }
    
    /**
     * Current checkbox states are written to the data source before the rows are replaced. A null
     * result leaves the table unchanged, and after a reload the first row is selected if no row
     * is.
     */
    void refreshPTapes( )
    {
    	for (int i = 0; i < tableAvailPhysicalTapes.getRowCount( ); i++)
    	{
    		Boolean bSelected = (Boolean) tableAvailPhysicalTapes.getValueExAt( i, tableAvailPhysicalTapes.getColumnIndex( CommonWizardStr.PhysicalTapeColumn_PTapeSelected ) );
    		String strBarcode = (String) tableAvailPhysicalTapes.getValueExAt( i, tableAvailPhysicalTapes.getColumnIndex( CommonWizardStr.PhysicalTapeColumn_PTapeBarcode ) );
    		m_dataSource.selectPhysicalTape( strBarcode, bSelected );
    	}
		Vector tableRows = m_dataSource.getAvailPTapes( chkboxListAll.isSelected( ) );
    	if ( tableRows != null )
    	{
    		tableAvailPhysicalTapes.initDataTable( tableRows );
    		if ( tableAvailPhysicalTapes.getRowCount( ) > 0 && tableAvailPhysicalTapes.getSelectedRow( ) < 0 )
    			tableAvailPhysicalTapes.setRowSelectionInterval( 0, 0 );
    	}
    }
    
    /**
     * Only text that, once trimmed, equals the trimmed Available constant gets the normal color;
     * any other text gets the error color.
     */
    Color getAvailabilityStatusColor( int nRow )
    {
    	String availStr = (String)tableAvailPhysicalTapes.getValueExAt( nRow, tableAvailPhysicalTapes.getColumnIndex( CommonWizardStr.PhysicalTapeColumn_PTapeAvailability ) );
    	return availStr.trim( ).equals( CommonWizardStr.Availability_Value_Available.trim( ) ) ? ColorTable.getNormalColor( ) : ColorTable.getErrorColor( );
    }
    
	/**
	 * Draws the availability text with a status square beside it. The background follows the
	 * DataTable selection colors when the row is selected, and the icon is rebuilt on each paint
	 * with that background so the square's surround matches the cell.
	 */
	class AvailabilityCellRenderer extends DefaultTableCellRenderer 
	{		
		public AvailabilityCellRenderer( ) 
		{
			super();
		}
		
	    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) 
	    {
	    	 JLabel label = (JLabel)super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, col );
	    	 
	    	 label.setBorder( new EmptyBorder( new Insets( 1, 2, 1, 1) ) );
	    	 
	    	 Font m_fontNormal      = ConsoleFontTable.Dialog_Plain_12;
	     	 Color m_foreground     = ConsoleFontTable.getFontColor( );
	     	 Color m_background     = m_accPkg.getDataTableNoHighlightColor( );
	     	 
	     	 label.setForeground ( m_foreground );
	     	 Color bkColor = m_background;
	     	 if( isSelected )
	     		 bkColor = ((DataTable)table).getSelectionBackground( hasFocus );
	     	 label.setBackground( bkColor );
	     	 label.setFont( m_fontNormal );
	     	 
	    	 Color iconColor = getAvailabilityStatusColor( row );
	    	 ImageIcon icon = Util.createIcon(SelPhysicalTapePanel.this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, iconColor, bkColor );
	     	 label.setIcon( icon );
	     	 
	         return label;
	    }
	};	
	
	/* (non-Javadoc)
	 * @see com.rennonix.ipsan.console.help.SupportContextHelp#contextHelpURL()
	 */
	public String contextHelpURL() {    	
		// Help target built from the global help directory and VTL help file name plus a fixed
		// anchor.
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1076922";
	}
	
}
