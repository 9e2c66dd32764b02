/*
 * Request arguments made of an int handle followed by a variable-length int array. On the wire,
 * the handle comes first, then the array length, then each element.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.Arrays;

public class GetVDevInfo3Args implements XDRType, Serializable {

    public int handle;
    public int[] vid;

    public GetVDevInfo3Args()
    {
    }
    
    public GetVDevInfo3Args( int handle,
  int[] vid ) {
        this.handle =  handle;
        this.vid = vid;
    }

    public void xdr_encode( XDRStream xdrs )
    {
        xdrs.xdr_encode_int( handle );
// The length prefix lets the reader know how many elements follow; vid must be non-null before
// encoding.
xdrs.xdr_encode_int( vid.length );
for( int i = 0 ; i < vid.length; i++ ) {
xdrs.xdr_encode_int( vid[i] );
}

    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException
    {
        handle = xdrs.xdr_decode_int();
// Relies on decodeIntArray, so the array's length always equals the decoded count.
vid = decodeIntArray( xdrs );

    }

    /**
     * Reads a count, then that many ints. The first allocation is capped at 1024 and grows only as
     * elements actually arrive, so a large count does not reserve memory up front. For example, a
     * count of 3000 starts at 1024, grows to 2048 at index 1024, and grows to 3000 at index 2048.
     */
    private static int[] decodeIntArray( XDRStream xdrs ) throws RPCException
    {
        int count = xdrs.xdr_decode_int();
        int[] values = new int[ Math.min( count, 1024 ) ];
        for( int i = 0 ; i < count; i++ ) {
            if( i == values.length ) {
                // Doubling is computed in long so values.length * 2 cannot overflow int, and the
                // result never exceeds count.
                values = Arrays.copyOf( values, (int) Math.min( count, values.length * 2L ) );
            }
            values[i] = xdrs.xdr_decode_int();
        }
        return values;
    }

}
