/*
 * Converts between bytes and standard Base64 text using the A to Z, a to z, 0 to 9, '+' and '/'
 * alphabet with '=' padding. encode turns each 3-byte group into 4 characters and pads a 1- or
 * 2-byte tail. decode strips spaces, tabs, CR and LF, requires a whole number of 4-character
 * blocks, and maps each character back through the table built in the static block. decode reports
 * malformed input by returning null rather than throwing.
 */
package unnamed;

public final class Base64 {
	private static final char[] ENCODE_TABLE = {'A', 'B', 'C', 'D', 'E', 'F',
			'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
			'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
			'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
			't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', '+', '/'};

	/**
	 * Maps an ASCII code to its 6-bit value, or -1 for characters outside the alphabet, '='
	 * included; it has 128 entries, so isBase64Char rejects chars of 128 and above before
	 * indexing.
	 */
	private static final byte[] DECODE_TABLE = new byte[128];

	static {
		int i;
		for (i = 0; i < 128; i++) {
			DECODE_TABLE[i] = -1;
		}

		for (i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}

		for (i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}

		for (i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}

		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;
	}

	public static String encode(byte[] data) {

		String encodedData = null;

		if (data != null) {
			// Example: 5 bytes give 40 bits, residue 16, one full block plus one padded block, so
			// 8 characters.
			int bitsCount = data.length * 8;

			if (bitsCount != 0) {
				int residue = bitsCount % 24;
				int bitsEdgeOffset = bitsCount - residue;
				int lastBlocksCount = bitsEdgeOffset / 24;

				int encodedLength = lastBlocksCount * 4;
				if (residue != 0) {
					encodedLength += 4;
				}

				char[] arr = new char[encodedLength];
				int dataIndex = 0;
				int dataOffset = 0;

				for (int i = 0; i < lastBlocksCount; i++) {
					byte b1 = data[dataIndex++];
					byte b2 = data[dataIndex++];
					byte b3 = data[dataIndex++];

					byte l1 = (byte) (b1 & 0x03);
					byte l2 = (byte) (b2 & 0x0F);
					byte l3 = (byte) (b3 & 0x3F);

					// Shifting a negative byte sign-extends, so the XOR clears the copied sign
					// bits and leaves the unsigned top six bits; 0x80 shifts to -32, and -32 ^
					// 0xC0 cast to byte is 32.
					byte h1 = ((b1 & 0xFFFFFF80) == 0)
							? (byte) (b1 >> 2)
							: (byte) ((b1 >> 2) ^ 0xC0);
					byte h2 = ((b2 & 0xFFFFFF80) == 0)
							? (byte) (b2 >> 4)
							: (byte) ((b2 >> 4) ^ 0xF0);
					byte h3 = ((b3 & 0xFFFFFF80) == 0)
							? (byte) (b3 >> 6)
							: (byte) ((b3 >> 6) ^ 0xFC);

					// Example: "Man" (0x4D 0x61 0x6E) gives 19, 22, 5 and 46, which is "TWFu".
					arr[dataOffset++] = ENCODE_TABLE[h1];
					arr[dataOffset++] = ENCODE_TABLE[l1 << 4 | h2];
					arr[dataOffset++] = ENCODE_TABLE[l2 << 2 | h3];
					arr[dataOffset++] = ENCODE_TABLE[l3];
				}

				// A one-byte tail fills two characters and two '='; a two-byte tail fills three
				// and one '='.
				if (residue == 8) {

					byte b1 = data[dataIndex];

					byte l1 = (byte) (b1 & 0x03);

					byte h1 = ((b1 & 0xFFFFFF80) == 0)
							? (byte) (b1 >> 2)
							: (byte) ((b1 >> 2) ^ 0xC0);

					arr[dataOffset++] = ENCODE_TABLE[h1];
					arr[dataOffset++] = ENCODE_TABLE[l1 << 4];
					arr[dataOffset++] = '=';
					arr[dataOffset++] = '=';

				} else if (residue == 16) {

					byte b1 = data[dataIndex];
					byte b2 = data[dataIndex + 1];

					byte l1 = (byte) (b1 & 0x03);
					byte l2 = (byte) (b2 & 0x0F);

					byte h1 = ((b1 & 0xFFFFFF80) == 0)
							? (byte) (b1 >> 2)
							: (byte) ((b1 >> 2) ^ 0xC0);
					byte h2 = ((b2 & 0xFFFFFF80) == 0)
							? (byte) (b2 >> 4)
							: (byte) ((b2 >> 4) ^ 0xF0);

					arr[dataOffset++] = ENCODE_TABLE[h1];
					arr[dataOffset++] = ENCODE_TABLE[l1 << 4 | h2];
					arr[dataOffset++] = ENCODE_TABLE[l2 << 2];
					arr[dataOffset++] = '=';
				}

				encodedData = new String(arr);

			} else {
				// Empty input encodes to the empty string, while null input returns null.
				encodedData = "";
			}
		}

		return encodedData;
	}

