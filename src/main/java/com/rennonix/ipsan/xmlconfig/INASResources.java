package com.rennonix.ipsan.xmlconfig;

/**
 * addVirtualDev does the RPCs and the XML changes, and opens a wizard when requirements is null.
 * The _xml and _gui variants each change only one structure. addVirtualDevEx runs the RPC
 * immediately and handles errors through an exception path. A non-zero result means an error.
 */
public interface INASResources
{
  /**
   * Add a virtual device.  Will perform any RPCs necessary and make all
   * changes in the XML configuration.  If <requirements> is null, then
   * all necessary information will be obtained with a wizard from the
   * user.
   *
   * @param requirements preset values that wizard won't request from
   * the user.
   *
   * @return returns 0 on or no error has occurred, on error, just display
   * dialog and return non-zero.
   */
  public abstract int addVirtualDev( XVirtualDev requirements );

  /**
   * Add a virtual device to the xml structure ONLY.
   *
   * @param requirements preset values that wizard won't request from
   * the user.
   *
   * @return returns 0 on or no error has occurred, on error, just display
   * dialog and return non-zero.
   */
  public abstract
    int addVirtualDev_xml( XVirtualDev requirements );


  /**
   * Add a virtual device to the gui structure ONLY.
   *
   * @param requirements preset values that wizard won't request from
   * the user.
   *
   */
  public abstract void addVirtualDev_gui( XVirtualDev requirements );
  
  /**
   * Add a virtual device with RPC immediately with an exception process on error.
   *
   * @param requirements preset values that wizard won't request from
   * the user.
   *
   * @return returns 0 on or no error has occurred, on error, just display
   * dialog and return non-zero.
   */
  public abstract
    int addVirtualDevEx( XVirtualDev requirements);

}
