/*
 * Groups adapterNo and moduleID with an array of PortMapping entries and writes them as XDR: two
 * ints, the entry count, then each PortMapping through its own methods. Decode reads them back in
 * the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class HBAPortMappings implements XDRType, Serializable
{
    public int         adapterNo;
    public int         moduleID;
    public PortMapping port[];

    public HBAPortMappings()
    {
        // empty
    }

    public HBAPortMappings(int adapterNo, int moduleID, PortMapping[] port)
    {
        this.adapterNo = adapterNo;
        this.moduleID = moduleID;
        this.port = port;
    }

    public void xdr_encode(XDRStream _stream)
    {

        _stream.xdr_encode_int(adapterNo);
        _stream.xdr_encode_int(moduleID);
        // For example, adapterNo 1, moduleID 2 and three mappings give the ints 1, 2, 3, followed
        // by the three encoded mappings; port and its elements must be non-null.
        _stream.xdr_encode_int(port.length);
        for (int i = 0; i < port.length; i++)
            port[i].xdr_encode(_stream);

    }

    public void xdr_decode(XDRStream _stream) throws RPCException
    {
        adapterNo = _stream.xdr_decode_int();
        moduleID = _stream.xdr_decode_int();
        port = new PortMapping[_stream.xdr_decode_int()];
        for (int i = 0; i < port.length; i++)
        {
            port[i] = new PortMapping();
            port[i].xdr_decode(_stream);
        }

    }
}
