package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 *	rescan device definition
 */
public class RTSRescanDevices2ParamVersion1 implements XDRType, Serializable {
    /**
     * Connection to RTS
     */
    public int handle;			// Connection to RTS

    /**
     * IP address of the RTS
     */
    public String ip;			// IP address of the RTS

    /**
     * Addresses to rescan
     */
    public SCSIAddress address[];

    /**
     * Is only one range is being used?
     */
    public int isRange;			// Is only one range is being used?

    /**
     * Should automatic repair actions be performed?
     */
    public int doRepair;		// Should automatic repair actions be performed?

    /**
     * Should HBA resyncing also be done?
     */
    public int doHBAResync;		// Should HBA resyncing also be done?

    /**
     * Should driver discovery be invoked?
     */
    public int doDiscovery;		// Should driver discovery be invoked?

    /**
     * Should scanning be sequential?
     */
    public int sequential;		// Should scanning be sequential?

    /**
     * Should REPORT_LUNS LUN enumeration be used?
     */
    public int useReportLuns;	// Should REPORT_LUNS LUN enumeration be used?

    /**
     * Should SCSI ids be auto-detected?
     */
    public int autoDetectSCSIID;// Should SCSI IDs be auto-detected?

    /**
     * This leaves address null, so it must be set before xdr_encode, even if only to an empty
     * array, because encode reads address.length.
     */
    public RTSRescanDevices2ParamVersion1() {
    }

    /**
     * @param arg_handle {@link #handle}
     * @param arg_ip {@link #ip}
     * @param arg_address {@link #address}
     * @param arg_isRange {@link #isRange}
     * @param arg_doRepair {@link #doRepair}
     * @param arg_doHBAResync {@link #doHBAResync}
     * @param arg_doDiscovery {@link #doDiscovery}
     * @param arg_sequential {@link #sequential}
     * @param arg_useReportLuns {@link #useReportLuns}
     * @param arg_autoDetectSCSIID {@link #autoDetectSCSIID}
     */
    public RTSRescanDevices2ParamVersion1(int arg_handle, String arg_ip, SCSIAddress arg_address[], int arg_isRange, int arg_doRepair, int arg_doHBAResync, int arg_doDiscovery, int arg_sequential, int arg_useReportLuns, int arg_autoDetectSCSIID) {
        this.handle = arg_handle;
        this.ip = arg_ip;
        // The caller's array is kept by reference, so later changes to it show up in what gets
        // encoded.
        this.address = arg_address;
        this.isRange = arg_isRange;
        this.doRepair = arg_doRepair;
        this.doHBAResync = arg_doHBAResync;
        this.doDiscovery = arg_doDiscovery;
        this.sequential = arg_sequential;
        this.useReportLuns = arg_useReportLuns;
        this.autoDetectSCSIID = arg_autoDetectSCSIID;
    }

    @Override
    public void xdr_encode(XDRStream xids) {
        xids.xdr_encode_int(this.handle);
        xids.xdr_encode_string(this.ip);
        // The element count goes first so xdr_decode knows how many SCSIAddress entries follow. An
        // empty array sends just a count of 0 and no entries.
        xids.xdr_encode_int(this.address.length);
        for (int i = 0; i < this.address.length; i++) {
            this.address[i].xdr_encode(xids);
        }
        // These flags must be written and read in the same order in both methods, because moving
        // one shifts every field after it on the wire.
        xids.xdr_encode_int(this.isRange);
        xids.xdr_encode_int(this.doRepair);
        xids.xdr_encode_int(this.doHBAResync);
        xids.xdr_encode_int(this.doDiscovery);
        xids.xdr_encode_int(this.sequential);
        xids.xdr_encode_int(this.useReportLuns);
        xids.xdr_encode_int(this.autoDetectSCSIID);
    }

    @Override
    public void xdr_decode(XDRStream xids) throws RPCException {
        this.handle = xids.xdr_decode_int();
        this.ip = xids.xdr_decode_string();
        // The array is sized from the count read off the stream, and each element is created
        // before its own fields are decoded into it.
        this.address = new SCSIAddress[xids.xdr_decode_int()];
        for (int i = 0; i < this.address.length; i++) {
            this.address[i] = new SCSIAddress();
            this.address[i].xdr_decode(xids);
        }
        this.isRange = xids.xdr_decode_int();
        this.doRepair = xids.xdr_decode_int();
        this.doHBAResync = xids.xdr_decode_int();
        this.doDiscovery = xids.xdr_decode_int();
        this.sequential = xids.xdr_decode_int();
        this.useReportLuns = xids.xdr_decode_int();
        this.autoDetectSCSIID = xids.xdr_decode_int();
    }

}
