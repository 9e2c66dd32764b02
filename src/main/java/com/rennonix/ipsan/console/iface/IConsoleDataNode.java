package com.rennonix.ipsan.console.iface;

import com.rennonix.ipsan.console.util.FSVidsWrap;

import java.awt.Color;
import java.awt.event.ActionListener;

/**
 * Every data node is also an ActionListener, so an implementation must handle actionPerformed as
 * well as supply its label, font color, icon and corner mask icon names, and popup menu items. The
 * icon names are resource file names.
 */
public interface IConsoleDataNode extends ActionListener 
{
    /**
     * Return class name of data node.
     * @return Class name of data node.
     */
	public String getClassName();
    /**
     * Return icon name of data node.
     * @return Icon image file name from program resource.
     */
	public String getIconName();
	/**
     * Get top-right mask icon name of data node.
     * @return Icon image file name from program resource.
     */
	public String getTRMaskIconName();
    /**
     * Get top-left mask icon name of data node.
     * @return Icon image file name from program resource.
     */
	public String getTLMaskIconName();
	/**
     * Get bottom-right mask icon name of data node.
     * @return Icon image file name from program resource.
     */
	public String getBRMaskIconName();
	/**
     * Get bottom-left mask icon name of data node.
     * @return Icon image file name from program resource.
     */
	public String getBLMaskIconName();
	/**
     * Return name of data node.
     * @return name of data node.
     */
    public String getLabel();
	/**
     * Return font color of data node.
     * @return Font color of data node.
     */
	public Color getColor();
	/**
     * Return pop-up menu of data node.
     * @return Array of <code>Object</code> - Pop-up menu.
     */
	public Object [] getPopupMenuItemList();
	/**
     * Return pop-up menu of data node.
     * @param <code>FSVidsWrap</code> - 
     * @return Array of <code>Object</code> - Pop-up menu.
     */
	public Object [] getMSPopupMenuItemList(FSVidsWrap virtDevs);
}
