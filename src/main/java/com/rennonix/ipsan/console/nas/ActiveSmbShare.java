/*
 * Plain holder for the string details of one active SMB share connection: share, client name,
 * client group, process ID, client host and a date. Callers fill it through the setters and read
 * it back through the getters, and no value is checked.
 */
package com.rennonix.ipsan.console.nas;

public final class ActiveSmbShare {
    /**
     * Fields have package access, so classes in this package can read and write them directly as
     * well as through the accessors.
     */
    String shareName;
    String clientName;
    String clientGroup;
    String processID;
    String clientHost;
    String date;

    public void setShareName(final String name) {
        this.shareName = name;
    }

    public String getShareName() {
        return this.shareName;
    }

    public void setClientName(final String client) {
        this.clientName = client;
    }

    public String getClientName() {
        return this.clientName;
    }

    public void setClientGroup(final String group) {
        this.clientGroup = group;
    }

    public void setProcessID(final String id) {
        this.processID = id;
    }

    public String getProcessID() {
        return this.processID;
    }

    public void setClientHost(final String host) {
        this.clientHost = host;
    }

    public String getClientHost() {
        return this.clientHost;
    }

    /**
     * Stores its argument in the date field.
     */
    public void setData(final String d) {
        this.date = d;
    }

    public String getClientGroup() {
        return this.clientGroup;
    }
}
