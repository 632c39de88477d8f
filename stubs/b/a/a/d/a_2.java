// Adapter: a picture for the ID3 tag writer (b.a.a.d.a_2): image bytes, MIME type, description and picture type (3 = front cover).
package b.a.a.d;

public class a_2 {

	public final byte[] data;
	public final String mimeType;
	public final String description;
	public final int type;

	public a_2(byte[] data, String mimeType, String description, int type) {
		this.data = data;
		this.mimeType = mimeType;
		this.description = description;
		this.type = type;
	}
}
