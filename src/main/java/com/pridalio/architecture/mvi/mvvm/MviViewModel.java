/*
 * Runs an MVI loop. dispatch pushes actions into a serialized subject, and each middleware in list
 * order turns an action into zero or more actions. The actions that come out are reduced on the
 * main thread into the LiveData state.
 */
package com.pridalio.architecture.mvi.mvvm;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pridalio.architecture.DebugLogger;
import com.pridalio.architecture.mvi.MviIntent;
import com.pridalio.architecture.mvi.MviState;
import com.pridalio.architecture.mvi.middleware.Middleware;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * MVI ViewModel. dispatch 된 액션은 미들웨어를 순서대로 지나 메인 스레드에서 reduce 되고,
 * 그 결과 State 가 getViewState 로 전달된다.
 *
 * @param <A> Intent 타입
 * @param <S> State 타입
 */
public abstract class MviViewModel<A extends MviIntent, S extends MviState> extends ViewModel {

    private final MutableLiveData<S> viewState;
    /**
     * toSerialized lets dispatch be called from several threads, because the subject then delivers
     * one onNext at a time.
     */
    private final Subject<A> actions = PublishSubject.<A>create().toSerialized();
    private final Disposable disposable;

    public MviViewModel(@NonNull S initialState, @NonNull List<? extends Middleware<A, S>> middlewares) {
        viewState = new MutableLiveData<>(initialState);

        Observable<A> chain = actions;
        // Each middleware reads the state as it is when it handles the action, which may not yet
        // include reductions still queued for the main thread; defer routes an exception thrown by
        // apply itself to the error handler, and with an empty list every action goes straight to
        // reduce.
        for (Middleware<A, S> middleware : middlewares) {
            // 한 액션의 오류는 로그만 남기고, 체인은 다음 액션을 계속 받는다
            chain = chain.flatMap(action -> Observable.defer(() -> middleware.apply(action, viewState.getValue()))
                    .onErrorResumeNext((Throwable t) -> {
                        DebugLogger.log(middleware.getClass().getSimpleName(), String.valueOf(t));
                        return Observable.empty();
                    }));
        }
        // observeOn is needed because LiveData.setValue must run on the main thread; onCleared
        // disposes this subscription.
        disposable = chain.observeOn(AndroidSchedulers.mainThread()).subscribe(this::onReduce);
    }

    /**
     * 액션 전달
     */
    public void dispatch(A action) {
        DebugLogger.log("dispatch", action.getClass().getSimpleName());
        actions.onNext(action);
    }

    /**
     * State 관찰용 LiveData
     */
    public LiveData<S> getViewState() {
        return viewState;
    }

    public abstract S reduce(S state, A action);

    private void onReduce(A action) {
        // reduce gets the current value, initially initialState, and its result is set before the
        // next action is reduced.
        S state = reduce(viewState.getValue(), action);
        DebugLogger.log("reduce", action.getClass().getSimpleName());
        viewState.setValue(state);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposable.dispose();
    }
}
