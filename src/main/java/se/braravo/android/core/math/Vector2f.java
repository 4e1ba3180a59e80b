package se.braravo.android.core.math;

import java.io.Serializable;

/**
 * 2D Vector
 */
public class Vector2f 
    implements Serializable
{
	/**
	 * Keep this value fixed so that previously serialized vectors still deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The x component
	 */
    public float x;
    
    /**
     * The y component
     */
    public float y;
    
    public Vector2f() 
    {
        this.x = 0;
        this.y = 0;
    }
    
    public Vector2f(Vector2f vector)
    {
    	this.x = vector.x;
        this.y = vector.y;
    }
    
    public Vector2f(float pX, float pY)
    {
        this.x = pX;
        this.y = pY;
    }
    
    public Vector2f(int pX, int pY)
    {
        this.x = pX;
        this.y = pY;
    }
    
    public void add(float pX, float pY)
    {
    	this.x += pX;
    	this.y += pY;
    }
    
    public void add(Vector2f pVector)
    {
    	this.x += pVector.x;
    	this.y += pVector.y;
    }
    
    /**
     * 
     * <i>Follows the formula:</i> <b>this<sub>x,y</sub> = this<sub>x,y</sub> + vector<sub>x,y</sub> * pScalar</b>
     * @param pVector
     * @param pScalar
     */
    public void addScaled(Vector2f pVector, float pScalar)
    {
    	this.x = this.x + pVector.x * pScalar;
    	this.y = this.y + pVector.y * pScalar;
    }
    
    /**
     * The z component of the 3D cross product. It is positive when pVector lies counterclockwise
     * of this; (1,0) with (0,1) gives 1.
     */
    public float crossProductMagnitude(Vector2f pVector)
    {
    	return (this.x * pVector.y) - (this.y * pVector.x);
    }
    
    public float getLength()
    {
        // Despite its name, this variable holds the length once the square root is taken. A zero
        // vector skips the square root and returns 0.
        float squaredLength = (this.x * this.x) + (this.y * this.y);

        if (squaredLength > 0.0f)
            squaredLength = (float) Math.sqrt(squaredLength);
        
        return squaredLength;
    }
    
    /**
     * Returns the distance between this vector and the pVector passed as argument
     * 
     * @param pVector
     * @return
     */
    public float distanceTo(Vector2f pVector) 
    {
        float distX = this.x - pVector.x;
        float distY = this.y - pVector.y;

        float squaredDis = (distX * distX) + (distY * distY); //Distance Formula Sqrt((x2-x1)^2 + (y2-y1)^2)

        if(squaredDis > 0.0f)
            squaredDis = (float) Math.sqrt(squaredDis);
        
        return squaredDis;
    }
    
    public float lengthTo(float pX, float pY)
    {
    	float distX = this.x - pX;
        float distY = this.y - pY;

        float squaredDis = (distX * distX) + (distY * distY); //Distance Formula Sqrt((x2-x1)^2 + (y2-y1)^2)

        if(squaredDis > 0.0f)
            squaredDis = (float) Math.sqrt(squaredDis);
        
        return squaredDis;
    }
    
    /**
     * Taxicab geometry (metric geometry) consideres a different version of metric than
     * Euclidean distance. In Taxicab geometry, the distances is calculated along axes paralell to the
     * coordinates axes
     * 
     * @param vector
     * @return
     */
    public float manhattanDistanceTo(Vector2f vector)
    {
        // Example: (0,0) to (3,-4) gives 7, against a Euclidean distance of 5.
        float xDiff = Math.abs(this.x - vector.x);
        float yDiff = Math.abs(this.y - vector.y);

        float distance = xDiff + yDiff;
        
        return distance;
    }
    
    /**
     * Rotates 90 degrees counterclockwise, so (1,0) becomes (0,1). The length is unchanged.
     */
    public Vector2f normalVector()
    {
    	return new Vector2f(-this.y, this.x);
    }
    
    public float dotProduct(Vector2f vector)
    {
        return (this.x * vector.x) + (this.y * vector.y);
    }
    
    public void divideBy(float pK)
    {
    	// A zero divisor leaves the vector unchanged rather than producing infinities.
    	if (pK != 0.0f)
    	{
    		this.x /= pK;
    		this.y /= pK;
    	}
    }
    
    /**
     * Make this vector have the same direction but with lenght equals 1.
     * 
     */
    public void normalize()
    {
        float squaredLength = this.getLength();
        
        // A zero vector stays zero instead of becoming NaN.
        if (squaredLength > 0.0f)
        {
            this.x /= squaredLength;
            this.y /= squaredLength;
        }
    }
    
    /**
     * Give this vector the opposite direction
     * 
     */
    public void negate()
    {
        this.x = -this.x;
        this.y = -this.y;
    }
    
    public void multiplyBy(float pK)
    {
    	this.x *= pK;
    	this.y *= pK;    	
    }
    
    /*
     * Sets both components to 0.
     */
    public void zero()
    {
        this.x = 0;
        this.y = 0;
    }
    
    public void set(Vector2f vector)
    {
    	this.x = vector.x;
    	this.y = vector.y;
    }
    
    public void set(float pX, float pY)
    {
        this.x = pX;
        this.y = pY;
    }
    
    public void subtract(float pX, float pY)
    {
    	this.x -= pX;
    	this.y -= pY;
    }

    public void subtract(Vector2f v)
    {
    	this.x -= v.x;
		this.y -= v.y;
	}
    
    /**
     * Returns the lenght vectors magnitude squared.
     * 
     * The vector magnitude squared is (i*i) + (j*j)
     * 
     * @return returns vector magnitude squared as a real.
     */
    public float getSquaredLength()
    {
        return (this.x * this.x) + (this.y * this.y);
    }
    
    /**
     * Returns squared distance between vector this vector and the pVector passed as argument
     * 
     * @param pVector
     * @return
     */
    public float getSquaredDistanceTo(Vector2f pVector)
    {
        // Cheaper than distanceTo because it skips the square root. Comparing squared distances
        // gives the same ordering.
        float distX = this.x - pVector.x;
        float distY = this.y - pVector.y;

        float squaredDist = (distX * distX) + (distY * distY); 
        
        return squaredDist;
    }
    
    public void negateX()
    {
    	this.x = -this.x;
    }
    
    public void negateY()
    {
    	this.y = -this.y;
    }
    
    /**
     * Reflects this vector using pAxis as the normal: v - 2 (v . n) n
     * 
     * @param pAxis
     */
    public void reflectAround(Vector2f pAxis)
    {
    	// pAxis must have unit length for a true reflection. Example: (1,-1) reflected about (0,1)
    	// gives (1,1).
    	float x = this.x;
    	float y = this.y;
    	
    	float dx = pAxis.x;
    	float dy = pAxis.y;
    	    	
    	// twice the dot product between this vector and the axis
    	float dot = ((x * dx) + (y * dy)) * 2.0f;
    	
    	this.x = x - dot * dx;
    	this.y = y - dot * dy;
    }
}
