/*
 * Wizard page where the user picks which SAN clients to assign to a resource and the access mode
 * for each. init reads the controller's SANClientDataSource and trims the access choices for some
 * resource types. refreshData loads the data source's client vector into a three-column table:
 * selection check box, client name and access mode. The user can tick rows, change access, select
 * or deselect all, or add a new client. goNext may ask the user to confirm read-only or
 * non-exclusive access, then copies every row back through updateClientInfo. The data source owns
 * the client list and the table is only a view, so edits last only once they are copied back.
 */
package com.rennonix.ipsan.console.wizard.client;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.DataValidation;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.GetClientNameDialog;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANClient;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

/**
 * Must get init before refreshData, getSubHeading, goBack or goNext, because those use
 * m_SANDataSource, which stays null until init assigns it from the controller.
 */
public class SelSANClientPanel extends ActionPanel implements SupportContextHelp
{

    JLabel lblSubTitle = new JLabel();

    JLabel lblSANDeviceNameTag = new JLabel();
    JLabel lblSANDeviceName = new JLabel();

    JButton btnNewClient = new JButton();

    JLabel lblClickNext = new JLabel();


    JLabel lblWarningLegend = new JLabel();
    JLabel lblNormalLegend = new JLabel();



    /**
     * Rows come from the data source's client vector. Edits stay in the table until
     * updateClientInfo writes them back.
     */
    DataTable   tableClients = null;

    /**
     * The editor uses comboBoxClientAccess and the renderer uses m_cboClientAccessValue. Both list
     * the same access strings, so init removes read-only from both to keep editing and display in
     * step.
     */
    ClientAccessCellEditor    cellEditorClientAccess = null;
    DataTable.comboBoxCellRenderer cellRendererClientAccess = null;

    SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;


    /**
     * Assigned in init. Holds the client list, resource type, flags and the include-vdrives
     * setting that this panel reads and writes.
     */
    SANClientDataSource m_SANDataSource = null;
    XVirtualDev m_XSANDevice = null;

    final static int ICON_WIDTH = 10;
    final static int ICON_HEIGHT = 10;

    /**
     * Given to the new-client dialog so that names already known to the data source are reported
     * as duplicates.
     */
    ClientValidation m_clientValidation = new ClientValidation();

    /**
     * Used only by the selection renderer. The editor uses m_chkboxSelection, so painting cells
     * does not touch the box being edited.
     */
    JCheckBox m_chkboxSelectionValue = new JCheckBox();
    JComboBox m_cboClientAccessValue = new JComboBox();

	MultiSelectionCheckBox m_chkboxSelection = null;
	JComboBox          comboBoxClientAccess = new JComboBox();
    int m_nSelectedCount = 0;

	/**
	 * Backgrounds the table returns for selected rows with and without focus. The selection
	 * renderer gets them so the check box column matches the row.
	 */
	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;

	DataTableColumns columnsClient = new DataTableColumns();

	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();

	JCheckBox chkboxIncludeVDrives = new JCheckBox();


    public SelSANClientPanel()
    {
    	setPanelDefault();

        // row counts the panel's grid lines, and each add with row++ starts a new line. A
        // gridwidth of 0 is GridBagConstraints.REMAINDER, so the component ends its line. The tag
        // label uses row without incrementing, so the name label at column 1 shares its line.
        int row = 0;

        lblSubTitle.setText(CommonWizardStr.lblSubTitleSelClient_text);
        add(lblSubTitle,
		    new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.HORIZONTAL,
									new Insets(8, 30, 0, 0),
									0, 0));
 	    // Placeholder text; init replaces it with the same message formatted with the resource
 	    // string.
 	    lblSubTitle.setForeground(getInstructionColor());
 	    lblSubTitle.setFont(getInstructionFont());


