// Stand-in for the User Messaging Platform's internal consent requester (renamed l4.d1_2).
package l4;

import java.util.concurrent.Executor;

public class d1_2 {
    public final Executor c = Runnable::run;
}
