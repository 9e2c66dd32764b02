/*
 * Keeps a shared set of Dialog fonts in sizes 9 to 16, in plain, bold and italic, plus bold italic
 * at 12, all scaled by one common size increment. The static initializer builds them once at the
 * default increment. setToHighContrast picks a text color and increment, then rebuilds every font
 * and replaces the public fields. Code that copied a font reference before the rebuild keeps the
 * old size, so it must read the fields again after a contrast change.
 */
package com.rennonix.ipsan.util;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;

public final class ConsoleFontTable {
    private static final String FONT_TYPE_DIALOG =      "Dialog";

    public static final int FONT_SIZE_9  = 9;
    public static final int FONT_SIZE_10 = 10;
    public static final int FONT_SIZE_11 = 11;
    public static final int FONT_SIZE_12 = 12;
    public static final int FONT_SIZE_14 = 14;
    public static final int FONT_SIZE_16 = 16;
    
    /**
     * Added to each base size; zero keeps nominal sizes, and the high-contrast value turns a
     * 12-point font into 18 points.
     */
    public static final int DEFAULT_FONT_SIZE_INCR     = 0;
    public static final int HIGH_CONTRAST_FONT_SIZE_INCR     = 6;
    
    /**
     * Static initializers run in textual order, so these nulls are assigned first and then
     * replaced by the static block below as part of class initialization.
     */
    public static Font Dialog_Plain_9  = null;
    public static Font Dialog_Bold_9   = null;
    public static Font Dialog_Italic_9 = null;
    
    public static Font Dialog_Plain_10  = null;
    public static Font Dialog_Bold_10   = null;
    public static Font Dialog_Italic_10 = null;

    public static Font Dialog_Plain_11  = null;
    public static Font Dialog_Bold_11   = null;
    public static Font Dialog_Italic_11 = null;
 
    public static Font Dialog_Plain_12      = null;
    public static Font Dialog_Bold_12       = null;
    public static Font Dialog_Italic_12     = null;
    public static Font Dialog_BoldItalic_12 = null;
    
    public static Font Dialog_Plain_14  = null;
    public static Font Dialog_Bold_14   = null;
    public static Font Dialog_Italic_14 = null;

    public static Font Dialog_Plain_16  = null;
    public static Font Dialog_Bold_16   = null;
    public static Font Dialog_Italic_16 = null;
    
    /**
     * Shared state read by setFontValues and the getters; only setToHighContrast changes it.
     */
    private static Color m_fontColor = Color.BLACK;
    private static int m_fontSizeIncrement = DEFAULT_FONT_SIZE_INCR;

    static {
        // Runs after the null field initializers above, so the fonts exist before any other class
        // can read them.
        setFontValues();
    }

