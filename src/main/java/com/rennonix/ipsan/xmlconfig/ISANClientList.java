package com.rennonix.ipsan.xmlconfig;

/**
 * Functions implemented by an XSANClientList.
 */

public interface ISANClientList
{
    /**
     * addSANClient adds a complete SAN client (ie a connected
     * client with a targetID) to the configuration.
     * @return true on success
     */
    public boolean addSANClient(XSANClient setFrom);


    /**
     * addSANClient adds a complete SAN client (ie a connected
     * client with a targetID) to the local XML and GUI config,
     * but does not commit it to the SAN structure.
     */
    public boolean addSANClient( XSANClient setFrom,
                                 boolean gui,
                                 boolean commit );


} // End of ISANClientList