	private static boolean isWhitespace(char w) {
		return w == ' ' || w == '\r' || w == '\n' || w == '\t';
	}

	private static boolean isPadding(char p) {
		return p == '=';
	}

	private static boolean isBase64Char(char c) {
		return (c < 128) && (DECODE_TABLE[c] != -1);
	}

	/**
	 * Moves non-whitespace chars to the front of the array in place and returns how many there
	 * are; chars past that count are left as they were.
	 */
	private static int stripWhitespace(char[] data) {
		int newSize = 0;
		if (data != null) {
			int len = data.length;
			for (int i = 0; i < len; i++) {
				if (!isWhitespace(data[i])) {
					data[newSize++] = data[i];
				}
			}
		}
		return newSize;
	}

	public static byte[] decode(String encoded) {
		byte[] decodedData = null;

		if (encoded != null) {
			char[] charEncData = encoded.toCharArray();
			int itemsCount = stripWhitespace(charEncData);

			// Counts not divisible by four fall through to null; zero blocks give an empty array.
			if (itemsCount % 4 == 0) {
				int blocksCount = itemsCount / 4;
				if (blocksCount != 0) {
					byte[] arr = new byte[blocksCount * 3];
					int encodingIndex = 0;
					int dataIndex = 0;

					// Every block but the last must be four alphabet characters; an '=' or any
					// other char here returns null at once.
					for (int i = 0; i < blocksCount - 1; i++) {

						char c1 = charEncData[encodingIndex++];
						if (isBase64Char(c1)) {

							char c2 = charEncData[encodingIndex++];
							if (isBase64Char(c2)) {

								char c3 = charEncData[encodingIndex++];
								if (isBase64Char(c3)) {

									char c4 = charEncData[encodingIndex++];
									if (isBase64Char(c4)) {

										byte b1 = DECODE_TABLE[c1];
										byte b2 = DECODE_TABLE[c2];
										byte b3 = DECODE_TABLE[c3];
										byte b4 = DECODE_TABLE[c4];

										// Each four 6-bit values pack into three bytes; the byte
										// casts drop bits shifted past eight.
										arr[dataIndex++] = (byte) ((b1 << 2) | 3 & (b2 >> 4));
										arr[dataIndex++] = (byte) (b2 << 4 | b3 >> 2);
										arr[dataIndex++] = (byte) (b3 << 6 | b4);

									} else {
										return null;
									}

								} else {
									return null;
								}

							} else {
								return null;
							}

						} else {
							return null;
						}
					}

					// The last block is decoded separately because it may end in one or two '='.
					char c1 = charEncData[encodingIndex++];
					if (isBase64Char(c1)) {

						char c2 = charEncData[encodingIndex++];
						if (isBase64Char(c2)) {

							byte b1 = DECODE_TABLE[c1];
							byte b2 = DECODE_TABLE[c2];

							char c3 = charEncData[encodingIndex++];
							char c4 = charEncData[encodingIndex++];

							if (isBase64Char(c3) && isBase64Char(c4)) {

								byte b3 = DECODE_TABLE[c3];
								byte b4 = DECODE_TABLE[c4];

								arr[dataIndex++] = (byte) (b1 << 2 | b2 >> 4);
								arr[dataIndex++] = (byte) (b2 << 4 | b3 >> 2);
								arr[dataIndex++] = (byte) (b3 << 6 | b4);
								decodedData = arr;

							} else if (isPadding(c3) && isPadding(c4)) {

								// Two pads carry only 8 bits, so the second value's low four bits
								// must be zero; "TQ==" gives 19 and 16, and 76 | 1 is 77, the
								// single byte 'M'.
								if ((b2 & 0xf) != 0){
									decodedData = null;
								} else {
									byte[] tmp = new byte[(blocksCount - 1) * 3 + 1];
									System.arraycopy(arr, 0, tmp, 0, (blocksCount - 1) * 3);
									tmp[dataIndex] = (byte) (b1 << 2 | b2 >> 4);
									decodedData = tmp;
								}

							} else if (!isPadding(c3) && isPadding(c4)) {

								byte b3 = DECODE_TABLE[c3];

								// One pad carries 16 bits, so the third value's low two bits must
								// be zero; "TWE=" yields 77 and 97, "Ma".
								if ((b3 & 0x3) != 0){
									decodedData = null;
								} else {
									byte[] tmp = new byte[(blocksCount - 1) * 3 + 2];
									System.arraycopy(arr, 0, tmp, 0, (blocksCount - 1) * 3);
									tmp[dataIndex++] = (byte) (b1 << 2 | b2 >> 4);
									tmp[dataIndex] = (byte) (((b2 & 0xf) << 4)
											| ((b3 >> 2) & 0xf));
									decodedData = tmp;
								}

							} else {
								// A pad in third place followed by a non-pad, or any other char,
								// is rejected.
								decodedData = null;
							}

						} else {
							decodedData = null;
						}

					} else {
						decodedData = null;
					}

				} else {
					decodedData = new byte[0];
				}
			}
		}

		return decodedData;
	}


}
