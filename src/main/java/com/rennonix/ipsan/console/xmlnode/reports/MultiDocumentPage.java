package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ReportDocument;
import com.rennonix.ipsan.console.widget.ReportDocuments;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;


/**
 * A multi-document page is defined by an array of text content lines.
 * Some of the lines may be grouped as a list of subtitles.
 * They are used as the titles for the page.
 * Some of the lines may be used by grouping as a chart to be printed.
 * They are converted into the chart and printed.
 * The rest of lines are used as plain text content for the page.
 * Each line may contain a specific data type for printing purpose.
 * Plain text can be configured as columns.
 * If the contents are too long to fit in one page, they will be automatically
 * separated and displayed/created into multiple document page.
 */
//============================================================================
abstract public class MultiDocumentPage
{
	/**
	 * Get the array of titles for the report page.
	 * @param contents the subtitles of the page, or null
	 * @return an array of titles
	 */
	abstract protected String[] getTitles(String[] contents);
	
	/** Default text color */
	protected Color m_textColor = Color.black;
	
	/** Default page background color */
	protected Color m_background = Color.white;
	
	Font m_columnFont, m_dataHeadingFont, m_dataFont, m_subHeadingFont, m_headingFont;
	

	/*
	 * Initialize all the font kind and color to be used for the title lines.
	 */
	protected final void initFontColorEtc()
	{
		// Titles depend on the subtitles, so getSubtitles runs first, and m_content must be set
		// before this call. getTitles must return at least two entries, and at least one more than
		// the subtitle count, because indexes 0, 1 and 1 up to the subtitle count are written.
		m_subTitles = getSubtitles();
		m_strTitles = getTitles(m_subTitles);
		int nLines = m_strTitles.length;
		m_titleFonts = new Font[nLines];
		m_titleColors  = new Color[nLines];
		
		// Subtitle lines lead m_content, so data starts right after them; processChart may move
		// this further.
		m_nStartDataLine	= m_subTitles == null? 0:m_subTitles.length;
		
		// the recommended default fonts and colors 
		// main title
		m_titleFonts[0] = new Font("Serif", Font.BOLD, 20);
		// sub title
		m_titleFonts[1] = new Font("Serif", Font.BOLD, 16);
		// the rest of the titles
		if( m_subTitles != null)
		{
			for(int i=0; i<m_subTitles.length; i++)
			{
				m_titleFonts[1+i] = new Font("Serif", Font.PLAIN, 14);
			}
		}

		// This is set after the subtitle loop, so the last title keeps this font even when a
		// subtitle shares its index. With two titles and no subtitles, it replaces the sub title
		// font at index 1.
		m_titleFonts[nLines-1] = new Font("Serif", Font.PLAIN, 14);

		m_titleColors[0] = ColorTable.getColor("black");
		m_titleColors[1] = ColorTable.getColor("black");

		if( m_subTitles != null)
		{
			for(int i=0; i<m_subTitles.length; i++)
			{
				m_titleColors[1+i] = ColorTable.getColor("black");
			}
		}

		// Same rule as the fonts: the last title is navy even when it is also the sub title or a
		// subtitle.
		m_titleColors[nLines-1] = ColorTable.getColor("navy");
	}
			
	protected PageRequest    m_pageRequest = null;
	protected String[]       m_content = null;
	protected int            m_nStartDataLine = 0; // index in the array to start data, other than titles
	
	/** The index array to identify the start and end of the lines for each document */
	protected Vector  m_contentIndexes = new Vector();
	// the array is used as titles for each page
	protected String[]               m_strTitles = null;
	protected String[]               m_subTitles = null;
	protected Color[]                m_titleColors = null;
	protected Font[]                 m_titleFonts = null;
	
	// the chart info to contain the chart data and attributes
	protected ChartDataViewInfo      m_chartDataViewInfo = null;
	
	/**
	 * Column state from the most recent "<Columns>" line parsed by create_ or write_. It persists
	 * across pages and calls.
	 */
	protected String[]               strColumns = null;
	protected ColumnInfo[]           colInfos = null;
	protected int                    nColumns = 0;
		
	protected ReportsUtil            m_reportsUtil = null;
	
	// the array is a list of document images for all documents
	BufferedImage[] m_documentImages = null;

	ReportDocument[] m_documents = null;
	ReportDocuments  m_reportDocuments = null;
	Component        m_component = null;
	protected        Component m_parentComponent = null;
	
	// data type tags prefixing the content lines
	public static final String CONTENT_TYPE_CHART      =  "<Chart>";
	public static final String CONTENT_TYPE_SUBTITLE     =  "<Subtitle>";
	public static final String CONTENT_TYPE_HEADING    =  "<Heading>";
	public static final String CONTENT_TYPE_SUBHEADING =  "<SubHeading>";
	public static final String CONTENT_TYPE_COLUMNS  =     "<Columns>";
	public static final String CONTENT_TYPE_DATAHEADING =  "<DataHeading>";
	public static final String CONTENT_TYPE_DATA       =   "<Data>";
	public static final String CONTENT_TYPE_INFO      =   "<Info>";
	public static final String CONTENT_TYPE_PAGEBREAK   =     "<PageBreak>";
	
	/**
	 * Static and not final, so these values are shared by every page of every subclass.
	 * analyzeContent and getColumnInfo read them.
	 */
	protected static int LINES_PER_PAGE;
	protected static int MARGIN;
	
	protected static final String NEWLINE_TAG = "N";
	/**
	 * Returned by getIndentLevel for "<Data:N>"; it sits above any real indent level, and create_
	 * indents only below it.
	 */
	protected static final int NEXTLINE=1000;
	protected static final int DEFAULT_CHART_TITLE_SPACE=6;
	protected static final int TOP_MARGIN = 20;
	protected static final int INDENT_WIDTH = 10;
	protected static final int GAP = 5;
	
	/**
	 * Get a list of documents contained in this page.
	 * Each item in the returned array represents one document.
	 * The document list can then be used for printing or saving in files.
	 * No getDocumentImage() is needed after this method is successfully called.
	 * @return an array of documents
	 */
	//------------------------------------------------------------------------
	public ReportDocument[] getReportDocuments( Graphics g, Component c)
	{
		// Cached after the first successful build. If no images could be made, m_documents stays
		// null and the next call tries again.
		if ( null != m_documents)
		{
			return m_documents;
		}

		createDocuments( g, c);
		return m_documents;
	}	
	
