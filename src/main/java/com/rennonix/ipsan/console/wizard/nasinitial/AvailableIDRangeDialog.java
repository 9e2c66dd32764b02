/*
 * Shows a modal dialog that lists the free user or group ID ranges between 1 and 65435 and lets
 * the user pick a start, end and count inside one of them. The constructor builds the widgets and
 * then calls initialData. initialData merges the used IDs from the data source with the caller's
 * reserved ranges, derives the gaps between them, sorts the gaps largest first and selects the
 * first. Choosing a table row resets the three spinners to that range's bounds, and three change
 * listeners keep count, start and end consistent within those bounds. After OK, Cancel or the
 * close box hides the dialog, the caller reads isCanceled, getNewStartID and getNewEndID.
 */
package com.rennonix.ipsan.console.wizard.nasinitial;

import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.xmlconfig.IIDRange;

import java.awt.BorderLayout;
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

/**
 * Dialog for choosing a free UID or GID range.
 */
public class AvailableIDRangeDialog extends JDialog implements Comparator {

    /**
     * Source of the IDs already in use; initialData asks it for UIDs or GIDs according to
     * m_idType.
     */
    NASInitialDataSource m_nasInitDataSource;
    /**
     * Used IDs as returned by the data source, sorted ascending in place by initialData; stays
     * null if the source returned null.
     */
    int[] m_usedID = null;
    private JTable m_availableTB;
    private AbstractTableModel m_availableTBModel;
    private FSJSpinner ntfUsers;
    private FSJSpinner ntfStartUID;
    private FSJSpinner ntfEndUID;
    /**
     * Rows of the table: free ranges computed by initialData, sorted largest first.
     * FreeIDRangeModel reads it directly, and the selected table row index is used as an index
     * into it.
     */
    Vector m_freeIDRangeVector = new Vector();
    /**
     * Caller's reserved ranges; each element is cast to IIDRange, and they count as used when the
     * gaps are computed.
     */
    private LinkedList m_reservedRangeList;
    /**
     * Free range that currently bounds the spinners; set on the initial selection and on every
     * table click or navigation key.
     */
    private IDRange m_currentSelectedRange = null;

    /**
     * Each listener recomputes the other two spinners when its own spinner changes.
     */
    ChangeListener rangeListener;
    ChangeListener startListener;
    ChangeListener endListener;
    IDTableMouseAdapter idTBMouseAdapter;

    // 0 = UID, otherwise GID
    private int m_idType;

    /**
     * True unless OK was the last button pressed; read by the caller through isCanceled.
     */
    private boolean m_isCanceled;


