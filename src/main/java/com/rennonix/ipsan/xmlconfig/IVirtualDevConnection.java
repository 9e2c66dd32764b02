package com.rennonix.ipsan.xmlconfig;

/**
 * Functions implemented by an XVirtualDevConnection
 */

public interface IVirtualDevConnection
{


  /**
   * Remove the virtual device connection from the io core.
   * The xml configuration will be updated, but the bridge
   * will not be committed yet.
   *
   * @param virtualDevID the virtual dev ID in the connection
   * @param iSCSINodeID the client's ID in the connection
   *
   * @return returns 0 on or no error has occurred, on error, just display
   * dialog and return non-zero.
   */
   public abstract
      int removeClientConnectionFromIOCore(
                                           int virtualDevID,
                                           int iSCSINodeID );


} // End of IVirtualDevConnection
