/*
 * Shows a dialog listing the physical adapters that are in initiator mode, lets the user tick the
 * ones that may become targets, and on OK switches them to target mode on the server. The
 * constructor builds the table with create4AdaptersTable and fills it with getAdaptersInfo, which
 * also rebuilds m_adapterList; row i of the table always describes element i of that list, and the
 * editor, renderers and OK handling all rely on this. canbeSwitchToTarget is the single
 * eligibility test used for row status, colours, the Select All buttons and edit rejection. OK
 * runs setTargetMode, which hands the ticked adapters to a TaskProcessDialog whose processor calls
 * changeMode inside a bridge transaction. Global.stepResult reports the outcome: 1 for success or
 * nothing to list, 2 for cancel, 3 for failure.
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
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.AddAliasWWPNArgs;
import com.rennonix.ipsan.rpc.RPCWWPNList;
import com.rennonix.ipsan.rpc.SetServerWWPNModeArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XAliasWWPNList;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XWWPN;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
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

public class SwitchToTargetModeDialog extends FSJDialog implements
		ActionListener {

	static final int SMALL_ICON_WIDTH = 8;

	static final int SMALL_ICON_HEIGHT = 8;

	Frame m_parent = null;

	JButton okButton = new JButton(XmlNodeStr.btnOk_text);

	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);

	/**
	 * Number of ticked rows, kept in step by the cell editor and the Select All / Deselect All
	 * handlers; OK is enabled only while it is above zero.
	 */
	int m_nSelected = 0;

	/**
	 * Each element is a two-item Vector holding the XPhysicalAdapter and its status text, in the
	 * same order as the table rows; it is replaced on every getAdaptersInfo call.
	 */
	Vector m_adapterList = null;

	int DEFAULT_MARGIN = 30;

	DataTable table4Adapters = null;

	SelectionCellEditor cellEditorSelection = null;

	DataTable.SelectionCellRenderer cellRendererSelection = null;

	MultiSelectionCheckBox m_chkboxSelection = null;

	int m_nSelectedCount = 0;

	Color selectionBk_hasFocus = null;

	Color selectionBk_hasNoFocus = null;

	JScrollPane spane4Adapters = null;

	Vector switchList = new Vector();

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	GuiPhysicalAdapters m_guipas = null;

	JCheckBox m_chkShowAll = new JCheckBox(XmlNodeStr.ShowAllAdapters_text);

	JButton btnSelectAll = new JButton();

	JButton btnDeSelectAll = new JButton();

	JLabel lblErrorLegend = new JLabel();

	JLabel lblWarningLegend = new JLabel();

	JLabel lblNormalLegend = new JLabel();

	/**
	 * Count of listed initiator adapters that pass canbeSwitchToTarget; Select All stays enabled
	 * while fewer than this many are ticked.
	 */
	int m_allSelectable = 0;

	TaskProcessDialog m_switchTaskProcessDlg = null;

	/**
	 * Shared between setTargetMode and SwitchFCMode: the processor writes changeMode's result into
	 * element 0, and setTargetMode reads it back to set Global.stepResult.
	 */
	TaskInfo m_switchTaskInfoList[] = null;

	StringBuffer m_failureDevName = new StringBuffer();

	int m_lastOperation = Global.OP_CANCELED;

	Vector m_switchedList = null;

	java.util.Random indexRand = null;

	AccessibilityPackage m_accPkg = ((ConsoleFrame) Global.frame)
			.getAccessibilityPackage();

	public SwitchToTargetModeDialog(Frame parent, GuiPhysicalAdapters guinode) {
		super(parent, XmlNodeStr.switchToTargetModeTitle_text, true);
		m_parent = parent;
		m_guipas = guinode;

		// buttons properties
		okButton.setMnemonic(KeyEvent.VK_O);
		// Stays disabled until getAdaptersInfo or a checkbox edit reports at least one ticked row.
		okButton.setEnabled(false);
		cancelButton.setMnemonic(KeyEvent.VK_C);

		JPanel titlePanel = new JPanel() {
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
		JLabel title = new JLabel(XmlNodeStr.switchInstruction_text);
		title.setIcon(Gallery.getImageIcon("XVirtualAdapter.gif"));
		titlePanel.add(title, BorderLayout.CENTER);

		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(okButton);
		btnPanel.add(cancelButton);

		// The table must exist before getAdaptersInfo runs, because that method reads the current
		// ticks from it; on this first call the table has no rows yet.
		create4AdaptersTable();

		Vector adapters = getAdaptersInfo();

		// With no eligible adapters (and Show All unticked) the dialog is never laid out or shown;
		// stepResult 1 lets the caller continue as if nothing needed switching.
		if (adapters == null || adapters.size() == 0) {
			Global.stepResult = 1;
			return;
		}

		table4Adapters.initDataTable(adapters);

		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setBorder(etchedBorderLowered);
		tablePanel.add(spane4Adapters, new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 10, 0,
								10), 0, 0));

		tablePanel.add(optPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 10, 10,
								10), 0, 0));

		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);

		optPanel.setLayout(new GridBagLayout());
		optPanel.add(btnSelectAll, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		optPanel.add(btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4,
								0, 0), 0, 0));

		optPanel.add(m_chkShowAll, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0,
								0, 0), 0, 0));

		optPanel.add(lblNormalLegend, new GridBagConstraints(0, 1, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 5, 0, 0), 0, 0));

		optPanel.add(lblErrorLegend, new GridBagConstraints(0, 3, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
								2, 5, 0, 0), 0, 0));

		lblNormalLegend.setIcon(Util.createIcon(parent, SMALL_ICON_WIDTH,
				SMALL_ICON_HEIGHT, ColorTable.getNormalColor(), getBackground()));
		lblNormalLegend.setText(XmlNodeStr.FCAdapterCanbeTarget_text);
		lblNormalLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

		lblErrorLegend.setIcon(Util.createIcon(parent, SMALL_ICON_WIDTH,
				SMALL_ICON_HEIGHT, ColorTable.getErrorColor(), getBackground()));
		lblErrorLegend.setText(XmlNodeStr.FCAdapterCannotbeTarget_text);
		lblErrorLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titlePanel, BorderLayout.NORTH);
		getContentPane().add(tablePanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);

		// Runs after getAdaptersInfo has filled m_adapterList, which this call walks.
		setButtonStatus();
		getRootPane().setDefaultButton(okButton);

		cancelButton.addActionListener(this);
		okButton.addActionListener(this);
		m_chkShowAll.addActionListener(this);
		btnSelectAll.addActionListener(this);
		btnDeSelectAll.addActionListener(this);

		table4Adapters.requestFocus();
		FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
		focusPolicy.setFirstCustomFocusableComponent(table4Adapters);
		focusPolicy.setNextCustomFocusableComponent(okButton);
		focusPolicy.setNextCustomFocusableComponent(cancelButton);
		setResizable(true);
		pack();
		Util.centerWindow(parent, this);
		setVisible(true);
	}

	/**
	 * If any listed adapter is ineligible (possible only while Show All is ticked) both bulk
	 * buttons are disabled; otherwise Select All is enabled while some eligible row is unticked
	 * and Deselect All while any row is ticked.
	 */
	private void setButtonStatus() {

		int size = m_adapterList.size();

		for( int i = 0; i < size; i++ ) {

			Vector v = (Vector)m_adapterList.elementAt(i);
			if( !canbeSwitchToTarget((XPhysicalAdapter)v.elementAt(0)) ) {
				btnSelectAll.setEnabled(false);
				btnDeSelectAll.setEnabled(false);
				return;
			}

		}

		btnSelectAll.setEnabled(m_nSelected < m_allSelectable);
		btnDeSelectAll.setEnabled(m_nSelected > 0);

	}

	private String getAdapterStatus(XPhysicalAdapter xpa) {

		if( canbeSwitchToTarget(xpa) )
			return XmlNodeStr.FCAdapterCanbeTarget_text;
		else
			return XmlNodeStr.FCAdapterCannotbeTarget_text;
	}

	/**
	 * Rebuilds m_adapterList and the table rows from the adapters that have a WWPN, carrying over
	 * ticks by adapter number so toggling Show All does not lose the selection. It resets and
	 * recomputes m_nSelected and m_allSelectable as it goes.
	 */
	public Vector getAdaptersInfo() {

		Enumeration enumIS = m_guipas.xpas.enumPhysicalAdaptersWithWWPN();

		XPhysicalAdapter xpa = null;
		Vector row = null;
		Vector xpaInf = null;
		Vector list = null;
		Vector vctName = null;
		String status = null;
		Boolean bSelected = null;
		int nRows = table4Adapters.getRowCount();

		vctName = new Vector();
		m_adapterList = new Vector();
		m_nSelected = 0;
		m_allSelectable = 0;

		// Records the adapter numbers of rows ticked in the current table before it is rebuilt.
		for( int i = 0; i < nRows; i++ ) {

			bSelected = (Boolean)table4Adapters.getValueAt(i, table4Adapters
					.getColumnIndex("*"));

			if( bSelected )
				vctName.add((Integer)table4Adapters.getValueAt(i, table4Adapters
						.getColumnIndex(XmlNodeStr.Adapter_Number_text)));

			 
		}

		while( enumIS.hasMoreElements() ) {

			xpa = (XPhysicalAdapter)enumIS.nextElement();
			status = getAdapterStatus(xpa);
			
			// Adapters already out of initiator mode are never listed, even with Show All ticked.
			if( ! xpa.isInitiatorMode() )
				continue;

			// Eligible adapters are always listed and counted; ineligible ones are listed only
			// while Show All is ticked.
			if( canbeSwitchToTarget(xpa) )
				m_allSelectable++;
			else if( !m_chkShowAll.isSelected() )
				continue;

			row = new Vector();
			row.add(xpa);
			row.add(status);
			m_adapterList.add(row);
		}
		
		list = new Vector();
		for( int i = 0; i < m_adapterList.size(); i++ ) {
			row = new Vector();
			xpaInf = (Vector)(m_adapterList.elementAt(i));
			xpa = (XPhysicalAdapter)(xpaInf.elementAt(0));
			 
			// Searches the saved numbers; if one matches, the row starts ticked and counts toward
			// m_nSelected. For example, saved numbers {3, 5} and adapter 5 give a ticked row and a
			// count of one.
			int j = 0;
			for( j = 0; j < vctName.size(); j++ ) { 
				if( xpa
						.getNumber() == ((Integer)vctName.elementAt(j))
						.intValue() ) {
					m_nSelected++;
					row.add(new Boolean(true));
					break;
				}
			}
			
			// The loop reaching the end of the saved numbers without a break means no match, so
			// the row starts unticked.
			if( j >= vctName.size() )
				row.add(new Boolean(false));

			// Values are added in the column order defined in create4AdaptersTable: tick, number,
			// WWPN, mode, status.
			row.add(new Integer(xpa.getNumber()));
			row.add(xpa.getWWPN());
			row.add(xpa.getModeString());
			row.add((String)xpaInf.elementAt(1));

			list.add(row);
			 

		}

		// An adapter ticked before the rebuild but now hidden leaves m_nSelected lower, so OK can
		// become disabled here.
		okButton.setEnabled(m_nSelected > 0);

		return list;
	}

	/**
	 * Defines the five table columns, attaches the checkbox editor and renderer to the "*" column
	 * and the coloured-icon renderer to the status column. The "*" header text is the key used
	 * everywhere to find the tick column.
	 */
	public void create4AdaptersTable() {

		DataTableColumns columnsSANDev = new DataTableColumns();

		columnsSANDev.addColumn("*", Boolean.class,
				2, 17, 17);

		columnsSANDev.addColumn(XmlNodeStr.Adapter_Number_text, Integer.class, 0,
				20, 20);
		columnsSANDev.addColumn(XmlNodeStr.Adapter_WWPN_text, String.class, 0, 80, 80);
		columnsSANDev.addColumn(XmlNodeStr.Adapter_Mode_text, String.class, 0, 50, 50);
		columnsSANDev.addColumn(XmlNodeStr.Status_text, String.class, 0, 100, 100);

		DataTableInfo tableInfo4Adapters = new DataTableInfo(new Dimension(
				512, 118), 1,
				1, columnsSANDev, 0);

		table4Adapters = new DataTable(tableInfo4Adapters);

		table4Adapters.setIsManagingFocus(false);
		table4Adapters.setBorder(bevelBorderLowered);
		spane4Adapters = new JScrollPane(table4Adapters);

		selectionBk_hasFocus = table4Adapters.setSelectionBackground(m_accPkg
				.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = table4Adapters.setSelectionBackground(m_accPkg
				.getDataTableNoHighlightColor(), false);

		m_chkboxSelection = new MultiSelectionCheckBox(table4Adapters,
				table4Adapters.getColumnIndex("*")) {

			// Eligibility is read from m_adapterList by row index, so it depends on the list
			// matching the current table rows.
			public boolean isSelectable(int row) {

				Vector v = (Vector)m_adapterList.elementAt(row);
				return canbeSwitchToTarget((XPhysicalAdapter)v.elementAt(0));
			}

		};

		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		table4Adapters.setColumnCellEditor(table4Adapters
				.getColumnIndex("*"), cellEditorSelection);

		m_chkboxSelection.addMultiSelectionListener();

		cellRendererSelection = table4Adapters
				.createSelectionCellRenderer(new JCheckBox());
		table4Adapters.setColumnRenderer(table4Adapters
				.getColumnIndex("*"), cellRendererSelection);

		// One click toggles a tick instead of needing a double click.
		cellEditorSelection.setClickCountToStart(1);

		TableColumnModel tcm = table4Adapters.getColumnModel();
		// Min and max width set to the same value pin the tick column at 15 pixels.
		tcm.getColumn(table4Adapters.getColumnIndex("*")).setMinWidth(
																		15);
		tcm.getColumn(table4Adapters.getColumnIndex("*")).setMaxWidth(
																		15);

		// Making the selection colours equal to the normal colours stops row selection from
		// highlighting the other columns.
		table4Adapters.setSelectionForeground(table4Adapters.getForeground());
		table4Adapters.setSelectionBackground(table4Adapters.getBackground());
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus,
				selectionBk_hasNoFocus);

		StatusCellRenderer statusCellRenderer = new StatusCellRenderer();

		tcm.getColumn(table4Adapters.getColumnIndex(XmlNodeStr.Status_text)).setCellRenderer(statusCellRenderer);

	}

	/**
	 * An adapter qualifies only when target mode is disabled, it is online, the bridge has no
	 * failover setup and the adapter reports it can be set to target mode. It then also needs a
	 * kind matching a bridge capability.
	 */
	private boolean canbeSwitchToTarget(XPhysicalAdapter xpa) {

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guipas);

		if( xpa.isTargetModeDisabled() && xpa.isOnline()
				&& !guisb.xsb.hasFailoverSetup() && xpa.canBeSetToTargetMode() ) {

			// Because && binds tighter than ||, the middle branch accepts a MIDQLogic adapter
			// whatever the bridge's LoopLSI flag says.
			if( xpa.isQLogic() && guisb.isFSQLogic() )
				return true;
			else if( xpa.isLoopLSI() && guisb.isFSLoopLSI() || xpa.isMIDQLogic() )
				return true;
			else if( xpa.isP2PLSI() && guisb.isFSP2PLSI() )
				return true;
			else
				return false;
		} else
			return false;
	}

	/* Get status color of a specified device */
	private Color getStatusColor(int row) {

		Vector v = (Vector)m_adapterList.elementAt(row);
		if( canbeSwitchToTarget((XPhysicalAdapter)v.elementAt(0)) )
			return ColorTable.getNormalColor();
		else
			return ColorTable.getErrorColor();
	}

	/**
	 * Checkbox editor for the tick column that rejects ticks on ineligible rows and keeps the
	 * selection count current.
	 */
	class SelectionCellEditor extends DefaultCellEditor {

		JCheckBox m_chkbox = null;

		public SelectionCellEditor(JCheckBox chkbox) {

			super(chkbox);

			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;

		}

		/**
		 * Called when an edit ends. An ineligible row is forced back to unticked with an error
		 * box; otherwise the count moves up or down by one according to the checkbox's new state,
		 * so it assumes every edit flips the value.
		 */
		public Object getCellEditorValue() {

			Vector v = (Vector)m_adapterList.elementAt(table4Adapters.getEditingRow());

			if( !canbeSwitchToTarget((XPhysicalAdapter)v.elementAt(0)) ) {

				m_chkbox.setSelected(false);

				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.FCAdapterCannotbeTarget_ErrMsg_text,
						XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);

				return Boolean.FALSE;
			}

			// Each accepted edit is treated as one toggle: ticking adds one and unticking
			// subtracts one.
			if( m_chkbox.isSelected() )
				m_nSelected++;
			else
				m_nSelected--;

			okButton.setEnabled(m_nSelected > 0);
			setButtonStatus();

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
	 * Puts a small square icon on each status cell, green-style normal colour for eligible rows
	 * and the error colour otherwise, matching the legend labels.
	 */
	class StatusCellRenderer extends DefaultTableCellRenderer {

		public StatusCellRenderer() {

		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int col) {

			JLabel label = (JLabel)super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, col);
			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));

			Color iconColor = getStatusColor(row);
			ImageIcon icon = Util.createIcon(m_parent, SMALL_ICON_WIDTH,
					SMALL_ICON_HEIGHT, iconColor, getBackground());
			label.setIcon(icon);

			return label;
		}

	}

	/**
	 * Dispatches the dialog's five controls. OK always closes the dialog after setTargetMode, even
	 * when that method returns early.
	 */
	public void actionPerformed(ActionEvent e) {

		Object obj = e.getSource();

		if( obj == okButton ) {

			setTargetMode();
			exit_dialog();

		} else if( obj == cancelButton ) {

			Global.stepResult = 2;
			exit_dialog();

		} else if( obj == m_chkShowAll ) {

			// Rebuilding through getAdaptersInfo keeps existing ticks and updates the counts for
			// the new row set.
			Vector info = getAdaptersInfo();
			table4Adapters.initDataTable(info);
			setButtonStatus();

		} else if( obj == btnSelectAll ) {

			// The count is recomputed from scratch rather than incremented, so rows that were
			// already ticked are not counted twice.
			m_nSelected = 0;
			int count = table4Adapters.getRowCount();

			for( int i = 0; i < count; i++ ) {
				if( m_chkboxSelection.isSelectable(i) ) {
					m_nSelected++;
					table4Adapters.setValueAt(Boolean.TRUE, i, table4Adapters
							.getColumnIndex("*"));
				}
			}

			okButton.setEnabled(m_nSelected > 0);
			setButtonStatus();

		} else if( obj == btnDeSelectAll ) {

			// Only eligible rows are cleared; ineligible rows can never be ticked because the
			// editor refuses them.
			int count = table4Adapters.getRowCount();

			for( int i = 0; i < count; i++ ) {

				if( m_chkboxSelection.isSelectable(i) )
					table4Adapters.setValueAt(Boolean.FALSE, i, table4Adapters
							.getColumnIndex("*"));
			}

			m_nSelected = 0;
			okButton.setEnabled(m_nSelected > 0);
			setButtonStatus();

		}

	}

	private void exit_dialog() {
		setVisible(false);
		dispose();
	}

	/**
	 * Collects the ticked adapters and runs the switch in a progress dialog, then sets
	 * Global.stepResult from the stored result. If the current bridge reports a configuration
	 * change it returns at once without switching or setting stepResult.
	 */
	private void setTargetMode() {

		if( Global.currentGuiSANBridge != null
				&& ((GuiSANBridge)Global.currentGuiSANBridge)
						.isConfigChanged(this) ) {
			return;
		}

		StringBuffer adapters = new StringBuffer();
		m_switchedList = new Vector();
		
		int nRows = table4Adapters.getRowCount();

		// Row i of the table maps to element i of m_adapterList, which gives the adapter behind
		// each tick.
		for( int i = 0; i < nRows; i++ ) {

			Boolean bSelected = (Boolean)table4Adapters.getValueAt(i, table4Adapters
					.getColumnIndex("*"));

			if( !bSelected )
				continue;

			Vector row = (Vector)m_adapterList.elementAt(i);
			XPhysicalAdapter xpa = (XPhysicalAdapter)row.elementAt(0);
			
			m_switchedList.add(xpa);
	 
		}

		m_switchTaskInfoList = new TaskInfo[] { new TaskInfo(0, null,
				XmlNodeStr.switchToTargetMode_process_text), };
		m_switchTaskProcessDlg = new TaskProcessDialog(Global.frame,
				XmlNodeStr.GuiPhysicalAdapter_EnableTargetMode_text,
				new SwitchFCMode(m_switchedList, 1),
				m_switchTaskInfoList);
		m_switchTaskProcessDlg.show();

		// Status 0 from changeMode means success (stepResult 1); any other value, including -1
		// from a failed transaction start, gives 3.
		Global.stepResult = (m_switchTaskInfoList[0].m_nStatus == 0) ? 1
				: 3;


	}

	/**
	 * Task processor run by the progress dialog; it always returns 0 and passes the real result
	 * through m_switchTaskInfoList[0].m_nStatus instead.
	 */
	private class SwitchFCMode implements ITaskProcessor {

		int mode;
		Vector m_xpaV = null;

		SwitchFCMode(Vector xpaV, int mode) {
			this.mode = mode;
			m_xpaV = xpaV;

		}

		public int processTask(TaskInfo currentTaskInfo) {

			m_switchTaskInfoList[0].m_nStatus = changeMode(m_xpaV, mode);
			return 0;
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}

	}

	/**
	 * Opens a bridge transaction, raises the host timeout to at least 300 while the RPCs run,
	 * switches each adapter by kind, then ends the transaction and restores the timeout. The
	 * returned code is the one from the last adapter handled, or the error code of a thrown
	 * exception.
	 */
	private int changeMode(Vector xpaV, int mode) {

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guipas);
		SANHost m_host = guisb.getHost();

		int nRet = 0;
		XPhysicalAdapter xpa = null;
		int i = 0;

		nRet = guisb.beginTransaction(0, true,
				Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
		// A transaction that cannot be opened is aborted and reported as -1 without touching any
		// adapter.
		if( nRet != 0 ) {
			guisb.abort();
			return -1;
		}

		// use a large timeout
		if( m_host.getDefaultTimeout() < 300 ) {
			m_host.setTimeout(300);
		}

		try {
			// QLogic and point-to-point LSI adapters go through the mode-change RPC; loop LSI and
			// MIDQLogic adapters go through the alias-WWPN RPC. An adapter of neither kind leaves
			// nRet as it was.
			for (i = 0; i < xpaV.size(); i++) {
				xpa = (XPhysicalAdapter) xpaV.elementAt(i);
				if (xpa.isQLogic() || xpa.isP2PLSI()) {
					nRet = enableQlogicTargetMode(xpa, m_host, guisb);
				} else if (xpa.isLoopLSI() || xpa.isMIDQLogic()) {
					nRet = enableLoopLSITargetMode(xpa, m_host, guisb);
				}
			}
		} catch (Exception ex) {

			// The exception ends the loop, so later adapters are not attempted; endTransaction and
			// resetTimeout below still run.
			guisb.abort();
			nRet = IPStorError.getErrorCode(ex);

		} 
		
		guisb.endTransaction();
		m_host.resetTimeout();
		return nRet;

	}

	/**
	 * Marks the adapter as target mode in the local model first, so the entire configuration XML
	 * sent with the RPC already contains the change. The server result decides whether the bridge
	 * commits or aborts.
	 */
	private int enableQlogicTargetMode(XPhysicalAdapter xpa, SANHost host,
			GuiSANBridge guisb) throws Exception {

		xpa.setToTargetMode();

		/*
		 * just a small cosmetic work, set the dialog text to what command
		 * is executed.
		 */

		String wwpn = xpa.getWWPN();
		m_switchTaskProcessDlg.setDialogText(XmlNodeStr.GuiPhysicalAdapter_EnablingTargetMode_text
				+ " " + Util.displayWWPN(wwpn));

		/*
		 * Append the modification to the original entire xml and send it to
		 * the server
		 */

		SetServerWWPNModeArgs arg = new SetServerWWPNModeArgs(host.getHandle(),
				Util.HexStrToBytes(wwpn), 2, GuiUtil
						.getEntireXML(guisb).getBytes());

		int nRet = host.getRPCServer().SANConsoleRPCSetServerWWPNMode_1(arg);

		// Besides 0, one specific nonzero return code is also accepted as success and committed.
		if( nRet == 0
				|| nRet == -2145058557 ) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		
		return nRet;
	}
	
	/**
	 * Switches a loop-style adapter by adding a new alias WWPN in target mode with ALPA "FF" to
	 * its alias list, then sending that alias and the full configuration XML to the server.
	 * Commits on a zero result and aborts otherwise.
	 */
	private int enableLoopLSITargetMode(XPhysicalAdapter xpa, SANHost sanHost, GuiSANBridge guisb) throws Exception {

		int nRet;
		
		if( xpa.getAliasWWPNList() == null ) {
			xpa.setAliasWWPNList( new XAliasWWPNList() );	
		}
		
		XAliasWWPNList xawl = xpa.getAliasWWPNList();
		
		String baseWWPN = Util.toHexDisplayString(xpa.getWWPN());
		Vector usedIndices = new Vector();
		// Only the base WWPN's own index is marked as used, so the alias gets the smallest
		// positive index other than that one.
		usedIndices.add(new Integer(getIndex(baseWWPN)));
		String wwpnStr = Util.toHexString(getAvailWWPNStr(baseWWPN, usedIndices));
		String alpa = "FF";
		
		RPCWWPNList [] rpcWWPNList = new RPCWWPNList[1];
		
		rpcWWPNList[0] = new RPCWWPNList(Util.HexStrToBytes(wwpnStr));
		
		XWWPN xwwpn = new XWWPN();
		xwwpn.setName(wwpnStr);
		xwwpn.setMode("target");
		xwwpn.setAlpa(alpa);
		
		// The alias is added to the model before getEntireXML runs so the sent XML includes it.
		xawl.addWWPN(xwwpn);		
		
		AddAliasWWPNArgs args = new AddAliasWWPNArgs(sanHost.getHandle(),
				Util.HexStrToBytes(xpa.getWWPN()), rpcWWPNList, GuiUtil
						.getEntireXML(guisb).getBytes());

		nRet = sanHost.getRPCServer().SANConsoleRPCAddAliasWWPN_1(args);
		
		if( nRet == 0 ) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		
		return nRet;
		
	}
	
	/**
	 * Reads the second dash-separated field as hex. For "21-01-00-..." it returns 1; a string with
	 * two or fewer fields returns -1.
	 */
	private int getIndex(String wwpn) {
		
		int index = -1;
		
		String[] partList = splitString(wwpn, '-');
		
		if( partList.length > 2 ) {
			
			index = Integer.parseInt(partList[1], 16);
		}
		
		return index;
	}

	/**
	 * Builds an alias WWPN from a dash-separated base by fixing fields 0, 2, 3 and 4, putting a
	 * two-digit hex index in field 1 and copying the remaining fields. Returns null once more than
	 * 16 indices are in use.
	 */
	private String getAvailWWPNStr(String base, Vector usedIndices) {

		/* At most only 16 additional Alias WWPN's */

		if( usedIndices.size() > 16 )
			return null;

		String newWWPN = "";
		
		if( indexRand == null ) {
			 indexRand = new Random();			
		}
		
		int index = 0;
		
		// Finds the smallest positive index not in the list. With used {1} it picks 2, shown as
		// "02"; with at most 16 used entries the index is at most 17 ("11"), so two hex digits
		// always suffice.
		do {
			index++;			
		} while ( usedIndices.contains(new Integer(index)) );

		String indexStr = Integer.toHexString(index);
		
		if( indexStr.length() == 1) {
			indexStr = "0" + indexStr;
		}	
		
		// For example, an eight-field base a-b-c-d-e-f-g-h with index 2 becomes
		// "21-02-00-0D-77-f-g-h".
		String[] partList = splitString(base, '-');

		for( int i = 0; i < partList.length; i++ ) {
			if( i == 0 ) {
				newWWPN += "21";
			} else if( i == 1 ) {
				newWWPN += indexStr;
			} else if( i == 2 ) {
				newWWPN += "00";
			} else if( i == 3 ) {
				newWWPN += "0D";
			} else if( i == 4 ) {
				newWWPN += "77";
			} else {
				newWWPN += partList[i];
			}
			
			if( i != partList.length - 1 ) {
				newWWPN += "-";
			}			
		}

		return newWWPN;
	}

	/**
	 * Splits on the separator into one more slot than there are separators. For "AB-CD" the result
	 * is {"AB", "CD"}.
	 */
	private String[] splitString(String s, char separator) {

		char[] charList = s.toCharArray();
		String[] strList = null;
		int count = 1;
		int i = 0;
		int begin = 0;
		int j = 0;

		for( i = 0; i < charList.length; i++ ) {

			if( charList[i] == separator )
				count++;
		}

		strList = new String[count];

		for( i = 0; i < charList.length; i++ ) {

			if( charList[i] == separator ) {

				strList[j] = s.substring(begin, i);
				j++;
				begin = i + 1;
			}
		}

		// The last field is stored only when it is at least two characters long; for "AB-C" the
		// final slot stays null.
		if( begin < s.length() - 1 ) {
			strList[j] = s.substring(begin);
		}

		return strList;
	}

}
