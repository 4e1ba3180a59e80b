package se.braravo.android.core.math;

/**
 * We will use the following notation indicate Quaternions
 * 
 * qI   = 1 + 0i + 0j + 0k
 * qI   = qS + qV (qS+qV+qV+qV)
 * qHS  = aW
 * qHA  = aX, bY, cZ
 * 
 * (Notice that aW will also be referenced as qA.w and aX, bY, cZ can be replaced by aV or qA.v)
 *
 */

public class Quaternion4f
{    
    /**
     * Components are stored as w, x, y, z in qd[0..3].
     */
    public float qd[];
    
    /**
     * Starts as the zero quaternion, not the identity, so rotateVector with it turns every vector
     * into zero.
     */
    public Quaternion4f()
    {
    	qd = new float[4];
    	qd[0] = 0.0f;
    	qd[1] = 0.0f;
    	qd[2] = 0.0f;
    	qd[3] = 0.0f;
    }
    
    public Quaternion4f(float pW, float pX, float pY, float pZ)
    {
    	qd = new float[4];
    	qd[0] = pW;
    	qd[1] = pX;
    	qd[2] = pY;
    	qd[3] = pZ;
    }
    
    public Quaternion4f(Quaternion4f pQuaternion)
    {
    	qd = new float[4];
    	qd[0] = pQuaternion.qd[0];
    	qd[1] = pQuaternion.qd[1];
    	qd[2] = pQuaternion.qd[2];
    	qd[3] = pQuaternion.qd[3];
    }
    
    /**
     * Hamilton product left * right, returned as a new object. The order matters because
     * quaternion multiplication is not commutative.
     */
    public static Quaternion4f multiply(Quaternion4f pLeftq, Quaternion4f pRightq)
    {
        Quaternion4f result = new Quaternion4f();
        
        result.qd[0] = pLeftq.qd[0] * pRightq.qd[0] - pLeftq.qd[1] * pRightq.qd[1] - pLeftq.qd[2] * pRightq.qd[2] - pLeftq.qd[3] * pRightq.qd[3];        // real component
        result.qd[1] = pLeftq.qd[0] * pRightq.qd[1] + pLeftq.qd[1] * pRightq.qd[0] + pLeftq.qd[2] * pRightq.qd[3] - pLeftq.qd[3] * pRightq.qd[2];        // i component
        result.qd[2] = pLeftq.qd[0] * pRightq.qd[2] + pLeftq.qd[2] * pRightq.qd[0] + pLeftq.qd[3] * pRightq.qd[1] - pLeftq.qd[1] * pRightq.qd[3];        // j component
        result.qd[3] = pLeftq.qd[0] * pRightq.qd[3] + pLeftq.qd[3] * pRightq.qd[0] + pLeftq.qd[1] * pRightq.qd[2] - pLeftq.qd[2] * pRightq.qd[1];        // k component

        return result;
    }
    
    /**
     * For a unit quaternion the conjugate is its inverse, which gives the opposite rotation.
     */
    public void makeConjugate()
    {
    	// a - bi - cj - dk
        qd[1] = -qd[1];
        qd[2] = -qd[2];
        qd[3] = -qd[3];
    }
    
	/**
	 * The angle is in degrees and is halved, as a rotation quaternion needs. For example, 90 gives
	 * w = z = 0.7071.
	 */
	public void buildEulerZRotation(float dthetaAngle)
	{
		// This buildas a Quaternion representing a rotation about the Z axis
		
		// set the w component to the cos(dthetaAngle/2)
		qd[0]  = (float)Math.cos(0.5f * dthetaAngle * MathConstants.PIOVER180);
		
		// set the x component
		qd[1]  = 0.0f;
		
		// set the y component
		qd[2]  = 0.0f;
		
		// set the z component
		// qZ = sin(dthetaAngle/2)
		qd[3]  = (float)Math.sin(0.5f * dthetaAngle * MathConstants.PIOVER180);
	}
    
	/**
	 * Degrees, halved as in buildEulerZRotation.
	 */
	public void buildEulerYRotation(float dthetaAngle)
	{
		// This buildas a Quaternion representing a rotation about the Y axis
		
		// set the w component to the cos(dthetaAngle/2)
		qd[0]  = (float)Math.cos(0.5f * dthetaAngle * MathConstants.PIOVER180);
		
		// set the x component
		qd[1]  = 0.0f;
		
		// set the y component
		// qY = sin(dthetaAngle/2)
		qd[2]  = (float)Math.sin(0.5f * dthetaAngle * MathConstants.PIOVER180);
		
		// set the z component
		qd[3]  = 0.0f;
	}
    
