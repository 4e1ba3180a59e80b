uniform mat4 u_MVPMatrix;
uniform float uTime;
uniform float gOffset;
attribute vec4 aParticle;
varying float v_Alpha;

void main() {
	v_Alpha = clamp(1.0 - uTime / 0.6, 0.0, 1.0);
	gl_Position = u_MVPMatrix * vec4(aParticle.xy * uTime * 0.25 + vec2(0.0, gOffset), 0.0, 1.0);
	gl_PointSize = aParticle.w * abs(aParticle.z);
}