	/**
	 * Get the documents contained in this page.
	 * The documents can then be used for printing or saving in files.
	 * @return the documents, or null if single image creation is not supported
	 */
	//------------------------------------------------------------------------
	public ReportDocuments getReportDocuments2( Graphics g, Component c)
	{
		
		// This class always reports support; a subclass returning false gets null here.
		if ( !IsSingleImageCreationSupported())
		{
			return null;
		}

		createReportDocuments( g, c);
		return m_reportDocuments;		
	}	
	
	public void setParentComponent(Component c) {
		m_parentComponent = c;
	}
	
	/**
	 * Get the document count in this page.
	 * @return the count of documents
	 */
	public int
	getDocumentCount()
	{
		// In single-image mode the count comes from the page index list without rendering.
		// Otherwise this renders, so m_parentComponent must be set.
		if (IsSingleImageCreationSupported()){
			return getPageCount();
		}
		if (m_documents == null) {
			createDocuments(m_parentComponent.getGraphics(), m_parentComponent);
		}
		return (m_documents == null)? 0:m_documents.length;
	}
	
	public Dimension getDisplayPageSize(int nDisplayPage) {
        return new Dimension(this.getWidth(), this.getHeight());
	}
	
	/**
	 * Get a document in image format.
	 * Since multiple document images may be required for display or printing, getDocumentCount()
	 * may be called to retrieve the total count of documents required, then for each document needed,
	 * getDocumentImage() is called to produce a document as bitmap.
	 * @param g the caller's graphics to be used for creation of the memory image
	 * @param c a parent of the component may be used in the caller graphics
	 * @param bClear true to clear the memory block allocated or omitted to speed up image creation processing
	 * @param nDocumentIndex the document index to be processed, ranging from 0 to the docuement count minus 1
	 * @return the image or null if no image can be created
	 */
	public BufferedImage
	getDocumentImage( Graphics g, Component c, boolean bClear, int nDocumentIndex)
	{
		if (IsSingleImageCreationSupported()){
			return createDocumentImage(g, c, bClear, nDocumentIndex);
		}
		createDocumentImages_( g, c);
		
		if (m_documentImages == null){
			return null;
		}
	
		if (nDocumentIndex < 0 || nDocumentIndex >= m_documentImages.length)
			return null;
		
		return m_documentImages[nDocumentIndex];
	}
		
	/**
	 * Clear the whole page background with a desired color.
	 * @param g the graphics to be used to clear the background
	 * @param c the color to fill the background with
	 */
	public void
	clearBackground( Graphics g, Color c)
	{
	    this.clearBackground( g, c, 0, 0);
	}
	
	/**
	 * Clear background block with a desired color.
	 * @param g the graphics to be used to clear the background
	 * @param c the color to fill the background with
	 * @param xStart the start x position of the background block to be cleared
	 * @param yStart the start y position of the background block to be cleared
	 */
	public void
	clearBackground( Graphics g, Color c, int xStart, int yStart)
	{		
		g.setColor( c);
		// The insets apply on both sides: xStart 10 and yStart 10 fill 700 by 960 from (10,10),
		// while 0 and 0 fill the whole page.
		g.fillRect( xStart, yStart, getWidth() - 2*xStart, getHeight() - 2*yStart);
	}
	
	/*
	 * Get the page width in pixels for printing.
	 */
	protected int
	getWidth()
	{
		// 720 is 10 inches at 72 units per inch, the scale Java printing uses.
		return 72*10;
	}
	
	/*
	 * Get the page height in pixels for printing.
	 */
	protected int
	getHeight()
	{
		return 980;
	}
			
	/*
	 * Based on the configuration, a page may be partitioned into several documents if the
	 * contents are too long to fit in one physical page size.  Thus, multiple document images can
	 * be created to contain all the lines configured if needed. A document image is built into the
	 * internal array shared by all the getDocumentImageXXX methods.
	 */
	private void
	createDocumentImages_( Graphics g, Component c)
	{
		if ( null != m_documentImages)
		{
			return;
		}
		
		m_documentImages = createDocumentImages( g, c, true);
	}
	
	/*
	 * Based on the configuration, a page may be partitioned into several documents if the
	 * contents are too long to fit in one physical page size.  Thus, multiple document object can
	 * be created to contain all the document images configured if needed. A document object is built
	 * into the internal array share by the getDocuments method.
	 */
	private void
	createDocuments( Graphics g, Component c)
	{
		if ( null != m_documents)
		{
			return;
		}
		
		createDocumentImages_( g, c);
		if (m_documentImages == null || m_documentImages.length == 0){			
			return;
		}
					
		m_documents = new ReportDocument[m_documentImages.length];
		
		for (int i = 0; i < m_documentImages.length; ++i)
		{
			BufferedImage[] bi = new BufferedImage[1];
			bi[0] = m_documentImages[i];
			m_documents[i] = new ReportDocument( bi);
		}
	}
	
	
	/*
	 * Based on the configuration, a page may be partitioned into several documents if the
	 * contents are too long to fit in one physical page size.  Thus, multiple document object can
	 * be created to contain all the document images configured if needed. A document object is built
	 * into the internal array share by the getReportDocuments method.
	 */
	private void
	createReportDocuments( Graphics g, Component c)
	{
		if ( null != m_reportDocuments)
		{
			return;
		}
		
		m_reportDocuments = new ReportDocuments( this, g, c );
				
	}
	
	/**
	 * Get the subtitles to be displayed below the main title and subtitle.
	 * If not defined, return null.
	 * @return an array of subtitles
	 */
	protected String[] getSubtitles()
	{
		// check if page title lines can be fetched
		int nCount = 0;
		
		// Only the unbroken run of "<Subtitle>" lines at the start counts, and each returned
		// string keeps its tag. m_content must be non-null, with no null entries in that run.
		for (int i = 0; i < m_content.length; ++i)
		{
			String data = m_content[i];
			if (!data.startsWith( CONTENT_TYPE_SUBTITLE))
			{
				break;
			}
			
			++nCount;
		}
		
		if (nCount == 0)
		{
			return null;
		}
		
		String[] subTitles = new String[nCount];
		
		for (int i = 0; i < nCount; ++i)
		{
			String data = m_content[i];
			subTitles[i] =  data; 
		}
		
		return subTitles;
	}
	
