package com.brasaza.multitext.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * What the IF looks share: a fragment shader that reads the pixel, gives its look the colour c,
 * its luminance lum and edge (0 at the centre, 1 in the corners), and writes c back with the
 * pixel's own alpha. Each look is a few GLSL statements on c, computed from the pixel alone.
 */
public class IFImageFilter extends GPUImageFilter {

	protected IFImageFilter(String look) {
		super(NO_FILTER_VERTEX_SHADER, ""
				+ "precision mediump float;\n"
				+ "varying highp vec2 textureCoordinate;\n"
				+ "uniform sampler2D inputImageTexture;\n"
				+ "void main() {\n"
				+ "    vec4 pixel = texture2D(inputImageTexture, textureCoordinate);\n"
				+ "    vec3 c = pixel.rgb;\n"
				+ "    float lum = dot(c, vec3(0.299, 0.587, 0.114));\n"
				+ "    float edge = distance(textureCoordinate, vec2(0.5)) * 1.4142;\n"
				+ "    " + look + "\n"
				+ "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), pixel.a);\n"
				+ "}");
	}
}
