/*
 * Attaches one shared mouse listener and one shared key listener to every descendant of a parent
 * component, so that a click or key release anywhere inside it calls resetTimeout on the current
 * ISANBridge taken from Global. Only children present when setDefaultActions runs get listeners.
 * cleanupActions walks the tree again and removes those same instances. The bridge is captured at
 * construction if already set, or looked up on the first event.
 */
package com.rennonix.ipsan.console.util;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.xmlconfig.ISANBridge;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ServerTimeoutHandler
{
	ActionMouseListener 		m_actionMouseListener 	= null;
	ActionKeyListener			m_actionKeyListener 	= null;
	Component					m_parentComponent 		= null; 
	ISANBridge                  m_guisb					= null;	

	/**
	 * Global.currentGuiSANBridge may still be null here; resetServerTimeout retries the lookup
	 * later.
	 */
	public ServerTimeoutHandler(Component parentComponent)
	{
		m_parentComponent = parentComponent;
		if (Global.currentGuiSANBridge != null)
			m_guisb = ((ISANBridge)Global.currentGuiSANBridge);
	}

	public void setDefaultActions()
	{
		// add default mouse & key listener for resetting Server timeout
		if (Global.currentGuiSANBridge == null || 
			m_parentComponent == null)
			return;
			
		// Instances are created once and kept, because removal needs the very objects that were
		// added.
		if (m_actionMouseListener == null)
			m_actionMouseListener = new ActionMouseListener();

		if (m_actionKeyListener == null)
			m_actionKeyListener = new ActionKeyListener();

		if (m_parentComponent != null)
		{		
			addListenerToChildren(m_parentComponent);			
		}
	}

	/**
	 * Removal must happen before the fields are nulled, since removeListenerFromChildren skips
	 * null listeners; a second call therefore removes nothing.
	 */
	public void cleanupActions()	
	{
		//	Remove all Listeners recursively
		removeListenerFromChildren(m_parentComponent); 
		m_actionMouseListener	= null;
		m_actionKeyListener		= null;
	}

	// add mouse and key listener to all child Components recursively
	private void addListenerToChildren(Component parentComponent)
	{
		// Only Containers have children, so leaf components end the recursion. The parent itself
		// never gets a listener, only its descendants.
		if (!(parentComponent instanceof Container))
			return;
			
		Container	parentContainer = (Container)parentComponent;
		int nCount 					= parentContainer.getComponentCount();

		for(int i=0; i<nCount; i++)
		{
			Component c = parentContainer.getComponent(i);
			if (c == null)
				continue;

			if (m_actionMouseListener != null)
				c.addMouseListener(m_actionMouseListener);

			if (m_actionKeyListener != null)
				c.addKeyListener(m_actionKeyListener);
			// Recursing after attaching covers nested panels at any depth.
			addListenerToChildren(c);
		}
	}

//	remove mouse and key listener from all child Components recursively
	private void removeListenerFromChildren(Component parentComponent)
	{
		if (!(parentComponent instanceof Container))
			return;
			
		Container	parentContainer = (Container)parentComponent;
		int nCount 					= parentContainer.getComponentCount();

		for(int i=0; i<nCount; i++)
		{
			Component c = parentContainer.getComponent(i);
			if (c == null)
				continue;

			if (m_actionMouseListener != null)
				c.removeMouseListener(m_actionMouseListener);

			if (m_actionKeyListener != null)
				c.removeKeyListener(m_actionKeyListener);
			removeListenerFromChildren(c);
		}
	}
	
//	 reset server timeout
	private void resetServerTimeout()
	{
		// Lazy lookup for the case where the bridge did not exist at construction.
		if (m_guisb == null) {
	        if (Global.currentGuiSANBridge != null)
		        m_guisb = ((ISANBridge)Global.currentGuiSANBridge);
		}

		// With no bridge yet, the event is ignored.
		if (m_guisb != null)
			m_guisb.resetTimeout();	
	}
	
//	 mouse listener that resets the server timeout on click
	protected class ActionMouseListener extends MouseAdapter     
	{
		public void mouseClicked(MouseEvent e)
		{
			super.mouseClicked(e);				
			resetServerTimeout();			
		}
	}
	
//	 key listener that resets the server timeout on key release
	protected class ActionKeyListener extends KeyAdapter
	{
		public void keyReleased(KeyEvent e)
		{
			super.keyPressed(e);				
			resetServerTimeout();
		}
	}
	
}