	/*
	 * Get the column info for an array of column contents, if a data line is configured as
	 * columns, used for printing and fetching data(substrings).
	 */
	protected final ColumnInfo[] getColumnInfo(String columnTag, int nColumns, String tagType )
	{
		ColumnInfo[] columnInfo = null;
		if (columnTag.equals(tagType))
		{
			// create array of default widths if none have been created
			columnInfo = new ColumnInfo[nColumns];
			
			// Default layout: the printable width is split evenly, rounded down, and every column
			// is left aligned (2). For example, width 720, MARGIN 40 and 3 columns give 640/3 =
			// 213. nColumns must be positive here.
			int nColWidth = (0+(getWidth()-MARGIN*2))/nColumns;
		
			for (int i = 0; i < nColumns; ++i){
				columnInfo[i] = new ColumnInfo(nColWidth, 2);	
			}		
		}
		else
		{
			// column tag format: <Columns:[width][alignment],...>
			// [width] is a number defining the column width, followed by the alignment
			// C: center; R: right; anything else: left
			
			int indexSep = columnTag.indexOf(":");
			int indexEndTag = columnTag.indexOf(">");
			String[] strWidths = Util.getTokens (columnTag.substring(indexSep+1, indexEndTag), ",");
			
			columnInfo = new ColumnInfo[strWidths.length];
			for (int i = 0; i < strWidths.length; i++) {
				// The last character is the alignment and the rest is the width. "120R" gives
				// width 120, right aligned; "120" gives width 12 with alignment character "0", so
				// left aligned. An empty entry or a non-numeric width throws.
				int w = Integer.parseInt(strWidths[i].substring(0, strWidths[i].length()-1));
				String strAlignment = strWidths[i].substring(strWidths[i].length()-1);
				
				// Alignment codes are 0 for center, 4 for right and 2 for left, the same values as
				// SwingConstants CENTER, RIGHT and LEFT.
				int nAlignment = 2;
				
				if (strAlignment.equalsIgnoreCase("C"))
				{
					nAlignment = 0;
				}
				if (strAlignment.equalsIgnoreCase("R"))
				{
					nAlignment = 4;					
				}
				columnInfo[i] = new ColumnInfo(w, nAlignment);	
			}		
			
		}
		return columnInfo;
	}
	
	/*
	 * Extract the data type from the string. The data type can be : Subtitle,Heading,SubHeading,
	 * DataHeading,Columns,Data,Info,PageBreak
	 */
	protected final String getDataType(String strDataLine)
	{		
		if (strDataLine.startsWith( CONTENT_TYPE_SUBTITLE))
		{
			return CONTENT_TYPE_SUBTITLE;
		}
		
		if (strDataLine.startsWith( CONTENT_TYPE_HEADING))
		{
			return CONTENT_TYPE_HEADING;
		}
		
		if (strDataLine.startsWith( CONTENT_TYPE_SUBHEADING))
		{
			return CONTENT_TYPE_SUBHEADING;
		}
		
		if (strDataLine.startsWith( CONTENT_TYPE_DATAHEADING))
		{
			return CONTENT_TYPE_DATAHEADING;
		}
			
		// Only the part before '>' is compared, so tags with arguments such as "<Data:3>" or
		// "<Columns:120L,80R>" match, and the returned type runs up to the first '>'.
		// "<DataHeading>" also starts with "<Data", so the data heading test above must stay
		// before this one.
		if (strDataLine.startsWith( CONTENT_TYPE_COLUMNS.substring(0, CONTENT_TYPE_COLUMNS.length()-1)) ||
				strDataLine.startsWith(CONTENT_TYPE_DATA.substring(0, CONTENT_TYPE_DATA.length()-1))	||
				strDataLine.startsWith(CONTENT_TYPE_INFO.substring(0, CONTENT_TYPE_INFO.length()-1))	)
		{
			int endTag = strDataLine.indexOf(">");
			return strDataLine.substring(0, endTag+1);
		}
		
		if (strDataLine.startsWith( CONTENT_TYPE_PAGEBREAK))
		{
			return CONTENT_TYPE_PAGEBREAK;
		}
				
		// Untagged lines, including "<Chart>" lines, give an empty type. getData then returns them
		// whole, and create_ handles them in its data branch.
		return "";
	}
	
	/*
	 * Get the number of lines for printing a line
	 */
	protected final int getLinesToPrint(String strDataType)
	{
		// These counts mirror create_: a heading is a blank line plus its text; a single-row
		// column header is a blank line, the header and the line after its rule; a data line is
		// one line, plus a blank line for "<Data:N>".
		if (isColumns(strDataType))
		{
			// columns consume 3 lines
			return 3; 
		}
		
		if (strDataType.equals(CONTENT_TYPE_HEADING) || 
			strDataType.equals(CONTENT_TYPE_SUBHEADING) ||
			strDataType.equals(CONTENT_TYPE_DATAHEADING))
		{
			return 2;
		}
		
		if (isDataLine(strDataType))
		{
			// a data line with the new line flag is followed by a blank line
			return (getIndentLevel(strDataType) == NEXTLINE)?2:1; 
		}
				
		return 1;
	}
	
	/*
	 * detect if a column line 
	 */
	protected final boolean
	isColumns(String columnTag)
	{
		// A prefix test, so "<Columns:...>" counts as columns too.
		return columnTag.startsWith(CONTENT_TYPE_COLUMNS.substring(0, CONTENT_TYPE_COLUMNS.length()-1));
	}
	
	protected final boolean
	isDataLine(String dataTag)
	{
		// The prefix "<Data" also matches "<DataHeading>"; callers test for headings first where
		// the two must differ.
		return dataTag.startsWith(CONTENT_TYPE_DATA.substring(0, CONTENT_TYPE_DATA.length()-1));
	}
	
	/*
	 * detect if an information line 
	 */
	protected final boolean
	isInfo(String infoTag)
	{
		return infoTag.startsWith(CONTENT_TYPE_INFO.substring(0, CONTENT_TYPE_INFO.length()-1));
	}
	
