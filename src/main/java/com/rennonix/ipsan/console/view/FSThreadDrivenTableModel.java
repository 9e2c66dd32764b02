/*
 * Table model whose rows are filled by a separate loader thread. reload() builds the loader by
 * reflection from a class name and starts it, after handing it to the parent panel. Rows are
 * Object[] arrays held in a list that reads and loader writes share under this model's monitor.
 * Column widths computed by the loader can be recorded here and applied to another column model
 * later.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSJTable;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import javax.swing.table.TableColumnModel;

/** Remember to attach this TableModel to a thread object*/
public class FSThreadDrivenTableModel extends FSAbstractTableModel 
{
    //loadTable Thread specific variables
    String[] columnName;
    /**
     * Each element is one Object[] row indexed by column; the list itself is handed out by
     * getContent().
     */
    ArrayList content = new ArrayList(256);
    
    /**
     * Loader created by the most recent reload().
     */
    FSLoadTableThread loadTableThread;
    ThreadDrivenTabDataViewPanel parentInstance;
    String className;
    FSJTable table;

    //Col widths caching variables
    int [] colWidths = null;
    
    public FSThreadDrivenTableModel(String[] columnName, FSJTable table,
            ThreadDrivenTabDataViewPanel parentInstance, String className)
    {
        this.columnName = columnName;
        this.parentInstance = parentInstance;
        this.className = className;
        this.table = table;
    }
    
    public boolean isColWidthsAdjusted()
    {
        return colWidths != null;
    }
    
    /**
     * Captures the table's current preferred widths; from then on isColWidthsAdjusted() reports
     * true.
     */
    public void recordColWidths()
    {
        colWidths = new int[getColumnCount()];
        
        TableColumnModel tcm = table.getColumnModel();
        
        for (int i = 0; i < colWidths.length; i++)
        {
            colWidths[i] = tcm.getColumn(i).getPreferredWidth();
        }
    }
    
    /**
     * Re-captures widths only after a first recordColWidths(); before that it does nothing.
     */
    public void resetColWidths()
    {
        if (colWidths == null)
            return;
        
        TableColumnModel tcm = table.getColumnModel();
        
        for (int i = 0; i < colWidths.length; i++)
        {
            colWidths[i] = tcm.getColumn(i).getPreferredWidth();
        }
    }
    
    /**
     * Applies recorded widths only when widths exist and the column counts match, avoiding an
     * index beyond the array.
     */
    public void setColWidths(TableColumnModel tcm)
    {
        if (tcm == null || tcm.getColumnCount() != getColumnCount() || colWidths == null)
            return;
        
        for (int i = 0; i < tcm.getColumnCount(); i++)
        {
            tcm.getColumn(i).setPreferredWidth(colWidths[i]);
        }
    }
    
    /**
     * Each call builds and starts a new loader; the named class needs a public constructor taking
     * exactly the runtime classes of the parent panel, table and model.
     */
    public void reload()
    {
        try
        {
            Class ccc = Class.forName(className);
            
            Class[] argsClass = {parentInstance.getClass(), table.getClass(), getClass()};
            Object[] argsObj = {parentInstance, table, this};
            
            Constructor constructor = ccc.getConstructor(argsClass);
            loadTableThread = (FSLoadTableThread) constructor.newInstance(argsObj);
            
            parentInstance.setLoadTableThread(loadTableThread);
            loadTableThread.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public String getColumnName(int col)
    {
        return columnName[col];
    }
    
    public int getColumnCount()
    {
        return columnName.length;
    }

    /**
     * Synchronized on this model, the lock the loader holds when it changes content.
     */
    public synchronized int getRowCount()
    {
        return content == null ? 0 : content.size();
    }

    /**
     * Rows past the end or stored as null read as empty strings rather than throwing.
     */
    public synchronized Object getValueAt(int row, int col)
    {
        if (row >= content.size())
            return "";

        if (content.get(row) == null)
            return "";
            
        return ((Object[]) content.get(row))[col];
    }

    public boolean isCellEditable(int row, int col)
    {
        return false;
    }

    public ArrayList getContent()
    {
        return content;
    }
}
