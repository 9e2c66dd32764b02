package com.rennonix.ipsan.xmlconfig;

/**
 * getClientDisplayName falls back to the bridge IP address when the name is empty.
 */
public interface INASClient
{
  /**
   * @return XNASClient ID of this object
   */
  public int getClientXmlID();

  /**
   * @return CLient name, or if it is empty, then the bridge ip address as a string.
   */
  public String getClientDisplayName();

  

}
