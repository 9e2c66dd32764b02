/*
 * Holds one report page either as an ordered list of PageSection objects or, instead, as a
 * MultiDocumentPage that every query is handed to, and turns it into display pages for viewing,
 * printing and export. In section mode, sections reporting one display page are stacked top to
 * bottom until their heights reach the page height, while a section reporting several display
 * pages takes that many pages of its own. getDisplayPageCount, getDisplayPageInfo and getImageList
 * each repeat this packing walk, so a change to the rule has to be made in all three. Built
 * documents are cached in fields, and unload and refreshPage drop the section-mode cache so it is
 * rebuilt on the next request.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.iface.IDataExport;
import com.rennonix.ipsan.console.widget.ReportDocument;
import com.rennonix.ipsan.console.widget.ReportDocuments;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

public class PageInfo
{
  /**
   * Equals 9999, the display page number for which getDisplayPageInfo asks sections for their page
   * counts without the data set.
   */
  public static final int DEFAULT_PAGE = 0x270f;
  
  String m_strPageTitle = null;
  /**
   * PageSection objects in top-to-bottom order; the index is the section number used by getSection
   * and by the entries of getDisplayPageInfo.
   */
  Vector m_sections = new Vector();
  /**
   * Stored and returned by the access-time accessors only; nothing in this class reads it.
   */
  long m_accessTimeStamp = 0L;
  
  /**
   * getImageList and getDisplayPageCount use the literals 532 and 760, while getDisplayPageInfo
   * and the last composed image in getImageList read getPageHeight, so the setters affect only
   * those.
   */
  int m_pageHeight = 532;
  int m_pageWidth = 760;
  
  /**
   * True only when the two-argument constructor was used; then sections cannot be added and every
   * query goes to m_multiDocumentPage.
   */
  boolean m_isMultiDocumentPage = false;
  
  /**
   * Section-mode document built from getImageList on first request; unload cleans it up and clears
   * it.
   */
  ReportDocument m_pageDocument = null;
  /**
   * Cached result of the delegate, reused only while isValidPageDocuments accepts it.
   */
  ReportDocument[] m_pageDocuments = null;
  MultiDocumentPage m_multiDocumentPage = null;
  
  ReportDocuments m_reportDocuments = null;
  
  public PageInfo(String strPageTitle)
  {
    m_strPageTitle = strPageTitle;
  }
  
  /**
   * Even a null multiDocumentPage switches the page to multi-document mode, where the delegating
   * methods then return null, zero or a 0 by 0 size.
   */
  public PageInfo(String strPageTitle, MultiDocumentPage multiDocumentPage)
  {
    this(strPageTitle);
    
    m_multiDocumentPage = multiDocumentPage;
    m_isMultiDocumentPage = true;
  }
  
  public boolean isMultiDocumentPage()
  {
    return m_isMultiDocumentPage;
  }
  
  public MultiDocumentPage getMultiDocumentPage()
  {
    return m_multiDocumentPage;
  }
  
  /**
   * False for section-mode pages, since only the two-argument constructor sets
   * m_multiDocumentPage.
   */
  public boolean multiDocPageSupportExport()
  {
    if ((m_multiDocumentPage != null) && ((m_multiDocumentPage instanceof IDataExport)))
    {
      return true;
    }
    
    return false;
  }
  
  /**
   * Same test as multiDocPageSupportExport; returns the delegate cast to IDataExport, or null.
   */
  public IDataExport getDataExport()
  {
    IDataExport dataExport = null;
    if ((m_multiDocumentPage != null) && ((m_multiDocumentPage instanceof IDataExport)))
    {
      dataExport = (IDataExport)m_multiDocumentPage;
    }
    
    return dataExport;
  }
  
  /**
   * Ignored for multi-document pages, so their section count stays zero.
   */
  public void addSection(PageSection pageSection)
  {
    if (isMultiDocumentPage()) {
      return;
    }
    
    m_sections.add(pageSection);
  }
  
  public void removeAllSections()
  {
    m_sections.removeAllElements();
  }
  
  /**
   * An out-of-range index leaves the list unchanged.
   */
  public void removeSectionAt(int nSection)
  {
    if ((nSection < 0) || (nSection >= m_sections.size())) {
      return;
    }
    
    m_sections.remove(nSection);
  }
  
  public int getSectionCount()
  {
    return m_sections.size();
  }
  
  /**
   * Returns null for an index outside 0 to getSectionCount minus one.
   */
  public PageSection getSection(int nSection)
  {
    if ((nSection < 0) || (nSection >= m_sections.size())) {
      return null;
    }
    
    return (PageSection)m_sections.elementAt(nSection);
  }
  
  public void setPageAccessTime(long accessTime)
  {
    m_accessTimeStamp = accessTime;
  }
  
  public long getPageAccessTime()
  {
    return m_accessTimeStamp;
  }
  
  public void setPageTitle(String strPageTitle)
  {
    m_strPageTitle = strPageTitle;
  }
  
  public String getPageTitle()
  {
    return m_strPageTitle;
  }
  
  public int getPageHeight()
  {
    return m_pageHeight;
  }
  
  public void setPageHeight(int height)
  {
    m_pageHeight = height;
  }
  
  public int getPageWidth()
  {
    return m_pageWidth;
  }
  
  public void setPageWidth(int width)
  {
    m_pageWidth = width;
  }
  
  /**
   * Rejects null, an empty array and any array with a null slot, so getPageDocuments fetches again
   * rather than hand out a partly filled result.
   */
  boolean isValidPageDocuments(ReportDocument[] pageDocuments)
  {
    if ((pageDocuments == null) || (pageDocuments.length == 0)) {
      return false;
    }
    
    for (int i = 0; i < pageDocuments.length; i++) {
      if (pageDocuments[i] == null) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Null for section-mode pages; otherwise the delegate's array is fetched on first call and
   * cached, and fetched again whenever the cached array fails isValidPageDocuments.
   */
  public ReportDocument[] getPageDocuments(Graphics g, Component c)
  {
    if (!isMultiDocumentPage()) {
      return null;
    }
    
    if ((m_pageDocuments != null) && (isValidPageDocuments(m_pageDocuments))) {
      return m_pageDocuments;
    }
    
    if (m_multiDocumentPage == null) {
      return null;
    }
    m_pageDocuments = m_multiDocumentPage.getReportDocuments(g, c);
    
    return m_pageDocuments;
  }
  
  /**
   * Builds one ReportDocument from all display-page images on first call; when getImageList
   * returns null the cache stays empty, so the next call tries again.
   */
  public ReportDocument getPageDocument(Graphics g, Component c)
  {
    if (m_pageDocument != null) {
      return m_pageDocument;
    }
    
    BufferedImage[] imageList = getImageList(g, c);
    if (imageList != null) {
      m_pageDocument = new ReportDocument(imageList);
    } else {
      return null;
    }
    
    return m_pageDocument;
  }
  
  /**
   * Renders each display page to an image in the same packing order as getDisplayPageCount, into
   * an array sized by that count; any section returning a null image makes the whole result null.
   */
  private BufferedImage[] getImageList(Graphics g, Component c)
  {
    int nDispPages = getDisplayPageCount();
    
    BufferedImage[] imageList = new BufferedImage[nDispPages];
    
    int nCurrPage = 0;
    int nCurrHeight = 0;
    
    Vector biSections = null;
    
    BufferedImage bi = null;
    for (int j = 0; j < getSectionCount(); j++)
    {
      PageSection pgSec = getSection(j);
      
      // A section with several display pages resets the batch and running height, and each of its
      // pages fills one array slot.
      int nSecDispPages = pgSec.getDisplayPageCount(false);
      if (nSecDispPages > 1)
      {
        biSections = null;
        nCurrHeight = 0;
        
        for (int i = 0; i < nSecDispPages; i++)
        {
          bi = pgSec.getSectionImage(g, true, i, false);
          if (bi == null) {
            return null;
          }
          imageList[(nCurrPage++)] = bi;
        }
      }
      else
      {
        bi = pgSec.getSectionImage(g, true);
        if (bi == null) {
          return null;
        }
        // Still below 532 pixels, so the image joins the current batch; e.g. heights 200 and 250
        // give a batch at 450, and a further 100 would reach 550 and go to the next branch.
        if (bi.getHeight() + nCurrHeight < 532)
        {
          if (biSections == null) {
            biSections = new Vector();
          }
          biSections.add(bi);
          nCurrHeight += bi.getHeight();
        }
        else if (biSections != null)
        {
          // The image that overflows joins the batch, and the whole batch is painted top to bottom
          // onto a new white 760 by 532 image that becomes one page.
          biSections.add(bi);
          bi = (BufferedImage)c.createImage(760, 532);
          Graphics2D g2 = GraphicsUtil.createGraphics2D(760, 532, bi, g, true, Color.white);
          
          int ny = 0;
          for (int i = 0; i < biSections.size(); i++)
          {
            BufferedImage bitmp = (BufferedImage)biSections.elementAt(i);
            g2.drawImage(bitmp, 0, ny, null);
            ny += bitmp.getHeight();
          }
          imageList[(nCurrPage++)] = bi;
          
          biSections = null;
          nCurrHeight = 0;
        }
        else if (nCurrHeight == 0)
        {
          // With no pending batch, an image of 532 or more pixels becomes a page by itself at its
          // own size.
          imageList[(nCurrPage++)] = bi;
          nCurrHeight = 0;
        }
      }
    }
    // A batch still pending after the last section becomes the final page, sized by getPageHeight.
    if (biSections != null)
    {
      bi = (BufferedImage)c.createImage(760, getPageHeight());
      Graphics2D g2 = GraphicsUtil.createGraphics2D(760, getPageHeight(), bi, g, true, Color.white);
      
      int ny = 0;
      for (int i = 0; i < biSections.size(); i++)
      {
        BufferedImage bitmp = (BufferedImage)biSections.elementAt(i);
        g2.drawImage(bitmp, 0, ny, null);
        ny += bitmp.getHeight();
      }
      imageList[(nCurrPage++)] = bi;
    }
    return imageList;
  }
  
  public int getDisplayPageCount()
  {
    return getDisplayPageCount(false);
  }
  
  /**
   * Example with two one-page sections 300 high: 300 fits, 600 reaches 532 so one page is counted
   * and the height resets, leaving nothing pending, for 1; with 300 and 100, 400 stays pending and
   * the final check counts it, also 1.
   */
  protected int getDisplayPageCount(boolean useDataSet)
  {
    if (isMultiDocumentPage())
    {
      if (m_multiDocumentPage != null) {
        return m_multiDocumentPage.getDocumentCount();
      }
      return 0;
    }
    int nCurrHeight = 0;
    int nTotalDisplayPages = 0;
    
    for (int i = 0; i < getSectionCount(); i++)
    {
      PageSection pgSec = getSection(i);
      if (pgSec != null)
      {
        int nDispPages = pgSec.getDisplayPageCount(useDataSet);
        if (nDispPages > 1)
        {
          nTotalDisplayPages += nDispPages;
          nCurrHeight = 0;
        }
        else
        {
          int nPageHeight = pgSec.getDisplayPageHeight(0);
          // A section that brings the running height to 532 or more closes the page, and its
          // height is not carried into the next page.
          if (nCurrHeight + nPageHeight >= 532)
          {
            nCurrHeight = 0;
            nTotalDisplayPages++;
          }
          else
          {
            nCurrHeight += nPageHeight;
          }
        }
      }
    }
    // A partly filled last page still counts as a page.
    if (nCurrHeight != 0) {
      nTotalDisplayPages++;
    }
    return nTotalDisplayPages;
  }
  
  /**
   * Sections listed by getDisplayPageInfo are drawn starting at y, each below the previous by its
   * display page height; an unknown page number draws nothing.
   */
  public void drawDisplayPage(Graphics2D g2, int x, int y, boolean bClear, int nDisplayPage)
  {
    if (isMultiDocumentPage())
    {
      if (m_multiDocumentPage != null) {
        m_multiDocumentPage.drawDocumentImage(g2, x, y, bClear, nDisplayPage);
      }
      return;
    }
    Vector dispPageInfoList = getDisplayPageInfo(nDisplayPage);
    if (dispPageInfoList == null) {
      return;
    }
    int ny = y;
    for (int i = 0; i < dispPageInfoList.size(); i++)
    {
      Vector entry = (Vector)dispPageInfoList.elementAt(i);
      
      Integer nSection = (Integer)entry.elementAt(0);
      Integer nPage = (Integer)entry.elementAt(1);
      
      PageSection pgSection = getSection(nSection.intValue());
      if (pgSection != null)
      {
        pgSection.drawSectionImage(g2, x, ny, bClear, nPage.intValue(), true);
        ny += pgSection.getDisplayPageHeight(nPage.intValue());
      }
    }
  }
  
  /**
   * Width comes from the last listed section and height sums each listed section's getHeight; an
   * unknown page number gives 0 by 0.
   */
  public Dimension getDisplayPageSize(int nDisplayPage)
  {
    if (isMultiDocumentPage())
    {
      if (m_multiDocumentPage != null) {
        return m_multiDocumentPage.getDisplayPageSize(nDisplayPage);
      }
      return new Dimension(0, 0);
    }
    int w = 0;
    int h = 0;
    Vector dispPageInfoList = getDisplayPageInfo(nDisplayPage);
    if ((dispPageInfoList == null) || (dispPageInfoList.size() < 0)) {
      return new Dimension(0, 0);
    }
    for (int i = 0; i < dispPageInfoList.size(); i++)
    {
      Vector entry = (Vector)dispPageInfoList.elementAt(i);
      
      Integer nSection = (Integer)entry.elementAt(0);
      Integer nPage = (Integer)entry.elementAt(1);
      
      PageSection pgSection = getSection(nSection.intValue());
      if (pgSection != null)
      {
        w = pgSection.getWidth();
        h += pgSection.getHeight();
      }
    }
    return new Dimension(w, h);
  }
  
  /**
   * Returns two-element Integer Vectors of section index and page within that section for display
   * page nDisplayPage, or null when none match; sections count their pages with the data set
   * unless the number is 9999.
   */
  private Vector getDisplayPageInfo(int nDisplayPage)
  {
    int nCurrHeight = 0;
    int nTotalDisplayPages = 0;
    
    Vector pageInfoList = new Vector();
    for (int i = 0; i < getSectionCount(); i++)
    {
      PageSection pgSec = getSection(i);
      if (pgSec != null)
      {
        int nDispPages = pgSec.getDisplayPageCount(nDisplayPage != 9999);
        if (nDispPages > 1)
        {
          // The requested page lies inside this multi-page section, e.g. page 5 after 3 earlier
          // pages is the section's page 2; if one-page sections were already collected, those are
          // returned instead.
          if (nDisplayPage < nTotalDisplayPages + nDispPages)
          {
            if (pageInfoList.size() > 0) {
              return pageInfoList;
            }
            Vector entry = new Vector();
            entry.add(new Integer(i));
            entry.add(new Integer(nDisplayPage - nTotalDisplayPages));
            
            pageInfoList.add(entry);
            return pageInfoList;
          }
          nTotalDisplayPages += nDispPages;
          nCurrHeight = 0;
        }
        else
        {
          // The running page index matches, so this one-page section is on the requested page.
          if (nDisplayPage == nTotalDisplayPages)
          {
            Vector entry = new Vector();
            entry.add(new Integer(i));
            entry.add(new Integer(0));
            
            pageInfoList.add(entry);
          }
          int nPageHeight = pgSec.getDisplayPageHeight(0);
          // Reaching getPageHeight closes the page, and if entries were collected the requested
          // page is complete.
          if (nCurrHeight + nPageHeight >= getPageHeight())
          {
            nCurrHeight = 0;
            if (pageInfoList.size() > 0) {
              return pageInfoList;
            }
            nTotalDisplayPages++;
          }
          else
          {
            nCurrHeight += nPageHeight;
          }
        }
      }
    }
    if (pageInfoList.size() > 0) {
      return pageInfoList;
    }
    return null;
  }
  
  /**
   * False for section-mode pages, which have no delegate.
   */
  public boolean IsSinglePageLoadingSupported()
  {
    if (m_multiDocumentPage == null) {
      return false;
    }
    return m_multiDocumentPage.IsSingleImageCreationSupported();
  }
  
  /**
   * Second document form for multi-document pages, fetched once and cached without the validity
   * check used by getPageDocuments; unload does not clear it.
   */
  public ReportDocuments getPageDocuments2(Graphics g, Component c)
  {
    if (!isMultiDocumentPage()) {
      return null;
    }
    if (m_reportDocuments != null) {
      return m_reportDocuments;
    }
    if (m_multiDocumentPage == null) {
      return null;
    }
    m_reportDocuments = m_multiDocumentPage.getReportDocuments2(g, c);
    
    return m_reportDocuments;
  }
  
  /**
   * Multi-document pages return at once and keep their caches; section-mode pages release the
   * built document and ask each section to unload.
   */
  public void unload()
  {
    if (isMultiDocumentPage()) {
      return;
    }
    if (m_pageDocument != null)
    {
      m_pageDocument.cleanup();
      m_pageDocument = null;
    }
    for (int i = 0; i < getSectionCount(); i++)
    {
      PageSection pgSec = getSection(i);
      if (pgSec != null) {
        pgSec.unload();
      }
    }
  }
  
  /**
   * Applies the data set to every section, then unloads so the next getPageDocument rebuilds
   * images from the refreshed sections.
   */
  public void refreshPage(String dataSet)
  {
    if (m_sections == null) {
      return;
    }
    for (int i = 0; i < m_sections.size(); i++)
    {
      PageSection pg = (PageSection)m_sections.elementAt(i);
      pg.refreshSection(dataSet);
    }
    unload();
  }
}
