/*
 * Shows a dialog with a check-box column in which the user picks servers to add to a group. The
 * constructor checks its input, builds the table through initDataTable and getDataTable, wires one
 * listener to the four buttons and shows the window last. The counters m_nSelected and
 * m_allSelectable are shared by the cell editor, the Select All and Deselect All handlers and
 * setButtonState, which enables the buttons from them. On OK, each checked row is mapped back by
 * index to the candidate vector and must be logged in with write access. Callers then read
 * isOKclicked and getSelectedServerList.
 */
package com.rennonix.ipsan.console.wizard.multinodetapemove;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class MNGuiGroupSelServerDialog extends FSJDialog implements SupportContextHelp
{
        static final int	SMALL_ICON_WIDTH    = 8;
        static final int	SMALL_ICON_HEIGHT   = 8;

        int DEFAULT_MARGIN  = 30;


	JButton okButton = new JButton(XmlNodeStr.btnOk_text);
	JButton cancelButton = new JButton(XmlNodeStr.btnCancel_text);

	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll  = new JButton();

        Frame  m_parent = null;


        DataTable    dataTable = null;
        JScrollPane  scrollPane = null;

        MultiSelectionCheckBox  m_chkboxSelection = null;
        Color selectionBk_hasFocus = null;
        Color selectionBk_hasNoFocus = null;


        SelectionCellEditor cellEditorSelection = null;
        DataTable.SelectionCellRenderer cellRendererSelection = null;


        /**
         * Number of checked rows. SelectionCellEditor raises and lowers it, Select All sets it to
         * the row count, and Deselect All and getDataTable reset it to zero.
         */
        int m_nSelected = 0 ;
        /**
         * Number of rows that can be checked; getDataTable counts one per server, so with 3
         * servers it is 3 and Select All stays enabled until all 3 are checked.
         */
        int m_allSelectable = 0;



	protected BevelBorder    bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	protected BevelBorder    bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	protected EtchedBorder   etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

        GuiGroup		m_guigroup = null;
	Vector<GuiSANBridge>    m_guiSanbridgeVectorForSelectionInGroup = null;
        Vector<GuiSANBridge>    m_guiSanbridgeVectorAlreadyInGroup = null;
        /**
         * Result of OK: the checked servers in table order, or null when the table was empty or a
         * checked server was rejected.
         */
        Vector<GuiSANBridge>    m_guiSanbridgeVectorSelected = null;

        /**
         * Stays false unless OK accepted the selection; Cancel sets it back to false.
         */
        boolean    m_isOK = false;
	/**
	 * Constructor.
	 */
	public MNGuiGroupSelServerDialog(Frame a_parentFrame, GuiGroup a_guigroup, Vector<GuiSANBridge> a_guiSanbridgeVectorForSelectionInGroup, Vector<GuiSANBridge> a_guiSanbridgeVectorAlreadyInGroup)
	{
		super(a_parentFrame, "Add new group members", true);
		m_parent = a_parentFrame;
		m_guigroup = a_guigroup;
		m_guiSanbridgeVectorForSelectionInGroup = a_guiSanbridgeVectorForSelectionInGroup;
		m_guiSanbridgeVectorAlreadyInGroup = a_guiSanbridgeVectorAlreadyInGroup;

                // Without a group, or with no candidate servers, this shows an error and returns
                // before any panel is built, so the dialog is never shown and isOKclicked stays
                // false.
                if ( (null == m_guigroup) || (null == m_guiSanbridgeVectorForSelectionInGroup) || (m_guiSanbridgeVectorForSelectionInGroup.size() < 1))
                {
		    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),"No available servers to add.","Add new group members",JOptionPane.ERROR_MESSAGE);
   		    return;
                }


		// The anonymous panel overrides getInsets to keep fixed padding around the title: 10 above
		// and below, 5 at each side.
		JPanel titlePanel = new JPanel(){
                        public Insets getInsets() {
                                return new Insets(10, 5, 10, 5);
                        }
                };

		JPanel tablePanel = new JPanel();
		JPanel btnPanel = new JPanel();
		JPanel optPanel = new JPanel();

		titlePanel.setLayout(new BorderLayout());
		titlePanel.setOpaque(true);
		titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());

		JLabel title = new JLabel("Select the servers to add");
		title.setIcon(Gallery.getImageIcon("tree_san_resource_18.gif"));

		titlePanel.add(title, BorderLayout.CENTER);


		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
                        btnPanel.add(this.okButton);
                        btnPanel.add(this.cancelButton);

		this.btnSelectAll.setText(CommonStr.Select_All_text);
		this.btnDeSelectAll.setText(CommonStr.Deselect_All_text);


                optPanel.setLayout(new GridBagLayout());
		optPanel.add(this.btnSelectAll, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		optPanel.add(this.btnDeSelectAll,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));



		// initDataTable must run first, because it creates dataTable and scrollPane, which the
		// next call and the table panel use; getDataTable then supplies one row per server.
		initDataTable();
		Vector tapeList = getDataTable();
		dataTable.initDataTable(tapeList);
		tablePanel.setLayout(new GridBagLayout());
		JLabel lblSelectTape = new JLabel();
		lblSelectTape.setText(XmlNodeStr.MoveToVLibSelectTape);
		tablePanel.add(lblSelectTape,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 10, 0, 10), 0, 0));
		tablePanel.add(this.scrollPane,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 10, 0, 10), 0, 0));
		tablePanel.add(optPanel,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 10, 10, 10), 0, 0));


		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titlePanel,BorderLayout.NORTH);
		getContentPane().add(tablePanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);



		// One listener serves all four buttons and tells them apart by event source.
		buttonActionListener bAction = new buttonActionListener();
		okButton.addActionListener(bAction);
		cancelButton.addActionListener(bAction);
		btnSelectAll.addActionListener(bAction);
		btnDeSelectAll.addActionListener(bAction);

		// Sets the first button state from the counters that getDataTable reset; nothing is
		// checked, so OK and Deselect All start disabled.
		setButtonState();


		setResizable(true);


		pack();

		Util.centerWindow(m_parent, this);

		// Shown last, after layout, listeners and button state are in place.
		setVisible(true);
	}


	class buttonActionListener implements ActionListener
	{
	    public void actionPerformed(ActionEvent e)
	    {
		Object  buttonObject = null;

		buttonObject = e.getSource();

	        if ( buttonObject == okButton )
	        {
		    okButton_actionPerformed(e);
	        } else   if ( buttonObject == cancelButton )
	        {
		    cancelButton_actionPerformed(e);
	        } else if (buttonObject == btnSelectAll)
	        {
		    btnSelectAll_actionPerformed(e);
	        } else if (buttonObject == btnDeSelectAll)
	        {
		    btnDeSelectAll_actionPerformed(e);
	        }

		// Button enablement is refreshed after every button, since each handler may change
		// m_nSelected.
		setButtonState();
	    }
	}



	/**
	 * Enablement comes from the counters. With 2 of 3 rows checked, Select All (2 < 3), Deselect
	 * All and OK are all enabled; with 0 checked, only Select All and Cancel are. Cancel is always
	 * enabled.
	 */
	private void setButtonState()
	{
		dataTable.getRowCount();

		this.btnSelectAll.setEnabled( m_nSelected <  m_allSelectable);
		this.btnDeSelectAll.setEnabled(this.m_nSelected > 0);

		this.okButton.setEnabled(this.m_nSelected > 0);
		this.cancelButton.setEnabled(true);
	}


        public void okButton_actionPerformed(ActionEvent e)
        {
            // With an empty table the result is cleared and the method returns without closing the
            // dialog or setting m_isOK.
            if (dataTable.getRowCount() <= 0)
            {
                m_guiSanbridgeVectorSelected = null;
                return;
            } else
            {
                GuiSANBridge guisb_temp = null;
                int i = 0;


                m_guiSanbridgeVectorSelected = new Vector<GuiSANBridge>();

                // Row i maps to element i of the candidate vector because getDataTable built the
                // rows in that order; the Boolean in the "*" column tells whether the row is
                // checked.
                for (i = 0; i < dataTable.getRowCount(); i++)
                {
                    if (((Boolean) dataTable.getValueAt(i, dataTable.getColumnIndex("*"))).booleanValue())
                    {
                        guisb_temp = m_guiSanbridgeVectorForSelectionInGroup.elementAt(i);


                        // Only servers that are logged in with write access can be added
                        if ((null == guisb_temp) || (!guisb_temp.isLoggedIn()) || (!guisb_temp.hasWriteAccess()))
                        {
                            // One unacceptable server rejects the whole selection. The result is
                            // cleared and the method returns before dispose, so the dialog stays
                            // open and the user can change the checks.
                            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),"The selected server " +  (null == guisb_temp ? "" : guisb_temp.getHostname())  + " should be logged in with write access", "Add new group members", JOptionPane.ERROR_MESSAGE);
                            m_guiSanbridgeVectorSelected = null;
                            return;

                        }

                        m_guiSanbridgeVectorSelected.add(guisb_temp);

                    }
                }

                // Reached only when every checked server passed; an empty result vector is later
                // reported as null by getSelectedServerList.
                m_isOK = true;

            }

            this.dispose();
        }


       /**
        * Marks the dialog as not confirmed and closes it; m_guiSanbridgeVectorSelected keeps
        * whatever it held.
        */
       public void cancelButton_actionPerformed(ActionEvent e)
       {
                m_isOK = false;
               this.dispose();
       }


	public void btnSelectAll_actionPerformed(ActionEvent e) 
	{
		int i = 0;
                int count = dataTable.getRowCount();

                // The counter is rebuilt from zero and raised once per row, so it ends equal to
                // the row count whatever was checked before.
                m_nSelected = 0;

		for (i = 0; i < count; i++){
		       
                               m_nSelected++;
				dataTable.setValueAt(new Boolean(true), i, dataTable.getColumnIndex("*"));
		}	//for

		setButtonState();
	}

	public void btnDeSelectAll_actionPerformed(ActionEvent e) 
	{
		   int i = 0;
		   int count = dataTable.getRowCount();

		   // Only checked rows are written back to false; the counter is then reset to zero in one
		   // step.
		   for (i=0; i <count; i++) {
                         if (((Boolean) dataTable.getValueAt(i, dataTable.getColumnIndex("*"))).booleanValue())
                         {
			        dataTable.setValueAt(new Boolean(false), i, dataTable.getColumnIndex("*"));
                         }//if
		   }
		   m_nSelected = 0;
		   setButtonState();
	}




	/**
	 * Defines three columns (the Boolean "*" check column, server name and server IP) to match the
	 * row layout from getDataTable. Wraps the table in scrollPane, then installs the check-box
	 * editor and renderer on the "*" column.
	 */
	public void initDataTable()
	{


		DataTableColumns dataColumn = new DataTableColumns();
		dataColumn.addColumn("*", Boolean.class, 2,   15  , 15);
		dataColumn.addColumn("Server Name", String.class, 0,  150, 150);
		dataColumn.addColumn("Server IP", String.class, 0,  80, 80);

		dataColumn.setVisibleColumns(3);

		DataTableInfo     tableInfo4Devices = new DataTableInfo(new Dimension(512, 118), 4, 1, dataColumn, 0);

		dataTable = new DataTable(tableInfo4Devices);
		dataTable.setIsManagingFocus(false);

		dataTable.setBorder(bevelBorderLowered);

		scrollPane = new JScrollPane(dataTable);



		// Keeps the colours returned for the focused and unfocused cases; they are handed to the
		// check-box renderer at the end of this method.
		selectionBk_hasFocus = dataTable.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = dataTable.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);


		m_chkboxSelection = new MultiSelectionCheckBox(dataTable, dataTable.getColumnIndex("*"))
		{
			// Every row may be checked, which matches getDataTable counting every server in
			// m_allSelectable.
			public boolean isSelectable(int row)
			{
				return true;
			}
		};


		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		dataTable.setColumnCellEditor(dataTable.getColumnIndex("*"), cellEditorSelection);

		m_chkboxSelection.addMultiSelectionListener();


		cellRendererSelection = dataTable.createSelectionCellRenderer(new JCheckBox());
		dataTable.setColumnRenderer(dataTable.getColumnIndex("*"), cellRendererSelection);
		// A single click starts editing, so one click toggles a check box.
		cellEditorSelection.setClickCountToStart(1);



		TableColumnModel tcm = dataTable.getColumnModel();
		// The check column is fixed at 18 pixels wide.
		tcm.getColumn(dataTable.getColumnIndex("*")).setMinWidth(18);
		tcm.getColumn(dataTable.getColumnIndex("*")).setMaxWidth(18);

		// Row selection takes the table's normal foreground and background, so selecting a row
		// does not highlight it and only the check box shows what is chosen.
		dataTable.setSelectionForeground(dataTable.getForeground());
		dataTable.setSelectionBackground(dataTable.getBackground());
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
	}



	/**
	 * Editor for the "*" column; it keeps m_nSelected in step with the check boxes.
	 */
	class SelectionCellEditor extends DefaultCellEditor {
		JCheckBox m_chkbox = null;

		public SelectionCellEditor(JCheckBox chkbox) {
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}

		/**
		 * Each time the edited value is read, the counter goes up if the box is now checked and
		 * down if not, and the buttons are refreshed; the returned Boolean becomes the cell value.
		 */
		public Object getCellEditorValue() {
			dataTable.getEditingRow();
			if (m_chkbox.isSelected())
				m_nSelected++;
			else
				m_nSelected--;

			setButtonState();
			return new Boolean(m_chkbox.isSelected());
		}
	}


	class SelectionEditorListener implements CellEditorListener {
		public void editingStopped(ChangeEvent e) {
		}

		public void editingCanceled(ChangeEvent e) {
		}
	}



	/**
	 * Builds the table rows from the servers available for selection.
	 * @return vector 
	 */
	public Vector getDataTable() 
	{
		int          i = 0;
		Vector       tableList = new Vector();
		Vector       row = null;
		GuiSANBridge guisb = null;

		// With no candidate vector this returns an empty list and leaves the counters untouched.
		if (null == m_guiSanbridgeVectorForSelectionInGroup ) {
			return tableList;
		}


                m_allSelectable = 0;
                m_nSelected = 0;

		for (i=0; i < m_guiSanbridgeVectorForSelectionInGroup.size(); i++)
                {

                        guisb = m_guiSanbridgeVectorForSelectionInGroup.elementAt(i);
                        m_allSelectable++;

			// Each row is [false, host name, host IP], in the column order set by initDataTable,
			// so every row starts unchecked.
			row = new Vector();
			row.add(new Boolean(false));
			row.add( guisb.getHostname() );
			row.add( guisb.getHostIP() );
			tableList.add(row);
		}//for


		return tableList;
	}

        /**
         * Returns null rather than an empty vector when nothing was accepted.
         */
        public Vector<GuiSANBridge> getSelectedServerList()
        {
           if ((null == m_guiSanbridgeVectorSelected) || (m_guiSanbridgeVectorSelected.size() <= 0))
              return null;
            else return   m_guiSanbridgeVectorSelected;
        }

        public boolean isOKclicked()
        {
            return m_isOK;
        }


        public String contextHelpURL(){
                // The help link joins the global help directory, the help file name and a fixed
                // anchor.
                return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1086549";
        }

}//class MNGuiGroupSelServerDialog
