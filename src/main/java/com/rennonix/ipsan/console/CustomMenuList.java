/*
 * Keeps one application-wide static list of CustomMenu objects and rebuilds a ConsoleFrame's
 * custom menu from it. The create overloads append with null for omitted values, while lookup and
 * removal match labels exactly and take the first match. Changes to the list reach the menu bar
 * only when updateMenu runs, and each rebuilt item finds its CustomMenu by its own text when
 * clicked, so labels act as keys.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class CustomMenuList
{

	/**
	 * Shared by all callers; insertion order is the order items appear in the menu.
	 */
	private static Vector m_customMenuList = new Vector();

	public static Enumeration elements()
	{
		return m_customMenuList.elements();
	}

	public static CustomMenu create(String menuLabel, String menuCommand)
	{
		return create(menuLabel, menuCommand, null);
	}

	public static CustomMenu create(String menuLabel, String menuCommand, String menuArgument)
	{
		return create(menuLabel, menuCommand, menuArgument, null);
	}

	public static CustomMenu create(String menuLabel, String menuCommand, String menuArgument, String menuIconName)
	{
		return create(menuLabel, menuCommand, menuArgument, menuIconName, null);
	}

	/**
	 * Appends without checking for an existing entry with the same label.
	 */
	public static CustomMenu create(String menuLabel, String menuCommand, String menuArgument, String menuIconName, String menuWorkingDir)
	{
		CustomMenu customMenu = new CustomMenu(menuLabel, menuCommand, menuArgument, menuIconName);
		customMenu.setWorkingDir(menuWorkingDir);
		m_customMenuList.addElement(customMenu);
		return customMenu;
	}

	public static int getMenuCount()
	{
		return m_customMenuList.size();
	}

	/**
	 * Linear search in list order; returns null when no label matches.
	 */
	public static CustomMenu getCustomMenu(String menuLabel)
	{
		java.util.Enumeration enumIS = CustomMenuList.elements();
		while (enumIS.hasMoreElements())
		{
			CustomMenu custMenu = (CustomMenu) enumIS.nextElement();
			if (custMenu.getLabel().equals(menuLabel))
			{
				return custMenu;
			}
		}

		return null;
	}

	/*
	 *  Remove a custom menu with the given menuLabel from CustomMenuList
	 */
	public static boolean removeCustomMenu(String menuLabel)
	{
		// Removes only the first entry with this label; returns false when none matches.
		CustomMenu cust = getCustomMenu(menuLabel);
		if (cust != null)
		{
			return m_customMenuList.remove(cust);
		}
		return false;
	}

	/**
	 * Finds the custom menu by its text, empties it, sets its visibility, then refills it with one
	 * item per list entry, creating the menu on first use.
	 */
	public static void updateMenu(ConsoleFrame frame)
	{
		JMenuBar menuBar = frame.getJMenuBar();
		int menuCnt = menuBar.getMenuCount();
		JMenu menuCustom = null;
		JMenu menu = null;

		// Get custom menu object, and clear it for re-populate
		for (int i = 0; i < menuCnt; i++)
		{
			menu = menuBar.getMenu(i);
			if (menu.getText().equals(ConsoleStr.CustomMenuMenuLabel_text))
			{
				menuCustom = menu;
				// Emptying first keeps repeated calls from duplicating items.
				menuCustom.removeAll();
				break;
			}
		}
		if (menuCustom != null)
		{
			// An existing menu is hidden when custom menus are disabled globally or the list is
			// empty.
			menuCustom.setVisible(Global.hasCustomMenu && getMenuCount() > 0);
		}

		// No custom menu has been defined
		if (CustomMenuList.getMenuCount() == 0)
		{
			return;
		}

		// Create custom menu for the first time
		if (menuCustom == null)
		{
			// A newly created menu is appended at the right end of the menu bar.
			menuCustom = new JMenu(ConsoleStr.CustomMenuMenuLabel_text);
			menuCustom.setVisible(Global.hasCustomMenu);
			menuBar.add(menuCustom);
		}

		// Re-populate custom menu
		JMenuItem menuItem = null;
		java.util.Enumeration enumIS = CustomMenuList.elements();
		ImageIcon iconMenuItem = null;
		while (enumIS.hasMoreElements())
		{
			CustomMenu custMenu = (CustomMenu) enumIS.nextElement();

			// Load the item's icon, scaled to 24 pixels
			iconMenuItem = null;
			if (custMenu.getIconName() != null && custMenu.getIconName().length() > 0)
			{
				ImageIcon tmpIcon = new ImageIcon(custMenu.getIconName());
				// Images with no positive width fall through to the blank icon below.
				if (tmpIcon.getIconWidth() > 0)
				{
					if (tmpIcon.getIconWidth() == 24 && tmpIcon.getIconHeight() == 24)
					{
						iconMenuItem = tmpIcon;
					}
					else
					{
						// Same 24-pixel scaling as the dialog preview: 48x32 becomes 24x16.
						iconMenuItem = new ImageIcon(tmpIcon.getImage().
							getScaledInstance((tmpIcon.getIconWidth() >= tmpIcon.getIconHeight() ? 24 : -1),
								(tmpIcon.getIconHeight() > tmpIcon.getIconWidth() ? 24 : -1),
								Image.SCALE_DEFAULT));
					}
				}
			}

			// Set icon
			if (iconMenuItem == null)
			{
				// The blank24.gif image from Gallery fills the icon slot when the item has no
				// usable icon.
				menuItem = new JMenuItem(custMenu.getLabel(), Gallery.getImageIcon("blank24.gif"));
			}
			else
			{
				menuItem = new JMenuItem(custMenu.getLabel(), iconMenuItem);
			}

			// Register action listener
			menuItem.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					JMenuItem mi = (JMenuItem) e.getSource();
					// Lookup by text means that when two entries share a label, clicking either
					// item runs the first one in list order.
					CustomMenu cm = CustomMenuList.getCustomMenu(mi.getText());
					cm.execute();
				}
			});

			menuCustom.add(menuItem);
		}
	}

	/**
	 * Empties the list only; the menu bar keeps its items until updateMenu runs.
	 */
	public static void clear()
	{
		m_customMenuList.clear();
	}
}
