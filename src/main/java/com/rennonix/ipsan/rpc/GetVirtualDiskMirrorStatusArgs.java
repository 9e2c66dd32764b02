/*
 * Request arguments made of two ints, handle and id. They are written in that order and read back
 * in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVirtualDiskMirrorStatusArgs implements XDRType, Serializable {

    public int handle;
    public int id;

    public GetVirtualDiskMirrorStatusArgs()
    {
    }
    
    public GetVirtualDiskMirrorStatusArgs( int handle,
  int id ) {
        this.handle =  handle;
        this.id =  id;
    }

    /**
     * Order matters: the peer reads handle first, then id, with no tags between them.
     */
    public void xdr_encode( XDRStream xdrs )
    {
        xdrs.xdr_encode_int( handle );
xdrs.xdr_encode_int( id );

    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException
    {
        handle = xdrs.xdr_decode_int();
id = xdrs.xdr_decode_int();

    }

}
