/*
 * Shows the attention-required records of one GuiGroup in a table with a checkbox column, a
 * category filter, and buttons to select all, deselect all and clear the checked rows. create()
 * must run before load(), since load() uses the filter combo and the table that create() builds.
 * load() binds the panel to a group and its AttnReqGroupPackage and registers for its events.
 * refreshTable() then rebuilds the rows from the package, carrying over the checked IDs. Clearing
 * runs on a background thread, and the package's clearing and cleared callbacks show the progress
 * panel and refresh the table once no record is still clearing. m_numSelected counts the checked
 * rows and drives which buttons are enabled.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.attnreq.AttnReqColumns;
import com.rennonix.ipsan.console.attnreq.AttnReqEvent;
import com.rennonix.ipsan.console.attnreq.AttnReqGroupPackage;
import com.rennonix.ipsan.console.attnreq.AttnReqListener;
import com.rennonix.ipsan.console.attnreq.AttnReqRecord;
import com.rennonix.ipsan.console.attnreq.AttnReqStr;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellBorder;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Acts as the AttnReqListener of whichever group package was last passed through load(), so
 * package events arrive through the attnReq* methods below.
 */
public class AttentionRequiredGroupTabPanel extends TabDataViewPanel implements AttnReqListener
{
    private FSJScrollPane m_scrollPane = null;
    /**
     * Supplies the primary and secondary table colours used by the header panel and the checkbox
     * renderer.
     */
    AccessibilityPackage m_accPkg = AccessibilityPackage.getInstance();

    private DataTable m_table = null;

    private JButton m_btnClear = null;

    private JButton m_btnSelectAll = null;
    
    private JButton m_btnDeSelectAll = null;

    private JComboBox m_cbFilter = null;

    private ClearingPanel m_cpClearing = null;
    
    private MultiSelectionCheckBox m_cbMultiSelection = null;
    
    private ARSelectionCellRenderer m_cbCellRenderer = null;
    
    private ARSelectionCellEditor m_cbCellEditor = null;
    
    /**
     * Stays null until load() binds a group; refreshTable() returns early while it or m_guig is
     * null.
     */
    private AttnReqGroupPackage m_arGroupPkg = null;
    private GuiGroup m_guig = null;
    /**
     * Number of checked rows. Select all, deselect all and the cell editor change it, and each
     * refresh recounts it; enableButtons() compares it with the row count.
     */
    private int m_numSelected = 0;

