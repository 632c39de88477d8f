// Adapter: the ID3 tag writer's "cannot write" error (b.a.a.b.c), wrapping mp3agic's NotSupportedException.
package b.a.a.b;

public class c extends Exception {

	public c(Throwable cause) {
		super(cause);
	}
}
