/*
 * Lets the user pick one physical tape library as the first selection step of the sync tapes
 * wizard. The constructor lays out a title, a single-column table and a hint. init fetches the
 * shared SyncTapesDataSource from the controller, and refreshData fills the table from it once,
 * preselecting the first row. On Next the selection is checked and then handed to the data source,
 * and the wizard moves to tape selection only if both succeed; Back returns to the welcome panel.
 */
package com.rennonix.ipsan.console.wizard.synctapes;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Wizard panel for selecting physical tape library
 *
 */
public class SelPhysicalTapeLibPanel 
	extends ActionPanel {
	
	/**
	 * Pixel inset used as the left margin of every component, and the right margin of the table,
	 * so they line up.
	 */
	final int DATAENTRY_WIDTH = 30;
	final int DATAENTRY_HEIGHT = 20;
	
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	
	int m_destinationType = 3;
	
	//Source table of physical libraries
	DataTableColumns tablePLibsColumns = null;
	DataTableInfo tablePLibsInfo = null;
	DataTable tablePLibs = null; 
	JScrollPane spanePLibs = null;

	/**
	 * Rows loaded from the data source; once non-null, refreshData skips reloading so the user's
	 * selection survives going back and forth.
	 */
	Vector m_vecPLibs = null;
	
	SyncTapesDataSource m_dataSource = null;
	
	public SelPhysicalTapeLibPanel() {
		
		setPanelDefault();
		
		int row = 0;
		
		lblSubTitle.setText( SyncTapesWizardStr.lblSyncTapesSelPLib_text );
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		add(lblSubTitle, new GridBagConstraints(0,
				row++,
				18,
				1,
				1.0D,
				0.0D,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(8,DATAENTRY_WIDTH,0,0),
				0,
				0));
		
		// create the table of physical libraries
		this.tablePLibsColumns = new DataTableColumns();
		tablePLibsColumns.addColumn( SyncTapesWizardStr.lblSyncTapesTablePLib_text,String.class, 0, 
				120, 120 );
		
		this.tablePLibsInfo = new DataTableInfo( new Dimension(512, 118 ), 
				1, 
				1, 
				tablePLibsColumns,
				0 );
		this.tablePLibs = new DataTable(tablePLibsInfo);
		tablePLibs.setBorder(bevelBorderLowered);
		
		spanePLibs = new JScrollPane(tablePLibs);
		// A width of 0 is GridBagConstraints.RELATIVE, so the table spans up to the next-to-last
		// column. Weights of 1.0 both ways let it take all spare space.
		add(spanePLibs, new GridBagConstraints(0,
				row++,
				0,
				1,
				1.0D,
				1.0D,
				GridBagConstraints.WEST,
				GridBagConstraints.BOTH,
				new Insets(10,DATAENTRY_WIDTH,0,DATAENTRY_WIDTH),
				0,
				0)); 
		
		lblClickNext.setText( WizardBaseStr.lblClickNext_text );
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
		add(lblClickNext, new GridBagConstraints(0,
				row++,
				1,
				1,
				1.0D,
				0.0D,
				GridBagConstraints.SOUTHWEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(5,DATAENTRY_WIDTH,3,0),
				0,
				8));
	}
	
	public boolean hasHeader() {
		return true;
	}
	
	public String getHeading() {
		return( SyncTapesWizardStr.lblHeadingSyncTapesSelPLib_text );
	}

	public String getSubHeading() {
		return( "" );
	}
	
	public String getIconName() {
		return( "SelSANResMethod.gif" );
	}	

	@Override
	public void init( WizardController theController ) {
		super.init(theController);
		
		m_dataSource = (SyncTapesDataSource) m_controller.getDataSource();
	}
	
	@Override
	public void refreshData( boolean goBack ) {
		super.refreshData(goBack);
		
		lblSubTitle.setIcon(Gallery.getImageIcon( "tree_physical_tape_library_18.gif" ) );
		
		/*
		 * If we already have data here don't load it again, so the selection is 
		 * kept even if we go back and forth to not recalc the table
		 */
		if( m_vecPLibs != null ) return;
		
		
		m_vecPLibs = m_dataSource.getPhysicalLibs();
		// A null result leaves m_vecPLibs null, so the next refresh asks the data source again; an
		// empty list is kept and never reloaded.
		if( m_vecPLibs != null ) {
			tablePLibs.initDataTable( m_vecPLibs );
			// Preselecting row 0 lets Next work without a click whenever at least one library
			// exists.
			if( tablePLibs.getRowCount() > 0 )
				this.tablePLibs.setRowSelectionInterval( 0,0 );
		}
		
		// Reached only on a refresh that fetched data. With a null or empty result the table has
		// no rows, so Next is disabled and the no-library error is shown.
		enableNext( true );
	}
	
	public String getName() {
		return( "SelPhysicalTapeLibPanel" );
	}
	
	public String goBack() {
		return( "SyncTapesWelcomePanel" );
	}
	
	public String goNext() {
		// Validation runs first, so an empty table or a selected row of -1 is rejected before the
		// row index reaches the data source.
		if( !validatePLibSelection() ) return( null );
		if( !updateSelectedPLib() ) return( null );
					
		return( "SelPhysicalTapesPanel" );
	}
	
	public String getText4Back() {
		return( WizardBaseStr.btnBack_text );
	}	
	
	public String getText4Next() {
		return( WizardBaseStr.btnNext_text );
	}	

	public String getText4Final() {
		return( WizardBaseStr.btnCancel_text );
	}
	
	// Passes the selected library row to the data source
	public boolean updateSelectedPLib() {
		// A false result from the data source makes goNext return null and stay on this panel.
		return m_dataSource.setSelectedPLib( m_controller.getWizardDialog(), tablePLibs.getSelectedRow() );
	}
	
	public boolean validatePLibSelection() {
		if( this.tablePLibs.getRowCount() == 0 ||
				this.tablePLibs.getSelectedRow() < 0) {
			
			JOptionPane.showMessageDialog( m_controller.getWizardDialog(),
					SyncTapesWizardStr.warningSyncTapesSelPLib_text,
					CommonWizardStr.IPStorConsoleTitle,
					JOptionPane.ERROR_MESSAGE);
			return( false );
		}
		
		return( true );
	}
	
	void enableNext( boolean displayError ) {
		// Next is enabled exactly when the table has rows; displayError only decides whether the
		// empty case also pops up an error dialog.
		m_controller.getWizardDialog().enableNext( tablePLibs.getRowCount() > 0 );
		
		if( tablePLibs.getRowCount() <= 0 && displayError ) {
			JOptionPane.showMessageDialog( m_controller.getWizardDialog(),
					SyncTapesWizardStr.warningSyncTapesNoPLib_text,
					CommonWizardStr.IPStorConsoleTitle,
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
