/*
 * Bundles one diagnostic error in public fields: an integer code, a message and an RPC error
 * object.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.rpc.SANERR;

public class DiagError {

	public int m_errorCode = 0;
	public String m_errorMsg = "";
	public SANERR m_sanError = null;
	
	public DiagError( int errorCode, String errorMsg, SANERR sanError)
	{
		m_errorCode = errorCode;
		m_errorMsg = errorMsg;
		m_sanError = sanError;
	}
}
