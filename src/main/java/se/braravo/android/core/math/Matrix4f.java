/*
 * Keeps a 4x4 float matrix in a 16-element array in column-major order, so element index = column
 * * 4 + row, as the diagram shows. It starts as identity. setIdentity, setScaling and set
 * overwrite all sixteen values. multiplyByTranslation and multiplyByScaling instead post-multiply
 * the current matrix in place, so they take effect in the order they are called. Callers read and
 * write the data array directly.
 */
package se.braravo.android.core.math;

//////////////////////////////////////////////////////////////////////////////
//                                                                          //
//  4x4                                                                     //
//         [ 0  4  8 12]                                                    //
//     M = [ 1  5  9 13]                                                    //
//         [ 2  6 10 14]                                                    //
//         [ 3  7 11 15]                                                    //
//                                                                          //
//////////////////////////////////////////////////////////////////////////////

public class Matrix4f 
{
	public Matrix4f()
	{
		data = new float[16];
		data[ 0] = 1.0f; data[ 4] = 0.0f; data[ 8] = 0.0f; data[12] = 0.0f;
		data[ 1] = 0.0f; data[ 5] = 1.0f; data[ 9] = 0.0f; data[13] = 0.0f;
		data[ 2] = 0.0f; data[ 6] = 0.0f; data[10] = 1.0f; data[14] = 0.0f;
		data[ 3] = 0.0f; data[ 7] = 0.0f; data[11] = 0.0f; data[15] = 1.0f;
	}
	
	public void setScaling(float pX, float pY, float pZ)
	{
		data[ 0] = pX;   data[ 4] = 0.0f; data[ 8] = 0.0f; data[12] = 0.0f;
		data[ 1] = 0.0f; data[ 5] = pY;   data[ 9] = 0.0f; data[13] = 0.0f;
		data[ 2] = 0.0f; data[ 6] = 0.0f; data[10] = pZ;   data[14] = 0.0f;
		data[ 3] = 0.0f; data[ 7] = 0.0f; data[11] = 0.0f; data[15] = 1.0f;
	}
	
	public void setRotationEulerAngles(float pX, float pY, float pZ)
	{
		
	}
	
	public void setIdentity()
	{
		data[ 0] = 1.0f; data[ 4] = 0.0f; data[ 8] = 0.0f; data[12] = 0.0f;
		data[ 1] = 0.0f; data[ 5] = 1.0f; data[ 9] = 0.0f; data[13] = 0.0f;
		data[ 2] = 0.0f; data[ 6] = 0.0f; data[10] = 1.0f; data[14] = 0.0f;
		data[ 3] = 0.0f; data[ 7] = 0.0f; data[11] = 0.0f; data[15] = 1.0f;		
	}
	
	
	/**
	 * Copies element by element rather than sharing pM's array, so later changes to either matrix
	 * do not affect the other.
	 */
	public void set(Matrix4f pM)
	{
		data[ 0] = pM.data[ 0];   data[ 4] = pM.data[ 4]; data[ 8] = pM.data[ 8]; data[12] = pM.data[12];
		data[ 1] = pM.data[ 1];   data[ 5] = pM.data[ 5]; data[ 9] = pM.data[ 9]; data[13] = pM.data[13];
		data[ 2] = pM.data[ 2];   data[ 6] = pM.data[ 6]; data[10] = pM.data[10]; data[14] = pM.data[14];
		data[ 3] = pM.data[ 3];   data[ 7] = pM.data[ 7];   data[11] = pM.data[11]; data[15] = pM.data[15];
	}
	
	/**
	 * Post-multiplying by a translation changes only the fourth column: each row adds its dot
	 * product of the first three columns with (pX, pY, pZ). For example, after setScaling(2, 2,
	 * 2), calling multiplyByTranslation(1, 0, 0) gives data[12] = 0 + 2 * 1 = 2.
	 */
	public void multiplyByTranslation(float pX, float pY, float pZ)
    {
        data[12] = data[12] + (data[0] * pX + data[4] * pY + data[8]  * pZ);
        data[13] = data[13] + (data[1] * pX + data[5] * pY + data[9]  * pZ);
        data[14] = data[14] + (data[2] * pX + data[6] * pY + data[10] * pZ);
        data[15] = data[15] + (data[3] * pX + data[7] * pY + data[11] * pZ);     
        
    }
	
	/**
	 * Post-multiplying by a diagonal matrix scales whole columns: indices 0-3 by pX, 4-7 by pY and
	 * 8-11 by pZ.
	 */
	public void multiplyByScaling(float pX, float pY, float pZ)
	{
		// [X  0  0  0]
		// [0  Y  0  0]
		// [0  0  Z  0]
		// [0  0  0  1]
		
		data[0]  *=  pX;
		data[1]  *=  pX;
		data[2]  *=  pX;
		data[3]  *=  pX;
		
		data[4]  *=  pY;
		data[5]  *=  pY;
		data[6]  *=  pY;
		data[7]  *=  pY;
		
		data[8]  *=  pZ;
		data[9]  *=  pZ;
		data[10] *=  pZ;
		data[11] *=  pZ;
		
		// 12,13,14,15 remain unchanged here
	}
	
	public float[] data;
}
