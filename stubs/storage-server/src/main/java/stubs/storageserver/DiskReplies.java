package stubs.storageserver;

import com.rennonix.rpc.XDRType;

/**
 * STAND-IN of the storage server (not product code): the replies of the disk calls: free disk space, block devices, port mappings and users,
 * computed from the stand-in's configuration, its settings and what the console sent before.
 */
class DiskReplies implements StorageServerStandIn.Replier {

    final StorageServerStandIn server;

    DiskReplies(StorageServerStandIn server) {
        this.server = server;
    }

    public XDRType answer(String call, XDRType args, XDRType res) throws Exception {
        return null;
    }
}
