precision mediump float;
uniform sampler2D uTexture;
varying float v_Alpha;

void main() {
	gl_FragColor = texture2D(uTexture, gl_PointCoord) * v_Alpha;
}
