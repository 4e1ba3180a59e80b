precision mediump float;
uniform sampler2D uTexture;
uniform vec4 uColor;
varying float v_Alpha;

void main() {
	gl_FragColor = texture2D(uTexture, gl_PointCoord) * uColor * v_Alpha;
}
