package com.rennonix.ipsan.console.widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/*
 * A thin divider for FSJSplitPane.
 */
public class FSJSplitPaneDivider extends BasicSplitPaneDivider {

    /*
     * Constructs an FSJSplitPaneDivider for the given split pane UI.
     */
    public FSJSplitPaneDivider(BasicSplitPaneUI ui ) {
        super(ui);
        // The divider is 2 pixels wide, matching the two 1-pixel lines painted below.
        setDividerSize(2);
        setSize(2, getSize().height);
        

    }
    
    Dimension dim = new Dimension(2, 2);
    
    /*
     * Fixed preferred size of 2 x 2.
     */
    public Dimension getPreferredSize() {
        // The preferred size is fixed at 2 x 2, whatever the pane's size.
        return dim;
    }

     
Color fg1 = new Color(128, 128, 128);
Color fg2 = new Color(64, 64, 64);
   
    /*
     * Draws the divider as two vertical lines, leaving 20 pixels at top and bottom.
     */
    public void paint(Graphics g) { 
        Color backgroundColor = null;
        // Make the color be that of the splitpane.
        if(splitPane.hasFocus()) {
	     backgroundColor = UIManager.getColor("SplitPane.shadow");
        }
	else {
	    backgroundColor = getBackground();
	}
        
	 Dimension bounds = getSize();
         if(backgroundColor != null) {
             // Draw the two divider lines.
	     g.setColor(fg1);
             // The lines are inset 20 pixels at top and bottom. Below 40 pixels of height the
             // height is negative and fillRect draws nothing.
             g.fillRect(0, 20, 1, bounds.height-40);
	     g.setColor(fg2);
             g.fillRect(1, 20, 1, bounds.height-40);
         }
	 
    }
    
}
