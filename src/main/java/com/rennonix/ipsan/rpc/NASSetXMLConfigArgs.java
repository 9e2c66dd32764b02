/*
 * Holds the arguments for sending an XML configuration blob together with SMB, NFS and quota
 * flags, and writes or reads them as XDR in struct order: handle, data, then the three flags.
 * Encode and decode must keep this exact sequence, because the three flags are plain ints with
 * nothing to tell them apart on the wire, so swapping two would land the values in the wrong
 * fields without any error.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/*
struct NAS_SET_XML_CONFIG_args
{
   int      handle;
   opaque   data<>;
   int      flag_smb;
   int      flag_nfs;
   int      flag_quota;
};
*/
public class NASSetXMLConfigArgs implements XDRType, Serializable
{
    public int handle;
    public byte[] data;
    public int flagSMB;
    public int flagNFS;
    public int flagQUOTA;

    public NASSetXMLConfigArgs()
    {
    }

    public NASSetXMLConfigArgs( int handle, byte[] data, int flagSMB, int flagNFS, int flagQUOTA )
    {
        this.handle = handle;
        this.data = data;
        this.flagSMB = flagSMB;
        this.flagNFS = flagNFS;
        this.flagQUOTA = flagQUOTA;
    }

    public void xdr_encode( XDRStream xdrs )
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_opaque(data);
        xdrs.xdr_encode_int(flagSMB);
        xdrs.xdr_encode_int(flagNFS);
        xdrs.xdr_encode_int(flagQUOTA);
    }

    public void xdr_decode( XDRStream xdrs )
        throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        data = xdrs.xdr_decode_opaque();
        flagSMB = xdrs.xdr_decode_int();
        flagNFS = xdrs.xdr_decode_int();
        flagQUOTA = xdrs.xdr_decode_int();
    }
}
