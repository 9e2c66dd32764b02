/*
 * Keeps a copied list of XSANBridge objects, a selected index and the bridge last loaded for that
 * index. The constructor sets the index to 0 but leaves the bridge null, so setSelectedSANBridge
 * must run before getXSANBridge returns a bridge. Other methods add bridges with unique names,
 * look them up by index or name, and build one-column row vectors of names or host names for a
 * table.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.util.Vector;

public class SANBridgeList
{
	public static final int FILTER_NONE = 0;
	public static final int FILTER_AVAIL_PHYSICAL_DEVICES = 1;
	public static final int FILTER_AVAIL_VIRTUAL_DEVICES = 2;
	public static final int FILTER_AVAIL_CLIENTS = 3;
	
	Vector		m_SANBridgeList = null;
	XSANBridge	m_SANBridge = null;
	int			m_nSelectedSANBridge = -1;
	
	/**
	 * A null argument, or one holding any null element, leaves the list null and the index at -1.
	 * Otherwise the Vector is copied, so later changes to the caller's Vector are not seen here.
	 */
	public SANBridgeList(Vector bridgeList)
	{
		if (bridgeList != null)
		{
			// A list containing a null entry is not accepted
			for ( int i = 0 ; i < bridgeList.size() ; i++ )
			{
				if ( bridgeList.elementAt(i) == null )
					return;

			}
			m_SANBridgeList = new Vector(bridgeList);
			m_nSelectedSANBridge = 0;
		}
	}
	
	/**
	 * Returns -1 when a bridge with the same name already exists, otherwise the index of the
	 * appended bridge; it needs the list set by the constructor.
	 */
	public int addSANBridge(XSANBridge xbridge)
	{
		for ( int i = 0 ; i < m_SANBridgeList.size() ; i++ )
		{
			XSANBridge	currBridge = (XSANBridge)m_SANBridgeList.elementAt(i);
			if ( currBridge.getName().equals(xbridge.getName()) == true )
			{
				return ( -1 );
			}
			
		}
		
		m_SANBridgeList.add(xbridge);
		return ( m_SANBridgeList.size() - 1 );
	}
	
	/**
	 * Each row is a one-element Vector holding a bridge name; with no list the result is empty.
	 */
	public Vector getAvailSANBridges()
	{
		Vector	bridgeNames = new Vector();
		Vector	bridgeRow;
		
		if ( m_SANBridgeList != null )
		{
			XSANBridge	bridge;
			for ( int i = 0 ; i < m_SANBridgeList.size() ; i++ )
			{
				bridgeRow = new Vector();
				bridge = (XSANBridge)m_SANBridgeList.elementAt(i);
				if ( bridge != null )
				{
					bridgeRow.add(bridge.getName());
					bridgeNames.add(bridgeRow);
				}
				
			}
		}
		
		return ( bridgeNames );
	}
	
	public Vector getAvailGuiSANBridges()
	{
		Vector	bridgeNames = new Vector();
		Vector	bridgeRow;
		
		if ( m_SANBridgeList != null )
		{
			XSANBridge	bridge;
			GuiSANBridge	guisb;
			for ( int i = 0 ; i < m_SANBridgeList.size() ; i++ )
			{
				bridgeRow = new Vector();
				bridge = (XSANBridge)m_SANBridgeList.elementAt(i);
				if ( bridge != null )
				{
					// Bridges whose user object is null are skipped, so row positions may not
					// match list indexes.
					guisb = (GuiSANBridge)bridge.getUserObject();
					if ( guisb != null )
					{
						bridgeRow.add(guisb.getHostname());
						bridgeNames.add(bridgeRow);
					}
					
				}
				
			}
		}
		
		return ( bridgeNames );
	}
	
	public boolean 	setSelectedSANBridge(int nSANBridge)
	{
		if ( m_SANBridgeList == null )
		{
			return ( false );
		}
		else if ( nSANBridge < 0 || nSANBridge >= m_SANBridgeList.size() )
		{
			return ( false );
		}
		
		boolean bReload = false;
		// Reload is reported the first time a bridge is loaded or when the index changes. After
		// construction, selecting 0 returns true and loads bridge 0, and selecting 0 again returns
		// false.
		if ( m_SANBridge == null || m_nSelectedSANBridge != nSANBridge )
		{
			bReload = true;
			m_nSelectedSANBridge = nSANBridge;
		}
		
		XSANBridge bridge = (XSANBridge) m_SANBridgeList.elementAt(m_nSelectedSANBridge);
		if (bridge != null)
		    m_SANBridge = bridge;
		
		return ( bReload );
	}
	
	public int getSelectedSANBridge()
	{
		return ( m_nSelectedSANBridge );
	}
	
	public XSANBridge	getXSANBridge()
	{
		return ( m_SANBridge );
	}
	
	public XSANBridge	getSANBridgeAt(int nIndex)
	{
		// Out-of-range indexes give null instead of an exception, but the list must exist.
		if ( nIndex < 0 || nIndex >= m_SANBridgeList.size() )
			return ( null );
		
		return ( (XSANBridge)m_SANBridgeList.elementAt(nIndex) );
	}
	
	/**
	 * Returns the index of the first bridge whose name equals the argument, or -1 when none does.
	 */
	public int findSANBridgeByName(String bridgeName)
	{
		for ( int i = 0 ; i < m_SANBridgeList.size() ; i++ )
		{
			XSANBridge	currBridge = (XSANBridge)m_SANBridgeList.elementAt(i);
			if ( currBridge.getName().equals(bridgeName) == true )
			{
				return ( i );
			}
			
		}
		return ( -1 );
	}
}
