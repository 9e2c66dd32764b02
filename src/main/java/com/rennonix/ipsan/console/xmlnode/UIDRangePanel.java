/*
 * Edits the list of reserved UID ranges in a table, keeping the ranges loaded from the
 * NUIDRangeList apart from the working list that the user changes. The constructor builds the
 * table, the Add and Delete buttons and their listeners, then loads the original ranges into both
 * lists. Add opens a RemainderIDRangeDialog that receives the available UIDs and the current
 * ranges, then inserts the chosen range and re-sorts by first ID using the panel's own compare.
 * Delete removes the selected row, but original ranges can be removed only after
 * setDeleteRangeFreely(true). Callers get the additions through getNewAddedUIDRange or the full
 * working list through getWholeUIDRange, and resetUIDToBeSameAsXML reloads the originals while
 * keeping the additions.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.xmlconfig.NUIDRange;
import com.rennonix.ipsan.xmlconfig.NUIDRangeList;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * Serves as its own Comparator, ordering ranges by first ID alone; ranges with equal first IDs
 * compare as 0.
 */
public class UIDRangePanel extends JPanel implements Comparator
{
	private JButton butAddRange;
	private JButton butDeleteRange;
	private Dialog m_owner;
	private JTable m_reservedUIDRangeTB;
	private AbstractTableModel m_reservedUIDRangeModel;
	/**
	 * Passed unchanged to the range dialog on Add; it stays null until setAvailableUIDRange is
	 * called.
	 */
	private int [] m_availableUID;
	/**
	 * Ranges as loaded from the NUIDRangeList; used to decide whether a row is an original range
	 * that is protected from deletion.
	 */
	private LinkedList m_UIDRangeList = new LinkedList();
	/**
	 * Working list backing the table rows, with row index equal to list index; it holds the
	 * originals plus any additions, minus any deletions.
	 */
	private LinkedList m_newUIDRangeList = new LinkedList();
	private NUIDRangeList m_nUIDRangeList;
	/**
	 * When false, rows that are also in the original list cannot be deleted.
	 */
	private boolean m_freeToDelete = false;
	
