package brarivio.utils.wizard.translator;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/*
 This class contains static methods for simple line based text parsing
 and copying from one file into another.
 */

public class FileEditor
{
	/*
	   parse a source file until the end of file, putting everything parsed into the
	   target file
	   source- the file where parsing starts
	   target - the file into which the parsing takes place
	   zapEmptyLines - indicates whether to skip blank lines from the beginning of the source file
	  */

	public static void copyTillEnd(FileReader source, FileWriter target, boolean zapEmptyLines) throws IOException
	{
		// true once blank lines are no longer skipped
		boolean keepBlankLines = !zapEmptyLines;
		// has the current line reached the eof ?
		boolean endReached = false;

		// Reads one character at a time and splits lines on '\n'. A trailing '\r' stays in the
		// line, but trim() removes it before every comparison.
		while(!endReached)
		{
			String line = new String();
			int c;
			c = source.read();
			while(c != -1 && c != '\n')
			{
				line = line + ((char) c);
				c = source.read();
			}
			if(c == -1)
			{
				// The last line, which has no newline after it, is written without one, and only
				// if it is not blank.
				if(!line.trim().equals(""))
					target.write(line);
				endReached = true;
			}
			else if(keepBlankLines || !line.trim().equals(""))
			{
				// After the first line is written, blank lines are kept, so only leading blank
				// lines are dropped.
				keepBlankLines = true;
				target.write(line + "\n");
			}
		}
	}

	/*
	   parse a source file until the end string, putting everything parsed into the
	   target file
	   source - the file where parsing starts
	   target - the file into which the parsing takes place
	   endString - the parsing ends when a line with exactly this string is encountered
	   zapEmptyLines - indicates whether to skip blank lines from the beginning of the source file
	  */

	public static boolean copyTillString(FileReader source, FileWriter target, String endString, boolean zapEmptyLines) throws IOException
	{
		String currentLine = new String();
		if(endString == null)
		{
			// A null endString copies to the end of the file and counts as success.
			copyTillEnd(source,target,zapEmptyLines);
			return true;
		}

		// true once blank lines are no longer skipped
		boolean keepBlankLines = !zapEmptyLines;
		// has the current line reached the EOF ?
		boolean endReached = false;

		// The line that matches endString is written before the loop stops, so the end marker
		// itself is copied.
		while(!endReached && !currentLine.trim().equals(endString))
		{
			currentLine = new String();
			int c;
			c = source.read();
			while(c != -1 && c != '\n')
			{
				currentLine = currentLine + ((char) c);
				c = source.read();
			}
			if(c == -1)
			{
				// At end of file, a whitespace-only last line is still written here, because this
				// test does not trim the line.
				if(!currentLine.equals(""))
				{
					target.write(currentLine);
					if(currentLine.trim().equals(endString))
						return true;
				}
				endReached = true;
			}
			else if(keepBlankLines || !currentLine.trim().equals(""))
			{
				keepBlankLines = true;
				target.write(currentLine + "\n");
			}
		}
		// false means end of file was reached without any line equal to endString.
		if(endReached)
			return false;
		return true;
	}


	/*
	   parse a source file until the end string, putting everything parsed into the
	   target file
	   source - the file where parsing starts
	   target - the file into which the parsing takes place
	   endString - the parsing ends when a line with exactly this string is encountered
	   omitPrefix - the parsing omits all lines that begin with this string
	  */

	public static boolean omitLinesTillString(FileReader source, FileWriter target, String endString, String omitPrefix) throws IOException
	{
		String currentLine = new String();
		// has the current line reached the eof ?
		boolean endReached = false;

		// Lines that do not start with omitPrefix are copied, including blank ones. Unlike the
		// copy methods, this one never drops leading blank lines.
		while(!endReached && !currentLine.trim().equals(endString))
		{
			currentLine = new String();
			int c;
			c = source.read();
			while(c != -1 && c != '\n')
			{
				currentLine = currentLine + ((char) c);
				c = source.read();
			}
			if(c == -1)
			{
				if(!currentLine.equals("") && !currentLine.trim().startsWith(omitPrefix))
				{
					// Unlike copyTillString, the last line gets a newline appended here.
					target.write(currentLine+"\n");
					if(currentLine.trim().equals(endString))
						return true;
				}
				endReached = true;
			}
			else if(!currentLine.trim().startsWith(omitPrefix))
			{
				target.write(currentLine + "\n");
			}
		}
		if(endReached)
			return false;
		return true;
	}


	/*
	   parse a source file until the end string, putting everything parsed into the
	   target file
	   source - the file where parsing starts
	   target - the file into which the parsing takes place
	   endString - the parsing ends when a line with exactly this string is encountered
	   omitStartPrefix - the parsing omits all lines from a line beginning with this string
	   omitEndPrefix - the parsing finishes skipping this block when this prefix is encountered
	  */

