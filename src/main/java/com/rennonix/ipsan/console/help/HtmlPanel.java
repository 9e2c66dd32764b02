/*
 * Shows HTML help pages in a non-editable scrolling editor pane, follows clicked links, and can
 * keep a linear back/forward history. setPage and clicked links append a URL to the history after
 * dropping any forward entries, then notify HelpLinkListeners. goBack and goForward move the
 * current URL along that list and reload the page. Loading runs later on the event thread, either
 * through the editor's setPageLater or through PageLoader, which also shows a wait cursor. Key
 * events in the editor are consumed and turned into manual viewport scrolling.
 */
package com.rennonix.ipsan.console.help;

import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.util.Debug;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

/**
     An HTML viewer Panel that follows links.
*/

public class HtmlPanel extends JPanel
	implements HyperlinkListener
{
	FSJEditorPane html = null;
	String m_currURL = null;
  	boolean m_bKeepLinkHistory = false;
  	/**
  	 * Created on the first addition while history is on; entries are matched to m_url by
  	 * reference, not by equals.
  	 */
  	Vector m_LinkHistory = null;
  	URL m_url = null;
  	Vector m_HelpLinkListeners = new Vector();
	FSJScrollPane scroller = null;
   
    public HtmlPanel() 
    {
		setBorder(new EmptyBorder(10, 10, 10, 10));
		setLayout(new BorderLayout());
		getAccessibleContext().setAccessibleName("HTML panel");
		getAccessibleContext().setAccessibleDescription(
			"A panel for viewing HTML documents and following their links.");
		html = new FSJEditorPane();
		html.setEditable(false);
		html.setOpaque(false);
		html.addHyperlinkListener(this);
		scroller = new FSJScrollPane();
		//Get the viewport from the scroller and place the HTML panel in it
		{
			JViewport vp = scroller.getViewport();
			vp.add(html);
		}
			
	    add(scroller, BorderLayout.CENTER); 		
	 }
        
    public HtmlPanel(boolean bKeepLinkHistory)
    {
      this();
      
      m_bKeepLinkHistory = bKeepLinkHistory;
    }
	
	public HtmlPanel(String strURL, String pageName) 
	{
		this();
	    if (strURL != null && pageName != null)
	       setPage(strURL, pageName);
	}
	
	public void addHelpLinkListener(HelpLinkListener l)
    {
       // Duplicates are ignored, so each listener is notified once per event.
       if (m_HelpLinkListeners.indexOf(l) >= 0)
         return;
        
       	m_HelpLinkListeners.add(l);
    }
    
    public void removeHelpLinkListener(HelpLinkListener l)
    {
       if (m_HelpLinkListeners.indexOf(l) >= 0)
          m_HelpLinkListeners.remove(l);
    }
    
    private void removeAllListeners()
    {
       m_HelpLinkListeners.removeAllElements();
    }
    
    private void fireHelpLinkUpdatedEvent()
    {      
       int nListeners = m_HelpLinkListeners.size();
       
       for (int i=0; i<nListeners; i++)
       {
            HelpLinkListener l = (HelpLinkListener)m_HelpLinkListeners.elementAt(i);
            // A fresh event is built for each listener, with that listener as its source, and the
            // back and forward state is recomputed from the history each time.
            HelpLinkEvent e = new HelpLinkEvent(l, isBackEnabled(), isForwardEnabled());
            
            l.helpLinkUpdated(e);
        }        
    }
    
    public boolean isBackEnabled()
    {
      if (m_LinkHistory == null)
         return false;
      
      int index = getCurrentLinkIndex();
      
      // Back is possible only when the current URL is found past the first entry; both -1 (not
      // found) and 0 disable it.
      if (index <= 0)       
         	return false;
         
      return true;
    }
    
    public boolean isForwardEnabled()
    {
      if (m_LinkHistory == null)
         return false;
         
      int index = getCurrentLinkIndex();
      
      // Example: with three entries and the current one at index 1, 1 < 2, so forward is enabled;
      // at index 2 it is not.
      if (index>=0 && index < m_LinkHistory.size()-1)
        return true;
        
      return false;
    }
    
    private int getCurrentLinkIndex()
    {
      if (m_LinkHistory != null)
      {
          // Searches from the end and returns the last slot that holds the same URL object.
          for (int i=m_LinkHistory.size()-1; i>=0; i--) 
          {
            URL u = (URL)m_LinkHistory.elementAt(i);
            
            if (u == m_url) 
                return i;
          }
      }            
      
      return -1;
    }
    
    public void goBack()
    { 
      if (m_LinkHistory != null)
      {
          for (int i=m_LinkHistory.size()-1; i>=0; i--) 
          {
            URL u = (URL)m_LinkHistory.elementAt(i);
            
            // Only the position moves; the list is kept so goForward can return. Listeners are
            // notified below even when nothing moved.
            if (u == m_url && i > 0) 
            {
                u = (URL)m_LinkHistory.elementAt(i-1);
                m_url = u;
                    
                linkActivated(m_url);
                break;
            }
          }
      }
      
      fireHelpLinkUpdatedEvent();
    }    
    
    public void goForward()
    {
      if (m_LinkHistory != null)
      {
          for (int i=m_LinkHistory.size()-1; i>=0; i--) 
          {
              URL u = (URL)m_LinkHistory.elementAt(i);
            
              if (u == m_url && (i < m_LinkHistory.size()-1)) 
              {
                  u = (URL)m_LinkHistory.elementAt(i+1);
                  m_url = u;
                    
                  linkActivated(m_url);
                  break;
              }
          }
      }
                                      
      fireHelpLinkUpdatedEvent();
    }

	 
	 /**
	  * Loads the page as an absolute file URL under the html directory of the working directory,
	  * without touching the link history or notifying listeners; only m_currURL changes.
	  */
	 public boolean setPage2(String strURL, String pageName)
	 {
	 	try
	 	{
	 		File f = new File("html");
			html.setPageLater("file:///"+f.getAbsolutePath()+"/" + strURL);
		}
		catch(Exception e)
		{
			return false;
		}
		
		//See if we need to update the history list
        if ( m_currURL != null && strURL.equals(m_currURL) )
        		return true;
           
        m_currURL = strURL;
        return true;
	 }
	 
	 
	/**
	 * @return false when failure occurred
	 */
	public boolean setPage(String strURL, String pageName)
	{
	   // Returns false only when the editor or an argument is missing; the page path is resolved
	   // against the html directory under the working directory.
	   if (html == null || strURL == null || pageName == null)
	   		return false;

	   URL url = null;
	   try
	   {
		   File f = new File("html/" + strURL);
		   url = f.toURL();
	   }
	   catch(Exception e)
	   {
	   }
	   // The load is queued before the history check, so a repeated request still reloads the
	   // page.
	   if ( url != null )
		   html.setPageLater(url);
	   	   
       //See if we need to update the history list
       if ( m_currURL != null && strURL.equals(m_currURL) && (url == null || url.equals(m_url)) )
       		return true; 
             
       // Reached unless the same page name is requested again and its URL is null or equals m_url;
       // for example, calling setPage("a.html", ...) twice with history on records the page once.
       addURL2LinkHistory(url);
                  
       m_currURL = strURL;
       
       return true;
	}


	/**
	 * Act on hyperlink events.
	 */
    public void hyperlinkUpdate(HyperlinkEvent e)
    {
       	if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) 
       	{
			// The history is updated before the load is queued, so listeners see the new back and
			// forward state while the page is still loading.
			addURL2LinkHistory(e.getURL());
			linkActivated(e.getURL());
        }
    }

	/*
	Called on hyperlink activation: shows the wait cursor and loads the
	given document into the JEditorPane later on the event thread.
	*/
    protected void linkActivated(URL u)
    {
		Cursor c = html.getCursor();
		Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		html.setCursor(waitCursor);
		// The original cursor is handed to PageLoader so it can be put back after loading.
		SwingUtilities.invokeLater(new PageLoader(u, c));
    }

	// key scrolling for the scroller pane
	public void processKeyScrolling(int KeyCode)
	{
		if (scroller.getVerticalScrollBar() == null)
		{
			return;
		}
				
		JViewport vp = scroller.getViewport();
		//Get visible rect
		Point ptView = vp.getViewPosition();
		Dimension vpSize = vp.getExtentSize();
		// Largest vertical view offset: for a 1000-pixel-high page in a 400-pixel viewport this is
		// 600.
		int htmlBottom = html.getHeight()-vpSize.height;
		int htmlRight = html.getWidth()-vpSize.width;
		int page_offset;
		
		switch (KeyCode)
		{
			// Arrow keys move the view 5 pixels, clamped to the page bounds; a key that cannot
			// move the view returns early, so no position is set.
			case KeyEvent.VK_UP:
				if (ptView.y > 0)
				{
					ptView.y -= 5;
					if (ptView.y < 0)
						ptView.y = 0;
				}
				else
					return;
				break;
			case KeyEvent.VK_DOWN:
				if (ptView.y < htmlBottom)
				{
					ptView.y += 5;
					if (ptView.y > htmlBottom)
						ptView.y = htmlBottom;
				}
				else
					return;
				break;
			case KeyEvent.VK_LEFT:
				if (ptView.x > 0)
				{
					ptView.x -= 5;
					if (ptView.x < 0)
						ptView.x = 0;
				}
				else
					return;
				break;
			case KeyEvent.VK_RIGHT:
				if (ptView.x < htmlRight)
				{
					ptView.x += 5;
					if (ptView.x > htmlRight)
						ptView.x = htmlRight;
				}
				else
					return;
				break;
			case KeyEvent.VK_PAGE_UP:
				if (ptView.y <= 0)
					return;
				
				// Paging keeps 20 pixels of overlap: in a 400-pixel viewport, page up from y 500
				// goes to 120, and page down from 0 goes to 380.
				page_offset = ptView.y - vpSize.height + 20;
				if (page_offset<0)
					page_offset = 0;
				ptView.y = page_offset;
				break;
			case KeyEvent.VK_PAGE_DOWN:
				if (ptView.y >= htmlBottom)
					return;
				
				page_offset = ptView.y + vpSize.height - 20;
				if (page_offset > htmlBottom)
					page_offset = htmlBottom;
				ptView.y = page_offset;
				break;
			case KeyEvent.VK_HOME:
				if (ptView.y <= 0)
					return;
				ptView.y = 0;
				break;
			case KeyEvent.VK_END:
				if (ptView.y >= htmlBottom)
					return;				
				ptView.y = htmlBottom;
				break;
			default:
				// Key-typed events carry no key code and also end here.
				return;//nothing for other keys
		}
		
		//Set the new view
		vp.setViewPosition(ptView);
		Debug.out(2,"ProcessKeyScrolling", "set view " +  ptView.toString());
	}		
	
	/**
	 * Runs twice on the event thread. The first run loads url synchronously, then clears url and
	 * queues itself again. The second run, with url null, restores the saved cursor and repaints,
	 * so the cursor reverts after painting.
	 */
	class PageLoader implements Runnable
	{
		PageLoader(URL u, Cursor c)
		{
	   	    	url = u; cursor = c;	    	
	    	}
	 
	    public void run()    
	    {
			if (url == null)
			{
	            // restore the original cursor
		        html.setCursor(cursor);

		        // repaint the parent of the editor pane
		        Container parent = html.getParent();
		        parent.repaint();
			}
			else 
			{
			    Document doc = html.getDocument();

			    try 
			    {
					html.setPage(url);
			    } 
			    catch (IOException ioe) 
			    {
					// On a failed load the previous document is put back, so the pane keeps
					// showing the old page.
					html.setDocument(doc);
			    } 
			    finally 
			    {
					// schedule the cursor to revert after
					// the paint has happened.
					url = null;
					SwingUtilities.invokeLater(this);
			    }
			}
	    }

	    URL url;
	    Cursor cursor;
	}

	private void addURL2LinkHistory(URL newURL)
	{
		// With history off nothing is recorded and m_url stays unchanged, but listeners are still
		// notified.
		if (m_bKeepLinkHistory)
		{
			if (m_LinkHistory == null)
				 m_LinkHistory = new Vector();
      
				// Reference comparison: passing the same URL object again records nothing, but an
				// equal URL held in a different object is appended.
				if (newURL != m_url)
				{
				//we need to update the history list
					 removeOldLinkHistory();
					  
					  m_url = newURL;
					  m_LinkHistory.add(m_url);
				}
		}
		
		//fire event
		fireHelpLinkUpdatedEvent();
	}
   
  	private void removeOldLinkHistory()
  	{ 
		if (m_url == null || m_LinkHistory == null) 
		 	 return;
		  
		int i = 0;
		for (i=m_LinkHistory.size()-1; i>=0; i--) 
		{
		  URL u = (URL)m_LinkHistory.elementAt(i);
		
		  if (u == m_url)
		 	 break;
		}
		
		// Example: for history [A, B, C] with current B (i = 1), C is removed, leaving [A, B] for
		// the next append; if the current URL is not found (i = -1), nothing is removed.
		if (i>=0 && i < m_LinkHistory.size()-1)
		{
		   //remove the remaining elements after the current URL
		   for (int j=m_LinkHistory.size()-1; j>i; j--)
		    	m_LinkHistory.removeElementAt(j);
		}
	  }
	  class FSJEditorPane extends JEditorPane implements KeyListener 
	{
		public FSJEditorPane() 
		{
			setOpaque(false);
			addKeyListener(this);
	  	}

		// key listener
		public void keyTyped(KeyEvent e) 
		{
			// consume the event
			e.consume();
	  		processKeyStroke(e, "KEY TYPED: ");
		}

		public void keyPressed(KeyEvent e) 
		{
			// Consuming the event keeps the editor's own key bindings from acting on it, so
			// navigation keys go only through processKeyScrolling.
			e.consume();
	  		processKeyStroke(e, "KEY PRESSED: ");
		}

		public void keyReleased(KeyEvent e) 
		{
			// consume the event
			e.consume();
		}
	
		protected void processKeyStroke(KeyEvent e, String s)
		{ 
			int keyCode = e.getKeyCode();
			processKeyScrolling(keyCode);
		}

		/**
		 * Defers setPage to the event thread; an IOException is printed and otherwise ignored.
		 */
		public void setPageLater(URL page)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					try
					{
						setPage(page);
					}
					catch(IOException ioe)
					{	
						ioe.printStackTrace();
					}	      				
				}
			});
		}
		public void setPageLater(String page)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					try
					{
						setPage(page);
					}
					catch(IOException ioe)
					{	
						ioe.printStackTrace();
					}	      				
				}
			});
		}
  	};
}
