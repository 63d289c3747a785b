package brarivio.oms;

import java.net.InetAddress;
import java.util.Random;

/**
 * Generates unique object ids.
 *
 */

final class OidGenerator {

	public static final long NULL = 0L; 
	public static final long SYSTEM_LOW = 1L;
	public static final long SYSTEM_HIGH = (1L << 16)-1L; // 64K
	private static final long RESERVED = (1L << 16); // 64K
  
 
	private static long _seq;
	private static boolean _initialised;
	private static long _iphash;

	/**
	 * create a unique OID.
	 *
	 * @return a new OID.
	 */   

	static synchronized long newOid() {
		long oid = SYSTEM_HIGH; // Assume too small
	while (oid < RESERVED) {
			if (!_initialised) {
				Random rand = new Random();
				_seq = rand.nextLong() << 48;

				try {
					long hostHash = (long)InetAddress.getLocalHost().hashCode() << 32;

				} catch (Exception e) {
					_iphash = 0L;
				}
				_initialised = true;
			}

			oid = _iphash +  _seq++ + System.currentTimeMillis();
			if (oid<0) oid *= -1;// convert to positive value.
		}

		return oid;
    }
}
