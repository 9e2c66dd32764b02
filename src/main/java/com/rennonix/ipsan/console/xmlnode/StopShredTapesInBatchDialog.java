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
import com.rennonix.ipsan.rpc.TLECancelShredVTapesArgs;
import com.rennonix.ipsan.rpc.TLECancelShredVTapesRes;
import com.rennonix.ipsan.rpc.TLEGetVTapesInfo5Args;
import com.rennonix.ipsan.rpc.TLEGetVTapesInfo5Res;
import com.rennonix.ipsan.rpc.TLEVTapeInfo5;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;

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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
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
 * This class shows a dialog box for selecting shredding tapes to stop shredding.
 */
public class StopShredTapesInBatchDialog extends FSJDialog
{
	public static final int DEFAULT_WIDTH = 500;
	public static final int DEFAULT_HEIGHT = 400;
	static final int SMALL_ICON_WIDTH = 8;
	static final int SMALL_ICON_HEIGHT = 8;

	public static final int STATUS_CAN_STOP = 0;
	public static final int STATUS_CANNOT_STOP = 1;

	BevelBorder m_bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	EtchedBorder m_etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	Frame m_parentFrame = null;

	JButton m_btnStopShred = new JButton(XmlNodeStr.Button_StopShred_text);
	JButton m_btnCancel = new JButton(XmlNodeStr.cancel_text);
	JButton m_btnSelectAll = new JButton(XmlNodeStr.Select_All_text);
	JButton m_btnDeSelectAll = new JButton(XmlNodeStr.Deselect_All_text);

	FSJScrollPane m_tableScrollPane = null;

	JPanel m_titlePanel = null;
	JPanel m_buttonPanel = new JPanel();
	JPanel m_tablePanel = new JPanel();
	JPanel m_optPanel = new JPanel();

	JLabel m_lblNormalLegend = new JLabel();
	JLabel m_lblErrorLegend = new JLabel();

	JCheckBox m_chkShowAll = new JCheckBox(XmlNodeStr.ShowAllTapes_text);

	Color m_selectionBk_hasFocus = null;
	Color m_selectionBk_hasNoFocus = null;
	
	SelectionCellEditor m_cellEditorSelection = null;
	DataTable.SelectionCellRenderer m_cellRendererSelection = null;
	MultiSelectionCheckBox m_chkboxSelection = null;


	Vector m_tapeList;

	Vector m_tapesInVault;
	TLEVTapeInfo5 m_vTapeInfo[];
	TLECancelShredVTapesRes m_res;

	boolean m_errorOccured = false;

	int m_nSelected = 0;

	DataTable m_dataTable = null;
	GuiVirtualVault m_guivv;
	GuiSANBridge m_guisb;
	SANHost m_sanHost;

	/**
	 * This initializer runs before either constructor body, and Global.frame must be a
	 * ConsoleFrame or the cast throws ClassCastException while the dialog is being constructed.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

	/**
	 *Inner class that holds the name cell renderer for our table
	 */
	class NameCellRenderer extends DefaultTableCellRenderer
	{
		public NameCellRenderer()
		{
			super();
		}
		
		public Component getTableCellRendererComponent(JTable a_table, Object a_value, boolean a_isSelected, boolean a_hasFocus, int a_row, int a_col)
		{
			JLabel label = (JLabel)super.getTableCellRendererComponent(a_table, a_value, a_isSelected, a_hasFocus,a_row, a_col);
			
			label.setBorder(new EmptyBorder(new Insets(1,1,1,1)));
			//icon for the virtual tape object
			ImageIcon icon = Gallery.getImageIcon("tree_virtual_tape_18.gif");
			label.setIcon(icon);
			return label;
		}
	}//End inner class NameCellRenderer


	
	/**
	 *Inner class that holds the status cell renderer for our table
	 */
	class StatusCellRenderer extends DefaultTableCellRenderer
	{
		public StatusCellRenderer()
		{
			super();
		}

		public Component getTableCellRendererComponent(JTable a_table, Object a_value, boolean a_isSelected, boolean a_hasFocus, int a_row, int a_col)
		{
			JLabel label = (JLabel)super.getTableCellRendererComponent(a_table, a_value, a_isSelected, a_hasFocus,a_row, a_col);
			
			label.setBorder(new EmptyBorder(new Insets(1,2,1,1)));
			// The icon colour is worked out per row from that row's status text, so it always
			// agrees with the legend colours set in createOptPanel.
			Color iconColor = getStatusColor(a_row);
			ImageIcon icon = Util.createIcon(m_parentFrame, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, iconColor, getBackground());
			label.setIcon(icon);
			return label;
			
		}
	}//End inner class StatusCellRenderer

