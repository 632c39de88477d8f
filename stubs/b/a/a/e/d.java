// Adapter: the ID3 tag reader/writer (b.a.a.e.d) over mp3agic; mp3agic cannot save over its source, so it writes a temporary file and renames it.
package b.a.a.e;

import b.a.a.d.a_2;
import b.a.a.d.b_2;
import b.a.a.d.c;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.NotSupportedException;

import java.io.File;
import java.io.IOException;

public class d {

	public c a(File file) throws Exception {
		return new c(new Mp3File(file));
	}

	public void a(File file, c song, b_2 tags) throws b.a.a.b.c, IOException {
		ID3v24Tag tag = new ID3v24Tag();
		tag.setTitle(tags.title);
		tag.setAlbum(tags.album);
		tag.setArtist(tags.artist);
		if (tags.genre != null) {
			tag.setGenreDescription(tags.genre);
		}
		for (a_2 picture : tags.pictures) {
			tag.setAlbumImage(picture.data, picture.mimeType.isEmpty() ? "image/jpeg" : picture.mimeType, (byte) picture.type, picture.description);
		}
		song.file.setId3v2Tag(tag);
		File temp = new File(file.getPath() + ".tmp");
		try {
			song.file.save(temp.getPath());
		} catch (NotSupportedException e) {
			throw new b.a.a.b.c(e);
		}
		if (!temp.renameTo(file)) {
			temp.delete();
			throw new IOException("Cannot replace " + file);
		}
	}
}
