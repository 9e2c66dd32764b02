package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.widget.FSDirectionKeyEventListener;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.rpc.SNMPGetTrapSink2Res;
import com.rennonix.ipsan.rpc.SNMPGetTrapSinkRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSNMP;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;
import javax.swing.Box;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class ServerOptionsDialog extends FSJDialog implements FSDirectionKeyEventListener, SupportContextHelp {
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    JPanel snmpParamsPanel = new JPanel(); //For SNMP panel

    // variables for SNMP parameters tab
    final JTable m_tableSNMP = new FSJTable();
    final MyTableModel m_snmpModel = new MyTableModel();
    JPanel m_snmpTablePanel = new JPanel();
    /**
     * This is kept so the anonymous listeners can pass the dialog as a parent, because inside them
     * this refers to the listener.
     */
    final JDialog parent = this;
    Vector m_serverList = null;
    JButton btnAddSnmp;
    JButton btnEditSnmp;
    JButton btnDelSnmp;
    JComboBox comboErrorLevels = new JComboBox(errorLevels);
    JTextField txtSysName = new JTextField(20);
    JTextField txtSysLocation = new JTextField(20);
    JTextField txtSysContact = new JTextField(20);
    GuiSANBridge m_guiSANBridge = null;
    XSANBridge m_SANBridge = null;
    XProperties m_props = null;
    Font m_font = ConsoleFontTable.Dialog_Plain_12;
    Color m_textColor = ConsoleFontTable.getFontColor();
    /**
     * This assumes Global.frame is a ConsoleFrame, and the cast fails otherwise.
     */
    AccessibilityPackage m_accPkg = ((ConsoleFrame) Global.frame)
                                                                  .getAccessibilityPackage();

    /**
     * Column indices of the trap server table. The dialogs below use the literals 0 and 1 for the
     * same columns.
     */
    static int COL_SERVER = 0;
    static int COL_COMMUNITY = 1;

    /**
     * Method to create SNMP panel of the options.
     */
    void createSnmpParamsPanel() {
        snmpParamsPanel.setLayout(new GridBagLayout());
        // Trap level 3 is used when there are no properties or no SNMP node. It becomes the
        // combo's selected index, so it must be within the combo's item range.
        int nLevel = 3;
        if (m_props != null) {
            XSNMP xnmp = m_props.getSNMP();
            if (xnmp != null) {
                nLevel = xnmp.getTrapLevel();
            }
        }
        int row = 0;
        JLabel lblErrorLevel = createLabel(XmlNodeStr.lblErrorLevel_text);
        createLabel(XmlNodeStr.lblSysName_text);
        JLabel lblSysLocation = createLabel(XmlNodeStr.lblSysLocation_text);
        JLabel lblSysContact = createLabel(XmlNodeStr.lblSysContact_text);
        snmpParamsPanel.add(lblSysLocation,
            new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 20, 0, 0), 0, 0));
        snmpParamsPanel.add(txtSysLocation,
            new GridBagConstraints(1, row, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 0), 0, 0));
        // This empty 80-pixel strut in column 3 reserves width for the button column below.
        snmpParamsPanel.add(Box.createRigidArea(new Dimension(80, 0)),
            new GridBagConstraints(3, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 0), 0, 0));
        snmpParamsPanel.add(lblSysContact,
            new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 20, 0, 0), 0, 0));
        snmpParamsPanel.add(txtSysContact,
            new GridBagConstraints(1, row, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 0), 0, 0));
        snmpParamsPanel.add(Box.createRigidArea(new Dimension(80, 0)),
            new GridBagConstraints(3, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 0), 0, 0));
        snmpParamsPanel.add(lblErrorLevel,
            new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 20, 0, 0), 0, 0));
        comboErrorLevels.setSelectedIndex(nLevel);
        comboErrorLevels.setFont(m_font);
        comboErrorLevels.setForeground(m_textColor);
        comboErrorLevels.setOpaque(false);

        if (comboErrorLevels.getRenderer() instanceof BasicComboBoxRenderer) {
            ((BasicComboBoxRenderer) comboErrorLevels.getRenderer())
                .setPreferredSize(new Dimension(80, 20));
        }

        // The listener is added after setSelectedIndex above, so the initial selection fires no
        // item event. It also uses the three buttons, which are only created further down; a
        // change event before then would hit null buttons.
        comboErrorLevels.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {

                    // Level index 0 hides the trap server table and its buttons; any other level
                    // shows them.
                    if (comboErrorLevels.getSelectedIndex() == 0) {

                        // If selected index is ZERO (0), then make these components
                        // invisible as we do not need those based on error level
                        m_snmpTablePanel.setVisible(false);
                        btnAddSnmp.setVisible(false);
                        btnDelSnmp.setVisible(false);
                        btnEditSnmp.setVisible(false);
                    } else {

                        // Here we make them visible as we need to set these
                        // components if we change the selection from the combobox
                        m_snmpTablePanel.setVisible(true);
                        btnAddSnmp.setVisible(true);
                        btnDelSnmp.setVisible(true);
                        btnEditSnmp.setVisible(true);
                    }
                }
            });
        snmpParamsPanel.add(comboErrorLevels,
            new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), 0, 0));
        m_tableSNMP.setRowSelectionAllowed(true);
        m_tableSNMP.setPreferredScrollableViewportSize(new Dimension(200, 180));

        if (m_accPkg.isThemeOn()) {
            m_tableSNMP.setSelectionBackground(m_accPkg
                .getTableSelectionBackgroundColor());
        } else {
            m_tableSNMP.setSelectionBackground(ColorTable.getColor("paleblue"));
        }

        m_tableSNMP.setSelectionForeground(ConsoleFontTable.getFontColor());

        ListSelectionModel selectionModel = m_tableSNMP.getSelectionModel();
        selectionModel.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // Intermediate events during a drag are skipped, so the Edit button is updated
                    // once per settled selection.
                    if (e.getValueIsAdjusting()) {
                        return;
                    }

                    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                    btnEditSnmp.setEnabled(!lsm.isSelectionEmpty());
                }
            });

        FSHeaderCellRenderer headerRenderer = null;

        TableColumnModel tcm = null;
        // The model must be set before getColumn(1). The column model is built from it, and column
        // 1 would not exist otherwise.
        m_tableSNMP.setModel(m_snmpModel);

        TableColumn communityColumn = m_tableSNMP
            .getColumnModel().getColumn(1);
        JTextField communityField = new JTextField();
        communityColumn.setCellEditor(new DefaultCellEditor(communityField));