	/** 
	 * Constructor for StopShredTapesInBatchDialog
	 * @param a_frame the parent frame
	 * @param a_title the dialog title
	 * @param a_guivv the GuiVirtualVault 
 	 */
	public StopShredTapesInBatchDialog(Frame a_frame,String a_title,GuiVirtualVault a_guivv)
	{
		super(a_frame,a_title);
		
		m_parentFrame = a_frame;
		m_guivv = a_guivv;
		m_guisb = GuiUtil.getGuiSANBridge(m_guivv);
		m_sanHost = m_guisb.getHost();

		// Only tapes that are both in the virtual vault and locatable become rows, and they keep
		// the order of the vault's list.
		Vector source = m_guivv.xvts.getVirtualTapes();
		m_tapesInVault = new Vector();

		//Get the list of tapes in vault
		for (int i = 0; i < source.size(); i++)
		{
			XVirtualDev tape = (XVirtualDev)source.elementAt(i);
			boolean located = tape.canTapeBeLocated();
			if (tape.isInVirtualVault() && located )
				m_tapesInVault.add(tape);
		}

		// On a nonzero result the widgets are never built; m_errorOccured records this so
		// hasErrorOccured() can report it.
		if ( 0 != getTLEVTapesInfo() )
		{
			m_errorOccured = true;
			return;
		}


		initDialog();
	}

	
	/** 
	 * Constructor for StopShredTapesInBatchDialog
	 * @param a_frame the parent frame
	 * @param a_title the dialog title
	 * @param a_guivv the GuiVirtualVault 
	 * @param tapeVIDs the vids of the tapes to load
	 */
	public StopShredTapesInBatchDialog(Frame a_frame,String a_title, GuiVirtualVault a_guivv, int[] tapeVIDs)
	{
		super(a_frame,a_title);
		
		m_parentFrame = a_frame;
		m_guivv = a_guivv;
		m_guisb = GuiUtil.getGuiSANBridge(m_guivv);
		m_sanHost = m_guisb.getHost();

		// Every tape loaded for the given vids is used here, without the vault or locatable filter
		// the other constructor applies.
		loadTapesInVault(tapeVIDs);
		if (0 != getTLEVTapesInfo())
		{
			m_errorOccured = true;
			return;
		}

		initDialog();
	}
	
	
	/**
   	* Initialize the widgets
   	*/
	public void initDialog()
	{
		// createTablePanel builds m_dataTable and m_tapeList, which setButtonStatus and every
		// listener below read, and m_titlePanel stays null until createTitlePanel runs, so these
		// calls must come before the content pane is filled.
		createTitlePanel();
		createOptPanel();
		createTablePanel();
		createButtonPanel();
		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add(m_titlePanel,  BorderLayout.NORTH);
		getContentPane().add(m_tablePanel,  BorderLayout.CENTER);
		getContentPane().add(m_buttonPanel,  BorderLayout.SOUTH);
		m_btnStopShred.setEnabled(m_nSelected > 0);
		setButtonStatus();
		m_btnStopShred.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				// The dialog closes once stopShredTapes returns, even when the user declines the
				// confirmation.
				stopShredTapes();
				setVisible(false);
				dispose();
			}			
		});

		m_btnCancel.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				setVisible(false);
				dispose();	
			}			
		});

		m_btnSelectAll.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				// The count is rebuilt from zero because setValueAt writes the model directly and
				// bypasses SelectionCellEditor, which otherwise keeps m_nSelected.
				m_nSelected = 0;
				int count = m_dataTable.getRowCount();
				for (int i = 0; i < count; i++)
					if (m_chkboxSelection.isSelectable(i))
					{
						m_nSelected ++;
						m_dataTable.setValueAt(Boolean.TRUE, i, m_dataTable.getColumnIndex("*"));
					}
				m_btnStopShred.setEnabled(m_nSelected > 0);
				setButtonStatus();
			}			
		});

		m_btnDeSelectAll.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				int count = m_dataTable.getRowCount();
				for (int i = 0; i < count; i++)
					if (m_chkboxSelection.isSelectable(i))
						m_dataTable.setValueAt(Boolean.FALSE, i, m_dataTable.getColumnIndex("*"));

				// All selectable rows are now unchecked, so the count is zero.
				m_nSelected = 0;
				m_btnStopShred.setEnabled(m_nSelected > 0);
				setButtonStatus();
			}			
		});
		
		m_chkShowAll.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				if (m_chkShowAll.isSelected())
				{
					// The rebuilt rows all start unchecked, so the selection count starts again at
					// zero.
					m_dataTable.initDataTable (getAllTapeListVector());
					m_nSelected = 0;
				}
				else
				{
					m_dataTable.initDataTable (getTapeListVector());
					m_nSelected = 0;
				}
				m_btnStopShred.setEnabled(m_nSelected > 0);
				setButtonStatus();
			}			
		});

		setModal(true);
		setSize(DEFAULT_WIDTH,DEFAULT_HEIGHT);
		setResizable(false);
	}

	/**
	* Create top panel which shows a short description for the selection dialog.
	*/
	public void createTitlePanel()
	{
		m_titlePanel = new JPanel(){
			public Insets getInsets(){
				return new Insets(10, 5, 10, 5);
			}
		};
		JLabel title = new JLabel (XmlNodeStr.StopShredTapesInBatchDialog_header);
		title.setIcon(Gallery.getImageIcon("tree_virtual_tape.gif"));
		m_titlePanel.setLayout(new BorderLayout());		
		m_titlePanel.setOpaque(true);
		m_titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		m_titlePanel.setBorder(BorderFactory.createEtchedBorder());
		m_titlePanel.add(title);
	}

	/**
	* Create a button panel which contains "Stop Shred" button and "Cancel" button.
	*/
	public void createButtonPanel()
	{
		m_buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		m_buttonPanel.add(m_btnStopShred);
		m_buttonPanel.add(m_btnCancel);
	}

	/**
	* Create a panel which contains a data table, "Select All" button and "Deselect All" button
	*/
	public void createTablePanel()
	{
		int row = 0;
		createDataTable();

		m_tablePanel.setLayout (new GridBagLayout());
		m_tableScrollPane.setBorder(m_etchedBorderLowered);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each component spans the full
		// width, and only the scroll pane has weight, so extra height goes to the table.
		m_tablePanel.add(m_tableScrollPane,
				new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					new Insets(4, 10, 0, 10), 0, 0));
		m_tablePanel.add(m_optPanel,
				new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					new Insets(8, 10, 10, 10), 0, 0));

	}//End createTablePanel 

	/**
	 * creates the option panel with the select all and deselect all buttons, the show all check box and the legends
	 */
	public void createOptPanel()
	{
		m_optPanel.setLayout (new GridBagLayout());
		m_optPanel.add(m_btnSelectAll, 
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, 
					new Insets(0, 0, 0, 0), 0, 0));
		m_optPanel.add(m_btnDeSelectAll, 
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, 
					new Insets(0, 4, 0, 0), 0, 0));
		m_optPanel.add(m_chkShowAll, 
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.NONE, 
					new Insets(0, 0, 0, 0), 0, 0));

		m_optPanel.add(m_lblNormalLegend, 
				new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, 
					new Insets(10, 5, 0, 0), 0, 0));

		// gridy 3 leaves row 2 empty, and both legends span the remaining columns like the table
		// rows do.
		m_optPanel.add(m_lblErrorLegend,
				new GridBagConstraints(0,3, 0, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, 
					new Insets(2, 5, 0, 0), 0, 0));

		m_lblNormalLegend.setIcon( Util.createIcon(m_parentFrame, 8, 8,ColorTable.getNormalColor(), getBackground()));
		m_lblNormalLegend.setText(XmlNodeStr.StopShredTapesInBatchDialog_normalLegend);
		m_lblNormalLegend.setFont (ConsoleFontTable.Dialog_Bold_11);

		m_lblErrorLegend.setIcon( Util.createIcon(m_parentFrame, 8, 8,ColorTable.getErrorColor(), getBackground()));
		m_lblErrorLegend.setText(XmlNodeStr.StopShredTapesInBatchDialog_errorLegend);
		m_lblErrorLegend.setFont (ConsoleFontTable.Dialog_Bold_11);
		
	}//End createOptPanel

	/**
	 * Create a data table showing a selection check box, VTape name, barcode and shred status.
	 */
	public void createDataTable()
	{
		DataTableColumns dataColumn = new DataTableColumns();
		
		// Column order must match the order values are added to each row in getTapeListVector and
		// getAllTapeListVector: Boolean, name, barcode, status. The "*" identifier is also the key
		// for every column lookup below.
		dataColumn.addColumn("*", Boolean.class, 2, 15, 15);
		dataColumn.addColumn(XmlNodeStr.DeleteDriveTableNameCol, String.class, 0, 200, 200);
		dataColumn.addColumn(XmlNodeStr.VirtualTapeBarcode_text, String.class, 0, 75, 75);
		dataColumn.addColumn(XmlNodeStr.DeleteDriveTableStatusCol, String.class, 0, 100, 100);

		DataTableInfo tableInfo4Devices = 
							new DataTableInfo(new Dimension(512,118),4,1, dataColumn,
											  0);
		//---create the DataTable using the DataTableInfo object
		m_dataTable = new DataTable(tableInfo4Devices);			
		m_dataTable.setIsManagingFocus( false );
		m_dataTable.setBorder(m_bevelBorderLowered);
		m_tableScrollPane = new FSJScrollPane(m_dataTable);

		m_selectionBk_hasFocus = m_dataTable.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		m_selectionBk_hasNoFocus = m_dataTable.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);
		
		m_chkboxSelection = new MultiSelectionCheckBox(m_dataTable, m_dataTable.getColumnIndex("*"))
		{
			//only rows whose shredding can be stopped are selectable
			public boolean isSelectable(int a_row)
			{
				// Selectability comes from the status text in the row, so any status that
				// getShredStatus does not map to STATUS_CANNOT_STOP can be checked.
				String status = (String)m_dataTable.getValueAt(a_row, m_dataTable.getColumnIndex(XmlNodeStr.DeleteDriveTableStatusCol));
				return getShredStatus(status) != STATUS_CANNOT_STOP;
			}

			protected void doAfterSelection()
			{
				//Deselect all those are not selectable
				for (int row = 0; row < m_dataTable.getRowCount(); row++)
				{
					if (!isSelectable(row))
					{
						// Every row is built with a Boolean in this column, so the cast and equals
						// call see a non-null value.
						Boolean selected = (Boolean)m_dataTable.getValueAt(row,m_dataTable.getColumnIndex("*"));
						if( selected.equals(Boolean.TRUE) )
						{
							m_dataTable.setValueAt(Boolean.FALSE, row, m_dataTable.getColumnIndex("*"));
							// Each forced uncheck also lowers the count, keeping m_nSelected equal
							// to the checked rows.
							m_nSelected--;
						}
					}

				}// End for

				m_btnStopShred.setEnabled(m_nSelected > 0);
				setButtonStatus();
			}

		};

		m_cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		m_dataTable.setColumnCellEditor(m_dataTable.getColumnIndex("*"), m_cellEditorSelection);
		m_chkboxSelection.addMultiSelectionListener();
		
		m_cellRendererSelection = m_dataTable.createSelectionCellRenderer(new JCheckBox());
		m_dataTable.setColumnRenderer(m_dataTable.getColumnIndex("*"), m_cellRendererSelection);
			
		// A single click toggles the checkbox instead of the default double click.
		m_cellEditorSelection.setClickCountToStart(1);
		
		TableColumnModel tcm = m_dataTable.getColumnModel();
		// Equal min and max widths pin the checkbox column at 18 pixels.
		tcm.getColumn(m_dataTable.getColumnIndex("*")).setMinWidth(18);
		tcm.getColumn(m_dataTable.getColumnIndex("*")).setMaxWidth(18);

		m_dataTable.setSelectionForeground(m_dataTable.getForeground());
		m_dataTable.setSelectionBackground(m_dataTable.getBackground());
		m_cellRendererSelection.setSelectionBackgrounds(m_selectionBk_hasFocus, m_selectionBk_hasNoFocus);
		
		NameCellRenderer nameCellRenderer = new NameCellRenderer();
		tcm.getColumn(m_dataTable.getColumnIndex(XmlNodeStr.DeleteDriveTableNameCol)).setCellRenderer(nameCellRenderer);
		
		StatusCellRenderer statusCellRenderer = new StatusCellRenderer();
		tcm.getColumn(m_dataTable.getColumnIndex(XmlNodeStr.Status_text)).setCellRenderer(statusCellRenderer);
	
		m_dataTable.initDataTable (getTapeListVector());
	}//End createDataTable 


	/**
	 * get the information of the tapes whose shredding can be stopped
	 * @return vector with the tape information
	 */
	public Vector getTapeListVector()
	{
		// Replaces m_tapeList on every call and keeps only tapes whose status can be stopped. Each
		// row holds an unchecked Boolean, the name, the barcode and the status text.
		Vector row = null;
		String status = null;
		m_tapeList = new Vector();

		if (m_tapeList.size() == 0)
		{
			//Build the rows from the tapes in the vault
			for (int i = 0; i < m_tapesInVault.size(); i++){
				row = new Vector();
				XVirtualDev tape = (XVirtualDev)m_tapesInVault.elementAt(i);
				status = getTapeStatus(tape);

				if ( getShredStatus(status)==STATUS_CAN_STOP )
				{
					row.add(new Boolean(false));
					row.add( tape.getName());
					row.add( tape.getTapeBarcode());
					row.add(status);
					m_tapeList.add(row);
				}
					
			}//End for
		}//End if
		return m_tapeList;
	}//End getTapeListVector 

	/**
	 * get the tape information from the collection of virtual tapes
	 * @return vector with the tape information
	 */
	public Vector getAllTapeListVector()
	{
		Vector row = null;
		String status = null;
		m_tapeList = new Vector();

		if (m_tapeList.size() == 0)
		{
			//Build the rows from the tapes in the vault
			for (int i = 0; i < m_tapesInVault.size(); i++)
			{
				row = new Vector();
				XVirtualDev tape = (XVirtualDev)m_tapesInVault.elementAt(i);
				status = getTapeStatus(tape);
				row.add(new Boolean(false));
				row.add( tape.getName());
				row.add( tape.getTapeBarcode());
				row.add(status);
				m_tapeList.add(row);
			}//End for
		}//End if
		return m_tapeList;
	}//End getAllTapeListVector

	//check if the tape is being shredded (shredding status 2)
	private String getTapeStatus(XVirtualDev a_tape)
	{
		// Only a shredding status of 2 maps to the can-cancel text. Tapes with no entry in
		// m_vTapeInfo, such as offline and tape-caching tapes, which are never queried, fall
		// through to not-shredding.
		for (int i = 0; i< m_vTapeInfo.length; i++)
			if (m_vTapeInfo[i].vid == a_tape.getID())
				if( m_vTapeInfo[i].shreddingSTatus == 2)
					return XmlNodeStr.ShredTapeStatus_CanCancel;
			
		return XmlNodeStr.ShredTapeStatus_NotShredding;
	}
	
	//check if the status is shred
	private int getShredStatus(String a_status)
	{
		// This is a substring test: any text containing the not-shredding string cannot be
		// stopped, and every other text, including the can-cancel one, can be stopped.
		if (a_status.indexOf(XmlNodeStr.ShredTapeStatus_NotShredding) >=0)
			return STATUS_CANNOT_STOP;

		return STATUS_CAN_STOP;
	}
	
	//get the status color
	private Color getStatusColor(int a_row)
	{
		String description = (String)m_dataTable.getValueExAt(a_row, m_dataTable.getColumnIndex(XmlNodeStr.DeleteDriveTableStatusCol));
		int status = getShredStatus(description);

		if( status == STATUS_CANNOT_STOP )
			return ColorTable.getErrorColor();
		else
			return ColorTable.getNormalColor();
	}

	/**
	 * Get shred tapes data information from the server
	 * @return RPC error code, 0 for sucessful 
	 */
	public int getTLEVTapesInfo()
	{
		int numTapes = 0;
		// Two passes with the same filter: the first sizes the array and the second fills it. If
		// the filters ever differ, the fill overruns the array or leaves trailing zeros. For
		// example, 5 vault tapes with 1 offline and 1 tape-caching tape give a vids array of
		// length 3.
		for( int i = 0; i < m_tapesInVault.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev)m_tapesInVault.elementAt(i);
			if( !xvd.isOffline() && !xvd.isTapeCachingTape())
				numTapes++;
		}
		
		int tapeIndex = 0;
		int[] vids = new int[numTapes];
		for( int i = 0; i < m_tapesInVault.size(); i++)
		{
			XVirtualDev tape = (XVirtualDev)m_tapesInVault.elementAt(i);
			if( !tape.isOffline() && !tape.isTapeCachingTape())
				vids[tapeIndex++] = tape.getID();
		}

		TLEGetVTapesInfo5Args args = new TLEGetVTapesInfo5Args(m_sanHost.getHandle(), vids);
		Object object[] = { args };

		// The RPC method is named by string here, so renaming getTLEVTapesInfoRPC means changing
		// this string too.
		int ret = GuiUtil.invokeDefaultTaskProcessor(this, "getTLEVTapesInfoRPC",
		          object, XmlNodeStr.ShredTapesInBatchDialog_title
		          ,XmlNodeStr.ShredLoadingTapeInfoTP_text);
		
		if (ret != 0)
			new ErrorMessageDialog(XmlNodeStr.ShredTapesInBatchDialog_title, ret);

		return ret;
	}

	/**
	 * retrieve shred tape data information from the server
	 * @param a_args object containing the virtual tapes to get information for
	 * @return RPC error code, 0 for successful
	 */
	public int getTLEVTapesInfoRPC(TLEGetVTapesInfo5Args a_args)
	{
		TLEGetVTapesInfo5Res res = null;

		try {
			res = m_sanHost.getRPCServer().SANConsoleRPCTLEGetVTapesInfo5_1(a_args);
		}catch(Exception e) {
			// A thrown exception becomes -1 and leaves m_vTapeInfo untouched.
			e.printStackTrace();
			return -1;
		}
		
		// m_vTapeInfo is replaced only on success, so getTapeStatus can rely on it whenever this
		// returned 0.
		if (res.msgCode == 0)
			m_vTapeInfo = res.tape;
		
		return res.msgCode; 
	}

	/**
	 * Ask to stop shredding for selected tapes.  
	 * Send request to remote server.
	 * Show the pending result after the server has responded.
	 */
	public void stopShredTapes(){

		Vector shredTapesList = new Vector();
		Vector nameList = new Vector();
		Vector shredTapeVIDs = new Vector();

		for (int i = 0; i < m_dataTable.getRowCount(); i++)
		{
			Boolean isSelected = (Boolean)m_dataTable.getValueAt(i, m_dataTable.getColumnIndex("*"));
			String tapeName = (String)m_dataTable.getValueAt(i, 
				m_dataTable.getColumnIndex(XmlNodeStr.DeleteDriveTableNameCol));
			// Auto-unboxing; every row holds a Boolean in this column.
			if ( isSelected )
			{
				// Rows are mapped back to tapes by display name, taking the first tape in
				// m_tapesInVault with that name.
				int tapeIndex = getTapeIndexInVector(tapeName);
				XVirtualDev xvd = (XVirtualDev)m_tapesInVault.elementAt(tapeIndex);
				shredTapesList.add(xvd);	//Add to the shred tape list.
				nameList.add(xvd.getName ());
				// shredTapesList and shredTapeVIDs are filled in the same loop, so position i in
				// both names the same tape; the result strings index m_res.rc by that same
				// position.
				shredTapeVIDs.add(new Integer(xvd.getID())); // Vid of the selected tape(s).
			}
		}

		//Build vids for the selected tapes.
		int[] tapeVIDs = new int [shredTapeVIDs.size()];
		for ( int i=0; i<shredTapeVIDs.size(); i++)
			tapeVIDs[i] = ((Integer)shredTapeVIDs.elementAt(i)).intValue();

		//****** Confirm dialog
		JList devList = new JList(nameList);
		devList.setBackground(SystemColor.control);
		devList.setVisibleRowCount(3);
		devList.setRequestFocusEnabled(false);
		JScrollPane devPane = new JScrollPane(devList){
			public Insets getInsets(){
				return new Insets(5, 5, 5, 5);
			}
		};

		ConfirmDialog confirmDialog = new ConfirmDialog( Global.frame, null, 
				XmlNodeStr.StopShredTapesConfirmation_text , devPane);
		confirmDialog.show();
		// Declining here returns before any request is sent.
		if( !confirmDialog.isOKClicked() ) return;

		//***** Send request to stop shredding for selected tapes.
		//Get arguments for RPC call.
		TLECancelShredVTapesArgs args = new TLECancelShredVTapesArgs(m_sanHost.getHandle(), tapeVIDs);
		Object object[] = {args}; 
		
		int ret = GuiUtil.invokeDefaultTaskProcessor(this, "stopShredTapesRPC",
        	object, XmlNodeStr.StopShredTapesInBatchDialog_title 
			,XmlNodeStr.ShredStoppingShredOperationTP_text);

		// The error dialog covers the call as a whole; if the server still replied, the per-tape
		// results below are shown as well.
		if (ret != 0)
			new ErrorMessageDialog(XmlNodeStr.StopShredTapesInBatchDialog_title, ret);

		// no result to show if the request did not reach the server
		if (m_res == null) return;

		showResults(shredTapesList); // Show the result of stopped list.

		// *** Show Error list.
		boolean hasErrors = false;
		// One nonzero per-tape code is enough to show the error dialog, which appears after the
		// success list.
		for(int i=0; i<m_res.rc.length; i++)
		{
			if(m_res.rc[i] != 0)
			{
				hasErrors = true;
				break;
			}
		}
		if( hasErrors ) showErrorResults(shredTapesList);

	} // End stopShredTapes

	/**
	 * retrieve the return code after the server recieves its request to stop shredding tapes
	 * @param a_args object containing information as to which virtual tapes to cancel shredding
	 * @return RPC error code, 0 for successful
	 */
	public int stopShredTapesRPC(TLECancelShredVTapesArgs a_args)
	{
		// Cleared first so that a thrown exception leaves m_res null, and stopShredTapes then
		// skips the results instead of reusing an earlier reply.
		m_res = null;
		try {
			m_res = m_sanHost.getRPCServer().SANConsoleRPCTLECancelShredVTapes_1(a_args);
		}catch(Exception e) {
			e.printStackTrace();
			return -1;
		}
		return m_res.msgCode;
	}//End stopShredTapesRPC

	/**
	 * Show a dialog listing the tapes whose shredding has been stopped.
	 * @param a_shreddedTapes is the list of selected tapes to stop shredding.
	 */
	public void showResults(Vector a_shreddedTapes)
	{
		String msgHeading = XmlNodeStr.StopShredTapeStatusDialog_Successful;

		// Continue to display the result message.
		String results = getBatchResultStr(a_shreddedTapes);
		// The string is empty when no rc entry is 0.
		if ( results.equals("") )
			return; // nothing to do since no tape was stopped successfully.

		BatchProcessStatusDialog sdlg
			= new BatchProcessStatusDialog(this,
				 XmlNodeStr.StopShredTapeStatusDialog_title, a_shreddedTapes,
				 msgHeading, results);

		sdlg.show();
	}//End showResults

	/**
	 * Create message list for showResults().
	 * @param a_tapes <code>vector</code> holding the virtual tapes to stop shredding.
	 * @return The result message for showResults().<br>
	 */
	public String getBatchResultStr(Vector a_tapes)
	{
		String msg = "";

		for (int i = 0; i < a_tapes.size(); i++)
		{
			// rc[i] is read as the code for the tape at position i of a_tapes, so rc needs at
			// least a_tapes.size() entries or indexing throws ArrayIndexOutOfBoundsException.
			if ( m_res.rc[i] == 0 ) // Show only successfully stopped ones.
			{
				XVirtualDev xvd = (XVirtualDev)a_tapes.elementAt(i);

				if ( msg.length() == 0 )
				{
					msg += "\n   " + XmlNodeStr.StopShredTapeStatusDialog_VTapesStopped + "\n\n";
				}
				if ( xvd != null )
				{
					msg += "     " + Util.formatMessage(CreateResourceStr.
								BatchResourceInfo_text, xvd.getName() + "\t" + xvd.getID(), "\t");
				}
			}
		}

		return msg;
	}//End getBatchResultStr 


	/**
	 * Show error results for tapes which have failed to stop shred.
	 * @param a_shreddedTapes <code>Vector</code> which holds shred tapes.
	 */
	public void showErrorResults(Vector a_shreddedTapes)
	{
		String msgHeading = XmlNodeStr.ShredTapeStatusDialog_Errors;

		// Show the result of failed list.
		BatchProcessStatusDialog sdlg
			= new BatchProcessStatusDialog(this, 
				XmlNodeStr.StopShredTapeStatusDialog_title,	a_shreddedTapes,
				msgHeading, getBatchErrorResultStr(a_shreddedTapes));
		sdlg.show();
	}//End showErrorResults

	/**
	 * Create Error list to show for showErrorResults().
	 * @return The result message for showErrorResults().<br>
	 */
	public String getBatchErrorResultStr(Vector a_tapes)
	{
		String msg = "";

		//For all the virtual tapes in the parameter list, if it returns an error,
		//get the error string and create the error message string.
		for (int i = 0; i < a_tapes.size(); i++)
		{
			// Same positional pairing of rc and a_tapes as in getBatchResultStr.
			if ( m_res.rc[i] != 0 )
			{
				XVirtualDev xvd = (XVirtualDev)a_tapes.elementAt(i);
				if ( msg.length() == 0 )
				{
					msg += "\n   " + XmlNodeStr.StopShredTapeStatusDialog_ErrorsWhileStopping + "\n\n";
				}
				if ( xvd != null )
				{
					// Each failing tape gets its name and ID line followed by the RPC error text
					// for its code.
					String strErrMsg = IPStorError.getRPCError(m_res.rc[i],
							XmlConfigStr.XmlUtil_VirtualTape_text);
					msg += "     " + Util.formatMessage(CreateResourceStr.
								BatchResourceInfo_text, xvd.getName() + "\t" +xvd.getID(), "\n\n");
							
					msg += strErrMsg + "\n\n";
				}
			}
		}

		return msg;
	} //End getBatchErrorResultStr

	/**
	 * find the index of a_tapeName from the vector
	 * @param a_tapeName name of the tape
	 * @return the index of the tape or -1 if not found
	 */
	public int getTapeIndexInVector(String a_tapeName)
	{
		for (int i = 0; i < m_tapesInVault.size(); i++)
		{
			XVirtualDev tape = (XVirtualDev)m_tapesInVault.elementAt(i);
			if (a_tapeName.equals(tape.getName()))
				return i; 
		}
		return -1;
	}//End getTapeIndexInVector

	/**
	 * @return true if an error has occurred
	 */
	public boolean hasErrorOccured()
	{
		return m_errorOccured;
	}

	public void show()
	{
		// Centres the dialog on the parent frame before it becomes visible.
		Util.centerWindow(m_parentFrame, this);
		super.show();
	}

	//Inner class which edits the selection check box and keeps the count of selected rows
	class SelectionCellEditor extends DefaultCellEditor
	{

		MultiSelectionCheckBox m_chkbox = null;

		public SelectionCellEditor(MultiSelectionCheckBox a_chkbox)
		{
			super(a_chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = a_chkbox;
		}

		public Object getCellEditorValue()
		{
			// Each committed edit moves the count by one in the direction of the new check state;
			// writes through setValueAt never pass through here.
			if (m_chkbox.isSelected())
				m_nSelected++;
			else
				m_nSelected--;
			return new Boolean(m_chkbox.isSelected());

		}

	}//End SelectionCellEditor 


	/**
	 * enable the select all and deselect all buttons depending on the number of selected rows and the show all check box
	 */
	private void setButtonStatus()
	{
		// Reads m_tapeList, so this must run after the table is built. Select All is enabled only
		// while fewer rows are checked than listed and the show-all box is off.
		m_btnSelectAll.setEnabled(m_nSelected < m_tapeList.size() && !m_chkShowAll.isSelected());
		m_btnDeSelectAll.setEnabled(m_nSelected > 0);
	}
	//Class listens for a check box in the selection column being selected
	class SelectionEditorListener implements CellEditorListener
	{
		public SelectionEditorListener()
		{
		}//End SelectionEditorListener 

		public void editingStopped(ChangeEvent e)
		{
		}

		public void editingCanceled(ChangeEvent e)
		{
		
		}
	}//End SelectionEditorListener 


	public void loadTapesInVault(int[] vids)
	{
		// The vids array's own length is passed as the count, so every entry is loaded.
		LoadVTapesTaskProcessor loadProc = new LoadVTapesTaskProcessor(new FSVidsWrap(vids,vids.length), m_guivv); 
		loadProc.start();
		m_tapesInVault = new Vector();
		Vector<BVirtualTape> bvts = loadProc.result().getVirtualTapes();
		for (BVirtualTape bvt : bvts)
		{
			XVirtualDev xvd = BVTapeUtil.convertBVTtoXVD(bvt,m_guivv);
			m_tapesInVault.addElement(xvd);
		}
	}

}//End StopShredTapesInBatchDialog
