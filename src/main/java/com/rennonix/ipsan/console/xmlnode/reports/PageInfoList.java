/*
 * Keeps the report's pages in order, caps how many are held, and serves them to the Java print
 * system as both the Pageable and the Printable. Print pages are numbered across all PageInfo
 * objects in turn: getPrintPageCount sums each page's display page count, and getPrintPageInfo
 * turns a global index into a page plus a local index that print draws scaled to the paper. The
 * same walk over pages collects data export handlers and unloads cached images. A list of data set
 * names and a current index choose the data set every page shows, and changing the index refreshes
 * all pages.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IDataExport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.swing.JOptionPane;

public class PageInfoList
  implements Printable, Pageable
{
  /**
   * addPage ignores pages beyond this many; the field is public and not final, so other code can
   * change the cap.
   */
  public static int MAX_PAGES = 5;
  
  Vector m_pageList = new Vector();
  String m_strName = null;
  
  Component m_parentComponent = null;
  
  /**
   * Data set names, read as Strings by the selection methods; null means the list has no data
   * sets.
   */
  Vector m_dataSets = null;
  String m_dataSetLabel = null;
  String m_dataSetDesc = null;
  /**
   * Index into m_dataSets; refreshPages does nothing while it is out of range.
   */
  int m_currentDataSet = 0;
  
  /**
   * Half an inch in printer points at 72 per inch; getPageFormat applies the same 36 as a literal.
   */
  final static int HALF_INCH = 0x24;
  
  public PageInfoList(String strName)
  {
    m_strName = strName;
  }
  
  public void setName(String strName)
  {
    m_strName = strName;
  }
  
  public String getName()
  {
    return m_strName;
  }
  
  public int getPageCount()
  {
    return m_pageList.size();
  }

    /**
     * Once MAX_PAGES pages are held, further pages are dropped without notice.
     */
    public void addPage(PageInfo pageInf)
    {
      if (getPageCount() < MAX_PAGES) {
        m_pageList.add(pageInf);
      }
  }
  
    public PageInfo getPageAt(int index)
    {
      if (isValidPage(index)) {
        return (PageInfo)m_pageList.elementAt(index);
      }
      return null;
  }
  
    /**
     * Returns the first page whose title equals the argument, or null.
     */
    public PageInfo getPage(String strPageTitle)
    {
      for (int i = 0; i < getPageCount(); i++)
      {
        PageInfo pageInf = getPageAt(i);
        if ((pageInf != null) && (pageInf.getPageTitle().equals(strPageTitle))) {
          return pageInf;
        }
      }
      return null;
    }
    
    public PageInfo removePage(int index)
    {
      if (isValidPage(index)) {
        return (PageInfo)m_pageList.remove(index);
      }
      return null;
    }
    
    public void removeAllPages()
    {
      m_pageList.removeAllElements();
    }
    
    /**
     * An empty string rather than null for a bad index.
     */
    public String getPageTitle(int index)
    {
      PageInfo pageInf = getPageAt(index);
      if (pageInf != null) {
        return pageInf.getPageTitle();
      }
      return "";
    }
    
    public void setParentComponent(Component parentComponent)
    {
      m_parentComponent = parentComponent;
    }
    
    /**
     * Prints through this object's Pageable methods after the print dialog; cancelling prints
     * nothing, and a failure is logged and, when it has a message, shown in an error dialog over
     * Global.frame.
     */
    public void printPages()
    {
      PrinterJob printJob = PrinterJob.getPrinterJob();
      
      printJob.setPageable(this);
      printJob.setJobName(m_strName);
      if (!printJob.printDialog()) {
        return;
      }  try
      {
        printJob.print();
      }
      catch (PrinterException pe)
      {
        pe.printStackTrace();
        
        String errMsg = pe.getMessage();
        if (errMsg != null) {
          JOptionPane.showMessageDialog(Global.frame, errMsg, Global.frame.getTitle(), JOptionPane.ERROR_MESSAGE);
        }
      }
    }
    
    public int getNumberOfPages()
    {
      return getPrintPageCount();
    }
    
    /**
     * Every index gets the same format: default paper with the imageable area moved out 36 points
     * and grown 72, half an inch on each side.
     */
    public PageFormat getPageFormat(int pageIndex)
      throws IndexOutOfBoundsException
    {
      PageFormat pageFormat = new PageFormat();
      
      Paper paper = pageFormat.getPaper();
      double x = paper.getImageableX();
      double y = paper.getImageableY();
      double w = paper.getImageableWidth();
      double h = paper.getImageableHeight();
      
      paper.setImageableArea(x - 36.0D, y - 36.0D, w + 72.0D, h + 72.0D);
      
      pageFormat.setPaper(paper);
      
      return pageFormat;
    }
    
    public Printable getPrintable(int pageIndex)
      throws IndexOutOfBoundsException
    {
      return this;
    }
    
    /**
     * Returns 1 (NO_SUCH_PAGE) past the last page and 0 (PAGE_EXISTS) after drawing; e.g. a 760 by
     * 532 page gives imgW 770, and on a 540 by 720 area the scale is min(540/770, 720/532), about
     * 0.70, so the page shrinks, while a smaller page keeps scale 1.
     */
    public int print(Graphics g, PageFormat pf, int pi)
      throws PrinterException
    {
      DisplayPageInfo dispPageInfo = getPrintPageInfo(pi);
      if (dispPageInfo == null) {
        return 1;
      }
      PageInfo pageInfo = dispPageInfo.m_pageInfo;
      Dimension dim = pageInfo.getDisplayPageSize(dispPageInfo.m_nDisplayPage);
      
      // The 10 extra pixels enter only the fit and centring, not the size drawn.
      int imgW = dim.width + 10;
      int imgH = dim.height;
      
      Graphics2D g2d = (Graphics2D)g;
      
      // The transforms stack: origin to the imageable corner, then to its centre, then the
      // optional scale, then back by half the image so the image is centred.
      g2d.translate(pf.getImageableX(), pf.getImageableY());
      
      g2d.translate(pf.getImageableWidth() / 2.0D, pf.getImageableHeight() / 2.0D);
      
      double scale = Math.min(pf.getImageableWidth() / imgW, pf.getImageableHeight() / imgH);
      if (scale < 1.0D) {
        g2d.scale(scale, scale);
      }
      g2d.translate(-imgW / 2.0D, -imgH / 2.0D);
      
      pageInfo.drawDisplayPage(g2d, 0, 0, true, dispPageInfo.m_nDisplayPage);
      
      return 0;
    }
    
    private boolean isValidPage(int index)
    {
      return (index >= 0) && (index < m_pageList.size());
    }
    
    /**
     * Counts with the data set, as getPrintPageInfo does, so the print count and the index mapping
     * agree.
     */
    public int getPrintPageCount()
    {
      int nTotalDisplayPages = 0;
      
      int nPageInfo = getPageCount();
      for (int i = 0; i < nPageInfo; i++)
      {
        PageInfo pageInfo = getPageAt(i);
        if (pageInfo != null) {
          nTotalDisplayPages += pageInfo.getDisplayPageCount(true);
        }
      }
      return nTotalDisplayPages;
    }
    
    /**
     * Accepts 1 through the print page count, unlike the zero-based index that print receives.
     */
    public boolean isValidPrintPage(int nDisplayPage)
    {
      int nDispPages = getPrintPageCount();
      if ((nDispPages == 0) || (nDisplayPage <= 0) || (nDisplayPage > nDispPages)) {
        return false;
      }
      return true;
    }
    
    /**
     * Example: pages with 2 and 3 display pages; index 3 is not below 2, so the total becomes 2,
     * then 3 is below 5, giving the second page's local page 1; null past the end.
     */
    private DisplayPageInfo getPrintPageInfo(int nDisplayPage)
    {
      int nTotalDisplayPages = 0;
      
      int nPageInfo = getPageCount();
      for (int i = 0; i < nPageInfo; i++)
      {
        PageInfo pageInfo = getPageAt(i);
        if (pageInfo != null)
        {
          int nPages = pageInfo.getDisplayPageCount(true);
          if (nDisplayPage < nTotalDisplayPages + nPages)
          {
            return new DisplayPageInfo(pageInfo, nDisplayPage - nTotalDisplayPages);
          }
          nTotalDisplayPages += nPages;
        }
      }
      return null;
    }
    
    /**
     * Pairs a PageInfo with a display page index local to it.
     */
    class DisplayPageInfo
    {
      public PageInfo m_pageInfo = null;
      public int m_nDisplayPage = 0;
      
      public DisplayPageInfo(PageInfo pgInfo, int nPage)
      {
        m_pageInfo = pgInfo;
        m_nDisplayPage = nPage;
      }
    }
    
    /**
     * Answers from the first multi-document page reached, whatever that page returns; otherwise
     * true as soon as any section offers an exporter.
     */
    public boolean isDataExportSupported()
    {
      int nPageInfo = getPageCount();
      for (int i = 0; i < nPageInfo; i++)
      {
        PageInfo pageInfo = getPageAt(i);
        if (pageInfo != null)
        {
 
          if (pageInfo.isMultiDocumentPage()) {
            return pageInfo.multiDocPageSupportExport();
          }
          for (int j = 0; j < pageInfo.getSectionCount(); j++)
          {
            PageSection pgSec = pageInfo.getSection(j);
            if (pgSec.getDataExport() != null) {
              return true;
            }
          }
        }
      }
      return false;
    }
    
    /**
     * Collects exporters in page then section order, and returns null rather than an empty Vector
     * when there are none.
     */
    public Vector getDataExport()
    {
      Vector dataExportList = new Vector();
      
      int nPageInfo = getPageCount();
      for (int i = 0; i < nPageInfo; i++)
      {
        PageInfo pageInfo = getPageAt(i);
        if (pageInfo != null)
        {
          if (pageInfo.isMultiDocumentPage())
          {
            IDataExport datExp = pageInfo.getDataExport();
            if (datExp != null)
              dataExportList.add(pageInfo.getDataExport());
          }
          else
          {
            for (int j = 0; j < pageInfo.getSectionCount(); j++)
            {
              PageSection pgSec = pageInfo.getSection(j);
              IDataExport datExp = pgSec.getDataExport();
              if (datExp != null) {
                dataExportList.add(datExp);
              }
            }
          }
        }
      }
      if (dataExportList.size() > 0) {
        return dataExportList;
      }
      return null;
    }
    
    /**
     * Unloads every page, then requests garbage collection so the released images can be
     * reclaimed.
     */
    public void unload()
    {
      int nPageInfo = getPageCount();
      for (int i = 0; i < nPageInfo; i++)
      {
        PageInfo pageInfo = getPageAt(i);
        if (pageInfo != null)
        {
          pageInfo.unload();
        }
      }
      System.gc();
    }
    
    public boolean hasDataSets()
    {
      return m_dataSets != null;
    }

    public void setDataSets(Vector dataSets)
    {
      m_dataSets = dataSets;
    }
    
    public Vector getDataSets()
    {
      return m_dataSets;
    }
  
   public void setDataSetLabel(String dataSetLabel)
   {
     m_dataSetLabel = dataSetLabel;
   }
    
   public String getDataSetLabel()
   {
     return m_dataSetLabel;
   }
    
    public void setDataSetDesc(String dataSetDesc)
    {
      m_dataSetDesc = dataSetDesc;
    }
    
    public String getDataSetDesc()
    {
      return m_dataSetDesc;
    }
    
    public int getCurrentDataSet()
    {
      return m_currentDataSet;
    }
    
    /**
     * Returns false only when the index is unchanged; any other value is stored and refreshes the
     * pages, though refreshPages does nothing for an index outside m_dataSets.
     */
    public boolean setCurrentDataSet(int currentDataSet)
    {
      if (m_currentDataSet == currentDataSet) {
        return false;
      }
      m_currentDataSet = currentDataSet;
      refreshPages();
      
      return true;
    }
    
    /**
     * Selects the first entry equal to dataSet whose index differs from the current one; false
     * when m_dataSets is null or no such entry exists.
     */
    public boolean setCurrentDataSet(String dataSet)
    {
      if (m_dataSets == null) {
        return false;
      }
      for (int i = 0; i < m_dataSets.size(); i++)
      {
        String dt = (String)m_dataSets.elementAt(i);
        if ((dt.equals(dataSet)) && (m_currentDataSet != i))
        {
          m_currentDataSet = i;
          refreshPages();
          return true;
        }
      }
      return false;
    }
    
    /**
     * Hands the current data set name to each page's refreshPage, which also unloads that page's
     * cached images.
     */
    private void refreshPages()
    {
      if ((m_pageList == null) || (m_dataSets == null) || (m_dataSets.size() == 0)) {
        return;
      }
      if ((m_currentDataSet < 0) || (m_currentDataSet >= m_dataSets.size())) {
        return;
      }
      String dataSet = (String)m_dataSets.elementAt(m_currentDataSet);
      
      int nPageInfo = getPageCount();
      for (int i = 0; i < nPageInfo; i++)
      {
        PageInfo pageInfo = getPageAt(i);
        if (pageInfo != null) {
          pageInfo.refreshPage(dataSet);
        }
      }
    }
}
