/*
 * Decodes strings by mixing each character with StringDecryptor's key and a rotating byte of
 * KeyTable.logKey; reportEvent forwards one event key to StringDecryptor.dispatch under a decoded
 * name.
 */
package android.support.v4.soft;

class LogHelper {

	static String homeKey = StringDecryptor.decrypt("");
	static String shopKey = StringDecryptor.decode("");

	public static void noop() {
	}

	public static String decodeString(String encodedString) {
		char buf[] = new char[encodedString.length()];
		int key = StringDecryptor.getKey();
		for( int i = 0; i <  encodedString.length() ; i++ ) {
			char cen = encodedString.charAt(i);
			// The shift cycles through 0, 8, 16 and 24 bits, so character 5 takes the
			// second-lowest byte of logKey.
			char sen = (char) (KeyTable.logKey >> ((i * 8) % 32) );
			buf[i] = (char) (((cen ^ key) & 0xff00) | ((sen ^ cen) & 0x00ff));
		}
		return new String(buf);
	}

	public void reportEvent(String eventKey) {
		Object[] args = {eventKey};
		StringDecryptor.dispatch(decodeString(""), args);
	}
}
