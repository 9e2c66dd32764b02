/*
 * Shows Samba settings, held as NInfoItem name/value pairs in a vector, in a two-column table that
 * the user can edit, extend and prune, and writes the result back into that same vector. The
 * constructor loads each item through insertToTable. That method lists the four key properties
 * from KEY_PROPERTY first, in array order and under their display labels, and puts the other rows
 * after them in alphabetical order. The Edit, New and Delete buttons change only the table model.
 * changeData must be called afterwards to copy the rows back, mapping labels back to internal
 * names, and it reports whether anything changed.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.xmlconfig.NInfoItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class NASCIFSSambaPanel extends JPanel implements ActionListener {
    /**
     * Each entry pairs the internal property name, as stored in NInfoItem, with the label shown in
     * the table. An entry's index is its sort rank, so reordering entries here reorders the key
     * rows on screen. Rows carrying one of these labels cannot be deleted and are drawn in bold
     * blue.
     */
    static String[][] KEY_PROPERTY = {
            {"admin users", "Admin Users"},
            {"name resolve order", "Name Resolve Order"},
            {"netbios alias", "NetBios Alias"},
            {"wins servers", "WINS Servers"}};
    /**
     * Rank given to any name not in KEY_PROPERTY; it must stay above the last key index so that
     * non-key rows sort after every key row.
     */
    static int MAX_KEY = 1000;

    GuiNode m_guinode = null;
    Vector m_vctrInfoItems = null;
    DataTable tblSamba = null;
    DataTableModel mdlSamba = null;

    FSJButton btnEdit = new FSJButton(XmlNodeStr.btnEdit_text);
    FSJButton btnNew = new FSJButton(XmlNodeStr.btnNew_text);
    FSJButton btnDelete = new FSJButton(XmlNodeStr.btnDelete_text);

    Dialog m_parent = null;
    int m_pathVID = 0;

    /**
     * Model column indexes of the name and value columns, looked up once in the constructor and
     * read by insertToTable and changeData.
     */
    int clmnName, clmnValue;

    NASCIFSSambaPanel(Dialog parent, GuiNode guinode, Vector vctrInfoItems) {
        m_parent = parent;
        m_guinode = guinode;
        m_vctrInfoItems = vctrInfoItems;

        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        DataTableColumns clmnSamba = new DataTableColumns();
        clmnSamba.addColumn(XmlNodeStr.NASCIFS_Name_text, String.class,
                0, 20, 20);
        clmnSamba.addColumn(XmlNodeStr.NASCIFS_Value_text, String.class,
                0, 100, 100);
        DataTableInfo tiSamba = new DataTableInfo(new Dimension(512, 118),
                4, 1, clmnSamba,
                0);

        mdlSamba = new DataTableModel(clmnSamba);
        tblSamba = new DataTable(tiSamba, mdlSamba);
        tblSamba.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                editButtons();
            }
        });
        tblSamba.setBorder(new BevelBorder(BevelBorder.LOWERED));
        // Column 0 is the name column, the first one added above, so key labels get the
        // highlighted renderer.
        tblSamba.setColumnRenderer(0, new SambaNameCellRenderer());

        GBUtil.addControl(this, gbl, new JScrollPane(tblSamba), 0, 0, 0, 1,
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, 5, 5, 5));

        // These must be set before the loading loop below, because insertToTable reads clmnName to
        // find each row's sort position.
        clmnName = tblSamba.getColumnIndex(XmlNodeStr.NASCIFS_Name_text);
        clmnValue = tblSamba.getColumnIndex(XmlNodeStr.NASCIFS_Value_text);
        for (int i = 0; i < vctrInfoItems.size(); i++) {
            NInfoItem item = (NInfoItem) vctrInfoItems.elementAt(i);

            if (!isInvisibleName(item.getName())) {
                insertToTable(item.getName(), item.getValue());
            }
        }

        // With no items nothing is selected; editButtons at the end of the constructor sets the
        // buttons for whichever state results.
        if (mdlSamba.getRowCount() > 0) {
            tblSamba.setRowSelectionInterval(0, 0);
        }

        GBUtil.addControl(this, gbl, btnEdit, 0, 1, 1, 1, 0.5, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,
                        10, 0, 10));
        GBUtil.addControl(this, gbl, btnDelete, 1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                        10, 0, 10));
        GBUtil.addControl(this, gbl, btnNew, 2, 1, 1, 1, 0.5, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                        10, 0, 10));

        btnEdit.addActionListener(this);
        btnNew.addActionListener(this);
        btnDelete.addActionListener(this);

        editButtons();
    }

    /**
     * Fixed padding, larger at the top, around the table and buttons.
     */
    public Insets getInsets() {
        return new Insets(20, 10, 10, 10);
    }

    public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();

        if (object == btnEdit)
            btnEdit_actionPerformed();
        else if (object == btnNew)
            btnNew_actionPerformed();
        else if (object == btnDelete)
            btnDelete_actionPerformed();
    }

    /**
     * Opens the editor that matches the selected row's name and writes the result to the value
     * column only when it differs from the old value. The checks compare the shown label ignoring
     * case, so the key row labelled "Admin Users" matches "admin users". Any other name gets the
     * generic name/value dialog. Each dialog's getValue result is compared with equals, so it must
     * not be null, even after a cancel.
     */
    private void btnEdit_actionPerformed() {
        int selectedRow = tblSamba.getSelectedRow();
        if (selectedRow < 0) {
            return;
        }
        String name = (String) tblSamba.getValueExAt(selectedRow, tblSamba
                .getColumnIndex(XmlNodeStr.NASCIFS_Name_text));
        String value = (String) tblSamba.getValueExAt(selectedRow, tblSamba
                .getColumnIndex(XmlNodeStr.NASCIFS_Value_text));

        if (name.equalsIgnoreCase("admin users")) {
            NASCIFSAdminUsersDialog dlg = new NASCIFSAdminUsersDialog(
                    m_parent, value, m_guinode);
            dlg.show();
            if (!dlg.getValue().equals(value)) {
                tblSamba.setValueExAt(dlg.getValue(), selectedRow, tblSamba
                        .getColumnIndex(XmlNodeStr.NASCIFS_Value_text));
            }
            dlg.dispose();
        } else if (name.equalsIgnoreCase("netbios alias")) {
            NASCIFSNetBiosAliasDialog dlg = new NASCIFSNetBiosAliasDialog(
                    m_parent, value);
            dlg.show();
            if (!dlg.getValue().equals(value)) {
                tblSamba.setValueExAt(dlg.getValue(), selectedRow, tblSamba
                        .getColumnIndex(XmlNodeStr.NASCIFS_Value_text));
            }
            dlg.dispose();
        } else if (name.equalsIgnoreCase("wins servers")) {
            NASCIFSWINSDialog dlg = new NASCIFSWINSDialog(m_parent, value);
            dlg.show();
            if (!dlg.getValue().equals(value)) {
                tblSamba.setValueExAt(dlg.getValue(), selectedRow, tblSamba
                        .getColumnIndex(XmlNodeStr.NASCIFS_Value_text));
            }
            dlg.dispose();
        } else if (name.equalsIgnoreCase("name resolve order")) {
            NASCIFSNameResolveOrderDialog dlg = new NASCIFSNameResolveOrderDialog(
                    m_parent, value);
            dlg.show();
            if (!dlg.getValue().equals(value)) {
                tblSamba.setValueExAt(dlg.getValue(), selectedRow, tblSamba
                        .getColumnIndex(XmlNodeStr.NASCIFS_Value_text));
            }
            dlg.dispose();
        } else {
            NASCIFSEditInfoItemDialog dlg = new NASCIFSEditInfoItemDialog(
                    m_parent, name, value);
            dlg.show();
            if (!dlg.getValue().equals(value)) {
                tblSamba.setValueExAt(dlg.getValue(), selectedRow, tblSamba
                        .getColumnIndex(XmlNodeStr.NASCIFS_Value_text));
            }
            dlg.dispose();
        }
    }

    /**
     * Passes every label already in the table, together with KEY_PROPERTY, to the add dialog. On
     * OK the new pair is inserted at its sorted position and selected; otherwise nothing is added.
     */
    private void btnNew_actionPerformed() {
        Vector names = new Vector();

        for (int i = 0; i < mdlSamba.getRowCount(); i++) {
            Object name = mdlSamba.getValueAt(i, tblSamba
                    .getColumnIndex(XmlNodeStr.NASCIFS_Name_text));
            names.add(name);
        }

        NASCIFSAddInfoItemDialog dlg = new NASCIFSAddInfoItemDialog(m_parent,
                names, KEY_PROPERTY);
        dlg.show();
        if (dlg.isOkClicked()) {
            int i = insertToTable(dlg.getName(), dlg.getValue());

            tblSamba.setRowSelectionInterval(i, i);
        }
        dlg.dispose();
    }

    /**
     * Deletes the selected row after a yes/no confirmation, then selects the same index, or the
     * previous row when the last row was removed. For example, deleting index 2 of three rows
     * leaves two rows, so index 1 is selected.
     */
    private void btnDelete_actionPerformed() {
        if (tblSamba.getSelectedRow() < 0) {
            return;
        }
        int reply = JOptionPane.showConfirmDialog(Global
                .findTopMostActiveWindow(),
                XmlNodeStr.NASCIFS_ConfirmToDeleteItem_text,
                XmlNodeStr.NASCIFS_WindowsProperties_title,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (reply != JOptionPane.YES_OPTION) {
            return;
        }

        int row = tblSamba.getSelectedRow();
        mdlSamba.removeRowAt(row);
        mdlSamba.fireTableStructureChanged();

        if (mdlSamba.getRowCount() > 0) {
            if (row >= mdlSamba.getRowCount()) {
                tblSamba.setRowSelectionInterval(row - 1, row - 1);
            } else {
                tblSamba.setRowSelectionInterval(row, row);
                // editButtons is called directly here and when the table becomes empty, so the
                // button states follow the changed rows.
                editButtons();
            }
        } else {
            editButtons();
        }
    }

    public int getPathVID() {
        return m_pathVID;
    }

    /**
     * Copies the table back into m_vctrInfoItems and returns true if any item was changed, removed
     * or added. First each existing item is matched to the row whose label maps to its name
     * through getPropertyName. Unmatched items are collected and removed only after the loop, so
     * the vector does not shrink while it is being indexed. Matched items take the row's value
     * when it differs. Then each row whose internal name has no item is appended as a new
     * NInfoItem. Existing items need non-null values, since those values are compared with equals.
     */
    public boolean changeData() {
        boolean flag = false;
        Vector removed = new Vector();
        NInfoItem oldII;
        int i;
        int j;

        // Update existing NInfoItems.
        for (i = 0; i < m_vctrInfoItems.size(); i++) {
            oldII = (NInfoItem) m_vctrInfoItems.elementAt(i);

            if (isInvisibleName(oldII.getName()))
                continue;

            String value = null;
            for (j = 0; j < mdlSamba.getRowCount(); j++) {
                String name = getPropertyName((String) mdlSamba.getValueAt(j,
                        clmnName));
                if (!name.equals(oldII.getName())) {
                    continue;
                }
                value = (String) mdlSamba.getValueAt(j, clmnValue);
                break;
            }

            // j reaches the row count only when no row matched; a break leaves j on the matching
            // row.
            if (j >= mdlSamba.getRowCount()) { // not found
                removed.add(oldII);
                continue;
            }
            if (oldII.getValue().equals(value)) {
                continue;
            }

            oldII.setValue(value);
            flag = true;
        }

        if (removed.size() > 0) {
            for (i = 0; i < removed.size(); i++) {
                m_vctrInfoItems.remove(removed.get(i));
            }
            flag = true;
        }

        // Add new NInfoItems.
        for (i = 0; i < mdlSamba.getRowCount(); i++) {
            String name = getPropertyName((String) mdlSamba.getValueAt(i,
                    clmnName));

            for (j = 0; j < m_vctrInfoItems.size(); j++) {
                oldII = (NInfoItem) m_vctrInfoItems.elementAt(j);

                if (name.equals(oldII.getName())) {
                    break;
                }
            }

            // j reaches the vector size only when no item has this internal name.
            if (j >= m_vctrInfoItems.size()) { // not found in
                // m_vctrInfoItems. Add
                // new one.
                NInfoItem nii = new NInfoItem();

                nii.setName(name);
                nii.setValue((String) mdlSamba.getValueAt(i, clmnValue));
                m_vctrInfoItems.add(nii);
                flag = true;
                continue;
            }
        }

        return flag;
    }

    /**
     * Key rows are recognised by their display label, which is what the table holds, so only
     * non-key rows can be deleted.
     */
    private boolean isDeletableName(String name) {
        for (int i = 0; i < KEY_PROPERTY.length; i++) {
            if (KEY_PROPERTY[i][1].equals(name)) {
                return false;
            }
        }

        return true;
    }

    private boolean isInvisibleName(String name) {
        return false;
    }

    /**
     * Returns the index of an internal name in KEY_PROPERTY, which serves as its sort rank, or
     * MAX_KEY for any other name; for example, "wins servers" ranks 3.
     */
    private int getKeySequence(String name) {
        for (int i = 0; i < KEY_PROPERTY.length; i++) {
            if (KEY_PROPERTY[i][0].equals(name)) {
                return i;
            }
        }

        return MAX_KEY;
    }

    /**
     * Maps an internal key name to its label and returns null for a non-key name, so callers check
     * getKeySequence first, as insertToTable does.
     */
    private String getDisplayName(String name) {
        for (int i = 0; i < KEY_PROPERTY.length; i++) {
            if (KEY_PROPERTY[i][0].equals(name)) {
                return KEY_PROPERTY[i][1];
            }
        }

        return null;
    }

    // return internal name of the given name.
    private String getPropertyName(String name) {
        // Non-key names fall through unchanged, because their table label and internal name are
        // the same string.
        for (int i = 0; i < KEY_PROPERTY.length; i++) {
            if (KEY_PROPERTY[i][1].equals(name)) {
                return KEY_PROPERTY[i][0];
            }
        }

        return name;
    }

    private boolean isKeyDisplayName(String name) {
        for (int i = 0; i < KEY_PROPERTY.length; i++) {
            if (KEY_PROPERTY[i][1].equals(name)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Adds a row at its sorted position and returns that index. The scan stops at the first row
     * ranked above the new name. Among non-key rows it also stops at the first label that
     * String.compareTo, which is case-sensitive, puts after the new name. Example: inserting "bar"
     * into [Admin Users, foo]. Row 0 has rank 0, which is not above 1000, and it is not a non-key
     * row. Row 1 has rank 1000 and "bar" precedes "foo", so the new row goes in at index 1. A name
     * equal to an existing one lands after it.
     */
    private int insertToTable(String name, String value) {
        Vector row = new Vector();
        int sequence = getKeySequence(name);
        int sequenceInTable;
        int j;

        if (sequence < MAX_KEY) { // This is key property
            row.add(getDisplayName(name));
        } else {
            row.add(name);
        }
        row.add(value);

        for (j = 0; j < mdlSamba.getRowCount(); j++) {
            String nameInTable = (String) mdlSamba
                    .getValueAt(j, clmnName);
            // The stored label is mapped back to its internal name so that key rows get their real
            // rank rather than MAX_KEY.
            sequenceInTable = getKeySequence(getPropertyName(nameInTable));

            if (sequence < sequenceInTable) { // Key property has the
                // highest priority.
                break;
            }

            if (sequenceInTable == MAX_KEY && name.compareTo(nameInTable) < 0) {
                // Alphabetical
                break;
            }
        }
        mdlSamba.insertRowAt(j, row);

        return j;
    }

    /**
     * Edit is enabled whenever the table has rows. Delete is recomputed only while a row is
     * selected, and then only a non-key row enables it; with no selection it keeps its earlier
     * state.
     */
    private void editButtons() {
        int rowCount = mdlSamba.getRowCount();

        btnEdit.setEnabled(rowCount > 0);

        if (tblSamba.getSelectedRow() >= 0) {
            btnDelete.setEnabled(rowCount > 0
                    && isDeletableName((String) mdlSamba.getValueAt(tblSamba
                            .getSelectedRow(), tblSamba
                            .getColumnIndex(XmlNodeStr.NASCIFS_Name_text))));
        }
    }

    /**
     * Draws the name column: key labels in bold blue, all other names in plain black, both in a
     * 12-point Dialog font. DefaultTableCellRenderer returns itself, a JLabel, so the cast holds.
     */
    public class SambaNameCellRenderer extends DefaultTableCellRenderer {
        public java.awt.Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            Component c = super.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);
            JLabel l = (JLabel) c;

            if (isKeyDisplayName((String) value)) {
                l.setFont(new Font("Dialog", Font.BOLD, 12));
                l.setForeground(Color.BLUE);
            } else {
                l.setFont(new Font("Dialog", Font.PLAIN, 12));
                l.setForeground(Color.BLACK);
            }
            return c;
        }
    }
}
