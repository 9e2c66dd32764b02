/*
 * Request arguments that pair an integer handle with a versioned option record. The handle is
 * written first, followed by the option's tag and any body that tag selects.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * <p>Java data class for an XDR struct.
 */
public class SirSetOptionArgs implements XDRType, Serializable
{
    public int handle;
    public SirOption option = new SirOption();
    //########################################
    //Constructor Functions
    //########################################
    public SirSetOptionArgs ()
    {

    }

    public SirSetOptionArgs (int handle, SirOption option)
    {
        this.handle = handle;
        this.option = option;
    }

    //########################################
    //XDR Functions
    //########################################
    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        option.xdr_encode(xdrs);
    }
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        // A fresh option is built before decoding, so its version tag and body come only from this
        // stream.
        option = new SirOption();
        option.xdr_decode(xdrs);
    }

}
