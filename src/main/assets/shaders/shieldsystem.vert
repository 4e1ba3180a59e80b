uniform mat4 u_MVPMatrix;
uniform float uTime;
attribute vec4 aParticle;
varying float v_Alpha;

void main() {
	float t = fract(uTime + aParticle.w);
	v_Alpha = 1.0 - t;
	gl_Position = u_MVPMatrix * vec4(aParticle.xy * t, 0.0, 1.0);
	gl_PointSize = 8.0;
}
