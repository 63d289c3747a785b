package brarivio.utils.aclbuilder.common;

import java.util.Enumeration;

/** A <code>FixedSizeStack</code> is a container that pushes the elements to 
 *  the first free index if there is room for a new element, and if there isn't it pushes the elements left and pushes the new element in the 
 *  last index.  */

public class FixedSizeStack
{
	/**
	 * The capacity must be at least 1. With 0, push would write to index -1 and throw.
	 */
	private int m_size;
	private int m_1stfreeIndex; 	// This is the first available index!
	// It means that the array itself is empty when
	// m_1stfreeIndex==0 and it means its full 
	// when (m_1stfreeIndex==m_size)...

	private Object m_members[];


	//------------------------------------------------------------
	class FixedSizeStackEnumeration implements Enumeration
		{
			int m_current;

			//------------------------
			FixedSizeStackEnumeration()
				{
					// Enumeration runs from the newest element down to index 0. It reads the live
					// array, so pushes made during enumeration change what it returns.
					m_current = previousIndex(m_1stfreeIndex);
				}
			//------------------------------------
			public boolean hasMoreElements()
				{

					// Index -1 means index 0 has already been returned.
					if(m_current == -1)
					{
						return false;
					}
					return true;
				}
			//-------------------------
			public Object nextElement()
				{
					Object ret = m_members[m_current];

					m_current = previousIndex(m_current);

					return ret;
				}

		}


	//------------------------------------------------------------------------------
	public FixedSizeStack (int i_size)
		{
			m_size = i_size;
			m_members = new Object[m_size];
			m_1stfreeIndex = 0;
		}
	//---------------------------------------------------------
	public Enumeration elements()
		{
			return new FixedSizeStackEnumeration();
		}
	//----------------------------------------------------------------------
	private void shiftLeft()	//_with_loss_of_information !
		{

			for(int i=0; i<m_size-1; i++)
			{
				m_members[i]=m_members[i+1];
			}
		}

	//----------------------------------------------------------------------------
	void push(Object i_obj)

		{

			// When the stack is full, the oldest element at index 0 is dropped and the new one
			// goes in the last slot.
			if(m_1stfreeIndex == m_size)
			{
				shiftLeft();
				m_1stfreeIndex=m_size-1;
			}
			m_members[m_1stfreeIndex] = i_obj;
			m_1stfreeIndex = nextIndex(m_1stfreeIndex);
	}

	//---------------------------------------------------------------------------
	Object pop()
		{	 
			int i = previousIndex(m_1stfreeIndex);
			m_1stfreeIndex = i;
			return m_members[i];	
		}

	//---------------------------------------------------------------------------
	int nextIndex(int i)
		{
			return (i+1);
		}
	//---------------------------------------------------------------------------
	int previousIndex(int i)
		{
			return (i-1);
		}

	//---------------------------------------------------------------------------
	public static void main (String[] i_args)
		{	
			// With capacity 4 and pushes 0..10, the array ends as [7,8,9,10], and the loop below
			// prints 10, 9, 8, 7.
			FixedSizeStack vs = new FixedSizeStack(4);

			for (int i =0; i<=10; i++)
			{
				vs.push (new Integer(i));
			}
			
			Enumeration e = vs.elements();
			
			while (e.hasMoreElements())
			{
				System.out.println("Element = "+e.nextElement());
			}
			
		}
}
