/*
 * Paints Swing tab headers from image pieces instead of drawn borders: a left cap, a right cap and
 * a background strip, each in a plain or underlined form, with shadow variants for the caps.
 * installUI caches each cap's width once, after the icons are loaded at construction.
 * paintTabBackground then picks the pieces for one tab into the m_ fields and paints them right
 * away, so those fields only hold state for the tab being painted. The border, focus and
 * content-edge hooks of BasicTabbedPaneUI are overridden empty, which leaves the images and the
 * text as the only visible tab decoration.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.util.Gallery;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class FSTabbedPaneUI extends BasicTabbedPaneUI 
{
    /**
     * Text colour for enabled tabs that are not selected; the selected tab uses the darker colour
     * below.
     */
    private Color Default_inactiveText = Color.black;
    private Color Default_activeText = Color.black.darker();
    Icon leftIcon = Gallery.getImageIcon("tab_left.gif");
    Icon leftUnderlineIcon = Gallery.getImageIcon("tab_left_underline.gif");
    Icon leftShadowIcon = Gallery.getImageIcon("tab_left_shadow.gif");
    Icon leftShadowUnderlineIcon = Gallery.getImageIcon("tab_left_shadow_underline.gif");
    Icon rightIcon = Gallery.getImageIcon("tab_right.gif");
    Icon rightUnderlineIcon = Gallery.getImageIcon("tab_right_underline.gif");

    Icon rightShadowIcon = Gallery.getImageIcon("tab_right_shadow.gif");
    Icon rightShadowUnderlineIcon = Gallery.getImageIcon("tab_right_shadow_underline.gif");
    
    Icon backgroundIcon = Gallery.getImageIcon("tab_background.gif");
	Icon backgroundUnderlineIcon = Gallery.getImageIcon("tab_background_underline.gif");
	
    /**
     * Scratch state chosen and used within a single paintTabBackground call; each call reassigns
     * all three before painting.
     */
    Icon m_leftIcon = null;
    Icon m_rightIcon = null;
	Icon m_backgroundIcon = null;
    
    /**
     * Cached pixel widths of the cap icons, filled in by installUI; an icon that is null leaves
     * its width at 0.
     */
    int lw = 0;
    int luw = 0;
    int lsw = 0;
    int lsuw = 0;
    int rw = 0;
    int ruw = 0;
    int rsw = 0;
    int rsuw = 0;
    
	/**
	 * Width reserved by the chosen caps; set to 0 when a cap is skipped, so the background fills
	 * that space instead.
	 */
	int m_lw;
    int m_rw;

	
    /**
     * Swing asks this static factory for a delegate; each call builds a new instance, so the m_
     * scratch fields are never shared between tabbed panes.
     */
    public static ComponentUI createUI(JComponent c) {
        return new FSTabbedPaneUI();
    }


    /**
     * Widths are read only after super.installUI, from icons already loaded in the field
     * initialisers.
     */
    public void installUI(JComponent c) {
        super.installUI(c);
        
        if( leftIcon != null )                   lw = leftIcon.getIconWidth(); 
        if( leftUnderlineIcon != null )          luw = leftUnderlineIcon.getIconWidth(); 
        if( leftShadowIcon  != null )            lsw = leftShadowIcon.getIconWidth(); 
        if( leftShadowUnderlineIcon != null )    lsuw = leftShadowUnderlineIcon.getIconWidth(); 
        if( rightIcon != null )                  rw = rightIcon.getIconWidth(); 
        if( rightUnderlineIcon != null )         ruw = rightUnderlineIcon.getIconWidth(); 
        if( rightShadowIcon != null )            rsw = rightShadowIcon.getIconWidth(); 
        if( rightShadowUnderlineIcon != null )   rsuw = rightShadowUnderlineIcon.getIconWidth(); 
    }
    
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
    }
    
    public final void update(Graphics g, JComponent c) {
	super.update(g,c);
    }

    /**
     * The four content-border edge painters are empty, so no line is drawn around the content
     * area.
     */
    protected void paintContentBorderTopEdge(Graphics g, int tabPlacement,
                                           int selectedIndex,
                                           int x, int y, int w, int h) {
    }

    protected void paintContentBorderBottomEdge(Graphics g, int tabPlacement,
                                             int selectedIndex,
                                             int x, int y, int w, int h) {
    }

    protected void paintContentBorderLeftEdge(Graphics g, int tabPlacement,
                                           int selectedIndex,
                                           int x, int y, int w, int h) {
    }

    protected void paintContentBorderRightEdge(Graphics g, int tabPlacement,
                                            int selectedIndex,
                                            int x, int y, int w, int h) { 
    }

    /**
     * Tab borders are left empty because the cap images take their place.
     */
    protected void paintTopTabBorder(int tabIndex, Graphics g, 
                                   int x, int y, int  w, int  h,
                                   int btm, int rght, boolean isSelected) {
    }

    protected void paintLeftTabBorder(int tabIndex, Graphics g,
                                    int x, int y, int  w, int  h,
                                    int btm, int rght, boolean isSelected) {
    }

    protected void paintRightTabBorder(int tabIndex, Graphics g, 
                                     int x, int y,int  w, int  h,
                                     int btm,int rght, boolean isSelected) {
    }

    protected void paintBottomTabBorder(int tabIndex, Graphics g, 
                                      int x, int y, int  w, int  h,
                                      int btm, int rght,boolean isSelected) {
    }


    /**
     * No focus rectangle is drawn around the focused tab's text.
     */
    protected void paintFocusIndicator(Graphics g, int tabPlacement, 
                                     Rectangle[] rects, int tabIndex, 
                                     Rectangle iconRect, Rectangle textRect,
                                     boolean isSelected) {
    }


    protected void paintTabBorder(Graphics g, int tabPlacement, 
                                int tabIndex, int x, int y, int w, 
                                int h, boolean isSelected) {
    }
   
    /**
     * Tab x and w come from BasicTabbedPaneUI's layout; the caps and background are drawn directly
     * into that rectangle.
     */
    protected void paintTabBackground(Graphics g, int tabPlacement, 
                                    int tabIndex, int x, int y, int w, 
                                    int h, boolean isSelected) {
        
        Insets tabInsets = getTabInsets(tabPlacement, tabIndex); 
        Rectangle bounds = tabPane.getBounds();
        boolean paintL = true;
        boolean paintR = true;

        int runForTab = getRunForTab(tabPane.getTabCount(), tabIndex);
        int tabCount = getTabRunCount(tabPane);
        int selectedRun = getRunForTab(tabPane.getTabCount(), 
                                       tabPane.getSelectedIndex());
        Rectangle selRect =getTabBounds(tabPane,tabPane.getSelectedIndex());
        
        // In the selected run, tabs left of the selected one show only a left cap, tabs to its
        // right only a right cap, and the selected tab both. Example: with the selected tab at
        // x=100, a tab at x=20 gets paintL true (100>=20) and paintR false, and a tab at x=180
        // gets the reverse.
        if (runForTab == selectedRun) {
            paintL = selRect.x >= x  || isSelected  ? true : false;
            paintR = selRect.x < x  ? true : false;
            paintR = isSelected  ? true : paintR;
        } 
        else {
            // In other runs, the side is chosen by whether the selected tab starts before the left
            // inset; then the first tab in the run always gets a left cap and the last always a
            // right cap.
            if (selRect.x < tabInsets.left) {
                paintL = false;
                paintR = true;
            } 
            else {
                paintL = true;
                paintR = false;
            }
            paintL = x <= tabInsets.left ? true : paintL;
            paintR = lastTabInRun(tabPane.getTabCount(), runForTab) 
                == tabIndex ? true : paintR;
        }
        
        // Unselected tabs use the underlined background; only the selected tab below switches to
        // the plain one.
        m_backgroundIcon = backgroundUnderlineIcon;

        if (runForTab == selectedRun) {
            // A tab that starts before the left inset is the first one in its row and gets the
            // plain cap; tabs further right get the shadowed variant.
            if ( x < tabInsets.left ) { 
                if (isSelected) {
                    m_leftIcon = leftIcon;
                    m_lw = lw;
                    m_backgroundIcon = backgroundIcon;
                }
                else {
                    m_leftIcon = leftUnderlineIcon;
                    m_lw = luw;
                }
            } 
            else {
                if (isSelected) {
                    m_leftIcon = leftShadowIcon;
                    m_lw = lsw;
                    m_backgroundIcon = backgroundIcon;
                } 
                else {
                    m_leftIcon = leftShadowUnderlineIcon;
                    m_lw = lsuw;
                }
            }
        } 
        else {
            if (x < tabInsets.left ) { 
                m_leftIcon = leftUnderlineIcon;
                m_lw = luw;
            }
            else {
                m_leftIcon = leftShadowUnderlineIcon;
                m_lw = lsuw;
            }
        }
        
        // Only the last tab of a run gets the plain right cap; earlier tabs use the shadowed one.
        if(  lastTabInRun(tabPane.getTabCount(), runForTab)  == tabIndex) {
            if (isSelected) {
                m_rightIcon = rightIcon;
                m_rw = rw;
            }
            else {
                m_rightIcon = rightUnderlineIcon;
                m_rw = ruw;
            }
        }
        else {
            if (isSelected) {
                m_rightIcon =rightShadowIcon;
                m_rw =rsw;
            }
            else {
                m_rightIcon = rightShadowUnderlineIcon;
                m_rw = rsuw;
            }
        }
        
        // The selected tab is drawn 2 pixels lower than the others.
        if (isSelected) { y += 2; }
        if (paintL) {
            m_leftIcon.paintIcon(tabPane, g, x, y);
        } 
        else {
            m_lw=0;
        }
        if (paintR) {
            // The right cap is anchored so that it ends exactly at x+w.
            m_rightIcon.paintIcon(tabPane, g, (x+w)-m_rw, y);
        } 
        else {
            m_rw = 0;
        }
        // The background image is painted at every single pixel column between the caps. Example:
        // x=10, w=80, m_lw=6, m_rw=6 paints at i=16 through 83, 68 times.
        for (int i = x+m_lw; i<(x+w) -m_rw ; i++) { 
            m_backgroundIcon.paintIcon(tabPane, g, i, y);
        }    
    }
    
    
    protected void paintText(Graphics g, int tabPlacement,
                           Font font, FontMetrics metrics, 
                           int tabIndex, String title,
                           Rectangle textRect, 
                           boolean isSelected) {
        
        g.setFont(font);
    
	// Enabled text is drawn on the baseline (top plus ascent) in the fixed colours, and the
	// previous graphics colour is restored afterwards.
	if (tabPane.isEnabled() && tabPane.isEnabledAt(tabIndex)) {
            Color c = g.getColor();
            if (isSelected) {
                 g.setColor(Default_activeText);
            }
            else {
                g.setColor(Default_inactiveText);
            }
            g.drawString(title, textRect.x, textRect.y + metrics.getAscent());
	    g.setColor(c);
        }
	else {
	    g.setColor(tabPane.getBackgroundAt(tabIndex).brighter());
	    g.drawString(title, textRect.x, textRect.y + metrics.getAscent());
	    g.setColor(tabPane.getBackgroundAt(tabIndex).darker());
	    g.drawString(title, textRect.x - 1, 
                        textRect.y + metrics.getAscent() - 1);
	}
    }
    
    /**
     * Always true, so BasicTabbedPaneUI rotates runs to keep the selected tab's run next to the
     * content.
     */
    protected boolean shouldRotateTabRuns(int plcment) {
	return true;
    }

    protected void paintContentBorder(Graphics g, int tabPlacement, 
                                    int selectedIndex) {

        // Starts from the pane's area inside its insets, then removes the tab area on the side
        // where the tabs sit.
        int width = tabPane.getWidth();
        int height = tabPane.getHeight();
        Insets insets = tabPane.getInsets();

        int x = insets.left;
        int y = insets.top;
        int w = width - insets.right - insets.left;
        int h = height - insets.top - insets.bottom;

        switch(tabPlacement) {
          case LEFT:
            // Example for LEFT: with insets.left=2 and a 100-pixel tab area, x becomes 102 and w
            // shrinks by 100.
            x += calculateTabAreaWidth(tabPlacement, runCount, maxTabWidth);
            w -= (x - insets.left);
            break;
          case RIGHT:
            w -= calculateTabAreaWidth(tabPlacement, runCount, maxTabWidth);
            break;
          case BOTTOM:
            h -= calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
            break;
          case TOP:
          default:
            y += calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
            h -= (y - insets.top);
        }

        // All four edge painters are still called, but each is empty here, so this computed
        // rectangle does not lead to any drawing.
        paintContentBorderTopEdge(g, tabPlacement, selectedIndex, x, y, w, h);
        paintContentBorderLeftEdge(g, tabPlacement, selectedIndex, x, y, w, h);
        paintContentBorderBottomEdge(g, tabPlacement, selectedIndex, x, y, w, h);
        paintContentBorderRightEdge(g, tabPlacement, selectedIndex, x, y, w, h);
    }
}
