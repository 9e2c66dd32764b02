package com.rennonix.ipsan.console.help;

import java.util.EventObject;

/** 
 * Event sent to HelpLinkListeners when the link history changes,
 * carrying the back and forward availability.
 */
public class HelpLinkEvent extends EventObject 
{
  	boolean m_isBackEnabled = false;
  	boolean m_isForwardEnabled = false;
	/**
	 * Constructor.
	 */
    public HelpLinkEvent(Object source)
    {
       super(source);
    }
    
    /**
     * Constructor
     */
    public HelpLinkEvent(Object source, boolean isBackEnabled, boolean isForwardEnabled)
    {
      super(source);
      
      // The flags are a snapshot taken when the event is built; they do not follow later history
      // changes.
      m_isBackEnabled = isBackEnabled;
      m_isForwardEnabled = isForwardEnabled;
    }
    
    /**
     * Return the status of back button
     */
    public boolean isBackEnabled()
    {
      // True only when the history has an entry before the current one.
      return m_isBackEnabled;
    }
    
    /**
     * Return the status of forward button
     */
    public boolean isForwardEnabled()
    {
      return m_isForwardEnabled;
    }
}
