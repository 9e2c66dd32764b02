/*
 * Request arguments with two TLEPTape arrays, a mode, a String description, opaque xmlData and an
 * optional ISKey, serialized through an XDRStream. Each array is written as a count followed by
 * each element's own xdr_encode. xdr_decode reads the count, allocates the array and decodes fresh
 * TLEPTape objects into it. The key travels as a boolean presence flag, followed by its encoding
 * only when present, so a null importKey round-trips as null. Encode and decode must keep the same
 * field order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEImportPTapeToVLib2Args
    implements XDRType, Serializable
{
    public int          handle;        // IN
    public int          pLibVID;       // IN
    public TLEPTape     pTape[];       // IN
    public int          vLibVID;       // IN
    public TLEPTape     vTape[];       // IN
    public int          mode;          // IN
    public String       description;   // IN
    public byte         xmlData[];     // IN
    /**
     * Optional. Null means only a false flag is sent and no key data follows.
     */
    public ISKey        importKey;     // IN
    
    
    
    public TLEImportPTapeToVLib2Args ()
    {
    }


    public TLEImportPTapeToVLib2Args (
        int          handle1,
        int          pLibVID2,
        TLEPTape     pTape3[],
        int          vLibVID4,
        TLEPTape     vTape5[],
        int          mode6,
        String       description7,
        byte         xmlData8[],
        ISKey ikey)
    {
        handle = handle1;
        pLibVID = pLibVID2;
        pTape = pTape3;
        vLibVID = vLibVID4;
        vTape = vTape5;
        mode = mode6;
        description = description7;
        xmlData = xmlData8;
        importKey = ikey;
    }



    public void xdr_encode (
        XDRStream   xdrs    )
    {
        xdrs.xdr_encode_int (handle);
        xdrs.xdr_encode_int (pLibVID);
        // pTape and vTape must be non-null, as must their elements, since their lengths are read
        // and each element encodes itself. An empty array encodes as a count of 0 with nothing
        // after it.
        xdrs.xdr_encode_int (pTape.length);
        for (int i0 = 0; i0 < pTape.length; i0++)
            pTape[i0].xdr_encode (xdrs);
        xdrs.xdr_encode_int (vLibVID);
        xdrs.xdr_encode_int (vTape.length);
        for (int i1 = 0; i1 < vTape.length; i1++)
            vTape[i1].xdr_encode (xdrs);
        xdrs.xdr_encode_int (mode);
        // description is sent through xdr_encode_string, unlike the opaque xmlData, so the decoder
        // must read it with xdr_decode_string.
        xdrs.xdr_encode_string (description);
        xdrs.xdr_encode_opaque (xmlData);
        // The flag tells the decoder whether ISKey fields follow. For example, a null key writes
        // just false and nothing after it.
        xdrs.xdr_encode_boolean(importKey != null);
        if(importKey != null)
        	importKey.xdr_encode(xdrs);
    }


    public void xdr_decode (
        XDRStream   xdrs    )
        throws RPCException
    {
        handle = xdrs.xdr_decode_int ();
        pLibVID = xdrs.xdr_decode_int ();
        // The array size comes from the count the encoder wrote. Each slot gets a new TLEPTape
        // before decoding because a new array holds nulls.
        pTape = new TLEPTape[xdrs.xdr_decode_int ()];
        for (int i0 = 0; i0 < pTape.length; i0++)
        {
            pTape[i0] = new TLEPTape ();
            pTape[i0].xdr_decode (xdrs);
        }
        vLibVID = xdrs.xdr_decode_int ();
        vTape = new TLEPTape[xdrs.xdr_decode_int ()];
        for (int i1 = 0; i1 < vTape.length; i1++)
        {
            vTape[i1] = new TLEPTape ();
            vTape[i1].xdr_decode (xdrs);
        }
        mode = xdrs.xdr_decode_int ();
        description = xdrs.xdr_decode_string ();
        xmlData = xdrs.xdr_decode_opaque ();
        // Reset first, so an object reused for a second decode does not keep a key from the
        // previous message when the flag is false.
        this.importKey = null;
        if(xdrs.xdr_decode_boolean() == true) {
	        this.importKey = new ISKey();
	        this.importKey.xdr_decode(xdrs);
        }
    }
}
