package com.rennonix.ipsan.xmlconfig;

public interface IPhysicalTapeContainer
{
  /**
   * Attach a virtual device to the container.  Note that this can be
   * the case where the vdev was just created, in which case it's added
   * to the physicalTapeContainer, or when alter the connection from
   * the side of the virtual device
   */
  int addVirtualDevConnection(XVirtualDev vd, int type);
  /**
   * The flag form lets the caller say whether the vdev is also added to the container or only its
   * connection is altered.
   */
  int addVirtualDevConnection(XVirtualDev vd, int type, boolean bAddVdev);
}
