package se.braravo.android.test;

import java.lang.reflect.Proxy;
import java.util.List;

/** A listener for the given interfaces that records each call by method name. */
public class Calls {
	@SuppressWarnings("unchecked")
	public static <T> T recorder(List<String> calls, Class<?>... types) {
		return (T) Proxy.newProxyInstance(Calls.class.getClassLoader(), types, (proxy, method, args) -> {
			calls.add(method.getName());
			return null;
		});
	}
}
