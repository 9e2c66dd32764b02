/*
 * Carries a page-loading notification: the bridge it came through plus, by constructor, one page
 * name with progress text, a loaded PageInfoList with optional schedule lines, or a list of page
 * names. Fields a constructor does not set keep their defaults, so getters return an empty string
 * for the name and progress and null for the rest.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.util.EventObject;

public class PageLoadEvent
  extends EventObject
{
  GuiSANBridge m_guiSANBridge = null;
  
  String m_strPageName = "";
  String[] m_strPageList = null;
  String m_strProgress = "";
  
  PageInfoList m_pageInfoList = null;
  String[] m_schedStrs = null;
  
  /**
   * Only the source is set; every other field keeps its default.
   */
  public PageLoadEvent(Object source)
  {
    super(source);
  }
  
  public PageLoadEvent(Object source, GuiSANBridge bridge, String strPageName)
  {
    this(source, bridge, strPageName, "");
  }
  
  public PageLoadEvent(Object source, GuiSANBridge bridge, String strPageName, String strProgress)
  {
    super(source);
    
    m_guiSANBridge = bridge;
    m_strPageName = strPageName;
    m_strProgress = strProgress;
  }
  
  /**
   * Progress text stays empty and schedule lines stay null.
   */
  public PageLoadEvent(Object source, GuiSANBridge bridge, String strPageName, PageInfoList pageInfoList)
  {
    super(source);
    
    m_guiSANBridge = bridge;
    m_strPageName = strPageName;
    m_pageInfoList = pageInfoList;
  }
  
  /**
   * An opened report schedule: its pages and the lines of the schedule as the server keeps them.
   */
  public PageLoadEvent(Object source, GuiSANBridge bridge, String strPageName, PageInfoList pageInfoList, String[] schedStrs)
  {
    this(source, bridge, strPageName, pageInfoList);
    m_schedStrs = schedStrs;
  }
  
  /**
   * Page-list form; the single page name stays empty and the page list stays null.
   */
  public PageLoadEvent(Object source, GuiSANBridge bridge, String[] strPageList)
  {
    super(source);
    
    m_guiSANBridge = bridge;
    m_strPageList = strPageList;
  }
  
  public String getPageName()
  {
    return m_strPageName;
  }
  
  public String[] getPageList()
  {
    return m_strPageList;
  }
  
  public GuiSANBridge getGuiSANBridge()
  {
    return m_guiSANBridge;
  }
  
  public String[] getSchedStrs()
  {
    return m_schedStrs;
  }
  
  public String getProgress()
  {
    return m_strProgress;
  }
  
  public PageInfoList getPageInfoList()
  {
    return m_pageInfoList;
  }
}
