/*
 * Abstract base for tab panels whose table a loader thread fills. create puts a table in a scroll
 * pane at the centre of a border layout. A subclass implements resetTableModel, usually by calling
 * one of the two final overloads after setting the model field. Each overload swaps a dummy table
 * UI for a basic one, installs the model, gives every column the renderers and applies the model's
 * column widths when the model asks for it. cleanup stops the registered loader thread and drops
 * the reference to it.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;

import java.awt.BorderLayout;

import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableColumnModel;

public abstract class ThreadDrivenTabDataViewPanel extends TabDataViewPanel
{
    FSJTable table;
    /**
     * Must be set before either resetTableModel overload runs, because both read it.
     */
    FSThreadDrivenTableModel model;
    FSLoadTableThread loadTableThread;
    FSJScrollPane scrollPane;
    
    public void create()
    {
	table = new FSJTable();
	setLayout(new BorderLayout());
	scrollPane = new FSJScrollPane(table);
	add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * Subclass usually choose one of the following two protected methods in the implementation.
     */
    
    protected abstract void resetTableModel();

    /**
     * The caller's renderer instances are shared by every column.
     */
    protected final void resetTableModel(FSContentCellRenderer cellRenderer, FSHeaderCellRenderer headerRenderer)
    {
	flushAWTEventQ();
    	TableColumnModel tcm = null;
    	// An FSDummyTableUI is replaced by a standard BasicTableUI before the model goes in.
    	if(table.getUI() instanceof FSDummyTableUI)
    		table.setUI(new BasicTableUI());
  	table.setModel(model);
    	tcm = table.getColumnModel();
        for (int i = 0; i< model.getColumnCount(); i++)
        {
            tcm.getColumn(i).setCellRenderer(cellRenderer);
            tcm.getColumn(i).setHeaderRenderer(headerRenderer);
        }
        // The model sets column widths only when it reports that they have been adjusted.
        if(model.isColWidthsAdjusted())
		model.setColWidths(tcm);
    	
    }

    /**
     * Builds one content renderer using the icon name, plus one header renderer, both sized to the
     * model's column count.
     */
    protected final void resetTableModel(String iconName)
    {
	flushAWTEventQ();
    	TableColumnModel tcm = null;
    	if(table.getUI() instanceof FSDummyTableUI)
    		table.setUI(new BasicTableUI());
  	table.setModel(model);
	FSContentCellRenderer cellRenderer = 
       	    new FSContentCellRenderer(iconName, model.getColumnCount());
	FSHeaderCellRenderer headerRenderer = 
       	    new FSHeaderCellRenderer(model.getColumnCount());
    	tcm = table.getColumnModel();
        for (int i = 0; i< model.getColumnCount(); i++)
        {
            tcm.getColumn(i).setCellRenderer(cellRenderer);
            tcm.getColumn(i).setHeaderRenderer(headerRenderer);
        }
        if(model.isColWidthsAdjusted())
		model.setColWidths(tcm);
    }

    public void cleanup()
    {
    	super.cleanup();
    	// Calls setStop and then clears the reference at once, without joining, so a second
    	// cleanup does nothing.
    	if(loadTableThread != null)
    	{
    		loadTableThread.setStop();
    		loadTableThread = null;
    	}
    }
    
    /**
     * Only the thread set most recently is stopped by cleanup; replacing a thread here does not
     * stop the old one.
     */
    void setLoadTableThread(FSLoadTableThread thread)
    {
    	loadTableThread = thread;
    }
    
    private void flushAWTEventQ()
    {
    	// intentionally a no-op
    }
    
	@Override
	public boolean useExternalScrollbar() {
		return false;
	}

}