    /**
     * Sets this = this * pQuaternion. The four results are held in locals because each one reads
     * all the old components. This also keeps the result correct when pQuaternion is this.
     */
    public void multiplyInPlace(Quaternion4f pQuaternion)
    {
        float w;
        float a;
        float b;
        float c;
        
        w = qd[0] * pQuaternion.qd[0] - qd[1] * pQuaternion.qd[1] - qd[2] * pQuaternion.qd[2] - qd[3] * pQuaternion.qd[3];        // real component
        a = qd[0] * pQuaternion.qd[1] + qd[1]* pQuaternion.qd[0] + qd[2] * pQuaternion.qd[3] - qd[3] * pQuaternion.qd[2];        // i component
        b = qd[0] * pQuaternion.qd[2] + qd[2] * pQuaternion.qd[0] + qd[3] * pQuaternion.qd[1] - qd[1] * pQuaternion.qd[3];        // j component
        c = qd[0] * pQuaternion.qd[3] + qd[3] * pQuaternion.qd[0] + qd[1] * pQuaternion.qd[2] - qd[2] * pQuaternion.qd[1];        // k component
        
        qd[0] = w;
        qd[1] = a;
        qd[2] = b;
        qd[3] = c;
    }
    
    /**
     * Angles are in degrees. The result equals the product Z * Y * X of the single-axis rotations,
     * so X is applied to a vector first.
     */
    public void buildEulerZYXRotation(float pXAngle, float pYAngle, float pZAngle)
    {
        float cz = (float)Math.cos(pZAngle * 0.5f * MathConstants.PIOVER180);
        float cy = (float)Math.cos(pYAngle * 0.5f * MathConstants.PIOVER180);
        float cx = (float)Math.cos(pXAngle * 0.5f * MathConstants.PIOVER180);
        
        float sz = (float)Math.sin(pZAngle * 0.5f * MathConstants.PIOVER180);
        float sy = (float)Math.sin(pYAngle * 0.5f * MathConstants.PIOVER180);
        float sx = (float)Math.sin(pXAngle * 0.5f * MathConstants.PIOVER180);
        
        // set the w component
        qd[0]  = cx * cy * cz + sx * sy * sz;
        
        // set the x component
        qd[1]  = sx * cy * cz - cx * sy * sz;
        
        // set the y component
        qd[2]  = cx * sy * cz + sx * cy * sz;
        
        // set the z component
        qd[3]  = cx * cy * sz - sx * sy * cz;        
    }
    
    /**
     * Same as the float overload, with data[0..2] read as the X, Y and Z angles in degrees.
     */
    public void buildEulerZYXRotation(Vector3f pOrientationVector)
    {
        float cz = (float)Math.cos((pOrientationVector.data[2]) * 0.5f * MathConstants.PIOVER180);
        float cy = (float)Math.cos((pOrientationVector.data[1]) * 0.5f * MathConstants.PIOVER180);
        float cx = (float)Math.cos((pOrientationVector.data[0]) * 0.5f * MathConstants.PIOVER180);
        
        float sz = (float)Math.sin((pOrientationVector.data[2]) * 0.5f * MathConstants.PIOVER180);
        float sy = (float)Math.sin((pOrientationVector.data[1]) * 0.5f * MathConstants.PIOVER180);
        float sx = (float)Math.sin((pOrientationVector.data[0]) * 0.5f * MathConstants.PIOVER180);

    	// set the w component
        qd[0]  = cx * cy * cz + sx * sy * sz;
        
        // set the x component
        qd[1]  = sx * cy * cz - cx * sy * sz;
        
        // set the y component
        qd[2]  = cx * sy * cz + sx * cy * sz;
        
        // set the z component
        qd[3]  = cx * cy * sz - sx * sy * cz;        
    }
    
    
    /**
     * Angles are in degrees. The result equals the product X * Y * Z of the single-axis rotations,
     * so Z is applied to a vector first.
     */
    public void buildEulerXYZRotation(float pXAngle, float pYAngle, float pZAngle)
    {
        float cz = (float)Math.cos(pZAngle * 0.5f * MathConstants.PIOVER180);
        float cy = (float)Math.cos(pYAngle * 0.5f * MathConstants.PIOVER180);
        float cx = (float)Math.cos(pXAngle * 0.5f * MathConstants.PIOVER180);
        
        float sz = (float)Math.sin(pZAngle * 0.5f * MathConstants.PIOVER180);
        float sy = (float)Math.sin(pYAngle * 0.5f * MathConstants.PIOVER180);
        float sx = (float)Math.sin(pXAngle * 0.5f * MathConstants.PIOVER180);
        
         // set the w component
        qd[0]  = cx * cy * cz - sx * sy * sz;
        
        // set the x component
        qd[1]  = sx * cy * cz + cx * sy * sz;
        
        // set the y component
        qd[2]  = cx * sy * cz - sx * cy * sz;
        
        // set the z component
        qd[3]  = sx * sy * cz + cx * cy * sz;        
    }
    
