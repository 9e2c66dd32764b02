/*
 * Wizard page that lets the user opt in to an equivalent library and pick one row from a table of
 * matched physical libraries. The constructor builds the widgets, and init fetches the shared
 * VirtualLibraryDataSource from the controller. refreshData fills the table from that data source
 * the first time the page is shown. Next validates before it moves on; both Next and Back then
 * write the checkbox state and the selected row back to the same data source.
 */
package com.rennonix.ipsan.console.wizard.createlibrary;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalLibraryColumns;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class EquivalentLibOptionPanel extends ActionPanel
{
	/**
	 * Null until init runs; initPanel runs earlier, in the constructor, so nothing built there may
	 * read it.
	 */
	private VirtualLibraryDataSource m_dataSource = null;
	
	/**
	 * Stays null until refreshData gets a non-null list, so the table is filled only once per
	 * panel; coming back to the page keeps the earlier rows.
	 */
	private Vector libraryVector = null; 
	
	private JLabel lblSubTitle = new JLabel();	
	private JCheckBox cbEnableEquivalentOption = new JCheckBox(CommonWizardStr.cbEquivalentLibCreation_text);

	PhysicalLibraryColumns physicalLibraryColumns= null;
	DataTableInfo libraryDataTableInfo = null;
	DataTable libraryDataTable = null;
	DefaultTableCellRenderer defaultTableCellRender = null;
	
	public EquivalentLibOptionPanel()
	{
		super();
		setPanelDefault();
		initPanel();
	}

	public boolean hasHeader()
	{
		return true;
	}
	
	public String getHeading()
	{
		return CommonWizardStr.lblEquivalentLibCreation_text;
	}
	
	public String getSubHeading()
	{
		return "";
	}
	
	public String getName()
	{
		return "EquivalentLibOptionPanel";
	}
	
	public void init( WizardController controller )
	{
		super.init(controller);
		
		m_dataSource = (VirtualLibraryDataSource)m_controller.getDataSource();
	}

	public String goBack()
	{
		updateDataSource();
		
		return "AddLibraryWelcomePanel";
	}

	public String goNext()
	{
		if(validateDataSource())
		{
			updateDataSource();
			return "InputLibNameAndTypePanel";
		} 
		// Returns null rather than a panel name when validation fails, and in that case the data
		// source is not updated.
		return null;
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
	
	private void initPanel() 
	{
		int row=0;
		int col=0;
		
		lblSubTitle.setText(CommonWizardStr.subTitleEquivalentLibCreation_text);
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		// Each add uses row++, so the label, checkbox and table land on rows 0, 1 and 2, and the
		// spacer goes on row 3.
		add(lblSubTitle, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));

        cbEnableEquivalentOption.setForeground(getInfoColor());	
        cbEnableEquivalentOption.setFont(getInfoFont());	
        add(cbEnableEquivalentOption, new GridBagConstraints(col, row++, 2, 1, 0.0, 0.0,
						GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(6, 30, 4, 4), 0, 0));
        cbEnableEquivalentOption.setSelected(false);  
        // The listener reads libraryDataTable, which is assigned further down, only when the user
        // clicks. Ticking enables the table and selects row 0 if there are rows; unticking
        // disables the table and clears the selected row.
        cbEnableEquivalentOption.addActionListener(new ActionListener()
    			{
					public void actionPerformed(ActionEvent e) 
					{
						libraryDataTable.setEnabled(cbEnableEquivalentOption.isSelected());

						if( !cbEnableEquivalentOption.isSelected() )
						{
							int selected = libraryDataTable.getSelectedRow();
							if( selected >= 0 )
								libraryDataTable.removeRowSelectionInterval(selected,selected);
						}
						else
						{
							if( libraryDataTable.getRowCount() > 0 )
							{
								libraryDataTable.setRowSelectionInterval(0,0);
							}
						}
					}
    			});
        
        physicalLibraryColumns = new PhysicalLibraryColumns();
        physicalLibraryColumns.setVisibleColumns(3);
        libraryDataTableInfo= new DataTableInfo(
    		new Dimension(512,118), 4, 1, physicalLibraryColumns, 0);
        libraryDataTable = new DataTable( libraryDataTableInfo );
        libraryDataTable.setBorder(bevelBorderLowered);
        libraryDataTable.setEnabled(cbEnableEquivalentOption.isSelected());
		JScrollPane scrollPaneAvailType = new JScrollPane(libraryDataTable);	

		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the table spans the rest of the row
		// and, with both weights at 1.0, takes all spare space.
		add(scrollPaneAvailType, new GridBagConstraints(0,row++, 0, 1, 1.0, 1.0, 
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 30, 0, 30), 0, 0));
        libraryDataTable.setRowHeight(21);
        ListSelectionModel selectionModel = libraryDataTable.getSelectionModel();;
	    selectionModel.addListSelectionListener(new LibraryTypeSelectionListener());
        
		Util.addSpaces(this,row,2,1);            
		revalidate();
		setVisible(true);       
    }

	/**
	 * Blocks Next with an error dialog only when the box is ticked and no row is selected; an
	 * unticked box always passes.
	 */
	private boolean validateDataSource()
	{
		if( cbEnableEquivalentOption.isSelected() )
		{
			if( libraryDataTable.getSelectedRow() <0 )
			{
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
							CommonWizardStr.warningSelectDrive4Equivalent, 
							CommonWizardStr.DialogTitleName, 
							JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}

	/**
	 * goBack also calls this without validating, so with the box ticked and nothing selected the
	 * stored index is -1. When the box is unticked, any index stored earlier is left as it was.
	 */
	public void updateDataSource()
	{
        m_dataSource.setEquivalentOptionEnabled(cbEnableEquivalentOption.isSelected());
        if( cbEnableEquivalentOption.isSelected() )
        {
		    int index = libraryDataTable.getSelectedRow();
		    m_dataSource.setMatchedVLibDriveIndices(index);
        }
	}
	
    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);
        
       if( libraryVector==null )
        {
			libraryVector = m_dataSource.getMatchedPhysicalLibraries();
        	if (libraryVector!=null)
        	{
        		//set inital data model for libraryDataTable
        		libraryDataTable.initDataTable( libraryVector );

        		int nRow=0;
        		// A negative stored row falls back to the first row, e.g. -1 becomes 0.
        		nRow = m_dataSource.getSelectedLibTypeRow();
        		nRow = nRow>=0 ? nRow :0;
        		libraryDataTable.setRowSelectionInterval(nRow,nRow);
            }
        }

        
		// With no rows there is nothing to choose, so Next is turned off; this check runs on every
		// refresh, not only the first.
		if(libraryDataTable.getRowCount()<=0)
		{
			m_controller.getWizardDialog().enableNext(false);
		}
    }
	
	class LibraryTypeSelectionListener implements ListSelectionListener
	{
		/**
		 * Does nothing; validateDataSource and updateDataSource read the selected row straight
		 * from the table.
		 */
		public void valueChanged(ListSelectionEvent e)
		{
		}
	}

}
