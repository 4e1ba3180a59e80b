precision mediump float;
uniform sampler2D uTexture;
uniform vec3 uColor;
varying float v_Alpha;

void main() {
	gl_FragColor = texture2D(uTexture, gl_PointCoord) * vec4(uColor, 1.0) * v_Alpha;
}
