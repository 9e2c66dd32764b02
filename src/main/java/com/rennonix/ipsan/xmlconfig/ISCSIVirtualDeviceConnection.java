/*
 * Records one iSCSI connection that joins a virtual device ID, a SAN client and a target ID, plus
 * two access values that are set after construction.
 */
package com.rennonix.ipsan.xmlconfig;

public class ISCSIVirtualDeviceConnection 
{
  protected int         m_VID    = -1;
  protected int               m_Access = -1;
  /**
   * This field has no initializer, so it reads 0 until setConnAccess is called, while m_Access
   * reads -1 until setAccess is called.
   */
  protected int               m_connAccess;
  protected int         m_tid    = -1;
  protected XSANClient  m_xsc    = null;
  
  public ISCSIVirtualDeviceConnection(int vid, XSANClient xsc,
                                      int targetID)
  {
    m_VID = vid;
    m_xsc = xsc;
    m_tid = targetID;
  }

  public int getVID()
  { 
    return m_VID;
  }

  /**
   * Returns -1 when no client is attached; getClientName likewise returns null in that case.
   */
  public int getClientID()
  { 
    if(m_xsc == null)
      return -1;
    return m_xsc.getID();
  }
  
   public int getTargetID()
  { 
    return m_tid;
  }

  public String getClientName()
  {  
    if(m_xsc  == null)
      return null;
    return m_xsc.getName();
  }

  public int getAccess()
  {  
    return m_Access;
  }
  
  public int     getConnAccess()
  {
    return m_connAccess;
  }

  public void setAccess(int Access)
  {  
    m_Access = Access;
  }
  
  public void setConnAccess(int connAccess)
  {
    m_connAccess = connAccess;
  }

  public XSANClient getSANClient()
  {
    return m_xsc;
  }
  
} // end of ISCSIVirtualDeviceConnection
