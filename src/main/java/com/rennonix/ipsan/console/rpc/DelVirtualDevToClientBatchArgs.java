/*
 * Encodes a handle, a cid, an int array of vid values and an opaque XML payload into an XDRStream.
 * The array travels as a count followed by its elements, and decode rebuilds it from that count.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DelVirtualDevToClientBatchArgs implements XDRType, Serializable
{
    public int handle;
    public int cid;
    public int[] vid;
    public byte[] xmlData;
    
    public DelVirtualDevToClientBatchArgs() {
    }
    
    public DelVirtualDevToClientBatchArgs(final int _handle, final int _cid, final int[] _vid, final byte[] _xmlData) {
        this.handle = _handle;
        this.cid = _cid;
        this.vid = _vid;
        this.xmlData = _xmlData;
    }
    
    @Override
    public void xdr_encode(final XDRStream xdr) {
        xdr.xdr_encode_int(this.handle);
        xdr.xdr_encode_int(this.cid);
        // The length goes first and then each element, so vid must not be null. For example, vid
        // {4, 9, 12} puts 3, 4, 9, 12 on the stream.
        xdr.xdr_encode_int(this.vid.length);
        for (int i = 0; i < this.vid.length; ++i) {
            xdr.xdr_encode_int(this.vid[i]);
        }
        xdr.xdr_encode_opaque(this.xmlData);
    }
    
    @Override
    public void xdr_decode(final XDRStream xdr) throws RPCException {
        this.handle = xdr.xdr_decode_int();
        this.cid = xdr.xdr_decode_int();
        // The count read here sizes the new array before any element is read; a negative count
        // makes the allocation throw NegativeArraySizeException.
        this.vid = new int[xdr.xdr_decode_int()];
        for (int i = 0; i < this.vid.length; ++i) {
            this.vid[i] = xdr.xdr_decode_int();
        }
        this.xmlData = xdr.xdr_decode_opaque();
    }
}
