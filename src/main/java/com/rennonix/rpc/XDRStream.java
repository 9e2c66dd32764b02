/*
 * Frames XDR-encoded data into length-prefixed fragments on an output stream and reads it back
 * from an input stream, optionally signing each fragment with an MD5 MAC and running its body
 * through a permutation cipher. The encoders pass aligned bytes to xdrrec_putbytes, which fills
 * one buffer and hands full fragments to flush_out; xdrrec_endofrecord closes a record. The
 * decoders pull bytes through xdrrec_getbytes, whose state machine reads fragment headers with
 * set_input_fragment and checks each fragment's trailing MAC with check_input_auth. The cipher and
 * MAC engines are shared by both paths and must be installed before the first fragment they should
 * cover.
 */
package com.rennonix.rpc;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Arrays;

public class XDRStream
  {
  InputStream instream;
  OutputStream outstream;
  /**
   * Output buffer: each fragment is a 4-byte header at frag_header followed by its body up to
   * out_finger.
   */
  byte [] out_base;
  int out_finger;
  /**
   * End of usable output space, pulled in by the MAC length when signing so the MAC still fits
   * after the body.
   */
  int out_boundry;
  int frag_header;
  boolean frag_sent;
  byte [] in_base;
  int in_finger;
  int in_boundry;
  /**
   * Bytes of the current input fragment's body still to be consumed, not counting its MAC.
   */
  int fbtbc;
  boolean last_frag;
  int state;
  int bufsize;
  /**
   * False from reading a fragment header until its MAC has been checked.
   */
  boolean auth_ok;
  RPCSecure ssl;
  RPCPermCipher cryptit;
  RPCPermCipher decryptit;
  RPCMD5Signature signit;
  RPCMD5Signature verifyit;

  final static int XDRREC_START = 0;
  final static int XDRREC_FRAG  = 1;
  final static int XDRREC_DATA  = 2;
  final static int XDRREC_AUTH  = 3;

  final static int LAST_FRAG = 0x80000000;

  public XDRStream( InputStream in, OutputStream out, int size_wanted )
    {
    // Rounds up to a multiple of 4 and clamps to 1024..32768, so 1000 becomes 1024 and 1030
    // becomes 1032.
    size_wanted = ( size_wanted + 3 ) & -4;
    if ( size_wanted < 1024 )
      size_wanted = 1024;
    if ( size_wanted > 32768 )
      size_wanted = 32768;
    bufsize = size_wanted;

    out_base = new byte [ size_wanted ];
    frag_header = 0;
    // The first 4 bytes are kept free for the first fragment's header.
    out_finger = 4;
    out_boundry = out_base.length;

    in_base = new byte [ size_wanted ];
    in_finger = 0;

    instream = in;
    outstream = out;

    auth_ok = true;

    decryptit = null;
    cryptit =   null;
    verifyit =  null;
    signit =    null;
    ssl =       null;
    }

  /* install the RPCPermCipher engine
   */
  public void setcrypt( RPCPermCipher cipher )
    {
    cryptit = cipher;
    }

  /* install the RPCPermCipher decode engine
   */
  public void setdecrypt( RPCPermCipher cipher )
    {
    decryptit = cipher;
    }

  /* install the MD5Signature engine
   */
  public void setsign( RPCMD5Signature sign )
    {
    signit = sign;

    // Reserves room at the end of the buffer for the MAC that flush_out appends.
    if ( signit != null )
      out_boundry = out_base.length - sign.key.length;
    else
      out_boundry = out_base.length;
    }

  /* install the MD5Signature check engine
   */
  public void setverify( RPCMD5Signature verify )
    {
    verifyit = verify;
    }

  /**
   * Reads the first 4 bytes of buf as a big-endian int.
   */
  final int htonl( byte [] buf )
    {
    int i, n;

    for ( i = n = 0; i < 4 ; i++ )
      n = ( n << 8 ) | ( buf[ i ] & 0xff );
    return( n );
    }

  /* To translate internals into (unsigned) bytes
   */
  final void ntohl( byte [] buf, int ofs, int val )
    {
    int i, n;

    // Writes val into buf[ofs..ofs+3], most significant byte first.
    for ( n = 0, i = 4 ; i > 0 ; val >>= 8 )
      buf[ ofs + --i ] = (byte)( val & 0xff );
    }

  /**
   *    xdr encode/decode for 
        int, (used by most other encoders)
        char, byte
        boolean
        opaque
        long
   */
  public final void xdr_encode_int( int n )
    {
    byte [] buf;
    buf = new byte[ 4 ];  // not sure if this is a good idea.
    ntohl( buf, 0, n );
    xdrrec_putbytes( buf, 0, 4 );
    }

  public final int xdr_decode_int() throws RPCException
    {
    return( htonl( xdrrec_getbytes( 4 ) ) );
    }

  public final void xdr_encode_long( long n )
    {
    byte [] buf;
    int i;
    buf = new byte[ 8 ];
    for ( i = 8 ; i > 0 ; n >>= 8 )
      buf[ --i ] = (byte)( n & 0xff );
    xdrrec_putbytes( buf, 0, 8 );
    }

  public final long xdr_decode_long() throws RPCException
    {
    long n;
    byte [] buf;
    int i;

    n = 0;
    buf = xdrrec_getbytes( 8 );
    for ( i = 0 ; i < 8 ; i++ )
      n = ( n << 8 ) | (long)( buf[ i ] & 0xff );
    return( n );
    }

  public final void xdr_encode_char( char c )
    {
    // Only the low 8 bits are sent, sign-extended to an int.
    xdr_encode_int( (byte) c );
    }

  public final char xdr_decode_char() throws RPCException
    {
    return( (char) (byte) xdr_decode_int() );
    }

  public final void xdr_encode_boolean( boolean b )
    {
    xdr_encode_int( b ? 1 : 0 );
    }

  public final boolean xdr_decode_boolean() throws RPCException
    {
    return( xdr_decode_int() != 0 );
    }

  public final void xdr_encode_opaque( byte [] opaque, int len )
    {
    xdrrec_putbytes( opaque, 0, len );
    }

  public final byte [] xdr_decode_opaque( int len ) throws RPCException
    {
    byte [] ret;

    if ( len <= 0 )
      {
      ret = new byte[ 0 ];
      return( ret );
      }
    ret = xdrrec_getbytes( len );
    // Skips the padding to the next 4-byte boundary: a length of 5 skips 3 bytes, a length of 8
    // skips none.
    len = ( 0 - len ) & 3;
    if ( len > 0 )
      {
      xdrrec_getbytes( len );
      }
    return( ret );
    }

  public final byte [] xdr_decode_opaque() throws RPCException
    {
    int len;

    len = xdr_decode_int();
    return( xdr_decode_opaque( len ) );
    }

  public final void xdr_encode_opaque( byte [] opaque )
    {
    // A null array is sent as a zero length with no body.
    if ( opaque == null )
      opaque = ("").getBytes();
    xdr_encode_int( opaque.length );
    xdr_encode_opaque( opaque, opaque.length );
    }

  public final String xdr_decode_string( int len ) throws RPCException
    {
    byte [] opaque;

    opaque = xdr_decode_opaque( len );
    if ( opaque == null )
      return( "" );
    return( new String( opaque ) );
    }

  public void xdr_encode_string( String s, int len )
    {
    byte [] opaque;
    int j;

    opaque = new byte[ len ];

    // Each char is cut to its low 8 bits.
    for ( j = 0 ; j < len ; j++ )
      opaque[ j ] = (byte) s.charAt( j );
    xdr_encode_opaque( opaque, len );
    }

  public final void xdr_encode_string( String s )
    {
    int len;

    len = s.length();
    xdr_encode_int( len );
    xdr_encode_string( s, len );
    }

  public final String xdr_decode_string() throws RPCException
    {
    int len;

    len = xdr_decode_int();
    return( xdr_decode_string( len ) );
    }

  byte [] xdrrec_getbytes( int len ) throws RPCException
    {
    int current;
    byte [] ret;
    int ofs;
    int total;

    ofs = 0;
    total = len;
    // Starts at most bufsize long and grows as data arrives, so a large length from the stream
    // does not allocate everything up front.
    ret = new byte[ Math.min( len, bufsize ) ];

    while ( len > 0 )
      {
      if ( ( current = fbtbc ) == 0 )
        {
        switch ( state )
          {
          // Falls through to read the first fragment header.
          case XDRREC_START:
            state = XDRREC_FRAG;

          case XDRREC_FRAG:
            set_input_fragment();
            state = XDRREC_DATA;
            continue;

          case XDRREC_DATA:
          // The fragment body is used up: its MAC is checked before moving on, and running past a
          // last fragment means the caller asked for more than the record holds.
          case XDRREC_AUTH:
            state = XDRREC_AUTH;
            check_input_auth();
            if ( last_frag == false )
              state = XDRREC_FRAG;
            else
              throw new RPCException( "Decode: Out of Data" );
            continue;

          default:
            throw new RPCException( "Invalid State" );
          }
        }

      if ( len < current )
        current = len;

      if ( current > bufsize )
        current = bufsize;

      if ( ofs + current > ret.length )
        ret = Arrays.copyOf( ret, (int) Math.min( (long) total,
              Math.max( (long) ret.length * 2, (long) ofs + current ) ) );

      get_input_bytes( ret, ofs, current );

      // Decryption comes before the MAC update, so the MAC covers plaintext, as flush_out signs
      // before encrypting.
      if ( decryptit != null )
        decryptit.encrypt( ret, ofs, current );

      if ( verifyit != null )
        verifyit.update( ret, ofs, current );

      ofs += current;
      fbtbc -= current;
      len -= current;
      }

    return( ret );
    }

  /**
   * Discards cnt bytes straight from in_base, still decrypting and MACing them so the fragment's
   * MAC check stays in step.
   */
  void skip_input_bytes( int cnt ) throws RPCException
    {
    int current;

    while ( cnt > 0 )
      {
      if ( ( current = in_boundry - in_finger ) == 0 )
        {
        fill_input_buf();
        continue;
        }
      
      if ( cnt < current )
        current = cnt;

      if ( decryptit != null )
        decryptit.encrypt( in_base, in_finger, current );

      if ( verifyit != null )
        verifyit.update( in_base, in_finger, current );

      in_finger += current;
      cnt -= current;
      }
    }

  /**
   * Consumes the rest of the current record, checking each remaining fragment's MAC, until the
   * state returns to XDRREC_START.
   */
  public void xdrrec_skiprecord() throws RPCException
    {
    while ( state != XDRREC_START )
      {
      switch ( state )
        {
        case XDRREC_DATA:
        case XDRREC_FRAG:
          if ( state == XDRREC_FRAG )
            set_input_fragment();
          state = XDRREC_DATA;

          if ( fbtbc > 0 )
            skip_input_bytes( fbtbc );
          fbtbc = 0;
          state = XDRREC_AUTH;
          break;

        case XDRREC_AUTH:
          break;

        default:
          throw new RPCException( "Internal Error: Bad SkipRecord State" );
        }

      check_input_auth();

      state = last_frag ? XDRREC_START : XDRREC_FRAG;
      }
    }

  void fill_input_buf() throws RPCException
    {
    int len;

    try
      {
      len = instream.read( in_base );
      }
    catch ( InterruptedIOException e )
      {
      // An interrupted read, such as a socket timeout, is reported as a timeout rather than a
      // general read error.
      throw new RPCTimeoutException( "Timeout reading socket" );
      }
    catch ( IOException e )
      {
      throw new RPCException( "XDRStream: Error Reading" );
      }

    // End of stream (-1) is treated as the connection being closed.
    if ( len < 0 || len > in_base.length )
      {
      throw new RPCException( "XDRStream: closed" );
      }

    in_finger = 0;
    in_boundry = len;
    }

  void get_input_bytes( byte [] buf, int ofs, int len ) throws RPCException
    {
    int current;

    while ( len > 0 )
      {
      if ( ( current = in_boundry - in_finger ) == 0 )
        {
        fill_input_buf();
        continue;
        }

      if ( len < current )
        current = len;

      System.arraycopy( in_base, in_finger, buf, ofs, current );

      in_finger += current;
      ofs += current;
      len -= current;
      }
    }

  void set_input_fragment() throws RPCException
    {
    int header;
    byte [] header_raw;

    header_raw = new byte[ 4 ];
    get_input_bytes( header_raw, 0, 4 );
    header = htonl( header_raw );

    // The top bit marks the record's last fragment; the lower 31 bits are the byte count.
    last_frag = ( header & LAST_FRAG ) != 0 ? true : false;

    fbtbc = header & 0x7fffffff;

    if ( verifyit != null )
      {
      if ( fbtbc < verifyit.key.length )
        throw new RPCException( "input fragment too small" );
      // The count includes the MAC that follows the body, so it is removed here and the MAC is
      // read separately by check_input_auth.
      fbtbc -= verifyit.key.length;

      verifyit.begin( fbtbc + 4, (byte) 23 );
      // The header takes part in the MAC, matching flush_out, which signs from the header on.
      verifyit.update( header_raw, 0, 4 );
      }

    auth_ok = false;
    }

  void check_input_auth() throws RPCException
    {
    if ( auth_ok == false && verifyit != null )
      {
      int i;
      byte [] compute_sig;
      byte [] stream_sig;

      stream_sig = new byte[ verifyit.key.length ];
      // The MAC bytes were encrypted with the body by the sender, so they are decrypted before
      // comparing.
      get_input_bytes( stream_sig, 0, verifyit.key.length );
      if ( decryptit != null )
        decryptit.encrypt( stream_sig );

      compute_sig = verifyit.getmac();
      for ( i = 0 ; i < verifyit.key.length ; i++ )
        {
        if ( compute_sig[ i ] != stream_sig[ i ] )
          throw new RPCException( "MAC Authentication Failure" );
        }
      }

    auth_ok = true;
    }


  void xdrrec_putbytes( byte [] buf, int ofs, int len )
    {
    int current;

    while ( len > 0 )
      {
      current = out_boundry - out_finger;

      if ( len < current )
        current = len;

      System.arraycopy( buf, ofs, out_base, out_finger, current );

      out_finger += current;
      ofs += current;
      len -= current;

      // Pads every chunk with zeros to a 4-byte boundary, which gives XDR alignment for opaque and
      // string bodies.
      while ( ( out_finger & 3 ) != 0 )
        out_base[out_finger++] = (byte) 0;

      if ( out_finger == out_boundry )
        {
        frag_sent = true;
        // A full buffer goes out as a non-final fragment; frag_sent tells xdrrec_endofrecord that
        // this record has already started on the wire.
        flush_out( false );
        }
      }
    }

  // writes the pending fragment(s): fills in the byte count header,
  // appends the MAC when signing, encrypts the body when enabled and
  // sends it on the output stream
  void flush_out( boolean eor )
    {
    int eormask, len;
  
    eormask = eor ? LAST_FRAG : 0;

    // The header counts body plus MAC: with no signing, frag_header 0 and out_finger 104, the
    // header holds 100 with the last-fragment bit as eor asks.
    len = out_finger - frag_header - 4;

    if ( signit != null )
      len += signit.key.length;

    ntohl( out_base, frag_header, len | eormask );

    len = out_finger - frag_header;

    if ( signit != null )
      {
      signit.begin( len, (byte) 23 );
      signit.update( out_base, frag_header, len );
      signit.getmac( out_base, frag_header + len );
      len += signit.key.length;
      }

    // The header stays clear so the reader can frame the fragment; body and MAC are encrypted.
    if ( cryptit != null )
      cryptit.encrypt( out_base, frag_header + 4, len - 4 );

    // Writes from offset 0, so records held back earlier by xdrrec_endofrecord go out ahead of
    // this fragment.
    try { outstream.write( out_base, 0, frag_header + len ); }
    catch ( IOException e )
      { throw new RuntimeException( "XDRStream: Error Writing", e ); }

    frag_header = 0;
    out_finger = 4;
    }

  public void xdrrec_endofrecord( boolean sendnow )
    {
    int len;
    // Sends at once when asked, when earlier fragments of this record were already written, when
    // signing or encryption is active, or when no room remains for another header.
    if ( sendnow || frag_sent == true || signit != null || cryptit != null ||
         out_finger + 4 >= out_boundry )
      {
      frag_sent = false;
      flush_out( true );
      return;
      }
  
    len = out_finger - frag_header - 4;
    // Otherwise the record is only closed in place and a new header slot is opened after it,
    // keeping several small records in the buffer until a later flush.
    ntohl( out_base, frag_header, len | LAST_FRAG );
    frag_header = out_finger;
    out_finger += 4;
    }
  }
