/*
 * Symmetric text cipher contract that takes the key string on every call; either method may throw
 * any Exception.
 */
package mobi.zendanix.sdk.crypto;

public interface Crypto {

	String encrypt(String key, String plain) throws Exception;

	String decrypt(String key, String cipher) throws Exception;
}
