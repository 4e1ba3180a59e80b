/*
 * Lets a particle system register attributes and uniforms with its renderer; the index
 * putAttribute returns is what updateAttribute takes.
 */
package se.braravo.android.engine.particles;

public interface ParticleKeeper {
	public int putAttribute(String name, int numComponents, int stride, float[] data);
	public void putUniform(Uniform.Uniform1f uniform);
	public void putUniform(Uniform.Uniform2f uniform);
	public void putUniform(Uniform.Uniform3f uniform);
	public void putUniform(Uniform.Uniform4f uniform);
	public void updateAttribute(int index, float[] data);
}
