package se.braravo.android.core.math;

/**
 * Hermite spline through the control points. Each tangent is half the difference between the
 * neighbouring points, and getPoint moves along the curve by chord length rather than by segment
 * index.
 */
public class HSpline
{   
    private Vector3f[] mControlPoints;
    private Vector3f[] mTangentPoints;
    private float[]    mSegmentLength;    
    private float      mTotalLength = 0.0f;
    private Vector3f   temp = new Vector3f();
    
    /**
     * Each row of points must hold at least three values, and only the first three are read. A
     * closed spline needs at least two points, because index 1 is read for point 0.
     */
    public HSpline(float[][] points, boolean closed)
    {    	
        mControlPoints = new Vector3f[points.length];        
        mTangentPoints = new Vector3f[points.length];
        mSegmentLength = new float[points.length];
        
        // Initialize the control points from the values passed in.
        for(int i = 0; i < points.length; i++)
        {
             mControlPoints[i] = new Vector3f(points[i][0], points[i][1], points[i][2]);
        } 
         
        // Now we calculate the tangent points
        if(closed)
        {
        	/**
        	 * We have a spline that join the end and start of the control point list
        	 */
        	 for (int i = 0; i < points.length; i++)
             {
                 // Get the correct control points. This is hardcoded since
                 // only the first and last control points are different.
                 int pre, ahead;

                 // Here pre indexes the following point and ahead the preceding one, wrapping at
                 // both ends. With neighbours (0,0,0) and (2,0,0) the tangent comes out as
                 // (1,0,0).
                 if (i == 0) {
                     pre = 1; ahead = points.length - 1;
                 }
                 else if (i == points.length-1) {
                     pre = 0; ahead = points.length - 2;
                 }
                 else {
                     pre = i+1; ahead = i-1;
                 }
                 
                 // Calculate the two tangent vectors, add them, and
                 // divide by two to get the average.
                 temp.set(mControlPoints[i]);
                 temp.subtract( mControlPoints[ahead] ); 
                 temp.multiplyBy( 0.5f );

                 // A copy is needed because temp is overwritten for the second half.
                 mTangentPoints[i] = new Vector3f(temp);

                 temp.set(mControlPoints[pre]);
                 temp.subtract( mControlPoints[i] ); 
                 temp.multiplyBy( 0.5f );

                 mTangentPoints[i].add(temp);
             }
        	 
        	// Now we calculate the segment lengths
             for (int i = 0; i < mControlPoints.length; i++)
             {   
                 int pre;

                 // The last segment closes the loop back to point 0, so a closed spline has as
                 // many segments as points.
                 if ((i+1) != mControlPoints.length)
                	 pre = i+1;   // Yes we are normally in a secuentail way
                 else
                	 pre = 0; // here we have to join the first and last spline segment

                 mSegmentLength[i] = Vector3f.distanceBetween( mControlPoints[i], mControlPoints[pre] );

                 mTotalLength += mSegmentLength[i];
             }        	
        }
        else
        {
        	/**
        	 * We have a spline composed by small segments that go from the start to the end of the
        	 * points list
        	 */
        	// Now we calculate the tangent points
            for (int i = 0; i < points.length; i++)
            {
                // Get the neighbouring control points; the first and last
                // control points only have one neighbour.
                int pre = i-1;
                int ahead = i+1;

                // Endpoints get only one half-difference, so their tangents are about half as long
                // as a central difference would give.
                mTangentPoints[i] = new Vector3f();
                
                // Calculate the two tangent vectors, add them, and
                // divide by two to get the average.
                if (pre >= 0)
                {
                    temp.set( mControlPoints[i]);
                    temp.subtract( mControlPoints[pre] ); 
                    temp.multiplyBy( 0.5f );

                    mTangentPoints[i].add( temp );
                }

                if (ahead < points.length)
                {
                    temp.set(mControlPoints[ahead]);
                    temp.subtract( mControlPoints[i] ); 
                    temp.multiplyBy( 0.5f );

                    mTangentPoints[i].add( temp );
                }
            }
            
            // Now we calculate the segment lengths
            for (int i = 0; i < mControlPoints.length-1; i++)
            {   
                // Calculate the length of the arc (appriximated by a straight line).
                // we'll use this for the constant speed
                mSegmentLength[i] = Vector3f.distanceBetween( mControlPoints[i], mControlPoints[i+1] );

                // In an open spline the last entry of mSegmentLength stays 0, so getPoint never
                // starts a segment at the final point.
                mTotalLength += mSegmentLength[i];
            }        	
        }    	
    }
    
    /**
     * t must lie in [0, 1). Outside that range, or with no control points, outPoint is left
     * untouched. Because t = 1 is excluded, the final point is never returned exactly.
     */
    public void getPoint(float t, Vector3f outPoint) 
    {        
        float h1;   //    calculate basis function 1
        float h2;   //    calculate basis function 2
        float h3;   //    calculate basis function 3
        float h4;   //    calculate basis function 4
        
        int p0 = 0;
        int p1 = 0;

        if(mControlPoints.length > 0 && t >= 0.0f && t < 1.0f) 
        {
            // Example: segment lengths 2 and 3 give a total of 5. Then t = 0.5 gives d = 2.5,
            // which falls in segment 1 with u = 0.5 / 3, about 0.167.
            float d = t * mTotalLength;

            // This value is kept, with p0 = 0, when no segment contains d, as when all lengths are
            // zero. A zero-length segment is never selected, so the division below never divides
            // by zero.
            float u = 1e-6f;

            float s = 0;
            
            for (int i = 0; i < mControlPoints.length; i++)
            {
                s += mSegmentLength[i];

                if (d < s)
                {
                	// Calculate local parameter		
                	u = (d - (s - mSegmentLength[i])) / mSegmentLength[i];              
            		
                	p0 = i;
                    break;
                }
            }
            
            if (p0 >= mControlPoints.length) 
            	p0 = 0;
            
            p1 = p0+1;
            
            // Wraps to point 0 for the closing segment of a closed spline.
            if (p1 >= mControlPoints.length)
            	p1 = 0;
            
            // u is exactly 0 when d lands on the start of a segment, so it is nudged to a tiny
            // positive value.
            if (u == 0)
            	u = 1e-7f;
     
            // Hermite basis: at u = 0 only h1 is 1, at u = 1 only h4 is 1, and h1 + h4 is always
            // 1.
            h1 =  2f * u * u * u - 3f * u * u + 1f;          // calculate basis function 1            
            h2 = u * u * u - 2f * u * u + u;              // calculate basis function 2
            h3= u * u * u - u * u;          // calculate basis function 3
            h4 = -2f * u * u * u + 3f * u * u;              // calculate basis function 4     

            // Multiply and sum all functions together to build the interpolated point along the curve.
            outPoint.clear();      
            outPoint.addScaled(mControlPoints[p0], h1);           
            outPoint.addScaled(mTangentPoints[p0], h2);
            outPoint.addScaled(mTangentPoints[p1], h3);    
            outPoint.addScaled(mControlPoints[p1], h4);
        }    	
    }
}
