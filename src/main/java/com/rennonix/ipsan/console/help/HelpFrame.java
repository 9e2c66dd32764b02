/*
 * Hosts the help viewer: a frame centred on an HtmlPanel that keeps link history, with this frame
 * registered as its link listener. The size comes from console properties. Page requests are
 * forwarded to the panel. On first realisation the frame grows so that the requested size becomes
 * the content area. Closing the window hides the frame, and disposes it only when the
 * close-on-exit flag is set.
 */
package com.rennonix.ipsan.console.help;

import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.util.Gallery;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.border.BevelBorder;

/**
 * Help Frame is a simple web browser utility that provides HTML and URL
 * viewers. HTML shows the HTML file, relative URL links are followed.
 */
public class HelpFrame extends JFrame implements
    HelpLinkListener
{

      	static final int DEFAULT_WIDTH = 550; 
      	static final int DEFAULT_HEIGHT = 450;
      	/**
      	 * When true, closing disposes the frame as well as hiding it; only the boolean constructor
      	 * sets it, after the default constructor has run.
      	 */
      	boolean m_bCloseOnExit = false;
      	Hashtable m_historyURLs = new Hashtable();	     
		protected BevelBorder bevelBorderRaised = new BevelBorder(javax.swing.border.BevelBorder.RAISED);
		protected BevelBorder bevelBorderLowered = new BevelBorder(javax.swing.border.BevelBorder.LOWERED);
		HtmlPanel htmlPanel = null;
		Color m_color = Color.black;
		Font m_font = new Font("Dialog",Font.PLAIN,12);
		String m_strHomePage = "HTMLUserGuideTOC.html";
		String m_strHomePageName = "User Manual";

        /**
         * HelpFrame constructor.
         */
	public HelpFrame()
	{
		setTitle (HelpStr.HelpFrameTitle_text);
		// Closing is routed through HelpWindow to exitFrame, so the frame is hidden or disposed
		// according to m_bCloseOnExit instead of by a default action.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);	// handle win close ourselves
		getContentPane().setLayout(new BorderLayout(0,0)); 

		// Missing properties fall back to 550 by 450; addNotify later treats this size as the
		// content size and adds the insets.
		int nWidth = ConsoleProperty.getParameterInt("Help.Frame.Width", DEFAULT_WIDTH);		
		int nHeight = ConsoleProperty.getParameterInt("Help.Frame.Height", DEFAULT_HEIGHT);	
		setSize(nWidth, nHeight);

		setVisible(false);		// don't show right now
		getContentPane().setBackground(Color.white);		
		
		// Any exception while loading the icon is ignored, so construction continues with the
		// platform's default icon.
		try {		
			setIconImage(Gallery.getImageIcon("consoleicon.gif").getImage());
		}
		catch (Exception e) {}	

		// Passing true turns on link history, so back and forward have entries to move between.
		htmlPanel = new HtmlPanel(true);
		getContentPane().add("Center", htmlPanel);
		htmlPanel.setOpaque(false);		// don't need background painted twice
		
		htmlPanel.addHelpLinkListener(this);
		
		// Bind Windows Events
		HelpWindow aHelpWindow = new HelpWindow();
		addWindowListener(aHelpWindow);

	}

	/**
	 * Constructor.
	 */
	public HelpFrame(boolean bCloseOnExit)
	{
		this();

		m_bCloseOnExit = bCloseOnExit;
	}
	
        /**
         * Constructor.
         */
        public HelpFrame(String sTitle) 
        {
                this();                                     
                setTitle (sTitle);
        }
        
	/**
	 * Set text in the HTMLPanel.
	 */
	public void setText(String content)
	{
		// default content type is "text/plain"
		htmlPanel.html.setContentType("text/html"); 
		// The content type is switched first because setText parses the string according to the
		// editor's current type; as plain text the markup would show literally.
		htmlPanel.html.setText(content);		
	}
        
        public void setHomePage(String url, String pageName)
        {
          m_strHomePage = url;
          m_strHomePageName = pageName;
        }
	
	 public void helpLinkUpdated(com.rennonix.ipsan.console.help.HelpLinkEvent e)
     {        	
     }
  
     /**
      * Set page for html viewer
      */
     public void setPage(String url, String pageName)
     {
        htmlPanel.setPage(url, pageName);
     }
     
     public void setPage2(String url, String pageName)
     {
        htmlPanel.setPage2(url, pageName);
     }

	public void addNotify()
	{
		// The size is read before super.addNotify, which creates the native peer and so makes the
		// real insets known.
		Dimension size = getSize();

		super.addNotify();

		if (frameSizeAdjusted)
			return;
		
		// Set before resizing, so the adjustment happens once even if the frame is disposed and
		// shown again, which calls addNotify anew.
		frameSizeAdjusted = true;

		// Adjust size of frame according to the insets and menu bar

		JMenuBar menuBar = getRootPane().getJMenuBar();
		int menuBarHeight = 0;
		if (menuBar != null)
			menuBarHeight = menuBar.getPreferredSize().height;
		Insets insets = getInsets();
		// Example: 550 by 450 with insets of 4 at the sides and bottom, 30 at the top, and no menu
		// bar gives 558 by 484.
		setSize(insets.left + insets.right + size.width,
			insets.top + insets.bottom + size.height + menuBarHeight);
	}

	
	boolean frameSizeAdjusted = false;
	   
	void exitFrame()
	{
		try {
			setVisible(false);
			
			// Without the flag the frame is only hidden and can be shown again with its current
			// page and history.
			if (m_bCloseOnExit)
				dispose();
		} catch (Exception e) {}
	}
	
	/**
		Inner class to handle window close events.
	*/
	class HelpWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == HelpFrame.this)
				HelpFrame_windowClosing(event);
		}
	} 
						   
	/**
		Handle window close event.
	*/
	void HelpFrame_windowClosing(WindowEvent event)
	{
		exitFrame();		
	}

	class HelpAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			e.getSource(); 
		}
	}
		    
  }