	/*
	 * get indent level of a data line
	 * data type format: <Data> for level 0
	 * 		                <Data:indent> for level given by indent
	 * 		                <Data:N> for a data line followed by a blank line
	 */
	protected final int
	getIndentLevel(String dataTag)
	{
		// level 0 by default
		if (dataTag.equals(CONTENT_TYPE_DATA))
		{
			return 0;
		}
		
		// "<Data:3>" gives 3 and "<Data:N>" gives NEXTLINE. Any other text between ':' and '>'
		// throws NumberFormatException. Lines with an empty type have no ':' and give 0.
		int indexSep = dataTag.indexOf(":");
		if ( indexSep < 0)
		{
			return 0;
		}
		int indexEndTag = dataTag.indexOf(">");
		if ( indexEndTag < indexSep)
		{
			return 0;
		}
		
		String flag = dataTag.substring(indexSep+1, indexEndTag);
		if ( flag.equals(NEWLINE_TAG))
		{
			return NEXTLINE;
		}
		
		return Integer.parseInt(flag);
	}
	
	/**
	 * Analyze and partition array of strings into individual pages for display.
	 */
	//------------------------------------------------------------------------
	protected final void
	analyzeContent()
	{
		// initFontColorEtc, and processChart if used, must already have set m_subTitles and
		// m_nStartDataLine, and LINES_PER_PAGE must be set. Pages are appended to
		// m_contentIndexes, so a second call adds them again.
		if (m_content == null)
		{
			return;
		}
		
		boolean isNewPage = true;
		
		String strDataLine = null;
		String strDataType = null;
		String strData = null;
		int nFirstLine = m_nStartDataLine;
		int nCurrentLine = (m_subTitles == null)? 0 : m_subTitles.length;
		
		boolean bUpdated = false;

		boolean bWidthColumns = false;
		boolean printColumnsForNextPage = false;
		for(int i=m_nStartDataLine; i<m_content.length; i++){
			
			if (isNewPage){
				nFirstLine = i;
				bUpdated = false;
				isNewPage = false;
			}
			
			strDataLine = m_content[i];
			strDataType = getDataType(strDataLine);
			
			// use the last column configuration for the following data display
			bWidthColumns = carryColumns(strDataType, bWidthColumns);
			
			if (!strDataType.equals(CONTENT_TYPE_PAGEBREAK)){
				
				strData = getData(strDataType, strDataLine);
				
				// get the lines to print
				int linesToPrint = getLinesToPrint(strDataType);
				
				// For data lines only: when the line would reach the page limit, its trailing
				// blank line is dropped and only one line is counted. Reaching exactly
				// LINES_PER_PAGE still closes the page. For example, with a limit of 40 and
				// nCurrentLine at 39, a "<Data:N>" line counts 1, which makes 40, so a new page
				// starts.
				if (isDataLine(strDataType) && linesToPrint + nCurrentLine >= LINES_PER_PAGE){
					linesToPrint = 1; // move over to next new page
				}
				
				nCurrentLine += linesToPrint;

				if (nCurrentLine >= LINES_PER_PAGE){
					isNewPage = true;
				}
			}
			else{
				// pagebreak line
				isNewPage = true;
			}

			if (isNewPage){
				// The current line is left out (the end is i-1). For an overflowing line, --i
				// below makes the loop read it again as the first line of the next page. A page
				// break line is not read again, so it belongs to no page.
				ContentIndex ci = new ContentIndex(nFirstLine, i-1);
				
				if (printColumnsForNextPage){
					ci.setPrintColumns( true);
				}
				
				m_contentIndexes.add(ci);
				bUpdated = true;

				if (!strDataType.equals(CONTENT_TYPE_PAGEBREAK)){
					--i;
				}				
				// If column mode is still on when the page closes, the next page starts in the
				// middle of a table. Three lines are reserved there for the repeated header, and
				// that page's index gets the print-columns flag when it is closed.
				printColumnsForNextPage = bWidthColumns;
				// Subtitle lines are counted at the start of every page because they are printed
				// as titles on each one.
				nCurrentLine = (m_subTitles == null)? 0 : m_subTitles.length;
				
				if (printColumnsForNextPage){
					nCurrentLine += 3;
				}
			}				
		}
		
		// When the last line did not close a page, the remaining lines form the last page. With no
		// lines after m_nStartDataLine, the single page runs from m_nStartDataLine to
		// m_content.length-1, an empty range, so only the titles are drawn.
		if ( !bUpdated)
		{
			// less content: m_content.length
			ContentIndex ci = new ContentIndex(nFirstLine, m_content.length-1);
			m_contentIndexes.add(ci);
		}		
	}
	

	
	/*
	 * Extract the data from a content line, removing the data type descriptor
	 */
	protected final String getData(String strDataType, String strDataLine)
	{
		return strDataLine.substring(strDataType.length()); 
	}
	
	/*
	 * Find if the columns of the last page need to be carried on
	 */
	protected final boolean carryColumns(String strDataType, boolean bWidthColumns)
	{
		if (isColumns(strDataType))
		{
			return true;
		}
		
		// Column mode carries through data lines and data headings; any other type, including a
		// page break, ends it.
		if ((isDataLine(strDataType) || strDataType.equals(CONTENT_TYPE_DATAHEADING)) && bWidthColumns)
		{
			return true;
		}
		
		return false;	
	}
	
	private Font getFontByDataType(String strDataType)
	{		
		if (strDataType.equals(CONTENT_TYPE_HEADING))
		{
			return m_headingFont;
		}
			
		if (strDataType.equals(CONTENT_TYPE_SUBHEADING))
		{
			return m_subHeadingFont;
		}
		
		if (strDataType.equals(CONTENT_TYPE_DATAHEADING))
		{
			return m_dataHeadingFont;
		}
			
		if (isColumns(strDataType) )
		{
			return m_columnFont;
		}
		
		return m_dataFont;
	}
	
	private Color getColorByDataType(String strDataType)
	{
		return m_textColor;
	}
	
