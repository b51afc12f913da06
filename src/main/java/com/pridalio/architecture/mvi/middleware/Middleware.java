package com.pridalio.architecture.mvi.middleware;

import com.pridalio.architecture.mvi.MviIntent;
import com.pridalio.architecture.mvi.MviState;

import io.reactivex.Observable;

/**
 * MVI 미들웨어. 액션 하나를 받아 다음 미들웨어(마지막이면 reduce)로 넘길 액션들을 돌려준다.
 *
 * @param <A> Intent 타입
 * @param <S> State 타입
 */
public abstract class Middleware<A extends MviIntent, S extends MviState> {

    /**
     * 액션 처리
     *
     * @param action 들어온 액션
     * @param state  처리 시점의 State
     * @return 다음 단계로 넘길 액션들
     */
    public abstract Observable<A> apply(A action, S state);

    /**
     * 액션을 다음 단계로 넘긴다
     */
    public Observable<A> emit(A action) {
        return Observable.just(action);
    }

    /**
     * emit 과 같다
     */
    public Observable<A> next(A action) {
        return emit(action);
    }

    /**
     * 아무 액션도 넘기지 않는다
     */
    public Observable<A> empty() {
        return Observable.empty();
    }
}
