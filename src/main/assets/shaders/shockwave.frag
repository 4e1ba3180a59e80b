precision mediump float;
uniform sampler2D uTexture;
varying vec4 v_Color;

void main() {
	gl_FragColor = texture2D(uTexture, gl_PointCoord) * v_Color;
}
