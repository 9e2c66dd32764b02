package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * This class represent arguments to ScanSCSIBus call for RPC encoding.
 */
public class ScanSCSIBusArgs implements XDRType, Serializable {

	/**
	 * All eleven fields go on the wire as plain XDR ints in declaration order. The -1 values for
	 * channel, SCSI and LUN ranges travel as ordinary signed ints.
	 */
	public int handle;

	/**
	 * Discover new devices: 1 - Yes; 0 - No
	 */
	public int discoverNewDevices;

	/**
	 * Start of the range of adapters to scan. 0 - 6
	 */
	public int from_adapter;

	/**
	 * End of the range of adapters to scan. 0 - 6
	 */
	public int to_adapter;

	/**
	 * Channel:
	 * -1 - Scan all (Fibre Channel scan)
	 * 0 - Scan all all channels (for Parallel SCSI)
	 * 1 - Use channel 0 (for Parallel SCSI)
	 * 2 - Use channel 1 (for Parallel SCSI)
	 * 3 - Use channel 0 and 1 (for Parallel SCSI)
	 * 4 - Use channel 2 (for Parallel SCSI)
	 * 5 - Use channel 0 and 2 (for Parallel SCSI)
	 * 6 - Use channel 1 and 2 (for Parallel SCSI)
	 * 7 - Use all three channels (for Parallel SCSI)
	 */
	public int channel;

	/**
	 * Start of the range of SCSI IDs to scan (0 -15). If an adapter is connected
	 * to a Fibre Channel, (-1) indicates that all adapters in a FC loop should be scanned.
	 */
	public int from_scsi;

	/**
	 * End of the range of SCSI IDs to scan (0 -15). If an adapter is connected to a
	 * Fibre Channel, (-1) indicates that all adapters in a FC loop should be scanned.
	 */
	public int to_scsi;

	/**
	 * Start of the range of LUNs to scan (0 - 31 or 254 ). For an adapter connected
	 * to the Fibre channel when useReportLUNs = false, (-1) indicates that
	 * all LUNs starting with 0 should be scanned.
	 */
	public int from_lun;

	/**
	 * End of the range of LUNs to scan (0 - 31 or 254 ). For an adapter connected
	 * to the Fibre channel when useReportLUNs = false, (-1) indicates that all LUNs
	 * starting with 0 should be scanned.
	 */
	public int to_lun;

	/**
	 * Stop scan if LUN 0 is not found during this scan: 1 - yes; 0 - no.
	 */
	public int stopIfLunIsNotFound;

	/**
	 * For Fibre Channel only. Use LUN capacity retrieved from REPORT LUNS command: 1 - yes; 0 - no.
	 */
	public int useReportLUNs;

	public ScanSCSIBusArgs() {}

	/**
	 * Parameters follow the wire order. Callers passing positional ints must keep the from/to
	 * pairs together: adapter, SCSI ID, then LUN.
	 */
	public ScanSCSIBusArgs(int handle, int discoverNewDevices,
			               int from_adapter, int to_adapter, int channel,
			               int from_scsi, int to_scsi, int from_lun, int to_lun,
			               int stopIfLunIsNotFound, int useReportLUNs)
	{
		this.handle = handle;
		this.discoverNewDevices = discoverNewDevices;
		this.from_adapter = from_adapter;
		this.to_adapter = to_adapter;
		this.channel = channel;
		this.from_scsi = from_scsi;
		this.to_scsi = to_scsi;
		this.from_lun = from_lun;
		this.to_lun = to_lun;
		this.stopIfLunIsNotFound = stopIfLunIsNotFound;
		this.useReportLUNs = useReportLUNs;
	}

	/**
	 * Encodes exactly eleven ints, 44 bytes in all. Adding or moving a field changes the layout
	 * the receiver expects.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(discoverNewDevices);
		xdrs.xdr_encode_int(from_adapter);
		xdrs.xdr_encode_int(to_adapter);
		xdrs.xdr_encode_int(channel);
		xdrs.xdr_encode_int(from_scsi);
		xdrs.xdr_encode_int(to_scsi);
		xdrs.xdr_encode_int(from_lun);
		xdrs.xdr_encode_int(to_lun);
		xdrs.xdr_encode_int(stopIfLunIsNotFound);
		xdrs.xdr_encode_int(useReportLUNs);
	}

	/**
	 * Reads the eleven ints back in the order xdr_encode writes them. No range checks are made
	 * here.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		discoverNewDevices = xdrs.xdr_decode_int();
		from_adapter = xdrs.xdr_decode_int();
	    to_adapter = xdrs.xdr_decode_int();
	    channel = xdrs.xdr_decode_int();
	    from_scsi = xdrs.xdr_decode_int();
	    to_scsi = xdrs.xdr_decode_int();
	    from_lun = xdrs.xdr_decode_int();
	    to_lun = xdrs.xdr_decode_int();
	    stopIfLunIsNotFound = xdrs.xdr_decode_int();
		useReportLUNs = xdrs.xdr_decode_int();
	}
}