    /**
     * Same as the float overload, with data[0..2] read as the X, Y and Z angles in degrees.
     */
    public void buildEulerXYZRotation(Vector3f pOrientationVector)
    {
        float cz = (float)Math.cos((pOrientationVector.data[2]) * 0.5f * MathConstants.PIOVER180);
        float cy = (float)Math.cos((pOrientationVector.data[1]) * 0.5f * MathConstants.PIOVER180);
        float cx = (float)Math.cos((pOrientationVector.data[0]) * 0.5f * MathConstants.PIOVER180);
        
        float sz = (float)Math.sin((pOrientationVector.data[2]) * 0.5f * MathConstants.PIOVER180);
        float sy = (float)Math.sin((pOrientationVector.data[1]) * 0.5f * MathConstants.PIOVER180);
        float sx = (float)Math.sin((pOrientationVector.data[0]) * 0.5f * MathConstants.PIOVER180);

    	// set the w component
        qd[0]  = cx * cy * cz - sx * sy * sz;
        
        // set the x component
        qd[1]  = sx * cy * cz + cx * sy * sz;
        
        // set the y component
        qd[2]  = cx * sy * cz - sx * cy * sz;
        
        // set the z component
        qd[3]  = sx * sy * cz + cx * cy * sz;        
    }   
    
    public void buildEulerXRotation(float dthetaAngle)
    {
        // This buildas a Quaternion representing a rotation about the X axis
        
        // set the w component to the cos(dthetaAngle/2)
        qd[0]  = (float)Math.cos(0.5f * dthetaAngle * MathConstants.PIOVER180);
        
        // set the x component
        // qX = sin(dthetaAngle/2)
        qd[1]  = (float)Math.sin(0.5f * dthetaAngle * MathConstants.PIOVER180);
        
        // set the y component
        qd[2]  = 0.0f;
        
        // set the z component
        qd[3]  = 0.0f;
    }
    
    /**
     * Computes q * v * conj(q) in place. This is a pure rotation only when the quaternion has unit
     * length; otherwise the result is also scaled by its squared length.
     */
    public void rotateVector(Vector3f pInOutVector)
    {
        float ax, ay, az;
    
        // ax holds the real part of q * v, and ay, az and aw hold its x, y and z parts.
        ax = -qd[1] * pInOutVector.data[0] - qd[2] * pInOutVector.data[1] - qd[3] * pInOutVector.data[2];
        ay = qd[0]  * pInOutVector.data[0] + qd[2] * pInOutVector.data[2] - qd[3] * pInOutVector.data[1];
        az = qd[0]  * pInOutVector.data[1] + qd[3] * pInOutVector.data[0] - qd[1] * pInOutVector.data[2];
        float aw = qd[0]  * pInOutVector.data[2] + qd[1] * pInOutVector.data[1] - qd[2] * pInOutVector.data[0];

        // Example: after buildEulerZRotation(90), (1,0,0) becomes (0,1,0).
        pInOutVector.data[0] = -qd[1] * ax + qd[0] * ay - qd[3] * az + qd[2] * aw;
        pInOutVector.data[1] = -qd[2] * ax + qd[0] * az - qd[1] * aw + qd[3] * ay;
        pInOutVector.data[2] = -qd[3] * ax + qd[0] * aw - qd[2] * ay + qd[1] * az; 
    }
}
