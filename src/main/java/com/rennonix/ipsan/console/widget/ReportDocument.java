/*
 * Builds a read-only styled text document that shows a list of images, one centered paragraph per
 * image. The constructor creates the styles first, then one paragraph model per image, then
 * inserts the paragraphs in order. runAttr links each image's style name to its icon style, and
 * data holds the paragraph models. If the image list is null nothing is built and the document
 * stays empty.
 */
package com.rennonix.ipsan.console.widget;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabSet;

public class ReportDocument extends DefaultStyledDocument {
	
	/**
	 * Maps run attribute names such as image0 to the unnamed styles made by newStyle; addParagraph
	 * looks runs up here by name.
	 */
	Hashtable 	runAttr = new Hashtable();
	Paragraph[]		data = null;

	BufferedImage[]		m_imageList = null;
	
	// Constructor
	public ReportDocument(BufferedImage[] imageList)
	{
		super();
		m_imageList = imageList;
		loadDocument();
	}

	void loadDocument()
	{
		if ( m_imageList == null ) {
			System.out.println("image list is null");
			return;
		}

		createStyles();
		createParagraphs();
		
		try {
			for ( int i = 0; i < data.length; i++ ){
				// A newline goes between paragraphs but not before the first, so three images give
				// exactly three paragraphs.
				if (i > 0) insertString(getLength(), "\n", null);
						
				Paragraph  p = data[i];

				addParagraph(p);
			}
		} catch (BadLocationException e) {
			System.err.println("Internal error: " + e);
		}

	}

	public void addContent(String content, Style s){
		try {
			insertString(getLength(), content, s);			
		} catch (BadLocationException e) {			
		}
	}

	public void addParagraph(Paragraph p){
		try {
			Style s = null;			
			for ( int i = 0; i < p.data.length; i++ ) {
				AttrContent run = p.data[i];
				// A name missing from runAttr yields null, and the run is then inserted with no
				// character attributes.
				s = (Style)runAttr.get(run.attr);
				insertString(getLength(), run.content, s);
			}
							
			Style ls = getStyle(p.logical);            
			// getLength()-1 is the last inserted character, so the logical style lands on the
			// paragraph just appended; with heading this centers the image line.
			setLogicalStyle(getLength()-1, ls);		

		} catch (BadLocationException e) {
			System.err.println("Internal error: " + e);
		}		
		
	}

    public  Style createNewStyle(String name, Icon icon, boolean isItalic, boolean isBold, boolean isUnderline,
    										Color foreground, Color background, TabSet tabs, int fontSize){
    	// The style is added with no name and no parent, so the name argument is not stored in the
    	// document; it is reachable only through runAttr or the returned reference.
    	Style s = addStyle(null, null);
		if ( icon != null) StyleConstants.setIcon(s, icon); 
		StyleConstants.setItalic(s, isItalic );
		StyleConstants.setBold(s, isBold);
		StyleConstants.setUnderline(s, isUnderline);
		if ( foreground != null) StyleConstants.setForeground(s, foreground);
		if ( background != null) StyleConstants.setBackground(s, background);
		if ( tabs != null) StyleConstants.setTabSet(s, tabs);
		if ( fontSize > 0) StyleConstants.setFontSize(s, fontSize);
		return s;
    }
    
    public void newStyle(String name, Icon icon, boolean isItalic, boolean isBold, boolean isUnderline,
    											Color foreground, Color background, TabSet tabs){
    	 
		Style s = createNewStyle(name, icon, isItalic, isBold, isUnderline, foreground, background, tabs, 0);
		runAttr.put(name, s);
    }
    
    public Style headingStyle(Style def) {
 
		Style heading = addStyle("heading", def);
		StyleConstants.setFontFamily(heading, "SansSerif");
		StyleConstants.setBold(heading,true);
		StyleConstants.setAlignment(heading, StyleConstants.ALIGN_CENTER);
		StyleConstants.setSpaceAbove(heading, 10);
		StyleConstants.setSpaceBelow(heading, 10);
		StyleConstants.setFontSize(heading, 18);

		return heading;
    }
    
    public void normalStyle(Style def) {
        Style sty = addStyle("normal", def);
        StyleConstants.setLeftIndent(sty, 10);
        StyleConstants.setRightIndent(sty, 10);
        StyleConstants.setFontFamily(sty, "SansSerif");
        StyleConstants.setFontSize(sty, 14);
        StyleConstants.setSpaceAbove(sty, 4);
        StyleConstants.setSpaceBelow(sty, 4);
    }
    
    void createStyles(){
		if ( m_imageList != null) {
			for ( int i = 0; i < m_imageList.length; i++ ) {
				Icon icon = new ImageIcon(m_imageList[i]);
				// The names built here, image0, image1 and so on, must match the ones
				// createParagraphs gives its runs, or the icons are not found.
				newStyle("image"+new Integer(i).toString(), icon, true, false, false, null, null, null);
			}
		}


		Style def = getStyle("default");

		// heading styles
		Style heading = headingStyle(def);
        // Title, subtitle and datetime inherit the heading's bold, centered SansSerif and 10-point
        // spacing and override only size and space below; subtitle, for example, is 16 points with
        // 35 below.
        Style sty = addStyle("title", heading);
        StyleConstants.setFontSize(sty, 20);
                
        sty = addStyle("subtitle", heading);
        StyleConstants.setFontSize(sty, 16);
        StyleConstants.setSpaceBelow(sty, 35);

        sty = addStyle("datetime", heading);
        StyleConstants.setFontSize(sty, 14);
        StyleConstants.setSpaceBelow(sty, 25);
        
        // normal styles
        normalStyle(def);
    }

    void createParagraphs(){
    	if ( m_imageList == null ) return;

    	data = new Paragraph[m_imageList.length];
    	    	
		for ( int i = 0; i< m_imageList.length; i++ ) {
			AttrContent[] runList = new AttrContent[1];			 
			 // Each paragraph is a single space carrying the icon style, so the icon is drawn in
			 // place of that character.
			 runList[0] = new AttrContent("image"+new Integer(i).toString(), " ");
			 data[i] = new Paragraph("heading", runList);
		}
    }

	/**
	 * Clears the image and paragraph arrays and the style map; after this, addParagraph and
	 * newStyle would hit the null map, so call it only when the document is no longer used.
	 */
	public void cleanup(){
		
		if ( m_imageList != null ) {
			for ( int i = 0; i < m_imageList.length; i++ ) {
				m_imageList[i] = null;
			}
			m_imageList = null;
		}
		
		if ( data != null ) {
			for ( int i = 0; i < data.length; i++ ){
				data[i] = null;
			}
		}
		
		runAttr = null;
	}
	
}
