package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * A user-defined menu item that launches an external command with an optional macro-expanded
 * argument.
 */
public class CustomMenu
{
	String	m_menuLabel = null;			// menu label
	String	m_menuCommand = null;		// menu command line
	String	m_menuArgument = null;		// menu command line argument
	String	m_menuIconName = null;		// menu item icon name

	String	m_menuWorkingDir = null;	// working directory to execute the command
	public CustomMenu(String menuLabel, String menuCommand, String menuArgument, String menuIconName)
	{
		m_menuLabel = menuLabel;
		m_menuCommand = menuCommand;
		m_menuArgument = menuArgument;
		m_menuIconName = menuIconName;
	}

	/**
	 * Get working directory of the menu command.
	 * @return working directory set for the command. <code>null</code> if there's no working directory set.
	 */
	public String getWorkingDir()
	{
		return m_menuWorkingDir;
	}

	/**
	 * Set working directory of the menu command.
	 * @param workingDir working directory to be set for the command
	 */
	public void setWorkingDir(String workingDir)
	{
		this.m_menuWorkingDir = workingDir;
	}

	/**
	 * Get menu label
	 * @return menu label
	 */
	public String getLabel()
	{
		return (m_menuLabel);
	}

	/**
	 * Set menu label
	 * @param menuLabel menu label
	 */
	public void setLabel(String menuLabel)
	{
		this.m_menuLabel = menuLabel;
	}

	/**
	 * Get menu command line
	 * @return menu command line
	 */
	public String getCommand()
	{
		return (m_menuCommand);
	}

	/**
	 * Set menu command line
	 * @param menuCommand menu command line
	 */
	public void setCommand(String menuCommand)
	{
		this.m_menuCommand = menuCommand;
	}

	/**
	 * Get menu command argument
	 * @return command argument
	 */
	public String getArgument()
	{
		return (m_menuArgument);
	}

	/**
	 * Set menu command argument
	 * @param menuArgument menu command argument
	 */
	public void setArgument(String menuArgument)
	{
		this.m_menuArgument = menuArgument;
	}

	/**
	 * Get menu icon name
	 * @return menu icon name
	 */
	public String getIconName()
	{
		return (m_menuIconName);
	}

	/**
	 * Set menu icon name
	 * @param menuIconName menu icon name
	 */
	public void setIconName(String menuIconName)
	{
		this.m_menuIconName = menuIconName;
	}

	/**
	 * Execute this custom menu item.
	 */
	public void execute()
	{
		// With no command, nothing runs and no status is posted.
		if (m_menuCommand == null || m_menuCommand.length() == 0)
			return;
		try
		{
			if (m_menuArgument != null && m_menuArgument.length() > 0)
			{
				String processedArg = null;
				try
				{
					// Failures with the messages "no server" and "not login" get their own
					// dialogs; any other failure shows its message. In all three cases nothing is
					// run.
					processedArg = ConsoleUtil.processMacro(m_menuArgument);
				}
				catch (Exception e)
				{
					if (e.getMessage().equals("no server"))
					{
						JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(ConsoleStr.CustomMenuItemNeedServer_text, m_menuLabel, "\t"),
								ConsoleStr.CustomMenuItem_text, JOptionPane.ERROR_MESSAGE);
					}
					else if (e.getMessage().equals("not login"))
					{
						JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(ConsoleStr.CustomMenuItemNeedLogin_text, m_menuLabel, "\t"),
								ConsoleStr.CustomMenuItem_text, JOptionPane.ERROR_MESSAGE);
					}
					else
					{
						JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(ConsoleStr.CustomMenuItemUnknownError, m_menuLabel+"\t"+e.getMessage(), "\t"),
								ConsoleStr.CustomMenuItem_text, JOptionPane.ERROR_MESSAGE);
					}
					return;
				}
				// If expansion yields null, nothing is started and no status is
				// posted.
				if (processedArg == null)
					return;
				Runtime.getRuntime().exec(m_menuCommand+" "+processedArg, null, ((m_menuWorkingDir == null) || (m_menuWorkingDir.length() == 0) ? null:new File(m_menuWorkingDir)));
			}
			else
			{
				Runtime.getRuntime().exec(m_menuCommand, null, ((m_menuWorkingDir == null) || (m_menuWorkingDir.length() == 0) ? null:new File(m_menuWorkingDir)));
			}
		}
		catch (IOException ex)
		{
			// Only a failure to start lands here; exec does not wait, so the success status means
			// the process was launched.
			Global.addStatusInfo(Util.formatMessage(ConsoleStr.CustomMenuExecFailed_text, m_menuLabel, "\t"), 2);
			return;
		}		
		Global.addStatusInfo(Util.formatMessage(ConsoleStr.CustomMenuExecOk_text, m_menuLabel, "\t"), 0);
	}
}
