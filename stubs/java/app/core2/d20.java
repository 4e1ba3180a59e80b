// Stand-in for the ads SDK's executors (renamed app.core2.d20).
package app.core2;

import java.util.concurrent.Executor;

public class d20 {
    /** Background executor */
    public static final Executor b = Runnable::run;
}
