/*
 * Transparent, borderless scroll pane that uses FSScrollPaneUI and FSJScrollBar bars. JScrollPane
 * builds its bars through the create methods overridden here. A property listener keeps
 * replacement column headers, vertical scroll bars and viewports transparent and borderless.
 */
package com.rennonix.ipsan.console.widget;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class FSJScrollPane  extends JScrollPane
{
	public FSJScrollPane(Component view, int vsbPolicy, int hsbPolicy)
	{
	        super(view, vsbPolicy, hsbPolicy);
	        
	        setOpaque(false);
	        
	        setBorder(BorderFactory.createEmptyBorder());
			getViewport().setOpaque(false);
			setUI(FSScrollPaneUI.createUI(this));
			setViewportBorder(null);

			// Registered after the pane is built, so it only acts on parts replaced later; the
			// initial viewport is handled directly above.
			addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					if (e.getPropertyName().equals("columnHeader")) {
						JViewport columnHeader = (JViewport)e.getNewValue();
						if (columnHeader != null) {
			                columnHeader.setOpaque(false);
			                columnHeader.setBorder(null);
			            }
					} else if (e.getPropertyName().equals("verticalScrollBar")) {
						JScrollBar scrollBar = (JScrollBar)e.getNewValue();
						if (scrollBar != null) {
			                scrollBar.setOpaque(false);
			                scrollBar.setBorder(null);
			            }
					} else if (e.getPropertyName().equals("viewport")) {
						JViewport viewport = (JViewport)e.getNewValue();
						if (viewport != null) {
			                viewport.setOpaque(false);
			                viewport.setBorder(null);
						}
					}
				}
			});
	        
	}
	
	public FSJScrollPane(Component view)
	{
		this(view, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}
	
	/**
	 * Creates the pane without a view, which can be set later.
	 */
	public FSJScrollPane(int vsbPolicy, int hsbPolicy)
	{
		this(null, vsbPolicy, hsbPolicy);
	}
	
	public FSJScrollPane()
	{
		this(null, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}
	
	/**
	 * Called by JScrollPane while it is being constructed, so the panes' bars are FSJScrollBar
	 * instances from the start.
	 */
	public JScrollBar createHorizontalScrollBar()
	{
	        return new FSJScrollBar(JScrollBar.HORIZONTAL);
	}
		
	public JScrollBar createVerticalScrollBar()
	{
	        return new FSJScrollBar(JScrollBar.VERTICAL);
	}
	
}
