package com.rennonix.ipsan.xmlconfig;

import java.awt.Window;

/**
 * A temporary interface to push down some functionality in VSA bridges
 */
public interface IPhysicalDev
{
  /**
   * Perform Disk Preparation
   */
  public void diskPreparation( Window defaultFrame );

  /**
   * Return the icon name
   */
  public String getIconName();

  /**
   * Return the smallIcon name
   */
  public String getSmallIconName();

  /**
   * Claim the physical device.  This will claim
   * the device with the current disk controller adapter.
   */
  public void claimPhysicalDevice();
  
  /**
   * Prepare the physical device for use as a resource.
   * @param poolName the name of the pool to assign
   * @return 0 if success, non-zero on error
   */
  public int prepareDisk( String poolName, boolean forceInit );
  
  /**
   * Import a physical device back in to the system.
   * @return 0 if success, non-zero on error
   */
  public int importDisk( boolean forceInit );
  
}
