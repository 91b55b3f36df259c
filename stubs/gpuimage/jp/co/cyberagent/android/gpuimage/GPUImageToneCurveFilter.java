/*
 * Stand-in for the outside GPUImage renderer's tone curve filter: it keeps the curves read from a
 * curve file (a version, a curve count, then each curve's point count and its output, input
 * pairs, all 16-bit); nothing renders here.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {

	private PointF[][] mCurves = new PointF[0][];

	public void setFromCurveFileInputStream(InputStream input) {
		try {
			DataInputStream in = new DataInputStream(input);
			in.readShort();
			PointF[][] curves = new PointF[in.readShort()][];
			for (int i = 0; i < curves.length; i++) {
				curves[i] = new PointF[in.readShort()];
				for (int j = 0; j < curves[i].length; j++) {
					float output = in.readShort() / 255f;
					curves[i][j] = new PointF(in.readShort() / 255f, output);
				}
			}
			in.close();
			mCurves = curves;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
