/*
 * Encodes and decodes a versioned option record. A version tag is written first, and only when it
 * equals the version-1 constant does the version-1 option body follow; any other tag carries no
 * body. On decode, the tag that was read decides whether any more fields are consumed, so encode
 * and decode must branch on the same cases.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * <p>Java data class for an XDR struct.
 */
public class SirOption implements XDRType, Serializable
{
    public SirOptionVersion paramVersion = new SirOptionVersion();
    public SirOptionVersion1 param1 = new SirOptionVersion1();
    //########################################
    //Constructor Functions
    //########################################
    public SirOption ()
    {

    }

    //########################################
    //XDR Functions
    //########################################
    public void xdr_encode(XDRStream xdrs)
    {
        paramVersion.xdr_encode(xdrs);
        // An unrecognised version writes only the tag, and param1 is ignored even if it is
        // populated.
        switch (paramVersion.value)
        {
            case SirOptionVersion.SIR_OPTION_VERSION_1:
                param1.xdr_encode(xdrs);
                break;
            default:
                break;
        }
    }
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        paramVersion = new SirOptionVersion();
        paramVersion.xdr_decode(xdrs);
        switch (paramVersion.value)
        {
            case SirOptionVersion.SIR_OPTION_VERSION_1:
                param1 = new SirOptionVersion1();
                param1.xdr_decode(xdrs);
                break;
            // For any other tag, param1 keeps whatever object it held before this call and is not
            // reset.
            default:
                break;
        }
    }

}
