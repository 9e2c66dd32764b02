/*
 * Provides the base for tabbed data views. It is a transparent panel with an empty 20/10 border,
 * no-op lifecycle hooks for subclasses to override, and an optional background icon drawn in the
 * lower right corner. Its loadAndAdjustRowCount overloads reload a table model and then size the
 * table's viewport to a row count clamped between a minimum and a maximum. They also recompute the
 * column widths, except in the boolean form when its flag is false. Thread-driven models are only
 * reloaded, and sizing is left to them.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleDataView;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.widget.TitlePanel;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;

public abstract class TabDataViewPanel extends JPanel implements IConsoleDataView {
    
    public Font m_font = ConsoleFontTable.Dialog_Plain_16;
    public Font m_titleFont = ConsoleFontTable.Dialog_Bold_16;
    
    public TitlePanel m_titlePanel = null;
    
    public Thread m_thread = null;
    public boolean m_threadSuspend = false;
    
    public TabDataViewPanel()
    {
        setOpaque(false);
    }
    
    /**
     * The default border is a plain 20-pixel top and bottom, 10-pixel side inset. setPanelTitle
     * keeps the same inset inside a titled border.
     */
    public void create() { setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10)); }
    public void initialize() {}

    public void load(DefaultMutableTreeNode treeNode) {}

    public void cleanup() {}
    public void destroy() {}

    public void selected() {}
    public void tabSwitchIn() {}
    public void tabSwitchOut() {}
    
    public String getTitleString() { return ""; }
    public String getBackgroundIconName() { return null; }
    
    public void setTitlePanel(TitlePanel titlePanel)
    {
        m_titlePanel = titlePanel;
    }

    public void setPanelTitle(String title) {
        
        setBorder(BorderFactory.createTitledBorder(
                        BorderFactory.createEmptyBorder(20, 10, 20, 10),
                        title, TitledBorder.DEFAULT_JUSTIFICATION,
                        TitledBorder.TOP, m_titleFont));
    }
    
    public boolean useExternalScrollbar() { return true; }
    public JComponent[] getPrintComponents(Dimension dim)
    {
        JComponent[] comp = new JComponent[1];
        comp[0] = this;

        return comp;
    }
    Icon m_backgroundIcon = null;
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if(Global.showBackgroundImage == false)
            return;

        // Looked up lazily on first paint and cached. While the lookup yields null, it is retried
        // on each repaint.
        if(m_backgroundIcon == null)
            m_backgroundIcon = Gallery.getImageIcon(getBackgroundIconName());

        if(m_backgroundIcon != null)
        {
            Dimension dim = this.getSize();
            // Icons reporting no width are skipped rather than drawn.
            if(m_backgroundIcon.getIconWidth() > 0)
            {
                // Anchors the icon to the bottom-right corner. In a 400x300 panel a 100x80 icon
                // lands at (300, 220). An icon larger than the panel is clamped to start at 0.
                int x = Math.max(0, dim.width - m_backgroundIcon.getIconWidth());
                int y = Math.max(0, dim.height - m_backgroundIcon.getIconHeight());
                m_backgroundIcon.paintIcon(this, g, x, y);
            }
        }
    }
    
    public int getViewableRowCount(int rowCount)
    {
        // Clamps to 0..10, so -3 gives 0, 4 gives 4 and 25 gives 10.
        return Math.min(Math.max(rowCount, 0), 10);
    }
    
    public void loadAndAdjustRowCount(JTable table, FSAbstractTableModel model)
    {
        // Sizes the view to between 0 and 10 rows.
        loadAndAdjustRowCount(table, model, 0, 10);
    }
    
    public void loadAndAdjustRowCount(JTable table,
                                   FSAbstractTableModel model, int minRows)
    {
        // maxRows 0 selects the uncapped branch below, so the viewport is sized to every row the
        // model holds.
        loadAndAdjustRowCount(table, model, minRows, 0);
    }
    
    public void loadAndAdjustRowCount(JTable table,
            FSAbstractTableModel model, int minRows, int maxRows)
    {
        int rowCount = 0;
        model.reload();

        // Thread-driven models stop here after reload, leaving viewport height and column widths
        // unchanged.
        if(model instanceof com.rennonix.ipsan.console.view.FSThreadDrivenTableModel)
            return;
        
        if(maxRows == 0)
            rowCount = model.getRowCount();
        else
            rowCount = Math.min(Math.max(model.getRowCount(), minRows), maxRows);

        // Only the height matters here: with a row height of 16 and 3 rows the viewport asks for
        // 48 pixels.
        table.setPreferredScrollableViewportSize(new Dimension(100, table.getRowHeight()*rowCount));
        if(table instanceof FSJTable)
            ((FSJTable)table).adjustSize();

        Util.adjustColumnWidth(table, model);
    }

    /**
     * Like the minRows/maxRows form with the viewable cap of 10 rows, except that column widths
     * are recomputed only when adjustColumnWidth is set (callers pass false once the user has
     * resized a column themselves).
     */
    public void loadAndAdjustRowCount(JTable table,
            FSAbstractTableModel model, int minRows, boolean adjustColumnWidth)
    {
        model.reload();

        if(model instanceof com.rennonix.ipsan.console.view.FSThreadDrivenTableModel)
            return;

        // The cap here is fixed at 10 regardless of any caller's preference.
        int rowCount = Math.min(Math.max(model.getRowCount(), minRows), 10);
        table.setPreferredScrollableViewportSize(new Dimension(100, table.getRowHeight()*rowCount));
        if(table instanceof FSJTable)
            ((FSJTable)table).adjustSize();

        if(adjustColumnWidth)
            Util.adjustColumnWidth(table, model);
    }

}
