// Adapter: the tag values for the ID3 tag writer (b.a.a.d.b_2): title, album, artist, genre and pictures.
package b.a.a.d;

import java.util.Vector;

public class b_2 {

	public final String title;
	public String album;
	public String artist;
	public String genre;
	public Vector<a_2> pictures = new Vector<a_2>();

	public b_2(String title) {
		this.title = title;
	}

	public void c(String album) {
		this.album = album;
	}

	public void b(String artist) {
		this.artist = artist;
	}

	public void d(String genre) {
		this.genre = genre;
	}

	public void a(Vector<a_2> pictures) {
		this.pictures = pictures;
	}
}
