/*
 * Shows a report page in a scrolling pane, with first/previous/next/last buttons and a page-status
 * bar for pages made of several documents. setPage stores the PageInfo, and each paint or
 * getReportDocumentPane call rebuilds the pane content from it through createReportDocument, which
 * also shows or hides the navigation bar. The four buttons share one OptAction that dispatches to
 * handlers; these move the pane's current page, refresh the status and scroll back to the top.
 * create builds the layout, the scroll pane the handlers use and the button wiring.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.view.TabDataViewPanel;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.ReportDocument;
import com.rennonix.ipsan.console.widget.ReportDocumentPane;
import com.rennonix.ipsan.console.widget.ReportDocuments;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;

public class PagePanel extends TabDataViewPanel {
	
	public static final int PAGE_WIDTH = 760;
	public static final int PAGE_HEIGHT = 532;
        
        /**
         * With these margins the usable view is 760 - 10 - 30 = 720 wide and 532 - 10 - 10 = 512
         * high.
         */
        public static final int TOP_MARGIN = 10;
        public static final int LEFT_MARGIN = 10;
        public static final int RIGHT_MARGIN = 30;
        public static final int BOTTOM_MARGIN = 10;
        
        public static final int DEFAULT_VIEW_WIDTH = PAGE_WIDTH - LEFT_MARGIN - RIGHT_MARGIN;  // Page width - left - right margins
        public static final int DEFAULT_VIEW_HEIGHT = PAGE_HEIGHT - TOP_MARGIN - BOTTOM_MARGIN;  // Page height - top - bottom margins
    	
	/**
	 * Page whose documents are shown; null hides the pane and the navigation bar.
	 */
	PageInfo m_pageInfo = null;
	
	JPanel m_panelActions = new JPanel();
	
	JPanel panelButtons = new JPanel();
	/**
	 * Each button's first argument is a type code passed through to FSDirectionButton; btnPrev and
	 * btnNext also set an arrow width of 6 through the two-argument constructor below.
	 */
	ActionButton btnFirst = new ActionButton( 6 );
	ActionButton btnLast = new ActionButton( 7 );
	ActionButton btnPrev = new ActionButton( 2, 6 );
	ActionButton btnNext = new ActionButton( 3, 6 );
	JPanel panelStatus = new JPanel();
	JLabel lblStatus = new JLabel();
	
	boolean m_bScaleToFit = false;
	
	/**
	 * The pane starts with no document and is filled lazily by createReportDocument.
	 */
	ReportDocumentPane m_reportDocumentPane = new ReportDocumentPane( null );	
	FSJScrollPane m_scrollpane = null;

	@Override
	public void create() {
		
		// Reads the Reports.ScaleToFit console property, defaulting to false when it is not set.
		m_bScaleToFit = ConsoleProperty.getParameterBoolean("Reports.ScaleToFit", false);
		
		setLayout(new GridBagLayout());
		
		m_scrollpane = new FSJScrollPane( m_reportDocumentPane );
		m_scrollpane.setBorder( new EmptyBorder(new Insets(1, 2, 1, 1)) );
		// The document pane is made non-opaque so the panel's own background shows through it.
		m_reportDocumentPane.setBackground( getBackground() );
		m_reportDocumentPane.setOpaque( false );
		
		add(m_scrollpane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		setBackground(Color.white);
		setOpaque(true);
		
		m_panelActions.setLayout(new GridBagLayout());
		m_panelActions.setBorder( new BevelBorder(BevelBorder.LOWERED) );
		
		panelButtons.setLayout(new GridBagLayout());
		panelButtons.add( btnFirst, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				                                        , GridBagConstraints.WEST , GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0) );
		panelButtons.add( btnPrev, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                        , GridBagConstraints.WEST , GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0) );
		panelButtons.add( btnNext, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                                        , GridBagConstraints.WEST , GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0) );
		panelButtons.add( btnLast, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                                                        , GridBagConstraints.WEST , GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0) );
		
	    m_panelActions.add( panelButtons, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0) );
		
		lblStatus.setHorizontalAlignment(SwingConstants.RIGHT);
		lblStatus.setFont(new Font("Dialog", Font.BOLD, 10));
		
		panelStatus.setLayout(new GridBagLayout());
		panelStatus.add( lblStatus, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				                      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0) );
		
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the status panel takes the rest of
		// the row after the buttons.
		m_panelActions.add( panelStatus, new GridBagConstraints(1, 0, 0, 1, 1.0, 0.0
			      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0) );

		add(m_panelActions, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0) );
		
	    // One listener instance serves all four buttons and tells them apart by event source.
	    OptAction lOptAction = new OptAction();
	    btnFirst.addActionListener( lOptAction );
	    btnPrev.addActionListener( lOptAction );
	    btnNext.addActionListener( lOptAction );
	    btnLast.addActionListener( lOptAction );
		
	}
	
	class OptAction implements ActionListener {
	    public void actionPerformed(ActionEvent e) {
	      Object object = e.getSource();
	      if (object == btnFirst)
	    	  btnFirst_actionPerformed(e);
	      else
	      if (object == btnPrev)
	    	  btnPrev_actionPerformed(e);
	      else
	      if (object == btnNext)
	    	  btnNext_actionPerformed(e);
	      else
	      if (object == btnLast)
	    	  btnLast_actionPerformed(e);
	    }
	}
	
	public void paint(Graphics g) {
		super.paint(g);
		
		// Content is rebuilt on every paint, so a PageInfo change shows up at the next repaint
		// without an explicit reload.
		createReportDocument(g);
		
	}
	
	public void setPage( PageInfo pageInf ) {
		m_pageInfo = pageInf;
		// A non-null page does not make anything visible here; that happens on the next
		// createReportDocument call.
		if ( pageInf == null ) {
			m_reportDocumentPane.setVisible( false );
			m_panelActions.setVisible( false );
		}
	}
	
	public ReportDocumentPane getReportDocumentPane() {
		
		// getGraphics can return null while the panel is not displayable; the graphics obtained
		// here are disposed after use because this method, not Swing, owns them.
		Graphics g = getGraphics();
		try {
			createReportDocument(g);
		} finally {
			if ( g != null )
				g.dispose();
		}
		
		return m_reportDocumentPane;
	}
	
	/**
	 * Pulls the current documents from m_pageInfo and installs them only when PageInfo hands back
	 * a different object, so repeated paints keep the pane's current state. Multi-document pages
	 * use either the ReportDocuments collection, when single-page loading is supported, or a plain
	 * array, and a new set is installed starting at index 0.
	 */
	private void createReportDocument(Graphics g) {
		
		ReportDocument currDoc;
		
		if ( m_pageInfo != null ) {
			
			if ( !m_pageInfo.isMultiDocumentPage() ) {
				
				ReportDocument pageDoc = m_pageInfo.getPageDocument( g, this);
				
				if ( pageDoc != null ) {
					// If the pane holds one page and it is already this document, nothing is
					// reset; with any other page count the document is always installed.
					if ( m_reportDocumentPane.getPageCount() == 1 ) {
						
						currDoc = m_reportDocumentPane.getReportDocument();
						
						if ( currDoc != pageDoc )
							m_reportDocumentPane.setReportDocument( pageDoc );
						
					}
					else {
						m_reportDocumentPane.setReportDocument( pageDoc );
					}
				}	
				
			} else {
				
				if ( m_pageInfo.IsSinglePageLoadingSupported() ) {
					
					ReportDocuments reportDocs = m_pageInfo.getPageDocuments2( g, this);
				
					 if ( reportDocs != null ) {
						 
						 ReportDocuments currDocs = m_reportDocumentPane.getReportDocuments2();
							
						if ( currDocs == null || currDocs != reportDocs )
							m_reportDocumentPane.setReportDocuments( reportDocs, 0);
					 }
						
				} else {
					
					ReportDocument[] pageDoc = m_pageInfo.getPageDocuments( g, this );
				
					 if ( pageDoc != null ) {
						 
						ReportDocument[] currDocs = m_reportDocumentPane.getReportDocuments();
							
						if ( currDocs != pageDoc )
							m_reportDocumentPane.setReportDocuments( pageDoc, 0 );
					 }
				}	
			}
			
			m_reportDocumentPane.setVisible( true );
			// The navigation bar is shown only for multi-document pages.
			m_panelActions.setVisible( m_pageInfo.isMultiDocumentPage() );
			
			if ( m_panelActions.isVisible() )
				updatePageStauts();
		}
	}
	
	@Override
	public boolean useExternalScrollbar() {
		return false;
	}
	
	@Override
	public void load(DefaultMutableTreeNode treeNode) {
		// The tree node is not read; loading only repaints, which rebuilds the document, then
		// revalidates the layout.
		repaint();
		invalidate();
		validate();
	}
	
    /**
     * Each navigation handler is ignored unless a multi-document page is loaded; after moving, it
     * refreshes the status and scrolls the viewport back to the top-left.
     */
    void btnFirst_actionPerformed(ActionEvent e) {
      
    	if ( ( m_pageInfo != null ) && m_pageInfo.isMultiDocumentPage() ) {
    		m_reportDocumentPane.goFirstPage();
    		updatePageStauts();
            m_scrollpane.getViewport().setViewPosition(new Point(0, 0));
    	}
    }
    
    void btnLast_actionPerformed(ActionEvent e) {
        
    	if ( ( m_pageInfo != null ) && m_pageInfo.isMultiDocumentPage() ) {
    		m_reportDocumentPane.goLastPage();
    		updatePageStauts();
            m_scrollpane.getViewport().setViewPosition(new Point(0, 0));
    	}
    }
    
    void btnPrev_actionPerformed(ActionEvent e) {
        
    	if ( ( m_pageInfo != null ) && m_pageInfo.isMultiDocumentPage() ) {
    		m_reportDocumentPane.goPreviousPage();
    		updatePageStauts();
            m_scrollpane.getViewport().setViewPosition(new Point(0, 0));
    	}
    }
    
    void btnNext_actionPerformed(ActionEvent e) {
        
    	if ( ( m_pageInfo != null ) && m_pageInfo.isMultiDocumentPage() ) {
    		m_reportDocumentPane.goNextPage();
    		updatePageStauts();
            m_scrollpane.getViewport().setViewPosition(new Point(0, 0));
    	}
    }
    
    /**
     * The pane's page index is 0-based, so the label gets index + 1 and the count, tab-separated;
     * for example index 0 of 3 pages gives "1\t3", enabling Next and Last and disabling First and
     * Prev.
     */
    void updatePageStauts() {
    	
    	if ( ( m_pageInfo != null ) && m_pageInfo.isMultiDocumentPage() ) {
    		lblStatus.setText( Util.formatMessage(ReportWizardStr.PageStatus_text, 
    				 				              "" + (m_reportDocumentPane.getCurrentPage() + 1) + "\t" + 
    				                              m_reportDocumentPane.getPageCount(), "\t") );
		
    		btnLast.setEnabled( m_reportDocumentPane.getCurrentPage() != m_reportDocumentPane.getPageCount() - 1 );
    		btnNext.setEnabled( m_reportDocumentPane.getCurrentPage() != m_reportDocumentPane.getPageCount() - 1 );
    		
    		btnFirst.setEnabled( m_reportDocumentPane.getCurrentPage() != 0 );
    		btnPrev.setEnabled( m_reportDocumentPane.getCurrentPage() != 0 );
       	}
    }
    
    class ActionButton extends FSDirectionButton {
    	
    	public ActionButton( int nType ) {
    		super( nType );
    		setMargin( new Insets(2, 2, 2, 2) );
    	}
    	
    	public ActionButton( int nType, int width, int height, int arrowWidth, int arrowHeight ) {
    		super( nType, width, height, arrowWidth, arrowHeight );
    		setMargin( new Insets(2, 2, 2, 2) );
    	}
    	
    	/**
    	 * Fixes the button at 16 by 16 with an arrow height of 8, so only the type and arrow width
    	 * vary; btnPrev and btnNext use this constructor.
    	 */
    	public ActionButton( int nType, int arrowWidth  ) {
    		super( nType, 16, 16, arrowWidth, 8 );
    		setMargin( new Insets(2, 2, 2, 2) );
    	}
    }
    
}
