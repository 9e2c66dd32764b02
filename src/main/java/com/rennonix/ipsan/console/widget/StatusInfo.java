/*
 * Holds everything StatusDialog shows: header values (status, subtitle, icon, color, descriptions,
 * instruction), table setup (columns, rows, status and icon column indexes, filter labels and
 * initial states, listener), a list that maps status ids to an icon, color and text, and a
 * string-keyed store for extra values. Header values come from the seven-argument constructor,
 * table details from setDetailInfo, and the fifteen-argument constructor calls both. Icon getters
 * fall back from an explicit icon to an 8x8 swatch of a color, which is produced only when a
 * parent component is given.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;

public class StatusInfo
{
    /**
     * Size of the swatches that makeIcon generates.
     */
    static final int ICON_WIDTH = 8;
    static final int ICON_HEIGHT = 8;

    /**
     * Only stored and returned by getStatus; the dialog does not read it.
     */
    int m_nStatus = 0;
    String m_subTitle = null;
    String m_subTitleDesc = null;
    ImageIcon m_statusIcon = null;
    Color     m_statusColor = null;
    String    m_statusDesc = null;
    String m_statusInstruction = null;
    DataTableColumns m_statusColumns = null;
    Vector m_statusData = null;
    boolean m_showLegend = false;
    String[] m_filterDesc = null;
    Boolean[] m_initFilters = null;
    /**
     * -1 means no such column; StatusDialog checks for values of 0 or more before installing
     * renderers.
     */
    int m_colStatus = -1;
    StatusActionListener m_statusActionListener = null;
    int m_colStatusIcon = -1;
    /**
     * StatusMap entries in the order they were added; lookups scan them linearly.
     */
    Vector m_statusMap = new Vector();
    /**
     * A Hashtable, so a null key or a null value passed to addCustomInfo throws
     * NullPointerException.
     */
    Hashtable m_ht = new Hashtable();
    //******************************************************************************
    // CONSTRUCTOR
    //******************************************************************************
    public StatusInfo()
    {
    }

    public StatusInfo(int status, String subTitle, String subTitleDesc, ImageIcon statusIcon, Color statusColor, String statusDesc, String statusInstruction)
    {
        m_nStatus = status;
        m_subTitle = subTitle;
        m_subTitleDesc = subTitleDesc;
        m_statusIcon = statusIcon;
        m_statusColor = statusColor;
        m_statusDesc = statusDesc;
        m_statusInstruction = statusInstruction;
    }
    
    public StatusInfo(int status, String subTitle, String subTitleDesc, ImageIcon statusIcon, Color statusColor, String statusDesc, String statusInstruction, DataTableColumns statusColumns, Vector statusData, boolean showLegend, String[] filterDesc, Boolean[] initFilters, int colStatus, StatusActionListener statusActionListener, int colStatusIcon)
    {
        this(status, subTitle, subTitleDesc, statusIcon, statusColor, statusDesc, statusInstruction);
        // Header fields are set first, then the table details, which leaves the object complete
        // for StatusDialog.
        setDetailInfo(statusColumns, statusData, showLegend, filterDesc, initFilters, colStatus, statusActionListener, colStatusIcon);
    }

    //******************************************************************************
    // PUBLIC FUNCTIONS
    //******************************************************************************
    public int getStatus()
    {
        return m_nStatus;
    }

    public ImageIcon getStatusIcon()
    {
        return m_statusIcon;
    }

    public Color getStatusColor()
    {
        return m_statusColor;
    }
    
    public ImageIcon getStatusIcon(Component parentComponent)
    {
        // Uses the explicit icon if it was set; otherwise makeIcon builds a swatch, which is null
        // when either the parent or the color is null.
        ImageIcon icon = getStatusIcon();
        if( icon == null )
            icon = makeIcon(parentComponent, getStatusColor());
        return icon;
    }

    public String getSubTitle()
    {
        return m_subTitle;
    }

    public String getSubTitleDesc()
    {
        return m_subTitleDesc;
    }

    public String getStatusDesc()
    {
        return m_statusDesc;
    }

    public String getStatusInstruction()
    {
        return m_statusInstruction;
    }

    public void setDetailInfo(DataTableColumns statusColumns, Vector statusData, boolean showLegend, String[] filterDesc, Boolean[] initFilters, int colStatus, StatusActionListener statusActionListener, int colStatusIcon)
    {
        // Replaces all eight detail fields at once; null arrays and -1 indexes turn the matching
        // parts of the dialog off.
        m_statusColumns = statusColumns;
        m_statusData = statusData;
        m_showLegend = showLegend;
        m_filterDesc = filterDesc;
        m_initFilters = initFilters;
        m_colStatus = colStatus;
        m_statusActionListener = statusActionListener;
        m_colStatusIcon = colStatusIcon;
    }

    public DataTableColumns getStatusColumns()
    {
        return m_statusColumns;
    }

    public Vector getStatusData()
    {
        return m_statusData;
    }
    
    public void setStatusData( Vector statusData )
    {
    	// Replaces only the rows; StatusDialog loads them into its table while it is built.
    	m_statusData = statusData;
    }

    public int getColStatusIcon()
    {
        return m_colStatusIcon;
    }

    public int getColStatus()
    {
        return m_colStatus;
    }

    public StatusActionListener getStatusActionListener()
    {
        return m_statusActionListener;
    }

    /**
     * add a specific set of status information based on status ID
     *
     * @param nStatus - status ID
     * @param statusIcon - status icon
     * @param colorStatus - status color
     * @param statusDesc - string description of this status
     */
    public void addStatus(int nStatus, ImageIcon statusIcon, Color colorStatus, String statusDesc)
    {
        // Duplicate ids are not rejected; the lookups find only the first entry added for an id.
        m_statusMap.add(new StatusMap(nStatus, statusIcon, colorStatus, statusDesc));
    }

    public int getStatusInfoCount()
    {
        return m_statusMap.size();
    }

    public ImageIcon getStatusIcon(int status)
    {
        // Returns null when the id was never added or when its entry has no icon.
        StatusMap sm = getStatusMap(status);
        if (sm != null)
        {
            return sm.m_statusIcon;
        }
        return null;
    }

    public Color getStatusColor(int status)
    {
        StatusMap sm = getStatusMap(status);
        if (sm != null)
        {
            return sm.m_statusColor;
        }
        return null;
    }

    public ImageIcon getStatusIcon(int status, Component parentComponent)
    {
        // Example: an id added with a null icon and a red color yields a red 8x8 swatch when a
        // parent is given; an unknown id yields null.
        ImageIcon icon = getStatusIcon(status);
        if( icon == null )
            icon = makeIcon(parentComponent, getStatusColor(status));
        return icon;
    }

    public String getStatusDesc(int status)
    {
        StatusMap sm = getStatusMap(status);
        if (sm != null)
        {
            return sm.m_statusDesc;
        }
        return null;
    }

    public boolean showLegend()
    {
        return m_showLegend;
    }

    public String[] getFilterDesc()
    {
        return m_filterDesc;
    }

    public Boolean[] getInitFilters()
    {
        return m_initFilters;
    }

    public boolean showStatusDetail()
    {
        // True whenever a listener is set, whatever the column indexes are.
        return m_statusActionListener != null;
    }

    //******************************************************************************
    // PROTECTED FUNCTIONS
    //******************************************************************************
    protected class StatusMap
    {
        /**
         * Each entry holds one addStatus call; the lookup methods read these fields directly.
         */
        protected int m_nStatus = 0;
        protected ImageIcon m_statusIcon = null;
        protected Color    m_statusColor = null;
        protected String  m_statusDesc = null;
        protected StatusMap(int nStatus, ImageIcon statusIcon, Color statusColor, String statusDesc)
        {
            m_nStatus = nStatus;
            m_statusIcon = statusIcon;
            m_statusColor = statusColor;
            m_statusDesc = statusDesc;
        }
    }
    
    StatusMap getStatusMap(int status)
    {
        // Returns the first entry whose id matches, or null when none does.
        for (int i = 0; i < m_statusMap.size(); i++)
        {
            StatusMap sm = (StatusMap)m_statusMap.elementAt(i);
            if (sm.m_nStatus == status)
            {
                return sm;
            }
        }
        return null;
    }

	public void addCustomInfo(String strKey, Object value)
	{
		// A later call with the same key replaces the earlier value.
		m_ht.put(strKey, value);
	}

	public Object getCustomInfo(String strKey)
	{
		return m_ht.get(strKey);
	}

    public static ImageIcon makeIcon(Component parentComponent, Color iconColor)
    {
        ImageIcon icon = null;
        // Both arguments are required; the swatch takes the parent's background as its second
        // color.
        if( (parentComponent != null) && (iconColor != null) )
        {
            icon = Util.createIcon(parentComponent, ICON_WIDTH, ICON_HEIGHT, iconColor, parentComponent.getBackground());
        }
        return icon;
    }

}
