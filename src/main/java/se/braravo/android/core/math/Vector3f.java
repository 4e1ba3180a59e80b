package se.braravo.android.core.math;

/**
 * Mutable three-component float vector. Every instance method changes this vector in place, and
 * only the two static distance methods return a new value. Callers also read and write data
 * directly, so it must keep exactly three elements in x, y, z order.
 */
public class Vector3f 
{
	/// The actual vector data, in the form [x, y, z]
	public float data[];



	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: Vector3f()
	//  This constructor creates a vector with all components set to 
	//  zero (the origin), and the array containing the values have
	//  been allocated memory.
	//////////////////////////////////////////////////////////////////////
	public Vector3f()
	{
		// Java zero-fills new arrays, so this gives the origin (0, 0, 0) with no explicit
		// assignment.
		data = new float[3];
	}



	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: Vector3f(float x, float y, float z)
	//  This constructor creates a vector with the given values for the
	//  x, y and z components.
	//  PARAMETERS:
	//     x: the x component
	//     y: the y component
	//     z: the z component
	//////////////////////////////////////////////////////////////////////
	public Vector3f(float x, float y, float z) 
	{
		data = new float[3];
		
		data[0] = x;
		data[1] = y;
		data[2] = z;
	}




	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: Vector3f(Vector3f v)
	//  This constructor creates a vector that is copied from another
	//  vector.
	//  PARAMETERS:
	//     v: the vector to copy the values from
	//////////////////////////////////////////////////////////////////////
	public Vector3f(Vector3f v) 
	{
		// The copy gets its own array, so later changes to either vector do not affect the other.
		data = new float[3];
		
		data[0] = v.data[0];
		data[1] = v.data[1];
		data[2] = v.data[2];
	}



	////////////////////////////////////////////////////////////
	// SIGNATURE: float squaredDistanceBetween(Vector3f a, Vector3f b)
	// This method returns the distance between two points,
	// squared.
	// PARAMETERS:
	//    a, b: the points to compute the distance between.
	// RETURN:
	//    The squared distance between a and b.
	////////////////////////////////////////////////////////////
	public static float squaredDistanceBetween(Vector3f a, Vector3f b)
	{
		float squaredLength;
		float dx, dy, dz;

		dx = a.data[0] - b.data[0];
		dy = a.data[1] - b.data[1];
		dz = a.data[2] - b.data[2];

		// Sum of squared component differences. For example, a = (1, 2, 2) and b = (0, 0, 0) give
		// 1 + 4 + 4 = 9. No square root is taken, so this is cheap for comparing distances.
		squaredLength = (a.data[0] - b.data[0]) * dx + (a.data[1] - b.data[1]) * dy + (a.data[2] - b.data[2]) * dz;

		return squaredLength;
	}




