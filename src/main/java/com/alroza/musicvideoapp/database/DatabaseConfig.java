/*
 * Supplies the database file name and schema version that DatabaseHelper passes to
 * SQLiteOpenHelper; raising version makes existing installs run onUpgrade.
 */
package com.alroza.musicvideoapp.database;

public final class DatabaseConfig {
  private static int version = 1 ;//Main database version
  private static String name =   "alroza.sqlite"; // Main database name
      
  private static DatabaseConfig instance = null;                                        
                                                           
  public static int getVersion()     {return version;}
  public static String getName()     { return name ;}
      
}
