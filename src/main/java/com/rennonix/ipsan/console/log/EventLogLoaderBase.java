/*
 * Holds the state and helpers shared by event log loaders: the bridge being loaded, an
 * auto-refresh flag, a listener list with ready, progress and changed notifications, and static
 * loading of the per-company event message table. Subclasses implement loading, refreshing and
 * filtering, and the fire methods build one EventLogEvent per listener from getEventLog or a
 * progress text. loadEventMsg serves a message table from a global cache keyed by company name, or
 * from the local file Message/<company>/<language>.msg when its version is at least the server's,
 * or else fetches the table over RPC, writes that file and loads it. Message files are parsed line
 * by line into an id and a text, using the delimiter found on the first line that has one.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.GetMsgTableArgs;
import com.rennonix.ipsan.rpc.GetMsgTableRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

abstract public class EventLogLoaderBase {
    protected GuiSANBridge m_guiSANBridge       = null;
    /**
     * Marks that a redraw was requested by an automatic refresh; autoRefreshLog clears it before
     * its forced refresh.
     */
    protected boolean      m_autoRefresh        = false;
    long                   lastRefreshTimestamp = 0;

    /**
     * Registered listeners, without duplicates; removeAllListeners sets it to null, which turns
     * every fire method into a no-op until a listener is added again.
     */
    Vector               m_eventLogListeners = new Vector();
    /**
     * Last progress text sent to listeners; ready and changed events reset it to empty.
     */
    String               m_strProgress       = "";

    public abstract void refreshLog();

    public abstract void refreshLog( boolean forced );

    public abstract void loadLog();

    public abstract long getFirstEventDateTime();

    public abstract long getLastEventDateTime();

    public abstract void reset();

    public abstract void applyEventLogFilter( EventLogOptions eventLogOptions );

    public abstract EventLog getEventLog();

    protected void setIsAutoRefresh( boolean isAutoRefresh ) {
        m_autoRefresh = isAutoRefresh;
    }

    protected boolean isAutoRefresh() {
        return m_autoRefresh;
    }

    public boolean autoRefreshLog() {
        // Refreshes only when this loader's bridge is the globally current one; otherwise it
        // returns false and leaves the flag alone.
        if( Global.currentGuiSANBridge != m_guiSANBridge )
            return false;
        m_autoRefresh = false;
        refreshLog( true );
        return true;
    }

    public String getProgressString() {
        return m_strProgress;
    }

    public String getSANBridgeName() {
        // Empty string when there is no bridge or the bridge has no XSANBridge.
        if( m_guiSANBridge == null )
            return "";
        XSANBridge xsb = m_guiSANBridge.getSANBridge();
        String bridgeName = "";
        if( xsb != null )
            bridgeName = xsb.getName();
        return bridgeName;
    }

    /** Adds an EventLogListener if it is not already registered. */
    public void addEventLogListener( EventLogListener l ) {
        // Recreates the list if removeAllListeners set it to null; indexOf compares with equals,
        // so an equal listener counts as already registered.
        if( m_eventLogListeners == null )
            m_eventLogListeners = new Vector();
        if( m_eventLogListeners.indexOf( l ) >= 0 )
            return;

        m_eventLogListeners.add( l );
    }

    /** Removes a registered EventLogListener. */
    public void removeEventLogListener( EventLogListener l ) {
        if( m_eventLogListeners == null )
            return;
        if( m_eventLogListeners.indexOf( l ) >= 0 )
            m_eventLogListeners.remove( l );
    }

    protected void removeAllListeners() {
        if( m_eventLogListeners != null )
            m_eventLogListeners.removeAllElements();
        m_eventLogListeners = null;
    }

    protected void fireEventLogReadyEvent() {
        // With no list the progress text is left as it was, unlike fireEventLogChangedEvent, which
        // clears it first.
        if( m_eventLogListeners == null )
            return;

        m_strProgress = "";

        int nListeners = m_eventLogListeners.size();
        for( int i = 0; i < nListeners; i++ ) {
            EventLogListener l = (EventLogListener) m_eventLogListeners.elementAt( i );
            EventLogEvent e;
            // Each listener gets its own event carrying the log that the subclass returns from
            // getEventLog.
            e = new EventLogEvent( l, m_guiSANBridge, getEventLog() );
            l.eventLogReady( e );
        }
    }

    protected void fireEventLogProgressEvent( String strProgress ) {
        if( m_eventLogListeners == null )
            return;

        m_strProgress = strProgress;

        int nListeners = m_eventLogListeners.size();
        for( int i = 0; i < nListeners; i++ ) {
            EventLogListener l = (EventLogListener) m_eventLogListeners.elementAt( i );
            EventLogEvent e;
            e = new EventLogEvent( l, m_guiSANBridge, strProgress );
            l.eventLogProgress( e );
        }
    }

    protected void fireEventLogChangedEvent() {
        m_strProgress = "";
        if( m_eventLogListeners == null )
            return;

        int nListeners = m_eventLogListeners.size();
        for( int i = 0; i < nListeners; i++ ) {
            EventLogListener l = (EventLogListener) m_eventLogListeners.elementAt( i );
            EventLogEvent e;
            e = new EventLogEvent( l, m_guiSANBridge, getEventLog() );
            l.eventLogChanged( e );
        }
    }

    protected static EventLogMessages findEventLogMessages( String companyName ) {
        // The cache is a process-wide Hashtable in Global, created on first use; Hashtable rejects
        // a null key, so companyName must not be null.
        if( Global.eventLogMessagesTable == null ) {
            Global.eventLogMessagesTable = new Hashtable();
        }

        EventLogMessages eventLogMessages = (EventLogMessages) Global.eventLogMessagesTable.get( companyName );
        return eventLogMessages;
    }

    protected static void addEventLogMessages( String companyName,
                                               EventLogMessages eventLogMessages ) {
        if( Global.eventLogMessagesTable == null ) {
            Global.eventLogMessagesTable = new Hashtable();
        }
        Global.eventLogMessagesTable.put( companyName, eventLogMessages );
    }

    protected static void removeEventLogMessages( String companyName ) {
        if( Global.eventLogMessagesTable == null )
            return;
        Global.eventLogMessagesTable.remove( companyName );
    }

    public static EventLogMessages loadEventMsg( SANHost sanHost ) {
        // Uses the host's own RPC server as the client.
        return loadEventMsg( sanHost, sanHost.getRPCServer() );
    }

    // load the event messages from the local message file (if possible) or remote
    // server
    protected static EventLogMessages loadEventMsg( SANHost sanHost, SANConsoleRPC logClient ) {
        long msgVer = 0;
        String companyName = sanHost.getCompanyName();
        EventLogMessages g_eventLogMessages = null;

        // A cached table is reused while its version is at least the server's; on a cache miss the
        // local file is used on the same test, with version 0 when the file is missing or
        // unreadable.
        g_eventLogMessages = findEventLogMessages( companyName );
        if( g_eventLogMessages == null ) {
            msgVer = getMessageFileVersion( companyName );
            // E.g. file version 7 and server version 7 load the file with no RPC; file version 6
            // falls through to fetch the table.
            if( msgVer >= Util.int2long( sanHost.getMsgTableVersion() ) ) { // file
                                                                             // version
                                                                             // >=
                                                                             // server
                                                                             // version
                // use Message/xx.msg without getMsgTable RPC
                g_eventLogMessages = new EventLogMessages( msgVer );
                loadLocalEventMsg( g_eventLogMessages, companyName );
                addEventLogMessages( sanHost.getCompanyName(), g_eventLogMessages );

                return g_eventLogMessages;
            }
        }
        else {
            // When the server version is newer than the cached table, the code below fetches the
            // table again and replaces the cache entry.
            if( sanHost.getMsgTableVersion() <= g_eventLogMessages.getMsgTableVersion() ) { // cached
                                                                                            // version
                                                                                            // >=
                                                                                            // server
                                                                                            // version
                return g_eventLogMessages;
            }
        }

        try {
            GetMsgTableArgs gmtargs = new GetMsgTableArgs( sanHost.getHandle(), 0 );
            // Without an RPC client nothing can be fetched and null is returned, even if a local
            // file exists.
            if( logClient == null )
                return null;
            GetMsgTableRes gmtres = logClient.SANConsoleRPCGetMsgTable_1( gmtargs );
            // A nonzero code skips the write, but the local file, if any, is still loaded below.
            if( gmtres.msgCode == 0 ) {
                try {
                    File f = new File( "Message/" + companyName );
                    File msgFile = new File( getMessageFilename( companyName ) );
                    // Both the company folder and the file must resolve inside the Message folder;
                    // otherwise nothing is written.
                    if( isInMessageFolder( f ) && isInMessageFolder( msgFile ) ) {
                        f.mkdirs();
                        FileWriter fw = new FileWriter( msgFile );
                        BufferedWriter bufferedOutput = new BufferedWriter( fw );
                        boolean written = false;
                        try {
                            String strData = new String( gmtres.data );
                            bufferedOutput.write( strData, 0, strData.length() );
                            bufferedOutput.close();
                            written = true;
                        }
                        finally {
                            fw.close();
                            // A failed write deletes the file, so the reload below never reads a
                            // partly written table.
                            if( !written )
                                msgFile.delete();
                        }
                    }
                }
                catch( Exception e ) {
                    e.printStackTrace();
                }
            }

            // use Message/xx.msg
            msgVer = getMessageFileVersion( companyName );
            g_eventLogMessages = new EventLogMessages( msgVer );
            loadLocalEventMsg( g_eventLogMessages, companyName );
            addEventLogMessages( sanHost.getCompanyName(), g_eventLogMessages );

            return g_eventLogMessages;
        }
        catch( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }

    // copy a file from strSrc to strTgt
    protected void copyFile( String strSrc, String strTgt ) {
        try {
            // delete current file
            Util.deleteFile( strTgt );

            FileReader fr = new FileReader( strSrc );
            BufferedReader bufferedInput = new BufferedReader( fr );
            try {
                FileWriter fw = new FileWriter( strTgt );
                BufferedWriter bufferedOutput = new BufferedWriter( fw );
                try {
                    while( bufferedInput.ready() ) {
                        String s = bufferedInput.readLine();
                        if( s == null )
                            continue;
                        bufferedOutput.write( s, 0, s.length() );
                        bufferedOutput.newLine();
                    }
                }
                finally {
                    bufferedOutput.close();
                    fw.close();
                }
            }
            finally {
                bufferedInput.close();
                fr.close();
            }
        }
        catch( IOException e ) {
            e.printStackTrace();
        }
    }

    // return/get the version of a message file
    protected static long getMessageFileVersion() {
        return getMessageFileVersion( "" );
    }

    /**
     * Returns "=" if the text before the first "=" parses as a non-negative id, else "|" under the
     * same test, else null; e.g. "5|a=b" fails for "=" because "5|a" is not a number, and yields
     * "|".
     */
    private static String findDelimiter( String strMsg ) {
        int base = 10;
        int mid = -1; // this message id
        if( strMsg.length() > 2 && strMsg.substring( 0, 2 ).equalsIgnoreCase( "0x" ) )
            base = 16;

        int index = strMsg.indexOf( "=" ); // check if =
        if( index >= 0 ) {
            String strID = strMsg.substring( base == 16 ? 2 : 0, index );
            try {
                mid = Integer.parseInt( strID, base );
            }
            catch( NumberFormatException e ) {
                mid = -1;
            }
            if( mid >= 0 )
                return "=";
        }

        index = strMsg.indexOf( "|" ); // check if |
        if( index >= 0 ) {
            String strID = strMsg.substring( base == 16 ? 2 : 0, index );
            try {
                mid = Integer.parseInt( strID, base );
            }
            catch( NumberFormatException e ) {
                mid = -1;
            }
            if( mid >= 0 )
                return "|";
        }

        return null;
    }

    // get/extract the message id in the string strMsg
    // e.g., strMsg = "2000|xyz", extract 2000 from it
    // if fail, return '-1'
    private static int extractMsgID( String strMsg, String delim ) {
        int id = -1;
        int base = 10; // decimal
        // A 0x or 0X prefix switches to base 16 and is skipped, e.g. "0x10=abc" gives 16; a
        // missing delimiter or a non-numeric id gives -1.
        if( strMsg.length() > 2 && strMsg.substring( 0, 2 ).equalsIgnoreCase( "0x" ) )
            base = 16;
        int index = strMsg.indexOf( delim );
        if( index >= 0 ) {
            String strID = strMsg.substring( base == 16 ? 2 : 0, index );
            try {
                id = Integer.parseInt( strID, base );
            }
            catch( NumberFormatException e ) {
                id = -1;
            }
        }
        return id;
    }

    // get/extract the message string following the id in the string strMsg
    private static String extractMsgStr( String strMsg, String delim ) {
        // skip the delimiter; "|" is followed by two more characters
        int index = strMsg.indexOf( delim );
        if( index >= 0 ) {
            // E.g. with "|" the line "2000|abtext" yields "text"; null when nothing follows the
            // skipped characters.
            index++;
            if( delim.equals( "|" ) )
                index += 2;
            if( index >= strMsg.length() )
                return null;
            return strMsg.substring( index );
        }
        return null;
    }

    protected static long getMessageFileVersion( String companyName ) {
        long mVer = 0;
        String strDelim = null;

        try {
            File f = new File( getMessageFilename( companyName ) );
            // The version stays 0 when the file is outside Message, missing or unreadable, or has
            // no version line; exceptions are swallowed.
            if( !isInMessageFolder( f ) || !f.exists() )
                return mVer;

            FileReader fr = new FileReader( f );
            BufferedReader bufferedInput = new BufferedReader( fr );
            int nLine = 0;
            while( bufferedInput.ready() ) {
                String s = bufferedInput.readLine();
                if( s == null )
                    continue;

                s = s.trim();

                // The delimiter comes from the first line that yields one and is then used for
                // every later line.
                if( strDelim == null )
                    strDelim = findDelimiter( s );
                if( strDelim == null )
                    continue;

                int mid = extractMsgID( s, strDelim );
                // Only id 1 holds the version, as the text "Version N": e.g. "1=Version 42" gives
                // 42; the first such line ends the scan even when N is not a number, leaving 0.
                if( mid != 1 ) // version id = 1
                    continue;

                String str = extractMsgStr( s, strDelim );
                if( str != null && str.startsWith( "Version " ) ) {
                    str = str.substring( 8 );
                    try {
                        mVer = Long.parseLong( str );
                    }
                    catch( NumberFormatException e ) {
                    }
                    break;
                }
            }
            bufferedInput.close();
            fr.close();
        }
        catch( Exception e ) {
        }
        return mVer;
    }

    public static void loadLocalEventMsg( EventLogMessages logMessages ) {
        loadLocalEventMsg( logMessages, "" );
    }

    // load the local event messages
    protected static void loadLocalEventMsg( EventLogMessages logMessages, String companyName ) {
        String strDelim = null;
        try {
            File f = new File( getMessageFilename( companyName ) );
            if( !isInMessageFolder( f ) || !f.exists() )
                return;

            // Old messages are cleared only after the file is found, so a missing file leaves the
            // table unchanged.
            logMessages.removeAll();
            FileReader fr = new FileReader( f );
            BufferedReader bufferedInput = new BufferedReader( fr );
            try {
                while( bufferedInput.ready() ) {
                    String s = bufferedInput.readLine();
                    if( s == null )
                        continue;

                    s = s.trim();

                    if( strDelim == null )
                        strDelim = findDelimiter( s );
                    if( strDelim == null )
                        continue;

                    int nEventID = extractMsgID( s, strDelim );
                    String strMessage = null;
                    if( nEventID >= 0 )
                        strMessage = extractMsgStr( s, strDelim );
                    // Lines with a negative id or no text after the delimiter are skipped.
                    if( nEventID >= 0 && strMessage != null )
                        logMessages.add( nEventID, strMessage );
                }
            }
            finally {
                bufferedInput.close();
                fr.close();
            }
        }
        catch( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the type characters I, W, E and C to 1 through 4; any other value gives 1, the same as
     * I.
     */
    protected short ConvertType( int dwType ) {
        switch( dwType ) {
        case 'I':
            return 1;
        case 'W':
            return 2;
        case 'E':
            return 3;
        case 'C':
            return 4;
        }
        return 1;
    }

    protected static String getMessageFilename() {
        return getMessageFilename( "" );
    }

    // check that a file or folder lies within the Message folder
    private static boolean isInMessageFolder( File f ) throws IOException {
        // Canonical paths resolve relative parts and links against the working directory;
        // comparing with the base plus a separator keeps a sibling such as MessageX from matching.
        // An IOException reaches the callers' catch blocks, which then skip the file.
        String base = new File( "Message" ).getCanonicalPath();
        String path = f.getCanonicalPath();
        return path.equals( base ) || path.startsWith( base + File.separator );
    }

    // get the message filename in the Message folder
    protected static String getMessageFilename( String companyName ) {
        // E.g. company "abc" with an English default locale gives "Message/abc/en.msg"; a null or
        // empty name gives "Message/en.msg", both relative to the working directory.
        String str = "";
        if( companyName != null && companyName.length() > 0 )
            str = "/" + companyName;

        Locale locale = Locale.getDefault();
        String mFile = "Message" + str + "/" + locale.getLanguage() + ".msg";
        return mFile;
    }
}
