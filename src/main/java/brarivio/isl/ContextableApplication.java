/*
 * Objects that take the Context they should work in through setContext.
 */
package brarivio.isl;

public interface ContextableApplication {
	public void setContext(Context context);
}
