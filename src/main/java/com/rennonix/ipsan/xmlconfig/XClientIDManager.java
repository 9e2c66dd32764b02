/*
 * Specializes XIDManager for SAN client IDs: the constructors pass straight to it, and
 * setClientIDListOwner installs the ID list owner that the client list creates.
 */
package com.rennonix.ipsan.xmlconfig;

public class XClientIDManager extends XIDManager {

    /** constructor */
    public XClientIDManager() {
        super();
    }

    public void setClientIDListOwner(XSANClientList owner) {
        setIDListOwner(owner.createClientIDListOwner());
    }

    /** initial contructor */
    public XClientIDManager(IIDList ilister) {
        super(ilister);
    }

    public XClientIDManager(int initid, IIDList lister) {
        super(initid, lister);
    }

}
