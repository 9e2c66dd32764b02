/*
 * The reply to the set-cluster request, carrying only an integer return code that is sent and
 * received as one int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * <p>Java data class for an XDR struct.
 */
public class SirSetClusterRes implements XDRType, Serializable
{
    /**
     * Passed through unchanged; this class gives no meaning to any particular value.
     */
    public int retCode;
    //########################################
    //Constructor Functions
    //########################################
    public SirSetClusterRes ()
    {

    }

    public SirSetClusterRes (int retCode)
    {
        this.retCode = retCode;
    }

    //########################################
    //XDR Functions
    //########################################
    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(retCode);
    }
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        retCode = xdrs.xdr_decode_int();
    }

}
