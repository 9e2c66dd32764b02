/*
 * Carries version data over XDR as six ints: major, minor, revision, build number, a timestamp and
 * version flags, written and read in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

// IDL structure:
//
// struct SANVER
// {
//      int majorVersion;
//      int minorVersion;
//      int revision;
//      int buildNumber;
//      int timeStamp; /* unix time */
//      int versionFlags;
// };

public class SANVER implements XDRType, Serializable {

    public int majorVersion;
    public int minorVersion;
    public int revision;
    public int buildNumber;
    /**
     * Its range is that of a Java int, up to 2147483647; the IDL comment gives its unit as unix
     * time.
     */
    public int timeStamp;  /* unix time */
    public int versionFlags;

    public SANVER() {
    }

    /**
     * All six values are stored as given; no ordering between major, minor and revision is
     * checked.
     */
    public SANVER(int majorVersion, int minorVersion, int revision, int buildNumber, int timeStamp, int versionFlags) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.revision = revision;
        this.buildNumber = buildNumber;
        this.timeStamp = timeStamp;
        this.versionFlags = versionFlags;
    }

    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int( majorVersion );
        xdr.xdr_encode_int( minorVersion );
        xdr.xdr_encode_int( revision );
        xdr.xdr_encode_int( buildNumber );
        xdr.xdr_encode_int( timeStamp );
        xdr.xdr_encode_int( versionFlags );
    }

    /**
     * Reads into this object in place; a version 2.1 with revision 3 arrives as the first three
     * ints 2, 1, 3.
     */
    public void xdr_decode(XDRStream xdr) throws RPCException {
        majorVersion = xdr.xdr_decode_int();
        minorVersion = xdr.xdr_decode_int();
        revision = xdr.xdr_decode_int();
        buildNumber = xdr.xdr_decode_int();
        timeStamp = xdr.xdr_decode_int();
        versionFlags = xdr.xdr_decode_int();
    }

}
