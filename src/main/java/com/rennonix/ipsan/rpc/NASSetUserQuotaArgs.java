/*
 * Carries the arguments of a user-quota request and moves them to and from an XDR stream in one
 * fixed order: handle, vid, username bytes, soft quota, hard quota. The stream holds no field
 * names, so xdr_encode and xdr_decode must list the fields in the same sequence as the struct
 * above; moving a field in only one method shifts every later value.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/*
    int handle;
    int vid;
    byte[] username<>;
    int soft_num;
    int hard_num;
*/
public class NASSetUserQuotaArgs implements XDRType, Serializable
{
    public int handle;
    public int vid;
    public byte[] username;
    public int softQuota;
    public int hardQuota;

    public NASSetUserQuotaArgs()
    {
    }

    public NASSetUserQuotaArgs( int handle, int vid, byte[] username, int softQuota, int hardQuota )
    {
        this.handle = handle;
        this.vid = vid;
        this.username = username;
        this.softQuota = softQuota;
        this.hardQuota = hardQuota;
    }

    public void xdr_encode( XDRStream xdrs )
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(vid);
        // The username is variable-length opaque data, so its length travels with the bytes
        // instead of being fixed by the struct.
        xdrs.xdr_encode_opaque(username);
        xdrs.xdr_encode_int(softQuota);
        xdrs.xdr_encode_int(hardQuota);
    }

    public void xdr_decode( XDRStream xdrs )
        throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        vid = xdrs.xdr_decode_int();
        username = xdrs.xdr_decode_opaque();
        softQuota = xdrs.xdr_decode_int();
        hardQuota = xdrs.xdr_decode_int();
    }
}
