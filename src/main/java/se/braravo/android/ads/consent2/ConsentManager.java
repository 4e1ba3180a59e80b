/*
 * Wraps a ConsentInformation in a lazily created singleton and turns its consent status into
 * listener callbacks. checkConsent queues an information update, using debug settings only if
 * setAsDebug ran first. It also stores the request parameters that showPrivacyForm later reuses
 * for a retry. gatherConsent either reports the status directly or loads and shows a consent form.
 * Each status-reporting path maps status 3 to (true, true), 1 to (false, false), and 2 or 0 to
 * (true, false); any other value makes no call.
 */
package se.braravo.android.ads.consent2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import app.core2.n30;
import app.core2.u30;
import app.core2.zd;

import l4.c1_2;
import l4.d1_2;
import l4.i0_2;
import l4.n_2;
import l4.o_2;
import l4.v_2;
import l4.y0_2;

import o3.s_2;

import se.braravo.android.ads.AdRequestBuilder;

import v2.h3_2;

import v4.ConsentDebugSettings;
import v4.ConsentForm;
import v4.ConsentRequestParameters;
import v4.OnConsentFormLoadFailureListener;
import v4.OnConsentFormLoadSuccessListener;

import w2.h_2;

public class ConsentManager
{
	/**
	 * Receives the outcome of checkConsent: either the two status-derived flags or the error from
	 * the failed request.
	 */
	public interface OnConsentCheckedListener
	{
		void consentUpdated(boolean canRequestAds, boolean formAvailable);
		void consentUpdateFailed(FormError error);
	}

	/**
	 * Receives the outcome of gatherConsent; consentGatherFailed carries the error from loading or
	 * showing a form.
	 */
	public interface OnConsentGatheredListener
	{
		void consentUpdated(boolean canRequestAds, boolean formAvailable);
		void consentGatherFailed(FormError error);
	}

	// GEO-specification of consent data.
	private ConsentDebugSettings 	mDebugSettings = null;
	/**
	 * Set once in the constructor, so every later call works on the information looked up from the
	 * Context first given to getInstance.
	 */
	private final ConsentInformation mConsentInformation;

	private static ConsentManager 	mInstance = null;

	private ConsentManager(Context context)
	{
		mConsentInformation = v_2.a(context).b();
	}

	/**
	 * Results reach the listener through the two callbacks below, not through a return value.
	 */
	public void checkConsent(Activity activity, OnConsentCheckedListener listener)
	{
		ConsentRequestParameters.Builder	builder = new ConsentRequestParameters.Builder();
		// mDebugSettings is non-null only after setAsDebug, so without it the builder keeps its
		// own defaults.
		if(mDebugSettings != null)
		{
			builder.a = mDebugSettings;
		}

		ConsentRequestParameters params = new ConsentRequestParameters(builder);

		// For example, status 3 calls consentUpdated(true, true), while status 0 calls
		// consentUpdated(true, false).
		ConsentInformation.OnConsentInfoUpdateSuccessListener gatherOnUpdateListener = () ->
		{
			int status = mConsentInformation.getConsentStatus();
			if(status == 3)
			{
				listener.consentUpdated(true, true);
			}
			else if(status == 1)
			{
				listener.consentUpdated(false, false);
			}
			else if(status == 2 || status == 0)
			{
				listener.consentUpdated(true, false);
			}
		};

		// Request a consent information update.
		y0_2 consentInfo = (y0_2) mConsentInformation;
		// The flag is set while holding the lock on consentInfo.d, and the parameters are stored
		// in consentInfo.h before the task is queued; showPrivacyForm reads that stored value when
		// it retries.
		synchronized (consentInfo.d)
		{
			consentInfo.f = true;
		}
		consentInfo.h = params;
		d1_2 requester = consentInfo.b;
		// The task runs on requester.c, with the status lambda as its success callback and
		// handleCheckFailure as its failure callback.
		requester.c.execute(new c1_2(requester, activity, params, gatherOnUpdateListener,
				formError -> handleCheckFailure(listener, formError)));
	}

