/*
 * Maps lowercase color names to java.awt.Color values, and the table is filled lazily on the first
 * lookup. getColor treats an empty static table as not yet loaded and calls loadColorTable before
 * reading the name. getWarningColor and getNormalColor go through that same lookup. getErrorColor
 * returns a library constant without touching the table. Keys are exact strings, so a name not in
 * the table comes back as null.
 */
package com.rennonix.ipsan.console.chart;

import java.awt.Color;
import java.util.Hashtable;

/*
 * A color table containing common colors, referenced by color names
 */
public class ColorTable {
	/**
	 * Raw table keyed by color-name String with Color values, shared by every caller because it is
	 * static; it stays empty until the first getColor call loads it.
	 */
	private static Hashtable	m_colorHashtable = new Hashtable();
	
	/**
	 * Matching is case-sensitive on the exact key, so "Gold" or "gold " returns null while "gold"
	 * returns (255,215,0). A null name makes Hashtable.get throw NullPointerException rather than
	 * return null.
	 */
	public static Color getColor(String strColorName) {
		// Size zero serves as the not-loaded flag. Nothing shown ever removes entries, so after
		// the first load this branch is skipped on later calls.
		if (m_colorHashtable.size()==0)
			loadColorTable();
		 // The cast is needed because the raw Hashtable hands back Object; every value put by
		 // loadColorTable is a Color, so it succeeds for any key that is found.
		 Color theColor = (Color)m_colorHashtable.get(strColorName);
		 return theColor;												// caller should check if color exist
	}
	
