/*
 * Shows the call-home triggers in a three-column table (trigger, action, enabled) and lets the
 * user add, edit or delete them with three buttons, either as a wizard page or inside a plain
 * dialog. The CallHomeDataSource arrives through init in wizard mode or through setDataSource
 * otherwise, and loadTriggersList must have it before running. loadTriggersList takes the data
 * source's trigger list into m_triggersList, and TriggersModel.reload rebuilds one row array per
 * trigger from it. Add, edit and delete open a TriggerItemDialog or a confirmation, change the
 * data source and then reload. Ticking the Enabled box writes straight to the trigger object, and
 * selection changes decide whether Edit and Delete are enabled.
 */
package com.rennonix.ipsan.console.wizard.callhome;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CallHomeTriggerPanel extends ActionPanel implements ActionListener, SupportContextHelp
{
	static final int DEFAULT_WIDTH = 500;
	static final int DEFAULT_HEIGHT = 390;
	static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
	static final int PANEL_MARGIN = 10;
	static final int VERTICAL_SPACE = 15;
	static final int TEXTFIELD_WIDTH = 50;
	static final int NUMERICFIELD_WIDTH = 15;
	
	/**
	 * Column indexes into columnName and into each row array; they must match the order in which
	 * reload fills a row.
	 */
	static int COL_TRIGGER = 0;
	static int COL_ACTION = 1;
	static int COL_ENABLED = 2;
	
	/**
	 * The model reports this array's length as its column count, so adding a header here adds a
	 * column that reload must also fill.
	 */
	String[] columnName = 
	{
		CallHomeStr.Triggers_Column_Trigger,
		CallHomeStr.Triggers_Column_Action,
		CallHomeStr.Triggers_Column_Enabled
	};
	
	CallHomeDataSource m_dataSource = null;
	
	public JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	
	FSJTable m_tableTrigger = null;
	JPanel m_triggerTablePanel = null;
	JButton btnAddTrigger = new JButton();
	JButton btnEditTrigger = new JButton();
	JButton btnDelTrigger = new JButton();
	
	// Data Model for the table
	TriggersModel m_triggerModel = null;
	/**
	 * The data source's trigger list as returned by getTriggerList. Row i of the model is element
	 * i of this list, and setValueAt changes its elements in place.
	 */
	Vector m_triggersList = null;
	
	boolean m_bWizard = true; // Is it running in a wizard?

	Dialog m_parentDlg = null; // Parent dialog. This variable is used when it is being ran in a dialog.

	public CallHomeTriggerPanel() 
	{
		this(true, null);
	}
	
	/**
	 * Builds the whole layout up front. The table starts empty, because m_triggersList stays null
	 * until a data source is supplied and the list is loaded.
	 */
	public CallHomeTriggerPanel(boolean wizard, Dialog parentDlg) {

		setPanelDefault();

		m_bWizard = wizard;
		m_parentDlg = parentDlg;
		
		int row = 0;
		
		// 1. title panel
		lblSubTitle.setText(CallHomeStr.CallHomeTriggerPanel_title);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label takes the rest of its
		// row.
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);
		
		// 2. Options panel
		JPanel panelOptions = new JPanel()
		{
			public Insets getInsets() 
			{
				return new Insets(6, 0, 2, 0);
			}
		};
		
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		panelOptions.setBorder(etchedBorderLowered);
		
		// insert panel into main panel
		add(panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 30, 0, 30), 0, 0));
		
		m_tableTrigger = new FSJTable();
		m_tableTrigger.setRowSelectionAllowed(true);
		m_tableTrigger.setPreferredScrollableViewportSize(new Dimension(500, 250));
		m_tableTrigger.setSelectionBackground(m_accPkg.getTableSelectionBackgroundColor());
		m_tableTrigger.setSelectionForeground(m_accPkg.getTableSelectionForegroundColor());
		
		ListSelectionModel triggerRowSM = m_tableTrigger.getSelectionModel();
		
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;
		
		// set up the table size and header
		m_triggerModel = new TriggersModel();
		m_tableTrigger.setModel(m_triggerModel);
		
		String iconName = "";
	    headerRenderer = new FSHeaderCellRenderer(3);
	    tcm = m_tableTrigger.getColumnModel();
	    headerRenderer.setColumnAlignment(COL_ENABLED, 0);
	    for(int i=0; i < m_triggerModel.getColumnCount(); i++)
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
	    
	    // Keeps the checkbox column between 60 and 80 pixels, so most of the width goes to the two
	    // text columns.
	    tcm.getColumn(COL_ENABLED).setMinWidth(60);
	    tcm.getColumn(COL_ENABLED).setPreferredWidth(80);
	    tcm.getColumn(COL_ENABLED).setMaxWidth(80);
	    // Only the two text columns get the custom renderer. The Enabled column keeps the table's
	    // default renderer for the Boolean class that getColumnClass reports.
	    setColumnRenderer(0, new TriggerTableCellRenderer(), m_tableTrigger);
	    setColumnRenderer(1, new TriggerTableCellRenderer(), m_tableTrigger);
		
		// set up the table panel
		m_triggerTablePanel = new JPanel();
		m_triggerTablePanel.setOpaque(false);
		m_triggerTablePanel.setLayout(new BorderLayout());
		m_triggerTablePanel.setBorder(bevelBorderLowered);
		m_triggerTablePanel.add(new FSJScrollPane(m_tableTrigger), BorderLayout.CENTER);

		// insert panel into main panel
		panelOptions.add(m_triggerTablePanel, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 20, 10, 20), 0, 0));

		// 2.c Trigger Buttons
        btnAddTrigger.setBorder(bevelBorderRaised);
        btnAddTrigger.setText(CallHomeStr.CallHome_Add_text);
        // The mnemonic is the first character of the string, so an empty string would throw
        // StringIndexOutOfBoundsException here.
        btnAddTrigger.setMnemonic((int) CallHomeStr.CallHomeTriggerPanel_Mnemonic_btnAddTrigger.charAt(0));
        Util.setButtonFont(btnAddTrigger);

        panelOptions.add(btnAddTrigger, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 10, 0), 6, 6));

        btnEditTrigger.setBorder(bevelBorderRaised);
        btnEditTrigger.setText(CallHomeStr.CallHome_Edit_text);
        btnEditTrigger.setMnemonic((int) CallHomeStr.CallHomeTriggerPanel_Mnemonic_btnEditTrigger.charAt(0));
        Util.setButtonFont(btnEditTrigger);

        panelOptions.add(btnEditTrigger, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 4, 10, 0), 6, 6));

        btnDelTrigger.setBorder(bevelBorderRaised);
        btnDelTrigger.setText(CallHomeStr.CallHome_Delete_text);
        btnDelTrigger.setMnemonic((int) CallHomeStr.CallHomeTriggerPanel_Mnemonic_btnDelTrigger.charAt(0));
        Util.setButtonFont(btnDelTrigger);

        // Only Delete has weightx 1.0, so spare width goes to its cell and the three buttons stay
        // packed to the left.
        panelOptions.add(btnDelTrigger, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 4, 10, 0), 6, 6));

        // One listener serves all three buttons and picks the handler by the event source.
        TriggerAction triggerAction = new TriggerAction();
        btnAddTrigger.addActionListener(triggerAction);
        btnEditTrigger.addActionListener(triggerAction);
        btnDelTrigger.addActionListener(triggerAction);

        triggerRowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e)
            {
                // Ignores the in-between events fired while the selection is still changing, so
                // the buttons are updated once the selection settles.
                if (e.getValueIsAdjusting()) return;
                updateTriggerButtonsState();
            }
        });

        // this panel is always visible
        m_triggerTablePanel.setVisible(true);
        // Called once before any data is loaded, so Edit and Delete start disabled because no row
        // is selected.
        updateTriggerButtonsState();
        
        // 5. Buttom Panel
		lblClickNext.setText(m_bWizard ? WizardBaseStr.lblClickNext_text : " ");
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 6));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());
	}
	
	public boolean hasHeader() { return true; }

	public String getHeading() { return CallHomeStr.lblHeadingCallHomeTriggerPanel_text; }

	public String getSubHeading() { return ""; }
	
	public String getIconName() { return ""; }
	
	/**
	 * Wizard-mode path: casts the controller's data source to CallHomeDataSource. Triggers are not
	 * loaded here; refreshData does that.
	 */
	public void init(WizardController theController) 
	{
		super.init(theController);
		m_dataSource = (CallHomeDataSource) m_controller.getDataSource();
		lblSubTitle.setIcon(m_dataSource.getClientIcon());
	}
	
	/**
	 * Takes effect only the first time in non-wizard mode, because m_dataSource must still be
	 * null. Later calls are ignored.
	 */
	public void setDataSource(ConfigDataSource dataSource)
	{
		// called if m_bWizard == false
		if (dataSource != null && !m_bWizard && m_dataSource == null)
		{
			m_dataSource = (CallHomeDataSource) dataSource;
			
			int row = m_tableTrigger.getSelectedRow();
			// No selection (-1) falls back to row 0.
			row = (row < 0) ? 0 : row;
			loadTriggersList();
			// Reload fires a whole-table change, which can leave no row selected. For example, if
			// row 3 was selected and the new list has 2 rows, row 3 is out of range and row 0 is
			// selected instead.
			if (m_tableTrigger.getRowCount() > 0 && m_tableTrigger.getSelectedRow() == -1) 
			{
				row = (row >= m_tableTrigger.getRowCount()) ? 0 : row;
				m_tableTrigger.setRowSelectionInterval(row, row);
			}
		}
	}
	
	/**
	 * Reloads the triggers each time the page is shown, keeping the old selected row if it still
	 * exists and row 0 otherwise, then enables Next.
	 */
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);

		int row = m_tableTrigger.getSelectedRow();
		row = (row < 0) ? 0 : row;
		loadTriggersList();
		if (m_tableTrigger.getRowCount() > 0 && m_tableTrigger.getSelectedRow() == -1) 
		{
			row = (row >= m_tableTrigger.getRowCount()) ? 0 : row;
			m_tableTrigger.setRowSelectionInterval(row, row);
		}
		updateNextBtn();
	}
	
	public String getName() { return "CallHomeTriggerPanel"; }
	
	public String goBack() {
		return "CallHomeSignaturePanel";
	}

	/**
	 * updateDataSource returns true, so this returns "CallHomeXRayPanel".
	 */
	public String goNext() {
		if (updateDataSource())
			return "CallHomeXRayPanel";
		else
			return null;
	}
	
	public String getText4Back() { return WizardBaseStr.btnBack_text; }
	
	public String getText4Next() { return WizardBaseStr.btnNext_text; }

	public String getText4Final() { return WizardBaseStr.btnCancel_text; }
	
	private void initJComponent(JComponent component) {
		
		component.setOpaque(false);
		component.setForeground(this.getInfoColor());
		component.setFont(getInfoFont());	
	}
	
	/**
	 * Next is enabled unconditionally. This needs m_controller, which only exists once init has
	 * run.
	 */
	private void updateNextBtn()
	{
		boolean enable = true;
		
		m_controller.getWizardDialog().enableNext(enable);
	}

	/**
	 * The panel-level listener only re-enables Next; the trigger buttons use TriggerAction
	 * instead.
	 */
	public void actionPerformed(ActionEvent e)
	{
		updateNextBtn();
	}
	
	/////////////////////////////////////////////////////////////////////
	/// Action Listener for the trigger table Buttons
	/////////////////////////////////////////////////////////////////////
	class TriggerAction implements ActionListener {

        //***********************************************************************
        // Method:      actionPerformed
        // Description: Dispatches the button click to the matching handler.
        //***********************************************************************
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();

            if (object == btnAddTrigger) {
                addTriggerActionPerformed(event);
            } else if (object == btnEditTrigger) {
                editTriggerActionPerformed(event);
            } else if (object == btnDelTrigger) {
                deleteTriggerActionPerformed(event);
            }
        }
    }
	
	/**
	 * Needs m_dataSource to be set. The field is assigned before reload because reload reads
	 * m_triggersList.
	 */
	private void loadTriggersList() 
	{
		m_triggersList = m_dataSource.getTriggerList();
		m_triggerModel.reload();
	}
	
	/////////////////////////////////////////////////////////////////////
	/// Table Data Model
	/////////////////////////////////////////////////////////////////////
	class TriggersModel extends AbstractTableModel
    {
		/**
		 * Holds one Object[] per trigger in list order, so a table row index is also the trigger's
		 * index in the data source. Edit, delete and setValueAt rely on this.
		 */
		Vector content = new Vector();

		public TriggersModel()
		{
			
		}

		public void reload()
		{
			// Clears the rows first, so a null or empty list gives zero rows. Both paths fire a
			// change event so the table repaints.
			content.removeAllElements();
			if(m_triggersList == null || m_triggersList.size() == 0)
			{
				fireTableChanged(new TableModelEvent(this));
				return;
			}

			for(int i=0; i<m_triggersList.size(); i++)
			{
				CallHomeTrigger trigger = (CallHomeTrigger) m_triggersList.elementAt(i);
				Object[] detail = new Object[getColumnCount()];
				int j = 0;
				detail[j++] = trigger.getTrigger();
				detail[j++] = trigger.getAction();
				// Stored as a Boolean so the column class is Boolean and the cell shows as a
				// checkbox.
				detail[j++] = new Boolean(trigger.isEnabled());
				
				content.add(detail);
			}
			fireTableChanged(new TableModelEvent(this));
		}

        public String getColumnName(int col)
        {
        	return columnName[col];
        }

        public int getColumnCount()
        {
        	return columnName.length;
        }

        public int getRowCount()
        {
            return (content == null) ? 0 : content.size();
        }

        public Object getValueAt(int row, int col)
        {
            Object[] detail = (Object[]) content.elementAt(row);
            return detail[col];
        }

        /**
         * Updates the cached cell. For the Enabled column it also sets the flag on the matching
         * CallHomeTrigger in the shared list, so the change reaches the data source without a
         * reload. The bounds check skips the write-through if the row is outside the list.
         */
        public void setValueAt(Object value, int row, int col)
        {
        	Object[] detail = (Object[]) content.elementAt(row);
        	detail[col] = value;
        	if( col == COL_ENABLED && row >= 0 && row < m_triggersList.size() && value instanceof Boolean )
        	{
        		CallHomeTrigger trigger = (CallHomeTrigger) m_triggersList.elementAt(row);
        		trigger.setEnabled(((Boolean) value).booleanValue());        		
        	}
        }

        /**
         * Only the Enabled checkbox can be edited in place; the other columns change through the
         * Edit dialog.
         */
        public boolean isCellEditable(int row, int col)
        {
            if (col == COL_ENABLED )
                return true;
            return false;
        }

        /**
         * Takes each column's class from the value in row 0, so it assumes at least one row. On an
         * empty model, elementAt(0) throws ArrayIndexOutOfBoundsException.
         */
        public Class getColumnClass(int c)
        {
            return getValueAt(0, c).getClass();
        }
    }
	
	/**
	 * Edit and Delete need a selected row; Add is never disabled here.
	 */
	void updateTriggerButtonsState() 
	{
        int sel = m_tableTrigger.getSelectedRow();
        boolean bState = (sel >= 0);
        btnEditTrigger.setEnabled(bState);
        btnDelTrigger.setEnabled(bState);
    }
	
	/**
	 * Always returns true, so goNext always moves on.
	 */
	boolean updateDataSource() 
	{
		return true;
	}
	
	/////////////////////////////////////////////////////////////////////
	/// Add Trigger Action Listener
	/////////////////////////////////////////////////////////////////////
    void addTriggerActionPerformed(ActionEvent event)
    {
    	// A null trigger asks the dialog for a new entry. The current list is passed along with
    	// it. Only an OK result adds the trigger to the data source and reloads the table.
    	TriggerItemDialog dlg = new TriggerItemDialog(getParentDialog(), null, m_triggersList);
		dlg.setVisible_(true);
		
		if( dlg.isOk() )
		{
			m_dataSource.addTrigger(dlg.getTrigger());
			loadTriggersList();
		}
    }
    
    /////////////////////////////////////////////////////////////////////
	/// Edit Trigger Action Listener
	/////////////////////////////////////////////////////////////////////
    void editTriggerActionPerformed(ActionEvent event)
    {
    	int row = m_tableTrigger.getSelectedRow();
    	if( row < 0 )
    		return;
    	
    	// The table row is used directly as the data source index, which holds because the model
    	// rows follow the list order.
    	CallHomeTrigger trigger = m_dataSource.getTrigger(row);
    	if( trigger == null )
    		return;
    	
    	TriggerItemDialog dlg = new TriggerItemDialog(getParentDialog(), trigger, m_triggersList);
		dlg.setVisible_(true);
		
		if( dlg.isOk() )
		{
			// The data source is not called here; the reload afterwards shows the list as the data
			// source holds it once the dialog closes.
			trigger = dlg.getTrigger();
			loadTriggersList();
		}
    }
    
    /////////////////////////////////////////////////////////////////////
	/// Delete Trigger Action Listener
	/////////////////////////////////////////////////////////////////////
    void deleteTriggerActionPerformed(ActionEvent event)
    {
    	int row = m_tableTrigger.getSelectedRow();
    	if( row < 0 )
    		return;
    	
    	CallHomeTrigger trigger = m_dataSource.getTrigger(row);
    	if( trigger == null )
    		return;
    	
    	// Any reply other than Yes, including closing the dialog, cancels the delete.
    	int reply = JOptionPane.showConfirmDialog(this, 
    			Util.formatMessage(CallHomeStr.deleteSyntax_confirmation_text, trigger.getTrigger(), "\t"), 
				getTitle(),
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
    	
    	if (reply != JOptionPane.YES_OPTION)
			return;

		// The trigger's three pair objects are removed from the data source before the trigger
		// itself is deleted by row index. Their results are not checked, so the delete goes ahead
		// whatever they return.
		removePair(trigger.trigger_pair);
		removePair(trigger.subject_pair);
		removePair(trigger.email_pair);
		m_dataSource.deleteTrigger(row);
		loadTriggersList();
    }
    
    /**
     * This method remove the pair object from Triggers settings.
     * 
     * @param pair
     *            the pair object to be removed from trigger settings.
     * @return true if removed success, false otherwize.
     */
	private boolean removePair(Object pair) 
	{
		return m_dataSource.removePair(pair);
	}
	
	/**
	 * Parent for the item dialogs: the wizard's dialog in wizard mode, otherwise the dialog passed
	 * to the constructor, which may be null.
	 */
	public Dialog getParentDialog() 
	{
		if( m_bWizard)
			return m_controller.getWizardDialog();
		else
			return m_parentDlg;
	}
	
	protected String getTitle() { return CallHomeStr.CallHomeWizard_title; }
	
	/**
	 * DefaultTableCellRenderer returns itself, a JLabel, so the cast below holds. When a cell is
	 * selected, any border the default set, such as the focus highlight, is swapped for a 1-pixel
	 * empty border of the same thickness.
	 */
	class TriggerTableCellRenderer extends DefaultTableCellRenderer 
    {
		public TriggerTableCellRenderer() {
		}

		public Component getTableCellRendererComponent(JTable table, Object value, 
				boolean isSelected, boolean hasFocus, int row, int column) {

			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if(isSelected) {
				
				JLabel l = (JLabel)(c);
				l.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));				
			}			
			return c;
		}
	}
	
	/**
	 * An out-of-range column index is ignored, as is a null column model or column.
	 */
	public void setColumnRenderer(int nCol, TableCellRenderer cellRenderer, JTable table)
	{
		if (nCol >= 0 && nCol < table.getModel().getColumnCount())
		{
			TableColumnModel tcm = table.getColumnModel();
			if (tcm != null)
			{
				TableColumn tc = tcm.getColumn(nCol);
				if (tc != null)
				{
					tc.setCellRenderer(cellRenderer);
				}
			}
		}
	}

	/**
	 * Joins the global help directory and help file, then adds a fixed anchor.
	 */
	public String contextHelpURL() {
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1375753";
	}
}
