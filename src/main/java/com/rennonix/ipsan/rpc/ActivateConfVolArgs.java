/*
 * Packs the arguments for one RPC call: a handle, an integer flag, a guid byte block and an XML
 * byte block. They are encoded and decoded in the same field order so the peer can read them back
 * by position.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ActivateConfVolArgs implements XDRType, Serializable
{
    public int handle;
    public int useDataInConfVol;
    public byte[] guid;
    public byte[] xmlData;

    public ActivateConfVolArgs() {}

    public ActivateConfVolArgs(int handle, int useDataInConfVol, byte[] guid, byte[] xmlData) {
		this.handle = handle;
		this.useDataInConfVol = useDataInConfVol;
		this.guid = guid;
		this.xmlData = xmlData;
    }

    public void xdr_encode(XDRStream xdrs)
    {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(useDataInConfVol);
		// guid is written as a variable-length opaque with no fixed size given, unlike the 8-byte
		// wwpn in AddAliasWWPNArgs.
		xdrs.xdr_encode_opaque(guid);
		xdrs.xdr_encode_opaque(xmlData);
    }

    public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException
    {
		handle = xdrs.xdr_decode_int();
		useDataInConfVol = xdrs.xdr_decode_int();
		guid = xdrs.xdr_decode_opaque();
		xmlData = xdrs.xdr_decode_opaque();
    }
}
