/*
 * Response holding an int rc and an array of GetVDevInfo3 records. Each record is encoded in place
 * after a length prefix, and decoding rebuilds them one by one.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetVDevInfo3Res implements XDRType, Serializable {

    public int rc;
    public GetVDevInfo3[] vdev;

    public GetVDevInfo3Res()
    {
    }
    
    public GetVDevInfo3Res( int rc,
  GetVDevInfo3[] vdev ) {
        this.rc =  rc;
        this.vdev = vdev;
    }

    public void xdr_encode( XDRStream xdrs )
    {
        xdrs.xdr_encode_int( rc );
// vdev and every element must be non-null; each element writes its own fields directly after the
// count.
xdrs.xdr_encode_int( vdev.length );
for( int i = 0 ; i < vdev.length; i++ ) {
vdev[i].xdr_encode( xdrs );
}

    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException
    {
        rc = xdrs.xdr_decode_int();
int count = xdrs.xdr_decode_int();
// The initial capacity is capped at 1024, and the list grows only as records decode successfully.
List<GetVDevInfo3> list = new ArrayList<GetVDevInfo3>( Math.min( count, 1024 ) );
for( int i = 0 ; i < count; i++ ) {
GetVDevInfo3 item = new GetVDevInfo3();
item.xdr_decode( xdrs );
list.add( item );
}
// Copies the decoded list into an array whose size equals the number of records read.
vdev = list.toArray( new GetVDevInfo3[ list.size() ] );

    }

}
