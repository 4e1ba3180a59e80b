precision mediump float;
uniform sampler2D textureSampler[1];
uniform vec4 uColorFilter;
varying vec2 v_TexCoord;

void main() {
	gl_FragColor = texture2D(textureSampler[0], v_TexCoord) * uColorFilter;
}
