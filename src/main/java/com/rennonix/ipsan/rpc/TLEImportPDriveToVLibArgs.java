/*
 * Holds nine request fields (four ids after a handle, a slot, a mode and three byte arrays) and
 * converts them to and from an XDRStream. xdr_encode writes the fields in declaration order, ints
 * through xdr_encode_int and the byte arrays as opaque data. xdr_decode reads them back in that
 * same order, so both methods and the peer must agree on it. The no-argument constructor leaves
 * every field at its default for xdr_decode to fill.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEImportPDriveToVLibArgs
    implements XDRType, Serializable
{
    public int         handle;       // IN
    public int         pDriveVID;    // IN
    public int         vLibVID;      // IN
    public int         vTapeVID;     // IN
    public byte[]      barcode;      // IN
    public int         slot;         // IN
    public int         mode;         // IN
    public byte[]      description;  // IN
    public byte[]      xmlData;      // IN


    public TLEImportPDriveToVLibArgs ()
    {
    }


    public TLEImportPDriveToVLibArgs (
        int         handle0,
        int         pDriveVID1,
        int         vLibVID2,
        int         vTapeVID3,
        byte[]      barcode4,
        int         slot5,
        int         mode6,
        byte[]      description7,
        byte[]      xmlData8   )
    {
        handle = handle0;
        pDriveVID = pDriveVID1;
        vLibVID = vLibVID2;
        vTapeVID = vTapeVID3;
        barcode = barcode4;
        slot = slot5;
        mode = mode6;
        description = description7;
        xmlData = xmlData8;
    }


    /**
     * Field order here is the wire layout. Inserting, removing or reordering a line changes what
     * the receiver decodes, and xdr_decode must change to match.
     */
    public void xdr_encode (
        XDRStream   xdrs    )
    {
        xdrs.xdr_encode_int (handle);
        xdrs.xdr_encode_int (pDriveVID);
        xdrs.xdr_encode_int (vLibVID);
        xdrs.xdr_encode_int (vTapeVID);
        // barcode, description and xmlData go out as opaque byte data rather than strings, so this
        // class applies no character encoding to them.
        xdrs.xdr_encode_opaque (barcode);
        xdrs.xdr_encode_int (slot);
        xdrs.xdr_encode_int (mode);
        xdrs.xdr_encode_opaque (description);
        xdrs.xdr_encode_opaque (xmlData);
    }


    /**
     * Overwrites every field from the stream in encode order. If the stream throws RPCException
     * part way, the fields read before the failure keep their new values.
     */
    public void xdr_decode (
        XDRStream   xdrs    )
        throws RPCException
    {
        handle = xdrs.xdr_decode_int ();
        pDriveVID = xdrs.xdr_decode_int ();
        vLibVID = xdrs.xdr_decode_int ();
        vTapeVID = xdrs.xdr_decode_int ();
        barcode = xdrs.xdr_decode_opaque ();
        slot = xdrs.xdr_decode_int ();
        mode = xdrs.xdr_decode_int ();
        description = xdrs.xdr_decode_opaque ();
        xmlData = xdrs.xdr_decode_opaque ();
    }
}
