/*
 * Record of one job's state: ids, status, type, two barcodes, library, drive and slot numbers,
 * progress, timing and a description. It is serialized through an XDRStream. xdr_encode writes the
 * sixteen fields in declaration order, ints as ints and the barcodes and description as opaque
 * bytes. xdr_decode reads them back in exactly that order. Because the layout is positional,
 * adding or moving a field means changing both methods and the peer together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEJobInfo
    implements XDRType, Serializable
{
    public int  jobID;
    public int  jobStatus;
    public int  jobType;
    public byte vBarcode[];
    public byte pBarcode[];
    public int  tapeID;
    public int  pLibVID;
    public int  pDriveVID;
    public int  vLibVID;
    public int  vSlot;
    public int  pSlot;
    /**
     * Sent as a plain int. No range is enforced here, so any bound comes from the sender.
     */
    public int  percentageCompleted;
    /**
     * transferredMB, startTime and elapsedTime are Java ints, so each holds at most
     * Integer.MAX_VALUE.
     */
    public int  transferredMB;
    public int  startTime;
    public int  elapsedTime;
    public byte description[];


    public TLEJobInfo ()
    {
    }


    /**
     * Stores the given arrays by reference without copying, so later changes to them show through
     * this object.
     */
    public TLEJobInfo (
        int     jobID0,
        int     jobStatus1,
        int     jobType2,
        byte    vBarcode3[],
        byte    pBarcode4[],
        int     tapeID5,
        int     pLibVID6,
        int     pDriveVID7,
        int     vLibVID8,
        int     vSlot9,
        int     pSlot10,
        int     percentageCompleted11,
        int     transferredMB12,
        int     startTime13,
        int     elapsedTime14,
        byte    description15[]   )
    {
        jobID = jobID0;
        jobStatus = jobStatus1;
        jobType = jobType2;
        vBarcode = vBarcode3;
        pBarcode = pBarcode4;
        tapeID = tapeID5;
        pLibVID = pLibVID6;
        pDriveVID = pDriveVID7;
        vLibVID = vLibVID8;
        vSlot = vSlot9;
        pSlot = pSlot10;
        percentageCompleted = percentageCompleted11;
        transferredMB = transferredMB12;
        startTime = startTime13;
        elapsedTime = elapsedTime14;
        description = description15;
    }


    public void xdr_encode (
        XDRStream   xdrs    )
    {
        xdrs.xdr_encode_int (jobID);
        xdrs.xdr_encode_int (jobStatus);
        xdrs.xdr_encode_int (jobType);
        // The barcodes sit between jobType and tapeID, and the decoder relies on this exact
        // position to read them as opaque bytes.
        xdrs.xdr_encode_opaque (vBarcode);
        xdrs.xdr_encode_opaque (pBarcode);
        xdrs.xdr_encode_int (tapeID);
        xdrs.xdr_encode_int (pLibVID);
        xdrs.xdr_encode_int (pDriveVID);
        xdrs.xdr_encode_int (vLibVID);
        xdrs.xdr_encode_int (vSlot);
        xdrs.xdr_encode_int (pSlot);
        xdrs.xdr_encode_int (percentageCompleted);
        xdrs.xdr_encode_int (transferredMB);
        xdrs.xdr_encode_int (startTime);
        xdrs.xdr_encode_int (elapsedTime);
        xdrs.xdr_encode_opaque (description);
    }


    /**
     * Overwrites all sixteen fields. If the stream throws RPCException midway, the fields read
     * before the failure keep their new values.
     */
    public void xdr_decode (
        XDRStream   xdrs    ) throws RPCException
    {
        jobID = xdrs.xdr_decode_int ();
        jobStatus = xdrs.xdr_decode_int ();
        jobType = xdrs.xdr_decode_int ();
        vBarcode = xdrs.xdr_decode_opaque ();
        pBarcode = xdrs.xdr_decode_opaque ();
        tapeID = xdrs.xdr_decode_int ();
        pLibVID = xdrs.xdr_decode_int ();
        pDriveVID = xdrs.xdr_decode_int ();
        vLibVID = xdrs.xdr_decode_int ();
        vSlot = xdrs.xdr_decode_int ();
        pSlot = xdrs.xdr_decode_int ();
        percentageCompleted = xdrs.xdr_decode_int ();
        transferredMB = xdrs.xdr_decode_int ();
        startTime = xdrs.xdr_decode_int ();
        elapsedTime = xdrs.xdr_decode_int ();
        description = xdrs.xdr_decode_opaque ();
    }
}
