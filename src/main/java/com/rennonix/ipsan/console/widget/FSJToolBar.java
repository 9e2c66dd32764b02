/*
 * A toolbar with 6 pixels of top and bottom padding whose background is a tiled image, with a logo
 * image drawn flush against the right edge; its preferred height follows the logo's height.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.util.Gallery;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JToolBar;

public class FSJToolBar extends JToolBar {

    public FSJToolBar() {
        this(HORIZONTAL);
    }
    
    public FSJToolBar(int orientation) {
        super(orientation);
        setBorder(BorderFactory.createEmptyBorder(6, 0, 6, 0));
    }

    Icon m_toolbarLogoIcon = Gallery.getImageIcon("tb_company_logo.jpg");
    Icon m_toolbarBGIcon = Gallery.getImageIcon("toolbar_bg.jpg");
    
    public Dimension preferredSize = null;
    public Dimension getPreferredSize() {
	// The size is computed once and then cached; if the logo height is 0 or less, as after a
	// failed load, the field stays null, null is returned, and the next call tries again.
	if(preferredSize == null) {
	    if(m_toolbarLogoIcon.getIconHeight()  > 0) {
		preferredSize = new Dimension(10, m_toolbarLogoIcon.getIconHeight());
	    }
	}
	return preferredSize;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Dimension bounds = getSize();
        // Paint the tiled background image
        if(m_toolbarBGIcon != null) {
            int iw = m_toolbarBGIcon.getIconWidth();
            if(iw > 0) {
                // Tiles start at x 0 and stop about where the logo begins, e.g. width 300, logo
                // width 100, tile width 40 gives (300 - 100) / 40 + 1 = 6 tiles covering x 0 to
                // 240, past the logo's left edge at 200.
                int count = (bounds.width - m_toolbarLogoIcon.getIconWidth())/ iw + 1;
                for(int i = 0; i < count ; i++) {
                     m_toolbarBGIcon.paintIcon(this, g, 
                        i * iw, 
                        0);
                }
            }
        }
        if(m_toolbarLogoIcon != null) {
            if(m_toolbarLogoIcon.getIconWidth() > 0) // account for image loading failure...
            	 m_toolbarLogoIcon.paintIcon(this, g, 
		 	 bounds.width -  m_toolbarLogoIcon.getIconWidth(),
                         0);
        }

    }
}
