// Stand-in for Firebase encoders' EncoderConfig (renamed config.Configurator).
package config;

public interface Configurator<T> {
}
