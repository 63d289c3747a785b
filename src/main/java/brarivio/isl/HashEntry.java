package brarivio.isl;

import java.io.Serializable;

// Keeps the value of a variable and the context
// in which this variable was created
class HashEntry implements Serializable {
	public Expression value;
	private Context initiator;
	public HashEntry(Expression value, Context initiator) {
		this.value=value;
		this.initiator=initiator;

	}
	/**
	 * Compares the held value with the argument, not two entries.
	 */
	public boolean equals(Object value) {
		return this.value.equals(value);


	}
	/**
	 * define uses this to choose between overwriting a binding and shadowing it.
	 */
	public boolean isLocal(Context c) {
		return initiator.equals(c);
		// Should this be hardcoded object equality?
		// Or using equals method
	}
}
