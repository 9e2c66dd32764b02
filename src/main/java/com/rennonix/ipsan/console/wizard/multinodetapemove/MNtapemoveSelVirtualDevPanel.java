/*
 * Wizard page that lists the virtual tapes sitting in the virtual vault and lets the user tick
 * which ones to move. init takes the tapes from the shared data source, converts them to
 * XVirtualDev and keeps only vault tapes, then builds one checked row per tape that is not being
 * shredded. The counters m_nSelected and m_allSelectable are shared by row building, the checkbox
 * editor and the Select All / Deselect All buttons, and together they decide which button is
 * enabled. goNext maps the checked rows back to tape ids, hands them to the data source, and picks
 * the next page based on whether the tapes must go back to their original owner. init must run
 * before goNext, because m_dataSource is only set there.
 */
package com.rennonix.ipsan.console.wizard.multinodetapemove;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class MNtapemoveSelVirtualDevPanel extends ActionPanel 
{	
	static final int SMALL_ICON_WIDTH = 8;
	static final int SMALL_ICON_HEIGHT = 8;

	/**
	 * Left and right inset shared by the table and the Select All button.
	 */
	int DEFAULT_MARGIN = 30;
	
	MNtapeMoveDataSource m_dataSource = null;
	GuiNode m_guiNode = null;	
	
	/**
	 * Vault tapes in the same order the table rows were built, still including tapes being
	 * shredded; getTapeId relies on this order.
	 */
	Vector m_sourceTapeVec;
	/**
	 * Ids of the checked tapes, rebuilt on each goNext.
	 */
	Vector m_sourceTapeIdVec;
		
	DataTable dataTable = null;
	JScrollPane scrollPane = null;
	MultiSelectionCheckBox m_chkboxSelection = null;
	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;	
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;  
	/**
	 * Number of checked rows, kept in step by row building, the cell editor and both buttons.
	 */
	int m_nSelected = 0;
	/**
	 * Number of rows built by getDataTable; it is added to and never reset.
	 */
	int m_allSelectable = 0;
	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();
	
	public MNtapemoveSelVirtualDevPanel()
	{
		setPanelDefault();
					
		int row = 0;
		
		initDataTable();
		// Gridwidth 0 is GridBagConstraints.REMAINDER, so the table spans the whole row, and its
		// weights of 1.0 let it take all spare space.
		add(scrollPane, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, 
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 
				new Insets(4, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
				
		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);
		add(btnSelectAll, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(2, DEFAULT_MARGIN, 0, 0), 0, 0));
		// Weightx 1.0 on this button takes up the spare width, so both buttons stay packed to the
		// left.
		add(btnDeSelectAll, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(2, 10, 0, 0), 0, 0));		
		
		btnSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e)
			{
				int count = dataTable.getRowCount();
				// The count is rebuilt from zero, so afterwards it equals the row count and
				// setButtonStatus can disable Select All.
				m_nSelected = 0;
				
				for(int i = 0;i < count;i++){
					m_nSelected++;
					dataTable.setValueAt(Boolean.TRUE, i, 
							dataTable.getColumnIndex("*"));
				}
				
				setButtonStatus();
			}
		});
		
		btnDeSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e)
			{
				int count = dataTable.getRowCount();
				
				for(int i = 0;i < count;i++)
				{
					// Only rows that are currently checked get written.
					if(((Boolean)dataTable.getValueAt(i, 
							dataTable.getColumnIndex("*"))).booleanValue())
					{
						dataTable.setValueAt(Boolean.FALSE, i, 
								dataTable.getColumnIndex("*"));
					}
				}
				
				m_nSelected = 0;
				setButtonStatus();
			}
		});
	}

	public void init(WizardController theController)
	{
		super.init(theController);

		m_dataSource = (MNtapeMoveDataSource)m_controller.getDataSource();
		m_guiNode = m_dataSource.getGuiNode();
		
		// Order matters: getDataTable reads the filtered m_sourceTapeVec that getAvailTapes fills.
		getAvailTapes();
		Vector tapeList = getDataTable();
		dataTable.initDataTable(tapeList);
					
	}
	
	public void getAvailTapes()
	{
		Vector<BVirtualTape> bTapeVec = m_dataSource.getBVtapesVector();
		Vector sourceTapeVec  = new Vector();
		for( int j = 0;j  < bTapeVec.size();j++)
		{
			BVirtualTape btape = bTapeVec.elementAt(j);
			// Each BVirtualTape from the data source is converted against the panel's node before
			// filtering.
			XVirtualDev xtape = BVTapeUtil.convertBVTtoXVD(btape, m_guiNode);
			sourceTapeVec.add(xtape);
		}
		

		// filter out tapes that are not in the virtual vault
		m_sourceTapeVec = new Vector();
		if(sourceTapeVec != null && sourceTapeVec.size() > 0)
		{
			for(int i = 0;i < sourceTapeVec.size();i++){
				
				XVirtualDev xvt = (XVirtualDev)sourceTapeVec.elementAt(i);
				
				if(xvt.isInVirtualVault()){
					m_sourceTapeVec.add(xvt);
				}
			}
		}
	
		//get tape info such as tape barcode, media type, and etc
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
		// Without a SAN bridge, the vault tapes are kept but get no barcode or media details.
		if(guisb == null){
			return;
		}
		// Fills in barcode, media and similar details on the kept tapes; getDataTable reads these
		// to build the display text.
		GuiUtil.getVTapesInfo(guisb, m_sourceTapeVec);	
	}
	
	public void initDataTable()
	{		
		DataTableColumns dataColumn = new DataTableColumns();
			
		// Column "*" holds a Boolean per row that backs the checkbox, and every other method finds
		// it by that name.
		dataColumn.addColumn("*", Boolean.class, 
				JLabel.LEFT, 15, 15);
		
		dataColumn.addColumn(
				XmlNodeStr.MoveToDrivesTapeName, String.class, JLabel.CENTER, 150, 150);
		dataColumn.addColumn(
				XmlNodeStr.MoveToDrivesTapeMedia, String.class, JLabel.CENTER, 80, 80);

		
		dataColumn.setVisibleColumns(3);
		
		DataTableInfo tableInfo4Devices = new DataTableInfo(
				new Dimension(512, 118), 4, 1, dataColumn, 
					0);

		dataTable = new DataTable(tableInfo4Devices);
		dataTable.setIsManagingFocus(false);
		dataTable.setBorder(bevelBorderLowered);
		
		scrollPane = new JScrollPane(dataTable);
			
		selectionBk_hasFocus = dataTable.setSelectionBackground(
				m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = dataTable.setSelectionBackground(
				m_accPkg.getDataTableNoHighlightColor(), false);
		
		m_chkboxSelection = new MultiSelectionCheckBox(dataTable, 
				dataTable.getColumnIndex("*"))
		{
			// Every row's checkbox can be toggled.
			public boolean isSelectable(int row)
			{
				return true;
			}
		};
		
		cellEditorSelection = new SelectionCellEditor( 
				m_chkboxSelection);		
		
		dataTable.setColumnCellEditor(dataTable.getColumnIndex("*"), cellEditorSelection);
		m_chkboxSelection.addMultiSelectionListener();
		
		cellRendererSelection = dataTable.createSelectionCellRenderer(new JCheckBox());
		dataTable.setColumnRenderer(dataTable.getColumnIndex("*"), 
					cellRendererSelection);		 
		// A single click starts the edit, so one click toggles a checkbox.
		cellEditorSelection.setClickCountToStart(1);
		
		//resize table column
		TableColumnModel tcm = dataTable.getColumnModel();   		
		// Equal min and max widths fix the checkbox column at 18 pixels.
		tcm.getColumn(dataTable.getColumnIndex("*")).setMinWidth(18);           
		tcm.getColumn(dataTable.getColumnIndex("*")).setMaxWidth(18);		     	    
         
		// Row selection uses the normal foreground and background, so a selected row is not
		// highlighted; the checkbox renderer gets the no-highlight colours instead.
		dataTable.setSelectionForeground(dataTable.getForeground());    
		dataTable.setSelectionBackground(dataTable.getBackground());    
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, 
					selectionBk_hasNoFocus);		 
	}	
	
	class SelectionCellEditor extends DefaultCellEditor
	{
		JCheckBox m_chkbox = null;
		
		public SelectionCellEditor(JCheckBox chkbox)
		{
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}
		
		/**
		 * Each committed checkbox edit moves m_nSelected up or down by one, based on the
		 * checkbox's new state, then refreshes the buttons before the Boolean goes back into the
		 * table.
		 */
		public Object getCellEditorValue() 
        {        	
			int row = dataTable.getEditingRow();
			XVirtualDev sourceTape = (XVirtualDev)m_sourceTapeVec.elementAt(row);
			
			if(m_chkbox.isSelected())
			{								
				m_nSelected++;
			}
			else
			{
				m_nSelected--;
			}
			
			setButtonStatus();				
        	return new Boolean(m_chkbox.isSelected());
        }	
	}
	
    class SelectionEditorListener implements CellEditorListener 
    {	    	
        public void editingStopped(ChangeEvent e) 
        {        	        	
        	
        }

        public void editingCanceled(ChangeEvent e) 
        {
        	
        }
    } 
    
    private void setButtonStatus()
    {
    	// Example: with 3 selectable rows and 3 checked, Select All is disabled and Deselect All
    	// is enabled; with 0 checked, it is the other way round.
    	btnSelectAll.setEnabled(m_nSelected < m_allSelectable);
    	btnDeSelectAll.setEnabled(m_nSelected > 0);			    	
    }
		
	/**
	 * Builds one row per vault tape, in the order of m_sourceTapeVec: a checkbox, a display name
	 * and a media type. It returns null when the node has no SAN bridge.
	 */
	public Vector getDataTable() 
	{
		int i = 0;
		Vector tableList = new Vector();
		Vector row = null;
		XVirtualDev xvt = null;
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
		
		if(guisb == null)
		{
			return null;
		}
				
		
		for(i = 0;i < m_sourceTapeVec.size();i++)
		{
			xvt = (XVirtualDev)m_sourceTapeVec.elementAt(i);
			
			//skip over tapes that are under shredding
    		if(xvt.getShreddingStatus() == 2)
    		{
    			continue;
    		}
    		
    		m_allSelectable++;

			row = new Vector();
			// Rows start checked, so m_nSelected grows along with m_allSelectable.
			row.add(new Boolean(true));
			m_nSelected++;
			
			String barCode = xvt.getTapeBarcode();
			if(barCode!= null && barCode.length() > 0)
			{
				// A tape named VT1 with barcode B01 is shown as "VT1 [B01]"; with no barcode, only
				// the name is shown.
				row.add(xvt.getName() + " [" + barCode + "]");
			}
			else
			{					
				row.add(xvt.getName());
			}
			
			XTapeProperties xtp = xvt.getTapeProperties();
			
			if(xtp != null)
			{
				row.add(Util.getMediaTypeDisplayStr(xtp.getMediaType()));
			}
			else
			{					
				// Tapes without tape properties are shown with the unknown text instead of a media
				// type.
				row.add(XmlNodeStr.Unknown_text);
			}
			
			tableList.add(row);
		}
		
		return tableList;
	}
	
	/**
	 * Maps a table row back to its tape id by counting only the tapes that got a row. For tapes [A
	 * status 0, B status 2, C status 0], row 1 skips B and returns C's id. It returns 0 if no tape
	 * matches the row.
	 */
	private int getTapeId(int row)
	{
		int id = 0;
		int n = -1;
		
		for(int i = 0;i < m_sourceTapeVec.size();i++)
		{
			XVirtualDev xvt = (XVirtualDev)m_sourceTapeVec.elementAt(i);
			//tapes under shredding have no table row
			if(xvt.getShreddingStatus() != 2 && ++n == row)
			{
				id = xvt.getID();
				break;
			}
		}
					
		return id;
	}
	
	/******************************* Overridable methods of the ActionPanel **********************************/
	
	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return MNtapeMoveWizardStr.lblHeadingGetVirtualTapes_text;
	}
	
	public String getSubHeading()
	{
		return "";
	}
	
	public String getIconName()
	{
		return "GetReplicationServer.gif";
		
	}
	
	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
	
	public String getName()
	{
		return "MNtapemoveSelVirtualDevPanel";
	}
	
	public String goBack()
	{
		return "MNtapeMoveWelcomePanel";
	}	
	public String goNext()
	{
		m_sourceTapeIdVec = new Vector();
		
		int nRows = dataTable.getRowCount();
		
		for(int i = 0;i < nRows;i++)
		{
			Boolean bSelected = ((Boolean)dataTable.getValueAt(i, dataTable.getColumnIndex("*")));
			
			// The Boolean is unboxed here, so every row must hold a non-null value in column "*".
			if(bSelected)
			{
				int tapeId = getTapeId(i);
				m_sourceTapeIdVec.add(new Integer(tapeId));
			}
		}
		
		// With nothing checked, the user sees an error and null is returned.
		if(m_sourceTapeIdVec.size() <= 0)
		{
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
					MNtapeMoveWizardStr.NoSourceTapeSel_text, 
					m_controller.getWizardDialog().getTitle(), 
					JOptionPane.ERROR_MESSAGE);
			return null;
		}
		
		// A false return from the data source ends the step with null and no message.
		if(m_dataSource.setSelectedBVTapes(m_sourceTapeIdVec))
		{
			if(m_dataSource.isForceOwnerBack())
			{
				//connect back to the original owner of the tapes
				int ret = m_dataSource.setSelectedSANBridge(m_dataSource.getOriginalOwner(), m_controller.getWizardDialog());
				
				if(ret != 0){	
					//error occurred...need to stop
					String errMsg = "";
					errMsg = m_dataSource.getLastErrorMessage();
					// The dialog is shown only if the data source has a non-empty error text; null
					// is returned either way.
					if(errMsg.length() > 0)
					{
						JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
								errMsg, 
								m_controller.getWizardDialog().getTitle(), 
								JOptionPane.ERROR_MESSAGE);
					}
					return null;
				}
				
				// After reconnecting to the original owner, the default target server IP is set,
				// and the target-server page is skipped.
				m_dataSource.setServerIP(m_dataSource.getDefaultTargetServerIP(), m_controller.getWizardDialog());
				return "MNtapemoveSelTapeLocationPanel";
				
			}
			else
			{
				//let the user select the target server
				return "MNSelTargetServerPanel";
			}
		}
		else
		{			
			return null;
		}		
	}	
}
