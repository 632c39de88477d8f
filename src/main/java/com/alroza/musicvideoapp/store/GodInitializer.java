package com.alroza.musicvideoapp.store;

/** Start-up hook run on each activity create and list-view create; nothing needs setting up yet. */
public class GodInitializer {

	/**
	 * Empty, so repeated calls have no effect.
	 */
	public static void initialize() {
	}
}
