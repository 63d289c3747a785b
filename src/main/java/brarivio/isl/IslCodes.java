/*
 * Package-name prefixes. Evaluator appends class names to them for special forms, such as CORE_PKG
 * plus "Define".
 */
package brarivio.isl;

public interface IslCodes {

			static final String PACKAGE	= "brarivio.isl.";
			static final String CORE_PKG	= PACKAGE + "core.";
			static final String CONF_PKG	= PACKAGE + "configuration.";
			static final String PAR_PKG	= PACKAGE + "parallel.";
			static final String IOP_PKG	= PACKAGE + "interop.";


}
