/*
 * Renders table cells by reconfiguring one shared FSContentCellLabel on every call, so each call
 * must reset every property it uses: text, column alignment, icon, colours and font. JProgressBar
 * values are returned as their own component instead. Icons come either from a fixed name shown
 * only in column 0, or in dynamic mode from an FSAbstractTableModel as a name or a ready icon.
 * Backgrounds alternate by row parity whether or not the row is selected, selection changes only
 * foreground and font, and unselected text containing the incomplete or offline marker turns red
 * or dark yellow.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class FSContentCellRenderer implements TableCellRenderer {
	private static Color red = new Color(255,0,0);
	private static Color darkYellow = new Color(253,88,0);
	
    public FSContentCellLabel label = new FSContentCellLabel();

    /**
     * Field initializers run in order, so label already exists and carries Dialog_Plain_12 here;
     * the constructors derive selectedFont as the bold version of this font.
     */
    public Font font = label.getFont();
    public Color lightBlue = new Color(227, 234, 236);
    public Font selectedFont = null;

    public String iconName = null;
    /**
     * Stays null when the column count is 0, in which case the renderer never changes alignment
     * and setColumnAlignment must not be called; otherwise it must cover every column index the
     * table renders.
     */
    public int[] columnAlignment = null;
    public boolean bDynamicIcon = false;
    public boolean bGetIcon = false;
    private boolean alternateBkgdColor = true;

    AccessibilityPackage m_accPkg = AccessibilityPackage.getInstance();

    public FSContentCellRenderer(String iconName, int columnCount) {
        super();
        selectedFont = new Font(font.getName(), Font.BOLD, font.getSize());
        this.iconName = iconName;
        if( columnCount != 0 ) {
            columnAlignment = new int[columnCount];
            for( int i = 0 ; i < columnCount ; i++ ) {
                columnAlignment[i] = FSContentCellLabel.LEFT;
            }
        }
    }

    public FSContentCellRenderer( String iconName) {
    	this(iconName, 0);
    }

    public FSContentCellRenderer( boolean bDynamic, int columnCount ) {
    	this(bDynamic, false, columnCount);
    }

    public FSContentCellRenderer( boolean bDynamic, boolean bGetIcon, int columnCount) {
        super();
        selectedFont = new Font(font.getName(), Font.BOLD, font.getSize());
        this.bDynamicIcon = bDynamic;
        this.bGetIcon = bGetIcon;
        if( columnCount != 0 ) {
            columnAlignment = new int[columnCount];
            for( int i = 0 ; i < columnCount ; i++ ) {
                columnAlignment[i] = FSContentCellLabel.LEFT;
            }
        }
    }

    public FSContentCellRenderer() {
        this(null );
    }

    public void setColumnAlignment( int col, int alignment ) {
        columnAlignment[col] = alignment;
    }

    public void setColumnAlignment( String colList, int alignment ) {
        for( int i = 0 ; i < colList.length() ; i++ ) {
            // Each character is one column digit, so "023" sets columns 0, 2 and 3; a non-digit
            // throws NumberFormatException, and columns above 9 cannot be named this way.
            setColumnAlignment( new Integer( colList.substring( i, i+1 )).intValue(), alignment );
        }
    }

    /**
     * Sets the alignment of each column listed in cols.
     */
    public void setColumnAlignment( int[] cols, int alignment ) {
        for( int i = 0 ; i < cols.length ; i++ ) {
            setColumnAlignment( cols[i], alignment );
        }
    }

    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int col) {
        AccessibilityPackage accPkg =
            ((ConsoleFrame)Global.frame).getAccessibilityPackage();
        ImageIcon imageIcon = null;
        // A null value clears the text on the shared label. A
        // non-null value that is not a String throws ClassCastException.
        if( value != null ) {
            if( value instanceof javax.swing.JProgressBar ) {
                return (JProgressBar)value;
            }
            label.setText((String) value);
        } else {
            label.setText("");
        }
        if( columnAlignment != null )
            label.setHorizontalAlignment( columnAlignment[col] );

        // A fixed icon name applies only in column 0; other columns fall to the dynamic branch,
        // which the name-based constructors never enable.
        if( col == 0 && iconName != null )
            imageIcon = Gallery.getImageIcon(iconName);

        else if( bDynamicIcon && (table.getModel() instanceof FSAbstractTableModel)) {
            FSAbstractTableModel fsTableModel = (FSAbstractTableModel)table.getModel();

            if(  fsTableModel != null) {
            	// bGetIcon chooses between asking the model for a ready icon and asking for a name
            	// to look up in Gallery; a null name leaves the cell without an icon.
            	if( !bGetIcon ) {
	                String currIconName = fsTableModel.getIconNameAt(row, col, isSelected, hasFocus );
	                if(  currIconName!=null)
	                    imageIcon = Gallery.getImageIcon(currIconName);
            	} else {
            		imageIcon = fsTableModel.getIconAt(row, col, isSelected, hasFocus );
            	}
            }
        }
        // Set even when null, which clears the icon the shared label kept from the previous cell.
        label.setIcon(imageIcon);

        label.setHorizontalTextPosition(FSContentCellLabel.RIGHT);
        label.setVerticalAlignment(FSContentCellLabel.CENTER);

        if (isSelected) {
            // The selected foreground comes from the instance given by
            // AccessibilityPackage.getInstance, while backgrounds use the frame's package fetched
            // at the top of this call.
            label.setForeground(m_accPkg.getTreeSelectionBackgroundColor());
            label.setFont( selectedFont );
            // Example: with alternation on, row 4 gets the primary colour and row 3 the secondary;
            // with it off, every row gets the secondary colour.
            if( row % 2 == 0  && alternateBkgdColor) {
                label.setBackground(accPkg.getPrimaryViewTableColor());
                label.setOpaque(true);
            }
            else{
                label.setBackground(accPkg.getSecondaryViewTableColor());
                label.setOpaque(true);
            }
        } else {
            label.setForeground(ConsoleFontTable.getFontColor());
            if((row) % 2 == 0 && alternateBkgdColor) {
                label.setBackground(accPkg.getPrimaryViewTableColor());
                label.setOpaque(true);
            }
            else{
                label.setBackground(accPkg.getSecondaryViewTableColor());
                label.setOpaque(true);
            }
            label.setFont( ConsoleFontTable.Dialog_Plain_12 );

            // highlight incomplete or offline devices
            if(label.getText() != null) {
                // Because of this order, text containing both markers is shown red.
                if( label.getText().indexOf(XmlConfigStr.XVirtualDev_Incomplete) >= 0){
                	label.setForeground(red);
                } else if( label.getText().indexOf(XmlConfigStr.XVirtualDev_Offline) >= 0){
                	label.setForeground(darkYellow);
                }
            }
        }
        return label;
    }

    public void setAlternateBkgdColor( boolean b ) {
        this.alternateBkgdColor = b;
    }
}
