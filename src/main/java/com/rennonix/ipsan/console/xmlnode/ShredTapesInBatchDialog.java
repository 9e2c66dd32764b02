package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSVidsWrap;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.LoadVTapesTaskProcessor;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.wizard.createres.BatchProcessStatusDialog;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.rpc.TLEGetJobInfoRes;
import com.rennonix.ipsan.rpc.TLEGetVTapesInfo5Args;
import com.rennonix.ipsan.rpc.TLEGetVTapesInfo5Res;
import com.rennonix.ipsan.rpc.TLEJobInfo;
import com.rennonix.ipsan.rpc.TLEShredVTapesArgs;
import com.rennonix.ipsan.rpc.TLEShredVTapesRes;
import com.rennonix.ipsan.rpc.TLEVTapeInfo5;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.rpc.RPCException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * This is the dialog that is displayed when the user selects multiple tapes
 * and then selects tape shredding
 * @see FSJDialog
 */
public class ShredTapesInBatchDialog extends FSJDialog {

	
	public static final int	DEFAULT_WIDTH 		= 550;
	public static final int DEFAULT_HEIGHT 		= 400;
	
	static final int		SMALL_ICON_WIDTH	= 8;
	static final int		SMALL_ICON_HEIGHT	= 8;

	
	// JTable Dealing with the Status Column
	public static final int	STATUS_SHREDDABLE		= 0;
	/**
	 * These are the two values getShredStatus returns. They are not stored in the table, which
	 * keeps only the status text.
	 */
	public static final int STATUS_NOT_SHREDDABLE 	= 1;

	/** Maximum number of tapes that may be shredding at the same time */
	public static final int MAX_SHREDDING_TAPES		= 32;


	  /** Lowered bevel border used by component */
	  BevelBorder		m_bevelBorderLowered	= new BevelBorder(BevelBorder.LOWERED);

	  /** Lowered etched border used by tables */
	  EtchedBorder		m_etchedBorderLowered	= new EtchedBorder(EtchedBorder.LOWERED);

	  /** Parent of this dialog, to which focus needs to be returned when the dialog is gone */
	  Frame				m_parentFrame				= null;

	  
	/** Buttons displayed in the dialog    */
	JButton				m_btnShred	= new JButton(XmlNodeStr.Button_Shred_text);
	JButton				m_btnCancel	= new JButton(XmlNodeStr.cancel_text);
	JButton				m_btnSelectAll = new JButton(XmlNodeStr.Select_All_text);
	JButton				m_btnDeSelectAll = new JButton(XmlNodeStr.Deselect_All_text);

	/** JTable Part     */	
	FSJScrollPane			m_tableScrollPane	= null;

	/** JPanels        */	
	JPanel					m_titlePanel		= null;
	JPanel					m_buttonPanel		= new JPanel();
	JPanel					m_tablePanel		= new JPanel();
	JPanel					m_optPanel			= new JPanel();
	JLabel					m_lblNormalLegend	= new JLabel();
	JLabel					m_lblErrorLegend	= new JLabel();
	JCheckBox				m_chkShowAll		= new JCheckBox(XmlNodeStr.ShowAllTapes_text);

	/** Variables used to remember the current selection background. */
	Color					m_selectionBk_hasFocus		= null;
	Color					m_selectionBk_hasNoFocus	= null;
	
	/** Combo box to choose to delete tape after shred   */
	JComboBox                m_optionComboBox1        = null;
	JComboBox                m_optionComboBox2        = null;
	OptionCellEditor  		 m_optionCellEditor;
	OptionCellRenderer       m_optionCellRenderer;
    SelectionCellEditor		m_cellEditorSelection = null;
	DataTable.SelectionCellRenderer 	m_cellRendererSelection = null;
	MultiSelectionCheckBox	m_chkboxSelection = null;

	/** RPC used to get information */
	TLEJobInfo[]                 m_jobInfo;	
	TLEVTapeInfo5[]				m_vTapeInfo;
	TLEShredVTapesRes           m_res;
	
	
	
	/** The combo box used to select Delete Tape after shred */
	Vector                  m_optionComboVector;
	/** The list of tapes */
	Vector                  m_tapeList;
	/** The virtual tapes that are in the vault */
	Vector                  m_tapesInVault;
  
	/** Used to determine if an error occurred during initial information gathering */
	boolean					m_errorOccured = false;
	
	/** Used to remember how many have been selected */
	int						m_nSelected = 0;

	/** Datatable used as the wrapper component to the JTable running stuff */
	DataTable				m_dataTable = null;
	
	/** Keeps a reference to the virtual vault the tapes come from */
	GuiVirtualVault			m_guivv;
	GuiSANBridge            m_guisb;
	SANHost                 m_sanHost;

	/**
	  * The access package the class uses to find information about traits the GUI should have,
	  * such as the border colour to use for dialogs.
	  */
	AccessibilityPackage m_accPkg		= ((ConsoleFrame)Global.frame).getAccessibilityPackage();


  /**
   * Constructor used to create the dialog 
   * @param		a_frame				The frame creating the dialog
   * a_title				The dialog Title
   */
  public ShredTapesInBatchDialog (Frame a_frame, String a_title, GuiVirtualVault a_guivv) {
	super(a_frame, a_title);

	m_parentFrame = a_frame;
	m_guivv = a_guivv;
	m_guisb = GuiUtil.getGuiSANBridge(m_guivv);
	m_sanHost=m_guisb.getHost();

	// Only tapes that are in the virtual vault and can be located are offered. This list is the
	// base for every table row, for the VID query and for the shredding count.
	Vector source = m_guivv.xvts.getVirtualTapes();
	m_tapesInVault = new Vector();
	for (int i=0; i<source.size(); i++) {
	     XVirtualDev tape = (XVirtualDev)source.elementAt(i);
	     boolean located = tape.canTapeBeLocated();
	     if (tape.isInVirtualVault() && located) { 
	         m_tapesInVault.add(tape); 
	     }
	} 

	// Get the TLE Job Information
	if (getTLEJobInfo() != 0) {

		// If either lookup fails, initDialog is never run and the dialog has no content. Callers
		// check hasErrorOccured before showing it.
		m_errorOccured = true;
		return;
	}
	
	// Get the Virtual Tape Information
	if (getTLEVTapesInfo() != 0) {

		m_errorOccured = true;
		return;
	}

	
	// Initialize the dialog
	initDialog();
	
  }

  
  /**
   * Constructor used to create the dialog 
   * @param		a_frame				The frame creating the dialog
   * a_title				The dialog Title
   */
  public ShredTapesInBatchDialog (Frame a_frame, String a_title, GuiVirtualVault a_guivv, int [] tapeVIDs) {
	super(a_frame, a_title);

	m_parentFrame = a_frame;
	m_guivv = a_guivv;
	m_guisb = GuiUtil.getGuiSANBridge(m_guivv);
	m_sanHost=m_guisb.getHost();

	loadTapesInVault(tapeVIDs);

	// Get the TLE Job Information
	if (getTLEJobInfo() != 0) {

		m_errorOccured = true;
		return;
	}
	
	// Get the Virtual Tape Information
	if (getTLEVTapesInfo() != 0) {

		m_errorOccured = true;
		return;
	}

	
	// Initialize the dialog
	initDialog();
	
  }

