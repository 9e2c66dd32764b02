/*
 * Builds a modal dialog that shows one status summary taken from a StatusInfo: a subtitle with an
 * icon, a description, a table of status rows, an optional right-aligned status label, optional
 * filter check boxes, an optional instruction with a color swatch, and an OK button. initDialog
 * stacks these top to bottom in a GridBagLayout, keeping a running row counter so optional parts
 * simply take no row when absent. One inner ActionListener routes the OK button, the shared
 * status-column button and every filter check box. Detail and filter events are handed to the
 * StatusActionListener stored in the StatusInfo, with the dialog, the table and the selected row
 * or the filter states. Closing the window takes the same path as OK, which hides and disposes the
 * dialog.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

public class StatusDialog extends FSJDialog {
    /**
     * Left and right inset, in pixels, used by most rows of panelContainer.
     */
    public static final int DEFAULT_MARGIN = 26;
    static final int ICON_WIDTH = 8;
    static final int ICON_HEIGHT = 8;
    /**
     * Despite the name, used as a left inset in place of DEFAULT_MARGIN when a check box or the
     * instruction text follows something in column 0.
     */
    static final int VERTICAL_SPACE = 5;

    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    JPanel panelActions = new JPanel();
    JButton btnClose = new JButton();
    DataTable tableStatus = null;
    DataTablePanel panelContainer = new DataTablePanel(btnClose, btnClose);
    JLabel lblSubTitle = new JLabel();
    JTextArea txtAreaSubTitle = new JTextArea();
    JLabel lblStatusDesc = new JLabel();
    JTextArea txtAreaInstruction = new JTextArea();

    private Component m_parentDlg = null;
    JPanel basePanel = new JPanel();
    /**
     * Kept after construction because the event handlers and renderers read columns, status
     * lookups and the listener from it.
     */
    StatusInfo m_statusInfo = null;

    /**
     * A single button instance serves as both the renderer and the editor component of the status
     * column; its clicks reach statusAction.
     */
    FSDirectionButton btnStatus = new FSDirectionButton(3);
    /**
     * Null when the StatusInfo has no filter descriptions; otherwise one check box per
     * description, in the same order as the Boolean array sent to filterChanged.
     */
    Vector m_chkboxFilters = null;

    public StatusDialog(Dialog parentDlg, String strTitle, StatusInfo statusInfo) {
        super(parentDlg);
        initDialog(parentDlg, strTitle, statusInfo);
    }

    public StatusDialog(Frame parentDlg, String strTitle, StatusInfo statusInfo) {
        super(parentDlg);
        initDialog(parentDlg, strTitle, statusInfo);
    }

    public StatusDialog(String strTitle, StatusInfo statusInfo) {
        // With no parent, every icon that needs a parent component is skipped: the generated
        // subtitle swatch, the arrow beside the status label and the instruction swatch.
        initDialog(null, strTitle, statusInfo);
    }

    /**
     * statusInfo and its column set are dereferenced without checks, so neither may be null.
     */
    void initDialog(Component parentDlg, String strTitle, StatusInfo statusInfo) {
        m_parentDlg = parentDlg;
        m_statusInfo = statusInfo;

        this.setModal(true);
        this.setResizable(true);
        this.setTitle(strTitle);
        // The window's own close is ignored here so that statusWindow can send it through the
        // OK-button path instead.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        //init the UI
        basePanel.setLayout(new BorderLayout());
        getContentPane().add(basePanel, null);
        this.setVisible(false);

        panelContainer.setLayout(new GridBagLayout());
        panelContainer.setBorder(bevelBorderRaised);
        basePanel.add("Center", panelContainer);

        // Grid row of the next component; each full-width part uses gridwidth 0 (REMAINDER) and
        // advances it by one.
        int row = 0;

        //initial subtitle
        lblSubTitle.setText((statusInfo.getSubTitle() != null) ? statusInfo.getSubTitle() : "");
        lblSubTitle.setFont(ConsoleFontTable.Dialog_Bold_14);
        panelContainer.add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, DEFAULT_MARGIN, 2, DEFAULT_MARGIN), 0, 0));

        // The explicit icon wins; otherwise an 8x8 swatch is made from the status color, or null
        // when there is no color or no parent.
        ImageIcon statusIcon = statusInfo.getStatusIcon(parentDlg);
        lblSubTitle.setIcon(statusIcon);

        //initial subtitle description
        Util.setTextAreaProperties(txtAreaSubTitle, ((statusInfo.getSubTitleDesc() != null) ? statusInfo.getSubTitleDesc() : ""), ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor());
        // The left inset is shifted by the icon width plus the label's icon-text gap so the
        // description lines up with the subtitle text, e.g. an 8-pixel icon with a gap of 4 gives
        // 26 + 8 + 4 = 38.
        panelContainer.add(txtAreaSubTitle, new GridBagConstraints(0, row++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, DEFAULT_MARGIN + (statusIcon != null ? statusIcon.getIconWidth() + lblSubTitle.getIconTextGap() : 0), 2, DEFAULT_MARGIN), 0, 0));

        //initial status table
        DataTableInfo tableInfoStatus = new DataTableInfo(new Dimension(480, 180), 2, 1, statusInfo.getStatusColumns(), 0);
        tableStatus = new DataTable(tableInfoStatus);
        tableStatus.setBorder(bevelBorderLowered);
        JScrollPane spaneStatus = new JScrollPane(tableStatus);
        // Column indexes default to -1 in StatusInfo, which means the column is not present.
        if (statusInfo.getColStatusIcon() >= 0) {
            tableStatus.setColumnRenderer(statusInfo.getColStatusIcon(), new StatusIconCellRenderer());
        }

        if (statusInfo.getColStatus() >= 0) {
            btnStatus.setBorder(bevelBorderRaised);
            // The status column draws btnStatus in each cell and uses StatusCellEditor, so a click
            // on a cell opens the detail view instead of editing.
            tableStatus.setColumnRenderer(statusInfo.getColStatus(), tableStatus.createButtonCellRenderer(btnStatus));
            StatusCellEditor statusCellEditor = new StatusCellEditor(btnStatus);
            tableStatus.setColumnCellEditor(statusInfo.getColStatus(), statusCellEditor);
        }

        panelContainer.add(spaneStatus, new GridBagConstraints(0, row++, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, DEFAULT_MARGIN, 2, DEFAULT_MARGIN), 0, 0));
        // Selection colors are set to the normal colors so selected rows look the same as
        // unselected ones.
        tableStatus.setSelectionForeground(tableStatus.getForeground());
        tableStatus.setSelectionBackground(tableStatus.getBackground());
        tableStatus.setSelectionBackground(tableStatus.getBackground(), true);
        tableStatus.setSelectionBackground(tableStatus.getBackground(), false);

        TableColumnModel tcm = tableStatus.getColumnModel();
        for (int i = 0; i < statusInfo.getStatusColumns().getColumnCount(); i++) {
            DataTableColumn col = statusInfo.getStatusColumns().getColumnAt(i);
            // Columns with edit type 3 are pinned to 18 pixels by setting the minimum and maximum
            // width together.
            if (col.m_nEditType == 3) {
                tcm.getColumn(i).setMinWidth(18);
                tcm.getColumn(i).setMaxWidth(18);
            }
        }
        // Rows are loaded only after renderers, editors and widths are in place.
        tableStatus.initDataTable(statusInfo.getStatusData());

        //initial status legend
        if (statusInfo.showLegend()) {
        }

        //initial status desc
        if (statusInfo.getStatusDesc() != null) {
            lblStatusDesc.setText(statusInfo.getStatusDesc());
            // The right inset grows by 20 once there are more than 4 data rows: 5 rows give 26 + 2
            // + 20 = 48, while 4 or fewer give 28.
            panelContainer.add(lblStatusDesc, new GridBagConstraints(0, row++, 0, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, DEFAULT_MARGIN, 2, DEFAULT_MARGIN + 2 + (((statusInfo.getStatusData() != null) && (statusInfo.getStatusData().size() > 4)) ? 20 : 0)), 0, 0));

            //initial icon within status desc
            if (parentDlg != null) {
                // The arrow is drawn in the font color on the label's own background.
                ImageIcon icon = FSDirectionButton.createDirectionIcon(ICON_WIDTH, ICON_HEIGHT, lblStatusDesc.getBackground(), ConsoleFontTable.getFontColor(), 0, parentDlg);
                lblStatusDesc.setIcon(icon);
            }
            // Puts the text to the left of the icon, so the arrow trails the description.
            lblStatusDesc.setHorizontalTextPosition(SwingConstants.LEFT);
        }

        // Filters start in grid column 1 when an instruction or a status color exists, otherwise
        // in column 0.
        int startPos = (statusInfo.getStatusInstruction() == null) && (statusInfo.getStatusColor() == null) ? 0 : 1;

        //initial status filters if any
        String[] filterDesc = statusInfo.getFilterDesc();
        Boolean[] initFilters = statusInfo.getInitFilters();

        if (filterDesc != null) {
            // x is the current grid column; l is the left inset for the first box in each row, a
            // full margin in column 0 and the smaller gap in column 1.
            int x = startPos, l = (startPos == 0) ? DEFAULT_MARGIN : VERTICAL_SPACE;
            m_chkboxFilters = new Vector();
            // Boxes are laid two per row; with startPos 0 and three filters, box 0 goes to (0, r),
            // box 1 to (1, r) and advances the row, box 2 goes to (0, r + 1).
            for (int i = 0; i < filterDesc.length; i++) {
                JCheckBox chkboxFilter = new JCheckBox();
                chkboxFilter.setText(filterDesc[i]);
                if (initFilters != null) {
                    // When present, initFilters is indexed by the same position, so it must be at
                    // least as long as filterDesc.
                    chkboxFilter.setSelected(initFilters[i].booleanValue());
                }
                m_chkboxFilters.add(chkboxFilter);
                // The first box in a row spans one column with inset l; the second spans the rest
                // of the row with a 2-pixel inset.
                panelContainer.add(chkboxFilter, new GridBagConstraints(x, row, (x == startPos) ? 1 : 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, (x == startPos) ? l : 2, 0, 0), 0, 0));

                //adjust row
                row += i % 2;
                x = (((i % 2) == 0) ? 1 : 0) + startPos;
            }

            //adjust row
            if (x != startPos) {
                // An odd count leaves a half-filled row, so the row is bumped here; in the
                // three-filter example the next part lands on r + 2.
                row++;
            }
        }

        //initial status instruction
        if (statusInfo.getStatusInstruction() != null) {
            // Without a swatch, the instruction starts at column 0 with the full margin; with one,
            // it moves to column 1 with the small inset.
            int x = 0, l = DEFAULT_MARGIN;
            if ((statusInfo.getStatusColor() != null) && (parentDlg != null)) {
                JLabel lblIcon = new JLabel();
                lblIcon.setText("");
                ImageIcon icon = StatusInfo.makeIcon(parentDlg, statusInfo.getStatusColor());
                lblIcon.setIcon(icon);
                panelContainer.add(lblIcon, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, DEFAULT_MARGIN, 2, 0), 0, 0));
                x++;
                l = VERTICAL_SPACE;
            }
            Util.setTextAreaProperties(txtAreaInstruction, statusInfo.getStatusInstruction(), ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor());
            // Horizontal fill with weight 1 lets the wrapped instruction text take the remaining
            // width; the 15-pixel bottom inset separates it from the buttons.
            panelContainer.add(txtAreaInstruction, new GridBagConstraints(x, row++, 0, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(4, l, 15, DEFAULT_MARGIN), 0, 0));
        }

        //initial actions panel
        panelActions.setLayout(new GridBagLayout());
        basePanel.add("South", panelActions);

        btnClose.setBorder(bevelBorderRaised);
        btnClose.setText(CommonStr.btnOk_text);
        // The mnemonic is the first character of the localized OK text.
        btnClose.setMnemonic((int) CommonStr.btnOk_text.charAt(0));
        panelActions.add(btnClose, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 20, 6));

        //add event listeners
        statusWindow astatusWindow = new statusWindow();
        this.addWindowListener(astatusWindow);
        statusAction lstatusAction = new statusAction();
        btnClose.addActionListener(lstatusAction);
        // btnStatus shares the listener; the status cell editor also calls the detail handler
        // directly.
        btnStatus.addActionListener(lstatusAction);

        if (m_chkboxFilters != null) {
            for (int i = 0; i < m_chkboxFilters.size(); i++) {
                JCheckBox chkboxFilter = (JCheckBox) m_chkboxFilters.elementAt(i);
                chkboxFilter.addActionListener(lstatusAction);
            }
            // Called once after the listeners are attached, so the StatusActionListener applies
            // the initial check-box states before the dialog is shown; a listener must therefore
            // be set whenever filters exist.
            filters_actionPerformed(null);
        }

        //resize
        this.pack();
    }

    class statusWindow extends WindowAdapter {
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == StatusDialog.this) {
                // Only closing events from this dialog are handled.
                StatusDialog_windowClosing(event);
            }
        }
    }

    void StatusDialog_windowClosing(WindowEvent event) {
        try {
            // Any exception is swallowed so that closing the window never throws.
            btnClose_actionPerformed(null);
        } catch (Exception e) {
        }
    }

    void exitDialog() {
        try {
            // Exceptions from hiding or disposing are discarded.
            endDialog();
        } catch (Exception e) {
        }
    }

    void endDialog() {
        // The dialog is hidden before it is disposed; because it is modal, this also returns
        // control to the caller that showed it.
        this.setVisible(false);
        this.dispose();
    }

    class statusAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            // Any source other than the two buttons is taken to be a filter check box.
            Object object = event.getSource();
            if (object == StatusDialog.this.btnClose) {
                btnClose_actionPerformed(event);
            } else if (object == StatusDialog.this.btnStatus) {
                btnStatus_actionPerformed(event);
            } else {
                filters_actionPerformed(event);
            }
        }
    }

    void btnClose_actionPerformed(ActionEvent event) {
        exitDialog();
    }

    void btnStatus_actionPerformed(ActionEvent event) {
        StatusActionListener l = m_statusInfo.getStatusActionListener();
        // The selected row is -1 when nothing is selected; the cell editor selects the clicked row
        // before calling this method.
        l.showStatusDetail(this, m_statusInfo, tableStatus.getSelectedRow());
    }

    void filters_actionPerformed(ActionEvent event) {
        StatusActionListener l = m_statusInfo.getStatusActionListener();
        // Takes a fresh snapshot of every box's state, in layout order, on each change.
        Boolean[] filters = new Boolean[m_chkboxFilters.size()];
        for (int i = 0; i < m_chkboxFilters.size(); i++) {
            JCheckBox chkbox = (JCheckBox) m_chkboxFilters.elementAt(i);
            filters[i] = new Boolean(chkbox.isSelected());
        }
        l.filterChanged(this, tableStatus, m_statusInfo, filters);
    }

    ImageIcon getStatusIcon(int row, Color background) {
        ImageIcon icon = null;
        // Reads the Integer in the status column at this row and maps it through the addStatus
        // entries, falling back to a color swatch.
        Integer status = (Integer) tableStatus.getValueAt(row, m_statusInfo.getColStatus());
        if (status != null) {
            icon = m_statusInfo.getStatusIcon(status.intValue(), this);
        }
        return icon;
    }

    class StatusIconCellRenderer extends DefaultTableCellRenderer {

        public StatusIconCellRenderer() {
            super();
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
            JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
            // A new 1/2/1/1 empty border replaces the default cell border, which drops the focus
            // outline and adds 2 pixels on the left.
            label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
            ImageIcon icon = getStatusIcon(row, label.getBackground());
            label.setIcon(icon);
            return label;
        }
    }

    /**
     * Clicking a cell does not start real editing: the click selects the row and opens the detail
     * view.
     */
    class StatusCellEditor extends AbstractCellEditor implements TableCellEditor {
        JButton m_btn = null;

        public StatusCellEditor(JButton btn) {
            super();
            m_btn = btn;
        }

		public Object getCellEditorValue() {
            // Returns the status value of the selected row rather than a value taken from the
            // button.
            int row = tableStatus.getSelectedRow();
            Integer status = (Integer) tableStatus.getValueAt(row, m_statusInfo.getColStatus());
            return status;
        }

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // Selects the clicked row so btnStatus_actionPerformed sees it, opens the details, and
            // returns null, so no editor component is shown in the cell.
            table.setRowSelectionInterval(row, row);
            btnStatus_actionPerformed(null);
            return null;
        }

        public Component getComponent() {
            return m_btn;
        }

		/**
		 * A single click is enough to trigger the detail view.
		 */
		public int getClickCountToStart() {
            return 1;
        }
    }
}
