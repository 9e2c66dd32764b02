/*
 * Draws live monitoring charts for one or more data series, either as a scrolling line graph or as
 * segmented bars beside a grid. The constructor builds one Data buffer per RuntimeDataInfo and
 * registers the inner Graph panel as the listener for each series' RuntimeData under that series'
 * data index. Each newDataReady call turns the incoming value into a percentage of the series
 * maximum, stores it in that series' Data history and asks for a repaint. paint then redraws
 * everything into an offscreen image sized by resizeScreenImage and copies that image to the
 * screen. m_data must be filled before Graph is created, because Graph's field initializers read
 * m_data.length.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class DynamicGraph extends JPanel {
    Graph       graph;

    RuntimeDataInfo[] m_runtimeDataInfo = null;
    DynamicGraphInfo m_dynamicGraphInfo = null;

    public DynamicGraph(DynamicGraphInfo dynamicGraphInfo) {
        // With null info the panel stays empty: m_data, graph and the info arrays all stay null,
        // so paintGraph would throw on this instance.
        if (dynamicGraphInfo == null)
            return;

        m_dynamicGraphInfo = dynamicGraphInfo;

        m_runtimeDataInfo = m_dynamicGraphInfo.getRuntimeDataInfo();

        m_data = new Data[m_runtimeDataInfo.length];
        for (int i = 0; i < m_data.length; i++) {
            m_data[i] = new Data(m_runtimeDataInfo[i].getDataIndex());
        }

        setLayout(new BorderLayout());
        setBorder(new TitledBorder(new EtchedBorder(), m_dynamicGraphInfo.getTitle()));
        add(graph = new Graph());

        for (int i = 0; i < m_runtimeDataInfo.length; i++) {
            RuntimeData tmpdata = m_runtimeDataInfo[i].getRuntimeData();

            if (tmpdata != null) {
                // The same Graph listens to every series; the data index passed here is what
                // newDataReady later matches against Data.m_dataIndex.
                tmpdata.addRuntimeDataListener(graph, m_runtimeDataInfo[i].getDataIndex());
            }
        }
        
        for (int i = 0; i < m_data.length; i++) {
            // Maximums are copied after the listeners are registered; a series whose maximum stays
            // at or below zero stops paint before anything is copied to the screen.
            m_data[i].m_nMaxDataValue = m_runtimeDataInfo[i].getMaxValue();
        }

    }

    public void paintGraph() {
        graph.repaint();
    }

    class Graph extends JPanel implements RuntimeDataListener {


        static final int NUM_BLOCKS = 10; // 100% bar divides into this many
        // rows.
        static final int DATA_BLOCK_SIZE = 3;

        /**
         * Fixed pixel spacing for grid lines, used instead of the proportional spacing when
         * gridType selects it.
         */
        static final int GRID_SIZE = 10;

        /**
         * Size of the offscreen image. It can be larger than the panel when the panel is smaller
         * than the minimum size.
         */
        private int w, h;

        private BufferedImage bimg;

        private Graphics2D g2bimg;

        /**
         * Pixel offset of the first vertical grid line. It shrinks by one on each paint so the
         * columns appear to move left.
         */
        private int numCols;

        private Rectangle graphOutlineRect = new Rectangle();

        private Rectangle2D mfRect = new Rectangle2D.Float();

        private Rectangle2D muRect = new Rectangle2D.Float();

        private Line2D graphLine = new Line2D.Float();

        private int ascent, descent;

        private String unitStr;

        int blockGap = m_dynamicGraphInfo.getDataBlockGap();

        int blockWidth = m_dynamicGraphInfo.getDataBlockWidth();

        /**
         * Defaults to the bar graph minimum; the constructor replaces it for line graphs. For
         * example, 2 series with gap 4 and width 10 give 2*14+25 = 53 pixels.
         */
        int m_nMinWidth = (blockGap + blockWidth) * m_data.length + 10 + 15;

        int m_nMinHeight = 60;

        int graphX = 0, graphY = 0;

        int gridType = m_dynamicGraphInfo.getGridType();

        public Graph() {

            setBackground(m_dynamicGraphInfo.getBackgroundGraph());
            w = m_dynamicGraphInfo.getWidth();
            h = m_dynamicGraphInfo.getHeight();
            setFont(m_dynamicGraphInfo.getUnitNameFont());

            FontMetrics fm = getFontMetrics(m_dynamicGraphInfo.getUnitNameFont());
            ascent = fm.getAscent();
            descent = fm.getDescent();
            
            // Line graph minimum is 25 pixels wide and 12 high, plus room for one text line when
            // the timestamp is shown, or 2 more pixels otherwise.
            if (m_dynamicGraphInfo.getDataDisplayType() == 0) { // line graph						
                m_nMinWidth = 25;
                
                m_nMinHeight = 10 + 2;
                
                if (m_dynamicGraphInfo.isTimestampDisplayed()) {
                    m_nMinHeight += ascent + descent + 2; 
                } else {
                    m_nMinHeight += 2; 
                }

            }
            else if (m_dynamicGraphInfo.getDataDisplayType() == 1) { // bar graph				
                m_nMinWidth = (blockGap + blockWidth) * m_data.length + 10 + 15;
                // Bar graph minimum height holds the heading line above the bars and the value
                // line below them, plus 12 pixels.
                m_nMinHeight = (ascent + descent) * 2 + 10 + 2;
            }
        }

        public void paint(Graphics g) {
            // Rebuilds bimg and g2bimg only when the panel size changed. Otherwise the same image
            // is cleared and reused.
            resizeScreenImage();

            if (g2bimg == null) {
                if (w > 0 && h > 0)
                    g.clearRect(0, 0, w, h);
                return;
            }

            g2bimg.setBackground(getBackground());
            
            g2bimg.clearRect(0, 0, w, h);
            
            for (int i = 0; i < m_data.length; i++) {
                if ( m_data[i].m_nMaxDataValue <= 0 ) {
                    return;
                }
            }
            
            
            int nAdjustment = 0;
            int ssH = 0;
            // draw values
            if (m_dynamicGraphInfo.getDataDisplayType() == 1) { // bar graph
                
                nAdjustment = 2;
                ssH = ascent + descent;
                
                for (int i = 0; i < m_data.length; i++) {
                    g2bimg.setColor(m_runtimeDataInfo[i].getColorData());
                    // Each bar's heading sits at the top, above its column; the formatted current
                    // value and unit sit at the bottom.
                    g2bimg.drawString(m_runtimeDataInfo[i].getDataHeading(), (3f + i * (blockWidth + blockGap)), ascent + .5f);
                    java.text.DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();		
                    unitStr = df.format(m_data[i].m_nCurrDataValue) + m_runtimeDataInfo[i].getUnitName(); 
                    g2bimg.drawString(unitStr, 3 + i * (blockWidth + blockGap), h - descent);
                }
            }
            
          // display current time
            if (m_dynamicGraphInfo.isTimestampDisplayed()) {
                // nAdjustment counts text lines reserved outside the plot: 2 for bar graphs
                // (heading and value), 1 for a timestamp-only header, 0 for neither.
                if (nAdjustment == 0) {
                    nAdjustment = 1;
                    ssH = ascent + descent;                    
                }
                g2bimg.setColor(m_dynamicGraphInfo.getTimeStampColor());
                String systemTimeString = getSystemTimeString();
                // The width is measured with the component's Graphics font, which the constructor
                // set to the same unit name font, so the time ends flush with the right edge.
                int strWidth = getStringWidth((Graphics2D) g, systemTimeString);
                g2bimg.drawString(systemTimeString, w - strWidth, ascent + .5f);
            }
            
            // draw graph ///////////////////////////////////////////
            
            // calculate graph's height
            int nMaxHeight = h - ssH*nAdjustment - (4-nAdjustment*2); // height available for the graph

            // Both branches round the plot height down to a multiple of 10 and shift the excess
            // into the top offset. Example: line graph, timestamp shown, h=100, text height 15
            // gives 100-15-2 = 83, so height 80 and ssH = 15+3-2 = 16.
            if (gridType == 1 || gridType == 3) {
                int blockHgt = nMaxHeight / 10;
                int bgGap = nMaxHeight - blockHgt * 10; 

                ssH += bgGap - (4-nAdjustment*2);
                nMaxHeight = blockHgt * 10;
            } else {
                int blockHgt = nMaxHeight / 10;
                int bgGap = nMaxHeight - blockHgt * 10; 

                ssH += bgGap - (4-nAdjustment*2);
                nMaxHeight = blockHgt * 10;
            }
            
            if (m_dynamicGraphInfo.getDataDisplayType() == 1) { // bar graph
                int nTotalDataBlocks = nMaxHeight / DATA_BLOCK_SIZE;
                
                for (int j = 0; j < m_runtimeDataInfo.length; j++) {
                    g2bimg.setColor(m_runtimeDataInfo[j].getColorFreeBlock());
                    // perc is the free share of the bar. Example: max 100, current 30 and 70
                    // pixels give 23 blocks, perc 70, Usage 16 free blocks on top and 7 filled
                    // ones below.
                    int perc = (int) ((m_data[j].m_nMaxDataValue - m_data[j].m_nCurrDataValue) * 100 / m_data[j].m_nMaxDataValue);
                    int Usage = (nTotalDataBlocks * perc) / 100;
                    
                    // Draw free blocks first
                    int i = 0;
                    for (; i < Usage; i++) {
                        // Each block is DATA_BLOCK_SIZE-1 pixels tall on a DATA_BLOCK_SIZE pitch,
                        // leaving a one pixel gap between blocks.
                        mfRect.setRect(5 + j * (blockWidth + blockGap), ssH + 1 + i
                                * DATA_BLOCK_SIZE, (float) blockWidth, (float) (DATA_BLOCK_SIZE - 1));
                        
                        g2bimg.fill(mfRect);
                    }
                    
                    g2bimg.setColor(m_runtimeDataInfo[j].getColorData());
                    
                    for (; i < nTotalDataBlocks; i++) {
                        muRect.setRect(5 + j * (blockWidth + blockGap), ssH + 1 + i
                                * DATA_BLOCK_SIZE, (float) blockWidth, (float) (DATA_BLOCK_SIZE - 1));
                        g2bimg.fill(muRect);
                    }
                }
            }

            g2bimg.setColor(m_dynamicGraphInfo.getColorGraphGrid());

            if (m_dynamicGraphInfo.getDataDisplayType() == 1) { // bar graph
                // For bar graphs the grid starts to the right of all bars; for line graphs it
                // starts 5 pixels from the left, at the top offset or 2 pixels down.
                graphX = 5 + (blockWidth + blockGap) * m_runtimeDataInfo.length;
                graphY = ssH;
            } else if (m_dynamicGraphInfo.getDataDisplayType() == 0) { // line graph						
                graphX = 5 ; 
                graphY = m_dynamicGraphInfo.isTimestampDisplayed() ? ssH : 2;
            }

            int graphW = w - graphX - 5;
            int graphH = nMaxHeight;

            graphOutlineRect.setRect(graphX - 1, graphY, graphW + 1, graphH);
            g2bimg.draw(graphOutlineRect);

            // draw horizontal rows
            int graphRow = graphH / GRID_SIZE;
            if (gridType == 2)
                graphRow = GRID_SIZE;

            // The loop includes the bottom edge, so with graphH 80 and spacing 8 it draws 11 lines
            // from graphY to graphY+80.
            for (int j = graphY; j <= graphH + graphY; j += graphRow) {
                graphLine.setLine(graphX, j, graphX + graphW, j);
                g2bimg.draw(graphLine);
            }

            // draw vertical columns
            int graphColumn = graphW / 15;
            if ((gridType == 2) || (gridType == 3))
                graphColumn = GRID_SIZE;

            // the columns scroll left by one pixel on each repaint
            if (numCols == 0)
                numCols = graphColumn;

            for (int j = graphX + numCols; j < graphW + graphX; j += graphColumn) {
                graphLine.setLine(j, graphY, j, graphY + graphH);
                g2bimg.draw(graphLine);
            }

            numCols--;

            // draw data values in the graph area ///////////////////////////////////////////////////////////
            int nVisiblePoints = 0;
            int nStartingPoint = 0;

            for (int i = 0; i < m_data.length; i++) {
                g2bimg.setColor(m_runtimeDataInfo[i].getColorData());
                // Only the newest graphW samples fit, one per pixel, right-aligned. Example:
                // graphW 200 and 250 samples start at index 50 with pos at graphX; 120 samples
                // start at pos graphX+80.
                nVisiblePoints = m_data[i].m_nPtNum >= graphW ? graphW : m_data[i].m_nPtNum;
                nStartingPoint = m_data[i].m_nPtNum >= graphW ? m_data[i].m_nPtNum - graphW : 0;
                int pos = graphX + graphW - nVisiblePoints;

                for (int j = nStartingPoint; j < m_data[i].m_nPtNum; j++, pos++) {
                    // The first sample has no predecessor to join to, so it is skipped.
                    if (j == 0)
                        continue;
                    // Stored values are percent-free, so 0 plots at graphY (the maximum) and 100
                    // at the bottom. Equal neighbours draw a single pixel; others draw a line from
                    // the previous sample's position.
                    if (m_data[i].m_dataHistory[j] != m_data[i].m_dataHistory[j - 1]) 
                        g2bimg.drawLine(pos-1, (int)(graphY + (graphH * m_data[i].m_dataHistory[j - 1] / 100.0)),
                                pos, (int)(graphY + (graphH * m_data[i].m_dataHistory[j] / 100.0))); // draw a slanting line
                    else
                        g2bimg.fillRect(pos, (int)(graphY + (graphH * m_data[i].m_dataHistory[j] / 100.0)), 1, 1); // draw a short flat line
                }
            }
            ///////////////////////////////////////////////////////////////////////////////////

            g.drawImage(bimg, 0, 0, this);
            
        }

        public void newDataReady(RuntimeDataEvent e) {
            int dataIndex = e.getDataIndex();
            // find the data object in the list.
            int index = 0;
            // Linear search by data index. If no series matches, index ends equal to m_data.length
            // and the event is dropped.
            for (index = 0; index < m_data.length && 
                    m_data[index].m_dataIndex != dataIndex; index++) {
            }
            
            if( index<0 || index >= m_data.length )
                return;

            // When the history array is full, everything shifts left by one, dropping the oldest
            // sample so the new one can go at the end.
            if( m_data[index].m_nPtNum >= m_data[index].m_dataHistory.length )
            {
                for( int j=0; j<m_data[index].m_nPtNum-1; j++)
                    m_data[index].m_dataHistory[j] = m_data[index].m_dataHistory[j+1];

                m_data[index].m_nPtNum--; // decrement from m_nPtNum to m_nPtNum-1.
            }

            m_data[index].m_nCurrDataValue = e.getData();
             
            // Stores how far below the maximum the value is, as a percentage. Example: max 200,
            // value 50 gives (150*100)/200 = 75, plotted three quarters of the way down.
            m_data[index].m_dataHistory[m_data[index].m_nPtNum] = m_data[index].m_nMaxDataValue == 0 ? 0 :
                ((m_data[index].m_nMaxDataValue-m_data[index].m_nCurrDataValue ) * 100 / m_data[index].m_nMaxDataValue);
            m_data[index].m_nPtNum++;

            repaint();
        }
        

        private boolean resizeScreenImage() {
            Dimension d = getSize();
            
            // A panel with no size yet keeps the old image, or none, and paint only clears.
            if (d.width <= 0 || d.height <= 0)
                return false;

            if( d.width == w && d.height == h && bimg != null )
                return false;
            
            if (d.width > 0 && d.height > 0) {
                // The requested size is clamped up to the minimum, so the image never drops below
                // the space the labels need.
                if( d.width < m_nMinWidth )
                    w = m_nMinWidth;
                else
                    w = d.width;

                if( d.height < m_nMinHeight )
                    h = m_nMinHeight;
                else
                    h = d.height;

                // createImage works only once the component is displayable, and the result is cast
                // to BufferedImage for createGraphics.
                bimg = (BufferedImage) createImage(w, h);
                g2bimg = bimg.createGraphics();
                g2bimg.setFont(m_dynamicGraphInfo.getUnitNameFont());

                // Metrics are read again from the image graphics, so text layout uses the same
                // font the image draws with.
                FontMetrics fm = g2bimg.getFontMetrics(m_dynamicGraphInfo.getUnitNameFont());
                ascent = fm.getAscent();
                descent = fm.getDescent();
            } else {
                w = d.width;
                h = d.height;
                bimg = null;
                g2bimg = null;

            }
            
            return true;
        }

        public int getStringWidth(Graphics2D g2, String str) {
            if (str == null || str.length() == 0)
                return 0;
            
            FontRenderContext frc = g2.getFontRenderContext();
            Font font = g2.getFont();
            Rectangle2D r2D = font.getStringBounds(str, frc);

            // Fractional width is truncated toward zero.
            return (int) (r2D.getWidth());

        }
        

        // -----------------------------------------------------------------------------------
        // Function: GetTimeString
        // Description: return the time string; i.e. HH:MM:SS
        // param:  time_t: time in milliseconds since beginning of unix time;
        // return: time string
        //
        // -----------------------------------------------------------------------------------
        public String getTimeString(long time_t) {
            // set the GregorianCal object to the desired date.
            GregorianCalendar cal = new GregorianCalendar();
            // GregorianCalendar uses the default time zone, so the fields are local wall-clock
            // time, each padded to two digits.
            cal.setTime(new Date(time_t));

            int HH = cal.get(GregorianCalendar.HOUR_OF_DAY);
            int MINUTE = cal.get(GregorianCalendar.MINUTE);
            int SS = cal.get(GregorianCalendar.SECOND);

            return (HH < 10 ? "0" : "") + HH + ":" + (MINUTE < 10 ? "0" : "") + MINUTE + ":"
                    + (SS < 10 ? "0" : "") + SS;
        }

        // -----------------------------------------------------------------------------------
        // Function: GetSystemTimeString
        // Description: return current  system time; i.e. HH:MM:SS
        // param:
        // return: time string
        // -----------------------------------------------------
        public String getSystemTimeString() {
            // Called on every paint, so the header always shows the time of the latest redraw.
            return getTimeString(System.currentTimeMillis());
        }

    }

    public class Data {
        public long[] m_dataHistory = null;

        public int m_nPtNum = 0; // number of points in the history

        public long m_nCurrDataValue = 0; // initial number of data value

        public long m_nMaxDataValue = 0;  // maximum data value, which can be fixed or calculated

        public int m_dataIndex = 0; 

        public Data(int dataIndex) {
            // History holds one sample per screen pixel of width, which is enough to fill the
            // widest possible plot area.
            Dimension dmScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
            m_dataHistory = new long[dmScreenSize.width];

            m_dataIndex = dataIndex;
            m_nPtNum = 0;
        }

        /**
         * Uses the given array directly as its history. Its length sets when newDataReady starts
         * shifting, and the point count starts at zero.
         */
        public Data(long nCurrDataValue, long nMaxDataValue, long[] dataHistory, int dataIndex) {
            m_nCurrDataValue = nCurrDataValue;
            m_nMaxDataValue = nMaxDataValue;
            m_dataHistory = dataHistory;
            m_dataIndex = dataIndex;
            m_nPtNum = 0;
        }

    }

    /**
     * Declared last but assigned in the constructor before Graph is built; each entry matches the
     * RuntimeDataInfo at the same position.
     */
    Data[] m_data = null;

}
