uniform mat4 u_MVPMatrix;
uniform float uTime;
attribute vec4 aParticle;
varying float v_Alpha;

void main() {
	v_Alpha = clamp(1.0 - uTime / 1.6, 0.0, 1.0);
	gl_Position = u_MVPMatrix * vec4(aParticle.zw * aParticle.y * uTime, 0.0, 1.0);
	gl_PointSize = 16.0;
}
