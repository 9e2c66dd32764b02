/*
 * Lets the user pick SAN or NAS resources that have an enabled, writable cache and disable those
 * caches. Each resource is shown in a checkbox table with its cache size, block counts, usage bar
 * and status. Construction loads every virtual device of the resource node into row vectors and
 * filters them into the table. show() starts a background thread that polls cache status every
 * three seconds until no listed enabled cache still holds data. Pressing delete stops the poller,
 * confirms the chosen names and runs MultiDeleteSANProcessor inside a bridge transaction, which
 * suspends each cache and deletes it only once it is empty. It records a per-resource result that
 * the dialog turns into status messages; row changes go through updateStatusAt, which works on the
 * event thread.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.rpc.GetCacheStatusRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XCacheResources;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;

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
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class DeleteCacheResDialog extends FSJDialog {

	/**
	 * Pixel size of the color swatches drawn for the legend labels and in the status column.
	 */
	final static int SMALL_ICON_WIDTH = 8;
	final static int SMALL_ICON_HEIGHT = 8;
	int DEFAULT_MARGIN = 30;
	/**
	 * Codes produced by getStatus from a row's status text; getStatusColor and the selection
	 * editor use them to choose the color and to decide whether a row may be checked.
	 */
	final static int STATUS_CACHE_DISABLED  = 0;
	final static int STATUS_CACHE_SUSPENDED = 1;
	final static int STATUS_CACHE_ACTIVE    = 2;
	final static int STATUS_RESOURCE_DELETED = 3;
	
	/**
	 * Values multiDeleteCache returns as the task status; the delete handler treats any of these
	 * three, or a stopped task, as the cue to post per-resource status messages.
	 */
	final static int ERROR_CONFIG_CHANGED = 1;
	final static int ERROR_BEGIN_TRANSACTION = 2;
	final static int END_PROCESSING = 3;

	// border
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
	Frame m_parent = null;
	
	// button panel
	JButton deleteButton = new JButton(XmlNodeStr.delete_text);
	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);

	// selected
	int m_nSelected = 0;
	
	// statistics
	DataTable tableResources = null;	
    SelectionCellEditor cellEditorSelection = null;
    DataTable.SelectionCellRenderer cellRendererSelection = null;
    MultiSelectionCheckBox m_chkboxSelection = null;
	JScrollPane spane4Resources = null;
	/**
	 * When checked, getResourceList is called with listAll, so rows without an enabled, writable
	 * cache are shown too, and setButtonStatus disables the select and deselect buttons.
	 */
	JCheckBox chkboxListAll = new JCheckBox(XmlNodeStr.ShowAllResources_text);
	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();
	
	JLabel lblErrorLegend = new JLabel();
	JLabel lblWarningLegend = new JLabel();
	JLabel lblNormalLegend = new JLabel();

	/**
	 * Values returned by DataTable.setSelectionBackground in createResourceTable, later handed to
	 * the checkbox column renderer.
	 */
	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;
	
	// resource table
	Vector m_sourceResources = null;
	/**
	 * m_sourceResources holds one two-element vector per virtual device: the table row and its
	 * XVirtualDev. m_resourceList is the filtered list of those same row vectors, and its index
	 * equals the table row index used by updateStatusAt, findResourceRow and getStatusColor.
	 */
	Vector m_resourceList = null;
	
	// data model
	GuiSANResources m_guisr = null;
	/**
	 * Only the SAN pair or the NAS pair is set, depending on the constructor; m_guisb serves both
	 * paths for access checks, transactions and cache status queries.
	 */
	XSANResources m_xsr = null;
	GuiNASResources m_guinr = null;
	XNASResources m_xnr = null;
	GuiSANBridge m_guisb = null;
	
	// delete
	TaskProcessDialog m_deleteTaskProcessDlg = null;
	/**
	 * Single task entry whose m_nStatus the processor fills with multiDeleteCache's result; the
	 * delete handler reads it after the progress dialog returns.
	 */
	TaskInfo m_deleteTaskInfoList[] = null;
	/**
	 * Reported by getOperationStatus; stays OP_CANCELED unless a delete run finishes, then becomes
	 * OP_SUCCEEDED only if the processor recorded no error code.
	 */
	int m_lastOperation = Global.OP_CANCELED;
	/**
	 * Devices chosen for deletion, in table order; its indexes line up with the processor's
	 * per-resource status array.
	 */
	Vector m_deletedList = null;
	
	// status thread
	volatile Thread m_thread = null;
	
	// Title for the dialog
	String m_strTitle = "";
	
	// # of caches
	int m_enabledCaches = 0;
	
	/**
	 * Set to 1 by the SAN constructor and to 2 by the NAS one, then passed to
	 * XmlUtil.getResourceTypeStr for the title and messages.
	 */
	int m_resourceType = 0; // SAN vs. NAS
	
	/**
	 * Fetched during construction, so Global.frame must already be a ConsoleFrame when this dialog
	 * is created.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame)
			.getAccessibilityPackage();
	
	/**
	 * Builds the dialog for a SAN resources node; the bridge found from the node is later used to
	 * look up virtual devices by ID.
	 */
	public DeleteCacheResDialog(Frame parentFrame, GuiSANResources guisr) {
		super(parentFrame, XmlNodeStr.DisableCacheResTitle_text, true);
		
		m_guisr = guisr;
		if (m_guisr != null) {
			m_xsr = (XSANResources)m_guisr.getXNode();
			m_guisb = GuiUtil.getGuiSANBridge(m_guisr);
		}
		
		initDialog(parentFrame, 1);
	}

	public DeleteCacheResDialog(Frame parentFrame, GuiNASResources guinr) {
		super(parentFrame, XmlNodeStr.DisableCacheResTitle_text, true);

		m_guinr = guinr;
		if (m_guinr != null) {
			m_xnr = (XNASResources)m_guinr.getXNode();
			m_guisb = GuiUtil.getGuiSANBridge(m_guinr);
		}
		
		initDialog(parentFrame, 2);		
	}
	
	/**
	 * Shared setup for both constructors. It loads all rows and shows an error box if no enabled,
	 * writable cache exists; otherwise it builds the title, table, options and buttons and wires
	 * the listeners. The early return leaves m_enabledCaches at 0, which also makes show() return
	 * without displaying.
	 */
	void initDialog(Frame parentFrame, int resourceType) {
		m_parent = parentFrame;
		m_resourceType = resourceType;
		m_strTitle = Util.formatMessage(
				XmlNodeStr.DisableCacheResTitle_text, 
				XmlUtil.getResourceTypeStr(resourceType), "\t");
		
		// The first load creates m_sourceResources and counts the enabled, writable caches into
		// m_enabledCaches.
		loadResourceList(true);
		if (m_enabledCaches == 0) {
			JOptionPane.showMessageDialog(parentFrame,
					Util.formatMessage(XmlNodeStr.NoCachResourcesToBeDisabled_text, 
							XmlUtil.getResourceTypeStr(resourceType), "\t"),
							m_strTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}

		this.setTitle(m_strTitle);
		
		chkboxListAll.setSelected(false);
		
		// Button
		deleteButton.setMnemonic((int) XmlNodeStr.DeleteCacheResDialog_Mnemonic_deleteButton.charAt(0));
		// Delete starts disabled; setButtonStatus enables it once at least one row is checked.
		deleteButton.setEnabled(false);
		cancelButton.setMnemonic((int) XmlNodeStr.DeleteCacheResDialog_Mnemonic_cancelButton.charAt(0));
				
		// panel for the title
		JPanel titlePanel = new JPanel(){
			// Fixed padding of 10 pixels above and below and 5 at the sides around the instruction
			// label.
			public Insets getInsets() {
				return new Insets(10,5,10,5);
			}
		};
		
		// panel for resource table
		JPanel tablePanel = new JPanel();
		
		// panel for buttons
		JPanel btnPanel = new JPanel();
		
		// panel for options
		JPanel optPanel = new JPanel();
		
		// title panel
		titlePanel.setLayout(new BorderLayout());
		titlePanel.setOpaque(true);
		titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());
		JLabel title = new JLabel(XmlNodeStr.DeleteCacheResInstruction_text);
		title.setIcon(Gallery.getImageIcon("tree_san_resource_18.gif"));
		titlePanel.add(title, BorderLayout.CENTER);
		
		// buttons panel 
		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(deleteButton);
		btnPanel.add(cancelButton);

		// create resource table
		createResourceTable();
		// get resource table content
		getResourceList(false);
		// getResourceList(false) reuses the rows already loaded and keeps only those with an
		// enabled, writable cache.
		if (m_resourceList != null) {
			tableResources.initDataTable(m_resourceList);	
		}
		
		// resources panel
		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setBorder(etchedBorderLowered);
		tablePanel.add(spane4Resources,
				new GridBagConstraints(0, 0, 1, 1, 1.0d, 1.0d,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(8, 10, 0, 10), 0, 0));

		tablePanel.add(optPanel,
				new GridBagConstraints(0, 1, 1, 1, 0.0d, 0.0d,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(8, 10, 10, 10), 0, 0));
		
		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);
		optPanel.setLayout(new GridBagLayout());
		optPanel.add(btnSelectAll,
				new GridBagConstraints(0, 0, 1, 1, 0.0d, 0.0d,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		optPanel.add(btnDeSelectAll,
				new GridBagConstraints(1, 0, 1, 1, 1.0d, 0.0d,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 4, 0, 0), 0, 0));
		optPanel.add(chkboxListAll,
				new GridBagConstraints(2, 0, 1, 1, 0.0d, 0.0d,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each legend label spans the rest of
		// its row, on rows 1 to 3.
		optPanel.add(lblNormalLegend,
				new GridBagConstraints(0, 1, 0, 1, 0.0d, 0.0d,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(10, 5, 0, 0), 0, 0));
		optPanel.add(lblWarningLegend,
				new GridBagConstraints(0, 2, 0, 1, 0.0d, 0.0d,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(2, 5, 0, 0), 0, 0));
		optPanel.add(lblErrorLegend,
				new GridBagConstraints(0, 3, 0, 1, 0.0d, 0.0d,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(2, 5, 0, 0), 0, 0));

		// Each legend swatch uses the same ColorTable color that getStatusColor assigns to rows in
		// that state.
		lblNormalLegend.setIcon(Util.createIcon(parentFrame, SMALL_ICON_WIDTH,
				SMALL_ICON_HEIGHT, ColorTable.getNormalColor(), getBackground()));
		lblNormalLegend.setText(XmlNodeStr.CacheResNormalInstruction_text);
		lblNormalLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

		lblWarningLegend.setIcon(Util.createIcon(parentFrame,
				SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT,
				ColorTable.getWarningColor(), getBackground()));
		lblWarningLegend.setText(XmlNodeStr.CacheResWarningInstruction_text);
		lblWarningLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
		
		lblErrorLegend.setIcon(Util.createIcon(parentFrame, SMALL_ICON_WIDTH,
				SMALL_ICON_HEIGHT, ColorTable.getErrorColor(), getBackground()));
		lblErrorLegend.setText(XmlNodeStr.CacheResErrorInstruction_text);
		lblErrorLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

		
		// the main dialog
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titlePanel, BorderLayout.NORTH);
		getContentPane().add(tablePanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
		
		// listeners 
		chkboxListAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Rebuilds m_resourceList in place from the cached rows; the node is not reloaded
				// here.
				Vector info = getResourceList(chkboxListAll.isSelected());
				tableResources.initDataTable(info);
				setButtonStatus();
			}
		});
		
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				endDialog();
			}
		});
		
		// select all of the resources
		btnSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				WizardUtil.SelectAll(tableResources, true);
				setButtonStatus();
			}
		});
		
		// deselect all of the resources
		btnDeSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
								
				WizardUtil.SelectAll(tableResources, false);
				setButtonStatus();
			}
		});
		
		deleteButton.addActionListener(new ActionListener() {
    		// Collects the checked rows, asks for confirmation, runs the processor in a
    		// TaskProcessDialog, posts per-device messages and then closes this dialog.
    		public void actionPerformed(ActionEvent e) {
    			
    			// determine if the re-config is required. If the configuration is changed, then cancel the operation.
    	        if(m_guisb.isConfigChanged(DeleteCacheResDialog.this)) {
					endDialog();
    	        	return;
    	        }
    			
    			// check constraints here. now, there is none
    	        StringBuffer warning = new StringBuffer();
				m_deletedList = new Vector();
       			Vector nameList = new Vector();
   	        	// Each checked row's device ID is resolved through the bridge's XSANBridge, on the
   	        	// NAS path as well; row i of the table is element i of m_resourceList because the
   	        	// table was initialised from that list.
   	        	int nRows = tableResources.getRowCount();
   	        	XSANBridge xsb = (XSANBridge)m_guisb.getXNode();
    			for (int i = 0; i < nRows; ++i) {
					Boolean bSelected = (Boolean) tableResources.getValueAt(i, 
							tableResources.getColumnIndex("*"));
					if (bSelected.booleanValue()) {
						Vector row = (Vector) m_resourceList.elementAt(i);
						Integer devID = (Integer) row.elementAt(tableResources.getColumnIndex(XmlNodeStr.ResColumn_DeviceID));
						XVirtualDev xvd = xsb.getVirtualDev(devID.intValue());
						m_deletedList.add(xvd);
						nameList.add(xvd.getName());
    				}
    			}
    			
     			// make a confirmation here
    			String str = null;
    			if (warning.length() == 0) {
    				str = Util.formatMessage(
    						XmlNodeStr.DisableCacheResources_Confirmation_text, 
							"<p>", "\t");
    			}
   				// The chosen device names appear in a three-row scrolling list inside the
   				// confirmation dialog; declining returns with the table and selection unchanged.
   				JList devList = new JList(nameList);
    			devList.setBackground(SystemColor.control);
    			devList.setVisibleRowCount(3);
    	    	devList.setRequestFocusEnabled(false);
    			JScrollPane devPane = new JScrollPane(devList){
					public Insets getInsets() {
						return new Insets(5,5,5,5);
					}
	    		};

    			ConfirmDialog confirmDialog = new ConfirmDialog(DeleteCacheResDialog.this, null, str, devPane);
    		    confirmDialog.show();
    		    if (!confirmDialog.isOKClicked()) {
    		    	return;
    		    }

    		    // delete all of resources
    			m_deleteTaskInfoList = new TaskInfo[] { new TaskInfo(0, null, "", 86400) };
    			MultiDeleteSANProcessor taskProcessor = new MultiDeleteSANProcessor(m_deletedList);

    			// The poller is stopped after this dialog is built and before it is shown, so
    			// during deletion only the processor queries cache status and updates rows.
    			m_deleteTaskProcessDlg = new TaskProcessDialog(DeleteCacheResDialog.this, m_strTitle,
						taskProcessor, m_deleteTaskInfoList, 1000L, true);
    			
    			// stop the status thread
    			KillCacheThread();
    			
    			// start the delete operation
    			m_deleteTaskProcessDlg.show();
    			
    			// determine if the error happened
    			boolean wasStopped = m_deleteTaskProcessDlg.wasStopped();
    			// Example: if all three selected caches are deleted, no resource is left waiting,
    			// the status is END_PROCESSING and the error code is 0. The run then counts as
    			// OP_SUCCEEDED and three success messages are posted.
    			int status = m_deleteTaskInfoList[0].m_nStatus;
    			m_lastOperation = (taskProcessor.getErrorCode() == 0) ? Global.OP_SUCCEEDED
						: Global.OP_FAILED;
    			// display status message here
    			if (wasStopped
    					|| status == END_PROCESSING
    					|| status == ERROR_BEGIN_TRANSACTION
    					|| status == ERROR_CONFIG_CHANGED) {	
    				// In deleteStatus, 0 means deleted and any value other than 0 or -1 is the
    				// error code from suspend or delete. -1 means nothing was recorded: the device
    				// was skipped, its cache was not yet empty, its status query returned nothing,
    				// or the loop stopped before reaching it.
    				int[] deleteStatus = taskProcessor.getDeleteStatus();
    				for (int i = 0; i < m_deletedList.size(); i++) {
    					XVirtualDev xvd = (XVirtualDev) m_deletedList.elementAt(i);
    					if (deleteStatus[i] == 0) {
    						Global.addStatusInfo(
    								xvd.getUserObject(), 
    								Util.formatMessage(XmlNodeStr.StatusMsg_SuccessDisableCache_text,
    										xvd.getName()+"\t"+xvd.getID(), "\t"), 
    										0);
    					} else if (deleteStatus[i] != -1) {
    						Global.addStatusInfo(
    								xvd.getUserObject(), 
    								Util.formatMessage(XmlNodeStr.StatusMsg_FailedDisableCache_text,
    										xvd.getName()+"\t"+xvd.getID(), "\t"), 
    										0);
    					}
    					else {
    						Global.addStatusInfo(
    								xvd.getUserObject(), 
    								Util.formatMessage(XmlNodeStr.StatusMsg_NoReadyToDisableCache_text,
    										xvd.getName()+"\t"+xvd.getID(), "\t"), 
    										0);
    					}
    				}
    			}
    	        
    			endDialog();
    		}
		});
		
		// update the button status
		setButtonStatus();
		
		//set the default button
		getRootPane().setDefaultButton(deleteButton);
		FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
		focusPolicy.setFirstCustomFocusableComponent(tableResources);
		focusPolicy.setNextCustomFocusableComponent(deleteButton);
		focusPolicy.setNextCustomFocusableComponent(cancelButton);
		focusPolicy.setImplicitDownCycleTraversal(true);
		
		setResizable(true);
		this.pack();
		
	}
	
	/**
	 * Stops and joins the status thread before hiding and disposing, so polling does not go on
	 * after the dialog is gone.
	 */
	void endDialog() {
		KillCacheThread();
		setVisible(false);
		dispose();	
	}

	/**
	 * Declares the eight columns in the order loadResourceList fills each row vector. Rows are
	 * positional, so changing either side breaks every getColumnIndex lookup into them. Also
	 * installs the checkbox editor and renderer for the "*" column and the custom status and usage
	 * renderers.
	 */
	public void createResourceTable() {
        DataTableColumns columnsResource = new DataTableColumns();
        columnsResource.addColumn("*", Boolean.class, 2, 8, 8);
        columnsResource.addColumn(XmlNodeStr.ResColumn_ResName, String.class, 0, 100, 100);
        columnsResource.addColumn(XmlNodeStr.ResColumn_CacheSize, Long.class, 0, 45, 45);
        columnsResource.addColumn(XmlNodeStr.ResColumn_TotalBlocks, Long.class, 0, 25, 25);
        columnsResource.addColumn(XmlNodeStr.ResColumn_FreeBlocks, Long.class, 0, 25, 25);
        columnsResource.addColumn(XmlNodeStr.ResColumn_UsagePercentage, Integer.class, 0, 60, 60);
        columnsResource.addColumn(XmlNodeStr.ResColumn_Status, String.class, 0, 65, 75);
        columnsResource.addColumn(XmlNodeStr.ResColumn_DeviceID, String.class, 0, 50, 50);

        columnsResource.setVisibleColumns(7);
        DataTableInfo tableInfo4Devices = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsResource, 0);
        tableResources = new DataTable(tableInfo4Devices);
        tableResources.setIsManagingFocus(false);
		tableResources.setBorder(bevelBorderLowered);
		spane4Resources = new JScrollPane(tableResources);
		// The colors returned here are kept for the checkbox renderer; further down, the table's
		// own selection colors are reset to its normal foreground and background so selected rows
		// are not highlighted.
		selectionBk_hasFocus = 
			tableResources.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = 
			tableResources.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);
		m_chkboxSelection = new MultiSelectionCheckBox (tableResources, tableResources.getColumnIndex("*"))
		{
			public boolean isSelectable(int row) {
				// determine the color. If the color in column "status" is normal or warning, then the
				// row is selectable. Otherwise, it is grayed out without selection ability, i.e. 
				// not selectable.
				Color statusColor = DeleteCacheResDialog.this.getStatusColor(row);
			    return statusColor.equals( ColorTable.getNormalColor() ) ||
			           statusColor.equals( ColorTable.getWarningColor() );
			}
		};
		
		m_chkboxSelection.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setButtonStatus();
			}
		});

		// Clicks on the checkbox column go through SelectionCellEditor, which can veto checking a
		// row; editing starts on a single click.
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		tableResources.setColumnCellEditor(tableResources.getColumnIndex("*"), cellEditorSelection);
        m_chkboxSelection.addMultiSelectionListener();

        cellRendererSelection = tableResources.createSelectionCellRenderer(new JCheckBox());
        tableResources.setColumnRenderer(tableResources.getColumnIndex("*"), cellRendererSelection);
        cellEditorSelection.setClickCountToStart(1);

        TableColumnModel tcm = tableResources.getColumnModel();
        // Setting the minimum and maximum to the same 15 pixels pins the width of the checkbox
        // column.
        tcm.getColumn(tableResources.getColumnIndex("*")).setMinWidth(15);
        tcm.getColumn(tableResources.getColumnIndex("*")).setMaxWidth(15);
		tableResources.setSelectionForeground(tableResources.getForeground());
		tableResources.setSelectionBackground(tableResources.getBackground());
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
        
        // StatusCellRenderer
        StatusCellRenderer statusCellRenderer = new StatusCellRenderer();
        tcm.getColumn(tableResources.getColumnIndex(
				XmlNodeStr.ResColumn_Status)).setCellRenderer(
				statusCellRenderer);
        // The usage column holds the JProgressBar stored in each row, which UsageCellRenderer
        // returns as the cell component.
        UsageCellRenderer usageCellRenderer = new UsageCellRenderer();
        tcm.getColumn(tableResources.getColumnIndex(
				XmlNodeStr.ResColumn_UsagePercentage)).setCellRenderer(
				usageCellRenderer);
	}

	/**
	 * Does nothing unless a resource node, its bridge and at least one enabled, writable cache
	 * were found; otherwise starts the status poller and then shows the dialog.
	 */
	public void show() {
		if (m_xsr == null
		 && m_xnr == null) {
			return;
		}
		if (m_guisb == null
		||  m_enabledCaches == 0) {
			return;
		}
		
		// start status thread
		createStatusThread();
		super.show();
	}
	
	/**
	 * Removes the cache device from its XCacheResources parent, clears the device's cache property
	 * and flag, and updates the partition data. In local XML mode it saves the configuration and
	 * returns 0. In remote mode it sends the whole XML with the cache device's ID over RPC, then
	 * commits the bridge transaction on 0 or aborts it otherwise. The device must have a cache
	 * resource; multiDeleteCache calls this only after an empty-cache status check.
	 */
	int deleteCachResource(XVirtualDev xvd) {

		XVirtualDev xvdcr = xvd.getCacheResource();
		XCacheResources xcr = (XCacheResources)xvdcr.getParent();
		// simply remove it from the cache resources node
		xcr.removeVirtualDev(xvdcr);

		xvd.setCacheProperty(null);
		xvd.setCacheEnabled(false);
		
		XmlUtil.updateIPStorPartition(m_guisb.xsb);
		if( ! Global.isRemoteXML) {
		    GuiUtil.saveConfiguration(m_guisb);
		    return 0;
		}
		SANHost sanHost = m_guisb.getHost();
		int ret = -1;
		try {
		    DelVirtualDevArgs args = new DelVirtualDevArgs(
				sanHost.getHandle(), xvdcr.getID(), GuiUtil.getEntireXML(m_guisb).getBytes());
		    ret = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
		} catch (RPCTimeoutException ex) {
		    // Each failure kind maps to its own fixed nonzero code, which multiDeleteCache records
		    // and reports through IPStorError.
		    ret = 150994945;
		} catch (RPCException ex) {
		    ret = 150994946;
		} catch (Exception ex) {
		    ret = 150994947;
		}
		if (ret == 0) {
		    m_guisb.commit();
		} else {
		    m_guisb.abort(); // Roll back to the state before beginTransaction().
		}
		return ret;
	}
	
	/**
	 * Widens err with Util.int2long and returns true only when every bit set in the mask
	 * 0xFFFFFFFF80000000 is also set in the widened value. After such codes multiDeleteCache moves
	 * on to the next resource; any other nonzero code stops its loop.
	 */
	boolean isServerError (int err) {
		if( (Util.int2long(err) & 0xFFFFFFFF80000000L) == 
			 0xFFFFFFFF80000000L ) return true;
		return false;
	}
	
	// Internal Class definitions
	public class MultiDeleteSANProcessor implements ITaskProcessor
	{
		/**
		 * m_deleteStatus has one slot per resource, each starting at -1; m_errorCode keeps the
		 * last nonzero code seen, including one from a failed beginTransaction.
		 */
		Vector m_resources = null;
		int m_deleteStatus[] = null;
		int m_errorCode = 0;
		public MultiDeleteSANProcessor(Vector resources) {
			m_resources = resources;
			if (m_resources != null) {
				m_deleteStatus = new int[m_resources.size()];
				for (int i = 0; i < m_deleteStatus.length; i++) {
					m_deleteStatus[i] = -1;
				}
			}
			
		}
		
		/**
		 * Runs the whole batch in one call and stores the result in the dialog's shared task entry
		 * as well as returning it.
		 */
		public int processTask(TaskInfo currentTaskInfo) {
			m_deleteTaskInfoList[0].m_nStatus = multiDeleteCache();
			return m_deleteTaskInfoList[0].m_nStatus;
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}

		private boolean isCacheResourceOffline(XVirtualDev  xvd) {
			XVirtualDev xvdcr = xvd.getCacheResource();
			if( xvdcr != null) {
				return xvdcr.isOffline();
			}
			return true;
		}
		
		/**
		 * Processes the chosen devices inside one bridge transaction. Each device that still has
		 * an enabled cache and write access is suspended if needed, has its status re-read, and is
		 * deleted only when its total and free blocks are equal. A server-class error is appended
		 * to the progress text and the loop continues. Any other error stops the loop, shows an
		 * error dialog after the transaction ends, and is returned; otherwise the result is
		 * END_PROCESSING when no processed device was left waiting, and 0 when some were.
		 */
		private int multiDeleteCache() {
			if(m_guisb.isConfigChanged(DeleteCacheResDialog.this)) {
				return ERROR_CONFIG_CHANGED; // Error : Config Changed -> User Cancel
			}

			int[] id = new int[m_resources.size()];
			m_guisb.getHost();
			// endTransaction is called once the loop ends, whether it finished or broke out early.
			int ret = m_guisb.beginTransaction(
					0, true, Global.findTopMostActiveWindow(), m_strTitle);
			if (ret != 0) {
				m_errorCode = ret;
				return ERROR_BEGIN_TRANSACTION;  // operation failed
			}
			// Counts devices that could not be deleted yet because their cache was not suspended
			// or not empty.
			int resLeft = 0;
			ret = 0;
			for (int i = 0, size = m_resources.size(); i < size; i++) {
				XVirtualDev xvd = (XVirtualDev) m_resources.elementAt(i);
				// Devices that fail these checks are skipped and keep status -1.
				if ( xvd != null
					 && xvd.isCacheEnabled()
					 && m_guisb.hasResourceWriteAccess(xvd, true)
				) {
					
					m_deleteTaskProcessDlg.setDialogText(Util.formatMessage(
							XmlNodeStr.MultiCaccheDelete_msg, xvd.getName(), "\t"));
				
					// first, to suspend
					ret = 0;
					// ret is reset for every device, so the check after the loop sees only the
					// last handled device's result. A cache that is not yet suspended is suspended
					// first, and a failure records its code.
					if( ! xvd.getCacheProperty().getSuspended() ){
						ret = GuiUtil.suspendCacheResourceOption(m_guisb, xvd, false);
						if( ret != 0) m_deleteStatus[i] = m_errorCode = ret;
						if( ret != 0 && ! isServerError(ret)) break;		
						if( ret != 0 ) {
							m_deleteTaskProcessDlg.appendDialogText(
									Util.formatMessage(
											XmlNodeStr.SuspendCacheError_Msg, 
											IPStorError.getRPCError(ret),
											"\t"
									)
								);
						}
					}
					// then delete it.
					if( xvd.getCacheProperty().getSuspended() ) {
						// The fresh status also refreshes the table row, keeping the existing
						// cache size. row is -1 when the device is not in the filtered list, and
						// updateStatusAt ignores that.
						GetCacheStatusRes crStatus = GuiUtil.getCacheStatus(m_guisb, xvd);
						if(crStatus != null ) {
							int row = findResourceRow(xvd.getID());
							if(crStatus.msgCode == 0 ) {
								updateStatusAt(row, -1, 
										Util.int2long(crStatus.totalBlocks), 
										Util.int2long(crStatus.freeBlocks), 
										getUsagePerc(Util.int2long(crStatus.totalBlocks), Util.int2long(crStatus.freeBlocks)), 
										getCacheStatusStr(xvd));
							}
							else updateStatusAt(row, -1, 0, 0, 0, getCacheStatusStr(xvd));
						}
						
						// Example: 500 total and 500 free blocks means the cache is empty, so it
						// is deleted; 500 and 320 leaves it in place and adds it to resLeft. A
						// null status response sets a fixed error code without touching
						// m_deleteStatus.
						if( crStatus != null
								&& crStatus.msgCode == 0
								&& crStatus.totalBlocks == crStatus.freeBlocks ) {
							ret = deleteCachResource(xvd);
							m_deleteStatus[i] = ret;
							if (ret != 0) m_errorCode = ret;
						}else if(crStatus != null ) resLeft ++;
						else ret = 150994946; 
						if( ret != 0 && ! isServerError(ret)) break;
						if( ret != 0 ) {
							m_deleteTaskProcessDlg.appendDialogText(
									Util.formatMessage(
											XmlNodeStr.DeleteCacheError_Msg, 
											IPStorError.getRPCError(ret),
											"\t"
									)
								); 
								
						}
					}else resLeft ++;
				}
			}
			
			m_guisb.endTransaction();
			// Only a non-server code left by the last handled device reaches this branch, and that
			// code becomes the task status.
			if (ret != 0 && !isServerError(ret)) {
				new ErrorMessageDialog(Global.findTopMostActiveWindow(), m_strTitle, ret);
				return ret;
			}
			if( resLeft == 0 ) return END_PROCESSING;
			return 0;
		}

		public int getErrorCode() {
			return m_errorCode;
		}
		
		public int[] getDeleteStatus()
		{
			return m_deleteStatus;
		}
	}
	
	
	/**
	 * Select-all is enabled only while some visible row is unchecked, and deselect-all only while
	 * some row is checked; with the list-all box on, both stay disabled. Delete depends only on
	 * the checked count.
	 */
	private void setButtonStatus() {
		int selectedCount = getSelectedResourceCount();
		if (chkboxListAll.isSelected()) {
			btnSelectAll.setEnabled(false);
			btnDeSelectAll.setEnabled(false);
		}
		else {
			btnSelectAll.setEnabled(selectedCount < tableResources.getRowCount());
			btnDeSelectAll.setEnabled(selectedCount > 0);
		}
		
		deleteButton.setEnabled(selectedCount > 0);
		
	}
	
	int getSelectedResourceCount() {
		return WizardUtil.getSelectedCount(tableResources);
		
	}

	/**
	 * Each row gets its own bar, used as the usage cell value and changed in place by
	 * updateStatusAt.
	 */
	JProgressBar  createProgressBar() {
    	JProgressBar progressBar = new JProgressBar();
    	progressBar.setFont(ConsoleFontTable.Dialog_Bold_11);
    	progressBar.setOpaque(true);
    	progressBar.setStringPainted(true);
    	progressBar.setBorder(BorderFactory.createEmptyBorder());
    	
    	return progressBar;
	}

	/**
	 * The checks run in order: a missing device reads as deleted, then missing write access wins
	 * over any cache state, then an enabled cache is reported as disabled (no property), suspended
	 * or active. getStatus maps the no-access text, like any unmatched text, to
	 * STATUS_CACHE_DISABLED, which colors the row as an error.
	 */
	public String getCacheStatusStr(XVirtualDev xvd) {
		if (xvd == null) return XmlNodeStr.ResourceDeleted_text;
		if( ! m_guisb.hasResourceWriteAccess(xvd, true)) return XmlNodeStr.NoResourceWriteAccess_text;
		if (xvd.isCacheEnabled()) {
			XCacheProperty xcrp = xvd.getCacheProperty();
			if (xcrp == null) return XmlNodeStr.CacheDisabled_text;
			if (xcrp.getSuspended()) return XmlNodeStr.CacheSuspended_text;
			return XmlNodeStr.CacheActive_text;
		}
		
		return XmlNodeStr.CacheDisabled_text;
	}
	
	// load all of resources
	// will have full list of resources, including cache resources that have no writable permission
	private boolean loadResourceList(boolean bReload) {
		// The first call creates the list and zeroes m_enabledCaches. Later calls return at once
		// unless bReload is true; a reload rebuilds the rows and keeps counting from the counter's
		// current value.
		if( m_sourceResources == null ) {
			m_sourceResources = new Vector();
			m_enabledCaches = 0;
		}else if( ! bReload ) return true;
		
		m_sourceResources.removeAllElements();
		Enumeration enumVD = null;
		if( m_xsr != null ) {
			enumVD = m_xsr.enumVirtualDevs();
		}else enumVD = m_xnr.enumVirtualDevs();
		// Returns false, with the list left empty, when the node gives no enumeration.
		if( enumVD == null ) {
			return false;
		}
		while(enumVD.hasMoreElements() ) {
			XVirtualDev xvd = (XVirtualDev) enumVD.nextElement();
			
			if( xvd != null) {
				XVirtualDev xvdCache = null;
				// Only devices with an enabled cache and write access are counted and get their
				// cache size; every other device still gets a row, with a size of 0.
				if( xvd.isCacheEnabled() && m_guisb.hasResourceWriteAccess(xvd, true)) {
					xvdCache = xvd.getCacheResource();
					m_enabledCaches ++;
				}
				Vector row = new Vector();
				// columns need to be set

				row.add(new Boolean(false));
				row.add(xvd.getName());
				row.add( (xvdCache==null) ? ( new Long(0)): (new Long(Util.toMB(xvdCache.getSize()))) );
                row.add(new Long(0));
                row.add(new Long(0));
                row.add(createProgressBar());
                row.add(getCacheStatusStr(xvd));
                row.add(new Integer(xvd.getID()));
				// Pairing each row with its device lets getResourceList filter without another
				// lookup.
				Vector rowInf = new Vector();
				rowInf.add(row);
				rowInf.add(xvd);
				m_sourceResources.add(rowInf);
			}
		}
		return true;
	}
	
	// get resource list
	// will filter out those cache resources that have no writable permission, unless listAll is set
	private Vector getResourceList(boolean listAll) {
		// Once rows exist this does not reload them. It clears and refills the same m_resourceList
		// vector with references to the cached rows, so changes written into a row also show in
		// m_sourceResources.
		loadResourceList(false);
		if ( m_resourceList == null )
		    m_resourceList = new Vector();
	
		m_resourceList.removeAllElements();

		for( int i =0 ; i < m_sourceResources.size(); ++ i) {
			Vector sourceRowInf = (Vector)m_sourceResources.elementAt(i);
			if( sourceRowInf != null )
			{
				XVirtualDev xvd = (XVirtualDev)sourceRowInf.elementAt(1);
				if( xvd != null )
				{
					XVirtualDev xvdCache = null;
					if( (xvd.isCacheEnabled() && m_guisb.hasResourceWriteAccess(xvd, true))
						|| listAll 
					 ) {
						Vector row = (Vector)sourceRowInf.elementAt(0);
						m_resourceList.add(row);
					}
				}
			}
		}
		return m_resourceList;
	}

	// update status of a resource at the index specified by rowNo
	private void updateStatusAt(final int rowNo, final long cacheSizeMB, final long totalBlocks, final long freeBlocks, final int usagePerc, final String statusStr) {
		// Calls from the poller or processor threads are re-posted to the event thread, so row and
		// model changes happen only there.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					updateStatusAt(rowNo, cacheSizeMB, totalBlocks, freeBlocks, usagePerc, statusStr);
				}
			});
			return;
		}
		// Out-of-range rows, including -1 from findResourceRow, are ignored.
		if (rowNo >= 0
		&&  m_resourceList != null
		&&  rowNo < m_resourceList.size()) {
			
			Vector row = (Vector)m_resourceList.elementAt(rowNo);
			
			if (row == null) return;

			// A negative cacheSizeMB leaves the size column unchanged; callers pass -1 for that.
			if( cacheSizeMB >=0 ) {
				Long lncs = new Long(cacheSizeMB);
				row.setElementAt(lncs, tableResources.getColumnIndex(XmlNodeStr.ResColumn_CacheSize));
				tableResources.setValueAt(lncs, rowNo, tableResources.getColumnIndex(XmlNodeStr.ResColumn_CacheSize));
			}
			// Each value goes both into the backing row vector and into the table model, so
			// getStatusColor, which reads the vector, agrees with what is displayed.
			Long lntb = new Long(totalBlocks);
			row.setElementAt(lntb, tableResources.getColumnIndex(XmlNodeStr.ResColumn_TotalBlocks));
            tableResources.setValueAt(lntb, rowNo, tableResources.getColumnIndex(XmlNodeStr.ResColumn_TotalBlocks));
			Long lnfb = new Long(freeBlocks);
			row.setElementAt(lnfb, tableResources.getColumnIndex(XmlNodeStr.ResColumn_FreeBlocks));
            tableResources.setValueAt(lnfb, rowNo, tableResources.getColumnIndex(XmlNodeStr.ResColumn_FreeBlocks));
			
			JProgressBar progressBar =
				(JProgressBar) row.elementAt(tableResources.getColumnIndex(XmlNodeStr.ResColumn_UsagePercentage));
			
			// The bar is changed in place because the cell value is the bar itself.
			progressBar.setValue(usagePerc);
			progressBar.setForeground(Color.blue);

			row.setElementAt(statusStr, tableResources.getColumnIndex(XmlNodeStr.ResColumn_Status));
            tableResources.setValueAt(statusStr, rowNo, tableResources.getColumnIndex(XmlNodeStr.ResColumn_Status));
		}
	}
	
	// return the row index of the device with the given ID, or -1
	private int findResourceRow(int vid) {
		// Scans m_resourceList linearly on the device ID column; the first match wins.
		for( int i = 0; i < m_resourceList.size(); i ++ ){
			Vector row = (Vector)m_resourceList.elementAt(i); 
			Integer devID = (Integer)row.elementAt(
					tableResources.getColumnIndex(XmlNodeStr.ResColumn_DeviceID));
			if (devID.intValue() == vid)
			    return i;
		}
		return -1;
	}
	
	// does status update. returns the number of caches that are not yet empty
	private int updateCacheStatus() {
		// Example: three listed rows hold one deleted device, one with its cache disabled, and one
		// enabled cache reporting 100 total and 40 free blocks. The result is 1 and the poller
		// keeps running; once free reaches 100 the result drops to 0. An enabled cache whose
		// status query fails still counts.
		if( m_resourceList == null || m_resourceList.size() == 0) return 0;
		
		int toBeChecked = 0; // cache status
		
		// Devices are looked up again by ID on every pass, so a device removed since loading is
		// shown as deleted with zeroed values.
		XSANBridge xsb = (XSANBridge) m_guisb.getXNode();
		for (int i = 0; i < m_resourceList.size(); ++i) {
			Vector row = (Vector) m_resourceList.elementAt(i);
			Integer devID = (Integer) row.elementAt(tableResources.getColumnIndex(XmlNodeStr.ResColumn_DeviceID));

			XVirtualDev xvd = xsb.getVirtualDev(devID.intValue());
			
			if (xvd == null)
				updateStatusAt(i, 0, 0, 0, 0, XmlNodeStr.ResourceDeleted_text); // no longer existing
			else if (xvd.isCacheEnabled() && m_guisb.hasResourceWriteAccess(xvd, true)) {
				++toBeChecked; // make a status update
				
				GetCacheStatusRes res = 
					GuiUtil.getCacheStatus(m_guisb, xvd);

				if (res != null && res.msgCode == 0)  {
					updateStatusAt(i, -1, Util.int2long(res.totalBlocks), Util.int2long(res.freeBlocks),  
							getUsagePerc(Util.int2long(res.totalBlocks), Util.int2long(res.freeBlocks)), getCacheStatusStr(xvd)); // enabled cache resources
				
					if (res.totalBlocks == res.freeBlocks) --toBeChecked;
				}
				else
					updateStatusAt(i, -1, 0, 0, 0, getCacheStatusStr(xvd));
			}
			else updateStatusAt(i, 0, 0, 0, 0, getCacheStatusStr(xvd)); // cache is disabled
		}
		return toBeChecked;
	}
	
	/**
	 * Truncated integer percentage of used blocks: 200 total and 50 free gives 150*100/200 = 75. A
	 * total of zero or less returns 0 instead of dividing.
	 */
	int getUsagePerc(long totalBlocks, long freeBlocks) 
	{
		if (totalBlocks <= 0) return 0;
		long usedBlocks = totalBlocks - freeBlocks;
		return (int) ((usedBlocks * 100) / totalBlocks);
	}
	
	/**
	 * Matches the status text exactly; any other text, such as the no-access or disabled text,
	 * becomes STATUS_CACHE_DISABLED.
	 */
	private int getStatus(String status) {
		
		if (status.equals(XmlNodeStr.ResourceDeleted_text))
			return STATUS_RESOURCE_DELETED;
		if (status.equals(XmlNodeStr.CacheSuspended_text))
			return STATUS_CACHE_SUSPENDED;
		if (status.equals(XmlNodeStr.CacheActive_text))
			return STATUS_CACHE_ACTIVE;
		
		return STATUS_CACHE_DISABLED;
	}
	
	/**
	 * Disabled or deleted rows get the error color, and a suspended cache with equal, nonzero
	 * total and free blocks gets the normal color. Everything else gets the warning color,
	 * including active caches and suspended ones still holding data. Example: suspended with 100
	 * total and 100 free is normal; with 100 and 60 it is warning.
	 */
	private Color getStatusColor(int row) {
		Vector v = (Vector) m_resourceList.elementAt(row);
		
		int status = getStatus((String) v.elementAt(
				tableResources.getColumnIndex(XmlNodeStr.ResColumn_Status)));
		long totalBlocks = ((Long) v.elementAt(
				tableResources.getColumnIndex(XmlNodeStr.ResColumn_TotalBlocks))).longValue();
		long freeBlocks = ((Long) v.elementAt(
				tableResources.getColumnIndex(XmlNodeStr.ResColumn_FreeBlocks))).longValue();

		if (status == STATUS_CACHE_DISABLED
		||  status == STATUS_RESOURCE_DELETED)
			return ColorTable.getErrorColor();
		else if (status == STATUS_CACHE_SUSPENDED
				&& totalBlocks > 0 && freeBlocks > 0
				&& totalBlocks == freeBlocks)
			return ColorTable.getNormalColor();
		return ColorTable.getWarningColor();
	}
	
	/**
	 * Vetoes checking a disabled or deleted row: it forces the box off, shows an error and returns
	 * false as the cell value.
	 */
	class SelectionCellEditor extends DefaultCellEditor {
    	JCheckBox m_chkbox = null;

		public SelectionCellEditor(JCheckBox chkbox) {
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}

		public Object getCellEditorValue() {
			// The editing row indexes m_resourceList directly, relying on table rows following the
			// list order.
			int selectedRow =  tableResources.getEditingRow();
			Vector v = (Vector) m_resourceList.elementAt(selectedRow);
			int status = getStatus((String) v.elementAt(
					tableResources.getColumnIndex(XmlNodeStr.ResColumn_Status)));
			if( status == STATUS_CACHE_DISABLED || status == STATUS_RESOURCE_DELETED ) {
				m_chkbox.setSelected(false);
				JOptionPane.showMessageDialog(
						Global.findTopMostActiveWindow(), 
						XmlNodeStr.CacheDisabledAlready_text,
						m_strTitle,JOptionPane.ERROR_MESSAGE
					);
				return Boolean.FALSE;
			}
			setButtonStatus();
			return new Boolean(m_chkbox.isSelected());
		}
	}
	
	class SelectionEditorListener implements CellEditorListener {
		public SelectionEditorListener() {
		}

		public void editingCanceled(ChangeEvent e) {
		}

		public void editingStopped(ChangeEvent e) {
		}		
	}
	
	/**
	 * Adds a swatch colored by getStatusColor for the row, matching the legend below the table.
	 */
	class StatusCellRenderer extends DefaultTableCellRenderer  {
		
		public StatusCellRenderer() {
			super();
		}

			public Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int col) {
				JLabel label = (JLabel) super.getTableCellRendererComponent(table,
						value, isSelected, hasFocus, row, col);

				label.setBorder (new EmptyBorder(new Insets(1,2,1,1)));
				
				// get the color
				Color iconColor = getStatusColor(row);
				
				// create the icon for the color of status
				ImageIcon icon = Util.createIcon(m_parent, SMALL_ICON_WIDTH,
						SMALL_ICON_HEIGHT, iconColor, getBackground());
				label.setIcon(icon);
				
				return label;
			}
			
    }

	/**
	 * Returns the cell value itself as the component, so every value in this column must be a
	 * Component; loadResourceList puts a JProgressBar there.
	 */
	class UsageCellRenderer extends DefaultTableCellRenderer  {
		public UsageCellRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int col) {

			return (Component) value;
		}

	
	}

	/**
	 * Tells the caller whether the last delete run succeeded, failed or never ran.
	 */
	public int getOperationStatus() {
		return m_lastOperation; 
	}
	
	// status update thread
	private void createStatusThread() {
		// At most one poller runs; a second call while one is alive does nothing.
		if (m_thread != null) return;
		// The poller refreshes every listed row on each pass. It ends by clearing m_thread, either
		// when updateCacheStatus reports no enabled cache still holding data or when it is
		// interrupted.
		m_thread = new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						int toBeChecked = updateCacheStatus();
						// interrupt() from KillCacheThread() is detected here
						if( Thread.interrupted())
							throw new InterruptedException();
						if (toBeChecked == 0) {
							m_thread = null;
							break;
						}
						Thread.sleep(3000); // wait for 3 sec.
					}
				} catch (InterruptedException ex) {
					m_thread = null;
				}
			}
		});

		m_thread.start();
	}

	/**
	 * Interrupts the poller and waits for it to end; the interrupt is seen either by the
	 * Thread.interrupted check or as an InterruptedException from sleep. The poller posts its row
	 * updates with invokeLater, so it does not block on the event thread while that thread waits
	 * here. If the caller is interrupted while waiting, its interrupt flag is restored.
	 */
	void KillCacheThread() {
		// A local copy is taken because the poller may set m_thread to null at any moment.
		Thread t = m_thread;
		if (t != null) {
			t.interrupt();
			try {
				t.join();
			} catch (InterruptedException ex) {
				Thread.currentThread().interrupt();
			}
		}
	}


}
