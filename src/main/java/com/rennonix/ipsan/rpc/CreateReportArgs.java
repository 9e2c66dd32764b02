/*
 * Carries a handle and exactly four Line records over an XDRStream, with no count written before
 * the records.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateReportArgs implements XDRType, Serializable
{

    public CreateReportArgs()
    {
        // Allocates four slots but leaves them null. All four must be filled before xdr_encode,
        // which calls each one.
        request = new Line[4];
    }

    public CreateReportArgs(int handle, Line request[])
    {
        this.handle = handle;
        this.request = request;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        // The fixed bound of 4 means a shorter array throws ArrayIndexOutOfBoundsException, and
        // entries past the fourth are never sent.
        for (int i = 0; i < 4; i++)
            request[i].xdr_encode(xdrs);

    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        request = new Line[4];
        for (int i = 0; i < 4; i++)
        {
            request[i] = new Line();
            request[i].xdr_decode(xdrs);
        }

    }

    public int handle;
    public Line request[];
}