	/**
	 * Shows the consent form if consent is required, otherwise loads and shows
	 * the consent form if one is available.
	 */
	public void gatherConsent(Activity activity, OnConsentGatheredListener listener)
	{
		// Status 2 takes the form path. Otherwise a form is loaded only when consentInfo.c.c holds
		// a value; if neither applies, no listener method is called.
		if(mConsentInformation.getConsentStatus() == 2)
		{
			ConsentForm.OnConsentFormDismissedListener	mOnConsentFormDismissedListener = formError -> handleGatherResult(listener, formError);

			// If ads can already be requested, the dismissal listener is called directly with
			// null, so handleGatherResult reports the current status without showing a form.
			if(v_2.a(activity).b().canRequestAds())
			{
				// lets not call backend again
				mOnConsentFormDismissedListener.onConsentFormDismissed(null);
			}
			else
			{
				// Load the consent form and show it.
				o_2 formLoader = v_2.a(activity).c();
				i0_2.a();
				// The same dismissal listener is handed to both arguments of formLoader.a.
				formLoader.a(new n_2(activity, mOnConsentFormDismissedListener), new androidx.lifecycle.o_2(mOnConsentFormDismissedListener));
			}
		}
		else if(((y0_2) mConsentInformation).c.c.get() != null)
		{
			// A consent form is available, so load it to get UPDATED data.
			OnConsentFormLoadSuccessListener mFormLoadSuccessListener = consentForm ->
			{
				// After showing, a null error maps the status as in checkConsent; a non-null error
				// only calls consentGatherFailed.
				consentForm.show(activity, formError ->
				{
					if(formError == null)
					{
						int status = mConsentInformation.getConsentStatus();
						if(status == 3)
						{
							listener.consentUpdated(true, true);
						}
						else if(status == 1)
						{
							listener.consentUpdated(false, false);
						}
						else if(status == 2 || status == 0)
						{
							listener.consentUpdated(true, false);
						}
					}
					else
					{
						listener.consentGatherFailed(formError);
					}
				} );
			};

			OnConsentFormLoadFailureListener mFormLoadFailureListener = new OnConsentFormLoadFailureListener()
			{
				@Override
				public void onConsentFormLoadFailure(FormError formError)
				{
					listener.consentGatherFailed(formError);
				}
			};

			// This branch uses a fresh v_2.a(activity) lookup rather than mConsentInformation.
			v_2.a(activity).c().a(mFormLoadSuccessListener, mFormLoadFailureListener);
		}
	}

	/**
	 * Only the first call uses its context; later calls return the same instance whatever they
	 * pass.
	 */
	public static ConsentManager getInstance(Context context)
	{
		if(mInstance == null)
		{
			mInstance = new ConsentManager(context);
		}
		return mInstance;
	}

	private static void handleCheckFailure(OnConsentCheckedListener listener, FormError formError)
	{
		listener.consentUpdateFailed(formError);
	}

	/**
	 * Shared by both outcomes of the status-2 path in gatherConsent, whether reached directly with
	 * null or through the form.
	 */
	void handleGatherResult(OnConsentGatheredListener listener, FormError formError)
	{
		if(formError == null)
		{
			int status = mConsentInformation.getConsentStatus();
            if (status == 3)
			{
                listener.consentUpdated(true, true);
            } else if(status == 1)
			{
                listener.consentUpdated(false, false);
            } else if(status == 2 || status == 0)
			{
                listener.consentUpdated(true, false);
            }
		}
		else
		{
			listener.consentGatherFailed(formError);
		}
	}

	public boolean canRequestAds()
	{
		return mConsentInformation.canRequestAds();
	}
	
	/**
	 * Only REQUIRED gives true; every other requirement status gives false.
	 */
	public boolean isPrivacyOptionsRequired()
	{
		return (mConsentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED);
	}

