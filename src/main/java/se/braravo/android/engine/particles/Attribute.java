/*
 * Keeps one named float vertex attribute in a direct buffer that GL can read, and lets its
 * contents be overwritten in place without reallocating.
 */
package se.braravo.android.engine.particles;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Attribute {
	public String mName;
	public int mLocation;
	public int mNumComponents;
	public int mStride;
	public int mBufferLength;
	public FloatBuffer mFloatBuffer;
	
	public Attribute(String name, int numComponents, int stride, float[] data) {
		mName = name;
		mNumComponents = numComponents;
		mStride = stride;
		
		mBufferLength = data.length;
		
		// Four bytes per float in native byte order, the layout glVertexAttribPointer reads. For
		// example, 300 floats give a 1200-byte buffer, and mBufferLength records 300.
		ByteBuffer bb = ByteBuffer.allocateDirect(data.length * 4);
		bb.order(ByteOrder.nativeOrder());
		mFloatBuffer = bb.asFloatBuffer();
		mFloatBuffer.put(data);
		((Buffer) mFloatBuffer).position(0);
	}
	
	public void update(float[] data) {
		// Data longer than the original array is dropped without notice because the buffer cannot
		// grow. Shorter data overwrites only the front and leaves the tail as it was.
		if (data.length <= mBufferLength) {
			((Buffer) mFloatBuffer).position(0);
			mFloatBuffer.put(data);
			((Buffer) mFloatBuffer).position(0);
		}
	}

}
