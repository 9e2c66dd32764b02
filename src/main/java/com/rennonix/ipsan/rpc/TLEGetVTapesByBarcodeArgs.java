/*
 * Carries an int handle plus an array of BarcodeList entries for an XDRStream. Encode writes
 * handle, the array length and each entry's own encoding, and decode reads them back in that
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVTapesByBarcodeArgs implements XDRType, Serializable
{
    public int handle;
    public BarcodeList[] barcode;
    public TLEGetVTapesByBarcodeArgs()
    {
    }
    public TLEGetVTapesByBarcodeArgs(
            int handle,
            BarcodeList[] barcode)
    {
        this.handle = handle;
        this.barcode = barcode;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(barcode.length);
        for (int i=0; i<barcode.length; ++i)		this.barcode[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        int i;
        this.handle = xdrs.xdr_decode_int();
        {
            barcode = new BarcodeList[xdrs.xdr_decode_int()];
            for (i=0; i<barcode.length; ++i)		this.barcode[i] = new BarcodeList();
            // All slots are created before any is decoded, and entries read in index order to
            // match the encode loop; encode needs every entry non-null.
            for (i=0; i<barcode.length; ++i)		this.barcode[i].xdr_decode(xdrs);
        }
    }

}
