package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

// IDL structure:

// struct SANVOL
// {
// 	int			bridgeID;		/* connected bridge ID 	*/
// 	int			deviceID;		/* target device ID 	*/
// 	int			volumeNumber;  	/* volume number 		*/
// 	char		volumeName[128];/* volume name 			*/
// 	int			fileSystem;    	/* see SANCCFileSys		*/
// 	int			logicalVolumeNumber; /* logical volume number */
// 	WORD64		cbTotal;		/* size in bytes of unit */
// 	WORD64		cbAvail;		/* size in bytes of unit */
// };

public class SANVOL implements XDRType, Serializable {

    /**
     * Field order must match the IDL: three ints, the 128-char name, two ints, then the two WORD64
     * sizes.
     */
    public int bridgeID; /* connected bridge ID  */
    public int deviceID;/* target device ID  */
    public int volumeNumber; /* volume number   */
    public char[] volumeName = new char[128];
    public int fileSystem; /* see SANCCFileSys */
    public int logicalVolumeNumber; /* logical volume number */
    public WORD64 cbTotal = new WORD64(); /* size in bytes of unit */
    public WORD64 cbAvail = new WORD64(); /* size in bytes of unit */

    public SANVOL() {
    }

    /**
     * volumeName and the WORD64 sizes are kept by reference. volumeName must hold at least 128
     * chars, since encode reads exactly 128; a null WORD64 makes encode throw
     * NullPointerException.
     */
    public SANVOL(int bridgeID, int deviceID, int volumeNumber, char[] volumeName, int fileSystem, int logicalVolumeNumber, WORD64 cbTotal, WORD64 cbAvail) {
        this.bridgeID = bridgeID;
        this.deviceID = deviceID;
        this.volumeNumber = volumeNumber;
        this.volumeName = volumeName;
        this.fileSystem = fileSystem;
        this.logicalVolumeNumber = logicalVolumeNumber;
        this.cbTotal = cbTotal;
        this.cbAvail = cbAvail;
    }

    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int( bridgeID );
        xdr.xdr_encode_int( deviceID );
        xdr.xdr_encode_int( volumeNumber );
        for (int i=0; i<128; i++)
            xdr.xdr_encode_char( volumeName[i] );
        xdr.xdr_encode_int( fileSystem );
        xdr.xdr_encode_int( logicalVolumeNumber );
        this.cbTotal.xdr_encode( xdr );
        this.cbAvail.xdr_encode( xdr );
    }

    public void xdr_decode(XDRStream xdr) throws RPCException {
        bridgeID = xdr.xdr_decode_int();
        deviceID = xdr.xdr_decode_int();
        volumeNumber = xdr.xdr_decode_int();
        // Decode builds a new name array and new WORD64 objects, leaving any shared with the
        // constructor untouched.
        volumeName = new char[128];
        for (int i=0; i<128; i++)
            volumeName[i] = xdr.xdr_decode_char();
        fileSystem = xdr.xdr_decode_int();
        logicalVolumeNumber = xdr.xdr_decode_int();
        cbTotal = new WORD64();
        cbTotal.xdr_decode( xdr );
        cbAvail = new WORD64();
        cbAvail.xdr_decode( xdr );
    }

}
