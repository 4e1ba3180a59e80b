uniform mat4 u_MVPMatrix;
uniform float uTime;
uniform float uAlphaDecay;
uniform vec2 uExpansionSpeed;
attribute vec4 aParticle;
varying float v_Alpha;

void main() {
	v_Alpha = clamp(1.0 - uAlphaDecay * 30.0 * uTime, 0.0, 1.0);
	float r = aParticle.y * uExpansionSpeed.x * uTime;
	gl_Position = u_MVPMatrix * vec4(cos(aParticle.x) * r, sin(aParticle.x) * r, 0.0, 1.0);
	gl_PointSize = 6.0;
}
