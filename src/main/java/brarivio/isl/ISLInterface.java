package brarivio.isl;

///////////////////////////////////////
//
//  ISL_Interface
//
///////////////////////////////////////
public interface ISLInterface extends ISLInput, ISLOutput {
	/** Indicates, by the interface implementation, that the user has
	 * requested to evaluator termination
	 */
	public void quit();
}
