package com.alroza.musicvideoapp.library;

/** The local library's Albums tab: LibraryListFragment over albums (DetailGod type 3). */
public class LibraryFragment extends LibraryListFragment {
	{
		// This initializer runs once the superclass constructor returns, so libraryType is 3
		// before any other method here.
		libraryType = 3;
	}
}
