/*
 * Computes MD5 digests as 32-character lowercase hex. It either streams a file in 2048-byte blocks
 * or hashes a string's UTF-8 bytes.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Helper {

	/**
	 * Returns null when the path is not a regular file or when reading fails. Once the stream is
	 * opened, the finally block closes it on every path.
	 */
	public static String md5File(File file) {
		String md5 = null;

		if (file.isFile()) {
			MessageDigest digest = null;
			FileInputStream in = null;
			byte buffer[] = new byte[2048];
			int len;
			try {
				digest = MessageDigest.getInstance("MD5");
				in = new FileInputStream(file);

				while ((len = in.read(buffer)) != -1) {
					digest.update(buffer, 0, len);
				}

				md5 = toHex(digest.digest());
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}// end if

		return md5;
	}

	/**
	 * Returns null for null text. Each byte becomes two hex digits, with a leading zero when
	 * toHexString yields one digit, so 0x0a gives "0a". The 16 digest bytes give exactly 32
	 * characters, and the substring keeps them all.
	 */
	public static String md5String(String text) {
		String md5 = null;
		MessageDigest digest = null;
		if (null != text) {
			try {
				digest = MessageDigest.getInstance("MD5");

				digest.reset();
				digest.update(text.getBytes("UTF-8"));

			} catch (NoSuchAlgorithmException e) {

				System.out.println("NoSuchAlgorithmException caught!");
				System.exit(-1);
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}
			byte[] resultByte = digest.digest();
			StringBuffer stringBuffer = new StringBuffer();

			for (int i = 0; i < resultByte.length; i++) {
				if (Integer.toHexString(0xFF & resultByte[i]).length() == 1) {
					stringBuffer.append("0").append(Integer.toHexString(0xFF & resultByte[i]));
				} else {
					stringBuffer.append(Integer.toHexString(0xFF & resultByte[i]));
				}
			}

			md5 = stringBuffer.substring(0, 32);
		}
		return md5;
	}

	static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	private static String toHex(byte[] bytes) {

		char[] chars = new char[32];
		int k = 0;
		for (int i = 0; i < 16; i++) { // 从第一个字节开始，对 MD5 的每一个字节
			byte b = bytes[i];
			// b >>> 4 widens a negative byte to int first, so the 0xf mask is what keeps the index
			// within 0 to 15. Example: byte 0xAB gives indexes 10 and 11, which produce "ab".
			chars[k++] = hexDigits[b >>> 4 & 0xf];
			chars[k++] = hexDigits[b & 0xf];

		}
		return new String(chars);
	}
}
