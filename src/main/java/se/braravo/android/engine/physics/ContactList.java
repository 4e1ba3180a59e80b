/*
 * Reuses a pool of Contact objects. reset drops the count to zero without discarding them, and
 * allocateNext hands out the next one after resetting its flags.
 */
package se.braravo.android.engine.physics;

public class ContactList {
	public int mNumContacts;
	
	public boolean mHandled;

	public int mCollisionIterations;
	
	public Contact[] mContacts = null;
	
	public ContactList(int initialCapacity) {
		mCollisionIterations = 0;
		mContacts = new Contact[initialCapacity];
		for (int i = 0; i < mContacts.length; ++i) {
			mContacts[i] = new Contact();
		}
	}
	
	public Contact allocateNext() {
		if (mNumContacts < mContacts.length) {
			++mNumContacts;
			mContacts[mNumContacts-1].reset();
			return mContacts[mNumContacts-1];
		} else {
			// When full, the array grows by only one slot and copies every existing contact, so
			// each allocation past capacity costs a full copy.
			Contact[] nc = new Contact[mContacts.length+1];
			for (int i = 0; i < mContacts.length; ++i) {
				nc[i] = mContacts[i];
			}
			nc[mContacts.length] = new Contact();
			mContacts = nc;
			++mNumContacts;
			mContacts[mNumContacts-1].reset();
			return mContacts[mNumContacts-1];
		}
	}
	
	/**
	 * Returns null for indexes outside the live range, even where a pooled Contact exists.
	 */
	public Contact getContact(int index) {
		if (index >= 0 && index < mNumContacts) {
			return mContacts[index];
		}
		return null;
	}
	
	public int getNumContacts() {
		return mNumContacts;
	}
	
	public void reset() {
		mNumContacts = 0;
		mHandled = false;
	}
	
	public void setHandled() {
		mHandled = true;
	}
}
