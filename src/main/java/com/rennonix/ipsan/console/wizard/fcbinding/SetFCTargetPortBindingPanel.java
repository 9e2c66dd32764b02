/*
 * Builds the wizard page where the user sees the target ports reached by the current initiator
 * and, when persistent binding is checked, gives each one a numeric target port ID. init takes the
 * FCTargetPortBindingDataSource from the controller and sets the ID spinners' range, then
 * refreshData fills the labels, table and checkbox from that data source's current initiator.
 * goNext commits any open cell edit, rejects duplicate IDs, and writes the IDs back before naming
 * "VSAOptionPanel". goBack either returns to the welcome page for the first initiator or rewinds
 * the data source. The table model, the cell editor and the checkbox listener all read the panel's
 * checkbox and table fields.
 */
package com.rennonix.ipsan.console.wizard.fcbinding;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

public class SetFCTargetPortBindingPanel extends ActionPanel
{
    /**
     * Left and right inset in pixels for the page's outer components.
     */
    static final int DEFAULT_MARGIN_ = 30;

    JLabel lblInitiatorInfo = new JLabel();
    JLabel lblModuleInfoTag = new JLabel();
    JLabel lblModuleInfo = new JLabel();
    JLabel lblInitiatorTag = new JLabel();
    JLabel lblInitiator = new JLabel();
    JLabel lblTargetPorts = new JLabel();
    JTextArea txtAreaTargetPorts = new JTextArea();
    
    DataTable tableTargetPorts = null;
    FCTargetPortIDCellEditor cellEditorTargetPortID = null;
    DataTable.FSJSpinnerCellRenderer cellRendererTargetPortID = null;
    
    /**
     * The editor and the renderer use separate spinners, so painting other rows with the renderer
     * never changes the text of the spinner being edited.
     */
    FSJSpinner m_numFldTargetPortID = new FSJSpinner();
    FSJSpinner m_numFldTargetPortIDValue = new FSJSpinner();
    
    JCheckBox chkboxPersistentBinding = new JCheckBox();
    
    FCTargetPortBindingDataSource m_dataSource = null;
    /**
     * Becomes true once the first automatic edit has started and never resets, so the auto-edit
     * happens at most once per panel.
     */
    boolean bInit = false;
    
