package ObviTec;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the entries of one session jar, such as "blues/shuffle.mid", as byte arrays.
 */
public class JarResources {

	private String jarFileName;

	/**
	 * @param jarFileName path of the jar, e.g. "sessions/blues.jar"
	 */
	public JarResources(String jarFileName) {
		this.jarFileName = jarFileName;
	}

	/**
	 * Returns the bytes of the named entry, or null when the jar has no such entry or cannot be
	 * read.
	 * @param name entry name inside the jar, e.g. "blues/shuffle.png"
	 */
	public byte[] getResource(String name) {
		try (ZipFile zf = new ZipFile(jarFileName)) {
			ZipEntry ze = zf.getEntry(name);
			if (ze == null) {
				return null;
			}
			try (InputStream in = zf.getInputStream(ze)) {
				return in.readAllBytes();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
