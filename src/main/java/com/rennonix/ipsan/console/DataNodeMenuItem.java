/*
 * A menu item that keeps an identifier in its component name, read back by getId. The shorter
 * constructors pass a space mnemonic and a null icon, which mean none.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.util.Gallery;

import javax.swing.JMenuItem;

public class DataNodeMenuItem extends JMenuItem {
    
    public DataNodeMenuItem(final String id, final String label, final char mnemonic, final String iconName) {
        this.setName(id);
        this.setText(label);
        
        if (iconName != null) {
            this.setIcon(Gallery.getImageIcon(iconName));
        }
        // A space is the "no mnemonic" marker used by the two-argument constructor.
        if (mnemonic != ' ') {
            this.setMnemonic(mnemonic);
        }
    }
    
    public DataNodeMenuItem(final String id, final String label, final char mnemonic) {
        this(id, label, mnemonic, null);
    }
    
    public DataNodeMenuItem(final String id, final String label) {
        this(id, label, ' ');
    }
    
    public String getId() {
        return this.getName();
    }
}
