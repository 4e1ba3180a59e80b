/*
 * Compiles GLSL source into shader objects, links a vertex and a fragment shader into a GL
 * program, and deletes either again. Each instance also keeps a map of shader source by name. The
 * string form of createProgram compiles both sources through loadShader, links them with the
 * handle form, then releases both shader handles. A failed link yields -1, which the release
 * helpers skip. Every GL call here needs a current GL context on the calling thread.
 */
package se.braravo.android.engine.shaders;

import android.app.Activity;
import android.opengl.GLES20;

import java.util.HashMap;

import se.braravo.android.engine.GLHelper;

public class ShaderManager {
	/**
	 * Shader source by name. Adding the same name again replaces the earlier code, and
	 * getShaderCode returns null for an unknown name.
	 */
	private HashMap<String, String> mShaders = new HashMap<String, String>();
	
	private Activity mActivity;

	public ShaderManager(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Creates the program for the shaders.
	 * @return the program handle
	 */
	public static int createProgram(int vertexShaderHandle, int fragmentShaderHandle) {
		int programHandle = GLES20.glCreateProgram();
		GLES20.glAttachShader(programHandle, vertexShaderHandle);
		GLES20.glAttachShader(programHandle, fragmentShaderHandle);
		GLES20.glLinkProgram(programHandle);
		int[] linkStatus = new int[1];
		GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, linkStatus, 0);
		// On a failed link the program is deleted and -1 is returned, so callers compare against
		// -1. releaseProgram ignores that value because it only deletes non-negative handles.
		if (linkStatus[0] != GLES20.GL_TRUE) {
			// Something went wrong, return -1.
			GLES20.glDeleteProgram(programHandle);
			return -1;
		}
		return programHandle;		
	}

	public static int createProgram(String vertexShaderCode, String fragmentShaderCode) {
		int vertexShader = ShaderManager.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
		int fragmentShader = ShaderManager.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
		int program = createProgram(vertexShader, fragmentShader);
		// Deleting only marks the shaders; GL keeps them while they stay attached to a program and
		// frees them when that program is deleted.
		releaseShader(vertexShader);
		releaseShader(fragmentShader);
		return program;
	}
	
	/**
	 * Loads a shader.
	 * @param type either <code>GLES20.GL_VERTEX_SHADER</code> or <code>GLES20.GL_FRAGMENT_SHADER</code>
	 * @param shaderCode The shader code for the shader
	 * @return the shader handle
	 */
	public static int loadShader(int type, String shaderCode) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, shaderCode);
		GLHelper.checkGlError("glShaderSource");
		GLES20.glCompileShader(shader);
		GLHelper.checkGlError("glCompileShader");
		return shader;
	}
	
	public static void releaseProgram(int program) {
		if (program >= 0) {
			GLES20.glDeleteProgram(program);
		}
	}
	
	public static void releaseShader(int shader) {
		if (shader >= 0) {
			GLES20.glDeleteShader(shader);
		}
	}

	
	
	public void addShader(String name, String content) {
		mShaders.put(name, content);
	}
	
	public String getShaderCode(String name) {
		return mShaders.get(name);
	}
}