//		focus listener to stop cell editing on focusLost
        FocusAdapter focusAdapter = new FocusAdapter() {
                // Ending the edit when the community field loses focus commits the typed value.
                // Without it, a value still being edited would be lost when the user clicks Add,
                // Edit or Delete.
                public void focusLost(FocusEvent e) {
                    if ((m_tableSNMP.getEditingRow() >= 0)
                        && (m_tableSNMP.getEditingColumn() >= 0)) {
                        m_tableSNMP.getCellEditor(m_tableSNMP.getEditingRow(),
                            m_tableSNMP.getEditingColumn()).stopCellEditing();
                    }
                }
            };
        communityField.addFocusListener(focusAdapter);

        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        communityColumn.setCellRenderer(renderer);

        String iconName = "";

        headerRenderer = new FSHeaderCellRenderer(3);

        tcm = m_tableSNMP.getColumnModel();

        headerRenderer.setColumnAlignment(1, SwingConstants.CENTER);

        for (int i = 0; i < m_snmpModel.getColumnCount(); i++) {
            tcm.getColumn(i).setHeaderRenderer(headerRenderer);
        }

        setColumnRenderer(0, new DefaultTableCellRenderer(),
            m_tableSNMP);
        setColumnRenderer(1, new DefaultTableCellRenderer(),
            m_tableSNMP);
        m_snmpTablePanel.setLayout(new BorderLayout());
        m_snmpTablePanel.setBorder(bevelBorderLowered);
        m_snmpTablePanel.add(new FSJScrollPane(m_tableSNMP),
            BorderLayout.CENTER);
        // The table spans columns 0 to 2 and the remaining rows, which leaves column 3 beside it
        // for the Add, Edit and Delete buttons.
        snmpParamsPanel.add(m_snmpTablePanel,
            new GridBagConstraints(0, row, 3, GridBagConstraints.REMAINDER, 1.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(10, 20, 10, 0), 0, 0));

        JPanel snmpActionPanel = new JPanel();
        snmpActionPanel.setLayout(new GridBagLayout());
        btnAddSnmp = new JButton("Add");
        btnAddSnmp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // Adding is refused once the table holds 5 rows. The count is checked when the
                    // Add dialog opens, not when its OK is pressed.
                    if (m_snmpModel.getRowCount() == 5) //Since we can enter only 5 entries
                     {
                        JOptionPane.showMessageDialog(parent,
                            XmlNodeStr.AddServer_Error_dlgMessage_text,
                            XmlNodeStr.Error_Dialog_title_text,
                            JOptionPane.ERROR_MESSAGE);
                    } else {
                        addServerActionPerformed(ae);
                    }
                }
            }); //end of addActionListener()
        snmpParamsPanel.add(btnAddSnmp,
            new GridBagConstraints(3, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(30, 8, 10, 10), 6, 6));

        btnEditSnmp = new JButton("Edit");
        // Edit starts disabled because no row is selected yet. The selection listener above
        // enables it.
        btnEditSnmp.setEnabled(false);
        btnEditSnmp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    EditServerDialog sdialog = new EditServerDialog(parent);
                    sdialog.show();
                }
            }); //end of addActionListener()
        snmpParamsPanel.add(btnEditSnmp,
            new GridBagConstraints(3, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 8, 10, 10), 6, 6));
        btnDelSnmp = new JButton("Delete");
        btnDelSnmp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    deleteServerActionPerformed(ae);
                }
            }); //end of addActionListener()
        snmpParamsPanel.add(btnDelSnmp,
            new GridBagConstraints(3, row, 1, GridBagConstraints.REMAINDER, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 8, 10, 10), 6, 6));
        /* this method will load the trap server list
           depending on the trap sink generation */
        loadServerList();

        // This repeats the listener's hide logic for the initial level. The listener never saw
        // that selection, and the buttons exist only from this point.
        if (comboErrorLevels.getSelectedIndex() == 0) {

            // If selected index is ZERO (0), then make these components
            // invisible as we do not need those based on error level
            m_snmpTablePanel.setVisible(false);
            btnAddSnmp.setVisible(false);
            btnDelSnmp.setVisible(false);
            btnEditSnmp.setVisible(false);
        }

        //Just add some bottom space
        addSpaces(snmpParamsPanel, row, 2, 2);
    }

    /**
     * This method loads the trap servers list
     * depending on the trap sink generation of the server
     */
    private void loadServerList() {
        // A fresh list is built on every load, so rows from an earlier load are not carried over.
        m_serverList = new Vector();

        Object entry1[] = null;
        SANHost sanHost = m_guiSANBridge.getHost();

        // Generation 2 servers are read with the Sink2 call, which also returns the system name,
        // location and contact. A null xsb or any other generation falls back to the older call,
        // which returns only the trap server list.
        if (m_guiSANBridge.xsb != null &&
                m_guiSANBridge.xsb.getTrapSinkGeneration() == 2) {
            SNMPGetTrapSink2Res res = null;

            try {
                res = sanHost.getRPCServer()
                                                   .SANConsoleRPCSNMPGetTrapSink2_1(sanHost
                        .getHandle());

                // A null reply or a non-zero msgCode returns before reload(). The model is then
                // not refreshed from the new, empty m_serverList.
                if ((res == null) || (res.msgCode != 0)) {
                    return;
                } else {
                    Debug.out(2L, "SNMPGetTrapSink2Res",
                        "MsgCode" + res.msgCode);

                    for (int i = 0; i < res.trapsink.length; i++) {
                        // Each row is sized to the model's column count, and only the server and
                        // community columns are filled.
                        entry1 = new Object[m_snmpModel.getColumnCount()];
                        entry1[COL_SERVER] = res.trapsink[i].server;
                        entry1[COL_COMMUNITY] = res.trapsink[i].community;
                        m_serverList.add(entry1);
                    }

                    // The name field is filled from the bridge, while res.name goes only into the
                    // SNMP properties.
                    txtSysName.setText(m_SANBridge.getName());
                    txtSysLocation.setText(res.location);
                    txtSysContact.setText(res.contact);

                    // This requires m_props and its SNMP node to be set when the server reports
                    // generation 2.
                    XSNMP xsnmp = m_props.getSNMP();
                    xsnmp.setName(res.name);
                    xsnmp.setLocation(res.location);
                    xsnmp.setContact(res.contact);
                }
            } catch (Exception ex) {
                ex.printStackTrace();

                return;
            }
        } else {
            SNMPGetTrapSinkRes res = null;

            try {
                res = sanHost.getRPCServer()
                                                  .SANConsoleRPCSNMPGetTrapSink_1(sanHost
                        .getHandle());

                if ((res == null) || (res.msgCode != 0)) {
                    return;
                } else {
                    Debug.out(2L, "SNMPGetTrapSinkRes",
                        "MsgCode" + res.msgCode);

                    for (int i = 0; i < res.trapsink.length; i++) {
                        entry1 = new Object[m_snmpModel.getColumnCount()];
                        entry1[COL_SERVER] = res.trapsink[i].server;
                        entry1[COL_COMMUNITY] = res.trapsink[i].community;
                        m_serverList.add(entry1);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();

                return;
            }
        }

        m_snmpModel.reload();
    }

    public void addServerActionPerformed(ActionEvent ae) {
        AddServerDialog sdialog = new AddServerDialog(parent);
        sdialog.show();
    }

    /* This is the dialog which edits or adds the server */
    private class AddServerDialog extends FSJDialog {
        JButton okButton = null;
        JButton cancelButton = null;
        JDialog dialog = new JDialog();
        JLabel lblName = ServerOptionsDialog.this.createLabel(XmlNodeStr.AddServer_lblName_text);
        JTextField namefield = new JTextField(10);
        JLabel lblCommunity = ServerOptionsDialog.this.createLabel(XmlNodeStr.AddServer_lblCommunity_text);
        LetterTextField communityfield = new LetterTextField();
        /**
         * This initializer runs after the FSJDialog constructor returns but before the rest of
         * this constructor body, so isEditMode is already set when it is read below. It is true
         * only for an EditServerDialog instance.
         */
        boolean isEditMode = this instanceof EditServerDialog; // tells us whether the dialog is used for adding or editing a trap server details...

        public AddServerDialog(JDialog parent) {
            super(parent);
            okButton = new JButton("  OK  ");
            cancelButton = new JButton("Cancel");
            getContentPane().setLayout(new GridBagLayout());
            getContentPane()
                .add(lblName,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(20, 10, 0, 10), 0, 0));
            // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each field ends its row.
            getContentPane()
                .add(namefield,
                new GridBagConstraints(1, 0, 0, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(20, 10, 0, 10), 0, 0));
            getContentPane()
                .add(lblCommunity,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(3, 10, 0, 10), 0, 0));
            getContentPane()
                .add(communityfield,
                new GridBagConstraints(1, 1, 0, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(3, 10, 0, 10), 0, 0));
            // RELATIVE makes OK the next-to-last cell of the row, and the REMAINDER width below
            // makes Cancel the last.
            getContentPane()
                .add(okButton,
                new GridBagConstraints(1, 2, GridBagConstraints.RELATIVE, 1,
                    1.0, 1.0, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, new Insets(20, 10, 10, 10), 0, 0));
            getContentPane()
                .add(cancelButton,
                new GridBagConstraints(GridBagConstraints.RELATIVE, 2, 0, 1,
                    1.0, 1.0, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, new Insets(20, 10, 10, 10), 0, 0));

            // Edit mode copies the selected row into the fields. The Edit button is enabled only
            // while the selection is non-empty, so getSelectedRow is expected to be a valid row
            // here.
            if (isEditMode) { //Fill in the text fields
                namefield.setText((String) m_tableSNMP.getValueAt(
                        m_tableSNMP.getSelectedRow(), 0));
                communityfield.setText((String) m_tableSNMP.getValueAt(
                        m_tableSNMP.getSelectedRow(), 1));
                namefield.selectAll();
                namefield.requestFocus();
            }

            okButton.setActionCommand("OK");
            // Being modal, show() blocks the caller until OK or Cancel disposes the dialog.
            setModal(true);
            setTitle(XmlNodeStr.AddServer_dlgTitle_text);

            setSize(300, 160);
            setVisible(false);
            okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        String servername = namefield.getText().trim();
                        String community = communityfield.getText().trim();

                        // Both values are trimmed first, so input that is only whitespace is
                        // rejected as empty and the dialog stays open.
                        if (servername.equals("") || community.equals("")) {
                            JOptionPane.showMessageDialog(getParent(),
                                XmlNodeStr.AddServer_Alert_dlgMessage_text,
                                XmlNodeStr.Warning_Dialog_title_text,
                                JOptionPane.WARNING_MESSAGE);
                        } else {
                            // The row order, server then community, matches COL_SERVER and
                            // COL_COMMUNITY.
                            Object[] snmpDetails = { servername, community };

                            if (isEditMode) {
                                // Editing writes over the selected row in place; adding appends a
                                // new row to the model.
                                m_tableSNMP.setValueAt(servername,
                                    m_tableSNMP.getSelectedRow(), 0);
                                m_tableSNMP.setValueAt(community,
                                    m_tableSNMP.getSelectedRow(), 1);
                            } else {
                                m_snmpModel.addRow(snmpDetails);
                            }

                            m_tableSNMP.repaint();

                            setVisible(false);
                            dispose();
                        }
                    }
                }); //end of addActionListener()
            cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        setVisible(false);
                        dispose();
                    }
                }); //end of addActionListener()
            // Pressing Enter runs the same validation as clicking OK.
            getRootPane().setDefaultButton(okButton);
        } //end of constructor
    }

    private class EditServerDialog extends AddServerDialog {
        public EditServerDialog(JDialog parent) {
            super(parent);
        }
    }

    public class LetterTextField extends JTextField {
        public LetterTextField() {
            initialize();
        }

        /**
         * Every insertion, typed or pasted, is filtered to letters only. For example, inserting
         * "ab1c" stores "abc", and inserting "12" stores an empty string.
         */
        private void initialize() {
            setDocument(new PlainDocument() {
                    public void insertString(int offset, String text,
                        AttributeSet attrs) throws BadLocationException {
                        StringBuffer buf = new StringBuffer(text);
                        int size = buf.length();

                        // walk backwards so deleting a character does not shift the ones still to check
                        for (int i = size - 1; i >= 0; i--) {
                            char c = buf.charAt(i);

                            if (!Character.isLetter(c)) {
                                buf.deleteCharAt(i);
                            }
                        }

                        super.insertString(offset, buf.toString(), attrs);
                    }
                });
        }
    }
}
