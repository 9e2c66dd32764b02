package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;

/**
 * A data structure that can be used to set up the data model for a JTree. Each
 * instance stores a representation of a tree node.
 * 
 * A node has the 
 * following properties:
 *
 * <ul>
 * <li>Description
 * <li>Icon
 * <li>Font
 * <li>Text color
 * <li>User data, type, selection state and enabled flag
 * <li>List of child nodes
 * </ul>
 *
 *  The properties are initialized during construction.
 *
 */
public class TreeNodeInfo
{
    public String nodeDesc = "";
    public Font nodeFont = null;
    public Color nodeColor = null;
    public ImageIcon nodeIcon = null;
    public Object nodeData = null;
    public int nodeType = 0;
    public int nodeSelectionState = 0;
    public boolean nodeEnabled = true;

    public TreeNodeInfoList nodeChildren = null;

    /**
     * This is a field initializer, so the accessibility package is available when the constructor
     * body checks the theme.
     */
    AccessibilityPackage m_accPkg = AccessibilityPackage.getInstance();

    //-----------------------------------------------------------------------
    public TreeNodeInfo(String desc, Font font, Color color, ImageIcon icon,
            TreeNodeInfoList childrenInfo)
    {
        // The defaults are no user data, type 0, selection state 0 and enabled.
        this(desc, font, color, icon, null, 0, 0, true, childrenInfo);
    }

    //-----------------------------------------------------------------------
    public TreeNodeInfo(String desc, Font font, Color color,
            ImageIcon icon, Object data, int type, int state, boolean enabled,
            TreeNodeInfoList childrenInfo)
    {
        // When a theme is on, use the theme font and color instead of the given ones
        if(m_accPkg.isThemeOn())
        {
            // In this case the font and color arguments are ignored and the console defaults are
            // used instead.
            nodeFont = ConsoleFontTable.Dialog_Plain_12;
            nodeColor = ConsoleFontTable.getFontColor();
        }
        else
        {
            nodeFont = font;
            nodeColor = color;
        }

        nodeDesc = desc;
        nodeIcon = icon;
        nodeData = data;
        nodeType = type;
        nodeSelectionState = state;
        nodeEnabled = enabled;
        // The children list is stored as given, and null means there is no children list.
        nodeChildren = childrenInfo;
    }
}
