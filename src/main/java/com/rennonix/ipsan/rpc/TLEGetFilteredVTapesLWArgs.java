/*
 * Argument record of three ints, then a counted array of StringPair entries, then a counted array
 * of ints, serialized in exactly that order. The two arrays sit back to back with no separator.
 * The decoder finds the start of vid only by fully consuming every StringPair.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetFilteredVTapesLWArgs implements XDRType, Serializable {
    public int handle;
    public int location;
    public int vLibID;
    public StringPair[] filterPair;
    public int[] vid;

    /* Constructor */
    public TLEGetFilteredVTapesLWArgs()
    {
    }

    /* Constructor */
    public TLEGetFilteredVTapesLWArgs(int handle, int location, int vLibID, StringPair[] filterPair, int[] vid)
    {
        this.handle = handle;
        this.location = location;
        this.vLibID = vLibID;
        this.filterPair = filterPair;
        this.vid = vid;
    }

    /* XDRType implementation */
    public void xdr_encode(XDRStream xdrs)
    {
	xdrs.xdr_encode_int(handle);
	xdrs.xdr_encode_int(location);
	xdrs.xdr_encode_int(vLibID);
	// filterPair and vid must both be non-null before encoding. An empty array is written as just
	// the count 0.
	xdrs.xdr_encode_int(filterPair.length);
	for (int filterPairx = 0; filterPairx < filterPair.length; filterPairx++) {
	    filterPair[filterPairx].xdr_encode(xdrs);
	}
	xdrs.xdr_encode_int(vid.length);
	for (int vidx = 0; vidx < vid.length; vidx++) {
	    xdrs.xdr_encode_int(vid[vidx]);
	}
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
      handle = xdrs.xdr_decode_int();
      location = xdrs.xdr_decode_int();
      vLibID = xdrs.xdr_decode_int();
      // Each StringPair is created empty and then decodes itself. This leaves the stream at the
      // next pair or at the vid count.
      filterPair = new StringPair[xdrs.xdr_decode_int()];
      for (int filterPairx = 0; filterPairx < filterPair.length; filterPairx++) {
	filterPair[filterPairx] = new StringPair();
	filterPair[filterPairx].xdr_decode(xdrs);
      }
      // Example: one filter pair and vid {12} arrive as 1, the pair's own fields, 1, then 12.
      vid = new int[xdrs.xdr_decode_int()];
      for (int vidx = 0; vidx < vid.length; vidx++) {
	  vid[vidx] = xdrs.xdr_decode_int();
      }
    }
}