  /**
   * Method which creates the dialog 
   */
  public void initDialog () {


	// Create the Title Panel
	createTitlePanel();
	
	// Create the options panel
	createOptPanel();
	
	// Create the table
	createTablePanel();
	
	// Create the button panel
	createButtonPanel();

	// Add the panels to the dialog
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(m_titlePanel, BorderLayout.NORTH);
	getContentPane().add(m_tablePanel, BorderLayout.CENTER);
	getContentPane().add(m_buttonPanel, BorderLayout.SOUTH);
	
	//If we are showing none of the tapes, disable the shred button
	m_btnShred.setEnabled(m_nSelected > 0);
	setButtonStatus();
	
	// ActionListener for the shredButton
	m_btnShred.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if (shredTapes() == true) {
					// The dialog closes only when shredTapes returns true. Refusing the limit or
					// cancelling the confirmation leaves it open.
					setVisible(false);
					dispose();
				}
			}
		});

	// ActionListener for the cancelButton
	m_btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					setVisible(false);
					dispose();
					}
				});

	// Action listener for the Select all button.  It selects only the tapes displayed.
	m_btnSelectAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The count is rebuilt from zero so that pressing Select All again does not
					// count the same rows twice. Only selectable rows are checked and counted.
					m_nSelected = 0;
					int	count = m_dataTable.getRowCount();
					for (int i=0; i<count; i++) {
						if (m_chkboxSelection.isSelectable(i)) {
							m_nSelected++;
							m_dataTable.setValueAt(Boolean.TRUE, i, m_dataTable.getColumnIndex("*"));
						}
					}
					m_btnShred.setEnabled(m_nSelected>0);
					setButtonStatus();
				}
			});

	// Action listener for the De-Select all button.  It deselects only the tapes displayed.
	m_btnDeSelectAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int	count = m_dataTable.getRowCount();
					for (int i=0; i<count; i++) {
						if (m_chkboxSelection.isSelectable(i)) {						
							m_dataTable.setValueAt(Boolean.FALSE, i, m_dataTable.getColumnIndex("*"));
						}
					}		

					// Every selectable row is now unchecked, and non-selectable rows can hold no
					// selection, so the count is zero.
					m_nSelected=0;
					m_btnShred.setEnabled(m_nSelected > 0);
					setButtonStatus();
				}
			});

	// Action Listener for the Show All Tapes Check Box
	m_chkShowAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					if (m_chkShowAll.isSelected()) {
						
						// Reset the data table with all the tapes
						m_dataTable.initDataTable(getAllTapeListVector());
						// The rebuilt table has no checked rows, so the count is reset to match.
						// The next line then disables Shred.
						m_nSelected = 0;
					}
					else {
						
						// Reset the data table with only shreddable tapes
						m_dataTable.initDataTable(getTapeListVector());
						m_nSelected = 0;
					}
					m_btnShred.setEnabled(m_nSelected>0);
					setButtonStatus();
				}
			});


	
	// The dialog is modal, so the caller is blocked until the user closes it with Shred or Cancel.
	setModal(true);
	setSize(DEFAULT_WIDTH,DEFAULT_HEIGHT);
	setResizable(false);
	}
  
  
	/**
	  * Create the title panel. 
	  * AccessibleName, accessibleDescription, and the background color applied to the
	  * panel are determined by the access package.
	  */
	public void createTitlePanel () {

		// Create the title as a JPanel
  		m_titlePanel = new JPanel() {

				public Insets getInsets () {
					return	new Insets(10, 5, 10, 5);
				}
		};
		JLabel title = new JLabel((XmlNodeStr.ShredTapesInBatchDialog_header));

		title.setIcon(Gallery.getImageIcon("tree_virtual_tape.gif"));
		m_titlePanel.setLayout(new BorderLayout());
		m_titlePanel.setOpaque(true);
  		m_titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		m_titlePanel.setBorder(BorderFactory.createEtchedBorder());
		m_titlePanel.add(title);
	}
  

  /**
	* Create a panel with a right flow layout containing the shred and cancel buttons
	*/
	public void createButtonPanel () {
		m_buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		m_buttonPanel.add(m_btnShred);
		m_buttonPanel.add(m_btnCancel);
	}

  
  /**
	* Create the panel holding the tape table and the options panel
	*/
	public void createTablePanel () {

		// Create the table in here
		int row = 0;

		// Create the data table
		createDataTable();

		// Lay out the form to hold the table in here
		m_tablePanel.setLayout(new GridBagLayout());

		// Setup the table panel	
		m_tableScrollPane.setBorder(m_etchedBorderLowered);	// Use etched lowered border for table
		m_tablePanel.add(m_tableScrollPane, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 10, 0, 10), 0, 0));
		m_tablePanel.add(m_optPanel, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 10, 10, 10), 0, 0));
	}



  /**
	  * Create the optional panel
	  */
  public void createOptPanel() {

	//use a GridBagLayout.
	m_optPanel.setLayout(new GridBagLayout());

	// Place the buttons.
	m_optPanel.add(m_btnSelectAll, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	m_optPanel.add(m_btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
	m_optPanel.add(m_lblNormalLegend, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
	m_optPanel.add(m_lblErrorLegend, new GridBagConstraints(0, 3, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
	m_optPanel.add(m_chkShowAll, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

	m_lblNormalLegend.setIcon(Util.createIcon(m_parentFrame, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getNormalColor(), getBackground()));
	m_lblNormalLegend.setText(XmlNodeStr.ShredTapesInBatchDialog_normalLegend);
	m_lblNormalLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
	m_lblErrorLegend.setIcon(Util.createIcon(m_parentFrame, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getErrorColor(), getBackground()));
	m_lblErrorLegend.setText(XmlNodeStr.ShredTapesInBatchDialog_errorLegend);
	m_lblErrorLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
  }




	  /**
		* Create the data table listing the tapes.
		*/
	public void createDataTable () {

	    DataTableColumns dataColumn = new DataTableColumns();
		DataTableInfo tableInfo4Devices;	

		// Add the five required columns to the table
		dataColumn.addColumn("*", Boolean.class, 2, 15, 15);
		dataColumn.addColumn(XmlNodeStr.DeleteDriveTableNameCol, String.class, 0, 200, 200); 
		dataColumn.addColumn(XmlNodeStr.VirtualTapeBarcode_text, String.class, 0, 75, 75); 
		dataColumn.addColumn(XmlNodeStr.DeleteDriveTableOptionCol, String.class, 1, 100, 100);
		dataColumn.addColumn(XmlNodeStr.DeleteDriveTableStatusCol, String.class, 0, 150, 150);

	    // Now create the table info for the data table
		tableInfo4Devices = new DataTableInfo(new Dimension(512, 118), 4, 1, dataColumn, 0);

		//	make table
		m_dataTable = new DataTable(tableInfo4Devices);
		m_dataTable.setIsManagingFocus(false);	// Don't allow the table the set focus to the next component on <TAB> key
		m_dataTable.setBorder(m_bevelBorderLowered);

		//	But it in a scroll pane
		m_tableScrollPane = new FSJScrollPane(m_dataTable);


		// Override the system selection background colors to match the accessibility package.
		m_selectionBk_hasFocus		= m_dataTable.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		m_selectionBk_hasNoFocus	= m_dataTable.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);


		//	give the selection column a checkbox editor and cell renderer since only a checkbox should be accepted as input.
		m_chkboxSelection = new MultiSelectionCheckBox(m_dataTable, m_dataTable.getColumnIndex("*")) {
									public boolean isSelectable (int a_row)
									{
											// Selectability comes from the status text in the row,
											// so a row is checkable exactly when getShredStatus
											// calls its status shreddable.
											String status = (String)m_dataTable.getValueAt(a_row, m_dataTable.getColumnIndex(XmlNodeStr.DeleteDriveTableStatusCol));
											if (getShredStatus(status) == STATUS_NOT_SHREDDABLE) {
												return false;
											}
											return true;
									}
									protected void doAfterSelection ()
									{
										// Non-selectable rows that ended up checked after a
										// multi-selection are unchecked here. Each one found
										// lowers m_nSelected, so the count keeps matching the
										// checked, shreddable rows.
										for (int row=0; row<m_dataTable.getRowCount(); row++) {
											if (isSelectable(row) != true) {
												Boolean selected = (Boolean) m_dataTable.getValueAt(row,
																									m_dataTable.getColumnIndex("*"));
												if (selected.equals(Boolean.TRUE)) {
													m_dataTable.setValueAt(Boolean.FALSE, row, m_dataTable.getColumnIndex("*"));							
													m_nSelected--;
												}
											}
										}
										m_btnShred.setEnabled(m_nSelected>0);
										setButtonStatus();

									}

		 };
		m_cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		m_dataTable.setColumnCellEditor(m_dataTable.getColumnIndex("*"), m_cellEditorSelection);
		m_chkboxSelection.addMultiSelectionListener();
		m_cellRendererSelection = m_dataTable.createSelectionCellRenderer(new JCheckBox());
		m_dataTable.setColumnRenderer(m_dataTable.getColumnIndex("*"), m_cellRendererSelection);
		m_cellEditorSelection.setClickCountToStart(1);

		
		// Fix the width of the selection column and set the selection colors
		TableColumnModel tcm		= m_dataTable.getColumnModel();
		// Minimum and maximum are set to the same value, which pins the width of the check box
		// column.
		tcm.getColumn(m_dataTable.getColumnIndex("*")).setMinWidth(15+3);
		tcm.getColumn(m_dataTable.getColumnIndex("*")).setMaxWidth(15+3);
		m_dataTable.setSelectionForeground(m_dataTable.getForeground());
		m_dataTable.setSelectionBackground(m_dataTable.getBackground());
		m_cellRendererSelection.setSelectionBackgrounds(m_selectionBk_hasFocus, m_selectionBk_hasNoFocus);			



		// Give the name column a special renderer!
		NameCellRenderer nameCellRenderer = new NameCellRenderer();
		tcm.getColumn(m_dataTable.getColumnIndex(XmlNodeStr.DeleteDriveTableNameCol)).setCellRenderer(nameCellRenderer);

		m_optionComboBox1 = new JComboBox();
		m_optionComboBox2 = new JComboBox();
		m_optionCellEditor = new OptionCellEditor(m_optionComboBox1);
		m_dataTable.setColumnCellEditor(m_dataTable.getColumnIndex(XmlNodeStr.DeleteDriveTableOptionCol), m_optionCellEditor);
		m_optionCellRenderer = new ShredTapesInBatchDialog.OptionCellRenderer(m_optionComboBox2);
		m_dataTable.setColumnRenderer(m_dataTable.getColumnIndex(XmlNodeStr.DeleteDriveTableOptionCol), m_optionCellRenderer);
		
		// Give the status column a special renderer
		StatusCellRenderer statusCellRenderer = new StatusCellRenderer();
		tcm.getColumn(m_dataTable.getColumnIndex(XmlNodeStr.Status_text)).setCellRenderer(statusCellRenderer);
		
		// Initialize the DataTableInfo
		m_dataTable.initDataTable(getTapeListVector());
	}

  /**
   * Method which returns a vector of the shreddable tapes
   *
   * @param      None 
   * @return     Vector The list of shreddable tapes 
   */
   public Vector getTapeListVector() {
  
		Vector	row = null;
		String status = null;
		
		m_tapeList = new Vector();
		m_optionComboVector = new Vector();
                
		// m_tapeList was just replaced by an empty vector, so this block always runs and the list
		// is rebuilt from m_tapesInVault on every call. Every new row starts unchecked.
		if (m_tapeList.size() == 0) {

			for (int i=0; i<m_tapesInVault.size(); i++) {
				row	= new Vector();	// Items within a row
				XVirtualDev tape = (XVirtualDev)m_tapesInVault.elementAt(i);
				
				status = getTapeStatus(tape);
				if (getShredStatus(status) == STATUS_SHREDDABLE) {
					row.add(new Boolean(false));
					row.add(tape.getName());
					row.add(tape.getTapeBarcode());					
					JComboBox comboBox = new JComboBox();
					// Only a tape with the plain shreddable status gets the delete-after choice.
					// Any other status that still passes getShredStatus gets a single N/A entry,
					// so the option cell is never empty.
					if (status.equals(XmlNodeStr.ShredTapeStatus_Shreddable)) {
						row.add(XmlNodeStr.ShredTapeOption_None);
						comboBox.addItem(XmlNodeStr.ShredTapeOption_None);
						comboBox.addItem(XmlNodeStr.ShredTapeOption_DeleteAfter);
					}
					else {
						// Still add an option value to the row, so the field always has a value.
						row.add(XmlNodeStr.DeleteDriveOptionNA);                                                //Has value of N/A
						comboBox.addItem(XmlNodeStr.DeleteDriveOptionNA);
					}
					m_optionComboVector.add(comboBox);
					row.add(status);
					m_tapeList.add(row);
				}
			}
		}
		return m_tapeList;
	}


	  /**
	   * Method which returns a vector of all tapes (shreddable and non-shreddable)
	   *
	   * @param      None 
	   * @return     Vector The list of all tapes 
	   */
	   public Vector getAllTapeListVector() {
	  
			Vector	row = null;
			String status = null;
			
			m_tapeList = new Vector();
			m_optionComboVector = new Vector();
	                
			if (m_tapeList.size() == 0) {

				for (int i=0; i<m_tapesInVault.size(); i++) {
					row	= new Vector();	// Items within a row
					XVirtualDev tape = (XVirtualDev)m_tapesInVault.elementAt(i);
                                    
                    status = getTapeStatus(tape);

                    row.add(new Boolean(false));
                    row.add(tape.getName());
                    row.add(tape.getTapeBarcode());					
                    JComboBox comboBox = new JComboBox();
                    if (status.equals(XmlNodeStr.ShredTapeStatus_Shreddable)) {
						row.add(XmlNodeStr.ShredTapeOption_None);
						comboBox.addItem(XmlNodeStr.ShredTapeOption_None);
						comboBox.addItem(XmlNodeStr.ShredTapeOption_DeleteAfter);
                    }
                    else {
                    	// Still add an option value to the row, so the field always has a value.
                    	row.add(XmlNodeStr.DeleteDriveOptionNA);                                                //Has value of N/A
                    	comboBox.addItem(XmlNodeStr.DeleteDriveOptionNA);
                    }
                    m_optionComboVector.add(comboBox);
                    row.add(status);
                    m_tapeList.add(row);
				}
			}
			return m_tapeList;
		}


   
   /**
	* Method which returns the status of the tape, describing whether
	* and why it can or cannot be shredded.
	*
	* @param	XVirtualDev		The tape to check the status on
	* @return	String			A string describing the statut of the tape.
	*/
   private String getTapeStatus (XVirtualDev a_tape) {
	   
		// If it is incompleted say that it can't be shredded
	   if (a_tape.isIncomplete()) {
		   // The checks run in a fixed order and the first match decides the status. An incomplete
		   // tape that is also write protected is reported as not shreddable, and a tape already
		   // shredded wins over one that is write protected.
		   return XmlNodeStr.ShredTapeStatus_NotShreddable;
	   }
	   
	   // If the tape is already shredded, say that
	   if (a_tape.getShreddingStatus() == XmlConfigConst.TAPE_SHRED_STATUS_FINISHED) {
		   return XmlNodeStr.ShredTapeStatus_AlreadyShredded;
	   
	   }
	   
	   // If the tape is already shredding, say that			
	   if (a_tape.getShreddingStatus() == XmlConfigConst.TAPE_SHRED_STATUS_SHREDDING) {
		   return XmlNodeStr.ShredTapeStatus_AlreadyShredding;
	   }
	   
	   // If the tape is write protected then its not shreddable
	   if ((a_tape.getTapeProperties().getWriteProtected())) {
		   return XmlNodeStr.ShredTapeStatus_WriteProtected;
	   }

	   // If the tape is the destination of an import/export job
	   TLEJobInfo job = getJobInfo(a_tape);
	   // A tape that is the target of a job is not shreddable, whatever its other state.
	   if (job != null)
		   return XmlNodeStr.ShredTapeStatus_ImportExport;
			
	   // If the number of slices for the tape is 0, then it is not allocated
	   if (a_tape.getAllocationSizeMB64K() == 0) {
		   // An allocation size of 0 means the tape has no space allocated, so there is nothing to
		   // shred.
		   return XmlNodeStr.ShredTapeStatus_NotAllocated;
	   }
	   			
	   // If you make it here, return shreddable
	   return XmlNodeStr.ShredTapeStatus_Shreddable;
   }

   
   /**
    * Method which returns the status of the tape, either shreddable or not shreddable
    *
    * @param      String		The current status of the tape that is selected
    * @return     int			The shreddable status of the tape
    */
   private int getShredStatus (String a_status) {
       
       // A status counts as shreddable only if it contains none of the listed non-shreddable
       // texts. The test is substring matching with indexOf, so it also holds for a longer
       // description that embeds one of them. Every status getTapeStatus returns, other than
       // ShredTapeStatus_Shreddable, is in this list.
       if ((a_status.indexOf(XmlNodeStr.ShredTapeStatus_ImportExport) < 0) &&
    	   (a_status.indexOf(XmlNodeStr.ShredTapeStatus_AlreadyShredding) < 0) &&
    	   (a_status.indexOf(XmlNodeStr.ShredTapeStatus_AlreadyShredded) < 0) &&
    	   (a_status.indexOf(XmlNodeStr.ShredTapeStatus_AlreadyShreddedShredding) < 0) &&
    	   (a_status.indexOf(XmlNodeStr.ShredTapeStatus_NotShreddable) < 0) &&
    	   (a_status.indexOf(XmlNodeStr.ShredTapeStatus_WriteProtected) < 0) &&
    	   (a_status.indexOf(XmlNodeStr.ShredTapeStatus_NotAllocated) < 0)
       		) {
    	   
            return STATUS_SHREDDABLE;
       }
       else {
           return STATUS_NOT_SHREDDABLE;
       }
   }
   

   /**
    * Get the color for the status of the tape is shreddable
    *
    * @param      int		The row that is being acted upon
    * @return     Color	The color that text should be
    */
   private Color getStatusColor (int a_row) {

	   String description = (String)m_dataTable.getValueExAt(a_row, m_dataTable.getColumnIndex(XmlNodeStr.DeleteDriveTableStatusCol));
	   int status = getShredStatus(description);

	   if (status == STATUS_NOT_SHREDDABLE) {
		   return ColorTable.getErrorColor();
	   }
	   return ColorTable.getNormalColor();
   }

     
  /**
   * This method invokes the TaskProcessor for getting the TLE Job Information
   *
   * @param	None
   * @return	int				Success or Failure
   */
    public int getTLEJobInfo() {

 		// Invoke the RPC
 		Object[] object = new Object[0];
 		int ret = GuiUtil.invokeDefaultTaskProcessor(this, "getTLEJobInfoRPC", object, XmlNodeStr.ShredTapesInBatchDialog_title, XmlNodeStr.ShredLoadingTapeInfoTP_text);
 		if (ret != 0) {
 			new ErrorMessageDialog(XmlNodeStr.ShredTapesInBatchDialog_title, ret);
 		}
 		return ret;
     }  
    

  /**
   * Method which invokes the RPC for getting the TLE Job Information
   *
   * @param	None
   * @return	int				Success or Failure
   */
 public int getTLEJobInfoRPC ()
		throws RPCException, IOException
 {
	 TLEGetJobInfoRes res = null;
	 try {
		 res = m_sanHost.getRPCServer().SANConsoleRPCTLEGetJobInfo_1(m_sanHost.getHandle());
	 }
	 catch (Exception e) {
		 e.printStackTrace();
		 // An exception becomes -1, which the caller handles as a failure and shows in an error
		 // dialog.
		 return -1;
	 }

	 // m_jobInfo is set only on success. Otherwise it stays as it was, and getJobInfo treats null
	 // as no jobs at all.
	 if (res.msgCode == 0)      
		 m_jobInfo = res.job;
	 return res.msgCode;
 }        
    


  /**
   * This method invokes the TaskProcessor for getting the TLE Virtual Tape Information
   *
   * @param	None
   * @return	int				Success or Failure
   */
    public int getTLEVTapesInfo() {

    	// Get the number of tapes in the virtual vault that aren't offline
    	int	numTapes = 0;
		// Two passes using the same test: the first counts and the second fills, so vids is filled
		// exactly. For example, 5 tapes with 1 offline give a 4-element array.
		for (int i=0; i<m_tapesInVault.size(); i++) {
			XVirtualDev xvd = (XVirtualDev)m_tapesInVault.elementAt(i);

			if (!xvd.isOffline() && !xvd.isTapeCachingTape()) {
				numTapes++;
			}
		}
    	   
    	// List of the vids to query
    	int tapeIndex=0;
    	int[] vids = new int[numTapes];

		for (int i=0; i<m_tapesInVault.size(); i++) {

			XVirtualDev tape = (XVirtualDev)m_tapesInVault.elementAt(i);

	      	// Offline and tape caching tapes are left out of the query.
	      	if (!tape.isOffline() && !tape.isTapeCachingTape()) {
	    	  // vids follows the order of m_tapesInVault, minus the skipped tapes.
	    	  vids[tapeIndex] = tape.getID();     
	    	  tapeIndex++;
	      }
		}

		// Setup the TLEVTapesargs object
		TLEGetVTapesInfo5Args args = new TLEGetVTapesInfo5Args(m_sanHost.getHandle(), vids);
		
 		// Invoke the RPC
 		Object[] object = new Object[] {args};
 		int ret = GuiUtil.invokeDefaultTaskProcessor(this, "getTLEVTapesInfoRPC", object, XmlNodeStr.ShredTapesInBatchDialog_title, XmlNodeStr.ShredLoadingTapeInfoTP_text);
 		if (ret != 0) {
 			new ErrorMessageDialog(XmlNodeStr.ShredTapesInBatchDialog_title, ret);
 			return ret;
 		}
 		
 		// Cycle through and fix the tape information as needed
 		for (int i=0; i<m_vTapeInfo.length; i++) {
 		
 			// Copies the freshly queried shredding state onto the matching vault tape by VID,
 			// stopping at the first match. Tapes left out of the query (offline or tape caching)
 			// keep whatever shredding state they had before.
 			for (int j=0; j<m_tapesInVault.size(); j++) {
 				XVirtualDev vtape = (XVirtualDev)m_tapesInVault.elementAt(j);
 				if (m_vTapeInfo[i].vid == vtape.getID()) {
 					vtape.setShreddingStatus(m_vTapeInfo[i].shreddingSTatus);
 					vtape.setIsShredding(m_vTapeInfo[i].isShredding);
 					break;
 				}
 			}
		}
		
		return ret;
  }        
  

  /**
   * Method which invokes the RPC for getting the Virtual Tape Information
   *
   * @param	a_args	The vids for the array
   * @return	int				Success or Failure
   */
  public int getTLEVTapesInfoRPC (TLEGetVTapesInfo5Args a_args)
  {

	TLEGetVTapesInfo5Res res = null;
	
	try {
		res = m_sanHost.getRPCServer().SANConsoleRPCTLEGetVTapesInfo5_1(a_args);
	}
	catch (Exception e) {
        e.printStackTrace();
        return -1;
    }

	if (res.msgCode == 0)      
		m_vTapeInfo = res.tape;

	return res.msgCode;

  }


  
  /**
   * Method called by the Shred button.  It will put up a dialog to confirm all the tapes
   * that were selected for shredding.
   *
   * @param      None
   * @return     boolean	true if the dialog can be closed
   */
  public boolean shredTapes () {
	  
	  
	  Vector shredTapesList = new Vector();
	  Vector nameList = new Vector();
	  Vector shredTapeVIDs = new Vector();
	  Vector shredTapeDeleteAfter = new Vector();
  
	  // Cycle through the rows in the table and collect the selected tapes
	  for (int i=0; i<m_dataTable.getRowCount(); i++) {
		  
		  // Get the tape to check 
		  Boolean isSelected = (Boolean)m_dataTable.getValueAt(i, m_dataTable.getColumnIndex("*"));
		  String tapeName = (String)m_dataTable.getValueAt(i, m_dataTable.getColumnIndex(XmlNodeStr.DeleteDriveTableNameCol));

		  if (isSelected) {
			  
			  // Add the tape to the vector and the list of tapes as well
			  int tapeIndex = getTapeIndexInVector(tapeName);
			  XVirtualDev  xvd = (XVirtualDev)m_tapesInVault.elementAt(tapeIndex);
			  shredTapesList.add(xvd);
			  shredTapeVIDs.add(new Integer(xvd.getID()));
			  // This relies on row i of the table and element i of m_optionComboVector belonging
			  // to the same tape. getTapeListVector and getAllTapeListVector add one combo per
			  // row, in row order, each time the table is rebuilt. The delete-after choice is read
			  // from this per-row combo, not from the table cell value.
			  JComboBox cb = (JComboBox)m_optionComboVector.elementAt(i);
			  String value = (String)cb.getSelectedItem();
			  // The server expects 1 for delete-after-shred and 0 otherwise. Rows showing N/A or
			  // None always send 0.
			  int deleteAfter = (value.equals(XmlNodeStr.ShredTapeOption_DeleteAfter)) ? 1 : 0;
			  shredTapeDeleteAfter.add(new Integer(deleteAfter));
			  nameList.add(xvd.getName());
		  }
	  }

	  // Check If the tapes that are selected added now + tapes already currently in the task queue shredding is more than 32, don't let user shred
	  int numShreddingTapes = getNumShreddingTapes();
	  int numSelectedTapes = shredTapeVIDs.size();
	  // The limit counts tapes already shredding in this vault plus the new selection. For
	  // example, 30 shredding + 2 selected = 32 is allowed, but 30 + 3 = 33 is refused and nothing
	  // is sent.
	  if ( (numShreddingTapes + numSelectedTapes) > MAX_SHREDDING_TAPES ) {
		  
		   String errMsg = XmlNodeStr.ShredTapeDialogError_NumShreddingTapes + " ( " + numShreddingTapes + " ) " + 
								XmlNodeStr.ShredTapeDialogError_NumSelectedTapes + " ( " + numSelectedTapes + " ) " + 
								XmlNodeStr.ShredTapeDialogError_MaxShreddingTapesReached;
		   JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), errMsg, XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
		   return false;
	  }
	  	  

	  // Get the vid and delete-after attributes that are needed for the shred RPC call
	  int [] tapeVIDs = new int [shredTapeVIDs.size()];
	  // tapeVIDs[i] and tapeDeleteAfter[i] describe the same tape. The two vectors were filled
	  // together in the loop above.
	  int [] tapeDeleteAfter = new int [shredTapeDeleteAfter.size()];
      for (int i=0; i<shredTapeVIDs.size(); i++) {
    	  tapeVIDs[i] = ((Integer)shredTapeVIDs.elementAt(i)).intValue();
    	  tapeDeleteAfter[i] = ((Integer)shredTapeDeleteAfter.elementAt(i)).intValue();
      }
  	  
	  // Confirm with the user if they want to shred the tapes
	  JList devList = new JList(nameList);
	  devList.setBackground(SystemColor.control);
	  devList.setVisibleRowCount(3);		// Show only the first three by default
	  devList.setRequestFocusEnabled(false);	// Let the scroll bar control get the focus
	  JScrollPane devPane = new JScrollPane(devList) {
                                          public Insets getInsets () {
                                            return new Insets(5, 5, 5, 5);
                                          }
                                        };
	  ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, null, XmlNodeStr.ShredTapesConfirmation_text, devPane);
	  // Nothing is sent to the server unless the user confirms here. Cancelling keeps the dialog
	  // open with its selection.
	  confirmDialog.show();
	  if (!confirmDialog.isOKClicked()) {
		  return false;
	  }

      // Setup the args
      TLEShredVTapesArgs args = new TLEShredVTapesArgs(m_sanHost.getHandle(), tapeVIDs, tapeDeleteAfter);

      // Invoke the taskProcessor that starts the shredding
 	  Object[] object = new Object[] {args};
	  int ret = GuiUtil.invokeDefaultTaskProcessor(this, "shredTapesRPC", object, XmlNodeStr.ShredTapesInBatchDialog_title, XmlNodeStr.ShredStartingShredOperationTP_text);		
	  if (ret != 0) {
		  new ErrorMessageDialog(XmlNodeStr.ShredTapesInBatchDialog_title, ret);
		  // A failed request still returns true, so the dialog closes after the error has been
		  // shown.
		  return true;
	  }
	  
	  // Display the results
	  showResults(shredTapesList);

	  // Look to see if any errors occurred
	  boolean hasErrors = false;
	  // Successes have already been shown, so the error dialog appears only if at least one return
	  // code is non-zero.
	  for (int i=0; i<m_res.rc.length; i++) {
		  if (m_res.rc[i] != 0) {
			  hasErrors = true;
			  break;
		  }
	  }
	  
	  // If there were errors, let the user know about them
	  if (hasErrors) {
		  showErrorResults(shredTapesList);		  
	  }
	  return true;
  }

	
  /**
   * Method which makes the RPC call to shred the tapes
   *
   * @param     TLEShredVTapesArgs The arguments for shredding the tapes
   * @return    int				A value indicating success/failure
   * @throws    RPCException
   * @throws    IOException
   */
  public int shredTapesRPC (TLEShredVTapesArgs a_args) 
		throws RPCException, IOException
  {
	  // m_res is set to a fresh result before the call, so m_res is never null after a failed
	  // call.
	  m_res = new TLEShredVTapesRes();
	
	  try {
		  m_res = m_sanHost.getRPCServer().SANConsoleRPCTLEShredVTapes_1(a_args);
	  }
	  catch (Exception e) {
		  e.printStackTrace();
		  return -1;
	  }

	  return m_res.msgCode;
  }
  
  
  
  /**
   * Method which returns the TLEJobInfo for a tape that is the target of
   * a job that is being done from a physical tape library
   *
   * @param		XVirtualDev		The tape to check for being a job target
   * @return		TLEJobInfo		The info on the job
   */
  public TLEJobInfo getJobInfo (XVirtualDev a_tape) {
		
	  // The job Info is null, return null to indicate this
	  if (m_jobInfo == null)
		  return null;

	  // A tape is taken as a job target when its ID matches a job's tapeID. The first matching job
	  // is returned.
	  for (int i=0; i<m_jobInfo.length; i++) {
		  if (a_tape.getID() == m_jobInfo[i].tapeID) {
			  return m_jobInfo[i];
		  }
	  }
	  return null;
  }


  /**
   * Display the status screen on what tapes got shredded 
   * 
   * @param 		a_shreddedTapes	The tapes sent for shredding
   * @return 		None
   */
  public void showResults(Vector a_shreddedTapes) {

	  String msgHeading = XmlNodeStr.ShredTapeStatusDialog_Successful;
	  String results = getBatchResultStr(a_shreddedTapes);
	  // An empty string means no tape was shredded successfully, and then no success dialog is
	  // shown.
	  if (results.equals("")) {
		  return;
	  }

	  // Create the batch process status diaog
	  BatchProcessStatusDialog sdlg = new BatchProcessStatusDialog(this, XmlNodeStr.ShredTapeStatusDialog_title, a_shreddedTapes, msgHeading, results);

	  // Show the dialog
	  sdlg.show();
  }
  
  
  /**
   * Method which returns the results string for the shredded tapes
   *
   * @return	String			The resulting string with information on resources that were shredded.
   */
  public String getBatchResultStr (Vector a_tapes) {
	  
	  // Go through and find out what tapes were shredded
      String msg = "";
	  for (int i=0; i<a_tapes.size(); i++) {
          								  
		  // m_res.rc is read by the same index as a_tapes. That works because shredTapes builds
		  // the tape list and the VID array in one loop, in the same order, so rc[i] is the result
		  // for a_tapes[i].
		  if (m_res.rc[i] == 0) {

			  XVirtualDev xvd = (XVirtualDev)a_tapes.elementAt(i);
			  
			  // For the first one, dump out the success
			  if (msg.length() == 0) {
		  		// The heading is added only once, when the message is still empty before the first
		  		// successful tape.
		  		msg += "\n" + "   " + XmlNodeStr.ShredTapeStatusDialog_VTapesShredded + "\n\n";		  }
			  
			  // Put the output to the user on the shredding
			  if (xvd != null) {
	              msg += "     " + Util.formatMessage(CreateResourceStr.BatchResourceInfo_text, xvd.getName() + "\t" +xvd.getID(), "\t");
		  		}
	  		}
	  	}
      
      // Return the results
      return msg;
  }
  
  
  
  /**
   * Display the status screen for errors while trying to shredtape
   * 
   * @param 		a_shreddedTapes	The tapes sent for shredding
   * @return 		None
   */
  public void showErrorResults(Vector a_shreddedTapes) {

	  String msgHeading = XmlNodeStr.ShredTapeStatusDialog_Errors;

	  // Create the batch process status diaog
	  BatchProcessStatusDialog sdlg = new BatchProcessStatusDialog(this, XmlNodeStr.ShredTapeStatusDialog_title, 
				a_shreddedTapes, msgHeading, getBatchErrorResultStr(a_shreddedTapes));

	  // Show the dialog
	  sdlg.show();
  }
  
  
  /**
   * Method which returns the erro messages that result when trying to shred the tape
   *
   * @param		Vector
   * @return	String			The resulting string showing the error results
   */
  public String getBatchErrorResultStr (Vector a_tapes) {
	  
	  // Go through and find out what tapes failed
      String msg = "";
	  for (int i=0; i<a_tapes.size(); i++) {
          								  
		  if (m_res.rc[i] != 0) {

			  XVirtualDev xvd = (XVirtualDev)a_tapes.elementAt(i);
			  
			  // For the first one, dump out the error heading
			  if (msg.length() == 0) {
		  		// The error heading is likewise added once, before the first failed tape.
		  		msg += "\n" + "   " + XmlNodeStr.ShredTapeStatusDialog_ErrorsWhileShredding + "\n\n";		  }
			  
			  // Put the error message
			  if (xvd != null) {
				  String strErrMsg = IPStorError.getRPCError(m_res.rc[i], XmlConfigStr.XmlUtil_VirtualTape_text);
				  msg += "   " + xvd.getName() + "\n";
				  msg += strErrMsg + "\n\n";
		  		}
	  		}
	  	}
      
      // Return the results
      return msg;
  }

  
  /**
   * Method which returns the index of the tape in the vector
   *
   * @param	a_tapeName		The name of the tape to search for
   * @return	int				The index of the tape in the vector
   */
   public int getTapeIndexInVector (String a_tapeName) {

		for (int i=0; i<m_tapesInVault.size(); i++) {
			XVirtualDev tape = (XVirtualDev)m_tapesInVault.elementAt(i);
			if (a_tapeName.equals(tape.getName())) {
				return i;
			}
		}
		// Returns -1 when no tape in m_tapesInVault has the given name.
		return -1;	// Shouldn't get here
  }

   /**
   * Method which returns the m_errorOccured variable
   *
   * @param	None
   * @return	boolean		The status of the m_errorOccured variable
   */
  public boolean hasErrorOccured () {
	  return m_errorOccured;
  }

  
  /**
   * Method that displays the dialog on the screen in the center of the parent frame
   *
   * @param		None
   * @return	None
   */
  public void show() {
	  
	  // The window is centred on the parent frame before it is made visible, so it never shows at
	  // a default position first.
	  Util.centerWindow(m_parentFrame, this);
	  super.show();
  }


  /**
   * <br>Title: OptionCellEditor
   * <br>Description:
   * The following OptionCellEditor is the editor which is
   * attached to the "Option Combo Box". among all of the cells in the column.
   */
  
  class OptionCellEditor extends DefaultCellEditor {
          /** A reference to the JComboBox which is embedded on the editor component   */
          JComboBox        m_cbo = null;
  
          /**
           * Constructor used to create the editor for the cell to be an user
           * driven combo box. 
           * @param comboBox   a JComboBox.
           */
	  
	  public OptionCellEditor (JComboBox comboBox) {
          
        	  // Must pass a JComboBox to the editor base class.
        	  super(comboBox);
          
        	  // Record the JComboBox for future reference.
        	  m_cbo = comboBox;
	  }

	  /**
	    Returns the combo box of the row being edited.
	  */
	  public Component getTableCellEditorComponent (JTable a_table, Object a_value, boolean a_isSelected, int a_row, int a_column) {
          
		  	if (m_cbo == null) {
			  
		  		// Allow the base class or someone else to choose the selected value.
		  		return super.getTableCellEditorComponent(a_table, a_value, a_isSelected, a_row, a_column);
		  	}

		  	// Get the selection combo box
		  	JComboBox comboBox = (JComboBox)m_optionComboVector.elementAt(a_row);

		  	return comboBox;
	  }

	 /**
	   Grabs the modified value from the selection combo box.
	 */
	  public Object getCellEditorValue () {
          
		  String option = (String)m_cbo.getSelectedItem();
          return option;
	  }
  }
    
    /**
     * <br>Title: OptionCellRenderer
     * <br>Description:
     * The following OptionCellRenderer is the renderer which is attached to
     * the "Option Combo Box" control among all of the cells within the column.
     * The OptionCellRenderer is used to keep the value of the combo box  
     * displayed within the column.
     
     * @see DataTable.SelectionCellRenderer
     */
    
    class OptionCellRenderer extends DefaultTableCellRenderer {
            /** A reference to the JComboBox which is embedded on the editor component   */
            JComboBox m_cbo = null;
    
            /**
             * Constructor used to create the renderer for the cell to be an user
             * driven combo box. 
             * @param a_cbo   a JComboBox.
             */
            
            public OptionCellRenderer(JComboBox a_cbo) {

                    // Record the JComboBox for future reference.
                    m_cbo = a_cbo;
            }
            
            
            /**
              Returns the combo box of the row being rendered.
            */
            public Component getTableCellRendererComponent (JTable a_table, Object a_value,
                        boolean a_isSelected, boolean a_hasFocus, int a_row, int a_column) {
                
                if (m_cbo == null) {
		  
                    // Allow the base class or someone else to choose the selected value.
                                    return super.getTableCellRendererComponent(a_table, a_value, a_isSelected, a_hasFocus, a_row, a_column);
                }
                
                // Get the selection combo box
                JComboBox comboBox = (JComboBox)m_optionComboVector.elementAt(a_row);
                
                return comboBox;                

            }
            
    }
	

  
  /**
	* Editor for the selection column.
	*	Controls the selection or deselection of an item in a JTable (like windows explorer directories).
	*	Based on a JCheckbox and the DataTableCheckBox.
	*/
   class SelectionCellEditor extends DefaultCellEditor {
 
		MultiSelectionCheckBox		m_chkbox	= null;

		/**
		  Constructor
		  Sets how to interact with MultiSelection.
		*/
		public SelectionCellEditor (MultiSelectionCheckBox a_chkbox) {
 
			// Must pass a JCheckBox to the editor base class.
			super(a_chkbox);
 
			addCellEditorListener(new SelectionEditorListener());
 
			// Record the JCheckBox for future reference.
			m_chkbox = a_chkbox;
		}
 
		/**
		  Grabs the modified value from the checkbox and updates the selection count.
		*/
		public Object getCellEditorValue () {

		    // Every call changes m_nSelected by one: up if the box is now checked, down if not.
		    // The count stays right only if this is called once per finished edit of a selection
		    // cell.
		    if (m_chkbox.isSelected()) {
		    	m_nSelected++;
		    }
		    else {
		    	m_nSelected--;
		    }
			return new Boolean(m_chkbox.isSelected());
		}
   }

  	  
  private void setButtonStatus() {
  
	  // Select All is enabled only while some listed row is still unselected. It is always
	  // disabled in show-all mode, where the list also holds tapes that cannot be shredded.
	  m_btnSelectAll.setEnabled(m_nSelected < m_tapeList.size() && !m_chkShowAll.isSelected());
	  m_btnDeSelectAll.setEnabled(m_nSelected>0);
  }

  
   class SelectionEditorListener implements CellEditorListener {
 
		public void editingStopped (ChangeEvent e) {
		}
 
		public void editingCanceled (ChangeEvent e) {
		}
   }
  

	  
	/**
	  * Renderer for the name column
	  */
	class NameCellRenderer extends DefaultTableCellRenderer  {
 
		/**
		  * Constructor
		  */
		public NameCellRenderer () {
		}


		/**
		  * Sets the border and the virtual tape icon of the name cell.
		*/
		public Component getTableCellRendererComponent (JTable a_table, Object a_value,
									boolean a_isSelected, boolean a_hasFocus, int a_row, int a_col) {

			// Set the default operating parameters
			JLabel label = (JLabel)super.getTableCellRendererComponent(a_table, a_value, a_isSelected, a_hasFocus, a_row, a_col);
			label.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));

			ImageIcon icon = Gallery.getImageIcon("tree_virtual_tape_18.gif");
			label.setIcon(icon);

			return label;
		}
 	}

	/**
	  * Renderer for the status column
	  */
	class StatusCellRenderer extends DefaultTableCellRenderer  {
 
		/**
	      * Constructor
	      */
	    public StatusCellRenderer () {
	    }
	
	
	    /**
	      * Sets the border and the status color icon of the status cell.
	    */
	    public Component getTableCellRendererComponent (JTable a_table, Object a_value,
	    									boolean a_isSelected, boolean a_hasFocus, int a_row, int a_col) {
	
	        // Set the default operating parameters
	        JLabel              label = (JLabel)super.getTableCellRendererComponent(a_table, a_value, a_isSelected, a_hasFocus, a_row, a_col);
	        label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
	        
	        // Override the icon to show a color rather than an icon generated from a color and the column width
		    Color iconColor = getStatusColor(a_row);
			// Each call builds a small icon: the error colour for rows that cannot be shredded and
			// the normal colour otherwise, matching the legend labels.
			ImageIcon icon = Util.createIcon(m_parentFrame, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, iconColor, getBackground());
			label.setIcon(icon);

	        return label;
	    }
 	}

	
	/**
	 * Method which returns the number of currently shredding tapes
	 * 
	 * @param	None
	 * @return	int The number of currently shredding tapes
	 */
	 public  int getNumShreddingTapes () {
		 
		 // Cycle through the tapes in the vault that are shredding
		 int tapesShredding = 0;
		 for (int i=0; i<m_tapesInVault.size(); i++) {
			 XVirtualDev tape = (XVirtualDev)m_tapesInVault.elementAt(i);
			 
		 	// Only tapes in this vault with shredding status 2 (shredding) are counted. Tapes
		 	// outside the vault list are not part of the limit check.
		 	if (tape.getShreddingStatus() == XmlConfigConst.TAPE_SHRED_STATUS_SHREDDING) {
		 		tapesShredding++;
		 	}    		 							
		 }
		 return tapesShredding;
	 }
	 
	/**
	 * Method which loads the virtual tapes into the list.
	 * 
 	 * @param vids The list of VIDs to load
 	 * @return nothing
	 */
    public void loadTapesInVault (int [] vids) {
    	LoadVTapesTaskProcessor loadProc = 
			new LoadVTapesTaskProcessor(
				new FSVidsWrap(
					vids,
					vids.length),
				m_guivv);
		// The result is read right after start(). m_tapesInVault is replaced by the converted
		// tapes, in the order they are returned.
		loadProc.start();
		
		m_tapesInVault = new Vector();
		
		Vector<BVirtualTape> bvts = loadProc.result().getVirtualTapes();
		for (BVirtualTape bvt : bvts) {
			XVirtualDev xvd = BVTapeUtil.convertBVTtoXVD(bvt, m_guivv);
			m_tapesInVault.addElement(xvd);
		}
    	
    }

}
