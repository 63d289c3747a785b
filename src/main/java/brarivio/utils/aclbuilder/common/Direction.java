/*
 * Two-value orientation constant; the private constructor keeps HORIZONTAL and VERTICAL the only
 * instances.
 */
package brarivio.utils.aclbuilder.common;

//-------------------------------------------------------------------------------
public class Direction
{
	public static final Direction HORIZONTAL = new Direction();
	public static final Direction VERTICAL = new Direction();


	private Direction() {}
}
