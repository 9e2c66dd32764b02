/*
 * A table with fixed 20-pixel rows, non-reorderable but resizable columns, row and cell selection
 * switched off, and a transparent body and header; it listens to its own mouse events so that
 * every click resets the timeout of the current bridge held in Global, when one is set.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.xmlconfig.ISANBridge;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class FSJTable extends JTable implements MouseListener
{
	public FSJTable()
	{
        setOpaque(false);
        setRowHeight(20);
        setCellSelectionEnabled(false); 
        getTableHeader().setReorderingAllowed(false);
        getTableHeader().setResizingAllowed(true);
        getTableHeader().setOpaque(false);
        setRowSelectionAllowed(false);      
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.setBorder(null);
        
        // add mouse listener
        this.addMouseListener(this);
	}

	public void adjustSize()
	{
		resizeAndRepaint();
	}

        public void mousePressed(MouseEvent e) {}
        public void mouseReleased(MouseEvent e) {}
        public void mouseEntered(MouseEvent e) {}
        public void mouseExited(MouseEvent e) {}
        public void mouseClicked(MouseEvent e) 
        {
            resetServerTimeout();
        }
    
        /**
         * Does nothing while Global.currentGuiSANBridge is null; otherwise it is cast to
         * ISANBridge, so any other type stored there would throw a ClassCastException on click.
         */
        private void resetServerTimeout()
        {            
            if((Global.currentGuiSANBridge != null))
            ((ISANBridge)Global.currentGuiSANBridge).resetTimeout();
        }


}
