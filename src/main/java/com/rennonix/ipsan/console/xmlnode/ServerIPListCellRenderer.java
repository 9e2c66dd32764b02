package com.rennonix.ipsan.console.xmlnode;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.border.EmptyBorder;

/**
 * ServerIPListCellRenderer extends class DefaultListCellRenderer for use with JComboBox m_serverIPCombo 
 */

class ServerIPListCellRenderer extends DefaultListCellRenderer {
        
	/**
     * This is the only method defined by ListCellRenderer. We just
     * give the default component a small empty border and return it
     * JList list, Object value, int index, boolean isSelected, boolean isFocused
     */
    public Component
        getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean isFocused) {
        // Reuses the default rendering (colors, text, selection) and only changes the padding.
        Component c = super.getListCellRendererComponent(list,value,index,isSelected,isFocused);
        // The superclass returns a Component, so the border is applied only when the component is
        // a JComponent.
        if ( c instanceof JComponent ) {
            JComponent jc = (JComponent)c;
            // A new border is set on every call because the default renderer can reset its border
            // per cell.
            jc.setBorder(new EmptyBorder(new Insets(1,2,1,1)));

        }
    
        return c;
    }
}
