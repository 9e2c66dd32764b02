/*
 * Computes SHA-1 digests incrementally. The update overloads copy input into a 64-byte block
 * buffer, and each time the block fills, compression folds it into the five chaining words.
 * get_hash pads the final block with 0x80, zeros and the bit length, compresses it, returns the
 * 20-byte digest big-endian and resets, so one instance can hash several messages in turn.
 * ssl_pad1 and ssl_pad2 feed their padding bytes through the same update path.
 */
package com.rennonix.rpc;

public class RPCSHA1
  {
  protected int [] hash;
  protected byte [] buffer;
  /**
   * Count of bytes waiting in buffer, 0 to 63 between calls; reaching 64 triggers compression and
   * a return to 0.
   */
  protected int finger;
  /**
   * Bytes hashed since the last reset; get_hash turns it into the bit length.
   */
  protected long total;

  public RPCSHA1()
    {
    hash = new int[5];
    buffer = new byte [64];
    reset();
    }

  public void reset()
    {
    hash[0] = 0x67452301;
    hash[1] = 0xefcdab89;
    hash[2] = 0x98badcfe;
    hash[3] = 0x10325476;
    hash[4] = 0xc3d2e1f0;
    finger = 0;
    total = 0;
    }

  public void update(byte[] input, int ofs, int inlength)
    {
    int bytes;

    // Each pass copies as much as fits in the current block; with finger at 60 and 10 input bytes
    // it copies 4, compresses, then copies the remaining 6.
    for (total += inlength ; inlength > 0 ; inlength -= bytes)
      {
      bytes = 64 - finger;
      if (bytes > inlength)
        bytes = inlength;
      System.arraycopy(input,ofs,buffer,finger,bytes);
      finger += bytes;
      ofs += bytes;
      if (finger >= 64)
        {
        compression();
        finger = 0;
        }
      }
    }

  public void update(byte[] input)
    {
    update(input,0,input.length);
    }

  public void update(byte n)
    {
    total++;
    buffer[finger++] = n;
    if (finger >= 64)
      {
      compression();
      finger = 0;
      }
    }

  public void update(String s)
    {
    int i;
    // Each char is cast to byte, keeping only its low 8 bits.
    for (i = 0 ; i < s.length() ; i++)
      update((byte) s.charAt(i));
    }

  public void update(StringBuffer s)
    {
    int i;
    for (i = 0 ; i < s.length() ; i++)
      update((byte) s.charAt(i));
    }

  /* SSL MAC padding: 40 bytes of 0x36 */
  public void ssl_pad1()
    {
    int i;
    for (i = 0 ; i < 40 ; i++)
      update((byte) 0x36);
    }

  /* SSL MAC padding: 40 bytes of 0x5c */
  public void ssl_pad2()
    {
    int i;
    for (i = 0 ; i < 40 ; i++)
      update((byte) 0x5c);
    }

  public void wipe_clean()
    {
    int i;
    for (i = buffer.length ; i > 0 ; i--)
      buffer[i-1] = 0;
    reset();
    }

  public byte [] get_hash()
    {
    byte [] ret;
    int i, j;

    ret = new byte[20];

    buffer[finger++] = (byte)128;
    // The last 8 bytes of a block must hold the length; a 56-byte message leaves finger at 57
    // after the marker, so this block is zero-filled and compressed, and the length goes into a
    // fresh block.
    if (finger > 56)
      {
      while (finger < 64)
        buffer[finger++] = 0;
      compression();
      finger = 0;
      }
    while (finger < 56)
      buffer[finger++] = 0;
    // Converts the byte count to bits and stores it big-endian in bytes 56 to 63.
    total <<= 3;
    for (finger = 64; --finger >= 56 ;  )
      {
      buffer[finger] = (byte) total;
      total >>= 8;
      }
    compression();

    // Writes each word most significant byte first by shifting hash in place, which is why reset()
    // must run afterwards.
    for (i = 0 ; i < 5 ; i++)
      for (j = 3 ; ; j--)
        {
        ret[(i*4)+j] = (byte) hash[i];
        if (j == 0)
          break;
        hash[i] >>= 8;
        }

    reset();
  
    return (ret);
    }

  /* rotate "w" left "t" bits */
  int rotate_left(int w, int t)
    {
    // Uses >>> so the bits shifted out on the left come back on the right without sign extension.
    return (w << t) | (w >>> (32-t));
    }




  void compression()
    {
    int [] w;

    int a, b, c, d, e;
    int temp;
    int i, j, t;

    w = new int[80];

    a=hash[0];
    b=hash[1];
    c=hash[2];
    d=hash[3];
    e=hash[4];

    // Packs the block into 16 big-endian words; the do loop reads bytes until j reaches the next
    // multiple of 4.
    for (t = j = 0 ; t < 16 ; t++)
      {
      w[t] = 0;
      do
        {
        w[t] <<= 8;
        w[t] |= (buffer[j++] & 255);
        } while ((j & 3) != 0);
      }
    for (t = 16 ; t < 80 ; t++)
      w[t] = rotate_left(w[t-3] ^ w[t-8] ^ w[t-14] ^ w[t-16],1);

    for (t = 0 ; t < 20 ; t++)
      {
      temp = rotate_left(a,5) + ((b & c) | ((~b) & d)) + e + w[t] + 0x5a827999;
      e = d;
      d = c;
      c = rotate_left(b,30);
      b = a;
      a = temp;
      }

    for (t = 20 ; t < 40 ; t++)
      {
      temp = rotate_left(a,5) + (b ^ c ^ d) + e + w[t] + 0x6ed9eba1;
      e = d;
      d = c;
      c = rotate_left(b,30);
      b = a;
      a = temp;
      }

    for (t = 40 ; t < 60 ; t++)
      {
      // In int arithmetic 0xffffffff is -1, so the added constant equals 0x8f1bbcdc; the same
      // holds for 0xca62c1d6 below.
      temp = rotate_left(a,5) + ((b & c) | (b & d) | (c & d)) + e +
             w[t] + (0x8f1bbcdc - 0xffffffff - 1);
      e = d;
      d = c;
      c = rotate_left(b,30);
      b = a;
      a = temp;
      }

    for (t = 60 ; t < 80 ; t++)
      {
      temp = rotate_left(a,5) + (b ^ c ^ d) + e + w[t] + (0xca62c1d6 - 0xffffffff - 1);
      e = d;
      d = c;
      c = rotate_left(b,30);
      b = a;
      a = temp;
      }

    hash[0] += a;
    hash[1] += b;
    hash[2] += c;
    hash[3] += d;
    hash[4] += e;
    }
  }
