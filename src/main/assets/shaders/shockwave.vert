uniform mat4 u_MVPMatrix;
uniform float uTime;
uniform float uRadius;
uniform vec3 uInitialBlend;
uniform vec4 uColorFadeTime;
uniform vec3 uTransparencyTime;
attribute vec4 aParticle;
varying vec4 v_Color;

void main() {
	float t = uTime + aParticle.z;
	vec3 color = mix(uInitialBlend, vec3(1.0, 0.4, 0.1), clamp(t / uColorFadeTime.y, 0.0, 1.0));
	float alpha = 1.0 - clamp((uTime - uTransparencyTime.z) / uTransparencyTime.x, 0.0, 1.0);
	v_Color = vec4(color, alpha);
	gl_Position = u_MVPMatrix * vec4(aParticle.xy * uRadius * (1.0 - exp(-4.0 * uTime)), 0.0, aParticle.w);
	gl_PointSize = 24.0;
}
