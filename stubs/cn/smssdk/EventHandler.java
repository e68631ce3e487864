// Stand-in for MobTech SMSSDK's EventHandler (receives the results of SMSSDK calls), not served by Maven Central.
package cn.smssdk;

public abstract class EventHandler {
    /**
     * event: SMSSDK.EVENT_*; result: SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR;
     * data: on error the Throwable that says why.
     */
    public abstract void afterEvent(int event, int result, Object data);
}
