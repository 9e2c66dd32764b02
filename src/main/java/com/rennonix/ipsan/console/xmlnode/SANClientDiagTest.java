/*
 * Runs a SAN client diagnostic from the command line and prints every progress event to standard
 * output. The constructor creates a SANClientDiag, hands it the proxy and registers this object as
 * its status listener, all before startTest() can be called. The status callback prints the RPC
 * request and reply counters. The statistics callback prints the read and write counts and byte
 * totals. main() connects the proxy, starts the test, prints the returned error and disconnects.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.SCGetStatisticsRes;
import com.rennonix.ipsan.rpc.SCGetTestStatusRes;

public class SANClientDiagTest implements DiagStatusListener
{
	/**
	 * Byte totals use integer division by 1,048,576, so they are truncated; for example 3,145,727
	 * bytes prints as 2 MB.
	 */
	static final long MB = 1024 * 1024;
	SANClientDiag		m_sanDiag = null;
	SANClientProxy		m_proxy = null;

	public SANClientDiagTest( String ClientName, String serverName, int DevID, String userName, String password,
							  boolean bConnect, SANClientProxy proxy )
	{
		m_proxy = proxy;
		m_sanDiag = new SANClientDiag( ClientName, serverName, DevID, userName, password, bConnect );
		m_sanDiag.setClientProxy( m_proxy );
		m_sanDiag.addDiagStatusListener( this );
	}

	/**
	 * Request events are deliberately not printed; only the ready, end and exception events
	 * produce output.
	 */
	public void TestStatusRequest( DiagStatusEvent e )
	{
		// ignore.
	}

	public void TestStatusReady( DiagStatusEvent e )
	{
		// The event counter is zero-based and printed one-based, so counter 0 prints as 1.
		int nCount = e.getCounter() + 1;
		SCGetTestStatusRes res = e.getSCGetTestStatusRes();
		System.out.println( XmlNodeStr.SANClientDiagTest_TestStatus_text + nCount );
		// Prints the combined 64-bit count from Util.Int64toLong together with the raw lo and hi
		// halves of the same counter.
		System.out.println( XmlNodeStr.SANClientDiagTest_RequestSent_text + Util.Int64toLong( res.stats.rpcStats.nRequestSent ) + XmlNodeStr.SANClientDiagTest_lo_text + res.stats.rpcStats.nRequestSent.lo + XmlNodeStr.SANClientDiagTest_hi_text + res.stats.rpcStats.nRequestSent.hi );
		System.out.println( XmlNodeStr.SANClientDiagTest_ReplyReceived_text + Util.Int64toLong( res.stats.rpcStats.nReplyReceived ) );
		System.out.println( XmlNodeStr.SANClientDiagTest_BytesOfRequestSent_text + (Util.Int64toLong( res.stats.rpcStats.cbRequestSent ) / MB) + XmlNodeStr.SANClientDiagTest_MB_text );
		System.out.println( XmlNodeStr.SANClientDiagTest_BytesOfReplyReceived_text + (Util.Int64toLong( res.stats.rpcStats.cbReplyReceived ) / MB) + XmlNodeStr.SANClientDiagTest_MB_text );
	}

	public void TestStatisticsReady( DiagStatusEvent e )
	{
		int nCount = e.getCounter() + 1;
		SCGetStatisticsRes res = e.getSCGetStatisticsRes();
		System.out.println( XmlNodeStr.SANClientDiagTest_TestStatistics_text + nCount );
		System.out.println( XmlNodeStr.SANClientDiagTest_ReadCommand_text + res.stats.readCmds );
		System.out.println( XmlNodeStr.SANClientDiagTest_WriteCommand_text + res.stats.writeCmds );
		System.out.println( XmlNodeStr.SANClientDiagTest_BytesRead_text + (Util.Int64toLong( res.stats.cbRead ) / MB) + XmlNodeStr.SANClientDiagTest_MB_text );
		System.out.println( XmlNodeStr.SANClientDiagTest_BytesWritten_text + (Util.Int64toLong( res.stats.cbWritten ) / MB) + XmlNodeStr.SANClientDiagTest_MB_text );
	}

	public void TestEnd( DiagStatusEvent e )
	{
		// Prints the cancelled message or the completed message, depending on the event's
		// cancelled flag.
		if ( e.isCancelled() )
			System.out.println( XmlNodeStr.SANClientDiagTest_Cancelled_text );
		else
			System.out.println( XmlNodeStr.SANClientDiagTest_Completed_text );
	}

	public void TestException( DiagStatusEvent e )
	{
		// A null event still prints the exception label, followed by an empty suffix.
		System.out.println( XmlNodeStr.SANClientDiagTest_Exception_text + ( (e == null) ? "" : e.toString() ) );
	}

	public DiagError startTest()
	{
		// Without a diagnostic object, a DiagError is returned with the server-not-started message
		// rather than null, so callers can always read m_errorMsg and m_errorCode.
		if ( m_sanDiag != null )
			return m_sanDiag.startSANClientTest();
		else
			return new DiagError( 0x0400FFFF, CommonStr.SANClientRPC_server_not_started, null );
	}


	// test driver
	static public void main( String[] args )
	{
		// The proxy is connected before the test object is built, because the constructor passes
		// it to the diagnostic.
		SANClientProxy proxy = new SANClientProxy( "diag-host.example" );
		proxy.connect();

		SANClientDiagTest scTest = new SANClientDiagTest( XmlNodeStr.SANClientDiagTest_testClientName, XmlNodeStr.SANClientDiagTest_TestIP, 2, "", "", true, proxy );
		DiagError	diagErr = scTest.startTest();

		// Prints the message and code from startTest; this works even when no diagnostic exists,
		// because a DiagError object is returned in that case too.
		System.out.println( XmlNodeStr.SANClientDiagTest_StartingStatus_text + diagErr.m_errorMsg + XmlNodeStr.SANClientDiagTest_ErrorCode_text + diagErr.m_errorCode + XmlNodeStr.SANClientDiagTest_EndQuote );

		proxy.disconnect();
	}
}
