/*
 * Shows a checkbox table of iSCSI initiators, either as a wizard page or in a panel outside the
 * wizard, so the user can pick which initiators to use. The ISCSIInitiatorInfo objects in
 * m_vectAvaliableInitiators are the model. updateInitiatorTableVector copies them into row
 * vectors, and those rows are loaded into the DataTable. updateSelection writes the checkbox
 * states back into the same objects and hands the list to the data source. enableNext is run after
 * every change that can alter the checked count, so the Select All, Deselect All and Next buttons
 * stay in step. In wizard mode, init must run before initPanel or any data-source call, because
 * m_dataSource is null until then.
 */
package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.ISCSIInitiatorInfo;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Wizard page listing iSCSI initiators. It can also be built with bWizardMode false, in which case
 * every data-source and controller lookup is skipped.
 */
public class SelISCSIInitiatorPanel extends ActionPanel  
{

	static final int WWPN_LEN = 8;
	static final int ICON_WIDTH = 10;
	static final int ICON_HEIGHT = 10;
	

	
	public JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	
	// table and buttons
	Vector m_vectInitiatorsTable = new Vector();
	DataTableColumns columnsInitiators = null;
	DataTableInfo tableInfoInitiators = null;
	public DataTable tableInitiators = null;
	
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	/**
	 * Checkbox used only to paint the selection cells; a separate checkbox (m_chkboxSelection)
	 * does the editing.
	 */
	JCheckBox m_chkboxSelectionValue = new JCheckBox();
	JCheckBox m_chkboxSelection = null;
	/**
	 * Highlight colors returned by the table when its selection background is set. They are kept
	 * and passed to the checkbox renderer after the table's own highlight has been turned off.
	 */
	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;



	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();
	JButton btnAdd = new JButton();
	JButton btnRescan = new JButton();

	AddClientDataSource m_dataSource = null;
	
	/**
	 * True when the panel runs inside the wizard. When false, the controller and data source are
	 * never touched, and the methods below fall back to empty strings, null or false.
	 */
	boolean bWizardMode = true;
	
	/**
	 * Guards initPanel so that icons and the first table load happen only once, however often the
	 * page is re-entered.
	 */
	boolean bInit = false;

	/**
	 * One ISCSIInitiatorInfo per table row, in the same order. updateSelection and getIconColor
	 * rely on table row i matching element i.
	 */
	public Vector m_vectAvaliableInitiators = new Vector();
	
	JLabel lblWarningLegend = new JLabel();
	JLabel lblNormalLegend = new JLabel();	
	
    public SelISCSIInitiatorPanel()
    {
    	this(true);
    }
    
    /**
     * Builds the whole layout with a running GridBag row counter. A gridwidth of 0 (REMAINDER)
     * makes a component span the rest of its row.
     */
    public SelISCSIInitiatorPanel(boolean bWizardMode)
    {
    	this.bWizardMode = bWizardMode;
        
        setPanelDefault();

        int row = 0;
        lblSubTitle.setText(AddClientStr.lblSubTitleSetISCSIInitiatorList_text);
        add(lblSubTitle, 
        	new GridBagConstraints(0, row++, 0, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
            new Insets(8, 30, 0, 0), 0, 4));
		lblSubTitle.setFont(getInstructionFont());


		columnsInitiators = new DataTableColumns();
		// Three columns are declared: the checkbox, the name and the IP. The assigned flag that
		// updateInitiatorTableVector appends to each row has no column of its own.
		columnsInitiators.addColumn(AddClientStr.ISCSIInitiators_Column_Selected, Boolean.class, SwingConstants.LEFT, 18, 18);
		columnsInitiators.addColumn(AddClientStr.ISCSIInitiators_Column_Name, String.class, SwingConstants.CENTER, 320, 160);
		columnsInitiators.addColumn(AddClientStr.ISCSIInitiators_Column_IP, String.class, SwingConstants.CENTER, 160, 160);
		columnsInitiators.setVisibleColumns(3);

		tableInfoInitiators = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsInitiators, 0);
		tableInitiators = new DataTable(tableInfoInitiators);
		tableInitiators.setBorder(bevelBorderLowered);
		JScrollPane spaneAvailPhysicalDevices = new JScrollPane(tableInitiators);
		
