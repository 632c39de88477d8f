package com.alroza.musicvideoapp.library;

/** The local library's Albums tab: the album list of LibraryListFragment. */
public class LibraryFragment extends LibraryListFragment {
}