	private boolean printDataWithNewLine(String strDataType)
	{		
		if (strDataType.equals(CONTENT_TYPE_HEADING) || 
				strDataType.equals(CONTENT_TYPE_SUBHEADING) || 
				isColumns(strDataType) || 
				strDataType.equals(CONTENT_TYPE_DATAHEADING))
		{
			return true;
		}
		return false;
	}
	
	
	/*
	 * Created actual page content description
	 *  @param g2 The graphics context to be used.
	 *  @param cx x-position to begin creating the rows.
	 *  @param cy y-position to begin creating the rows.
	 *  @param cindex the index to contents for this page.
	 *  @param pageNumber the page number to print, or 0 for none
	 */
	private void
	create_( Graphics2D g2, int cx, int cy, ContentIndex cindex, int pageNumber )
	{				
		int x = cx;
		int y = cy;
		
		// variables for iterating contents
		String strDataLine = null;
		String strDataType = null;
		String strData = null;
		
		// print titles first
		y = printTitles(g2, cx, cy);
		
		// This starts true, so in create_ a column header is drawn only for a "<Columns>" line.
		// Data lines use the column fields left by the latest one parsed, on this page or an
		// earlier one.
		boolean columnDisplayed = true;
		for(int i = cindex.getStartIndex(); i <= cindex.getEndIndex(); i++)
		{
			strDataLine = m_content[i];
			strDataType = getDataType(strDataLine);
			strData = getData(strDataType, strDataLine);
						
			g2.setFont(getFontByDataType(strDataType));
			g2.setColor(getColorByDataType(strDataType));			
			
			if ( true == printDataWithNewLine( strDataType) || !columnDisplayed)
			{
				y += GraphicsUtil.getFontHeight(g2);
			}
			
			

			if (strDataType.equals(CONTENT_TYPE_HEADING) || 
				strDataType.equals(CONTENT_TYPE_SUBHEADING) ||
				strDataType.equals(CONTENT_TYPE_DATAHEADING))
			{
				// The baseline sits two thirds of a font height below y, inside the slot from y to
				// y plus one line.
				GraphicsUtil.drawString(g2, strData, MARGIN,  y + GraphicsUtil.getFontHeight(g2)*2/3, getWidth(), 2);
				y += GraphicsUtil.getFontHeight(g2);
			}
			else if (isInfo(strDataType))
			{
				if (strData == null || strData.length() == 0) {
					y += GraphicsUtil.getFontHeight(g2);
					continue;
				}
				String[] strInfos = Util.getTokens (strData, "\t");
				int nInfos = strInfos.length;
				
				// Set the columns
				ColumnInfo[] Infos = getColumnInfo(strDataType, nInfos, CONTENT_TYPE_INFO);
				
				// The column layout applies only with at least two tab-separated items and as many
				// items as column specs. A plain "<Info>" always matches because getColumnInfo
				// builds one default column per item.
				if (strInfos.length > 1 && strInfos.length == Infos.length) {
					// Print first item 
					g2.setFont(m_dataHeadingFont);	
					// A first item of "+" draws a 4x4 filled square instead of text.
					if (strInfos[0].equals("+")) {
						// use bullet point
						g2.fillRect(MARGIN, y + GraphicsUtil.getFontHeight(g2)*1/3,
								4, 4);
					} else 
						GraphicsUtil.drawString(g2, strInfos[0], MARGIN,  y + GraphicsUtil.getFontHeight(g2)*2/3, Infos[0].getColWidth(),
							    Infos[0].getColAlignment(), true);
					
					g2.setFont(m_dataFont);
					// Each following column starts 5 pixels after the previous column's width.
					int xPos = MARGIN + Infos[0].getColWidth() + 5;				
					for (int j = 1; j < strInfos.length; j++) {
						GraphicsUtil.drawString(g2, strInfos[j], xPos,  y + GraphicsUtil.getFontHeight(g2)*2/3, Infos[j].getColWidth(),
						    Infos[j].getColAlignment(), true);	
						xPos += Infos[j].getColWidth() + 5;					
					}
					y += GraphicsUtil.getFontHeight(g2);

				} else {
					// Print whole line if info line is not configured correctly
					GraphicsUtil.drawString(g2, strData, MARGIN,  y + GraphicsUtil.getFontHeight(g2)*2/3, getWidth(), 2, true);				   	
					y += GraphicsUtil.getFontHeight(g2);
				}				

			} else if (isColumns(strDataType) )
			{		
				
				strColumns = Util.getTokens(strData, "\t");
				nColumns = strColumns.length;
								
				// Set the columns
				colInfos = getColumnInfo(strDataType, nColumns, CONTENT_TYPE_COLUMNS);
				
				int nLineWidth = 0;
				int xPos = MARGIN;
				int xLineStart = MARGIN; boolean bStop = false;	
				int maxHeadLines=1;//第一排列表名值

				for (int j = 0; j < nColumns; j++) {
					if (strColumns[j] != null && strColumns[j].trim().length() >0){
						
						// A ':' in a header splits it into stacked rows; the export joins them
						// with spaces instead.
						String []subStrList=strColumns[j].split(":");
						
						if (subStrList.length==1)
						{
							// 单行列宽
							GraphicsUtil.drawString(g2, strColumns[j], xPos,  y + GraphicsUtil.getFontHeight(g2)*2/3, colInfos[j].getColWidth(),colInfos[j].getColAlignment());//当前列的列宽
						}
						else
						{
							//多行列宽
							if( maxHeadLines < subStrList.length )
								maxHeadLines = subStrList.length;//更新最大行数
							
							for (int k=0; k<subStrList.length; k++){//每个主行下的细行
								// Row k has its baseline at y + (3k+2)/3 font heights. With a font
								// height of 15, rows fall at y+10, y+25 and y+40.
								GraphicsUtil.drawString(g2, subStrList[k], xPos,  y + (3*k+2)*GraphicsUtil.getFontHeight(g2)/3, colInfos[j].getColWidth(),colInfos[j].getColAlignment());			
							}
						}
							
						if (!bStop)
							xLineStart = xPos;
						bStop = true;
						nLineWidth += colInfos[j].getColWidth() + 5;
					}
					
					xPos += colInfos[j].getColWidth() + 5;
				}
				
				// Moves past the tallest header; the rule is drawn there, and one more line is
				// skipped before the data.
				y += maxHeadLines*GraphicsUtil.getFontHeight(g2); //第2排列表名线的Y坐标
				// The rule starts at the first non-empty header and spans the widths of the
				// non-empty columns plus 5 pixels each, plus 5.
				g2.drawLine(xLineStart, y, xLineStart + nLineWidth + 5, y);		//画第三个排列表名线			  	
			   				
				y += GraphicsUtil.getFontHeight(g2); //数据行 的Y坐标，同时为下一行数据的起始位置
				
				columnDisplayed = true;
				
			} else 
			{
				String []strColData = Util.getTokens(strData, "\t");
				
				int indent = getIndentLevel(strDataType);
				
				int xPos = MARGIN;
				
				// Since format is not right, just print it as a line
				if ( strColData.length != nColumns)
				{
					GraphicsUtil.drawString(g2, strData, xPos,  y + GraphicsUtil.getFontHeight(g2)*2/3, getWidth(), 2, true);				   	
				}
				else
				{
					if (!columnDisplayed){
						int nLineWidth = 0;
						xPos = MARGIN;
						int xLineStart = MARGIN; boolean bStop = false;	
						int maxHeadLines=1;//第一排列表名值
						g2.setFont(m_columnFont);
						for (int j = 0; j < nColumns; j++) {
							if (strColumns[j] != null && strColumns[j].trim().length() >0){
								
								String []subStrList=strColumns[j].split(":");
								
								if (subStrList.length==1)
								{
									// 单行列宽
									GraphicsUtil.drawString(g2, strColumns[j], xPos,  y + GraphicsUtil.getFontHeight(g2)*2/3, colInfos[j].getColWidth(),colInfos[j].getColAlignment());//当前列的列宽
								}
								else
								{
									//多行列宽
									if( maxHeadLines < subStrList.length )
										maxHeadLines = subStrList.length;//更新最大行数
									
									for (int k=0; k<subStrList.length; k++){//每个主行下的细行
										GraphicsUtil.drawString(g2, subStrList[k], xPos,  y + (3*k+2)*GraphicsUtil.getFontHeight(g2)/3, colInfos[j].getColWidth(),colInfos[j].getColAlignment());			
									}
								}
									
								if (!bStop)
									xLineStart = xPos;
								bStop = true;
								nLineWidth += colInfos[j].getColWidth() + 5;
							}
							
							xPos += colInfos[j].getColWidth() + 5;
						}
						
						y += maxHeadLines*GraphicsUtil.getFontHeight(g2); //第2排列表名线的Y坐标
						g2.drawLine(xLineStart, y, xLineStart + nLineWidth + 5, y);		//画第三个排列表名线			  	
					   				
						y += GraphicsUtil.getFontHeight(g2); //数据行 的Y坐标，同时为下一行数据的起始位置
						
						columnDisplayed = true;		
					}
					
					xPos = MARGIN;
				   	g2.setFont(m_dataFont);

					for(int j=0; j<nColumns; j++)
					{
						boolean wrapping = true;
						String cell = strColData[j];
						// Quoted cells are drawn without their quotes and without wrapping. Each
						// one moves y down GAP pixels first, so several quoted cells push the row
						// lower.
						if (this instanceof VTapeInfoDocumentPage && cell.startsWith("\"")) { // draw a quoted cell without the quotes and without wrapping
							cell = cell.substring(cell.indexOf("\"") + 1, cell.lastIndexOf("\""));
							y += GAP;
							wrapping = false;
						}
					   	GraphicsUtil.drawString(g2, cell, 
					   			xPos + ((j==0)? ((indent > 0 && indent < NEXTLINE)?(indent*INDENT_WIDTH):0):0), 
					   			y + GraphicsUtil.getFontHeight(g2)*2/3, colInfos[j].getColWidth(), colInfos[j].getColAlignment(), wrapping);
					   	
					   	xPos += colInfos[j].getColWidth() + GAP;
					}
				}
								
				y += GraphicsUtil.getFontHeight(g2);
				
				// "<Data:N>" adds a blank line, matching the 2 lines counted by getLinesToPrint.
				if (indent == NEXTLINE)
				{
					y += GraphicsUtil.getFontHeight(g2);
				}				
			}
		}
				
		// print page number, only for multiple pages
		if ( pageNumber > 0)
		{
			// drawDocumentImage passes index+1; image creation passes 0, so stored images carry no
			// page number.
			GraphicsUtil.drawString(g2, "- " + pageNumber + " -", x, getHeight() - GraphicsUtil.getFontHeight(g2), getWidth(), 0, true);
		}
		
	}
	