	/**
	 * Must run before checkConsent to take effect, because only checkConsent reads mDebugSettings.
	 * Device ids are added in list order, and an empty list adds none.
	 */
	public void setAsDebug(Activity activity, AdRequestBuilder.TestSettings settings)
	{
		ConsentDebugSettings.Builder debugSettingsBuilder = new ConsentDebugSettings.Builder(activity);
		// Debug geography: 1 inside the EU, 2 outside.
		debugSettingsBuilder.c = (settings.inEU == true) ? 1 : 2;
		for(int i = 0; i < settings.mTestDeviceIds.size(); i++)
		{
			String devId = settings.mTestDeviceIds.get(i);
			debugSettingsBuilder.a.add(devId);
		}
		mDebugSettings = debugSettingsBuilder.build();
	}

	public void showPrivacyForm(Activity activity)
	{
		// The listener ignores its error, so callers of showPrivacyForm get no result.
		ConsentForm.OnConsentFormDismissedListener	mOnConsentFormDismissedListener = new ConsentForm.OnConsentFormDismissedListener()
        {
            @Override
            public void onConsentFormDismissed(FormError formError)
            {
            }
        };

		o_2 formLoader = v_2.a(activity).c();
		ConsentInformation.PrivacyOptionsRequirementStatus notRequired = ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED;
		i0_2.a();
		y0_2 consentInfo = v_2.a(activity).b();
		Handler handler;
		Runnable runnable;
		if(consentInfo == null)
		{
			handler = i0_2.a;
			runnable = new h3_2(mOnConsentFormDismissedListener, 1);
		}
		else
		{
			// When consentInfo.c.c holds nothing and privacy options are not NOT_REQUIRED, the
			// method posts n30, attempts a retry instead of showing a form, and returns before the
			// final post.
			if(consentInfo.c.c.get() == null && consentInfo.getPrivacyOptionsRequirementStatus() != notRequired)
			{
				// No form is available yet, so retry the consent information request.
				i0_2.a.post(new n30(mOnConsentFormDismissedListener, 6));
				// A retry is queued only if consentInfo.e() is true and consentInfo.g, read under
				// the lock on consentInfo.e, is false; consentInfo.d(true) is called before
				// queuing. The retry reuses the parameters stored by checkConsent.
				if(consentInfo.e())
				{
					boolean retryInProgress;
					synchronized (consentInfo.e)
					{
						retryInProgress = consentInfo.g;
					}
					if(!retryInProgress)
					{
						consentInfo.d(true);
						d1_2 requester = consentInfo.b;
						ConsentRequestParameters params = consentInfo.h;
						h_2 successListener = new h_2(consentInfo, 17);
						androidx.lifecycle.o_2 failureListener = new androidx.lifecycle.o_2(consentInfo);
						requester.c.execute(new c1_2(requester, activity, params, successListener, failureListener));
						return;
					}
				}
				// Both conditions are read again only to fill the warning message.
				boolean updateCalled = consentInfo.e();
				boolean retryInProgress;
				synchronized (consentInfo.e)
				{
					retryInProgress = consentInfo.g;
				}
				Log.w("UserMessagingPlatform",
						"Retry request is not executed. consentInfoUpdateHasBeenCalled=" + updateCalled
						+ ", retryRequestIsInProgress=" + retryInProgress);
				return;
			}
			if(consentInfo.getPrivacyOptionsRequirementStatus() == notRequired)
			{
				handler = i0_2.a;
				runnable = new zd(mOnConsentFormDismissedListener, 10);
			}
			else
			{
				// A form already held by formLoader.d is shown at once; u30 is then queued on
				// formLoader.b and the method returns. Without such a form, s_2 is posted instead.
				ConsentForm form = (ConsentForm) formLoader.d.get();
				if(form != null)
				{
					form.show(activity, mOnConsentFormDismissedListener);
					formLoader.b.execute(new u30(formLoader, 4));
					return;
				}
				handler = i0_2.a;
				runnable = new s_2(mOnConsentFormDismissedListener, 5);
			}
		}
		// Each branch that reaches here posts exactly one runnable: h3_2, zd or s_2, on i0_2.a.
		handler.post(runnable);
	}
}
