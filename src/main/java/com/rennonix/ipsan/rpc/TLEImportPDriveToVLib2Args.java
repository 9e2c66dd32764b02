/*
 * Bundles the arguments for one call: four ints (handle, pDriveVID, vLibVID, vTapeVID), a barcode
 * byte array, slot and mode ints, a description string, an xmlData byte array and an optional
 * ISKey. xdr_encode writes them in declaration order and xdr_decode reads them in that same order,
 * so the two methods must change together. The key goes last, preceded by a boolean saying whether
 * it is present.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEImportPDriveToVLib2Args implements XDRType, Serializable
{
    public int handle;
    public int pDriveVID;
    public int vLibVID;
    public int vTapeVID;
    public byte[] barcode;
    public int slot;
    public int mode;
    public String description;
    public byte[] xmlData;
    public ISKey importKey;
    public TLEImportPDriveToVLib2Args()
    {
    }
    public TLEImportPDriveToVLib2Args(
            int handle,
            int pDriveVID,
            int vLibVID,
            int vTapeVID,
            byte[] barcode,
            int slot,
            int mode,
            String description,
            byte[] xmlData,
            ISKey importKey)
    {
        this.handle = handle;
        this.pDriveVID = pDriveVID;
        this.vLibVID = vLibVID;
        this.vTapeVID = vTapeVID;
        this.barcode = barcode;
        this.slot = slot;
        this.mode = mode;
        this.description = description;
        this.xmlData = xmlData;
        this.importKey = importKey;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(pDriveVID);
        xdrs.xdr_encode_int(vLibVID);
        xdrs.xdr_encode_int(vTapeVID);
        xdrs.xdr_encode_opaque(barcode);
        xdrs.xdr_encode_int(slot);
        xdrs.xdr_encode_int(mode);
        xdrs.xdr_encode_string(description);
        xdrs.xdr_encode_opaque(xmlData);
        {
            // The flag is written even when importKey is null, so the receiver can tell an absent
            // key from a present one; a present key follows its true flag immediately.
            xdrs.xdr_encode_boolean(importKey != null);
            if (importKey != null)		importKey.xdr_encode(xdrs);
        }
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        this.handle = xdrs.xdr_decode_int();
        this.pDriveVID = xdrs.xdr_decode_int();
        this.vLibVID = xdrs.xdr_decode_int();
        this.vTapeVID = xdrs.xdr_decode_int();
        this.barcode = xdrs.xdr_decode_opaque();
        this.slot = xdrs.xdr_decode_int();
        this.mode = xdrs.xdr_decode_int();
        this.description = xdrs.xdr_decode_string();
        this.xmlData = xdrs.xdr_decode_opaque();
        {
            // Clearing the key first means a reused object loses any earlier key when the flag is
            // false; when the flag is true, a new ISKey decodes its own fields.
            this.importKey = null;
            if (xdrs.xdr_decode_boolean()){	         this.importKey = new ISKey();         this.importKey.xdr_decode(xdrs); }
        }
    }

}
