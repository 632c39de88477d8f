/*
 * Holds two shared string constants: a default label and a chart type.
 */
package com.alroza.musicvideoapp.database2;

public class Config {
    public static final String defaultLabel = "medium";
    public static final String chartType = "chart";
}
