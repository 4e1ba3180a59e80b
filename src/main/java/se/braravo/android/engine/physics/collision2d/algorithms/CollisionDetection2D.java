package se.braravo.android.engine.physics.collision2d.algorithms;

import app.util.ParcelUtils;

import se.braravo.android.core.math.MathUtils;
import se.braravo.android.core.math.Vector2f;

public class CollisionDetection2D
{
	/**
	 * Rects are given as top-left then bottom-right with Y up. Touching edges count as
	 * intersecting.
	 */
	public static boolean rectIntersectsRectStaticYUp(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4)
	{
		float xoffset = x1 - x4; 
		float yoffset = y1 - y4;
		return (xoffset <= 0.0f) &&//Left 
				((xoffset + (x2 - x1) + (x4 - x3)) >= 0.0f) && //Right
				(yoffset >= 0.0f) && //Top
				(yoffset - (y1 - y2) - (y3 - y4) <= 0.0f);
	}
		
	/**
	 * Compares squared values, so no square root is taken. Exactly touching circles return false.
	 */
	public static boolean circleIntersectsCircleStatic(float x, float y, float radius, float x2, float y2, float radius2)
	{
		float dx = x2 - x;
		float dy = y2 - y;
		radius = radius + radius2;
		return ((dx * dx) + (dy * dy) - (radius * radius)) < 0;
	}
	
	public static boolean lineIntersectsLine(float x, float y, float x2, float y2, float x3, float y3, float x4, float y4)
	{
	  float d = (y4-y3)*(x2-x) - (x4-x3)*(y2-y);
	 
	  // Calculate distances to intersection point
	  float ua = ((x4-x3)*(y-y3) - (y4-y3)*(x-x3))/d;
	  float ub = ((x2-x)*(y-y3) - (y2-y)*(x-x3))/d;
	 
	  // d is zero for parallel or collinear segments, which never count as intersecting.
	  if (d == 0) return false;
	  // Both parameters must lie in [0, 1], so end points are included.
	  if (ua < 0 || ua > 1) return false;
	  if (ub < 0 || ub > 1) return false;
	 
	  return true;
	}
	
	/**
	 * The rect is given as (x3, y3) top-left and (x4, y4) bottom-right with Y up. Enclosed end
	 * points are tested before the four edges.
	 */
	public static boolean lineIntersectsRectStaticYUp(float x, float y, float x2, float y2, float x3, float y3, float x4, float y4)
	{
		  // check if endpoints enclosed
		  if (x >= x3 && x <= x4 && y <= y3 && y >= y4) return true;

		  if (x2 >= x3 && x2 <= x4 && y2 <= y3 && y2 >= y4) return true;
		 
		  // check for line intersections with top, right, bottom, and left
		  if (lineIntersectsLine (x, y, x2, y2, x3, y3, x4, y3)) return true;
		  if (lineIntersectsLine (x, y, x2, y2, x4, y3, x4, y4)) return true;
		  if (lineIntersectsLine (x, y, x2, y2, x4, y4, x3, y4)) return true;
		  if (lineIntersectsLine (x, y, x2, y2, x3, y4, x3, y3)) return true;
		 
		  return false;
	}
	
	public static boolean lineIntersectsCircleStatic(float x, float y, float x2, float y2, float cx, float cy, float radius)
	{
		  // project the circle center onto the line
			float x1x2 = (cx - x) * (x2 - x);
		  float lenSq = (x2 - x) * (x2 - x) + (y2 - y) * (y2 - y);
		  float lerp = ParcelUtils.lerp(cy, y, y2 - y, x1x2);
		  float dot = lerp / lenSq;
		  
		  // keep the point on the line segment
		  if (dot < 0.0f) dot = 0.0f;
		  if (dot > 1.0f) dot = 1.0f;

		  // find the closest point on the line
			float closestX = x + (dot * (x2-x));
		  float closestY = y + (dot * (y2-y));
		  
		  // get squared distance to closest point
		  float distanceX = closestX - cx;
		  float distanceY = closestY - cy;
		  float dist = (distanceX * distanceX) + (distanceY * distanceY);
		 
		  // Strict comparison, so a tangent line returns false.
		  return dist < radius * radius;
	}
	
	/**
	 * (x, y) is top-left and (x2, y2) is bottom-right with Y up, so Y is clamped between y2 and y.
	 */
	public static boolean circleIntersectsRectStaticYUp(float cx, float cy, float radius, float x, float y, float x2, float y2)
	{
		// is the center of the circle inside the rectangle?
		  if (cx >= x && cx <= x2 && cy <= y && cy >= y2) return true;
		 
		  // closest point on the rectangle
		  float closestX = MathUtils.clamp(cx, x, x2);
		  float closestY = MathUtils.clamp(cy, y2, y);
		 
		 // now, calculates the distance between the circle's
		 // center and this closest point
		 float distX = cx - closestX;
		 float distY = cy - closestY;
		 
		 return ((distX * distX) + (distY * distY) - (radius * radius)) < 0;
	}
	
	
	/***
	 * 
	 * Finds the closest point on a line
	 * from a point, stored in out.
	 * 
	 * @param out The result
	 */
	public static void findClosestPointOnLineFromPoint(float x1, float y1, float x2, float y2, float x, float y, Vector2f out)
	{
		float x1beta = x2 - x1;
		float y1beta = y2 - y1;
		
		float px = x - x1;
		float p1k1 = ParcelUtils.lerp(y, y1, y1beta, px * x1beta);
		float dot = p1k1  / (x1beta * x1beta + y1beta * y1beta);
		
		// Keeps the result on the segment. For example, dot 1.5 becomes 1, giving (x2, y2).
		if (dot < 0) dot = 0;
		if (dot > 1) dot = 1;
		
		out.x = (x1beta * dot) + x1;
		out.y = (y1beta * dot) + y1;
	}
}
