/*
 * Builds a wizard step that lists the configured shares with a Windows share name, sorted by name,
 * each with a check box and a ReadWrite/ReadOnly permission. init must read the NNASConfig from
 * the wizard's data source before initUI creates the table model, because the model's constructor
 * loads the shares. Row selection lives in m_selectedShares, index-matched to m_NASSharesVector,
 * and every change to it re-evaluates whether Next is enabled. goNext hands the checked
 * ShareWithPermission entries to the data source and names ShareAssignFinalPanel as the next step.
 */
package com.rennonix.ipsan.console.wizard.shareassign;

import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNASShareList;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SelectSharesPanel extends ActionPanel {
	ShareAssignDataSource m_dataSource;
	
	NNASConfig m_nasConfig;
	Vector	m_NASSharesVector = new Vector();
	
	/**
	 * Holds one flag per row of m_NASSharesVector at the same index. The table model allocates it
	 * once the shares are loaded, so it is null until initUI runs.
	 */
	boolean[] m_selectedShares;
	
	JLabel		labPrompt;
	JTable		nasSharesTB;
	AllNASSharesModel	m_nasSharesModel;
	JCheckBox ckSelectAll;
	
	public SelectSharesPanel() {
		super();
		labPrompt = new JLabel();
		setPanelDefault();
	}
	
	private void initUI() 
	{
		int row = 0;
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each component added here spans the
		// rest of its row.
		add(labPrompt,
				new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
		labPrompt.setText(ShareAssignWizardStr.SSP_labelPrompt);
		labPrompt.setForeground(getInstructionColor());
		labPrompt.setFont(getInstructionFont());
		
		m_nasSharesModel = new AllNASSharesModel();
		nasSharesTB = new JTable(m_nasSharesModel);
		FSFocusTraversalPolicy.setTabForwardAndShiftTabBackwardTraversal(nasSharesTB);
		nasSharesTB.setBorder(bevelBorderLowered);
		nasSharesTB.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Selection colours equal the normal ones so clicked rows are not highlighted; only the
		// check box column shows what is selected.
		nasSharesTB.setSelectionForeground(nasSharesTB.getForeground());
		nasSharesTB.setSelectionBackground(nasSharesTB.getBackground());
		TableColumnModel tcm = nasSharesTB.getColumnModel();
		
		tcm.getColumn(0).setMinWidth(18);
		tcm.getColumn(0).setMaxWidth(18);
		
		JComboBox comboBox = new JComboBox();
		comboBox.addItem("ReadWrite");
		comboBox.addItem("ReadOnly");
		TableColumn column = tcm.getColumn(2);
		column.setCellEditor(new DefaultCellEditor(comboBox));
		
		// A second combo box serves as the renderer. Painting cells calls setSelectedIndex on it,
		// which would otherwise change the selection of the combo box the editor is using.
		JComboBox comboBoxCR = new JComboBox();
		comboBoxCR.addItem("ReadWrite");
		comboBoxCR.addItem("ReadOnly");
		column.setCellRenderer(new CBCellRenderer(comboBoxCR));
		
		add(new JScrollPane(nasSharesTB),
				new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 40, 0, 50), 0, 0));
		
		ckSelectAll = new JCheckBox(ShareAssignWizardStr.SSP_selectAllShares);		
		add(ckSelectAll,
				new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 40, 0, 50), 0, 0));
		
		ckSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean b = ckSelectAll.isSelected();
				// Sets or clears every row at once. With all rows cleared Next is disabled, and
				// with all rows set it is enabled.
				Arrays.fill(m_selectedShares, b);
				m_nasSharesModel.fireTableDataChanged();
				m_controller.getWizardDialog().enableNext(b);
			}
		});
		
		// Disabled when no share with a Windows share name is listed.
		ckSelectAll.setEnabled(m_NASSharesVector.size() != 0);
		
		JLabel lblClickNext = new JLabel(ShareAssignWizardStr.SSP_labelNext);
		add(lblClickNext, 
				new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 0, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());		
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return ShareAssignWizardStr.SSP_heading;
	}

	public String getSubHeading() {
		return ShareAssignWizardStr.SSP_subHeading;
	}

	public String getIconName() {
		return null;
	}

	public void init(WizardController theController) {
		super.init(theController);
		
		m_dataSource = (ShareAssignDataSource) m_controller.getDataSource();
		m_nasConfig = m_dataSource.getNNASConfig();
		
		// Must follow the two lines above, because the table model loads its rows from m_nasConfig
		// when it is constructed.
		initUI();
	}
	
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
			// Recomputes Next from the current check boxes each time the panel is refreshed, so
			// earlier selections still count.
			m_controller.getWizardDialog().enableNext(isShareSelected());
	}
	
	/**
	 * Returns true as soon as any flag is set. An empty array gives false, which keeps Next
	 * disabled when no shares are listed.
	 */
	private boolean isShareSelected() {
		for(int i = 0,size=m_selectedShares.length;i < size;i++)
			if(m_selectedShares[i])
				return true;
		return false;		
	}
	
	/**
	 * Orders ShareWithPermission rows by share name with String.compareTo, which is
	 * case-sensitive: "Zeta" sorts before "alpha" because uppercase letters have lower code
	 * points.
	 */
	class ShareComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			String str1 = ((ShareWithPermission)o1).getShareName();
			String str2 = ((ShareWithPermission)o2).getShareName();
			
			return str1.compareTo(str2);
		}
		
		public boolean equals(Object obj) {
			return super.equals(obj);
		}

	}

	class AllNASSharesModel extends FSAbstractTableModel {
		String[] columnName = new String[] { ShareAssignWizardStr.SSP_tableColChackSymbol,
				ShareAssignWizardStr.SSP_tableColShareName, ShareAssignWizardStr.SSP_tableColPermission };	
		
		public AllNASSharesModel(){
			loadData();
		}
		
		private void loadData() {
			NNASShare nns = null;
			NNASShareList nnsl = 
				m_nasConfig.getNASShareList();
			Enumeration enumeration = nnsl.getNASShareList();
			while (enumeration.hasMoreElements()) {
				nns = (NNASShare)enumeration.nextElement();
				String name = nns.getWindowsShareName();
				// only shares with a Windows share name are listed
				if(name == null || name.length() == 0)
					continue;
				
				ShareWithPermission swp = new ShareWithPermission(nns);
				m_NASSharesVector.add(swp);
			}
			
			// Allocated after filtering, so there is exactly one flag per listed share. Sorting
			// afterwards is harmless because every flag is still false.
			m_selectedShares = new boolean[m_NASSharesVector.size()];
			Collections.sort(m_NASSharesVector, new ShareComparator());
		}

		public void reload() {
			
		}

		public String getColumnName(int col) {
			return columnName[col];
		}

		public int getColumnCount() {
			return columnName.length;
		}

		public int getRowCount() {
			return m_NASSharesVector == null ? 0
					: m_NASSharesVector.size();			
		}

		/**
		 * Column 0 returns the row's flag, column 1 the share name, and column 2 the permission
		 * string held in the share's right field; other columns give null.
		 */
		public Object getValueAt(int row, int col) {
			if(col == 0)
				return new Boolean(m_selectedShares[row]);
			
			ShareWithPermission swp = (ShareWithPermission)(m_NASSharesVector.get(row));
			
			if(col == 1) {
				return swp.getShareName();	
			}
			else if(col == 2) {
				return swp.right;
			}
			
			return null;
		}

		/**
		 * Column 0 stores the check box and re-evaluates Next. Choosing a permission on an
		 * unchecked row first checks it through the column 0 branch: picking ReadOnly on unchecked
		 * row 3 sets flag 3 to true, enables Next, repaints that check box, then stores "ReadOnly"
		 * in the share's right field.
		 */
		public void setValueAt(Object value, int row, int col) {
			if(col == 0) {
				m_selectedShares[row] = ((Boolean)value).booleanValue();
				m_controller.getWizardDialog().enableNext(isShareSelected());
			}
			else if(col == 2) {
				if(!m_selectedShares[row]) {
					setValueAt(new Boolean(true), row, 0);
					fireTableCellUpdated(row, 0);
				}
				ShareWithPermission share = (ShareWithPermission)m_NASSharesVector.get(row);
				share.right = (String)value;
			}
		}

		public boolean isCellEditable(int row, int col) {
			if (col == 0 || col == 2)
				return true;
			else
				return false;
		}

		/**
		 * The class comes from row 0's value: Boolean for column 0 makes the JTable draw check
		 * boxes, and String for the other two.
		 */
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}
		
		
	}
	
	/**
	 * Paints a permission cell with the renderer's combo box, selecting the item equal to the cell
	 * value. If no item matches, the combo box keeps whatever it showed last.
	 */
	public class CBCellRenderer extends DefaultTableCellRenderer {
		JComboBox m_cbo = null;
		public CBCellRenderer(JComboBox cbo) {
			super();
			m_cbo = cbo;
		}
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			if (m_cbo == null) {
				return super.getTableCellRendererComponent(table, value,
						isSelected, hasFocus, row, column);
			}
			String strValue = (String) value;
			for (int i = 0; i < m_cbo.getItemCount(); i++) {
				String s = (String) m_cbo.getItemAt(i);
				if (strValue.equals(s)) {
					m_cbo.setSelectedIndex(i);
					break;
				}
			}
			m_cbo.setFont(table.getFont());
			return m_cbo;
		}
	}

	public String getName() {
		return "SelectSharesPanel";
	}

	public String goBack() {
		return "SelectUsersPanel";
	}

	/**
	 * Copies the checked shares, in table order, into a new list and stores it in the data source
	 * before moving on.
	 */
	public String goNext() {
		LinkedList selectedShareList = new LinkedList();
		
		for (int i = 0; i < m_selectedShares.length; i++) {
			if (m_selectedShares[i])
				selectedShareList
						.add(((ShareWithPermission) m_NASSharesVector
								.get(i)));
		}
		m_dataSource.setSelectedShareList(selectedShareList);
		return "ShareAssignFinalPanel";
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}
}
