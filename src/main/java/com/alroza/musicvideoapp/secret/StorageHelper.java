/*
 * Resolves and writes files beneath the public Music directory on external storage, and adds
 * metadata to downloaded audio files. resolveFile is where a directory and a file name are joined.
 * createFile and fileExists both go through it, so names that canonicalise outside the directory
 * are refused. saveStream creates the directory, copies the stream in 4 KB blocks and deletes the
 * file on failure. writeTags hands the track's file, title, artist, genre and downloaded album art
 * to the imported b.a.a classes and writes the result back to the same path.
 */
package com.alroza.musicvideoapp.secret;

import android.os.Environment;
import android.util.Log;

import b.a.a.d.a_2;
import b.a.a.d.b_2;
import b.a.a.d.c;
import b.a.a.e.d;

import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.model.Track;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

public class StorageHelper {
	/**
	 * Built once per instance with a trailing separator, so directory names are appended directly
	 * after it.
	 */
	private String musicDirectory = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + File.separator;
	public static String getMusicDirectory(){
			return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + File.separator;
	}
	public static String getAppMusicPath(){
		return getMusicDirectory() + AppConfig.appFolderName;
	}
	public StorageHelper(){
		
	}
	
	public File createFile(String fileName, String directory) throws IOException
	{
		File file = resolveFile(fileName, directory);
		file.createNewFile();
		return file;
	}

	private File resolveFile(String fileName, String directory) throws IOException
	{
		// Both paths are canonicalised so that ".." segments and symlinks are resolved before the
		// containment check. For example, directory "App/" with fileName "../x.mp3" resolves to
		// Music/x.mp3, which fails the prefix test.
		File base = new File(musicDirectory + directory).getCanonicalFile();
		File file = new File(base, fileName).getCanonicalFile();
		// The appended separator stops a sibling such as Music/AppOther from passing as inside
		// Music/App, and it also rejects a fileName that resolves to the base itself.
		if (!file.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("File name outside of directory: " + fileName);
		}
		return file;
	}
	
	public File createDirectory(String directory)
	{
		File file = new File(musicDirectory + directory);
		file.mkdirs();
		return file;
	}
	
	public boolean fileExists(String fileName, String directory)
	{
		File file;
		try {
			file = resolveFile(fileName, directory);
		} catch (IOException e) {
			// A rejected name counts as absent. The downloader then opens the stream, createFile
			// throws inside saveStream, saveStream returns null, and the download reports -1.
			return false;
		}
		return file.exists();
	}
	
	/**
	 * Returns null when creating the file or copying into it fails; a partly written file is
	 * deleted, so it is not taken for a finished download later.
	 */
	public File saveStream(String directory, String fileName, InputStream stream){
		OutputStream output = null;
		File file = null;
		try{
			createDirectory(directory);
			file = createFile(fileName, directory);
			output = new FileOutputStream(file);
			byte buf[] = new byte[4096];
		    do
		    {
		       // The copy stops only when read returns -1 at end of stream; a zero-length read
		       // writes nothing and the loop continues.
		       int numread = stream.read(buf);
		       if(numread == -1)
		          break;
		       output.write(buf, 0, numread);
		    } 
		    while(true);
		    
			output.flush();
			return file;
		}
		catch(Exception ex){
			ex.printStackTrace();
			if (file != null) file.delete();
			file = null;
		} finally{
			try{
				// If file creation failed, output is still null here; the exception this raises is
				// caught and printed.
				output.close();
			} catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		return file;
	}

	public static byte[] downloadBytes(String url) throws MalformedURLException, IOException{
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        InputStream input = null;
        try {
                input = con.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[16384];
                int count;
                // The whole body is read into memory in 16 KB chunks. The connection is
                // disconnected whether reading finishes or throws.
                do {
                    count = input.read(buffer, 0, buffer.length);
                    if (count != -1) {
                        bytes.write(buffer, 0, count);
                    } else {
                        bytes.flush();
                        return bytes.toByteArray();
                    }
                } while (true);        
        } finally {
            if (input != null) input.close();
            con.disconnect();
        }
	}
	
	public static void writeTags(Track track)throws Exception{
        File sourceFile = new File(track.getUri());
		c song = null;
        try{
        	// Any exception while reading the file leaves song null, and the method then only logs
        	// and writes nothing.
        	song = new d().a(sourceFile);
        }catch(Exception e){}
        if(song == null) {
        	Log.i("NULL","NULL");
        } else {
            File targetFile = new File(track.getUri());
            b_2 tags = new b_2(track.getSongTitle());
            tags.c(AppConfig.appDisplayName);
            tags.b(track.getArtist()); 
            tags.d(track.getGenre());
            File artworkFile = new File(track.getAlbumArt());
            Vector<a_2> pictures = new Vector<a_2>();
            try{
            	// The albumArt string is fetched as a URL. If the fetch throws an IOException,
            	// including for a malformed URL, the file is not rewritten.
            	byte[] data = downloadBytes(track.getAlbumArt());
                pictures.add(new a_2(data, "", "", 3));
                tags.a(pictures);
                // targetFile and sourceFile name the same path, so the file is rewritten where it
                // was read.
                new d().a(targetFile, song, tags);
            }
            catch(UnsupportedEncodingException e) { e.printStackTrace(); }
            catch(b.a.a.b.c e) { e.printStackTrace(); }
            catch(IOException e) { e.printStackTrace(); }
        }
    }
}
