/*
 * Adapts one RxJava stream of AlarmMsgRes replies to val$callback, logging each reply or error
 * under the manager's tag with the <alarmListHistoryTime> label. Subscription and completion
 * events do nothing.
 */
package com.pelvatix.library_core.manager.alarm;

import com.pelvatix.library_core.callback.IMessageListCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.bean.response.alarmMessage.AlarmMsgRes;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class AlarmMessageManager$7 implements Observer<AlarmMsgRes> {
    final AlarmMessageManager this$0;
    final IMessageListCallback val$callback;

    @Override // io.reactivex.Observer
    public void onSubscribe(Disposable disposable) {
    }

    public AlarmMessageManager$7(AlarmMessageManager alarmMessageManager, IMessageListCallback iMessageListCallback) {
        this.this$0 = alarmMessageManager;
        this.val$callback = iMessageListCallback;
    }

    @Override // io.reactivex.Observer
    public void onNext(AlarmMsgRes alarmMsgRes) {
        ZtLog.getInstance().d(AlarmMessageManager.getLogTag(), "<alarmListHistoryTime> res=" + alarmMsgRes);
        // Only code 200 passes the data on; any other code goes to onError with the server's own
        // code and message.
        if (alarmMsgRes.getCode() == 200) {
            this.val$callback.onSuccess(alarmMsgRes.getData());
        } else {
            this.val$callback.onError(alarmMsgRes.getCode(), alarmMsgRes.getMessage());
        }
    }

    @Override // io.reactivex.Observer
    public void onError(Throwable th) {
        ZtLog.getInstance().d(AlarmMessageManager.getLogTag(), "<alarmListHistoryTime> res=" + th.toString());
        // A stream error carries no server code, so it is reported as 10191010 with the
        // throwable's text.
        this.val$callback.onError(10191010, th.toString());
    }

    @Override // io.reactivex.Observer
    public void onComplete() {
    }
}
