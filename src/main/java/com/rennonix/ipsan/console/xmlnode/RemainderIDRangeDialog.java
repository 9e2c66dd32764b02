/*
 * Presents a dialog for choosing a block of free UIDs or GIDs and reports the chosen start and end
 * IDs. initialData merges the caller's used IDs with the reserved ranges into sorted used ranges,
 * then fills m_freeIDRangeVector with the gaps between 1 and 65435, largest gap first. The table
 * shows that vector directly, and selecting a row sets the bounds of three spinners (count, start,
 * end). The spinners' change listeners keep end = start + count - 1 inside the selected range.
 * After the dialog is hidden, the caller checks isCanceled and then reads getNewStartID and
 * getNewEndID.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.xmlconfig.IIDRange;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

//======================================================================
//----  Class  RemainderIDRangeDialog
//----  The dialog used to pick a range from the free UID/GID ranges
//
//======================================================================

public class RemainderIDRangeDialog extends FSJDialog implements Comparator
{
	/**
	 * IDs already in use, as passed by the caller; initialData sorts this array in place, and null
	 * leaves the free-range list empty.
	 */
	int[]						m_usedID			= null;
	private JTable				m_availableTB;
	private AbstractTableModel	m_availableTBModel;
	private FSJSpinner			ntfUsers;
	private FSJSpinner			ntfStartUID;
	private FSJSpinner			ntfEndUID;
	/**
	 * Free ranges shown as table rows, largest first after initialData; a table row index is used
	 * directly as an index into this vector.
	 */
	Vector						m_freeIDRangeVector	= new Vector();
	/**
	 * Reserved IIDRange entries, read once by initialData, each treated as a block of used IDs.
	 */
	private LinkedList			m_reservedRangeList;
	/**
	 * Free range picked in the table; the spinner bounds come from it.
	 */
	private IDRange				m_currentSelectedRange = null;
	ChangeListener				rangeListener;
	ChangeListener				startListener;
	ChangeListener				endListener;
	IDTableMouseAdapter			idTBMouseAdapter;
	JButton						theOKButton;

	/**
	 * 1 selects the UID wording; any other value selects the GID wording.
	 */
	private int					m_idType;
	/**
	 * Only the OK button sets this to false; Cancel and closing the window leave it true.
	 */
	private boolean				m_isCanceled;

	// Constructors

	public RemainderIDRangeDialog(Dialog parent, int[] usedID, int idType,
			LinkedList reservedeList)
	{
		super(parent, true);

		m_usedID = usedID;
		m_reservedRangeList = reservedeList;

		if (idType == 1)
		{
			setTitle(XmlNodeStr.RIDialog_titleUIDRange);
		} else
		{
			setTitle(XmlNodeStr.RIDialog_titleGIDRange);
		}

		m_idType = idType;

		getContentPane().setLayout(new BorderLayout(0, 0));

		JPanel basePanel = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(10, 10, 10, 10);
			}
		};

		basePanel.setOpaque(false);
		GridBagLayout gbl = new GridBagLayout();
		basePanel.setLayout(gbl);
		int row = 0;

		// Left side
		JLabel labAvailableID = new JLabel();

		if (idType == 1)
		{
			labAvailableID.setText(XmlNodeStr.Sys_UIDPanel_availableUID);
		} else
		{
			labAvailableID.setText(XmlNodeStr.Sys_GIDPanel_availableGID);
		}

		GBUtil.addControl(basePanel, gbl, labAvailableID, 0, row++, 0, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);

		// The model reads m_freeIDRangeVector live, so the table is empty until initialData fills
		// the vector and fires the change.
		m_availableTBModel = new RemainderIDRangeDialog.FreeIDRangeModel();
		m_availableTB = new JTable(m_availableTBModel);
		FSFocusTraversalPolicy.setTabForwardAndShiftTabBackwardTraversal(m_availableTB);
		m_availableTB.setBorder(BorderFactory.createEtchedBorder());
		m_availableTB.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Single selection keeps one row mapped to m_currentSelectedRange.
		m_availableTB.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		// The count column is pinned at 110 px, so the range text column takes any extra width.
		TableColumn columnNumber = m_availableTB.getColumnModel().getColumn(1);
		columnNumber.setResizable(false);
		columnNumber.setMaxWidth(110);
		columnNumber.setMinWidth(110);

		GBUtil.addControl(basePanel, gbl, new JScrollPane(m_availableTB), 0,
				row++, 1, 0, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, null);

		// One object listens for both mouse and keys, so either way of changing the row refreshes
		// the spinners.
		idTBMouseAdapter = new IDTableMouseAdapter();
		m_availableTB.addMouseListener(idTBMouseAdapter);
		m_availableTB.addKeyListener(idTBMouseAdapter);

		// Right side
		JLabel labNoUsers = new JLabel();

		if (idType == 1)
		{
			labNoUsers.setText(XmlNodeStr.Sys_UIDPanel_noUsers);
		} else
		{
			labNoUsers.setText(XmlNodeStr.Sys_GIDPanel_noGroups);
		}

		// Users number
		GBUtil.addControl(basePanel, gbl, labNoUsers, 1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 10, 5, 0));

		// The three spinners start at "0"; initialData or a row selection later sets their bounds
		// and values.
		ntfUsers = new FSJSpinner(5, "0", false);

		GBUtil.addControl(basePanel, gbl, ntfUsers, 1, 2, 1, 1, 0.0, 0.5,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 10, 10, 0));
		rangeListener = new UsersListener();
		ntfUsers.addChangeListener(rangeListener);

		// Starting ID
		JLabel labStartUID = new JLabel();

		if (idType == 1)
		{
			labStartUID.setText(XmlNodeStr.Sys_UIDPanel_startingUID);
		} else
		{
			labStartUID.setText(XmlNodeStr.Sys_GIDPanel_startingGID);
		}

		GBUtil.addControl(basePanel, gbl, labStartUID, 1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 10, 5, 0));

		ntfStartUID = new FSJSpinner(5, "0", false);

		GBUtil.addControl(basePanel, gbl, ntfStartUID, 1, 4, 1, 1, 0.0, 0.5,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 10, 10, 0));

		startListener = new StartingListener();
		ntfStartUID.addChangeListener(startListener);

		// Ending ID
		JLabel labEndUID = new JLabel();

		if (idType == 1)
		{
			labEndUID.setText(XmlNodeStr.Sys_UIDPanel_endingUID);
		} else
		{
			labEndUID.setText(XmlNodeStr.Sys_GIDPanel_endingGID);
		}

		GBUtil.addControl(basePanel, gbl, labEndUID, 1, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 10, 5, 0));

		ntfEndUID = new FSJSpinner(5, "0", false);

		GBUtil.addControl(basePanel, gbl, ntfEndUID, 1, 6, 1, 1, 0.0, 0.5,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 10, 10, 0));

		endListener = new EndingListener();
		ntfEndUID.addChangeListener(endListener);

		JLabel labInvisible = new JLabel("");
		GBUtil.addControl(basePanel, gbl, labInvisible, 1, 7, 0, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,
						0, 0, 0));

		basePanel.setBorder(BorderFactory.createEtchedBorder());
		getContentPane().add(basePanel, BorderLayout.CENTER);

		// Button bar
		JPanel buttonPanel = new JPanel();

		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));
		theOKButton = new JButton(XmlNodeStr.RIDialog_buttonOK);
		theOKButton
				.setMnemonic(XmlNodeStr.RemainderIDRangeDialog_Mnemonic_theOKButton
						.charAt(0));

		JButton theCancelButton = new JButton(XmlNodeStr.RIDialog_buttonCancel);
		theCancelButton
				.setMnemonic(XmlNodeStr.RemainderIDRangeDialog_Mnemonic_theCancelButton
						.charAt(0));

		buttonPanel.add(theOKButton);
		buttonPanel.add(theCancelButton);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		theOKButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				// The flag is cleared before hiding so a caller that checks isCanceled once the
				// dialog is hidden sees the OK result.
				m_isCanceled = false;
				setVisible(false);
			}
		});

		theCancelButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				m_isCanceled = true;
				setVisible(false);
			}
		});

		getRootPane().setDefaultButton(theOKButton);
		// Starts as cancelled, so any close other than OK reports a cancel.
		m_isCanceled = true;
		// Closing the window only hides it, leaving m_isCanceled true.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setResizable(true);
		pack();
		Util.centerWindow(parent, this);

		// Runs last because it sets bounds on the spinners and may disable theOKButton, and both
		// are created above.
		initialData();
	}

	/**
	 * Builds the free ranges from the used IDs and reserved ranges, sorts them by size, and
	 * selects the largest in the table and spinners.
	 */
	private void initialData()
	{
		int maxRange = 0;
		int maxRangeIndex = 0;

		// With no used IDs the method returns early: the table stays empty, the spinners keep "0"
		// and OK stays enabled.
		if (m_usedID == null)
			return;

		// Sorts the caller's own array in place, because m_usedID is the reference passed to the
		// constructor. Only IDs up to 65435 (65535 - 100) are kept in usedID. IDs above that
		// limit never affect the free ranges.
		Arrays.sort(m_usedID);
		// count the used IDs up to the upper limit
		int index = 0;
		// Because the array is sorted, the first ID above 65435 ends the scan, and index becomes
		// the count of IDs kept; for [3, 70000] index is 1.
		for (int i = 0; i < m_usedID.length; i++)
		{
			if (m_usedID[i] > 65435)
			{
				break;
			}
			index = i + 1;
		}
		int[] usedID = new int[index];
		System.arraycopy(m_usedID, 0, usedID, 0, index);

		// generate sorted used ranges list
		Vector usedIDRange = new Vector();

		// Each reserved range is copied into a local IDRange, so the merge below can lower startID
		// without changing the caller's objects.
		for (int i = 0; i < m_reservedRangeList.size(); i++)
		{
			IIDRange xRange = (IIDRange) m_reservedRangeList.get(i);
			usedIDRange.add(new IDRange(xRange.getFirstID(), xRange
					.getLastID()));
		}

		// Sorting by start lets the merge walk the sorted used IDs in a single pass.
		Collections.sort(usedIDRange, new Comparator()
		{
			@Override
			public int compare(Object o1, Object o2)
			{
				IDRange r1 = (IDRange) o1;
				IDRange r2 = (IDRange) o2;
				return r1.startID - r2.startID;
			}
		});

		// combine from usedRange to usedID;
		int size = usedIDRange.size();
		// j is shared across all ranges, so each used ID is examined once and scanning resumes
		// where the previous range stopped.
		int j = 0;
		for (int i = 0; i < size; i++)
		{
			IDRange range = (IDRange) usedIDRange.elementAt(i);

			// Example: range 100-199 with IDs 5, 99, 500 gives 5 as a single range, lowers the
			// range to 99-199, and stops at 500, which is later added alone.
			for (; j < usedID.length; j++)
			{
				// IDs inside [startID, endID] match no branch and are skipped. Single-ID ranges
				// appended here sit past index size, so the outer loop never visits them.
				if (usedID[j] < range.startID - 1)
				{
					usedIDRange.add(new IDRange(usedID[j], usedID[j]));
				} else if (usedID[j] == range.startID - 1)
				{
					// An ID right below the range extends the range down by one instead of making
					// a separate entry.
					range.startID--;
				} else if (usedID[j] > range.endID)
				{
					// Breaking without incrementing leaves j on this ID, so the next range starts
					// its scan from it.
					break;
				}
			}
		}

		// fill remain used ID which is > last used Range;
		for (; j < usedID.length; j++)
		{
			usedIDRange.add(new IDRange(usedID[j], usedID[j]));
		}

		// resorting usedRange
		Collections.sort(usedIDRange, new Comparator()
		{
			@Override
			public int compare(Object o1, Object o2)
			{
				IDRange r1 = (IDRange) o1;
				IDRange r2 = (IDRange) o2;
				return r1.startID - r2.startID;
			}
		});

		// use sorted usedRange to generete freeIDRange
		int start = 1;
		int end = 65535 - 100;

		if (usedIDRange.size() > 0)
		{
			end = ((IDRange) usedIDRange.elementAt(0)).startID - 1;
		}

		// Each pass stores the gap before used range i, then sets up the gap after it. Ranges
		// [5,5], [99,199], [500,500] give [1,4], [6,98] and [200,499] here, and [501,65435] after
		// the loop.
		for (int i = 0; i < usedIDRange.size(); i++)
		{
			// start > end means adjacent or overlapping used ranges, so there is no gap to add.
			if (start <= end)
			{
				if (start > 65435)
				{
					break;
				}

				// A gap reaching the upper limit is cut to end at 65435, and the scan stops.
				if (end >= 65435)
				{
					m_freeIDRangeVector.add(new IDRange(start, 65435));
					start = 65436;
					break;
				}

				m_freeIDRangeVector.add(new IDRange(start, end));
			}

			start = ((IDRange) usedIDRange.elementAt(i)).endID + 1;
			if (i + 1 == usedIDRange.size())
			{
				end = 65435; // last free range
			} else
			{
				end = ((IDRange) usedIDRange.elementAt(i + 1)).startID - 1;
			}
		}

		// Adds the gap after the last used range. With no used ranges the loop never runs, and
		// this adds [1,65435].
		if ((start <= 65435) && (start <= end))
		{
			// add the last range
			m_freeIDRangeVector.add(new IDRange(start, end));
		}

		// If no free ID range is available, zero the fields and disable OK.
		if (m_freeIDRangeVector.size() == 0)
		{
			ntfUsers.setMinValue(new Integer(0));
			ntfUsers.setMaxValue(new Integer(0));
			ntfUsers.setText(String.valueOf(0));

			ntfStartUID.setMinValue(new Integer(0));
			ntfStartUID.setMaxValue(new Integer(0));
			ntfStartUID.setText(String.valueOf(0));

			ntfEndUID.setMinValue(new Integer(0));
			ntfEndUID.setMaxValue(new Integer(0));
			ntfEndUID.setText(String.valueOf(0));

			theOKButton.setEnabled(false);
			return;
		}

		// Sorts largest first using compare below; Collections.sort is stable, so ranges of equal
		// size keep their ascending start order.
		Collections.sort(m_freeIDRangeVector, this);

		maxRange = ((IDRange) m_freeIDRangeVector.get(0)).getRangeSize();
		maxRangeIndex = 0;
		// The table is told about the new rows before row 0, which now holds the largest range, is
		// selected.
		m_availableTBModel.fireTableDataChanged();
		m_availableTB.setRowSelectionInterval(maxRangeIndex, maxRangeIndex);

		// Pick the largest range as selected range
		m_currentSelectedRange = (IDRange) m_freeIDRangeVector
				.get(maxRangeIndex);

		// Limit the fields to the selected free ID Range
		ntfUsers.setMinValue(new Integer(1));
		ntfUsers.setMaxValue(new Integer(m_currentSelectedRange.getRangeSize()));
		ntfUsers.setText(String.valueOf(m_currentSelectedRange.getRangeSize()));

		ntfStartUID.setMinValue(new Integer(m_currentSelectedRange.startID));
		ntfStartUID.setMaxValue(new Integer(m_currentSelectedRange.endID));
		ntfStartUID.setText(String.valueOf(m_currentSelectedRange.startID));

		ntfEndUID.setMinValue(new Integer(m_currentSelectedRange.startID));
		ntfEndUID.setMaxValue(new Integer(m_currentSelectedRange.endID));
		ntfEndUID.setText(String.valueOf(m_currentSelectedRange.endID));
	}

	public boolean isCanceled()
	{
		return (m_isCanceled);
	}

	// Use these to read the new Starting UID and Ending UID

	public int getNewStartID()
	{
		// The spinner text is parsed; text that is not a number throws NumberFormatException.
		return (Integer.parseInt(ntfStartUID.getText()));
	}

	public int getNewEndID()
	{
		return (Integer.parseInt(ntfEndUID.getText()));
	}

	/**
	 * Turns a table row change by mouse or keyboard into new spinner bounds and values for that
	 * free range.
	 */
	class IDTableMouseAdapter extends MouseAdapter implements KeyListener
	{
		/**
		 * Clicks and presses both update; rowAtPoint returns -1 below the last row, and update
		 * ignores that.
		 */
		public void mouseClicked(MouseEvent e)
		{
			updateMouse(e);
		}

		public void mousePressed(MouseEvent e)
		{
			updateMouse(e);
		}

		private void updateMouse(MouseEvent e)
		{
			int selectedRow = m_availableTB.rowAtPoint(e.getPoint());
			update(selectedRow);
		}

		// interface java.awt.event.KeyListener

		@Override
		public void keyPressed(KeyEvent e)
		{
		}

		@Override
		public void keyReleased(KeyEvent e)
		{
			// Works on release, after the table has handled the key press and moved its selection.
			updateKey(e);
		}

		@Override
		public void keyTyped(KeyEvent e)
		{
		}

		public void updateKey(KeyEvent e)
		{
			int keyCode = e.getKeyCode();
			if ((keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN)
					|| (keyCode == KeyEvent.VK_PAGE_UP)
					|| (keyCode == KeyEvent.VK_PAGE_DOWN))
			{
				int selectedRow = m_availableTB.getSelectedRow();
				update(selectedRow);
			} else
			{
				if (keyCode == KeyEvent.VK_ENTER)
				{
					// An Enter release is consumed; keys other than the arrows and page keys are
					// otherwise ignored.
					e.consume();
				}
			}
		}

		/**
		 * Resets all three spinners to the full extent of the chosen range, dropping any earlier
		 * edits.
		 */
		private void update(int selectedRow)
		{
			// no row under the point or nothing selected
			if (selectedRow < 0)
			{
				return;
			}

			// Pick it as selected range
			m_currentSelectedRange = (IDRange) m_freeIDRangeVector
					.get(selectedRow);

			// Minimum number of users is 1, default is the whole range
			ntfUsers.setMinValue(new Integer(1));
			ntfUsers.setMaxValue(new Integer(m_currentSelectedRange
					.getRangeSize()));
			ntfUsers.setText(String.valueOf(m_currentSelectedRange
					.getRangeSize()));

			ntfStartUID.setMinValue(new Integer(m_currentSelectedRange.startID));
			ntfStartUID.setMaxValue(new Integer(m_currentSelectedRange.endID));
			ntfStartUID.setText(String.valueOf(m_currentSelectedRange.startID));

			ntfEndUID.setMinValue(new Integer(m_currentSelectedRange.startID));
			ntfEndUID.setMaxValue(new Integer(m_currentSelectedRange.endID));
			ntfEndUID.setText(String.valueOf(m_currentSelectedRange.endID));

		}
	}

	// Handle Users change
	class UsersListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// A count outside the spinner's bounds is ignored and leaves start and end as they
			// are.
			int newRange = Integer.parseInt(ntfUsers.getText());
			if ((newRange < ntfUsers.getMinValue().intValue())
					|| (newRange > ntfUsers.getMaxValue()
							.intValue()))
			{
				return;
			}
			int start = Integer.parseInt(ntfStartUID.getText());
			int end = Integer.parseInt(ntfEndUID.getText());
			// Example: range 100-199, start 150, count 80 gives 229 > 199, so end is pinned to 199
			// and start moves back to 199 - 80 + 1 = 120.
			if (start + newRange - 1 <= ntfEndUID.getMaxValue()
					.intValue())
			{
				ntfEndUID.setText(String.valueOf(start + newRange - 1));
			} else
			{
				ntfEndUID.setText(ntfEndUID.getMaxValue().toString());
				int forceStart = ntfEndUID.getMaxValue()
						.intValue()
						- newRange + 1;
				ntfStartUID.setText(String.valueOf(forceStart));
			}
		}
	}

	// Handle Starting UID change

	class StartingListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// Start values outside the selected range are ignored.
			int start = Integer.parseInt(ntfStartUID.getText());

			// Make sure the range is valid
			if ((start < ntfStartUID.getMinValue().intValue())
					|| (start > ntfStartUID.getMaxValue()
							.intValue()))
			{
				return;
			}

			int newRange = Integer.parseInt(ntfUsers.getText());

			// Example: range 100-199, count 100, start 150 gives 249 > 199, so end is pinned to
			// 199 and count shrinks to 50.
			int end = start + newRange - 1;
			if (end <= ntfEndUID.getMaxValue().intValue())
			{
				ntfEndUID.setText(String.valueOf(end));
			} else
			{
				int forceRange = ntfEndUID.getMaxValue().intValue()
						- start + 1;
				ntfEndUID.setText(String.valueOf(ntfEndUID
						.getMaxValue().intValue()));
				ntfUsers.setText(String.valueOf(forceRange));
			}
		}
	}

	// Handle Ending UID change
	class EndingListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// Make sure the range is valid
			int end = Integer.parseInt(ntfEndUID.getText());
			if ((end < ntfEndUID.getMinValue().intValue())
					|| (end > ntfEndUID.getMaxValue().intValue()))
			{
				return;
			}

			int start = Integer.parseInt(ntfStartUID.getText());
			// Example: start 150 and end 160 give a count of 11. End 140 gives -9, so the count is
			// set to 0 and end is reset to 150.
			int forceRange = end - start + 1;
			if (forceRange >= 1)
			{
				ntfUsers.setText(String.valueOf(forceRange));
			} else
			{
				ntfUsers.setText(String.valueOf(0));
				ntfEndUID.setText(String.valueOf(start));
			}
		}
	}

	// interface java.util.Comparator
	@Override
	public int compare(Object o1, Object o2)
	{
		// Orders larger ranges first: sizes 50 and 300 return 1, putting 300 ahead; equal sizes
		// return 0.
		IDRange r1 = (IDRange) o1;
		IDRange r2 = (IDRange) o2;
		if (r1.getRangeSize() < r2.getRangeSize())
		{
			return 1;
		} else if (r1.getRangeSize() > r2.getRangeSize())
		{
			return -1;
		}

		return 0;
	}

	// class IDRange
	class IDRange
	{
		/**
		 * Both bounds are inclusive and public; the merge in initialData lowers startID directly.
		 */
		public int	startID;
		public int	endID;

		public IDRange(int start, int end)
		{
			startID = start;
			endID = end;
		}

		public void setStartID(int start)
		{
			startID = start;
		}

		public void setEndID(int end)
		{
			endID = end;
		}

		/**
		 * Counts inclusively: 100-199 gives 100. A range with start > end gives 0 or less.
		 */
		public int getRangeSize()
		{
			return (endID - startID + 1);
		}
	}

	/**
	 * Read-only two-column view of m_freeIDRangeVector: the range as text and its ID count.
	 */
	class FreeIDRangeModel extends AbstractTableModel
	{
		private String[]	columnName	= {
											XmlNodeStr.Sys_UIDPanel_colAvailRange,
											XmlNodeStr.Sys_UIDPanel_colNumbers };

		@Override
		public int getRowCount()
		{
			// A null vector is shown as zero rows.
			return m_freeIDRangeVector == null ? 0 : m_freeIDRangeVector
					.size();
		}

		@Override
		public String getColumnName(int column)
		{
			return columnName[column];
		}

		@Override
		public int getColumnCount()
		{
			return columnName.length;
		}

		@Override
		public Object getValueAt(int row, int column)
		{
			// Table rows match vector indices one to one, since the table is never sorted
			// separately.
			IDRange freeRange = (IDRange) m_freeIDRangeVector.get(row);
			if (column == 0)
			{
				return String.valueOf(freeRange.startID) + " - "
						+ String.valueOf(freeRange.endID);
			} else
			{
				return new Integer(freeRange.getRangeSize());
			}
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			return false;
		}

		@Override
		public Class getColumnClass(int columnIndex)
		{
			// Reporting Integer for the count column makes JTable use its number renderer for that
			// column.
			if (columnIndex == 1)
			{
				return new Integer(0).getClass();
			} else
			{
				return new String().getClass();
			}
		}
	}
}