    @Override
    public void create()
    {
        // GridBag row counter for this panel: the filter bar goes in row 0, the table in row 1 and
        // the bottom bar in row 2.
        int row = 0;
        setLayout(new GridBagLayout());

        // Must come before the scroll pane below, which wraps m_table.
        initTable();

        JLabel lblFilter = new JLabel(AttnReqStr.AttnReq_Filter_text);
        lblFilter.setFont(ConsoleFontTable.Dialog_BoldItalic_12);
        m_cbFilter = new JComboBox(AttnReqRecord.getAllCategoriesStr());
        // The initial index is set before the action listener is attached further down. That order
        // keeps this call from reaching the listener while m_arGroupPkg is still null.
        m_cbFilter.setSelectedIndex(0);
        
        JPanel pnlFilter = new JPanel(new GridBagLayout());
        pnlFilter.setOpaque(false);
        pnlFilter.add(lblFilter, new GridBagConstraints(0,0,1,1,1,0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0,0,0,0),
                0,0));
        pnlFilter.add(m_cbFilter, new GridBagConstraints(1,0,1,1,1,0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0,5,0,0),
                0,0));

        add(pnlFilter, new GridBagConstraints(0,row++,1,1,1,0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5,5,0,0),
                0,0));

        m_scrollPane = new FSJScrollPane(m_table);
        // Weights of 1 in both directions and BOTH fill give the table all the extra space in the
        // panel.
        add(m_scrollPane, new GridBagConstraints(0,row++, GridBagConstraints.REMAINDER, 1,1,1,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH,
                new Insets(0,0,0,0),
                0, 0));
        
        m_btnClear = new JButton(ViewStr.SANBridge_ARTree_button_text);
        m_btnSelectAll = new JButton(XmlNodeStr.ckSelectAll_text);
        m_btnDeSelectAll = new JButton(XmlNodeStr.SSD_deSelectAll);
        
        JPanel btnPanel = new JPanel(new GridBagLayout());
        btnPanel.setOpaque(false);
        btnPanel.add(m_btnSelectAll, new GridBagConstraints(0,0,1,1,0,0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0,2,0,0),
                0,0));        
        btnPanel.add(m_btnDeSelectAll, new GridBagConstraints(1,0,1,1,0,0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0,2,0,0),
                0,0));      
        // Only the Clear button has weightx 1, so it takes the spare width and keeps the three
        // buttons packed to the left inside btnPanel.
        btnPanel.add(m_btnClear, new GridBagConstraints(2,0,1,1,1,0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0,2,0,0),
                0,0));
        
        JPanel bottomPanel = new JPanel(new GridBagLayout());
        bottomPanel.setOpaque(false);
        
        m_cpClearing = new ClearingPanel();
        // Stays hidden until attnReqClearing() shows it; attnReqCleared() hides it again.
        m_cpClearing.setVisible(false);
        bottomPanel.add(m_cpClearing, new GridBagConstraints(0,0,1,1,1,0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(0,0,0,0),
                0, 0));
        
        bottomPanel.add(btnPanel, new GridBagConstraints(1,0,1,1,1,0,
                GridBagConstraints.EAST,
                GridBagConstraints.NONE,
                new Insets(0,0,0,2),
                0, 0));
        
        add(bottomPanel, new GridBagConstraints(0,row++, GridBagConstraints.REMAINDER, 1,0,0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(3,0,0,0),
                0, 0));
        
        // Maps the chosen label back to its category number, stores it on the group package, and
        // rebuilds the rows under the new filter.
        m_cbFilter.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                JComboBox filterList = (JComboBox)e.getSource();
                String catStr = (String)filterList.getSelectedItem();
                m_arGroupPkg.setFilter(AttnReqRecord.getCategoryInt(catStr));
                refreshTable();
            }
        });
        
        m_btnSelectAll.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                selectAll();
            }
        });
        
        m_btnDeSelectAll.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                deSelectAll();
            }
        });
        
        // Clears only the rows that are checked at the moment of the click.
        m_btnClear.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                clearSelected();
            }
        });
        
    }

    private void initTable()
    {
        // Column 0, titled "*", holds Booleans for the checkboxes; it is looked up by that title
        // throughout the class.
        DataTableColumns dtColumns = new DataTableColumns();     

        //selection column
        dtColumns.addColumn("*", Boolean.class, JLabel.LEFT, AttnReqColumns.getGroupColumnWidth(0), AttnReqColumns.getGroupColumnWidth(0));
        // The data columns start at index 1 because index 0 is the selection column. Each gets the
        // name and width AttnReqColumns gives for its index, and the width is passed twice.
        for (int i = 1; i < AttnReqColumns.getGroupColumnCount(); i++) {
            dtColumns.addColumn(AttnReqColumns.getGroupColumnName(i), String.class, JLabel.CENTER, AttnReqColumns.getGroupColumnWidth(i), AttnReqColumns.getGroupColumnWidth(i));
        }

        DataTableInfo dtInfo = new DataTableInfo(new Dimension(0,0), 4, 0, dtColumns,JLabel.CENTER);
        m_table = new DataTable(dtInfo);

        FSContentCellRenderer cellRenderer = new FSContentCellRenderer(true, true, dtColumns.getColumnCount());
        cellRenderer.setColumnAlignment("1234",JLabel.LEFT);

        ARHeaderCellRenderer headerRenderer = new ARHeaderCellRenderer();

        // Every column, including column 0, shares one header renderer and one content renderer;
        // setColumnRenderer below replaces column 0's content renderer.
        TableColumnModel tcm = m_table.getColumnModel();
        for(int i=0; i<dtColumns.getColumnCount(); i++) {
            tcm.getColumn(i).setHeaderRenderer(headerRenderer);
            tcm.getColumn(i).setCellRenderer(cellRenderer);
        }
        
        // While any record in the group is clearing, no row is selectable, so checkboxes cannot
        // change during a clear. This reads m_arGroupPkg, which is null until load() has run.
        m_cbMultiSelection = new MultiSelectionCheckBox(m_table, m_table.getColumnIndex("*")){
            @Override
            public boolean isSelectable(int row) {
                return !m_arGroupPkg.anyAttnReqClearing();
            }           
        };
        // The renderer and the editor share this one checkbox component.
        m_cbCellRenderer = new ARSelectionCellRenderer(m_cbMultiSelection);
        m_cbCellEditor = new ARSelectionCellEditor(m_cbMultiSelection); 
        // A single click starts the edit and toggles the box.
        m_cbCellEditor.setClickCountToStart(1);
        m_cbMultiSelection.addMultiSelectionListener();
        
        //render for checkbox
        m_table.setColumnCellEditor(0, m_cbCellEditor);
        m_table.setColumnRenderer(0, m_cbCellRenderer);
        // Columns keep their configured widths instead of being squeezed to fit, and the scroll
        // pane scrolls sideways when they are wider than the view.
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    public void load(DefaultMutableTreeNode treeNode){
        // Tree nodes that are not groups are ignored, and the panel keeps its current group.
        if (!(treeNode instanceof GuiGroup)){
            return;
        }
        // When switching to a different group, the rows are unchecked first. Otherwise the refresh
        // below would collect the old group's checked IDs and pass them to the new group's
        // package.
        if (m_arGroupPkg != null && m_guig != treeNode) {
            deSelectAll();
        }
        m_guig = (GuiGroup) treeNode;
        m_arGroupPkg = m_guig.getAttnReqGroupPkg();
        m_arGroupPkg.addAttnReqListener(this);
        // Shows the filter that is already stored on this group's package.
        m_cbFilter.setSelectedItem(AttnReqRecord.getCategoryStr(m_arGroupPkg.getFilter()));

        refreshTable();
    }

    /**
     * Synchronized on the panel so that two rebuilds of the table never interleave.
     */
    private synchronized void refreshTable(){
        if (m_guig == null || m_arGroupPkg == null) {
            return;
        }
        // The checked IDs must be read before initDataTable replaces the rows, because
        // getSelectedIDs maps row indices through the package's current table. The count is then
        // taken again from the rebuilt table, so m_numSelected matches the rows that came back
        // checked.
        Vector<Vector> selectedIDs = getSelectedIDs();
        m_table.initDataTable(m_arGroupPkg.getAttnReqGroupTable(selectedIDs));
        m_numSelected = getSelectedIDs().size();
        
        enableButtons();
    }
    
    /**
     * For each row whose "*" cell is true, asks the package for that row's ID vector. Returns an
     * empty vector before initTable() has built the table.
     */
    private Vector<Vector> getSelectedIDs(){
        Vector<Vector> selected = new Vector();
        if (m_table == null) {
            return selected;
        }
        for (int i=0; i<m_table.getRowCount(); i++) {
            Boolean s = (Boolean)m_table.getValueAt(i, m_table.getColumnIndex("*"));
            if (s) {
                selected.add(m_arGroupPkg.getGuisbIDForTableRow(i));
            }
        }
        return selected;
    }

    private void clearSelected()
    {
        // The checked IDs are taken on the calling thread and made final so the worker thread
        // clears exactly this snapshot; later clicks do not change it.
        final Vector<Vector> selectedIDs = getSelectedIDs();
        Thread m_thread = new Thread(new Runnable() {
            public void run()
            {
                if (m_arGroupPkg != null) {
                    m_arGroupPkg.clearRecords(selectedIDs);
                }
            }
        });
        // The thread is named after the group label and this class, for example "Group1:
        // AttentionRequiredGroupTabPanel".
        m_thread.setName(m_guig.getLabel() + ": " + this.getClass().getSimpleName());
        m_thread.start();
    }

    /**
     * Checks every row and sets the count to the row count. With 7 rows the count becomes 7, so
     * Select All turns off (7 < 7 is false) while Clear and Deselect All turn on.
     */
    private void selectAll(){
        m_numSelected = 0;
        for (int i=0; i<m_table.getRowCount(); i++) {
            m_table.setValueAt(true, i, m_table.getColumnIndex("*"));
            ++m_numSelected;
        }
        enableButtons();
    }

    /**
     * Unchecks every row and resets the count to zero, which turns off Clear and Deselect All.
     */
    private void deSelectAll(){
        for (int i=0; i<m_table.getRowCount(); i++) {
            m_table.setValueAt(false, i, m_table.getColumnIndex("*"));
        }
        m_numSelected = 0;
        enableButtons();
    }
    
    /**
     * All three buttons need write access on every server of the group and no clear in progress.
     * Clear and Deselect All also need at least one checked row, and Select All needs at least one
     * unchecked row. For example, with 3 of 5 rows checked all three are enabled. Both
     * m_arGroupPkg and m_guig must already be set.
     */
    private void enableButtons(){
        boolean clearing = m_arGroupPkg.anyAttnReqClearing();
        boolean hasWriteAccess = m_guig.allServersHaveWriteAccess();
        m_btnClear.setEnabled(hasWriteAccess && (!clearing) && (m_numSelected > 0));
        m_btnSelectAll.setEnabled(hasWriteAccess && (!clearing) && (m_numSelected < m_table.getRowCount()));
        m_btnDeSelectAll.setEnabled(hasWriteAccess && (!clearing) && (m_numSelected > 0));
    }


    /**
     * Once the package reports ready, the table is rebuilt with the checked rows kept.
     */
    public void attnReqReady(AttnReqEvent e) {
        refreshTable();
    }

    /**
     * A new record is shown by rebuilding the table with the checked rows kept.
     */
    public void attnReqAdded(AttnReqEvent e) {
        refreshTable();
    }

    /**
     * Recomputes the buttons, which stay off while the package reports any record clearing, and
     * shows the progress panel.
     */
    public void attnReqClearing(AttnReqEvent e) {
        enableButtons();
        if (m_cpClearing != null) {
            m_cpClearing.setVisible(true);
        }
    }

    public void attnReqCleared(AttnReqEvent e) {
        // While other records are still clearing, this event is ignored; only the event that finds
        // nothing left clearing resets the view.
        if (m_arGroupPkg.anyAttnReqClearing()) {
            return;
        }
        try{
            // Pauses the calling thread for half a second before refreshing. Any exception from
            // the sleep, including an interrupt, is ignored.
            Thread.sleep(500);
        }catch(Exception ee){}
        // The count is zeroed first, and refreshTable() then recounts it from whichever rows the
        // rebuilt table marks as checked.
        m_numSelected = 0;
        refreshTable();
        if (m_cpClearing != null) {
            m_cpClearing.setVisible(false);
        }
    }

    /**
     * One panel instance is reused for every header cell, and only its text changes per call; the
     * header value must be a String.
     */
    class ARHeaderCellRenderer implements TableCellRenderer{
        private ARSortedHeaderPanel m_panel;

        public ARHeaderCellRenderer(){
            super();
            m_panel = new ARSortedHeaderPanel();
        }

        /** return the table cell renderer component */

        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected, 
                boolean hasFocus,
                int    row,
                int    column)
        {
            // set the header text
            m_panel.setText((String)value);

            // return the panel which is the cell renderer for header
            return m_panel;
        }
    }

    /**
     * Puts the header text in a fixed-width label on the left. The icon label has weightx 1 and
     * takes the leftover width, which keeps the text at the left edge.
     */
    class ARSortedHeaderPanel extends JPanel{
        private JLabel m_lblText;
        private JLabel m_lblIcon;

        public ARSortedHeaderPanel(){
            super();
            setLayout(new GridBagLayout());
            setBorder(new FSHeaderCellBorder());
            setBackground(m_accPkg.getSecondaryViewTableColor());
            setOpaque(true);

            m_lblText = new JLabel();
            m_lblText.setFont(ConsoleFontTable.Dialog_Bold_12);
            m_lblText.setBackground(m_accPkg.getSecondaryViewTableColor());
            m_lblText.setOpaque(true);

            m_lblIcon = new JLabel();
            m_lblIcon.setBackground(m_accPkg.getSecondaryViewTableColor());
            m_lblIcon.setOpaque(true);

            add(m_lblText, new GridBagConstraints(0,0,1,1,0,0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    new Insets(0,0,0,0),0,0));

            add(m_lblIcon, new GridBagConstraints(1,0,1,1,1,0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    new Insets(0,5,0,0),0,0));
        }
        public void setText(String text){
            m_lblText.setText(text);
        }

        public void setIcon(Icon icon){
            m_lblIcon.setIcon(icon);
        }
    }
    
    /**
     * Returns the shared checkbox, set to the cell's Boolean value. Rows alternate colours: row 2
     * gets the primary colour and row 3 the secondary one. A null value falls back to the default
     * label rendering.
     */
    class ARSelectionCellRenderer extends DefaultTableCellRenderer{
        JCheckBox m_cb = null;

        public ARSelectionCellRenderer(JCheckBox cb) {
            super();
            m_cb = cb;
        }

        @Override
        public Component
        getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (m_cb != null && value != null){
                m_cb.setSelected(((Boolean)value).booleanValue());
                m_cb.setBackground((row % 2 == 0)? m_accPkg.getPrimaryViewTableColor() : m_accPkg.getSecondaryViewTableColor());
                return m_cb;
            }

            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }

    /**
     * Each call to getCellEditorValue moves m_numSelected by one in the direction of the box's new
     * state and then updates the buttons. For example, with 2 rows checked, checking a third makes
     * the count 3 and enables Clear.
     */
    class ARSelectionCellEditor extends DefaultCellEditor{
        JCheckBox m_cb = null;

        public ARSelectionCellEditor(JCheckBox cb) {
            super(cb);
            m_cb = cb;
        }

        @Override
        public Object
        getCellEditorValue() {
            if (m_cb.isSelected()) {
                ++m_numSelected;
            } else {
                --m_numSelected;
            }
            enableButtons();
            return m_cb.isSelected();
        }
    }
    
    /**
     * An indeterminate progress bar next to a label. The bar has weightx 1 and HORIZONTAL fill, so
     * it stretches across the remaining width of the bottom bar.
     */
    class ClearingPanel extends JPanel
    {
        private JLabel m_lblClearing;
        private JProgressBar m_pbClearing;

        public ClearingPanel()
        {
            setLayout(new GridBagLayout());
            setOpaque(false);

            m_lblClearing = new JLabel(AttnReqStr.AttnReq_Clearing_text);
            m_lblClearing.setOpaque(false);
            m_lblClearing.setFont(ConsoleFontTable.Dialog_BoldItalic_12);
            m_pbClearing = new JProgressBar();
            m_pbClearing.setOrientation(JProgressBar.HORIZONTAL);
            m_pbClearing.setIndeterminate(true);
            
            add(m_lblClearing, new GridBagConstraints(0,0,1,1,0,0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    new Insets(0,0,0,5),
                    0, 0));
            add(m_pbClearing, new GridBagConstraints(1,0,1,1,1,0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(0,0,0,5),
                    0, 0));
        }
    }
}