		add(spaneAvailPhysicalDevices, 
			new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH, 
			new Insets(4, 30, 0, 30), 0, 0));
		
		tableInitiators.setColumnRenderer(tableInitiators.getColumnIndex(AddClientStr.ISCSIInitiators_Column_Name),
										new FCPropertyCellRenderer());		
										
		// Both calls give the no-highlight color to the table and keep the colors they return, one
		// for the focused case and one for the unfocused case.
		selectionBk_hasFocus = tableInitiators.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = tableInitiators.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

		int nIndexSelection = tableInitiators.getColumnIndex(AddClientStr.ISCSIInitiators_Column_Selected);		
		m_chkboxSelection = new JCheckBox();
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		tableInitiators.setColumnCellEditor(nIndexSelection, cellEditorSelection);						    	
		cellRendererSelection = tableInitiators.createSelectionCellRenderer(m_chkboxSelectionValue);
		tableInitiators.setColumnRenderer(nIndexSelection, cellRendererSelection);
		// A single click toggles the checkbox instead of needing a double click to start editing.
		cellEditorSelection.setClickCountToStart(1);
		
		TableColumnModel tcm = tableInitiators.getColumnModel();
		// Minimum and maximum width are both set to 18, which locks the checkbox column at its
		// declared width.
		tcm.getColumn(nIndexSelection).setMinWidth(18);
		tcm.getColumn(nIndexSelection).setMaxWidth(18);		

		// Makes selected rows look like unselected ones, so only the checkbox shows what is
		// picked. The saved highlight colors go to the checkbox renderer instead.
		tableInitiators.setSelectionForeground(tableInitiators.getForeground());
		tableInitiators.setSelectionBackground(tableInitiators.getBackground());
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);


		btnSelectAll.setText(CommonWizardStr.Select_All_text);
		btnDeSelectAll.setText(CommonWizardStr.Deselect_All_text);
		// Select All, Deselect All, Add and Rescan share one grid row. The row counter moves on
		// only after Rescan is placed.
		add(btnSelectAll, 
			new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			new Insets(2, 30, 4, 0), 0, 0));
		add(btnDeSelectAll, 
			new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			new Insets(2, 0, 4, 30), 0, 0));

		// buttons
		btnAdd.setText(AddClientStr.AddFCClientWWPN_text);
		add(btnAdd, 
			new GridBagConstraints(2, row, 1, 1, 1.0, 0.0,
			GridBagConstraints.EAST, GridBagConstraints.NONE, 
			new Insets(2, 0, 4, 4), 0, 0));
			
		btnRescan.setText(AddClientStr.FCClientWWPNRescan_text);
		add(btnRescan, 
			new GridBagConstraints(3, row++, 1, 1, 0.0, 0.0,
			GridBagConstraints.EAST, GridBagConstraints.NONE, 
			new Insets(2, 0, 4, 30), 0, 0));

        ////////////////////////////////////////////////////////////
        // warning legend
        ////////////////////////////////////////////////////////////
		lblWarningLegend.setText(CommonWizardStr.lblWarningLegend_text);
        add(lblWarningLegend, 
        	new GridBagConstraints(0, row++, 0, 1, 0, 0,
            GridBagConstraints.WEST  , GridBagConstraints.HORIZONTAL, 
            new Insets(3,30,0,0), 0, 0));
		lblWarningLegend.setFont(getFootnoteFont());

			
		lblNormalLegend.setText(CommonWizardStr.lblNormalLegend_text);
        add(lblNormalLegend, 
        	new GridBagConstraints(0, row++, 0, 1, 0, 0,
            GridBagConstraints.WEST  , GridBagConstraints.HORIZONTAL, 
            new Insets(3,30,0,0), 0, 0));
		lblNormalLegend.setFont(getFootnoteFont());

		// Replaces the plain legend text set above with a version that has the initiator term
		// substituted in, using a tab as the separator argument.
		lblWarningLegend.setText(Util.formatMessage(CommonWizardStr.lblWarningLegend_text, AddClientStr.ISCSI_INITIATOR_text, "\t"));
		lblNormalLegend.setText(Util.formatMessage(CommonWizardStr.lblNormalLegend_text, AddClientStr.ISCSI_INITIATOR_text, "\t"));

        ////////////////////////////////////////////////////////////
        // finish row 
		if (bWizardMode)
        {
        	lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        	add(lblClickNext, 
        		new GridBagConstraints(0, row++, 0, 1, 0, 0,
            	GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
            	new Insets(2,30,4,0), 0, 0));
        	
        	lblClickNext.setForeground(getInstructionColor());
			lblClickNext.setFont(getInstructionFont());
        }

        ////////////////////////////////////////////////////////////
        // now add listener
		OptAction lOptAction = new OptAction();
		btnSelectAll.addActionListener(lOptAction);
		btnDeSelectAll.addActionListener(lOptAction);
		btnAdd.addActionListener(lOptAction);
		btnRescan.addActionListener(lOptAction);
    	
    }
    
    
	public boolean hasHeader()
	{
		return true;
	}
	
    public String getHeading()
    {
		return AddClientStr.lblHeadingISCSIInitiatorList_text;
    }

    public String getSubHeading()
    {
		return "";
    }

	public String getIconName()
	{
		return "PhysicalDevices.gif";
	}
	
	/**
	 * Caches the controller's data source. In wizard mode this must happen before initPanel,
	 * getInitiatorList or any other method that reads m_dataSource.
	 */
	public void init(WizardController theController)
	{
		super.init(theController);
		
		m_dataSource = (AddClientDataSource)m_controller.getDataSource();
	}


    /**
     * In wizard mode, refills m_vectAvaliableInitiators from the data source's discovery, passing
     * the wizard dialog. Outside wizard mode it uses whatever the caller has put into the public
     * vector. Either way it returns the rebuilt row vectors.
     */
    public Vector getInitiatorList()
    {
    	if (bWizardMode)
    	{
    		m_dataSource.loadDiscoveredISCSIInitiators(m_controller.getWizardDialog(), m_vectAvaliableInitiators);
    	}

    	return updateInitiatorTableVector(m_vectAvaliableInitiators);
    }

    public Vector updateInitiatorTableVector(Vector vectAvaliableInitiators)
    {
	    m_vectInitiatorsTable.clear();

		Enumeration enumInitiators = vectAvaliableInitiators.elements();
		ISCSIInitiatorInfo isiInfo = null;
    	while (enumInitiators.hasMoreElements())
    	{
    		isiInfo = (ISCSIInitiatorInfo)enumInitiators.nextElement();
			Vector vectRow = new Vector();
			vectRow.add(Boolean.valueOf(isiInfo.m_isSelected)); // selected
			vectRow.add(isiInfo.m_initiatorName);
			vectRow.add(isiInfo.m_ip);
			vectRow.add(Boolean.valueOf(isiInfo.m_isAssigned));
			m_vectInitiatorsTable.add(vectRow);
    	}

    	return m_vectInitiatorsTable;
    }

	/**
	 * Rebuilds the model and pushes it into the table. Any checkbox changes not yet saved with
	 * updateSelection are lost, which is why both callers that reload save first.
	 */
	public void reloadInitiatorList()
	{
		Vector tableRows = getInitiatorList();
		if (tableRows != null)
		{
			tableInitiators.initDataTable(tableRows);
		}
	}
    
    
    /**
     * Runs its body once only. The legend icons are built against the panel's current background,
     * the client icon comes from the data source, and then the table is loaded and the buttons are
     * set.
     */
    public void initPanel()
    {
    	if (!bInit)
    	{
	    	ImageIcon icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT, ColorTable.getWarningColor(), getBackground());
			lblWarningLegend.setIcon(icon);
			icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT, ColorTable.getNormalColor(), getBackground());
			lblNormalLegend.setIcon(icon);	
			lblSubTitle.setIcon(getClientIcon());
	
	        reloadInitiatorList();
	        enableNext();
			bInit = true;
		}
    }
    
    /**
     * Called each time the page is shown, whether moving forward or back. The first call loads the
     * table through initPanel. Each call then saves the current checks into the infos and the data
     * source, and recomputes the button states.
     */
    public void refreshData(boolean bBackward)
    {
		super.refreshData(bBackward);
		
		initPanel();
		updateSelection(); // save the table selection into the initiator list
		enableNext();
    }
    
    public String getName()
    {
		return "SelISCSIInitiatorPanel";
    } 

	public String goBack()
	{
		return "InputISCSIClientNamePanel";
	}	
	
	/**
	 * Saves the checkbox states into the infos and the data source before the wizard moves to the
	 * next page.
	 */
	public String goNext()
	{
		updateSelection();
		return "SetISCSIUserPanel";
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
    
    /**
     * Returns the name in the table's selected row, which is the row with focus, not the checked
     * rows. It returns "" when no row is selected.
     */
    String getSelectedInitiator()
    {
    	String strName = "";
    	int row = tableInitiators.getSelectedRow();
		if (row >= 0)
    	{
    		strName = (String)tableInitiators.getValueExAt(row, tableInitiators.getColumnIndex(AddClientStr.ISCSIInitiators_Column_Name));
   		}
   		return strName;
    }
 
	/**
	 * Editor for the checkbox column. When editing ends, it can refuse to uncheck an initiator and
	 * force the checkbox back on.
	 */
	class SelectionCellEditor extends javax.swing.DefaultCellEditor 
	{
		JCheckBox m_chkbox = null;
		
		public SelectionCellEditor(JCheckBox chkbox)
		{
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());			
			m_chkbox = chkbox;
		}
		
		////////////////////////////////////////
		//	Override TableCellEditor methods
		///////////////////////////////////////
		public Object getCellEditorValue()
		{
			// Runs only when the user is unchecking. It reads the table's selected row, which the
			// single click that started the edit has just selected. If that initiator counts as
			// assigned to this client, it shows an error and re-checks the box, so the value
			// committed is true.
			if (!m_chkbox.isSelected())
			{
				String initiatorName = getSelectedInitiator();
				if(isISCSIInitiatorAssignedToThisClient(initiatorName)) 
				{
					JOptionPane.showMessageDialog(
						m_controller.getWizardDialog(), 
						AddClientStr.WWPN_Assigned_text,
						m_controller.getWizardDialog().getTitle(),
						JOptionPane.ERROR_MESSAGE); 
					m_chkbox.setSelected(true);
				}
			}
			
        	Boolean value = new Boolean(m_chkbox.isSelected());
        	return value;
		}
	}
	
	/**
	 * Recomputes the button states each time a checkbox edit commits. Cancelled edits change
	 * nothing, so nothing is done for them.
	 */
	class SelectionEditorListener implements CellEditorListener 
	{
		public void editingStopped(ChangeEvent e)
		{
        	enableNext();
		}

		public void editingCanceled(ChangeEvent e)
		{		
		}
	}
	
	//////////////////////////////////////////////////////////
	//	event handle
	//////////////////////////////////////////////////////////
    class OptAction implements ActionListener  
    {
        public void actionPerformed(ActionEvent event)  
        {
            Object object = event.getSource();
            if(object == btnSelectAll)
            {
                btnSelectAll_actionPerformed(event);
            }
            else if(object == btnDeSelectAll)
            {
                btnDeSelectAll_actionPerformed(event);
            }
            else if(object == btnAdd)
            {
                btnAdd_actionPerformed(event);
            }
            else if(object == btnRescan)
            {
                btnRescan_actionPerformed(event);
            }
        }
    }

    /**
     * WizardUtil.SelectAll sets every checkbox to the given value. enableNext then disables the
     * button that no longer applies.
     */
    void btnSelectAll_actionPerformed(ActionEvent event)
	{
		WizardUtil.SelectAll(tableInitiators, true);
		enableNext();
    }

    void btnDeSelectAll_actionPerformed(ActionEvent event)
	{
		WizardUtil.SelectAll(tableInitiators, false);
		enableNext();
    }

	/**
	 * The dialog is modal, so show() blocks until it closes, and getInitiatorName returns null
	 * after Cancel or closing the window. On OK, the current checks are saved first, because the
	 * table is rebuilt from the infos and unsaved checks would be lost. The new info is then
	 * appended, and the rows are rebuilt and reloaded.
	 */
	void btnAdd_actionPerformed(ActionEvent event)
	{
		AddISCSIInitiatorDialog dlg = new AddISCSIInitiatorDialog(getParentDialog());
		dlg.show();
		String strName = dlg.getInitiatorName();
		if (strName != null)
		{
			updateSelection(); // save the table selection into the initiator list before reloading the table
			addNewISCSIInitiatorName(strName);
			updateInitiatorTableVector(m_vectAvaliableInitiators);
			tableInitiators.initDataTable(m_vectInitiatorsTable);
		}
        	
		enableNext();
    }

    /**
     * Saves the checks into the infos and the data source before getInitiatorList rebuilds the
     * table from the reloaded list.
     */
    void btnRescan_actionPerformed(ActionEvent event)
	{
		updateSelection(); // save the table selection into the initiator list before reloading the table
		reloadInitiatorList();
    }
    
    public int getSelectedCount()
    {
    	return WizardUtil.getSelectedCount(tableInitiators);
   	}
	
	/**
	 * Keeps the buttons in step with the checked count. For example, with 3 rows and all 3
	 * checked, Select All is disabled and Deselect All is enabled. With 0 checked, Deselect All is
	 * disabled, and in wizard mode Next is disabled too.
	 */
	private void enableNext()
    {
		int nCount = WizardUtil.getSelectedCount(tableInitiators);
		btnSelectAll.setEnabled( (nCount < tableInitiators.getRowCount()));
		btnDeSelectAll.setEnabled( (nCount > 0));

		if (bWizardMode)
		{
			m_controller.getWizardDialog().enableNext(nCount > 0);
		}
		
    }
    
    /**
     * Copies each row's checkbox into the info with the same index. This requires
     * m_vectAvaliableInitiators to have at least as many elements as the table has rows. A name
     * mismatch is only logged, and the value is still copied by position. The whole list is then
     * stored in the data source when there is one.
     */
    public void updateSelection()
    {
    	ISCSIInitiatorInfo isiInfo = null;
    
    	for (int i = 0; i < tableInitiators.getRowCount(); i++)
    	{
    		isiInfo = (ISCSIInitiatorInfo)m_vectAvaliableInitiators.elementAt(i);
    		String strInitiatorName = (String)tableInitiators.getValueExAt(i, tableInitiators.getColumnIndex(AddClientStr.ISCSIInitiators_Column_Name));
    		if (!strInitiatorName.equalsIgnoreCase(isiInfo.m_initiatorName))
    		{
    			Debug.out(1L, "SelISCSIInitiatorPanel::updateSelection", "selection table and avaliable initators list out of sync!");
    		}
    		
    		Boolean bSelected = (Boolean)tableInitiators.getValueExAt(i, tableInitiators.getColumnIndex(AddClientStr.ISCSIInitiators_Column_Selected));
            isiInfo.m_isSelected = bSelected;
		}
		
		if (m_dataSource != null)
		{
			m_dataSource.setISCSIInitiators(m_vectAvaliableInitiators);
		}
	}

	/**
	 * Modal dialog that asks for one initiator name. The name is kept only when it is non-empty
	 * and not a duplicate.
	 */
	class AddISCSIInitiatorDialog extends FSJDialog
	{
    	
		String m_strISCSIInitiator = null;
	
		/**
		 * Anonymous subclasses override getInsets to pad the entry and button panels.
		 */
		JPanel entryPanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(15, 5, 15, 5);}
		};

		JLabel lblInitiatorNameTag = new JLabel();
		FSTextField txtFldInitiatorName = new FSTextField(223, "<>\"&$/\\'()%# ;|*?`~!@^*+={}[],_");
		
		JPanel buttonPanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(2, 5, 2, 5);}
		};
		JButton btnOk = new JButton();
		JButton btnCancel = new JButton();
    	Dialog m_parentDlg = null;

		protected AddISCSIInitiatorDialog(Dialog parentDlg)
		{
			super(parentDlg);
			setModal(true);
	        setTitle(AddClientStr.AddISCSIInitiatorName_title);
	        m_parentDlg = parentDlg;
			
			getContentPane().setLayout(new GridBagLayout());
			int row = 0;
			entryPanel.setLayout(new GridBagLayout());
			entryPanel.setBorder(etchedBorderLowered);
			getContentPane().add(entryPanel, new GridBagConstraints(0,row++,0,1,1,1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,0,0),0,0));
			lblInitiatorNameTag.setText(AddClientStr.ISCSIInitiators_Column_Name);
			entryPanel.add(lblInitiatorNameTag, new GridBagConstraints(0,0,1,1,0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 25, 8, 8),0,0));
			lblInitiatorNameTag.setForeground(Color.black);
			txtFldInitiatorName.setBorder(bevelBorderLowered);
			txtFldInitiatorName.setText("");
			txtFldInitiatorName.setColumns(50);
			entryPanel.add(txtFldInitiatorName, new GridBagConstraints(1,0,0,1,1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8,0,8,25),50,0));

			getContentPane().add(buttonPanel, new GridBagConstraints(0,row++,0,1,1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0));

			buttonPanel.setLayout(new GridBagLayout());
			
			
			btnOk.setSelected(true);
			btnOk.setBorder(bevelBorderRaised);
			btnOk.setText(CommonStr.btnOk_text);
			btnOk.setMnemonic(AddClientStr.SelISCSIInitiatorPanel_Mnemonic_btnOk.charAt(0));
			buttonPanel.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5), 20, 5));
			btnCancel.setBorder(bevelBorderRaised);
			btnCancel.setText(CommonStr.btnCancel_text);
			btnCancel.setMnemonic(AddClientStr.SelISCSIInitiatorPanel_Mnemonic_btnCancel.charAt(0));
			buttonPanel.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 20, 5));
			
			DlgWindow aDlgWindow = new DlgWindow();
			addWindowListener(aDlgWindow);
			
			//	construct my actions
			DlgAction lDlgAction = new DlgAction();
			btnOk.addActionListener(lDlgAction);
			btnCancel.addActionListener(lDlgAction);
	
			// Pressing Enter triggers OK.
			getRootPane().setDefaultButton( btnOk );
	
			pack();
		}

		//////////////////////////////////////////////////////////
		//	Window Listener
		//////////////////////////////////////////////////////////
		class DlgWindow extends WindowAdapter 
		{
		/**
		 * Closing the window works like Cancel: the dialog closes without storing a name.
		 */
		public void windowClosing(WindowEvent event)
			{
				Object object = event.getSource();
				if(object == AddISCSIInitiatorDialog.this)
				{
					endDialog();
				}
			}
		}

		/**
		 * Hides and disposes the dialog. Any exception raised while doing so is swallowed, so
		 * closing never fails for the caller.
		 */
		void endDialog()
		{
			try
			{
				setVisible(false);
				dispose();
			}
			catch(Exception e)
			{
			}
		}

		class DlgAction implements ActionListener 
		{
		public void actionPerformed(ActionEvent event)
			{
				Object object = event.getSource();
				if(object == btnCancel)
				{
					btnCancel_actionPerformed(event);
				}
				else if(object == btnOk)
				{
					btnOk_actionPerformed(event);
				}
			}
		}

		void btnCancel_actionPerformed(ActionEvent event)
		{
			endDialog();
		}

		/**
		 * Trims the text first, so input made only of spaces counts as empty. On an empty or
		 * duplicate name it shows an error and returns with the dialog still open. For a
		 * duplicate, the text is also selected so the user can retype it. Only a name that passes
		 * both checks is stored, and then the dialog closes.
		 */
		void btnOk_actionPerformed(ActionEvent event)
		{
	    	String strInitiator = txtFldInitiatorName.getText().trim();
	        if (strInitiator.equals(""))
	        {
	            txtFldInitiatorName.requestFocus();
	            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
	                    							AddClientStr.ISCSIInitiator_InvalidName_text, 
	                    							AddClientStr.AddInitiator_title, 
	                    							JOptionPane.ERROR_MESSAGE);
	            return;
	        }
	        
	        
	        if (isDuplicateISCSIInitiator(strInitiator))
	        {
	        	txtFldInitiatorName.requestFocus();
	        	txtFldInitiatorName.setSelectionStart(0);
	        	txtFldInitiatorName.setSelectionEnd(txtFldInitiatorName.getText().length());
	        	JOptionPane.showMessageDialog(m_parentDlg,
	        		Util.formatMessage(AddClientStr.ISCSIInitiator_Exist_text, strInitiator, "\t"),
	        		m_controller.getWizardDialog().getTitle(),
	        		JOptionPane.ERROR_MESSAGE);
	        	return;
	        }
	
			m_strISCSIInitiator = strInitiator;
		    endDialog();
		}
		
	    protected String getInitiatorName()
		{
	    	return m_strISCSIInitiator;	
	    }


	}
	
	Vector makeISCSIInitiatorRow(String initiatorName)
	{
		Vector row = new Vector();
		row.add(new Boolean(true)); // selected
		row.add(initiatorName);
		row.add("");
		row.add(getClientName());
		row.add(new Boolean(false)); // used
		return row;
	}
	
    /**
     * The wizard dialog is used as the parent for the add dialog. Outside wizard mode this returns
     * null.
     */
    public Dialog getParentDialog() { 
    	if (bWizardMode)
        {
    		return m_controller.getWizardDialog();
        } 
        return null;
    }
    
	public String getClientName()
    {
	    if (bWizardMode)
		{
	    	return m_dataSource.getClientName();
		}
		return "";
    }

    
    /**
     * Counts the rows whose checkbox value is true, unboxing each Boolean.
     */
    public int getSelectedInitiatorCount()
    {
		int count = 0;
    
    	for (int i = 0; i < tableInitiators.getRowCount(); i++)
    	{
			Boolean bSelected = (Boolean)tableInitiators.getValueExAt(i, tableInitiators.getColumnIndex(AddClientStr.ISCSIInitiators_Column_Selected));
			if (bSelected)
            {
				count++;
        	}
		}
		return count;
    }    

    /**
     * Returns the names of the checked rows in table order. For example, rows [TRUE "a"], [FALSE
     * "b"], [TRUE "c"] give ["a", "c"].
     */
    public Vector getSelectedInitiators()
    {
		Vector wList = new Vector();
    
    	for (int i = 0; i < tableInitiators.getRowCount(); i++)
    	{
    	
			Boolean bSelected = (Boolean)tableInitiators.getValueExAt(i, tableInitiators.getColumnIndex(AddClientStr.ISCSIInitiators_Column_Selected));
            String strWWPN = (String)tableInitiators.getValueExAt(i, tableInitiators.getColumnIndex(AddClientStr.ISCSIInitiators_Column_Name));
    		if (bSelected)
    		{
    			wList.add(strWWPN);
    		}
    	}
		
		return wList;
    }
    
	public boolean isISCSIInitiatorAssignedToThisClient(String initiatorName)
	{
		if (bWizardMode)
		{
			return false;
		}
		return false;
    }
    
	/**
	 * Outside wizard mode there is no data source, so every name is accepted as new.
	 */
	public boolean isDuplicateISCSIInitiator(String initiatorName)
	{
		if (bWizardMode)
		{
			return m_dataSource.isDuplicateISCSIInitiator(initiatorName);
		}
		return false;
    }    

	/**
	 * Appends an info for the new name with an empty IP. The last argument comes from the data
	 * source's name-exists check in wizard mode and is false otherwise. The method returns true in
	 * every case.
	 */
	public boolean addNewISCSIInitiatorName(String name)
	{
    	{
			ISCSIInitiatorInfo isiInfo = new ISCSIInitiatorInfo(name, "", true, true, (bWizardMode? m_dataSource.doesISCSIInitiatorNameExist(name) : false));
			m_vectAvaliableInitiators.add(isiInfo);
    	}
		return true;
    }    	 

	public ImageIcon getClientIcon()
	{
	    if (bWizardMode)
    	{
    		return m_dataSource.getClientIcon();
    	}
	    return null;
	}
  
	/**
	 * Instance initializers, so these colors are read once, when the panel is constructed.
	 */
	Color m_colorWarning = ColorTable.getWarningColor();
	Color m_colorError = ColorTable.getErrorColor();
	Color m_colorNormal = ColorTable.getNormalColor();
	
	class FCPropertyCellRenderer extends javax.swing.table.DefaultTableCellRenderer
	{
	  	public FCPropertyCellRenderer()
	    {
	    }

	    /**
	     * The renderer component is reused for every cell, so border, colors and font are reset on
	     * each call. A new icon is built for each paint, colored by that row's assigned flag.
	     */
	    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
	    {
			JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
			
			Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
			Color m_foreground = ConsoleFontTable.getFontColor();
			Color m_background = m_accPkg.getDataTableBackgroundColor();
						
			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
			label.setForeground(m_foreground);
			Color bkColor = m_background;
			label.setBackground(bkColor);
			label.setFont(m_fontNormal);
			Color iconColor = getIconColor(table, row, getClientName(), bkColor);
			ImageIcon icon = Util.createIcon(SelISCSIInitiatorPanel.this, ICON_WIDTH, ICON_HEIGHT, iconColor, bkColor);
			label.setIcon(icon);
			
			return label;
			
	    }
	}
	
	
	/**
	 * Looks up the row by index in m_vectAvaliableInitiators. An assigned initiator gets the
	 * warning color. A row with no matching element, or one that is not assigned, gets the normal
	 * color. For example, if row 1 is assigned, it returns m_colorWarning; for row 5 in a
	 * 3-element list it returns m_colorNormal.
	 */
	Color getIconColor(JTable table, int row, String clientName, Color bkColor)
	{
		boolean assigned = false;
		if (m_vectAvaliableInitiators != null && row < m_vectAvaliableInitiators.size())
		{
			assigned = ((ISCSIInitiatorInfo)m_vectAvaliableInitiators.elementAt(row)).m_isAssigned;
        }
        
        if (assigned)
        {
        	return m_colorWarning;
        }
       	return m_colorNormal;
    }

}
