/*
 * Describes one client port pairing as an XDR record: two 8-byte WWPN values, two variable-length
 * name byte arrays, then seven int settings covering authentication mode and status, heartbeat,
 * handshake and SCSI timing, and an authentication grace period. xdr_encode and xdr_decode walk
 * these fields in declaration order, using a fixed length of 8 for the two WWPN arrays and the
 * variable form for the names.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ClientWWPNPort implements XDRType, Serializable {
        public byte[] initiatorWWPN;
        public byte[] targetWWPN;
        public byte[] assignedClientName;
        public byte[] actualClientName;
        public int authMode;
        public int authStatus;
        public int heartBeatInterval;
        public int heartBeatTimeout;
        public int handShakeTimeout;
        public int scsiTimeout;
        public int authenticationGracePeriod;

        /**
         * Pre-sizes both WWPN arrays to 8 bytes, the length passed to the stream when they are
         * encoded. The name arrays are left null.
         */
        public ClientWWPNPort() {
                initiatorWWPN = new byte[8];
                targetWWPN = new byte[8];
        }

        public ClientWWPNPort(byte[] initiatorWWPN, byte[] targetWWPN, byte[] assignedClientName, byte[] actualClientName, int authMode, int authStatus, int heartBeatInterval, int heartBeatTimeout, int handShakeTimeout, int scsiTimeout, int authenticationGracePeriod) {
                this.initiatorWWPN = initiatorWWPN;
                this.targetWWPN = targetWWPN;
                this.assignedClientName = assignedClientName;
                this.actualClientName = actualClientName;
                this.authMode = authMode;
                this.authStatus = authStatus;
                this.heartBeatInterval = heartBeatInterval;
                this.heartBeatTimeout = heartBeatTimeout;
                this.handShakeTimeout = handShakeTimeout;
                this.scsiTimeout = scsiTimeout;
                this.authenticationGracePeriod = authenticationGracePeriod;
        }

        public void xdr_encode(XDRStream stream) {
                // The length 8 is given explicitly for the two WWPN arrays, while the name arrays
                // use the variable form with no length argument. The decoder passes the same 8, so
                // both sides must agree on it.
                stream.xdr_encode_opaque(initiatorWWPN, 8);
                stream.xdr_encode_opaque(targetWWPN, 8);
                stream.xdr_encode_opaque(assignedClientName);
                stream.xdr_encode_opaque(actualClientName);
                // All seven ints follow the names with no count, so only their order tells the
                // peer which is which.
                stream.xdr_encode_int(authMode);
                stream.xdr_encode_int(authStatus);
                stream.xdr_encode_int(heartBeatInterval);
                stream.xdr_encode_int(heartBeatTimeout);
                stream.xdr_encode_int(handShakeTimeout);
                stream.xdr_encode_int(scsiTimeout);
                stream.xdr_encode_int(authenticationGracePeriod);
                return;
        }

        public void xdr_decode(XDRStream stream) throws RPCException {
                // Decoding replaces the pre-sized WWPN arrays with the ones the stream returns for
                // length 8.
                initiatorWWPN = stream.xdr_decode_opaque(8);
                targetWWPN = stream.xdr_decode_opaque(8);
                assignedClientName = stream.xdr_decode_opaque();
                actualClientName = stream.xdr_decode_opaque();
                authMode = stream.xdr_decode_int();
                authStatus = stream.xdr_decode_int();
                heartBeatInterval = stream.xdr_decode_int();
                heartBeatTimeout = stream.xdr_decode_int();
                handShakeTimeout = stream.xdr_decode_int();
                scsiTimeout = stream.xdr_decode_int();
                authenticationGracePeriod = stream.xdr_decode_int();
                return;
        }
}
