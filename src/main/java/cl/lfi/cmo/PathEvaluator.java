package cl.lfi.cmo;

import android.animation.TypeEvaluator;

/**
 * Evaluates the position between two path points: a jump for a move, the cubic Bezier formula for
 * a curve.
 */
public class PathEvaluator implements TypeEvaluator<PathPoint> {

	@Override
	public PathPoint evaluate(float t, PathPoint startValue, PathPoint endValue) {
		if (endValue.mOperation == PathPoint.CURVE) {
			float u = 1 - t;
			// Cubic Bezier weights. At t=0.5 they are 0.125, 0.375, 0.375 and 0.125, which sum to
			// 1.
			float a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
			float x = a * startValue.mX + b * endValue.mControl0X + c * endValue.mControl1X + d * endValue.mX;
			float y = a * startValue.mY + b * endValue.mControl0Y + c * endValue.mControl1Y + d * endValue.mY;
			return PathPoint.moveTo(x, y);
		}
		// A move jumps straight to its end point for every t.
		return PathPoint.moveTo(endValue.mX, endValue.mY);
	}
}