	////////////////////////////////////////////////////////////
	// SIGNATURE: float distanceBetween(Vector3f a, Vector3f b)
	// This method returns the distance between two points.
	// PARAMETERS:
	//    a, b: the points to compute the distance between.
	// RETURN:
	//    The distance between a and b.
	////////////////////////////////////////////////////////////
	public static float distanceBetween(Vector3f a, Vector3f b)
	{
		float length;
		float dx, dy, dz;

		dx = a.data[0] - b.data[0];
		dy = a.data[1] - b.data[1];
		dz = a.data[2] - b.data[2];

		length = (a.data[0] - b.data[0]) * dx + (a.data[1] - b.data[1]) * dy + (a.data[2] - b.data[2]) * dz;

		// A squared distance of 0.0001 or less is returned as it is, without the square root. For
		// points closer than about 0.01, the result is therefore the squared value, not the
		// distance.
		if(length > 0.0001f)
			length = (float)Math.sqrt(length);

		return length;
	}




	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void componentWiseMultiplication(Vector3f v)
	//  This routine performs component wise multiplication with another 
	//  vector, and the result is placed in this vector.
	//  PARAMETERS:
	//     v: the vector to multiply with
	//////////////////////////////////////////////////////////////////////
	public void componentWiseMultiplication(Vector3f v) 
	{
		data[0] *= v.data[0];
		data[1] *= v.data[1];
		data[2] *= v.data[2];
	}



	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void add(Vector3f v)
	//  This routine adds another vector to this vector.
	//  PARAMETERS:
	//     v: the vector to add
	//////////////////////////////////////////////////////////////////////
	public void add(Vector3f v) 
	{
		data[0] += v.data[0];
		data[1] += v.data[1];
		data[2] += v.data[2];
	}

	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void addScaled(Vector3f v, float scale)
	//  This routine adds another vector to this vector. The other vector 
	//  will be scaled before they are added.
	//  PARAMETERS:
	//     v: the vector to add
	//     scale: the scale factor
	//////////////////////////////////////////////////////////////////////
	public void addScaled(Vector3f v, float scale) 
	{
		data[0] += v.data[0] * scale;
		data[1] += v.data[1] * scale;
		data[2] += v.data[2] * scale;
	}


	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void setScaled(Vector3f v, float scale)
	//  This method sets the current vector as a scaled version of 
	//  another vector. The scaled vector that will replace the current
	//  vector.
	//  PARAMETERS:
	//     v: the vector to scale
	//     scale: the scale factor
	//////////////////////////////////////////////////////////////////////
	public void setScaled(Vector3f v, float scale) 
	{
		data[0] = v.data[0] * scale;
		data[1] = v.data[1] * scale;
		data[2] = v.data[2] * scale;
	}




	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void subtractScaled(Vector3f v, float scale)
	//  This routine subtracts another vector from this vector. The other vector 
	//  will be scaled before it is subtracted.
	//  PARAMETERS:
	//     v: the vector to subtract
	//     scale: the scale factor
	//////////////////////////////////////////////////////////////////////
	public void subtractScaled(Vector3f v, float scale) 
	{
		data[0] -= v.data[0] * scale;
		data[1] -= v.data[1] * scale;
		data[2] -= v.data[2] * scale;
	}



	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: float getLength()
	//  This routine computes the length of the vector.
	//  RETURN:
	//     The length of the vector.
	//////////////////////////////////////////////////////////////////////
	public float getLength()
	{
		float length;

		length = data[0] * data[0] + data[1] * data[1] + data[2] * data[2];

		// Same rule as in distanceBetween, with a smaller threshold: a squared length of 0.000001
		// or less, meaning a length under about 0.001, is returned unrooted.
		if(length > 0.000001f)
			length = (float)Math.sqrt(length);

		return length;
	}



	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: float getSquaredLength()
	//  This routine computes the length of the vector, squared.
	//  RETURN:
	//     The squared length of the vector.
	//////////////////////////////////////////////////////////////////////
	public float getSquaredLength()
	{
		return data[0] * data[0] + data[1] * data[1] + data[2] * data[2];
	}




	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void normalize()
	//  This routine normalizes the vector, i.e. scales it so it has a 
	//  length of one
	//////////////////////////////////////////////////////////////////////
	public void normalize() 
	{
		float length;

		length = data[0] * data[0] + data[1] * data[1] + data[2] * data[2];

		// A vector with squared length at or below 0.000001 is left unchanged, which avoids
		// dividing by zero. Otherwise, for example, (3, 0, 4) has length 5 and becomes (0.6, 0,
		// 0.8).
		if (length > 0.000001f) {
			length = (float)Math.sqrt(length);

			data[0] /= length;
			data[1] /= length;
			data[2] /= length;
		}
	}



	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void multiplyBy(float factor)
	//  This routine multiplies the elements of this vector by the 
	//  given factor.
	//  PARAMETERS:
	//     factor: the factor to multiply the elements by
	//////////////////////////////////////////////////////////////////////
	public void multiplyBy(float factor) 
	{
		data[0] *= factor;
		data[1] *= factor;
		data[2] *= factor;
	}



	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void divideBy(float divisor)
	//  This routine divides the elements of this vector by the given
	//  divisor. Nothing is done if the divisor is too close to zero.
	//  PARAMETERS:
	//     divisor: the value to divide the elements by
	//////////////////////////////////////////////////////////////////////
	public void divideBy(float divisor) 
	{
		// Divisors strictly between -0.000001 and 0.000001 leave the vector unchanged. The bounds
		// are not symmetric: 0.000001 itself divides, but -0.000001 does not.
		if (divisor >= 0.000001f || divisor < -0.000001f) {
			data[0] /= divisor;
			data[1] /= divisor;
			data[2] /= divisor;
		}
	}



	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void limitLength(float maxLength)
	//  This method limits the length of the vector. If the vector's length
	//  is larger than the given value maxLength, the length will be reduced
	//  to maxLength.
	//  PARAMETERS:
	//     maxLength: the maximum allowed length of the vector.
	//////////////////////////////////////////////////////////////////////
	public void limitLength(float maxLength) 
	{
		float length = data[0] * data[0] + data[1] * data[1] + data[2] * data[2];

		// Squared lengths are compared, so a vector within the limit costs no square root. For
		// example, (6, 0, 8) has length 10, and with maxLength 5 it becomes (3, 0, 4).
		if(length > maxLength * maxLength) {

			if(length > 0.000001f) {
				length = (float)Math.sqrt(length);

				data[0] /= length;
				data[1] /= length;
				data[2] /= length;

				data[0] *= maxLength;
				data[1] *= maxLength;
				data[2] *= maxLength;
			}
			else 
			{

				// Reached only when the squared length exceeds maxLength squared but is at most
				// 0.000001, which requires a maxLength under 0.001. The vector is then zeroed
				// instead of normalized.
				data[0] = 0.0f;
				data[1] = 0.0f;
				data[2] = 0.0f;
			}
		}
	}

	
	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void limitSize(float minSize, float maxSize)
	//  This method limits the size of the vector. If the vector's length
	//  is larger than the given value maxSize, the length will be reduced
	//  to maxSize. If the vector's length is smaller than minSize, the 
	//  length will be set to minSize
	//  The vector size limit can be used, for example, to make sure that
	//  a particle's speed does not become to large, or to slow.
	//  PARAMETERS:
	//     minSize, maxSize: the minimum and maximum allowed length of the vector
	//////////////////////////////////////////////////////////////////////
	public void limitSize(float minSize, float maxSize) 
	{
		float currentSize = data[0] * data[0] + data[1] * data[1] + data[2] * data[2];

		// The vector is changed only when its length lies outside [minSize, maxSize], and the
		// check uses squares to avoid a square root. A vector too short for normalize() to change
		// is just multiplied by minSize.
		if(currentSize < minSize * minSize || currentSize > maxSize * maxSize) {

			normalize();

			// currentSize still holds the squared length from before normalize(), so this picks
			// the bound that was actually crossed.
			if(currentSize > maxSize * maxSize)
				multiplyBy(maxSize);
			else
				multiplyBy(minSize);
		}
	}



	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: float dotProduct(Vector3f v)
	//  This routine performs a dot product and returns the resulting float
	//  PARAMETERS:
	//     v: vector to perform the dot product with
	//  RESULT:
	//     The dot product of this vector and v.
	//////////////////////////////////////////////////////////////////////
	public float dotProduct(Vector3f v) 
	{
		float product;

		product = data[0] * v.data[0];
		product += data[1] * v.data[1];
		product += data[2] * v.data[2];

		return product;
	}


	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void negate()
	//  This routine negates the vector
	//////////////////////////////////////////////////////////////////////
	public void negate() 
	{
		data[0] = -data[0];
		data[1] = -data[1];
		data[2] = -data[2];
	}



	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void negateX()
	//  This routine negates the x component of the vector
	//////////////////////////////////////////////////////////////////////
	public void negateX() 
	{
		data[0] = -data[0];
	}



	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void negateY()
	//  This routine negates the y component of the vector
	//////////////////////////////////////////////////////////////////////
	public void negateY() 
	{
		data[1] = -data[1];
	}



	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void negateZ()
	//  This routine negates the z component of the vector
	//////////////////////////////////////////////////////////////////////
	public void negateZ() 
	{
		data[2] = -data[2];
	}



	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void reflectAround(Vector3f normal)
	//  This routine reflects the vector around the given normal.
	//  PARAMETERS:
	//     normal: vector normal to reflect on
	//////////////////////////////////////////////////////////////////////
	public void reflectAround(Vector3f normal) 
	{
		// Computes r = v - 2(v·n)n, which is correct only for a unit-length normal. For example, v
		// = (1, -1, 0) and n = (0, 1, 0) give dotProd2 = -2 and r = (1, 1, 0).
		float dotProd2 = 2.0f * (data[0] * normal.data[0] + data[1] * normal.data[1] + data[2] * normal.data[2]);

		data[0] = data[0] - dotProd2 * normal.data[0];
		data[1] = data[1] - dotProd2 * normal.data[1];
		data[2] = data[2] - dotProd2 * normal.data[2];
	}

	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void reflectAround(float dx, float dy, float dz)
	//  This routine reflects the vector around the given normal. This 
	//  method assumes that the magnitude of the normal is equal to 1.0
	//  PARAMETERS:
	//     dx, dy, dz: components of the normal to reflect on
	//////////////////////////////////////////////////////////////////////
	public void reflectAround(float dx, float dy, float dz) 
	{
		// Same formula as the Vector3f overload, with the normal passed as separate components.
		float dotProd2 = 2.0f * (data[0] * dx + data[1] * dy + data[2] * dz);

		data[0] = data[0] - dotProd2 * dx;
		data[1] = data[1] - dotProd2 * dy;
		data[2] = data[2] - dotProd2 * dz;
	}



	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void wrapAround(float min, float max)
	//  This routine checks whether the vector is outside of the boundaries
	//  set by the max and min args, and if so its position will be wrapped
	//  around to the other side of the region.
	//  PARAMETERS:
	//     min, max: the minimum and maximum allowed values
	//////////////////////////////////////////////////////////////////////
	public void wrapAround(float min, float max) 
	{

		// The same [min, max] range applies to all three axes, and each out-of-range component is
		// shifted by one range width. With min 0 and max 10, x = -3 becomes 7 and x = 12 becomes
		// 2. A component more than one full width outside, such as -13, is still outside after the
		// shift.
		if(data[0] < min)
			data[0] += max - min;        
		if(data[1] < min)
			data[1] += max - min;        
		if(data[2] < min)
			data[2] += max - min;        

		if(data[0] > max)
			data[0] -= max - min;        
		if(data[1] > max)
			data[1] -= max - min;        
		if(data[2] > max)
			data[2] -= max - min;        
	}



	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void clear()
	//  This routine sets all values of the vector to zero.
	//////////////////////////////////////////////////////////////////////
	public void clear() 
	{
		data[0] = 0.0f;
		data[1] = 0.0f;
		data[2] = 0.0f;
	}





	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void subtract(Vector3f v)
	//  This routine subtracts another vector from this vector.
	//  PARAMETERS:
	//     v: the vector to subtract
	//////////////////////////////////////////////////////////////////////
	public void subtract(Vector3f v) 
	{
		data[0] -= v.data[0];
		data[1] -= v.data[1];
		data[2] -= v.data[2];
	}



	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void subtract(float x, float y, float z)
	//  This routine subtracts values from the different components of
	//  this vector.
	//  PARAMETERS:
	//     x,y,z: the values subtraced from the x, y and z components
	//////////////////////////////////////////////////////////////////////
	public void subtract(float x, float y, float z) 
	{
		data[0] -= x;
		data[1] -= y;
		data[2] -= z;
	}

	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void add(float x, float y, float z)
	//  This routine adds values to the different components of
	//  this vector.
	//  PARAMETERS:
	//     x,y,z: the values to add to the x, y and z components
	//////////////////////////////////////////////////////////////////////
	public void add(float x, float y, float z) 
	{
		data[0] += x;
		data[1] += y;
		data[2] += z;
	}



	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void set(float x, float y, float z)
	//  This routine sets new values for the vector.
	//  PARAMETERS:
	//     x, y, z: The new values for the different components
	//////////////////////////////////////////////////////////////////////
	public void set(float x, float y, float z)
	{
		data[0] = x;
		data[1] = y;
		data[2] = z;
	}



	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void set(Vector3f v)
	//  This routine sets new values for the vector by copying the 
	//  values stored in another vector.
	//  PARAMETERS:
	//     v: The vector to copy the values from
	//////////////////////////////////////////////////////////////////////
	public void set(Vector3f v) 
	{
		data[0] = v.data[0];
		data[1] = v.data[1];
		data[2] = v.data[2];
	}




	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: float x()
	//  This method returns the current value of the vector's x
	//  component.
	//	RETURN:
	//	  The x component of the vector
	//////////////////////////////////////////////////////////////////////
	public float x()
	{
		return data[0];
	}

	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: float y()
	//  This method returns the current value of the vector's y
	//  component.
	//	RETURN:
	//	  The y component of the vector
	//////////////////////////////////////////////////////////////////////
	public float y()
	{
		return data[1];
	}

	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: float z()
	//  This method returns the current value of the vector's z
	//  component.
	//	RETURN:
	//	  The z component of the vector
	//////////////////////////////////////////////////////////////////////
	public float z()
	{
		return data[2];
	}




	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void setX(float x)
	//  This method sets the current value of the vector's x
	//  component.
	//	PARAMETERS:
	//    x: the new value of the x component
	//////////////////////////////////////////////////////////////////////
	public void setX(float x)
	{
		data[0] = x;
	}



	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void setY(float y)
	//  This method sets the current value of the vector's y
	//  component.
	//	PARAMETERS:
	//    y: the new value of the y component
	//////////////////////////////////////////////////////////////////////
	public void setY(float y)
	{
		data[1] = y;
	}



	//////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void setZ(float z)
	//  This method sets the current value of the vector's z
	//  component.
	//	PARAMETERS:
	//    z: the new value of the z component
	//////////////////////////////////////////////////////////////////////
	public void setZ(float z)
	{
		data[2] = z;
	}

}


/* end of Vector3f.java */
