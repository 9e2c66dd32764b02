package stubs.storageserver;

import com.rennonix.rpc.XDRType;

/**
 * STAND-IN of the storage server (not product code): the replies of the device calls: free disk space, tapes and libraries, TimeMarks, mirrors, SIR and NAS,
 * computed from the stand-in's configuration, its settings and what the console sent before.
 */
class DeviceReplies implements StorageServerStandIn.Replier {

    final StorageServerStandIn server;

    DeviceReplies(StorageServerStandIn server) {
        this.server = server;
    }

    public XDRType answer(String call, XDRType args, XDRType res) throws Exception {
        return null;
    }
}