	/**
	 * Used for MultiDocumentPage creation, which may expand multiple documents and
	 * it saves images in an array. 
	 * If treat each MultiDocumentPage as one-document page, this method should be used.
	 * @param g the graphics to be used for drawing
	 * @param c the component to be used for drawing
	 * @param bClear TRUE to clear the background with configured color
	 */
	//------------------------------------------------------------------------
	public BufferedImage[] 
	createDocumentImages( Graphics g, Component c, boolean bClear)
	{
		if (m_content == null || m_contentIndexes == null){
			return null;
		}
		
		// Built once and cached; later calls return the same array whatever bClear is.
		if (m_documentImages != null){
			return m_documentImages;
		}		
		m_documentImages = new BufferedImage[m_contentIndexes.size()];

		for(int i = 0; i < m_contentIndexes.size(); i++)
		{
			ContentIndex contentIndex = (ContentIndex) m_contentIndexes.elementAt(i);
			BufferedImage bi = null;

			// The image comes from m_parentComponent, not c, so setParentComponent must be called
			// first. Component.createImage returns null while the component is not displayable.
			bi = (BufferedImage) m_parentComponent.createImage(getWidth(), getHeight());

			Graphics2D g2 = GraphicsUtil.createGraphics2D( getWidth(), getHeight(),
														   bi, 
														   g, 
														   bClear,
														   m_background);
			g2.setColor(ColorTable.getColor("dimgray"));
			g2.drawRect(0, 0, getWidth()-1, getHeight()-1);
			
			create_(g2, 0, 0, contentIndex, 0 );
			
			g2.dispose();
			
			if (bi == null){
				m_documentImages = null;
				return null;
			}
			
			m_documentImages[i] = bi;
		}
				
		return m_documentImages;
	}

