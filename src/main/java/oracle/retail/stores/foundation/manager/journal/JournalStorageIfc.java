package oracle.retail.stores.foundation.manager.journal;

import java.io.IOException;

import oracle.retail.stores.foundation.manager.ifc.journal.JournalableIfc;

//------------------------------------------------------------------------------
/**
    Journal Storage Interface.<P>
**/
//------------------------------------------------------------------------------
public interface JournalStorageIfc 
{
	/**
	    This method sets the journal file.

	@param  journalFile the name and full path of the journal file.
	*/
	void setJournalFile(String journalFile) throws IOException;   
	
	/**
	    This method stores a journal entry.

	@param  entry the JournalEntry to be stored.
	@return the offset of the block.
	*/
	long store(JournalableIfc entry) throws IOException;                    
	
	/**
	    This method stores a key that is created for this journal entry which can be 
	    looked up later.
	 */
	void storeKey(String keyStr);   
	
	
	/**
	    This method get the entry text that corresponds to the key from key file
	    and journal file.

	 */
	String getEntry(long[] linkvalues, String key) throws IOException;  

	/**
	    This method saves the links to store the order of the journal entries.
	 */
	abstract long saveLinks(long[] longs);
	
	/**
	    This method gets the links
	 */
	abstract void getLinks(long[] longs,  long offset);
	
	/**
	    This method to get length of the index content
	 */
	abstract long getIndexLength();

	/**
	    This method to get the content of the index file.
	 */
	abstract void getIndexBlock(byte[] bytes, long start);

}
