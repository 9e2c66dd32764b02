/*
 * Packs a username and password into a length-prefixed byte block and scrambles it with a running
 * XOR key, and reverses that process to read them back. getCookie builds and scrambles a new
 * block. setCookie unscrambles its argument in place, after which getUsername and getPassword
 * slice out the plain bytes.
 */
package com.rennonix.ipsan.util;

public class Cookie {
    public static final int KEY = 64028;    		// Secret Key
    public static final int C1  = 52845;    		// Hashing Coefficient 1
    public static final int C2 = 22719;     		// Hashing Coefficient 2

    public String username = null;
    public String password = null;
	public byte[] cookie = null;
	public int key = KEY;
		
	public Cookie() {        
	}
	
	public Cookie(String pUsername, String pPassword) {
		username = pUsername;
		password = pPassword;
	}
	
	public Cookie(byte cook[]){
		cookie = cook;
	}
	
	public void setUsername(String name){
		username = name;
	}
	public void setPassword(String passwd){
		password = passwd;
	}
	
	public byte[] getCookie(){
		
		if(username == null || password == null)
			return "".getBytes();
			
		int key = KEY;
		
		byte  userB[] = username.getBytes();
		byte  passB[] = password.getBytes();
		// Byte 0 holds the username length and byte 1 the password length, followed by both byte
		// strings; "ab" and "xyz" give 2, 3, a, b, x, y, z, seven bytes in all.
		int n = userB.length + passB.length + 2;
		byte[] data = new byte[n]; 
		
		// Each length is kept in one byte, and the readers take that byte as signed, so lengths
		// round-trip only up to 127.
		data[0] = (byte) userB.length;         
		data[1] = (byte) passB.length; 
		
		int i;
		for(i=0;i<userB.length;i++)
			data[i+2] = userB[i];
		for(i=0;i<passB.length;i++)
			data[i+2+userB.length] = passB[i];
		
		/* encrypto */
	    for(i=0;i<n;i++) {
	    	// Each byte is XORed with the key's high byte, and the next key mixes in the scrambled
	    	// byte, so decoding must feed the same scrambled bytes into its key.
	    	data[i]=(byte)((data[i]^(byte)(key>>>8))&0x00ff);
	    	key=(((data[i]&0x00ff)+key)*C1+C2)&0xffff;
	    }
	    
	    return data;		
	}
	
	public void setCookie(byte cook[]) {
	    // The array is changed in place, so the caller's array holds the plain bytes afterwards.
	    cookie = cook;	
		
		/* decrypto */
		int key = KEY;
		int s;  
		  
		  for(int i=0;i<cookie.length;i++) {
		    // Keeps the scrambled byte before it is overwritten, matching the byte that getCookie
		    // fed into its key update.
		    s=cookie[i];
		    cookie[i]=(byte)((cookie[i]^(byte)(key>>>8))&0x00ff);
		    key=(((s&0x00ff)+key)*C1+C2)&0xffff;
		  }
	}
	
	public String getUsername() {
		
		if( cookie == null )
			return "";
		
		// Gives the right answer only after setCookie has unscrambled the array.
		int usernameLength = cookie[0];
		
		byte[] userB = new byte[usernameLength];
		
	    for(int i=0;i<usernameLength;i++)
	    	userB[i]=cookie[i+2];
	   
	    return new String(userB);
	}
	
	public String getPassword() {
		
		if( cookie == null )
			return "";
		
		int usernameLength = cookie[0];
		int passwordLength = cookie[1];
		
		byte[] passB = new byte[passwordLength];
		
	    for(int i=0;i<passwordLength;i++)
	    	passB[i]=cookie[i+2+usernameLength];
	   
	    return new String(passB);
	}
}
