/*
 * Declares one callback that receives a name with its integer index.
 */
package com.alroza.musicvideoapp.callback;

public interface IndexedNameCallback {
	void onEntry(String name, int index);
}
