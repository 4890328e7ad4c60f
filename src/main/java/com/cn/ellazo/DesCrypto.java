/*
 * Encrypts and decrypts short strings with DES, encoding ciphertext as uppercase two-digit hex
 * bytes joined by ":". Each call rebuilds the shared static key before use. encrypt prepends one
 * character before encrypting, and decrypt drops the first character after decrypting, so the two
 * round-trip. Both return an empty string when any step throws.
 */
package com.cn.ellazo;

import java.io.Serializable;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密/解密，密文为以":"分隔的十六进制字节
 * **/
public final class DesCrypto implements Serializable {
	static SecretKey key;

	public static String decrypt(String str) {
		initKey();
		String result = "";
		try {
			String[] s = str.split(":");
			int i = s.length;
			byte[] b = new byte[i];
			for (int j = 0; j < s.length; j++) {
				// Each hex token becomes one byte; for "0A:FF" the array is {0x0A, 0xFF}.
				Integer v = Integer.parseInt(s[j], 16) & 0xff;
				b[j] = v.byteValue();
			}
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] dd = cipher.doFinal(b);
			String hh = new String(dd, "UTF-8");
			StringBuffer temp = new StringBuffer(hh); 
                        // Removes the leading character that encrypt added.
                        result = temp.substring(1, temp.length());
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static String toHex(byte buf[]) {
		String result = "";
		for (int i = 0; i < buf.length; i++) {
			String hex = Integer.toHexString(buf[i] & 0xFF);
			// Pads single digits so each byte takes two characters, e.g. 10 becomes "0A".
			if (hex.length() == 1) {
				result += "0" + hex;
			} else {
				result += hex;
			}
			if (i < buf.length - 1) {
				result += ":";
			}
		}
		return result.toUpperCase();
	}

	private static void initKey() {
		try {
			String keyRule = "cjb@2014";
			byte[] keyByte = keyRule.getBytes();
			DESKeySpec dks = new DESKeySpec(keyByte);
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
			key = factory.generateSecret(dks);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String encrypt(String str) {
		initKey();
		String result = "";
                str = new StringBuilder().append("c").append(str).toString();
		try {
			byte[] src = str.getBytes("UTF-8");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] ret = cipher.doFinal(src);
			result = toHex(ret);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
