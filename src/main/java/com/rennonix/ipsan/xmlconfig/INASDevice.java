/*
 * Declares a device contract that reports created and formatted states and can be deleted, with
 * success returned.
 */
package com.rennonix.ipsan.xmlconfig;

public interface INASDevice
{
  public boolean getCreated();

  public boolean getFormatted();
  
  
  /**
   * @return if success
   */
  public boolean delete( boolean propagateDelete, boolean deleteObjs ) ;

}
