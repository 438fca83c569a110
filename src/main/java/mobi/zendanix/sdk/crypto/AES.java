/*
 * Encrypts and decrypts UTF-8 text with AES/CBC/PKCS5Padding. The key is the 16-byte MD5 digest of
 * the key string, which makes it AES-128. encrypt writes a fresh 16-byte IV before the ciphertext,
 * and decrypt reads it back from the first 16 bytes.
 */
package mobi.zendanix.sdk.crypto;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC加密，密钥取key的MD5；输出为Base64文本（随机IV在前）
 */
public class AES implements Crypto {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	@Override
	public String encrypt(String key, String plain) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(plain.getBytes("UTF-8"));
		// Layout is IV then ciphertext; a 5-byte plaintext pads to 16 ciphertext bytes, so 32
		// bytes in total and 44 Base64 characters.
		byte[] out = new byte[IV_LENGTH + encrypted.length];
		System.arraycopy(iv, 0, out, 0, IV_LENGTH);
		System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	@Override
	public String decrypt(String key, String cipherText) throws Exception {
		byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(
				in, 0, IV_LENGTH));
		// Input shorter than 16 decoded bytes fails when the IV is read; the rest is deciphered
		// from offset 16.
		return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH),
				"UTF-8");
	}

	private static SecretKeySpec secretKey(String key) throws Exception {
		return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(
				key.getBytes("UTF-8")), "AES");
	}
}