	public static boolean omitBlockTillString(FileReader source, FileWriter target, String endString, String omitStartPrefix, String omitEndPrefix) throws IOException
	{
		String currentLine = new String();

		// have we entered a prefixed block ?
		boolean inBlock = false;

		// has the current line reached the eof ?
		boolean endReached = false;

		while(!endReached && !currentLine.trim().equals(endString))
		{
			currentLine = new String();
			int c;
			c = source.read();
			while(c != -1 && c != '\n')
			{
				currentLine = currentLine + ((char) c);
				c = source.read();
			}

			// The end prefix is checked before the start prefix. A line that starts with both is
			// treated as opening a block and is omitted, and line 700 then closes the block again.
			if(currentLine.trim().startsWith(omitEndPrefix))
				inBlock = false;
			if(currentLine.trim().startsWith(omitStartPrefix))
				inBlock = true;

			if(c == -1)
			{
				// The endString line is written even when it falls inside an omitted block.
				if(!currentLine.equals("") && (!inBlock || currentLine.trim().equals(endString)))
				{
					target.write(currentLine + "\n");
					if(currentLine.trim().equals(endString))
						return true;
				}
				endReached = true;
			}
			else if(!inBlock || currentLine.trim().equals(endString))
			{
				target.write(currentLine + "\n");
			}
			// The line that carries omitEndPrefix was already written above, because the flag was
			// cleared before the write.
			if(currentLine.trim().startsWith(omitEndPrefix))
				inBlock = false;
		}
		if(endReached)
			return false;
		return true;
	}


	/*
		return the line matching the prefix starting from the current file pointer
		source - the file where parsing starts
		prefix - the searched line starts with this string
		returns the first encountered line, matching the prefix criterion
		if none exist, returns null
	  */

	public static String getLine(FileReader source, String prefix) throws IOException
	{
		String line = null;
		boolean endReached = false;
		while(!endReached)
		{
			line = new String();
			int c;
			c = source.read();
			while(c != -1 && c != '\n')
			{
				line = line + ((char) c);
				c = source.read();
			}
			// The line is returned untrimmed, and the reader is left just past it. Lines before it
			// are consumed and lost.
			if(line.trim().startsWith(prefix))
				return line;
			if(c == -1)
				endReached = true;
		}
		return null;
	}
	/*
		return the first non-blank line starting from the current file pointer
		source- the file where parsing starts
		endString - parsing takes place till this string is encountered
		returns the first encountered non-blank line that is not the endString.
		If the endString has been reached first, returns null.
		If the end of file has been reached without encountering the endString,
		a SourceCorruptedException is thrown
	  */

	public static String getLineTillString(FileReader source, String endString) throws IOException, SourceCorruptedException
	{
		String line = null;
		boolean endReached = false;
		do
		{
			line = new String();
			int c;
			c = source.read();
			while(c != -1 && c != '\n')
			{
				line = line + ((char) c);
				c = source.read();
			}
			// Blank lines are skipped; only the endString line, or end of file, ends the loop
			// without returning a line.
			if(line.trim().equals(endString) || line.trim().equals(""))
			{
				if(c == -1)
					endReached = true;
			}
			else
				return line;
		}while(!endReached && !line.trim().equals(endString));
		if(line.trim().equals(endString))
			return null;
		// End of file reached with no endString line means the source does not have the expected
		// layout.
		throw new SourceCorruptedException("missing: "+endString);
	}
	/*
		return the line matching the prefix starting from the current file pointer
		source- the file where parsing starts
		endString - parsing takes place till this string is encountered
		prefixes - the line that is being searched for starts with one of these prefixes
		returns the first encountered line, matching the prefix criterion
		If the endString has been reached first, returns null.
		If the end of file has been reached without encountering the endString,
		a SourceCorruptedException is thrown
	  */

	public static String getLineTillString(FileReader source, String endString, String[] prefixes) throws IOException, SourceCorruptedException
	{
		String line = null;
		boolean endReached = false;
		do
		{
			line = new String();
			int c;
			c = source.read();
			while(c != -1 && c != '\n')
			{
				line = line + ((char) c);
				c = source.read();
			}
			for(int i = 0;i < prefixes.length;i++)
			{
				// Prefixes are tested before endString, so an endString line that starts with one
				// of the prefixes is returned instead of null.
				if(line.trim().startsWith(prefixes[i]))
					return line;
			}
			// Lines that match no prefix are read past and discarded.
			if(c == -1)
				endReached = true;
		}while(!endReached && !line.trim().equals(endString));
		if(line.trim().equals(endString))
			return null;
		throw new SourceCorruptedException("missing: "+endString);
	}
}
