/*
 * Holds the display settings for a live graph: the runtime data series it plots, its title, size,
 * colors, grid and data-block layout, and its font. The constructor first gives every setting a
 * default, then stores the given series and title. After that, each setter changes one value. The
 * three int-coded settings (display type, block location and grid type) keep their old value when
 * given a number outside their range; the other setters accept any value.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.awt.Color;
import java.awt.Font;

public class DynamicGraphInfo {

	/**
	 * Grid types run from FIRST_GRIDTYPE to LAST_GRIDTYPE, that is 1 to 3, and setGridType rejects
	 * any number outside that range.
	 */
	public static final int FIRST_GRIDTYPE = 1;
	public static final int GRIDTYPE_RESIZE_BOTH = 1;
	public static final int GRIDTYPE_RESIZE_NONE = 2;
	public static final int GRIDTYPE_RESIZE_VERTICAL = 3;
	public static final int LAST_GRIDTYPE = 3;
	
	/**
	 * Package-visible default size the constructor uses, 135 wide by 80 high.
	 */
	static final int DEFAULT_WIDTH = 135;
	static final int DEFAULT_HEIGHT = 80;

	/**
	 * Display types span 0 to 1, and setDataDisplayType checks values against these bounds.
	 */
	public static final int FIRST_DATA_TYPE = 0;
	public static final int DATA_TYPE_NONE = 0;
	public static final int DATA_TYPE_BLOCK = 1;
	public static final int LAST_DATA_TYPE = 1;
	
	/**
	 * Four block positions numbered 0 to 3, the exact range setDataBlockLocation accepts.
	 */
	public static final int DATA_BLOCK_LOCATION_LEFT = 0;
    public static final int DATA_BLOCK_LOCATION_BOTTOM = 1;
    public static final int DATA_BLOCK_LOCATION_RIGHT = 2;
    public static final int DATA_BLOCK_LOCATION_TOP = 3;

	/**
	 * Series shown by the graph, stored and returned as the same array reference, so changes the
	 * caller makes to the array show through here.
	 */
	RuntimeDataInfo [] m_runtimeDataInfo;
	
	String m_strTitle = "";
	boolean m_isMouseControlEnabled;
	int		m_nWidth;
	int		m_nHeight;

	boolean	m_isTimestampDisplayed;
	Color	m_colorTimeStamp;
	
	int		m_nDataDisplayType;
	int     m_nDataBlockLocation;
	int     m_nDataBlockGap;
	int     m_nDataBlockWidth;
	
	int		m_nGridType;
	Color 	m_backgroundGraph;
	Color 	m_colorGraphGrid;
	Color	m_backgroundData;
	Font	m_fontUnitName;

	/**
	 * Defaults are mouse control on, no timestamp, data shown as a block on the left with a gap of
	 * 10 and a width of 20, a RESIZE_NONE grid, black backgrounds and a plain 10-point Dialog
	 * font; only the series and title come from the arguments.
	 */
	public DynamicGraphInfo(RuntimeDataInfo[] runtimeDataInfo, String strTitle) {
		// Initialize
		m_runtimeDataInfo = null;
		m_strTitle = "";
		m_isMouseControlEnabled = true;
		m_nWidth = DEFAULT_WIDTH;
		m_nHeight = DEFAULT_HEIGHT;
		m_isTimestampDisplayed = false;
		m_colorTimeStamp = Color.green;
		m_nDataDisplayType = DATA_TYPE_BLOCK;
        m_nDataBlockLocation = DATA_BLOCK_LOCATION_LEFT;
        m_nDataBlockGap = 10;
        m_nDataBlockWidth = 20;
		m_nGridType = GRIDTYPE_RESIZE_NONE;
		m_backgroundGraph = Color.black;
		m_colorGraphGrid = new Color(46, 139, 87);
		m_backgroundData =  Color.black;
		m_fontUnitName = new Font("Dialog", Font.PLAIN, 10);
		
		
		m_runtimeDataInfo = runtimeDataInfo;
		m_strTitle = strTitle;
	}
	
	public void setRuntimeDataInfo(RuntimeDataInfo[] runtimeDataInfo) {
	    m_runtimeDataInfo = runtimeDataInfo;
	}
	
	public RuntimeDataInfo[] getRuntimeDataInfo() {
	    return m_runtimeDataInfo;
	}

	public void setMouseControlEnabled(boolean bEnable) {
		m_isMouseControlEnabled = bEnable;
	}

	public boolean isMouseControlEnabled() {
		return m_isMouseControlEnabled;
	}

	public void setWidth(int nWidth) {
		m_nWidth = nWidth;
	}

	public int getWidth() {
		return m_nWidth;
	}

    public void setHeight(int nHeight) {
        m_nHeight = nHeight;
    }

    public int getHeight() {
        return m_nHeight;
    }

    public void setTimestampDisplayed(boolean bDisp) {
        m_isTimestampDisplayed = bDisp;
    }

    public boolean isTimestampDisplayed() {
        return m_isTimestampDisplayed;
    }

    public void setTimeStampColor(Color newColor) {
        m_colorTimeStamp = newColor;
    }

    public Color getTimeStampColor() {
        return m_colorTimeStamp;
    }
    
    
    public void setTitle(String strTitle) {
    	m_strTitle = strTitle;
    }
    
    public String getTitle() {
    	return m_strTitle;
    }
    
    public void setUnitNameFont(Font font) {
    	m_fontUnitName = font;
    }

    public Font getUnitNameFont() {
        return m_fontUnitName;
    }
    
	public void setBackgroundGraph(Color newColor) {
		m_backgroundGraph = newColor;
	}
	
	public Color getBackgroundGraph() {
		return m_backgroundGraph;
	}

	public void setColorGraphGrid(Color newColor) {
		m_colorGraphGrid = newColor;
	}
	
	public Color getColorGraphGrid() {
		return m_colorGraphGrid;
	}

	public void setBackgroundData(Color newColor) {
		m_backgroundData = newColor;
	}
	
	public Color getBackgroundData() {
		return m_backgroundData;
	}	
	/**
	 * A value outside FIRST_DATA_TYPE..LAST_DATA_TYPE is dropped without notice; for example, 2
	 * leaves the current type in place.
	 */
	public void setDataDisplayType(int nDispType) {
		if(nDispType >= FIRST_DATA_TYPE && nDispType <= LAST_DATA_TYPE )
			m_nDataDisplayType = nDispType;
	}
	
	public int getDataDisplayType(){
		return m_nDataDisplayType;
	}
	
	public void setDataBlockLocation(int nLocation) {
	    // The literal bounds 0 and 3 match the LEFT and TOP constants, so 4 or -1 keeps the
	    // current location.
	    if(nLocation >= 0 && nLocation <= 3)
	        m_nDataBlockLocation = nLocation;
	}
	
	public void setDataBlockGap(int nGap) {
	    m_nDataBlockGap = nGap;
	}
	
	public int getDataBlockGap() {
	    return m_nDataBlockGap;
	}
	
	public void setDataBlockWidth(int nWidth) {
	    m_nDataBlockWidth = nWidth;
	}
	
	public int getDataBlockWidth() {
	    return m_nDataBlockWidth;
	}
	
	public void setGridType(int newGridType)
	{
		// An out-of-range value leaves the grid type as it was, so it stays RESIZE_NONE from the
		// constructor until a value from 1 to 3 is given.
		if((newGridType >= FIRST_GRIDTYPE) && (newGridType <= LAST_GRIDTYPE))
		{
			m_nGridType = newGridType;
		}
	}
	
	public int getGridType()
	{
		return m_nGridType;
	}
}