	/**
	 * Fills the table with fixed name-to-RGB entries; each three-argument Color takes red, green
	 * and blue components in the range 0 to 255 with full opacity.
	 */
	private static void loadColorTable() {
		// Second guard so a direct call on an already filled table returns early and does not put
		// every entry again.
		if (m_colorHashtable.size()>0)
			return;

		m_colorHashtable.put("aliceblue",new Color(240,248,255));	
		m_colorHashtable.put("antiquewhite",new Color(250,235,215));    
		m_colorHashtable.put("aqua",new Color(0,255,255));    
		m_colorHashtable.put("aquamarine",new Color(127,255,212));    
		m_colorHashtable.put("azure",new Color(240,255,255));    
		m_colorHashtable.put("beige",new Color(245,245,220));    
		m_colorHashtable.put("bisque",new Color(255,228,196));    
		m_colorHashtable.put("black",new Color(0,0,0));    
		m_colorHashtable.put("blanchedalmond",new Color(255,235,205));    
		m_colorHashtable.put("blue",new Color(0,0,255));    
		m_colorHashtable.put("blueviolet",new Color(138,43,226));    
		m_colorHashtable.put("brown",new Color(165,42,42));    
		m_colorHashtable.put("burlywood",new Color(222,184,135));    
		m_colorHashtable.put("cadetblue",new Color(95,158,160));    
		m_colorHashtable.put("chartreuse",new Color(127,255,0));    
		m_colorHashtable.put("chocolate",new Color(210,105,30));    
		m_colorHashtable.put("coral",new Color(255,127,80));    
		m_colorHashtable.put("cornflower",new Color(100,149,237));    
		m_colorHashtable.put("cornsilk",new Color(255,248,220));    
		m_colorHashtable.put("crimson",new Color(220,20,60));    
		// "cyan" has the same RGB as "aqua", and later "magenta" matches "fuchsia"; the keys
		// differ, so both names resolve to equal colors.
		m_colorHashtable.put("cyan",new Color(0,255,255));    
		m_colorHashtable.put("darkblue",new Color(0,0,139));    
		m_colorHashtable.put("darkcyan",new Color(0,139,139));    
		m_colorHashtable.put("darkgoldenrod",new Color(184,134,11));    
		m_colorHashtable.put("darkgray",new Color(169,169,169));    
		m_colorHashtable.put("darkgreen",new Color(0,100,0));    
		m_colorHashtable.put("darkkhaki",new Color(189,183,107));    
		m_colorHashtable.put("darkmagenta",new Color(139,0,139));    
		m_colorHashtable.put("darkolivegreen",new Color(85,107,47));    
		m_colorHashtable.put("darkorange",new Color(255,140,0));    
		m_colorHashtable.put("darkorchid",new Color(153,50,204));    
		m_colorHashtable.put("darkred",new Color(139,0,0));    
		m_colorHashtable.put("darksalmon",new Color(233,150,122));    
		m_colorHashtable.put("darkseagreen",new Color(143,188,139));    
		m_colorHashtable.put("darkslateblue",new Color(72,61,139));    
		m_colorHashtable.put("darkslategray",new Color(47,79,79));    
		m_colorHashtable.put("darkturquoise",new Color(0,206,209));    
		m_colorHashtable.put("darkviolet",new Color(148,0,211));    
		m_colorHashtable.put("deeppink",new Color(255,20,147));    
		m_colorHashtable.put("deepskyblue",new Color(0,191,255));    
		m_colorHashtable.put("dimgray",new Color(105,105,105));    
		m_colorHashtable.put("dodgerblue",new Color(30,144,255));    
		m_colorHashtable.put("firebrick",new Color(178,34,34));    
		m_colorHashtable.put("floralwhite",new Color(255,250,240));    
		m_colorHashtable.put("forestgreen",new Color(34,139,34));    
		m_colorHashtable.put("fuchsia",new Color(255,0,255));    
		m_colorHashtable.put("gainsboro",new Color(220,220,220));    
		m_colorHashtable.put("ghostwhite",new Color(248,248,255));    
		m_colorHashtable.put("gold",new Color(255,215,0));    
		m_colorHashtable.put("goldenrod",new Color(218,165,32));    
		m_colorHashtable.put("gray",new Color(128,128,128));    
		m_colorHashtable.put("green",new Color(0,128,0));    
		m_colorHashtable.put("greenyellow",new Color(173,255,47));    
		m_colorHashtable.put("honeydew",new Color(240,255,240));    
		m_colorHashtable.put("hotpink",new Color(255,105,180));    
		m_colorHashtable.put("indianred",new Color(205,92,92));    
		m_colorHashtable.put("indigo",new Color(75,0,130));    
		m_colorHashtable.put("ivory",new Color(255,255,240));    
		m_colorHashtable.put("khaki",new Color(240,230,140));    
		m_colorHashtable.put("lavender",new Color(230,230,250));    
		m_colorHashtable.put("lavenderblush",new Color(255,240,245));    
		m_colorHashtable.put("lawngreen",new Color(124,252,0));    
		m_colorHashtable.put("lemonchiffon",new Color(255,250,205));    
		m_colorHashtable.put("lightblue",new Color(173,216,230));    
		m_colorHashtable.put("lightcoral",new Color(240,128,128));    
		m_colorHashtable.put("lightcyan",new Color(224,255,255));    
		m_colorHashtable.put("lightgoldenrodyellow",new Color(250,250,210));    
		m_colorHashtable.put("lightgreen",new Color(144,238,144));    
		m_colorHashtable.put("lightgray",new Color(211,211,211));    
		// The spaces inside some argument lists do not change anything; these are ordinary int
		// components like the other entries.
		m_colorHashtable.put("lightpink",new Color(255, 182, 193));    
		m_colorHashtable.put("lightsalmon",new Color(255, 160, 122));    
		m_colorHashtable.put("lightseagreen",new Color(32, 178, 170));    
		m_colorHashtable.put("lightskyblue",new Color(135, 206, 250));    
		m_colorHashtable.put("lightslategray",new Color(119, 136, 153));    
		m_colorHashtable.put("lightsteelblue",new Color(176, 196, 222));    
		m_colorHashtable.put("lightyellow",new Color(255,255,224));    
		m_colorHashtable.put("lime",new Color(0,255,0));    
		m_colorHashtable.put("limegreen",new Color(50,205,50));    
		m_colorHashtable.put("linen",new Color(250,240,230));    
		m_colorHashtable.put("magenta",new Color(255,0,255));    
		m_colorHashtable.put("maroon",new Color(128,0,0));    
		m_colorHashtable.put("mediumaquamarine",new Color(102, 205, 170));    
		m_colorHashtable.put("mediumblue",new Color(0,0,205));    
		m_colorHashtable.put("mediumorchid",new Color(186, 85, 211));    
		m_colorHashtable.put("mediumpurple",new Color(147, 112, 219));    
		m_colorHashtable.put("mediumseagreen",new Color(60, 179, 113));    
		m_colorHashtable.put("mediumslateblue",new Color(123, 104, 238));    
		m_colorHashtable.put("mediumspringgreen",new Color(0, 250, 154));    
		m_colorHashtable.put("mediumturquoise",new Color(72, 209, 204));    
		m_colorHashtable.put("mediumvioletred",new Color(199, 21, 133));    
		m_colorHashtable.put("midnightblue",new Color(25,25,112));    
		m_colorHashtable.put("mintcream",new Color(245,255,250));    
		m_colorHashtable.put("mistyrose",new Color(255,228,225));    
		m_colorHashtable.put("moccasin",new Color(255,228,181));    
		m_colorHashtable.put("navajowhite",new Color(255, 222, 173));    
		m_colorHashtable.put("navy",new Color(0,0,128));    
		m_colorHashtable.put("oldlace",new Color(253,245,230));    
		m_colorHashtable.put("olive",new Color(128,128,0));    
		m_colorHashtable.put("olivedrab",new Color(107, 142, 35));    
		m_colorHashtable.put("orange",new Color(255,165,0));    
		m_colorHashtable.put("orangered",new Color(255,69,0));    
		m_colorHashtable.put("orchid",new Color(218,112,214));    
		m_colorHashtable.put("palegoldenrod",new Color(238,232,170));    
		m_colorHashtable.put("palegreen",new Color(152,251,152));    
		m_colorHashtable.put("paleturquoise",new Color(175,238,238));    
		m_colorHashtable.put("palevioletred",new Color(219,112,147));    
		m_colorHashtable.put("papayawhip",new Color(255,239,213));    
		m_colorHashtable.put("peachpuff",new Color(255,218,185));    
		m_colorHashtable.put("peru",new Color(205,133,63));    
		m_colorHashtable.put("pink",new Color(255,192,203));    
		m_colorHashtable.put("plum",new Color(221,160,221));    
		m_colorHashtable.put("powderblue",new Color(176,224,230));    
		m_colorHashtable.put("purple",new Color(128,0,128));    
		m_colorHashtable.put("red",new Color(255,0,0));    
		m_colorHashtable.put("rosybrown",new Color(188,143,143));    
		m_colorHashtable.put("royalblue",new Color(65,105,225));    
		m_colorHashtable.put("saddlebrown",new Color(139,69,19));    
		m_colorHashtable.put("salmon",new Color(250,128,114));    
		m_colorHashtable.put("sandybrown",new Color(244, 164, 96));    
		m_colorHashtable.put("seagreen",new Color(46,139,87));    
		m_colorHashtable.put("seashell",new Color(255,245,238));    
		m_colorHashtable.put("sienna",new Color(160,82,45));    
		m_colorHashtable.put("silver",new Color(192,192,192));    
		m_colorHashtable.put("skyblue",new Color(135, 206, 235));    
		m_colorHashtable.put("slateblue",new Color(106, 90, 205));    
		m_colorHashtable.put("slategray",new Color(112, 128, 144));    
		m_colorHashtable.put("snow",new Color(255,250,250));    
		m_colorHashtable.put("springgreen",new Color(0,255,127));    
		m_colorHashtable.put("steelblue",new Color(70, 130, 180));    
		m_colorHashtable.put("tan",new Color(210, 180, 140));    
		m_colorHashtable.put("teal",new Color(0,128,128));    
		m_colorHashtable.put("thistle",new Color(216, 191, 216));    
		m_colorHashtable.put("tomato",new Color(255,99,71));    
		m_colorHashtable.put("turquoise",new Color(64,224,208));    
		m_colorHashtable.put("violet",new Color(238,130,238));    
		m_colorHashtable.put("wheat",new Color(245,222,179));    
		m_colorHashtable.put("white",new Color(255,255,255));    
		m_colorHashtable.put("whitesmoke",new Color(245,245,245));    
		m_colorHashtable.put("yellow",new Color(255,255,0));    
		m_colorHashtable.put("yellowgreen",new Color(154,205,50));    
		// The single-int Color constructor reads 0xRRGGBB, so 0xe3eaec gives red 227, green 234,
		// blue 236 with alpha fixed at 255. This is the last put, so once getColor has loaded the
		// table, every name above is also present.
		m_colorHashtable.put("paleblue",new Color(0xe3eaec));               // light baby blue
	}

	/**
	 * Resolves through the table, so it can trigger the lazy load; "gold" maps to (255,215,0).
	 */
	public static Color getWarningColor() {
		return getColor("gold");
	}

	/**
	 * Also a table lookup and can trigger the load; "forestgreen" maps to (34,139,34).
	 */
	public static Color getNormalColor() {
		return getColor("forestgreen");
	}

	/**
	 * Returns the library constant (255,0,0), which has the same RGB as the table's "red" entry.
	 * Because it skips getColor, calling it never loads the table.
	 */
	public static Color getErrorColor() {
		return Color.red;
	}

}
