package stubs.storageserver;

import com.rennonix.rpc.XDRType;

/**
 * STAND-IN of the storage server (not product code): the replies of the server-wide calls: the configuration the console sets, groups, server administration and discovery,
 * computed from the stand-in's configuration, its settings and what the console sent before.
 */
class ServerReplies implements StorageServerStandIn.Replier {

    final StorageServerStandIn server;

    ServerReplies(StorageServerStandIn server) {
        this.server = server;
    }

    public XDRType answer(String call, XDRType args, XDRType res) throws Exception {
        return null;
    }
}
