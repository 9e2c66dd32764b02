/*
 * Carries a remove-stripe-disk request made of a handle, a nested BKSCStripeSet and an opaque
 * payload, and encodes and decodes it in that order. Unlike the add and create stripe variants, it
 * has no scsi, lun or rescan fields.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
arg BKSCRemoveStripeDiskArgs
{
	int handle;
	BKSCStripeSet set;
	opaque xmlData<>;
}
*/
public class BKSCRemoveStripeDiskArgs implements XDRType, Serializable {
    public int handle;
    public BKSCStripeSet set = new BKSCStripeSet();
    public byte[] xmlData;

    public BKSCRemoveStripeDiskArgs () { }
    public BKSCRemoveStripeDiskArgs (
            int _handle,
            BKSCStripeSet _set,

            byte[] _xmlData)
    {
        handle = _handle;
        set = _set;
        xmlData = _xmlData;
    }
    public void xdr_encode (XDRStream _xdrs)
    {
        _xdrs.xdr_encode_int(handle);
        set.xdr_encode(_xdrs);
        _xdrs.xdr_encode_opaque(xmlData);
    }

    public void xdr_decode (XDRStream _xdrs) throws RPCException
    {
        handle = _xdrs.xdr_decode_int();
        // A new set is created for decoding, so a set object that was passed to the constructor
        // and is shared elsewhere is not overwritten.
        set = new BKSCStripeSet();
        set.xdr_decode(_xdrs);
        xmlData = _xdrs.xdr_decode_opaque();
    }
}
