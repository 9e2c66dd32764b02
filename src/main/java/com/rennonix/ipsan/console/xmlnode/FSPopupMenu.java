/*
 * Builds a Swing menu with an icon from Gallery, defaulting to "popup_blank.gif" and to enabled.
 * Every constructor leads to the three-argument one, which sets the label, icon and enabled state.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.Gallery;

import javax.swing.JMenu;

public class FSPopupMenu extends JMenu
{
	String m_label = null;
	String m_iconName = null;
	boolean m_isEnabled = true;
	JMenu	m_parent = null;
	
	public FSPopupMenu(String label, String iconName, boolean isEnabled)
	{
		super(label);
		m_label = label;
    	m_iconName = iconName;
        this.setIcon(Gallery.getImageIcon(iconName));
        m_isEnabled = isEnabled;
        setEnabled(isEnabled);
        enableInputMethods(false);		
	}

	public FSPopupMenu(JMenu parent, String label)
	{
		this( parent, label, "popup_blank.gif" );
	}

	public FSPopupMenu(JMenu parent, String label, String iconName)
	{
		this( label, iconName, true );
		// Only stored for getParentMenu; this menu is not added to the parent here.
		m_parent = parent;
	}
	
	public FSPopupMenu(String label, String iconName)
	{
		this( label, iconName, true );
	}

	public FSPopupMenu(String label, boolean isEnabled)
	{
		this( label, "popup_blank.gif", isEnabled );
	}

	public FSPopupMenu(JMenu parent, String label, boolean isEnabled)
	{
		this( label, "popup_blank.gif", isEnabled );
		m_parent = parent;
	}

	public FSPopupMenu(String label)
	{
		this( label, "popup_blank.gif" );
	}

	public final JMenu getParentMenu()
	{
		return m_parent;
	}
}
