package flm.b4a.archiver;

import anywheresoftware.b4a.BA;

/**	the basic TAR constants (block length...)
 */
@BA.Hide
public class TarConstants {

	/** header block size (bytes) */
	public static final int HEADER_BLOCK			=	512 ;
	/** data block size (bytes) */
	public static final int DATA_BLOCK				=	512 ;
	/** number of bytes written at the end of the TAR file */
	public static final int EOF_BLOCK				=	1024 ; // <EOF_BLOCK> / DATA_BLOCK blocks of zeros
	
}
