package cl.lfi.cmo;

/**
 * One point of an AnimatorPath: where the animated object is at the end of a move or a cubic
 * curve, with the curve's two control points.
 */
public class PathPoint {

	public static final int MOVE = 0;
	public static final int CURVE = 1;

	public float mX, mY;
	/**
	 * Only curveTo sets the control points. For a MOVE they stay 0 and PathEvaluator does not read
	 * them.
	 */
	public float mControl0X, mControl0Y;
	public float mControl1X, mControl1Y;
	/**
	 * Either MOVE or CURVE. PathEvaluator checks it on the end point of each step.
	 */
	public int mOperation;

	private PathPoint(int operation, float x, float y) {
		mOperation = operation;
		mX = x;
		mY = y;
	}

	public static PathPoint moveTo(float x, float y) {
		return new PathPoint(MOVE, x, y);
	}

	public static PathPoint curveTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
		PathPoint point = new PathPoint(CURVE, x, y);
		point.mControl0X = c0X;
		point.mControl0Y = c0Y;
		point.mControl1X = c1X;
		point.mControl1Y = c1Y;
		return point;
	}
}
