/*
 * Sends a handle, an enable flag and a counted list of vid ints: encode writes handle, isEnabled,
 * the array length and then each id; decode reads the count and fills a new int array of that
 * size.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SetWriteCacheArgs implements XDRType, Serializable {

    public int handle;
    public int isEnabled;
    public int vid[];

    public SetWriteCacheArgs() {
    }

    public SetWriteCacheArgs( int handle, int isEnabled, int[] vid ) {
        this.handle = handle;
        this.isEnabled = isEnabled;
        this.vid = vid;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( handle );
        xdrs.xdr_encode_int( isEnabled );
        // vid must be non-null because its length is read; an empty array sends a count of zero
        // and no ids.
        xdrs.xdr_encode_int( vid.length );
        for ( int i = 0; i < vid.length; i++ )
            xdrs.xdr_encode_int( vid[ i ] );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        handle = xdrs.xdr_decode_int();
        isEnabled = xdrs.xdr_decode_int();
        int count = xdrs.xdr_decode_int();
        // Values are boxed into a list and copied out afterwards, so a negative count gives an
        // empty array, and for a count of 3 the next three ints become vid[0] to vid[2].
        List<Integer> list = new ArrayList<Integer>();
        for ( int i = 0; i < count; i++ )
            list.add( Integer.valueOf( xdrs.xdr_decode_int() ) );
        vid = new int[ list.size() ];
        for ( int i = 0; i < vid.length; i++ )
            vid[ i ] = list.get( i ).intValue();
    }
}
