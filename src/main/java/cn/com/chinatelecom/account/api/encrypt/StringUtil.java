/*
 * Converts between byte arrays and uppercase hex text, and encodes strings as UTF-8 without
 * throwing.
 */
package cn.com.chinatelecom.account.api.encrypt;

public class StringUtil {

	private static final char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	public static String toHex(byte[] bytes) {
		if(bytes == null || bytes.length == 0) return "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			// Each byte becomes two characters, high nibble first, so {0x1F, 0xA0} gives "1FA0".
			sb.append(HEX[(bytes[i] >> 4) & 0x0f]).append(HEX[bytes[i] & 0x0f]);
		}
		return sb.toString();
	}

	public static byte[] hexToBytes(String str) {
		if (str == null)
			return null;
		else {
			char[] strarr = str.toCharArray();
			// An odd-length string drops its final character, since only length / 2 bytes are
			// built.
			byte[] b = new byte[strarr.length / 2];
			for (int i = 0; i < b.length; i++) {
				int value = Character.digit(strarr[i * 2], 16) << 4
						| Character.digit(strarr[i * 2 + 1], 16);
				// Values above 127 are shifted into the signed byte range, so "FF" gives 255 - 256
				// = -1.
				if (value > Byte.MAX_VALUE)
					value = value - 256;
				b[i] = (byte) value;
			}
			return b;
		}
	}

	public static byte[] getBytes(String text)
	{
		// On any failure, including a null text, the empty array is returned instead of null.
		byte[] bytes = new byte[0];
		try {
			bytes = text.getBytes("UTF-8");
			return bytes;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
}
