/*
 * Holds one event-log entry: a type code, a time, a message ID, the originating server's name and
 * the message parameters. The message text is not stored. It is built on each request from the ID
 * and parameters through the message catalog shared on GEventLog.
 */
package com.rennonix.ipsan.console.log.grouplog;

public class GEventLogRecord
{
    private int type;
    private long dateTime;
    private int id;
    private String server;
    /**
     * Defaults to an empty array, so equals and message formatting can loop over a freshly built
     * record.
     */
    private String[] params;

    public GEventLogRecord()
    {
        setDefaults();
    }

    public GEventLogRecord(int type, String server, long dateTime, int id,
                           String[] params)
    {
        this.type = type;
        this.server = server;
        this.dateTime = dateTime;
        this.id = id;
        this.params = params;
    }

    public void setDefaults()
    {
        type = 0;
        dateTime = 0;
        id = 0;
        server = "";
        params = new String[0];
    }

    public boolean equals(Object o)
    {
        // Two records are equal when type, time, ID and server match and their parameter arrays
        // have the same length and equal strings in the same order.
        GEventLogRecord rec = (GEventLogRecord)o;
        if(type != rec.type || dateTime != rec.dateTime || id != rec.id ||
           !server.equals(rec.server))
            return false;
        if(params.length != rec.params.length)
            return false;
        for(int i=0; i<params.length; i++)
            if(!params[i].equals(rec.params[i]))
                return false;

        return true;
    }

    public String getMessage()
    {
        // Returns an empty string while no message catalog has been set on GEventLog.
        if(GEventLog.getEventLogMessages() != null)
            return GEventLog.getEventLogMessages().formatMessage(id, params);
        else
            return "";
    }

    public int getType()
    {
        return type;
    }

    public long getDateTime()
    {
        return dateTime;
    }

    public int getID()
    {
        return id;
    }

    public String getServer()
    {
        return server;
    }

    /**
     * Hands back the stored array itself, so changes made by a caller show up in this record.
     */
    public String[] getParams()
    {
        return params;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setDateTime(long dateTime)
    {
        this.dateTime = dateTime;
    }

    public void setID(int id)
    {
        this.id = id;
    }

    public void setServer(String server)
    {
        this.server = server;
    }

    public void setParams(String[] params)
    {
        this.params = params;
    }
}
