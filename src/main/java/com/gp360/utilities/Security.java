/*
 * Wraps jasypt's StandardPBEStringEncryptor to turn strings into password-based encrypted text and
 * back. Each call builds a fresh encryptor from the given key, and the one-argument overloads use
 * a fixed built-in password.
 */
package com.gp360.utilities;

import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;

public class Security {
	
	public static String encrypt(String data,String secereKey) {		
		StandardPBEStringEncryptor textEncryptor = new StandardPBEStringEncryptor();		
	    textEncryptor.setPassword(secereKey);	    
	    
	    return textEncryptor.encrypt(data);

	}
	public static String encrypt(String data) {		
		return encrypt(data,"ENCRYPTION_PASSWORD_PLACEHOLDER");

	}
	
	public static String decrypt(String data,String secereKey) {		
		StandardPBEStringEncryptor textEncryptor = new StandardPBEStringEncryptor();		
	    textEncryptor.setPassword(secereKey);	    
	
	
	    String encryptedText="";
	    try{
	    	encryptedText = textEncryptor.decrypt(data);	    
	    }catch(Exception e){
	    	e.printStackTrace();
	    	return null;
	    }
	    
	    return encryptedText;
	}
	public static String decrypt(String data) {		
		return decrypt(data,"ENCRYPTION_PASSWORD_PLACEHOLDER");
	}

}
