package se.braravo.android.engine.shaders;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Helper class to load shader code from a stream.
 */
public class ShaderLoader {
	/**
	 * Reads all shader code from the stream and closes it.
	 * @param inputStream inputstream to shader file
	 * @return shader code, or null if reading failed
	 */
	public static String loadShader(InputStream inputStream) {
		// readLine strips line endings, so each line gets "\n" back. Otherwise the lines would run
		// together and a // comment would swallow the rest of the code.
		try{
			StringBuffer buf = new StringBuffer();
			String read = "";
			BufferedReader data = new BufferedReader(new InputStreamReader(inputStream));
			while ((read = data.readLine()) != null) {
				buf.append(read + "\n");
			}
			// A failed close is ignored, so code that was already read is still returned.
			try{
				inputStream.close();
			}catch(Throwable t){}
			return buf.toString();
		}catch(Exception e) {
			try{
				inputStream.close();
			}catch(Throwable t){}
			return null;
		}
	}
}
