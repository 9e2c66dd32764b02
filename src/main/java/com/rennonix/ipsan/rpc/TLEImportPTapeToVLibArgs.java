/*
 * Request arguments made of ints, two TLEPTape arrays and two byte arrays, serialized to and from
 * an XDRStream. xdr_encode writes handle and pLibVID, then pTape as a count plus each element,
 * then vLibVID, vTape the same way, and mode. It finishes with description and xmlData as opaque
 * bytes. xdr_decode reads the same sequence and rebuilds each array from its count, so both ends
 * must keep this order for the message to line up.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEImportPTapeToVLibArgs
    implements XDRType, Serializable
{
    public int  handle;      		// IN
    public int  pLibVID;     		// IN
    public TLEPTape pTape[]; 		// IN
    public int  vLibVID;     		// IN
    public TLEPTape vTape[]; 		// IN
    public int  mode;        		// IN
    /**
     * Raw bytes sent as opaque data; any text encoding is left to the caller.
     */
    public byte description[];  	// IN
    public byte xmlData[];   		// IN


    public TLEImportPTapeToVLibArgs ()
    {
    }


    public TLEImportPTapeToVLibArgs (
        int  handle0,
        int  pLibVID1,
        TLEPTape pTape2[],
        int  vLibVID3,
        TLEPTape vTape4[],
        int  mode5,
        byte description6[],
        byte xmlData7[]   )
    {
        handle = handle0;
        pLibVID = pLibVID1;
        pTape = pTape2;
        vLibVID = vLibVID3;
        vTape = vTape4;
        mode = mode5;
        description = description6;
        xmlData = xmlData7;
    }


    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        
        xdrs.xdr_encode_int(pLibVID);
        
        // The count precedes the elements so the decoder can size the array. For example, two
        // tapes write 2 and then two TLEPTape encodings. pTape and its elements must be non-null.
        xdrs.xdr_encode_int(pTape.length);
        
        for(int i0 = 0; i0<pTape.length; i0++) {
            pTape[i0].xdr_encode(xdrs);
        }
        
        xdrs.xdr_encode_int(vLibVID);
        
        xdrs.xdr_encode_int(vTape.length);
        
        for(int i1 = 0; i1<vTape.length; i1++) {
            vTape[i1].xdr_encode(xdrs);
        }
        
        xdrs.xdr_encode_int(mode);
        
        xdrs.xdr_encode_opaque(description);
        
        xdrs.xdr_encode_opaque(xmlData);
    }


    /**
     * Replaces both arrays with new ones sized by the counts read from the stream. A negative
     * count makes the allocation throw NegativeArraySizeException.
     */
    public void xdr_decode(XDRStream xdrs ) throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        
        pLibVID = xdrs.xdr_decode_int();
        
        pTape = new TLEPTape[xdrs.xdr_decode_int()];
        for(int i0 = 0; i0<pTape.length; i0++) {
            // A new array holds nulls, so each element is created before it decodes itself.
            pTape[i0] = new TLEPTape();
            pTape[i0].xdr_decode(xdrs);
        }
        
        vLibVID = xdrs.xdr_decode_int();
        
        vTape = new TLEPTape[xdrs.xdr_decode_int()];
        for(int i1 = 0; i1<vTape.length; i1++) {
            vTape[i1] = new TLEPTape();
            vTape[i1].xdr_decode(xdrs);
        }
        
        mode = xdrs.xdr_decode_int();
        
        description = xdrs.xdr_decode_opaque();
        
        xmlData = xdrs.xdr_decode_opaque();
    }
}
