/*
 * Shows a modal dialog that lists the alias WWPNs of one physical adapter in a checkbox table and
 * deletes the checked ones on the server. The constructor resolves the adapter and its SAN bridge
 * and refuses when failover is set up. init then builds the table from the adapter's WWPN
 * enumeration and shows the dialog. Row i of aliasWWPNsInfo and element i of m_AliasWWPNList
 * describe the same XWWPN, which is how checked rows are mapped back to config objects. Deleting
 * runs inside a bridge transaction: deleteAliasWWPNRPC removes the WWPNs locally, sends the RPC
 * with the full XML, then commits or aborts.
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
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.rpc.DeleteAliasWWPNArgs;
import com.rennonix.ipsan.rpc.RPCWWPNList;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XAliasWWPNList;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XWWPN;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class DeleteAliasWWPNDialog extends FSJDialog
{
	static final int DEFAULT_MARGIN = 30;
	/**
	 * Pixel size of the colored square icon that AvailabilityCellRenderer draws in each
	 * Availability cell.
	 */
	static final int SMALL_ICON_WIDTH = 8;
	static final int SMALL_ICON_HEIGHT = 8;
	Frame m_parent = null;
	String m_strTitle = null;
	JButton deleteButton = new JButton(XmlNodeStr.delete_text);
	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);
	
	XPhysicalAdapter m_xpa = null;
	GuiPhysicalAdapter m_guipa = null;
	GuiSANBridge m_guisb = null;
	/**
	 * XWWPN objects in enumeration order; index i matches table row i, so the delete handler can
	 * turn a checked row back into its object.
	 */
	Vector m_AliasWWPNList = null;
	/**
	 * Row vectors of the table model: checked flag, display WWPN, ALPA, mode string, and at index
	 * 4 the availability string that isDeletable reads.
	 */
	Vector aliasWWPNsInfo = null;
	DataTable table4AliasWWPNs = null;
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	MultiSelectionCheckBox m_chkboxSelection = null;
	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;
	JScrollPane spane4AliasWWPNs = null;
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();
	/**
	 * Row count taken from aliasWWPNsInfo; Select All stays enabled only while m_nSelected is
	 * below it.
	 */
	int m_allSelectable = 0;
	/**
	 * Running count of checked rows, moved by one per edit in SelectionCellEditor and reset by the
	 * select buttons; Delete is enabled only while it is above zero.
	 */
	int m_nSelected = 0;
	/**
	 * Filled by deleteButton_actionPerformed just before the task runs, then read by
	 * deleteAliasWWPNRPC.
	 */
	Vector m_deletedList = null;

	/**
	 * Casts the global frame to ConsoleFrame at construction, so the dialog can only be built
	 * while that frame is a ConsoleFrame.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();  
		
	/**
	 * On success, init calls setVisible on this modal dialog, so the constructor blocks until the
	 * dialog closes; each early return leaves the dialog unbuilt and unshown.
	 */
	public DeleteAliasWWPNDialog(Frame parentFrame, GuiPhysicalAdapter guipa)
	{
		super(parentFrame, XmlNodeStr.DeleteAliasWWPNDialog_title, true);
		m_strTitle = XmlNodeStr.DeleteAliasWWPNDialog_title;
		m_parent = parentFrame;
		m_guipa = guipa;
		m_guisb = GuiUtil.getGuiSANBridge(m_guipa);
		// A missing adapter or bridge returns silently, with no message.
		if (m_guipa == null || m_guisb == null)
			return;
		
		// An adapter whose bridge has failover set up gets an error box, and init is never
		// reached.
		if (m_guisb.xsb.hasFailoverSetup())
		{
			JOptionPane.showMessageDialog(parentFrame, XmlNodeStr.NoDeletingAliasForFailover_text, m_strTitle, JOptionPane.ERROR_MESSAGE); 
			return;
		}
		m_xpa = (XPhysicalAdapter)m_guipa.getXNode();
		init();
	}
	/**
	 * When the adapter reports no alias WWPN, shows an error and returns before any component is
	 * built.
	 */
	public void init()
	{
		if (!this.hasAliasWWPNForDelete())
		{
			JOptionPane.showMessageDialog(m_parent, XmlNodeStr.NoAliasWWPN_text, m_strTitle, JOptionPane.ERROR_MESSAGE);		
			return;
		}
		// The mnemonic is the first character of the localized string, so that string must not be
		// empty.
		deleteButton.setMnemonic(XmlNodeStr.DeleteAliasWWPNDialog_Mnemonic_deleteButton.charAt(0));
		// Starts disabled because no row is checked yet; the editor and the select buttons enable
		// it.
		deleteButton.setEnabled(false);
		cancelButton.setMnemonic(XmlNodeStr.DeleteAliasWWPNDialog_Mnemonic_cancelButton.charAt(0));

		JPanel titlePanel =
			new JPanel()
			{
				public Insets getInsets()
				{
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
		JLabel title = new JLabel(XmlNodeStr.DeleteAliasWWPN_subTitle);
		title.setIcon(Gallery.getImageIcon("tree_physical_adapter_18.gif"));
		titlePanel.add(title, BorderLayout.CENTER);
		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(deleteButton);
		btnPanel.add(cancelButton);
		// Must run before the table is filled, because it creates table4AliasWWPNs and
		// spane4AliasWWPNs, which the following lines use.
		create4AliasWWPNsTable();
		aliasWWPNsInfo = this.getAliasWWPNsInfo();
		// null comes back when the adapter enumerates no WWPNs; the table then stays empty and
		// m_allSelectable stays 0.
		if (aliasWWPNsInfo != null)
		{
			m_allSelectable = aliasWWPNsInfo.size();
			table4AliasWWPNs.initDataTable(aliasWWPNsInfo);
		}
		tablePanel.setLayout(new GridBagLayout());
        tablePanel.setBorder(etchedBorderLowered);
        // Weights of 1 and 1 give the table's scroll pane all extra space when the resizable
        // dialog grows, while the button row below gets none.
        tablePanel.add(spane4AliasWWPNs,		
				new GridBagConstraints(
					0,
					0,
					1,
					1,
					1,
					1,
					GridBagConstraints.WEST,
					GridBagConstraints.BOTH,
					new Insets(8, 10, 0, 10),
					0,
					0));
		tablePanel.add(
				optPanel, 		
				new GridBagConstraints(
					0,
					1,
					1,
					1,
					0,
					0,
					GridBagConstraints.WEST,
					GridBagConstraints.BOTH,
					new Insets(8, 10, 10, 10),
					0,
					0));
		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);		
		optPanel.setLayout(new GridBagLayout());
		optPanel.add(
				btnSelectAll, 	
				new GridBagConstraints(
					0,
					0,
					1,
					1,
					0,
					0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0),
					0,
					0));
		// weightx 1 on Deselect All absorbs the spare width, keeping both buttons packed to the
		// left.
		optPanel.add(
				btnDeSelectAll, 	
				new GridBagConstraints(
					1,
					0,
					1,
					1,
					1,
					0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new Insets(0, 4, 0, 0),
					0,
					0));		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titlePanel, BorderLayout.NORTH);
		getContentPane().add(tablePanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);

		// One listener serves all four buttons and dispatches on the event source.
		DlgAction lDlgAction = new DlgAction();
		cancelButton.addActionListener(lDlgAction);
		btnSelectAll.addActionListener(lDlgAction);
		btnDeSelectAll.addActionListener(lDlgAction);
		deleteButton.addActionListener(lDlgAction);
		
		// Sets the starting state of the select buttons from the availability column and the zero
		// count.
		setButtonStatus();
		// Enter triggers Delete, but only once it has been enabled.
		getRootPane().setDefaultButton(deleteButton);
		// Focus order is table, Delete, Cancel.
		FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
		table4AliasWWPNs.requestFocus();
		focusPolicy.setFirstCustomFocusableComponent(table4AliasWWPNs);
		focusPolicy.setNextCustomFocusableComponent(deleteButton);
		focusPolicy.setNextCustomFocusableComponent(cancelButton);

		setResizable(true);
		// pack sizes the window from the preferred sizes before it is centered on the parent and
		// shown.
		pack();
		Util.centerWindow(m_parent, this);
		setVisible(true);
	}
	
	
	/**
	 * Sizes the result to the number of split tokens plus one, then copies each segment that ends
	 * at a token. The last segment is copied only when it starts before the final character.
	 * Example: "0a-1b-2c" has 2 tokens, giving 3 slots; "0a" and "1b" are copied in the loop, then
	 * begin is 6 and 6 < 7 copies "2c".
	 */
	private String[] splitString(String s, char splitToken)
	{
		char[] charList = s.toCharArray();
		int count = 1;
		for (int i = 0; i < charList.length; i++)
		{
			if (charList[i] == splitToken)
				count++;
		}
		
		String[] strList = new String[count];
		int j = 0;
		int begin = 0;
		for (int i = 0; i < charList.length; i++)
		{
			if (charList[i] == splitToken)
			{
				strList[j] = s.substring(begin, i);
				j++;
				begin = i+1;
			}
		}
		if (begin < s.length()-1)
			strList[j] = s.substring(begin);
	
		return strList;
	}

	/**
	 * Parses each dash-separated segment as hex, so "0a-ff" gives {10, 255}; a segment that is not
	 * hex throws NumberFormatException.
	 */
	private int[] convertToIntArray(String wwpn)
	{
		String[] parts = splitString(wwpn, '-');
		int[] intArray = new int[parts.length];
		for (int i = 0; i < parts.length; i++)
		{
			intArray[i] =  Integer.parseInt(parts[i], 16);
		}
		return intArray;
	}
	
	/**
	 * Called by name through GuiUtil.invokeDefaultTaskProcessor from the delete handler, so its
	 * name and public no-argument form tie the two together. It returns the RPC status boxed, with
	 * 0 meaning success.
	 */
	public Integer deleteAliasWWPNRPC()
	{
		XAliasWWPNList xawl = m_xpa.getAliasWWPNList();
		// One RPC entry per checked WWPN, in table order, each built from the bytes of its hex
		// name.
		RPCWWPNList[] rpcWWPNList = new RPCWWPNList[m_deletedList.size()];
		for (int i = 0; i < m_deletedList.size(); i++)
		{
			XWWPN xwwpn = (XWWPN)m_deletedList.elementAt(i);
			String wwpnStr = xwwpn.getName();
			rpcWWPNList[i] = new RPCWWPNList(Util.HexStrToBytes(wwpnStr));
			// The local config loses each WWPN before the RPC is sent; the commit or abort below
			// settles the outcome.
			xawl.removeWWPN(xwwpn);
		}
		// If removing all WWPN from an aliasWWPNList, automatically change
		// back to initiator mode as if the WWPN is to be cleared.
		if (xawl.getWWPNCount() == 0)
			m_xpa.setToInitiatorMode();
		
		int nRet = 0;
		SANHost sanHost = m_guisb.getHost();
		try
		{
			// A null XML is turned into an exception, so it takes the same error path and
			// IPStorError.getErrorCode supplies the status.
			String xml = GuiUtil.getEntireXML(m_guisb);
			if (xml == null)
				throw new Exception();
			// Sends the host handle, the adapter's own WWPN as bytes, the list to delete, and the
			// entire XML encoded with the platform default charset.
			DeleteAliasWWPNArgs deleteAliasWWPNArgs = new DeleteAliasWWPNArgs(sanHost.getHandle(), Util.HexStrToBytes(m_xpa.getWWPN()), rpcWWPNList, xml.getBytes());
			nRet = sanHost.getRPCServer().SANConsoleRPCDeleteAliasWWPN_1(deleteAliasWWPNArgs);
		}
        catch (Exception ex)
		{
			nRet = IPStorError.getErrorCode(ex);
        }
		// Only a zero status commits the bridge; any RPC error or thrown exception aborts it.
		if (nRet == 0)
			m_guisb.commit();
		else
			m_guisb.abort();
		return new Integer(nRet);
	}

	
	void endDialog()
	{
		setVisible(false);
		dispose();
	}

	/**
	 * If any row is not deletable, disables Select All and returns without updating Deselect All.
	 * Otherwise Select All is enabled while fewer than all rows are checked, and Deselect All
	 * while any row is checked. Example: 3 deletable rows with 1 checked enable both; with 3
	 * checked only Deselect All is enabled.
	 */
	private void setButtonStatus()
	{
    		for (int i = 0; i < aliasWWPNsInfo.size(); i++)
    		{
    			Vector v = (Vector)aliasWWPNsInfo.elementAt(i);
    			if (!isDeletable((String)v.elementAt(4)))
    				{btnSelectAll.setEnabled(false); return;}
    		}

    		btnSelectAll.setEnabled(m_nSelected < m_allSelectable);
    		btnDeSelectAll.setEnabled(m_nSelected > 0);
    }
	/**
	 * Needs m_xpa, which the constructor sets before calling init.
	 */
	public final boolean hasAliasWWPNForDelete()
	{
		return m_xpa.hasAliasWWPN();
	}
    /**
     * Rebuilds m_AliasWWPNList on every call, so list and rows stay index-aligned. The
     * availability text depends on whether the bridge reports the WWPN as used as a target.
     */
    public Vector getAliasWWPNsInfo()
	{
    		String availStr = "";
    		Enumeration wwpnEnum = m_xpa.enumWWPNs();
    		if (wwpnEnum == null || !wwpnEnum.hasMoreElements())
    			return null;
    		
    		m_AliasWWPNList = new Vector();
    		Vector tableList = new Vector();
    		while (wwpnEnum.hasMoreElements())
    		{
    			XWWPN wwpn = (XWWPN)wwpnEnum.nextElement();
    			m_AliasWWPNList.add(wwpn);
    			Vector row = new Vector();		
    			// Every row starts unchecked, which matches m_nSelected starting at 0.
    			row.add(new Boolean(false));
    			row.add(Util.toHexDisplayString(wwpn.getName()));
    			row.add(wwpn.getAlpa());
    			row.add(XmlUtil.WWPNModeToString(wwpn.getMode()));
    			// These two texts are what isDeletable and getAvailColor later match against.
    			availStr = isAliasWWPNUsed(wwpn)?XmlNodeStr.AliasWWPNUsed_text:XmlNodeStr.Deletable_text; 
    			row.add(availStr);
    			tableList.add(row);
    		}
    		return tableList;
    	}    
	    	
    /**
     * Column order here must match the order in which getAliasWWPNsInfo fills each row vector,
     * because rows are read back by index.
     */
    public void create4AliasWWPNsTable()
    {
    		DataTableColumns columnsWWPN = new DataTableColumns();
    		columnsWWPN.addColumn("*", Boolean.class, 2, 15, 15);
    		columnsWWPN.addColumn(XmlNodeStr.AliasWWPNInfo_WWPN, String.class, 0, 120, 120);
    		columnsWWPN.addColumn(XmlNodeStr.AliasWWPNInfo_Alpa, String.class, 0, 40, 40);
    		columnsWWPN.addColumn(XmlNodeStr.AliasWWPNInfo_Mode, String.class, 0, 80, 80);
    		columnsWWPN.addColumn(XmlNodeStr.AliasWWPNInfo_Availability, String.class, 0, 80, 80);
    		columnsWWPN.setVisibleColumns(5);
    		DataTableInfo tableInfo4AliasWWPNs =
    			new DataTableInfo
    			(
    				new Dimension(512, 118), 
    				4,
    				1,
    				columnsWWPN,
    				0
    			);

    		table4AliasWWPNs = new DataTable(tableInfo4AliasWWPNs);
    		table4AliasWWPNs.setIsManagingFocus(false);
    		table4AliasWWPNs.setBorder(bevelBorderLowered);
    		spane4AliasWWPNs = new JScrollPane(table4AliasWWPNs);
    		selectionBk_hasFocus = table4AliasWWPNs.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);    
    		selectionBk_hasNoFocus = table4AliasWWPNs.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);    
    		// Reports every row as selectable, so the select buttons visit all rows; used WWPNs
    		// are refused in SelectionCellEditor instead.
    		m_chkboxSelection = new MultiSelectionCheckBox(table4AliasWWPNs,
    		 						table4AliasWWPNs.getColumnIndex("*"))
    		{
    			public boolean isSelectable(int row)
    			{
                	return true;
                }
    		};
    		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
    		table4AliasWWPNs.setColumnCellEditor(
    				table4AliasWWPNs.getColumnIndex("*"), 
    				cellEditorSelection);
    		// Register listeners to make table synchronized
    		// with external manipulation of selections 
    		m_chkboxSelection.addMultiSelectionListener();
    		cellRendererSelection = table4AliasWWPNs.createSelectionCellRenderer(new JCheckBox());
    		table4AliasWWPNs.setColumnRenderer(table4AliasWWPNs.getColumnIndex("*"), cellRendererSelection);
    		// A single click starts the edit, so one click toggles a checkbox and updates the
    		// count.
    		cellEditorSelection.setClickCountToStart(1);
            TableColumnModel tcm = table4AliasWWPNs.getColumnModel();
            // Min and max of 15 pin the checkbox column to the width it was declared with.
            tcm.getColumn(table4AliasWWPNs.getColumnIndex("*")).setMinWidth(15);
            tcm.getColumn(table4AliasWWPNs.getColumnIndex("*")).setMaxWidth(15);
    	   	
    		AvailabilityCellRenderer availCellRenderer = new AvailabilityCellRenderer();
    		tcm.getColumn(table4AliasWWPNs.getColumnIndex(XmlNodeStr.AliasWWPNInfo_Availability)).setCellRenderer(availCellRenderer);

    		// Selection colors are set to the normal colors so row selection is not highlighted;
    		// only the checkbox renderer receives the accessibility no-highlight backgrounds.
    		table4AliasWWPNs.setSelectionForeground(table4AliasWWPNs.getForeground());
    		table4AliasWWPNs.setSelectionBackground(table4AliasWWPNs.getBackground());
    		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);    
    	}

	class DlgAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == cancelButton)
				cancelButton_actionPerformed(event);
			else if (object == btnDeSelectAll)
				btnDeSelectAll_actionPerformed(event);
			else if (object == btnSelectAll)
				btnSelectAll_actionPerformed(event);
			else if (object == deleteButton)
				deleteButton_actionPerformed(event);
		}
	}

	public void cancelButton_actionPerformed(ActionEvent e)
	{
		endDialog();
	}
    public void btnDeSelectAll_actionPerformed(ActionEvent e)
    {
    		// Clears every selectable row by direct setValueAt, which bypasses the editor, then
    		// resets the count to zero itself.
    		int count = table4AliasWWPNs.getRowCount();
    		for (int i = 0; i < count; i++)
    		{
    			if (!m_chkboxSelection.isSelectable(i))
        			continue;
        		
    			table4AliasWWPNs.setValueAt(Boolean.FALSE, i, table4AliasWWPNs.getColumnIndex("*"));
    		   	
    		}
    		m_nSelected = 0;
    		deleteButton.setEnabled(m_nSelected > 0);
    		this.setButtonStatus();
    }
    public void btnSelectAll_actionPerformed(ActionEvent e)
    {
    	   	// Counts from zero while checking each selectable row. setValueAt bypasses the
    	   	// used-WWPN check in the editor, but setButtonStatus leaves this button enabled only
    	   	// when every row is deletable.
    	   	m_nSelected = 0;
    		int count = table4AliasWWPNs.getRowCount();
    		for (int i = 0; i < count; i++)
    		{
    			if (!m_chkboxSelection.isSelectable(i))
        			continue;
        			
    			m_nSelected++;
    			table4AliasWWPNs.setValueAt(Boolean.TRUE, i, table4AliasWWPNs.getColumnIndex("*"));
    		}
    		deleteButton.setEnabled(m_nSelected > 0);
    		this.setButtonStatus();
    }
    
	/**
	 * Returns without deleting if the current bridge reports its configuration changed. Otherwise
	 * it collects the checked rows, asks for confirmation with a list of their names, and runs the
	 * RPC inside a transaction. It then records the outcome and closes the dialog.
	 */
	public void deleteButton_actionPerformed(ActionEvent e)
	{
		if ((Global.currentGuiSANBridge != null) && ((GuiSANBridge)Global.currentGuiSANBridge).isConfigChanged(this))
			return;

		int ret = 0;
    	   	Vector nameList = new Vector();
    	    	   	m_deletedList = new Vector();
    	   	Boolean bSelected = Boolean.FALSE; 
			int nRows = table4AliasWWPNs.getRowCount();
			for (int i = 0; i < nRows; i++)
			{
				// Reads the checkbox value of row i and maps it by the same index into
				// m_AliasWWPNList.
				bSelected = (Boolean)table4AliasWWPNs.getValueAt(i, table4AliasWWPNs.getColumnIndex("*"));
				if (bSelected.booleanValue())
				{
					XWWPN xwwpn = (XWWPN)m_AliasWWPNList.elementAt(i);
					m_deletedList.add(xwwpn);           		
					nameList.add(Util.toHexDisplayString(xwwpn.getName()));
				}					
			}    		
			String confirmMessage = Util.formatMessage(XmlNodeStr.DeleteAliasWWPN_Confirmation_text, "<p>", "\t");				

			JList devList = new JList(nameList);
        	devList.setBackground(SystemColor.control);
        	// The confirmation list shows three names at a time and scrolls beyond that.
        	devList.setVisibleRowCount(3);
        	devList.setRequestFocusEnabled(false);
        	JScrollPane devPane = new JScrollPane(devList)
        	{
        		public Insets getInsets()
        		{
        			return new Insets(5, 5, 5, 5);
        		}
        	};

			JPanel msgPanel = new JPanel();
              msgPanel.setLayout(new GridBagLayout());
              msgPanel.add(new JLabel(confirmMessage),
                           new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
													GridBagConstraints.WEST,
													GridBagConstraints.NONE,
													new Insets(0, 0, 0, 0), 0, 0));
              msgPanel.add(devPane,	new GridBagConstraints(0, 1, 1, 1, 1, 1,
														GridBagConstraints.WEST,
														GridBagConstraints.BOTH,
														new Insets(5, 0, 5, 0), 0, 0));                                         
                             
            int result = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
				msgPanel,	m_strTitle, JOptionPane.OK_CANCEL_OPTION,
		 		JOptionPane.INFORMATION_MESSAGE);
			// Cancel or closing the confirmation leaves this dialog open with its checks kept.
			if (result != JOptionPane.OK_OPTION)
				return;
			
			// If the transaction cannot begin, the RPC is skipped, but the status message is still
			// added and the dialog still closes.
			ret = m_guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), m_strTitle);
			if (ret != 0)
					Global.lastOperation = Global.OP_FAILED;
			else
			{
				// Runs deleteAliasWWPNRPC by name with a progress text; its status becomes ret.
				ret = GuiUtil.invokeDefaultTaskProcessor(this, "deleteAliasWWPNRPC", null, m_strTitle, XmlNodeStr.DeleteAliasWWPN_Progress_text);    	
				// The transaction is ended whether the RPC succeeded or failed.
				m_guisb.endTransaction();
				if (ret != 0)
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
								Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteAliasWWPN_text, m_xpa.getNumber()+"", "\t"), m_strTitle, JOptionPane.ERROR_MESSAGE);				
					Global.lastOperation = Global.OP_FAILED;
				}
				else
					Global.lastOperation = Global.OP_SUCCEEDED;
			}
			
			// Receives both the success and the failure text after Global.lastOperation has been
			// set on every path above.
			Global.addStatusMessage(
							m_guipa,
							Util.formatMessage(XmlNodeStr.StatusMsg_DeleteAliasWWPNSuccess_text, m_xpa.getNumber()+"", "\t"),
							Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteAliasWWPN_text, m_xpa.getNumber()+"", "\t"));		
			endDialog();
	}

	/**
	 * Counts each checkbox toggle as the edit is committed. For a WWPN whose availability is not
	 * deletable, it unchecks the box, shows an error and returns FALSE without changing
	 * m_nSelected.
	 */
	class SelectionCellEditor extends DefaultCellEditor
    	{
		JCheckBox m_chkbox = null;
		public SelectionCellEditor(JCheckBox chkbox)
		{
	       		super(chkbox);
	       		addCellEditorListener(new SelectionEditorListener());
	       		m_chkbox = chkbox;
		}
		public Object getCellEditorValue()
		{
			Vector v = (Vector)aliasWWPNsInfo.elementAt(table4AliasWWPNs.getEditingRow());
			if (!isDeletable((String)v.elementAt(4)))
			{
					m_chkbox.setSelected(false);
    				JOptionPane.showMessageDialog(
    				Global.findTopMostActiveWindow(),
    				XmlNodeStr.NotDeleteForAliasWWPNUsed_text,
    				m_strTitle, 
    				JOptionPane.ERROR_MESSAGE);
    				return Boolean.FALSE;
			}
			
       		// m_chkbox already holds the state after the click, so each commit moves the count by
       		// one. Example: check two rows and uncheck one, and the count is 1, so Delete stays
       		// enabled.
       		if (m_chkbox.isSelected())
       			m_nSelected++;
       		else
       			m_nSelected--;
       		
       		deleteButton.setEnabled(m_nSelected > 0);
       		setButtonStatus();
       		return new Boolean(m_chkbox.isSelected());
       	}
    	}

    	/**
    	 * Registered by SelectionCellEditor; both callbacks do nothing.
    	 */
    	class SelectionEditorListener implements CellEditorListener
    	{
    		public void editingStopped(ChangeEvent e) {}
    		public void editingCanceled(ChangeEvent e) {}
    	}

	/**
	 * Adds to each Availability label an icon in the row's availability color, drawn on the
	 * renderer's background, with a small left padding.
	 */
	class AvailabilityCellRenderer extends DefaultTableCellRenderer
    	{
    		public AvailabilityCellRenderer()
    		{
            }
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
            {
            	JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
            	label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1))); 
            	Color iconColor = getAvailColor(row);
            	ImageIcon icon = Util.createIcon(m_parent, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, iconColor, this.getBackground());
            	label.setIcon(icon);
            	return label;
            }
    	}	   
    /**
     * Asks the bridge's config whether this WWPN's name is in use as a target WWPN.
     */
    private boolean isAliasWWPNUsed(XWWPN xwwpn)
	{
		return m_guisb.xsb.isTargetWWPNUsed(xwwpn.getName());
	}
	/**
	 * @param status the "Availability" string of the alias wwpn.
	 * @return true iff the status contains the deletable text.
	 */
	private boolean isDeletable(String status)
	{
		if (status.indexOf(XmlNodeStr.Deletable_text) >= 0)
			return true;
		else
			return false;	// Used 
	}
	/**
	 * Looks up the row by index in aliasWWPNsInfo and returns the normal color for a deletable
	 * WWPN and the error color for a used one.
	 */
	private Color getAvailColor(int row)
	{
		Vector v = (Vector)aliasWWPNsInfo.elementAt(row);
		if (isDeletable((String)v.elementAt(4)))
			return ColorTable.getNormalColor();
		else
			return ColorTable.getErrorColor();
	}
}
