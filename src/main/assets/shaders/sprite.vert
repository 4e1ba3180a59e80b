uniform mat4 u_MVPMatrix;
uniform vec4 u_SpriteVars;
uniform vec4 u_SpriteExtra;
attribute vec4 a_Position;
attribute vec2 a_TexCoord;
varying vec2 v_TexCoord;

void main() {
	vec2 uv = mix(a_TexCoord, 1.0 - a_TexCoord, u_SpriteExtra.xy);
	v_TexCoord = (uv + u_SpriteVars.xy) / max(u_SpriteVars.zw, vec2(1.0));
	gl_Position = u_MVPMatrix * a_Position;
}
