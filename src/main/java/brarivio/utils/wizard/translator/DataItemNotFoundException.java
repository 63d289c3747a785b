package brarivio.utils.wizard.translator;

/**
 * This exception signals that a data item could not be found.
 */
public class DataItemNotFoundException extends Exception
{
	/**
	 * With no message given, getMessage() returns null.
	 */
	public DataItemNotFoundException()
	{
		super();
	}

	public DataItemNotFoundException(String msg)
	{
		super(msg);
	}
}
