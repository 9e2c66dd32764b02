/*
 * Shows a modal table of every Windows user in a client list with that user's soft and hard quota
 * on one virtual device, lets the user change them, and sends the changes to the NAS over RPC. The
 * table model reads a pending edit first and falls back to the stored user quota list. Edits are
 * kept in two parallel lists, one of quota objects and one of users, plus an ascending list of
 * changed user IDs. On OK the dialog checks every row against the device size, merges the pending
 * quotas inside a bridge transaction, calls the RPC, and then commits or aborts the NAS config
 * depending on the result.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.rpc.NASSetXMLUserQuotaArgs;
import com.rennonix.ipsan.xmlconfig.NDiskQuota;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NUserQuotaList;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.NWindowsUserList;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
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
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;

/** Manage quota for all clients on a NAS device GUI component. */

public class QuotaManagerDialog extends FSJDialog {

    private int m_height = 380;
    private int m_width = 460;

    XVirtualDev m_xvd; // the vdev that I manange quota
    NUserQuotaList nuql; // UserQuotaList
    NWindowsClientList m_nwcl; // windowsClient list
    int m_virDevID;// temp store virDev ID
    ClientQuotaModel clientsModel;
    JTable clientsTB;
    JButton butSetQuota;
    // for save changed quota
    private LinkedList m_changedDeviceQuotaList;

    /**
     * Runs parallel to m_changedDeviceQuotaList: index i holds the user whose pending quota sits
     * at index i of that list. Both lists stay null until the first edit, and setValueAt creates
     * and appends to them together so their indexes stay in step.
     */
    private LinkedList m_changedUserList;

    /** constructor */
    public QuotaManagerDialog(XVirtualDev xvd, NNASConfig nnc, NWindowsClientList nwcl) {
        super(Global.frame, XmlNodeStr.QM_title, true);
        // The OK handler adds the pending quotas into this same list, so rows read the new values
        // from it after a commit.
        this.nuql = nnc.getUserQuotaList();
        this.m_nwcl = nwcl;
        this.m_xvd = xvd;
        this.m_virDevID = xvd.getID();
        this.getContentPane().setLayout(new BorderLayout(0, 0));
        JPanel basePanel = new JPanel() {
            @Override
            public Insets getInsets() {
                return new Insets(5, 10, 5, 10);
            }
        };
        basePanel.setOpaque(false);
        GridBagLayout gbl = new GridBagLayout();
        basePanel.setLayout(gbl);
        int row = 0;
        JLabel labPrompt = new JLabel(XmlNodeStr.QM_lblPrompt);
        GBUtil.addControl(basePanel, gbl, labPrompt, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
            GridBagConstraints.BOTH, null);
        JLabel labPromptDefault = new JLabel(XmlNodeStr.QM_lblPromptDefault);
        GBUtil.addControl(basePanel, gbl, labPromptDefault, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
            GridBagConstraints.BOTH, null);

        // The model must be built before initData, because its constructor creates the client list
        // that loadData fills.
        this.clientsModel = new ClientQuotaModel();
        this.clientsTB = new JTable(this.clientsModel);
        this.clientsTB.setRowHeight(18);
        this.clientsTB.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        GBUtil.addControl(basePanel, gbl, new JScrollPane(this.clientsTB), 0, row++, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5));
        this.clientsTB.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The modifiers are compared exactly. 4 is the right button alone, 5 adds shift
                // and 6 adds ctrl, so a right click with alt or with both shift and ctrl opens
                // nothing.
                int mod = e.getModifiers();