    /**
     * Rebuilds all nineteen fonts from the current increment, creating new Font objects each time
     * rather than changing existing ones.
     */
    private static void setFontValues() {
        Dialog_Plain_9     = new Font(FONT_TYPE_DIALOG, Font.PLAIN, FONT_SIZE_9+m_fontSizeIncrement);
        Dialog_Bold_9   = new Font(FONT_TYPE_DIALOG, Font.BOLD, FONT_SIZE_9+m_fontSizeIncrement);
        Dialog_Italic_9 = new Font(FONT_TYPE_DIALOG, Font.ITALIC, FONT_SIZE_9+m_fontSizeIncrement);
        
        Dialog_Plain_10     = new Font(FONT_TYPE_DIALOG, Font.PLAIN, FONT_SIZE_10+m_fontSizeIncrement);
        Dialog_Bold_10   = new Font(FONT_TYPE_DIALOG, Font.BOLD, FONT_SIZE_10+m_fontSizeIncrement);
        Dialog_Italic_10 = new Font(FONT_TYPE_DIALOG, Font.ITALIC, FONT_SIZE_10+m_fontSizeIncrement);

        Dialog_Plain_11     = new Font(FONT_TYPE_DIALOG, Font.PLAIN, FONT_SIZE_11+m_fontSizeIncrement);
        Dialog_Bold_11   = new Font(FONT_TYPE_DIALOG, Font.BOLD, FONT_SIZE_11+m_fontSizeIncrement);
        Dialog_Italic_11 = new Font(FONT_TYPE_DIALOG, Font.ITALIC, FONT_SIZE_11+m_fontSizeIncrement);
        
        Dialog_Plain_12         = new Font(FONT_TYPE_DIALOG, Font.PLAIN, FONT_SIZE_12+m_fontSizeIncrement);
        Dialog_Bold_12          = new Font(FONT_TYPE_DIALOG, Font.BOLD, FONT_SIZE_12+m_fontSizeIncrement);
        Dialog_Italic_12        = new Font(FONT_TYPE_DIALOG, Font.ITALIC, FONT_SIZE_12+m_fontSizeIncrement);
        // Font.ITALIC and Font.BOLD are separate bits, so adding them gives the combined style.
        Dialog_BoldItalic_12    = new Font(FONT_TYPE_DIALOG, Font.ITALIC+Font.BOLD, FONT_SIZE_12+m_fontSizeIncrement);
        
        Dialog_Plain_14 = new Font(FONT_TYPE_DIALOG, Font.PLAIN, FONT_SIZE_14+m_fontSizeIncrement);
        Dialog_Bold_14  = new Font(FONT_TYPE_DIALOG, Font.BOLD, FONT_SIZE_14+m_fontSizeIncrement);
        Dialog_Italic_14 = new Font(FONT_TYPE_DIALOG, Font.ITALIC, FONT_SIZE_14+m_fontSizeIncrement);
        
        Dialog_Plain_16 = new Font(FONT_TYPE_DIALOG, Font.PLAIN, FONT_SIZE_16+m_fontSizeIncrement);
        Dialog_Bold_16  = new Font(FONT_TYPE_DIALOG, Font.BOLD, FONT_SIZE_16+m_fontSizeIncrement);
        Dialog_Italic_16 = new Font(FONT_TYPE_DIALOG, Font.ITALIC, FONT_SIZE_16+m_fontSizeIncrement);
    }
    
    //--------------------------------------------------------------------------
    public static Color getFontColor() {
        // Black until setToHighContrast picks another color.
        return m_fontColor;
    }
    
    //--------------------------------------------------------------------------
    public static int getFontSizeIncrement() {
        return m_fontSizeIncrement;
    }
    
    //--------------------------------------------------------------------------
    public static void setToHighContrast(int pContrast) {
        // Case 1 gives black text and case 2 white text, both with the high-contrast increment;
        // case 10 follows the installed look and feel; any other value restores black at nominal
        // size.
        switch(pContrast)
        {
            case 1:        
                m_fontColor = Color.BLACK;
                m_fontSizeIncrement = HIGH_CONTRAST_FONT_SIZE_INCR;            
                break;
            case 2:        
                m_fontColor = Color.WHITE;    
                m_fontSizeIncrement = HIGH_CONTRAST_FONT_SIZE_INCR;
                break;
            case 10:        
                m_fontColor = UIManager.getColor("Tree.foreground");
                Font menuFont = UIManager.getFont("MenuItem.font");
                // The increment is how far the menu font exceeds 12 points, and it is never
                // negative: a 15-point menu font gives 3, so the 12-point fonts become 15 and the
                // 9-point ones 12.
                if (menuFont.getSize() > 12)
                    m_fontSizeIncrement = menuFont.getSize()-12;                    
                else
                    m_fontSizeIncrement = 0;
                break;
            default:        
                m_fontColor = Color.BLACK;
                m_fontSizeIncrement = 0;
                break;
        }                
        // Without this call the new increment would only show in getFontSizeIncrement, and the
        // fonts would keep their old sizes.
        setFontValues();
    }
    
}
