/*
 * Renders one page of a multi-document report at a time into a ReportDocument, reusing a
 * one-element image array and remembering which page is loaded. ReportDocumentPane calls
 * loadReportPage and then getReportDocument to show the result.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.xmlnode.reports.MultiDocumentPage;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class ReportDocuments {

	BufferedImage[]		m_imageList = null;
	MultiDocumentPage 	m_multiDocumentPage;
	Graphics			m_g = null;
	Component			m_c = null;
	ReportDocument		m_rptDoc = null;
	/**
	 * Stays -1 until the first successful load.
	 */
	int					m_nCurrentPage = -1;

	public ReportDocuments(MultiDocumentPage multiDocumentPage, Graphics g, Component c) {
		m_multiDocumentPage = multiDocumentPage;
		m_g = g;
		m_c = c;
	}
	
	public boolean loadReportPage(int nDocumentIndex){
		if ( m_multiDocumentPage == null ) {
			return false;
		}
		
		if ( m_imageList == null ) {
			m_imageList = new BufferedImage[1];
		}
		
        m_imageList[0] = m_multiDocumentPage.getDocumentImage(m_g, m_c, true, nDocumentIndex);
        // On a null image, false is returned and the previous document and page number are kept.
        if ( m_imageList[0] == null ) {
        	return false;
        }
        
        // Drops the old document and requests a collection before the new page's document is
        // built.
        if ( m_rptDoc != null ){
        	m_rptDoc = null;
        	System.gc();
        }
        
        m_rptDoc = new ReportDocument(m_imageList);
        m_nCurrentPage = nDocumentIndex;
        
        return true;
	}

	public int getPageCount() {
		if ( m_multiDocumentPage == null )
			return 0;
	
		return m_multiDocumentPage.getPageCount();
		
	}
	
	public int getLoadedPage() {
		return m_nCurrentPage;
	}
	
	public ReportDocument getReportDocument() {
		return m_rptDoc;
	}
}
