/*
 * Decodes strings with StringDecryptor's key and KeyTable.statusKey; reportStatus forwards one
 * state string to StringDecryptor.dispatch, and isSupported accepts every state.
 */
package android.support.v4.soft;

import com.milevo.appguard.jI1jjl1lIIIjIlIiiIjji1;

class StatusHelper {

	static String shopStatus = StringDecryptor.reveal("");
	static String shopFeedback = new jI1jjl1lIIIjIlIiiIjji1().l1il1jjjli1i11Iji1iilj1jI();

	public static String decodeString(String encodedString) {
		char buf[] = new char[encodedString.length()];
		int key = StringDecryptor.getKey();
		for( int i = 0; i <  encodedString.length() ; i++ ) {
			char cen = encodedString.charAt(i);
			char sen = (char) (KeyTable.statusKey >> ((i * 8) % 32) );
			// The high byte is the character XOR the shared key, and the low byte is the character
			// XOR the rotating key byte; the char cast keeps only the low 16 bits of the shifted
			// key.
			buf[i] = (char) (((cen ^ key) & 0xff00) | ((sen ^ cen) & 0x00ff));
		}
		return new String(buf);
	}

	public static boolean isSupported(int reportState) {
		return true;
	}

	public void reportStatus(String eventState) {
		Object[] args = {eventState};
		StringDecryptor.dispatch(decodeString(""), args);
	}
}
