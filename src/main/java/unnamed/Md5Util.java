/*
 * Computes the lowercase hexadecimal MD5 digest of a string's UTF-8 bytes. md5 encodes the text,
 * digestMd5 hashes it, and toHex renders the 16-byte result as 32 characters.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	public static String md5(String source) {
		String hash = null;
		// Null or empty input skips hashing and returns null rather than the digest of zero bytes.
		if (!TextUtils.isEmpty(source)) {
			try {
				hash = digestMd5(source.getBytes("utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return hash;
	}

	private static String digestMd5(byte[] value) {
		String hash = null;
		try {
			MessageDigest toMd5 = MessageDigest.getInstance("MD5");
			toMd5.reset();
			toMd5.update(value);
			hash = toHex(toMd5.digest(), "");
		} catch (NoSuchAlgorithmException ex) {
			Log.v("SecurityUtil", "toMd5(): " + ex);
			// A missing MD5 provider is wrapped in an unchecked exception rather than returning
			// null.
			throw new RuntimeException(ex);
		}
		return hash;
	}

	private static String toHex(byte[] bytes, String separator) {
		StringBuilder builder = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xFF turns a negative byte into 0 to 255, so -1 prints as "ff" rather
			// than a sign-extended value. %02x keeps a leading zero, e.g. 10 becomes "0a".
			builder.append(String.format("%02x", b & 0xFF)).append(separator);
		}
		return builder.toString();
	}

}
