/*
 * Keeps one process-wide list of SANHost objects in a static Vector. Each create overload builds a
 * host, appends it and returns it, and there is no check for duplicates. getDefaultHost walks the
 * hosts in insertion order and returns the first one flagged as default, or null if none is.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.util.Enumeration;
import java.util.Vector;

public class SANHostList
{
  private static Vector hostList = new Vector();
  
  public static Enumeration elements()
  {
    return hostList.elements();
  }
  
  /**
   * Alias, address, group and HA pair are filled with empty strings.
   */
  public static SANHost create(String hostname, String username)
  {
    return create(hostname, "", "", username, "", "");
  }

  @Deprecated
  public static SANHost create(String hostname, String hostalias, String ipaddress, String username) {
	  return create(hostname, hostalias, ipaddress, username, "", "");
  }
  
  public static SANHost create(String hostname, String hostalias, String ipaddress, String username, String group, String haPair)
  {
	SANHost host = new SANHost(hostname, hostalias, ipaddress, username, group, haPair);
	hostList.addElement(host);
	return host;
  }
  
  /**
   * Passes the MN group through to SANHost's seven-argument constructor; otherwise it works like
   * the six-argument form.
   */
  public static SANHost create(String hostname, String hostalias, String ipaddress, String username, String group, String haPair, String MNgroup)
  {
    SANHost host = new SANHost(hostname, hostalias, ipaddress, username, group, haPair, MNgroup);
    hostList.addElement(host);
    return host;
  }
  
  public static SANHost getDefaultHost()
  {
    Enumeration enumIS = elements();
    while (enumIS.hasMoreElements())
    {
      SANHost host = (SANHost)enumIS.nextElement();
      if (host.isDefault()) {
        return host;
      }
    }
    return null;
  }
}