    public SetFCTargetPortBindingPanel() 
    {
    	setPanelDefault();

		// A gridwidth of 0 is GridBagConstraints.REMAINDER, which ends the grid row, so row
		// advances only on those components.
		int row = 0;
		int iconWidth = 0;
		lblInitiatorInfo.setText(FCTargetPortBindingStr.lblInitiatorInfo_text);
		add(lblInitiatorInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, DEFAULT_MARGIN_, 0, 0), 0, 0));
 		lblInitiatorInfo.setForeground( getInfoColor() );
		lblInitiatorInfo.setFont( getInfoFont() );
		ImageIcon adapterIcon = Gallery.getImageIcon("tree_physical_adapter.gif");
		lblInitiatorInfo.setIcon( adapterIcon );
		// iconWidth becomes the icon width plus the icon-text gap and is added to later left
		// insets so the tags line up with the label text after the icon. For example, a 16-pixel
		// icon with a 4-pixel gap gives 20, placing the tags at 30+20=50 pixels. It stays 0 if the
		// icon is not found.
		if( adapterIcon != null )
		    iconWidth = adapterIcon.getIconWidth() + lblInitiatorInfo.getIconTextGap();
		
		lblInitiatorTag.setText(FCTargetPortBindingStr.lblInitiatorTag_text);
		add(lblInitiatorTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, DEFAULT_MARGIN_+iconWidth, 0, 0), 0, 0));
		lblInitiatorTag.setForeground( getInstructionColor() );
		lblInitiatorTag.setFont( getInstructionFont() );
		
 		lblInitiator.setForeground( getInstructionColor() );
		lblInitiator.setFont( getInstructionFont() );
		// The value label takes column 1 with weightx 1.0 and horizontal fill, so it takes the
		// spare width next to its fixed-width tag.
		add(lblInitiator, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		lblModuleInfoTag.setText(FCTargetPortBindingStr.lblModuleInfoTag_text);
		add(lblModuleInfoTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, DEFAULT_MARGIN_+iconWidth, 0, 0), 0, 0));
		lblModuleInfoTag.setForeground( getInstructionColor() );
		lblModuleInfoTag.setFont( getInstructionFont() );
		
		lblModuleInfo.setForeground( getInstructionColor() );
		lblModuleInfo.setFont( getInstructionFont() );
		add(lblModuleInfo, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
	    JPanel pnlTargetPorts = new JPanel()
		{
		    // Returning fixed insets replaces the insets the etched border would report, so the
		    // border's own thickness is not added around the contents.
		    public Insets getInsets()
            {
                return new Insets(4, 2, 2, 4);
            }
		};
		pnlTargetPorts.setLayout(new GridBagLayout());
		pnlTargetPorts.setBorder( etchedBorderLowered );
		pnlTargetPorts.setOpaque( true );
		pnlTargetPorts.setFont( getInfoFont() );
		pnlTargetPorts.setForeground( getInfoColor() );
		// weighty 1.0 with BOTH fill lets this panel, and through it the table, take all remaining
		// vertical space.
		add(pnlTargetPorts, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, DEFAULT_MARGIN_, 6, DEFAULT_MARGIN_), 0, 0));
		
		int row2 = 0;
		lblTargetPorts.setText(FCTargetPortBindingStr.lblTargetPorts_text);
		pnlTargetPorts.add(lblTargetPorts, new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, iconWidth, 0, 0), 0, 0));
		lblTargetPorts.setForeground( getInfoColor() );
		lblTargetPorts.setFont(  getInfoFont() );
		
		WizardUtil.setTextAreaProperties(txtAreaTargetPorts, FCTargetPortBindingStr.txtAreaTargetPorts_text,
		        getNoteFont(), getNoteColor());
		pnlTargetPorts.add(txtAreaTargetPorts, new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, iconWidth, 0, iconWidth), 0, 0));
    
		chkboxPersistentBinding.setText(FCTargetPortBindingStr.chkboxPersistentBinding);
		chkboxPersistentBinding.setForeground( getInstructionColor() );
		chkboxPersistentBinding.setFont( getInstructionFont() );
		pnlTargetPorts.add(chkboxPersistentBinding, new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, iconWidth, 0, 0), 0, 0));
		
		DataTableColumns columnsFCTargetPort = new DataTableColumns();
		// Columns are later located by passing these same captions to getColumnIndex, so the ID
		// column and its editor are found by header text.
		columnsFCTargetPort.addColumn( FCTargetPortBindingStr.FCTargetColumn_TargetWWPN,  String.class, 0, 200, 200 );
		columnsFCTargetPort.addColumn( FCTargetPortBindingStr.FCTargetColumn_TargetPortID,  Integer.class, 0, 40, 40);
		
		DataTableInfo tableInfoTargetPorts = new DataTableInfo( new Dimension(380, 100), 4, 1, 
									columnsFCTargetPort, 0 );
		
		tableTargetPorts = new DataTable( tableInfoTargetPorts, new FCTargetPortsDataTableModel(columnsFCTargetPort) );
		tableTargetPorts.setBorder( bevelBorderLowered );
	  
    	JScrollPane spaneTargetPorts = new JScrollPane( tableTargetPorts );
    	pnlTargetPorts.add(spaneTargetPorts, new GridBagConstraints(0, row2++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, iconWidth, 8, iconWidth), 0, 0));
    	
    	cellEditorTargetPortID = new FCTargetPortIDCellEditor(m_numFldTargetPortID);
    	// Replaces the ID column's editor and renderer with spinner-based ones that are bounded
    	// later in init.
    	tableTargetPorts.setColumnCellEditor(tableTargetPorts.getColumnIndex(FCTargetPortBindingStr.FCTargetColumn_TargetPortID), cellEditorTargetPortID);
    	cellRendererTargetPortID = tableTargetPorts.createFSJSpinnerCellRenderer(m_numFldTargetPortIDValue);
    	tableTargetPorts.setColumnRenderer(tableTargetPorts.getColumnIndex(FCTargetPortBindingStr.FCTargetColumn_TargetPortID), cellRendererTargetPortID);

    	cellEditorTargetPortID.setClickCountToStart(1);
    	TableColumnModel tcm = tableTargetPorts.getColumnModel();
		// Setting both the minimum and maximum width to 80 pins the ID column at 80 pixels
		// whatever preferred width the column definition gave it.
		tcm.getColumn(tableTargetPorts.getColumnIndex(FCTargetPortBindingStr.FCTargetColumn_TargetPortID)).setMinWidth(80);
		tcm.getColumn(tableTargetPorts.getColumnIndex(FCTargetPortBindingStr.FCTargetColumn_TargetPortID)).setMaxWidth(80);
		
		// Selected rows take the table's normal colors, so the selection set in code is not
		// highlighted.
		tableTargetPorts.setSelectionForeground(tableTargetPorts.getForeground());
		tableTargetPorts.setSelectionBackground(tableTargetPorts.getBackground());
        tableTargetPorts.setSelectionBackground(tableTargetPorts.getBackground(), true);
        tableTargetPorts.setSelectionBackground(tableTargetPorts.getBackground(), false);
    	
    	OptAction lOptAction = new OptAction();
    	chkboxPersistentBinding.addActionListener(lOptAction);
	}
    
	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return FCTargetPortBindingStr.lblHeadingBindFCTargetPort_text;
	}

	public String getSubHeading()
	{
		return FCTargetPortBindingStr.lblSubHeadingBindFCTargetPort_text;
	}

	public String getIconName()
	{
		return "SelSANRes.gif";
	}
	
	/**
	 * The cast requires the controller's data source to be an FCTargetPortBindingDataSource, or it
	 * throws ClassCastException. init must run before refreshData, goNext or goBack, which all use
	 * m_dataSource. The editor spinner and the renderer spinner get the same range.
	 */
	public void init(WizardController theController)
	{
        super.init(theController);

		m_dataSource = (FCTargetPortBindingDataSource)m_controller.getDataSource();
		m_numFldTargetPortID.setMinValue(new Integer(m_dataSource.getMinTargetPortID()));
		m_numFldTargetPortID.setMaxValue(new Integer(m_dataSource.getMaxTargetPortID()));
   	
		m_numFldTargetPortIDValue.setMinValue(new Integer(m_dataSource.getMinTargetPortID()));
		m_numFldTargetPortIDValue.setMaxValue(new Integer(m_dataSource.getMaxTargetPortID()));
	}

	public void refreshData(boolean bBackward)
	{
		super.refreshData( bBackward );
		
		// Both values are joined with a tab and "\t" is passed as the separator to split them
		// again into the message arguments.
		lblInitiatorInfo.setText( Util.formatMessage(FCTargetPortBindingStr.lblInitiatorInfo_text, 
		                          ""+m_dataSource.getCurrentAdapterNo()+"\t"+ m_dataSource.getCurrentAdapterInfo(), "\t") );
		lblModuleInfo.setText ( Util.formatMessage(FCTargetPortBindingStr.lblModuleInfo_text, 
		                         m_dataSource.getCurrentModuleName()+"\t"+m_dataSource.getCurrentModuleID(), "\t") );
	    lblInitiator.setText( m_dataSource.getCurrentInitiatorWWPN() );
	    
	    Vector targetPorts = m_dataSource.getTargetPortBinding();
		tableTargetPorts.initDataTable( targetPorts );
	    // Selects the first row only when there is one, since an empty table has no row 0.
	    if( targetPorts.size() > 0 )
            tableTargetPorts.setRowSelectionInterval(0, 0);
	    lblTargetPorts.setText( Util.formatMessage(FCTargetPortBindingStr.lblTargetPorts_text,
	            ""+(targetPorts==null?"":String.valueOf(targetPorts.size())), "\t"));
	    
	    chkboxPersistentBinding.setSelected( m_dataSource.getCurrentPersistentBinding() );
	    // Deferring with invokeLater lets pending events such as showing the table run first.
	    // bInit is set only when a row exists, so a refresh with an empty table leaves the
	    // auto-edit to a later refresh.
	    if( !bInit )
	    {
	        // start editing the first target port ID once the table is shown
	        SwingUtilities.invokeLater( new Runnable()
	        {
	            public void run()
	            {
	                if( tableTargetPorts.getRowCount() > 0 )
	                {
	                    tableTargetPorts.repaint();
	                    tableTargetPorts.editCellAt(0, tableTargetPorts.getColumnIndex(FCTargetPortBindingStr.FCTargetColumn_TargetPortID));
	                    bInit = true;
	                }
	            }
	        });
	    }
	    
	    // Back is enabled only when the current initiator is not the first; otherwise this method
	    // leaves the button state alone.
	    if( !m_dataSource.isFirstInitiator() )
	        m_controller.getWizardDialog().enableBack( true );
	}

	public String getName() 
	{
		return "SetFCTargetPortBindingPanel";
	}
	
	public String goBack()
	{
	    // Stopping the edit pushes the spinner's value into the table, but goBack never writes the
	    // bindings to the data source, so edits on this page are not saved when going back.
	    cellEditorTargetPortID.stopCellEditing(); 
	    
	    if( m_dataSource.isFirstInitiator() )
	        return "FCTargetPortBindingWelcomePanel";

	    m_dataSource.rewindInitiator();

	    return "VSAOptionPanel";
	}
	
	/**
	 * Returns null instead of a page name when validation fails, with the error already shown to
	 * the user.
	 */
	public String goNext() 
	{
	    cellEditorTargetPortID.stopCellEditing();
	    if( !updateTargetPortInfo() )
	    	return null;
	    
	    return "VSAOptionPanel";
	}
	
	
	public String getText4Back()
	{
		return BaseStr.getString("btnBack_text");
	}
	
	public String getText4Next()
	{
		return BaseStr.getString("btnNext_text");
	}
	
	public String getText4Final()
	{
		// The final button on this page is labeled Cancel.
		return BaseStr.getString("btnCancel_text");
	}	
	
	/**
	 * Checks every row's ID against all other rows and stops at the first clash. It shows one
	 * error naming both WWPNs and the ID, and returns false. For example, IDs 5,7,5 are caught at
	 * row 0, which matches row 2. With the checkbox cleared every ID is accepted without checking.
	 * The cost grows with the square of the row count.
	 */
	boolean validateTargetPortIDs()
	{
	    if( !chkboxPersistentBinding.isSelected() )
	        return true;
	    
	    int nRows = tableTargetPorts.getRowCount();
	    for( int i = 0; i < nRows; i++ )
	    {
	        // The cast requires the ID column to hold Integer values, which the column's Integer
	        // type and the editor's Integer result provide.
	        Integer targetPortID =(Integer) tableTargetPorts.getValueExAt(i,  tableTargetPorts.getColumnIndex(FCTargetPortBindingStr.FCTargetColumn_TargetPortID));
	        int index = indexOfDuplicateTargetPortID( targetPortID.intValue(), i );
	        if( index >= 0 )
	        {
	            String duplicateTargetWWPN = (String) tableTargetPorts.getValueExAt(index,  tableTargetPorts.getColumnIndex(FCTargetPortBindingStr.FCTargetColumn_TargetWWPN));
	            String targetWWPN = (String) tableTargetPorts.getValueExAt(i,  tableTargetPorts.getColumnIndex(FCTargetPortBindingStr.FCTargetColumn_TargetWWPN));
	            JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
	                                         Util.formatMessage( FCTargetPortBindingStr.DuplicateTargetPortID, targetWWPN+"\t"+duplicateTargetWWPN+"\t"+
	                                                            targetPortID.intValue() + "\t", "\t" ), 
	                                         m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE); 
	            return false;
	        }
	    }
	    
	    return true;
	}
	
	/**
	 * Edits an ID through the shared spinner. The value is read back by trimming the spinner text
	 * and parsing it with Integer.parseInt, so non-numeric text throws NumberFormatException.
	 */
	class FCTargetPortIDCellEditor extends AbstractCellEditor implements TableCellEditor 
	{
			
		FSJSpinner m_numFld = null;
		int m_clickCount = 1;
		
		public FCTargetPortIDCellEditor(FSJSpinner numFld)
		{
			m_numFld = numFld;
		}
	
		public Object getCellEditorValue()
		{    		
			Integer targetPortID = new Integer(Integer.parseInt(m_numFld.getText().trim()));
		
			return targetPortID;
		}
	
		public Component getTableCellEditorComponent(JTable table, Object value,
										 boolean isSelected, int row, int column) 
		{
		    // Editing a cell also selects its row, so the selection follows the cell being edited.
		    table.setRowSelectionInterval(row, row);
		    int iValue = 0;
		    // Accepts Integer or numeric String values. Anything else, including null, shows 0;
		    // for example the String "12" shows 12.
		    if (value instanceof Integer) 
		        iValue = ((Integer)value).intValue();
		    else if (value instanceof String)
		        iValue = Integer.parseInt((String) value);
		    m_numFld.setText(String.valueOf(iValue));
		    m_numFld.repaint();
		    return m_numFld;
		}
	
		public Component getComponent() {
		    return m_numFld;
		}
		
		public int getClickCountToStart()
		{
		    return m_clickCount;
		}
		
		public void setClickCountToStart(int clickCount)
		{
		    m_clickCount = clickCount;
		}
	}
	
    /**
     * Scans the rows in order and returns the first row other than indexToSkip whose ID equals id,
     * or -1 if none. For example, id 5 with IDs 5,7,5 and indexToSkip 0 returns 2.
     */
    private int indexOfDuplicateTargetPortID(int id, int indexToSkip)
    {
        int nRows = tableTargetPorts.getRowCount();
        for( int i = 0; i < nRows; i++ )
        {
            if( i == indexToSkip )
                continue;
            Integer targetPortID = (Integer) tableTargetPorts.getValueExAt(i, tableTargetPorts.getColumnIndex(FCTargetPortBindingStr.FCTargetColumn_TargetPortID));
            if( targetPortID.intValue() == id )
                return i;
        }
        return -1;
    }

    private boolean updateTargetPortInfo()
    {
        int[] targetPorts = null;
        // With the checkbox cleared, targetPorts stays null and null is what reaches
        // setTargetPortBinding.
        if (chkboxPersistentBinding.isSelected()) {
            if (!validateTargetPortIDs()) {
                return false;
            }
            int nRows = tableTargetPorts.getRowCount();
            // The array follows table row order, so with IDs 1,2,3 in the table the data source
            // receives {1,2,3}.
            targetPorts = new int[nRows];
            for (int i = 0; i < nRows; i++) {
                Integer targetPortID = (Integer) tableTargetPorts.getValueExAt(i,
                        tableTargetPorts.getColumnIndex(FCTargetPortBindingStr.FCTargetColumn_TargetPortID));
                targetPorts[i] = targetPortID.intValue();
            }
        }
        m_dataSource.setTargetPortBinding(targetPorts);
        return true;
    }
    
	class FCTargetPortsDataTableModel extends DataTableModel
	{
	    public FCTargetPortsDataTableModel( DataTableColumns dataTableColumns )
	    {
	        super( dataTableColumns );
	    }

	    /**
	     * The ID column is editable only while persistent binding is checked. Every other column
	     * keeps DataTableModel's rule.
	     */
	    public boolean isCellEditable(int nRow, int nColumn)
	    {
	        if( nColumn == tableTargetPorts.getColumnIndex(FCTargetPortBindingStr.FCTargetColumn_TargetPortID) )
	            return chkboxPersistentBinding.isSelected();
	        
	        return super.isCellEditable(nRow, nColumn);
	    }
	}
	
	class OptAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == chkboxPersistentBinding)
			{
			    // Ends any open ID edit when the checkbox changes, so no editor stays open on a
			    // column that clearing the box makes read-only.
			    cellEditorTargetPortID.stopCellEditing();
			}
		}
    }
}
