package com.rennonix.ipsan.xmlconfig;

/**
 * Functions implemented by an XSANClient list.
 * The functions are not necessarily a one or two table relationship, as
 * in the clientConnections relationship of clients to virtualquery.
 * They manipulate both sides of the relationships.
 */

public interface ISANClient
{

   /**
    * addVirtualDevConnection, perform all duties necessary to add the virtual
    * connection to the specified client.
    * @return true on success.
    */
   public boolean addVirtualDevConnection(
                                       XVirtualDev setFrom,
                                       int clientID);

   /**
    * addFibreChannelDevice, perform all duties necessary to add the fibre channel device.
    * @return true on success.
    */
   public boolean addFibreChannelDevice(
                                       XVirtualDev setFrom,
                                       int clientID,XWWPNPair wwpnpair);

   /**
    * addVirtualDevConnection_xml
    * perform all duties necessary to add the virtual
    * connection to the specified client.
    */
   public XVirtualDevConnection addVirtualDevConnection_xml (
                                       XVirtualDev vid,
                                       int cid);

   /**
    * addVirtualDevConnection_gui
    * perform all duties necessary to add the virtual
    * connection to bridge and client.
    */
   public void addVirtualDevConnection_gui( XVirtualDevConnection setFrom);


} // End of ISANClient
