/*
 * Shows a report page inside a scrollable pane, with a bottom bar of first, previous, next and
 * last buttons and a page status label that appear only when the page holds several documents.
 * create() must run first, to build the layout and hook all four buttons to one shared listener. A
 * PageInfo given through setPage is turned into documents only later, when paint or
 * getReportDocumentPane calls createReportDocument with a Graphics. That step decides which
 * documents the ReportDocumentPane shows and whether the bar is visible. The button handlers move
 * the pane between documents, refresh the status and the enabled buttons, and scroll back to the
 * top-left.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.ReportDocument;
import com.rennonix.ipsan.console.widget.ReportDocumentPane;
import com.rennonix.ipsan.console.xmlnode.reports.PageInfo;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;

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

public class PagePanel extends TabDataViewPanel{
	public static final int PAGE_WIDTH = 760;
	public static final int PAGE_HEIGHT = 532;

	public static final int TOP_MARGIN = 10;
	public static final int LEFT_MARGIN = 10;
	public static final int RIGHT_MARGIN = 30;
	public static final int BOTTOM_MARGIN = 10;

	public static final int DEFAULT_VIEW_WIDTH = PAGE_WIDTH - LEFT_MARGIN - RIGHT_MARGIN;
	public static final int DEFAULT_VIEW_HEIGHT = PAGE_HEIGHT - TOP_MARGIN - BOTTOM_MARGIN;

	
	//the page whose document(s) are shown in the reportDocumentPane
	PageInfo m_pageInfo = null;
	
	/**
	 * Bottom Panel for Page Actions
	 */	
	JPanel m_panelActions = new JPanel();
	
	JPanel panelButtons = new JPanel();
	/**
	 * First and last use the two-argument constructor; previous and next use the one that fixes a
	 * 16 by 16 size, here with size argument 6.
	 */
	ActionButton btnFirst = new ActionButton(this, 6);
	ActionButton btnLast = new ActionButton(this, 7);
	ActionButton btnPrev = new ActionButton(this, 2, 6);
	ActionButton btnNext = new ActionButton(this, 3, 6);
	
	JPanel panelStatus = new JPanel();
	JLabel lblStatus = new JLabel();
	/////////////////////////////////////////////////////////////////////////////////////////////

	//read from the "Reports.ScaleToFit" console property
	boolean m_bScaleToFit = false;
	////////////////////////////////////////////////////////////////////////////////////////

	//displays the content of the ReportDocument(s) offered by the pageInfo
	ReportDocumentPane m_reportDocumentPane = new ReportDocumentPane(null);
	
	//the scrollpane is added for ReportDocument,
	FSJScrollPane m_scrollpane = null;

	public PagePanel() {
		super();
	}
   
	public void create() {//the actual creation of this panel
		m_bScaleToFit = ConsoleProperty.getParameterBoolean("Reports.ScaleToFit", false);

		// initiate the base layout for this panel
		GridBagLayout mainLayout = new GridBagLayout();
		this.setLayout(mainLayout);

		// add the report document pane to the panel
		// report document pane is just inside a scrollpane, no listeners
		// and no handlers
		m_scrollpane = new FSJScrollPane(m_reportDocumentPane);
		m_scrollpane.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));

		// Copies the panel's background as it stands at this point, before the panel itself is
		// switched to white further down.
		m_reportDocumentPane
				.setBackground(this.getBackground());
		//not opaque
		m_reportDocumentPane.setOpaque(false);

		// Row 0 has both weights at 1.0 and BOTH fill, so the scrolled document takes all spare
		// space; the action bar in row 1 has weighty 0 and keeps its preferred height.
		this.add(m_scrollpane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH
				, new Insets(0, 0, 0, 0), 0, 0));
		
		//the border of this panel
		this.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		
		this.setBackground(Color.white);
		this.setOpaque(true);
		
		// create the page actions panel at the bottom of this panel
		BevelBorder b = new BevelBorder(BevelBorder.LOWERED);
		
		m_panelActions.setLayout(new GridBagLayout());
		m_panelActions.setBorder(b);
		
		panelButtons.setLayout(new GridBagLayout());
		
		// The four buttons sit in columns 0 to 3 at their preferred sizes, in first, previous,
		// next, last order.
		panelButtons.add(btnFirst, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		panelButtons.add(btnPrev, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));
		panelButtons.add(btnNext, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));
		panelButtons.add(btnLast, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));
		
		m_panelActions.add(panelButtons, new GridBagConstraints(0, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		
		lblStatus.setHorizontalAlignment(SwingConstants.RIGHT);
		lblStatus.setFont(new Font("Dialog", Font.BOLD, 10));
		
		panelStatus.setLayout(new GridBagLayout());
		
		panelStatus.add(lblStatus, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 10), 0, 0));
		
		// gridwidth 0 is GridBagConstraints.REMAINDER, so the status panel is the last cell of the
		// row. Its weightx of 1.0 gives it all the extra width, so the right-aligned label, with
		// its 10-pixel right inset, ends near the right edge while the buttons stay on the left.
		m_panelActions.add(panelStatus, new GridBagConstraints(1, 0, 0, 1,
				1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		this.add(m_panelActions, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		
		// One listener serves all four buttons and dispatches on the event source.
		OptAction lst = new OptAction();
		btnFirst.addActionListener(lst);
		btnPrev.addActionListener(lst);
		btnNext.addActionListener(lst);
		btnLast.addActionListener(lst);
	}
	
	/**
	 * Documents are fetched after the normal painting, with the same Graphics, so each paint asks
	 * the page info for its documents again. createReportDocument keeps the current ones when the
	 * same object comes back.
	 */
	public void paint(Graphics g) {
		super.paint(g); 
		
		//build the page document(s) with the current graphics
		createReportDocument(g);
	}
	
	/**
	 * Only stores the page. A null page hides the document pane and the action bar; a non-null
	 * page is not built or shown until the next paint or getReportDocumentPane call.
	 */
	public void setPage(PageInfo page) {
		m_pageInfo = page;
        if (page == null) {
            m_reportDocumentPane.setVisible(false);
            m_panelActions.setVisible(false);
        }
	}
	
	/**
	 * Builds the documents first with this component's Graphics, so callers get the pane filled
	 * for the current page without waiting for a paint.
	 */
	public ReportDocumentPane getReportDocumentPane() {
		createReportDocument(this.getGraphics());
		return m_reportDocumentPane;
	}

	private void createReportDocument(Graphics g) {
		if(m_pageInfo != null){
			ReportDocument pageDocument = null;
			// Single-document page: with exactly one page in the pane, the document is swapped
			// only when a different object is returned. With any other count, such as several
			// documents left from a multi-document page, it is always set.
			if(!m_pageInfo.isMultiDocumentPage()){
					pageDocument = m_pageInfo.getPageDocument(g, this);
					if(pageDocument != null){
						if(m_reportDocumentPane.getPageCount() == 1){
							//only replace the document if it changed
							if(m_reportDocumentPane.getReportDocument() != pageDocument){
								m_reportDocumentPane.setReportDocument(pageDocument);
							}						
						}else{
							m_reportDocumentPane.setReportDocument(pageDocument);
						}					
					}
			}else{
				ReportDocument[] pageDocuments = m_pageInfo.getPageDocuments(g, this);
				// Compared by reference: the same array object keeps the current position, while a
				// new array replaces the set and is installed with start index 0.
				if(pageDocuments != null && (m_reportDocumentPane.getReportDocuments() != pageDocuments)){
					m_reportDocumentPane.setReportDocuments(pageDocuments, 0);								
				}
			}
			m_reportDocumentPane.setVisible(true);
			// The action bar is shown only for multi-document pages, and only then are the label
			// and the buttons refreshed.
			m_panelActions.setVisible(m_pageInfo.isMultiDocumentPage());
			if(m_panelActions.isVisible())
				updatePageStauts();
		}		
	}
	

    /**
     * Returns false; scrolling is done by the panel's own scroll pane built in create().
     */
    public boolean useExternalScrollbar() {
        return false;
    }

    /**
     * The node is not read. The call only repaints and re-lays out the panel, and the repaint is
     * what drives createReportDocument for the page set earlier.
     */
    public void load(DefaultMutableTreeNode node) {
        repaint();
        invalidate();
        validate();
    }   
	
	/**
	 * Matches the source by identity against the four button fields; events from any other source
	 * are ignored.
	 */
	class OptAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if (obj == btnFirst) {
				btnFirst_actionPerformed(e);
			} else if (obj == btnPrev) {
				btnPrev_actionPerformed(e);
			} else if (obj == btnNext) {
				btnNext_actionPerformed(e);
			} else if (obj == btnLast) {
				btnLast_actionPerformed(e);
			}
		}
	}
	
	/**
	 * Each navigation handler acts only on multi-document pages. It refreshes the status and then
	 * scrolls the viewport to (0,0), so the newly shown document starts at its top-left corner.
	 */
	void btnFirst_actionPerformed(ActionEvent e){
		if(m_pageInfo != null && m_pageInfo.isMultiDocumentPage()){
			m_reportDocumentPane.goFirstPage();
			updatePageStauts();
			m_scrollpane.getViewport().setViewPosition(new Point(0,0));
		}
	}

	void btnLast_actionPerformed(ActionEvent e){
		if(m_pageInfo != null && m_pageInfo.isMultiDocumentPage()){
			m_reportDocumentPane.goLastPage();
			updatePageStauts();
			m_scrollpane.getViewport().setViewPosition(new Point(0,0));
		}
	}

	void btnPrev_actionPerformed(ActionEvent e){
		if(m_pageInfo != null && m_pageInfo.isMultiDocumentPage()){
			m_reportDocumentPane.goPreviousPage();
			updatePageStauts();
			m_scrollpane.getViewport().setViewPosition(new Point(0,0));
		}
	}

	void btnNext_actionPerformed(ActionEvent e){
		if(m_pageInfo != null && m_pageInfo.isMultiDocumentPage()){
			m_reportDocumentPane.goNextPage();
			updatePageStauts();
			m_scrollpane.getViewport().setViewPosition(new Point(0,0));
		}
	}
	
	void updatePageStauts(){
		if(m_pageInfo != null && m_pageInfo.isMultiDocumentPage()){
			// The 0-based current index is shown 1-based and joined to the page count with a tab,
			// which is also passed as the separator; index 2 of 5 documents gives "3\t5".
			lblStatus.setText(Util.formatMessage(ReportWizardStr.PageStatus_text, ""+(m_reportDocumentPane.getCurrentPage()+1)+"\t"+(m_reportDocumentPane.getPageCount()), "\t"));
			// Last and Next are disabled on the final document, First and Previous on the first;
			// with a single document all four are disabled.
			btnLast.setEnabled((m_reportDocumentPane.getCurrentPage() != m_reportDocumentPane.getPageCount() - 1));
			btnNext.setEnabled((m_reportDocumentPane.getCurrentPage() != m_reportDocumentPane.getPageCount() - 1));
			btnFirst.setEnabled((m_reportDocumentPane.getCurrentPage() != 0));
			btnPrev.setEnabled((m_reportDocumentPane.getCurrentPage() != 0));		
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	static class ActionButton extends FSDirectionButton {
	    /**
	     * Owning panel, fixed when the button is built.
	     */
	    private final PagePanel panel;
		public ActionButton(PagePanel pp, int nDir) {
			super(nDir);
			this.panel = pp;
			// Every constructor gives the button the same 2-pixel margin on each side.
			this.setMargin(new Insets(2, 2, 2, 2));
		}

		public ActionButton(PagePanel pp, int nDir, int width, int height, int nSize, int nStyle) {
			super(nDir, width, height, nSize, nStyle);
			this.panel = pp;
			this.setMargin(new Insets(2, 2, 2, 2));
		}

		public ActionButton(PagePanel pp, int nDir, int nSize) {
			// Fixes width and height at 16 and the style argument at 8, so only the direction and
			// size vary between callers.
			super(nDir, 16, 16, nSize, 8);
			this.panel = pp;
			this.setMargin(new Insets(2, 2, 2, 2));
		}
	}
}
