/*
 * Groups replication settings in public fields with no behavior: a target bridge and its address,
 * pre- and post-scripts for the primary and target servers, a replication policy, and four flags
 * that start out true.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;

public class ReplicationOptions
{
	public GuiSANBridge	    m_guisbTarget = null;
	public String			m_targetServerIP = "";
	public String			m_primaryPreScript = "";
	public String			m_primaryPostScript = "";
	public String			m_targetPreScript = "";
	public String			m_targetPostScript = "";

	public XReplicationPolicy	m_xrepl = null;

	public boolean	m_canSelectTargetServer = true;
	public boolean	m_modifyPolicy = true;
	public boolean	m_isJoiningGroup = true;
	public boolean	m_checkAction = true;
}