    /**
     * Builds a dialog that is modal to the wizard's dialog; idType 0 selects UID texts and data,
     * and any other value selects GID. The reserved list must not be null, since initialData
     * iterates it.
     */
    public AvailableIDRangeDialog(WizardController mainFrame,
                                  NASInitialDataSource nasInitDataSource, int idType,
                                  LinkedList reservedList) {
        super(mainFrame.getWizardDialog(), true);


        if (idType == 0) {
            setTitle(NasInitialStr.AID_titleUIDRange);
        } else {
            setTitle(NasInitialStr.AID_titleGIDRange);
        }
        this.m_nasInitDataSource = nasInitDataSource;
        this.m_idType = idType;
        this.m_reservedRangeList = reservedList;

        getContentPane().setLayout(new BorderLayout(0, 0));

        JPanel basePanel = new JPanel() {
            @Override
            public Insets getInsets() {
                // Fixed 10-pixel margin around the content, returned on every call instead of
                // being derived from the border.
                return new Insets(10, 10, 10, 10);
            }
        };
        basePanel.setOpaque(false);
        GridBagLayout gbl = new GridBagLayout();
        basePanel.setLayout(gbl);
        int row = 0;

        JLabel labAvailableID = new JLabel();
        if (idType == 0) {
            labAvailableID.setText(NasInitialStr.UR_availableUID);
        } else {
            labAvailableID.setText(NasInitialStr.GR_availableGID);
        }
        GBUtil.addControl(basePanel, gbl, labAvailableID, 0, row++, 0, 1,
                1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, null);

        m_availableTBModel = new FreeIDRangeModel();
        m_availableTB = new JTable(m_availableTBModel);
        FSFocusTraversalPolicy
                .setTabForwardAndShiftTabBackwardTraversal(m_availableTB);
        m_availableTB.setBorder(BorderFactory.createEtchedBorder());
        m_availableTB.setRowHeight(19);
        m_availableTB.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        m_availableTB.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        // Column 1 holds the range size; fixing it at 110 pixels lets column 0 take the remaining
        // width under AUTO_RESIZE_ALL_COLUMNS.
        TableColumn columnNumber = m_availableTB.getColumnModel().getColumn(1);
        columnNumber.setResizable(false);
        columnNumber.setMaxWidth(110);
        columnNumber.setMinWidth(110);

        GBUtil.addControl(basePanel, gbl, new JScrollPane(m_availableTB), 0,
                row++, 1,
                GridBagConstraints.REMAINDER, 1.0D, 1.0D,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, null);

        // idTBMouseAdapter
        idTBMouseAdapter = new IDTableMouseAdapter();
        // One adapter handles both mouse and keys, so either way of moving the selection rebinds
        // the spinners to the new row.
        m_availableTB.addMouseListener(idTBMouseAdapter);
        m_availableTB.addKeyListener(idTBMouseAdapter);

        JLabel labNoUsers = new JLabel();
        if (idType == 0) {
            labNoUsers.setText(NasInitialStr.UR_noUsers);
        } else {
            labNoUsers.setText(NasInitialStr.GR_numberGroups);
        }
        GBUtil.addControl(basePanel, gbl, labNoUsers, 1, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 10, 10, 5));
        // All three spinners start at 0 and get real bounds only when initialData or a table
        // selection sets them.
        ntfUsers = new FSJSpinner(5, "0", false);
        GBUtil.addControl(basePanel, gbl, ntfUsers, 2, 1, 1, 1, 0.4, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 10, 0));
        rangeListener = new UsersListener();
        ntfUsers.addChangeListener(rangeListener);

        JLabel labStartUID = new JLabel();
        if (idType == 0) {
            labStartUID.setText(NasInitialStr.UR_startingUID);
        } else {
            labStartUID.setText(NasInitialStr.GR_startingGID);
        }
        GBUtil.addControl(basePanel, gbl, labStartUID, 1, 2, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 10, 10, 5));
        ntfStartUID = new FSJSpinner(5, "0", false);
        GBUtil.addControl(basePanel, gbl, ntfStartUID, 2, 2, 1, 1, 0.4, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 10, 0));
        startListener = new StartingListener();
        ntfStartUID.addChangeListener(startListener);

        JLabel labEndUID = new JLabel();
        if (idType == 0) {
            labEndUID.setText(NasInitialStr.UR_endingUID);
        } else {
            labEndUID.setText(NasInitialStr.GR_endingGID);
        }
        GBUtil.addControl(basePanel, gbl, labEndUID, 1, 3, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 10, 5));
        ntfEndUID = new FSJSpinner(5, "0", false);
        GBUtil.addControl(basePanel, gbl, ntfEndUID, 2, 3, 1, 1, 0.4, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 10, 0));
        endListener = new EndingListener();
        ntfEndUID.addChangeListener(endListener);

        JLabel labInvisible = new JLabel("");        //for put all component at NORTH
        GBUtil.addControl(
                basePanel,
                gbl,
                labInvisible, 1, 4, GridBagConstraints.REMAINDER,
                1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0));

        basePanel.setBorder(BorderFactory.createEtchedBorder());

        getContentPane().add(basePanel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));

        //add Button
        JButton theOKButton = new JButton(NasInitialStr.AID_buttonOK);
        theOKButton.setMnemonic(NasInitialStr.AvailableIDRangeDialog_Mnemonic_theOKButton.charAt(0));

        JButton theCancelButton = new JButton(NasInitialStr.AID_buttonCancel);
        theCancelButton.setMnemonic(NasInitialStr.AvailableIDRangeDialog_Mnemonic_theCancelButton.charAt(0));

        buttonPanel.add(theOKButton);
        buttonPanel.add(theCancelButton);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        theOKButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // OK only records the outcome and hides the dialog, which lets the caller's modal
                // setVisible(true) call return.
                m_isCanceled = false;
                setVisible(false);
            }
        });
        theCancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_isCanceled = true;
                setVisible(false);
            }
        });

        getRootPane().setDefaultButton(theOKButton);
        // Defaults to canceled, so any way of hiding the dialog other than OK reports a cancel.
        m_isCanceled = true;
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        // Sized to five sixths of the wizard dialog's width and four fifths of its height, then
        // centered over it.
        setSize(mainFrame.getWizardDialog().getWidth() * 5 / 6, mainFrame.getWizardDialog().getHeight() * 4 / 5);
        Util.centerWindow(mainFrame.getWizardDialog(), this);
        // Runs last because it fills the table model and spinners created above.
        initialData();
    }


    /**
     * Computes the free ranges in 1..65435 and selects the largest. Example with no reserved
     * ranges and used IDs {10, 3, 4}: sorted, they become single-ID ranges 3-3, 4-4 and 10-10. The
     * gap pass yields 1-2, 5-9 and 11-65435, and sorting by size puts 11-65435 (65425 IDs) first,
     * then 5-9, then 1-2.
     */
    private void initialData() {
        int maxRange = 0;
        int maxRangeIndex = 0;
        if (m_idType == 0) {
            m_usedID = m_nasInitDataSource.getUsedUID(false);
        } else {
            m_usedID = m_nasInitDataSource.getUsedGID(false);
        }

        // With no used-ID array nothing is computed: the table stays empty and the spinners keep
        // their initial 0.
        if (m_usedID == null) {
            return;
        }

        // The merge below walks the reserved ranges and the used IDs together and needs both in
        // ascending order.
        Arrays.sort(m_usedID);

        // count of used IDs up to 65435
        int index = m_usedID.length;
        // Finds the first index holding an ID above 65435; index stays at the array length when
        // there is none.
        for (int i = 0; i < m_usedID.length; i++) {
            if (m_usedID[i] > 65435) {
                index = i;
                break;
            }
        }

        // Only used IDs up to 65435 take part, since the free ranges never go past that limit.
        int[] usedID = new int[index];
        System.arraycopy(m_usedID, 0, usedID, 0, index);

        Vector usedIDRange = new Vector();

        IDRange range;
        IIDRange xRange;

        // Reserved ranges are copied into mutable IDRange objects so the merge can lower their
        // start.
        for (int i = 0; i < m_reservedRangeList.size(); i++) {
            xRange = (IIDRange) m_reservedRangeList.get(i);
            usedIDRange.add(new IDRange(xRange.getFirstID(), xRange
                    .getLastID()));
        }

        //sort
        Collections.sort(usedIDRange, new Comparator() {
            public int compare(Object o1, Object o2) {
                IDRange r1 = (IDRange) o1;
                IDRange r2 = (IDRange) o2;

                return r1.startID - r2.startID;
            }
        }
        );


        // size is captured before the loop because single-ID ranges are appended to the same
        // vector; the appended entries are never visited as reserved ranges.
        int size = usedIDRange.size();
        int j = 0;
        // j is not reset between reserved ranges, so the used IDs are scanned once overall. The ID
        // that stopped one range is re-examined against the next.
        for (int i = 0; i < size; i++) {
            range = (IDRange) usedIDRange.elementAt(i);

            for (; j < usedID.length; j++) {
                // A used ID lying before the range without touching it becomes its own single-ID
                // range.
                if (usedID[j] < range.startID - 1) {
                    usedIDRange.add(new IDRange(usedID[j], usedID[j]));
                } else if (usedID[j] == range.startID - 1) {
                    range.startID--;
                } else if (usedID[j] > range.endID) {
                    break;
                }
            }
        }

        // Used IDs beyond the last reserved range, or all of them when there is no reserved range,
        // become single-ID ranges.
        for (; j < usedID.length; j++) {
            usedIDRange.add(new IDRange(usedID[j], usedID[j]));
        }


        // Sorted again because the single-ID ranges were appended out of order.
        Collections.sort(usedIDRange, new Comparator() {
            public int compare(Object o1, Object o2) {
                IDRange r1 = (IDRange) o1;
                IDRange r2 = (IDRange) o2;

                return r1.startID - r2.startID;
            }
        }
        );

        // start and end bound the candidate gap. The first gap runs from 1 up to just before the
        // first used range, or covers all of 1..65435 when nothing is used.
        int start = 1;
        int end = 65435;
        if (usedIDRange.size() > 0) {
            end = ((IDRange) usedIDRange.elementAt(0)).startID - 1;
        }

        size = usedIDRange.size();
        for (int i = 0; i < size; i++) {

            // An empty candidate (start > end) arises when ranges touch or overlap and is skipped,
            // e.g. 3-3 then 4-4 gives start 4 and end 3.
            if (start <= end) {
                if (start > 65435) {
                    break;
                }
                // A gap reaching the limit is cut at 65435, and start is moved past it so the
                // final check below adds nothing more.
                if (end >= 65435) {
                    m_freeIDRangeVector.add(new IDRange(start,
                            65435));
                    start = 65436;
                    break;
                } else {
                    m_freeIDRangeVector.add(new IDRange(start, end));
                }
            }
            // The next candidate runs from just after this range to just before the next one, or
            // to 65435 after the last.
            start = ((IDRange) usedIDRange.elementAt(i)).endID + 1;
            if (i + 1 == usedIDRange.size()) {
                end = 65435;
            } else {
                end = ((IDRange) usedIDRange.elementAt(i + 1)).startID - 1;
            }
        }

        // Adds the last gap, which the loop computes on its final pass but does not add.
        if (start <= 65435 && start <= end) {
            m_freeIDRangeVector.add(new IDRange(start, end));
        }

        if (m_freeIDRangeVector.size() == 0) {
            return;
        }
        // Sorts largest first using this class's compare; Collections.sort is stable, so ranges of
        // equal size stay in ascending start order.
        Collections.sort(m_freeIDRangeVector, this);
        maxRange = ((IDRange) m_freeIDRangeVector.get(0)).getRangeSize();
        maxRangeIndex = 0;

        //update table
        m_availableTBModel.fireTableDataChanged();
        // maxRangeIndex is 0 here because the largest range sorts first.
        m_availableTB.setRowSelectionInterval(maxRangeIndex, maxRangeIndex);
        m_currentSelectedRange = (IDRange) m_freeIDRangeVector.get(maxRangeIndex);

        // Count may go from 1 to the range size and starts at the full size; start and end are
        // bounded by the range and start at its two ends.
        ntfUsers.setMinValue(new Integer(1));
        ntfUsers.setMaxValue(new Integer(m_currentSelectedRange.getRangeSize()));
        ntfUsers.setText(String.valueOf(m_currentSelectedRange.getRangeSize()));

        ntfStartUID.setMinValue(new Integer(m_currentSelectedRange.startID));
        ntfStartUID.setMaxValue(new Integer(m_currentSelectedRange.endID));
        ntfStartUID.setText(String.valueOf(m_currentSelectedRange.startID));

        ntfEndUID.setMinValue(new Integer(m_currentSelectedRange.startID));
        ntfEndUID.setMaxValue(new Integer(m_currentSelectedRange.endID));
        ntfEndUID.setText(String.valueOf(m_currentSelectedRange.endID));

        return;
    }

    /**
     * Reflects the last button pressed, and is true if no button was pressed.
     */
    public boolean isCanceled() {
        return m_isCanceled;
    }

    /**
     * Parses the start spinner's text; Integer.parseInt throws NumberFormatException if the text
     * is not a plain integer.
     */
    public int getNewStartID() {
        return Integer.parseInt(ntfStartUID.getText());
    }

    /**
     * Parses the end spinner's text the same way as getNewStartID.
     */
    public int getNewEndID() {
        return Integer.parseInt(ntfEndUID.getText());
    }

    /**
     * Rebinds the spinners to a row's range whenever the table row changes by mouse or by
     * navigation key.
     */
    class IDTableMouseAdapter extends MouseAdapter
            implements KeyListener {
        @Override
        public void mouseClicked(MouseEvent e) {
            updateMouse(e);
        }

        @Override
        public void mousePressed(MouseEvent e) {
            updateMouse(e);
        }

        private void updateMouse(MouseEvent e) {
            // rowAtPoint returns -1 for a point below the last row, and update ignores that value.
            int selectedRow = m_availableTB.rowAtPoint(e.getPoint());
            update(selectedRow);
        }

        public void keyPressed(KeyEvent e) {
        }

        /**
         * Acting on release means the table has already moved its selection in response to the key
         * press.
         */
        public void keyReleased(KeyEvent e) {
            updateKey(e);
        }

        public void keyTyped(KeyEvent e) {
        }


        /**
         * Only up, down, page up and page down refresh the spinners; an Enter release is consumed
         * and every other key is ignored.
         */
        public void updateKey(KeyEvent e) {
            int keyCode = e.getKeyCode();
            if (keyCode != KeyEvent.VK_UP && keyCode != KeyEvent.VK_DOWN &&
                    keyCode != KeyEvent.VK_PAGE_DOWN && keyCode != KeyEvent.VK_PAGE_UP) {
                if (keyCode == KeyEvent.VK_ENTER) {
                    e.consume();
                }
                return;
            }
            int selectedRow = m_availableTB.getSelectedRow();
            update(selectedRow);
        }

        /**
         * Resets the count to the whole range and start and end to its bounds, as initialData does
         * for the first row.
         */
        private void update(int selectedRow) {
            if (selectedRow < 0) {
                return;
            }
            m_currentSelectedRange = (IDRange) m_freeIDRangeVector.get(selectedRow);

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
    }


    /**
     * Reacts to a new count by keeping start and moving end to start+count-1. If that passes the
     * range end, end is pinned to the range end and start is moved back so the count still fits.
     * Example: range 100-199, start 150, count 80 gives end 229 > 199, so end becomes 199 and
     * start becomes 120.
     */
    class UsersListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {

            int newRange = Integer.parseInt(ntfUsers.getText());
            // Counts outside the current bounds are ignored, leaving start and end unchanged.
            if (newRange < ntfUsers.getMinValue().intValue()
                    || newRange > ntfUsers.getMaxValue().intValue()) {
                return;
            }

            int start = Integer.parseInt(ntfStartUID.getText());
            int end = Integer.parseInt(ntfEndUID.getText());

            if (start + newRange - 1 <= ntfEndUID.getMaxValue().intValue()) {
                ntfEndUID.setText(String.valueOf(start + newRange - 1));
            } else {
                ntfEndUID.setText(ntfEndUID.getMaxValue().toString());
                int forceStart = ntfEndUID.getMaxValue().intValue() - newRange + 1;
                ntfStartUID.setText(String.valueOf(forceStart));
            }

        }

    }

    /**
     * Reacts to a new start by keeping the count and moving end. If end would pass the range end,
     * it is pinned there and the count shrinks. Example: range 100-199, count 80, start 150 gives
     * end 229, so end becomes 199 and count becomes 50.
     */
    class StartingListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {


            int start = Integer.parseInt(ntfStartUID.getText());

            if (start < ntfStartUID.getMinValue().intValue()
                    || start > ntfStartUID.getMaxValue().intValue()) {
                return;
            }

            int newRange = Integer.parseInt(ntfUsers.getText());
            int end = start + newRange - 1;

            // clamp the end to its maximum and shrink the count to fit
            if (end <= ntfEndUID.getMaxValue().intValue()) {
                ntfEndUID.setText(String.valueOf(end));
            } else {
                int forceRange = ntfEndUID.getMaxValue().intValue() - start + 1;
                ntfEndUID.setText(String.valueOf(ntfEndUID.getMaxValue().intValue()));
                ntfUsers.setText(String.valueOf(forceRange));
            }
        }
    }


    /**
     * Reacts to a new end by keeping start and setting count to end-start+1. When end is below
     * start, e.g. start 150 and end 140, count is set to 0 and end is put back to 150.
     */
    class EndingListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {


            int end = Integer.parseInt(ntfEndUID.getText());

            // Ends outside the current range bounds are ignored, leaving start and count
            // unchanged.
            if (end < ntfEndUID.getMinValue().intValue()
                    || end > ntfEndUID.getMaxValue().intValue()) {
                return;
            }

            int start = Integer.parseInt(ntfStartUID.getText());

            int forceRange = end - start + 1;
            if (forceRange >= 1) {
                ntfUsers.setText(String.valueOf(forceRange));
            } else {
                ntfUsers.setText(String.valueOf(0));
                ntfEndUID.setText(String.valueOf(start));
            }

        }

    }


    //compare
    public int compare(Object o1, Object o2) {
        // Orders ranges by size, larger first, so sorting with this comparator puts the biggest
        // free range at index 0.
        IDRange r1 = (IDRange) o1;
        IDRange r2 = (IDRange) o2;

        if (r1.getRangeSize() < r2.getRangeSize()) {
            return 1;
        } else if (r1.getRangeSize() > r2.getRangeSize()) {
            return -1;
        }

        return 0;
    }


    /**
     * Inclusive range of IDs; startID and endID are public and are changed in place during the
     * merge.
     */
    class IDRange {
        public int startID;
        public int endID;

        public IDRange(int start, int end) {
            startID = start;
            endID = end;
        }

        public void setStartID(int start) {
            startID = start;
        }

        public void setEndID(int end) {
            endID = end;
        }

        /**
         * Number of IDs with both ends included: 5-9 gives 5.
         */
        public int getRangeSize() {
            return (endID - startID + 1);
        }
    }


    /**
     * Read-only two-column view of m_freeIDRangeVector showing the text "start - end" and the
     * range size.
     */
    class FreeIDRangeModel extends AbstractTableModel {
        private String[] columnName = {NasInitialStr.UR_columnAvailable, NasInitialStr.UR_columnNumUID};

        public int getRowCount() {
            // Reports zero rows until initialData fills the vector.
            return (m_freeIDRangeVector == null ? 0 : m_freeIDRangeVector.size());
        }

        @Override
        public String getColumnName(int column) {
            return columnName[column];
        }


        public int getColumnCount() {
            return columnName.length;
        }


        public Object getValueAt(int row, int column) {
            IDRange freeRange = (IDRange) m_freeIDRangeVector.get(row);
            if (column == 0) {
                return String.valueOf(freeRange.startID) + " - " +
                        String.valueOf((freeRange.endID));
            } else {
                return new Integer(freeRange.getRangeSize());
            }
        }


        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return false;
        }

        /**
         * Reporting Integer for the size column makes JTable's default renderer show it
         * right-aligned as a number.
         */
        public Class getColumnClass(int columnIndex) {
            if (columnIndex == 1) {
                return new Integer(0).getClass();
            }

            return new String().getClass();
        }


    }

}
