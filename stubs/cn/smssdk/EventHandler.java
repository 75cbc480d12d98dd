// Stand-in for MobSDK SMSSDK EventHandler: receives the outcome of an SMS code request or check.
package cn.smssdk;

public abstract class EventHandler {

    /** event: SMSSDK.EVENT_*; result: SMSSDK.RESULT_*; data: a Throwable on error. */
    public void afterEvent(int event, int result, Object data) {
    }
}
