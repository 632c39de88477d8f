/*
 * Downloads a URL into a file under the public music folder unless that file already exists. The
 * outcome is an int: 1 for already present, 0 for saved, -1 for failure. StorageHelper does the
 * existence check and the file writing.
 */
package com.alroza.musicvideoapp.secret;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Mp3Downloader {

	public int download(String link, String directory, String fileName)
	{
		int returnVal = -1;
		InputStream stream = null;
		try
		{

			StorageHelper helper = new StorageHelper();
			
			if (helper.fileExists(fileName, directory))
			{
				return 1;
			}			
			else
			{
				stream = openStream(link);
				// Set to 0 only after the stream opens, so a connection error leaves the result at
				// -1.
				returnVal = 0;
				File file = helper.saveStream(directory, fileName, stream);
				if (file == null)
				{
					returnVal = -1;
				}				
			}			
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		finally{
			// The input stream is closed on every path, including when saving fails.
			if (stream != null)
			{
				try{
					stream.close();
				}
				catch (Exception ex){
					ex.printStackTrace();
				}
			}
		}
		return returnVal;
	}
	
	public InputStream openStream(String link) throws MalformedURLException, IOException
	{
		URL url = new URL(link);
		HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		return connection.getInputStream();
	}
	
}
