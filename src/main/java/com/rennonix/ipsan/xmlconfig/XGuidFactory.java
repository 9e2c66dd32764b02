/*
 * Builds an identifier string of five dash-separated hex groups, 8, 4, 4, 4 and 12 characters
 * wide. The groups come from the local host address, a shared time-seeded Random, the hash of a
 * new java.rmi UID and the clock. generate assembles the groups in that order, and trimOrPad fixes
 * each group's width.
 */
package com.rennonix.ipsan.xmlconfig;

import java.net.InetAddress;
import java.rmi.server.UID;
import java.util.Random;

public class XGuidFactory
{
	static Random random = new Random(System.currentTimeMillis());
	static String zeroes = new String("000000000000000000");

	/**
	 * Pads on the left with zeroes, at most 18 of them, or keeps only the last i characters; e.g.
	 * ("abc", 8) gives "00000abc" and ("123456789", 8) gives "23456789".
	 */
	static String trimOrPad(String s, int i)
	{
		String ret = s;
		int l = s.length();
		int d = i - l;

		if (d > zeroes.length()) //if pad place larger than default string	
		    d = zeroes.length(); 

		if (d > 0)
			ret = zeroes.substring(0, d) + s;
		else if (d < 0)
			ret = s.substring(-d, l);
		return ret;
	}

	public static String generate()
	{
		String ret;
		long l = 0;
		String s;

		try
		{
			StringBuffer result = new StringBuffer();
			char[] digits =
			{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

			// A four-byte IPv4 address gives exactly 8 hex digits; a longer address keeps only its
			// last 8.
			byte[] rawIP = InetAddress.getLocalHost().getAddress();

			for (int i = 0; i < rawIP.length; i++)
			{
				byte b = rawIP[i];

				result.append(digits[(b & 0xf0) >> 4]);
				result.append(digits[b & 0x0f]);
			}
			ret = trimOrPad(result.toString(), 8) + "-";
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ret = "";

			// If the local address cannot be read, a random long in hex supplies the first group
			// instead.
			l = Math.abs(random.nextLong());
			s = Long.toString(l, 16);
			ret += trimOrPad(s, 8) + "-";
		}

		l = Math.abs(random.nextInt(65535));
		s = Long.toString(l, 16);
		ret += trimOrPad(s, 4) + "-";

		l = (new UID().toString().hashCode());
		s = Long.toString(l & 0xFFFF, 16);
		ret += trimOrPad(s, 4) + "-";

		l = Math.abs(l);
		s = Long.toString(l >> 16, 16);
		ret += trimOrPad(s, 4) + "-";

		l = System.currentTimeMillis() * 1000;
		l += random.nextInt(1000);
		l = Math.abs(l);
		s = Long.toString(l, 16);
		ret += trimOrPad(s, 12);

		ret = ret.toLowerCase();

		return ret;
	}
}
