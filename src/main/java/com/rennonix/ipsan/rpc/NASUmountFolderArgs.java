/*
 * Holds the arguments for unmounting a folder, a handle, a target vid and the folder path as raw
 * bytes, and converts them to and from XDR. Both methods walk the fields in the same order as the
 * struct above; the two ints come first and the path last.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/*
struct NAS_UMOUNT_FOLDER_args
{
   int      handle;
   int      target_vid;
   opaque   target_folder_path<>;
};
*/
public class NASUmountFolderArgs implements XDRType, Serializable
{
    public int handle;
    public int targetVid;
    public byte[] targetFolderPath;

    public NASUmountFolderArgs()
    {
    }

    public NASUmountFolderArgs( int handle, int targetVid, byte[] targetFolderPath )
    {
        this.handle = handle;
        this.targetVid = targetVid;
        this.targetFolderPath = targetFolderPath;
    }

    public void xdr_encode( XDRStream xdrs )
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(targetVid);
        // The path is sent as variable-length opaque bytes, not as a string, so no character
        // encoding is applied here; callers choose the byte form.
        xdrs.xdr_encode_opaque(targetFolderPath);
    }

    public void xdr_decode( XDRStream xdrs )
        throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        targetVid = xdrs.xdr_decode_int();
        targetFolderPath = xdrs.xdr_decode_opaque();
    }
}
