/*
 * Creates a new ElvoNexApiClient on each createClient call. It uses an Activity from the tracker
 * when one is returned and the Application otherwise, and takes the ClientOptions from
 * clientConfig.j in both cases.
 */
package elvonex;

import android.app.Activity;
import android.app.Application;

import app.ads3.l1_2;

public final class ElvoNexClientFactory implements ClientCreator {

    public final Application application;
    public final a4.m_2 activityTracker;
    public final l1_2 clientConfig;

    public ElvoNexClientFactory(Application application, a4.m_2 activityTracker, l1_2 clientConfig) {
        this.application = application;
        this.activityTracker = activityTracker;
        this.clientConfig = clientConfig;
    }

    @Override
    public ElvoNexApi createClient() {
        // A null result from activityTracker.a() selects the Application held in clientConfig.i
        // instead.
        Activity activity = this.activityTracker.a();
        if (activity != null) {
            return new ElvoNexApiClient(activity, (ClientOptions) this.clientConfig.j);
        }
        l1_2 config = this.clientConfig;
        return new ElvoNexApiClient((Application) config.i, (ClientOptions) config.j);
    }
}
