/*
 * Shows report pages one at a time in a read-only text pane on a dim gray background. Pages come
 * either from a prebuilt array of ReportDocument or from a ReportDocuments loader that builds one
 * page on demand. Setting one source clears the other, and getPageCount, isValidPage and setPage
 * all branch on which field is non-null. The navigation methods all route through setPage, which
 * keeps m_currentPage in step with the shown document.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.chart.ColorTable;

import javax.swing.JTextPane;

public class ReportDocumentPane extends JTextPane {

	ReportDocument[] 	m_rptDocuments = null;
	int					m_currentPage = 0;
	ReportDocuments		m_reportDocuments = null; 

	public ReportDocumentPane(ReportDocument[] rptDocuments, int nStartPage)
	{
		super();
		setEditable(false);
		setBackground(ColorTable.getColor("dimgray"));
		setReportDocuments(rptDocuments, nStartPage);
	}
	
	public ReportDocumentPane(ReportDocuments rptDocuments, int nStartPage)
	{
		super();
		setEditable(false);
		setBackground(ColorTable.getColor("dimgray"));
		setReportDocuments(rptDocuments, nStartPage);		
	}

	public ReportDocumentPane(ReportDocument rptDocument)
	{
		super();
		setEditable(false);
		setBackground(ColorTable.getColor("dimgray"));
		if ( rptDocument != null ) {
			setReportDocument(rptDocument);
		}		
	}
	
	public void setReportDocument(ReportDocument rptDocument) {

		ReportDocument[]  rptDocs = new ReportDocument[1];
		rptDocs[0] = rptDocument;
		setReportDocuments(rptDocs, 0);
	}
	
	public void setReportDocuments(ReportDocuments rptDocuments, int nStartPage){
		if ( rptDocuments == null )  {
			return;
		}
		
		m_reportDocuments = rptDocuments;
		// The loader must be stored before isValidPage below, since the page count comes from
		// whichever source is now set.
		m_rptDocuments = null; 
		
		int nInitPage = 0;
		// An out-of-range start falls back to 0: with a five-page report, a start of 7 opens page
		// 0.
		if ( isValidPage(nStartPage) ) {
			nInitPage = nStartPage;
		}
		
		// If this first load fails, the pane keeps its old document and m_currentPage is left
		// unchanged.
		if ( m_reportDocuments.loadReportPage(nInitPage) ) {
			setStyledDocument(m_reportDocuments.getReportDocument());
			m_currentPage = nInitPage;
		}
		
	}
	
	public void setReportDocuments(ReportDocument[] rptDocuments, int nStartPage){
		if ( rptDocuments == null )  {
			return;
		}
		
		m_rptDocuments = rptDocuments;
		m_reportDocuments = null;
		
		int nInitPage = 0;
		if ( isValidPage(nStartPage) ) {
			nInitPage = nStartPage;
		}
		
		// An empty array shows nothing but still sets the current page to 0.
		if ( m_rptDocuments.length > 0 ) {
			setStyledDocument(m_rptDocuments[nInitPage]);
		}
		m_currentPage = nInitPage;
		
	}
	
	public ReportDocument[] getReportDocuments() {
		return m_rptDocuments;
	}
	
	/**
	 * Returns the first array entry, not the current page, and null in loader mode.
	 */
	public ReportDocument getReportDocument() {
		if ( m_rptDocuments != null && m_rptDocuments.length > 0  ) {
			return m_rptDocuments[0];
		}
		
		return null;
	}
	
	public int getReportDocumentsCurrentPage(){
		if ( m_reportDocuments != null ) {
			return m_reportDocuments.getLoadedPage();
		}
		
		// -1 means array mode or no loader.
		return -1;
	}

	public ReportDocuments getReportDocuments2(){
		return m_reportDocuments;
	}

	public void setPage(int nPage){
		if ( isValidPage(nPage) ) {
			if ( m_rptDocuments != null ) {
				setStyledDocument(m_rptDocuments[nPage]);
			} else {
				if ( m_reportDocuments.loadReportPage(nPage) ) {
					setStyledDocument(m_reportDocuments.getReportDocument());
				} else {
					// A failed load leaves the shown page and m_currentPage as they were.
					return;
				}
			}
			
			repaint();
			m_currentPage = nPage;
		}
	}

	public void goFirstPage() {
		if ( m_currentPage != 0 ) {
			setPage(0);
		}
	}

	public void goLastPage(){
		// With no pages the target is -1, which setPage rejects, so nothing happens.
		if ( m_currentPage != getPageCount() - 1 ) {
			setPage(getPageCount() - 1);
		}
	}
	
	public void goNextPage(){
		if ( m_currentPage < getPageCount() - 1 ) {
			setPage(m_currentPage+1);
		}
	}
	
	public void goPreviousPage(){
		if ( m_currentPage > 0  ) {
			setPage(m_currentPage-1);
		}
	}
	
	public int getPageCount(){
		if ( m_rptDocuments == null && m_reportDocuments == null) return 0;
		
		if ( m_rptDocuments != null ) return m_rptDocuments.length;
		
		return m_reportDocuments.getPageCount();
	}
	
	public int getCurrentPage() {
		return m_currentPage;
	}

	public boolean isValidPage(int nPage){
		if ( m_rptDocuments == null && m_reportDocuments == null) return false;
		
		if ( nPage < 0 || nPage >= getPageCount() ) return false;
		
		return true;
	}

	/**
     * Determine if the Scrollable object must be fitted to the
     * viewport width or not.
     * 
     * @return A boolean, always false.
     */
    @Override
    public boolean getScrollableTracksViewportWidth()
    {
        // Returning false keeps the pane at its preferred width, so a page wider than the viewport
        // scrolls sideways instead of being squeezed.
        return false;
    }



}
