/*
 * Pairs an INASClient with an access-right string and some export options. When only a client is
 * given, the right defaults to "ReadWrite"; squash starts as "root" and every flag as FALSE.
 * getClientName() uses the client's display name.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.xmlconfig.INASClient;

class NameWithPermission {
    public boolean selected;

    public INASClient client;

    public String right;

    public String squash = "root";

    public Boolean insecure = Boolean.FALSE;

    public Boolean sync = Boolean.FALSE;

    public Boolean nowdelay = Boolean.FALSE;

    public NameWithPermission(INASClient c) {
        this(c, "ReadWrite");
    }

    public NameWithPermission(INASClient c, String r) {
        client = c;
        right = r;
    }

    public String getClientName() {
        return client.getClientDisplayName();
    }

    public String getAccess() {
        return right;
    }
}