	/**
	 * Draw a document, one only if multiple documents exist.
	 * @param g the graphics to be used for drawing
	 * @param x the x coordinate to draw the document
	 * @param y the y coordinate to draw the document
	 * @param bClear indicate to clear the background with the configured color
	 * @param nDocumentIndex the index of the document to be draw, must be a valid document
	 */
	public void drawDocumentImage(Graphics g, int x, int y, boolean bClear, int nDocumentIndex) {

		if (m_content == null || m_contentIndexes == null)
		{
			return ;
		}
			
		// An out-of-range index draws nothing.
		if (nDocumentIndex < 0 || nDocumentIndex >= m_contentIndexes.size())
			return;
	
		ContentIndex contentIndex = (ContentIndex) m_contentIndexes.elementAt(nDocumentIndex);
		Graphics2D g2 = GraphicsUtil.createGraphics2D( getWidth(), getHeight(),
				null, 
				g, 
				false,
				m_background);

		// Numbering starts at 1 here. This path draws into the caller's graphics directly, with no
		// image and no border.
		create_(g2, x, y, contentIndex, nDocumentIndex+1 );

		g2.dispose();		
		
	}	
	
	public boolean IsSingleImageCreationSupported()
	{
		return true;
	}
	
	/**
	 * Create the image of one document of this page.
	 * @param g the graphics to be used for drawing
	 * @param c the component to be used for drawing
	 * @param bClear indicate to clear the background with the configured color
	 * @param nDocumentIndex the index of the document to be draw, must be a valid document
	 * @return the memory image to be created
	 */
	//------------------------------------------------------------------------
	public BufferedImage 
	createDocumentImage( Graphics g, Component c, boolean bClear, int nDocumentIndex)
	{
		if (m_content == null || m_contentIndexes == null)
		{
			return null;
		}
		
		if (nDocumentIndex < 0 || nDocumentIndex >= m_contentIndexes.size())
			return  null;

		ContentIndex contentIndex = (ContentIndex) m_contentIndexes.elementAt(nDocumentIndex);
		BufferedImage bi = null;

		bi = (BufferedImage ) m_parentComponent.createImage(getWidth(), getHeight());

		Graphics2D g2 = GraphicsUtil.createGraphics2D( getWidth(), getHeight(),
				bi, 
				g, 
				bClear,
				m_background);
		g2.setColor(ColorTable.getColor("dimgray"));
		g2.drawRect(0, 0, getWidth()-1, getHeight()-1);

		create_(g2, 0, 0, contentIndex, 0 );

		g2.dispose();
		
		return bi;
	}

	
	/**
	 * Method to get count of pages contained in this page.
	 * @return page count
	 */
	//------------------------------------------------------------------------
	public int
	getPageCount()
	{
		if (m_content == null || m_contentIndexes == null)
		{
			return 0;
		}
		return m_contentIndexes.size();
	}

	/**
	 * The ChartDataViewInfo generated by processChart()
	 * @return an object containing the chart data 
	 */
	//------------------------------------------------------------------------
	public ChartDataViewInfo
	getChartDataViewInfo()
	{
		return m_chartDataViewInfo;
	}
	
	protected final int
	printTitles(Graphics2D g2, int x, int y )
	{
		// Titles start TOP_MARGIN below y. Each one advances by its drawn height plus 6, then 12
		// more pixels separate the titles from the content. m_titleColors and m_titleFonts must be
		// at least as long as m_strTitles.
		y += TOP_MARGIN;

		if (m_strTitles != null && m_strTitles.length > 0)
		{
			for(int i=0;i<m_strTitles.length; i++)
			{
				g2.setColor(m_titleColors[i]);
				g2.setFont(m_titleFonts[i]);							
				
				Dimension dmStr = GraphicsUtil.drawString(g2, m_strTitles[i], x,  y + GraphicsUtil.getFontHeight(g2)*2/3, getWidth(), 0);
				
				y += dmStr.height + DEFAULT_CHART_TITLE_SPACE;
			}
		}
		y+= DEFAULT_CHART_TITLE_SPACE*2;//添加标题下的空行
		return y;
	}

	protected final void
	processChart()
	{
		// Chart data starts by <Chart>, followed by the line count and "name,usage" lines
		String data = m_content[m_nStartDataLine];
		
		if (!data.startsWith( CONTENT_TYPE_CHART))
		{
			return;
		}
	
		// This skips "<Chart>", reads the line count, then reads that many "name,usage" lines,
		// leaving m_nStartDataLine past them so analyzeContent never sees chart lines. Call it
		// after initFontColorEtc, which resets m_nStartDataLine, and before analyzeContent. A line
		// must exist at m_nStartDataLine.
		m_nStartDataLine++;
		
		int nLines = Integer.parseInt(m_content[m_nStartDataLine++]);
		
		long[] usages = new long[nLines];
		String[] strNames = new String[nLines];
		
		// Extract chart data
		for(int i=0; i<nLines; i++)
		{
			data = m_content[i+m_nStartDataLine];
			
			String[] usageData = Util.getTokens(data, ",");
					
			strNames[i] = usageData[0];
			// Integer division by 1024: "disk1,5000" gives 4. Each line needs both fields, and a
			// non-numeric usage throws.
			usages[i] = Long.parseLong(usageData[1])/1024;
		}
			
		m_nStartDataLine += nLines;
		
		UsageDistributionViewInfo PercInfo = new UsageDistributionViewInfo(
										   					   m_pageRequest, 
										   				   	   strNames, 
										   				   	   usages, 
										   				   	   ReportWizardStr.DiskSpaceUsage_text,
										   				   	   true);
		m_chartDataViewInfo = PercInfo;
	}
	
	/**
	 * Blank lines are bare "<Info>" tags: create_ renders each as one empty line height, and the
	 * export writes an empty line.
	 */
	void addBlankLines(Vector vInfo, int lines) {
		for (int i = 0; i < lines; i++) {
			vInfo.add((new String(CONTENT_TYPE_INFO)));
		}		
	}
	