        lblSANDeviceNameTag.setText(CommonWizardStr.lblSANDeviceNameTagSANName_text);
        add(lblSANDeviceNameTag,
		    new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.NONE,
									new Insets(6, 30, 0, 0),
									0, 0));
		lblSANDeviceNameTag.setForeground(getTagColor());
		lblSANDeviceNameTag.setFont(getTagFont());


		add(lblSANDeviceName,
		    new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.HORIZONTAL,
									new Insets(6, 5, 0, 0),
									0, 0));
		lblSANDeviceName.setFont(getInfoFont());
		lblSANDeviceName.setForeground(getInfoColor());


		chkboxIncludeVDrives.setText(CommonWizardStr.chkboxIncludeVDrives_text);
		add(chkboxIncludeVDrives,
				new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(2, 30, 0, 30),
						0, 0));
		// Checked by default. init hides it unless the data source reports isVLib, and refreshData
		// then loads its value from the data source.
		chkboxIncludeVDrives.setSelected(true);
		chkboxIncludeVDrives.setFont(getInfoFont());
		chkboxIncludeVDrives.setForeground(getInfoColor());

		JPanel clientPanel = new JPanel();
		clientPanel.setLayout(new GridBagLayout());

		// These column names also serve as keys for every getColumnIndex lookup in this panel, so
		// changing one string changes all those lookups.
		columnsClient.addColumn(CommonWizardStr.ClientColumn_ClientSelected, String.class, 2, 18, 18);
		columnsClient.addColumn(CommonWizardStr.ClientColumn_ClientName, String.class, 0, 184, 184);
        columnsClient.addColumn(CommonWizardStr.ClientColumn_ClientAccess, String.class, 1, 150, 150);

		DataTableInfo tableInfoClients = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsClient, 0);

        // ClientsDataTableModel makes the access column editable only on rows whose selection box
        // is ticked.
        tableClients = new DataTable(tableInfoClients, new ClientsDataTableModel(columnsClient));

        tableClients.setBorder(bevelBorderLowered);

        JScrollPane spaneClients = new JScrollPane(tableClients);

        clientPanel.add(spaneClients,
						new GridBagConstraints(0, 0, 5, 2, 1.0, 1.0,
							GridBagConstraints.WEST,
							GridBagConstraints.BOTH,
							new Insets(0, 0, 0, 0),
							0, 0));

		tableClients.setRowHeight(19);
        // Row selection first takes the table's normal colors so selected rows do not stand out.
        // The accessibility package color set further down then replaces the background.
        tableClients.setSelectionForeground(tableClients.getForeground());
        tableClients.setSelectionBackground(tableClients.getBackground());


		// Replaces the combo created by the field initializer. The access editor below is built on
		// this instance.
		comboBoxClientAccess = new JComboBox();
		comboBoxClientAccess.addItem(XmlConfigStr.Read_access_text);
		comboBoxClientAccess.addItem(XmlConfigStr.Write_access_text);
		comboBoxClientAccess.addItem(XmlConfigStr.Write_non_excl_access_text);

		m_cboClientAccessValue.addItem(XmlConfigStr.Read_access_text);
		m_cboClientAccessValue.addItem(XmlConfigStr.Write_access_text);
		m_cboClientAccessValue.addItem(XmlConfigStr.Write_non_excl_access_text);

        // The editor returns the combo's selected string, so the access column holds one of the
        // listed access strings.
        cellEditorClientAccess = new ClientAccessCellEditor(comboBoxClientAccess);
		tableClients.setColumnCellEditor(tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientAccess), cellEditorClientAccess);

        cellRendererClientAccess = tableClients.createComboBoxCellRenderer(m_cboClientAccessValue);
		tableClients.setColumnRenderer(tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientAccess), cellRendererClientAccess);


		// Check box that edits the selection column. isSelectable returns true, so any row can be
		// toggled.
		m_chkboxSelection = new MultiSelectionCheckBox(tableClients, tableClients.getColumnIndex("*"))
		{
			public boolean isSelectable(int rowNumber)
			{
				return true;
			}
		};

		// The selection editor registers a listener that calls enableNext whenever an edit stops.
		// Next and the select buttons then follow each check box change.
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		m_chkboxSelection.addMultiSelectionListener();
		tableClients.setColumnCellEditor(tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientSelected), cellEditorSelection);

		cellRendererSelection = tableClients.createSelectionCellRenderer(m_chkboxSelectionValue);
		tableClients.setColumnRenderer(tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientSelected), cellRendererSelection);

		// A single click starts editing in both the access and the selection columns.
		cellEditorClientAccess.setClickCountToStart(1);
		cellEditorSelection.setClickCountToStart(1);

		TableColumnModel tcm = tableClients.getColumnModel();

		// Locks the check box column at 18 pixels, matching its declared width, so resizing the
		// table never widens it.
		tcm.getColumn(tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientSelected)).setMinWidth(18);
		tcm.getColumn(tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientSelected)).setMaxWidth(18);

		selectionBk_hasFocus = tableClients.setSelectionBackground(m_accPkg.getTableSelectionBackgroundColor(), true);
		selectionBk_hasNoFocus = tableClients.setSelectionBackground(m_accPkg.getTableSelectionBackgroundColor(), false);
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

		// An empty tooltip string becomes null, so no blank tooltip is shown.
		btnNewClient.setToolTipText( (CommonWizardStr.btnNewClient_toolTipText.length() != 0 ? CommonWizardStr.btnNewClient_toolTipText:null) );
        btnNewClient.setText(CommonWizardStr.btnNewClient_text);
        btnNewClient.setActionCommand(CommonWizardStr.btnNewClient_actionCommand);
        btnNewClient.setMnemonic(KeyEvent.VK_A);
        // Placed at column 3 of the button row under the table. The table spans columns 0 to 4
        // across two grid rows.
        clientPanel.add(btnNewClient,
						new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
								 GridBagConstraints.EAST,
								 GridBagConstraints.NONE,
								new Insets(2, 0, 2, 0),
								20, 0));



		add(clientPanel,
		    new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
									GridBagConstraints.WEST,
									GridBagConstraints.BOTH,
									new Insets(2, 30, 0, 30),
									0, 0));



 	    btnSelectAll.setText(CommonStr.Select_All_text);
 	    btnDeSelectAll.setText(CommonStr.Deselect_All_text);

        clientPanel.add(btnSelectAll,
						new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE,
								new Insets(2, 0, 2, 0),
								0, 0));
		// Deselect All carries weightx 1.0 and takes the spare width, which pushes the new-client
		// button to the right.
		clientPanel.add(btnDeSelectAll,
						new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE,
								new Insets(2, 4, 2, 0),
								0, 0));


 	    lblWarningLegend.setText(CommonWizardStr.lblWarningLegend_text);
        add(lblWarningLegend,
		    new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.HORIZONTAL,
									new Insets(5, 30, 0, 0),
									0, 0));
 	    lblWarningLegend.setFont(getFootnoteFont());


 	    lblNormalLegend.setText(CommonWizardStr.lblNormalLegend_text);
        add(lblNormalLegend,
		    new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.HORIZONTAL,
									new Insets(3, 30, 0, 0),
									0, 0));
 	    lblNormalLegend.setFont(getFootnoteFont());



		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext,
	        new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.HORIZONTAL,
									new Insets(6, 30, 4, 0),
									0, 0));
 	    lblClickNext.setForeground(getInstructionColor());
 	    lblClickNext.setFont(getInstructionFont());




 		// One listener serves all three buttons and dispatches on the event source.
 		panelAction lpanelAction = new panelAction();
 		btnNewClient.addActionListener(lpanelAction);
 		btnSelectAll.addActionListener(lpanelAction);
 		btnDeSelectAll.addActionListener(lpanelAction);

 		tableClients.setIsManagingFocus(false);
    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
    	return CommonWizardStr.lblHeadingSelClient_text;
    }

    public String getSubHeading()
    {
    	// Depends on init having set the data source.
    	return Util.formatMessage(CommonWizardStr.lblSubHeadingSelClient_text, m_SANDataSource.getResourceString(), "\t");
    }

    public String getIconName()
    {
    	return "SelSANClient.gif";
    }

    public void init(WizardController theController)
    {
    	// Read-only stays allowed unless the resource type checks below turn it off.
    	boolean isReadOnlyAllowed = true;

		super.init(theController);

        m_SANDataSource = (SANClientDataSource) m_controller.getDataSource();

        lblSubTitle.setText(Util.formatMessage(CommonWizardStr.lblSubTitleSelClient_text, m_SANDataSource.getResourceString(), "\t"));

        if (m_SANDataSource.isGroupAssignment())
        {
	        lblSANDeviceNameTag.setText(CommonWizardStr.lblGroupName_text);
        }
        else
        {
	        lblSANDeviceNameTag.setText(Util.formatMessage(CommonWizardStr.lblResourceName_text, SANResourceUtil.getResourceTypeDisplayString(m_SANDataSource.getResourceType()), "\t"));
        }

		// Type 1 loses read-only only when its device exists and reports a non-zero device type. A
		// null device keeps read-only. Types 7, 26 and 27 always lose it.
		if (m_SANDataSource.getResourceType() == 1)
		{
			XVirtualDev xSANDev = m_SANDataSource.getXSANDevice();

			if (xSANDev != null)
			{
				if (xSANDev.getDeviceType() != 0)
                {
                    //
                    // Read-only access is not offered for this device type
                    //
					isReadOnlyAllowed = false;
                }
            }
		}
		else if (m_SANDataSource.getResourceType() == 7 ||
				 m_SANDataSource.getResourceType() == 26 ||
				 m_SANDataSource.getResourceType() == 27)
        {
            isReadOnlyAllowed = false;
        }

        // Removing from both combos stops the renderer from showing a choice the editor cannot
        // offer.
        if (! isReadOnlyAllowed)
        {
            //
            // Remove "Read Only"
            //
            comboBoxClientAccess.removeItem(XmlConfigStr.Read_access_text);
            m_cboClientAccessValue.removeItem(XmlConfigStr.Read_access_text);
        }

		lblWarningLegend.setText(Util.formatMessage(CommonWizardStr.lblWarningLegend_text, m_SANDataSource.getResourceString(), "\t"));
        lblNormalLegend.setText(Util.formatMessage(CommonWizardStr.lblNormalLegend_text, m_SANDataSource.getResourceString(), "\t"));

        // This visibility also decides whether refreshData and updateClientInfo sync the check box
        // with the data source.
        chkboxIncludeVDrives.setVisible(m_SANDataSource.isVLib());
    }

   	public void refreshData(boolean bBackward)
   	{
   		// Rebuilds the rows from the data source and discards table edits not yet written back.
   		// goNext and refreshTable write them back first.
   		loadAvailSANClients();

		m_XSANDevice = m_SANDataSource.getXSANDevice();

		// Legend icons are built only when arriving forward. Returning with Back keeps the icons
		// already set.
		if (! bBackward)
        {
			ImageIcon icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT, ColorTable.getWarningColor(), this.getBackground());
			lblWarningLegend.setIcon(icon);
			icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT, ColorTable.getNormalColor(), this.getBackground());
			lblNormalLegend.setIcon(icon);
        }

        if (chkboxIncludeVDrives.isVisible())
        {
	        chkboxIncludeVDrives.setSelected(m_SANDataSource.getIncludeVDrives());
        }

		// Run after loading, so Next and the select buttons reflect the selections stored in the
		// data source.
		enableNext();
    }

    public String getName()
    {
        return "SelSANClientPanel";
    }

    public String goBack()
    {
    	// Checked in order: more than one supported protocol returns to the protocol page even for
    	// group assignment, for example 2 protocols gives SelProtocolPanel. Otherwise group
    	// assignment goes to the group resources page, and anything else goes to the welcome page.
    	if (m_SANDataSource.getSupportedProtocols() > 1)
    	{
	        return "SelProtocolPanel";
	    }
	    else if (m_SANDataSource.isGroupAssignment())
	    {
			return "ShowGroupResourcesPanel";
        }

        return "SANClientWelcomePanel";
    }

    public String goNext()
    {
        // The check runs only when the data source asks for it. If the user declines, null is
        // returned instead of a page name and nothing is written back.
        if (m_SANDataSource.needCheckClientAccess() && ! checkClientAccess())
        {
            return null;
        }

		// Table edits reach the data source here, just before moving to the assign page.
		updateClientInfo();

        return "AssignSANClientPanel";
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

	class panelAction implements ActionListener
	{
	   public void actionPerformed(ActionEvent event)
	   {
		   Object object = event.getSource();

		   if (object == btnNewClient)
		       btnNewClient_actionPerformed(event);
		   else if(object == btnSelectAll)
			   btnSelectAll_actionPerformed(event);
		   else if(object == btnDeSelectAll)
			   btnDeSelectAll_actionPerformed(event);
	   }
	}

    void btnSelectAll_actionPerformed(ActionEvent event)
	{
		WizardUtil.SelectAll(tableClients, true);
		enableNext();
	}

    void btnDeSelectAll_actionPerformed(ActionEvent event)
	{
		WizardUtil.SelectAll(tableClients, false);
		enableNext();
	}

	/**
	 * Counts rows whose selection cell is true. Each row must hold a non-null Boolean in that
	 * column, or the unboxing throws.
	 */
	private int getSelectionCount()
	{
		int nSelectedCount = 0;
		int nRows = tableClients.getRowCount();

		for (int i = 0; i < nRows; i++)
		{
            Boolean bSelected = (Boolean) tableClients.getValueExAt(i, tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientSelected));

            if (bSelected.booleanValue())
            {
	            nSelectedCount++;
            }
        }
        return nSelectedCount;
    }

	/**
	 * With 3 rows and 1 ticked, Next, Select All (1 < 3) and Deselect All are all enabled. With 3
	 * of 3 ticked, Select All is disabled. With an empty table, all three are disabled.
	 */
	void enableNext()
	{
		int nSelectedCount = 0;

        nSelectedCount = getSelectionCount();
        m_controller.getWizardDialog().enableNext(nSelectedCount > 0);
        btnSelectAll.setEnabled(nSelectedCount < tableClients.getRowCount()); // enable select all when at least 1 item in list can be selected
		btnDeSelectAll.setEnabled(nSelectedCount > 0); // enable de-select all when at least one item in list has been selected
   	}


	//################################################################################################
	//###################  Support functions for "New Client"
	//################################################################################################

   void btnNewClient_actionPerformed(ActionEvent event)
   {
	   	// The dialog uses m_clientValidation to detect names the data source already has.
	   	GetClientNameDialog dlg = new GetClientNameDialog(m_controller.getWizardDialog(), m_clientValidation);
		dlg.show();

		String strClientName = dlg.getClientName();

		// A null or empty name ends the action without changing anything.
		if (strClientName == null || strClientName.equals(""))
		{
			return;
		}

		// The new client gets the default access string and starts selected, so it joins the
		// assignment at once and counts toward enabling Next.
		SANClient client = new SANClient(strClientName, XmlConfigStr.default_access_text, Boolean.valueOf(true));

		m_SANDataSource.addSANClient(client);

		// Passes the current selected row, possibly -1, and refreshTable clamps it to the rebuilt
		// table.
		refreshTable(tableClients.getSelectedRow());
    }

    private void refreshTable(int nSelectedRow)
    {
        // Saves edits on existing rows before the rows are rebuilt from the data source; without
        // this they would be lost.
        updateClientInfo();

		Vector tableRows = m_SANDataSource.getSANClients();

		if (tableRows != null)
		{
			tableClients.initDataTable(tableRows);

			if (tableClients.getRowCount() > 0)
			{
				if (nSelectedRow < 0)
				{
					// For example, with 4 rows a request of -1 becomes row 0 here, and a request
					// of 6 is clamped to row 3 below.
					nSelectedRow = 0; // If nothing has been selected, then select the first row
				}

				//
				// make sure the selected row is in the range of the list
				//
				nSelectedRow = (nSelectedRow > (tableClients.getRowCount()-1) ? tableClients.getRowCount()-1 : nSelectedRow);
				tableClients.setRowSelectionInterval(nSelectedRow, nSelectedRow);
			}
		}

		enableNext();
   	}


	//################################################################################################
	//###################  Inner Classes
	//################################################################################################

	class ClientAccessCellEditor extends DefaultCellEditor
    {
		/**
		 * Keeps the combo so getCellEditorValue can read its current choice directly.
		 */
		JComboBox m_cboClientAccess = null;

		public ClientAccessCellEditor(JComboBox comboBox)
		{
		    super(comboBox);
		    m_cboClientAccess = comboBox;
		}

        public Object getCellEditorValue()
        {
			String strNewAccess = (String) m_cboClientAccess.getSelectedItem();
			return strNewAccess;
        }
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
         * Boxes the check state so the selection column always holds Boolean values, which the
         * counting and update loops cast.
         */
        public Object getCellEditorValue()
        {
			return new Boolean(m_chkbox.isSelected());
        }
	}

	class SelectionEditorListener implements CellEditorListener
	{
		/**
		 * Re-evaluates Next and the select buttons after each committed check box edit. A
		 * cancelled edit changes no value, so nothing needs doing.
		 */
		public void editingStopped(ChangeEvent e)
		{
		   enableNext();
		}

		public void editingCanceled(ChangeEvent e)
		{
	    }
	}

	/**
	 * This class checks whether a new client name already exists.
	 */
	class ClientValidation extends DataValidation
	{
	    public ClientValidation()
	    {
	    }

        /**
         * Delegates to the data source. The value must be a String or the cast throws.
         */
        public boolean isDuplicate(Object clientName)
        {
			return m_SANDataSource.doesSANClientExist( (String) clientName);
        }
	}

	//################################################################################################
	//###################  Support function for "check client access"
	//################################################################################################

	private boolean checkClientAccess()
	{
		// Scans only selected rows and notes whether any uses read-only or non-exclusive write
		// access. Unselected rows never trigger a warning.
		int nRows = tableClients.getRowCount();
		boolean bReadOnly = false;
		boolean bNonExclusive = false;

        for (int i = 0; i < nRows; i++)
		{
			Boolean bSelected = (Boolean) tableClients.getValueExAt(i, tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientSelected));

			if (bSelected.booleanValue())
			{
				String strClientAccess = (String) tableClients.getValueExAt(i, tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientAccess));

				if (strClientAccess.equals(XmlConfigStr.Read_access_text))
				{
					bReadOnly = true;
				}

				if (strClientAccess.equals(XmlConfigStr.Write_non_excl_access_text))
				{
					bNonExclusive = true;
				}
			}
		}

		// If every selected row uses exclusive write, or no row is selected, the page proceeds
		// without asking.
		if ((!bReadOnly) && (!bNonExclusive))
		{
			return true;
		}
		else
		{
			String strWarning = "";

            // For example, one read-only row plus one non-exclusive row gives the combined
            // warning, and read-only rows alone give the read-only warning.
            if (bReadOnly && bNonExclusive)
            {
				strWarning = CommonStr.combine_access_warning;
            }
            else if (bReadOnly)
            {
				strWarning = CommonStr.read_only_access_warning;
            }
            else
            {
				strWarning = CommonStr.non_exclusive_read_write_access_warning;
            }

			// An empty warning text skips the dialog and lets the page proceed.
			if (strWarning.length() > 0)
			{
				int reply = JOptionPane.showConfirmDialog(m_controller.getWizardDialog(), strWarning, m_controller.getWizardDialog().getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

				// Yes proceeds. No, or closing the dialog, returns false so goNext stays on this
				// page.
				if (reply == JOptionPane.YES_OPTION)
				{
					return true;
				}
				else
				{
					return false;
                }
            }
			else
			{
				return true;
			}
		}
	}

	private void updateClientInfo()
	{
		int nRows = tableClients.getRowCount();

        // Sends every row, selected or not, to the data source with its name, access string and
        // selection state.
        for (int i = 0; i < nRows; i++)
		{
			String strClientName = (String) tableClients.getValueExAt(i, tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientName));
			String strClientAccess = (String) tableClients.getValueExAt(i, tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientAccess));
			Boolean bSelected = (Boolean) tableClients.getValueExAt(i, tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientSelected));

			m_SANDataSource.updSANClient(strClientName, strClientAccess, bSelected);
		}

        // The include-vdrives choice is saved only while the box is visible, which init limits to
        // the VLib case.
        if (chkboxIncludeVDrives.isVisible())
        {
	        m_SANDataSource.setIncludeVDrives(chkboxIncludeVDrives.isSelected());
        }
    }

	//################################################################################################
	//###################  Support function for SAN client loading
	//################################################################################################

	private void loadAvailSANClients()
	{
		// Also refreshes the device name label. When library support is on and the device is in a
		// group, the label shows the name plus the group count, for example name, first library
		// text, "3", second library text, in the library color.
		m_XSANDevice = m_SANDataSource.getXSANDevice();

		// A null device leaves the label unchanged, but client rows still load below.
		if (m_XSANDevice != null)
		{
			if (PhysicalDeviceList.m_bSupportLibrary && SANDeviceList.isSANDeviceInGroup(m_XSANDevice))
			{
				int nGroupCount = SANDeviceList.getSANDeviceGroupCount(m_XSANDevice);
				String strLibDesc = CommonWizardStr.Library_Info_1_text + (new Integer(nGroupCount)).toString() + CommonWizardStr.Library_Info_2_text;
				lblSANDeviceName.setText(m_XSANDevice.getName() + strLibDesc);
				lblSANDeviceName.setIcon(m_SANDataSource.getIconForDeviceName(lblSANDeviceName));
				lblSANDeviceName.setForeground(getLibraryColor());
			}
			else
			{
				lblSANDeviceName.setText(m_SANDataSource.getResourceInfo());
				lblSANDeviceName.setIcon(m_SANDataSource.getIconForDeviceName(lblSANDeviceName));
				lblSANDeviceName.setForeground(getInfoColor());
			}
		}

		Vector tableRows = m_SANDataSource.getSANClients();

		// A null client vector leaves the table's current rows in place.
		if (tableRows != null)
		{
			tableClients.initDataTable(tableRows);
		}
	}


    public void setFocusToNextComponent()
    {
        btnNewClient.requestFocus();
    }


    public String contextHelpURL()
	{
		// Built from the global help directory and help file, plus a fixed anchor for this page.
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1181155";
    }


 	class ClientsDataTableModel extends DataTableModel
	{
	    public ClientsDataTableModel(DataTableColumns dataTableColumns)
	    {
		    super(dataTableColumns);
		}

		/**
		 * The access cell is editable only while its row's selection box is ticked. For example,
		 * an unticked row keeps its access until it is ticked. Other columns defer to the base
		 * model.
		 */
		public boolean isCellEditable(int nRow, int nColumn)
		{
			if (nColumn == tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientAccess))
			{
				Boolean bSelected = (Boolean) tableClients.getValueExAt(nRow, tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientSelected));
				return (bSelected.booleanValue());
			}

			return super.isCellEditable(nRow, nColumn);
		}
	}

}
