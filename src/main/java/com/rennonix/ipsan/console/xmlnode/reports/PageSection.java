package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.iface.IDataExport;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * define a page section implementaion
 */
public class PageSection
{
    /**
     * Only the short drawSectionImage overload passes this value, always with useDataSet false.
     */
    static final int DEFAULT_PAGE = 9999;
	int m_x = 0;
	int m_y	= 0;
	/**
	 * The source of all sizes, page counts and drawing. When it is null every page is invalid and
	 * the getters return 0.
	 */
	PageSectionData m_sectionData = null;
	/**
	 * A lazily built cache with one image per display page. It is rebuilt when a request needs more
	 * pages than it holds; otherwise unload() must be called whenever the page count changes.
	 */
	BufferedImage[] m_sectionImage = null;
	
	/* --------------------------------------------------------------------- */
    /*                                                      constructor      */
    /* --------------------------------------------------------------------- */
	public PageSection(PageSectionData sectionData, int x, int y)
	{	m_sectionData = sectionData;
		// The offset is kept here, not in the data, and is used when drawing and clearing.
		m_x = x;
		m_y = y;
	}
	
	/* --------------------------------------------------------------------- */
	/*                                                      getSectionImage  */
	/* get the section image, if already created then return               */
	/* otherwise create the image from the data                                */
	/* --------------------------------------------------------------------- */
	public BufferedImage getSectionImage(Graphics g, boolean bClear, int nDisplayPage, boolean useDataSet)
	{       
	    
	    // The page count is read again on every call. The cache is sized from it on the first
	    // build, and rebuilt when it holds fewer pages than this count.
	    int nDispPages = getDisplayPageCount(useDataSet);
        
        // if no display pages, then exit
        if (nDispPages <= 0)
        {   return null;
        }
        
        // if invalid display page, then exit
        if (isValidDisplayPage(nDisplayPage, useDataSet) == false)
        {   return null;
        }
	    
		// if section image not created then allocate the display pages			                    		
		if (m_sectionImage == null || m_sectionImage.length < nDispPages)
		{   
		    // create the section images buffer
			m_sectionImage = new BufferedImage[nDispPages];		      
			// Reached on the first call, after unload(), or when the cache holds too few pages.
			if (m_sectionImage == null)
			{   return null;
			}
			
			// create section image for each display page
			if (nDispPages > 1)
			{   for (int i=0; i<nDispPages; i++)
			    {   m_sectionData.setOptions();
				    // Options are reapplied before each page is created. Each create call can
				    // change drawing state, so it cannot be hoisted out of the loop.
				    m_sectionImage[i] = m_sectionData.create(g, bClear, i);
			    }
			}
			// create the default section image for display
			else
			{   
			    // A single page uses the two-argument create. Subclasses that only override that
			    // form still work here.
			    m_sectionImage[0] = m_sectionData.create(g, bClear);
			}		    
		}
		
		// not able to create section image
		if (m_sectionImage == null)
		{   return null;
		}
		
		// return the section image for specified display page
		return (useDataSet) ? m_sectionImage[nDisplayPage] : m_sectionImage[0];
	}

	/* --------------------------------------------------------------------- */
	/*                                                  drawSectionImage     */
	/* draw the entire section image on background                           */
	/* --------------------------------------------------------------------- */
	public void drawSectionImage(Graphics g, int x, int y, boolean bClear, int nDisplayPage, boolean useDataSet)
	{               
	    
	    // if no display pages, then exit
	    if (getDisplayPageCount(useDataSet) <= 0)
        {   return;
        }
        
        // if invalid display page, then exit
        if (nDisplayPage != DEFAULT_PAGE && isValidDisplayPage(nDisplayPage, useDataSet) == false)
        {   return;
        }
	
	    // draw the section image
	    m_sectionData.setOptions();
		// This draws at the stored m_x and m_y. It rebuilds from data on each call and does not
		// use the cached images.
		m_sectionData.draw(g, m_x, m_y, bClear, nDisplayPage);
	}	

	
	/* -------------------------------------------------------------------------------- */
	/*                                                      getSectionImage (default)   */
	/* -------------------------------------------------------------------------------- */
    public BufferedImage getSectionImage(Graphics g, boolean bClear)
	{   return getSectionImage(g, bClear, 0, false);
	}
	
	
	/* -------------------------------------------------------------------------------- */
	/*                                                  drawSectionImage (default)      */
	/* for non-multiple page output                                                     */
	/* -------------------------------------------------------------------------------- */
	public void drawSectionImage(Graphics g, int x, int y, boolean bClear)
	{   drawSectionImage(g, x, y, bClear, DEFAULT_PAGE, false);
	}
	
	
	/* --------------------------------------------------------------------- */
    /*                                                          setX         */
    /* --------------------------------------------------------------------- */
    public void setX(int newX)
    {   m_x = newX;
    }

	/* --------------------------------------------------------------------- */
	/*                                                          getX         */
	/* --------------------------------------------------------------------- */
	public int getX()
	{	return m_x;
	}

	/* --------------------------------------------------------------------- */
    /*                                                          setY         */
    /* --------------------------------------------------------------------- */
    public void setY(int newY)
    {   m_y = newY;
    }

	/* --------------------------------------------------------------------- */
	/*                                                          getY         */
	/* --------------------------------------------------------------------- */
	public int getY()
	{	return m_y;
	}

	/* --------------------------------------------------------------------- */
    /*                                                          setWidth         */
    /* --------------------------------------------------------------------- */
    public void setWidth(int nWidth)
    {   if (m_sectionData != null)
    	{   m_sectionData.setWidth(nWidth);
    	}
    }

