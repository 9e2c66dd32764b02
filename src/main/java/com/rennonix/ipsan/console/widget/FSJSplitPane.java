/*
 * Split pane that, unless turned off with showBackgroundImage, paints background images behind its
 * content, and uses FSJSplitPaneUI on a white background when the accessibility theme is off. Each
 * instance loads three images: one drawn at the bottom-left corner, a strip tiled along the bottom
 * edge to the right of it, and a strip tiled along the top edge.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JSplitPane;

public class FSJSplitPane  extends JSplitPane
{
	public FSJSplitPane()
	{
		// With no arguments it builds a horizontal split holding two labelled placeholder buttons.
		this(JSplitPane.HORIZONTAL_SPLIT, false, new JButton("left button"), new JButton("right button"));
	}
	
	public FSJSplitPane(int newOrientation)
	{
		this(newOrientation, false);
	}
	
	public FSJSplitPane(int newOrientation, boolean newContinuousLayout)
	{
		this(newOrientation, newContinuousLayout, null, null);
	}
	
	public FSJSplitPane(int newOrientation, Component newLeftComponent, Component newRightComponent)
	{
		this(newOrientation, false, newLeftComponent, newRightComponent);
	}
	
	public FSJSplitPane(int newOrientation, boolean newContinuousLayout, Component newLeftComponent, Component newRightComponent)
	{
	   super(newOrientation, newContinuousLayout, newLeftComponent, newRightComponent);	
	   setOpaque(true);
	   // A horizontal split gets 20 pixels of empty space above and 10 on the left; a vertical
	   // split gets none.
	   if  (newOrientation ==  JSplitPane.HORIZONTAL_SPLIT )
	   	setBorder(BorderFactory.createEmptyBorder(20, 10, 0, 0));
	   else
	   	setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	   updateUI();
	}
	
	/**
	 * Loaded per instance; any of these may be null or have no size, and paintComponent checks for
	 * both before drawing.
	 */
	Icon m_ipstorMainBGIcon = Gallery.getImageIcon("console_main_bg.jpg");
	Icon m_ipstorBottomBGIcon = Gallery.getImageIcon("ipstor_bottom_bg.jpg");
	Icon m_ipstorTopBGIcon  = Gallery.getImageIcon("ipstor_top_bg.jpg");
	
  


   boolean bShow = true;
   
   public void showBackgroundImage(boolean b) {
   	bShow = b;
   }
  
	/**
	 * Draws after the normal painting, in the order corner image, bottom strip, top strip, so
	 * later images cover earlier ones where they overlap.
	 */
	public void paintComponent(Graphics g) 
	{
		super.paintComponent(g);
		if(!bShow)
		 	return;
		
		 
		Dimension dim = getSize();
	
		
		if (m_ipstorMainBGIcon != null && m_ipstorMainBGIcon.getIconWidth() > 0)  
		{
			m_ipstorMainBGIcon.paintIcon(this, g, 0, dim.height - m_ipstorMainBGIcon.getIconHeight());
		}

		if (m_ipstorBottomBGIcon != null)
		{
			int width = m_ipstorBottomBGIcon.getIconWidth();
			if(width > 0)
			{
				// One tile more than fits whole covers the leftover width: a 1000-wide pane with
				// 300-wide tiles draws 4 tiles, 1200 pixels in all.
				int count = (dim.width/width) + 1;	
				
				for (int i = 0; i < count; i++)
				{
					// The bottom strip starts where the corner image ends, or at x = 0 when there
					// is no corner image.
					m_ipstorBottomBGIcon.paintIcon(this, g, (m_ipstorMainBGIcon != null ? m_ipstorMainBGIcon.getIconWidth() : 0) + i * width, dim.height - m_ipstorBottomBGIcon.getIconHeight());
				}
			}
		}
		
		if (m_ipstorTopBGIcon != null)
		{
			int width = m_ipstorTopBGIcon.getIconWidth();
			if(width > 0)
			{
				int count = (dim.width/width) + 1;	
				
				for (int i = 0; i < count; i++)
				{
					m_ipstorTopBGIcon.paintIcon(this, g, i * width, 0);
				}
			}
		}

	}
	
	/**
	 * Checked on every look-and-feel refresh, so the UI and background follow the current theme.
	 */
	public void updateUI() 
	{
		if (!((ConsoleFrame)Global.frame).getAccessibilityPackage().isThemeOn()) {
			setUI(FSJSplitPaneUI.createUI(this));
			setBackground(Color.WHITE);
		} else {
			super.updateUI();
		}
	}
}