	/**
	 * Export data to a file based on content index.
	 * @param strSep The separator is used for delimiting cell items. 
	 * @param f The file to be appended to.
	 * @param append The switch indicating if the document to be appended.
	 * @return Returns 0 for success or 1 for failure.
	 */
	//------------------------------------------------------------------------
	public int
	exportData(String strSep, File f, final boolean append)
	{
		try {
			FileWriter fw = new FileWriter(f, append);
			BufferedWriter bufferedOutput = new BufferedWriter(fw);
			try {

			// title lines
			StringBuffer strBuf = null;
			// Titles are written only when starting a new file, so appended pages add data without
			// repeating them.
			if (!append){
				if (m_strTitles != null && m_strTitles.length > 0){
					for(int i=0; i<m_strTitles.length; i++){
						strBuf = new StringBuffer();
						strBuf.append( "\"" + m_strTitles[i] + "\"");
						bufferedOutput.write(strBuf.toString());
						bufferedOutput.newLine();
					}
					bufferedOutput.newLine();
				}
			}
			if (m_content == null || m_contentIndexes == null)
			{
				return 0;
			}
			
			for(int i = 0; i < m_contentIndexes.size(); i++)
			{
				ContentIndex contentIndex = (ContentIndex) m_contentIndexes.elementAt(i);
				write_(bufferedOutput, strSep, 0, 0, contentIndex, 0 );
			}
			bufferedOutput.close();
			fw.close();
			return 0;
			} finally {
				bufferedOutput.close();
			}
		} catch (IOException e) {
			// An I/O failure returns 1 instead of propagating; the caller (DataExporter) reports it.
			return 1;
		}
	}
	
	private void
	write_(BufferedWriter output, String strSep, int cx, int cy, ContentIndex cindex, int pageNumber )
	throws IOException
	{				
		int x = cx;
		int y = cy;
		
		// variables for iterating contents
		String strDataLine = null;
		String strDataType = null;
		String strData = null;
		
		// This starts false, unlike create_. On each page, the first data row matching the column
		// count writes the header row first, unless a "<Columns>" line on that page already did,
		// so the exported header repeats per page.
		boolean columnDisplayed = false;
		StringBuffer strBuf = null;
		for(int i = cindex.getStartIndex(); i <= cindex.getEndIndex(); i++)
		{
			strDataLine = m_content[i];
			strDataType = getDataType(strDataLine);
			strData = getData(strDataType, strDataLine);
						
			
			if ( true == printDataWithNewLine( strDataType))
			{
				output.newLine();
			}
			
			if (strDataType.equals(CONTENT_TYPE_HEADING) || 
				strDataType.equals(CONTENT_TYPE_SUBHEADING) ||
				strDataType.equals(CONTENT_TYPE_DATAHEADING))
			{
				strBuf = new StringBuffer();
				// Every field is wrapped in double quotes and followed by strSep, including the
				// last one on a row.
				strBuf.append("\"" + strData + "\"" + strSep);
				output.write(strBuf.toString());
				output.newLine();
			}
			else if (isInfo(strDataType))
			{
				if (strData == null || strData.length() == 0) {
					output.newLine();	
					continue;
				}
				String[] strInfos = Util.getTokens (strData, "\t");
				int nInfos = strInfos.length;
				
				// Set the columns
				ColumnInfo[] Infos = getColumnInfo(strDataType, nInfos, CONTENT_TYPE_INFO);
				
				if (strInfos.length > 1 && strInfos.length == Infos.length) {
					strBuf = new StringBuffer();
					// A "+" bullet item is left out; any other first item becomes the row's first
					// field.
					if (!strInfos[0].equals("+")) // ignore bullet point but use first item as the header 
						strBuf.append("\"" + strInfos[0] + "\"" + strSep);	
					for (int j = 1; j < strInfos.length; j++) 
						strBuf.append("\"" + strInfos[j] + "\"" + strSep); 	
					output.write(strBuf.toString());
					output.newLine();
				} else {
					strBuf = new StringBuffer();
					strBuf.append("\"" + strData + "\"" + strSep);
					output.write(strBuf.toString());
					output.newLine();
				}				

			} else if (isColumns(strDataType) )
			{		
				strColumns = Util.getTokens(strData, "\t");
				nColumns = strColumns.length;
								
				// Set the columns
				colInfos = getColumnInfo(strDataType, nColumns, CONTENT_TYPE_COLUMNS);
				
				int nLineWidth = 0;
				int xPos = MARGIN;
				int xLineStart = MARGIN; boolean bStop = false;	
				strBuf = new StringBuffer();
				for (int j = 0; j < nColumns; j++) {
					if (strColumns[j] != null && strColumns[j].trim().length() >0){				
						// Stacked header rows are joined with spaces here.
						strBuf.append("\"" + strColumns[j].replaceAll(":"," ") + "\"" + strSep);						
							
						if (!bStop)
							xLineStart = xPos;
						bStop = true;
						nLineWidth += colInfos[j].getColWidth() + 5;
					}
					
					
				}
				output.write(strBuf.toString());
				output.newLine();
				columnDisplayed = true;
				
			} else 
			{
				String []strColData = Util.getTokens(strData, "\t");
				
				int indent = getIndentLevel(strDataType);
				
				int xPos = MARGIN;
				
				// Since format is not right, just print it as a line
				if ( strColData.length != nColumns)
				{
					strBuf = new StringBuffer();
					strBuf.append("\"" + strData + "\"" + strSep);
					output.write(strBuf.toString());
					output.newLine();
				}
				else
				{
					if (!columnDisplayed){
						int nLineWidth = 0;
						xPos = MARGIN;
						int xLineStart = MARGIN; boolean bStop = false;	
						strBuf = new StringBuffer();
						for (int j = 0; j < nColumns; j++) {
							if (strColumns[j] != null && strColumns[j].trim().length() >0){									
								strBuf.append("\"" + strColumns[j].replaceAll(":"," ") + "\"" + strSep);								
								if (!bStop)
									xLineStart = xPos;
								bStop = true;
								nLineWidth += colInfos[j].getColWidth() + 5;
							}
							
							xPos += colInfos[j].getColWidth() + 5;
						}
						
						output.write(strBuf.toString());
						output.newLine();					
					   				
						columnDisplayed = true;		
					}
					
					xPos = MARGIN;
					strBuf = new StringBuffer();
					for(int j=0; j<nColumns; j++)
					{
						strBuf.append("\"" + strColData[j] + "\"" + strSep);
									    	
						xPos += colInfos[j].getColWidth() + 5;
					}
					output.write(strBuf.toString());
					output.newLine();
				}
								
				if (indent == NEXTLINE)
				{
					output.newLine();
				}				
			}
		}
	}


}  // end of class
