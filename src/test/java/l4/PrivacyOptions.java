package l4;

import v4.ConsentForm;

/** Test-side switch of the UMP stand-in: privacy options are required, with their form loaded, while set. */
public final class PrivacyOptions {
	public static void set(boolean required) {
		y0_2.privacyRequired = required;
		ConsentForm form = required ? new ConsentForm() : null;
		v_2.a(null).c().c.set(form);
		v_2.a(null).c().d.set(form);
	}
}
