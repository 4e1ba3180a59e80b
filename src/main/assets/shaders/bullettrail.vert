uniform mat4 u_MVPMatrix;
uniform float uTime;
uniform float uCycleTime;
uniform vec2 uPowerFactors;
attribute vec4 aParticle;
varying float v_Alpha;

void main() {
	float cycle = max(uCycleTime, 0.01);
	float t = mod(uTime + aParticle.w, cycle) / cycle;
	v_Alpha = 1.0 - t;
	gl_Position = u_MVPMatrix * vec4(aParticle.xy * t, 0.0, 1.0);
	gl_PointSize = 6.0 * uPowerFactors.x;
}