                // right button click, optionally with shift or ctrl held
                if (mod == 4 || mod == 5 || mod == 6) {
                    popupEditDialog();
                }
            }
        });
        this.butSetQuota = new JButton(XmlNodeStr.QM_btnSetQuota);
        GBUtil.addControl(basePanel, gbl, this.butSetQuota, 0, row++, 0, 0, 1.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(5, 5, 5, 5));
        this.butSetQuota.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Opens the same editor as the right click; popupEditDialog returns at once when
                // no row is selected.
                popupEditDialog();
            }
        });
        basePanel.setBorder(BorderFactory.createEtchedBorder());
        this.getContentPane().add(basePanel, BorderLayout.CENTER);

        // creat button panel
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));
        JButton theOKButton = new JButton(XmlNodeStr.btnOk_text);
        theOKButton.setMnemonic(XmlNodeStr.QuotaManagerDialog_Mnemonic_theOKButton.charAt(0));
        JButton theCancelButton = new JButton(XmlNodeStr.btnCancel_text);
        theCancelButton.setMnemonic(XmlNodeStr.QuotaManagerDialog_Mnemonic_theCancelButton.charAt(0));
        buttonPanel.add(theOKButton);
        buttonPanel.add(theCancelButton);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // add listener
        theOKButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // An open cell editor still holds the typed text, so it is stopped first. That
                // pushes the value through setValueAt before validation and before the change
                // lists are checked; skipping this would drop the last edit.
                if (QuotaManagerDialog.this.clientsTB.isEditing()) {
                    int col = QuotaManagerDialog.this.clientsTB.getEditingColumn();
                    int row = QuotaManagerDialog.this.clientsTB.getEditingRow();
                    DefaultCellEditor editor = (DefaultCellEditor) QuotaManagerDialog.this.clientsTB.getCellEditor(row,
                        col);
                    editor.stopCellEditing();
                }

                // On the first bad row checkTheLimit corrects the value and returns false, so the
                // dialog stays open for the user to review it.
                if (!checkTheLimit()) {
                    return;
                }

                // Any edit that gets past the null check in setValueAt also records a user ID, so
                // both lists fill together; with no edits the dialog closes without an RPC.
                if (QuotaManagerDialog.this.m_changedDeviceQuotaList == null
                        || QuotaManagerDialog.this.m_changedList.size() == 0) {
                    // no changes
                    setVisible(false);
                    dispose();
                    return;
                }

                // get the user id list that will be changed quota
                int[] changedUserID = new int[QuotaManagerDialog.this.m_changedList.size()];
                // m_changedList is kept in ascending order by setValueAt, so the IDs reach the RPC
                // sorted and without duplicates.
                for (int i = 0; i < QuotaManagerDialog.this.m_changedList.size(); i++) {
                    changedUserID[i] = ((Integer) QuotaManagerDialog.this.m_changedList.get(i)).intValue();
                }

                // The bridge and the SAN host are both reached through the GuiNode stored as the
                // virtual device's user object.
                GuiNode guiNode = (GuiNode) QuotaManagerDialog.this.m_xvd.getUserObject();
                GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
                int ret;
                SANHost sanHost = (SANHost) guisb.getSANHost();
                // A non-zero result leaves the dialog open with all pending edits intact, so OK
                // can be pressed again.
                ret = guisb.beginTransaction(0, true, QuotaManagerDialog.this, XmlNodeStr.GuiVirtualDev_title);
                if (ret != 0) {
                    return;
                }
                // Because the two lists are parallel, index i pairs each pending quota with its
                // user. Each quota already carries the vdev ID set in setValueAt when it goes into
                // the user quota list.
                for (int i = 0; i < QuotaManagerDialog.this.m_changedDeviceQuotaList.size(); i++) {
                    NDiskQuota ndq = (NDiskQuota) QuotaManagerDialog.this.m_changedDeviceQuotaList.get(i);
                    NWindowsUser nwu = (NWindowsUser) QuotaManagerDialog.this.m_changedUserList.get(i);
                    QuotaManagerDialog.this.nuql.addUserQuota(nwu.getUserID(), ndq);
                }

                // The arguments are built only after the quotas are merged. They carry the host
                // handle, the changed IDs and the NAS XML taken from the bridge.
                NASSetXMLUserQuotaArgs nasSetXMLUserQuota = new NASSetXMLUserQuotaArgs(sanHost.getHandle(),
                    changedUserID, GuiUtil.getEntireNASXML(guisb));

                try {
                    // Any exception is turned into -1 so the config is aborted below. The finally
                    // block ends the transaction on success, on failure and on an exception.
                    ret = sanHost.getRPCServer().NASConsoleRPCSetXMLUserQuota_1(nasSetXMLUserQuota);
                } catch (Exception rpcex) {
                    rpcex.printStackTrace();
                    ret = -1;
                } finally {
                    guisb.endTransaction();
                }
                // The bridge's NAS config is committed only when the RPC returned 0. The dialog
                // closes in both cases.
                if (ret != 0) {
                    guisb.abortNASConfig();
                } else {
                    guisb.commitNASConfig();
                }
                QuotaManagerDialog.this.setVisible(false);
                QuotaManagerDialog.this.dispose();

            }
        });
        theCancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                QuotaManagerDialog.this.setVisible(false);
                QuotaManagerDialog.this.dispose();
            }
        });

        // Data is loaded before the first row is selected. With no users the Set Quota button is
        // disabled, and a right click does nothing because no row can be selected.
        initData();
        if (this.clientsModel.getRowCount() > 0) {
            this.clientsTB.setRowSelectionInterval(0, 0);
            this.butSetQuota.setEnabled(true);
        } else {
            this.butSetQuota.setEnabled(false);
        }

        setResizable(true);
        pack();
        Util.centerWindow(Global.frame, this);
        // Enter triggers OK, which includes stopping any open cell edit.
        this.getRootPane().setDefaultButton(theOKButton);
        setVisible(true);

    }

    /** init table data. */
    private void initData() {
        this.clientsModel.loadData();
    }

    /** pop edit dialog. */
    private void popupEditDialog() {
        int[] rows = this.clientsTB.getSelectedRows();
        if (rows.length == 0) {
            return;
        }
        // EditQuotaDialog is modal and shows itself from its constructor, so this call blocks
        // until it closes. Its fireTableDataChanged clears the table selection, and the next line
        // restores the first row that was selected before.
        new EditQuotaDialog();
        this.clientsTB.setRowSelectionInterval(rows[0], rows[0]);
    }


    /** Client quota model. */
    class ClientQuotaModel extends FSAbstractTableModel implements Comparator {
        /**
         * Column 0 holds the name, column 1 the soft limit and column 2 the hard limit; these
         * indexes are used literally throughout the dialog.
         */
        String[] columnName = { XmlNodeStr.QM_columnClientName, XmlNodeStr.QM_columnSoft, XmlNodeStr.QM_columnHard };

        /**
         * One shared zero is returned for any user who has neither a pending nor a stored quota on
         * this vdev.
         */
        Long zeroL = new Long(0);

        /** constructor */
        public ClientQuotaModel() {
            // Creates the outer dialog's client list and changed-ID list. The two quota change
            // lists stay null until the first setValueAt.
            QuotaManagerDialog.this.m_cliensList = new LinkedList();
            QuotaManagerDialog.this.m_changedList = new LinkedList();
        }

        /** loadData. */
        public void loadData() {
            // copy windowsuserlist
            NWindowsUserList nwul = QuotaManagerDialog.this.m_nwcl.getWindowsUserList();

            // Rows follow this copied list, sorted case-insensitively by Windows name through
            // compare, so a row index maps to a user only through m_cliensList.
            Enumeration enumeration = nwul.enumerateWindowsUsers();
            while (enumeration.hasMoreElements()) {
                QuotaManagerDialog.this.m_cliensList.add(enumeration.nextElement());
            }
            Collections.sort(QuotaManagerDialog.this.m_cliensList, this);

        }

        /**
         * reload.
         */
        public void reload() {
        }

        /**
         * get column name.
         *
         * @param col
         *            column index.
         */
        public String getColumnName(int col) {
            return this.columnName[col];
        }

        /**
         * get column count.
         */
        public int getColumnCount() {
            return this.columnName.length;
        }

        /**
         * get row count.
         */
        public int getRowCount() {
            // The null check keeps the count at 0 if it is asked for before the client list
            // exists.
            return QuotaManagerDialog.this.m_cliensList == null ? 0 : QuotaManagerDialog.this.m_cliensList.size();
        }

        /**
         * get value at.
         *
         * @param row
         *            the number of row.
         * @param col
         *            the number of column.
         * @return the value at the location (row,col).
         */
        public Object getValueAt(int row, int col) {
            NWindowsUser nwu = (NWindowsUser) QuotaManagerDialog.this.m_cliensList.get(row);
            if (col == 0) {
                return nwu.getWindowsName();
            }
            NDiskQuota ndq = null;
            // Looks for a pending edit on this vdev for the same user object, compared by
            // identity. The loop resets ndq to null on each miss, so ndq is non-null only if a
            // match was found.
            if (QuotaManagerDialog.this.m_changedDeviceQuotaList != null) {
                for (int i = 0; i < QuotaManagerDialog.this.m_changedDeviceQuotaList.size(); i++) {
                    ndq = (NDiskQuota) QuotaManagerDialog.this.m_changedDeviceQuotaList.get(i);
                    if (ndq.getVdevID() == QuotaManagerDialog.this.m_xvd.getID()
                            && nwu == (NWindowsUser) QuotaManagerDialog.this.m_changedUserList.get(i)) {

                        break;
                    }
                    ndq = null;
                }
            }
            // Without a pending edit the stored quota is used, and without a stored one both
            // limits show 0. For example, a user with a stored 100/500 and no edit shows soft 100
            // and hard 500.
            if (ndq == null) {
                ndq = QuotaManagerDialog.this.nuql.getUserQuota(nwu.getUserID(), QuotaManagerDialog.this.m_virDevID);
                if (ndq == null) {
                    return this.zeroL;
                }
            }

            if (col == 1) {
                return new Long(ndq.getSoftQuota());
            }

            return new Long(ndq.getHardQuota());
        }

        /**
         * set value at.
         *
         * @param value
         *            the value.
         * @param row
         *            the number of row.
         * @param col
         *            the number of column.
         */
        @Override
        public void setValueAt(Object value, int row, int col) {
            // A null value is ignored, so no change list is created and no ID is recorded.
            if (value == null) {
                return;
            }

            // Both parallel lists are created together so their indexes always match.
            if (QuotaManagerDialog.this.m_changedDeviceQuotaList == null) {
                QuotaManagerDialog.this.m_changedDeviceQuotaList = new LinkedList();
                QuotaManagerDialog.this.m_changedUserList = new LinkedList();
            }

            NDiskQuota ndq = null;
            NWindowsUser nwu = (NWindowsUser) QuotaManagerDialog.this.m_cliensList.get(row);
            for (int i = 0; i < QuotaManagerDialog.this.m_changedDeviceQuotaList.size(); i++) {
                ndq = (NDiskQuota) QuotaManagerDialog.this.m_changedDeviceQuotaList.get(i);
                if (ndq.getVdevID() == QuotaManagerDialog.this.m_xvd.getID()
                        && nwu == (NWindowsUser) QuotaManagerDialog.this.m_changedUserList.get(i)) {

                    break;
                }
                ndq = null;
            }
            // For a user's first edit, a new quota for this vdev is seeded from the stored limits,
            // so the field not being edited keeps its stored value. It is then appended to both
            // lists at the same index.
            if (ndq == null) {
                ndq = new NDiskQuota();
                ndq.setVdevID(QuotaManagerDialog.this.m_virDevID);
                NDiskQuota ndqO = QuotaManagerDialog.this.nuql.getUserQuota(nwu.getUserID(),
                    QuotaManagerDialog.this.m_virDevID);
                if (ndqO != null) {
                    ndq.setSoftQuota(ndqO.getSoftQuota());
                    ndq.setHardQuota(ndqO.getHardQuota());
                }
                QuotaManagerDialog.this.m_changedDeviceQuotaList.add(ndq);
                QuotaManagerDialog.this.m_changedUserList.add(nwu);
            }

            // Writing the soft limit also sets the hard limit to the same value. For example, a
            // user with 100/500 who enters soft 200 ends up with 200/200.
            if (col == 1) {
                ndq.setSoftQuota(((Long) value).longValue());
                ndq.setHardQuota(((Long) value).longValue());
            } else if (col == 2) {
                // The current soft limit comes from getValueAt, which sees the pending quota. If
                // the new hard limit is lower, the method warns and calls itself with soft as the
                // hard value, which passes the check. For example, soft 200 with hard 150 becomes
                // hard 200, and the cell is then selected.
                long hard = ((Long) value).longValue();

                long soft = ((Long) getValueAt(row, 1)).longValue();
                if (hard < soft) {
                    showWarningMessage(XmlNodeStr.QM_warnSoftOverHard);
                    setValueAt(new Long(soft), row, 2);
                    QuotaManagerDialog.this.clientsTB.changeSelection(row, 2, false, false);
                    return;
                }
                ndq.setHardQuota(((Long) value).longValue());
            }

            // Records the user ID in ascending order without duplicates. With [3, 7], ID 5 is
            // inserted at index 1 to give [3, 5, 7], ID 7 is found and left alone, and ID 9 falls
            // through to the append below.
            Integer intObj = null;
            boolean addFlag = false;
            for (int i = 0; i < QuotaManagerDialog.this.m_changedList.size(); i++) {
                intObj = (Integer) QuotaManagerDialog.this.m_changedList.get(i);
                if (intObj.intValue() == nwu.getUserID()) {
                    addFlag = true;
                    break;
                }
                if (intObj.intValue() > nwu.getUserID()) {
                    QuotaManagerDialog.this.m_changedList.add(i, new Integer(nwu.getUserID()));
                    addFlag = true;
                    break;
                }

            }
            if (!addFlag) {
                QuotaManagerDialog.this.m_changedList.add(new Integer(nwu.getUserID()));
            }
        }

        /**
         * Is Cell editabled.
         *
         * @param row
         *            the Row Num.
         * @param col
         *            the Column Num.
         */
        @Override
        public boolean isCellEditable(int row, int col) {
            // Only the soft limit can be typed in the table. The hard limit changes through the
            // edit dialog, through a limit correction, or as a side effect of a soft edit.
            if (col == 1) {
                return true;
            }
            return false;
        }

        /**
         * get column class.
         *
         * @param c
         *            the Column Num.
         */
        @Override
        public Class getColumnClass(int c) {
            // The class is taken from row 0's value: String for column 0 and Long for columns 1
            // and 2. JTable uses it to choose the renderer and editor.
            return getValueAt(0, c).getClass();
        }

        /**
         * compare Windows user names, ignoring case.
         *
         * @param o1
         *            the Object.
         * @param o2
         *            the Object.
         */
        public int compare(Object o1, Object o2) {
            // Used by loadData to order rows; names that differ only in case compare equal, and
            // the sort keeps their original order.
            String str1 = ((NWindowsUser) o1).getWindowsName();
            String str2 = ((NWindowsUser) o2).getWindowsName();
            return str1.compareToIgnoreCase(str2);
        }

        @Override
        public boolean equals(Object obj) {
            return super.equals(obj);
        }
    }

    /** Check limit. */
    private boolean checkTheLimit() {
        // The device size is converted with Util.toMB, the same conversion the edit dialog uses
        // for its field maximums.
        long vdevSize = Util.toMB(this.m_xvd.getSize());
        // Rows are checked in table order and only the first problem is handled: a warning,
        // selection of the cell, a corrected value written through the table, then false. Writing
        // column 1 also resets the hard limit; with a size of 1024, a soft value of 2000 becomes
        // 1024/1024.
        for (int i = 0; i < this.clientsModel.getRowCount(); i++) {
            long soft = ((Long) this.clientsModel.getValueAt(i, 1)).longValue();
            long hard = ((Long) this.clientsModel.getValueAt(i, 2)).longValue();
            if (soft < 0) {
                showWarningMessage(XmlNodeStr.QM_warnSoftLessThanZero);
                this.clientsTB.changeSelection(i, 1, false, false);
                this.clientsTB.setValueAt(new Long(0), i, 1);
                return false;
            }
            if (soft > vdevSize) {
                showWarningMessage(XmlNodeStr.QM_warnSoftOverVdevSize);
                this.clientsTB.changeSelection(i, 1, false, false);
                this.clientsTB.setValueAt(new Long(vdevSize), i, 1);
                return false;
            }
            if (hard > vdevSize) {
                showWarningMessage(XmlNodeStr.QM_warnHardOverVdevSize);
                this.clientsTB.changeSelection(i, 2, false, false);
                this.clientsTB.setValueAt(new Long(vdevSize), i, 2);
                return false;
            }
            // Reached only after both limits fit the device. Writing soft into column 2 makes the
            // hard limit equal to the soft one.
            if (hard < soft) {
                showWarningMessage(XmlNodeStr.QM_warnSoftOverHard);
                this.clientsTB.changeSelection(i, 2, false, false);
                this.clientsTB.setValueAt(new Long(soft), i, 2);
                return false;
            }
        }
        return true;
    }

    /**
     * showWarningMessage.
     *
     * @param message
     *            the warning's content.
     */
    private void showWarningMessage(String message) {
        JOptionPane.showMessageDialog(this, message, XmlNodeStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
    }

    /** Change Quota dialog. */
    class EditQuotaDialog extends JDialog {

        /**
         * Both fields are filled when the dialog opens and read only by its OK handler.
         */
        NumericTextField ntfSoft;

        NumericTextField ntfHard;

        public EditQuotaDialog() {
            super(QuotaManagerDialog.this, XmlNodeStr.QM_SetQuotaTitle, true);
            this.getContentPane().setLayout(new BorderLayout(0, 0));
            JPanel basePanel = new JPanel() {
                @Override
                public Insets getInsets() {
                    return new Insets(10, 10, 10, 10);
                }
            };
            basePanel.setOpaque(false);
            GridBagLayout gbl = new GridBagLayout();
            basePanel.setLayout(gbl);
            int row = 0;
            JLabel labPrompt = new JLabel(XmlNodeStr.QM_SQlblPrompt);
            GBUtil.addControl(basePanel, gbl, labPrompt, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
                GridBagConstraints.BOTH, null);

            JLabel labSoft = new JLabel(XmlNodeStr.QM_SQlblSL);
            GBUtil.addControl(basePanel, gbl, labSoft, 0, row, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 10, 5, 5));

            // The maximum is the device size narrowed to int, the same limit that checkTheLimit
            // later checks against.
            long vdevSize = Util.toMB(QuotaManagerDialog.this.m_xvd.getSize());
            // The starting text is the soft limit that all selected rows share, or 0 when they
            // differ or none is selected.
            this.ntfSoft = new NumericTextField(7, String.valueOf(getDefaultSoftLimit()), false);
            this.ntfSoft.setMaxValue(new Integer(new Long(vdevSize).intValue()));
            GBUtil.addControl(basePanel, gbl, this.ntfSoft, 1, row, 1, 1, 0.5, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5));

            JLabel labSoftMB = new JLabel(XmlNodeStr.QM_SQlblMB);
            GBUtil.addControl(basePanel, gbl, labSoftMB, 2, row++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
                GridBagConstraints.NONE, new Insets(5, 5, 5, 20));

            JLabel labHard = new JLabel(XmlNodeStr.QM_SQlblHL);
            GBUtil.addControl(basePanel, gbl, labHard, 0, row, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 10, 5, 5));

            this.ntfHard = new NumericTextField(7, String.valueOf(getDefaultHardLimit()), false);
            this.ntfHard.setMaxValue(new Integer(new Long(vdevSize).intValue()));
            GBUtil.addControl(basePanel, gbl, this.ntfHard, 1, row, 1, 1, 0.5, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5));

            JLabel labHardMB = new JLabel(XmlNodeStr.QM_SQlblMB);
            GBUtil.addControl(basePanel, gbl, labHardMB, 2, row++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
                GridBagConstraints.NONE, new Insets(5, 5, 5, 20));

            basePanel.setBorder(BorderFactory.createEtchedBorder());
            this.getContentPane().add(basePanel, BorderLayout.CENTER);

            // creat button panel
            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));
            JButton theOKButton = new JButton(XmlNodeStr.btnOk_text);
            theOKButton.setMnemonic(XmlNodeStr.QuotaManagerDialog_Mnemonic_theOKButton.charAt(0));
            JButton theCancelButton = new JButton(XmlNodeStr.btnCancel_text);
            theCancelButton.setMnemonic(XmlNodeStr.QuotaManagerDialog_Mnemonic_theCancelButton.charAt(0));
            buttonPanel.add(theOKButton);
            buttonPanel.add(theCancelButton);
            buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
            this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

            theOKButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    String soft = EditQuotaDialog.this.ntfSoft.getText();
                    String hard = EditQuotaDialog.this.ntfHard.getText();
                    // The text is parsed as Long, but the two limits are compared through their
                    // int values.
                    Long softInt = new Long(soft);
                    Long hardInt = new Long(hard);
                    if (hardInt.intValue() < softInt.intValue()) {
                        showWarningMessage(XmlNodeStr.QM_warnSoftOverHard);
                        EditQuotaDialog.this.ntfHard.requestFocus();
                        return;
                    }

                    // Each selected row gets column 1 before column 2. The soft write also sets
                    // hard to soft, and the hard write then restores the chosen hard limit;
                    // reversing the order would leave hard equal to soft.
                    setVisible(false);
                    int[] rows = QuotaManagerDialog.this.clientsTB.getSelectedRows();

                    for (int i = 0; i < rows.length; i++) {
                        QuotaManagerDialog.this.clientsModel.setValueAt(softInt, rows[i], 1);
                        QuotaManagerDialog.this.clientsModel.setValueAt(hardInt, rows[i], 2);
                    }
                    // Repaints every row after the batch; this also clears the table selection,
                    // which popupEditDialog restores.
                    QuotaManagerDialog.this.clientsModel.fireTableDataChanged();
                    dispose();
                }
            });
            theCancelButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    setVisible(false);
                    dispose();
                }
            });
            // A fixed size is used here, while the outer dialog sizes itself with pack.
            setSize(240, 180);
            getRootPane().setDefaultButton(theOKButton);
            Util.centerWindow(Global.frame, this);
            setVisible(true);
        }

        public long getDefaultHardLimit() {
            return getValue(2);
        }

        /** Get default soft limit. */
        public long getDefaultSoftLimit() {
            return getValue(1);
        }

        /**
         * Get current value.
         *
         * @param col
         *            the number of column.
         * @return the current value.
         */
        private long getValue(int col) {
            // Returns a value only when all selected rows agree. For soft limits of 100 and 100 it
            // returns 100; for 100 and 200 it returns 0, and with no selection it also returns 0.
            int[] rows = QuotaManagerDialog.this.clientsTB.getSelectedRows();
            if (rows.length == 0) {
                return 0;
            }

            long value = ((Long) QuotaManagerDialog.this.clientsModel.getValueAt(rows[0], col)).longValue();
            for (int i = 0; i < rows.length; i++) {
                if (((Long) QuotaManagerDialog.this.clientsModel.getValueAt(rows[i], col)).longValue() != value) {
                    return 0;
                }
            }
            return value;
        }
    }

    /**
     * Created by the ClientQuotaModel constructor and filled by loadData; its order defines the
     * row indexes used by every model method.
     */
    LinkedList m_cliensList;

    // for save changed list
    LinkedList m_changedList; // userID
}
