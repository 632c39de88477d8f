// Adapter: an MP3 file read by the ID3 tag writer (b.a.a.d.c), holding mp3agic's Mp3File.
package b.a.a.d;

import com.mpatric.mp3agic.Mp3File;

public class c {

	public final Mp3File file;

	public c(Mp3File file) {
		this.file = file;
	}
}
