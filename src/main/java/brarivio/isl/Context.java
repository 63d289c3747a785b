package brarivio.isl;

import java.util.Hashtable;

/**
 * Bindings are HashEntry objects shared between contexts, so a change made through one context is
 * seen by every context that holds the entry.
 */
public class Context extends Expression {

	private Hashtable hash;
	private Context parent;
	private SpecialFormTable specialFormTable;

	public Context(SpecialFormTable specialFormTable) {
		hash = new Hashtable();
		this.specialFormTable = specialFormTable;
	}

	public Context(Context parent) {
		// Shallow copy: the child shares the parent's entries, not copies of their values.
		hash = (Hashtable) parent.hash.clone();
		this.parent = parent;
		this.specialFormTable = parent.getSpecialFormTable();
	}

	//create from a pair of arguments and values
	// called when a new local environemnt is called
	//(@ arguments) and (@ values) are transformed
	public Context(Pair arguments, Pair values, Context parent) {
		// Parameters bind to values in order. For (a b . c) and (1 2 3 4): a=1, b=2, c=(3 4). A
		// dotted list with a null car binds all the values to the rest symbol.
		this(parent);
		if (arguments.isDotted() && arguments.car().isNull()) {
			// Bind the whole list of values to the rest symbol
			define((Symbol) arguments.cdr(), values);
			return;
		}
		while (!arguments.isEmpty()) {
			define((Symbol) (arguments.car()), values.car());
			if (arguments.cdr() instanceof Symbol) {
				//Finish mapping the rest of the arguments
				define((Symbol) (arguments.cdr()), values.cdr());
				return;
			}
			arguments = (Pair) (arguments.next());
			values = (Pair) (values.next());
		}

	}

	public SpecialFormTable getSpecialFormTable() {
		return specialFormTable;
	}

	Context getParent() {
		return parent;
	}

	private HashEntry _lookup(Symbol key) {
		// look in local hash
		HashEntry v = (HashEntry) (hash.get(key));
		if (v != null)
			return v;
		if (parent == null)
			return null;
		HashEntry e = parent._lookup(key);
		if (e != null) {
			// this is a caching mechanism
			// not just to save time...
			// but also to maintain correct closures
			// by copying the pointers to the HashEntries
			// to the local context
			// Otherwise the hashentries of the parent
			// will hold locally stored values
			// or in order words the value of local variables
			// will be stacked instead of changed
			synchronized(hash) {
				hash.put(key, e);
			}
		}
		return e;
	}

	/**
	 * Returns null when no context up the chain binds the symbol.
	 */
	public synchronized Expression lookup(Symbol key) {
		HashEntry e = _lookup(key);
		if(e==null) return null;
		else
			return e.value;
	}

	public synchronized void define(String name, Expression value) {
		define(new Symbol(name), value);
	}

	/**
	 * An entry is overwritten only if this context created it. An inherited entry is replaced by a
	 * new one, so the outer variable keeps its value.
	 */
	public synchronized void define(Symbol key, Expression value) {
		HashEntry e = (HashEntry)hash.get(key);
		if (e!=null && e.isLocal(this)) {
			// Alter local variable
			e.value = value;
		}
		// Create a new local variable having the same name as a variable
		// in an outer scope
		else hash.put(key, new HashEntry(value, this));
	}

	/**
	 * Never creates a binding. It changes the shared entry, so every context holding that entry
	 * sees the new value.
	 */
	public synchronized void set(Symbol key, Expression value) throws BadSymbolException {
		HashEntry e = _lookup(key);
		// Program not in "global environment"
		if (e == null)
			throw new BadSymbolException(key.toString());
		else e.value = value;
	}
}
