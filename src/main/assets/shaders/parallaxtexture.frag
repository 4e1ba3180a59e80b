precision mediump float;
uniform sampler2D textureSampler[1];
uniform vec2 u_ParallaxVars;
uniform vec4 u_ParallaxSubTextureVars;
varying vec2 v_TexCoord;

void main() {
	vec2 uv = (fract(v_TexCoord + u_ParallaxVars) + u_ParallaxSubTextureVars.xy) / max(u_ParallaxSubTextureVars.zw, vec2(1.0));
	gl_FragColor = texture2D(textureSampler[0], uv);
}