	/* --------------------------------------------------------------------- */
	/*                                                          getWidth         */
	/* --------------------------------------------------------------------- */
	public int getWidth()
	{	if (m_sectionData != null)
		{	return m_sectionData.getWidth();
		}
		// No data means zero size.
		return 0;
	}

	/* --------------------------------------------------------------------- */
    /*                                                          setHeight         */
    /* --------------------------------------------------------------------- */
    public void setHeight(int nHeight)
    {   if (m_sectionData != null)
    	{   m_sectionData.setHeight(nHeight);
    	}
    }

	/* --------------------------------------------------------------------- */
	/*                                                          getHeight         */
	/* --------------------------------------------------------------------- */
	public int getHeight()
	{	if (m_sectionData != null)
		{	return m_sectionData.getHeight();
		}
		// No data means zero size.
		return 0;
	}
	
	/* --------------------------------------------------------------------- */
	/*                                                      clearBackground  */
	/* --------------------------------------------------------------------- */
	public void clearBackground(Graphics g, Color c)
	{   g.setColor(c);
	    // This fills the section inset by its own offset on each side. For x=10 and width=200, it
	    // fills from 10 over a width of 180.
	    g.fillRect(getX(), getY(), getWidth()-getX()*2, getHeight()-getY()*2);
	}
	
	/* --------------------------------------------------------------------- */
    /*                                       getDisplayPageCount (default)   */
    /*  to get number of display page in print preview mode and printing     */
    /* --------------------------------------------------------------------- */
    public int getDisplayPageCount() 
    {   return getDisplayPageCount(false);
    }


    /* --------------------------------------------------------------------- */
    /*                                       getPrintPageCount               */
    /*  get number of physical pages to print                                */
    /* --------------------------------------------------------------------- */
    public int getPrintPageCount() 
    {   return getDisplayPageCount(true);
    }

    /* --------------------------------------------------------------------- */
    /*                                              getDisplayPageCount      */
    /* if multiple pages support, then should return actual page count       */
    /* by default then one page expected                                     */
    /* --------------------------------------------------------------------- */
    protected int getDisplayPageCount(boolean useDataSet) 
    {   if (m_sectionData != null)
        {   return m_sectionData.getDisplayPageCount(useDataSet);
        }
        // Returning 0 makes isValidDisplayPage false, so both get and draw return early when there
        // is no data.
        return 0;
    }

    /* --------------------------------------------------------------------- */
    /*                                               getDisplayPageWidth     */
    /* get the width from the section data                                   */
    /* --------------------------------------------------------------------- */
    public int getDisplayPageWidth(int nDisplayPage) 
    {   if (m_sectionData != null)
        {   return m_sectionData.getDisplayPageWidth(nDisplayPage);
        }
        // No data means zero width.
        return 0;
    }

    /* --------------------------------------------------------------------- */
    /*                                               getDisplayPageHeight    */
    /* --------------------------------------------------------------------- */
    public int getDisplayPageHeight(int nDisplayPage) 
    {   if (m_sectionData != null)
        {   return m_sectionData.getDisplayPageHeight(nDisplayPage);
        }
        // No data means zero height.
        return 0;
    }

    /* --------------------------------------------------------------------- */
    /*                                              isValidDisplayPage       */
    /* check if a valid display page number is provided                      */
    /* --------------------------------------------------------------------- */
    public boolean isValidDisplayPage(int nDisplayPage)
    {   return isValidDisplayPage(nDisplayPage, false);
    }

    /* --------------------------------------------------------------------- */
    /*                                              isValidDisplayPage       */
    /* check if a valid display page number is provided                      */
    /* --------------------------------------------------------------------- */
    public boolean isValidDisplayPage(int nDisplayPage, boolean useDataSet)
    {  	int nDispPages = getDisplayPageCount(useDataSet);
    	
    	// display page must be within the page range
    	if (nDispPages > 0 &&
    		nDisplayPage >= 0 &&
    		nDisplayPage < nDispPages)
    	{	return true;
    	}
    	// Negative pages, pages past the end and a zero page count are all rejected here.
    	return false;
    }

	/* --------------------------------------------------------------------- */
	/*                                                      getDataExport    */
	/* --------------------------------------------------------------------- */
	public IDataExport getDataExport()
	{	if (m_sectionData != null && m_sectionData instanceof IDataExport)
		{	return (IDataExport)m_sectionData;
		}
		// The data is exposed only if it also implements export. Otherwise callers get null.
		return null;
	}
    
    /* --------------------------------------------------------------------- */
    /*                                                           unload      */
    /* force reload to get the latest info                                   */
    /* --------------------------------------------------------------------- */
    public void unload() 
    {   if (m_sectionData != null && m_sectionImage != null)
        {   for (int i=0; i<m_sectionImage.length; i++)
            {   m_sectionImage[i] = null;
            }
            // The next getSectionImage rebuilds every page and resizes the array to the current
            // page count. The cache is kept when m_sectionData is null.
            m_sectionImage = null;
        }
    }
    
    /* --------------------------------------------------------------------- */
    /*                                                       refreshSection  */
    /* refresh section data with a dataset                                   */
    /* --------------------------------------------------------------------- */
    public void refreshSection(String dataSet)
    {   if (m_sectionData != null)
        {   m_sectionData.refreshSectionData(dataSet);
        }
        // Cached images still show the old dataset, so they are dropped after the refresh.
        unload();
    }
    
    
    
	
}
