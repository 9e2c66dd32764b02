package com.rennonix.ipsan.console.xmlnode.reports;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

/** 
 * this define the data load in report document object
 * 
 */
public abstract class PageSectionData 
{
	// create the page section image
	// this must be implemented by its section for the specific image
	public abstract BufferedImage create(Graphics g, boolean bClear);
	
	// draw the section data on background (by default)
	public abstract void draw(Graphics g, int wOffset, int hOffset, boolean bClear);

    // set the data option for drawing
	public abstract void setOptions();
	
	// to get width, fixed case
	public abstract int getWidth();

	// to get height, fixed case
	public abstract int getHeight();
	
	// to set width
	public abstract void setWidth(int nWidth);

	// to set height
	public abstract void setHeight(int nHeight);

	
	/* --------------------------------------------------------------------- */
    /*                                          getDisplayPageCount (default)*/
    /*  to get number of display page in print preview mode and printing     */
    /* --------------------------------------------------------------------- */
    public int getDisplayPageCount() 
    {   return 1;
    }

	/* --------------------------------------------------------------------- */
    /*                                              getPrintPageCount        */
    /*  get number of physical pages to print                                */
    /* --------------------------------------------------------------------- */
    public int getPrintPageCount() 
    {   return 1;
    }

    /* --------------------------------------------------------------------- */
    /*                                              getDisplayPageCount      */
    /* if multiple pages support, then should return actual page count       */
    /* by default then one page expected                                     */
    /* --------------------------------------------------------------------- */
    public int getDisplayPageCount(boolean useDataSet) 
    {   return 1;
    }
    
    /* --------------------------------------------------------------------- */
    /*                                               getDisplayPageWidth     */
    /* --------------------------------------------------------------------- */
    public int getDisplayPageWidth(int nDisplayPage) 
    {   return getWidth();
    }

    /* --------------------------------------------------------------------- */
    /*                                               getDisplayPageHeight    */
    /* --------------------------------------------------------------------- */
    public int getDisplayPageHeight(int nDisplayPage) 
    {   return getHeight();
    }
	
	/* --------------------------------------------------------------------- */
	/*						create (default for no multiple pages), 		 */
	/* --------------------------------------------------------------------- */
    public BufferedImage create(Graphics g, boolean b, int nDispPage)
    {   return create(g, b);
    }

    /* --------------------------------------------------------------------- */
	/*						draw (default for no multiple pages) 		     */
	/* --------------------------------------------------------------------- */
    public void draw(Graphics g, int x, int y, boolean b, int i)
    {   draw(g, x, y, b);
    }
    
    /* --------------------------------------------------------------------- */
    /*                                                    refreshSectionData */
    /* refresh section data with a dataset                                   */
    /* --------------------------------------------------------------------- */
    public void refreshSectionData(String dataSet)
    {
    }
	
}
