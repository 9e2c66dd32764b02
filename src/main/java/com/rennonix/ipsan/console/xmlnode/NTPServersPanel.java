/*
 * Edits an ordered list of NTP server names held in a one-column table, loaded from the NTP object
 * passed to the constructor. Edit and Add open an NTPServerDialog owned by the parent dialog.
 * Delete asks for confirmation first, and Up and Down reorder entries by swapping the values in
 * two adjacent rows. After each change, and on every selection change, enableButtons() sets which
 * buttons are usable: Add is limited by MAX_SERVERS, and Up and Down by the selected row's
 * position. getNTP() turns the current rows, in table order, back into a new NTP object.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.rpc.NTP;
import com.rennonix.ipsan.rpc.NTPServerList;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;

class NTPServersPanel extends JPanel implements ActionListener {
    /**
     * Used only by enableButtons(), which disables Add once the table holds this many rows.
     */
    static int MAX_SERVERS = 5;

    /**
     * Owner of the Edit and Add dialogs, so they centre on and block this parent.
     */
    Dialog m_parent = null;

    DataTable tblNTP = null;

    DataTableModel mdlNTP = null;

    JScrollPane scrlPane = null;

    FSJButton btnEdit = new FSJButton(XmlNodeStr.btnEdit_text);

    FSJButton btnAdd = new FSJButton(XmlNodeStr.btnAdd_text);

    FSJButton btnDelete = new FSJButton(XmlNodeStr.btnDelete_text);

    FSJButton btnUp = new FSJButton(XmlNodeStr.btnUp_text);

    FSJButton btnDown = new FSJButton(XmlNodeStr.btnDown_text);

    NTPServersPanel(Dialog parent, NTP ntp) {
        m_parent = parent;

        // Create GridBagLayout
        GridBagLayout gbl = new GridBagLayout();

        this.setLayout(gbl);

        JLabel lblNTP = new JLabel(XmlNodeStr.ConfigNTPDialog_ConfigNTP);
        // Add Label
        GBUtil.addControl(this, gbl, lblNTP, 0, 0, 0, 1, 1, 0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, 5, 5, 5));

        // Create Table
        DataTableColumns clmnNTP = new DataTableColumns();

        clmnNTP.addColumn(XmlNodeStr.ConfigNTPDialog_ServerName, String.class,
                0, 100, 100);

        DataTableInfo tiNTP = new DataTableInfo(new Dimension(512, 118), 4, 1,
                clmnNTP, 0);

        // The model is created before the table because the table's selection callback calls
        // enableButtons(), which reads mdlNTP.
        mdlNTP = new DataTableModel(clmnNTP);

        // Create DataTable
        tblNTP = new DataTable(tiNTP, mdlNTP) {
            // Overridden so that every selection change also refreshes the button states; any
            // exception from either call is caught and ignored here.
            public void valueChanged(ListSelectionEvent e) {
                try {
                    super.valueChanged(e);
                    enableButtons();
                } catch (Exception err) {
                }
            }
        };

        tblNTP.setBorder(new BevelBorder(BevelBorder.LOWERED));

        // Create scroll pane
        scrlPane = new JScrollPane(tblNTP);
        GBUtil.addControl(this, gbl, scrlPane, 0, 1, 1, 0, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,
                        5, 5, 5));

        Vector rows = new Vector();

        // Each server entry becomes a single-cell row, in the same order as ntp.list.
        for (int i = 0; i < ntp.list.length; i++) {
            Vector row = new Vector();
            row.add(ntp.list[i].server);
            rows.add(row);
        }

        // An empty list leaves the table uninitialised; otherwise the first row is selected so
        // Edit and Delete work at once.
        if (rows.size() > 0) {
            tblNTP.initDataTable(rows);
            tblNTP.setRowSelectionInterval(0, 0);
        }

        GBUtil.addControl(this, gbl, btnEdit, 1, 1, 1, 1, 0, 0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 10, 0, 10));

        GBUtil.addControl(this, gbl, btnDelete, 1, 2, 1, 1, 0, 0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 10));

        GBUtil.addControl(this, gbl, btnAdd, 1, 3, 1, 1, 0, 0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 10));

        GBUtil.addControl(this, gbl, btnUp, 1, 4, 1, 1, 0, 0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 10));

        GBUtil.addControl(this, gbl, btnDown, 1, 5, 1, 1, 0, 1,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 10));

        btnEdit.addActionListener(this);
        btnAdd.addActionListener(this);
        btnDelete.addActionListener(this);
        btnUp.addActionListener(this);
        btnDown.addActionListener(this);

        // Sets the first button state after loading; with no servers, only Add is enabled.
        enableButtons();
    }

    @Override
    public Insets getInsets() {
        return new Insets(20, 10, 20, 10);
    }

    public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();

        if (object == btnEdit) {
            btnEdit_actionPerformed();
        } else if (object == btnAdd) {
            btnAdd_actionPerformed();
        } else if (object == btnDelete) {
            btnDelete_actionPerformed();
        } else if (object == btnUp) {
            btnUp_actionPerformed();
        } else if (object == btnDown) {
            btnDown_actionPerformed();
        }
    }

    private void btnEdit_actionPerformed() {
        // getSelectedRow returns -1 when nothing is selected, which makes Edit do nothing.
        int selectedRow = tblNTP.getSelectedRow();

        if (selectedRow < 0)
            return;

        String name = (String) tblNTP.getValueExAt(selectedRow, tblNTP
                .getColumnIndex(XmlNodeStr.ConfigNTPDialog_ServerName));

        NTPServerDialog dlg = new NTPServerDialog(m_parent, name);

        // Blocks until the modal dialog is hidden.
        dlg.show();

        if (dlg.isOkClicked()) {
            // The cell is written only when the accepted name differs from the old one.
            if (!dlg.getServerName().equals(name))
                tblNTP.setValueExAt(dlg.getServerName(), selectedRow, tblNTP
                        .getColumnIndex(XmlNodeStr.ConfigNTPDialog_ServerName));
        }

        // The dialog only hides itself, so it is disposed here after its result has been read.
        dlg.dispose();
    }

    private void btnAdd_actionPerformed() {
        tblNTP.getColumnIndex(XmlNodeStr.ConfigNTPDialog_ServerName);

        Vector names = new Vector();

        for (int i = 0; i < mdlNTP.getRowCount(); i++) {
            Object name = mdlNTP.getValueAt(i, tblNTP
                    .getColumnIndex(XmlNodeStr.NASCIFS_Name_text));
            names.add(name);
        }

        // Opens with an empty field, so the user must type a new name before OK is accepted.
        NTPServerDialog dlg = new NTPServerDialog(m_parent, "");

        dlg.show();

        if (dlg.isOkClicked()) {
            Vector row = new Vector();
            row.add(dlg.getServerName());

            // New servers are always added at the end of the list.
            mdlNTP.addRow(row);

            int count = mdlNTP.getRowCount();
            tblNTP.setRowSelectionInterval(count - 1, count - 1);

            // Resets the view to the top, then scrolls only as far as needed to show the new last
            // row.
            scrlPane.getViewport().setViewPosition(new Point(0, 0));
            scrlPane.getViewport().scrollRectToVisible(
                    tblNTP.getCellRect(count - 1, 0, false));
        }

        dlg.dispose();

        // Add becomes disabled once the row count reaches MAX_SERVERS, for example after the fifth
        // server is added.
        enableButtons();
    }

    private void btnDelete_actionPerformed() {
        int row = tblNTP.getSelectedRow();

        if (row < 0)
            return;

        int reply = JOptionPane.showConfirmDialog(Global
                .findTopMostActiveWindow(),
                XmlNodeStr.ConfigNTPDialog_ConfirmToDeleteItem_text,
                XmlNodeStr.ConfigNTPDialog_Title,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

        // YES_OPTION is 0, so No or closing the confirmation box (CLOSED_OPTION, -1) cancels the
        // delete.
        if (reply != 0)
            return;

        mdlNTP.removeRowAt(row);
        mdlNTP.fireTableStructureChanged();

        if (mdlNTP.getRowCount() > 0) {
            // The selection stays at the same index unless the last row was deleted. With 3 rows,
            // deleting row 2 leaves 2 rows and selects row 1; deleting row 0 selects the former
            // row 1, now at index 0.
            if (row >= mdlNTP.getRowCount())
                tblNTP.setRowSelectionInterval(row - 1, row - 1);
            else
                tblNTP.setRowSelectionInterval(row, row);
        }

        enableButtons();
    }

    private void btnUp_actionPerformed() {
        // The Up button is enabled only when the selected row is greater than 0, so row - 1 is a
        // valid index here.
        int row = tblNTP.getSelectedRow();
        int col = tblNTP
                .getColumnIndex(XmlNodeStr.ConfigNTPDialog_ServerName);

        String name1 = (String) tblNTP.getValueExAt(row, col);
        String name2 = (String) tblNTP.getValueExAt(row - 1, col);

        // Swapping the two cell values moves the name up a place; the selection then follows it to
        // row - 1.
        tblNTP.setValueExAt(name2, row, col);
        tblNTP.setValueExAt(name1, row - 1, col);

        tblNTP.setRowSelectionInterval(row - 1, row - 1);

        // As with Add, the view is reset to the top and then scrolled just far enough to show the
        // moved row.
        scrlPane.getViewport().setViewPosition(new Point(0, 0));
        scrlPane.getViewport().scrollRectToVisible(
                tblNTP.getCellRect(row - 1, 0, false));

        enableButtons();
    }

    private void btnDown_actionPerformed() {
        // The Down button is enabled only when the selected row is below count - 1, so row + 1 is
        // a valid index.
        int row = tblNTP.getSelectedRow();
        int col = tblNTP
                .getColumnIndex(XmlNodeStr.ConfigNTPDialog_ServerName);

        String name1 = (String) tblNTP.getValueExAt(row, col);
        String name2 = (String) tblNTP.getValueExAt(row + 1, col);

        tblNTP.setValueExAt(name2, row, col);
        tblNTP.setValueExAt(name1, row + 1, col);

        tblNTP.setRowSelectionInterval(row + 1, row + 1);

        scrlPane.getViewport().setViewPosition(new Point(0, 0));
        scrlPane.getViewport().scrollRectToVisible(
                tblNTP.getCellRect(row + 1, 0, false));

        enableButtons();
    }

    /**
     * Button states depend only on the row count and the selected index, so this must run after
     * every change to either.
     */
    private void enableButtons() {
        int count = mdlNTP.getRowCount();

        if (count == 0) {
            btnEdit.setEnabled(false);
            btnAdd.setEnabled(true);
            btnDelete.setEnabled(false);
            btnUp.setEnabled(false);
            btnDown.setEnabled(false);
        } else {
            int selected = tblNTP.getSelectedRow();
            btnEdit.setEnabled(true);
            // With MAX_SERVERS at 5, Add stays enabled from 1 to 4 rows and is disabled at 5.
            btnAdd.setEnabled(count < MAX_SERVERS);
            btnDelete.setEnabled(true);
            // With 3 rows, Down is enabled for rows 0 and 1 and disabled for row 2 or when there
            // is no selection (-1).
            btnDown.setEnabled(selected >= 0 && selected < count - 1);
            btnUp.setEnabled(selected > 0);
        }
    }

    /**
     * Builds a new NTP from the rows in table order, so moves with Up and Down set the order of
     * the list; an empty table gives an empty array, and the two extra constructor arguments are
     * always 0.
     */
    public NTP getNTP() {
        int count = mdlNTP.getRowCount();
        int col = tblNTP
                .getColumnIndex(XmlNodeStr.ConfigNTPDialog_ServerName);

        NTP ntp = new NTP();

        ntp.list = new NTPServerList[count];

        for (int i = 0; i < count; i++) {
            ntp.list[i] = new NTPServerList((String) mdlNTP.getValueAt(i, col),
                    0, 0);
        }

        return ntp;
    }
}