	public UIDRangePanel(Dialog owner, NUIDRangeList uidRange)
	{
		m_nUIDRangeList = uidRange;
		m_owner = owner;
		setLayout(new GridBagLayout());
		int row = 0;
		JLabel labAvailableUID = new JLabel(XmlNodeStr.Sys_UIDPanel_reservedUIDRange);
		add(labAvailableUID,
			new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 0, 0, 0), 0, 0));
		
		// The model must exist before initialDataModel runs at the end of the constructor, because
		// that method fires a table change on it.
		m_reservedUIDRangeModel = new ReservedUIDRangeModel();
		m_reservedUIDRangeTB = new JTable(m_reservedUIDRangeModel);
		FSFocusTraversalPolicy.setTabForwardAndShiftTabBackwardTraversal(m_reservedUIDRangeTB);
		m_reservedUIDRangeTB.setBorder(BorderFactory.createEtchedBorder());
		m_reservedUIDRangeTB.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		m_reservedUIDRangeTB.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		add(new JScrollPane(m_reservedUIDRangeTB),
			new GridBagConstraints(0, row, 1, 0, 1.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(5, 0, 0, 0), 0, 0));
			
		// Only mouse clicks and setDeleteRangeFreely re-evaluate the Delete button here; a row
		// picked by keyboard leaves the button as it was.
		m_reservedUIDRangeTB.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int selectedIndex = UIDRangePanel.this.m_reservedUIDRangeTB.getSelectedRow();
				if (selectedIndex == -1)
					return;
				NUIDRange nUIDRange = (NUIDRange)
					UIDRangePanel.this.m_newUIDRangeList.get(selectedIndex);
				UIDRangePanel.this.butDeleteRange.setEnabled(!UIDRangePanel.this.m_UIDRangeList.contains(nUIDRange) || 
					UIDRangePanel.this.m_freeToDelete);
				
			}
		});
			
		butAddRange = new JButton(XmlNodeStr.Sys_UIDPanel_buttonAddRange);
		add(butAddRange,
			new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
			new Insets(5, 10, 0, 0), 0, 0));
		butAddRange.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The dialog gets the original and working lists joined, so the originals appear
				// twice in what it is given.
				LinkedList allRangeList = new LinkedList(UIDRangePanel.this.m_UIDRangeList);
				allRangeList.addAll(UIDRangePanel.this.m_newUIDRangeList);
				RemainderIDRangeDialog idRangeDialog = new RemainderIDRangeDialog(
					UIDRangePanel.this.m_owner, UIDRangePanel.this.m_availableUID, 1,
					allRangeList);
				idRangeDialog.setVisible(true);
				if (idRangeDialog.isCanceled())
				{
					return;
				}
				int startID = idRangeDialog.getNewStartID();
				int endID = idRangeDialog.getNewEndID();
				idRangeDialog.dispose();
				idRangeDialog = null;
				// A start and end of both 0 counts as no range chosen, and nothing is added.
				if (startID == 0 && endID == 0)
					return;

				NUIDRange nUIDRange = new NUIDRange();
				/* start ID  */
				nUIDRange.setFirstID(startID);
				/* end ID  */
				nUIDRange.setLastID(endID);
				UIDRangePanel.this.m_newUIDRangeList.add(nUIDRange);
				// Re-sorting keeps rows ordered by first ID after each addition; the stable sort
				// keeps ranges with equal first IDs in insertion order.
				Collections.sort(UIDRangePanel.this.m_newUIDRangeList, UIDRangePanel.this);
				UIDRangePanel.this.m_reservedUIDRangeModel.fireTableDataChanged();
			}
		});
		
		butDeleteRange = new JButton(XmlNodeStr.Sys_UIDPanel_buttonDeleteRange);
		add(butDeleteRange,
			new GridBagConstraints(1, row++, 1, 1, 0.0, 1.0,
			GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
			new Insets(5, 10, 0, 0), 0, 0));
		butDeleteRange.setEnabled(false);
		butDeleteRange.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int selectedIndex = UIDRangePanel.this.m_reservedUIDRangeTB.getSelectedRow();
				if (selectedIndex == -1)
					return;
				
				// Checked again here because setControlsEnabled(true) can enable the button while
				// an original range is selected.
				if (m_UIDRangeList.contains(m_newUIDRangeList.get(selectedIndex)) && !m_freeToDelete)
				{
					butDeleteRange.setEnabled(false);
					return;
				}
				
				UIDRangePanel.this.m_newUIDRangeList.remove(selectedIndex);
				UIDRangePanel.this.m_reservedUIDRangeModel.fireTableDataChanged();

				// The button then follows whatever selection is left after the table refresh.
				butDeleteRange.setEnabled(m_reservedUIDRangeTB.getSelectedRow() != -1);

				if (UIDRangePanel.this.m_reservedUIDRangeTB.getRowCount() == 0)
				{
					UIDRangePanel.this.butDeleteRange.setEnabled(false);
				}
			}
		});
		
		initialDataModel();
	}
	/**
	 * Copies every range from the NUIDRangeList into the original list and then into the working
	 * list, so the two start out equal.
	 */
	private void initialDataModel()
	{
		Enumeration rangeEnu = m_nUIDRangeList.enumUIDRanges();
		while (rangeEnu.hasMoreElements())
			m_UIDRangeList.add(rangeEnu.nextElement());

		m_newUIDRangeList.addAll(m_UIDRangeList);
		m_reservedUIDRangeModel.fireTableDataChanged();
	}
	/**
	 * Saves the ranges added since loading, reloads both lists from the NUIDRangeList, and appends
	 * each saved addition not already present. Deleted originals come back, and additions are kept
	 * after the reloaded rows without a new sort.
	 */
	public void resetUIDToBeSameAsXML()
	{
		LinkedList deltaChangeList = new LinkedList();
		deltaChangeList.addAll(m_newUIDRangeList);
		for (int i = 0; i < m_UIDRangeList.size(); i++)
			deltaChangeList.remove(m_UIDRangeList.get(i));

		m_newUIDRangeList.clear();
		m_UIDRangeList.clear();
		initialDataModel();

		for (int i = 0; i < deltaChangeList.size(); i++)
		{
			Object obj = deltaChangeList.get(i);
			if (!m_newUIDRangeList.contains(obj))
				m_newUIDRangeList.add(obj);
		}
		
		m_reservedUIDRangeModel.fireTableDataChanged();
	}

	public void setAvailableUIDRange(int [] uid)
	{
		m_availableUID = uid;
	}

	/**
	 * Works on a copy: removing each original leaves only the added ranges. For example, with
	 * originals A and B and working list A, C, it returns C.
	 */
	public LinkedList getNewAddedUIDRange()
	{
		LinkedList newAddedList = new LinkedList(m_newUIDRangeList);
		for (int i = 0; i < m_UIDRangeList.size(); i++)
		{
			newAddedList.remove(m_UIDRangeList.get(i));
		}
		return newAddedList;
	}

	public LinkedList getWholeUIDRange()
	{
		// Returns the live working list rather than a copy, so changes to it change the table
		// rows.
		return m_newUIDRangeList;
	}

	/**
	 * Enabling turns Delete on even with no row selected; its listener then returns at once.
	 */
	public void setControlsEnabled(boolean b)
	{
		butAddRange.setEnabled(b);
		butDeleteRange.setEnabled(b);
	}

	class ReservedUIDRangeModel extends AbstractTableModel
	{
		private String [] columnName =
		{
			XmlNodeStr.Sys_UIDPanel_columnRangeBegin,
			XmlNodeStr.Sys_UIDPanel_columnRangeEnd,
			XmlNodeStr.Sys_UIDPanel_columnRangeNumbers
		};

		public int getRowCount()
		{
			// The null check guards against the model being queried before the panel's fields are
			// initialized.
			return UIDRangePanel.this.m_newUIDRangeList==null?0:m_newUIDRangeList.size();
		}

		public String getColumnName(int column)
		{
			return columnName[column];
		}

		public int getColumnCount()
		{
			return columnName.length;
		}

		public Object getValueAt(int row, int column)
		{
			NUIDRange nUIDRange =
				(NUIDRange)UIDRangePanel.this.m_newUIDRangeList.get(row);
			if (column == 0)
				return new Integer(nUIDRange.getFirstID());
			if (column == 1)
				return new Integer(nUIDRange.getLastID());
			// The third column counts the IDs in the range, ends included; for example 100 to 199
			// gives 100.
			return new Integer(nUIDRange.getLastID() - nUIDRange.getFirstID() + 1);
		}
		
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			return false;
		}
		
		/**
		 * Every column holds Integer values, which lets the table render and sort them as numbers.
		 */
		public Class getColumnClass(int columnIndex)
		{
			return new Integer(0).getClass();
		}
	}

	public Insets getInsets()
	{
		return new Insets(20, 10, 20, 10);
	}
	/**
	 * Besides storing the flag, it recomputes the Delete button for the current selection, so a
	 * protected row becomes deletable as soon as free is true.
	 */
	public void setDeleteRangeFreely(boolean free)
	{
		m_freeToDelete = free;
		int selectedIndex = m_reservedUIDRangeTB.getSelectedRow();
		if (selectedIndex == -1)
		{
			butDeleteRange.setEnabled(false);
			return;
		} 
		NUIDRange nUIDRange = (NUIDRange)
			m_newUIDRangeList.get(selectedIndex);
		butDeleteRange.setEnabled(!m_UIDRangeList.contains(nUIDRange) ||
			free);
	}
	
	public int compare(Object o1, Object o2)
	{
		NUIDRange r1 = (NUIDRange)o1;
		NUIDRange r2 = (NUIDRange)o2;
		if (r1.getFirstID() < r2.getFirstID())
			return -1;
		if (r1.getFirstID() > r2.getFirstID())
			return 1;
		return 0;
	}
}
