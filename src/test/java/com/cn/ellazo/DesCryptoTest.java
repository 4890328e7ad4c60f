/*
 * Encrypts a phone number and a password mixing Chinese characters, letters and digits, then
 * checks that the cipher text differs from the input and that DesCrypto.decrypt returns each
 * string unchanged.
 */
package com.cn.ellazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class DesCryptoTest {

	/** Login stores the credentials encrypted and every screen decrypts them: they must come back whole. */
	@Test
	public void storedCredentialsRoundTrip() {
		String user = DesCrypto.encrypt("13800000001");
		String password = DesCrypto.encrypt("密码abc123");
		assertNotEquals("13800000001", user);
		assertEquals("13800000001", DesCrypto.decrypt(user));
		assertEquals("密码abc123", DesCrypto.decrypt(password));
	}
}
