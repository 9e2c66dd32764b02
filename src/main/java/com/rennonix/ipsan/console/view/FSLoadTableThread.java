/*
 * Base thread that fills an FSThreadDrivenTableModel with rows off the event thread. run() clears
 * the model's rows and the insertion counter; rows then arrive through addTableEntry(), which
 * reports whether setStop() was called, and runAfterWhile() finishes the table. On an empty result
 * it inserts one placeholder row carrying a message; otherwise, the first time, it sizes the
 * columns to their contents and records the widths in the model. Row storage is guarded by the
 * model's monitor, the same lock the model's read methods use.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSContentCellLabel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellLabel;
import com.rennonix.ipsan.console.widget.FSJTable;

import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class FSLoadTableThread extends Thread
{
    /**
     * Volatile so a stop requested from another thread is seen by this loader on its next add.
     */
    volatile boolean stop = false;
    
    /**
     * Table the loaded rows are shown in; its columns are resized and its renderers adjusted after
     * loading.
     */
    FSJTable table;
    FSThreadDrivenTableModel model;
    
    int addCounter;

    public FSLoadTableThread(FSJTable table, FSThreadDrivenTableModel model)
    {
        this.table = table;
        this.model = model;
    }
    
    /** Adds a row to the model, firing row insertions in blocks of 50.
     * Returns true if loading has been stopped. */
    public boolean addTableEntry(Object o)
    {
        //invoke by the thread and return the stop flag
        if (stop)
            return true;
        
        // The row is stored before any event fires. The first 50 rows fire nothing. The 51st call
        // fires rows 0 to 50, and after that each multiple of 50 fires its block, for example
        // addCounter 100 fires 51 to 100. A trailing partial block shows through
        // fireTableDataChanged() in runAfterWhile().
        synchronized (model)
        {
            model.getContent().add(o);
        }
        
        if (addCounter < 50)
        {
            addCounter++;
            return false;
        }
        else if (addCounter == 50)
        {
            model.fireTableRowsInserted(0, 50);
        }
        else if (addCounter % 50 == 0)
        {
            model.fireTableRowsInserted(addCounter - 49, addCounter);
        }
  
        addCounter++;
        return false;
    }
    
    public void setStop()
    {
        stop = true;
    }
    
    //subclasses extend this method to load the rows
    public void run()
    {
        // Cleared under the model's lock so the synchronized getRowCount()/getValueAt() never see
        // a half-cleared list.
        synchronized (model)
        {
            model.getContent().clear();
        }
        // Reset so block firing in addTableEntry() starts again from row zero.
        addCounter = 0;
    }
    
    /**
     * Skips all table updates once loading has been stopped.
     */
    protected synchronized void runAfterWhile(String emptyTableStr)
    {
        if (stop)
            return;
        
        //reset the alignment and color if necessary
        if (model.getRowCount() == 0)
        {
            TableColumnModel tcm = table.getColumnModel();
            // The UI is swapped only once; column 0 is left-aligned at that moment, so the
            // empty-message row reads from the left.
            if (!(table.getUI() instanceof FSDummyTableUI))
            {
                table.setUI(new FSDummyTableUI());
                ((FSContentCellRenderer) tcm.getColumn(0).getCellRenderer()).setColumnAlignment(0, JLabel.LEFT);
            }
        
            for (int i = 0; i < model.getColumnCount(); i++)
            {
                ((FSContentCellRenderer) tcm.getColumn(i).getCellRenderer()).setAlternateBkgdColor(false);
            }
            
            // Placeholder row sized to the column count: the message in column 0 and a single
            // space in each other column.
            String[] detail = new String[model.getColumnCount()];
            detail[0] = emptyTableStr;
            for (int i = 1; i < detail.length; i++)
            {
                detail[i] = " ";
            }
            
            addTableEntry(detail);
        }
        else if (!model.isColWidthsAdjusted())
        {
            if (Global.adjustColWidthOldWay)
                Util.adjustColumnWidth(table, model);
            else
                adjustColumnWidth(table, model);

            model.recordColWidths();
        }
        
        //final touches
        model.fireTableDataChanged();
        table.revalidate();
        table.repaint();
    }
    
    private void adjustColumnWidth(JTable table, TableModel model)
    {
        // Fresh labels supply the content and header fonts used to measure text.
        FSContentCellLabel ccLabel = new FSContentCellLabel();
        FSHeaderCellLabel hhLabel = new FSHeaderCellLabel();
        
        FontMetrics ccFm = ccLabel.getToolkit().getFontMetrics(ccLabel.getFont());
        FontMetrics hhFm = hhLabel.getToolkit().getFontMetrics(hhLabel.getFont());
        
        int[] widthRecord = new int[table.getColumnCount()];
        
        for (int i = 0; i < model.getColumnCount(); i++)
        {
            // Each column starts at the width of its header name, so a column is never narrower
            // than its title.
            int max = SwingUtilities.computeStringWidth(hhFm, model.getColumnName(i));
            
            FSContentCellRenderer cellRenderer = (FSContentCellRenderer) table.getColumnModel().getColumn(i).getCellRenderer();
            
            for (int j = 0; j < model.getRowCount(); j++)
            {
                // Non-null cell values are cast to String, so a loaded row must hold Strings or
                // nulls.
                int strlen = model.getValueAt(j, i) == null ? 0 : SwingUtilities.computeStringWidth(ccFm, (String) model.getValueAt(j, i));
                
                String iconName = cellRenderer.iconName;
                // Only column 0 adds the renderer's icon width; e.g. 50 px of text and a 16 px
                // icon measure 66 px.
                if (i == 0 && iconName != null)
                    strlen += Gallery.getImageIcon(iconName).getIconWidth();
                
                if (strlen > max)
                    max = strlen;
            }
            
            widthRecord[i] = max;
        }
        
        
        // Preferred widths are applied only after every column has been measured.
        for (int i = 0; i < widthRecord.length; i++)
            table.getColumnModel().getColumn(i).setPreferredWidth(widthRecord[i]);
    }
}
