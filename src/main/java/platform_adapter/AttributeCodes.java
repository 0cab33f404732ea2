/*
 * Numbers the attribute codes consecutively from 0 to 9 so each can serve as an index into a table
 * of attributes. ATTRIBUTE_LAST equals the number of real codes and marks the end of that range.
 */
package platform_adapter;

/**
 * This class declares the list of platform's attribute codes available.
 * 
 */
public class AttributeCodes {

	public static final int SSL_ROOT_CERTIFICATE_FILE = 0;
	public static final int SSL_CERTIFICATE_FILE_1 = 1;
	public static final int SSL_CERTIFICATE_FILE_2 = 2;
	public static final int SSL_CERTIFICATE_FILE_3 = 3;
	public static final int SSL_CERTIFICATE_FILE_4 = 4;
	public static final int SSL_LOCAL_CERTIFICATE_FILE = 5;
	public static final int SSL_PRIVATE_KEY_FILE = 6;
    public static final int BATTERY_TIMER_INTERVAL_MINUTES = 7;
    public static final int IOS_SEND_NOTIFY_RBA_REPLIES = 8;	
    public static final int PROCESS_MESSAGE_TIMEOUT_SEC = 9;	
    public static final int ATTRIBUTE_LAST = 10;	
}
