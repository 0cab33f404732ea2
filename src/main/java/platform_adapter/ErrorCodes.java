/*
 * Defines the int result codes the adapters return. Zero means success, and the negative values
 * are grouped by range: general errors near -1, initialization at -50, link errors from -100, data
 * and parameter errors from -150, resource errors from -200, and -1000 standing alone. Successful
 * sends and receives in the adapters return non-negative byte counts, so a negative result there
 * signals failure.
 */
package platform_adapter;

/**
 * This class declares the list of Return codes available.
 * 
 */
public class ErrorCodes {

    // Return codes
	public static final int RESULT_SUCCESS                  = 0;
	public static final int RESULT_ERROR               		= -1;
	public static final int RESULT_ERROR_NOT_AVAILABLE 		= -2;
	public static final int RESULT_ERROR_UNSUPPORTED 		= -3;
	
	public static final int RESULT_ERROR_NOT_INITIALIZED	= -50;
	
	public static final int RESULT_ERROR_IO_COMMUNICATION   = -100;
	public static final int RESULT_ERROR_TIMEOUT   			= -101;
	public static final int RESULT_ERROR_NOT_PAIRED 		= -102;
	public static final int RESULT_ERROR_NOT_CONNECTED 		= -103;
	public static final int RESULT_ERROR_ALREADY_CONNECTED 	= -104;

	public static final int RESULT_ERROR_INVALID_RESPONSE	= -150;
	public static final int RESULT_ERROR_BUFFER_SIZE     	= -151;
	public static final int RESULT_ERROR_PARAMETER			= -152;
	public static final int RESULT_ERROR_TERMINAL_LOCKED	= -153;
	public static final int RESULT_ERROR_PARAMETER_LEN  	= -154;
	
	public static final int RESULT_ERROR_MEMORY  			= -200;
	public static final int RESULT_ERROR_FILE_OPERATION		= -201;
	public static final int RESULT_ERROR_JVM				= -250;

	public static final int RESULT_FORSE_UNSOLICITED_MSG	= -1000;
}
